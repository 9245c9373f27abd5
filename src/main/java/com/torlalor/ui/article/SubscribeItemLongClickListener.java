/*
 * A long press on a subscription shows a one-item menu offering to unsubscribe. It returns true,
 * so the press is consumed.
 */
package com.torlalor.ui.article;

import android.view.View;
import android.widget.AdapterView;

import com.torlalor.R;
import com.torlalor.ui.view.DialogMenu;

class SubscribeItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final SubscribeFragment subscribeFragment;

    SubscribeItemLongClickListener(SubscribeFragment subscribeFragment){
        this.subscribeFragment = subscribeFragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

        DialogMenu dialogMenu = new DialogMenu(this.subscribeFragment.getActivity(), false);
        dialogMenu.addItem(0, R.string.buzaidingyue);
        dialogMenu.show();

        // The listener is attached after show(). It keeps the dialog and position so a choice can
        // dismiss the menu and act on the right row.
        dialogMenu.setListener(new UnsubscribeDialogListener(this,dialogMenu,position));

        return true;
    }
}
