/*
 * Turns raw touch moves into vertical deltas for a callback, while the view still handles the
 * touch itself.
 */
package com.telnovan.huangmei.framework

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/** Reports each drag step of a list: positive when the finger moves down, negative when up. */
class OnTouchScrollHideListener(private val onScroll: (Float) -> Unit) : View.OnTouchListener {
    private var lastY = 0f

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> lastY = event.rawY
            MotionEvent.ACTION_MOVE -> {
                // rawY is measured on the screen, so the list's own scrolling doesn't skew it: a
                // press at 500 followed by a move to 480 reports -20.
                onScroll(event.rawY - lastY)
                lastY = event.rawY
            }
        }
        // Returning false leaves the touch to the view, so the list still scrolls.
        return false
    }
}
