package core.comic.app.mvvm.ui.widget

import java.util.TimerTask

class TextSwitchTask(private val view: TextSwitchView) : TimerTask() {

    override fun run() {
        view.post { view.showNext() }
    }
}
