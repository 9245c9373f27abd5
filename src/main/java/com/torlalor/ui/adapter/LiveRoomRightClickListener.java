/*
 * Opens the room in the right half of a row: a tap sends the anchor id of rooms[1], as a string,
 * through the host's content controller. It is attached only when that slot is non-null.
 */
package com.torlalor.ui.adapter;

import android.view.View;

import com.torlalor.entity.LiveRoomEntity;

class LiveRoomRightClickListener implements View.OnClickListener {

    final LiveRoomAdapter adapter;
    final LiveRoomEntity[] rooms;

    LiveRoomRightClickListener(LiveRoomAdapter adapter, LiveRoomEntity[] rooms) {
        this.adapter = adapter;
        this.rooms = rooms;
    }


    @Override
    public void onClick(View v) {
        adapter.host.contentController.sendRoomMessage(rooms[1].getAnchorId() + "");
    }
}
