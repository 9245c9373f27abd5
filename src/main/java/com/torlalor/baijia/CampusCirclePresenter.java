/*
 * Drives the campus feed: it sends feed, like, comment, publish and delete requests through
 * host.sendRequest, then handles the JSON replies, which come back through fastjson. Reply
 * handlers fill display fields (name, avatar, sex, school, major) from the embedded user entities
 * and cache dynamics in CampusCircleDB. They pass results to the UI through handler messages (what
 * 0 to 3) or posted task objects. The static loadMode is set by the reload and load-more entry
 * points and read by onDynamicsLoaded to decide whether to clear the cache. topEntity holds the
 * pinned dynamic split off from the list. Notice replies are stored in CampusNoticeDB and then
 * mirrored into chat summary rows via handleNotice and saveNoticeToChat. The remaining methods
 * open the detail, create and recommend pages as fragment transactions.
 */
package com.torlalor.baijia;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.db.CampusCircleDB;
import com.torlalor.db.CampusNoticeDB;
import com.torlalor.db.PersonDB;
import com.torlalor.db.record.CampusNoticeRecord;
import com.torlalor.db.record.ChatPersonRecord;
import com.torlalor.db.record.NotifyRecord;
import com.torlalor.entity.CampusDynamicEntity;
import com.torlalor.entity.CommentEntity;
import com.torlalor.entity.TagEntity;
import com.torlalor.entity.UserEntity;
import com.torlalor.result.RequestResult;
import com.torlalor.ui.adapter.CampusCircleAdapter;
import com.torlalor.ui.adapter.CampusImageHost;
import com.torlalor.ui.adapter.CampusNoticeAdapter;
import com.torlalor.ui.adapter.TagAdapter2;
import com.torlalor.ui.campus.CampusCircleFragment;
import com.torlalor.ui.campus.CampusCircleFragment2;
import com.torlalor.ui.campus.CampusCircleListFragment;
import com.torlalor.ui.campus.CampusCreateFragment;
import com.torlalor.ui.campus.CampusDynamicDetailFragment;
import com.torlalor.util.CommonUtil;
import com.torlalor.util.ImageUtil;
import com.torlalor.util.UrlUtil;
import com.lzy.imagepicker.bean.ImageItem;

import org.xutils.x;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class CampusCirclePresenter {

    /**
     * Set once by the constructor; every request, location lookup, view lookup and sibling
     * controller is reached through it.
     */
    MainController host;

    /**
     * 0 is set by reloadCampusCircle and 1 by loadCampusCircle before the request goes out.
     * onDynamicsLoaded clears the cache only while it is 0. Being static, the value is shared by
     * every presenter instance.
     */
    public static int loadMode = 0;

    /**
     * Module code for most requests here; the like, comment and remove calls pass 111 directly,
     * and deleteDynamic and sendChatText pass 110 as a literal.
     */
    int moduleId = 110;
    public SwipeRefreshLayout refreshLayout;
    public LinearLayout contentLayout;
    public CampusCircleAdapter dynamicAdapter;
    public View emptyView;

    public TagAdapter2 tagAdapter;
    public CampusImageHost imageAdapter;
    public CampusCircleAdapter myDynamicAdapter;
    public CampusCreateFragment createFragment;
    public SwipeRefreshLayout noticeRefreshLayout;


    public CampusCirclePresenter(MainController host) {
        this.host = host;
    }

    /**
     * pageSize is the count sent by loadCampusCircle when paging older items; the first-page
     * requests pass a literal 20 instead.
     */
    public int pageNo = 0;
    public int pageSize = 20;

    /**
     * Pinned dynamic removed from the list in onDynamicsLoaded; onDynamicDetailLoaded ignores
     * detail replies whose id matches it.
     */
    CampusDynamicEntity topEntity;

    /**
     * Checked by openCreateFragment through a bounds-only decode, passed to the create page as
     * "img" and set to null once that page is added.
     */
    public String imagePath;
    public boolean realNameVerified;


    /**
     * 界面消息处理
     */
    Handler handler = new CampusHandler(this);

    //---------------------页面交互部分

    /**
     * 请求推荐实名认证
     */
    public void requestRecommend() {
        // Action 17 with an empty string as its only parameter.
        host.sendRequest(moduleId, 17, System.currentTimeMillis(), "");
    }

    /**
     * 加载更多
     *
     * @param type 动态类型
     */
    public void loadCampusCircle(int type) {
        // A non-empty cache means the list already shows items, so the request pages backwards
        // from the smallest id shown; an empty cache starts from the newest page.
        CampusCircleDB db;
        // Set before the request so the reply appends to the cache instead of clearing it.
        loadMode = 1;
        db = new CampusCircleDB();
        if (db.totalCount(type) != 0) {
            // The adapter's minimum id is the paging cursor, e.g. min id 512 sends
            // requestDynamicList(512, 20). A value of 0 or below means there is nothing older to
            // ask for, so only the toast is shown.
            long lastId = dynamicAdapter.getMinId();
            if (lastId > 0) {
                requestDynamicList(lastId, pageSize);
            } else {
                CommonUtil.showToast(x.app().getApplicationContext(), R.string.yishizuixin);
            }
        } else {
            requestDynamicList(-1, 20);
        }
    }

    /**
     * Reads cached dynamics of the given type from the database. It fills the adapter and hides
     * the empty view only for pageIndex 1 with a non-empty result; any other case leaves the UI
     * unchanged.
     */
    public void showCampusDynamics(int type, long firstId, int pageIndex) {
        CampusCircleDB db;
        db = new CampusCircleDB();
        List<CampusDynamicEntity> dynamics = db.searchCampusDynamicEntity(type, firstId, pageIndex);
        if (dynamics != null && dynamics.size() > 0 && pageIndex == 1) {
            dynamicAdapter.appendAll(dynamics);
            dynamicAdapter.notifyDataSetChanged();
            emptyView.setVisibility(View.GONE);
        }
    }

    //----------------------------------接口部分

    /**
     * 请求动态信息
     *
     * @param dynamicId 动态id
     */
    public void requestDynamicInfo(long dynamicId) {
        // Action 7 with the id as its single string parameter, the same request that
        // requestDynamicDetail sends.
        String[] params = new String[1];
        params[0] = dynamicId + "";
        host.sendRequest(moduleId, 7, System.currentTimeMillis(), params);
    }

    /**
     * 请求动态列表
     *
     * @param topicId   起始动态id
     * @param pageIndex 请求条数
     */
    public void requestDynamicList(long topicId, int pageIndex) {
        // Action 18 with parameters [start id, count]; callers pass -1 as the start id to get the
        // newest page.
        String[] params = new String[2];
        params[0] = topicId + "";
        params[1] = pageIndex + "";
        host.sendRequest(moduleId, 18, System.currentTimeMillis(), params);
    }

    /**
     * 点赞/取消点赞
     *
     * @param flag true点赞 false取消点赞
     */
    public void sendLikeAction(long dynamicId, long uid, boolean flag) {
        String[] params = new String[2];
        params[0] = dynamicId + "";
        params[1] = uid + "";
        // Action 4 likes and 5 unlikes on module 111, with the dynamic id and the user id.
        // requestLikeState sends the same action codes on module 110 with only the dynamic id.
        int actionType = flag ? 4 : 5;
        host.sendRequest(111, actionType, System.currentTimeMillis(), params);
    }

    /**
     * 上传图片
     */
    public void uploadBitmap(Bitmap bitmap, CampusDynamicEntity entity) {
        // The bitmap is first saved to a file named from startTime. Compression then begins at
        // index 0 of the one-file list, and CampusUploadCallback receives the outcome together
        // with the entity.
        Long startTime = System.currentTimeMillis();
        List<File> files = new ArrayList<File>();
        files.add(ImageUtil.saveBitmapWithHash(host, bitmap, startTime));
        ImageUtil.compressNextImage(host, 0, files, System.currentTimeMillis(), new CampusUploadCallback(this, entity));
    }

    /**
     * box is the uid of the chat summary row used for lookup: "1" for likes, "3" for comments and
     * replies, "2" for mentions. A new row takes its uid from the notice type, not from box, so
     * the two agree only because handleNotice pairs them.
     */
    public void saveNoticeToChat(PersonDB personDB, CampusNoticeRecord record, String box) {
        ChatPersonRecord dbRecord = personDB.searchPerson(box);

        // First notice of this kind: the row starts with one unread and gets a fixed display name.
        // It is inserted and sent to the message-record handler as what 2, while updates use what
        // 1.
        if (dbRecord == null) {
            dbRecord = new ChatPersonRecord();
            dbRecord.setNotRead(1);
            dbRecord.setLastDate(new java.util.Date());
            // Types 2 and 3 are likes on a dynamic or on a comment, 0 and 1 are a comment and a
            // reply, and 8 is a mention. Any other type would leave the new row's uid and name
            // unset.
            if (record.getNoticeType() == 2) {
                dbRecord.setUid("1");
                dbRecord.setName("点赞");
                dbRecord.setLastWords(CommonUtil.getUserEntityDisplayName(record.getUserEntity()) + "点赞了你的动态");
            } else if (record.getNoticeType() == 3) {
                dbRecord.setUid("1");
                dbRecord.setName("点赞");
                dbRecord.setLastWords(CommonUtil.getUserEntityDisplayName(record.getUserEntity()) + "点赞了你的评论");
            } else if (record.getNoticeType() == 0) {
                dbRecord.setUid("3");
                dbRecord.setName("评论");
                dbRecord.setLastWords(CommonUtil.getUserEntityDisplayName(record.getUserEntity()) + "评论了你的动态");
            } else if (record.getNoticeType() == 1) {
                dbRecord.setUid("3");
                dbRecord.setName("评论");
                dbRecord.setLastWords(CommonUtil.getUserEntityDisplayName(record.getUserEntity()) + "回复了你的评论");
            } else if (record.getNoticeType() == 8) {
                dbRecord.setUid("2");
                dbRecord.setName("@");
                dbRecord.setLastWords(CommonUtil.getUserEntityDisplayName(record.getUserEntity()) + "@了你");
            }

            personDB.insertAEntity(dbRecord);

            Message mess = new Message();
            mess.what = 2;
            mess.obj = dbRecord;
            host.messageRecordController.handler.sendMessage(mess);
        } else {
            // Existing row: unread grows by one, e.g. 4 becomes 5, and the date and last words are
            // replaced with this notice's text.
            dbRecord.setLastDate(new java.util.Date());
            dbRecord.setNotRead(dbRecord.getNotRead() + 1);
            Log.d("CampusNotice", "消息类型：" + record.getNoticeType());
            if (record.getNoticeType() == 2) {
                dbRecord.setLastWords(CommonUtil.getUserEntityDisplayName(record.getUserEntity()) + "点赞了你的动态");
            } else if (record.getNoticeType() == 3) {
                dbRecord.setLastWords(CommonUtil.getUserEntityDisplayName(record.getUserEntity()) + "点赞了你的评论");
            } else if (record.getNoticeType() == 0) {
                dbRecord.setLastWords(CommonUtil.getUserEntityDisplayName(record.getUserEntity()) + "评论了你的动态");
            } else if (record.getNoticeType() == 1) {
                dbRecord.setLastWords(CommonUtil.getUserEntityDisplayName(record.getUserEntity()) + "回复了你的评论");
            } else if (record.getNoticeType() == 8) {
                dbRecord.setLastWords(CommonUtil.getUserEntityDisplayName(record.getUserEntity()) + "@了你");
            }

            personDB.updateAEntity(dbRecord);

            Message mess = new Message();
            mess.what = 1;
            mess.obj = dbRecord;
            host.messageRecordController.handler.sendMessage(mess);
        }
    }

    /**
     * 处理通知消息，写入对应的会话记录
     */
    public void handleNotice(final CampusNoticeRecord record, final PersonDB personDB) {
        // Returns early when the chat fragment or its adapter is missing, so the notice stays only
        // in CampusNoticeDB and gets no chat row. Exceptions are printed and swallowed.
        try {
            if (host.messageRecordController.getChatFragment() == null
                    || host.messageRecordController.getChatFragment().adapter == null) {
                return;
            }

            // Types 0 and 1 go to box "3", 2 and 3 to box "1", and 8 to box "2". Every other type,
            // e.g. 4 to 7, returns without a chat entry.
            switch (record.getNoticeType()) {
                //评论
                case 0:
                    saveNoticeToChat(personDB, record, "3");
                    break;
                case 1:
                    saveNoticeToChat(personDB, record, "3");
                    break;
                //点赞
                case 2:
                    saveNoticeToChat(personDB, record, "1");
                    break;
                case 3:
                    saveNoticeToChat(personDB, record, "1");
                    break;
                case 8:
                    saveNoticeToChat(personDB, record, "2");
                    break;
                default:
                    return;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 校园发表动态
     *
     * @param entity 动态实体
     */
    public void publishDynamic(CampusDynamicEntity entity) {
        // The edit box is looked up here only so PublishResultListener can work on it once the
        // loading dialog finishes or times out after 60000 ms.
        final EditText editText = (EditText) host.getActivity().findViewById(R.id.campus_edit_content);

        // Tags are taken from the tag adapter at publish time, so the adapter must be set before
        // this call.
        entity.setTagList(tagAdapter.getItems());
        entity.setTagNum(tagAdapter.getCount());

        host.showLoading(60000, "发布中...", new PublishResultListener(this, editText));

        //没有选择图片时，直接发送请求
        if (imageAdapter == null || imageAdapter.getCount() == 0 || imageAdapter.getCount() == 1) {
            // An image adapter count of 0 or 1 takes this direct path. Two or more images are
            // handled by UploadImagesTask on a new background thread, which is handed the entity.
            host.sendRequest(moduleId, 0, System.currentTimeMillis(), JSON.toJSONString(entity));
        } else {
            new Thread(new UploadImagesTask(this, entity)).start();
        }
    }

    /**
     * 发表新评论
     */
    public void publishComment(CommentEntity commentEntity) {
        // The whole comment entity goes as one JSON string parameter, as action 1 on module 111.
        String[] params = new String[1];
        params[0] = JSON.toJSONString(commentEntity);
        host.sendRequest(111, 1, System.currentTimeMillis(), params);
    }

    /**
     * 动态评论加载
     *
     * @param result 接口返回
     */
    public void onCommentsLoaded(RequestResult result) {
        // The parsed comments go to the handler as what 2; onTopicDynamicsLoaded also sends a
        // dynamics list as what 2.
        List<CommentEntity> commentEntities = JSON.parseArray(result.getData().toString(), CommentEntity.class);

        Message message = new Message();
        message.what = 2;
        message.obj = commentEntities;
        handler.sendMessage(message);
    }

    /**
     * 校园动态加载/推荐列表
     *
     * @param result    接口返回
     * @param pageIndex 当前页
     */
    public void onDynamicsLoaded(RequestResult result, int pageIndex) {
        // A null list from parsing skips the cache clear and then fails at dynamics.size(), which
        // the catch swallows, so nothing reaches the UI.
        List<CampusDynamicEntity> dynamics = JSON.parseArray(result.getData().toString(), CampusDynamicEntity.class);
        CampusCircleDB db = new CampusCircleDB();
        // An empty refresh reply keeps the old cache; only a non-empty one during a refresh clears
        // it first.
        if (dynamics != null && dynamics.size() > 0 && loadMode == 0) {
            //刷新时先清除缓存的动态
            db.deleteAEntity(0L);
        }
        try {
            int dynamicSize = dynamics.size();
            for (int i = 0; i < dynamicSize; i++) {
                // Type 1 marks ordinary list items. Pinned items become 2, topic items 3, and the
                // sponsor and relation placeholders 4 and 5.
                dynamics.get(i).setType(1);

                UserEntity userEntity = dynamics.get(i).getUserEntity();
                if (userEntity != null) {
                    dynamics.get(i).setUserName(CommonUtil.getUserEntityDisplayName(userEntity));
                    dynamics.get(i).setHeadImg(userEntity.getHeadImgUrl());
                    // Sex arrives as a string: null or empty maps to 0. A non-numeric value
                    // throws, and the outer catch then drops the whole batch without sending a
                    // message.
                    dynamics.get(i).setSex(userEntity.getSex() == null || userEntity.getSex().isEmpty() ? 0 : Integer.parseInt(userEntity.getSex()));
                    dynamics.get(i).setSchool(userEntity.getSchool());
                    dynamics.get(i).setMajar(userEntity.getMajor());
                } else {
                    // Placeholder profile used when the reply carries no user entity.
                    dynamics.get(i).setUserName("未知用户");
                    dynamics.get(i).setHeadImg("");
                    dynamics.get(i).setSex(0);
                    dynamics.get(i).setSchool("百度学院");
                    dynamics.get(i).setMajar("计算机科学");
                }

                // The tag list is also stored as a JSON string in myTag, the form kept with the
                // cached row.
                if (dynamics.get(i).getTagList() != null && dynamics.get(i).getTagList().size() > 0) {
                    dynamics.get(i).setMyTag(JSON.toJSONString(dynamics.get(i).getTagList()));
                }

                // Comment author and target names come from their user entities; a missing entity
                // falls back to the numeric uid as text.
                List<CommentEntity> comments = dynamics.get(i).getCommentEntities();
                if (comments != null) {
                    for (CommentEntity commentEntity : comments) {
                        UserEntity u = commentEntity.getUserEntity();
                        if (u != null) {
                            commentEntity.setUName(CommonUtil.getUserEntityDisplayName(u));
                        } else {
                            commentEntity.setUName(commentEntity.getUid() + "");
                        }

                        UserEntity tou = commentEntity.getUserToEntity();
                        if (tou != null) {
                            commentEntity.setToUName(CommonUtil.getUserEntityDisplayName(tou));
                        } else {
                            commentEntity.setToUName(commentEntity.getToUid() + "");
                        }
                    }
                }

                // A forwarded dynamic's original is cached as its own row. An existing row keeps
                // its show flag and is replaced by delete then insert; a new one is saved with
                // show 1.
                if (dynamics.get(i).getOriginalDynamic() != null) {
                    CampusDynamicEntity originalEntity = dynamics.get(i).getOriginalDynamic();
                    UserEntity originalUserEntity = originalEntity.getUserEntity();
                    if (originalUserEntity != null) {
                        originalEntity.setUserName(CommonUtil.getUserEntityDisplayName(originalUserEntity));
                        originalEntity.setHeadImg(originalUserEntity.getHeadImgUrl());
                        originalEntity.setSex(originalUserEntity.getSex() == null || originalUserEntity.getSex().isEmpty() ? 0 : Integer.parseInt(originalUserEntity.getSex()));
                        originalEntity.setSchool(originalUserEntity.getSchool());
                        originalEntity.setMajar(originalUserEntity.getMajor());
                    } else {
                        originalEntity.setUserName("未知用户");
                        originalEntity.setHeadImg("");
                        originalEntity.setSex(0);
                        originalEntity.setSchool("百度学院");
                        originalEntity.setMajar("计算机科学");
                    }

                    CampusDynamicEntity oeExists = db.searchCampusCircleEntity(originalEntity.getId());
                    if (oeExists != null) {
                        originalEntity.setShow(oeExists.getShow());
                        db.deleteAEntity(originalEntity.getId());
                        db.insertAEntity(originalEntity);
                    } else {
                        originalEntity.setShow(1);
                        db.insertAEntity(originalEntity);
                    }
                }

                //置顶动态单独保存，并从列表中去掉
                if (dynamics.get(i).getIsTop() != null && dynamics.get(i).getIsTop() == 1) {
                    // The pinned item is not written to the cache. Removing it shifts the next
                    // item into index i, so i and dynamicSize both drop by one. Example: size 5,
                    // pinned at i=2, gives i=1 and size 4, and the loop then visits the former
                    // index 3. With several pinned items only the last is kept.
                    dynamics.get(i).setType(2);
                    topEntity = dynamics.get(i);
                    dynamics.remove(i);
                    i--;
                    dynamicSize--;
                    continue;
                }
                // An already-cached dynamic is replaced with show set to 0; a new one is inserted
                // with the show value parsed from the reply.
                CampusDynamicEntity entityExists = db.searchCampusCircleEntity(dynamics.get(i).getId());
                if (entityExists == null) {
                    db.insertAEntity(dynamics.get(i));
                } else {
                    dynamics.get(i).setShow(0);
                    db.deleteAEntity(dynamics.get(i).getId());
                    db.insertAEntity(dynamics.get(i));
                }
            }
            // The handler receives the list as what 1, with any pinned item already taken out.
            Message message = new Message();
            message.what = 1;
            message.obj = dynamics;
            handler.sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Notice adapter whose items removeNotice edits; it must be set before removeNotice runs.
     */
    private CampusNoticeAdapter listener = null;

    public void setListener(CampusNoticeAdapter listener) {
        this.listener = listener;
    }

    /**
     * 删除已读的动态通知：从通知列表和本地通知表中去掉这条动态的通知
     *
     * @param newId 动态id
     */
    public void removeNotice(Long newId) {
        CampusNoticeDB db = new CampusNoticeDB();
        // Removing through the iterator avoids a ConcurrentModificationException. Each match also
        // deletes the stored notices for that id and its toType. A null newId throws on equals.
        Iterator<CampusNoticeRecord> records = listener.getItems().iterator();
        while (records.hasNext()) {
            CampusNoticeRecord record = records.next();
            if (newId.equals(record.getNewId())) {
                db.deleteByNewId(newId, record.getToType());
                records.remove();
            }
        }
        listener.notifyDataSetChanged();
    }

    /**
     * 删除动态
     *
     * @param id 动态id
     */
    public void deleteDynamic(Long id) {
        // The local row is deleted and DeleteSuccessTask posted right after sending, without
        // waiting for the server reply.
        host.sendRequest(110, 10, System.currentTimeMillis(), id + "");
        //数据库删除此条动态
        CampusCircleDB db = new CampusCircleDB();
        db.deleteCampusNew(id, 2);
        handler.post(new DeleteSuccessTask(this));
    }

    public void sendChatText(String content) {
        // Null, empty or whitespace-only content sends nothing.
        if (content != null && !content.trim().equals("")) {
            host.sendRequest(110, 11, System.currentTimeMillis(), content);
        }
    }

    public void uploadAndSend(final String content, final long from) {
        // The location is requested first; LocationPostTask carries the content and the from value
        // into that callback.
        host.requestLocation(new LocationPostTask(this, content, from));
    }

    /**
     * 提交转发
     *
     * @param content 转发语
     * @param uid     原动态id
     * @param lat     纬度
     * @param lng     经度
     */
    public void forwardDynamic(String content, long uid, double lat, double lng) {
        // Latitude, longitude and content are copied into a new entity, and propagationType 1 is
        // set.
        CampusDynamicEntity entity = new CampusDynamicEntity();
        entity.setMlatitude(lat);
        entity.setMlongitude(lng);
        entity.setContent(content);
        entity.setPropagationType(1);
        // The cast keeps only the low 32 bits of the id, so ids above Integer.MAX_VALUE change
        // value.
        entity.setOriginalDynamicId((int) uid);
        host.sendRequest(moduleId, 6, System.currentTimeMillis(), JSON.toJSONString(entity));
    }

    /**
     * 发送回复
     *
     * @param id      回复id
     * @param content 回复内容
     */
    public void sendReply(String id, String content) {
        String[] params = new String[2];
        params[0] = id;
        params[1] = content;
        // Action 9 with parameters [reply target id, content].
        host.sendRequest(moduleId, 9, System.currentTimeMillis(), params);
    }


    /**
     * 图片选择结果处理
     *
     * @param images 图片选择器匹配结果
     */
    public void onImagesPicked(ArrayList<ImageItem> images) {
        Message message = new Message();
        // Picked images reach the handler as what 0.
        message.what = 0;
        message.obj = images;
        handler.sendMessage(message);
    }

    /**
     * 请求点赞/取消点赞
     *
     * @param dynamicId 动态id
     */
    public void requestLikeState(boolean isZan, long dynamicId) {
        String[] params = new String[1];
        params[0] = "" + dynamicId;
        int actionType = isZan ? 4 : 5;
        // Same action codes as sendLikeAction (4 like, 5 unlike) but on module 110 with only the
        // dynamic id.
        host.sendRequest(moduleId, actionType, System.currentTimeMillis(), params);
    }


    /**
     * 打开推荐实名认证页面
     */
    public void openRecommendRealName() {
        FragmentManager fm2 = host.getActivity().getFragmentManager();
        FragmentTransaction transaction2 = fm2.beginTransaction();
        transaction2.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out, R.anim.push_right_in,
                R.anim.push_right_out);
        transaction2.addToBackStack(null);
        CampusCircleFragment2 circleFragment = (CampusCircleFragment2) fm2
                .findFragmentByTag("RecommendRealNameCircleFragment");
        // Only adds and commits when no fragment has this tag. If one exists, the transaction is
        // never committed and nothing changes.
        if (circleFragment == null) {
            circleFragment = new CampusCircleFragment2();
            transaction2.add(R.id.fragment_parent, circleFragment, "RecommendRealNameCircleFragment");
            transaction2.commitAllowingStateLoss();
        }
    }

    /**
     * 刷新校园
     *
     * @param type 动态类别
     */
    public void reloadCampusCircle(int type) {
        // The type argument is ignored; loadMode 0 makes the reply clear the cache before saving
        // the new page.
        loadMode = 0;
        requestDynamicList(-1, 20);
    }

    /**
     * 请求动态详情
     *
     * @param dynamicId 动态id
     */
    public void requestDynamicDetail(long dynamicId) {
        String[] params = new String[1];
        params[0] = dynamicId + "";
        host.sendRequest(moduleId, 7, System.currentTimeMillis(), params);
    }

    /**
     * 打开校园动态详情页面
     *
     * @param entity 动态实体
     */
    public void openCampusDynamicInfo(final CampusDynamicEntity entity) {

        FragmentManager fm = host.getActivity().getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out, R.anim.push_left_in,
                R.anim.push_right_out);
        transaction.addToBackStack(null);

        StringBuilder sb = new StringBuilder();
        // The dynamic id and current user id are URL-encoded. Latitude and longitude are appended
        // only when a last location is known.
        sb.append("http://campus.example/feed-details").append("?fid=").append(UrlUtil.encode("" + entity.getId()))
                .append("&uid=").append(UrlUtil.encode("" + host.getCurrentUserId()));
        if (host.getLastLocation() != null) {
            sb.append("&latitude=").append(host.getLastLocation().getLatitude());
        }
        if (host.getLastLocation() != null) {
            sb.append("&longitude=").append(host.getLastLocation().getLongitude());
        }
        String url = sb.toString();

        CampusDynamicDetailFragment campusCircleInfoFragment = (CampusDynamicDetailFragment) fm.findFragmentByTag("CampusCircleInfoFragment");

        //详情页已打开时先清空返回栈
        if (campusCircleInfoFragment != null) {
            // An open detail page makes this pop the whole back stack, inclusive, before the new
            // detail fragment is added.
            host.getActivity().getFragmentManager().popBackStackImmediate(null,
                    FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }

        // A new detail fragment is created every time, with the entity in its arguments and the
        // URL set directly.
        campusCircleInfoFragment = new CampusDynamicDetailFragment();
        transaction.add(R.id.fragment_parent, campusCircleInfoFragment, "CampusCircleInfoFragment");
        Bundle bundle = new Bundle();
        bundle.putSerializable("entity", entity);
        campusCircleInfoFragment.setArguments(bundle);
        campusCircleInfoFragment.setUrl(url);
        transaction.commitAllowingStateLoss();
    }

    /**
     * 动态详情返回
     *
     * @param result 接口返回
     */
    public void onDynamicDetailLoaded(final RequestResult result) {
        FragmentManager manager = host.getActivity().getFragmentManager();
        // Routing depends on which fragment is present: the topic detail page goes to
        // contactController, the user's own circle goes to settingController, and otherwise the
        // reply is handled here.
        CampusCircleListFragment topicFrg = (CampusCircleListFragment) manager
                .findFragmentByTag("TopicDetailFragment");
        if (topicFrg != null) {
            host.contactController.handleDynamicDetailResult(result);
        } else {
            CampusCircleFragment myFragment = (CampusCircleFragment) manager
                    .findFragmentByTag("MyCampusCircleFragment");
            if (myFragment != null) {
                host.settingController.handleDetailResult(result);
            } else {
                try {
                    CampusDynamicEntity entity = JSON.parseObject(result.getData().toString(),
                            CampusDynamicEntity.class);

                    // A detail reply for the pinned dynamic is ignored.
                    if (topEntity != null && entity.getId().equals(topEntity.getId())) {
                        return;
                    }

                    CampusCircleDB db = new CampusCircleDB();

                    if (entity.getTagList() != null && entity.getTagList().size() > 0) {
                        entity.setMyTag(JSON.toJSONString(entity.getTagList()));
                    }

                    // When the adapter reports type 3, the entity is marked 3. Its original is not
                    // cached, its comments are dropped, and it is handed to EntityDispatchTask
                    // without being stored.
                    int type = dynamicAdapter.findType(entity);

                    if (type == 3) {
                        entity.setType(3);
                    }

                    if (entity.getOriginalDynamic() != null) {
                        CampusDynamicEntity originalEntity = entity.getOriginalDynamic();
                        UserEntity originalUserEntity = originalEntity.getUserEntity();
                        if (originalUserEntity != null) {
                            originalEntity.setUserName(CommonUtil.getUserEntityDisplayName(originalUserEntity));
                            originalEntity.setHeadImg(originalUserEntity.getHeadImgUrl());
                            originalEntity.setSex(originalUserEntity.getSex() == null || originalUserEntity.getSex().isEmpty() ? 0 : Integer.parseInt(originalUserEntity.getSex()));
                            originalEntity.setSchool(originalUserEntity.getSchool());
                            originalEntity.setMajar(originalUserEntity.getMajor());
                            // This path also copies the author level, which onDynamicsLoaded does
                            // not.
                            originalEntity.setAutherLevel(originalUserEntity.getAutherLevel());
                        } else {
                            originalEntity.setUserName("未知用户");
                            originalEntity.setHeadImg("");
                            originalEntity.setSex(0);
                            originalEntity.setSchool("百度学院");
                            originalEntity.setMajar("计算机科学");
                        }
                        CampusDynamicEntity oeExists;
                        if (type != 3) {
                            oeExists = db.searchCampusCircleEntity(originalEntity.getId());
                            if (oeExists != null) {
                                originalEntity.setShow(oeExists.getShow());
                                db.deleteAEntity(originalEntity.getId());
                                db.insertAEntity(originalEntity);
                            } else {
                                originalEntity.setShow(1);
                                db.insertAEntity(originalEntity);
                            }
                        }
                    }

                    UserEntity userEntity = entity.getUserEntity();
                    if (userEntity != null) {
                        entity.setUserName(CommonUtil.getUserEntityDisplayName(userEntity));
                        entity.setHeadImg(userEntity.getHeadImgUrl());
                        entity.setSex(userEntity.getSex() == null || userEntity.getSex().isEmpty() ? 0 : Integer.parseInt(userEntity.getSex()));
                        entity.setSchool(userEntity.getSchool());
                        entity.setMajar(userEntity.getMajor());
                        entity.setAutherLevel(userEntity.getAutherLevel());
                    } else {
                        entity.setUserName("未知用户");
                        entity.setHeadImg("");
                        entity.setSex(0);
                        entity.setSchool("百度学院");
                        entity.setMajar("计算机科学");
                    }

                    if (type == 3) {
                        entity.setCommentEntities(null);
                        handler.post(new EntityDispatchTask(this, entity));
                        return;
                    }

                    List<CommentEntity> commmentEntities = entity.getCommentEntities();
                    if (commmentEntities != null) {
                        for (CommentEntity commentEntity : commmentEntities) {
                            UserEntity u = commentEntity.getUserEntity();
                            if (u != null) {
                                commentEntity.setUName(CommonUtil.getUserEntityDisplayName(u));
                            } else {
                                commentEntity.setUName(commentEntity.getUid() + "");
                            }

                            UserEntity tou = commentEntity.getUserToEntity();
                            if (tou != null) {
                                commentEntity.setToUName(CommonUtil.getUserEntityDisplayName(tou));
                            } else {
                                commentEntity.setToUName(commentEntity.getToUid() + "");
                            }
                        }
                    }

                    CampusDynamicEntity newEntity = null;
                    // A cached entity keeps its show flag, is replaced and goes to
                    // EntityRetryTask. A new entity is inserted and goes to EntityUpdateTask only
                    // for status null, 0 or 1; e.g. status 2 is stored but not posted.
                    newEntity = db.searchCampusCircleEntity(entity.getId());

                    if (newEntity != null) {
                        entity.setShow(newEntity.getShow());
                        db.deleteAEntity(entity.getId());
                        db.insertAEntity(entity);
                        handler.post(new EntityRetryTask(this, entity));
                    } else {
                        db.insertAEntity(entity);
                        if (entity.getStatus() == null || entity.getStatus() == 0 || entity.getStatus() == 1) {
                            handler.post(new EntityUpdateTask(this, entity));
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 通过动态实体json打开动态详情
     *
     * @param dynamicJson 动态实体json
     */
    public void openDynamicFromJson(String dynamicJson) {
        // Null JSON does nothing. Otherwise fresh info is requested through campusCircleController
        // while the page opens with the parsed entity.
        if (dynamicJson == null) {
            return;
        }

        CampusDynamicEntity entity = JSON.parseObject(dynamicJson, CampusDynamicEntity.class);
        host.campusCircleController.requestDynamicInfo(entity.getId());
        FragmentManager fm = host.getActivity().getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out, R.anim.push_left_in,
                R.anim.push_right_out);
        transaction.addToBackStack(null);

        StringBuilder shareUrl = new StringBuilder();
        // This URL has no location parameters, unlike the one built in openCampusDynamicInfo.
        shareUrl.append("http://campus.example/feed-details").append("?fid=").append(UrlUtil.encode("" + entity.getId()))
                .append("&uid=").append(UrlUtil.encode("" + host.getCurrentUserId()));

        CampusDynamicDetailFragment detailFragment = (CampusDynamicDetailFragment) fm.findFragmentByTag("CampusCircleInfoFragment");

        if (detailFragment == null) {
            detailFragment = new CampusDynamicDetailFragment();
            transaction.add(R.id.fragment_parent, detailFragment, "CampusCircleInfoFragment");
            Bundle bundle = new Bundle();
            bundle.putSerializable("entity", entity);
            detailFragment.setArguments(bundle);
            detailFragment.setUrl(shareUrl.toString());
        } else {
            // A detail fragment that already exists gets the new entity in its arguments and is
            // shown; its URL is not changed.
            detailFragment.getArguments().putSerializable("entity", entity);
            transaction.show(detailFragment);
        }

        transaction.commitAllowingStateLoss();
    }

    /**
     * 打开发布动态页面
     */
    public void openCreateFragment() {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // Only the bounds are decoded; the page opens only if that decode left outWidth non-zero.
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, opt);
        if (opt.outWidth != 0) {
            // Without real-name verification, only the long toast is shown.
            if (!realNameVerified) {
                Toast.makeText(host.getActivity(), R.string.weiwangluoshouquanhuorenzheng, Toast.LENGTH_LONG)
                        .show();
            } else {
                FragmentManager fm = host.getActivity().getFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out, R.anim.push_left_in,
                        R.anim.push_right_out);
                // This local variable shadows the createFragment field, which this method leaves
                // unchanged.
                CampusCreateFragment createFragment = (CampusCreateFragment) fm
                        .findFragmentByTag("campusCircleCreateFragment");
                // Nothing happens if the create page already exists. Otherwise the path is cleared
                // after commit, so the next opening needs a new image.
                if (createFragment == null) {
                    createFragment = new CampusCreateFragment();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("location", host.getLastLocation());
                    bundle.putString("img", imagePath);
                    createFragment.setArguments(bundle);
                    transaction.add(R.id.fragment_parent, createFragment, "campusCircleCreateFragment");
                    transaction.addToBackStack(null);
                    transaction.commitAllowingStateLoss();
                    imagePath = null;
                }
            }
        }
    }

    /**
     * 在主线程处理操作结果
     *
     * @param action 操作类型
     */
    public void delayLoad(int action) {
        // Posts ActionToastTask so the result for this action is handled on the handler's thread.
        handler.post(new ActionToastTask(this, action));
    }

    /**
     * 请求删除动态
     *
     * @param dynamicId 动态id
     */
    public void requestRemoveDynamic(long dynamicId) {
        String[] params = new String[1];
        params[0] = "" + dynamicId;
        // Module 111 action 0 with the dynamic id as its only parameter.
        host.sendRequest(111, 0, System.currentTimeMillis(), params);
    }

    public void onDynamicPublished(RequestResult result) {
        handler.post(new CommentSuccessTask(this));
        // The reply data must be the new dynamic's id; the follow-up detail request then caches it
        // through onDynamicDetailLoaded. Non-numeric data throws NumberFormatException to the
        // caller.
        requestDynamicInfo(Long.parseLong(result.getData().toString()));
    }

    /**
     * 校园消息提示更新
     */
    public void updateNoticeBadge(int totalUnreadMsgCount) {
        TextView notice = (TextView) host.getActivity().findViewById(R.id.main_menu_xiaoyou_notice);
        // Counts above 99 show "99+", e.g. 120 gives "99+" and 7 gives "7". Zero or a negative
        // count hides and clears the badge. The menu state's visibility follows the badge.
        if (totalUnreadMsgCount > 0) {
            notice.setVisibility(View.VISIBLE);
            if (totalUnreadMsgCount > 99) {
                notice.setText("99+");
            } else {
                notice.setText(totalUnreadMsgCount + "");
            }
            host.menuState.setVisible(true);
        } else {
            notice.setVisibility(View.GONE);
            notice.setText("");
            host.menuState.setVisible(false);
        }
    }

    public void onNoticesLoaded(RequestResult result) {
        try {
            // Each element is a NotifyRecord whose content is itself the JSON of a
            // CampusNoticeRecord. Its user entity is also kept as a JSON string in userInfo.
            List noticeRecords = JSON.parseObject(result.getData().toString(), ArrayList.class);
            PersonDB personDB = new PersonDB();
            for (int i = 0; i < noticeRecords.size(); i++) {
                NotifyRecord record = JSON.parseObject(noticeRecords.get(i).toString(), NotifyRecord.class);
                CampusNoticeRecord nr = JSON.parseObject(record.getContent(), CampusNoticeRecord.class);

                CampusNoticeDB db = new CampusNoticeDB();

                nr.setUserInfo(JSON.toJSONString(nr.getUserEntity()));
                Integer type = 0;
                // Types 4 and 5 toggle a stored row: 4 uses key type 0 and 5 uses key type 1. A
                // row with the same id and key type is deleted, otherwise the notice is inserted.
                if (4 == nr.getNoticeType() || 5 == nr.getNoticeType()) {
                    if (4 == nr.getNoticeType()) {
                        type = 0;
                    } else if (5 == nr.getNoticeType()) {
                        type = 1;
                    }
                    if (db.queryByIdAndnoticeType(nr.getId(), type) != null) {
                        //存在
                        db.deleteById(nr.getId(), type);
                    } else {
                        db.insert(nr);
                    }
                } else if (2 == nr.getNoticeType() || 3 == nr.getNoticeType() || 6 == nr.getNoticeType()
                        || 7 == nr.getNoticeType()) {

                    // Types 2, 3, 6 and 7 are de-duplicated by target id, target type and uid,
                    // updating the match instead of adding a row. Every other type is always
                    // inserted.
                    if (db.queryByToId(nr.getToId(), nr.getToType(), nr.getUid()) != null) {
                        db.update(nr);
                    } else {
                        db.insert(nr);
                    }
                } else {
                    db.insert(nr);
                }

                // Each stored notice is also mirrored into the chat rows. An exception in any
                // record stops the loop and skips refreshUnreadCount.
                handleNotice(nr, personDB);
            }
            host.refreshUnreadCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onTagsLoaded(RequestResult result) {
        // Each name becomes a tag stamped with the current time. The list replaces the adapter's
        // items through ReplaceListTask only when it is non-empty and tagAdapter is set.
        List<String> names = JSON.parseArray(result.getData().toString(), String.class);
        if (names == null) {
            return;
        }
        List<TagEntity> tags = new ArrayList<>();
        for (String name : names) {
            TagEntity entity = new TagEntity();
            entity.setName(name);
            entity.setCreateTime(new Date());
            tags.add(entity);
        }
        if (names != null && names.size() > 0 && tagAdapter != null) {
            handler.post(new ReplaceListTask(this, tags));
        }
    }

    public void onErrorResult(RequestResult result) {
        String error = result.getError_no();
        // The error code goes to CampusCycleTask, and the same result is then routed through
        // onDynamicDetailLoaded as well.
        handler.post(new CampusCycleTask(this, error));
        onDynamicDetailLoaded(result);
    }

    public void onCheckResult(RequestResult result) {
        // Only error code "0" posts ApplyCountTask.
        if ("0".equals(result.getError_no())) {
            handler.post(new ApplyCountTask(this, result));
        }
    }

    /**
     * Null data does nothing. Every parsed item is marked type 3 and gets display fields from its
     * user entity and from its original's user entity.
     */
    public void onTopicDynamicsLoaded(RequestResult result) {
        try {
            if (result.getData() != null) {
                List<CampusDynamicEntity> dynamics = JSON.parseArray(result.getData().toString(),
                        CampusDynamicEntity.class);
                for (CampusDynamicEntity dynamic : dynamics) {
                    dynamic.setType(3);
                    if (dynamic.getUserEntity() != null) {
                        UserEntity userEntity = dynamic.getUserEntity();
                        dynamic.setUserName(CommonUtil.getUserEntityDisplayName(userEntity));
                        dynamic.setHeadImg(userEntity.getHeadImgUrl());
                        dynamic.setSex(userEntity.getSex() == null || userEntity.getSex().isEmpty() ? 0 : Integer.parseInt(userEntity.getSex()));
                        dynamic.setSchool(userEntity.getSchool());
                        dynamic.setMajar(userEntity.getMajor());
                        dynamic.setAutherLevel(userEntity.getAutherLevel());
                    } else {
                        dynamic.setUserName("未知用户");
                        dynamic.setHeadImg("");
                        dynamic.setSex(0);
                        dynamic.setSchool("百度学院");
                        dynamic.setMajar("计算机科学");
                    }

                    if (dynamic.getOriginalDynamic() != null) {
                        CampusDynamicEntity originalEntity = dynamic.getOriginalDynamic();
                        UserEntity originalUserEntity = originalEntity.getUserEntity();
                        if (null != originalUserEntity) {
                            originalEntity.setUserName(CommonUtil.getUserEntityDisplayName(originalUserEntity));
                            originalEntity.setHeadImg(originalUserEntity.getHeadImgUrl());
                            originalEntity.setSex(originalUserEntity.getSex() == null || originalUserEntity.getSex().isEmpty() ? 0 : Integer.parseInt(originalUserEntity.getSex()));
                            originalEntity.setSchool(originalUserEntity.getSchool());
                            originalEntity.setMajar(originalUserEntity.getMajor());
                            originalEntity.setAutherLevel(originalUserEntity.getAutherLevel());
                        } else {
                            originalEntity.setUserName("未知用户");
                            originalEntity.setHeadImg("");
                            originalEntity.setSex(0);
                            originalEntity.setSchool("百度学院");
                            originalEntity.setMajar("计算机科学");
                        }
                    }
                    // With no own-dynamics adapter, comments are dropped and the item skips
                    // comment name filling.
                    if (myDynamicAdapter == null) {
                        dynamic.setCommentEntities(null);
                        dynamic.setType(3);
                        continue;
                    }

                    List<CommentEntity> comments = dynamic.getCommentEntities();
                    if (comments != null) {
                        for (CommentEntity commentEntity : comments) {
                            UserEntity u = commentEntity.getUserEntity();
                            if (u != null) {
                                commentEntity.setUName(CommonUtil.getUserEntityDisplayName(u));
                            } else {
                                commentEntity.setUName(commentEntity.getUid() + "");
                            }

                            UserEntity tou = commentEntity.getUserToEntity();
                            if (tou != null) {
                                commentEntity.setToUName(CommonUtil.getUserEntityDisplayName(tou));
                            } else {
                                commentEntity.setToUName(commentEntity.getToUid() + "");
                            }
                        }
                    }
                }
                // With the own-dynamics adapter set, the list goes as what 2; otherwise it is
                // wrapped with placeholders and sent as what 3.
                if (myDynamicAdapter != null) {
                    Message message = new Message();
                    message.what = 2;
                    message.obj = dynamics;
                    handler.sendMessage(message);
                } else {
                    // A type 4 item is inserted at the front and a type 5 item appended, e.g. 3
                    // dynamics become 5 items with types 4, 3, 3, 3, 5.
                    CampusDynamicEntity sponsor = new CampusDynamicEntity();
                    sponsor.setType(4);
                    dynamics.add(0, sponsor);

                    CampusDynamicEntity relation = new CampusDynamicEntity();
                    relation.setType(5);
                    dynamics.add(relation);

                    Message message = new Message();
                    message.what = 3;
                    message.obj = dynamics;
                    handler.sendMessage(message);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
