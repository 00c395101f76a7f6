package core.comic.app.mvvm.ui.widget

import android.app.Activity
import android.app.AlertDialog

class PayHelper(activity: Activity, type: Int) {

    var callback: (() -> Unit)? = null
    private val dialog = AlertDialog.Builder(activity)
        .setMessage("支付成功")
        .setPositiveButton("确定") { _, _ -> callback?.invoke() }
        .create()

    fun show() {
        dialog.show()
    }
}
