/*
 * Lists the friends that can be invited into one group, with a letter side bar and a name search.
 * onCreateView fetches the controller, injects the views, switches the window to pan mode and
 * calls initInviteList. initInviteList reads the group id from the arguments, fills the adapter
 * from getInviteList and wires the side bar and the search watcher. The back button clears the
 * group controller's members before popping, and onDestroyView puts the window back into resize
 * mode.
 */
package com.torlalor.ui.friends;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torlalor.TorlalorActivity;
import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.db.FriendsDB;
import com.torlalor.db.record.FriendsRecord;
import com.torlalor.ui.adapter.InviteListAdapter;
import com.torlalor.ui.baijia.SafeStateFragment;
import com.torlalor.ui.view.SideBar;

import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 邀请好友加群
 */
public class InviteFriendsFragment extends SafeStateFragment {

    public InviteListAdapter adapter;

    private MainController mainManager = null;
    LayoutInflater inflater = null;
    /**
     * Stays null when the fragment has no arguments; both the adapter and getInviteList then
     * receive null.
     */
    private Long groupId = null;

    @ViewInject(R.id.relation_list_view)
    public ListView listView;

    @ViewInject(R.id.school_friend_sidrbar)
    public SideBar sideBar;

    @ViewInject(R.id.school_friend_dialog)
    public TextView dialogText;

    @ViewInject(R.id.select_my_friends)
    public EditText searchEditText;

    @Event(value = {R.id.torlalor_back}, type = View.OnClickListener.class)
    private void onBackClick(View view) {
        hideKeyboard();
        // Members are cleared on this path before the pop.
        mainManager.groupController.members.clear();
        mainManager.popFragment(null);
    }

    public void initInviteList() {
        if (getArguments() != null) {
            groupId = getArguments().getLong("gid");
            // Arguments are cleared after reading, so a second initInviteList finds no "gid" and
            // getLong yields 0 instead of the original id.
            getArguments().clear();
        }

        adapter = new InviteListAdapter(getActivity(), true, groupId);

        FriendsDB fdb = new FriendsDB();
        List<FriendsRecord> items = fdb.getInviteList(groupId);

        adapter.setFriends(items);

        sideBar.setTextView(dialogText);
        sideBar.setOnTouchingLetterChangedListener(new InviteFriendsLetterListener(InviteFriendsFragment.this));

        listView.setAdapter(adapter);

        searchEditText.addTextChangedListener(new InviteFriendsSearchWatcher(InviteFriendsFragment.this, fdb));
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The search box is looked up through the activity, so it has to be in the activity's view
        // tree.
        imm.hideSoftInputFromWindow(getActivity().findViewById(R.id.select_my_friends).getWindowToken(), 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        View rootView = inflater.inflate(
                R.layout.layout_torlalor_invite_friends, container, false);
        rootView.setOnTouchListener(new InviteFriendsTouchListener(InviteFriendsFragment.this));
        mainManager = ((TorlalorActivity) getActivity()).getController();
        x.view().inject(this, rootView);

        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        initInviteList();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Always sets resize mode, whatever mode was in place before pan.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

}
