/*
 * Shows a friend picker. onCreateView inflates the layout, takes host from the activity, binds the
 * annotated views, switches the window to pan mode and calls initFriendList. initFriendList loads
 * the watch list from FriendsDB into an IndexedContactAdapter and wires the side bar, search field
 * and row-click listeners. Those listeners read searchEdit, relationListView, friendsAdapter and
 * host from this fragment. onDestroyView puts the window back into resize mode.
 */
package com.torlalor.ui.campus;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torlalor.TorlalorActivity;
import com.torlalor.MainHost;
import com.torlalor.R;
import com.torlalor.db.FriendsDB;
import com.torlalor.db.record.FriendsRecord;
import com.torlalor.ui.adapter.IndexedContactAdapter;
import com.torlalor.ui.baijia.SafeStateFragment;
import com.torlalor.ui.view.SideBar;

import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SelectFriendsFragment extends SafeStateFragment {
    @ViewInject(R.id.select_my_friends)
    public EditText searchEdit;

    @ViewInject(R.id.friend_fragment_title)
    TextView titleView;

    @ViewInject(R.id.invite_friends)
    LinearLayout inviteFriendsLayout;

    @ViewInject(R.id.line)
    LinearLayout lineLayout;

    @ViewInject(R.id.school_friend_sidrbar)
    public SideBar sideBar;

    @ViewInject(R.id.school_friend_dialog)
    public TextView dialogText;

    @ViewInject(R.id.relation_list_view)
    public ListView relationListView;

    MainHost host = null;

    public IndexedContactAdapter friendsAdapter;

    LayoutInflater inflater = null;

    /**
     * Pops with null, as a row tap does, but stores no selection on the activity intent.
     */
    @Event(value = R.id.cancel, type = View.OnClickListener.class)
    private void onCancelClick(View v) {
        hideKeyboard();
        host.popFragment(null);
    }

    /**
     * Must run after the annotated views are bound, since every step here uses one of them.
     */
    public void initFriendList() {
        titleView.setText("选择联系人");
        inviteFriendsLayout.setVisibility(View.GONE);
        lineLayout.setVisibility(View.GONE);

        friendsAdapter = new IndexedContactAdapter(getActivity());

        // The same FriendsDB instance serves the initial watch list and, through
        // FriendSearchWatcher, every later search.
        FriendsDB dataBase = new FriendsDB();
        List<FriendsRecord> watchList = dataBase.getWatchList();
        friendsAdapter.setFriends(watchList);

        sideBar.setTextView(dialogText);
        // The side bar listener reads sectionPositions from friendsAdapter, so the adapter must
        // already exist when this is installed.
        sideBar.setOnTouchingLetterChangedListener(new FriendsSideBarListener(this));

        relationListView.setAdapter(friendsAdapter);

        searchEdit.addTextChangedListener(new FriendSearchWatcher(this, dataBase));

        relationListView.setOnItemClickListener(new FriendItemClickListener(this));
    }

    //强制隐藏软键盘
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Finds the search field through the activity rather than searchEdit, so it must be
        // attached to the activity's view hierarchy when this is called.
        imm.hideSoftInputFromWindow(getActivity().findViewById(R.id.select_my_friends).getWindowToken(), 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        View convertView = inflater.inflate(R.layout.layout_torlalor_select_friends, container, false);

        // Consumes every touch on the root, so taps on empty areas stop at this fragment's view.
        convertView.setOnTouchListener(new ConsumeFriendsTouchListener(this));

        // host must be set before initFriendList, because the listeners it installs use
        // it.
        host = ((TorlalorActivity) getActivity()).getController();

        x.view().inject(this, convertView);

        // Pan mode makes the window shift rather than resize when the keyboard opens;
        // onDestroyView sets resize mode back for the screens that follow.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        initFriendList();

        return convertView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets SOFT_INPUT_ADJUST_RESIZE whatever the mode was before this fragment changed it.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
}
