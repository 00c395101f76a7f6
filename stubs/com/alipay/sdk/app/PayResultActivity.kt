// Stand-in for the Alipay SDK's pay-event report; the served SDK is billing and lacks this member. It logs the event.
package com.alipay.sdk.app

import android.util.Log
import org.json.JSONObject

class PayResultActivity {
    object u1729_2 {
        fun Ṵ(event: String, params: JSONObject, flag: Int) {
            Log.i("alipay", "$event $params $flag")
        }
    }
}
