package com.belsabex.comic.mvvm.model.bean

data class UserInfo(
    val thumb: String?,
    val username: String?,
    val idnumber: String?,
    val isvip: Int,
    val vipetime: String?,
    val access_token: String?
)
