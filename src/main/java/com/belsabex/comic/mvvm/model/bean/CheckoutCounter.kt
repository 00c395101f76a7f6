package com.belsabex.comic.mvvm.model.bean

class CheckoutCounter(val type: Int, val name: String?)
