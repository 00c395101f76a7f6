package core.comic.app.mvvm.viewmodel

import androidx.lifecycle.ViewModel
import com.belsabex.comic.mvvm.model.bean.UserInfo
import core.comic.app.config.AppConfig
import core.comic.app.mvvm.contract.RefreshViewModel
import core.comic.app.mvvm.contract.UserView

class UserRefreshViewModel(private val view: UserView) : ViewModel(), RefreshViewModel {

    override fun refresh() {
        request<UserInfo>("user/info", mapOf("token" to AppConfig.currentUser?.access_token), {}) {
            if (it.code == 200) {
                AppConfig.currentUser = it.data
                AppConfig.userLiveData.value = it
            }
            view.onUserInfo(it)
        }
    }
}
