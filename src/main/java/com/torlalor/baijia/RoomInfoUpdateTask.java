/*
 * Applies a room update from the server to the live screens. If the room's anchor is the current
 * user, the counters for viewers, likes and score in publicFragment are refreshed. Otherwise the
 * entity becomes host.room, and the viewer counts are written to host.fragment and to views in the
 * activity. Every counter uses one format: values below 10000 appear as is, and larger ones in
 * units of 万.
 */
package com.torlalor.baijia;

import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.torlalor.R;
import com.torlalor.entity.LiveRoomEntity;
import com.torlalor.result.RequestResult;

// 房间信息更新任务
class RoomInfoUpdateTask implements Runnable {
    final LivePresenter host;
    final RequestResult result;

    RoomInfoUpdateTask(LivePresenter livePresenter, RequestResult requestResult) {
        this.host = livePresenter;
        this.result = requestResult;
    }

    @Override
    public void run() {
        LiveRoomEntity updateEntity = JSON.parseObject(result.getData().toString(), LiveRoomEntity.class);
        // getAnchorId() must be non-null. This comparison alone decides which screen is updated.
        if (updateEntity.getAnchorId().equals(host.host.getCurrentUserId())) {
            // 主播查看信息更新
            if (host.publicFragment != null) {
                if (updateEntity.getRoom_now_num() != null) {
                    // Counts arrive as strings and are parsed with Integer.parseInt, so a
                    // non-numeric value throws.
                    Integer num = Integer.parseInt(updateEntity.getRoom_now_num());
                    if (num < 10000) {
                        host.publicFragment.onlineNum.setText(num + "");
                    } else {
                        // Dividing by 10000.0 and cutting the string one digit after the point
                        // truncates rather than rounds. For example, 15678 gives 1.5678, which is
                        // kept as 1.5 and shown as 1.5万, and 10000 shows as 1.0万.
                        String value = (num / 10000.0 + "");
                        value = value.substring(0, value.indexOf(".") + 2);
                        host.publicFragment.onlineNum.setText(value + "万");

                    }
                }
                if (updateEntity.getRoom_like_num() != null) {
                    Integer num = Integer.parseInt(updateEntity.getRoom_like_num());
                    if (num < 10000) {
                        host.publicFragment.likeNum.setText(num + "");
                    } else {
                        String value = (num / 10000.0 + "");
                        value = value.substring(0, value.indexOf(".") + 2);
                        host.publicFragment.likeNum.setText(value + "万");

                    }
                }
                if (updateEntity.getAnchorScore() != null) {
                    // The score is a Long, unlike the two string counts, but it is formatted the
                    // same way.
                    Long num = updateEntity.getAnchorScore();
                    if (num < 10000) {
                        host.publicFragment.coinNum.setText(num + "");
                    } else {
                        String value = (num / 10000.0 + "");
                        value = value.substring(0, value.indexOf(".") + 2);
                        host.publicFragment.coinNum.setText(value + "万");

                    }
                }
            }
        } else {
            // 普通用户查看信息更新
            if (host.fragment != null) {
                host.room = updateEntity;
                // This view is looked up in the activity's layout on every update.
                TextView room_now_num = (TextView) host.host.getActivity().findViewById(R.id.room_now_num);
                if (updateEntity.getRoom_now_num() != null) {
                    Integer num = Integer.parseInt(updateEntity.getRoom_now_num());
                    if (num < 10000) {
                        // Below 10000 the activity count is wrapped in parentheses, e.g. (123),
                        // while the 万 form below has none. nowNumFull always gets the bare value.
                        room_now_num.setText("(" + num + ")");
                        host.fragment.nowNumFull.setText(num + "");
                    } else {
                        String value = (num / 10000.0 + "");
                        value = value.substring(0, value.indexOf(".") + 2);
                        room_now_num.setText(value + "万");
                        host.fragment.nowNumFull.setText(value + "万");
                    }
                }
                if (updateEntity.getRoom_like_num() != null) {
                    TextView room_like_num = (TextView) host.host.getActivity().findViewById(R.id.room_like_num);
                    Integer num = Integer.parseInt(updateEntity.getRoom_like_num());
                    if (num < 10000) {
                        room_like_num.setText(num + "");
                    } else {
                        String value = (num / 10000.0 + "");
                        value = value.substring(0, value.indexOf(".") + 2);
                        room_like_num.setText(value + "万");
                    }
                }
            }
        }
    }
}
