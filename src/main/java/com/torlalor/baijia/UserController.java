/*
 * Coordinates the user module. Outgoing methods send numbered requests, mostly for module 101,
 * through MainController.sendRequest. The handle methods take server RequestResults, parse their
 * JSON data with fastjson and update local stores such as UserPreferences, FriendsDB, PersonDB,
 * MessageDB and SimpleUserDB. View work is routed to UserMessageHandler, either as message codes
 * or as posted Runnables. Views are injected by setters and read by the handler; searchView,
 * selfView and applyView are used there without null checks, so each must be set before its
 * message arrives.
 */
package com.torlalor.baijia;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.baidu.sapi2.SapiAccountManager;
import com.torlalor.TorlalorActivity;
import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.db.FriendsDB;
import com.torlalor.db.MessageDB;
import com.torlalor.db.PersonDB;
import com.torlalor.db.SimpleUserDB;
import com.torlalor.db.record.ChatPersonRecord;
import com.torlalor.db.record.FriendsRecord;
import com.torlalor.db.record.SimpleUserRecord;
import com.torlalor.entity.EducationalExperienceEntity;
import com.torlalor.entity.ResumeEntity;
import com.torlalor.entity.UserEntity;
import com.torlalor.preferences.UserPreferences;
import com.torlalor.result.RequestResult;
import com.torlalor.ui.adapter.ResumeItemAdapter;
import com.torlalor.ui.adapter.IndexedContactAdapter;
import com.torlalor.ui.adapter.UserAdapter;
import com.torlalor.ui.profile.PersonCardFragment;
import com.torlalor.util.CircleBorderTransform;
import com.torlalor.util.CommonUtil;
import com.torlalor.util.ImageUtil;
import com.torlalor.util.KeyUtil;
import com.torlalor.util.TimeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UserController {
	
	/**
	 * Passed first to every sendRequest here except sendProfileRequest, which uses 112.
	 */
	private static final int MODULE_ID = 101;
	
	private static final String TAG = "UserHandler";
	private static UserController instance = null;
	ResumeItemAdapter listAdapter;
	public IndexedContactAdapter adapter;
	MainController host = null;
	TorlalorActivity activity = null;
	public UserAdapter searchAdapter = null;
	private Integer mode = 2;
	/**
	 * Set to true by handleApplyResult on success and read through isApplied.
	 */
	private boolean applied = false;
	public ImageView headImage;
	private WebView webView;
	 View searchView;
	 View selfView;
	 View applyView;
	 View bottomView;
	/**
	 * LikeUpdateTask writes the liked count and isMyliked flag into this record.
	 */
	public SimpleUserRecord simpleUser;
	/**
	 * LikeUpdateTask checks this for null; while it is null, like results change no view.
	 */
	public View likeView;
	public View rootView;
	
	/**
	 * The codes that UserMessageHandler handles.
	 */
	static final int MSG_USER_LIST = 0; //用户列表结果
		
	static final int MSG_SELF_INFO = 3; //刷新本人资料
	
	static final int MSG_APPLY_INFO = 4; //显示申请人资料

	static final int MSG_APPLY_SUCCESS = 5; //请求成功

	static final int MSG_APPLY_FAILED = 6; //请求失败

	static final int MSG_START_UPLOAD_BG = 7; //开始上传背景图片

	/**
	 * Sent by UploadProgressCallback with obj holding the local file path and arg1 holding the
	 * target view id.
	 */
	static final int MSG_UPDATE_BG_VIEW = 8; //背景上传完成

	
	/**
	 * The cast requires the host's activity to be a TorlalorActivity; any other activity throws
	 * ClassCastException.
	 */
	public UserController(MainController host) {
		this.host = host;  
		activity = (TorlalorActivity) host.getActivity();
	}
	
	/**
	 * Field initializers run before the constructor body, so the handler gets this controller
	 * while host is still null. The no-argument Handler binds to the Looper of the constructing
	 * thread, so the controller must be created on a Looper thread for its view updates to run
	 * there.
	 */
	Handler handler = new UserMessageHandler(this);

	/**
	 * Sends request 1 with the Sapi session's uid, display name and username plus the channel read
	 * from the activity; slots 4 and 5 of the six-element array stay null.
	 */
	public void sendLoginInfo() {
		String[] param = new String[6];
		param[0] = SapiAccountManager.getInstance().getSession().uid;
		param[1] = SapiAccountManager.getInstance().getSession().displayname;
		param[2] = SapiAccountManager.getInstance().getSession().username;
		param[3] = CommonUtil.readChannel(host.getActivity());
		host.sendRequest(MODULE_ID, 1, System.currentTimeMillis(),param);
	}
	
	public void setSearchView(View view)
	{
		this.searchView = view;
	}

	
	public void setWebView(WebView webView){
		this.webView = webView;
	}

	/**
	 * The push channel this device is bound to; PushMessageReceiver.onBind hands it over.
	 */
	String channelId = null;

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	/**
	 * Replaces host with ctrl, shows the new head image locally with a circular border before it
	 * is uploaded, shows loading with a StatusToaster, then starts the compress-and-upload task
	 * with HeadUploadCallback. Unlike uploadImageAsync, there is no compressPathImage step and no
	 * extra thread.
	 */
	public void uploadHeadImage(MainController ctrl, final String headImgPath) {
		this.host = ctrl;
		com.bumptech.glide.Glide.with(host.getActivity()).load(headImgPath)
				.transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CircleBorderTransform(host.getActivity(), 1, R.color.border_color)})
				.placeholder(R.drawable.bg_head).error(R.drawable.bg_head).into(headImage);
		host.showLoading(20000, "头像上传中...", new StatusToaster(this));
		long time = System.currentTimeMillis();
		File file = new File(headImgPath);
		ImageUtil.startCompressTask(ctrl, file, time, new HeadUploadCallback(this,ctrl,file));
	}
	
	/**
	 * Starts ImageUploadThread and immediately sends MSG_START_UPLOAD_BG, so the loading state
	 * appears while compression runs; id is the view later refreshed by MSG_UPDATE_BG_VIEW.
	 */
	public void uploadImageAsync(MainController ctrl, final String headImgPath, final int id, int type) {
		final long time = new Date().getTime();
		new ImageUploadThread(this, ctrl, headImgPath, time, id).start();
		handler.sendEmptyMessage(MSG_START_UPLOAD_BG);
	}

	public void saveUserInfo(UserEntity user) {
		host.sendRequest(MODULE_ID, 2, System.currentTimeMillis(), JSON.toJSONString(user));
	}

	/**
	 * Parses the data as a JSON array, then re-parses each element's toString as a UserEntity; the
	 * handler later drops null entries. An empty array yields an empty list, which shows the
	 * meiyouhaoyou empty state.
	 */
	public void handleUserList(RequestResult result) {
		List list = com.alibaba.fastjson.JSON.parseObject(result.getData().toString(), ArrayList.class);
		List<UserEntity> lstUser = new ArrayList<UserEntity>();
		for (int i = 0; i < list.size(); i++) {
			lstUser.add(com.alibaba.fastjson.JSON.parseObject(list.get(i).toString(), UserEntity.class));
		}
		Message msg = new Message();
		msg.what = MSG_USER_LIST;
		msg.obj = lstUser;
		handler.sendMessage(msg);
	}

	public void requestUserDetail(Long recentUser) {
		host.sendRequest(MODULE_ID, 9, System.currentTimeMillis(), ""+recentUser);
	}

	public void sendRequestMessage(Long uid,String req) {
		host.sendRequest(MODULE_ID, 5, System.currentTimeMillis(), req);
	}

	public void sendTextMessage(String text) {
		host.sendRequest(MODULE_ID, 0, System.currentTimeMillis(), text);
		
	}
			
	public void setApplied(boolean applied) {
		this.applied = applied;
	}
	
	/**
	 * With a stored user, the own-profile view is refreshed only while the Me tab is selected;
	 * without one, addUserParam is called instead. Either way, request 0 is then sent with the
	 * current user id.
	 */
	public void loadCurrentUser() {
		UserPreferences userPre = UserPreferences.getInstance(host);
		if (userPre.queryUser() != null) {
			if(activity.isMeTabSelected()){
				handler.sendEmptyMessage(MSG_SELF_INFO);
			}
			 
		}else {
	   		   userPre.addUserParam();
		}
		sendTextMessage("" + host.getCurrentUserId());
	}
	
	public void setSelfView(View view)
	{
		this.selfView = view;
	}

	/**
	 * For the current user, this requests score info, defaults a missing authState to 0, refreshes
	 * the Me view if it is selected and saves the user. For any other user, only an existing
	 * friend record is updated.
	 */
	public void handleUserUpdate(RequestResult result) {
		UserEntity user =  JSON.parseObject(result.getData().toString(), UserEntity.class);
		try {
			if(host.getCurrentUserId().equals(user.getUid()))	{
				host.profileController.requestScoreInfo();
				if(user.getAuthState()==null){
					user.setAuthState(0);
				}
				if (activity.isMeTabSelected()) {
					handler.sendEmptyMessage(MSG_SELF_INFO);
				}
				UserPreferences userPre = UserPreferences.getInstance(host);
					userPre.saveUser(user);
			}
			else {
				FriendsDB ddb = new FriendsDB(); 
				FriendsRecord r = ddb.queryByUid(user.getUid());
				if(r!=null)
				{
					String showName = CommonUtil.getUserEntityDisplayName(user);
					r.setShowName(showName);
					// The sort key comes from the pinyin of the new show name, so a rename also
					// moves the friend in the indexed list.
					r.setKey(KeyUtil.toSortKey(KeyUtil.toPinyin(r.getShowName())));
					TimeUtils.copyFields(user, r);
					ddb.updateByUid(r);
					if(adapter!=null){
						for(Object obj:adapter.items) {
							// String items in the adapter are skipped; every other item is cast to
							// FriendsRecord, and one AdapterRefreshTask is posted per matching
							// row.
							if( !(obj instanceof String)) {
								FriendsRecord f = (FriendsRecord) obj;
								if(f.getUid().equals(r.getUid())) {
									TimeUtils.copyFields(r, f);
									handler.post(new AdapterRefreshTask(this));
								}
							}  
						}
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
			
	public void requestUserProfile(Long uid) {
		host.sendRequest(MODULE_ID, 9, System.currentTimeMillis(), ""+uid);
	}

	public void sendNotice(String aid) {
		host.sendRequest(MODULE_ID, 10, System.currentTimeMillis(), aid);
	}

	public void sendFriendCheck() {
		host.sendRequest(MODULE_ID, 7, System.currentTimeMillis(), ""+host.getCurrentUserId());
	}

	public void setApplyView(View addApply) {
		this.applyView = addApply;
	}

	ResumeEntity resume = null;
	
	/**
	 * Null data keeps the previous resume; ResumeContentUpdater is posted either way.
	 */
	public void handleResume(RequestResult result) {
		
		if(result.getData()!=null){
			resume = com.alibaba.fastjson.JSON.parseObject(result.getData().toString(), ResumeEntity.class);
		}
			handler.post(new ResumeContentUpdater(this));
		
	}

	public void sendApplyFriend(String uid) {
		String[] param = new String[1];
		param[0] = uid;
		host.sendRequest(MODULE_ID, 4, System.currentTimeMillis(), param);
	}

	public void setBottomView(View addButtom) {
		this.bottomView = addButtom;
	}

	/**
	 * An error_no of "0" counts as success: request 0 is sent again, applied is set and
	 * MSG_APPLY_SUCCESS is sent without obj, so the handler saves nothing and just ends loading
	 * with status 1. Any other code ends loading with status 3.
	 */
	public void handleApplyResult(RequestResult result) {
		if("0".equals(result.getError_no())){
			sendTextMessage(""+host.getCurrentUserId());
			setApplied(true);
			handler.sendEmptyMessage(MSG_APPLY_SUCCESS);
		}else {
			handler.sendEmptyMessage(MSG_APPLY_FAILED);
		}
		
	}

	/**
	 * Creates an empty resume if none has been received, stamps it with the current uid and the
	 * new text, and sends it as request 6.
	 */
	public void updateResumeContent(String text) {
		if(resume==null){
			resume = new ResumeEntity(); 
		}
		resume.setUid(host.getCurrentUserId());
		resume.setContent(text);
		host.sendRequest(MODULE_ID, 6, System.currentTimeMillis(), JSON.toJSONString(resume));
	}

	public boolean isApplied() {
		return applied ;
	}

	public void sendProfileRequest() {
		host.sendRequest(112, 3, System.currentTimeMillis(), ""+host.getCurrentUserId());
		
	}

	/**
	 * Pushes a changed user into three stores: the friend record (fields, show name, sort key),
	 * the chat person (head image, name, and auth state only when the reply carries one), and the
	 * image and name on stored messages. DeleteChatPersonTask is posted only when the chat
	 * fragment and its adapter exist.
	 */
	public void handleFriendUpdate(RequestResult result) {
		if(result.getData()!=null)
		{
			SimpleUserRecord user =  JSON.parseObject(result.getData().toString(), SimpleUserRecord.class);
			FriendsDB ddb = new FriendsDB(); 
			FriendsRecord r = ddb.queryByUid(user.getUid());
			if(r!=null)
			{
				TimeUtils.copyFields(user, r);
				r.setShowName(CommonUtil.getSimpleUserDisplayName(user));
				r.setKey(KeyUtil.toSortKey(KeyUtil.toPinyin(r.getShowName())));
				ddb.updateByUid(r);
			}
			PersonDB pdb = new PersonDB();
			ChatPersonRecord cp = pdb.searchPerson(""+user.getUid());
			if(cp!=null)
			{
				cp.setHeadImage(user.getHeadImgUrl());
				cp.setRenZheng(user.getAuthState()==null?cp.getRenZheng():user.getAuthState());
				cp.setName(CommonUtil.getSimpleUserDisplayName(user));
				pdb.updateAEntity(cp);	
				if(host.messageRecordController.getChatFragment()!=null&&host.messageRecordController.getChatFragment().adapter!=null)
				{
					handler.post(new DeleteChatPersonTask(this,cp));
				}
			}
			MessageDB mdb = new MessageDB();
			mdb.updateImage(""+user.getUid(), user.getHeadImgUrl(),CommonUtil.getSimpleUserDisplayName(user));
		}
	}

	public void sendReport(String uid) {
		host.sendRequest(MODULE_ID, 12, System.currentTimeMillis(), uid);
	}
	LinearLayout expandedPanel;
	LinearLayout collapsedPanel;
	
	/**
	 * Flips expanded, then shows one panel and hides the other with INVISIBLE, so the layout space
	 * is kept; panels that are not set are skipped. Starting from false, the first call shows
	 * expandedPanel. The list adapter, if present, gets the new state and a full refresh.
	 */
	public void toggleExpanded()
	{
		expanded = !expanded;
		if(expanded)
		{
			if(null!=expandedPanel){
				expandedPanel.setVisibility(View.VISIBLE);
			}
			if(null!=collapsedPanel)
			{
				collapsedPanel.setVisibility(View.INVISIBLE);
			}
			
		}else{
			if(null!=expandedPanel){
				expandedPanel.setVisibility(View.INVISIBLE);
			}
			if(null!=collapsedPanel)
			{
				collapsedPanel.setVisibility(View.VISIBLE);
			}
		
		} if(null!=listAdapter) {
			listAdapter.setExpanded(expanded);
			listAdapter.notifyDataSetChanged();			
		}
		
	}
		
	boolean expanded = false;

	Long uid = null;
	
	/**
	 * Deleting before inserting replaces any stored row for this user. The record then rides on
	 * MSG_APPLY_SUCCESS so the handler also saves it to preferences; null data sends
	 * MSG_APPLY_FAILED instead.
	 */
	public void handleSimpleUserSaved(RequestResult result) {
		if(result.getData()!=null)
		{
			SimpleUserRecord user =  JSON.parseObject(result.getData().toString(), SimpleUserRecord.class);
			SimpleUserDB sud = new SimpleUserDB();
			sud.delete(user);
			sud.insertUser(user);
			Message msg = new Message();
			msg.obj = user;
			msg.what = MSG_APPLY_SUCCESS;
			handler.sendMessage(msg);
		}else {
			handler.sendEmptyMessage(MSG_APPLY_FAILED);
		}
		
	}
	
	/**
	 * A fragment already tagged PersonCardFragment is kept as it is, so uid applies only when a
	 * new card is created over android.R.id.content. A back-stack entry is committed in both
	 * cases.
	 */
	public void showPersonCard(String uid){
		FragmentManager fm = host.getActivity().getFragmentManager();  
    	FragmentTransaction ft = fm.beginTransaction();
    	ft.setCustomAnimations(R.anim.push_left_in,R.anim.push_right_out,R.anim.push_left_in,R.anim.push_right_out);
        PersonCardFragment lf = (PersonCardFragment) fm.findFragmentByTag("PersonCardFragment");  
        if (lf == null) {  
            Bundle data = new Bundle();
            data.putString("uid", uid);
            lf = new PersonCardFragment();  
            lf.setArguments(data);
            ft.add(android.R.id.content, lf,"PersonCardFragment");  
        }  
        ft.addToBackStack(null);
        ft.commit();
    }

	public void sendClearRequest() {
		host.sendRequest(MODULE_ID, 8, System.currentTimeMillis(), "");
	}

	/**
	 * DelayedMessageTask is posted only when data is present.
	 */
	public void handleLoadDone(RequestResult result) {
		if(result.getData()!=null){
			handler.post(new DelayedMessageTask(this));
		}
	}

	/**
	 * Keeps at most the first three entries, so five entries give three. If parsing fails partway,
	 * the entries parsed before the failure are kept. Null data still posts EduListUpdater, with
	 * an empty list.
	 */
	public void handleEducationList(RequestResult result) {
		List<EducationalExperienceEntity> reteList = new ArrayList<EducationalExperienceEntity>();
		if(result.getData()!=null){
			List list = JSON.parseObject(result.getData().toString(), ArrayList.class);
			try {
				//最多取前三条
				for(int i=0;i<(list.size()>3?3:list.size());i++){
					EducationalExperienceEntity e = JSON.parseObject(list.get(i).toString(), EducationalExperienceEntity.class);
					reteList.add(e);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			handler.post(new EduListUpdater(this,reteList));
		}else {
			handler.post(new EduListUpdater(this,reteList));
		}
	}


	/**
	 * Null data posts nothing.
	 */
	public void handleIntroResult(RequestResult result) {
		if(result.getData()!=null)
		{
			handler.post(new LikeCountUpdater(this,result));
		}
		
		
	}

	/**
	 * Posted without a data check; LikeUpdateTask reads and parses the data.
	 */
	public void handleLikeResult(RequestResult result) {
		handler.post(new LikeUpdateTask(this,result));
	}

	/**
	 * On error_no "0", the data is cast to String as the new background URL, saved onto the stored
	 * user, and RefreshTask2 ends loading with status 1; BackgroundUpdateCallback later reads this
	 * stored URL. Other error codes change nothing here.
	 */
	public void handleBackgroundUpdated(RequestResult result) {
		if("0".equals(result.getError_no())){
			UserPreferences userPre = UserPreferences.getInstance(host);
			UserEntity user = userPre.queryUser();
			String bgUrl = (String) result.getData();
			user.setBgimgUrl(bgUrl);
			userPre.saveUser(user);
			handler.post(new RefreshTask2(this));
		}
		
	}
	
}
