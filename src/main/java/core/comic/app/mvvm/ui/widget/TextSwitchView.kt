package core.comic.app.mvvm.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import java.util.Timer
import java.util.TimerTask

/**
 * 轮播文字: position is the next line to show, currentPosition the line shown
 */
class TextSwitchView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {

    private var lines: List<String> = emptyList()
    var position = 0
    var currentPosition = 0
    var timer: Timer? = null
    var task: TimerTask? = null

    fun setData(lines: List<String>) {
        this.lines = lines
    }

    fun showNext() {
        if (lines.isEmpty()) return
        currentPosition = position % lines.size
        text = lines[currentPosition]
        position = currentPosition + 1
    }

    fun stop() {
        timer?.cancel()
        task?.cancel()
        timer = null
        task = null
    }
}
