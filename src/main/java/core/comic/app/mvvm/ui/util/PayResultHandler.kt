package core.comic.app.mvvm.ui.util

import android.app.Activity
import com.alipay.sdk.app.PayTask
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import core.comic.app.config.AppConfig
import org.json.JSONObject

class PayResultHandler(private val activity: Activity) {

    fun onWechatResult(json: String) {
        val params = JSONObject(StringUtils.clean(json))
        val req = PayReq()
        req.appId = params.optString("appid")
        req.partnerId = params.optString("partnerid")
        req.prepayId = params.optString("prepayid")
        req.packageValue = params.optString("package")
        req.nonceStr = params.optString("noncestr")
        req.timeStamp = params.optString("timestamp")
        req.sign = params.optString("sign")
        WXAPIFactory.createWXAPI(activity, AppConfig.wechatAppId, false).sendReq(req)
    }

    fun onAlipayResult(orderInfo: String) {
        Thread { PayTask(activity).payV2(orderInfo, true) }.start()
    }
}
