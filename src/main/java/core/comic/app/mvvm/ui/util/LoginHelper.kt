package core.comic.app.mvvm.ui.util

import android.content.Context
import com.belsabex.comic.mvvm.model.bean.UserInfo
import core.comic.app.config.AppConfig
import core.comic.app.mvvm.viewmodel.request

object LoginHelper {

    // there is no login screen: the server's user/login answers the account
    fun login(context: Context) {
        request<UserInfo>("user/login", emptyMap(), {}) {
            if (it.code == 200) {
                AppConfig.currentUser = it.data
                AppConfig.userLiveData.value = it
            }
        }
    }
}
