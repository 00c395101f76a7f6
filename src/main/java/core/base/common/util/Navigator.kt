package core.base.common.util

import android.content.Context
import android.content.Intent
import android.os.Bundle

object Navigator {

    lateinit var context: Context

    fun start(cls: Class<*>, bundle: Bundle? = null) {
        val intent = Intent(context, cls).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (bundle != null) intent.putExtras(bundle)
        context.startActivity(intent)
    }
}
