/*
 * Routes a tap on a MessageFragment conversation row to the screen for that row. Type 2 rows open
 * a group chat. Other rows are dispatched on their uid: uids 0 to 3 call MessageFragment's own
 * open methods, and uids 4, 5 and 6 push a system notice, apply-list or group-notice fragment into
 * fragment_parent. Any other uid opens a one-to-one chat by position.
 */
package com.torlalor.ui.friends;

import android.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import com.torlalor.R;

/**
 * 列表项的点击监听
 */
class ListItemClickListener implements AdapterView.OnItemClickListener {

    final MessageFragment owner;

    ListItemClickListener(MessageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The type check comes first, so a type 2 row opens the group chat even if its uid matches
        // one of the fixed cases below.
        if (owner.adapter.getItem(position).getType() == 2) {
            owner.openChatGroup(owner.adapter.getItem(position));
        } else {
            // A switch on a String calls hashCode and equals on it, so a null uid here throws a
            // NullPointerException.
            switch (owner.adapter.getItem(position).getUid()) {
                case "0":
                    owner.openGroupList();
                    break;
                case "1":
                    owner.openCampusNotice(1);
                    break;
                case "2":
                    owner.openCampusNotice(2);
                    break;
                case "3":
                    owner.openCampusNotice(3);
                    break;
                case "4": {
                    // Looks for an existing fragment by tag and adds a new one only if none is
                    // found, so tapping again while it is open does not stack a second copy.
                    SystemNoticeFragment myFragment = (SystemNoticeFragment) owner.getFragmentManager().findFragmentByTag("XiTongNoticeFragment");
                    FragmentTransaction ft = owner.getFragmentManager().beginTransaction();
                    if (myFragment == null) {
                        ft.addToBackStack(null);
                        SystemNoticeFragment fragment = new SystemNoticeFragment();
                        // The four animations cover enter, exit, pop-enter and pop-exit, so going
                        // back replays the same slide pair; they are set before add because they
                        // apply only to operations added after them.
                        ft.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out, R.anim.push_left_in, R.anim.push_right_out);
                        ft.add(R.id.fragment_parent, fragment, "XiTongNoticeFragment");
                        ft.commitAllowingStateLoss();
                    }
                    break;
                }
                case "5": {
                    // Same pattern as the system notice case, keyed by the tag ApplyListFragment.
                    ApplyListFragment applyFragment = (ApplyListFragment) owner.getFragmentManager().findFragmentByTag("ApplyListFragment");
                    FragmentTransaction fm = owner.getFragmentManager().beginTransaction();
                    if (applyFragment == null) {
                        fm.addToBackStack(null);
                        ApplyListFragment fragment = new ApplyListFragment();
                        fm.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out, R.anim.push_left_in, R.anim.push_right_out);
                        fm.add(R.id.fragment_parent, fragment, "ApplyListFragment");
                        fm.commitAllowingStateLoss();
                    }
                    break;
                }
                case "6": {
                    // Same pattern again, keyed by the tag GroupNoticeFragment.
                    GroupNoticeFragment myFragment2 = (GroupNoticeFragment) owner.getFragmentManager().findFragmentByTag("GroupNoticeFragment");
                    FragmentTransaction ft2 = owner.getFragmentManager().beginTransaction();
                    if (myFragment2 == null) {
                        ft2.addToBackStack(null);
                        GroupNoticeFragment fragment2 = new GroupNoticeFragment();
                        ft2.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out, R.anim.push_left_in, R.anim.push_right_out);
                        ft2.add(R.id.fragment_parent, fragment2, "GroupNoticeFragment");
                        ft2.commitAllowingStateLoss();
                    }
                    break;
                }
                default:
                    // Unlike the group branch, this passes the position, leaving MessageFragment
                    // to read the item itself.
                    owner.openChatDetail(position);
                    break;
            }
        }
    }
}
