package com.belsabex.comic.app

import android.app.Application
import android.util.Log
import com.tencent.tauth.IUiListener
import core.base.common.util.Navigator

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        Navigator.context = this
        // QQ sign-in and share results; the flows that produce them start outside the VIP page
        payApi = object : IUiListener {
            override fun onComplete(response: Any?) {
                Log.i("qq", "complete $response")
            }

            override fun onCancel() {
                Log.i("qq", "cancel")
            }
        }
    }

    companion object {
        lateinit var payApi: IUiListener
    }
}
