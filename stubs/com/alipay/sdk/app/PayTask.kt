// Stand-in for the Alipay SDK's PayTask: billing is not rebuilt, so every payment answers unpaid.
package com.alipay.sdk.app

import android.app.Activity
import android.util.Log

class PayTask(activity: Activity) {

    /**
     * Unlike Alipay's payV2, which opens the cashier and waits for the user, this returns at once
     * with the same fixed unpaid result and ignores showLoading.
     */
    fun payV2(orderInfo: String, showLoading: Boolean): Map<String, String> {
        Log.i("alipay", "payV2 $orderInfo")
        return mapOf("resultStatus" to "6001", "memo" to "unpaid")
    }
}
