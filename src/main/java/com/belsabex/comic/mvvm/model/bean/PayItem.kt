package com.belsabex.comic.mvvm.model.bean

class PayItem(
    val id: String?,
    val title: String?,
    val price: String?,
    val originalPrice: String?,
    val center_info: String?,
    val sub_title_b: String?,
    val sub_title_c: String?,
    val type: Int
)
