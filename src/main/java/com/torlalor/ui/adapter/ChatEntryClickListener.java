/*
 * Handles a tap on the chat entry of a campus dynamic. A user who is not authenticated gets a
 * login prompt. Otherwise chat type 1 opens a one-to-one chat fragment directly, and chat type 2
 * shows a loading indicator and sends a group pairing request whose result reaches
 * GroupJoinCallback, which opens the group chat. Chat type 0 or any other value does nothing.
 */
package com.torlalor.ui.adapter;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.torlalor.R;
import com.torlalor.entity.CampusDynamicEntity;
import com.torlalor.ui.friends.ChatDetailFragment2;
import com.torlalor.ui.view.LoginPromptDialog;

class ChatEntryClickListener implements View.OnClickListener {
    final CampusCircleAdapter owner;
    final CampusDynamicEntity dynamic;

    ChatEntryClickListener(CampusCircleAdapter campusCircleAdapter, CampusDynamicEntity dynamic) {
        this.owner = campusCircleAdapter;
        this.dynamic = dynamic;
    }

    @Override
    public void onClick(View v) {
        if (!owner.host.isAuthenticated()) {
            new LoginPromptDialog(owner.host.getActivity()).show();
        } else {
            if (dynamic.getChatType() != 0) {
                if (dynamic.getChatType() == 1) {
                    // 一对一聊天
                    owner.host.userController.requestUserProfile(dynamic.getUid());
                    FragmentManager fragmentManager = owner.host.getActivity().getFragmentManager();
                    FragmentTransaction ft = fragmentManager.beginTransaction();
                    // The fragment is looked up by tag so that a second tap while the chat is
                    // already attached adds no duplicate; in that case the arguments built below
                    // are simply dropped.
                    ChatDetailFragment2 fragment = (ChatDetailFragment2) owner.host.getActivity().getFragmentManager().findFragmentByTag("ChatDetailFragment");
                    Bundle arguments = new Bundle();
                    // person_info carries, in this order, the uid as a string, the user name and
                    // the whole dynamic serialized to JSON with fastjson.
                    arguments.putStringArray("person_info", new String[]{"" + dynamic.getUid(), dynamic.getUserName(), JSON.toJSONString(dynamic)});
                    if (fragment == null) {
                        ft.addToBackStack(null);
                        fragment = new ChatDetailFragment2();
                        ft.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out, R.anim.push_left_in, R.anim.push_right_out);
                        ft.add(R.id.fragment_parent, fragment, "ChatDetailFragment");
                        fragment.setArguments(arguments);
                        // commitAllowingStateLoss lets the transaction run even after the activity
                        // has saved its state, at the cost of the change not being restored with
                        // that state.
                        ft.commitAllowingStateLoss();
                    }
                } else if (dynamic.getChatType() == 2) {
                    // 群组聊天
                    owner.host.showLoading(5000, "加载信息中...", new GroupJoinCallback(this));
                    // Sends the dynamic's group id with the current user's id; the
                    // GroupJoinCallback given to showLoading keeps this listener so it can reach
                    // the same dynamic and host when the result arrives.
                    owner.host.groupController.sendGroupPairOp(dynamic.getGroupId(),  owner.host.getCurrentUserId());
                }
            }
        }

    }
}
