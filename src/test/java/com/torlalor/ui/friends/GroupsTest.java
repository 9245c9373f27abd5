/*
 * Covers the group list, creating a group from stored friends, and a group's details page as its
 * owner. friend and openOwnGroup seed FriendsDB and UserGroupDB, and the server's answers are
 * queued before each action. Each test then checks the request args, the toast and the stored
 * record. openOwnGroup must run before anything in a test that needs the details page, since it is
 * the one that calls app.start.
 */
package com.torlalor.ui.friends;

import static com.torlalor.ui.friends.GroupChatTest.group;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.torlalor.AppDriver;
import com.torlalor.R;
import com.torlalor.db.FriendsDB;
import com.torlalor.db.UserGroupDB;
import com.torlalor.db.record.FriendsRecord;
import com.torlalor.db.record.GroupRecord;
import com.torlalor.util.KeyUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

/**
 * Groups: the list, creating one with friends, and a group's page - its name, notice and avatar,
 * adding and removing members, disbanding or quitting.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupsTest {
    /** Each test signs in its own account: the app keeps its databases open between tests. */
    private AppDriver app;

    @After
    public void stop() throws Exception {
        app.close();
    }

    /**
     * Stores a friend with relationType 1 and key 0; these friends are what the pickers list.
     */
    static void friend(long uid, String name) {
        FriendsRecord f = new FriendsRecord();
        f.setUid(uid);
        f.setShowName(name);
        f.setRelationType(1);
        f.setKey(0);
        new FriendsDB().insertAEntity(f);
    }

    /**
     * The requests checked with this send a JSON text as their first arg, which is parsed here.
     */
    private JSONObject arg0(JSONObject request) {
        return JSON.parseObject(request.getJSONArray("args").getString(0));
    }

    @Test
    public void theListFromTheServerAndCreatingAGroupWithFriends() throws Exception {
        app = new AppDriver().signedIn(7, "Li");
        friend(9, "Zhao");
        friend(10, "Chen");
        app.server.reply(226, 7, "0", "[" + JSON.toJSONString(group(500, "Hikers", 7)) + "]");
        app.start();
        app.click(R.id.main_menu_xiaoxi);
        // The 群聊 row opens the group list, which asks 226/7 with the signed-in uid.
        app.clickRowWith(R.id.person_list, "群聊");
        assertEquals("7", app.request(226, 7).getJSONArray("args").getString(0));
        app.until("the groups", () -> app.topRowTexts(R.id.relation_list_view).contains("Hikers"));
        app.click(R.id.torlalor_back);

        app.click(R.id.add_btn);
        app.clickOnTop(app.activity.getString(R.string.menu_item3));
        assertTrue(app.topRowTexts(R.id.relation_list_view), app.topRowTexts(R.id.relation_list_view).contains("Zhao"));
        // Confirming with nobody picked only shows a toast, so the next 226/0 request is the real
        // one.
        app.clickTop(R.id.confirm);
        assertEquals("至少选择一位好友！", app.lastToast());

        GroupRecord created = group(501, "Climbers", 7);
        app.server.reply(226, 0, "0", JSON.toJSONString(created));
        app.clickRowWith(R.id.relation_list_view, "Zhao");
        app.clickRowWith(R.id.relation_list_view, "Chen");
        app.clickTop(R.id.confirm);
        JSONObject request = app.request(226, 0);
        assertEquals(7, arg0(request).getIntValue("createUid"));
        // The picked uids go as one comma-joined string in args[1]: Zhao's 9, then Chen's 10.
        assertEquals("9,10", request.getJSONArray("args").getString(1));
        app.until("the code's message", () -> "建组成功！".equals(app.lastToast()));
        // The created group from the answer is stored under its id, 501.
        assertEquals("Climbers", new UserGroupDB().queryGroupById(501L).getName());

        app.clickRowWith(R.id.person_list, "群聊");
        String groups = app.topRowTexts(R.id.relation_list_view);
        assertTrue(groups, groups.contains("Hikers") && groups.contains("Climbers"));
    }

    private void openOwnGroup(long me) throws Exception {
        // Stored with isList 1, type 0 and a sort key from the name's pinyin, so it appears in the
        // group list. The info and member answers are queued before start, and an owner's grid
        // ends with both the 添加 and 删除 tiles.
        GroupRecord stored = group(500, "Hikers", me);
        stored.setIsList(1);
        stored.setType(0);
        stored.setKey(KeyUtil.toSortKey(KeyUtil.toPinyin("Hikers")));
        new UserGroupDB().insertAGroup(stored);
        app.server.reply(226, 6, "0", JSON.toJSONString(group(500, "Hikers", me)));
        app.server.reply(226, 5, "0", "[{\"uid\":9,\"showName\":\"Zhao\"}]");
        app.start();
        app.click(R.id.main_menu_xiaoxi);
        app.clickRowWith(R.id.person_list, "群聊");
        app.clickRowWith(R.id.relation_list_view, "Hikers");
        app.until("the members", () -> app.topRowTexts(R.id.group_gridView).contains("Zhao\n添加\n删除"));
    }

    /** Types text into the edit dialog on top and saves it. */
    private void editInDialog(String text) throws Exception {
        // The latest alert dialog's custom view is taken as its EditText. After clicking the
        // positive button, 350 ms of idling let the save run.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.idle(350);
    }

    @Test
    public void theOwnerEditsNameNoticeAndAvatar() throws Exception {
        app = new AppDriver().signedIn(8, "Li");
        openOwnGroup(8);

        GroupRecord renamed = group(500, "Trail Hikers", 8);
        app.server.reply(226, 1, "0", JSON.toJSONString(renamed));
        app.click(R.id.group_name_area);
        editInDialog("Trail Hikers");
        // The rename goes to 226/1 as a group JSON whose name is the new text; the answer's name
        // is then stored.
        assertEquals("Trail Hikers", arg0(app.request(226, 1)).getString("name"));
        app.until("the code's message", () -> "保存成功！".equals(app.lastToast()));
        assertEquals("Trail Hikers", new UserGroupDB().queryGroupById(500L).getName());

        app.click(R.id.edit_description);
        editInDialog("dawn walks only");
        // No answer is queued for the notice, so only the outgoing request text and the page text
        // are checked.
        app.until("the notice sent", () -> app.server.requests().toString().contains("dawn walks only"));
        assertTrue(app.shows("dawn walks only"));

        app.click(R.id.open_album);
        Intent picker = shadowOf(app.activity).getNextStartedActivityForResult().intent;
        ArrayList<ImageItem> chosen = new ArrayList<ImageItem>();
        chosen.add(PrivateChatTest.photo());
        // The picker's result returns one photo in ImagePicker.EXTRA_RESULT_ITEMS. The app uploads
        // it, which fills uploadFolder, and saves it with a request that mentions avatarImgId.
        shadowOf(app.activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, chosen));
        app.until("the avatar saved", () -> app.server.requests().toString().contains("avatarImgId"));
        assertTrue(app.uploadFolder.list().length > 0);
    }

    @Test
    public void membersAreAddedAndRemovedAndTheOwnerDisbands() throws Exception {
        app = new AppDriver().signedIn(12, "Li");
        friend(10, "Chen");
        openOwnGroup(12);

        // Owner 12 has Chen stored as a friend who is not yet a member, so the add picker lists
        // Chen.
        app.clickRowWith(R.id.group_gridView, "添加");
        assertTrue(app.topRowTexts(R.id.relation_list_view), app.topRowTexts(R.id.relation_list_view).contains("Chen"));
        app.clickTop(R.id.layout_invite_add);
        assertEquals("至少选择一位好友！", app.lastToast());
        app.server.reply(226, 3, "0", JSON.toJSONString(group(500, "Hikers", 12)));
        app.clickRowWith(R.id.relation_list_view, "Chen");
        app.clickTop(R.id.layout_invite_add);
        // Adding sends the group and then the user, ["500","10"], and the grid then shows Chen.
        assertEquals("[\"500\",\"10\"]", app.request(226, 3).getJSONArray("args").toJSONString());
        app.until("the new member", () -> app.topRowTexts(R.id.group_gridView).contains("Chen"));

        app.server.reply(226, 4, "0", JSON.toJSONString(group(500, "Hikers", 12)));
        app.clickRowWith(R.id.group_gridView, "删除");
        app.clickRowWith(R.id.relation_list_view, "Zhao");
        app.clickTop(R.id.confirm);
        // Removal sends ["500","9"] the same way and drops Zhao from the grid.
        assertEquals("[\"500\",\"9\"]", app.request(226, 4).getJSONArray("args").toJSONString());
        app.until("the member gone", () -> !app.topRowTexts(R.id.group_gridView).contains("Zhao"));

        app.server.reply(226, 2, "0", null);
        app.click(R.id.detail_more);
        app.clickOnTop(app.activity.getString(R.string.jiesanqun));
        // Disbanding reverses the order, user then group: ["12","500"]. The group is then gone
        // from UserGroupDB and from the list.
        assertEquals("[\"12\",\"500\"]", app.request(226, 2).getJSONArray("args").toJSONString());
        app.until("the code's message", () -> "操作成功！".equals(app.lastToast()));
        assertNull(new UserGroupDB().queryGroupById(500L));
        assertFalse(app.topRowTexts(R.id.relation_list_view).contains("Hikers"));
    }

    @Test
    public void anInvitedFriendsButtonStaysWithThatFriendOnScrolling() throws Exception {
        app = new AppDriver().signedIn(13, "Li");
        // Both friends use relationType 3, not the 1 that friend sets. They are listed on the
        // invite-friends page opened from layout_add_friends.
        for (long uid = 10; uid <= 11; uid++) {
            FriendsRecord f = new FriendsRecord();
            f.setUid(uid);
            f.setShowName(uid == 10 ? "Chen" : "Sun");
            f.setRelationType(3);
            f.setKey(0);
            new FriendsDB().insertAEntity(f);
        }
        openOwnGroup(13);
        app.clickRowWith(R.id.group_gridView, "添加");
        app.clickTop(R.id.layout_add_friends);
        InviteFriendsFragment page = (InviteFriendsFragment) app.fragment("InviteFriendsFragment");
        View chen = page.adapter.getView(1, null, page.listView);
        assertEquals("Chen", ((TextView) chen.findViewById(R.id.relation_user_name)).getText().toString());
        // Inviting Chen sends 226/11 with ["500","10"] and disables that row's button.
        chen.findViewById(R.id.btn_invite_friend).performClick();
        assertEquals("[\"500\",\"10\"]", app.request(226, 11).getJSONArray("args").toJSONString());
        assertFalse(chen.findViewById(R.id.btn_invite_friend).isEnabled());

        // Chen's row view, scrolled off and given to Sun, then a fresh view for Chen again
        View sun = page.adapter.getView(2, chen, page.listView);
        // Sun gets an enabled button although the recycled view had it disabled. A fresh view for
        // Chen is disabled again, so the invited state follows the friend and not the view.
        assertTrue(sun.findViewById(R.id.btn_invite_friend).isEnabled());
        assertFalse(page.adapter.getView(1, null, page.listView).findViewById(R.id.btn_invite_friend).isEnabled());
    }
}
