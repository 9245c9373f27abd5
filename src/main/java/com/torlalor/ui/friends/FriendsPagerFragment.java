/*
 * Shows two swipeable pages, the users followed and the fans, each with its own indexed list,
 * letter side bar and search field, with tabs and counts above them. initData inflates both pages
 * from one layout and wires their adapters, side bars, searches and row clicks. It installs the
 * pages in the ViewPager follow first, so page 0 means follow and page 1 means fans throughout.
 * Counts come from FriendsDB. The follow list loads from the database or, when that is empty,
 * through the notice controller, with FriendsLoadListener refreshing it.
 */
package com.torlalor.ui.friends;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torlalor.TorlalorActivity;
import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.db.FriendsDB;
import com.torlalor.db.record.FriendsRecord;
import com.torlalor.ui.adapter.IndexedContactAdapter;
import com.torlalor.ui.adapter.ViewPagerAdapter;
import com.torlalor.ui.baijia.SafeStateFragment;
import com.torlalor.ui.view.SideBar;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class FriendsPagerFragment extends SafeStateFragment {
    MainController hostActivity = null;
    LayoutInflater inflater = null;

    @ViewInject(R.id.friend_viewpager)
    ViewPager viewPager;

    @ViewInject(R.id.guanzhu_text)
    TextView followText;
    @ViewInject(R.id.guanzhu_num)
    TextView followNum;
    @ViewInject(R.id.guanzhu_line)
    LinearLayout followLine;
    @ViewInject(R.id.fans_text)
    TextView fansText;
    @ViewInject(R.id.fans_num)
    TextView fansNum;
    @ViewInject(R.id.fans_line)
    LinearLayout fansLine;

    /**
     * These page views and adapters are created in initData, not injected. In setupList and
     * setupSearch, index 0 picks the follow set and any other index picks the fans set.
     */
    ListView followList;
    ListView fansList;
    IndexedContactAdapter followAdapter;
    IndexedContactAdapter fansAdapter;

    EditText followSearch;
    EditText fansSearch;

    //切换到关注标签
    @Event(value = R.id.guanzhu, type = View.OnClickListener.class)
    private void onFollowTabClick(View v) {
        viewPager.setCurrentItem(0);
    }

    //切换到粉丝标签
    @Event(value = R.id.fans, type = View.OnClickListener.class)
    private void onFansTabClick(View v) {
        viewPager.setCurrentItem(1);
    }

    @Event(value = R.id.open_add_friends, type = View.OnClickListener.class)
    private void onAddMemberClick(View v) {
        // Adds AddFriendFragment only if none is tagged "AddMemberFragment", so the find and the
        // add must use the same tag. Calling addToBackStack before add is fine because the whole
        // transaction commits together.
        FragmentManager manager = getActivity().getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out, R.anim.push_left_in, R.anim.push_right_out);

        AddFriendFragment fragment = (AddFriendFragment) manager.findFragmentByTag("AddMemberFragment");

        if (fragment == null) {
            transaction.addToBackStack(null);
            transaction.add(R.id.fragment_parent, new AddFriendFragment(), "AddMemberFragment");
            transaction.commitAllowingStateLoss();
        }
    }

    @Event(value = R.id.back, type = View.OnClickListener.class)
    private void onBackClick(View view){
        hideKeyboard();
        hostActivity.popFragment((Fragment) null);
    }

    //初始化数据列表
    public void initData() {
        //加载关注和粉丝数量
        FriendsDB db = new FriendsDB();
        // Counts are read once here; FriendsLoadListener can later overwrite followNum with the
        // loaded list size.
        fansNum.setText(db.getFansNum() + "");
        followNum.setText(db.getGuanzhuNum() + "");

        ViewPagerAdapter pagerAdapter = new ViewPagerAdapter();
        List<View> views = new ArrayList<>();
        View view = inflater.inflate(R.layout.item_torlalor_friends_viewpage, null);
        followList = (ListView) view.findViewById(R.id.relation_list_view);
        followAdapter = new IndexedContactAdapter(getActivity());

        List<FriendsRecord> list = new ArrayList<>();
        // The follow adapter gets an empty list and is registered with the notice controller
        // before the database read, so the controller and the page share one adapter.
        followAdapter.setFriends(list);
        hostActivity.noticeController.friendsAdapter = followAdapter;
        followList.setAdapter(followAdapter);

        //关注列表
        list = db.getWatchList();
        // A null or empty watch list shows a loading dialog and calls loadFollowList, and the page
        // stays empty until FriendsLoadListener sets data.
        if (list != null && list.size() > 0) {
            followAdapter.setFriends(list);
        }else {
            hostActivity.showLoading(5000, "加载信息中...", new FriendsLoadListener(this,db));
            hostActivity.noticeController.loadFollowList();
        }

        //获取右侧字母表
        SideBar bar = (SideBar) view.findViewById(R.id.school_friend_sidrbar);
        bar.setTextView((TextView) view.findViewById(R.id.school_friend_dialog));
        bar.setOnTouchingLetterChangedListener(new FollowLetterListener(this));

        // setupList and setupSearch read the page fields by index, so each call must come after
        // that page's list, adapter and search field are assigned, or it would hit null.
        setupList(0);

        followSearch = (EditText) view.findViewById(R.id.select_my_friends);
        setupSearch(0);
        views.add(view);

        //粉丝列表
        view = inflater.inflate(R.layout.item_torlalor_friends_viewpage, null);
        fansList = (ListView) view.findViewById(R.id.relation_list_view);
        fansAdapter = new IndexedContactAdapter(getActivity());

        // In this method the fans adapter receives only an empty list.
        list = new ArrayList<>();
        fansAdapter.setFriends(list);
        fansList.setAdapter(fansAdapter);

        //获取右侧字母表
        SideBar bar2 = (SideBar) view.findViewById(R.id.school_friend_sidrbar);
        bar2.setTextView((TextView) view.findViewById(R.id.school_friend_dialog));
        bar2.setOnTouchingLetterChangedListener(new FansLetterListener(this));

        fansSearch = (EditText) view.findViewById(R.id.select_my_friends);
        setupSearch(1);
        views.add(view);

        //点击列表item
        setupList(1);

        // The order of the views list fixes the page indices used by the tab clicks and
        // updateTabColors.
        pagerAdapter.setViews(views);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new FriendsPageListener(this,db));

    }

    public void setupList(int i){
        ListView li1 = (i == 0 ? followList : fansList);
        IndexedContactAdapter ad1 = (i == 0 ? followAdapter : fansAdapter);

        li1.setOnItemClickListener(new FriendItemClickListener(this,ad1));
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Any view in the window supplies the token, so the pager's is used instead of a search
        // field.
        imm.hideSoftInputFromWindow(viewPager.getWindowToken(), 0);
    }

    public void setupSearch(int i){
        final ListView li = (i == 0 ? followList : fansList);
        final IndexedContactAdapter ad = (i == 0 ? followAdapter : fansAdapter);
        final EditText se = (i == 0 ? followSearch : fansSearch);

        FriendsDB db = new FriendsDB();
        // Each search gets its own FriendsDB, and its watcher receives the page index along with
        // that page's field, adapter and list.
        se.addTextChangedListener(new SearchTextWatcher(this,se,i,db,ad,li));
    }


    public void updateTabColors(int i) {
        // 0 gives the follow tab's texts the first color and shows its underline, while the fans
        // tab gets the second color and loses its underline. Any other value swaps the two tabs.
        if (i == 0) {
            followNum.setTextColor(Color.parseColor("#141618"));
            followText.setTextColor(Color.parseColor("#141618"));
            followLine.setVisibility(View.VISIBLE);
            fansNum.setTextColor(Color.parseColor("#888888"));
            fansText.setTextColor(Color.parseColor("#888888"));
            fansLine.setVisibility(View.GONE);
        }else {
            followNum.setTextColor(Color.parseColor("#888888"));
            followText.setTextColor(Color.parseColor("#888888"));
            followLine.setVisibility(View.GONE);
            fansNum.setTextColor(Color.parseColor("#141618"));
            fansText.setTextColor(Color.parseColor("#141618"));
            fansLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        View view = inflater.inflate(R.layout.layout_torlalor_friends, container, false);
        // The root consumes touches so they do not fall through to views under this fragment.
        // Injection must come before initData, which uses the injected views and the controller.
        view.setOnTouchListener(new FriendsPagerTouchListener(this));
        hostActivity = ((TorlalorActivity)getActivity()).getController();
        x.view().inject(this, view);

        initData();
        return view;
    }
}
