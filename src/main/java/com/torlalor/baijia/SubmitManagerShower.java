/*
 * Opens the submit-manager page, or refreshes it, with grouping data given as a JSON string. When
 * no fragment has the tag, a new SubmitManagerFragment gets the raw JSON under "list" and is added
 * with a back-stack entry. Otherwise the JSON is parsed and replaces the items of the presenter's
 * task entry fragment. Pending posts of this runnable are removed only while the fragment manager
 * is alive.
 */
package com.torlalor.baijia;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.torlalor.R;
import com.torlalor.entity.TaskBaijiaGroupingEntity;
import com.torlalor.ui.baijia.SubmitManagerFragment;

import java.util.List;

/**
 * 显示提交管理页面，页面已存在时刷新分组列表，添加一个runable接口的实现部分
 *
 */
class SubmitManagerShower implements Runnable {

    final BaijiaTaskPresenter controller;
    final String json;

    SubmitManagerShower(BaijiaTaskPresenter controller, String json){

        this.controller = controller;
        this.json = json;
    }


    @Override
    public void run() {
        FragmentManager fragmentManager = controller.host.getActivity().getFragmentManager();
        if(!fragmentManager.isDestroyed()){
            SubmitManagerFragment managerFragment = (SubmitManagerFragment)fragmentManager.findFragmentByTag("BaijiaSubmitManagerFragment");
            if(managerFragment==null){
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out, R.anim.push_left_in, R.anim.push_right_out);
                SubmitManagerFragment fragment = new SubmitManagerFragment();
                Bundle bundle = new Bundle();
                bundle.putString("list", json);
                fragment.setArguments(bundle);
                transaction.add(R.id.fragment_parent, fragment, "BaijiaSubmitManagerFragment");
                transaction.addToBackStack(null);
                // Commits even after the activity has saved its state, so the add can be lost if
                // the activity is recreated.
                transaction.commitAllowingStateLoss();
            }
            else {
                List<TaskBaijiaGroupingEntity> list = JSON.parseArray(json, TaskBaijiaGroupingEntity.class);
                // A null or empty parse, such as for "[]", keeps the old items instead of clearing
                // them.
                if (list != null && list.size() > 0) {
                    controller.taskEntryFragment.getItems().clear();
                    controller.taskEntryFragment.appendAll(list);
                }
            }
            controller.handler.removeCallbacks(this);
        }
    }
}
