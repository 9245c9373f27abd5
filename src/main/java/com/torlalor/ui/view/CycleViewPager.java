package com.torlalor.ui.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;

/**
 * A ViewPager that pages on without end over its adapter's pages. getAdapter returns the
 * adapter that was set, so callers map a page position onto it with position % getCount().
 */
public class CycleViewPager extends android.support.v4.view.ViewPager {

    private PagerAdapter adapter;

    public CycleViewPager(Context context) {
        super(context);
    }

    public CycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
        super.setAdapter(adapter == null ? null : new InfinitePagerAdapter(this, adapter));
    }

    @Override
    public PagerAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        super.setOnPageChangeListener(new PageChangeForwarder(this, listener));
    }
}
