/*
 * Builds the find page: a banner pager of tasks that scrolls itself, indicator dots, and labels
 * that open other screens over fragment_parent. onCreateView inflates and wires the view once,
 * then reuses it through a weak reference. onStart sends a request through the controller.
 * onTasksLoaded posts TaskLoadRunnable to fill the pager and add dots. onResume starts a Timer
 * whose AutoScrollTask sends scrollWhat every two seconds to AutoScrollHandler, and onPause
 * cancels it, so those two calls must stay paired.
 */
package com.torlalor.ui.find;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.torlalor.TorlalorActivity;
import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.entity.StTaskEntity;
import com.torlalor.result.RequestResult;
import com.torlalor.ui.adapter.TaskPagerAdapter;
import com.torlalor.ui.article.ZhuanlanListFragment;
import com.torlalor.ui.baijia.CommunityTaskFragment;
import com.torlalor.ui.baijia.LiveListFragment;
import com.torlalor.ui.baijia.SafeStateFragment;
import com.torlalor.ui.baijia.WorkplaceFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class FindFragment extends SafeStateFragment {

	private MainController app;
	private View rootView;

	/**
	 * Keeps the root reusable across onCreateView calls; rootView also holds it strongly, so it
	 * stays reachable for the fragment's lifetime.
	 */
	private WeakReference<View> rootRef;
    private final String tag = "FindFragment";
    /**
     * Message code for auto-scroll, sent by AutoScrollTask and handled by AutoScrollHandler.
     */
    static final int scrollWhat = 17;

	@ViewInject(R.id.image_viewpager)
	ViewPager viewPager;
	/**
	 * Not injected: it is looked up by id in onCreateView and later gets one dot per task from
	 * TaskLoadRunnable.
	 */
	LinearLayout indicatorContainer;

	public TaskPagerAdapter pagerAdapter;

	/**
	 * Created in startAutoScroll and set to null in stopAutoScroll; each resume needs a new Timer
	 * because a cancelled Timer cannot schedule again.
	 */
	private Timer timer = null;
	private TimerTask timerTask = null;
	/**
	 * Built with the constructing thread's looper; it receives the scrollWhat messages and the
	 * TaskLoadRunnable posts.
	 */
	Handler handler = new AutoScrollHandler(this);

	public FindFragment() {
	}

	/**
	 * Sets the adapter with an empty task list before any data arrives; TaskLoadRunnable later
	 * replaces the tasks, and the page listener keeps the dots in step with the selected page.
	 */
	private void initTaskPager() {
		pagerAdapter = new TaskPagerAdapter(app);
		ArrayList<StTaskEntity> tasks = new ArrayList<>();
		pagerAdapter.setTasks(tasks);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new PageChangeListener(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Reuse path: it only detaches the cached root from its old parent, since a view can have
		// just one parent; none of the setup below runs again.
		if (rootRef != null && rootRef.get() != null) {

			ViewGroup parent = (ViewGroup) rootRef.get().getParent();
			if (parent != null) {
				parent.removeView(rootRef.get());
			}

		} else {
			rootView = inflater.inflate(R.layout.layout_find, container, false);
			// 设置不可点穿;
			View.OnTouchListener l = new FindTouchListener(this);

			rootView.setOnTouchListener(l);

			this.app = ((TorlalorActivity) getActivity()).getController();
			// Injection must come before initTaskPager, which uses viewPager.
			x.view().inject(this, rootView);

			indicatorContainer = (LinearLayout) rootView
					.findViewById(R.id.index_parent);

			initTaskPager();

			rootRef = new WeakReference<View>(rootView);

			// Makes the pager half as tall as the screen is wide; for example, a 1080 px wide
			// screen gives a 540 px tall banner.
			int w = app.getActivity().getWindowManager().getDefaultDisplay()
					.getWidth();
			ViewGroup.LayoutParams lp = viewPager.getLayoutParams();
			lp.height = (w * 1) / 2;
			viewPager.setLayoutParams(lp);
		}

		return rootRef.get();
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Posts the work to handler, so parsing and view changes run on its looper rather than on the
	 * caller's thread.
	 */
	public void onTasksLoaded(RequestResult result) {
		handler.post(new TaskLoadRunnable(this, result));
	}

	/**
	 * Schedules AutoScrollTask on a new Timer thread at once and then every 2000 ms; the task only
	 * sends a message, and the handler moves the pager.
	 */
	private void startAutoScroll() {
		timer = new Timer();
		timerTask = new AutoScrollTask(this);

		timer.schedule(timerTask, 0, 2000);
	}

	/**
	 * Cancels the task and the Timer, purges it and drops the reference. It requires
	 * startAutoScroll to have run first, which holds because onResume precedes onPause.
	 */
	private void stopAutoScroll() {
		timerTask.cancel();
		timer.cancel();
		timer.purge();

		timer = null;
	}

	@Override
	public void onPause() {
		super.onPause();
		stopAutoScroll();
	}

	@Override
	public void onResume() {
		super.onResume();
		startAutoScroll();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Sends request code 117 with argument 2, the current time in milliseconds and no string
		// parameters, on every start.
		this.app.sendRequest(
				117,
				2,
				new Date().getTime(),
				new String[0]
		);
	}

	/**
	 * Resets every dot to the unselected shape, then marks the dot at position; a position with no
	 * dot yet, such as before the tasks arrive, changes nothing.
	 */
	void updateIndicator(int position) {
		int childSize = indicatorContainer.getChildCount();

		if (position < childSize) {

			for (int i = 0; i < childSize; i++) {
				indicatorContainer.getChildAt(i).setBackgroundResource(
						R.drawable.shape_cicle_bg_1);
			}

			indicatorContainer.getChildAt(position).setBackgroundResource(
					R.drawable.shape_cicle_bg);
		}
	}

	/**
	 * Slides the tapped label 400 px left over 500 ms, then opens the column list, adding it under
	 * its tag or showing the existing one. The second setCustomAnimations call replaces the first,
	 * so the push_left_in and push_right_out pair is the one the transaction uses.
	 */
	@Event(value = { R.id.label_zhuanlan }, type = View.OnClickListener.class)
	private void onZhuanlanClick(View v) {
		FragmentManager fm = getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out,
				R.anim.push_right_in, R.anim.push_right_out);				TranslateAnimation animation = new TranslateAnimation(0.0f,-400.0f,0.0f,0.0f); 
				animation.setDuration(500);
					v.startAnimation(animation);
		ft.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out,
				R.anim.push_left_in, R.anim.push_right_out);
		ft.addToBackStack(null);

		String tag = "ZhuanlanFragment";
		ZhuanlanListFragment zf = (ZhuanlanListFragment) fm
				.findFragmentByTag(tag);

		if (zf == null) {
			zf = new ZhuanlanListFragment();
			ft.add(R.id.fragment_parent, zf, tag);
		} else {
			ft.show(zf);
		}
		
		ft.commitAllowingStateLoss();
	}

	/**
	 * Same pattern as the column label: it animates the label, then adds or shows the community
	 * task fragment under the HuodongFragment tag, using the back stack.
	 */
	@Event(value = { R.id.label_huodong }, type = View.OnClickListener.class)
	private void onHuodongClick(View v) {
		FragmentManager fm = getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out,
				R.anim.push_right_in, R.anim.push_right_out);
		TranslateAnimation animation = new TranslateAnimation(0.0f,-400.0f,0.0f,0.0f); 
		animation.setDuration(500);
			v.startAnimation(animation);;
			ft.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out,
				R.anim.push_left_in, R.anim.push_right_out);
			ft.addToBackStack(null);

		String tag = "HuodongFragment";
		CommunityTaskFragment tf = (CommunityTaskFragment) fm
				.findFragmentByTag(tag);
		if (tf == null) {
			tf = new CommunityTaskFragment();
			ft.add(R.id.fragment_parent, tf, tag);
		} else {
			ft.show(tf);
			
		}
		ft.commitAllowingStateLoss();
	}

	/**
	 * Same pattern for the live list under the LiveFragment tag.
	 */
	@Event(value = { R.id.label_live }, type = View.OnClickListener.class)
	private void onLiveClick(View v) {
		FragmentManager fm = getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();

		ft.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out,
				R.anim.push_right_in, R.anim.push_right_out);
		TranslateAnimation animation = new TranslateAnimation(0.0f,-400.0f,0.0f,0.0f); 
		animation.setDuration(500);
			v.startAnimation(animation);
			ft.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out,
				R.anim.push_left_in, R.anim.push_right_out);
			ft.addToBackStack(null);

		String tag = "LiveFragment";
		LiveListFragment tf = (LiveListFragment) fm.findFragmentByTag(tag);
		if (tf == null) {
			tf = new LiveListFragment();
			ft.add(R.id.fragment_parent, tf, tag);
		} else {
			ft.show(tf);
		}
		ft.commitAllowingStateLoss();
		
	}

	/**
	 * Same pattern for the workplace screen under the WorkFragment tag.
	 */
	@Event(value = { R.id.label_work }, type = View.OnClickListener.class)
	private void onWorkClick(View v) {
		FragmentManager fm = getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();

		ft.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out,
				R.anim.push_right_in, R.anim.push_right_out);
		TranslateAnimation animation = new TranslateAnimation(0.0f,-400.0f,0.0f,0.0f); 
		animation.setDuration(500);
			v.startAnimation(animation);
			ft.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out,
				R.anim.push_left_in, R.anim.push_right_out);
			ft.addToBackStack(null);

		String tag = "WorkFragment";
		WorkplaceFragment tf = (WorkplaceFragment) fm.findFragmentByTag(tag);

		if (tf == null) {
			tf = new WorkplaceFragment();
			ft.add(R.id.fragment_parent, tf, tag);
		} else {
			ft.show(tf);
		}

		ft.commitAllowingStateLoss();
	}

	/**
	 * Adds the nearby screen only when no fragment with its tag exists; otherwise the transaction
	 * stays uncommitted and the tap changes nothing. No label animation runs here.
	 */
	@Event(value = { R.id.label_nearby }, type = View.OnClickListener.class)
	private void onNearbyClick(View v) {
		FragmentManager fm = getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();

		ft.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out,
				R.anim.push_right_in, R.anim.push_right_out);

		String tag = "NearbyFragment";
		NearbyFragment tf = (NearbyFragment) fm.findFragmentByTag(tag);

		if (tf == null) {
			ft.addToBackStack(null);
			tf = new NearbyFragment();
			ft.add(R.id.fragment_parent, tf, tag);

			ft.commitAllowingStateLoss();
		}

	}
}
