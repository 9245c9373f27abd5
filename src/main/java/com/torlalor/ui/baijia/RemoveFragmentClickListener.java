/*
 * Dialog button handler that signs the account out through SapiAccountManager, removes the
 * settings fragment and pops the back stack.
 */
package com.torlalor.ui.baijia;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;

import com.baidu.sapi2.SapiAccountManager;

class RemoveFragmentClickListener implements DialogInterface.OnClickListener {

    final SettingsFragment fragment;
    RemoveFragmentClickListener(SettingsFragment frag) {
        this.fragment = frag;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Signs the account out; the next start of the app asks for a login again.
        SapiAccountManager.getInstance().logout();
        FragmentManager fragmentManager = fragment.getActivity().getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.remove(fragment);
        // popBackStack is queued and runs asynchronously, alongside the removal in the transaction
        // committed below.
        fragmentManager.popBackStack();
        // commitAllowingStateLoss lets the removal go through even after the activity has saved
        // its state, where commit would throw.
        fragmentTransaction.commitAllowingStateLoss();
    }
}
