/*
 * Click handler for a chat avatar: it passes the sender's uid, turned into a string, and nickname
 * to ChatAdapter.openUserFragment.
 */
package com.torlalor.ui.adapter;

import android.view.View;

import com.torlalor.db.record.MessageRecord;

 class AvatarClickListener implements View.OnClickListener {

    final ChatAdapter adapter;

    final MessageRecord record;

    AvatarClickListener(ChatAdapter adapter, MessageRecord record) {
        this.adapter = adapter;
        this.record = record;
    }

    @Override
    public void onClick(View v) {
        adapter.openUserFragment("" + record.getUid(), record.getNickName());
    }

}
