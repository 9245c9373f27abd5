/*
 * Shows a list of campus dynamics for one tag, with pull-to-refresh, load-more and item taps
 * handled by small listener classes that read this fragment's package-private fields. onCreateView
 * inflates the layout, binds the annotated views, registers a decor-view layout listener and calls
 * init. init builds the adapter over an empty list and hands refreshLayout, bgView and the adapter
 * to host.contactController. onViewCreated then requests the tag's first page from that controller
 * and shows a loading indicator whose status comes back through CircleLoadStatusListener.
 */
package com.torlalor.ui.campus;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlalor.TorlalorActivity;
import com.torlalor.MainController;
import com.torlalor.MainHost;
import com.torlalor.R;
import com.torlalor.entity.CampusDynamicEntity;
import com.torlalor.entity.TagEntity;
import com.torlalor.ui.adapter.CampusCircleAdapter;
import com.torlalor.ui.adapter.DynamicAdapter;
import com.torlalor.ui.baijia.SafeStateFragment;
import com.torlalor.ui.view.ListViewLoadMore;

import java.util.LinkedList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CampusCircleListFragment extends SafeStateFragment {
    CampusCircleAdapter adapter;
    MainHost host;

    @ViewInject(R.id.campus_circle_list)
    ListViewLoadMore listView;
    @ViewInject(R.id.campus_circle_refreshable_view)
    SwipeRefreshLayout refreshLayout;
    @ViewInject(R.id.fragment_title)
    private TextView titleView;
    @ViewInject(R.id.bg_view)
    private LinearLayout bgView;

    List<CampusDynamicEntity> entities;
    public TagEntity tag;

    Handler handler = new Handler();
    private DynamicAdapter helper;
    private TorlalorActivity activity;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /**
     * The null check keeps repeated calls from attaching a second listener to the decor view;
     * onDestroyView removes it and nulls the field, which lets the next view register again.
     */
    private void registerKeyboardListener() {
        if (layoutListener == null) {
            layoutListener = new KeyboardLayoutListener3(this);
            getActivity().getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    @Event(R.id.cancel)
    private void onCloseClick(View v) {
        hideKeyboard(v);
        host.popFragment(this);
    }

    /**
     * host must be set first: the rest of this method, and every listener installed here, goes
     * through it.
     */
    public void init(View currentView) {
        host = ((TorlalorActivity) getActivity()).getController();
        host.contactController.refreshLayout = refreshLayout;
        host.contactController.emptyView = bgView;
        // Precondition: tag must be non-null after this block, either set on the public field
        // before the view is created or built here from the "tagName" argument; a tag set
        // beforehand is never replaced.
        if (getArguments() != null && getArguments().getString("tagName") != null && tag == null) {
            tag = new TagEntity();
            tag.setName(getArguments().getString("tagName"));
        }
        titleView.setText(tag.getName());
        // Each call starts from a new empty list, so rebuilding the view drops the entries shown
        // before.
        entities = new LinkedList<CampusDynamicEntity>();
        adapter = new CampusCircleAdapter((MainController) host, getActivity(), entities);
        listView.setAdapter(adapter);
        host.contactController.tagAdapter = adapter;

        // These three listeners keep a reference to this fragment and read adapter, host, tag,
        // handler, listView and refreshLayout from it when they fire.
        listView.setOnLoadingListener(new CircleLoadMoreListener(this));
        refreshLayout.setOnRefreshListener(new CircleRefreshListener(this));
        listView.setOnItemClickListener(new CircleItemClickListener(this));
    }

    //强制隐藏软键盘
    public void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated without attaching to container; the touch listener returns true for every
        // event, so touches on empty parts of this view are consumed here.
        View convertView = getActivity().getLayoutInflater().inflate(R.layout.layout_torlalor_fragment_topic_detial, container, false);
        convertView.setOnTouchListener(new ConsumeTopicTouchListener(this));
        x.view().inject(this, convertView);
        if (layoutListener == null) {
            registerKeyboardListener();
        }
        // init reads titleView, listView, refreshLayout and bgView, so it must run after the
        // inject call has bound them.
        init(convertView);

        return convertView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        layoutListener = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so host and tag have already been set by init.
        host.contactController.requestFirstPage(tag.getName());

        host.showLoading(5000, "加载数据中", new CircleLoadStatusListener(this));
    }
}
