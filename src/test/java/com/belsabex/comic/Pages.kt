package com.belsabex.comic

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

fun waitFor(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!condition()) {
        assertTrue("timed out", System.currentTimeMillis() < end)
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idle()
    }
}

fun texts(view: View): List<String> = when {
    !view.isShown || view.alpha == 0f -> emptyList()
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    view is TextView && view.text.isNotEmpty() -> listOf(view.text.toString())
    else -> emptyList()
}
