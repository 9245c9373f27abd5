/*
 * Chat screen with one friend. onCreateView wires the controller, injects the views and calls
 * initChatViews, which reads the friend's uid, name and optional dynamic JSON from the
 * "person_info" arguments, builds the message list and three emoji pages, then loads stored
 * history. Text and voice input become MessageRecord objects handed to the chat controller; while
 * a type-5 record built from the dynamic JSON is set, it is sent just ahead of the user's message.
 * The helper listeners and tasks share this fragment's package-visible fields and use handler
 * message 0 to scroll to the bottom and message 1 to append a record. onDestroyView marks the
 * friend's chat as read and restores the window's input mode.
 */
package com.torlalor.ui.friends;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.torlalor.TorlalorActivity;
import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.baijia.ChatController;
import com.torlalor.db.FriendsDB;
import com.torlalor.db.MessageDB;
import com.torlalor.db.PersonDB;
import com.torlalor.db.SimpleUserDB;
import com.torlalor.db.record.ChatPersonRecord;
import com.torlalor.db.record.FriendsRecord;
import com.torlalor.db.record.MessageRecord;
import com.torlalor.db.record.SimpleUserRecord;
import com.torlalor.entity.CampusDynamicEntity;
import com.torlalor.entity.EmojiEntity;
import com.torlalor.entity.FileRelatedEntity;
import com.torlalor.entity.ReportEntity;
import com.torlalor.entity.UserEntity;
import com.torlalor.preferences.UserPreferences;
import com.torlalor.ui.adapter.ChatAdapter;
import com.torlalor.ui.adapter.ContactAdapter;
import com.torlalor.ui.adapter.EmojiIconAdapter;
import com.torlalor.ui.baijia.BaseFragment;
import com.torlalor.ui.baijia.ReportFragment;
import com.torlalor.ui.baijia.ShareFragment2;
import com.torlalor.ui.view.HorizontalListView;
import com.torlalor.ui.view.menu.PopupMenu;
import com.torlalor.util.CommonUtil;
import com.torlalor.util.EmojiUtils;
import com.torlalor.util.ImageUtil;
import com.torlalor.util.TimeUtils;
import com.torlalor.util.UrlUtil;
import com.torlalor.wxapi.ShareContentWebpage;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.xutils.x;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class ChatDetailFragment2 extends BaseFragment{
	/**
	 * Holds the controller from the host activity's getController, not the activity itself; it is
	 * null until onCreateView.
	 */
	MainController torlalorActivity = null;
	/**
	 * Same object as torlalorActivity.messageRecordController, so the text path and the voice path
	 * reach one controller.
	 */
	ChatController chatManager = null;
	/**
	 * Created with the fragment, before any view exists. MessageHandler uses chatList and
	 * chatAdapter, which are set only in initChatViews, so it must get no messages before
	 * then.
	 */
	Handler handler = new MessageHandler(this);		
	private SimpleDateFormat dateFormat = null;
	private Bundle argsBundle = null;
	/**
	 * Used as the image of the shared card in openShareFragment.
	 */
	private String shareAvatar = null;
	@ViewInject(R.id.fragment_title)
	private TextView titleText;
	/**
	 * Scrolled by MessageHandler and the listeners; its only header is the loading image added in
	 * initChatViews.
	 */
	@ViewInject(value = R.id.chat_list)
	public ListView chatList;
	@ViewInject(value = R.id.inputWords)
	EditText inputWords;
	@ViewInject(R.id.emoji_icon_list)
    private HorizontalListView emojiIconList;
    @ViewInject(R.id.test_emoji_viewgroup)
    LinearLayout emojiPanel;
    @ViewInject(R.id.emoji_view_pager)
    ViewPager emojiViewPager;

    @ViewInject(R.id.voice_panel)
    LinearLayout voicePanel;
    
    @ViewInject(R.id.list_top)
    public LinearLayout listTop;
    @ViewInject(R.id.campus_img)
    private ImageView campusImage;
    @ViewInject(R.id.campus_text)
    private TextView campusText;
    @ViewInject(R.id.campus_time)
    private TextView campusTime;

    private List<EmojiEntity> emojiEntities;
    private PagerAdapter emojiPagerAdapter;
    /**
     * The three inflated grid pages; EmojiPagerAdapter2 reads them by position, and their count is
     * the pager's page count.
     */
    List<View> emojiPageViews;

	public ChatAdapter chatAdapter;
	/**
	 * Parsed from the first entry of the arguments' array; updateContact replaces it.
	 */
	public long friendUid;
	public UserEntity currentUser;
	List messages;
	public String sessionKey;
	/**
	 * Third argument entry; when not null, loadHistory turns it into pendingMessage and the
	 * preview row.
	 */
	public String dynamicJson;
	/**
	 * Type-5 record sent ahead of a text or voice message while set; updateContact resets it to
	 * null.
	 */
	public MessageRecord pendingMessage;
	
	/**
	 * Builds the menu on each click: share (id 0) and report (id 1) always, ids 2 and 3 only when
	 * the stored user's relation type is 1 or 3. The result of the lookup is also kept in
	 * simpleUser.
	 */
	@Event(type = View.OnClickListener.class, value = R.id.more_img)
	private void onMoreClick(View view) {
		PopupMenu pop = new PopupMenu(getActivity());
		pop.addItem(0, R.string.fenxiang);
		pop.addItem(1, R.string.jubao);
		SimpleUserDB simpleUserDB = new SimpleUserDB();
		simpleUser = simpleUserDB.findUserByUid(friendUid);
		if (simpleUser != null) {
			switch (simpleUser.getRelationType()){
			case 1:
			case 3:
				pop.addItem(2, R.string.quxiaoguanzhu);
				pop.addItem(3, R.string.lahei);
				break;
			}
		}
		pop.setListener(new ChatMenuListener(this));
		pop.showAt(view.findViewById(R.id.more_img));
	}
	/**
	 * Asks the notice controller to unfollow the friend, then shows a loading indicator for up to
	 * 10 000 ms with FriendsActionCallback; the menu reaches it through id 2.
	 */
	final void clearHistory() {
		torlalorActivity.noticeController.unfollowUser(friendUid);
		torlalorActivity.showLoading(10 * 1000, "处理中...", new FriendsActionCallback(this));
	}
	/**
	 * Adds a ReportFragment over fragment_parent whose argument is a ReportEntity of type 2 aimed
	 * at the friend; the back-stack entry lets Back remove it, and commitAllowingStateLoss lets
	 * the commit run after state was saved.
	 */
	final void openReportFragment() {
		FragmentTransaction transaction = torlalorActivity.getActivity().getFragmentManager().beginTransaction();
		transaction.setCustomAnimations(R.anim.push_left_in,R.anim.push_right_out, R.anim.push_left_in, R.anim.push_right_out);
		ReportFragment fragment = new ReportFragment();
		transaction.add(R.id.fragment_parent, fragment);
    	Bundle bundle = new Bundle();
    	
    	ReportEntity report = new ReportEntity();
    	report.setToId(friendUid);
    	report.setType(2);
    	bundle.putSerializable("report", report);
    	fragment.setArguments(bundle);
		transaction.addToBackStack("RePortFragment");
		transaction.commitAllowingStateLoss();
	}

	/**
	 * Adds a share fragment whose "shareContent" argument is a web-page card for the friend, with
	 * the uid URL-encoded into the link and shareAvatar as its image.
	 */
	final void openShareFragment() {
		ShareFragment2 fragment = null;
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		if (fragment == null) {
			fragment = new ShareFragment2();
			transaction.add(R.id.fragment_parent, fragment, "ShareFragment");
		} else {
			transaction.show(fragment);
		}
    	Bundle bundle = new Bundle();
    	ShareContentWebpage content = new ShareContentWebpage("名片分享","分享了一个名片", "http://share.example/space-info?uid="+UrlUtil.encode("" + friendUid),shareAvatar);
    	bundle.putSerializable("shareContent", content);
    	fragment.setArguments(bundle);
    	transaction.setCustomAnimations(R.anim.push_left_in,R.anim.push_right_out, R.anim.push_left_in, R.anim.push_right_out);
		transaction.addToBackStack(null);
    	transaction.commitAllowingStateLoss();
	}
	@Event(type = View.OnClickListener.class, value = R.id.fragment_exit)
	private void onExitClick(View view) {
		hideKeyboard();
		torlalorActivity.messageRecordController.setChatDetailFragment(null);
		torlalorActivity.popFragment(null);

	}
	
	@Event(type = View.OnClickListener.class, value = R.id.noop_btn)
	private void onNoopClick(View view) {
	}
	@Event(type = View.OnClickListener.class, value = R.id.feature_one)
	private void onFirstFeatureClick(View view) {
		
		Toast.makeText(torlalorActivity.getActivity(), "敬请期待!", Toast.LENGTH_SHORT).show();
	}
	@Event(type = View.OnClickListener.class, value = R.id.feature_two)
	private void onSecondFeatureClick(View view) {
		Toast.makeText(torlalorActivity.getActivity(), "敬请期待!", Toast.LENGTH_SHORT).show();
		
	}

	@Event(type = View.OnClickListener.class, value = R.id.send_btn)
	private void onSendClick(View view) {
		// Trimming makes whitespace-only input count as empty, so it is rejected with a toast.
		String msg = inputWords.getText().toString().trim();
		if (msg.isEmpty()) {
			Toast.makeText(getActivity(), "不能发送空白字符！", 500).show();
		} else {
			MessageRecord message = new MessageRecord();
			message.setMessage(msg);
			message.setDate(new Date());
			message.setType(0);
			message.setUid(torlalorActivity.getCurrentUserId());
			message.setToUid(friendUid);
			message.setChatUid(friendUid);
			message.setUserHeadImg(currentUser.getHeadImgUrl());
			// The pending record goes first so it precedes the text; its date is refreshed to the
			// send time.
			if (pendingMessage != null) {
				pendingMessage.setDate(new Date());
				chatManager.sendAsync(pendingMessage);
			}
			chatManager.sendAsync(message);

			// The field is cleared only after the message is queued, so a send never races with
			// the next typing.
			inputWords.setText(null);
		}
	}
	
	@Event(type = View.OnClickListener.class, value = R.id.picture_upload)
	private void onPictureClick(View view) {
		Intent intent = new Intent(getActivity(), ImageGridActivity.class);
		torlalorActivity.buildImagePicker(1).setMultiMode(true);
		torlalorActivity.getActivity().getIntent().putExtra("resId", R.id.image_model);
		torlalorActivity.getActivity().startActivityForResult(intent, 2);
	}
	@Event(type = View.OnClickListener.class, value = R.id.camera_upload)
	private void onCameraClick(View view) {
		// Only runs with mounted external storage; the photo is written to "camera" plus the
		// current milliseconds plus ".png" inside the image directory.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			File dir = ImageUtil.getImageDirectory();
			String file =  dir +"/camera"+ System.currentTimeMillis() + ".png";
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(file)));

			torlalorActivity.getActivity().startActivityForResult(intent, 3);
			// The path is kept on the campus-circle controller because the capture result comes
			// back to the activity under request code 3.
			torlalorActivity.campusCircleController.imagePath = file;
		} else {
			Toast.makeText(getActivity(), "请确认已经插入SD卡",
					Toast.LENGTH_LONG).show();
		}

	}


	@Event(type = View.OnTouchListener.class, value = R.id.voice_touch)
	private boolean onVoiceTouch(View view, MotionEvent motionEvent) {

		TextView yuyinText = (TextView) getActivity().findViewById(
				R.id.yuyin_title);
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {

			switch (motionEvent.getAction()) {

			case MotionEvent.ACTION_DOWN:
				view.setBackgroundResource(R.drawable.torlalor_gongneng_bg_down);
				yuyinText.setText("松开发送");
				chatManager.startRecording();
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				try {
					view.setBackgroundResource(R.drawable.torlalor_gongneng_bg);
					yuyinText.setText("按住说话");
					// A null result sends nothing; any exception while stopping or sending shows a
					// failure toast instead of crashing.
					MessageRecord message = chatManager.stopRecording();
					if(message!=null){
						message.setDate(new Date());
						message.setUserHeadImg(currentUser.getHeadImgUrl());
						message.setChatUid(friendUid);
						message.setUid(torlalorActivity.getCurrentUserId());
						message.setToUid(friendUid);
						// Same order as text: the pending record goes out first, then the voice
						// record through sendFileMessage.
						if (pendingMessage != null) {
							pendingMessage.setDate(new Date());
							torlalorActivity.messageRecordController.sendAsync(pendingMessage);
						}
						torlalorActivity.messageRecordController.sendFileMessage(message);	
					}
				
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(getActivity(), "语音发送失败", Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
			}
		} else {
			Toast.makeText(getActivity(), "请检查存储设备！", 1000).show();
		}
		return true;
	}

	@Event(type = View.OnClickListener.class, value = R.id.emoji_toggle)
	private void onEmojiToggleClick(View view) {
		hideKeyboard();
		handler.postDelayed(new ToggleEmojiPanelTask(this), 150);

	}
	@Event(type = View.OnClickListener.class, value = R.id.voice_toggle)
	private void onVoiceToggleClick(View view) {
		hideKeyboard();
		handler.postDelayed(new ToggleVoicePanelTask(this), 150);
	}
	/**
	 * Needs injected views, since the window token comes from inputWords.
	 */
	public void hideKeyboard() {

		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(inputWords.getWindowToken(), 0);
	}
	
	/**
	 * Requires injected views and a set torlalorActivity; "person_info" must hold at least three
	 * entries (uid, name that may be null, dynamic JSON that may be null), and a uid that is not a
	 * number throws NumberFormatException.
	 */
	public void initChatViews(){ 
		String[] stringArray = getArguments().getStringArray("person_info");
		friendUid = Long.parseLong(stringArray[0]);
		String name = stringArray[1];
		dynamicJson = stringArray[2];
		// Title fallback order: the given name, the friend record's name, the simple user record's
		// name, then fixed text.
		if(name!=null){
			titleText.setText(name);
		}else{
			FriendsDB friendDB = new FriendsDB();
			FriendsRecord friend = friendDB.queryByUid(friendUid);
			if(friend!= null ){
				titleText.setText(friend.getShowName());
			}else{
				SimpleUserDB simpleUserDB = new SimpleUserDB();
				SimpleUserRecord person = simpleUserDB.findUserByUid(friendUid);
				if(person!=null){
					titleText.setText(person.getShowName());
				}else{
					titleText.setText("好友");
				}
			}
		}
		
		// Invisible header image handed to ScrollRefreshListener along with the list.
		ImageView moreChatImageView = new ImageView(x.app().getApplicationContext());
		moreChatImageView.setImageResource(R.drawable.loading);
		moreChatImageView.setPadding(10, 20, 10, 20);
		moreChatImageView.setVisibility(View.INVISIBLE);
	    chatList.addHeaderView(moreChatImageView);
		
		chatList.setDivider(null);
		messages = new ArrayList();
		chatAdapter = new ChatAdapter(torlalorActivity, messages);
		chatList.setAdapter(chatAdapter);
		chatList.setOnScrollListener(new ScrollRefreshListener(this,moreChatImageView));
		chatList.setOnTouchListener(new HideInputTouchListener(this));
		chatList.setSelection(chatAdapter.getCount() - 1);
		inputWords.setOnTouchListener(new ResetInputTouchListener(this));
		inputWords.setOnClickListener(new HidePanelClickListener(this));
		
		// Three pages, each with its own click handler: page 0 uses ContactClickListener, page 1
		// EmojiSendListener and page 2 EmojiPanelClickListener.
		emojiEntities = EmojiUtils.getFaceEntities();
	    emojiPageViews = new ArrayList<>();
	    View view1 = LayoutInflater.from(torlalorActivity.getActivity()).inflate(R.layout.item_gridview_viewpage, null);
	    GridView gridView1 = (GridView) view1.findViewById(R.id.emoji_gridView);
 	    ContactAdapter adapter1 = new ContactAdapter(torlalorActivity.getActivity(), emojiEntities);
	    gridView1.setAdapter(adapter1);
	    gridView1.setOnItemClickListener(new ContactClickListener(this,adapter1));
	    emojiPageViews.add(view1);

	    View view2 = LayoutInflater.from(torlalorActivity.getActivity()).inflate(R.layout.item_gridview_viewpage, null);
	    GridView gridView2 = (GridView) view2.findViewById(R.id.emoji_gridView);
	    List<EmojiEntity> bearFaceEntities = EmojiUtils.getBearEmojis(getActivity());
 	    ContactAdapter adapter2 = new ContactAdapter(torlalorActivity.getActivity(), bearFaceEntities);
	    gridView2.setAdapter(adapter2);
	    gridView2.setOnItemClickListener(new EmojiSendListener(this,bearFaceEntities));
	    emojiPageViews.add(view2);

	    View view3 = LayoutInflater.from(torlalorActivity.getActivity()).inflate(R.layout.item_gridview_viewpage, null);
	    GridView gridView3 = (GridView) view3.findViewById(R.id.emoji_gridView);
	    List<EmojiEntity> dukeFaceEntities = EmojiUtils.getBear2Emojis(getActivity());
 	    ContactAdapter adapter3 = new ContactAdapter(torlalorActivity.getActivity(), dukeFaceEntities);
	    gridView3.setAdapter(adapter3);
	    gridView3.setOnItemClickListener(new EmojiPanelClickListener(this,dukeFaceEntities));
	    emojiPageViews.add(view3);
	    emojiPagerAdapter = new EmojiPagerAdapter2(this);
	    emojiViewPager.setAdapter(emojiPagerAdapter);
	    // Tab icons are copies of the first entity of each set, so the id flags set below do not
	    // change the grid entities; tab index equals page index.
	    List<EmojiEntity> iconEntities = new ArrayList<>();
	    EmojiEntity entity = new EmojiEntity();
	    EmojiEntity entity2 = new EmojiEntity();
	    EmojiEntity entity3 = new EmojiEntity();
	    
	    TimeUtils.copyFields(emojiEntities.get(0), entity);
	    TimeUtils.copyFields(bearFaceEntities.get(0), entity2);
	    TimeUtils.copyFields(dukeFaceEntities.get(0), entity3);
	    
	    iconEntities.add(entity);
	    iconEntities.add(entity2);
	    iconEntities.add(entity3);
	    
	    EmojiIconAdapter emojiIconListAdapter = new EmojiIconAdapter(getActivity(),iconEntities);
	    // The id serves as a selected flag: all tabs get 0, then tab 0 gets 1 to match the pager's
	    // first page.
	    for (int i = 0;i < iconEntities.size(); i++) {
	    	emojiIconListAdapter.getEntity(i).setId(0);
	    }
	    emojiIconListAdapter.getEntity(0).setId(1);
	    emojiIconList.setAdapter(emojiIconListAdapter);
	    // Tab clicks and page changes both reset exactly three flags, so the strip must keep three
	    // entries.
	    emojiIconList.setOnItemClickListener(new EmojiGridItemClickListener(this,emojiIconListAdapter));
	    emojiViewPager.setOnPageChangeListener(new EmojiPageChangeListener2(this,emojiIconListAdapter));
		// History is loaded before the keyboard listener is registered.
		loadHistory(friendUid);
		registerKeyboardListener();
	}

	/**
	 * Each record is inserted at index 0, which reverses the query order: a result of [c, b, a]
	 * becomes [a, b, c]; existing records stay after them, so updateContact clears them first.
	 */
	public void loadHistory(final long senderId) {
		MessageDB messageDB = new MessageDB();
		List<MessageRecord> history = messageDB.searchNewHistoryMessageRecord(senderId);
		if (history != null) {
			for(MessageRecord record:history){
				chatAdapter.records.add(0, record);
			}
		}
		chatAdapter.notifyDataSetChanged();
		chatList.setSelection(chatAdapter.getCount() - 1);
		// With dynamic JSON present, a type-5 record addressed to the friend is prepared and the
		// preview row is filled from the parsed entity.
		if(dynamicJson!=null){
			pendingMessage = new MessageRecord();
			pendingMessage.setType(5);
			pendingMessage.setChatUid(senderId);
			pendingMessage.setUid(currentUser.getUid());
			pendingMessage.setToUid(senderId);
			pendingMessage.setMessage(dynamicJson);
			listTop.setVisibility(View.VISIBLE);
			CampusDynamicEntity campusDynamicEntity = JSON.parseObject(pendingMessage.getMessage(),CampusDynamicEntity.class);
			if(campusDynamicEntity != null){
				// Shows the first image of the entry, or hides the image view when there is none.
				if(campusDynamicEntity.getImgList() != null && campusDynamicEntity.getImgList().size() > 0){
					Glide.with(torlalorActivity.getActivity()).load(((FileRelatedEntity) campusDynamicEntity.getImgList().
							get(0)).getResUrl()).placeholder(R.drawable.default_touxiang).error(R.drawable.default_touxiang).diskCacheStrategy(
									DiskCacheStrategy.RESULT).into(campusImage);
				}else{
					campusImage.setVisibility(View.GONE);
				}
				// Empty or missing content leaves the text view invisible rather than gone, so the
				// row keeps its height.
				if(campusDynamicEntity.getContent()!=null && !campusDynamicEntity.getContent().equals("")){
					EmojiUtils.setEmojiText(campusText, campusDynamicEntity.getContent(), torlalorActivity.getActivity());
				}else{
					campusText.setVisibility(View.INVISIBLE);
				}
				String creatorName = "好友";
				if(campusDynamicEntity.getUserEntity() != null ){
					creatorName = CommonUtil.getUserEntityDisplayName(campusDynamicEntity.getUserEntity());
				}
				// Creator name falls back to fixed text when the entity has no user.
				campusTime.setText(creatorName +"发布于" + TimeUtils.formatRelativeDate(campusDynamicEntity.getCreateTime(), true));
				listTop.setOnClickListener(new CampusDynamicClickListener(this,campusDynamicEntity));
			}
		}
	}
	
	/**
	 * Switches to another contact in place: null input is ignored, the title is taken as given,
	 * and the pending record and preview row are reset before history reloads; a non-null third
	 * entry brings the row back.
	 */
	public void updateContact(String[] newPerson){
		if(newPerson!=null){
			friendUid = Long.parseLong(newPerson[0]);
			titleText.setText(newPerson[1]);
			dynamicJson = newPerson[2];
			pendingMessage = null;
			listTop.setVisibility(View.GONE);
			chatAdapter.records.clear();
			loadHistory(friendUid);
			
		}
		
	}
	/**
	 * The null check stops a second registration; onDestroyView removes and nulls the listener so
	 * a new view registers a fresh one.
	 */
	private void registerKeyboardListener() {
		if (layoutListener == null) {
			layoutListener = new KeyboardLayoutListener2(this);
			getActivity().getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
		}
	}
	/**
	 * Asks the notice controller to block the friend and shows a loading indicator for up to 10
	 * 000 ms with FriendsLoadCallback; the menu reaches it through id 3.
	 */
	public void submitReport(){
		torlalorActivity.noticeController.blockUser(friendUid);
		torlalorActivity.showLoading(10 * 1000, "提交中...", new FriendsLoadCallback(this));
	}
	@Override
	public void onAttach(Activity activity) {

		super.onAttach(activity);
	}

	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,

	Bundle savedInstanceState) {

		// The host activity must be a TorlalorActivity, or this cast throws.
		TorlalorActivity mainActivity = ((TorlalorActivity) getActivity());
		torlalorActivity = mainActivity.getController();
		chatManager = torlalorActivity.messageRecordController;
		torlalorActivity.messageRecordController.setChatDetailFragment(this);
		// The stored user's uid is overwritten with the controller's current user id.
		currentUser = UserPreferences.getInstance(torlalorActivity).queryUser();
		currentUser.setUid(torlalorActivity.getCurrentUserId());
		View result = inflater.inflate(R.layout.layout_torlalor_chat_detail, container, false);
		result.setOnTouchListener(new ConsumeTouchListener(this));
		// Injection must come before initChatViews, which uses the injected views.
		x.view().inject(this, result);
		// ADJUST_RESIZE lets the window shrink for the keyboard while this screen is open;
		// onDestroyView switches back to ADJUST_PAN.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		initChatViews();
		return result;

	}


	@Override
	public void onDestroy() {
		
		// Clears the controller's reference so it no longer points at a destroyed fragment.
		torlalorActivity.messageRecordController.setChatDetailFragment(null);
		super.onDestroy();
	}
	@Override
	public void onDestroyView() {
		// Marks the friend's chat read: unread is set to 0 in PersonDB under the uid's string form
		// and, when the chat list fragment and its adapter exist, in that list too; then the
		// unread count is refreshed.
		super.onDestroyView();
		PersonDB personDB = new PersonDB();
		ChatPersonRecord person = personDB.searchPerson(friendUid+"");
		personDB.updateNotReadByUid(friendUid + "", 0);
		if (person != null) {
			person.setNotRead(0);
			if(torlalorActivity.messageRecordController.getChatFragment()!=null && torlalorActivity.messageRecordController.getChatFragment().adapter!=null){
				torlalorActivity.messageRecordController.getChatFragment().adapter.updateOrAdd(person);
			}
			
		}
		torlalorActivity.refreshUnreadCount();
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		// Removal needs the same instance that was added; nulling it lets registerKeyboardListener
		// add a fresh one later.
		getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
		layoutListener = null;
		
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
	}

	
	private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
	/**
	 * Last lookup result from onMoreClick.
	 */
	private SimpleUserRecord simpleUser;
	private Map<String, String> userInfoMap;
	

	
}
