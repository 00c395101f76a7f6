package core.base.common.util

import android.widget.Toast

object ToastUtil {
    var toast: Toast? = null
}
