/*
 * Runnable that handles one task-detail reply for BaijiaTaskPresenter. Status -1 shows the payload
 * text as a toast, and a null payload shows a fixed toast. Otherwise the payload JSON is parsed
 * into a TaskBaijiaGroupingEntity, cached in BaijiaTaskDB and shown in a BaijiaMarkFragment.
 */
package com.torlalor.baijia;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.torlalor.R;
import com.torlalor.db.BaijiaTaskDB;
import com.torlalor.entity.TaskBaijiaGroupingEntity;
import com.torlalor.ui.baijia.BaijiaMarkFragment;

class BaijiaDetailRunnable implements Runnable {
    final BaijiaTaskPresenter owner;
    final String status;
    final Object payload;

    BaijiaDetailRunnable(BaijiaTaskPresenter owner, String status, Object payload) {
        this.owner = owner;
        this.status = status;
        this.payload = payload;
    }

    @Override
    public void run() {
        // Using "-1".equals keeps a null status out of this branch instead of throwing.
        if ("-1".equals(this.status)) {
            Toast.makeText(this.owner.host.getActivity(), this.payload.toString(), 1).show();
        } else if (this.payload == null) {
            Toast.makeText(this.owner.host.getActivity(), "数据为空！", 1).show();
        } else {
            TaskBaijiaGroupingEntity entity = (TaskBaijiaGroupingEntity) JSON.parseObject(this.payload.toString(), TaskBaijiaGroupingEntity.class);
            BaijiaTaskDB taskDB = new BaijiaTaskDB();
            taskDB.insertAEntity(entity);
            FragmentManager manager = this.owner.host.getActivity().getFragmentManager();
            // A destroyed FragmentManager skips all fragment work, so no transaction starts on a
            // dead activity; the entity is still cached.
            if (!manager.isDestroyed()) {
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out, R.anim.push_left_in, R.anim.push_right_out);
                transaction.addToBackStack(null);
                BaijiaMarkFragment baijiaMarkFragment = (BaijiaMarkFragment) manager.findFragmentByTag("BaijiaMarkDetailFragment");
                // When a fragment with this tag already exists, the started transaction is never
                // committed and the new entity is not passed to it.
                if (baijiaMarkFragment == null) {
                    BaijiaMarkFragment fragment = new BaijiaMarkFragment();
                    transaction.add(R.id.fragment_parent, fragment, "BaijiaMarkDetailFragment");
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("entity", entity);
                    fragment.setArguments(bundle);
                    transaction.commitAllowingStateLoss();
                }
                // Removes this runnable from the owner's handler only when the manager is live;
                // the toast branches return without removing it.
                this.owner.handler.removeCallbacks(this);
            }
        }
    }
}
