/*
 * Lists one group's members for multi-select removal, reusing the friend selection layout with the
 * side bar, invite row and divider hidden. The group id arrives in the arguments. Members come
 * from UserGroupDB or, if none are stored, from a request through the group controller, which also
 * receives the adapter. Row taps toggle selection through DeleteMembersItemClickListener. Confirm
 * sends the chosen uids and waits on DeleteMembersResultListener, which updates the database and
 * the group info list.
 */
package com.torlalor.ui.friends;

import android.app.Fragment;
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
import android.widget.Toast;

import com.torlalor.TorlalorActivity;
import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.db.UserGroupDB;
import com.torlalor.db.record.SimpleUserRecord;
import com.torlalor.ui.adapter.DeleteMemberAdapter;
import com.torlalor.ui.baijia.SafeStateFragment;
import com.torlalor.ui.view.SideBar;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

//删除群成员
public class DeleteMembersFragment extends SafeStateFragment {
    MainController hostActivity = null;
    LayoutInflater inflater = null;
    /**
     * Read once from the "gid" argument; the value stays on this instance after the arguments are
     * cleared.
     */
    Long groupId = null;

    @ViewInject(R.id.friend_fragment_title)
    TextView titleText;
    @ViewInject(R.id.relation_list_view)
    public ListView listView;
    @ViewInject(R.id.school_friend_sidrbar)
    SideBar sideBar;
    @ViewInject(R.id.select_my_friends)
    public EditText searchEdit;
    public DeleteMemberAdapter memberAdapter;
    @ViewInject(R.id.invite_friends)
    public LinearLayout inviteLayout;
    @ViewInject(R.id.line)
    private View line;

    //返回
    @Event(value = R.id.back, type = View.OnClickListener.class)
    private void onBackClick(View view){
        hideKeyboard();
        // Backing out clears the controller's shared members list before popping.
        hostActivity.groupController.members.clear();
        hostActivity.popFragment((Fragment) null);
    }

    //删除选中的群成员
    @Event(value = R.id.confirm, type = View.OnClickListener.class)
    private void onConfirmClick(View view){
        // Collects the selected records and their comma-joined uids in one pass; for example,
        // selected uids 4 and 9 give "4,9".
        List<SimpleUserRecord> members = memberAdapter.getItems();
        String uids = "";
        List<SimpleUserRecord> selected = new ArrayList<>();
        for (SimpleUserRecord record : members) {
            //收集选中的群成员
            if (record.isSelected()) {
                if ("".equals(uids)) {
                    uids = record.getUid() + "";
                }else {
                    uids = uids + "," + record.getUid();
                }
                selected.add(record);
            }
        }
        if (selected.size() == 0) {
            Toast.makeText(getActivity(), "至少选择一位好友！", 1000).show();
        }else {
            // The selected records travel with the result listener, so a success removes exactly
            // these members locally.
            hostActivity.groupController.sendGroupTextOp(groupId, uids);
            hostActivity.showLoading(10000, "提交中...", new DeleteMembersResultListener(this, selected));
        }
    }

    public void initData() {
        sideBar.setVisibility(View.INVISIBLE);

        titleText.setText("删除好友");

        //取出群成员列表
        if (getArguments() != null) {
            // getLong gives 0 when the key is absent. Because the arguments are cleared
            // afterwards, a second initData on this instance keeps the earlier id.
            groupId = getArguments().getLong("gid");
            getArguments().clear();
        }
        ArrayList<SimpleUserRecord> members = new ArrayList<>();
        // The adapter starts empty and is handed to the group controller as listFragment before
        // any data is loaded.
        memberAdapter = new DeleteMemberAdapter(hostActivity, members);
        hostActivity.groupController.listFragment = memberAdapter;
        listView.setAdapter(memberAdapter);

        UserGroupDB db = new UserGroupDB();
        List<SimpleUserRecord> memberList = db.getMemberList(groupId);
        // Stored members fill the list at once. A null or empty result calls requestGroupMembers
        // instead, so the list starts empty.
        if (memberList != null && memberList.size() != 0) {
            memberAdapter.appendAll(memberList);
        }else {
            hostActivity.groupController.requestGroupMembers(groupId);
        }

        searchEdit.addTextChangedListener(new DeleteMembersSearchWatcher(this, db));

        listView.setOnItemClickListener(new DeleteMembersItemClickListener(this));

        inviteLayout.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Looks up the search field through the activity, so it needs the fragment attached.
        imm.hideSoftInputFromWindow(getActivity().findViewById(R.id.select_my_friends).getWindowToken(), 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        View view = inflater.inflate(R.layout.layout_torlalor_select_friends, container, false);
        view.setOnTouchListener(new DeleteMembersTouchListener(this));
        hostActivity = ((TorlalorActivity)getActivity()).getController();
        x.view().inject(this, view);

        // Pan mode keeps the keyboard from resizing this screen. onDestroyView sets resize mode
        // back whatever the mode was before.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
}
