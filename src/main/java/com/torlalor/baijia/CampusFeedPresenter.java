/*
 * Drives the campus feed: it sends list, detail and comment requests through MainController and
 * normalizes the JSON replies for two CampusCircleAdapter references, adapter and listener.
 * handleListResult posts FeedRefreshStopTask, fills display fields, keeps entries by status and
 * sends the batch as a what 1 message to FeedHandler. handleDetailResult fills one entry the same
 * way and posts DynamicStatusTask, which removes or updates it in both adapters. All of this
 * reaches the UI on the thread whose Looper the handler captured when the presenter was built.
 */
package com.torlalor.baijia;

import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.entity.CampusDynamicEntity;
import com.torlalor.entity.CommentEntity;
import com.torlalor.entity.UserEntity;
import com.torlalor.result.RequestResult;
import com.torlalor.ui.adapter.CampusCircleAdapter;
import com.torlalor.ui.view.ListViewLoadMore;
import com.torlalor.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class CampusFeedPresenter {
    /**
     * Told loadComplete by FeedHandler after each batch, but only while adapter is also set.
     */
    public ListViewLoadMore loadMore;
    Handler handler = new FeedHandler(this);
    CampusCircleAdapter adapter;
    MainController activity = null;
    /**
     * A second adapter fed next to adapter: FeedHandler appends to it only for non-empty batches,
     * and DynamicStatusTask removes or updates entries in it as well.
     */
    public CampusCircleAdapter listener;
    int page = 0;
    private final int pageSize = 1;
    /**
     * Hidden by FeedHandler once a non-empty batch arrives; an empty batch leaves it as it is.
     */
    public LinearLayout footerView;
    private View headerView;
    private View extraView;

    public int getPage() {
        return page;
    }

    public CampusFeedPresenter(MainController activity) {
        this.activity = activity;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setExtraView(View extraView) {
        this.extraView = extraView;
    }

    //发送评论
    public void sendCommentRequest(long id, int uid, String message) {
        String[] params = {"" + id, "" + uid, message};
        // Request code 110 with sub-type 12; params are the target id, the uid and the message
        // text, in that order.
        activity.sendRequest(110, 12, System.currentTimeMillis(), params);
    }

    //加载动态列表
    public void sendDynamicRequest(long uid, int start, int listType) {
        String[] params = {"" + uid, "" + start, activity.getCurrentUserId() + ""};
        // listType 0 selects sub-type 13 and any other value 12, the same sub-type
        // sendCommentRequest uses.
        int jsonType = listType == 0 ? 13 : 12;
        activity.sendRequest(110, jsonType, System.currentTimeMillis(), params);
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    public void handleDetailResult(RequestResult result) {
        // The reply holds one object here, while handleListResult parses an array.
        final CampusDynamicEntity entity = JSON.parseObject((result.getData()).toString(), CampusDynamicEntity.class);
        // The type comes from the JSON, not from a listType argument; only type 1 gets the
        // original dynamic and comment names filled in.
        if (entity.getType().equals(1)) {
            if (entity.getOriginalDynamic() != null) {
                CampusDynamicEntity campusDynamicEntity = entity.getOriginalDynamic();
                final UserEntity orginalUser = campusDynamicEntity.getUserEntity();
                if (orginalUser != null) {
                    campusDynamicEntity.setUserName(CommonUtil.getUserEntityDisplayName(orginalUser));
                    campusDynamicEntity.setHeadImg(orginalUser.getHeadImgUrl());
                    campusDynamicEntity.setSex(orginalUser.getSex() == null || orginalUser.getSex().isEmpty() ? 0 : Integer.parseInt(orginalUser.getSex()));
                    campusDynamicEntity.setSchool(orginalUser.getSchool());
                    campusDynamicEntity.setMajar(orginalUser.getMajor());
                    // Author level is copied here and for the outer author below, but
                    // handleListResult never copies it.
                    campusDynamicEntity.setAutherLevel(orginalUser.getAutherLevel());
                } else {
                    campusDynamicEntity.setUserName("未知用户");
                    campusDynamicEntity.setHeadImg("");
                    campusDynamicEntity.setSex(0);
                    campusDynamicEntity.setSchool("百度学院");
                    campusDynamicEntity.setMajar("计算机科学");
                }
            }
            List<CommentEntity> commentEntities = entity.getCommentEntities();
            if (commentEntities != null) {
                for (CommentEntity commentEntity : commentEntities) {
                    UserEntity userEntity = commentEntity.getUserEntity();
                    // A commenter without a user object is shown by uid as text, and a reply
                    // target by toUid, e.g. toUid 7 shows as "7".
                    if (userEntity != null)
                        commentEntity.setUName(CommonUtil.getUserEntityDisplayName(userEntity));
                    else
                        commentEntity.setUName(commentEntity.getUid() + "");

                    UserEntity userEntityTo = commentEntity.getUserToEntity();
                    if (userEntityTo != null) {
                        commentEntity.setToUName(CommonUtil.getUserEntityDisplayName(userEntityTo));
                    } else {
                        commentEntity.setToUName(commentEntity.getToUid() + "");
                    }
                }
            }
        }
        // The outer author is filled for every type, with the fixed fallback profile when the user
        // object is missing.
        final UserEntity authorUser = entity.getUserEntity();
        if (authorUser != null) {
            entity.setUserName(CommonUtil.getUserEntityDisplayName(authorUser));
            entity.setHeadImg(authorUser.getHeadImgUrl());
            entity.setSex(authorUser.getSex() == null || authorUser.getSex().isEmpty() ? 0 : Integer.parseInt(authorUser.getSex()));
            entity.setSchool(authorUser.getSchool());
            entity.setMajar(authorUser.getMajor());
            entity.setAutherLevel(authorUser.getAutherLevel());
        } else {
            entity.setUserName("未知用户");
            entity.setHeadImg("");
            entity.setSex(0);
            entity.setSchool("百度学院");
            entity.setMajar("计算机科学");
        }
        // Posted so both adapters are changed on the handler's thread.
        handler.post(new DynamicStatusTask(this, entity));
    }

    public void handleListResult(RequestResult result, int listType) {
        SwipeRefreshLayout pullLayout = (SwipeRefreshLayout) activity.getActivity().findViewById(R.id
                .campus_circle_refreshable_view);
        // Queued ahead of the batch message, so the spinner stops before entries are appended; it
        // only acts when page is 0.
        handler.post(new FeedRefreshStopTask(this, pullLayout));
        List<CampusDynamicEntity> entityList = JSON.parseArray((result.getData()).toString(), CampusDynamicEntity
                .class);
        List<CampusDynamicEntity> commonEntityList = new ArrayList<CampusDynamicEntity>();
        // Iterates from the end, so the batch is reversed: parsed [A, B, C] with all kept becomes
        // [C, B, A].
        for (int i = entityList.size() - 1; i >= 0; i--) {
            // Every entry takes listType as its type, whatever the JSON held.
            entityList.get(i).setType(listType);
            final UserEntity userEntity = entityList.get(i).getUserEntity();

            // Display fields are filled only for listType 1; other lists keep the parsed values.
            if (listType == 1) {
                if (userEntity != null) {
                    entityList.get(i).setUserName(CommonUtil.getUserEntityDisplayName(userEntity));
                    entityList.get(i).setHeadImg(userEntity.getHeadImgUrl());
                    // A null or empty sex string maps to 0; otherwise it is parsed, so "2" becomes
                    // 2.
                    entityList.get(i).setSex(userEntity.getSex() == null || userEntity.getSex().isEmpty() ? 0 : Integer.parseInt(userEntity.getSex()));
                    entityList.get(i).setSchool(userEntity.getSchool());
                    entityList.get(i).setMajar(userEntity.getMajor());
                } else {
                    entityList.get(i).setUserName("未知用户");
                    entityList.get(i).setHeadImg("");
                    entityList.get(i).setSex(0);
                    entityList.get(i).setSchool("百度学院");
                    entityList.get(i).setMajar("计算机科学");
                }
                List<CommentEntity> commentEntities = entityList.get(i).getCommentEntities();
                if (commentEntities != null) {
                    for (CommentEntity commentEntity : commentEntities) {
                        UserEntity commonUserEntity = commentEntity.getUserEntity();
                        if (commonUserEntity != null)
                            commentEntity.setUName(CommonUtil.getUserEntityDisplayName(commonUserEntity));
                        else
                            commentEntity.setUName(commentEntity.getUid() + "");

                        UserEntity userEntityTo = commentEntity.getUserToEntity();
                        if (userEntityTo != null) {
                            commentEntity.setToUName(CommonUtil.getUserEntityDisplayName(userEntityTo));
                        } else {
                            commentEntity.setToUName(commentEntity.getToUid() + "");
                        }
                    }
                }

                // A shared entry shows its original author's profile; an entry without an original
                // takes school and major from its own author when one exists.
                if (entityList.get(i).getOriginalDynamic() != null) {
                    //将原来的动态的信息填入
                    CampusDynamicEntity campusDynamicEntity = entityList.get(i).getOriginalDynamic();
                    final UserEntity orginalUser = campusDynamicEntity.getUserEntity();
                    if (orginalUser != null) {
                        campusDynamicEntity.setUserName(CommonUtil.getUserEntityDisplayName(orginalUser));
                        campusDynamicEntity.setHeadImg(orginalUser.getHeadImgUrl());
                        campusDynamicEntity.setSex(orginalUser.getSex() == null || orginalUser.getSex().isEmpty() ? 0 : Integer.parseInt(orginalUser.getSex()));
                        campusDynamicEntity.setSchool(orginalUser.getSchool());
                        campusDynamicEntity.setMajar(orginalUser.getMajor());
                    } else {
                        campusDynamicEntity.setUserName("未知用户");
                        campusDynamicEntity.setHeadImg("");
                        campusDynamicEntity.setSex(0);
                        campusDynamicEntity.setSchool("百度学院");
                        campusDynamicEntity.setMajar("计算机科学");
                    }
                } else {
                    if (userEntity != null) {
                        entityList.get(i).setSchool(userEntity.getSchool());
                        entityList.get(i).setMajar(userEntity.getMajor());
                    }
                }
            }
            // No comment is required here: every entry with status null, 0 or 1 is kept and all
            // others are dropped.
            if (entityList.get(i).getStatus() == null || entityList.get(i).getStatus() == 0 || entityList.get(i)
                    .getStatus() == 1) {
                commonEntityList.add(entityList.get(i));
            }

        }
        Message message = new Message();
        message.what = 1;
        message.obj = commonEntityList;
        // An empty batch is still sent, and FeedHandler answers it with a no-more-data toast.
        handler.sendMessage(message);
    }

    public void setAdapter(CampusCircleAdapter adapter) {
        this.adapter = adapter;
    }
}
