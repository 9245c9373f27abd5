/*
 * Shows the list of items that failed audit, run as a Runnable on the presenter's handler. It
 * looks up a BaijiaAuditNoPassFragment by tag. When none exists it adds a new one with the list in
 * its arguments; otherwise it hands the list to the existing fragment. It then cancels pending
 * posts of itself.
 */
package com.torlalor.baijia;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;

import com.torlalor.R;
import com.torlalor.ui.baijia.BaijiaAuditNoPassFragment;

import java.io.Serializable;
import java.util.List;

/**
 * 显示审核未通过的列表，页面已存在时更新列表，添加一个runable接口的实现部分
 *
 */
class AuditNoPassShower implements Runnable {

    final BaijiaTaskPresenter controller;
    final List list;

    AuditNoPassShower(BaijiaTaskPresenter controller, List list){

        this.controller = controller;
        this.list = list;
    }

    @Override
    public void run() {
        FragmentManager manager = controller.host.getActivity().getFragmentManager();
        // Once the activity's fragment manager is destroyed, nothing is done, not even removing
        // pending callbacks.
        if(!manager.isDestroyed()){
            BaijiaAuditNoPassFragment fragment = (BaijiaAuditNoPassFragment)manager.findFragmentByTag("BaijiaAuditNoPassFragment");
            if(fragment==null){
                FragmentTransaction transaction = manager.beginTransaction();
                // The four animations are enter, exit, pop-enter and pop-exit, so the back-stack
                // pop is animated too.
                transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out, R.anim.push_left_in, R.anim.push_right_out);
                transaction.addToBackStack(null);
                BaijiaAuditNoPassFragment fragment1 = new BaijiaAuditNoPassFragment();
                Bundle bundle = new Bundle();
                // The list must be Serializable at runtime, or this cast throws
                // ClassCastException.
                bundle.putSerializable("list", (Serializable) list);
                fragment1.setArguments(bundle);
                transaction.add(R.id.fragment_parent, fragment1, "BaijiaAuditNoPassFragment");
                transaction.commitAllowingStateLoss();
            }
            else{
                fragment.updateList(list);
            }
            controller.handler.removeCallbacks(this);
        }
    }
}
