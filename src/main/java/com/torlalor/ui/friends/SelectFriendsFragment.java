/*
 * Lets the user pick friends who are not yet members of a group and save them, or open an invite
 * screen for that group. onCreateView inflates and injects the views, switches soft input to
 * adjust-pan and calls initFriendList. That method reads the group id from the arguments, fills an
 * IndexedContactAdapter from FriendsDB and wires the side bar, search box and item clicks. Save
 * collects the selected rows into SimpleUserRecords and a comma-joined uid string and sends them
 * through groupController. Cancel clears groupController.members and pops the fragment.
 */
package com.torlalor.ui.friends;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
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
import android.widget.Toast;

import com.torlalor.TorlalorActivity;
import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.db.FriendsDB;
import com.torlalor.db.record.FriendsRecord;
import com.torlalor.db.record.SimpleUserRecord;
import com.torlalor.ui.adapter.IndexedContactAdapter;
import com.torlalor.ui.baijia.BaseFragment;
import com.torlalor.ui.view.SideBar;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 选择友朋邀请
 *
 */
public class SelectFriendsFragment extends BaseFragment{

	@ViewInject(R.id.relation_list_view) public ListView listView;
	@ViewInject(R.id.school_friend_sidrbar) public SideBar sideBar;
	@ViewInject(R.id.school_friend_dialog) public TextView dialogText;
	@ViewInject(R.id.friend_fragment_title) TextView titleText;
	@ViewInject(R.id.select_my_friends) public EditText searchInput;
	
	/**
	 * Built in initFriendList; the isSelected flags of its rows are what onSaveClick collects.
	 */
	public IndexedContactAdapter adapter;
	
	MainController appContext = null;
	LayoutInflater inflater = null;
	/**
	 * Read from the "gid" argument in initFriendList. It is unboxed by putLong when adding
	 * members, so it must be non-null by then.
	 */
	Long groupId = null; //群id
	
	/**
	 * 取消
	 * @param v
	 */
	@Event(value = {R.id.layout_save_all}, 
			type = View.OnClickListener.class)
	private void onCancelClick(View v) {
		hideKeyboard(); // 收起键盘
		// Empties the shared member list on groupController before leaving, so a cancelled
		// selection leaves no members behind there.
		appContext.groupController.members.clear();
		appContext.popFragment(null);
	}
	
	/**
	 * 添加成员
	 * @param v
	 */
	@Event(value = {R.id.layout_add_friends}, 
			type = View.OnClickListener.class)
	private void onAddMemberClick(View v) {
		FragmentManager fragmentManager = appContext.getActivity().getFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.setCustomAnimations(
				 R.anim.push_left_in,R.anim.push_right_out,
				R.anim.push_left_in,R.anim.push_right_out);
		
		InviteFriendsFragment fragment = 
				(InviteFriendsFragment)fragmentManager.findFragmentByTag("InviteFriendsFragment");
		// If a fragment tagged InviteFriendsFragment already exists, the click does nothing and
		// the transaction begun above is never committed.
		if(fragment==null){

			fragment = new InviteFriendsFragment();
			Bundle bundle = new Bundle();
			bundle.putLong("gid", groupId);
			fragment.setArguments(bundle);
			ft.add(R.id.fragment_parent, fragment,"InviteFriendsFragment");
			ft.addToBackStack(null);
			// commitAllowingStateLoss does not throw when the activity has already saved its
			// state.
			ft.commitAllowingStateLoss();
		}
	}
	
	/**
	 * 保存
	 * @param v
	 */
	@Event(value = {R.id.layout_invite_add}, 
			type = View.OnClickListener.class)
	private void onSaveClick(View v) {
		String friendsIds = "";
		List<SimpleUserRecord> users = new ArrayList<SimpleUserRecord>();
		List<FriendsRecord> fs = adapter.getData();
		// Example: selected uids 7 and 12 give friendsIds "7,12" and two SimpleUserRecords; with
		// none selected, users stays empty and the toast is shown.
		for(FriendsRecord f : fs) {
			if(f.isSelected()) {
				SimpleUserRecord suser = new SimpleUserRecord();
				suser.setHeadImgUrl(f.getHeadImgUrl());
				suser.setShowName(f.getShowName());
				suser.setUid(f.getUid());
				users.add(suser);
				// The first selected uid is written without a leading comma; each later one is
				// appended after a comma.
				if("".equals(friendsIds)) {
					friendsIds = f.getUid()+"";
				} else {
					friendsIds = friendsIds+","+f.getUid() ;
				} 
			}
		}
		if(users.size() == 0) {
			Toast.makeText(getActivity(),"至少选择一位好友！", 1000).show();
		} else {
			// The member request is sent first, then the loading panel is shown with an
			// ActionResultListener built from this fragment and the selected users.
			appContext.groupController.sendGroupMemberText(groupId, friendsIds);
			appContext.showLoading(10*1000, "保存中...", new ActionResultListener(this, users));
		}
	}
	
	/**
	 * 初始化标题、联系人列表及搜索
	 */
	public void initFriendList() {
		titleText.setText("选择联系人");
		if(getArguments() != null && getArguments().containsKey("gid")) {
			// The arguments are cleared after reading, so a later initFriendList on this instance
			// finds no gid and keeps the groupId it already holds.
			groupId = getArguments().getLong("gid");
			getArguments().clear();
		}
		adapter = new IndexedContactAdapter(getActivity(), true);
		FriendsDB friendsDB = new FriendsDB();
		// groupId is still null here when no gid was passed, and it is handed to
		// getFriendsListNotMember as it is.
		List<FriendsRecord> friends = friendsDB.getFriendsListNotMember(groupId);
		adapter.setFriends(friends);
		sideBar.setTextView(dialogText);
		sideBar.setOnTouchingLetterChangedListener(new ContactIndexListener(this));
		listView.setAdapter(adapter);
		// The search watcher shares this FriendsDB instance with the initial load.
		searchInput.addTextChangedListener(new SearchTextWatcher2(this, friendsDB));
		listView.setOnItemClickListener(new FriendSelectClickListener(this));
	}
	
	 
	public void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager)
				getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the window token of the select_my_friends view, found through the activity, to hide
		// the keyboard for that window.
		imm.hideSoftInputFromWindow(getActivity().findViewById(R.id.select_my_friends)
				.getWindowToken(), 0);
	}
	
	@Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		View view = inflater.inflate(R.layout.layout_torlalor_select_friends, container, false);
		view.setOnTouchListener(new TouchConsumeListener(this));
		appContext = ((TorlalorActivity)getActivity()).getController();
		// Injection must come before initFriendList, which uses every injected view.
		x.view().inject(this, view);
	    // Adjust-pan holds while this screen is shown; onDestroyView switches back to
	    // adjust-resize.
	    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		initFriendList();
		return view;
    }
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

}
