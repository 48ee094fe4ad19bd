/*
 * Stand-in for com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager. The only served version
 * (1.0.8) extends the old support-library RecyclerView, which does not fit the app's AndroidX
 * code, so this one extends AndroidX RecyclerView: a PagerSnapHelper settles on one page at a
 * time, and OnPageChangedListeners hear the old and new page after each settle that changes the
 * page, and after each jump.
 */
package com.lsjwzh.widget.recyclerviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewPager extends RecyclerView {
    public interface OnPageChangedListener {
        void OnPageChanged(int oldPosition, int newPosition);
    }

    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private final List<OnPageChangedListener> listeners = new ArrayList<>();
    private int currentPosition = NO_POSITION;

    public RecyclerViewPager(Context context) {
        this(context, null);
    }

    public RecyclerViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        snapHelper.attachToRecyclerView(this);
    }

    public void addOnPageChangedListener(OnPageChangedListener listener) {
        listeners.add(listener);
    }

    /** The page the pager rests on, or NO_POSITION before the first page is shown. */
    public int getCurrentPosition() {
        LayoutManager layoutManager = getLayoutManager();
        View snapped = layoutManager == null ? null : snapHelper.findSnapView(layoutManager);
        return snapped == null ? currentPosition : getChildAdapterPosition(snapped);
    }

    /** The first page laid out becomes the current page without a change being reported. */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (currentPosition == NO_POSITION) {
            currentPosition = getCurrentPosition();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            pageMaybeChanged(getCurrentPosition());
        }
    }

    /** A jump selects its page: listeners hear it even when the pager already rests there. */
    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(position);
        if (position != NO_POSITION) {
            pageChanged(position);
        }
    }

    private void pageMaybeChanged(int newPosition) {
        if (newPosition == NO_POSITION || newPosition == currentPosition) {
            return;
        }
        pageChanged(newPosition);
    }

    private void pageChanged(int newPosition) {
        int oldPosition = currentPosition;
        currentPosition = newPosition;
        for (OnPageChangedListener listener : new ArrayList<>(listeners)) {
            listener.OnPageChanged(oldPosition, newPosition);
        }
    }
}
