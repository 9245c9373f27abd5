/*
 * Requests a page of campus dynamics and turns the JSON reply into CampusDynamicEntity objects for
 * CampusDynamicHandler. sendDynamicRequest goes out through MainController, and the reply later
 * reaches handleResult. handleResult posts RefreshStopTask and then a what 1 message on the same
 * handler, so the spinner stops before the batch is appended. The adapter, footer and page fields
 * are read by the handler and the task.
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
import com.torlalor.ui.adapter.CampusDynamicAdapter;
import com.torlalor.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class CampusDynamicPresenter {

    MainController activity = null;
    CampusDynamicAdapter adapter;
    LinearLayout footerView;
    int page = 0;
    /**
     * Made with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that builds the presenter, and all posted work runs there.
     */
    private Handler handler = new CampusDynamicHandler(this);
    private final int pageSize = 1;
    private View headerView;

    public CampusDynamicPresenter(MainController activity) {
        this.activity = activity;
    }

    public CampusDynamicAdapter getAdapter() {
        return adapter;
    }

    public void setPage(int page) {
        this.page = page;
    }

    //加载动态列表
    public void sendDynamicRequest(long uid, int start, int listType) {
        String[] params = {"" + uid, "" + start, activity.getCurrentUserId() + ""};
        // listType 0 selects sub-type 7 and any other value selects 6. params hold the list owner
        // uid, the start offset and the current user id, in that order.
        int jsonType = listType == 0 ? 7 : 6;
        activity.sendRequest(111, jsonType, System.currentTimeMillis(), params);
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    public void setFooterView(LinearLayout footerView) {
        this.footerView = footerView;
    }

    /**
     * 处理列表的result
     *
     * @param result,listType
     */
    public void handleResult(RequestResult result, final int listType) {
        SwipeRefreshLayout pullLayout = (SwipeRefreshLayout) activity.getActivity().findViewById(R.id
                .campus_circle_refreshable_view);
        // Queued ahead of the batch message below, so it runs first; it only acts when page is 0.
        handler.post(new RefreshStopTask(this, pullLayout));
        List<CampusDynamicEntity> entityList = JSON.parseArray((result.getData()).toString(), CampusDynamicEntity
                .class);
        List<CampusDynamicEntity> commonEntityList = new ArrayList<CampusDynamicEntity>();
        // Walks from the end, so kept entries come out reversed: parsed [A, B, C] with all kept
        // gives [C, B, A].
        for (int i = entityList.size() - 1; i >= 0; i--) {
            entityList.get(i).setType(listType);
            final UserEntity userEntity = entityList.get(i).getUserEntity();
            List<CommentEntity> commentEntities = entityList.get(i).getCommentEntities();
            // Author and comment names are filled only for listType 1; other lists keep the parsed
            // values apart from the type.
            if (listType == 1) {
                if (userEntity != null) {
                    entityList.get(i).setUserName(CommonUtil.getUserEntityDisplayName(userEntity));
                    entityList.get(i).setHeadImg(userEntity.getHeadImgUrl());
                    // A null or empty sex string maps to 0; otherwise it is parsed, so "1" becomes
                    // 1.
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
                if (commentEntities != null) {
                    for (CommentEntity commentEntity : commentEntities) {
                        UserEntity commonUserEntity = commentEntity.getUserEntity();
                        // A commenter without a user object is shown by its uid as text, e.g. 42
                        // becomes "42"; the reply target falls back to toUid the same way.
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
            }
            // Only status null, 0 or 1 can be kept, and of those only entries with at least one
            // comment.
            if (entityList.get(i).getStatus() == null || entityList.get(i).getStatus() == 0 || entityList.get(i)
                    .getStatus() == 1) {
                if (commentEntities != null && commentEntities.size() != 0) {//就是有评论
                    commonEntityList.add(entityList.get(i));
                }
            }

        }
        Message message = new Message();
        message.what = 1;
        message.obj = commonEntityList;
        handler.sendMessage(message);
    }

    public void setAdapter(CampusDynamicAdapter adapter) {
        this.adapter = adapter;
    }

    public int getPage() {
        return this.page;
    }
}
