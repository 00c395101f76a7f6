package com.belsabex.comic.mvvm.model.bean

class PayResult(val orderStatus: Int)
