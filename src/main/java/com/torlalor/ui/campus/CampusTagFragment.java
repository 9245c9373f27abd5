/*
 * Screen for campus tags that blocks touches through its root view, injects its views, and on
 * creation refreshes the contact controller's tag data. initData takes the controller from the
 * host activity, calls refresh and then feeds handleDynamicsRawResult a new, empty RequestResult.
 */
package com.torlalor.ui.campus;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlalor.TorlalorActivity;
import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.baijia.CampusTagHandler;
import com.torlalor.result.RequestResult;
import com.torlalor.ui.baijia.SafeStateFragment;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CampusTagFragment extends SafeStateFragment {
	@ViewInject(R.id.fragment_title)
	private TextView titleView;
	MainController appState;
	
	/**
	 * Points at the controller's contactController, not a separate store.
	 */
	private CampusTagHandler tagStore = null;

	@Event(value = R.id.campus_tag_goback, type=View.OnClickListener.class)
	private void onBackClick(View view) {
		appState.popFragment((Fragment) null);
	}
	
	private void initData(View rootView) {
    	// The host activity must be a TorlalorActivity, or this cast fails.
    	appState = ((TorlalorActivity)getActivity()).getController();
    	tagStore = appState.contactController;
    	// refresh runs before the raw-result call, and both happen on every onCreateView.
    	tagStore.refresh();
    	tagStore.handleDynamicsRawResult(new RequestResult());
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.torlalor_fragment_campus_tag, container, false);
		// Consumes every touch on the root so it does not pass to views beneath this fragment.
		rootView.setOnTouchListener(new CampusTouchBlocker(this));
		 
		x.view().inject(this, rootView);
		initData(rootView);

		return rootView;
	}
}
