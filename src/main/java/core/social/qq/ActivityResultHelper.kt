package core.social.qq

import android.content.Intent
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent

object ActivityResultHelper {

    fun handle(requestCode: Int, resultCode: Int, data: Intent?, listener: IUiListener) {
        Tencent.onActivityResultData(requestCode, resultCode, data, listener)
    }
}
