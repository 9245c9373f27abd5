/*
 * Replaces the tag adapter's contents with the given list, clearing the old items first. It then
 * notifies the view and removes its own pending posts from the handler.
 */
package com.torlalor.baijia;

import java.util.List;

class ReplaceListTask implements Runnable {
    final CampusCirclePresenter fragment;
    final List items;
    ReplaceListTask(CampusCirclePresenter fragment,List items){
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public void run() {
        fragment.tagAdapter.getItems().clear();
        fragment.tagAdapter.setItems(items);
        fragment.tagAdapter.notifyDataSetChanged();
        fragment.handler.removeCallbacks(this);
    }
}
