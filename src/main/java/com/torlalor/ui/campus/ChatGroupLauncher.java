/*
 * Handles an OffsetListener status for OpenChatRunnable: 1 opens a group chat for the dynamic's
 * group, 3 shows a toast, any other value does nothing. For 1 it looks up the group by the
 * dynamic's group id, packs the id, group name and the whole dynamic as JSON into "person_info",
 * clears the back stack if a chat is already open, then adds a new ChatDetailFragment.
 */
package com.torlalor.ui.campus;

import android.app.FragmentTransaction;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.torlalor.R;
import com.torlalor.db.UserGroupDB;
import com.torlalor.db.record.GroupRecord;
import com.torlalor.ui.friends.ChatDetailFragment;
import com.torlalor.ui.layout.OffsetListener;
import com.torlalor.util.CommonUtil;

class ChatGroupLauncher implements OffsetListener {
    final OpenChatRunnable owner;

    ChatGroupLauncher(OpenChatRunnable owner) {
        this.owner = owner;
    }

    @Override // com.torlalor.ui.layout.OffsetListener
    public void onOffsetChanged(int status) {
        switch (status) {
            case 1:
                FragmentTransaction ft = this.owner.bridge.appSession.getActivity().getFragmentManager().beginTransaction();
                ChatDetailFragment prevFragment = (ChatDetailFragment) this.owner.bridge.appSession.getActivity().getFragmentManager().findFragmentByTag("ChatGroupFragment");
                Bundle data = new Bundle();
                UserGroupDB db = new UserGroupDB();
                // The group must exist in UserGroupDB, since getName is called on the result
                // directly.
                GroupRecord groupRecord = db.queryGroupById(this.owner.bridge.fragment.dynamic.getGroupId());
                // Order is [group id as text, group name, dynamic as JSON].
                data.putStringArray("person_info", new String[]{""+this.owner.bridge.fragment.dynamic.getGroupId(),groupRecord.getName(),JSON.toJSONString(this.owner.bridge.fragment.dynamic)});
                if (prevFragment != null) {
                    // With a null name and flag 1, every back-stack entry is popped before the new
                    // chat is added.
                    this.owner.bridge.appSession.getActivity().getFragmentManager().popBackStackImmediate(null, 1);
                }
                ChatDetailFragment nextFragment = new ChatDetailFragment();
                ft.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out, R.anim.push_left_in, R.anim.push_right_out);
                ft.add(R.id.fragment_parent, nextFragment, "ChatGroupFragment");
                // Set before commit, so the arguments are in place when the fragment is created.
                nextFragment.setArguments(data);
                ft.addToBackStack(null);
                ft.commitAllowingStateLoss();
                return;
            case 3:
                CommonUtil.showToast(this.owner.bridge.appSession.getActivity(), "");
                return;
            default:
                return;
        }
    }
}
