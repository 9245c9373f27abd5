/*
 * Opens the live watching page after the room request returns, always hiding the loading view
 * first. Only when the presenter has no watch fragment does it parse the room entity. It then
 * reuses or creates the fragment tagged LiveWatchFragment and passes it the entity through its
 * arguments.
 */
package com.torlalor.baijia;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.torlalor.R;
import com.torlalor.entity.LiveRoomEntity;
import com.torlalor.result.RequestResult;
import com.torlalor.ui.baijia.LiveWatchFragment;

// 显示页面
class ShowLiveWatchTask implements Runnable {
    final LivePresenter host;
    final RequestResult result;

    ShowLiveWatchTask(LivePresenter livePresenter, RequestResult requestResult) {
        this.host = livePresenter;
        this.result = requestResult;
    }

    @Override
    public void run() {
        host.host.hideLoading(1);
        if (host.fragment == null) {
            LiveRoomEntity updateEntity = JSON.parseObject(result.getData().toString(), LiveRoomEntity.class);
            FragmentManager manager = host.host.getActivity().getFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out,
                    R.anim.push_right_in, R.anim.push_right_out);
            LiveWatchFragment fragment = (LiveWatchFragment) manager.findFragmentByTag("LiveWatchFragment");
            // A new fragment replaces android.R.id.content, while an existing one is shown again.
            if (fragment == null) {
                fragment = new LiveWatchFragment();
                transaction.replace(android.R.id.content, fragment, "LiveWatchFragment");
            } else {
                transaction.show(fragment);
            }
            // Writing into the existing bundle avoids calling setArguments on a fragment that may
            // already be added, which Android rejects.
            if (fragment.getArguments() != null) {
                Bundle bundle = fragment.getArguments();
                bundle.putSerializable("entity", updateEntity);
            } else {
                Bundle bundle = new Bundle();
                bundle.putSerializable("entity", updateEntity);
                fragment.setArguments(bundle);
            }
            fragment.getTag();
            transaction.addToBackStack(null);
            // commitAllowingStateLoss still commits after the activity state was saved, where
            // commit would throw. The back stack entry lets back navigation close the page.
            transaction.commitAllowingStateLoss();
        }
    }
}
