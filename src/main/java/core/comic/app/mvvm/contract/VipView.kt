package core.comic.app.mvvm.contract

import com.belsabex.comic.mvvm.model.bean.H5Pay
import com.belsabex.comic.mvvm.model.bean.PayItem
import com.belsabex.comic.mvvm.model.bean.PayResult
import com.shulin.tools.bean.Bean

interface VipView {
    fun onFailure(e: Throwable)

    fun onMessage(bean: Bean<String>)

    fun onPayItemsLoaded(bean: Bean<List<PayItem>>)

    fun onPayOrderResult(bean: Bean<String>)

    fun onPayResult(data: Bean<PayResult>)

    fun onCheckoutCounter(checkoutCounter: Bean<String>)

    fun onH5Pay(bean: Bean<H5Pay>)
}
