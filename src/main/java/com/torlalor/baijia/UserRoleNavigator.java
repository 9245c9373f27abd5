/*
 * Picks and shows the main page for a user by role, run as a Runnable on the presenter's handler.
 * A null user, or a null status, user status or community position, produces a toast and no
 * navigation. Status 1 routes by user status: 0 goes on to community position, where 1 or 2 opens
 * the headman page and 0 the mark page, and 1 opens the audit page. Any other status opens the
 * test page. Each page is looked up by tag and shown again when present, or else added with the
 * user in its arguments, then committed with a back-stack entry.
 */
package com.torlalor.baijia;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.widget.Toast;

import com.torlalor.R;
import com.torlalor.entity.TaskBaijiaUserEntity;
import com.torlalor.ui.baijia.AuditMainFragment;
import com.torlalor.ui.baijia.BaijiaHeadmanMainFragment;
import com.torlalor.ui.baijia.BaijiaMarkMainFragment;
import com.torlalor.ui.baijia.BaijiaTestMainFragment;

/**
 * 根据用户信息，决定用户进入什么样的角色，添加一个runable接口的实现部分
 *
 */
class UserRoleNavigator implements Runnable {

    final BaijiaTaskPresenter controller;
    final TaskBaijiaUserEntity user;

    UserRoleNavigator(BaijiaTaskPresenter controller, TaskBaijiaUserEntity user){

        this.controller = controller;
        this.user = user;
    }

    @Override
    public void run() {
        // A null user only toasts; pending posts of this runnable on the handler are left in
        // place.
        if (user == null) {
            Toast.makeText(controller.host.getActivity(), "用户信息出现错误！", 1000).show();
        } else {
            FragmentManager fragmentManager = controller.host.getActivity().getFragmentManager();
            // The transaction is begun before the role checks; on paths that toast or return it is
            // never committed and is simply discarded.
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out, R.anim.push_left_in, R.anim.push_right_out);
            // A null status toasts and also skips removeCallbacks, since that call sits inside the
            // else branch.
            if (user.getStatus() == null) {
                Toast.makeText(controller.host.getActivity(), "用户状态为空！", 1000).show();
            } else {
                // The getters return boxed values, which == unboxes here after the null checks;
                // comparing before those checks would throw NullPointerException.
                if (user.getStatus() == 1) {
                    if (user.getUserStatus() == null) {
                        Toast.makeText(controller.host.getActivity(), "用户的任务职位为空！", 1000).show();
                        // Early returns skip the removeCallbacks at the end of run, so queued
                        // copies of this runnable stay posted.
                        return ;
                    } else {
                        if (user.getUserStatus() == 0) {
                            if (user.getCommutityPositon() == null) {
                                Toast.makeText(controller.host.getActivity(), "用户在小组中的身份为空！", 1000).show();
                                return ;
                            } else {
                                // Example: status 1, user status 0 and position 2 reach here and
                                // show the page tagged BaijiaMarkMainForHeadmanFragment.
                                if (user.getCommutityPositon() == 1 || user.getCommutityPositon() == 2) {
                                    // Checked only once a page is about to be shown; a destroyed
                                    // manager returns without committing.
                                    if(fragmentManager.isDestroyed()){
                                        return ;
                                    }
                                    BaijiaHeadmanMainFragment baijiaMarkFragment = (BaijiaHeadmanMainFragment) fragmentManager.findFragmentByTag("BaijiaMarkMainForHeadmanFragment");
                                    if (baijiaMarkFragment == null) {
                                        BaijiaHeadmanMainFragment baijiaHeadmanMainFragment = new BaijiaHeadmanMainFragment();
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("taskBaijiaUserEntity", user);
                                        baijiaHeadmanMainFragment.setArguments(bundle);
                                        fragmentTransaction.add(R.id.fragment_parent, baijiaHeadmanMainFragment, "BaijiaMarkMainForHeadmanFragment");
                                    } else {
                                        // The reused fragment's argument bundle is updated in
                                        // place, so it carries the newest user object.
                                        baijiaMarkFragment.getArguments().putSerializable("taskBaijiaUserEntity", user);
                                        // show makes a hidden fragment visible again; it is not
                                        // added a second time.
                                        fragmentTransaction.show(baijiaMarkFragment);
                                    }
                                    fragmentTransaction.addToBackStack(null);
                                    // Commits even after the state is saved, at the cost of losing
                                    // the change if the activity is restored.
                                    fragmentTransaction.commitAllowingStateLoss();
                                } else if (user.getCommutityPositon() == 0) {
                                    if(fragmentManager.isDestroyed()){
                                        return ;
                                    }
                                    BaijiaMarkMainFragment baijiaMarkFragment = (BaijiaMarkMainFragment) fragmentManager.findFragmentByTag("BaijiaMarkMainFragment");
                                    if (baijiaMarkFragment == null) {
                                        baijiaMarkFragment = new BaijiaMarkMainFragment();
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("taskBaijiaUserEntity",user);
                                        baijiaMarkFragment.setArguments(bundle);
                                        fragmentTransaction.add(R.id.fragment_parent, baijiaMarkFragment, "BaijiaMarkMainFragment");
                                    }
                                    else{
                                        baijiaMarkFragment.getArguments().putSerializable("taskBaijiaUserEntity", user);
                                        fragmentTransaction.show(baijiaMarkFragment);
                                    }
                                    fragmentTransaction.addToBackStack(null);
                                    fragmentTransaction.commitAllowingStateLoss();
                                }
                            }
                        } else if (user.getUserStatus() == 1){
                            if(fragmentManager.isDestroyed()){
                                return ;
                            }
                            AuditMainFragment mainFragment = (AuditMainFragment) fragmentManager.findFragmentByTag("BaijiaAuditMainFragment");
                            if (mainFragment == null) {
                                mainFragment = new AuditMainFragment();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("taskBaijiaUserEntity",user);
                                mainFragment.setArguments(bundle);
                                fragmentTransaction.add(R.id.fragment_parent, mainFragment, "BaijiaAuditMainFragment");
                            }
                            else{
                                // Unlike the other branches, the reused audit fragment's arguments
                                // keep their earlier user.
                                fragmentTransaction.show(mainFragment);
                            }
                            fragmentTransaction.addToBackStack(null);
                            fragmentTransaction.commitAllowingStateLoss();
                        }
                    }
                } else{
                    if(fragmentManager.isDestroyed()){
                        return ;
                    }
                    BaijiaTestMainFragment baijiaTestMainFragment = (BaijiaTestMainFragment) fragmentManager.findFragmentByTag("BaijiaTestMainFragment");
                    if (baijiaTestMainFragment == null) {
                        baijiaTestMainFragment = new BaijiaTestMainFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("taskBaijiaUserEntity", user);
                        baijiaTestMainFragment.setArguments(bundle);
                        fragmentTransaction.add(R.id.fragment_parent, baijiaTestMainFragment, "BaijiaTestMainFragment");
                    }
                    else{
                        baijiaTestMainFragment.getArguments().putSerializable("taskBaijiaUserEntity", user);
                        fragmentTransaction.show(baijiaTestMainFragment);
                    }
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commitAllowingStateLoss();
                }
                // Reached for every non-null status unless a return above fired; it removes queued
                // copies of this runnable from the presenter's handler.
                controller.handler.removeCallbacks(this);
            }
        }
    }
}
