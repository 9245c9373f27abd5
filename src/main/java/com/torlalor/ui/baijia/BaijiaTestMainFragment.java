/*
 * Entry screen for the test with two actions, each pushing a fragment into R.id.fragment_parent
 * with slide animations and a back stack entry. showRule adds a RuleFragment only if none is yet
 * tagged "BaijiaRuleFragment". startTest adds a BaijiaMarkFragment2 carrying userEntity under
 * "BaijiaTestFragment", or updates the arguments of the existing one and shows it. The entity and
 * the controller are set in initFromArguments during onCreateView, so the click handlers rely on
 * the view having been created.
 */
package com.torlalor.ui.baijia;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torlalor.TorlalorActivity;
import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.entity.TaskBaijiaUserEntity;

import org.xutils.x;
import org.xutils.view.annotation.Event;

public class BaijiaTestMainFragment extends BaseFragment {
	public TaskBaijiaUserEntity userEntity ;
	MainController controller;
	
	@Override
	public View onCreateView(
			LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.layout_torlalor_baijia_test_main,container,false);
		/** 在打开Fragment时，touch事件会穿透到Activity，所以加入此监听 */
		rootView.setOnTouchListener(new TestMainConsumeListener(this));
		/** 使用注解方式注入view等 */
		x.view().inject(this, rootView);
		initFromArguments(rootView);
		return rootView; 
		
	}
	
	
	private void initFromArguments(View view) {
		// Uses the same argument key that BaijiaMarkFragment2 reads, so the entity passes straight
		// through.
		userEntity = (TaskBaijiaUserEntity) getArguments().getSerializable("taskBaijiaUserEntity");
		controller = ((TorlalorActivity) getActivity()).getController();
	}
	
	 @Event(type = View.OnClickListener.class, value = R.id.user_goback_img)
	 private void goBack(View v) {
		 // Passes null rather than this fragment, leaving the choice of what to pop to the
		 // controller.
		 controller.popFragment((Fragment) null);
	 }
	 
	 @Event(type = View.OnClickListener.class, value = R.id.content2)
	 private void showRule(View v) {
		 FragmentManager fm=controller.getActivity().getFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ft.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out, R.anim.push_left_in,
					R.anim.push_right_out);
			ft.addToBackStack(null);
			RuleFragment fragment=(RuleFragment) fm.findFragmentByTag("BaijiaRuleFragment");
			if(fragment == null){
				ft.add(R.id.fragment_parent, new RuleFragment(),"BaijiaRuleFragment");
			}else {
					// When a rule screen already exists, the begun transaction is dropped
					// uncommitted, so no second copy and no extra back stack entry appear.
					return;
			}
			ft.commitAllowingStateLoss();
			return;
	 }
	 
	 @Event(type = View.OnClickListener.class, value = R.id.content1)
	 private void startTest(View v) {
		 FragmentManager fm=controller.getActivity().getFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ft.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out, R.anim.push_left_in,
					R.anim.push_right_out);
			ft.addToBackStack(null);
			BaijiaMarkFragment2 fragment=(BaijiaMarkFragment2) fm.findFragmentByTag("BaijiaTestFragment");
			if(fragment == null){
				fragment = new BaijiaMarkFragment2();
				Bundle bundle = new Bundle();
				bundle.putSerializable("taskBaijiaUserEntity", userEntity);
				fragment.setArguments(bundle);
				ft.add(R.id.fragment_parent, fragment,"BaijiaTestFragment");
			}else {
					// The new entity is read in onCreateView, so it takes effect when that
					// fragment's view is next created.
					fragment.getArguments().putSerializable("taskBaijiaUserEntity", userEntity);
					ft.show(fragment);
			}
			// Commits even after state has been saved, accepting that the change may be lost on
			// restore.
			ft.commitAllowingStateLoss();
	 }
	 
}
