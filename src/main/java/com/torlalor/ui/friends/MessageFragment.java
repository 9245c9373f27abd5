/*
 * Runs the main message screen: a swipe-menu list of chat contacts that always includes a group
 * chat row, a contacts button, a popup add menu and a network status banner. onCreateView inflates
 * and initialises the root only when the weakly cached one is gone. Otherwise it detaches the
 * cached root and reuses it, and either way it refreshes fragmentManager and registers for network
 * updates. Network state goes through onStatusChanged, which posts show or hide runnables on the
 * handler. The open methods add a fragment into fragment_parent only when none with their tag
 * exists.
 */
package com.torlalor.ui.friends;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.torlalor.TorlalorActivity;
import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.db.PersonDB;
import com.torlalor.db.record.ChatPersonRecord;
import com.torlalor.ui.baijia.SafeStateFragment;
import com.torlalor.ui.view.menu.PopupMenu;
import com.torlalor.util.StateObservable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 消息界面
 */
public class MessageFragment extends SafeStateFragment implements Observer {
    /**
     * initView registers this fragment through setChatFragment, so other screens can update rows
     * through this field.
     */
    public com.torlalor.ui.adapter.ChatPersonAdapter adapter;

    MainController mainManager;
    AddFriendFragment chatPersonHelper;
    /**
     * Network changes are applied by posting runnables here instead of touching views inside
     * update.
     */
    Handler handler = new Handler();
    /**
     * Holds the activity's fragment manager; it is null until the first onCreateView.
     */
    private FragmentManager fragmentManager;
    public SwipeMenuListView listView;

    @ViewInject(R.id.network_status)
    LinearLayout networkStatus;


    /**
     * 打开群聊页面
     */
    void openChatGroup(com.torlalor.db.record.ChatPersonRecord person) {
        // The current group id is set before the tag check, so it changes even when a
        // group chat already exists and nothing new is opened. A group id of 42 becomes
        // "42".
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // An existing fragment under this tag stops a second group chat page from being added.
        ChatDetailFragment chatGroupFragment = (ChatDetailFragment) fragmentManager.findFragmentByTag("ChatGroupFragment");
        mainManager.groupController.setCurrentGroupId(person.getGroupId() + "");

        Bundle fBundle = new Bundle();
        // The record is passed whole, as a Serializable, under "chatPersonRecord".
        fBundle.putSerializable("chatPersonRecord", person);

        if (chatGroupFragment == null) {
            chatGroupFragment = new ChatDetailFragment();
            transaction.setCustomAnimations(R.anim.push_left_in,R.anim.push_right_out,R.anim.push_left_in,R.anim.push_right_out);
            transaction.add(R.id.fragment_parent, chatGroupFragment, "ChatGroupFragment");
            // Arguments are attached before commit, so the new page has them when it is created.
            chatGroupFragment.setArguments(fBundle);
            transaction.addToBackStack(null);
            transaction.commitAllowingStateLoss();
        }

    }

    /**
     * 打开好友详情
     */
    void openChatDetail(int position) {
        // The profile request goes out before the tag check, even if a detail page is already
        // open; a uid that is not a number makes parseLong throw before any transaction starts.
        mainManager.userController.requestUserProfile(Long.valueOf(Long.parseLong(adapter.getItem(position).getUid())));
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        ChatDetailFragment2 chatDetailFragment = (ChatDetailFragment2) fragmentManager
                .findFragmentByTag("ChatDetailFragment");

        Bundle fBundle = new Bundle();
        // Only the first two slots are filled, uid then name; the third stays null.
        String[] params = new String[3];
        params[0] = adapter.getItem(position).getUid();
        params[1] = adapter.getItem(position).getName();

        fBundle.putStringArray("person_info", params);

        if (chatDetailFragment == null) {
            transaction.addToBackStack(null);

            chatDetailFragment = new ChatDetailFragment2();
            transaction.setCustomAnimations(R.anim.push_left_in,R.anim.push_right_out,R.anim.push_left_in,R.anim.push_right_out);
            transaction.add(R.id.fragment_parent, chatDetailFragment, "ChatDetailFragment");
            chatDetailFragment.setArguments(fBundle);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * 打开联系人列表
     * @param view view
     */
    @Event(value = {R.id.friends_btn}, type = View.OnClickListener.class)
    private void onFriendsClick(View view) {
        // Opens FriendsPagerFragment only when none with that tag is present. Repeated taps while it is
        // shown do nothing.
        FragmentManager fm = mainManager.getActivity().getFragmentManager();
        // Uses the activity's fragment manager from the controller rather than the fragmentManager
        // field.
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setCustomAnimations(R.anim.push_left_in,R.anim.push_right_out,R.anim.push_left_in,R.anim.push_right_out);

        FriendsPagerFragment friendsFragment = (FriendsPagerFragment) fm.findFragmentByTag("FriendsFragment");

        if (null == friendsFragment) {
            friendsFragment = new FriendsPagerFragment();
            transaction.add(R.id.fragment_parent, friendsFragment, "FriendsFragment");
            transaction.addToBackStack(null);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * State 1 posts a hide, states 2, 3 and 4 post a show, and any other value, such as 0, posts
     * nothing.
     */
    private void onStatusChanged(int state) {
        if (state == 1) {
            handler.post(new HideViewRunnable(MessageFragment.this));
        }
        if (state == 4 || state == 3 || state == 2) {
            handler.post(new ShowViewRunnable(MessageFragment.this));
        }
    }


    /**
     * 打开更多选项
     */
    @Event(value = {R.id.add_btn}, type = View.OnClickListener.class)
    private void onAddClick(View view) {
        //show add menu
        PopupMenu popupMenu = new PopupMenu(getActivity());
        // The three items get ids 0, 1 and 2; the first and third share the same icon.
        popupMenu.setListener(new AddMenuActionListener(MessageFragment.this));
        popupMenu.addItem(0, R.string.menu_item1).setIcon(getResources().getDrawable(R.drawable.news_popup_add));
        popupMenu.addItem(1, R.string.menu_item2).setIcon(getResources().getDrawable(R.drawable.news_popup_scan));
        popupMenu.addItem(2, R.string.menu_item3).setIcon(getResources().getDrawable(R.drawable.news_popup_add));
        // The anchor is looked up inside the clicked view.
        popupMenu.showAt(view.findViewById(R.id.tianjia_friends_img));
    }

    public void openGroupList() {
        // Relies on fragmentManager, so it must not be called before onCreateView has run.
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        GroupListFragment groupListFragment = (GroupListFragment) fragmentManager.findFragmentByTag("GroupListFragment");
        if (groupListFragment == null) {
            transaction.addToBackStack(null);
            groupListFragment = new GroupListFragment();
            transaction.setCustomAnimations(R.anim.push_left_in,R.anim.push_right_out,R.anim.push_left_in,R.anim.push_right_out);
            transaction.add(R.id.fragment_parent, groupListFragment, "GroupListFragment");
            transaction.commitAllowingStateLoss();
        }

    }

    public void openCampusNotice(int type) {
        // Uses getFragmentManager() directly instead of the field, and passes type to the new
        // fragment under "type".
        CircleNoticeFragment ft = (CircleNoticeFragment) getFragmentManager()
                .findFragmentByTag("CampusCircleNoticeFragment");

        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        if (ft == null) {
            transaction.addToBackStack(null);
            ft = new CircleNoticeFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", type);
            ft.setArguments(bundle);
            transaction.setCustomAnimations(R.anim.push_left_in,R.anim.push_right_out,R.anim.push_left_in,R.anim.push_right_out);
            transaction.add(R.id.fragment_parent, ft, "CampusCircleNoticeFragment");
            transaction.commitAllowingStateLoss();
        }
    }


    public void initView(View v) {
        // Consumes touches on the root so they stop at this screen.
        v.setOnTouchListener(new MessageTouchListener(MessageFragment.this));

        ((TorlalorActivity) getActivity()).getController().messageRecordController.setChatFragment(MessageFragment.this);
        // listView is found by id before injection, and networkStatus is the only injected field.
        listView = v.findViewById(R.id.person_list);
        x.view().inject(this, v);

        List<ChatPersonRecord> datalist = new ArrayList<>();
        PersonDB personDB = new PersonDB();
        List<ChatPersonRecord> list = personDB.searchHistoryPerson(-1);

        //添加群聊
        ChatPersonRecord chatGroup = personDB.searchPerson("0");
        // When no row with uid "0" exists, a default group chat row is built and inserted, so
        // later loads find it in the table.
        if(null != chatGroup){
            datalist.add(chatGroup);
        }else{
            ChatPersonRecord chatPersonRecord = new ChatPersonRecord();
            chatPersonRecord.setTop(3);
            chatPersonRecord.setType(1);
            chatPersonRecord.setUid("0");
            chatPersonRecord.setLastDate(new Date());
            chatPersonRecord.setLastWords("添加群组聊天吧");
            chatPersonRecord.setName("群聊");
            chatPersonRecord.setNotRead(0);
            personDB.insertAEntity(chatPersonRecord);
            datalist.add(chatPersonRecord);
        }

        adapter = new com.torlalor.ui.adapter.ChatPersonAdapter(getActivity(), datalist,
                R.layout.item_torlalor_person_list);
        // History is appended after that row, and sortItems() sets the final order. With no history
        // nothing is sorted.
        if(null != list && list.size() != 0){
            adapter.appendAll(list);
            adapter.sortItems();
        }

        listView.setAdapter(adapter);

        SwipeMenuCreator creator = new SwipeMenuCreator(MessageFragment.this);
        // set SwipeListener
        listView.setSwipeDirection(1);
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new SwipeMenuItemListener(MessageFragment.this));
        listView.setOnItemClickListener(new ListItemClickListener(MessageFragment.this));
    }

    /**
     * Held weakly, so once nothing else references the root it can be collected, and onCreateView
     * then inflates a fresh one.
     */
    private WeakReference<View> cachedView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The superclass result is discarded; the view returned is always the cached one.
        super.onCreateView(inflater, container, savedInstanceState);

        mainManager = ((TorlalorActivity) getActivity()).getController();
        // Inflation and initView happen only when the cache is missing or collected, so the
        // adapter, list and listeners are built once per cached root.
        if (cachedView == null || null == cachedView.get()) {
            View rootView = inflater.inflate(
                    R.layout.layout_torlalor_message_fragment, container, false);

            initView(rootView);

            cachedView = new WeakReference<>(rootView);
        } else {
            // A view can have only one parent, so the reused root is removed from its old
            // container before it is returned to be added again.
            ViewGroup group = (ViewGroup) cachedView.get().getParent();
            if (null != group) {
                group.removeView(cachedView.get());
            }
        }

        // Reset on every onCreateView. The open methods and openGroupList depend on it.
        fragmentManager = getActivity().getFragmentManager();
        // for network status
        mainManager.addNetworkObserver(this);
        // Applies the current status at once, so the banner is right before any change arrives.
        onStatusChanged(mainManager.getNetworkStatus());
        return cachedView.get();
    }


    @Override
    public void update(Observable observable, Object data) {
        // Assumes the observable is a StateObservable; any other type throws ClassCastException.
        onStatusChanged(((StateObservable) observable).getState());
    }
}
