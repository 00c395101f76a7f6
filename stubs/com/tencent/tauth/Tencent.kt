// Stand-in for the QQ SDK, which no registry serves: reports an activity result to the listener.
package com.tencent.tauth

import android.app.Activity
import android.content.Intent

object Tencent {

    /**
     * Unlike the QQ SDK, whose onActivityResultData returns whether it handled the result, this
     * returns nothing and ignores requestCode.
     */
    @JvmStatic
    fun onActivityResultData(requestCode: Int, resultCode: Int, data: Intent?, listener: IUiListener) {
        if (resultCode == Activity.RESULT_OK) listener.onComplete(data?.extras) else listener.onCancel()
    }
}
