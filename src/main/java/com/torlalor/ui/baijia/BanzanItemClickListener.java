/*
 * Handles taps on the banzan task list. Each tap first requests the task's detail from
 * circleController. For type 5 tasks it then either asks for the user id or shows a toast,
 * depending on the stored user's community status. Any other type opens or reuses a
 * TaskInfoFragment that carries the task and a detail URL.
 */
package com.torlalor.ui.baijia;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.torlalor.R;
import com.torlalor.preferences.UserPreferences;
import com.torlalor.ui.adapter.StTaskAdapter;
import com.torlalor.util.UrlUtil;

import org.xutils.x;

class BanzanItemClickListener implements AdapterView.OnItemClickListener {
    final WorkplaceFragment2 owner;
    final StTaskAdapter adapter;

    BanzanItemClickListener(WorkplaceFragment2 owner, StTaskAdapter adapter) {
        this.owner = owner;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Position 0 is the list's header view and positions past the adapter count are ignored,
        // so adapter items are read at position - 1; e.g. position 3 selects adapter item 2.
        if (position > 0 && position <= adapter.getCount()) {

            owner.host.circleController.requestTaskDetail(adapter.getItem(position - 1).getId());

            // Type 5 tasks never open the detail fragment; only users whose community status is 1
            // go on to sendGetUserId.
            if (adapter.getItem(position - 1).getType() == 5) {
                if (UserPreferences.getInstance(owner.host).queryUser().getTaskCommunityStatus() == 1) {
                    owner.host.classController.sendGetUserId();
                } else {
                    Toast.makeText(x.app(), "你不是百家号用户！", 1000).show();
                }
            } else {
                FragmentManager fm = owner.host.getActivity().getFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out,
                        R.anim.push_left_in, R.anim.push_right_out);
                // A fragment already added under this tag is reused: a new one gets the task in
                // fresh arguments, while an existing one is shown and has the task replaced in the
                // arguments it already holds.
                TaskInfoFragment taskFragment = (TaskInfoFragment) fm.findFragmentByTag("TaskInfoFragment");
                if (taskFragment == null) {
                    taskFragment = new TaskInfoFragment();
                    ft.add(R.id.fragment_parent, taskFragment, "TaskInfoFragment");
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("task_entity", adapter.getItem(position - 1));
                    taskFragment.setArguments(bundle);
                } else {
                    ft.show(taskFragment);
                    taskFragment.getArguments().putSerializable("task_entity", adapter.getItem(position - 1));
                }
                // The URL is set on both paths and is built from the URL-encoded task id.
                taskFragment.setUrl("http://portal.example/activity?id=" + UrlUtil.encode(adapter.getItem(position - 1).getId() + ""));
                ft.addToBackStack(null);
                // commitAllowingStateLoss lets the transaction go through even after the activity
                // has saved its state, where commit would throw.
                ft.commitAllowingStateLoss();
            }
        }
    }

}
