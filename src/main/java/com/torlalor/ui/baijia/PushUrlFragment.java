package com.torlalor.ui.baijia;

import android.os.Bundle;

/**
 * The web page a push names (TorlalorActivity.showPushUrl, tag "showPushUrlFragment"), shown as a
 * task's page is. The address is the argument "url"; a later push puts its address there and
 * calls onHiddenChanged, which loads it.
 */
public class PushUrlFragment extends TaskInfoFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUrl(getArguments().getString("url"));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        setUrl(getArguments().getString("url"));
    }
}
