/*
 * Picker listing the majors of one school. The caller must supply a SchoolEntity under
 * "schoolEntity" in the arguments, and initAdapter fills the list from that school's majors.
 * Choosing a row, through MajorItemClickListener, stores the major's name and id in a new Intent
 * set on the activity and pops this fragment. The screen below can then read the result from the
 * activity's intent. The back button pops without setting a result.
 */
package com.torlalor.ui.baijia;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.torlalor.TorlalorActivity;
import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.entity.MajorEntity;
import com.torlalor.entity.SchoolEntity;
import com.torlalor.ui.adapter.MajorAdapter;

import java.util.ArrayList;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MajorSelectFragment extends BaseFragment {
	private static final String TAG = "SelectMajorFragment";

	@ViewInject(R.id.major_list) ListView majorListView;

	private int majorIndex;
	
	TorlalorActivity activity = null;
	MainController navigator = null;
	private SchoolEntity school = null;

	private void initAdapter(View view) {
		TextView titleView = (TextView) view.findViewById(R.id.torlalor_save_title_center);
		titleView.setText("");

		// Both the arguments and the school entry must be present, otherwise the dereferences
		// below throw.
		Bundle args = getArguments();
		school = (SchoolEntity) args.getSerializable("schoolEntity");
		
		ArrayList<MajorEntity> entities = new ArrayList<MajorEntity>();
		MajorAdapter adapter = new MajorAdapter(activity.getApplicationContext(),
				school.getAllMajor(), R.layout.layout_torlalor_text_view);
		majorListView.setAdapter(adapter);
	}
	
	/**
	 * The result travels as a Bundle nested under the "major" extra, holding "major" for the name
	 * and "majorId" for the id. It replaces the activity's intent, so extras on the previous
	 * intent are no longer reachable there.
	 */
	void returnMajor(MajorEntity majorEntity) {
		Bundle bundle = new Bundle();
		bundle.putString("major", majorEntity.getName());
		bundle.putInt("majorId", majorEntity.getId());
		Intent intent = new Intent();
		intent.putExtra("major", bundle);
		activity.setIntent(intent);
		navigator.popFragment(null);
	}

	private void setupListeners(View root) {
		root.setOnTouchListener(new MajorViewTouchListener(this));
		majorListView.setOnItemClickListener(new MajorItemClickListener(this));
	}
	@Event(type = View.OnClickListener.class, value = {R.id.add_major_title_goback})
	private void onCancelClick(View v) {
		navigator.popFragment(null);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_torlalor_major, container, false);
		view.setOnTouchListener(new MajorTouchListener(this));
		activity = (TorlalorActivity) getActivity();
		
		navigator = activity.getController(); 

		
		// Injection comes before setupListeners and initAdapter, both of which use the injected
		// majorListView.
		x.view().inject(this, view);
		setupListeners(view);
		initAdapter(view);
		
		return view;
	}
}
