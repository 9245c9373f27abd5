/*
 * Topic list screen that runs in two modes chosen by the "type" argument. Type 0 browses hot
 * topics; any other value selects a topic and shows the create-tag entry. initView registers this
 * fragment, the adapter and the no-topic view on the contact controller, which then fills the
 * list. It then requests the tags under a loading indicator and wires search input and item
 * clicks. A popup lets the user create a tag while the window behind it is dimmed. onDestroy
 * clears the controller's reference to this fragment.
 */
package com.torlalor.ui.campus;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torlalor.TorlalorActivity;
import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.baijia.CampusCirclePresenter;
import com.torlalor.entity.TagEntity;
import com.torlalor.ui.adapter.DynamicAdapter;
import com.torlalor.ui.baijia.SafeStateFragment;
import com.torlalor.util.DisplayUtils;

import java.util.ArrayList;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class HotTopicFragment extends SafeStateFragment {
	@ViewInject(R.id.select_hot_topic)
    EditText searchInput;
    MainController appState;
    @ViewInject(R.id.hot_topic_list)
    ListView topicList;
    /**
     * 0 means browse mode; TopicItemClickListener reads it to decide between opening a topic and
     * selecting it.
     */
    public Integer type;
    private CampusCirclePresenter topicStore;
    private DynamicAdapter topicAdapter;
    private TorlalorActivity activity;
    @ViewInject(R.id.no_topic)
    LinearLayout noTopicView;
    @ViewInject(R.id.main_create_tag)
    LinearLayout createTagView;
    @ViewInject(R.id.hot_topic_fragment_title)
    TextView titleView;
    Handler handler = new Handler();

    @Event(value=R.id.submit_topic, type=View.OnClickListener.class)
    private void onSubmitClick(View view) {
        // The keyboard is hidden before popping so it does not stay open over the previous screen.
        hideKeyboard(view);
        appState.popFragment(this);
    }

    @Event(value=R.id.main_create_tag, type=View.OnClickListener.class)
    private void onCreateClick(View view) {
        this.showCreateTagPopup();
    }

    @Event(value=R.id.main_select_tag, type=View.OnClickListener.class)
    private void onAddTagClick(View view) {
        // Both the create and select buttons open the same create-tag popup.
        this.showCreateTagPopup();
    }

    public void showCreateTagPopup() {
        LayoutInflater inflater = LayoutInflater.from(this.getActivity());
        View contentView = inflater.inflate(R.layout.layout_torlalor_popwindow_create_tag,
                (ViewGroup) null);
        // Width 300 dp, height -2 (WRAP_CONTENT), focusable so the popup's EditText can take
        // input.
        final PopupWindow pop = new PopupWindow(contentView, DisplayUtils.dpToPx(300.0F), -2, true);
        pop.setTouchable(true);
        pop.setOutsideTouchable(true);
        // A background drawable is set so touches outside the popup dismiss it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        // 1 is INPUT_METHOD_NEEDED and 16 is SOFT_INPUT_ADJUST_RESIZE, letting the keyboard open
        // and resize around the popup.
        pop.setInputMethodMode(1);
        pop.setSoftInputMode(16);
        // Gravity 17 is CENTER; topicList only provides the window to show the popup in.
        pop.showAtLocation(this.topicList, 17, 0, 0);
        // The dim is undone by PopupDismissReset, whichever way the popup is dismissed.
        this.setWindowAlpha(0.5F);
        pop.setOnDismissListener(new PopupDismissReset(this));
        contentView.findViewById(R.id.no_btn).setOnClickListener(new CancelClickListener(this, pop));
        contentView.findViewById(R.id.ok_btn).setOnClickListener(new ConfirmClickListener(this, contentView, pop));
    }

    public void setWindowAlpha(float f) {
        // Alpha applies to the whole activity window, so 0.5 fades everything behind the popup.
        WindowManager.LayoutParams layoutParams = this.getActivity().getWindow().getAttributes();
        layoutParams.alpha = f;
        this.getActivity().getWindow().setAttributes(layoutParams);
    }

    public void initView(View rootView) {
        appState = ((TorlalorActivity)getActivity()).getController();
        // Registers this fragment with the controller; onDestroy sets the field back to null.
        appState.contactController.commentAdapter = HotTopicFragment.this;
        // getArguments must not be null; a missing "type" key reads as 0, the browse mode.
        type = getArguments().getInt("type");
        appState.contactController.sortType = type;
        if(type == 0){
        	 titleView.setText("热门话题");
             createTagView.setVisibility(View.GONE);
        }else{
        	titleView.setText("选择话题");
            createTagView.setVisibility(View.VISIBLE);
        }
        ArrayList<TagEntity> topicList2 = new ArrayList<>();
        // Starts empty; the controller fills it through contactController.dynamicAdapter.
        topicAdapter = new DynamicAdapter(x.app().getApplicationContext(), topicList2,
                R.layout.item_torlalor_hot_topic_list);
        topicList.setAdapter(topicAdapter);
        // The controller fills this adapter and the no-topic view when tag results arrive.
        appState.contactController.dynamicAdapter = topicAdapter;
        appState.contactController.tagContainer = noTopicView;
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        topicList.setOnItemClickListener(new TopicItemClickListener(this));
        // The request is sent after the adapter and view are registered, so the results have
        // somewhere to go.
        appState.contactController.requestTagAction(null);
        appState.showLoading(5000, "加载数据中", new TopicLoadCallback(this));
    }

    public void hideKeyboard(View view) {
    	InputMethodManager imm = (InputMethodManager) this.getActivity().getSystemService(this.activity.INPUT_METHOD_SERVICE);
    	imm.hideSoftInputFromWindow(view.getWindowToken(),0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are injected before initView, which uses titleView, createTagView, topicList and
        // searchInput.
        super.onCreate(savedInstanceState);
        View rootView = getActivity().getLayoutInflater().inflate(R.layout.layout_torlalor_fragment_hot_topic, container, false);
        rootView.setOnTouchListener(new HotTopicTouchBlocker(this));
        x.view().inject(this, rootView);
        this.initView(rootView);
        return rootView;
    }

    @Override
	public void onDestroy() {
		super.onDestroy();
		appState.contactController.commentAdapter = null;
    }
}
