package core.comic.app.mvvm.ui.widget

import android.app.Activity
import android.app.Dialog
import android.widget.LinearLayout
import android.widget.TextView
import com.belsabex.comic.mvvm.model.bean.CheckoutCounter

class PayMethodDialog(private val activity: Activity) {

    val methodView = Dialog(activity)
    var productId: String? = null
    var onPayListener: OnPayListener? = null
    private val title = TextView(activity)
    private val price = TextView(activity)
    private val content = LinearLayout(activity)

    init {
        content.orientation = LinearLayout.VERTICAL
        content.addView(title)
        content.addView(price)
        methodView.setContentView(content)
    }

    fun setTitle(text: String?) {
        title.text = text
    }

    fun setPrice(text: String?) {
        price.text = text
    }

    fun setCounters(counters: List<CheckoutCounter>) {
        content.removeViews(2, content.childCount - 2)
        for (counter in counters) {
            content.addView(TextView(activity).apply {
                text = counter.name
                setPadding(32, 32, 32, 32)
                setOnClickListener { onPayListener?.onPay(counter.type, productId ?: "") }
            })
        }
    }

    fun dismiss() {
        methodView.dismiss()
    }

    interface OnPayListener {
        fun onPay(type: Int, id: String)
    }
}
