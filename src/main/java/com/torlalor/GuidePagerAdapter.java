package com.torlalor;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.List;

/**
 * Pages are the given views themselves, so each item object and its view are the same instance.
 */
class GuidePagerAdapter extends PagerAdapter {
    final TorlalorStartActivity activity;
    List<View> views = new LinkedList<>();

    public GuidePagerAdapter(TorlalorStartActivity activity, List<View> views) {
        this.activity = activity;
        this.views = views;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A view can have only one parent; destroyItem removes it before it is added again.
        container.addView(views.get(position), 0);
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Identity match, since instantiateItem returns the view itself.
        return arg0 == arg1;
    }
}
