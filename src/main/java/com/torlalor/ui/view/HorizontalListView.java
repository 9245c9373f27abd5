/*
 * Each layout pass moves the children from the shown position currentX to scrollOffset by dx. It
 * recycles children that left the view, adds adapter views at both ends until the width is
 * covered, then lays the children side by side from displayOffset. A fling runs through the
 * Scroller, and onLayout posts another layout until the fling ends. When dataChanged is set, the
 * children are rebuilt at the old position. maxX is not known until the last item has been added.
 */
package com.torlalor.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;

/**
 * A list whose items lie side by side and scroll horizontally. firstPosition is the adapter
 * position just left of the first child (so child i shows firstPosition + 1 + i), scrollOffset
 * the scroll position the next layout moves to (ListGestureListener adds to it).
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    ListAdapter adapter;
    boolean dataChanged;
    int firstPosition = -1;
    int scrollOffset;
    OnItemClickListener onItemClickListener;
    OnItemLongClickListener onItemLongClickListener;
    OnItemSelectedListener onItemSelectedListener;

    /**
     * The adapter position of the next view to add on the right, one past the last child.
     */
    private int lastPosition;
    /**
     * The scroll position the children show right now.
     */
    private int currentX;
    private int maxX = Integer.MAX_VALUE;
    /**
     * The left edge of the first child in this view. It is zero or negative.
     */
    private int displayOffset;
    private final ListViewObserver observer = new ListViewObserver(this);
    private final LinkedList<View> recycled = new LinkedList<View>();
    private Scroller scroller;
    private GestureDetector gesture;

    public HorizontalListView(Context context) {
        super(context);
        init(context);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        scroller = new Scroller(context);
        gesture = new GestureDetector(context, new ListGestureListener(this));
    }

    /**
     * Returns the state to unscrolled with no children. Callers remove the views themselves.
     */
    private synchronized void clearState() {
        firstPosition = -1;
        lastPosition = 0;
        displayOffset = 0;
        currentX = 0;
        scrollOffset = 0;
        maxX = Integer.MAX_VALUE;
    }

    synchronized void reset() {
        clearState();
        removeAllViewsInLayout();
        requestLayout();
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The old adapter is unregistered so that its changes no longer mark this view as changed.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        reset();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    @Override
    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    @Override
    protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        // After clearState, currentX is 0, so putting back oldX gives dx = -oldX. This same pass
        // then rebuilds and scrolls the children to where they were.
        if (dataChanged) {
            int oldX = currentX;
            clearState();
            removeAllViewsInLayout();
            scrollOffset = oldX;
            dataChanged = false;
        }
        if (scroller.computeScrollOffset()) {
            scrollOffset = scroller.getCurrX();
        }
        // Reaching either end stops a running fling there.
        if (scrollOffset <= 0) {
            scrollOffset = 0;
            scroller.forceFinished(true);
        }
        if (scrollOffset >= maxX) {
            scrollOffset = maxX;
            scroller.forceFinished(true);
        }
        // With currentX 100 and scrollOffset 160, dx is -60 and every child moves 60 pixels left.
        int dx = currentX - scrollOffset;
        removeHiddenChildren(dx);
        fillList(dx);
        positionChildren(dx);
        currentX = scrollOffset;
        // A fling still running moves on by one more layout pass.
        if (!scroller.isFinished()) {
            post(new RelayoutRunnable(this));
        }
    }

    private void fillList(int dx) {
        View last = getChildAt(getChildCount() - 1);
        int edge = last != null ? last.getRight() : 0;
        // The right end is filled first. Views are added while the shifted right edge is short of
        // the width.
        while (edge + dx < getWidth() && lastPosition < adapter.getCount()) {
            View child = adapter.getView(lastPosition, recycled.poll(), this);
            addAndMeasure(child, -1);
            edge += child.getMeasuredWidth();
            if (lastPosition == adapter.getCount() - 1) {
                // When the last item is added, the end becomes known. With currentX 0, 900 pixels
                // of items and a 400-pixel view, maxX is 500. It is never below zero, so a short
                // list does not scroll.
                maxX = Math.max(currentX + edge - getWidth(), 0);
            }
            lastPosition++;
        }
        View first = getChildAt(0);
        edge = first != null ? first.getLeft() : 0;
        while (edge + dx > 0 && firstPosition >= 0) {
            View child = adapter.getView(firstPosition, recycled.poll(), this);
            addAndMeasure(child, 0);
            edge -= child.getMeasuredWidth();
            firstPosition--;
            // Adding on the left moves the starting edge left by the new child's width.
            displayOffset -= child.getMeasuredWidth();
        }
    }

    private void addAndMeasure(View child, int index) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params == null) {
            // Views without params take their own width and the full height. They are measured at
            // most to this view's size.
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // Adding in layout without a layout request keeps this onLayout from starting another
        // pass.
        addViewInLayout(child, index, params, true);
        child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
    }

    private void removeHiddenChildren(int dx) {
        View child = getChildAt(0);
        // Children whose shifted right edge is at or past zero are gone on the left. Their width
        // moves displayOffset right, and firstPosition steps forward.
        while (child != null && child.getRight() + dx <= 0) {
            displayOffset += child.getMeasuredWidth();
            // Recycled views are given to the adapter as convert views when the next views are
            // added.
            recycled.offer(child);
            removeViewInLayout(child);
            firstPosition++;
            child = getChildAt(0);
        }
        child = getChildAt(getChildCount() - 1);
        while (child != null && child.getLeft() + dx >= getWidth()) {
            recycled.offer(child);
            removeViewInLayout(child);
            lastPosition--;
            child = getChildAt(getChildCount() - 1);
        }
    }

    private void positionChildren(int dx) {
        if (getChildCount() > 0) {
            // The children are laid edge to edge from the shifted first edge, each from the top at
            // its measured height.
            displayOffset += dx;
            int left = displayOffset;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int width = child.getMeasuredWidth();
                child.layout(left, 0, left + width, child.getMeasuredHeight());
                left += width;
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children see the event first. The gesture detector also sees every event, and either one
        // handling it counts.
        boolean handled = super.dispatchTouchEvent(ev);
        return gesture.onTouchEvent(ev) || handled;
    }

    boolean onDown(MotionEvent e) {
        // A touch stops a running fling, so the list holds still under the finger.
        scroller.forceFinished(true);
        return true;
    }

    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        synchronized (this) {
            // The velocity is negated because swiping left, a negative velocity, must raise the
            // scroll offset. The fling is kept within 0 to maxX.
            scroller.fling(scrollOffset, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
        }
        requestLayout();
        return true;
    }
}
