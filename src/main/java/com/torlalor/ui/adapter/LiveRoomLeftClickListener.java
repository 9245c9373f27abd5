/*
 * Opens the room in the left half of a two-room row: a tap passes the anchor id of rooms[0], as a
 * string, to sendRoomMessage on the host's content controller.
 */
package com.torlalor.ui.adapter;

import android.view.View;

import com.torlalor.entity.LiveRoomEntity;

class LiveRoomLeftClickListener implements View.OnClickListener {
    final LiveRoomAdapter adapter;
    final LiveRoomEntity[] rooms;

    LiveRoomLeftClickListener(LiveRoomAdapter adapter, LiveRoomEntity[] rooms) {
        this.adapter = adapter;
        this.rooms = rooms;
    }

    @Override
    public void onClick(View v) {
        adapter.host.contentController.sendRoomMessage(rooms[0].getAnchorId() + "");
    }
}
