package core.comic.app.mvvm.viewmodel

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.ViewModel
import com.belsabex.comic.mvvm.model.bean.H5Pay
import com.belsabex.comic.mvvm.model.bean.PayItem
import com.belsabex.comic.mvvm.model.bean.PayResult
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.shulin.tools.bean.Bean
import core.base.common.util.GsonUtils
import core.comic.app.config.AppConfig
import core.comic.app.mvvm.contract.VipView
import core.comic.app.mvvm.contract.VipViewModel
import java.net.URL
import java.net.URLEncoder

// asks the API server off the main thread; the answer, or the failure, comes back on it
internal inline fun <reified T> request(
    path: String,
    params: Map<String, Any?>,
    crossinline onFailure: (Throwable) -> Unit,
    crossinline onResult: (Bean<T>) -> Unit
) {
    val query = params.entries.joinToString("&") { it.key + "=" + URLEncoder.encode(it.value.toString(), "UTF-8") }
    val type = object : TypeToken<Bean<T>>() {}.type
    val main = Handler(Looper.getMainLooper())
    Thread {
        try {
            val bean: Bean<T> = GsonUtils.gson.fromJson(URL(AppConfig.baseUrl + path + "?" + query).readText(), type)
            main.post { onResult(bean) }
        } catch (e: Exception) {
            main.post { onFailure(e) }
        }
    }.start()
}

class VipViewModelImpl(private val view: VipView) : ViewModel(), VipViewModel {

    private var timestamp = ""

    override fun setTimestamp(timestamp: String) {
        this.timestamp = timestamp
    }

    override fun loadPayItems(type: Int) {
        request<List<PayItem>>("pay/items", mapOf("type" to type, "timestamp" to timestamp), view::onFailure) {
            view.onPayItemsLoaded(it)
        }
        request<String>("pay/counter", mapOf("timestamp" to timestamp), view::onFailure) {
            view.onCheckoutCounter(it)
        }
    }

    override fun createAlipayOrder(payType: Int, id: String, bookId: String) {
        createOrder(payType, id, bookId)
    }

    override fun createWechatOrder(payType: Int, bookId: String, tradeType: Int, id: String) {
        createOrder(payType, id, bookId)
    }

    // an answer with a pay URL is an H5 payment, any other carries the pay params as text
    private fun createOrder(payType: Int, id: String, bookId: String) {
        val params = mapOf("pay_type" to payType, "id" to id, "book_id" to bookId, "timestamp" to timestamp, "token" to token())
        request<JsonElement>("pay/order", params, view::onFailure) {
            val data = it.data
            if (data != null && data.isJsonObject && data.asJsonObject.has("pay_url")) {
                view.onH5Pay(Bean(it.code, it.msg, GsonUtils.gson.fromJson(data, H5Pay::class.java)))
            } else {
                view.onPayOrderResult(Bean(it.code, it.msg, if (data != null && data.isJsonPrimitive) data.asString else null))
            }
        }
    }

    override fun reloadStatus() {
        request<PayResult>("pay/status", mapOf("timestamp" to timestamp, "token" to token()), view::onFailure) {
            view.onPayResult(it)
        }
    }

    private fun token() = AppConfig.currentUser?.access_token
}
