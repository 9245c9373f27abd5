/*
 * Opens a profile for a tapped search result. If the uid is the current user's, a
 * PersonalInfoFragment web page for that uid is added to fragment_parent, or shown and told
 * whether to reload if it already exists. Otherwise a PersonCardFragment carrying the uid and
 * display name replaces the contents of android.R.id.content, or is shown if it already exists.
 * Both paths hide the keyboard first, use the same slide animations and go on the back stack.
 */
package com.torlalor.ui.friends;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.torlalor.R;
import com.torlalor.ui.adapter.UserAdapter;
import com.torlalor.ui.profile.PersonCardFragment;
import com.torlalor.ui.profile.PersonalInfoFragment;
import com.torlalor.util.CommonUtil;
import com.torlalor.util.UrlUtil;

/**
 * 搜索结果用户列表的点击事件
 */
class SearchResultClickListener implements AdapterView.OnItemClickListener {
    final AddFriendFragment owner;

    final UserAdapter adapter;

    SearchResultClickListener(AddFriendFragment owner, UserAdapter adapter) {
        this.owner = owner;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        owner.hideKeyboard(view);
        FragmentManager fm = owner.getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out, R.anim.push_left_in, R.anim.push_right_out);
        // The tapped uid must not be null, since equals is called on it.
        if (adapter.getItem(position).getUid().equals(owner.mainController.getCurrentUserId())) {
            PersonalInfoFragment fragment = (PersonalInfoFragment) fm.findFragmentByTag("PersionFragment");
            if (fragment == null) {
                fragment = new PersonalInfoFragment();
                // The current user id is joined to an empty string before encoding, so an id of
                // any type is turned into text first.
                String webUrl = "http://app.example/space-info?uid=" + UrlUtil.encode(owner.mainController.getCurrentUserId() + "");
                fragment.setUrl(webUrl);
                ft.add(R.id.fragment_parent, fragment, "PersionFragment");
            } else {
                // An existing page is reused: isApplied decides whether it reloads when it becomes
                // visible, and onHiddenChanged(false) is called directly before the transaction
                // shows it.
                boolean IsRefresh = owner.mainController.userController.isApplied();
                fragment.setReloadWhenVisible(IsRefresh);
                fragment.onHiddenChanged(false);
                ft.show(fragment);
            }
            ft.addToBackStack(null);
            ft.commitAllowingStateLoss();
        } else {
            PersonCardFragment fragment = (PersonCardFragment) fm.findFragmentByTag("PersonCardFragment");
            Bundle data = new Bundle();
            data.putString("uid", adapter.getItem(position).getUid() + "");//传递过去的uid
            data.putString("showName", CommonUtil.getUserEntityDisplayName(adapter.getItem(position)));
            if (fragment == null) {
                fragment = new PersonCardFragment();
                // The bundle is attached only to a newly created fragment; an existing one is
                // shown without it.
                fragment.setArguments(data);
                // replace removes every fragment in android.R.id.content, a different container
                // from the fragment_parent used in the branch above.
                ft.replace(android.R.id.content, fragment, "PersonCardFragment");
            } else {
                ft.show(fragment);
            }

            ft.addToBackStack(null);
            ft.commitAllowingStateLoss();
        }
    }
}
