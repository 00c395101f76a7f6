/*
 * Starts the app's launcher activity under Robolectric against a local ApiServer and waits until
 * the VIP page shows pay items. It then measures the window 1080 px wide, prints its texts and
 * saves the page as a PNG.
 */
package com.belsabex.comic

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import apiserver.ApiServer
import com.belsabex.comic.mvvm.view.activity.VipActivityV3
import core.comic.app.config.AppConfig
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

// The start command: the app as Android starts it from its manifest, against the API server stand-in.
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class VipLauncher {

    @Test
    fun start() {
        val server = ApiServer()
        // Set before the activity is built so that its requests reach the local server.
        AppConfig.baseUrl = server.baseUrl
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val page = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
        // The cast assumes the launch intent names VipActivityV3.
        waitFor { ((page as VipActivityV3).payItemAdapter?.itemCount ?: 0) > 0 }
        val root = page.window.decorView
        // An UNSPECIFIED height lets the page grow to its full content, so the screenshot holds
        // all of it and not just one screen.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        root.layout(0, 0, root.measuredWidth, root.measuredHeight)
        println(texts(root).joinToString("\n", "== VIP page ==\n"))
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/vip-page.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: target/vip-page.png")
        server.stop()
    }
}
