/*
 * Plays a live room's stream and drives the room screen around it. onCreateView injects the views
 * and takes the room from the "entity" argument into liveManager.room. It then configures the
 * player, builds the panels, starts a HandlerThread for PlayerHandler and registers the fragment
 * with liveManager; onDestroyView undoes the registration and onDestroy quits the thread. Player
 * callbacks change playerStatus, which onPause and onDestroy read to decide whether to stop
 * playback, and onPrepared starts the uiHandler progress loop that onCompletion and onError
 * cancel. The gift popup's listeners share one selectedIndex array, and giftAdapter is kept across
 * popups and shared with liveManager.
 */
package com.torlalor.ui.baijia;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.android.common.logging.Log;
import com.baidu.cyberplayer.core.BVideoView;
import com.bumptech.glide.Glide;
import com.torlalor.TorlalorActivity;
import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.entity.BarrageEntity;
import com.torlalor.entity.LiveGiftEntity;
import com.torlalor.entity.LiveRoomEntity;
import com.torlalor.entity.UserEntity;
import com.torlalor.preferences.UserPreferences;
import com.torlalor.ui.adapter.BarrageAdapter2;
import com.torlalor.ui.adapter.GiftAdapter;
import com.torlalor.ui.adapter.ViewPagerAdapter;
import com.torlalor.ui.view.CircleImageView;
import com.torlalor.ui.view.LoginPromptDialog;
import com.torlalor.util.CommonUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Screen for watching one live room. It plays the room's stream in mVV, shows the room counts,
 * likes, chat and gifts, and registers itself as liveManager.fragment while its view exists.
 */
public class LiveWatchFragment extends BaseFragment implements BVideoView.OnCompletionListener, BVideoView.OnErrorListener, BVideoView.OnInfoListener, BVideoView.OnPlayingBufferCacheListener, BVideoView.OnPreparedListener {

	private static final String TAG = "VideoViewPlayingActivity";
	@ViewInject(R.id.liver_title)
	TextView liverTitle;
	@ViewInject(R.id.liver_down)
	TextView liverDown;
	@ViewInject(R.id.fangjianming)
	private TextView roomName;           //显示房间名字
	@ViewInject(R.id.fangjianming_quanping)
	private TextView roomNameFull;        //显示全屏的房间名称
	@ViewInject(R.id.quanping_view)
	private LinearLayout fullscreenView;  //全屏的视图容器
	@ViewInject(R.id.video_parent)
	private LinearLayout videoParent;           //视频播放的父容器
	@ViewInject(R.id.quanping_parent)
	private FrameLayout fullscreenParent;      //全屏的父容器
	private EditText danmuEdit;
	@ViewInject(R.id.xiaoping_parent)
	private RelativeLayout smallScreenParent;
	@ViewInject(R.id.set_parent)
	private LinearLayout settingParent;
	@ViewInject(R.id.set_share)
	private ImageView shareButton;
	@ViewInject(R.id.setting_danmu)
	Switch danmuSwitch;
	@ViewInject(R.id.setting_sh)
	Switch settingSwitch;
	@ViewInject(R.id.head_img_full)
	private ImageView fullHeadImage;
	@ViewInject(R.id.anchor_name_quanping)
	private TextView fullAnchorName;
	@ViewInject(R.id.xihuan_quanping)
	private ImageView likeButtonFull;
	@ViewInject(R.id.room_like_num)
	private TextView roomLikeNum;
	private TextView roomNowNum;
	/**
	 * Runs on eventThread's looper and is created in onCreateView, before any onResume can post to
	 * it.
	 */
	PlayerHandler eventHandler;
	private HandlerThread eventThread;
	ViewPagerAdapter viewPagerAdapter;
	/**
	 * Set from the arguments in onCreateView, which also stores the same object as
	 * liveManager.room; onLikeClick rebinds it to liveManager.room.
	 */
	LiveRoomEntity roomEntity;
	private long lastTime;
	@ViewInject(R.id.now_num_full)
	public TextView nowNumFull;
	public ListView chatList;
	/**
	 * Backing list of the chat adapter that initViews also hands to liveManager as anchorAdapter.
	 */
	public List<BarrageEntity> dataList;
	UserPreferences userPreferences;
	UserEntity anchorUser;
	EditText inputEdit;
	View inputPopView;
	PopupWindow inputPopup;
	/**
	 * Created on the first gift popup and reused by later ones; onDestroy clears it.
	 */
	GiftAdapter giftAdapter;
	MainController controller;
	@ViewInject(R.id.play_btn)
	ImageButton playButton;
	@ViewInject(R.id.pre_btn)
	private ImageButton preButton;
	@ViewInject(R.id.next_btn)
	private ImageButton nextButton;
	@ViewInject(R.id.controlbar)
	private LinearLayout controlBar;
	@ViewInject(R.id.media_progress)
	SeekBar seekBar;
	@ViewInject(R.id.time_total)
	TextView totalTime;
	@ViewInject(R.id.time_current)
	TextView currentTime;
	@ViewInject(R.id.chat_model)
	private ViewPager chatPager;
	@ViewInject(R.id.chat_title)
	TextView chatTitle;
	@ViewInject(R.id.chat_down)
	TextView chatDown;
	private final String logTag = "VideoViewPlayingActivity";
	private String ak = "YOUR_BAIDU_AK";
	String videoSource = null;
	/**
	 * Position saved by onPause, only when playback was prepared.
	 */
	int lastPosition = 0;
	/**
	 * onPrepared sets it to prepared; onCompletion and onError set it back to idle under
	 * syncObject.
	 */
	PlayerState playerStatus = PlayerState.PLAYER_IDLE;
	// 视频控件实例
	@ViewInject(R.id.video_view)
	BVideoView mVV = null;
	/**
	 * Lock for the idle transitions; notify wakes a thread waiting on it, if there is one.
	 */
	final Object syncObject = new Object();
	private PowerManager.WakeLock wakeLock = null;
	/**
	 * initPlayer picks decode mode 0 when true and 1 when false; onCreateView sets it to false
	 * before initPlayer runs.
	 */
	boolean isHwDecode = false;
	private final int eventPlay = 0;
	private final int eventUpdatePosition = 1;
	/**
	 * Built while the fragment is constructed, so it binds to the looper of the constructing
	 * thread; only messages 1 and 2 have cases.
	 */
	Handler uiHandler = new LiveWatchHandler(this);
	Runnable refreshRunnable = new HideControlsRunnable(this);
	PopupWindow giftPopup = null;
	private boolean controlBarShow = true;
	/**
	 * Kept so that onDestroyView can detach it from the decor view's tree observer.
	 */
	private KeyboardLayoutListener keyboardListener;

	/**
	 * Must run after injection and after roomEntity and controller are set. It reads the room
	 * counts, anchor and like state, and wires the chat list, pager, switches and share button. It
	 * ends by moving the video into the full-screen container and attaching the keyboard listener.
	 */
	private void initViews(View view, LayoutInflater inflater) {
		roomNowNum = (TextView) view.findViewById(R.id.room_now_num);
		// The count must be a decimal integer string, or parseInt throws.
		if (roomEntity.getRoom_now_num() != null) {
			Integer nowNum = Integer.parseInt(roomEntity.getRoom_now_num());
			// From 10000 up, the count is divided by 10000 and cut (not rounded) to one decimal,
			// and the unit suffix is appended. Example: 12345 gives 1.2345, which is cut at the
			// index of '.' + 2 to 1.2; 19999 gives 1.9.
			if (nowNum.intValue() < 10000) {
				// Under 10000 the small-screen label puts the count in parentheses and the
				// full-screen label shows it bare; larger counts show the abbreviated form in
				// both, without parentheses.
				roomNowNum.setText("(" + nowNum + ")");
				nowNumFull.setText("" + nowNum);
			} else {
				//超过一万时以“万”为单位，保留一位小数
				roomNowNum.setText(("" + nowNum.intValue() / 10000.0)
						.substring(0, ("" + nowNum.intValue() / 10000.0).indexOf(".") + 2) + "\u4e07");
				nowNumFull.setText(("" + nowNum.intValue() / 10000.0)
						.substring(0, ("" + nowNum.intValue() / 10000.0).indexOf(".") + 2) + "\u4e07");
			}
		}
		if (roomEntity.getRoom_like_num() != null) {
			Integer likeNum = Integer.parseInt(roomEntity.getRoom_like_num());
			if (likeNum.intValue() < 10000) {
				roomLikeNum.setText("" + likeNum);
			} else {
				roomLikeNum.setText(("" + likeNum.intValue() / 10000.0)
						.substring(0, ("" + likeNum.intValue() / 10000.0).indexOf(".") + 2) + "\u4e07");
			}
		}
		//开始定时刷新房间信息
		Message message = new Message();
		// The message is only queued here. It is handled after onCreateView has set
		// liveManager.fragment, which what 2 requires before it refreshes and re-arms.
		message.what = 2;
		uiHandler.sendMessage(message);
		viewPagerAdapter = new ViewPagerAdapter();
		List<View> viewList = new ArrayList<>();
		chatList = (ListView) view.findViewById(R.id.live_full_chat_list);
		dataList = new ArrayList<>();
		// The same adapter, backed by dataList, becomes liveManager's anchorAdapter.
		BarrageAdapter2 barrageAdapter = new BarrageAdapter2(controller, dataList);
		chatList.setAdapter(barrageAdapter);
		controller.liveManager.anchorAdapter = barrageAdapter;
		inputEdit = (EditText) view.findViewById(R.id.input_edit);
		inputEdit.addTextChangedListener(new ChatTextWatcher(this, view));
		View liverInfoView = inflater.inflate(R.layout.layout_torlalor_live_liver_info, null);
		anchorUser = roomEntity.getUserEntity();
		// Without an anchor user, the info page stays as inflated and the full-screen head image
		// and name are left unset.
		if (anchorUser != null) {
			CircleImageView anchorImage = (CircleImageView) liverInfoView.findViewById(R.id.anchor_image);
			// The same head image URL is loaded into both the info page and the full-screen
			// header, with a placeholder while loading and an error drawable on failure.
			Glide.with(controller.getActivity()).load(anchorUser.getHeadImgUrl()).placeholder(R.drawable.def)
					.error(R.drawable.loaderror).into(anchorImage);
			Glide.with(controller.getActivity()).load(anchorUser.getHeadImgUrl()).placeholder(R.drawable.def)
					.error(R.drawable.loaderror).into(fullHeadImage);
			((TextView) liverInfoView.findViewById(R.id.anchor_name)).setText(CommonUtil.getUserEntityDisplayName(anchorUser));
			fullAnchorName.setText(CommonUtil.getUserEntityDisplayName(anchorUser));
			ImageView anchorSex = (ImageView) liverInfoView.findViewById(R.id.anchor_sex);
			// getSex must not be null; "1" picks the nv drawable and any other value picks nan.
			if (anchorUser.getSex().equals("1")) {
				anchorSex.setImageResource(R.drawable.nv);
			} else {
				anchorSex.setImageResource(R.drawable.nan);
			}
			((TextView) liverInfoView.findViewById(R.id.anchor_school)).setText(anchorUser.getSchool());
			((TextView) liverInfoView.findViewById(R.id.anchor_major)).setText(anchorUser.getMajor());
			((TextView) liverInfoView.findViewById(R.id.live_num)).setText("0");
			((TextView) liverInfoView.findViewById(R.id.fans_num)).setText("0");
		}
		// viewList gets a single view, the anchor info page.
		viewList.add(liverInfoView);
		viewPagerAdapter.setViews(viewList);
		chatPager.setAdapter(viewPagerAdapter);
		chatPager.setOnPageChangeListener(new TabPageChangeListener(this));
		danmuSwitch.setOnCheckedChangeListener(new VisibilityToggleListener(this));
		settingSwitch.setOnCheckedChangeListener(new StreamSwitchListener(this));
		shareButton.setOnClickListener(new ShareClickListener(this));
		// The screen starts in full screen: mVV moves out of videoParent into fullscreenView.
		toFullScreen(null);
		// Any non-null myLike other than "0" counts as liked, the same test onLikeClick uses.
		if (roomEntity.getMyLike() != null && !roomEntity.getMyLike().equals("0")) {
			likeButtonFull.setImageResource(R.drawable.guanzhu_pressed);
		} else {
			likeButtonFull.setImageResource(R.drawable.guanzhu_normal);
		}
		listenKeyboard(null);
	}

	/**
	 * 把秒数格式化为 时:分:秒 或 分:秒
	 */
	void setTimeText(TextView view, int seconds) {
		// Example: 3725 gives hour 1, minute 2 and second 5, shown as 01:02:05; 125 gives 02:05
		// because hour is 0.
		int hour = seconds / 3600;
		int minute = seconds % 3600 / 60;
		int second = seconds % 60;
		view.setText(hour != 0
				? String.format("%02d:%02d:%02d", Integer.valueOf(hour), Integer.valueOf(minute), Integer.valueOf(second))
				: String.format("%02d:%02d", Integer.valueOf(minute), Integer.valueOf(second)));
	}

	private void initPlayer() {
		initControls();
		// The access key is set on BVideoView before mVV is configured and this fragment is
		// registered for prepared, completion, error and info events.
		BVideoView.setAK(ak);
		mVV.setCacheTime(2.0F);
		mVV.setOnPreparedListener(this);
		mVV.setOnCompletionListener(this);
		mVV.setOnErrorListener(this);
		mVV.setOnInfoListener(this);
		mVV.setDecodeMode(isHwDecode ? 0 : 1);
	}

	private void initControls() {
		playButton.setOnClickListener(new PlayPauseClickListener(this));
		// Previous and next each get their own ReplayClickListener.
		preButton.setOnClickListener(new ReplayClickListener(this));
		nextButton.setOnClickListener(new ReplayClickListener(this));
		ProgressSeekListener seekBarChangeListener = new ProgressSeekListener(this);
		seekBar.setOnSeekBarChangeListener(seekBarChangeListener);
	}

	private void listenKeyboard(View view) {
		// The listener is attached to the activity's decor view, so it sees layout changes of the
		// whole window.
		View decorView = getActivity().getWindow().getDecorView();
		keyboardListener = new KeyboardLayoutListener(this, decorView);
		decorView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
	}

	@Event(type = View.OnClickListener.class, value = R.id.open_liwu_list)
	private void onGiftClick(View view) {
		showGiftPopup(view);
	}

	@Event(type = View.OnClickListener.class, value = R.id.bottom_input_layout)
	private void onDanmuClick(View view) {
		// showInputPopup must come first, because it inflates the inputPopView searched below.
		// Each click builds a new popup and a new danmuEdit.
		showInputPopup(view);
		danmuEdit = (EditText) inputPopView.findViewById(R.id.danmu_edit);
		danmuEdit.setOnEditorActionListener(new SearchEnterListener(this));
		inputPopView.findViewById(R.id.send_danmu_message).setOnClickListener(new SendClickListener(this));
		danmuEdit.requestFocus();
		((InputMethodManager) controller.getActivity().getSystemService("input_method")).toggleSoftInput(0, 2);
	}

	final void sendDanmu(View view) {
		// Only a user whose stored auth state equals 2 may send; any other user gets a login
		// prompt. Blank or whitespace-only text shows a toast instead.
		UserEntity user = userPreferences.queryUser();
		if (user.getAuthState() != null && user.getAuthState().equals(2)) {
			if (danmuEdit.getText() != null && !danmuEdit.getText().toString().trim().equals("")) {
				BarrageEntity barrage = new BarrageEntity();
				barrage.setType(2);
				barrage.setContext(danmuEdit.getText().toString());
				barrage.setCreatetime(new Date());
				barrage.setRoomId(roomEntity.getAnchorId());
				barrage.setUserId(controller.getCurrentUserId());
				// A missing show name is filled in on the queried user object before it is
				// attached.
				if (user.getShowName() == null) {
					user.setShowName(CommonUtil.getUserEntityDisplayName(user));
				}
				barrage.setUserEntity(user);
				// The field is cleared before the barrage is handed to liveManager.
				danmuEdit.setText(null);
				controller.liveManager.sendBarrage(barrage);
			} else {
				Toast.makeText(getActivity(), "\u4e0d\u80fd\u53d1\u9001\u7a7a\u5b57\u7b26\uff01", 1000).show();
			}
		} else {
			//未通过认证的用户不能发送弹幕
			new LoginPromptDialog(controller.getActivity()).show();
		}
	}

	@Event(type = View.OnClickListener.class, value = R.id.chat_title_parent)
	private void onChatTitleClick(View view) {
		// Highlights the chat tab, dims the anchor tab and shows pager page 0; onLiverTitleClick
		// does the reverse with page 1.
		chatDown.setVisibility(View.VISIBLE);
		chatTitle.setTextColor(Color.parseColor("#018ce6"));
		liverDown.setVisibility(View.INVISIBLE);
		liverTitle.setTextColor(-16777216);
		chatPager.setCurrentItem(0);
	}

	@Event(type = View.OnClickListener.class, value = R.id.like_num_parent)
	private void onLikeClick(View view) {
		// Works on liveManager.room and rebinds roomEntity to it, so later reads see the
		// same object.
		roomEntity = controller.liveManager.room;
		boolean like;
		// The local state and count are flipped before the like is sent. A null count becomes
		// "0" on unlike and "1" on like. The count must parse as an int.
		if (roomEntity.getMyLike() != null && !roomEntity.getMyLike().equals("0")) {
			like = false;
			roomEntity.setMyLike("0");
			if (roomEntity.getRoom_like_num() != null) {
				roomEntity.setRoom_like_num("" + (Integer.parseInt(roomEntity.getRoom_like_num()) - 1));
			} else {
				roomEntity.setRoom_like_num("0");
			}
			likeButtonFull.setImageResource(R.drawable.guanzhu_normal);
		} else {
			// Example: myLike null and count "41" become myLike "1" and count "42".
			like = true;
			roomEntity.setMyLike("1");
			if (roomEntity.getRoom_like_num() != null) {
				roomEntity.setRoom_like_num("" + (Integer.parseInt(roomEntity.getRoom_like_num()) + 1));
			} else {
				roomEntity.setRoom_like_num("1");
			}
			likeButtonFull.setImageResource(R.drawable.guanzhu_pressed);
		}
		// The label shows the raw count, so 12346 stays 12346 instead of the abbreviated form
		// initViews uses.
		roomLikeNum.setText(roomEntity.getRoom_like_num());
		// liveManager gets the new like state together with the anchor id as text.
		controller.liveManager.reportAuthState(like, "" + roomEntity.getAnchorId());
	}

	@Event(type = View.OnClickListener.class, value = R.id.xihuan_quanping)
	private void onFullLikeClick(View view) {
		onLikeClick(null);
	}

	@Event(type = View.OnClickListener.class, value = R.id.live_full_sezhi)
	private void onSettingClick(View view) {
		// Any state other than GONE, including INVISIBLE, counts as shown and is hidden with GONE.
		if (settingParent.getVisibility() == View.GONE) {
			settingParent.setVisibility(View.VISIBLE);
		} else {
			settingParent.setVisibility(View.GONE);
		}
	}

	@Event(type = View.OnClickListener.class, value = R.id.liver_title_parent)
	private void onLiverTitleClick(View view) {
		chatDown.setVisibility(View.INVISIBLE);
		chatTitle.setTextColor(-16777216);
		liverDown.setVisibility(View.VISIBLE);
		liverTitle.setTextColor(Color.parseColor("#018ce6"));
		chatPager.setCurrentItem(1);
	}

	@Event(type = View.OnClickListener.class, value = R.id.quanping)
	private void toFullScreen(View view) {
		smallScreenParent.setVisibility(View.GONE);
		fullscreenParent.setVisibility(View.VISIBLE);
		// removeView must come first, because addView throws if mVV still has a parent.
		videoParent.removeView(mVV);
		fullscreenView.addView(mVV);
	}

	@Event(type = View.OnClickListener.class, value = R.id.xiaoping_btn)
	private void toSmallScreen(View view) {
		fullscreenParent.setVisibility(View.GONE);
		smallScreenParent.setVisibility(View.VISIBLE);
		// Same steps as toFullScreen, run in reverse, with the removal again before the add.
		fullscreenView.removeView(mVV);
		videoParent.addView(mVV);
	}

	@Event(type = View.OnClickListener.class, value = R.id.send_message)
	private void onSendMessageClick(View view) {
		// Builds the same kind of barrage as sendDanmu from inputEdit, hides the keyboard and
		// sends it. It reads the user through UserPreferences.getInstance rather than through the
		// userPreferences field.
		BarrageEntity barrage = new BarrageEntity();
		barrage.setType(2);
		barrage.setContext(inputEdit.getText().toString());
		barrage.setCreatetime(new Date());
		barrage.setRoomId(roomEntity.getAnchorId());
		barrage.setUserId(controller.getCurrentUserId());
		UserEntity user = UserPreferences.getInstance(controller).queryUser();
		if (user.getShowName() == null) {
			user.setShowName(CommonUtil.getUserEntityDisplayName(user));
		}
		barrage.setUserEntity(user);
		inputEdit.setText(null);
		hideSoftInput();
		controller.liveManager.sendBarrage(barrage);
	}

	@Event(type = View.OnClickListener.class, value = R.id.fanhui_quanping)
	private void onBackClick(View view) {
		controller.popFragment(this);
	}

	public void hideSoftInput() {
		((InputMethodManager) controller.getActivity().getSystemService("input_method")).hideSoftInputFromWindow(chatPager.getWindowToken(), 0);
	}

	public void showInputPopup(View view) {
		inputPopView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_torlalor_live_input_popwindow, null);
		// The popup is created focusable, so its edit field can take keyboard input.
		inputPopup = new PopupWindow(inputPopView, -1, -2, true);
		inputPopup.setTouchable(true);
		inputPopup.setOutsideTouchable(true);
		inputPopup.setBackgroundDrawable(new BitmapDrawable());
		inputPopup.setInputMethodMode(1);
		inputPopup.setSoftInputMode(16);
		inputPopup.showAtLocation(view, 80, 0, 0);
	}

	public void setControlBarVisible(boolean controlBarShow) {
		if (controlBarShow) {
			// INVISIBLE keeps the bar's space in the layout, so the views around it do not shift.
			controlBar.setVisibility(View.VISIBLE);
		} else {
			controlBar.setVisibility(View.INVISIBLE);
		}
		this.controlBarShow = controlBarShow;
	}

	public void showGiftPopup(View view) {
		View popView = LayoutInflater.from(getActivity())
				.inflate(R.layout.layout_torlalor_live_liwu_popwindow, null);
		GridView giftGrid = (GridView) popView.findViewById(R.id.liwu_list);
		// The adapter starts empty and is created only once, which is the only time
		// requestGiftList is called. Later opens reuse whatever list the adapter holds, and
		// liveManager shares the same adapter.
		if (giftAdapter == null) {
			controller.liveManager.requestGiftList();
			ArrayList<LiveGiftEntity> list = new ArrayList<>();
			giftAdapter = new GiftAdapter(controller, list);
			controller.liveManager.giftAdapter = giftAdapter;
		}
		giftGrid.setAdapter(giftAdapter);
		// Clearing every selection flag matches the fresh selectedIndex of -1 created below.
		for (LiveGiftEntity gift : giftAdapter.getItems()) {
			gift.setSelected(false);
		}
		giftAdapter.notifyDataSetChanged();
		TextView coinText = (TextView) popView.findViewById(R.id.banzan_coin);
		UserEntity user = UserPreferences.getInstance(controller).queryUser();
		coinText.setText(user.getScore());
		TextView countText = (TextView) popView.findViewById(R.id.current_coin);
		TextView totalText = (TextView) popView.findViewById(R.id.heji);
		// One array per popup, shared by the plus, minus, give and grid listeners, so a gift
		// picked in the grid is seen by the buttons.
		int[] selectedIndex = {-1};   //当前选中的礼物位置，-1表示未选择
		popView.findViewById(R.id.jia_one).setOnClickListener(new GiftAddClickListener(this, selectedIndex, totalText, user, countText));
		popView.findViewById(R.id.jian_one).setOnClickListener(new GiftQuantityListener(this, selectedIndex, countText, totalText));
		popView.findViewById(R.id.give).setOnClickListener(new GiftSendClickListener(this, countText, selectedIndex));
		giftGrid.setOnItemClickListener(new GiftItemClickListener(this, totalText, countText, selectedIndex));
		giftPopup = new PopupWindow(popView, -1, -2, true);
		giftPopup.setTouchable(true);
		giftPopup.setOutsideTouchable(true);
		giftPopup.setBackgroundDrawable(new BitmapDrawable());
		giftPopup.showAtLocation(view, 80, 0, 0);
	}

	@Override
	public void onCompletion() {
		Log.v(TAG, "onCompletion");
		// The state goes to idle and waiters are notified under syncObject; removing the pending
		// message 1 then stops the 200 ms progress loop.
		synchronized (syncObject) {
			playerStatus = PlayerState.PLAYER_IDLE;
			syncObject.notify();
		}
		uiHandler.removeMessages(1);
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.i("hahaha", "\u8fdb\u5165\u9875\u9762");
		View view = inflater.inflate(R.layout.layout_torlalor_live_watch, container, false);
		ConsumeTouchListener3 touchListener = new ConsumeTouchListener3(this);
		view.setOnTouchListener(touchListener);
		// Injection must happen before any use of the annotated fields, such as fullscreenParent
		// below.
		x.view().inject(this, view);
		fullscreenParent.setOnTouchListener(touchListener);
		getActivity().getWindow().setSoftInputMode(48);
		// The activity must be a TorlalorActivity, or the cast throws.
		controller = ((TorlalorActivity) getActivity()).getController();
		controller.onLivePageCreated();
		wakeLock = ((PowerManager) getActivity().getSystemService("power")).newWakeLock(536870938, TAG);
		Bundle arguments = getArguments();
		isHwDecode = false;
		// The arguments must carry a LiveRoomEntity under "entity"; the same object becomes
		// liveManager.room.
		roomEntity = (LiveRoomEntity) arguments.getSerializable("entity");
		controller.liveManager.room = roomEntity;
		roomName.setText(roomEntity.getName());
		roomNameFull.setText(roomEntity.getName());
		ImageView noticeImage = (ImageView) view.findViewById(R.id.tongzhi);
		//主播不在线时显示提示
		if (roomEntity.getAnchor_online() == null || roomEntity.getAnchor_online().intValue() != 2) {
			noticeImage.setVisibility(View.VISIBLE);
		}
		videoSource = roomEntity.getRtmpurl();
		initPlayer();
		getActivity().getWindow().setSoftInputMode(16);
		initViews(view, inflater);
		eventThread = new HandlerThread("event handler thread", 10);
		eventThread.start();
		eventHandler = new PlayerHandler(this, eventThread.getLooper());
		controller.liveManager.fragment = this;
		userPreferences = UserPreferences.getInstance(controller);
		uiHandler.sendEmptyMessage(100);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		controller.refreshPage(Integer.valueOf(1));
		// Playback is stopped only in the prepared state, and quitting eventThread ends
		// PlayerHandler's looper.
		if (playerStatus == PlayerState.PLAYER_PREPARED) {
			mVV.stopPlayback();
		}
		eventThread.quit();
		giftAdapter = null;
	}

	@Override
	public void onDestroyView() {
		// Detaches the keyboard listener, then clears liveManager.fragment so a pending message 2
		// no longer reports or re-arms. The report that the watch page closed and the reset of the
		// soft input mode come after the super call.
		controller.onLivePageDestroyed();
		if (keyboardListener != null) {
			getActivity().getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(keyboardListener);
			keyboardListener = null;
		}
		controller.liveManager.fragment = null;
		super.onDestroyView();
		controller.liveManager.reportWatchPageClosed("" + roomEntity.getAnchorId());
		getActivity().getWindow().setSoftInputMode(48);
	}

	@Override
	public boolean onError(int what, int extra) {
		Log.v(TAG, "onError" + what + " " + extra);
		// Same reset as onCompletion: idle under syncObject, notify, then stop the progress loop.
		synchronized (syncObject) {
			playerStatus = PlayerState.PLAYER_IDLE;
			syncObject.notify();
		}
		uiHandler.removeMessages(1);
		return true;
	}

	@Override
	public boolean onInfo(int what, int extra) {
		return true;
	}

	@Override
	public void onPause() {
		super.onPause();
		// The position is saved before stopPlayback, and only when playback is prepared; the wake
		// lock is released only if it is held.
		if (playerStatus == PlayerState.PLAYER_PREPARED) {
			lastPosition = mVV.getCurrentPosition();
			mVV.stopPlayback();
		}
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}
	}

	@Override
	public void onPlayingBufferCache(int percent) {

	}

	@Override
	public void onPrepared() {
		Log.v(TAG, "onPrepared");
		// Marks playback as prepared so onPause and onDestroy will stop it, then starts the
		// progress loop by sending message 1 to uiHandler.
		playerStatus = PlayerState.PLAYER_PREPARED;
		uiHandler.sendEmptyMessage(1);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The wake lock is acquired only when not already held, then message 0 is posted to the
		// event thread's PlayerHandler.
		if (wakeLock != null && !wakeLock.isHeld()) {
			wakeLock.acquire();
		}
		eventHandler.sendEmptyMessage(0);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		getActivity().getWindow().getDecorView().setSystemUiVisibility(1280);
	}
}
