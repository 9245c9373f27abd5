/*
 * Handles a tap on a community task row. Type-5 tasks go through a user status check, and all
 * others open the task detail page. The detail page is a single TaskInfoFragment found by tag and
 * reused, so repeated taps swap its task instead of stacking new pages.
 */
package com.torlalor.ui.baijia;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.torlalor.R;
import com.torlalor.entity.UserEntity;
import com.torlalor.preferences.UserPreferences;
import com.torlalor.ui.adapter.StTaskAdapter;
import com.torlalor.util.CommonUtil;
import com.torlalor.util.UrlUtil;

import org.xutils.x;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final CommunityTaskFragment fragment;
    final StTaskAdapter adapter;

    ItemClickListener(CommunityTaskFragment fragment, StTaskAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps past the adapter's data are ignored; with 5 items, position 5 fails this check.
        if (position <= adapter.getCount() - 1) {
            if (adapter.getCount() > 0) {
                // The task detail is requested for every row before the type check.
                fragment.controller.circleController.requestTaskDetail(adapter.getItem(position).getId());
            }
            // getType returns an Integer, so it is null-checked before it is unboxed for the
            // compare.
            if (adapter.getItem(position).getType() != null && adapter.getItem(position).getType() == 5) {
                UserPreferences instance = UserPreferences.getInstance(fragment.controller);
                UserEntity userEntity = instance.queryUser();
                // Only a stored community status of 1 goes on to the user-id request; null or any
                // other value shows a short toast.
                if (userEntity.getTaskCommunityStatus() != null && userEntity.getTaskCommunityStatus() == 1) {
                    fragment.controller.classController.sendGetUserId();
                } else {
                    CommonUtil.showToast(x.app().getApplicationContext(), "你不是百家号用户", false, Toast.LENGTH_SHORT);
                }
            } else {
                FragmentManager fragmentManager = fragment.controller.getActivity().getFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out, R.anim.push_left_in, R.anim.push_right_out);
                // Looked up by tag, so a detail page already in the manager is shown again instead
                // of being added twice.
                TaskInfoFragment taskInfoFragment = (TaskInfoFragment) fragmentManager.findFragmentByTag("TaskInfoFragment");
                if (taskInfoFragment == null) {
                    taskInfoFragment = new TaskInfoFragment();
                    transaction.add(R.id.fragment_parent, taskInfoFragment, "TaskInfoFragment");
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("task_entity", adapter.getItem(position));
                    taskInfoFragment.setArguments(bundle);
                } else {
                    transaction.show(taskInfoFragment);
                    // The added fragment keeps its arguments bundle, so the new task is written
                    // into that bundle rather than set through setArguments.
                    Bundle bundle = taskInfoFragment.getArguments();
                    bundle.putSerializable("task_entity", adapter.getItem(position));
                }
                taskInfoFragment.setUrl("http://zjs.baidu.com/activity?id=" + UrlUtil.encode(adapter.getItem(position).getId() + ""));
                transaction.addToBackStack(null);
                // Allowing state loss keeps the commit from throwing once the activity has saved
                // its state.
                transaction.commitAllowingStateLoss();
            }
        }
    }
}
