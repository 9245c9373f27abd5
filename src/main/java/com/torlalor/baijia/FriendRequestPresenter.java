/*
 * Keeps the local friend, follow and fan tables in step with the server. Request methods send
 * through host.sendRequest under module 103 or 227, each passing System.currentTimeMillis() as the
 * third argument. Reply methods take a RequestResult whose error_no "0" means success, parse its
 * JSON data with fastjson, and write SimpleUserDB, FriendsDB, NewFriendsDB or PersonDB. Outcomes
 * go to FriendsHandler as STATUS_SUCCESS or STATUS_FAILURE, and UI refreshes are posted as
 * Runnables on the same handler.
 */
package com.torlalor.baijia;

import android.os.Handler;
import android.util.Log;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torlalor.MainController;
import com.torlalor.db.FriendsDB;
import com.torlalor.db.NewFriendsDB;
import com.torlalor.db.PersonDB;
import com.torlalor.db.SimpleUserDB;
import com.torlalor.db.record.ChatPersonRecord;
import com.torlalor.db.record.FriendsRecord;
import com.torlalor.db.record.NewFriendsRecord;
import com.torlalor.db.record.SimpleUserRecord;
import com.torlalor.entity.FriendRelationsEntity;
import com.torlalor.entity.UserEntity;
import com.torlalor.result.RequestResult;
import com.torlalor.ui.adapter.IndexedContactAdapter;
import com.torlalor.ui.adapter.NewFriendsAdapter;
import com.torlalor.util.CommonUtil;
import com.torlalor.util.KeyUtil;
import com.torlalor.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class FriendRequestPresenter {

    /**
     * These are the message codes FriendsHandler reads: 0 hides loading with 1, and 1 hides it
     * with 3.
     */
    private final int STATUS_SUCCESS = 0;
    private final int STATUS_FAILURE = 1;

    /**
     * Module for the friend calls; the follow, fan and block calls below pass 227 directly.
     */
    private static int MODULE_ID = 103;

    public IndexedContactAdapter listAdapter;
    public IndexedContactAdapter friendsAdapter;

    public NewFriendsAdapter newFriendsAdapter;
    public TextView titleView;
    public TextView emptyView;

    /**
     * The no-argument Handler constructor binds to the looper of the thread that builds this
     * presenter, so posted refreshes and toasts run there.
     */
    private Handler handler = new FriendsHandler(this);

    MainController host;

    public FriendRequestPresenter(MainController host) {
        this.host = host;
    }

    public void onUserChanged(UserEntity user) {

    }

    public void onNameChanged(String name) {

    }

    public void sendFriendRequest(String friendUid, String friendState) {
        String params[] = new String[]{friendUid, friendState};
        host.sendRequest(MODULE_ID, 4, System.currentTimeMillis(), params);
        // The toast is posted right after the request is queued, without waiting for any reply.
        handler.post(new FriendRequestToast(this));
    }

    public void acceptNewFriend(NewFriendsRecord friend) {
        NewFriendsDB db = new NewFriendsDB();
        // The local row changes to status 4 first, whatever the server later answers to operation
        // 6.
        db.updateStatus(friend.getId() + "", 4);

        String params[] = new String[]{friend.getId() + "", friend.getUid() + ""};

        host.sendRequest(MODULE_ID, 6, System.currentTimeMillis(), params);
    }

    public void syncFriends() {
        host.sendRequest(MODULE_ID, 2, System.currentTimeMillis());
    }

    public void loadNewFriends() {
        host.sendRequest(MODULE_ID, 0, System.currentTimeMillis());
    }

    /**
     * Removes the friend locally before telling the server with operation 7: the shown
     * conversation row, its PersonDB entry and the FriendsDB entry.
     */
    public void deleteFriend(Long friendId) {
        FriendsDB db = new FriendsDB();
        PersonDB personDb = new PersonDB();
        ChatPersonRecord person = personDb.searchPerson(friendId + "");
        if (person != null) {
            // The adapter is touched only when the chat fragment exists. List.remove matches by
            // equals against the record just loaded from PersonDB, and the redraw is posted to the
            // handler rather than run here.
            if (host.messageRecordController.getChatFragment() != null) {
                host.messageRecordController.getChatFragment().adapter.getItems()
                        .remove(person);
                handler.post(new FriendsListRefresher(this));
            }
            personDb.deleteEntity(friendId + "");
        }
        db.deleteAEntity(friendId);
        host.sendRequest(MODULE_ID, 7, System.currentTimeMillis(), friendId + "");
    }

    /**
     * Exceptions are reported as failure. Success is sent only when the reply
     * has a target user.
     */
    public void saveFriendSafely(RequestResult request) {
        try {
            if ("0".equals(request.getError_no())) {
                FriendRelationsEntity friendsRE = JSON.parseObject(request.getData()
                        .toString(), FriendRelationsEntity.class);
                if (friendsRE != null) {
                    UserEntity userEntity = friendsRE.getToUser();
                    if (userEntity != null) {
                        SimpleUserRecord su = new SimpleUserRecord();
                        su.setShowName(CommonUtil.getUserEntityDisplayName(userEntity));
                        TimeUtils.copyFields(userEntity, su);
                        su.setRelationType(friendsRE.getRelationType());

                        SimpleUserDB sdb = new SimpleUserDB();
                        // Deleting before inserting replaces any earlier row for this user instead
                        // of adding a second one.
                        sdb.delete(su);
                        sdb.insertUser(su);

                        FriendsDB friendsDb = new FriendsDB();
                        friendsDb.deleteAEntity(su.getUid());

                        FriendsRecord friend = new FriendsRecord();
                        TimeUtils.copyFields(su, friend);
                        // The FriendsRecord relation is 3 unless the server relation is 1, which
                        // is kept: 1 stays 1, while 2 or 4 become 3.
                        friend.setRelationType(3);
                        if (su.getRelationType() == 1) {
                            friend.setRelationType(1);
                        }
                        // The sort key is derived from the pinyin of the display name.
                        friend.setKey(KeyUtil.toSortKey(KeyUtil.toPinyin(friend.getShowName())));
                        friendsDb.insertAEntity(friend);
                        handler.sendEmptyMessage(STATUS_SUCCESS);
                    }
                }
            } else {
                handler.sendEmptyMessage(STATUS_FAILURE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(STATUS_FAILURE);
        }
    }

    public void saveFriendList(RequestResult request) {
        // JSON text of at least 50 characters counts as data. Null data serialises to "null" (4
        // characters) and an empty list to "[]" (2), so both are skipped. error_no is not checked
        // here.
        if (JSON.toJSONString(request.getData()).length() >= 50) {//not empty
            List list = JSON.parseObject(request.getData()
                    .toString(), ArrayList.class);
            for (int i = 0; i < list.size(); i++) {
                // Each element's fromUser object becomes a FriendsRecord whose display name and
                // sort key are filled before insertion. A single FriendsFragmentRefresher is
                // posted after the loop.
                JSONObject json = JSONObject.parseObject(list.get(i)
                        .toString());
                FriendsRecord f = JSONObject.toJavaObject(JSON.parseObject(json.getString("fromUser")),
                        FriendsRecord.class);
                FriendsDB db = new FriendsDB();
                f.setShowName(CommonUtil.getFriendDisplayName(f));
                f.setKey(KeyUtil.toSortKey(KeyUtil.toPinyin(f.getShowName())));
                db.insertAEntity(f);
            }
            handler.post(new FriendsFragmentRefresher(this));
        }
    }

    public void loadFollowList() {
        // Each module-227 call passes the current user id first; follow, unfollow and block also
        // pass the target uid.
        host.sendRequest(227, 4, System.currentTimeMillis(), host.getCurrentUserId() + "");
        Log.i("hahaha", "请求我的关注列表接口");
    }

    public void saveFollowList(RequestResult request) {
        Log.i("hahaha", "request=" + request.getData());
        // Followed users come from toUser. The relation defaults to 3, and a server relation of 1
        // is kept.
        if ("0".equals(request.getError_no())) {
            List<FriendRelationsEntity> fres = JSON.parseArray(request.getData()
                    .toString(), FriendRelationsEntity.class);
            List<FriendsRecord> list = new ArrayList<>();
            // A null parse result sends no message at all, while an empty list still reports
            // success.
            if (fres != null) {
                FriendsDB db = new FriendsDB();
                for (FriendRelationsEntity fre : fres) {
                    UserEntity userEntity = fre.getToUser();
                    if (userEntity != null) {
                        FriendsRecord su = new FriendsRecord();
                        TimeUtils.copyFields(userEntity, su);
                        su.setShowName(CommonUtil.getUserEntityDisplayName(userEntity));
                        su.setKey(KeyUtil.toSortKey(KeyUtil.toPinyin(su.getShowName())));
                        su.setRelationType(3);
                        if (fre.getRelationType()
                                .equals(1)) {
                            su.setRelationType(1);
                        }
                        list.add(su);
                        db.insertAEntity(su);
                    }
                }
                handler.sendEmptyMessage(STATUS_SUCCESS);
            }
        } else {
            handler.sendEmptyMessage(STATUS_FAILURE);
        }
    }

    public void followUser(Long uid) {
        host.sendRequest(227, 0, System.currentTimeMillis(), host.getCurrentUserId() + "", uid + "");
    }

    public void unfollowUser(Long uid) {
        host.sendRequest(227, 1, System.currentTimeMillis(), host.getCurrentUserId() + "", uid + "");
    }

    public void blockUser(Long uid) {
        host.sendRequest(227, 2, System.currentTimeMillis(), host.getCurrentUserId() + "", uid + "");
    }

    public void updateRelationType(RequestResult request) {
        if ("0".equals(request.getError_no())) {
            // The reply data is the affected uid. A non-numeric value throws NumberFormatException
            // out of this method, and no message is sent.
            Long uid = Long.parseLong(request.getData()
                    .toString());
            SimpleUserDB sdb = new SimpleUserDB();
            SimpleUserRecord app = sdb.findUserByUid(uid);
            if (app != null) {
                // In both tables, relation 1 becomes 4 and any other value becomes 0, so 1 gives 4
                // and 3 gives 0. A table with no row for the uid is skipped.
                if (app.getRelationType() == 1) {
                    sdb.updateRelationType(uid, 4);
                } else {
                    sdb.updateRelationType(uid, 0);
                }
            }

            FriendsDB fdb = new FriendsDB();
            FriendsRecord friend = fdb.queryByUid(uid);
            if (friend != null) {
                if (friend.getRelationType() == 1) {
                    fdb.updateRelationType(uid, 4);
                } else {
                    fdb.updateRelationType(uid, 0);
                }
            }

            handler.sendEmptyMessage(STATUS_SUCCESS);
        } else {
            handler.sendEmptyMessage(STATUS_FAILURE);
        }
    }

    public void loadFanList() {
        host.sendRequest(227, 3, System.currentTimeMillis(), host.getCurrentUserId() + "");
    }

    /**
     * Fans come from fromUser. The relation defaults to 4, and 1 is kept. Exceptions are reported
     * as failure.
     */
    public void saveFanList(RequestResult request) {
        try {
            if ("0".equals(request.getError_no())) {
                List<FriendRelationsEntity> fres = JSON.parseArray(request.getData()
                        .toString(), FriendRelationsEntity.class);
                List<FriendsRecord> list = new ArrayList<>();
                // As in saveFollowList, a null list sends no message and an empty one reports
                // success.
                if (fres != null) {
                    FriendsDB db = new FriendsDB();
                    for (FriendRelationsEntity fre : fres) {
                        UserEntity userEntity = fre.getFromUser();
                        if (userEntity != null) {
                            FriendsRecord su = new FriendsRecord();
                            TimeUtils.copyFields(userEntity, su);
                            su.setShowName(CommonUtil.getUserEntityDisplayName(userEntity));
                            su.setKey(KeyUtil.toSortKey(KeyUtil.toPinyin(su.getShowName())));
                            su.setRelationType(4);
                            if (fre.getRelationType()
                                    .equals(1)) {
                                su.setRelationType(1);
                            }
                            list.add(su);
                            db.insertAEntity(su);
                        }
                    }
                    handler.sendEmptyMessage(STATUS_SUCCESS);
                }
            } else {
                handler.sendEmptyMessage(STATUS_FAILURE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(STATUS_FAILURE);
        }
    }

    /**
     * Same storage steps as saveFriendSafely, but without its exception catch. Success is sent
     * whenever the relation parses, even when it has no toUser.
     */
    public void saveSingleFriend(RequestResult request) {
        if ("0".equals(request.getError_no())) {
            FriendRelationsEntity friendsRE = JSON.parseObject(request.getData()
                    .toString(), FriendRelationsEntity.class);
            if (friendsRE != null) {
                UserEntity userEntity = friendsRE.getToUser();
                if (userEntity != null) {
                    SimpleUserRecord su = new SimpleUserRecord();
                    su.setShowName(CommonUtil.getUserEntityDisplayName(userEntity));
                    TimeUtils.copyFields(userEntity, su);
                    su.setRelationType(friendsRE.getRelationType());

                    SimpleUserDB sdb = new SimpleUserDB();
                    sdb.delete(su);
                    sdb.insertUser(su);

                    FriendsDB friendsDb = new FriendsDB();
                    friendsDb.deleteAEntity(su.getUid());

                    FriendsRecord friend = new FriendsRecord();
                    TimeUtils.copyFields(su, friend);
                    friend.setRelationType(3);
                    if (su.getRelationType() == 1) {
                        friend.setRelationType(1);
                    }
                    friend.setKey(KeyUtil.toSortKey(KeyUtil.toPinyin(friend.getShowName())));
                    friendsDb.insertAEntity(friend);
                }
                handler.sendEmptyMessage(STATUS_SUCCESS);
            }
        } else {
            handler.sendEmptyMessage(STATUS_FAILURE);
        }
    }

    public void onFriendResponse(RequestResult request) {
        if ("0".equals(request.getError_no())) {
            // Parsing makes a malformed payload throw here, so no success message is sent for it.
            FriendRelationsEntity friendsRE = JSON.parseObject(request.getData()
                    .toString(), FriendRelationsEntity.class);
            handler.sendEmptyMessage(STATUS_SUCCESS);
        } else {
            handler.sendEmptyMessage(STATUS_FAILURE);
        }
    }

}
