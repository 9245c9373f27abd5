/*
 * Runs one group chat screen. onCreateView resolves the chat id and title from the arguments, and
 * initChatViews then builds the message list, the three-page emoji panel with its tab strip, and
 * the stored history. Input, panel and keyboard listeners are wired at the same time. The helper
 * classes in this package keep a reference to this fragment and read or change its package-visible
 * fields directly, so onCreateView must set host, user and the injected views before any of them
 * fire. Outgoing text, sticker and voice messages go through messageSender, and list updates
 * posted to handler are applied by ChatHandler.
 */
package com.torlalor.ui.friends;

import android.app.Activity;
import android.app.Fragment;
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

import com.torlalor.TorlalorActivity;
import com.torlalor.MainController;
import com.torlalor.MainHost;
import com.torlalor.R;
import com.torlalor.baijia.ChatController;
import com.torlalor.db.MessageDB;
import com.torlalor.db.PersonDB;
import com.torlalor.db.UserGroupDB;
import com.torlalor.db.record.ChatPersonRecord;
import com.torlalor.db.record.GroupRecord;
import com.torlalor.db.record.MessageRecord;
import com.torlalor.entity.EmojiEntity;
import com.torlalor.entity.UserEntity;
import com.torlalor.preferences.UserPreferences;
import com.torlalor.ui.adapter.ChatAdapter;
import com.torlalor.ui.adapter.ContactAdapter;
import com.torlalor.ui.adapter.EmojiIconAdapter;
import com.torlalor.ui.baijia.BaseFragment;
import com.torlalor.ui.view.HorizontalListView;
import com.torlalor.util.CommonUtil;
import com.torlalor.util.EmojiUtils;
import com.torlalor.util.ImageUtil;
import com.torlalor.util.TimeUtils;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ChatDetailFragment extends BaseFragment {
    
     /**
      * Set to host.messageRecordController in onCreateView; used to queue text and sticker records
      * and to start and stop voice recording.
      */
     ChatController messageSender = null;
    
    @ViewInject(R.id.chat_list)
    public ListView chatListView;
    
    /**
     * Its records list is changed directly by loadHistory, appendTip and
     * HistoryLoadAnimationListener; index 0 is the top row below the loading header.
     */
    public ChatAdapter adapter;
    
    @ViewInject(R.id.fragment_title)
    private TextView titleView;
    
    @ViewInject(R.id.inputWords)
    EditText inputView;
    
    @ViewInject(R.id.test_emoji_viewgroup)
    LinearLayout emojiContainer;

    @ViewInject(R.id.emoji_view_pager)
    ViewPager emojiPager;

    @ViewInject(R.id.voice_panel)
    LinearLayout voicePanel;
    
    @ViewInject(R.id.emoji_icon_list)
    private HorizontalListView emojiIconList;
    
    /**
     * Cached group looked up lazily in onGroupInfoClick; setPersonInfo resets it to null so a
     * switched chat never shows the previous group.
     */
    private GroupRecord group;
    
    /**
     * Only handed to the ChatAdapter constructor; later additions go through adapter.records.
     */
    private List messages;
    
    private ChatPersonRecord chatPerson;
    
    /**
     * Decimal group id kept as a string; it is passed to Long.parseLong in many places, so a null
     * or non-numeric value throws NumberFormatException.
     */
    public String chatId;
    
    /**
     * tipText may be null, in which case appendTip adds nothing.
     */
    public String groupName, tipText;
    
    public UserEntity user;
    
    /**
     * Three inflated grid pages in tab order; EmojiPagerAdapter serves them by position.
     */
    List<View> emojiPages;
    
    private PagerAdapter emojiPagerAdapter;
    
    private List<EmojiEntity> emojiList;
    
    /**
     * Non-null only while registered on the decor view's tree observer; onDestroyView removes it
     * and clears it to null.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    
    MainHost host = null;

    /**
     * Panel toggles are posted here with a delay, and messages with what 0, 1 or 2 are handled by
     * ChatHandler.
     */
    Handler handler = new ChatHandler(this);
    
    @Event(type = View.OnClickListener.class, value = R.id.fragment_left)
    private void onCloseClick(View view) {
        // Hides the keyboard while inputView still has a window token, then unregisters from the
        // controller before the fragment is popped.
        hideKeyboard();
        host.messageRecordController.setChatGroupFragment(null);
        host.popFragment((Fragment) null);
    }

    @Event(type = View.OnClickListener.class, value = R.id.group_info)
    private void onGroupInfoClick(View view) {
        hideKeyboard();
        // A null lookup result means the group is not in the local database, so only a toast is
        // shown.
        if (group == null) {
            group = new UserGroupDB().queryGroupById(Long.parseLong(this.chatId));
            if (group == null) {
                CommonUtil.showToast(getActivity(), "该群已被解散！");
                return;
            }
        }
        host.groupController.showGroupDetail(group, true);
    }
    
    /**
     * Needs the injected views, host and a parsed-ready chatId, so it is called only at the end of
     * onCreateView.
     */
    public void initChatViews() {
        // The loading icon is list position 0, so message rows start at position 1;
        // HistoryLoadAnimationListener relies on this offset.
        ImageView loadingIcon = new ImageView(x.app().getApplicationContext());
        loadingIcon.setImageResource(R.drawable.loading);
        loadingIcon.setPadding(10, 20, 10, 20);
        loadingIcon.setVisibility(View.INVISIBLE);
        chatListView.addHeaderView(loadingIcon);
        chatListView.setDivider(null);
        messages = new ArrayList();
        adapter = new ChatAdapter(host, messages);
        chatListView.setAdapter(adapter);
        chatListView.setOnScrollListener(new HistoryScrollListener(this, loadingIcon));
        chatListView.setOnTouchListener(new PanelHideTouchListener(this));
        chatListView.setSelection(adapter.getCount() - 1);
        inputView.setOnTouchListener(new SoftInputTouchListener(this));
        inputView.setOnClickListener(new PanelHideClickListener(this));
        emojiList = EmojiUtils.getFaceEntities();
        emojiPages = new ArrayList<>();
        // All three pages use the same layout; page one inserts emoji into the input box, while
        // page two sends a sticker at once.
        View firstPage = LayoutInflater.from(host.getActivity()).inflate(R.layout.item_gridview_viewpage, null);
        GridView gridView = (GridView) firstPage.findViewById(R.id.emoji_gridView);
        ContactAdapter emojiAdapter = new ContactAdapter(host.getActivity(), emojiList);
        gridView.setAdapter(emojiAdapter);
        
        gridView.setOnItemClickListener(new EmojiItemClickListener(this, emojiAdapter));
        emojiPages.add(firstPage);
        View secondPage = LayoutInflater.from(host.getActivity()).inflate(R.layout.item_gridview_viewpage, null);
        GridView gridView2 = (GridView) secondPage.findViewById(R.id.emoji_gridView);
        List<EmojiEntity> emojis = EmojiUtils.getBearEmojis(getActivity()); 
        gridView2.setAdapter(new ContactAdapter(host.getActivity(), emojis));
        gridView2.setOnItemClickListener(new EmojiSendListener2(this, emojis));
        
        emojiPages.add(secondPage);
        View thiredPage = LayoutInflater.from(host.getActivity()).inflate(R.layout.item_gridview_viewpage, null);
        GridView gridView3 = (GridView) thiredPage.findViewById(R.id.emoji_gridView);
        List<EmojiEntity> emojis2 = EmojiUtils.getBear2Emojis(getActivity()); 
        gridView3.setAdapter(new ContactAdapter(host.getActivity(), emojis2));
        gridView3.setOnItemClickListener(new EmojiItemClickListener2(this, emojis2));
        
        emojiPages.add(thiredPage);
        // Tab icons are new EmojiEntity objects, so the selection flag set on them leaves the
        // source lists alone; each source list must have at least one entry or get(0) throws.
        List<EmojiEntity> emojiEntities = new ArrayList<EmojiEntity>();
        EmojiEntity firstDefaultEmoji = new EmojiEntity();
        EmojiEntity secondDefaultEmoji = new EmojiEntity();
        EmojiEntity thiredDefaultEmoji = new EmojiEntity();
        TimeUtils.copyFields(emojiList.get(0), firstDefaultEmoji);
        TimeUtils.copyFields(emojis.get(0), secondDefaultEmoji);
        TimeUtils.copyFields(emojis2.get(0), thiredDefaultEmoji);
       
        emojiEntities.add(firstDefaultEmoji);
        emojiEntities.add(secondDefaultEmoji);
        emojiEntities.add(thiredDefaultEmoji);
        EmojiIconAdapter emojiIconAdapte = new EmojiIconAdapter(getActivity(),emojiEntities);
        // id 1 marks the selected emoji tab
        for (int i = 0; i < 3; i++) {
            emojiIconAdapte.getEntity(i).setId(0);
        }
        // Tab 0 starts selected to match the pager's initial page.
        emojiIconAdapte.getEntity(0).setId(1);
        emojiIconList.setAdapter(emojiIconAdapte);
        emojiIconList.setOnItemClickListener(new EmojiTabClickListener(this, emojiIconAdapte));
        emojiPagerAdapter = new EmojiPagerAdapter(this);
        emojiPager.setAdapter(emojiPagerAdapter);
        emojiPager.setOnPageChangeListener(new EmojiPageChangeListener(this, emojiIconAdapte));
        // History is loaded before the keyboard listener is registered.
        loadHistory((Long.parseLong(chatId)));
        registerLayoutListener();
    }

    /**
     * Each record is inserted at the front, so the list ends in the reverse of the query order.
     * For example, a query returning r0, r1, r2 gives [r2, r1, r0], and getRecord(2) is r0, the
     * last one checked for being a tip.
     */
    public void loadHistory(long id) {
        MessageDB db = new MessageDB();
        List<MessageRecord> records = db.searchNewHistoryGroupRecord((id));
        if ((records != null) && (records.size() > 0)) {
            for (MessageRecord record : records) {
                adapter.records.add(0, record);
            }
            // type 5 is a tip message
            if (adapter.getRecord(records.size() - 1).getType() != 5) {
                appendTip(tipText, id, db);
            }
        } else {
            appendTip(tipText, id, db);
        }
        // Notifies once after all inserts, then scrolls to the last row.
        adapter.notifyDataSetChanged();
        chatListView.setSelection(adapter.getCount() - 1);
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    /**
     * Appends a type-5 tip stamped with the current user's name and head image, and also stores it
     * through db. The caller must notify the adapter.
     */
    public void appendTip(String text, long groupId, MessageDB db) {
        if (text != null) {
            MessageRecord record = new MessageRecord();
            record.setDate(new java.util.Date());
            record.setNickName(CommonUtil.getUserEntityDisplayName((user)));
            record.setUserHeadImg((user.getHeadImgUrl()));
            record.setGroupId((groupId));
            record.setType(5);
            record.setIsShowTime(1);
            record.setMessage(text);
            adapter.records.add(record);
            db.insertAEntity(record);
        }
    }

    /**
     * Switches the fragment to another chat: params holds id, name and tip in that order, and
     * fewer than three elements throws.
     */
    public void setPersonInfo(String[] params) {
        if (params != null) {
            chatId = params[0];
            groupName = params[1];
            tipText = params[2];
            titleView.setText(groupName);
            // Old rows and the cached group are dropped before the new history loads.
            adapter.records.clear();
            group = null;
            loadHistory((Long.parseLong(chatId)));
        }
    }

    public void hideKeyboard() {
        // Works only while the fragment is attached, since it calls getActivity().
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(inputView.getWindowToken(), 0);
    }
    
    public String getChatId() {
        return chatId;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
        ViewGroup container, Bundle savedInstanceState) {
        // The activity must be a TorlalorActivity or this cast throws; the registration with the
        // controller is undone in onDestroy and onCloseClick.
        host = (((TorlalorActivity) (getActivity())).getController());
        this.messageSender = host.messageRecordController;
        host.messageRecordController.setChatGroupFragment(this);
        // The uid stored in preferences is overwritten with the host's current user id, which
        // fillRecord then uses.
        user = UserPreferences.getInstance((MainController) host).queryUser();
        user.setUid(host.getCurrentUserId());
        View view = inflater.inflate(R.layout.layout_torlalor_chat_detail, container, false);
        view.setOnTouchListener(new InputModeTouchListener(this));
        // Injection must come before titleView is used below and before initChatViews.
        x.view().inject(this, view);
        // ADJUST_RESIZE shrinks the layout above the keyboard; onDestroyView switches back to
        // ADJUST_PAN.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        if (getArguments() != null) {
            // Two argument forms: a serialized ChatPersonRecord, which leaves tipText null so no
            // tip is added, or a three-string "person_info" array. With no arguments, chatId must
            // already have been set through setChatId.
            chatPerson = (ChatPersonRecord) getArguments().getSerializable("chatPersonRecord");
            if (chatPerson != null) {
                chatId = ("" + chatPerson.getGroupId());
                groupName = chatPerson.getName();
            } else {
                String[] params = getArguments().getStringArray("person_info");
                chatId = params[0];
                groupName = params[1];
                tipText = params[2];
            }
            titleView.setText(groupName);
        }
        initChatViews();
        return view;
    }

    @Override
    public void onDestroy() {
        host.messageRecordController.setChatGroupFragment(null);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Leaving the chat marks its unread count as 0, refreshes that chat's row in the chat list
        // fragment if that fragment and its adapter exist, and updates the unread badge.
        super.onDestroyView();
        PersonDB personDb = new PersonDB();
        personDb.updateNotReadByGruopId(("" + chatId), 0);
        ChatPersonRecord person = personDb.searchEntityByGroupId(Long.parseLong(chatId));
        if ((person != null) &&
            (host.messageRecordController.getChatFragment() != null) &&
            (host.messageRecordController.getChatFragment().adapter != null)) {
            host.messageRecordController.getChatFragment()
                .adapter.updateOrAdd(person);
        }
        host.refreshUnreadCount();
        // Removing the listener here stops KeyboardLayoutListener from touching views that no
        // longer exist.
        getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        layoutListener = null;
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Event(type = View.OnClickListener.class, value = R.id.first_feature)
    private void onFirstFeatureClick(View view) {
        Toast.makeText(host.getActivity(), "敬请期待!",
            Toast.LENGTH_SHORT).show();
    }

    @Event(type = View.OnClickListener.class, value = R.id.second_feature)
    private void onSecondFeatureClick(View view) {
        Toast.makeText(host.getActivity(), "敬请期待!",
                Toast.LENGTH_SHORT).show();
    }
    
    /**
     * Stamps sender and target fields; both chatUid and groupId take the group id from chatId.
     */
    private void fillRecord(MessageRecord record) {
        record.setNickName(CommonUtil.getUserEntityDisplayName(user));
        record.setChatUid(Long.parseLong(chatId));
        record.setDate(new Date());
        record.setUid(user.getUid());
        record.setUserHeadImg(user.getHeadImgUrl());
        record.setGroupId(Long.parseLong(chatId));
    }
    
    
    
    @Event(type = View.OnClickListener.class, value = (R.id.sendWords))
    private void onSendClick(View view) {
        // Text is trimmed, so whitespace-only input is rejected with a toast.
        String text = inputView.getText().toString().trim();
        if (text.isEmpty()) {
            Toast.makeText(getActivity(), "不能发送空白字符！", 500).show();
        } else {
            MessageRecord record = new MessageRecord();
            // Type 0 is plain text; the input is cleared as soon as the record is queued.
            record.setType(0);
            record.setMessage(text);
            record.setGroupName(groupName);
            fillRecord(record);
            messageSender.sendInBackground(record);
            inputView.setText(null);
        }
    }
    @Event(type = View.OnClickListener.class, value = (R.id.imageIcon))
     private void onImageClick(View view) {
        // The picker result returns to the host activity under request code 2, and the resId extra
        // is put on that activity's own intent.
        Intent intent = new Intent(getActivity(), ImageGridActivity.class);
        host.buildImagePicker(1).setMultiMode(true);
        host.getActivity().getIntent().putExtra("resId", R.id.image_model);
        host.getActivity().startActivityForResult(intent, 2);
    }
    
    @Event(type = View.OnClickListener.class, value = (R.id.cameraIcon))
    private void onCameraClick(View view) {
        // The camera needs mounted external storage to write its file.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // A timestamped file name keeps each photo apart; the camera writes to the Uri given
            // as EXTRA_OUTPUT.
            String path = ImageUtil.getImageDirectory() + "/camera" + System.currentTimeMillis() + ".png";
            Uri uri = Uri.fromFile(new File(path));
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            host.getActivity().startActivityForResult(intent, 3);
            // The output path is stored on campusCircleController, where it can be read when
            // request code 3 returns.
            host.campusCircleController.imagePath = path;
        } else {
            Toast.makeText(getActivity(), "请确认已经插入SD卡", 1).show();
        }
    }
    
    @Event(type = View.OnClickListener.class, value = (R.id.emojiIcon))
     private void onEmojiToggleClick(View view) {
        hideKeyboard();
        // The 150 ms delay lets the keyboard close first; if the panel opened while the keyboard
        // was still up, KeyboardLayoutListener would see a tall gap and hide it again.
        handler.postDelayed(new EmojiPanelToggleRunnable(this), 150);
    }
    
    @Event(type = View.OnClickListener.class, value = (R.id.voiceIcon))
    private void onVoiceToggleClick(View view) {
        hideKeyboard();
        handler.postDelayed(new VoicePanelToggleRunnable(this), 150);
   }
    
    /**
     * Down starts recording, and up or cancel stops it. A non-null record is completed and sent; other
     * actions are ignored. Returning true keeps the gesture coming to this view, so ACTION_UP
     * arrives. Without mounted storage, only a toast is shown.
     */
    @Event(type = View.OnTouchListener.class, value = (R.id.voice_recorder))
    private boolean onVoiceTouch(View view, MotionEvent event) {
        TextView yuyinTitle = (TextView) getActivity().findViewById(R.id.yuyin_title);
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN : {
                    view.setBackgroundResource(R.drawable.torlalor_gongneng_bg_down);
                    yuyinTitle.setText("松开发送");
                    messageSender.startRecording();
                    break;
                }
                case MotionEvent.ACTION_CANCEL :
                case MotionEvent.ACTION_UP : {
                    view.setBackgroundResource(R.drawable.torlalor_gongneng_bg);
                    yuyinTitle.setText("按住说话");
                    // Voice records go through sendFileMessage, not sendInBackground like text.
                    MessageRecord record = messageSender.stopRecording();
                    if (record != null) {
                        fillRecord(record);
                        host.messageRecordController.sendFileMessage(record);
                    }
                    break;
                }
            }
        } else {
            Toast.makeText(getActivity(), "请检查存储设备！", 1000).show();
        }
        return true;
    }

    private void registerLayoutListener() {
        // The null check adds the listener only once per view lifetime.
        if (layoutListener == null) {
            layoutListener = new KeyboardLayoutListener(this);
            getActivity().getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }
    
}
