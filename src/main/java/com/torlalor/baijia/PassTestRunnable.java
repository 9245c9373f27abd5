/*
 * Runs on the presenter's handler after a passed test: it shows a toast, then picks the next
 * screen from the user entity held by userFragment and adds or shows that screen in
 * fragment_parent. userStatus 0 with position 1 opens BaijiaHeadmanMainFragment, status 0 with
 * position 0 opens BaijiaMarkMainFragment, and status 1 opens AuditMainFragment; any other
 * combination commits nothing. Each branch reuses a fragment found by its tag rather than adding a
 * second copy.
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

class PassTestRunnable implements Runnable {
    final BaijiaTaskPresenter presenter;


    PassTestRunnable(BaijiaTaskPresenter presenter) {
        this.presenter=presenter;
    }


    @Override
    public void run() {
        Toast.makeText(presenter.host.getActivity(), "恭喜，测试已通过 ^_^ !", 1000).show();
        FragmentManager manager=presenter.host.getActivity().getFragmentManager();
        // The toast is shown first, so it still appears when the manager is destroyed and no
        // screen change happens.
        if(manager.isDestroyed()){
            return;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.setCustomAnimations(
                R.anim.push_left_in,
                R.anim.push_right_out,
                R.anim.push_left_in,
                R.anim.push_right_out);
        // The back stack entry takes effect only if one of the branches below commits.
        transaction.addToBackStack(null);
        // handlePassOrFail posts this runnable only when userFragment is set.
        TaskBaijiaUserEntity entity = presenter.userFragment.userEntity;
        if (entity.getUserStatus() == 0) {
            if (entity.getCommutityPositon() == 1) {
                String tag = "BaijiaMarkMainForHeadmanFragment";
                BaijiaHeadmanMainFragment fragment = (BaijiaHeadmanMainFragment) manager.findFragmentByTag(tag);
                if (fragment == null) {
                    fragment = new BaijiaHeadmanMainFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("taskBaijiaUserEntity", entity);
                    fragment.setArguments(bundle);
                    transaction.add(R.id.fragment_parent, fragment, tag);
                } else {
                    // An existing fragment has the entity replaced in its current arguments bundle
                    // before it is shown.
                    Bundle bundle = fragment.getArguments();
                    bundle.putSerializable("taskBaijiaUserEntity", entity);
                    transaction.show(fragment);
                }
                transaction.commitAllowingStateLoss();
            } else if (entity.getCommutityPositon() == 0){
                String tag = "BaijiaMarkMainFragment";
                BaijiaMarkMainFragment fragment = (BaijiaMarkMainFragment) manager.findFragmentByTag(tag);
                if (fragment == null) {
                    fragment = new BaijiaMarkMainFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("taskBaijiaUserEntity", entity);
                    fragment.setArguments(bundle);
                    transaction.add(R.id.fragment_parent, fragment, tag);
                } else {
                    Bundle bundle = fragment.getArguments();
                    bundle.putSerializable("taskBaijiaUserEntity", entity);
                    transaction.show(fragment);
                }
                transaction.commitAllowingStateLoss();
            }
        } else if (entity.getUserStatus() == 1) {
            String tag = "BaijiaAuditMainFragment";
            AuditMainFragment fragment = (AuditMainFragment) manager.findFragmentByTag(tag);
            if (fragment == null) {
                fragment = new AuditMainFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("taskBaijiaUserEntity", entity);
                fragment.setArguments(bundle);
                transaction.add(R.id.fragment_parent, fragment, tag);
            } else {
                // Unlike the other two branches, an existing audit fragment is shown without its
                // arguments being updated.
                transaction.show(fragment);
            }
            transaction.commitAllowingStateLoss();
        }
        // Removes any further queued posting of this same instance from the handler.
        presenter.handler.removeCallbacks(this);
    }
}
