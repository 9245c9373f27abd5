/*
 * Bridges campus dynamics and tags between MainHost requests and a TopicHandler. Request methods
 * call host.sendRequest with code 110 and sub-code 15 (a dynamics page) or 14 (a tag action).
 * Result methods parse the returned data with fastjson and hand it to the handler, either as a
 * Message (what 1 raw data, 2 the prepared dynamics list, 3 tags) or as a posted Runnable. Before
 * a dynamics list goes out, each dynamic, its comments and any original dynamic get display fields
 * filled from their nested user entities. The static loadMode records which page request was sent
 * last.
 */
package com.torlalor.baijia;

import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.torlalor.MainHost;
import com.torlalor.entity.CampusDynamicEntity;
import com.torlalor.entity.CommentEntity;
import com.torlalor.entity.TagEntity;
import com.torlalor.entity.UserEntity;
import com.torlalor.result.RequestResult;
import com.torlalor.ui.adapter.CampusCircleAdapter;
import com.torlalor.ui.adapter.DynamicAdapter;
import com.torlalor.ui.adapter.TagAdapter;
import com.torlalor.ui.campus.HotTopicFragment;
import com.torlalor.util.CommonUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CampusTagHandler {
    private final static String TAG = "CampusTagHandler";
    private static CampusTagHandler instance = null;
    /**
     * 控制类
     */
    MainHost host = null;
    /**
     * 动态列表
     */
    public SwipeRefreshLayout refreshLayout;

    public CampusCircleAdapter tagAdapter;
    private TagAdapter tagGridAdapter = null;
    private GridView tagGrid = null;
    public DynamicAdapter dynamicAdapter;
    public LinearLayout emptyView;
    /**
     * Holds a HotTopicFragment, which addTag pops from the host.
     */
    public HotTopicFragment commentAdapter;
    /**
     * Static, so it is shared by every instance. requestFirstPage sets it to 0 and
     * requestCampusDynamics sets it to 1, and it keeps that value until the next request.
     */
    public static int loadMode = 0;
    public LinearLayout tagContainer;
    public Integer sortType;
    /**
     * Receives every Message sent and every Runnable posted by the methods below.
     */
    Handler handler = new TopicHandler(this);

    public CampusTagHandler(MainHost host) {
        this.host = host;
    }

    /**
     * Returns the tagGridAdapter field as it stands, and the tags argument is not read.
     */
    public TagAdapter getTagAdapter(List<TagEntity> tags) {
        return tagGridAdapter;
    }

    /**
     * Only queues an empty message with what 0, and the actual work is left to the handler.
     */
    public void refresh() {
        handler.sendEmptyMessage(0);
    }

    /**
     * Sends the three arguments as strings. For example, version 1234, size 10 and tagId "t"
     * become ["1234", "10", "t"], while a null tagId stays null in the array.
     */
    public void requestCampusDynamics(long version, int size, String tagId) {
        loadMode = 1;
        String[] strs = new String[3];
        strs[0] = version + "";
        strs[1] = size + "";
        strs[2] = tagId;
        host.sendRequest(110, 15, System.currentTimeMillis(), strs);
    }

    /**
     * Forwards the payload unparsed as what 1, so any parsing happens on the handler side.
     */
    public void handleDynamicsRawResult(RequestResult result) {
        Message message = new Message();
        message.what = 1;
        message.obj = result.getData();
        handler.sendMessage(message);
    }

    /**
     * Uses the same request code as the dynamics calls with sub-code 14, passing tagId directly
     * rather than in an array.
     */
    public void requestTagAction(String tagId) {
        host.sendRequest(110, 14, System.currentTimeMillis(), tagId);
    }

    /**
     * getData must be non-null. A null parse result sends no message at all.
     */
    public void handleTagListResult(RequestResult result) {
        List<TagEntity> tags = JSON.parseArray(result.getData().toString(), TagEntity.class);
        if (tags != null) {
            Message message = new Message();
            message.what = 3;
            message.obj = tags;
            handler.sendMessage(message);
        }
    }


    /**
     * Replaces every item in host.campusCircleController.tagAdapter (not this class's own
     * tagAdapter) with one new tag stamped with the current time, then pops commentAdapter.
     */
    public void addTag(String tag) {
        TagEntity topic = new TagEntity();
        topic.setCreateTime(new Date());
        topic.setName(tag);
        host.campusCircleController.tagAdapter.getItems().clear();
        host.campusCircleController.tagAdapter.addItem(topic);
        host.popFragment(commentAdapter);
    }

    public void handleDynamicsListResult(RequestResult result) {
        // Posted before parsing, so the refresh indicator is hidden even if parsing below throws,
        // because the Runnable is already queued.
        handler.post(new HideRefreshTask(this));
        List<CampusDynamicEntity> taskEntities = JSON.parseArray(result.getData().toString(), CampusDynamicEntity.class);
        List<CampusDynamicEntity> list = new ArrayList<>();
        // A null parse result throws here at size().
        for (int i = 0; i < taskEntities.size(); i++) {
            // A present user supplies the display fields, and a missing user gets fixed
            // placeholder values. A null or empty sex value becomes 0; Integer.parseInt throws on
            // any other non-numeric sex value.
            UserEntity user = taskEntities.get(i).getUserEntity();
            if (user != null) {
                taskEntities.get(i).setUserName(CommonUtil.getUserEntityDisplayName(user));
                taskEntities.get(i).setHeadImg(user.getHeadImgUrl());
                taskEntities.get(i).setSex(user.getSex() == null || user.getSex().isEmpty() ? 0 : Integer.parseInt(user.getSex()));
                taskEntities.get(i).setSchool(user.getSchool());
                taskEntities.get(i).setMajar(user.getMajor());
            } else {
                taskEntities.get(i).setUserName("未知用户");
                taskEntities.get(i).setHeadImg("");
                taskEntities.get(i).setSex(0);
                taskEntities.get(i).setSchool("百度学院");
                taskEntities.get(i).setMajar("计算机科学");
            }
            // Comment names come from the sender and recipient user entities. Where an entity is
            // missing, the numeric id's string form is used instead, for example uid 42 gives
            // "42".
            List<CommentEntity> commentEntities = taskEntities.get(i).getCommentEntities();
            if (commentEntities != null) {
                for (CommentEntity c :
                        commentEntities) {
                    UserEntity uE = c.getUserEntity();
                    if (uE != null) {
                        c.setUName(CommonUtil.getUserEntityDisplayName(uE));
                    } else {
                        c.setUName(c.getUid() + "");
                    }
                    UserEntity uTE = c.getUserToEntity();
                    if (uTE != null) {
                        c.setToUName(CommonUtil.getUserEntityDisplayName(uTE));
                    } else {
                        c.setToUName(c.getToUid() + "");
                    }
                }
            }

            // A reposted original dynamic gets the same display filling as the outer dynamic, with
            // the same placeholders when its user is missing.
            if (taskEntities.get(i).getOriginalDynamic() != null) {
                CampusDynamicEntity originalEntity = taskEntities.get(i).getOriginalDynamic();
                UserEntity originalUser = originalEntity.getUserEntity();
                if (originalUser != null) {
                    originalEntity.setUserName(CommonUtil.getUserEntityDisplayName(originalUser));
                    originalEntity.setHeadImg(originalUser.getHeadImgUrl());
                    originalEntity.setSex(originalUser.getSex() == null || originalUser.getSex().isEmpty() ? 0 : Integer.parseInt(originalUser.getSex()));
                    originalEntity.setSchool(originalUser.getSchool());
                    originalEntity.setMajar(originalUser.getMajor());
                } else {
                    originalEntity.setUserName("未知用户");
                    originalEntity.setHeadImg("");
                    originalEntity.setSex(0);
                    originalEntity.setSchool("百度学院");
                    originalEntity.setMajar("计算机科学");
                }
            } else {
                if (user != null) {
                    taskEntities.get(i).setSchool(user.getSchool());
                    taskEntities.get(i).setMajar(user.getMajor());
                }
            }
            // 只保留状态为空、0或1的动态
            if (taskEntities.get(i).getStatus() == null || taskEntities.get(i).getStatus() == 1 || taskEntities.get(i).getStatus() == 0) {
                // Inserting at index 0 reverses order. For example, kept inputs a, b, c yield [c,
                // b, a].
                list.add(0, taskEntities.get(i));
            }
        }
        // Sent even when the filtered list is empty.
        Message message = new Message();
        message.what = 2;
        message.obj = list;
        handler.sendMessage(message);
    }

    /**
     * The first page always asks with version -1 and size 10, using the same sub-code 15 as
     * requestCampusDynamics.
     */
    public void requestFirstPage(String tagId) {
        loadMode = 0;
        String[] strs = new String[3];
        strs[0] = -1 + "";
        strs[1] = 10 + "";
        strs[2] = tagId;
        host.sendRequest(110, 15, System.currentTimeMillis(), strs);
    }

    /**
     * Fills one dynamic the same way as list entries, with no status filter, then posts it inside
     * a DispatchStatusTask. A null parse result throws at the first getter.
     */
    public void handleDynamicDetailResult(RequestResult result) {
        CampusDynamicEntity dynamic = JSON.parseObject(result.getData().toString(), CampusDynamicEntity.class);
        if (dynamic.getOriginalDynamic() != null) {
            CampusDynamicEntity originalDynamic = dynamic.getOriginalDynamic();
            UserEntity originalUser = originalDynamic.getUserEntity();
            if (originalUser != null) {
                originalDynamic.setUserName(CommonUtil.getUserEntityDisplayName(originalUser));
                originalDynamic.setHeadImg(originalUser.getHeadImgUrl());
                originalDynamic.setSex(originalUser.getSex() == null || originalUser.getSex().isEmpty() ? 0 : Integer.parseInt(originalUser.getSex()));
                originalDynamic.setSchool(originalUser.getSchool());
                originalDynamic.setMajar(originalUser.getMajor());
                // autherLevel is copied only here and only when a user is present; the fallback
                // branches leave the parsed value unchanged.
                originalDynamic.setAutherLevel(originalUser.getAutherLevel());
            } else {
                originalDynamic.setUserName("未知用户");
                originalDynamic.setHeadImg("");
                originalDynamic.setSex(0);
                originalDynamic.setSchool("百度学院");
                originalDynamic.setMajar("计算机科学");
            }
        }
        UserEntity user = dynamic.getUserEntity();
        if (user != null) {
            dynamic.setUserName(CommonUtil.getUserEntityDisplayName(user));
            dynamic.setHeadImg(user.getHeadImgUrl());
            dynamic.setSex(user.getSex() == null || user.getSex().isEmpty() ? 0 : Integer.parseInt(user.getSex()));
            dynamic.setSchool(user.getSchool());
            dynamic.setMajar(user.getMajor());
            dynamic.setAutherLevel(user.getAutherLevel());
        } else {
            dynamic.setUserName("未知用户");
            dynamic.setHeadImg("");
            dynamic.setSex(0);
            dynamic.setSchool("百度学院");
            dynamic.setMajar("计算机科学");
        }

        List<CommentEntity> commentEntities = dynamic.getCommentEntities();
        if (commentEntities != null) {
            for (CommentEntity c :
                    commentEntities) {
                UserEntity uE = c.getUserEntity();
                if (uE != null) {
                    c.setUName(CommonUtil.getUserEntityDisplayName(uE));
                } else {
                    c.setUName(c.getUid() + "");
                }
                UserEntity uTE = c.getUserToEntity();
                if (uTE != null) {
                    c.setToUName(CommonUtil.getUserEntityDisplayName(uTE));
                } else {
                    c.setToUName(c.getToUid() + "");
                }
            }
        }
        handler.post(new DispatchStatusTask(this, dynamic));
    }
}
