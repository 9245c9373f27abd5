/*
 * Opens task details when a task page is tapped. It adds a TaskInfoFragment to fragment_parent, or
 * shows the one already attached under its tag. It then puts the task into the fragment's
 * arguments, sets its address from the task id, and pushes the change onto the back stack.
 */
package com.torlalor.ui.adapter;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;

import com.torlalor.R;
import com.torlalor.ui.baijia.TaskInfoFragment;
import com.torlalor.util.UrlUtil;

import java.io.Serializable;

class TaskItemClickListener implements View.OnClickListener {

    final TaskPagerAdapter adapter;
    final int position;

    TaskItemClickListener(TaskPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }


    @Override
    public void onClick(View v) {
        // The position is checked against the current list, because setTasks can replace it with a
        // shorter one after this listener was made.
        if (position <= adapter.tasks.size() - 1) {
            FragmentManager fm = adapter.host.getActivity().getFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out, R.anim.push_left_in, R.anim.push_right_out);
            TaskInfoFragment taskInfoFragment = (TaskInfoFragment) fm.findFragmentByTag("TaskInfoFragment");
            if (taskInfoFragment == null) {
                taskInfoFragment = new TaskInfoFragment();
                ft.add(R.id.fragment_parent, taskInfoFragment, "TaskInfoFragment");

                Bundle bundle = new Bundle();
                bundle.putSerializable("task_entity", (Serializable) adapter.tasks.get(position));
                taskInfoFragment.setArguments(bundle);
            } else {
                ft.show(taskInfoFragment);
                // An existing fragment keeps its arguments bundle; only the task_entity entry is
                // overwritten.
                Bundle bundle = taskInfoFragment.getArguments();
                bundle.putSerializable("task_entity", (Serializable) adapter.tasks.get(position));
            }

            // The id is turned into a string and URL-encoded before it goes into the query
            // parameter.
            taskInfoFragment.setUrl("http://zjs.baidu.com/activity?id=" + UrlUtil.encode(adapter.tasks.get(position).getId() + ""));
            ft.addToBackStack(null);
            ft.commitAllowingStateLoss();
        }
    }
}
