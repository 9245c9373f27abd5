/*
 * Base list adapter that keeps a caller-supplied list and lets subclasses draw each row. getView
 * reuses or inflates a row through ViewHolder, then passes it, the item and the position to
 * bindView. Most mutators change the list and then call notifyDataSetChanged so the attached list
 * view redraws. The list is stored as given, so changes made through the caller's reference show
 * up here, and the other way round.
 */
package com.torlalor.ui.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class ListDataAdapter<T> extends BaseAdapter {

    private List<T> items;
    private Context context;
    private LayoutInflater inflater;
    private int layoutRes;

    public ListDataAdapter(Context context, List<T> items, int layoutRes) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.layoutRes = layoutRes;
    }

    private ViewHolder obtainHolder(int position, View convertView, ViewGroup parent) {
        return ViewHolder.from(context, convertView, parent, layoutRes, position);
    }

    synchronized public void removeAt(int index) {
        this.items.remove(index);
        notifyDataSetChanged();
    }

    protected abstract void bindView(ViewHolder viewHolder, T item, int position);

    synchronized public void addItem(T item) {
        items.add(item);
        notifyDataSetChanged();
    }

    /**
     * When the backing list is null, the passed list itself becomes the backing list instead of
     * being copied; the raw List type means element types are not checked.
     */
    synchronized public void appendAll(List items) {
        if (this.items != null) {
            this.items.addAll(items);
        } else {
            this.items = items;
        }
        notifyDataSetChanged();
    }

    public synchronized List<T> getItems() {
        return items;
    }

    public void addFirst(T item) {
        synchronized (items) {
            items.add(0, item);
        }
        notifyDataSetChanged();
    }

    synchronized public void removeItem(T item) {
        items.remove(item);
        notifyDataSetChanged();
    }

    /**
     * Swaps the backing list without notifying, so the list view shows the new rows only after a
     * later notifyDataSetChanged.
     */
    synchronized public void setItems(List<T> items) {
        this.items = items;
    }

    public synchronized void prependAll(List items) {
        if (this.items != null) {
            this.items.addAll(0, items);
        } else {
            this.items = items;
        }
        notifyDataSetChanged();
    }

    @Override
    synchronized public int getCount() {
        // A null list counts as empty, so the list view can be attached before any items arrive.
        return items == null ? 0 : items.size();
    }

    @Override
    synchronized public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids shift whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = obtainHolder(position, convertView, parent);
        bindView(viewHolder, getItem(position), position);
        return viewHolder.getRootView();
    }
}
