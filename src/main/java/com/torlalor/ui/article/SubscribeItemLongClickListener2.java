/*
 * Responds to a long press on a subscription by showing a one-item menu to unsubscribe. The chosen
 * item and the pressed position go to UnsubscribeDialogListener2.
 */
package com.torlalor.ui.article;

import android.view.View;
import android.widget.AdapterView;

import com.torlalor.R;
import com.torlalor.ui.view.DialogMenu;

/**
 * 在订阅列表页面长按某个用户，弹出一个对话框
 */
class SubscribeItemLongClickListener2 implements  AdapterView.OnItemLongClickListener {
    final SubscribeListFragment fragment;
    SubscribeItemLongClickListener2(SubscribeListFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        DialogMenu menu = new DialogMenu(fragment.getActivity(), false);
        menu.addItem(0, R.string.buzaidingyue);
        menu.show();
        menu.setListener(new UnsubscribeDialogListener2(this,menu,position));
        // Returning true marks the long press as handled, so no ordinary item click follows it.
        return true;
    }
}
