/*
 * User centre screen: inflates the profile layout once, caches it and hands the same view tree
 * back on later view creations, and wires xUtils click handlers for the page's entries. Most entry
 * handlers share one pattern. Each finds a fragment by tag, shows it or adds it to the
 * fragment_parent container, pushes the transaction on the back stack and commits allowing state
 * loss. The MainController taken in onCreateView is used by the handlers and by the helper
 * listeners, which call back into refreshUserInfo and setWindowAlpha. Injection binds the handlers
 * only after that controller is set.
 */
package com.torlalor.ui.profile;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.google.zxing.client.android.CaptureActivity;
import com.torlalor.TorlalorActivity;
import com.torlalor.R;
import com.torlalor.MainController;
import com.torlalor.entity.UserEntity;
import com.torlalor.preferences.UserPreferences;
import com.torlalor.ui.article.ColumnListFragment;
import com.torlalor.ui.baijia.BaseFragment;
import com.torlalor.ui.baijia.DeliverHistoryFragment;
import com.torlalor.ui.baijia.ResumeFragment;
import com.torlalor.ui.baijia.SettingsFragment;
import com.torlalor.ui.baijia.UserEditFragment;
import com.torlalor.ui.campus.MyCampusFragment;
import com.torlalor.ui.view.QrCodeDialog;
import com.torlalor.util.DisplayUtils;

import java.lang.ref.WeakReference;

import org.xutils.x;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class UserCenterFragment extends BaseFragment {

	/**
	 * Header frame holding the background image; onCreateView sets its height from the screen
	 * width, so the header keeps the same proportion on every screen size.
	 */
	@ViewInject(R.id.self_background)
	FrameLayout selfBackgroundLayout;

	// 添加的容器布局
	@ViewInject(R.id.headhead)
	FrameLayout headLayout;
	
	// 页面管理器
	MainController mainController;
	
	/**
	 * Inflated only on the first view creation and kept for the fragment's life; refreshUserInfo
	 * hands it to the profile controller for binding.
	 */
	private View rootView;
	/**
	 * Weak handle to rootView that onCreateView checks to choose between inflating and reusing.
	 * While rootView is held, get() keeps returning the same tree.
	 */
	private WeakReference<View> cachedViewRef;
	
	// 二维码图片相关控件
	@ViewInject(R.id.my_qr_code_img)
	private ImageView qrCodeImage;

	
	/**
	 * Reloads the current user and binds the profile controller to rootView. Called by
	 * onCreateView on first creation, and by BackStackListener whenever the back stack empties
	 * after the edit page was opened. Both mainController and rootView must already be set, which
	 * onCreateView ensures before its call.
	 */
	final void refreshUserInfo() {
		//获取靠姐用户信息
		mainController.userController.loadCurrentUser();
		// 绑定页面视图和数据 A 查询出数据 B 绑定页面 调查询的参数
		mainController.profileController.setView(rootView);
	}
	
	/**
	 * 点击进入设置页面
	 * @param view 点击对象
	 */
	@Event(type = View.OnClickListener.class, value = { R.id.user_setting })
	private void openSettings(final View view) {
		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out
				, R.anim.push_right_in, R.anim.push_right_out);
		// Slides the tapped button 400 pixels left over 500 ms as the page opens.
		// TranslateAnimation moves only the drawing, so the button shows in its place again when
		// the animation ends.
		TranslateAnimation translateAnimation = new TranslateAnimation(0, -400, 0, 0);  
		translateAnimation.setDuration(500);
		view.startAnimation(translateAnimation); 
		// This second setCustomAnimations call replaces the first, so the transaction uses
		// left-in/right-out for both push and pop.
		transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out
				, R.anim.push_left_in, R.anim.push_right_out);
		transaction.addToBackStack(null);
		// A settings page already added under "SettingFragment" is shown again instead of being
		// added a second time.
		SettingsFragment settingFragment = (SettingsFragment) fragmentManager.findFragmentByTag("SettingFragment");
		if (settingFragment == null) {
			transaction.add(R.id.fragment_parent, new SettingsFragment(), "SettingFragment");
		} else {
			transaction.show(settingFragment);
		}
		transaction.commitAllowingStateLoss();
	}
	
	/**
	 * 点击进入关注列表
	 * @param view 点击对象
	 */
	@Event(type = View.OnClickListener.class, value = { R.id.self_following_layout })
	private void openMyFollows(View view) {
		// Takes the manager from the controller's activity rather than from getFragmentManager().
		// The follow list is added only when no fragment carries the "MyAttentionFragment" tag;
		// otherwise nothing is committed.
		FragmentManager fragmentManager = mainController.getActivity().getFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out
				, R.anim.push_left_in, R.anim.push_right_out);
		FriendsFragment friendsFragment = (FriendsFragment) fragmentManager.findFragmentByTag("MyAttentionFragment");
		if (friendsFragment == null) {
			friendsFragment = new FriendsFragment();
			Bundle args = new Bundle();
			// Flag is 0 here and 1 in openMyFans; it is the only argument that tells the two lists
			// apart.
			args.putInt("Flag", 0);
			friendsFragment.setArguments(args);
			transaction.add(R.id.fragment_parent, friendsFragment, "MyAttentionFragment");
			transaction.addToBackStack(null);
			transaction.commitAllowingStateLoss();
		}
	}
	
	/**
	 * 点击进入粉丝列表
	 * @param view 点击对象
	 */
	@Event(type = View.OnClickListener.class, value = { R.id.self_followers_layout })
	private void openMyFans(View view) {
		FragmentManager fragmentManager = mainController.getActivity().getFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out
				, R.anim.push_left_in, R.anim.push_right_out);
		// Shares the "MyAttentionFragment" tag with openMyFollows, so while either list is in the
		// manager, the other cannot be opened.
		FriendsFragment friendsFragment = (FriendsFragment) fragmentManager.findFragmentByTag("MyAttentionFragment");
		if (friendsFragment == null) {
			friendsFragment = new FriendsFragment();
			transaction.add(R.id.fragment_parent, friendsFragment, "MyAttentionFragment");
			transaction.addToBackStack(null);
			Bundle args = new Bundle();
			args.putInt("Flag", 1);
			// Setting arguments after add is still in time: the transaction has not run yet, and
			// the fragment is not attached until the commit executes.
			friendsFragment.setArguments(args);
			transaction.commitAllowingStateLoss();
		}

	}

	/**
	 * 个人二维码功能
	 * @param view 点击对象
	 */
	@Event(type = View.OnClickListener.class, value = { R.id.self_user_centre_info })
	private void showUserInfoDialog(View view) {
		// 查询当前用户
		UserEntity user = UserPreferences.getInstance(mainController).queryUser();
		// 显示对话框
		QrCodeDialog dialog = new QrCodeDialog(mainController.getActivity(), user, qrCodeImage.getDrawable());
		// The dialog gets the stored user and the drawable currently in qrCodeImage, so it shows
		// the same code image the page shows.
		dialog.show();
	}
	
	/**
	 * 点击进入校园圈
	 * @param view 点击对象
	 */
	@Event(type = View.OnClickListener.class, value = { R.id.self_circle_layout })
	private void openCampusCircle(View view) {
		// The campus circle page is created once under its tag and shown again on later taps.
		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out
				, R.anim.push_left_in, R.anim.push_right_out);		
		MyCampusFragment myCampusFragment = (MyCampusFragment) fragmentManager.findFragmentByTag("MyMasterCampusCircleFragment");
		if (myCampusFragment == null) {
			transaction.add(R.id.fragment_parent, new MyCampusFragment(), "MyMasterCampusCircleFragment");
		}else {
			transaction.show(myCampusFragment);
		}
		transaction.addToBackStack(null);
		transaction.commitAllowingStateLoss();
		
	}
	
	/**
	 * 进入专栏列表
	 * @param view 点击对象
	 */
	@Event(type = View.OnClickListener.class, value = { R.id.self_column_layout })
	private void openZhunlanPage(View view) {
		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// Uses separate pop animations (right-in, right-out) from the push ones, unlike the
		// handlers that repeat one pair for both directions.
		transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out, R.anim.push_right_in, R.anim.push_right_out);
		transaction.addToBackStack(null);
		//获取自己的专栏列表
		ColumnListFragment columnListFragment = (ColumnListFragment) fragmentManager.findFragmentByTag("MyZhunlanFragment");
		if (columnListFragment == null) {
			transaction.add(R.id.fragment_parent, new ColumnListFragment(), "MyZhunlanFragment");
		}else {
			transaction.show(columnListFragment);
		}
		transaction.commitAllowingStateLoss();
	}
	
	/**
	 * 实名认证
	 * @param view
	 */
	@Event(type = View.OnClickListener.class, value = { R.id.self_certificate_layout })
	private void openAuthentication(View view) {
		
		// The authentication page is added only if none is tagged "AuthenticationFragment"; when
		// one is present, nothing is committed.
		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction transaction1 = fragmentManager.beginTransaction();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out
				, R.anim.push_left_in, R.anim.push_right_out);
		
		AuthenticationFragment authenticationFragment = (AuthenticationFragment) fragmentManager.findFragmentByTag("AuthenticationFragment");
		if (authenticationFragment == null) {
			transaction.add(R.id.fragment_parent, new AuthenticationFragment(), "AuthenticationFragment");
			transaction.addToBackStack(null);
			transaction.commitAllowingStateLoss();
		}
	}
	
	/**
	 * 我的简历
	 * @param view
	 */
	@Event(type = View.OnClickListener.class, value = { R.id.self_resume_layout })
	private void openResume(View view) {
		FragmentManager fragmentManager = getFragmentManager();
		fragmentManager.beginTransaction();
		FragmentTransaction transaction1 = fragmentManager.beginTransaction();
		ResumeFragment resumeFragment = (ResumeFragment) fragmentManager.findFragmentByTag("ResumeFragment");
		if (resumeFragment == null) {
			transaction1.add(R.id.fragment_parent, new ResumeFragment(), "ResumeFragment");
		}else {
			transaction1.show(resumeFragment);
			resumeFragment.onHiddenChanged(true);
		}
		// Names the back stack entry "ResumeFragment", so this transaction can later be popped by
		// that name.
		transaction1.addToBackStack("ResumeFragment");
		transaction1.commitAllowingStateLoss();
	}

	/**
	 * 投递履历
	 * @param view
	 */
	@Event(type = View.OnClickListener.class, value = { R.id.self_deliver_layout })
	private void openDeliverHistory(View view) {
		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out
				, R.anim.push_left_in, R.anim.push_right_out);
		DeliverHistoryFragment deliverHistoryFragment = (DeliverHistoryFragment) fragmentManager.findFragmentByTag("DeliverHistoryFragment");
		if (deliverHistoryFragment == null) {
			transaction.add(R.id.fragment_parent, new DeliverHistoryFragment(), "DeliverHistoryFragment");
		} else {
			transaction.show(deliverHistoryFragment);
		}
		// The entry name is "WorkplaceMainFragment", not this page's tag, so a pop by that name
		// reaches this transaction.
		transaction.addToBackStack("WorkplaceMainFragment");
		transaction.commitAllowingStateLoss();
	}
	
	/**
	 * 零钱兑换
	 * 	展示小麦铺页面
	 * @param view
	 */
	@Event(type = View.OnClickListener.class, value = { R.id.self_custom_change_layout })
	private void openXiaoMaiPu(View view) {
		// Reloads the current user first; the shop builds its user summary from UserPreferences
		// when its view is created.
		mainController.userController.loadCurrentUser();
		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out, R.anim.push_left_in, R.anim.push_right_out);
		transaction.addToBackStack(null);
		XiaoMaiPuFragment xiaoMaiPuFragment = (XiaoMaiPuFragment)fragmentManager.findFragmentByTag("XiaoMaiPuFragment");
		if (xiaoMaiPuFragment == null) {
			xiaoMaiPuFragment = new XiaoMaiPuFragment();
			transaction.add(R.id.fragment_parent, xiaoMaiPuFragment, "XiaoMaiPuFragment");
		} else {
			transaction.show(xiaoMaiPuFragment);
		}
		//在开启新的页面前 记录url
		String xiaoMaiPuIndex = "http://zjs.baidu.com/shoplist";
		// Set before commit, which runs later, so a newly added shop fragment loads this address
		// in its onCreateView.
		xiaoMaiPuFragment.setUrl(xiaoMaiPuIndex);
		transaction.addToBackStack(null);
		transaction.commitAllowingStateLoss();
	}
	
	/**
	 * 扫一扫
	 * @param view
	 */
	@Event(type = View.OnClickListener.class, value = { R.id.self_sao_sao_layout })
	private void scanQrCode(View view) {
		// Started from the controller's activity, so the scan result is delivered to that
		// activity's onActivityResult, not to this fragment.
		Intent intent = new Intent(getActivity(), CaptureActivity.class);
	  	mainController.getActivity().startActivityForResult(intent, 1021199);  
	}

	
	/**
	 * 个人中心设置
	 * @param view
	 */
	@Event(type = View.OnClickListener.class, value = { R.id.self_user_centre_setting_info })
	private void openUserEdit(View view) {
		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out
				, R.anim.push_left_in, R.anim.push_right_out);
		UserEditFragment userEditFragment = (UserEditFragment) fragmentManager.findFragmentByTag("userEditFragment");
		if (userEditFragment == null) {
			transaction.add(R.id.fragment_parent, new UserEditFragment(), "userEditFragment");
		} else {
			transaction.show(userEditFragment);
			userEditFragment.onHiddenChanged(true);
		}			
		// Registers a listener that calls refreshUserInfo once the back stack is empty again, so
		// returning from the edit page reloads the profile.
		fragmentManager.addOnBackStackChangedListener(new BackStackListener(this, fragmentManager));
		transaction.addToBackStack(null);
		transaction.commitAllowingStateLoss();
	}
	
	/**
	 * 显示更换背景选择的对话框
	 * @param view
	 */
	@Event(type = View.OnClickListener.class, value = { R.id.self_background_img})
	private void showBackgroundPopup(final View view) {
		// 设置PopupWindow参数
		setWindowAlpha(0.6f);
		LayoutInflater inflater2 = getActivity().getLayoutInflater();
		View inflate = inflater2.inflate(R.layout.layout_user_change_bgimg, null);			
		// The popup is 250 by 40 dp converted to pixels. The final true makes it focusable, so it
		// takes key events and can bring up the soft keyboard.
		final PopupWindow popup = new PopupWindow(inflate, DisplayUtils.dpToPx(250), DisplayUtils.dpToPx(40), true);
		// inflate为了找到PopupWindow中的控件
		inflate.findViewById(R.id.change_bg_img).setOnClickListener(new BackgroundPickListener(this, popup));

		// 可触摸
		popup.setTouchable(true);
		// 设置点击外部隐藏自己
		popup.setOutsideTouchable(true);
		// 设置背景
		popup.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_cut_line));
		// 为了防止弹出menu后，menu中的EditText无法触发软键盘
		popup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// Shown centred in the window of the tapped view, with no offset.
		popup.showAtLocation(view, Gravity.CENTER, 0, 0);
		// Whether it is closed by the picker option or by an outside touch, the popup then
		// restores the window alpha to 1 through PopupDismissListener.
		popup.setOnDismissListener(new PopupDismissListener(this));
	}
	
	/**
	 * 设置窗口透明度
	 * @param alpha
	 */
	public void setWindowAlpha(float alpha) {
		Window window = getActivity().getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.alpha = alpha;
		window.setAttributes(params);
	}

	/**
	 * 获取视图的方法
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceStatus) {
		// Reuse path. The tree returned earlier is removed from its old parent first, because a
		// view can have only one parent and the new container's addView would otherwise throw. The
		// profile is then requested again for the current user id.
		if (cachedViewRef != null && cachedViewRef.get() != null) {
			ViewGroup viewGroup = (ViewGroup)cachedViewRef.get().getParent();
			if (viewGroup != null) {
				viewGroup.removeView(cachedViewRef.get());
			}					
			//重新拿一遍个人信息
			mainController.userController.requestUserProfile(mainController.getCurrentUserId());	
		} else {
			// First creation: inflate without attaching; the container adds the returned view
			// itself.
			rootView = inflater.inflate(R.layout.layout_self_user, container, false);
			//拦截视图的点击事件
			UserCenterTouchListener userCenterTouchListener = new UserCenterTouchListener(this);
			// Consumes every touch on the root, so taps on empty areas do not reach fragments
			// underneath.
			rootView.setOnTouchListener(userCenterTouchListener);
			
			// Set before refreshUserInfo, which dereferences it, and before injection binds the
			// click handlers that use it.
			mainController = ((TorlalorActivity) getActivity()).getController();
			// 设置注解
			x.view().inject(this, rootView);
			mainController.userController.setSelfView(rootView);
			refreshUserInfo();
			int screenWidth = mainController.getActivity().getWindowManager().getDefaultDisplay().getWidth();
			// 图片规定宽高比为14:9
			ViewGroup.LayoutParams params = selfBackgroundLayout.getLayoutParams();
			// Height is width * 9 / 14 with integer division; a 1080-pixel-wide screen gives 9720
			// / 14 = 694 pixels.
			params.height = screenWidth * 9 / 14;
			// 把算好的高度设置进去
			selfBackgroundLayout.setLayoutParams(params);
			// Cached only after all setup above succeeds, so an exception earlier leaves the next
			// creation on the inflating path.
			cachedViewRef = new WeakReference<View>(rootView);
		}
		// Both paths return the cached tree; on first creation it is the rootView just inflated.
		return cachedViewRef.get();
	}
}
