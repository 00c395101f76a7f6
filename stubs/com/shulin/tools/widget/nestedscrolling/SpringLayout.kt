// Stand-in for the shulin tools library, which no registry serves: pull the content down from its top,
// it follows the finger; released past a threshold it asks for a refresh, then springs back.
package com.shulin.tools.widget.nestedscrolling

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

class SpringLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private var refreshEnabled = true
    private var outOfBoundsListener: OnOutOfBoundsListener? = null
    private var refreshListener: OnRefreshLoadMoreListener? = null
    private var startY = 0f

    fun setRefreshEnabled(enabled: Boolean) {
        refreshEnabled = enabled
    }

    fun setOnOutOfBoundsListener(listener: OnOutOfBoundsListener) {
        outOfBoundsListener = listener
    }

    fun setOnRefreshLoadMoreListener(listener: OnRefreshLoadMoreListener) {
        refreshListener = listener
    }

    private fun offset(y: Float) {
        getChildAt(0).translationY = y
        outOfBoundsListener?.onOutOfBounds(y)
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) startY = event.y
        return event.action == MotionEvent.ACTION_MOVE && event.y > startY && !getChildAt(0).canScrollVertically(-1)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> startY = event.y
            MotionEvent.ACTION_MOVE -> offset(maxOf(0f, event.y - startY) / 2)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val y = getChildAt(0).translationY
                if (refreshEnabled && y > height / 8) refreshListener?.onRefresh()
                ValueAnimator.ofFloat(y, 0f).apply {
                    addUpdateListener { offset(it.animatedValue as Float) }
                    start()
                }
            }
        }
        return true
    }

    fun interface OnOutOfBoundsListener {
        fun onOutOfBounds(ofsY: Float)
    }

    interface OnRefreshLoadMoreListener {
        fun onRefresh()

        fun onLoadMore()
    }
}
