/*
 * Shows one article in a WebView loaded from the url argument, lets a signed-in user comment on
 * it, and opens a share panel. onCreateView reads the arguments and builds the WebView with a
 * JavaScript bridge. The WebView is placed in the container only in onActivityCreated, after
 * injection has filled webContainer. onPause and onResume pass the lifecycle on to the WebView.
 * onDestroyView detaches and destroys it and puts the keyboard back into pan mode.
 */
package com.torlalor.ui.article;

import android.app.FragmentTransaction;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.torlalor.TorlalorActivity;
import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.baijia.ArticleController;
import com.torlalor.db.ZhuanlanDB;
import com.torlalor.entity.ArticleEntity;
import com.torlalor.entity.CommentEntity;
import com.torlalor.ui.baijia.BaseFragment;
import com.torlalor.ui.baijia.ShareFragment2;
import com.torlalor.ui.view.LoginPromptDialog;
import com.torlalor.util.CommonUtil;
import com.torlalor.util.WebViewHelper;
import com.torlalor.wxapi.ShareContentWebpage;

import java.util.Date;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 文章详情界面
 */
public class ArticleDetailFragment extends BaseFragment{

    public static final int DETAIL_TYPE = 3;
    /**
     * The annotated views are filled by x.view().inject in onCreateView and are null before then.
     */
    @ViewInject(R.id.webview_container)
    private LinearLayout webContainer;

    @ViewInject(R.id.my_pinglun)
    private EditText commentInput;

    @ViewInject(R.id.circle_send_comment)
    private LinearLayout commentSendLayout;
    /**
     * A new webView is made in onCreateView and destroyed in onDestroyView, so it is valid only
     * between those two calls.
     */
    WebView webView;
    ArticleDetailFragment fragment;
    String url;
    ArticleController appData;

    private MainController session;
    private PackageManager packageManager;
    /**
     * The handler is bound to the thread that constructs the fragment, and refreshComments posts
     * its work through it.
     */
    Handler handler = new DetailHandler(this);

    private View rootView = null;
    /**
     * article comes from the articleEntity argument and is replaced by the database copy in
     * showShareFragment. Commenting and sharing both dereference it, so that argument must be
     * present.
     */
    ArticleEntity article;

    @Event(type = View.OnClickListener.class, value = R.id.circle_send_comment)
    private void onCommentClick(View view){
        hideKeyboard(view);
        // A user who is not signed in gets a login prompt, and nothing is sent.
        if(!session.isAuthenticated()){
            LoginPromptDialog loginPromptDialog = new LoginPromptDialog(session.getActivity());
            loginPromptDialog.show();
            return;
        }
        // Whitespace-only input counts as empty: "   " trims to length 0 and shows the toast. The
        // stored content is the untrimmed text.
        if(commentInput.getText() == null || commentInput.getText().toString().trim().length() == 0){
            Toast.makeText(session.getActivity(),"请填写评论", Toast.LENGTH_SHORT).show();
            return;
        }
        CommentEntity commentEntity = new CommentEntity();
        commentEntity.setContent(commentInput.getText().toString());

        // The comment targets this article and its author. Type 1, status 0 and reply flag 1 are
        // passed as fixed values.
        commentEntity.setToUid(this.article.getUid());
        commentEntity.setCommentToId(this.article.getId());
        commentEntity.setCommentToType(1);

        commentEntity.setStatus(0);
        commentEntity.setIsReply(1);
        commentEntity.setUid(session.getCurrentUserId());
        commentEntity.setCreateTime(new Date());
        // The input is cleared before submitComment is called, so the typed text is gone whatever
        // the submission's outcome.
        commentInput.setText(null);
        session.articleController.submitComment(commentEntity);
        //隐藏输入法
        hideKeyboard(view);

    }

    @Event(type = View.OnClickListener.class, value = R.id.back)
    private void onBackClick(View view){
        session.popFragment(this);
    }

    @Event(type = View.OnClickListener.class, value = R.id.requestcode_icon)
    private void onShareClick(View view){
        // This runs before the share panel is added, so the panel is not yet on screen when the
        // screenshot is saved.
        CommonUtil.saveScreenshot(session);
        showShareFragment();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void hideKeyboard(View view) {
        // The view is used only for its window token, so any attached view in the same window
        // works.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.torlalor_fragment_article_detail, container, false);
        DetailTouchListener touchListener = new DetailTouchListener(this);
        rootView.setOnTouchListener(touchListener);
        // Injection must run before commentInput or webContainer is used, including in
        // bindCommentWatcher below.
        x.view().inject(this, rootView);
        // Resize mode shrinks the window when the keyboard opens. onDestroyView switches it back
        // to pan.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        session =( (TorlalorActivity)getActivity()).getController();
        ArticleJsBridge articleJsBridge = new ArticleJsBridge(this,session);

        // url and articleEntity both come from the opener's arguments, for example
        // ArticleItemClickListener, so getArguments() must not be null.
        url = getArguments().getString("url");
        // The bridge is passed under the name BCJ.
        webView = WebViewHelper.getInstance(getActivity()).createWebViewWithBridge(articleJsBridge,"BCJ");
        webView.loadUrl(url);
        fragment = this;
        appData = session.articleController;
        if(getArguments().getSerializable("articleEntity") != null){
            article = (ArticleEntity) getArguments().getSerializable("articleEntity");
        }
        bindCommentWatcher(rootView);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view is added here and removed again in onDestroyView before it is destroyed.
        webContainer.addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }


    public void refreshComments(){
        // The refresh task runs on the handler's thread, whichever thread calls this method.
        this.handler.post(new CommentRefreshTask(this));
    }

    public void bindCommentWatcher(View view) {
        commentInput.addTextChangedListener(new CommentTextWatcher(this));
    }

    /**
     * 顶部分享条
     */
    private void showShareFragment() {

        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        ShareFragment2 shareFragment = null;
        if (shareFragment == null) {
            shareFragment = new ShareFragment2();
            fragmentTransaction.add(R.id.fragment_parent, shareFragment, "ShareFragment");
        } else {
            fragmentTransaction.show(shareFragment);
        }
        Bundle bundleShare = new Bundle();
        ZhuanlanDB zhuanlanDB = new ZhuanlanDB();
        // The article is reloaded from the local database by id, so the share text comes from the
        // stored copy.
        article = zhuanlanDB.selectArticle(article.getId());
        String title = article.getTitle();
        String summary = article.getSimpleContent();
        // Titles over 25 characters keep their first 24 characters plus "...". For example, a
        // 30-character title becomes 24 characters + "..." = 27.
        if (title.length() > 25) {
            title = title.substring(0, 24)+"...";
        }
        String imgUrl = article.getTopImgUrl();
        if(imgUrl == null){
            //没有顶部图片就用作者头像
            imgUrl = article.getAuthorImg();
        }
        // Everything from the first '&' is dropped, so "...?id=7&uid=3" becomes "...?id=7". A url
        // with no '&' makes indexOf return -1, and substring then throws.
        String url = this.url.substring(0,this.url.indexOf("&"));
        ShareContentWebpage shareContentWebpage = new ShareContentWebpage(title, summary, url, imgUrl);
        bundleShare.putSerializable("shareContent", shareContentWebpage);
        shareFragment.setArguments(bundleShare);

        fragmentTransaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out,
                R.anim.push_left_in, R.anim.push_right_out);

        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        webView.onPause();
        if (webView != null) {
            webView.removeAllViews();
            webContainer.removeView(webView);
            webView.destroy();
        }
        hideKeyboard(rootView);
        // Restores pan mode after the resize mode set in onCreateView.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    /**
     * onCreateView overwrites url with the argument, so a value set before it is lost. A value set
     * afterwards changes only the share link, not the loaded page.
     */
    public void setUrl(String url){
        this.url = url;
    }

}
