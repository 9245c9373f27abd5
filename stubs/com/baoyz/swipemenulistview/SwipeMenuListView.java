// Stand-in for the swipe menu list: a ListView whose rows slide sideways to open a menu of items
// that the menu builder (f) makes for each row's view type; a tap on an item goes to the listener (j).
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

/**
 * Wraps each row of the caller's adapter in a Row that holds the menu just beyond its side, and in
 * dispatchTouchEvent turns a mostly sideways drag past the touch slop into a scroll of that row,
 * cancelling the list's own handling of the gesture. On release the row opens fully or closes, and
 * touching another row closes the open one.
 */
public class SwipeMenuListView extends ListView {

    private f menuCreator;
    private j menuItemClickListener;
    private int direction = 1;
    private final int touchSlop;
    private float downX;
    private float downY;
    private int startScroll;
    private boolean swiping;
    private Row touchedRow;
    private Row openRow;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(f menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(j listener) {
        this.menuItemClickListener = listener;
    }

    /** 1: a row slides left and its menu shows on the right; -1: the other way. */
    public void setSwipeDirection(int direction) {
        this.direction = direction;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new RowAdapter(adapter));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swiping = false;
                View child = getChildAt(pointToPosition((int) downX, (int) downY) - getFirstVisiblePosition());
                touchedRow = child instanceof Row ? (Row) child : null;
                if (openRow != null && openRow != touchedRow) {
                    openRow.scrollTo(0, 0);
                    openRow = null;
                }
                startScroll = touchedRow == null ? 0 : touchedRow.getScrollX();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (!swiping && touchedRow != null && touchedRow.menuView.getChildCount() > 0
                        && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    swiping = true;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (swiping) {
                    touchedRow.slideTo(startScroll - (int) dx);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    openRow = touchedRow.settle() ? touchedRow : null;
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /** Wraps each row of the caller's adapter in a Row with its menu. */
    private class RowAdapter implements WrapperListAdapter {

        final ListAdapter adapter;

        RowAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Row row = convertView instanceof Row ? (Row) convertView : null;
            View content = adapter.getView(position, row == null ? null : row.content, parent);
            if (row == null) {
                row = new Row(content);
            }
            row.bind(content, position, adapter.getItemViewType(position));
            return row;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }

    /** One list row: the caller's view, with the menu laid out just beyond its side. */
    private class Row extends FrameLayout {

        View content;
        final LinearLayout menuView;
        d menu;
        f builtWith;
        int position;

        Row(View content) {
            super(SwipeMenuListView.this.getContext());
            this.content = content;
            addView(content);
            menuView = new LinearLayout(getContext());
            addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }

        void bind(View newContent, int position, int viewType) {
            if (newContent != content) {
                removeView(content);
                addView(newContent, 0);
                content = newContent;
            }
            this.position = position;
            if (menu == null || builtWith != menuCreator || menu.c() != viewType) {
                buildMenu(viewType);
            }
            scrollTo(0, 0);
        }

        private void buildMenu(int viewType) {
            menu = new d(viewType);
            builtWith = menuCreator;
            menuView.removeAllViews();
            if (menuCreator != null) {
                menuCreator.a(menu);
            }
            for (int k = 0; k < menu.items.size(); k++) {
                g item = menu.items.get(k);
                // Each item becomes a plain centred TextView showing only its title, size, colour
                // and background. The library's item view can also show an icon, which this stub's
                // g has no field for.
                TextView view = new TextView(getContext());
                view.setGravity(Gravity.CENTER);
                view.setText(item.title);
                if (item.titleSize > 0) {
                    view.setTextSize(item.titleSize);
                }
                view.setTextColor(item.titleColor);
                view.setBackground(item.background);
                final int index = k;
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (menuItemClickListener == null || !menuItemClickListener.a(position, menu, index)) {
                            scrollTo(0, 0);
                            openRow = null;
                        }
                    }
                });
                menuView.addView(view, new LinearLayout.LayoutParams(item.width, LayoutParams.MATCH_PARENT));
            }
        }

        void slideTo(int x) {
            int width = menuView.getMeasuredWidth();
            scrollTo(direction > 0 ? Math.max(0, Math.min(x, width)) : Math.min(0, Math.max(x, -width)), 0);
        }

        /** Opens fully when slid past half the menu, else closes; true when open. */
        boolean settle() {
            int width = menuView.getMeasuredWidth();
            boolean open = Math.abs(getScrollX()) * 2 > width;
            // The row jumps straight to its end position, whereas the library animates the slide
            // with a scroller.
            scrollTo(open ? direction * width : 0, 0);
            return open;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            int width = right - left;
            int height = bottom - top;
            content.layout(0, 0, width, height);
            int menuWidth = menuView.getMeasuredWidth();
            int menuLeft = direction > 0 ? width : -menuWidth;
            menuView.layout(menuLeft, 0, menuLeft + menuWidth, height);
        }
    }
}
