/*
 * Builds article requests and handles their replies for the article pages. Each request method
 * packs its arguments as strings and sends them through the parent MainController's sendRequest,
 * with request type 220, an operation number and the current time in milliseconds. The handle
 * methods parse reply JSON with fastjson and cache articles, subscriptions and notifications in
 * the local databases. Each then hands its result to the ZhuanlanHandler as a Message with a what
 * code, or posts a Runnable to it. refreshArticles and loadMoreArticles set the static
 * loadDirection before they request a page.
 */
package com.torlalor.baijia;

import android.annotation.TargetApi;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.db.ArticleNotifyDB;
import com.torlalor.db.ZhuanlanDB;
import com.torlalor.db.record.SubscribeRecord;
import com.torlalor.entity.ArticleEntity;
import com.torlalor.entity.CommentEntity;
import com.torlalor.entity.NotifyEntity;
import com.torlalor.entity.UserEntity;
import com.torlalor.preferences.ArticlePreferences;
import com.torlalor.result.RequestResult;
import com.torlalor.ui.adapter.ArticleListAdapter;
import com.torlalor.ui.adapter.SubscribeAdapter;
import com.torlalor.ui.article.ArticleDetailFragment;
import com.torlalor.ui.article.ArticleLoginFragment;
import com.torlalor.ui.view.LoadingDialog;
import com.torlalor.ui.layout.FlowLayout;
import com.torlalor.util.CommonUtil;
import com.torlalor.util.UrlUtil;

import java.util.List;

public class ArticleController {
    /**
     * Request type that every request method here passes, as a literal 220, first to sendRequest.
     */
    private static final int ARTICLE_REQUEST_TYPE = 220;
    /**
     * What codes sent to the handler; each equals the literal at its send site, e.g.
     * handleArticleList sends 9 for an author's articles and 0 otherwise.
     */
    private static final int MSG_AUTHOR_ARTICLES = 9;
    private static final int MSG_ARTICLE_LOADED = 1;
    private static final int MSG_SEARCH_RESULT = 5;
    private static final int MSG_COMMENT_ACTION = 6;
    private static final int MSG_EMPTY_RESULT = 8;
    private static final int MSG_LIST_LOADED = 0;
    private static final int MSG_NOTIFY_SAVED = 7;
    private static final int MSG_REQUEST_FAILED = 4;
    private static final int MSG_SUBSCRIBE_LIST = 2;
    private static final int MSG_SUBSCRIBE_SAVED = 3;
    // 0 while refreshing the newest articles, 1 while loading older ones
    public static int loadDirection = 0;
    /**
     * The constructor sets none of these view fields; refreshLayout and articleAdapter must be
     * assigned before showLocalArticles runs.
     */
    public ListView listView;
    public LoadingDialog errorView;
    public LinearLayout emptyView;
    public TextView emptyText;
    public LinearLayout loadingView;
    public FlowLayout tagLayout;
    public SwipeRefreshLayout scrollContainer;
    public MainController parent;
    public ArticleLoginFragment contentView;
    public ArticleListAdapter subscribeAdapter;
    public ArticleListAdapter articleAdapter;
    /**
     * Page size for refreshArticles; loadMoreArticles sends its negative, -10 by default, together
     * with the oldest cached version.
     */
    public int pageSize = 10;
    public ArticleListAdapter commentAdapter;
    public ArticleListAdapter recommendAdapter;
    public SubscribeAdapter notifyAdapter;
    public SwipeRefreshLayout refreshLayout;
    public LinearLayout headerLayout;
    /**
     * 1 after searchArticles, 0 after searchArticlesLatest; it is set before the keyword request
     * goes out.
     */
    int searchMode = 0;
    /**
     * Receives every what-coded Message and posted Runnable of this controller; it is built with a
     * reference to this controller.
     */
    private Handler handler = new ZhuanlanHandler(this);

    /**
     * parent supplies sendRequest, the activity and the current user id to every method below.
     */
    public ArticleController(MainController parent) {
        this.parent = parent;
    }

    /**
     * Asks for the newest page. With cached articles it sends the highest cached version and
     * pageSize, e.g. max version 57 gives args {"57","10"} for operation 2. With an empty cache it
     * sends -1 and 0.
     */
    public void refreshArticles() {
        loadDirection = 0;
        ZhuanlanDB zhuanlanDB = new ZhuanlanDB();
        if (zhuanlanDB.totalCount() != 0) {
            requestArticlesPage(zhuanlanDB.maxVersion().longValue(), this.pageSize);
        } else {
            requestArticlesPage(-1, 0);
        }
    }

    /**
     * Posts a LikeToastTask carrying type, so it runs on the handler's thread whatever thread
     * calls this.
     */
    public void postUiTask(int type) {
        this.handler.post(new LikeToastTask(this, type));
    }

    /**
     * Selects cached articles for version and count from ZhuanlanDB and appends them to
     * articleAdapter. A null or empty result leaves the views untouched.
     */
    @TargetApi(16)
    public void showLocalArticles(int count, long version) {
        List<ArticleEntity> articles = new ZhuanlanDB().selectArticleList(version, count);
        if (articles != null && articles.size() > 0) {
            // Sets the refresh layout's background to color 0, which is transparent, only once
            // there are articles; setBackground needs API 16, which the annotation covers.
            this.refreshLayout.setBackground(new ColorDrawable(0));
            this.articleAdapter.appendArticles(articles);
        }
    }

    /**
     * Posts a SubscribeToast carrying status to the handler.
     */
    public void postStatusTask(int status, String message) {
        this.handler.post(new SubscribeToast(this, status));
    }

    /**
     * Operation 1 with the article id as its only argument, e.g. id 42 gives {"42"}.
     */
    public void requestArticle(long id) {
        String[] args = {"" + id};
        this.parent.sendRequest(Integer.valueOf(220), Integer.valueOf(1), Long.valueOf(System.currentTimeMillis()), args);
    }

    /**
     * Operation 2 with the version index and the page size as strings. Both paging methods send -1
     * and 0 when the cache is empty, and loadMoreArticles sends a negative size.
     */
    public void requestArticlesPage(long idx, int pageSize) {
        String args[] = {"" + idx, "" + pageSize};
        this.parent.sendRequest(Integer.valueOf(220), Integer.valueOf(2), Long.valueOf(System.currentTimeMillis()), args);
    }

    /**
     * Sets searchMode to 1, then sends a keyword search starting at timestamp, with offset in the
     * page-size slot.
     */
    public void searchArticles(long timestamp, int offset, String keyword) {
        this.searchMode = 1;
        requestArticlesByKeyword(timestamp, offset, keyword);
    }

    /**
     * Operation 8 with the article id and index as strings.
     */
    public void requestComments(long articleId, long index) {
        String id = String.valueOf(articleId);
        String idx = String.valueOf(index);
        String[] args = {id, idx};
        this.parent.sendRequest(Integer.valueOf(220), Integer.valueOf(8), Long.valueOf(System.currentTimeMillis()), args);
    }

    /**
     * Operation 6. Unlike the other requests, it sends the whole CommentEntity as one JSON string
     * instead of a string array.
     */
    public void submitComment(CommentEntity entry) {
        this.parent.sendRequest(Integer.valueOf(220), Integer.valueOf(6), Long.valueOf(System.currentTimeMillis()), JSON.toJSONString(entry));
    }

    /**
     * Error_no "0" with data sends what 2; "0" without data sends 8; any other error_no, null
     * included, sends 4.
     */
    public void handleZhuanlanList(RequestResult requestResult) {
        if ("0".equals(requestResult.getError_no())) {
            if (requestResult.getData() != null) {
                Bundle bundle = new Bundle();
                Intent intent = new Intent();
                bundle.putString("zhuanlanList", requestResult.getData().toString());
                intent.putExtra("zhuanlanBundle", bundle);
                // The list reaches the handler side through the activity's intent, under key
                // zhuanlanList inside bundle zhuanlanBundle; the what 2 message carries no
                // payload.
                this.parent.getActivity().setIntent(intent);
                this.handler.sendEmptyMessage(2);
                return;
            }
            this.handler.sendEmptyMessage(8);
        } else {
            this.handler.sendEmptyMessage(4);
        }
    }

    /**
     * Sets searchMode to 0 and searches from index -1 with page size 10, the fixed first page.
     */
    public void searchArticlesLatest(String query) {
        this.searchMode = 0;
        requestArticlesByKeyword(-1, 10, query);
    }

    /**
     * Asks for articles older than the oldest cached one by sending minVersion with -pageSize,
     * e.g. min version 30 gives {"30","-10"}. An empty cache falls back to the same first-page
     * request as refreshArticles.
     */
    public void loadMoreArticles() {
        loadDirection = 1;
        ZhuanlanDB zhuanlanDB = new ZhuanlanDB();
        if (zhuanlanDB.totalCount() != 0) {
            long minVersion = zhuanlanDB.minVersion();
            if (minVersion > 0) {
                requestArticlesPage(minVersion, -this.pageSize);
            } else {
                // A minimum version of 0 or below means nothing older can be asked for, so a toast
                // is shown and no request is sent.
                Toast.makeText(this.parent.getActivity(), "没有更多！", 1000).show();
            }
        } else {
            requestArticlesPage(-1, 0);
        }
    }

    /**
     * Operation 3 with the author's uid, then the current user's id; handleArticleList turns
     * replies with api id 3 into what 9.
     */
    public void requestUserArticles(long userId) {
        String uid = String.valueOf(userId);
        String args[] = {uid, "" + this.parent.getCurrentUserId()};
        this.parent.sendRequest(Integer.valueOf(220), Integer.valueOf(3), Long.valueOf(System.currentTimeMillis()), args);
    }

    /**
     * Operation 5 with the index, the page size and the raw keyword, in that order.
     */
    public void requestArticlesByKeyword(long idx, int pageSize, String keyword) {
        String str = "" + idx;
        String[] params = {str, "" + pageSize, keyword};
        this.parent.sendRequest(Integer.valueOf(220), Integer.valueOf(5), Long.valueOf(System.currentTimeMillis()), params);
    }

    /**
     * Operation 9 with the id, then the user id.
     */
    public void requestArticleNotifies(long id, long userId) {
        String idStr = String.valueOf(id);
        String uidStr = String.valueOf(userId);
        String[] params = {idStr, uidStr};
        this.parent.sendRequest(Integer.valueOf(220), Integer.valueOf(9), Long.valueOf(System.currentTimeMillis()), params);
    }

    /**
     * Caches every parsed article in ZhuanlanDB, then sends the whole list as what 0 or 9; a null
     * parse result sends nothing.
     */
    public void handleArticleList(RequestResult requestResult) {
        // Posted before parsing, so it is queued even when the reply yields no list.
        this.handler.post(new RefreshStopRunnable(this));
        List<ArticleEntity> parseArray = JSON.parseArray(requestResult.getData().toString(), ArticleEntity.class);
        if (parseArray != null) {
            ZhuanlanDB zhuanlanDB = new ZhuanlanDB();
            for (ArticleEntity articleEntity : parseArray) {
                // The author's display name and avatar are copied onto the article before insert,
                // so cached rows carry them; articles without an embedded author keep their own
                // fields.
                if (articleEntity.getAuthorEntity() != null) {
                    articleEntity.setAuthor(CommonUtil.getUserEntityDisplayName(articleEntity.getAuthorEntity()));
                    articleEntity.setAuthorImg(articleEntity.getAuthorEntity().getHeadImgUrl());
                }
                zhuanlanDB.insertAEntity(articleEntity);
            }
            Message message = new Message();
            // an author's articles (220/3) go to that author's page as what 9
            message.what = requestResult.getApi_id() == 3 ? 9 : 0;
            message.obj = parseArray;
            this.handler.sendMessage(message);
        }
    }

    /**
     * Operation 10 with the keyword first, then the current user id.
     */
    public void requestArticleSearch(String keyword) {
        String currentUid = "" + this.parent.getCurrentUserId();
        String[] params = {keyword, currentUid};
        this.parent.sendRequest(Integer.valueOf(220), Integer.valueOf(10), Long.valueOf(System.currentTimeMillis()), params);
    }

    /**
     * Operation 14 with fixed type -1 and category 1000, followed by the current user id.
     */
    public void requestRecommended() {
        String type = "-1";
        String categoryId = "1000";
        long currentUid = this.parent.getCurrentUserId();
        String[] params = {type, categoryId, "" + currentUid};
        this.parent.sendRequest(Integer.valueOf(220), Integer.valueOf(14), Long.valueOf(System.currentTimeMillis()), params);
    }

    /**
     * Operation 4 with the article id, then the current user id.
     */
    public void requestArticleComments(long articleId) {
        String idStr = String.valueOf(articleId);
        String currentUid = "" + this.parent.getCurrentUserId();
        String[] params = {idStr, currentUid};
        this.parent.sendRequest(Integer.valueOf(220), Integer.valueOf(4), Long.valueOf(System.currentTimeMillis()), params);
    }

    /**
     * Parses one article, fills in its author name and avatar, caches it and sends it as what 1.
     */
    public void handleArticleDetail(RequestResult requestResult) {
        ArticleEntity articleEntity = JSON.parseObject(requestResult.getData().toString(), ArticleEntity.class);
        ZhuanlanDB zhuanlanDB = new ZhuanlanDB();
        if (articleEntity.getAuthorEntity() != null) {
            articleEntity.setAuthor(CommonUtil.getUserEntityDisplayName(articleEntity.getAuthorEntity()));
            articleEntity.setAuthorImg(articleEntity.getAuthorEntity().getHeadImgUrl());
        }
        // An existing cached row with the same id is updated instead of getting a second insert.
        ArticleEntity existingRecord = zhuanlanDB.selectArticle(articleEntity.getId());
        if (existingRecord != null) {
            zhuanlanDB.updateAEntity(articleEntity);
        } else {
            zhuanlanDB.insertAEntity(articleEntity);
        }
        Message message = new Message();
        message.what = 1;
        message.obj = articleEntity;
        this.handler.sendMessage(message);
    }

    /**
     * Operation 11, with the same keyword-then-user form as requestArticleSearch.
     */
    public void requestAuthorSearch(String keyword) {
        String currentUid = "" + this.parent.getCurrentUserId();
        String[] params = {keyword, currentUid};
        this.parent.sendRequest(Integer.valueOf(220), Integer.valueOf(11), Long.valueOf(System.currentTimeMillis()), params);
    }

    /**
     * Operation 7 with the article id as its only argument.
     */
    public void requestArticleLike(long articleId) {
        String idStr = String.valueOf(articleId);
        String[] params = {idStr};
        this.parent.sendRequest(Integer.valueOf(220), Integer.valueOf(7), Long.valueOf(System.currentTimeMillis()), params);
    }

    /**
     * Takes back requestArticleLike; same one-id form, operation 12.
     */
    public void cancelUpvote(long articleId) {
        String[] params = {String.valueOf(articleId)};
        this.parent.sendRequest(Integer.valueOf(220), Integer.valueOf(12), Long.valueOf(System.currentTimeMillis()), params);
    }

    /**
     * Likes one comment of an article; the reply goes to handleCommentLikeResult.
     */
    public void likeComment(long articleId, long commentId) {
        // Operation 15, with the article id before the comment id.
        String[] params = {String.valueOf(articleId), String.valueOf(commentId)};
        this.parent.sendRequest(Integer.valueOf(220), Integer.valueOf(15), Long.valueOf(System.currentTimeMillis()), params);
    }

    /**
     * Takes back likeComment; the reply goes to handleCancelLikeResult.
     */
    public void unlikeComment(long articleId, long commentId) {
        // Operation 16, with the argument order of likeComment.
        String[] params = {String.valueOf(articleId), String.valueOf(commentId)};
        this.parent.sendRequest(Integer.valueOf(220), Integer.valueOf(16), Long.valueOf(System.currentTimeMillis()), params);
    }

    /**
     * Deletes an own comment; the reply goes to handleDeleteResult.
     */
    public void deleteComment(long commentId) {
        // Operation 17 with only the comment id, no article id.
        String[] params = {String.valueOf(commentId)};
        this.parent.sendRequest(Integer.valueOf(220), Integer.valueOf(17), Long.valueOf(System.currentTimeMillis()), params);
    }

    /**
     * Turns each returned user into a SubscribeRecord with display name, uid as a string and
     * avatar, and stores it in ZhuanlanDB. It then sends what 3 with no payload. The parsed list
     * is iterated directly, so the reply must hold a JSON array.
     */
    public void handleSubscribeList(RequestResult requestResult) {
        List<UserEntity> parseArray = JSON.parseArray(requestResult.getData().toString(), UserEntity.class);
        ZhuanlanDB zhuanlanDB = new ZhuanlanDB();
        for (UserEntity userEntity : parseArray) {
            SubscribeRecord subscribeRecord = new SubscribeRecord();
            subscribeRecord.setName(CommonUtil.getUserEntityDisplayName(userEntity));
            subscribeRecord.setUid("" + userEntity.getUid());
            subscribeRecord.setHeadImage(userEntity.getHeadImgUrl());
            zhuanlanDB.insertSubscribeEntity(subscribeRecord);
        }
        Message message = new Message();
        message.what = 3;
        this.handler.sendMessage(message);
    }

    /**
     * Operation 13 with fixed type 0 and limit 10 ahead of the keyword.
     */
    public void requestSubscribeSearch(String keyword) {
        String type = "0";
        String limit = "10";
        String[] params = {type, limit, keyword};
        this.parent.sendRequest(Integer.valueOf(220), Integer.valueOf(13), Long.valueOf(System.currentTimeMillis()), params);
    }

    /**
     * Search results get author fields filled and go out as what 5 without being cached. A parse
     * error, or null data, is caught and printed and leaves the list null, so no message is sent.
     */
    public void handleArticleSearchResult(RequestResult requestResult) {
        List<ArticleEntity> articleEntities = null;
        try {
            articleEntities = JSON.parseArray(requestResult.getData().toString(), ArticleEntity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (articleEntities != null) {
            for (ArticleEntity articleEntity : articleEntities) {
                if (articleEntity.getAuthorEntity() != null) {
                    articleEntity.setAuthor(CommonUtil.getUserEntityDisplayName(articleEntity.getAuthorEntity()));
                    articleEntity.setAuthorImg(articleEntity.getAuthorEntity().getHeadImgUrl());
                }
            }
            Message message = new Message();
            message.what = 5;
            message.obj = articleEntities;
            this.handler.sendMessage(message);
        }
    }

    /**
     * Does nothing for null data. Otherwise it requests the article's full detail and shows
     * ArticleDetailFragment: a new fragment tagged ArticleDetailFragment is added with the entity
     * as its argument, or an existing one is reused. In both cases the page URL is set and the
     * transaction goes on the back stack.
     */
    public void openArticleDetail(String data) {
        if (data != null) {
            ArticleEntity articleEntity = JSON.parseObject(data, ArticleEntity.class);
            this.parent.articleController.requestArticle(articleEntity.getId().longValue());
            FragmentManager fragmentManager = this.parent.getActivity().getFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out, R.anim.push_left_in, R.anim.push_right_out);
            ArticleDetailFragment existing = (ArticleDetailFragment) fragmentManager.findFragmentByTag("ArticleDetailFragment");
            if (existing == null) {
                ArticleDetailFragment newFragment = new ArticleDetailFragment();
                Bundle args = new Bundle();
                args.putSerializable("articleEntity", articleEntity);
                newFragment.setArguments(args);
                transaction.add(R.id.fragment_parent, newFragment, "ArticleDetailFragment");
                existing = newFragment;
            } else {
                // A fragment that is already added cannot take new arguments through setArguments,
                // so the entity is replaced inside its existing bundle.
                existing.getArguments().putSerializable("articleEntity", articleEntity);
            }
            // The article id and the current user id are URL-encoded into the query, e.g. id 42
            // and user 7 give id=42&uid=7.
            existing.setUrl("http://articles.example/zhuanlan?id=" + UrlUtil.encode("" + articleEntity.getId()) + "&uid=" + UrlUtil.encode("" + this.parent.getCurrentUserId()));
            transaction.addToBackStack(null);
            // commitAllowingStateLoss lets the commit go through even after the activity has saved
            // its state; the change is then lost if that state is restored.
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Sends what 6 with a success or failure text chosen by error_no "0". The four comment-result
     * handlers differ only in that text. error_no is dereferenced directly, so it must not be
     * null.
     */
    public void handleCommentResult(RequestResult requestResult) {
        if (requestResult.getError_no().equals("0")) {
            Message message = new Message();
            message.what = 6;
            message.obj = "评论成功！";
            this.handler.sendMessage(message);
            return;
        }
        Message message2 = new Message();
        message2.what = 6;
        message2.obj = "评论失败！";
        this.handler.sendMessage(message2);
    }

    /**
     * Same what 6 pattern as handleCommentResult, with the delete texts.
     */
    public void handleDeleteResult(RequestResult requestResult) {
        if (requestResult.getError_no().equals("0")) {
            Message message = new Message();
            message.what = 6;
            message.obj = "删除成功！";
            this.handler.sendMessage(message);
            return;
        }
        Message message2 = new Message();
        message2.what = 6;
        message2.obj = "删除失败！";
        this.handler.sendMessage(message2);
    }

    /**
     * Same what 6 pattern, with the comment-like texts.
     */
    public void handleCommentLikeResult(RequestResult requestResult) {
        if (requestResult.getError_no().equals("0")) {
            Message message = new Message();
            message.what = 6;
            message.obj = "评论点赞成功！";
            this.handler.sendMessage(message);
            return;
        }
        Message message2 = new Message();
        message2.what = 6;
        message2.obj = "评论点赞失败！";
        this.handler.sendMessage(message2);
    }

    /**
     * Same what 6 pattern, with the cancel-like texts.
     */
    public void handleCancelLikeResult(RequestResult requestResult) {
        if (requestResult.getError_no().equals("0")) {
            Message message = new Message();
            message.what = 6;
            message.obj = "取消评论点赞成功！";
            this.handler.sendMessage(message);
            return;
        }
        Message message2 = new Message();
        message2.what = 6;
        message2.obj = "取消评论点赞失败！";
        this.handler.sendMessage(message2);
    }

    /**
     * On error_no "0", copies the sender's avatar, sex and display name onto each notification and
     * stores it in ArticleNotifyDB. It then adds the count to the unread total and sends what 7.
     * Any exception, for example a notification without a sender, is printed and stops the loop;
     * rows already inserted stay.
     */
    public void handleNotifyList(RequestResult requestResult) {
        try {
            if ("0".equals(requestResult.getError_no())) {
                List<NotifyEntity> parseArray = JSON.parseArray(requestResult.getData().toString(), NotifyEntity.class);
                if (parseArray != null) {
                    ArticleNotifyDB articleNotifyDB = new ArticleNotifyDB();
                    for (NotifyEntity notifyEntity : parseArray) {
                        notifyEntity.setHeadImg(notifyEntity.getFromSimpleUser().getHeadImgUrl());
                        notifyEntity.setSex(notifyEntity.getFromSimpleUser().getSex());
                        notifyEntity.setUserName(CommonUtil.getUserEntityDisplayName(notifyEntity.getFromSimpleUser()));
                        articleNotifyDB.insertAEntity(notifyEntity);
                    }
                    ArticlePreferences preferences = new ArticlePreferences(this.parent);
                    int notReadNumForArticle = preferences.getNotReadNumForArticle();
                    // The unread count grows by the batch size, e.g. 3 unread plus 4 new stores 7.
                    preferences.setNotReadNumForArticle(parseArray.size() + notReadNumForArticle);
                    Message message = new Message();
                    message.what = 7;
                    this.handler.sendMessage(message);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
