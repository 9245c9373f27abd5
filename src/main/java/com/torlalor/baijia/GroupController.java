/*
 * Coordinates the group screens and group requests. Each send method passes request 226 and a
 * sub-code to MainController.sendRequest, and each on...Result callback parses its reply, rewrites
 * the local group, user and chat-session tables, then posts a MSG_ code to GroupHandler, which
 * updates the UI on the handler's thread. pendingGids links member lists to groups:
 * requestGroupMembers records the group under its request timestamp, and onMemberListResult looks
 * it up by the timestamp the reply echoes. Each show...Fragment method adds one tagged fragment to
 * R.id.fragment_parent and skips the add while that tag is present.
 */
package com.torlalor.baijia;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.db.PersonDB;
import com.torlalor.db.SimpleUserDB;
import com.torlalor.db.UserGroupDB;
import com.torlalor.db.record.ChatPersonRecord;
import com.torlalor.db.record.GroupRecord;
import com.torlalor.db.record.GroupUserRecord;
import com.torlalor.db.record.SimpleUserRecord;
import com.torlalor.result.RequestResult;
import com.torlalor.ui.adapter.DeleteMemberAdapter;
import com.torlalor.ui.adapter.GroupInfoView;
import com.torlalor.ui.adapter.IndexedContactAdapter;
import com.torlalor.ui.friends.CreateGroupFragment;
import com.torlalor.ui.friends.DeleteMembersFragment;
import com.torlalor.ui.friends.GroupDetailFragment;
import com.torlalor.ui.friends.SelectFriendsFragment;
import com.torlalor.ui.view.CircleImageView;
import com.torlalor.util.ImageUtil;
import com.torlalor.util.KeyUtil;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GroupController {

    /**
     * onAvatarPicked previews and uploads only while this is non-null, and AvatarTarget draws the
     * loaded image into it.
     */
    public CircleImageView avatarView;
    /**
     * GroupHandler fills this with the group list carried by MSG_LOADED and then refreshes it.
     */
    public IndexedContactAdapter memberAdapter;

    /**
     * These codes match GroupHandler's cases 0 to 4. OK and CREATED close the loading dialog with
     * 1, and CREATED also shows a toast. ERROR shows a toast and closes with 3, DISBANDED closes
     * with 2, and LOADED fills memberAdapter before closing with 1.
     */
    final private int MSG_OK = 0;
    final private int MSG_ERROR = 1;
    final private int MSG_DISBANDED = 2;
    final private int MSG_LOADED = 3;
    final private int MSG_CREATED = 4;

    public GroupInfoView infoView; //群管理的主view界面
    public GroupDetailFragment detailFragment; //群-详情fragment
    public DeleteMemberAdapter listFragment; // 群编辑成员页面
    /**
     * setUserMap replaces the whole map instead of merging into it, and getUserMap returns the
     * live map.
     */
    private Map<Long, SimpleUserRecord> userMap = new HashMap<>();
    public List<SimpleUserRecord> members = new ArrayList<SimpleUserRecord>();
    /**
     * Built with no Looper, so its messages and posted tasks run on the looper of the thread that
     * constructs this controller.
     */
    Handler handler = new GroupHandler(this);
    /**
     * uploadAvatar replaces this with the controller passed to it.
     */
    MainController host; // 主界面的控制
    /**
     * Ids of the groups whose member lists are awaited, under the timestamp of the request, which
     * its reply echoes. A reply with no entry here caches its members with no group links.
     */
    private Map<Long, Long> pendingGids = new ConcurrentHashMap<>();
    public String currentGroupId;

    public GroupController(MainController c) {
        host = c;
    }

    // 当前打开的群聊id
    public void setCurrentGroupId(String gid) {
        currentGroupId = gid;
    }

    public void release() {
    }

    // 上传头像 结束时 更新
    public void uploadAvatar(MainController c, String path) {
        // The loading dialog is shown before compression starts, with 30000 and an
        // UploadStatusListener that turns codes 1, 2 and 4 into toasts.
        c.showLoading(30000, "头像上传中...", new UploadStatusListener(this));
        host = c;
        // The same timestamp goes to compressPathImage and to startCompressTask, so the two calls
        // get the same value.
        long now = System.currentTimeMillis();
        ImageUtil.startCompressTask(c, ImageUtil.compressPathImage(c, path, now), now, new AvatarUploadListener
                (this, c));
    }

    /**
     * Sends the whole group as JSON with sub-code 1. sendGroupSaveWithTag sends it with sub-code 0
     * and adds the tag.
     */
    public void sendGroupSave(GroupRecord gr) {
        host.sendRequest(226, 1, System.currentTimeMillis(), JSON.toJSONString(gr));
    }

    public void sendGroupSaveWithTag(GroupRecord gr, String tag) {
        host.sendRequest(226, 0, System.currentTimeMillis(), JSON.toJSONString(gr), tag);
    }

    /**
     * Opens the detail page for gr and passes next as its readOnly argument. The back-stack entry
     * is set before the check, but the transaction is committed only when no GroupDetailFragment
     * is present, so an open page stays as it is.
     */
    public void showGroupDetail(GroupRecord gr, boolean next) {
        FragmentManager fm = host.getActivity().getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out, R.anim.push_left_in, R.anim
                .push_right_out);
        GroupDetailFragment fragment = (GroupDetailFragment) fm.findFragmentByTag("GroupDetailFragment");
        transaction.addToBackStack("GroupDetailFragment");
        if (fragment == null) {
            Bundle b = new Bundle();
            b.putSerializable("groupRecord", gr);
            b.putBoolean("readOnly", next);
            fragment = new GroupDetailFragment();
            fragment.setArguments(b);
            transaction.add(R.id.fragment_parent, fragment, "GroupDetailFragment");
            // This commit is allowed even after the activity state is saved, but the change can
            // then be lost when the activity is restored.
            transaction.commitAllowingStateLoss();
        }
    }

    // 新建群的结果：成功时存入数据库并加入列表
    public void onCreateGroupResult(RequestResult result) {
        // Error code "0" means success, and the reply data then holds the new group as JSON.
        if ("0".equals(result.getError_no())) {
            GroupRecord gr = JSON.parseObject(result.getData().toString(), GroupRecord.class);
            // isList 1, type 0 and a sort key built from the pinyin of the name are set before
            // storing, the same as in onGroupSaveResult and onGroupListResult.
            gr.setIsList(1);
            gr.setType(0);
            gr.setKey(KeyUtil.toSortKey(KeyUtil.toPinyin(gr.getName())));
            new UserGroupDB().insertAGroup(gr);
            host.groupListController.addGroup(gr);
            // GroupHandler shows the creation toast and closes the loading dialog.
            handler.sendEmptyMessage(MSG_CREATED);
        } else {
            handler.sendEmptyMessage(MSG_ERROR);
        }
    }

    /**
     * Shows a created group in the group list page while that page is open; the page reads
     * UserGroupDB again whenever it opens.
     */
    public void addGroup(GroupRecord gr) {
        // Posted so the list page is only touched on the handler's thread.
        handler.post(new GroupAddedTask(this, gr));
    }

    public void showCreateGroupFragment() {
        FragmentManager fm = host.getActivity().getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out, R.anim.push_left_in, R.anim
                .push_right_out);
        // Only one create page at a time: if a CreateGroupFragment is already present, nothing is
        // added.
        CreateGroupFragment fragment = (CreateGroupFragment) fm.findFragmentByTag("CreateGroupFragment");
        if (fragment == null) {
            fragment = new CreateGroupFragment();
            transaction.addToBackStack(null);
            transaction.add(R.id.fragment_parent, fragment, "CreateGroupFragment");
            transaction.commitAllowingStateLoss();
        }
    }

    // 群信息保存的结果：更新数据库中的群和聊天列表会话
    public void onGroupSaveResult(RequestResult result) {
        if ("0".equals(result.getError_no())) {
            GroupRecord gr = JSON.parseObject(result.getData().toString(), GroupRecord.class);
            UserGroupDB userGroupDB = new UserGroupDB();
            // The stored row is deleted and inserted again instead of updated, so the fields set
            // below replace what was stored.
            userGroupDB.deleteGroup(gr.getId());
            gr.setIsList(1);
            gr.setType(0);
            gr.setKey(KeyUtil.toSortKey(KeyUtil.toPinyin(gr.getName())));
            userGroupDB.insertAGroup(gr);
            PersonDB personDB = new PersonDB();
            // If a chat-list session exists for this group, it takes the new name and avatar URL.
            ChatPersonRecord p = personDB.searchEntityByGroupId(gr.getId());
            if (p != null) {
                p.setName(gr.getName());
                p.setHeadImage(gr.getAvatarImgUrl());
                p.setGroupId(gr.getId());
                personDB.updateAEntity(p);
            }
            handler.sendEmptyMessage(MSG_OK);
        } else if ("-1".equals(result.getError_no())) {
            handler.sendEmptyMessage(MSG_DISBANDED);
        } else {
            handler.sendEmptyMessage(MSG_ERROR);
        }
    }

    public void showAddMemberFragment(Long contactId) {
        FragmentManager fm = host.getActivity().getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out, R.anim.push_left_in, R.anim
                .push_right_out);
        // Adds a SelectFriendsFragment under the tag AddMemberFragment; if one is already present,
        // no second one is added.
        SelectFriendsFragment fragment = (SelectFriendsFragment) fm.findFragmentByTag("AddMemberFragment");
        if (fragment == null) {
            fragment = new SelectFriendsFragment();
            Bundle bundle = new Bundle();
            // contactId is unboxed here, so a null value throws NullPointerException.
            bundle.putLong("gid", contactId);
            fragment.setArguments(bundle);
            transaction.add(R.id.fragment_parent, fragment, "AddMemberFragment");
            transaction.addToBackStack(null);
            transaction.commitAllowingStateLoss();
        }
    }

    public Map<Long, SimpleUserRecord> getUserMap() {
        return userMap;
    }

    public void setUserMap(Map<Long, SimpleUserRecord> userMap) {
        this.userMap = userMap;
    }

    public void showDeleteMemberFragment(Long contactId) {
        FragmentManager fm = host.getActivity().getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out, R.anim.push_left_in, R.anim
                .push_right_out);
        // The same pattern as the add page, for a DeleteMembersFragment tagged
        // DeleteMemberFragment.
        DeleteMembersFragment fragment = (DeleteMembersFragment) fm.findFragmentByTag("DeleteMemberFragment");
        if (fragment == null) {
            fragment = new DeleteMembersFragment();
            Bundle bundle = new Bundle();
            bundle.putLong("gid", contactId);
            fragment.setArguments(bundle);
            transaction.add(R.id.fragment_parent, fragment, "DeleteMemberFragment");
            transaction.addToBackStack(null);
            transaction.commitAllowingStateLoss();
        }
    }

    public void onGroupInfoResult(RequestResult result) {
        if ("0".equals(result.getError_no())) {
            GroupRecord gr = JSON.parseObject(result.getData().toString(), GroupRecord.class);
            UserGroupDB userGroupDB = new UserGroupDB();
            // A new group is inserted, and a known one has its info updated in place. Unlike the
            // save path, isList, type and key are not set here.
            if (userGroupDB.queryGroupById(gr.getId()) == null) {
                userGroupDB.insertAGroup(gr);
            } else {
                userGroupDB.updateAGroupInfo(gr);
            }
            // 聊天列表会话，名称和头像更新
            PersonDB personDB = new PersonDB();
            ChatPersonRecord p = personDB.searchEntityByGroupId(gr.getId());
            if (p != null) {
                p.setName(gr.getName());
                p.setHeadImage(gr.getAvatarImgUrl());
                personDB.updateAEntity(p);
            }
            // Members are requested only while the group info view is open. An error below is also
            // reported only then, while "-1" is always reported.
            if (infoView != null) {
                // This also records the group id, so the member list that comes back is linked to
                // this group.
                this.requestGroupMembers(gr.getId());
            }
        } else if ("-1".equals(result.getError_no())) {
            handler.sendEmptyMessage(MSG_DISBANDED);
        } else {
            if (infoView != null) {
                handler.sendEmptyMessage(MSG_ERROR);
            }
        }
    }

    /**
     * Any code other than "0" posts MSG_ERROR. onActionResult does exactly the same.
     */
    public void onSimpleResult(RequestResult result) {
        if ("0".equals(result.getError_no())) {
            handler.sendEmptyMessage(MSG_OK);
        } else {
            handler.sendEmptyMessage(MSG_ERROR);
        }
    }

    public void onActionResult(RequestResult result) {
        if ("0".equals(result.getError_no())) {
            handler.sendEmptyMessage(MSG_OK);
        } else {
            handler.sendEmptyMessage(MSG_ERROR);
        }
    }

    public void onGroupListResult(RequestResult result) {
        try {
            if ("0".equals(result.getError_no())) {
                // A success with no data is reported as disbanded, the same as a dissolved group.
                if (result.getData() == null) {
                    handler.sendEmptyMessage(MSG_DISBANDED);
                } else {
                    List<GroupRecord> groups = JSON.parseArray(result.getData().toString(), GroupRecord.class);
                    UserGroupDB userGroup = new UserGroupDB();
                    // Each returned group replaces its stored row. For example, a reply with
                    // groups 5 and 9 deletes and reinserts both and leaves the other stored groups
                    // alone.
                    for (GroupRecord g : groups) {
                        userGroup.deleteGroup(g.getId());
                        g.setIsList(1);
                        g.setType(0);
                        g.setKey(KeyUtil.toSortKey(KeyUtil.toPinyin(g.getName())));
                        userGroup.insertAGroup(g);
                    }
                    // The parsed list travels in the message so GroupHandler can put it into
                    // memberAdapter.
                    Message msg = new Message();
                    msg.what = MSG_LOADED;
                    msg.obj = groups;
                    handler.sendMessage(msg);
                }
            } else {
                handler.sendEmptyMessage(MSG_ERROR);
            }
        } catch (Exception e) {
            // Parse and database failures are only printed, so no message is sent and the loading
            // dialog is not closed from here.
            e.printStackTrace();
        }
    }

    public void onPendingGroupResult(RequestResult result) {
        // "-1" shows a toast through GroupNotFoundNotifier and sends no MSG_ code.
        if ("-1".equals(result.getError_no())) {
            handler.post(new GroupNotFoundNotifier(this));
        } else if ("0".equals(result.getError_no())) {
            // The data must be a group id in decimal digits; otherwise Long.parseLong throws out
            // of this method. That group's member list is then requested and linked to the id.
            requestGroupMembers(Long.parseLong(result.getData().toString()));
            handler.sendEmptyMessage(MSG_OK);
        } else {
            handler.sendEmptyMessage(MSG_ERROR);
        }
    }

    public void onGroupFetchResult(RequestResult result) {
        try {
            if ("0".equals(result.getError_no())) {
                GroupRecord gr = JSON.parseObject(result.getData().toString(), GroupRecord.class);
                // A null group is skipped, but MSG_OK is still sent.
                if (gr != null) {
                    UserGroupDB userGroup = new UserGroupDB();
                    userGroup.deleteGroup(gr.getId());
                    userGroup.insertAGroup(gr);
                }
                handler.sendEmptyMessage(MSG_OK);
            } else {
                handler.sendEmptyMessage(MSG_ERROR);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendQuitGroup(Long gid) {
        // Sends the current user id and then gid, both as strings, with sub-code 2.
        host.sendRequest(226, 2, System.currentTimeMillis(), "" + host.getCurrentUserId(), "" +
                gid);
    }

    public void onGroupRefreshResult(RequestResult result) {
        // Only "-1" and "1" are failures. Every other code, "0" included, counts as success and
        // its data is parsed as a group.
        if ("-1".equals(result.getError_no())) {
            handler.post(new GroupMissingNotifier(this));
        } else if ("1".equals(result.getError_no())) {
            handler.sendEmptyMessage(MSG_ERROR);

        } else {
            GroupRecord gr = JSON.parseObject(result.getData().toString(), GroupRecord.class);
            UserGroupDB gm = new UserGroupDB();
            gm.deleteGroup(gr.getId());
            gm.insertAGroup(gr);
            handler.sendEmptyMessage(MSG_OK);
        }
    }

    /**
     * Sub-code 8 with gid and uid as decimal strings; a null Long is sent as the text null.
     * sendGroupPairOpAlt differs only in using sub-code 11.
     */
    public void sendGroupPairOp(Long gid, Long uid) {
        host.sendRequest(226, 8, System.currentTimeMillis(), "" + gid, "" + uid);
    }

    public void sendGroupPairOpAlt(Long gid, Long uid) {
        host.sendRequest(226, 11, System.currentTimeMillis(), "" + gid, "" + uid);
    }

    /**
     * Sub-code 9 with gid, uid and admin, each as a string.
     */
    public void sendGroupTripleOp(Long gid, Long uid, Long admin) {
        host.sendRequest(226, 9, System.currentTimeMillis(), "" + gid, "" + uid, "" + admin);
    }

    public void onGroupTripleOpDone(Long gid, Long uid, Long admin) {
    }

    /**
     * Sub-code 4 with gid and displayName. sendGroupMemberText sends the same arguments with
     * sub-code 3.
     */
    public void sendGroupTextOp(Long gid, String displayName) {
        host.sendRequest(226, 4, System.currentTimeMillis(), "" + gid, displayName);
    }

    /**
     * Sub-code 6 with only the given id.
     */
    public void sendGroupNotice(String avatarImgId) {
        host.sendRequest(226, 6, System.currentTimeMillis(), avatarImgId);
    }

    public void sendGroupMemberText(Long gid, String displayName) {
        host.sendRequest(226, 3, System.currentTimeMillis(), "" + gid, displayName);
    }

    public void onAvatarPicked(ArrayList<ImageItem> images) {
        // Only the first picked image is used, and an empty list throws IndexOutOfBoundsException.
        ImageItem im = images.get(0);
        if (avatarView != null) {
            // The preview comes from the local file before the upload finishes. def is shown while
            // loading and loaderror if the load fails.
            com.bumptech.glide.Glide.with(host.getActivity()).load(im.path).centerCrop().placeholder(R.drawable.def).error(R.drawable.loaderror).into(new
                    AvatarTarget(this));
            // 多媒体传图
            uploadAvatar(host, im.path);
        }
    }

    public void logResult(RequestResult result) {
        // Logs the raw reply data under the tag wauoen; null data throws here.
        Log.d("wauoen", result.getData().toString());
    }

    /**
     * Each returned user replaces its cached row. Group links are rebuilt only for the group whose
     * request the reply's timestamp echoes.
     */
    public void onMemberListResult(RequestResult result) {
        try {
            // The entry is removed before the error code is checked, so every reply clears its
            // pending group, failed or not. For example, a request at 1000 for group 42 leaves
            // {1000: 42}, and the reply with timestamp 1000 takes out 42 and empties the map.
            Long pendingGid = pendingGids.remove(result.getTimestamp());
            if ("0".equals(result.getError_no())) {
                // A success with no data is reported as disbanded.
                if (result.getData() == null) {
                    handler.sendEmptyMessage(MSG_DISBANDED);
                } else {
                    List<SimpleUserRecord> users = JSON
                            .parseArray(result.getData().toString(), SimpleUserRecord.class);
                    Log.i("hahaha", "user num = " + users.size());
                    SimpleUserDB sud = new SimpleUserDB();
                    UserGroupDB gm = new UserGroupDB();
                    if (pendingGid != null) {
                        // The group's old links are dropped first, so members missing from the
                        // reply lose their link while their user rows stay.
                        gm.deleteAllMember(pendingGid);
                    }
                    for (SimpleUserRecord u : users) {
                        // Deleting before inserting replaces any cached copy of the user.
                        sud.delete(u);
                        sud.insertUser(u);
                        if (pendingGid != null) {
                            GroupUserRecord gur = new GroupUserRecord();
                            gur.setGroupId(pendingGid);
                            gur.setUid(u.getUid());
                            gm.insertAEntity(gur);
                        }
                    }
                    handler.sendEmptyMessage(MSG_OK);
                }
            } else {
                handler.sendEmptyMessage(MSG_ERROR);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 记下群id，成员列表返回时把成员写入该群
    public void requestGroupMembers(Long id) {
        // Recorded before the request goes out, under the timestamp that its reply echoes.
        long timestamp = System.currentTimeMillis();
        pendingGids.put(timestamp, id);
        host.sendRequest(226, 5, timestamp, "" + id);
    }

    public void sendSelfGroupOp() {
        // Sub-code 7 with only the current user id.
        host.sendRequest(226, 7, System.currentTimeMillis(), "" + host.getCurrentUserId());
    }
}
