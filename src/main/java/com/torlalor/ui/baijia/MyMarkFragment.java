/*
 * Shows a mark list whose adapter is filled once, on creation, with six placeholder rows rather
 * than loaded data. Touches on the root view are consumed so they do not fall through to views
 * beneath. The back button pops the current fragment through the activity's controller.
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

import com.torlalor.TorlalorActivity;
import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.ui.adapter.BaijiaMyMarkListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class MyMarkFragment extends BaseFragment {
	
	@ViewInject(R.id.my_mark_list)
	private ListView markList;
	
	private MainController navigator;
	
	@SuppressLint("ClickableViewAccessibility") @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.torlalor_fragment_baijia_my_mark, container, false);
		view.setOnTouchListener(new MyMarkTouchListener(this));
		// Injection runs before initList because initList uses markList.
		x.view().inject(this, view);
		initList(view);
		return view;
	}

	private void initList(View view) {
		navigator = ((TorlalorActivity)getActivity()).getController();
		List<String[]> list = new ArrayList<>();
		// Each row is a two-element String array whose elements start as null.
		list.add(new String[2]);
		list.add(new String[2]);
		list.add(new String[2]);
		list.add(new String[2]);
		list.add(new String[2]);
		list.add(new String[2]);
		
		BaijiaMyMarkListAdapter adapter = new BaijiaMyMarkListAdapter(navigator, list);
		
		markList.setAdapter(adapter);
	}
	
	@Event(type = View.OnClickListener.class, value = R.id.title_back)
	private void onBackClick(View v) {
		// The cast picks the popFragment overload that takes a Fragment; null is passed rather
		// than this fragment.
		navigator.popFragment((Fragment) null);
	}
	
	public void hideKeyboard(View v) {
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}
}
