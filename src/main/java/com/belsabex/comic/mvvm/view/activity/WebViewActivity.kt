package com.belsabex.comic.mvvm.view.activity

import android.os.Bundle
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.ComponentActivity

class WebViewActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { text = intent.getStringExtra("title") })
            addView(webView)
        })
        @Suppress("UNCHECKED_CAST")
        val headers = intent.getSerializableExtra("headers") as? Map<String, String>
        webView.loadUrl(intent.getStringExtra("url")!!, headers ?: emptyMap())
    }
}
