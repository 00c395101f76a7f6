package core.comic.app.mvvm.contract

import com.belsabex.comic.mvvm.model.bean.UserInfo
import com.shulin.tools.bean.Bean

interface UserView {
    fun onUserInfo(bean: Bean<UserInfo>)
}
