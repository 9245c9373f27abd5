/*
 * Long-press handler for chat messages. It builds a dialog menu with delete for every type, plus
 * copy for text and save for images, shows it, and hands selections to a MessageMenuListener that
 * reads this listener's record and host.
 */
package com.torlalor.ui.adapter;

import android.view.View;

import com.torlalor.MainHost;
import com.torlalor.R;
import com.torlalor.db.record.MessageRecord;
import com.torlalor.ui.view.DialogMenu;

 class MessageLongClickListener implements View.OnLongClickListener {

    MessageRecord record;

    MainHost host;

    public MessageLongClickListener(MessageRecord record, MainHost host) {
        this.record = record;
        this.host = host;
    }

    @Override
    public boolean onLongClick(View v) {
        DialogMenu menu = new DialogMenu(host.getActivity(), false);

        menu.addItem(0, R.string.delete);
        switch (record.getType()) {
            case 0: // text
                menu.addItem(1, R.string.copy);
                break;
            case 1: // image
                menu.addItem(2, R.string.save);
                break;
            default:
                break;
        }
        menu.show();

        menu.setListener(new MessageMenuListener(this, menu));

        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }

}
