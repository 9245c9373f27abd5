/*
 * Shows the current user's groups in an indexed list with a letter side bar and a name search box.
 * onCreateView fetches the controller and injects the views, then calls initGroupList.
 * initGroupList builds the adapter and hands it to the group controller. It fills the adapter from
 * the local group table or, when that is empty, shows a loading state and asks the controller for
 * the groups. The helper listener classes hold this fragment and read its package-private fields
 * directly, and onDestroy takes the adapter back off the group controller.
 */
package com.torlalor.ui.friends;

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
import com.torlalor.db.UserGroupDB;
import com.torlalor.db.record.GroupRecord;
import com.torlalor.ui.adapter.IndexedContactAdapter;
import com.torlalor.ui.baijia.SafeStateFragment;
import com.torlalor.ui.view.SideBar;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 我的群组列表
 */
public class GroupListFragment extends SafeStateFragment {

    MainController mainManager = null;
    LayoutInflater inflater = null;

    @ViewInject(R.id.relation_list_view)
    ListView groupListView;

    @ViewInject(R.id.school_friend_sidrbar)
    SideBar sideBar;

    @ViewInject(R.id.school_friend_dialog)
    TextView dialogText;

    @ViewInject(R.id.select_my_friends)
    EditText searchEditText;

    IndexedContactAdapter adapter;

    @Event(value = {R.id.addFriendsButton}, type = View.OnClickListener.class)
    private void onUnfinishedClick(View v){
        // The add button only shows a toast here.
        Toast.makeText(getActivity(),"待完善！", 1000).show();
    }

    @Event(value = {R.id.torlalor_back}, type = View.OnClickListener.class)
    private void onBackClick(View view) {
        // The keyboard is hidden before the pop, while groupListView still has a window token.
        hideKeyboard();
        mainManager.popFragment(null);
    }

    public void initGroupList() {
        UserGroupDB groupDB = new UserGroupDB();
        adapter = new IndexedContactAdapter(getActivity(), 1);
        // An empty list is set first, so the adapter holds a list even before the database lookup
        // below.
        List<GroupRecord> stringList = new ArrayList<>();
        adapter.setGroups(stringList);
        // The controller keeps this adapter in memberAdapter until onDestroy clears it.
        mainManager.groupController.memberAdapter = adapter;

        // A null result and an empty list take the same branch below.
        List<GroupRecord> members = groupDB.getGroupList(mainManager.getCurrentUserId());

        if (null == members || members.size() <= 0) {
            // no local groups yet: show loading and fetch them
            mainManager.showLoading(5000, "加载信息中...", new GroupListStateListener(GroupListFragment.this));
            mainManager.groupController.sendSelfGroupOp();
        } else {
            adapter.setGroups(members);
        }

        groupListView.setAdapter(adapter);

        sideBar.setTextView(dialogText);
        sideBar.setOnTouchingLetterChangedListener(new GroupListLetterListener(GroupListFragment.this));
        // The position argument is ignored; the same listener is installed whatever value is
        // passed.
        setItemClickListener(0);

        setupSearch();
    }


    public void setItemClickListener(int position) {
        groupListView.setOnItemClickListener(new GroupListItemClickListener(GroupListFragment.this));
    }


    public void setupSearch() {
        final UserGroupDB groupDB = new UserGroupDB();

        searchEditText.addTextChangedListener(new GroupListSearchWatcher(GroupListFragment.this, groupDB));

    }


    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The token comes from groupListView, so the list has to be attached to a window.
        imm.hideSoftInputFromWindow(groupListView.getWindowToken(), 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        View rootView = inflater.inflate(
                R.layout.layout_torlalor_group_list, container, false);

        // Consumes every touch that reaches the root, so taps on blank areas stop at this
        // fragment.
        rootView.setOnTouchListener(new GroupListTouchListener(GroupListFragment.this));

        // Must run before initGroupList, which reads mainManager for the user id and the group
        // controller.
        mainManager = ((TorlalorActivity) getActivity()).getController();

        // Injection fills groupListView, sideBar, dialogText and searchEditText, all used by
        // initGroupList, so it has to come first.
        x.view().inject(this, rootView);

        initGroupList();

        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super, and removes the controller's reference to this fragment's adapter.
        mainManager.groupController.memberAdapter = null;
    }

}
