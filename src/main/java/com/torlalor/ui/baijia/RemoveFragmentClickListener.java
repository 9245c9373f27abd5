package com.torlalor.ui.baijia;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;

class RemoveFragmentClickListener implements DialogInterface.OnClickListener {

    final SettingsFragment fragment;
    RemoveFragmentClickListener(SettingsFragment frag) {
        this.fragment = frag;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.tracker.y();
        FragmentManager fragmentManager = fragment.getActivity().getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.remove(fragment);
        fragmentManager.popBackStack();
        fragmentTransaction.commitAllowingStateLoss();
    }
}
