/*
 * Runs on the host's handler to append one parsed barrage entry to whichever chat list is visible:
 * the list in host.fragment with anchorAdapter, or the list in host.publicFragment with
 * listAdapter. It then scrolls that list to its newest item.
 */
package com.torlalor.baijia;

import com.alibaba.fastjson.JSON;
import com.torlalor.entity.BarrageEntity;
import com.torlalor.result.RequestResult;

// 弹幕信息更新任务
class BarrageUpdateTask implements Runnable {
    final LivePresenter host;
    final RequestResult result;

    BarrageUpdateTask(LivePresenter livePresenter, RequestResult requestResult) {
        this.host = livePresenter;
        this.result = requestResult;
    }

    @Override
    public void run() {
        // result.getData() must be non-null here, because its text is parsed straight into a
        // BarrageEntity.
        BarrageEntity updateEntity = JSON.parseObject(result.getData().toString(), BarrageEntity.class);
        if (updateEntity != null) {
            if (host.fragment != null && host.fragment.isVisible()) {
                if (host.anchorAdapter == null) {
                    return;
                }
                host.anchorAdapter.messages.add(updateEntity);
                host.anchorAdapter.notifyDataSetChanged();
                host.fragment.chatList.setSelection(host.anchorAdapter.getCount() - 1);
            } else if (host.publicFragment != null && host.publicFragment.isVisible()) {
                if (host.listAdapter == null) {
                    return;
                }
                host.listAdapter.barrages.add(updateEntity);
                host.listAdapter.notifyDataSetChanged();
                host.publicFragment.messageList.setSelection(host.listAdapter.getCount() - 1);
            }
            // Cancels any still-queued posting of this same runnable on host.handler. The early
            // returns for a null adapter skip this step.
            host.handler.removeCallbacks(this);
        }
    }
}
