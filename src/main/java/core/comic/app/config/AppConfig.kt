package core.comic.app.config

import androidx.lifecycle.MutableLiveData
import com.belsabex.comic.mvvm.model.bean.UserInfo
import com.shulin.tools.bean.Bean

object AppConfig {

    // the API server; the start command and the tests point it at the server stand-in
    var baseUrl = ""
    val helpUrl get() = baseUrl + "help"
    const val wechatAppId = "wx7c1f3a9e5d2b4c60"
    val serviceInfo = ServiceInfo("800012345", "comic_kefu")
    var currentUser: UserInfo? = null
    val userLiveData = MutableLiveData(Bean<UserInfo>(200, "", null))

    class ServiceInfo(val serviceQQ: String, val serviceWechat: String)
}
