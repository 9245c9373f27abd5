/*
 * Picker for a school, searched by typing. onCreateView gives the inflated view to the
 * controller's school presenter, requests the current user's profile, injects views, makes the
 * root consume touches and attaches the list click listener. initViews then adds the search
 * watcher to the input field. A chosen school is returned by setting a new Intent on the activity,
 * with the entity in a Bundle under "school", and popping this fragment.
 */
package com.torlalor.ui.baijia;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torlalor.TorlalorActivity;
import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.entity.SchoolEntity;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SchoolSelectFragment extends BaseFragment {
	private static final String TAG = "SelectSchoolFragment";

	@ViewInject(R.id.select_school_text) EditText searchEditText;
	@ViewInject(R.id.school_list) ListView schoolListView;
	@ViewInject(R.id.torlalor_menu_save_btn) Button saveButton;
	private TorlalorActivity activity = null;
	MainController navigator = null;
	
	/**
	 * Set by SchoolItemClickListener just before returnSchool; null means no school has been
	 * chosen yet.
	 */
	SchoolEntity selectedSchool = null;

	/**
	 * Created at field initialization, so it already exists when initViews attaches it.
	 */
	private TextWatcher searchWatcher = new SchoolSearchWatcher(this);

	private void initViews(View view) {
		TextView titleView = (TextView) view.findViewById(R.id.torlalor_save_title_center);
		searchEditText.addTextChangedListener(searchWatcher);
		titleView.setText("");
	}
	
	/**
	 * Does nothing while no school is selected. Otherwise the result replaces the activity's
	 * intent, and the screen below reads it from there after the pop.
	 */
	final void returnSchool() {
		if(selectedSchool != null) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("schoolEntity", selectedSchool);
			Intent intent = new Intent();
			intent.putExtra("school", bundle);
			activity.setIntent(intent);
			navigator.popFragment(null);
		}
	}
	
	@Event(type = View.OnClickListener.class, value = { R.id.add_edu_experience_title_goback })
	private void onCancelClick(View v) {
		navigator.popFragment(null);
	}
	
	/**
	 * Uses the search field's window token, so it needs the injected field.
	 */
	public void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) 
				getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_torlalor_school, container, false);
		activity = (TorlalorActivity) getActivity();
		navigator = activity.getController();

		navigator.schoolPresenter.setView(view);
		navigator.userController.requestUserProfile(navigator.getCurrentUserId());
		
		// Injection must precede the list listener and initViews, which dereference schoolListView
		// and searchEditText.
		x.view().inject(this, view);
		
		view.setOnTouchListener(new SchoolTouchListener(this));

		schoolListView.setOnItemClickListener(new SchoolItemClickListener(this));

		initViews(view);
		return view;
	}
}
