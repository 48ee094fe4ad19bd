package io.dortatia.connect.utils.ui

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView
import io.dortatia.connect.mainScreen.features.routes.view.RouteSheetState
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import kotlin.math.abs

/**
 * A scroll view used as a bottom sheet: its content scrolls between a collapsed offset, an anchored
 * offset and an expanded offset, and when the finger lifts it settles on the nearest of them.
 * Scroll offsets and the state it settles in are published to observers.
 */
class SnappingNestedScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {

    private val scrollSubject = PublishSubject.create<Int>()
    private val snappingStateSubject = PublishSubject.create<RouteSheetState>()

    private var touchEnabled = true
    private var collapsedOffset = 0
    private var anchoredOffset = 0
    private var expandedOffset = 0
    /**
     * Int.MAX_VALUE keeps BUBBLES_SCROLL_TRIGGER from firing until setBubbleScrollTrigger is
     * called.
     */
    private var bubbleScrollTrigger = Int.MAX_VALUE
    /**
     * These flags let each event fire once per crossing; they re-arm when the offset goes back
     * below the line.
     */
    private var aboveAnchorReported = false
    private var bubbleTriggerReported = false

    /**
     * Sets the three scroll offsets the sheet settles on: [snappingOffset] when collapsed,
     * [halfModePeekHeight] when anchored and [fullModePeekHeight] when expanded.
     */
    fun configure(snappingOffset: Int, fullModePeekHeight: Int, halfModePeekHeight: Int) {
        collapsedOffset = snappingOffset
        // The parameters arrive as full then half, the reverse of the order these offsets are
        // stored in.
        anchoredOffset = halfModePeekHeight
        expandedOffset = fullModePeekHeight
    }

    /**
     * Offset past which the bubbles above the sheet are to be pushed away; crossing it upwards
     * emits BUBBLES_SCROLL_TRIGGER once.
     */
    fun setBubbleScrollTrigger(triggerOffset: Int) {
        bubbleScrollTrigger = triggerOffset
    }

    fun setTouchEnabled(enabled: Boolean) {
        touchEnabled = enabled
    }

    fun getScrollObservable(): Observable<Int> = scrollSubject.hide()

    fun getSnappingStateObservable(): Observable<RouteSheetState> = snappingStateSubject.hide()

    /**
     * Scrolls back to the collapsed offset.
     */
    fun startCollapse() = snapTo(collapsedOffset, RouteSheetState.COLLAPSED)

    /**
     * Scrolls to the anchored offset.
     */
    fun startSnapToAnchor() = snapTo(anchoredOffset, RouteSheetState.ANCHORED)

    /**
     * With touch disabled, the sheet neither intercepts nor scrolls, and children still receive
     * their events.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean =
        touchEnabled && super.onInterceptTouchEvent(event)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!touchEnabled) {
            return false
        }
        // super runs first so the drag's last move is applied before the nearest offset is picked;
        // the snap then replaces any fling that super started.
        val handled = super.onTouchEvent(event)
        // CANCEL is included so a gesture taken over by a parent still settles on an offset.
        if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
            snapToNearest()
        }
        return handled
    }

    override fun onScrollChanged(left: Int, top: Int, oldLeft: Int, oldTop: Int) {
        super.onScrollChanged(left, top, oldLeft, oldTop)
        // Every offset is published, including those produced while a snap animates.
        scrollSubject.onNext(top)
        // The test is strictly above the anchor. Resting exactly on the anchor re-arms the flag.
        if (top > anchoredOffset && !aboveAnchorReported) {
            aboveAnchorReported = true
            snappingStateSubject.onNext(RouteSheetState.STARTED_SCROLLING_ABOVE_ANCHOR_SNAP)
        } else if (top <= anchoredOffset) {
            aboveAnchorReported = false
        }
        // Reaching the trigger exactly counts as crossing it.
        if (top >= bubbleScrollTrigger && !bubbleTriggerReported) {
            bubbleTriggerReported = true
            snappingStateSubject.onNext(RouteSheetState.BUBBLES_SCROLL_TRIGGER)
        } else if (top < bubbleScrollTrigger) {
            bubbleTriggerReported = false
        }
    }

    private fun snapToNearest() {
        val candidates = listOf(
            collapsedOffset to RouteSheetState.COLLAPSED,
            anchoredOffset to RouteSheetState.ANCHORED,
            expandedOffset to RouteSheetState.EXPANDED
        )
        // Ties go to the earlier candidate. For example, offsets 0, 400 and 1000 with scrollY 200
        // give distances 200, 200 and 800, and the sheet snaps to COLLAPSED.
        val (offset, state) = candidates.minByOrNull { (offset, _) -> abs(offset - scrollY) } ?: return
        snapTo(offset, state)
    }

    private fun snapTo(offset: Int, state: RouteSheetState) {
        smoothScrollTo(0, offset)
        // The state is emitted when the scroll starts, not when it ends, so observers see the
        // target state while the sheet is still moving.
        snappingStateSubject.onNext(state)
    }
}
