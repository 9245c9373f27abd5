/*
 * Opens a chat with the post's author or group when the page asks to add a comment. It is posted
 * from JsBridge.news_add_comment so it runs on the UI thread. Users who are not signed in get the
 * login prompt. Otherwise the author's profile is requested and the post's chat type chooses the
 * path: 1 opens a one-to-one chat, 2 loads a group chat, and null or any other value opens
 * nothing.
 */
package com.torlalor.ui.campus;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.torlalor.R;
import com.torlalor.ui.friends.ChatDetailFragment2;
import com.torlalor.ui.view.LoginPromptDialog;

class OpenChatRunnable implements Runnable {
    final JsBridge bridge;

    OpenChatRunnable(JsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        if (!bridge.appSession.isAuthenticated()) {
            new LoginPromptDialog(bridge.appSession.getActivity()).show();
        } else {
            bridge.appSession.userController.requestUserProfile(bridge.fragment.dynamic
                    .getUid());
            FragmentTransaction ft = bridge.appSession
                    .getActivity()
                    .getFragmentManager().beginTransaction();
            if (bridge.fragment.dynamic.getChatType() != null
                    && bridge.fragment.dynamic.getChatType()
                    .intValue() == 1) {
                ChatDetailFragment2 fragment2 = (ChatDetailFragment2) bridge.appSession
                        .getActivity()
                        .getFragmentManager()
                        .findFragmentByTag("ChatDetailFragment");
                Bundle bundle = new Bundle();
                // person_info holds the author uid as text, the user name and the whole post
                // serialized to JSON by fastjson.
                bundle.putStringArray(
                        "person_info",
                        new String[] {
                                bridge.fragment.dynamic.getUid()
                                        + "",
                                bridge.fragment.dynamic.getUserName(),
                                JSON.toJSONString(bridge.fragment.dynamic) });
                // If a chat fragment is already tagged, the whole back stack is popped at once
                // before a fresh one is added, so only one chat screen remains.
                if (fragment2 != null) {

                    bridge.appSession
                            .getActivity()
                            .getFragmentManager()
                            .popBackStackImmediate(null,
                                    FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
                ft.addToBackStack(null);
                fragment2 = new ChatDetailFragment2();
                ft.setCustomAnimations(R.anim.push_left_in,
                        R.anim.push_right_out, R.anim.push_left_in,
                        R.anim.push_right_out);
                ft.add(R.id.fragment_parent, fragment2,
                        "ChatDetailFragment");

                // The arguments are set before commit, so the chat fragment has them when it
                // attaches.
                fragment2.setArguments(bundle);
                ft.commitAllowingStateLoss();

            } else if (bridge.fragment.dynamic.getChatType() != null
                    && bridge.fragment.dynamic.getChatType()
                    .intValue() == 2) {
                // Shows a loading indicator for up to 5000 ms while the group pair request for the
                // current user runs; ChatGroupLauncher is the callback passed to it.
                bridge.appSession.showLoading(5000, "加载信息中...",
                        new ChatGroupLauncher(this));
                bridge.appSession.groupController.sendGroupPairOp(
                        bridge.fragment.dynamic.getGroupId(), bridge.appSession
                                .getCurrentUserId());
            }
        }
    }

}
