package core.base.common.util

import com.google.gson.Gson

object GsonUtils {

    val gson = Gson()

    fun <T> fromJson(json: String, cls: Class<T>): T? = try {
        gson.fromJson(json, cls)
    } catch (e: Exception) {
        null
    }
}
