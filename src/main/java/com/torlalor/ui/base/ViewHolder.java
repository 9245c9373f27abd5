/*
 * Row helper for list adapters. A holder inflates the row layout once, stores itself as the row's
 * tag and caches child views by id, so repeated lookups on a recycled row skip findViewById. from
 * either builds a new holder or returns the one tagged on the recycled view.
 */
package com.torlalor.ui.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewHolder {

    /**
     * Set only when the holder is created, so a recycled row keeps the position it was first
     * inflated for.
     */
    private int position;
    private SparseArray<View> views;
    private View convertView;

    private ViewHolder(Context context,
                       ViewGroup parent, int layoutRes, int position) {
        this.position = position;
        this.views = new SparseArray<>();
        convertView = LayoutInflater.from(context).inflate(layoutRes,
                parent, false);
        convertView.setTag(this);
    }

    public static ViewHolder from(Context context, View convertView,
                                  ViewGroup parent, int layoutId,
                                  int position) {

        return convertView == null ? new ViewHolder(context, parent, layoutId,
                position) : (ViewHolder) convertView.getTag();
    }

    public int getPosition() {
        return position;
    }

    public <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        // A missing id leaves null in the cache, so it is searched for again on the next call; the
        // cast to T is unchecked.
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public View getRootView() {
        return convertView;
    }
}
