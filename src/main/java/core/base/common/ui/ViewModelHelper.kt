package core.base.common.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

object ViewModelHelper {

    // a new view model gets the activity as the view that it calls back
    fun <T : ViewModel> get(activity: ComponentActivity, cls: Class<T>): T =
        ViewModelProvider(activity, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <V : ViewModel> create(modelClass: Class<V>) = modelClass.constructors[0].newInstance(activity) as V
        }).get(cls)
}
