/*
 * Lets the user pull a view in from the top of a CoordinatorLayout and push it back out by moving
 * the laid-out child between top 0 and minus its height. The first onLayoutChild stores the child
 * and creates the ViewDragHelper. Until then, setState only records the wanted state and the touch
 * handlers return false. Touches go through the drag helper, whose callback clamps the sheet,
 * reports slide progress and picks the end state on release. SettleRunnable drives animated moves
 * frame by frame and sets the final state when the helper stops.
 */
package io.dortatia.connect.mainScreen.features.userFeedback.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.customview.widget.ViewDragHelper
import kotlin.math.abs

/**
 * The mirror of a bottom sheet for a view at the top of a CoordinatorLayout: expanded it shows
 * whole below the top edge, collapsed it is moved up out of sight. The user drags it up and down;
 * a release settles it in the nearer state. States use the bottom-sheet numbers (1 dragging,
 * 2 settling, 3 expanded, 4 collapsed).
 */
class TopSheetBehavior<V : View> : CoordinatorLayout.Behavior<V> {

    constructor() : super()

    /**
     * CoordinatorLayout uses this form when the behavior is named in a layout XML attribute.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Told of every state the sheet reaches and of each movement while it slides.
     */
    abstract class TopSheetStateCallback {
        abstract fun onStateChanged(topSheet: View, newState: Int)
        abstract fun onSlide(topSheet: View, slideOffset: Float, isOpening: Boolean?)
    }

    /**
     * Starts collapsed, so a sheet laid out before any setState call is placed fully above the top
     * edge.
     */
    private var state = STATE_COLLAPSED
    /**
     * Only one listener is kept: a later setTopSheetCallback replaces the earlier one.
     */
    private var callback: TopSheetStateCallback? = null
    private var viewRef: V? = null
    private var dragHelper: ViewDragHelper? = null
    /**
     * Top last seen during a drag or settle; onLayoutChild restores it so a relayout mid-gesture
     * does not jump the sheet to its resting position.
     */
    private var lastTop = 0

    fun setTopSheetCallback(callback: TopSheetStateCallback) {
        this.callback = callback
    }

    fun getState(): Int = state

    /**
     * Moves the sheet to the expanded or collapsed position; before the first layout the state is
     * applied when the sheet is laid out.
     */
    fun setState(state: Int) {
        // Dragging and settling cannot be requested; any value other than expanded or collapsed is
        // ignored with no change.
        if (state != STATE_EXPANDED && state != STATE_COLLAPSED) return
        val view = viewRef
        if (view == null) {
            this.state = state
            return
        }
        val helper = dragHelper
        // When the sheet already sits at its target, smoothSlideViewTo returns false; the offset
        // below is then zero and only the state changes.
        if (helper != null && helper.smoothSlideViewTo(view, view.left, targetTop(view, state))) {
            setStateInternal(STATE_SETTLING)
            ViewCompat.postOnAnimation(view, SettleRunnable(view, state))
        } else {
            ViewCompat.offsetTopAndBottom(view, targetTop(view, state) - view.top)
            setStateInternal(state)
        }
    }

    override fun onLayoutChild(parent: CoordinatorLayout, child: V, layoutDirection: Int): Boolean {
        parent.onLayoutChild(child, layoutDirection)
        viewRef = child
        if (dragHelper == null) dragHelper = ViewDragHelper.create(parent, dragCallback)
        // Height 400, collapsed: targetTop is -400, so the child is offset by -400 minus its
        // laid-out top.
        val top = if (state == STATE_DRAGGING || state == STATE_SETTLING) lastTop else targetTop(child, state)
        ViewCompat.offsetTopAndBottom(child, top - child.top)
        lastTop = child.top
        return true
    }

    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean {
        val helper = dragHelper ?: return false
        if (!child.isShown) return false
        // A press outside the sheet is not intercepted, so the rest of the CoordinatorLayout still
        // receives it.
        if (event.actionMasked == MotionEvent.ACTION_DOWN &&
            !parent.isPointInChildBounds(child, event.x.toInt(), event.y.toInt())) {
            return false
        }
        return helper.shouldInterceptTouchEvent(event)
    }

    override fun onTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean {
        val helper = dragHelper ?: return false
        if (!child.isShown) return false
        helper.processTouchEvent(event)
        return true
    }

    private fun targetTop(view: V, state: Int): Int =
        if (state == STATE_EXPANDED) 0 else -view.height

    private fun setStateInternal(newState: Int) {
        // Repeating the current state is skipped, so the callback hears each change once.
        if (state == newState) return
        state = newState
        viewRef?.let { callback?.onStateChanged(it, newState) }
    }

    private val dragCallback = object : ViewDragHelper.Callback() {

        // Only the sheet can be grabbed, and not while an animation is moving it.
        override fun tryCaptureView(child: View, pointerId: Int): Boolean =
            child === viewRef && state != STATE_SETTLING

        override fun onViewDragStateChanged(dragState: Int) {
            // Only the start of a drag is mapped here; settling and resting states are set by
            // onViewReleased and SettleRunnable.
            if (dragState == ViewDragHelper.STATE_DRAGGING) setStateInternal(STATE_DRAGGING)
        }

        override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
            lastTop = top
            val height = changedView.height.coerceAtLeast(1)
            // Offset runs from 0 when fully hidden to 1 when fully shown: height 400 at top -100
            // gives 300/400 = 0.75. Downward motion (dy > 0) counts as opening. coerceAtLeast(1)
            // keeps a zero-height view from dividing by zero.
            callback?.onSlide(changedView, (top + height).toFloat() / height, dy > 0)
        }

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            val view = viewRef ?: return
            // Flung upwards, or released in the upper half: the sheet collapses.
            val collapse = yvel < 0 || (abs(yvel) < 1f && releasedChild.top < -releasedChild.height / 2)
            val target = if (collapse) STATE_COLLAPSED else STATE_EXPANDED
            val helper = dragHelper ?: return
            // Returns false when the sheet is already at the target; the state is then set without
            // animating.
            if (helper.settleCapturedViewAt(releasedChild.left, targetTop(view, target))) {
                setStateInternal(STATE_SETTLING)
                ViewCompat.postOnAnimation(releasedChild, SettleRunnable(releasedChild, target))
            } else {
                setStateInternal(target)
            }
        }

        // Keeps the sheet between fully hidden (-height) and fully shown (0).
        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int =
            top.coerceIn(-child.height, 0)

        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int = child.left

        // A non-zero range lets the drag helper take vertical drags.
        override fun getViewVerticalDragRange(child: View): Int = child.height
    }

    private inner class SettleRunnable(private val view: View, private val targetState: Int) : Runnable {
        override fun run() {
            val helper = dragHelper
            // Reposts itself each animation frame while the helper still moves the view; the final
            // top is saved before the state is announced.
            if (helper != null && helper.continueSettling(true)) {
                ViewCompat.postOnAnimation(view, this)
            } else {
                lastTop = view.top
                setStateInternal(targetState)
            }
        }
    }

    companion object {
        const val STATE_DRAGGING = 1
        const val STATE_SETTLING = 2
        const val STATE_EXPANDED = 3
        const val STATE_COLLAPSED = 4

        /**
         * The behavior set on the view's CoordinatorLayout.LayoutParams.
         */
        @Suppress("UNCHECKED_CAST")
        fun <V : View> from(view: V): TopSheetBehavior<V> {
            // Throws IllegalArgumentException when the view's params are not CoordinatorLayout
            // ones or carry another behavior; the cast to V is unchecked.
            val params = view.layoutParams as? CoordinatorLayout.LayoutParams
                ?: throw IllegalArgumentException("The view is not a child of CoordinatorLayout")
            return params.behavior as? TopSheetBehavior<V>
                ?: throw IllegalArgumentException("The view is not associated with TopSheetBehavior")
        }
    }
}
