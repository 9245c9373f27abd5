/*
 * Lists grading groups passed in as a JSON array under the "list" argument. initList builds an
 * adapter over an empty list and registers it on classController as taskEntryFragment. It then
 * parses the JSON with fastjson and appends the entities; refreshEntities later replaces the
 * adapter's items wholesale. Item taps go to SubmitManagerItemClickListener, which reads the
 * adapter to decide which screen to open.
 */
package com.torlalor.ui.baijia;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.torlalor.TorlalorActivity;
import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.entity.TaskBaijiaGroupingEntity;
import com.torlalor.ui.adapter.TaskBaijiaGroupingAdapter;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class SubmitManagerFragment extends BaseFragment {
	
	@ViewInject(R.id.submit_manager_list)
	private ListView list;
	
	private MainController navigator;
    /**
     * Holds only the entities parsed at creation; refreshEntities updates the adapter's items, not
     * this field.
     */
    public List<TaskBaijiaGroupingEntity> entities;
    /**
     * Package-private so the item click listener can look up the tapped entity.
     */
    TaskBaijiaGroupingAdapter adapter;

    @SuppressLint("ClickableViewAccessibility") @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.torlalor_fragment_baijia_submit_manager, container, false);
		view.setOnTouchListener(new SubmitManagerTouchListener(this));
		x.view().inject(this, view);
		initList(view);
		return view;
	}

	private void initList(View view) {
		navigator = ((TorlalorActivity)getActivity()).getController();
		List<TaskBaijiaGroupingEntity> list = new ArrayList<>();

        adapter = new TaskBaijiaGroupingAdapter(navigator, list);
        this.list.setAdapter(adapter);
        navigator.classController.taskEntryFragment = adapter;

        entities = JSON.parseArray(getArguments().getString("list"), TaskBaijiaGroupingEntity.class);
        adapter.appendAll(entities);
        this.list.setOnItemClickListener(new SubmitManagerItemClickListener(this));
    }

	@Event(type = View.OnClickListener.class, value = R.id.title_back)
	private void onBackClick(View v) {
		navigator.popFragment((Fragment) null);
	}
	
	public void hideKeyboard(View v) {
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

    /**
     * Clears the list returned by getItems before appending, so entities from an earlier call do
     * not remain.
     */
    public void refreshEntities(List<TaskBaijiaGroupingEntity> list) {
        adapter.getItems().clear();
        adapter.appendAll(list);
    }
}
