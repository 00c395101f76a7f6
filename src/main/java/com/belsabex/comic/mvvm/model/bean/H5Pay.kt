package com.belsabex.comic.mvvm.model.bean

class H5Pay(private val pay_url: String?, private val referer: String?) {

    fun getPayUrl() = pay_url

    fun getReferer() = referer
}
