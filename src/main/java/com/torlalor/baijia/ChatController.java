/*
 * Routes chat messages and notices between network results, the local databases and whichever chat
 * screens have registered themselves through the setters. Private messages go through
 * dispatchMessage, which keys them by sender uid. Group messages go through saveAndDispatch, which
 * keys them by group id. Both pick handler messages to post from the registered fragments, the
 * back stack depth and whether the activity is resumed; they then refresh the conversation row via
 * upsertChatPerson and only afterwards store the message. Notices are counted in fixed
 * conversation rows with uids "4", "5" and "6". Voice messages need startRecording followed by
 * stopRecording, and images are sent from per-image threads.
 */
package com.torlalor.baijia;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torlalor.TorlalorActivity;
import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.db.FriendsDB;
import com.torlalor.db.MessageDB;
import com.torlalor.db.NewFriendsDB;
import com.torlalor.db.NotifyDB;
import com.torlalor.db.PersonDB;
import com.torlalor.db.SimpleUserDB;
import com.torlalor.db.UserGroupDB;
import com.torlalor.db.record.ChatPersonRecord;
import com.torlalor.db.record.FriendsRecord;
import com.torlalor.db.record.GroupRecord;
import com.torlalor.db.record.MessageRecord;
import com.torlalor.db.record.NewFriendsRecord;
import com.torlalor.db.record.NotifyRecord;
import com.torlalor.db.record.SimpleUserRecord;
import com.torlalor.entity.AuthEntity;
import com.torlalor.preferences.UserPreferences;
import com.torlalor.result.RequestResult;
import com.torlalor.ui.friends.ChatDetailFragment;
import com.torlalor.ui.friends.ChatDetailFragment2;
import com.torlalor.ui.friends.GroupNoticeFragment;
import com.torlalor.ui.friends.MessageFragment;
import com.torlalor.ui.friends.SystemNoticeFragment;
import com.torlalor.util.CommonUtil;
import com.torlalor.util.FileUtils;
import com.torlalor.util.ImageUtil;
import com.torlalor.util.KeyUtil;
import com.torlalor.util.TimeUtils;

import org.xutils.x;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public  class ChatController
{

	/**
	 * Non-null only between a successful prepare in startRecording and the matching stopRecording;
	 * stopRecording treats null as a call with no live recording.
	 */
	private MediaRecorder recorder;
	/**
	 * Absolute path of the latest recording file; stopRecording reads it back to measure the
	 * duration and to build the message text.
	 */
	private String recordPath;
	/**
	 * Overwritten by each successful stopRecording with the measured length in whole seconds, so
	 * the initial 2 is only seen before the first recording.
	 */
	private int recordSeconds = 2;
	/**
	 * Set only after recorder.start() succeeds; it stops startRecording from opening a second
	 * recorder.
	 */
	private boolean recording = false;
	/**
	 * Wall-clock milliseconds taken just before recorder.start(); stopRecording uses it to reject
	 * recordings outside 1500 to 60000 ms.
	 */
	private long recordStartTime = 0;
	/**
	 * Send-state values stored on MessageRecord; handleSendResult writes STATUS_FAILED.
	 */
	private static final int STATUS_SENDING = 0;
	private static final int STATUS_SENT = 1;
	private static final int STATUS_FAILED = 2;
	private static final int STATUS_READ = 3;
	private static final int STATUS_CANCELED = 4;
	/**
	 * Handler "what" codes. Besides WHAT_SEND_RESULT and WHAT_NOTIFY_BADGE, this class also posts
	 * the literal codes 0, 1, 2, 3 and 888888.
	 */
	public static final int WHAT_UPDATE_LIST = 5;
	public static final int WHAT_NEW_MESSAGE = 6;
	public static final int WHAT_SEND_RESULT = 7;
	public static final int WHAT_NOTIFY_BADGE = 8;

	public long lastTimestamp;
	/**
	 * Fragments registered by the screens themselves; a null field means that screen is not
	 * registered, and the dispatch methods branch on exactly that.
	 */
	ChatDetailFragment2 chatDetailFragment;
	MessageFragment chatFragment;
	ChatDetailFragment chatGroupFragment;
	GroupNoticeFragment noticeFragment;
	/**
	 * Used both as the notification id and as the PendingIntent request code, then advanced, so
	 * each notification gets its own id starting at 10.
	 */
	int notificationId = 10;
	MainController host = null;
	/**
	 * Every UI update in this class is posted here as a Message rather than being applied to a
	 * fragment directly.
	 */
	public Handler handler = new ChatMessageHandler(ChatController.this);
	static int requestCode = 102;

	public ChatController(MainController host)
	{
		super();
		this.host = host;
	}

	/**
	 * 异步发送消息
	 * @param record
	 */
	public void sendAsync(MessageRecord record)
	{
		// Returns immediately; the send and its result handling run as SendMessageTask on the
		// host's executor.
		host.executor.execute(new SendMessageTask(ChatController.this, record));
	}

	public void handleSendResult(RequestResult result)
	{
		// Error "2" marks a failed send. The failed message is found by matching its date against
		// the server timestamp, in the open chat or, once the chat is closed, in the database.
		if ("2".equals(result.getError_no()))
		{
			// The failed message is located by equality between the server timestamp, converted to
			// a Date, and the stored message date.
			MessageDB mdb = new MessageDB();
			// With no private chat screen registered, only the database row is marked failed,
			// matched by date alone.
			if (chatDetailFragment == null)
			{
				mdb.updateSendStateByDate(new Date(result.getTimestamp().longValue()), STATUS_FAILED);
				return;
			}
			// Scans from the end of the adapter's list and marks only the first matching record
			// found that way; if nothing matches, neither memory nor database changes.
			List<MessageRecord> chats = chatDetailFragment.chatAdapter.records;
			Date date = new Date(result.getTimestamp().longValue());

			for (int i = chats.size() - 1; i >= 0; i--)
			{
				MessageRecord record = chats.get(i);
				if (date.equals(record.getDate()))
				{
					record.setSendState(STATUS_FAILED);
					mdb.updateContentById(record.getId(), record.getSendState());
					// Code 3 is posted after the state change so the open list is redrawn.
					handler.sendEmptyMessage(3);
					return;
				}
			}

			return;
		}
		if (result != null)
		{
			if (result.getData() != null)
			{
				// On success the data payload is parsed into a MessageRecord and handled as an
				// incoming private message.
				MessageRecord record = JSONObject.toJavaObject(JSON.parseObject(result.getData().toString()), MessageRecord.class);
				dispatchMessage(record);
			}
		}
	}

	/**
	 * 当收到新消息时分发到不同的显示界面
	 * @param obj
	 */
	public void dispatchMessage(MessageRecord obj)
	{
		// Any exception, from fragment lookup, the database or the cast to TorlalorActivity, is
		// printed and swallowed, so a failing message may be neither shown nor stored.
		try
		{
			MessageDB db = new MessageDB();
			// The private conversation is keyed by the sender, so upsertChatPerson and
			// markShowTime look it up by this chatUid.
			obj.setChatUid(obj.getUid());
			FragmentManager f = host.getActivity().getFragmentManager();
			// Zero means no fragment has been pushed onto the back stack over the main screen.
			int index = f.getBackStackEntryCount();

			/* 详情fragment存在，过滤uid */
			if (null != ChatController.this.chatDetailFragment)
			{
				// Message for the conversation that is open: its unread count is reset to 0 and
				// the message is posted with code 0 for the detail screen.
				if (obj.getUid().equals(ChatController.this.chatDetailFragment.friendUid))
				{
					upsertChatPerson(obj, 0);
					Message message = new Message();
					message.obj = obj;
					message.what = 0;
					handler.sendMessage(message);
					/* host不可见，发送抬头 */
					if (!((TorlalorActivity) host.getActivity()).resumed)
					{
						// Code 888888 is posted only while the activity is not resumed.
						Message headMsg = new Message();
						headMsg.what = 888888;
						headMsg.obj = obj;
						handler.sendMessage(headMsg);
					}
				}
				else
				{/* 详情页存在但不匹配，做消息列表未读消息增加处理，抬头显示消息  */
					// Another conversation is open, so the row's unread count grows by one and
					// code 888888 is always posted.
					upsertChatPerson(obj, -1);
					Message msg = new Message();
					msg.what = 888888;
					msg.obj = obj;
					handler.sendMessage(msg);
				}
			}
			/* 详情fragment不存在，判断消息列表是否存在 */
			else if (ChatController.this.chatFragment != null && ChatController.this.chatFragment.adapter != null && index == 0)
			{
				// Message list registered with nothing pushed over it: the row is refreshed, and
				// code 888888 goes out only if the activity is not resumed.
				upsertChatPerson(obj, -1);
				if (!((TorlalorActivity) host.getActivity()).resumed)
				{
					Message msg = new Message();
					msg.what = 888888;
					msg.obj = obj;
					handler.sendMessage(msg);
				}
			}
			/* 详情fragment和消息列表fragment都不存在,做抬头处理和消息列表未读数+1 */
			else
			{
				// Neither screen applies: code 888888 is posted when any fragment is pushed or the
				// activity is not resumed, then the row is counted as unread.
				if (index > 0 || !((TorlalorActivity) host.getActivity()).resumed)
				{
					Message msg = new Message();
					msg.what = 888888;
					msg.obj = obj;
					handler.sendMessage(msg);
				}
				upsertChatPerson(obj, -1);
			}

			// Inserted after upsertChatPerson on purpose: markShowTime must find the previous
			// stored message of the conversation, not this one.
			db.insertAEntity(obj);
			// Blocks the calling thread for 100 ms after every stored message.
			Thread.sleep(100);

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * 更新一条消息到消息列表，再分两种情况：更新消息列表或添加到消息列表
	 * @param obj
	 * @param nonRead -1，未读消息+1，0，清零未读消息
	 * @return
	 */
	public ChatPersonRecord upsertChatPerson(MessageRecord obj, int nonRead)
	{
		// Returns the row that was updated or created. For an existing row with no name, the
		// returned row carries in-memory changes that were not saved.
		ChatPersonRecord entity = null;
		ChatPersonRecord record = null;
		PersonDB personDB = new PersonDB();

		// Runs before the row update and before the message is stored, so the message's isShowTime
		// is set against the previous message.
		markShowTime(obj);

		/* 更新聊天对象信息 */
		if (obj.getGroupId() == null)
		{
			// Private rows are looked up by the chat uid as a string, group rows by group id.
			entity = personDB.searchPerson("" + obj.getChatUid());
		}
		else
		{
			entity = personDB.searchEntityByGroupId(obj.getGroupId());
		}

		if (entity != null)
		{
			// updateSummary always adds one unread, so nonRead 0 overwrites the count with 0 just
			// below; any other value, including -1, keeps the +1.
			record = ChatController.this.updateSummary(entity, obj);
			/* 阅读会话列表，清除未读消息 */
			if (0 == nonRead)
			{
				record.setNotRead(0);
			}
			/* 更新会话摘要 */
			if (null != record.getName())
			{
				// Only rows with a known name are saved and posted with code 1. Otherwise a
				// private chat triggers a profile request, and a group row is left unsaved.
				personDB.updateAEntity(record);
				/* 更新会话摘要到消息列表 */
				if (null != ChatController.this.chatFragment && null != ChatController.this.chatFragment.adapter)
				{
					Message pmsg = new Message();
					pmsg.what = 1;
					pmsg.obj = record;
					handler.sendMessage(pmsg);
				}

				// A private message without its own head image takes the one stored on the
				// conversation row.
				if (null == obj.getGroupId() && null == obj.getUserHeadImg())
				{
					obj.setUserHeadImg(record.getHeadImage());
				}
			}
			else
			{/* 会话未知 */

				if (null == obj.getGroupId())
				{/* 私聊 */
					host.userController.requestUserProfile(obj.getChatUid());
				}

			}

		}
		else
		{
			// No row yet: buildChatPerson creates one with one unread, and it is inserted even
			// when the name is still unknown.
			record = this.buildChatPerson(obj);
			/* 阅读会话列表，清除未读消息 */
			if (0 == nonRead)
			{
				record.setNotRead(0);
			}
			personDB.insertAEntity(record);

			if (null == obj.getGroupId() && null == obj.getUserHeadImg())
			{
				obj.setUserHeadImg(record.getHeadImage());
			}

			/* 更新到消息列表 */
			if (null != ChatController.this.chatFragment && null != ChatController.this.chatFragment.adapter)
			{
				Message pmsg = new Message();
				// Code 2 is posted for a newly inserted row, where code 1 is used for an updated
				// one.
				pmsg.what = 2;
				pmsg.obj = record;
				handler.sendMessage(pmsg);
			}
		}
		return record;
	}

	/**
	 * 处理新发或新到的某条聊天信息到会话列表
	 * @param entity
	 * @param record
	 * @return
	 */
	public ChatPersonRecord updateSummary(ChatPersonRecord entity, MessageRecord record)
	{
		/* 更新会话摘要 */
		entity.setLastDate(record.getDate());
		String msgSummary = "";
		// Summary by message type. Type 0 text of 15 or more characters keeps 15 and gains "...",
		// so a 20-character text shows its first 15 characters plus "...". Type 4 uses the raw
		// text, types 1, 2, 3 and 5 use fixed labels, and any other type leaves the summary empty.
		switch (record.getType())
		{
		case 0:
		{
			if (record.getMessage().length() >= 15)
			{
				msgSummary = record.getMessage().substring(0, 15) + "...";
			}
			else
			{
				msgSummary = record.getMessage().substring(0, record.getMessage().length());
			}

			break;
		}
		case 1:
		{
			msgSummary = "[图片]";
			break;
		}
		case 2:
		{
			msgSummary = "[表情]";
			break;
		}
		case 3:
		{
			msgSummary = "[语音]";
			break;
		}
		case 4:
		{
			msgSummary = record.getMessage();
			break;
		}
		case 5:
		{
			msgSummary = "[动态]";
			break;
		}
		default:
			break;
		}

		if (null != entity.getGroupId())
		{
			// Group rows prefix the sender's nickname and a colon to the summary.
			entity.setLastWords(record.getNickName() + ":" + msgSummary);
		}
		else
		{
			entity.setLastWords(msgSummary);
		}

		// Counted here for every message; callers that mean "read" reset the count afterwards.
		entity.setNotRead(entity.getNotRead() + 1);

		return entity;
	}

	/**
	 * 与同一会话的上一条消息时间不同时显示时间
	 * @param record
	 */
	public void markShowTime(MessageRecord record)
	{
		// Compares with the most recent stored message of the same conversation: by group id for
		// groups, otherwise by chatUid.
		MessageDB db = new MessageDB();
		MessageRecord last;
		if (record.getGroupId() != null)
		{
			last = db.searchByGroupId(record.getGroupId());
		}
		else
		{
			last = db.search(record.getChatUid());
		}
		if (last != null)
		{
			int lastYear = TimeUtils.getYear(last.getDate());
			int lastMonth = TimeUtils.getMonth(last.getDate());
			int lastDay = TimeUtils.getDayOfYear(last.getDate());
			int lastHour = TimeUtils.getHour(last.getDate());
			int year = TimeUtils.getYear(record.getDate());
			int month = TimeUtils.getMonth(record.getDate());
			int day = TimeUtils.getDayOfYear(record.getDate());
			int hour = TimeUtils.getHour(record.getDate());
			// Each field is compared on its own: a positive difference in year, month, day or hour
			// marks the time. For example, hour values 9 then 10 on the same day mark it, while
			// two messages in the same hour do not. The flag is never cleared here.
			if (year - lastYear >= 1 || month - lastMonth >= 1 || day - lastDay >= 1 || hour - lastHour >= 1)
			{
				record.setIsShowTime(1);
			}
		}
		else
		{
			// The first message of a conversation always shows its time.
			record.setIsShowTime(1);
		}
	}

	/* notify */
	public void handleNotify(NotifyRecord record)
	{
		// The notice is stored with its type replaced by "-1", and then the group-notice row is
		// counted.
		NotifyDB mdb = new NotifyDB();
		record.setType("-1");
		mdb.updateAEntity(record);
		handleGroupNotice(record);
	}

	public void handleNotifyList(RequestResult result)
	{
		try
		{
			if (result.getData() != null)
			{
				// Each list element is re-serialised and parsed again as a NotifyRecord.
				List lists = JSON.parseObject(result.getData().toString(), List.class);

				for (int i = 0; i < lists.size(); i++)
				{
					NotifyRecord record = JSON.parseObject(lists.get(i).toString(), NotifyRecord.class);

					// The type "13" check must come before the type is overwritten with "-2". An
					// auth state of 2 is saved as "2", and any other state as "0".
					if ("13".equals(record.getType()))
					{
						AuthEntity auth = JSON.parseObject(record.getContent(), AuthEntity.class);
						String state = auth.getAuthState() == 2 ? "2" : "0";
						UserPreferences.getInstance(host).updateAuthState(state);
					}
					NotifyDB mdb = new NotifyDB();
					record.setType("-2");
					mdb.insertAEntity(record);
					handleOfficialNotice(record);
					// The unread count is refreshed once per item. An exception stops the loop,
					// but earlier items are already stored.
					host.refreshUnreadCount();
				}
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void sendPendingImage()
	{
		// Only the image bounds are decoded, which is enough to tell from outWidth whether the
		// pending file decodes as an image.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(host.campusCircleController.imagePath, options);
		if (options.outWidth != 0)
		{
			// The path is cleared after starting the send, so a second call does not send the same
			// image again.
			this.startDelayedTask(host.campusCircleController.imagePath, host.getCurrentUserId());
			host.campusCircleController.imagePath = null;
		}
	}

	public void sendImage(MainController controller, Uri uri)
	{
		TorlalorActivity activity = (TorlalorActivity) controller.getActivity();
		// Each sendImage overload only resolves a file path and sends it under the current user's
		// id.
		startDelayedTask(ImageUtil.getPathFromUri(uri, x.app().getApplicationContext()), controller.getCurrentUserId());
	}

	public void sendImage(MainController controller, File file)
	{
		startDelayedTask(file.getAbsolutePath(), controller.getCurrentUserId());
	}

	public void sendImage(MainController controller, String path)
	{
		startDelayedTask(path, controller.getCurrentUserId());
	}

	@Deprecated
	public void handleAuthResult(RequestResult result)
	{
		// Same auth-state rule as the type "13" branches, but here the notice is stored with its
		// type unchanged.
		NotifyRecord noti = JSON.parseObject(result.getData().toString(), NotifyRecord.class);
		AuthEntity auth = JSON.parseObject(noti.getContent(), AuthEntity.class);
		String state = "0";
		if (auth.getAuthState() == 2)
			state = "2";
		else
			state = "0";
		UserPreferences p = UserPreferences.getInstance(host);

		p.updateAuthState(state);

		NotifyDB mdb = new NotifyDB();
		mdb.insertAEntity(noti);

		this.handleOfficialNotice(noti);
	}

	/* 关注通知 */
	private void handleFollowNotice(NotifyRecord noti)
	{
		// Only when the message list is registered. Otherwise the notice is not counted in any
		// row.
		if (null != host.chatController.getChatFragment() && null != host.chatController.getChatFragment().adapter)
		{
			PersonDB p = new PersonDB();
			// Follow notices share the fixed row with uid "5": it is created with one unread and
			// posted with code 2, or its count is incremented and it is posted with code 1.
			ChatPersonRecord entity = p.searchPerson("5");
			if (entity == null)
			{

				entity = new ChatPersonRecord();
				entity.setNotRead(1);
				entity.setUid("5");
				entity.setName("关注通知");
				entity.setLastDate(new Date());
				entity.setLastWords(noti.getDesc());
				p.insertAEntity(entity);

				Message pmsg = new Message();
				pmsg.what = 2;
				pmsg.obj = entity;
				host.chatController.handler.sendMessage(pmsg);
			}
			else
			{
				entity.setNotRead(entity.getNotRead() + 1);
				entity.setName("关注通知");
				entity.setLastDate(new Date());
				entity.setLastWords(noti.getDesc());
				p.updateAEntity(entity);

				Message pmsg = new Message();
				pmsg.what = 1;
				pmsg.obj = entity;
				host.chatController.handler.sendMessage(pmsg);
			}
		}
	}

	/* 官方通知 */
	private void handleOfficialNotice(NotifyRecord noti)
	{
		if (null != host.chatController.getChatFragment() && null != host.chatController.getChatFragment().adapter)
		{
			PersonDB p = new PersonDB();
			// Official notices share the fixed row with uid "4", created or incremented in the
			// same way as the follow row.
			ChatPersonRecord entity = p.searchPerson("4");
			if (entity == null)
			{
				entity = new ChatPersonRecord();
				entity.setNotRead(1);
				entity.setUid("4");
				entity.setName("官方通知");
				entity.setLastDate(new Date());
				entity.setLastWords(noti.getDesc());
				p.insertAEntity(entity);

				Message pmsg = new Message();
				pmsg.what = 2;
				pmsg.obj = entity;
				host.chatController.handler.sendMessage(pmsg);
			}
			else
			{
				entity.setNotRead(entity.getNotRead() + 1);
				entity.setName("官方通知");
				entity.setLastDate(new Date());
				entity.setLastWords(noti.getDesc());
				p.updateAEntity(entity);

				Message pmsg = new Message();
				pmsg.what = 1;
				pmsg.obj = entity;
				host.chatController.handler.sendMessage(pmsg);
			}

		}
	}

	/* 群通知 */
	private void handleGroupNotice(NotifyRecord noti)
	{
		if (null != host.chatController.getChatFragment() && null != host.chatController.getChatFragment().adapter)
		{
			PersonDB p = new PersonDB();
			// Group notices share the fixed row with uid "6", named from the string resource each
			// time.
			ChatPersonRecord entity = p.searchPerson("6");
			if (entity == null)
			{
				entity = new ChatPersonRecord();
				entity.setNotRead(1);
				entity.setUid("6");
				entity.setName(host.getActivity().getString(R.string.quntongzhi));
				entity.setLastDate(new Date());
				entity.setLastWords(noti.getDesc());
				p.insertAEntity(entity);

				Message pmsg = new Message();
				pmsg.what = 2;
				pmsg.obj = entity;
				host.chatController.handler.sendMessage(pmsg);
			}
			else
			{
				entity.setNotRead(entity.getNotRead() + 1);
				entity.setName(host.getActivity().getString(R.string.quntongzhi));
				entity.setLastDate(new Date());
				entity.setLastWords(noti.getDesc());
				p.updateAEntity(entity);

				Message pmsg = new Message();
				pmsg.what = 1;
				pmsg.obj = entity;
				host.chatController.handler.sendMessage(pmsg);
			}

			// The badge code is also posted when the group notice screen is registered with an
			// adapter.
			if (null != host.chatController.getNoticeFragment() && null != host.chatController.getNoticeFragment().adapter)
			{
				Message msg = new Message();
				msg.what = WHAT_NOTIFY_BADGE;
				host.chatController.handler.sendMessage(msg);
			}
		}
	}

	/* 系统通知 */
	public void showSystemNotice()
	{
		FragmentManager f = host.getActivity().getFragmentManager();
		FragmentTransaction t = f.beginTransaction();
		// An existing tagged fragment is shown again instead of being re-created; both paths are
		// added to the back stack.
		SystemNoticeFragment fragment = (SystemNoticeFragment) f.findFragmentByTag("XiTongNoticeFragment");
		if (fragment == null)
		{
			fragment = new SystemNoticeFragment();
			t.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out, R.anim.push_left_in, R.anim.push_right_out);
			t.add(R.id.fragment_parent, fragment, "XiTongNoticeFragment");

		}
		else
			t.show(fragment);
		t.addToBackStack(null);
		// commitAllowingStateLoss does not throw if the activity has already saved its state.
		t.commitAllowingStateLoss();
	}

	/* 系统消息 */
	public void handleSystemNotice(String notice)
	{
		// A null notice is ignored. Otherwise it is stored with type "-2" and the current time,
		// counted in row "4", and the system notice screen is opened.
		if (notice != null)
		{
			NotifyRecord noti = new NotifyRecord();
			noti.setDesc(notice);// 消息正文
			noti.setTimestamp(new Date().getTime());
			noti.setType("-2");
			NotifyDB mdb = new NotifyDB();
			mdb.insertAEntity(noti);

			this.handleOfficialNotice(noti);

			showSystemNotice();
		}

	}

	/* 开始录音 */
	public void startRecording()
	{
		// Does nothing while a recording is running.
		if (!recording)
		{
			long currentTimestamp = new Date().getTime();
			// The file name is the current time in milliseconds plus ".amr", matching the AMR
			// narrow-band format set below.
			String name = currentTimestamp + ".amr";
			File output = FileUtils.buildCacheFile(host, name, currentTimestamp);
			recorder = new MediaRecorder();
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile(output.getAbsolutePath());
			recordPath=output.getAbsolutePath();
			try
			{
				recorder.prepare();
			}
			catch (IOException e)
			{
				// On a failed prepare the recorder is released and nulled, and recording stays
				// false, so a later stopRecording takes the null branch.
				e.printStackTrace();
				recorder.release();
				recorder = null;
				return;
			}
			recordStartTime = System.currentTimeMillis();
			recorder.start();
			recording = true;
		}

	}

	/* 停止录音 */
	public MessageRecord stopRecording()
	{	

		MessageRecord record = null;
		
		// A null recorder means no recording was started or it has already ended; the user gets a
		// toast and null is returned.
		if (recorder != null)
		{
			if (recording)
			{				
				long recordTimeMillis = System.currentTimeMillis() - recordStartTime;
				// Accepted lengths are 1500 to 60000 ms inclusive. For example, 1200 ms gives 1200
				// < 1500, so the recorder is released without stop() and null is returned.
				if (recordTimeMillis < 1500 || recordTimeMillis > 60000)
				{
					recorder.release();
					recorder = null;
					recording = false;
					Toast.makeText(x.app().getApplicationContext(), "录制时间太短!", 1000).show();
					return record;			

				}			
				recorder.stop();		
				recorder.release();
				recorder = null;
				recording = false;
			}
			// The duration is read from the written file, not from the timer.
			MediaPlayer player = new MediaPlayer();
			try
			{
				player.setDataSource(recordPath);
				player.prepare();
			}
			catch (Exception e)
			{
				player.release();
				e.printStackTrace();
				return record;
			}
			// Integer division truncates, so a 2999 ms file gives 2 seconds.
			recordSeconds = (int) (player.getDuration() / 1000);
			player.release();
			
			record = new MessageRecord();			
			record.setType(3);
			char[] cc = new char[recordPath.toCharArray().length];
			for (int i = 0; i < cc.length; i++)
			{
				cc[i] = recordPath.toCharArray()[i];
			}
			// The voice message text is "path,seconds", for example "<path>,4"; sendFileMessage
			// splits on the comma to get the file back.
			record.setMessage(new String(cc) + "," + recordSeconds);
		}
		else
		{
			recording = false;
			Toast.makeText(x.app().getApplicationContext(), "点击频繁!", 1000).show();			
		}
		return record;
	}

	public void sendInBackground(MessageRecord record)
	{
		// Returns immediately; SaveMessageTask runs on the host's executor.
		host.executor.execute(new SaveMessageTask(ChatController.this, record));
	}

	/**
	 * 保存并分配消息
	 * @param obj
	 */
	public void dispatchSaved(MessageRecord obj)
	{
		// Public entry point for group messages; all the work is done in saveAndDispatch.
		this.saveAndDispatch(obj);
	}

	/**
	 * 保存并分配群消息
	 * @param obj
	 */
	private void saveAndDispatch(MessageRecord obj)
	{
		try
		{
			MessageDB db = new MessageDB();
			// Group messages use the group id as chatUid, so markShowTime and the row lookup
			// follow the group.
			obj.setChatUid(obj.getGroupId());
			FragmentManager f = host.getActivity().getFragmentManager();
			int index = f.getBackStackEntryCount();
			Log.i("hahaha", "index=" + index);
			/* 群聊fragment存在，过滤群id */
			if (null != ChatController.this.chatGroupFragment)
			{

				// The registered group screen's chat id is parsed as a long. A non-numeric id or a
				// null group id throws, is caught below, and the message is then not stored.
				if (obj.getGroupId().equals(Long.parseLong(this.chatGroupFragment.getChatId())))
				{
					Log.i("hahaha", "1");
					/* 更新消息列表 */
					this.upsertChatPerson(obj, 0);
					/* 更新详情 */
					Message message = new Message();
					message.obj = obj;
					message.what = WHAT_SEND_RESULT;
					// A message in the open group is posted with WHAT_SEND_RESULT, where the
					// private path uses code 0.
					handler.sendMessage(message);

					if (!((TorlalorActivity) host.getActivity()).resumed)
					{
						Message headMsg = new Message();
						headMsg.what = 888888;
						headMsg.obj = obj;
						handler.sendMessage(headMsg);
					}
				}
				else
				{
					Log.i("hahaha", "2");

					/* 更新消息列表 */
					this.upsertChatPerson(obj, -1);
					/* 更新抬头 */
					Message message = new Message();
					message.what = 888888;
					message.obj = obj;
					handler.sendMessage(message);
				}
			}
			/* 群聊fragment不存在，判断消息列表是否存在 */
			else if (null != ChatController.this.chatFragment && null != ChatController.this.chatFragment.adapter && index == 0)
			{
				Log.i("hahaha", "3");
				/* 更新消息列表 */
				this.upsertChatPerson(obj, -1);
				if (!((TorlalorActivity) host.getActivity()).resumed)
				{
					Message msg = new Message();
					msg.what = 888888;
					msg.obj = obj;
					handler.sendMessage(msg);
				}
			}
			/* 群聊fragment和消息列表fragment都不存在,做抬头处理和消息列表未读数+1 */
			else
			{
				Log.i("hahaha", "4");
				// Same rule as dispatchMessage: code 888888 is posted when any fragment is pushed
				// or the activity is not resumed.
				if (index > 0 || !((TorlalorActivity) host.getActivity()).resumed)
				{
					Message msg = new Message();
					msg.what = 888888;
					msg.obj = obj;
					handler.sendMessage(msg);
				}

				/* 更新消息列表 */
				this.upsertChatPerson(obj, -1);
			}

			// Stored after the row update so markShowTime compares with the previous group
			// message.
			db.insertAEntity(obj);
			Thread.sleep(100);

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	public ChatDetailFragment getChatGroupFragment()
	{
		return chatGroupFragment;
	}

	public void setNoticeFragment(GroupNoticeFragment f)
	{
		this.noticeFragment = f;
	}

	public GroupNoticeFragment getNoticeFragment()
	{
		return noticeFragment;
	}

	public void setChatGroupFragment(ChatDetailFragment f)
	{
		this.chatGroupFragment = f;
	}

	/**
	 * Registering or clearing this fragment decides whether rows and notices are posted to the
	 * message list.
	 */
	public void setChatFragment(MessageFragment f)
	{
		this.chatFragment = f;
	}

	public MessageFragment getChatFragment()
	{
		return chatFragment;
	}

	public void openChatFragment(String obj)
	{
		if (obj != null)
		{
			// Reads the groupId, uid and uname keys, the same keys showNotification puts in its
			// intent.
			JSONObject json = JSON.parseObject(obj);
			String groupId = json.getString("groupId");
			String uid = json.getString("uid");
			String name = json.getString("uname");
			FragmentManager f = host.getActivity().getFragmentManager();
			FragmentTransaction t = f.beginTransaction();
			if (groupId != null)
			{
				// A groupId opens or reuses the group screen tagged "ChatGroupFragment"; otherwise
				// the private screen tagged "ChatDetailFragment" is used.
				ChatDetailFragment fragment = (ChatDetailFragment) f.findFragmentByTag("ChatGroupFragment");
				String[] cn = { groupId, name, null };
				// Only a new fragment commits a transaction. An existing one just gets the new
				// person info, and the started transaction is left uncommitted.
				if (fragment == null)
				{
					fragment = new ChatDetailFragment();
					t.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out, R.anim.push_left_in, R.anim.push_right_out);
					Bundle bundle = new Bundle();
					bundle.putStringArray("person_info", cn);
					fragment.setArguments(bundle);
					t.addToBackStack(null);
					t.add(R.id.fragment_parent, fragment, "ChatGroupFragment");
					t.commitAllowingStateLoss();
				}
				else
					fragment.setPersonInfo(cn);
			}
			else
			{
				ChatDetailFragment2 fragment = (ChatDetailFragment2) f.findFragmentByTag("ChatDetailFragment");
				String[] cn = { uid, name, null };
				if (fragment == null)
				{
					fragment = new ChatDetailFragment2();
					t.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out, R.anim.push_left_in, R.anim.push_right_out);
					Bundle bundle = new Bundle();
					bundle.putStringArray("person_info", cn);
					fragment.setArguments(bundle);
					t.addToBackStack(null);
					t.add(R.id.fragment_parent, fragment, "ChatDetailFragment");
					t.commitAllowingStateLoss();
				}
				else
					fragment.updateContact(cn);
			}
		}
	}

	public void showNotification(String nickname, String content, String uid, String groupId)
	{

		/**
		 * 通知内容
		 * 1.发送者昵称
		 * 2.消息摘要
		 * 3.通知时间
		 */
		NotificationManager manager = (NotificationManager) host.getActivity().getSystemService(Service.NOTIFICATION_SERVICE);
		@SuppressWarnings("deprecation")
		Notification.Builder build = new Notification.Builder(host.getActivity());

		build.setContentText(content);
		build.setContentTitle(nickname + ":");
		build.setSmallIcon(R.drawable.icon);
		build.setTicker(nickname + ":" + content);

		build.setAutoCancel(true);
		build.setDefaults(Notification.DEFAULT_LIGHTS);
		build.setWhen(System.currentTimeMillis());

		// The intent carries type "1" and a JSON content with uid, uname and groupId; groupId may
		// be null for a private chat.
		Intent activityIntent = new Intent(host.getActivity(), TorlalorActivity.class);
		activityIntent.setAction("com.torlalor.PUSH_MSG");
		activityIntent.putExtra("type", "1");

		Map<String, String> item = new HashMap<String, String>();
		item.put("uid", uid);
		item.put("uname", nickname);
		item.put("groupId", groupId);

		activityIntent.putExtra("content", JSON.toJSONString(item));
		// Using notificationId as the request code keeps each notification's PendingIntent
		// separate from earlier ones with different extras.
		PendingIntent p = PendingIntent.getActivity(host.getActivity(), notificationId, activityIntent, 0x10000000);
		build.setContentIntent(p);

		Notification n = build.build();
		// Post-increment: the first notification uses id 10 and the next one 11.
		manager.notify(notificationId++, n);
	}

	public ChatDetailFragment2 getChatDetailFragment()
	{
		return chatDetailFragment;
	}

	public void setChatDetailFragment(ChatDetailFragment2 f)
	{
		this.chatDetailFragment = f;
	}

	public void sendGroupCreated(GroupRecord group)
	{
		// Builds a local type-4 system message for a new group and routes it like an incoming
		// group message.
		MessageRecord record = new MessageRecord();
		System.out.println("groupId:" + group.getId());
		record.setChatUid(group.getId());
		record.setUid(group.getId());
		record.setGroupId(group.getId());
		record.setGroupName(group.getName());
		record.setDate(new Date());
		record.setMessage("创建聊天群成功！");
		record.setNickName("系统");
		record.setToUid(host.getCurrentUserId());
		// The second setUid wins, so uid ends up as the current user while chatUid and groupId are
		// the group id.
		record.setUid(host.getCurrentUserId());
		record.setType(4);
		saveAndDispatch(record);
	}

	public void sendInviteJoined(GroupRecord group)
	{
		// Same shape as sendGroupCreated, only with the invitation text.
		MessageRecord record = new MessageRecord();
		record.setChatUid(group.getId());
		record.setUid(group.getId());
		record.setGroupId(group.getId());
		record.setGroupName(group.getName());
		record.setDate(new Date());
		record.setMessage("你已被邀请进群！");
		record.setNickName("系统");
		record.setToUid(host.getCurrentUserId());
		record.setUid(host.getCurrentUserId());
		record.setType(4);
		saveAndDispatch(record);
	}

	public void handleFriendRequest(String notice)
	{
		NotifyRecord noti = JSON.parseObject(notice, NotifyRecord.class);
		FriendsRecord fr = JSON.parseObject(noti.getContent(), FriendsRecord.class);
		NewFriendsDB db = new NewFriendsDB();
		// An existing entry for the uid (looked up with -1) is deleted, and the same record is
		// inserted again below. Otherwise a new one is built with the current date.
		NewFriendsRecord record = db.getNewFriends(fr.getUid() + "", -1);
		if (record != null)
		{
			db.deleteAEntityByUid(fr.getUid());
		}
		else
		{
			record = new NewFriendsRecord();
			record.setDate(new Date());
			TimeUtils.copyFields(fr, record);
		}

		FriendsDB fdb = new FriendsDB();
		FriendsRecord f = fdb.queryByUid(fr.getUid().longValue());
		// The requester is added to the friends table only when absent, with a display name and a
		// pinyin sort key.
		if (f == null)
		{
			fr.setShowName(CommonUtil.getFriendDisplayName(fr));
			fr.setKey(KeyUtil.toSortKey(KeyUtil.toPinyin(fr.getShowName())));
			fdb.insertAEntity(fr);
		}

		db.insertAEntity(record);

		MessageRecord messageRecord = new MessageRecord();
		messageRecord.setUid(fr.getUid());
		messageRecord.setUserHeadImg(fr.getHeadImgUrl());
		messageRecord.setDate(new Date(noti.getTimestamp()));// 消息发送时间
		messageRecord.setMessage(noti.getDesc());
		messageRecord.setToUid(host.getCurrentUserId());
		// The notice text is routed as a type-0 private message from the requester, dated with the
		// notice timestamp.
		messageRecord.setType(0);
		dispatchMessage(messageRecord);
	}

	/* 启动线程发送图片 */
	public void startDelayedTask(String imgPath, Long chatId)
	{
		// Each image gets its own SaveMessageThread.
		SaveMessageThread delayedTask = new SaveMessageThread(ChatController.this, chatId, imgPath);
		// The thread starts at once; images are neither queued nor pooled.
		delayedTask.start();
	}

	/**
	 *上传图片和音频文件
	 *
	 * @param record
	 */
	public void sendFileMessage(MessageRecord record)
	{
		MessageDB db = new MessageDB();
		// The message is stored before the upload starts.
		db.insertAEntity(record);
		String path = record.getMessage();
		// The first comma-separated part must be the local file path, so a path containing a comma
		// would be cut short; the whole array goes to the callback.
		String[] strs = path.split(",");
		File imgF = new File(strs[0]);

		FileUtils.downloadAsync(host, imgF, new GroupSendCallback(ChatController.this, record, strs));
	}

	public ChatPersonRecord buildChatPerson(MessageRecord m)
	{
		ChatPersonRecord entity = new ChatPersonRecord();
		/*  会话情况 */
		entity.setNotRead(1);
		entity.setLastDate(m.getDate());

		if (m.getGroupId() == null)
		{/* 单聊情况 */
			// Private rows get type 0 and the chat uid as a string. The name and avatar come from
			// the friends table first, then the simple-user table, and otherwise a fixed
			// unknown-user name plus a profile request.
			entity.setType(0);
			entity.setUid(m.getChatUid() + "");

			FriendsDB fDB = new FriendsDB();
			FriendsRecord friend = fDB.queryByUid(Long.valueOf(m.getChatUid().longValue()).longValue());
			if (null != friend)
			{ /* 在好友列表里面 */
				entity.setHeadImage(friend.getHeadImgUrl());
				entity.setName(friend.getShowName());
				// A null auth state counts as 0.
				entity.setRenZheng(friend.getAuthState() == null ? 0 : friend.getAuthState().intValue());
			}
			else
			{ /* 非好友关系 */
				SimpleUserDB sDB = new SimpleUserDB();
				SimpleUserRecord sUser = sDB.findUserByUid(m.getChatUid().longValue());
				if (null != sUser)
				{/*简单用户记录中存在,更新实体*/
					entity.setHeadImage(sUser.getHeadImgUrl());
					entity.setName(sUser.getShowName());
					entity.setRenZheng(sUser.getAuthState() == null ? 0 : sUser.getAuthState().intValue());
				}
				else
				{
					entity.setName("未知用户");
					host.userController.requestUserProfile(m.getChatUid());
				}
			}
		}
		else
		{/* 群聊情况 */
			// Group rows share the uid "no", get type 2, and are told apart by group id; a group
			// missing from the local table triggers a group request.
			entity.setUid("no");
			entity.setType(2);
			entity.setGroupId(m.getGroupId());
			entity.setName(m.getGroupName());

			UserGroupDB gDB = new UserGroupDB();
			GroupRecord gRecord = gDB.queryGroupById(m.getGroupId());
			if (null != gRecord)
			{  /* 群已存在 */
				entity.setHeadImage(gRecord.getAvatarImgUrl());
			}
			else
			{ /* 群信息更新 */
				host.groupController.sendGroupNotice("" + m.getGroupId());
			}
		}

		/* 更新会话摘要 */
		String msgSummary = "";
		// Same type-to-summary mapping and 15-character truncation as updateSummary.
		switch (m.getType())
		{
		case 0:
		{
			if (m.getMessage().length() >= 15)
			{
				msgSummary = m.getMessage().substring(0, 15) + "...";
			}
			else
			{
				msgSummary = m.getMessage().substring(0, m.getMessage().length());
			}

			break;
		}
		case 1:
		{
			msgSummary = "[图片]";
			break;
		}
		case 2:
		{
			msgSummary = "[表情]";
			break;
		}
		case 3:
		{
			msgSummary = "[语音]";
			break;
		}
		case 4:
		{
			msgSummary = m.getMessage();
			break;
		}
		case 5:
		{
			msgSummary = "[动态]";
			break;
		}
		default:
			break;
		}

		if (null != entity.getGroupId())
		{
			msgSummary = m.getNickName() + ":" + msgSummary;
		}

		entity.setLastWords(msgSummary);

		return entity;
	}

	public void handleFriendUpdate(RequestResult result)
	{
		try
		{
			// Any exception, including a null notice type at the equals calls, is printed and the
			// rest of the update is skipped.
			NotifyRecord noti = JSON.parseObject(result.getData().toString(), NotifyRecord.class);
			SimpleUserRecord sUser = JSON.parseObject(noti.getContent(), SimpleUserRecord.class);
			if (null != sUser)
			{
				/* 更新简单用户表和好友列表 */
				sUser.setShowName(CommonUtil.getSimpleUserDisplayName(sUser));
				SimpleUserDB sDB = new SimpleUserDB();
				// The simple-user row is replaced by deleting it and inserting the parsed record.
				sDB.delete(sUser);
				sDB.insertUser(sUser);
				if (null == sUser.getRelationType())
				{
					// Defaulting to 0 keeps the int comparisons below from unboxing null.
					sUser.setRelationType(0);
				}
				FriendsDB fDB = new FriendsDB();
				FriendsRecord record = new FriendsRecord();
				TimeUtils.copyFields(sUser, record);

				// Type "4" sets relation 4, or 1 when the user's relation is already 1. It also
				// replaces the new-friend entry, counts the follow row and refreshes unread.
				if (noti.getType().equals("4"))
				{
					record.setRelationType(4);
					if (sUser.getRelationType() == 1)
					{
						record.setRelationType(1);
					}
					NewFriendsRecord nr = new NewFriendsRecord();
					nr.setDate(new Date());
					TimeUtils.copyFields(sUser, nr);
					NewFriendsDB ndb = new NewFriendsDB();
					ndb.deleteAEntityByUid(sUser.getUid());
					ndb.insertAEntity(nr);
					handleFollowNotice(noti);
					host.refreshUnreadCount();
				}
				else if (noti.getType().equals("5"))
				{
					// Type "5" maps a stored friend relation of 1 to 4 and anything else to 0.
					// Without a stored friend, the relation copied from the user is kept.
					FriendsRecord fr = fDB.queryByUid(record.getUid().longValue());
					if (fr != null)
					{
						Log.i("hahaha", "type=" + fr.getRelationType());
						if (fr.getRelationType() == 1)
							record.setRelationType(4);
						else
							record.setRelationType(0);
					}
					/* 更新简单用户列表 */
					if (sUser.getRelationType() == 1)
						sDB.updateRelationType(sUser.getUid(), 4);
					else
						sDB.updateRelationType(sUser.getUid(), 0);
				}
				// The friend row is replaced in every case, with a sort key from the pinyin of its
				// display name.
				record.setKey(KeyUtil.toSortKey(KeyUtil.toPinyin(record.getShowName())));
				fDB.deleteAEntity(sUser.getUid());
				fDB.insertAEntity(record);
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	public void handleNewFriend(String notice)
	{
		NewFriendsRecord record = JSON.parseObject(JSON.parseObject(notice, NotifyRecord.class).getContent(), NewFriendsRecord.class);
		NewFriendsDB db = new NewFriendsDB();
		// The entry with the same id is replaced, with a computed display name.
		record.setShowName(CommonUtil.getNewFriendDisplayName(record));
		db.deleteAEntity(record.getId());
		db.insertAEntity(record);
	}

	public void handleNotifyBatch(RequestResult result)
	{
		if (result.getData() != null)
		{
			List lists = JSON.parseObject(result.getData().toString(), List.class);

			for (int i = 0; i < lists.size(); i++)
			{
				NotifyRecord record = JSON.parseObject(lists.get(i).toString(), NotifyRecord.class);

				/* 冗余用于处理或修改通知状态 */
				JSONObject root = JSON.parseObject(lists.get(i).toString());
				JSONObject content = JSON.parseObject(record.getContent());
				// Each notice's content is extended with the sender uid from "fromSimpleUser" and
				// an unhandled state. A missing "fromSimpleUser" throws out of this method,
				// leaving earlier items stored.
				long fromUid = root.getJSONObject("fromSimpleUser").getLongValue("uid");
				content.put("fromUid", fromUid);
				content.put("hasHandle", false);
				content.put("handleResult", "");
				record.setContent(content.toJSONString());
				// The type "13" auth check must run before the type is overwritten with "-1".
				if ("13".equals(record.getType()))
				{
					AuthEntity auth = JSON.parseObject(record.getContent(), AuthEntity.class);
					String state = auth.getAuthState() == 2 ? "2" : "0";
					UserPreferences.getInstance(host).updateAuthState(state);
				}

				NotifyDB mdb = new NotifyDB();
				record.setType("-1");
				mdb.insertAEntity(record);
				/* 群通知 */
				handleGroupNotice(record);

			}

			// Unread is refreshed once after the whole batch, unlike handleNotifyList, which
			// refreshes after each item.
			host.refreshUnreadCount();

		}

	}

}
