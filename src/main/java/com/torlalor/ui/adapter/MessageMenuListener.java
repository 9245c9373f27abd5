/*
 * Handles choices from the message long-press menu, using the record and host held by the
 * originating MessageLongClickListener. Copy puts the message text on the clipboard through the
 * application context. Delete removes the row from MessageDB by id, then from the adapter of each
 * open chat fragment, one-to-one and group. Any other item only shows a toast.
 */
package com.torlalor.ui.adapter;

import android.content.Context;
import android.text.ClipboardManager;
import android.widget.Toast;

import com.torlalor.R;
import com.torlalor.db.MessageDB;
import com.torlalor.ui.view.DialogMenu;
import com.torlalor.ui.view.DialogMenuListener;
import com.torlalor.ui.view.menu.MenuItem;

 class MessageMenuListener implements DialogMenuListener {

    final MessageLongClickListener listener;

    final DialogMenu menu;

    MessageMenuListener(MessageLongClickListener listener, DialogMenu menu) {
        this.listener = listener;
        this.menu = menu;
    }

    @Override
    public void onItemSelected(MenuItem item) {
        // The menu is closed before any choice is acted on.
        menu.dismiss();
        // Choices are matched by comparing getOrder() with the copy and delete string resource
        // ids.
        if (item.getOrder() == R.string.copy) {
            ClipboardManager clipboard = (ClipboardManager) org.xutils.x.app().getApplicationContext()
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(listener.record.getMessage());
        } else if (item.getOrder() == R.string.delete) {
            MessageDB db = new MessageDB();
            db.deleteEntity(listener.record.getId());

            // The two fragments are checked independently, so the record leaves every open chat
            // list that holds it.
            if(listener.host.messageRecordController.getChatDetailFragment()!=null){
                listener.host.messageRecordController.getChatDetailFragment().chatAdapter.removeRecord(listener.record);
            }

            if(listener.host.messageRecordController.getChatGroupFragment()!=null){
                listener.host.messageRecordController.getChatGroupFragment().adapter.removeRecord(listener.record);
            }
        } else {
            Toast.makeText(listener.host.getActivity(), "待完善！", 500).show();
        }
    }

}
