package core.image.loader

import android.content.Context
import android.graphics.BitmapFactory
import android.widget.ImageView
import java.net.URL

object ImageLoader {

    fun with(context: Context) = this

    fun load(url: String?) = Request(url)

    class Request(private val url: String?) {

        var placeholder = 0

        // the placeholder, then the image fetched from the url
        fun into(imageView: ImageView) {
            imageView.setImageResource(placeholder)
            Thread {
                val bitmap = try {
                    URL(url).openStream().use(BitmapFactory::decodeStream)
                } catch (e: Exception) {
                    null
                }
                if (bitmap != null) imageView.post { imageView.setImageBitmap(bitmap) }
            }.start()
        }
    }
}
