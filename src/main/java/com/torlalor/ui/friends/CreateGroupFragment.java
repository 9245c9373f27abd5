/*
 * Shows the user's friends as an indexed, searchable, multi-select list and sends a request to
 * create a group from the selected ones. onCreateView injects the views, fetches the controller
 * and calls initData. initData loads friends from FriendsDB into an IndexedContactAdapter and
 * attaches the letter bar, search watcher and row-click listener kept in sibling classes, which
 * reach back into this fragment's package-visible fields. Row clicks flip each record's selected
 * flag, and the confirm handler reads those flags from the adapter to build the member list.
 */
package com.torlalor.ui.friends;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.torlalor.TorlalorActivity;
import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.db.FriendsDB;
import com.torlalor.db.record.FriendsRecord;
import com.torlalor.db.record.GroupRecord;
import com.torlalor.ui.adapter.IndexedContactAdapter;
import com.torlalor.ui.baijia.SafeStateFragment;
import com.torlalor.ui.view.SideBar;

import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

//创建群组
public class CreateGroupFragment extends SafeStateFragment {
    /**
     * Controller of the hosting TorlalorActivity; it stays null until onCreateView runs, so the
     * click handlers and listeners depend on that having happened first.
     */
    MainController hostActivity = null;
    LayoutInflater inflater = null;

    @ViewInject(R.id.friend_fragment_title)
    TextView titleText;
    @ViewInject(R.id.relation_list_view)
    public ListView listView;
    @ViewInject(R.id.school_friend_dialog)
    public TextView dialogText;
    @ViewInject(R.id.school_friend_sidrbar)
    public SideBar sideBar;
    @ViewInject(R.id.select_my_friends)
    public EditText searchEdit;

    /**
     * Shared with the item click, letter and search listeners, which read its records and section
     * positions or replace its data.
     */
    public IndexedContactAdapter friendsAdapter;

    //邀请好友
    @Event(value = R.id.invite_friends, type = View.OnClickListener.class)
    private void onInviteClick(View v) {
        // Pushes InviteFriendsFragment over fragment_parent only if none with that tag exists, so
        // repeated taps do not stack copies. The back-stack entry lets back undo it, and
        // commitAllowingStateLoss avoids an exception if state was already saved.
        FragmentManager manager = hostActivity.getActivity().getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out, R.anim.push_left_in, R.anim.push_right_out);

        InviteFriendsFragment fragment = (InviteFriendsFragment) manager.findFragmentByTag("InviteFriendsFragment");

        if (fragment == null) {
            transaction.add(R.id.fragment_parent, new InviteFriendsFragment(), "InviteFriendsFragment");
            transaction.addToBackStack(null);
            transaction.commitAllowingStateLoss();
        }
    }

    //点击返回
    @Event(value = R.id.back, type = View.OnClickListener.class)
    private void onBackClick(View view){
        // Hides the keyboard before popping, while the search field is still attached and its
        // window token can be found.
        hideKeyboard();
        hostActivity.popFragment((Fragment) null);
    }

    //创建群组
    @Event(value = R.id.confirm, type = View.OnClickListener.class)
    private void onCreateGroupClick(View view) {
        // Joins the uids of every selected record with commas. For example, selected uids 7, 12
        // and 30 give "7,12,30", and the first match starts the string without a leading comma.
        List<FriendsRecord> list = friendsAdapter.getData();
        int count = 0;
        String uids = "";
        for (FriendsRecord record : list) {
            if (record.isSelected()) {
                count++;
                if ("".equals(uids)) {
                    uids = record.getUid() + "";
                }else {
                    uids = uids + "," + record.getUid();
                }
            }
        }
        // With nothing selected, no request is sent and only a toast is shown.
        if (count == 0) {
            Toast.makeText(getActivity(), "至少选择一位好友！", Toast.LENGTH_SHORT).show();
        }else {
            GroupRecord groupRecord = new GroupRecord();

            groupRecord.setCreateUid(hostActivity.getCurrentUserId());
            groupRecord.setCreateTime(new Date());
            // The name is derived from the current user id and the current time in milliseconds.
            // The chosen members go to sendGroupSaveWithTag as the comma list, not inside the
            // record.
            groupRecord.setName(hostActivity.getCurrentUserId() + System.currentTimeMillis() + "");
            hostActivity.groupController.sendGroupSaveWithTag(groupRecord, uids);

            // CreateGroupResultListener handles the bucket code that comes back and closes this
            // screen on success.
            hostActivity.showLoading(5000, "保存中...", new CreateGroupResultListener(this));
        }
    }

    public void initData() {
        List<FriendsRecord> list;
        friendsAdapter = new IndexedContactAdapter(getActivity(), true);
        FriendsDB db = new FriendsDB();
        list = db.getFriendsList();
        friendsAdapter.setFriends(list);

        // The side bar shows the touched letter in dialogText and, through
        // CreateGroupLetterListener, scrolls the list to that letter's section.
        sideBar.setTextView(dialogText);
        //设置右侧[A-Z]快速定位监听
        sideBar.setOnTouchingLetterChangedListener(new CreateGroupLetterListener(this));
        //为listview设置Adapter
        listView.setAdapter(friendsAdapter);

        searchEdit.addTextChangedListener(new CreateGroupSearchWatcher(this, db));

        listView.setOnItemClickListener(new CreateGroupItemClickListener(this));
    }

    public void hideKeyboard() {
        // Finds the search field through the activity window, so this works only while the
        // fragment is attached and its view is in the hierarchy.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().findViewById(R.id.select_my_friends).getWindowToken(), 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        View view = inflater.inflate(R.layout.layout_torlalor_select_friends_create_group, container, false);
        view.setOnTouchListener(new CreateGroupTouchListener(this));
        // The cast assumes the host is a TorlalorActivity. Injection must come before initData,
        // which uses the injected list, side bar and search field.
        hostActivity = ((TorlalorActivity)getActivity()).getController();
        x.view().inject(this, view);
        initData();
        return view;
    }
}
