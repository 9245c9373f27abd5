/*
 * Handles a tap on an invite button from InviteListAdapter. The button is greyed out and disabled.
 * For friend lists the record is also marked selected, and a group pair operation is sent with the
 * owner id and the friend's uid.
 */
package com.torlalor.ui.adapter;

import android.view.View;
import android.widget.Button;

import com.torlalor.R;
import com.torlalor.db.record.FriendsRecord;

class InviteClickListener implements View.OnClickListener {
    final InviteListAdapter adapter;
    final Button button;
    final int position;

    InviteClickListener(InviteListAdapter adapter, Button button, int position) {
        this.adapter = adapter;
        this.button = button;
        this.position = position;
    }


    @Override
    public void onClick(View v) {
        button.setBackgroundResource(R.drawable.corners_stroke_bg);
        button.setTextColor(adapter.context.getResources().getColor(R.color.text_black));
        button.setEnabled(false);
        // listType 1 holds GroupRecord items, so only the button changes. Marking a friend
        // selected lets getView redraw the disabled state after scrolling.
        if (adapter.listType != 1) {
            FriendsRecord friendsRecord = (FriendsRecord) adapter.items.get(position);
            friendsRecord.setIsSelected(true);
            adapter.host.groupController.sendGroupPairOpAlt(adapter.ownerId, friendsRecord.getUid());
        }
    }
}
