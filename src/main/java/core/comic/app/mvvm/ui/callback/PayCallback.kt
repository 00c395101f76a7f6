package core.comic.app.mvvm.ui.callback

import androidx.activity.ComponentActivity
import core.base.common.ui.ViewModelHelper
import core.comic.app.mvvm.viewmodel.UserRefreshViewModel

class PayCallback(private val activity: ComponentActivity) : () -> Unit {

    override fun invoke() {
        ViewModelHelper.get(activity, UserRefreshViewModel::class.java).refresh()
    }
}
