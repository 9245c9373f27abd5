/*
 * Rebuilds the live room list from a server response. The adapter is emptied first. Only when
 * error_no is "0" is each JSON element parsed into a LiveRoomEntity, sorted by that class's
 * natural order, and added back.
 */
package com.torlalor.baijia;

import com.alibaba.fastjson.JSON;
import com.torlalor.entity.LiveRoomEntity;
import com.torlalor.result.RequestResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

// 房间列表加载任务
class RoomListLoadTask implements Runnable {
    final LivePresenter host;
    final RequestResult result;

    RoomListLoadTask(LivePresenter livePresenter, RequestResult requestResult) {
        this.host = livePresenter;
        this.result = requestResult;
    }

    @Override
    public void run() {
        // Clearing first means an error response leaves the list empty rather than showing stale
        // rooms.
        host.bannerAdapter.clear();
        if ("0".equals(result.getError_no())) {
            List<LiveRoomEntity> entities = new LinkedList<>();
            List jsonArray = JSON.parseObject(result.getData().toString(), ArrayList.class);
            if (jsonArray != null && jsonArray.size() > 0) {
                for (int i = 0; i < jsonArray.size(); i++) {
                    LiveRoomEntity object = JSON.parseObject(jsonArray.get(i).toString(), LiveRoomEntity.class);
                    entities.add(object);
                }
            }
            Collections.sort(entities);
            for (int i = 0; i < entities.size(); i++) {
                host.bannerAdapter.addEntity(entities.get(i));
            }
        }
        // The refresh spinner is stopped and the list is redrawn on success and failure alike.
        host.refreshLayout.setRefreshing(false);
        host.bannerAdapter.notifyDataSetChanged();
    }
}
