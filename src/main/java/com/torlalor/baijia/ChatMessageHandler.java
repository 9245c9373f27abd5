/*
 * Dispatches chat messages on msg.what. Chat records are appended to the one-to-one and group
 * conversation lists, and chat partners are moved within the conversation list. Lists are
 * refreshed on request, and code 888888 turns an incoming MessageRecord into a system notification
 * through chatView.showNotification. Every view is read through the shared ChatController, so each
 * branch expects the fragment it touches to exist. Only what 0 checks for null.
 */
package com.torlalor.baijia;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.torlalor.db.FriendsDB;
import com.torlalor.db.SimpleUserDB;
import com.torlalor.db.record.ChatPersonRecord;
import com.torlalor.db.record.FriendsRecord;
import com.torlalor.db.record.MessageRecord;
import com.torlalor.db.record.NewFriendsRecord;
import com.torlalor.db.record.SimpleUserRecord;

// 聊天过程的消息处理器
class ChatMessageHandler extends Handler{
    final ChatController chatView;

    ChatMessageHandler(ChatController chatController) {
        this.chatView = chatController;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 0) {

            // 发送消息
            MessageRecord entity = (MessageRecord) msg.obj;
            // The two fragments are checked separately, so when both exist the same record is
            // added to each. Selecting getCount() - 1 keeps the newest entry in view.
            if (chatView.chatDetailFragment != null) {
                chatView.chatDetailFragment.chatAdapter.addRecord(entity);
                chatView.chatDetailFragment.chatList.setSelection(chatView.chatDetailFragment.chatList.getCount() - 1);
            }

            if (chatView.chatGroupFragment != null) {
                chatView.chatGroupFragment.adapter.addRecord(entity);
                chatView.chatGroupFragment.chatListView.setSelection(chatView.chatGroupFragment.chatListView.getCount() - 1);
            }

        } else if (msg.what == 1) {

            ChatPersonRecord entity = (ChatPersonRecord) msg.obj;
            // What 1 moves the partner to the head of the list, and what 2 inserts it below the
            // top items. Both scroll back to position 0.
            chatView.chatFragment.adapter.moveToTop(entity);
            chatView.chatFragment.listView.setSelection(0);

        } else if (msg.what == 2) {

            ChatPersonRecord entity = (ChatPersonRecord) msg.obj;
            chatView.chatFragment.adapter.insertAfterTopItems(entity);
            chatView.chatFragment.listView.setSelection(0);

        } else if (msg.what == 3) {
            chatView.chatDetailFragment.chatAdapter.notifyDataSetChanged();
        }else if (msg.what == 4) {
            // 不处理
        }  else if (msg.what == 5) {
            chatView.chatFragment.adapter.notifyDataSetChanged();
        } else if (msg.what == 6) {
            NewFriendsRecord record = (NewFriendsRecord) msg.obj;
        } else if (msg.what == 888888) {
            MessageRecord record = (MessageRecord) msg.obj;
            String showName = null;
            String uid = null;
            String message = "";
            String groupId = null;
            // The preview text depends on the record type. Types 0 and 4 show the text itself, and
            // types 1, 2, 3 and 5 show a bracketed label. Any other type leaves the text empty.
            if (record.getType() == 0) {
                message = record.getMessage();
            } else if (record.getType() == 2) {
                message = "[表情]";
            } else if (record.getType() == 1) {
                message = "[图片]";
            } else if (record.getType() == 3) {
                message = "[语音]";
            } else if (record.getType() == 4) {
                message = record.getMessage();
            } else if (record.getType() == 5) {
                message = "[动态]";
            }
            // 通知
            if (record.getGroupId() == null) {
                uid = record.getUid() + "";
                showName = record.getNickName();
                FriendsDB friendsDB = new FriendsDB();
                // The display name falls back in order: the record's nickname, then the friend
                // list's show name, then the cached simple user's show name. If none is found it
                // becomes the placeholder 好友, and a profile request is issued for that uid.
                if (showName == null) {
                    FriendsRecord friends = friendsDB.queryByUid(Long.valueOf(uid));
                    if (friends != null) {
                        showName = friends.getShowName();
                    } else {
                        SimpleUserRecord simpleUserEntity = new SimpleUserDB().findUserByUid(record.getUid());
                        if (simpleUserEntity != null) {
                            showName = simpleUserEntity.getShowName();
                        } else {
                            showName = "好友";
                            chatView.host.userController.requestUserProfile(record.getUid());
                        }
                    }
                }
            } else {
                // 群消息
                groupId = record.getGroupId() + "";
                // Group messages leave uid null and prefix both parts. For example, group name A,
                // sender B and type 1 give the title 【群】A and the text B:[图片].
                showName = "【群】" + record.getGroupName();
                message = record.getNickName() + ":" + message;
            }
            // Exactly one of uid and groupId is set when this line is reached.
            chatView.showNotification(showName, message, uid, groupId);
        } else if (msg.what == 7) {
            MessageRecord entity = (MessageRecord) msg.obj;
            chatView.chatGroupFragment.adapter.addRecord(entity);
            chatView.chatGroupFragment.chatListView.setSelection(chatView.chatGroupFragment.chatListView.getCount() - 1);
        } else if (msg.what == 8) {
            chatView.noticeFragment.refreshList();
        } else if (msg.what == -1) {
            // What -1 hides the top bar of the one-to-one chat. SendMessageTask sends it after a
            // type 5 record goes out while that bar is visible.
            chatView.getChatDetailFragment().listTop.setVisibility(View.GONE);
        }
    }
}
