/*
 * Runs RecyclerView's own touch handling but reports every event as unconsumed. After a rejected
 * ACTION_DOWN, Android stops sending the rest of that gesture here, and the parent views handle
 * it.
 */
package io.dortatia.connect.mainScreen.features.routes.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class TouchIgnoringRecyclerView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    // Two-argument constructor for XML inflation, using the default style
    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attrs = attributeSet)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        super.onTouchEvent(event)
        return false
    }

}
