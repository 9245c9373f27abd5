/*
 * Receives the result of the group pairing request that ChatEntryClickListener sends. Result 1
 * opens the group chat fragment, passing the group id, the group name read from the local group
 * database and the dynamic as JSON; result 3 shows a toast saying the group has been dissolved;
 * any other result does nothing.
 */
package com.torlalor.ui.adapter;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.torlalor.R;
import com.torlalor.db.UserGroupDB;
import com.torlalor.db.record.GroupRecord;
import com.torlalor.ui.friends.ChatDetailFragment;
import com.torlalor.ui.layout.OffsetListener;
import com.torlalor.util.CommonUtil;

class GroupJoinCallback implements OffsetListener {
    final ChatEntryClickListener parent;

    GroupJoinCallback(ChatEntryClickListener chatEntryClickListener) {
        this.parent = chatEntryClickListener;
    }

    @Override
    public void onOffsetChanged(int offset) {
        switch (offset) {
            case 1:
                FragmentManager fragmentManager = parent.owner.host.getActivity().getFragmentManager();
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ChatDetailFragment fragment = (ChatDetailFragment) parent.owner.host.getActivity().getFragmentManager().findFragmentByTag("ChatGroupFragment");
                Bundle arguments = new Bundle();
                // The group must already be in the local database; a null record would make
                // group.getName() throw.
                GroupRecord group = new UserGroupDB().queryGroupById(parent.dynamic.getGroupId());
                arguments.putStringArray("person_info", new String[]{"" + parent.dynamic.getGroupId(), group.getName(), JSON.toJSONString(parent.dynamic)});
                // If a fragment is already attached under this tag, nothing is added and the
                // arguments built above are dropped.
                if (fragment == null) {
                    fragment = new ChatDetailFragment();
                    ft.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out, R.anim.push_left_in, R.anim.push_right_out);
                    ft.add(R.id.fragment_parent, fragment, "ChatGroupFragment");
                    fragment.setArguments(arguments);
                    ft.addToBackStack(null);
                    ft.commitAllowingStateLoss();
                }
                break;
            case 3:
                CommonUtil.showToast(parent.owner.host.getActivity(),"该群已解散");
                break;
        }
    }
}
