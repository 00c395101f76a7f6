package core.comic.app.mvvm.ui.util

object StringUtils {

    fun resolve(text: String?, fallback: String) = if (text.isNullOrEmpty()) fallback else text

    fun clean(json: String) = json.trim()
}
