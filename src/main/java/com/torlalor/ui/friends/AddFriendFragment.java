/*
 * Shows a user search screen. onCreateView inflates the layout, swallows touches on the root,
 * injects the annotated views with xUtils, sets pan mode for the soft keyboard and then wires the
 * views in setupViews. Typed text goes through SearchInputWatcher to the shared UserController,
 * which is handed both the content view and the same adapter the result list shows. Taps on
 * results go to SearchResultClickListener. The close icon and touches on the main content hide the
 * keyboard, and the close icon also pops this fragment off the main controller.
 */
package com.torlalor.ui.friends;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.torlalor.TorlalorActivity;
import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.baijia.UserController;
import com.torlalor.entity.UserEntity;
import com.torlalor.ui.adapter.UserAdapter;
import com.torlalor.ui.baijia.BaseFragment;

import java.util.ArrayList;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class AddFriendFragment extends BaseFragment {

    @ViewInject(R.id.search_result_List)
    private ListView resultList;//搜索结果list

    @ViewInject(R.id.real_search_words)
    EditText searchInput;//最顶部发送搜索请求的输入框

    //添加好友的滑动布局
    @ViewInject(R.id.main_content)
    private LinearLayout mainContent;

    /**
     * Taken from the hosting TorlalorActivity in setupViews and null until then;
     * SearchResultClickListener reads it to compare uids with the current user.
     */
    MainController mainController = null;

    /**
     * Same instance as mainController.userController; SearchInputWatcher calls sendApplyFriend on
     * it for every non-empty query.
     */
    UserController searchPresenter = null;

    @Event(type = View.OnClickListener.class, value = R.id.icon_search_close)
    private void onCloseClick(View view) {
        hideKeyboard(view);
        mainController.popFragment((Fragment) null);
    }

    /**
     * Must run after view injection, since resultList, searchInput and mainContent are
     * dereferenced here; the adapter starts on an empty list and is shared by the watcher, the
     * click listener and the user controller.
     */
    public void setupViews(final View contentView) {
        mainController = ((TorlalorActivity) getActivity()).getController();
        searchPresenter = mainController.userController;
        searchPresenter.setSearchView(contentView);
        //创建适配器
        ArrayList<UserEntity> userList = new ArrayList<UserEntity>();
        final UserAdapter userAdapter = new UserAdapter(mainController, org.xutils.x.app().getApplicationContext(), userList, R.layout.item_torlalor_search_result_list);
        resultList.setAdapter(userAdapter);
        //设置分割线
        resultList.setDivider(new ColorDrawable(Color.parseColor("#EEEEEE")));
        resultList.setDividerHeight(1);
        resultList.setOnItemClickListener(new SearchResultClickListener(this, userAdapter));
        // The user controller gets the very adapter the list displays, so all three work on one
        // list of results.
        searchPresenter.searchAdapter = userAdapter;
        searchInput.addTextChangedListener(new SearchInputWatcher(this, userAdapter));//添加文本监听器，时刻监听输入框的输入
        mainContent.setOnTouchListener(new HideKeyboardTouchListener(this));//点击空白隐藏软键盘
    }

    /**
     * Any view attached to the window supplies a usable token, so callers pass whichever view was
     * touched or clicked; flag 0 means no extra hide conditions.
     */
    public void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }



    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_torlalor_add_friends, container, false);
        // The listener always returns true, so taps on empty areas of this screen do not fall
        // through to views beneath it.
        rootView.setOnTouchListener(new ConsumeTouchListener2(this));//消费掉touch事件
        org.xutils.x.view().inject(this, rootView);
        // Sets the soft input mode on the activity's window, so it affects the whole activity, not
        // only this screen.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Runs after inject so the annotated fields are set before setupViews uses them.
        setupViews(rootView);//初始化下面需要用的控件
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

}
