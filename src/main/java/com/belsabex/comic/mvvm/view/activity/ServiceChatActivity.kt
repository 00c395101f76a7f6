package com.belsabex.comic.mvvm.view.activity

import android.os.Bundle
import android.widget.TextView
import androidx.activity.ComponentActivity
import core.comic.app.config.AppConfig

class ServiceChatActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val info = AppConfig.serviceInfo
        setContentView(TextView(this).apply { text = "QQ：${info.serviceQQ}\n微信：${info.serviceWechat}" })
    }
}
