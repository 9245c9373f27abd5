/*
 * Drives the live-streaming screens. Each request method sends module 118 with its own operation
 * number, and each result handler turns a response into a message or a posted task on one shared
 * Handler, so UI changes happen on the thread that built the presenter. It also runs fragment
 * transactions for the room and ID-authentication pages and holds the two ID-card image paths
 * until they are submitted. Adapters and fragments are set from outside and read by the handler
 * and the tasks; gift lists and records change nothing on screen while their adapters are null.
 */
package com.torlalor.baijia;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.entity.BarrageEntity;
import com.torlalor.entity.LiveGiftEntity;
import com.torlalor.entity.LiveGiftRecordEntity;
import com.torlalor.entity.LiveRoomEntity;
import com.torlalor.result.RequestResult;
import com.torlalor.ui.adapter.BarrageAdapter;
import com.torlalor.ui.adapter.GiftAdapter;
import com.torlalor.ui.adapter.BarrageAdapter2;
import com.torlalor.ui.adapter.LiveGiftRecordAdapter;
import com.torlalor.ui.adapter.LiveRoomAdapter;
import com.torlalor.ui.baijia.LiveAuthFragment;
import com.torlalor.ui.baijia.LivePublicFragment;
import com.torlalor.ui.baijia.LiveWatchFragment;
import com.torlalor.ui.view.LoginPromptDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class LivePresenter {
	LiveRoomAdapter bannerAdapter;
	/**
	 * Module code for every request here; the second argument of sendRequest selects the
	 * operation.
	 */
	private static final int MODULE_LIVE = 118;
	/**
	 * Message codes handled by LiveMessageHandler, together with MSG_GIFT_LIST and the literal
	 * 664.
	 */
	static final int MSG_SET_IMAGE = 111;
	static final int MSG_UPLOAD_START = 112;
	static final int MSG_SHOW_LOADING = 1111;
	static final int MSG_SHOW_DIALOG = 1112;
	static final int MSG_ROOM_INFO = 1113;
	public BarrageAdapter2 anchorAdapter;
	SwipeRefreshLayout refreshLayout;
	MainController host;
	FragmentManager fragmentManager;
	/**
	 * Target of MSG_SET_IMAGE; images are loaded only while this fragment has a view.
	 */
	LiveAuthFragment authFragment;
	public LivePublicFragment publicFragment;
	public LiveWatchFragment fragment;
	public View rootView;
	public LiveRoomEntity room;
	public BarrageAdapter listAdapter;
	private static final String TAG = "LiveHandler";
	public static final int MSG_GIFT_LIST = 888;
	public GiftAdapter giftAdapter;
	public LiveGiftRecordAdapter recordAdapter;
	public int pageSize = 10;
	/**
	 * Built during field initialization, so it binds to the Looper of the thread that constructs
	 * the presenter.
	 */
	Handler handler = new LiveMessageHandler(this);
	/**
	 * Slots 0 and 1 hold the two ID-card image paths; getImages returns this same array, and
	 * submitIdCard needs both slots to be non-null.
	 */
	String[] images = new String[2];

	public void setImages(String[] images) {
		this.images = images;
	}

	public LivePresenter(MainController host) {
		this.host = host;
		fragmentManager = host.getActivity().getFragmentManager();
	}

	/** 显示直播间 */
	void showRoomFragment(LiveRoomEntity entity) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out, R.anim.push_right_in,
				R.anim.push_right_out);
		// Reuses the fragment found by tag. An existing fragment only gets the new room put into
		// its arguments bundle, and no transaction is committed. A new fragment replaces the
		// content view and is added to the back stack.
		LivePublicFragment fragment = (LivePublicFragment) fragmentManager.findFragmentByTag("LivePublicFragment");
		if (fragment == null) {
			fragment = new LivePublicFragment();
			transaction.replace(android.R.id.content, fragment, "LivePublicFragment");
			Bundle bundle = new Bundle();
			bundle.putSerializable("room", entity);
			fragment.setArguments(bundle);
			transaction.addToBackStack(null);
			transaction.commitAllowingStateLoss();
		} else {
			Bundle bundle = fragment.getArguments();
			bundle.putSerializable("room", entity);
		}
	}

	/** 显示认证页面 */
	public void showAuthFragment() {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out, R.anim.push_left_in,
				R.anim.push_right_out);
		// An unauthenticated user gets the login prompt through the handler instead of the page.
		// The transaction below is still committed and added to the back stack in both branches.
		if (!host.isAuthenticated()) {
			handler.sendEmptyMessage(MSG_SHOW_LOADING);
		} else {
			LiveAuthFragment fragment = (LiveAuthFragment) fragmentManager.findFragmentByTag("LiveAuthFragment");
			if (fragment == null) {
				fragment = new LiveAuthFragment();
				transaction.add(R.id.fragment_parent, fragment, "LiveAuthFragment");
			} else {
				transaction.show(fragment);
			}
		}
		transaction.addToBackStack(null);
		transaction.commitAllowingStateLoss();
	}

	/**
	 * 消息发送方法
	 * 
	 * @param operation 操作码
	 * @param offset 偏移量
	 */
	public void reportIntPair(int operation, int offset) {
		// Both numbers are sent as decimal strings; for example, (3, 20) becomes {"3","20"} under
		// operation 22.
		String[] pair = { operation + "", offset + "" };
		host.sendRequest(MODULE_LIVE, 22, new Date().getTime(), pair);
	}

	public void setRefreshLayout(SwipeRefreshLayout layout) {
		this.refreshLayout = layout;
	}

	/** 处理图片上传接口 */
	public void uploadImage(MainController controller, String filePath, int imageType, int viewId) {
		final long timestamp = new Date().getTime();
		// The upload runs on its own thread; the start message is queued after the thread starts,
		// so the loading dialog appears on the handler's next turn.
		DownloadFileThread downloadFileThread = new DownloadFileThread(this, controller, filePath, timestamp, viewId, imageType);
		downloadFileThread.start();
		handler.sendEmptyMessage(MSG_UPLOAD_START);
	}

	/** 发送弹幕消息 */
	public void sendBarrage(BarrageEntity entity) {
		host.sendRequest(MODULE_LIVE, 9, System.currentTimeMillis(), JSON.toJSONString(entity));
	}

	public void handleRoomList(RequestResult result) {

		// Posted so that the room list is applied on the handler's thread.
		handler.post(new RoomListLoadTask(this, result));
	}

	public void setBannerAdapter(LiveRoomAdapter adapter) {
		this.bannerAdapter = adapter;
	}

	/** 设置接收消息的FRAGMENT */
	public void setAuthFragment(LiveAuthFragment fragment) {
		this.authFragment = fragment;
	}

	public void setPublicFragment(LivePublicFragment fragment) {
		this.publicFragment = fragment;
	}

	/**
	 * 消息发送方法
	 * 
	 * @param roomId 房间号
	 */
	public void reportString(String roomId) {
		host.sendRequest(MODULE_LIVE, 6, System.currentTimeMillis(), roomId);
	}

	/**
	 * 消息发送方法
	 * 
	 * @param operation 操作码
	 * @param anchorId 主播ID
	 * @param fansId 粉丝ID
	 */
	public void reportStrings(String operation, String anchorId, String fansId) {
		// Sent in the order operation, anchor id, fans id, under operation 21.
		String[] strings = { operation, anchorId, fansId };
		host.sendRequest(MODULE_LIVE, 21, new Date().getTime(), strings);
	}

	/**
	 * 消息发送方法
	 * 
	 * @param success 是否成功
	 * @param errorMs 失败的错误消息
	 */

	public void reportAuthState(boolean success, String errorMs) {
		int operation = 0;
		// The outcome selects the operation, 12 on success and 13 on failure, and the error text
		// is the only parameter.
		if (success) {
			operation = 12;
		} else {
			operation = 13;
		}
		host.sendRequest(MODULE_LIVE, operation, new Date().getTime(), errorMs);
	}

	/** 提交直播认证信息 */
	public void submitIdCard() {
		// Both ID-card images must be set; the request, the type-1 prompt and the fragment pop
		// happen only in that case.
		if (images[0] != null && images[1] != null) {
			LiveRoomEntity entity = new LiveRoomEntity();
			entity.setAnchorId(host.getCurrentUserId());
			entity.setIdcardimg1(images[0]);
			entity.setIdcardimg2(images[1]);
			host.sendRequest(MODULE_LIVE, 0, System.currentTimeMillis(), JSON.toJSONString(entity));
			LoginPromptDialog prompt = new LoginPromptDialog(host.getActivity());
			prompt.setType(1);
			prompt.show();
			host.popFragment((Fragment) null);
		} else {
			Toast.makeText(host.getActivity(), "请选择图片", 0).show();
		}
	}

	/**
	 * 处理认证返回数据处理函数
	 * 
	 * @param result
	 *            返回结果实例
	 */

	public void handleAuthResult(RequestResult result) {
		// Dispatch on the error code: "1" opens the auth page, "2" shows the type-1 prompt, and
		// any other code is treated as room data that opens the room page through MSG_ROOM_INFO.
		if (result.getError_no().equals("1")) {
			showAuthFragment();
		} else if (result.getError_no().equals("2")) {
			handler.sendEmptyMessage(MSG_SHOW_DIALOG);
		} else {
			// obtainMessage returns a message already targeted at this handler, so sendToTarget
			// needs no handler reference.
			Message msg = handler.obtainMessage();
			msg.what = MSG_ROOM_INFO;
			msg.obj = result.getData();
			msg.sendToTarget();
		}
	}

	/**
	 * 消息发送方法
	 * 
	 * @param roomId 房间号
	 */
	public void requestTopFans(String roomId) {
		host.sendRequest(MODULE_LIVE, 8, System.currentTimeMillis(), roomId);
	}

	/**
	 * 空数据处理函数
	 * 
	 * @param result
	 *            返回实例
	 */
	public void onEmptyResult(RequestResult result) {
		if (result.getError_no().equals("0")) {
		}
	}

	public void reportWatchPageClosed(String roomId) {
		host.sendRequest(MODULE_LIVE, 11, System.currentTimeMillis(), roomId);
	}

	public String[] getImages() {
		return images;
	}

	/** The rooms; a search sends its text, a reload none (an empty array). */
	public void requestLiveRooms(String... query) {
		// The varargs are forwarded as the request parameters, so requestLiveRooms() sends an
		// empty array.
		host.sendRequest(MODULE_LIVE, 4, new Date().getTime(), query);
	}

	public void handleGiftList(RequestResult result) {
		if (result.getData() != null) {
			// Skipped entirely when the response has no data.
			handler.post(new RoomInfoUpdateTask(this, result));
		}
	}

	public void updateRoomName(String giftSmallId) {
		host.sendRequest(MODULE_LIVE, 3, new Date().getTime(), giftSmallId);
	}

	public void requestGiftList() {

		host.sendRequest(MODULE_LIVE, 5, new Date().getTime(), new String[] {});
	}

	public void handleRefresh(RequestResult result) {
		handler.post(new BarrageUpdateTask(this, result));
	}

	public void requestBroadcastPermission() {
		host.sendRequest(MODULE_LIVE, 16, new Date().getTime(), new String[] {});
	}

	public void handleGiftMap(RequestResult result) {
		@SuppressWarnings("unchecked")
		HashMap<String,Object> gifts =  JSON.parseObject(result.getData().toString(), HashMap.class);
		if (gifts != null) {
			final List<LiveGiftEntity> giftList  = new ArrayList<LiveGiftEntity>();
			for (Object key:  gifts.keySet()) {
				LiveGiftEntity gift = JSON.parseObject(gifts.get(key).toString(), LiveGiftEntity.class);
				giftList.add(gift);
			}
			Message message = new Message();
			message.what = MSG_GIFT_LIST;
			message.obj = giftList;
			handler.sendMessage(message);
		}
	}

	public LivePublicFragment getPublicFragment() {
		return publicFragment;
	}

	public void handleGiftRecords(RequestResult result) {
		// Parsed as a JSON array. A null result sends nothing, while an empty list still reaches
		// the handler, which shows the no-more toast.
		List<LiveGiftRecordEntity> records = JSON.parseArray(result.getData().toString(), LiveGiftRecordEntity.class);
		if (records != null) {
			Message message = new Message();
			message.what = 664;
			message.obj = records;
			handler.sendMessage(message);
		}
	}

	public void reportLiveEnded() {
		host.sendRequest(MODULE_LIVE, 20, new Date().getTime(), new String[] {});
	}

	public void handleRoomUpdate(RequestResult result) {
		handler.post(new GiftToastTask(this, result));
	}

	public void reportBroadcastPageClosed() {
		host.sendRequest(MODULE_LIVE, 23, new Date().getTime(), new String[] {});
	}

	public void handleReportResult(RequestResult result) {
		handler.post(new TopFansUpdateTask(this, result));
	}

	public void sendRoomMessage(String message) {
		// While a loading indicator is up, a new message is refused with a too-frequent toast.
		// Otherwise the request goes out and a posted task shows loading.
		if (host.isLoading()) {
			Toast.makeText(host.getActivity(), "点击频繁！", 1000).show();
		} else {
			host.sendRequest(MODULE_LIVE, 7, System.currentTimeMillis(), message);
			handler.post(new ShowLoadingTask(this));
		}
	}

	public void reportAnchorEnter() {
		host.sendRequest(MODULE_LIVE, 10, System.currentTimeMillis(), "anchorenterroom");
	}
	
	public void handleUploadResult(RequestResult result) {
		// Error code "1" only hides loading; any other result opens the watch page.
		if(result.getError_no().equals("1")){
			handler.post(new HideLoadingTask(this));
		}else
			handler.post(new ShowLiveWatchTask(this, result));
		
	}
	
}
