/*
 * Shows one campus-circle post in a WebView page and lets the user comment on it, share it, report
 * it or delete it. Before the view is built, the host sets the page address with setUrl and passes
 * the post as the serializable argument "entity". onCreateView injects the views, builds the
 * WebView with a JsBridge registered as "BCJ" and loads the address; onActivityCreated then puts
 * the WebView into its container. Page callbacks arrive through JsBridge, which writes replyToUid
 * and the post's like flag here and posts UI work to handler. The small listener and runnable
 * classes in this package keep this fragment as host and use its package-private fields and
 * methods.
 */
package com.torlalor.ui.campus;

import android.app.AlertDialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.sapi2.SapiAccountManager;
import com.torlalor.TorlalorActivity;
import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.baijia.CampusCirclePresenter;
import com.torlalor.entity.CampusDynamicEntity;
import com.torlalor.entity.CommentEntity;
import com.torlalor.entity.FileRelatedEntity;
import com.torlalor.entity.ReportEntity;
import com.torlalor.preferences.UserPreferences;
import com.torlalor.ui.baijia.NicknameFragment;
import com.torlalor.ui.baijia.ReportFragment;
import com.torlalor.ui.baijia.SafeStateFragment;
import com.torlalor.ui.baijia.ShareFragment;
import com.torlalor.ui.view.LoginPromptDialog;
import com.torlalor.ui.view.menu.PopupMenu;
import com.torlalor.util.CommonUtil;
import com.torlalor.util.WebViewHelper;
import com.torlalor.wxapi.ShareContentWebpage;

import java.util.Date;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class CampusDynamicDetailFragment extends SafeStateFragment {

    /**
     * State codes for refreshWebView; DeleteConfirmListener passes DELETE_STATE after a comment is
     * removed. The refresh runs the same way for every code.
     */
    public static final int REPORT_STATE = 1;
    public static final int SHARE_STATE = 2;
    public static final int DELETE_STATE = 3;

    /**
     * Page address loaded into the WebView. It must be set through setUrl before onCreateView, and
     * shareDynamic also uses it as the base of the share link.
     */
    String url;
    MainController appSession;

    @ViewInject(R.id.webview_container)
    private LinearLayout webviewContainer;

    @ViewInject(R.id.circle_bottom_edit)
    private LinearLayout bottomEditLayout;

    @ViewInject(R.id.huanhuaming_relative)
    private RelativeLayout tipRelative;

    @ViewInject(R.id.huanhuaming_guanbitishi)
    LinearLayout tipLayout;

    @ViewInject(R.id.my_pinglun)
    EditText commentEdit;

    @ViewInject(R.id.emoji_panel_layout)
    private LinearLayout emojiPanel;
    UserPreferences userPreferences;

    WebView webView;
    CampusCirclePresenter dataManager;
    /**
     * When true, onSendClick takes the uploadAndSend path instead of building a CommentEntity; it
     * is cleared after one such send.
     */
    boolean isReplying = false;
    CampusDynamicEntity dynamic;
    CampusDynamicDetailFragment thisFragment;
    /**
     * Uid of the user a comment replies to, decoded from the page by
     * JsBridge.news_comment_to_user. It must be numeric text, since onSendClick parses it with
     * Long.valueOf, and it is reset to null after each plain comment.
     */
    String replyToUid;

    /**
     * Bound to the main looper so that runnables posted from JsBridge run on the UI thread,
     * because WebView calls the bridge methods off that thread.
     */
    Handler handler = new DetailHandler(this, Looper.getMainLooper());

    View rootView = null;

    /**
     * Whether the nickname tip banner may show; it is saved under "notityAgain" so that closing
     * the tip survives recreation.
     */
    private boolean showTip = true;

    private NicknameFragment yaoyiyaoFragment;
    FragmentManager fragmentManager;
    FragmentTransaction transaction;

    private PackageManager packageManager;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, which creates webView; -1, -1 means MATCH_PARENT for both width
        // and height.
        webviewContainer.addView(webView, -1, -1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.torlalor_fragment_campuscircle_info, container, false);
        // The listener consumes every touch on the root, so taps on empty areas do not reach views
        // stacked beneath in the same parent.
        rootView.setOnTouchListener(new ConsumeTouchListener(this));
        // 注册事件
        org.xutils.x.view().inject(this, rootView);
        // ADJUST_RESIZE shrinks the window above the keyboard so the bottom comment bar stays
        // visible; onDestroyView switches back to ADJUST_PAN.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        appSession = ((TorlalorActivity) this.getActivity()).getController();
        dataManager = appSession.campusCircleController;
        JsBridge jsBridge = new JsBridge(this, appSession);
        // The bridge is registered as "BCJ", the same name onDestroyView removes, and url must
        // already be set by setUrl before this load.
        webView = WebViewHelper.getInstance(this.getActivity()).createWebViewWithBridge(jsBridge, "BCJ");
        webView.loadUrl(url);
        thisFragment = this;
        // getArguments must be non-null here. A missing "entity" leaves dynamic null, which the
        // share, report and menu paths check for.
        dynamic = (CampusDynamicEntity) thisFragment.getArguments().getSerializable("entity");
        userPreferences = UserPreferences.getInstance(appSession);
        if (savedInstanceState != null) {
            // Restores the flag written in onSaveInstanceState and keeps the current value if the
            // key is absent.
            showTip = savedInstanceState.getBoolean("notityAgain", showTip);
        }
        // The tip appears only for posts whose type is 0 and only while showTip is true; a null
        // type or any other value hides it.
        if (dynamic != null && dynamic.getType() != null && (dynamic.getType().intValue() == 0)) {
            if (showTip) {
                tipRelative.setVisibility(View.VISIBLE);
            } else {
                tipRelative.setVisibility(View.GONE);
            }
        } else {
            tipRelative.setVisibility(View.GONE);
        }
        commentEdit.setOnTouchListener(new EditTouchListener(this));
        commentEdit.addTextChangedListener(new CommentWatcher(this));
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bridge is removed and the view detached before destroy, so the page no longer has a
        // "BCJ" object to call.
        if (webView != null) {
            webView.removeAllViews();
            webView.removeJavascriptInterface("BCJ");
            webviewContainer.removeView(webView);
            webView.destroy();
        }
        // Uses the root's window token, so this must run while rootView is still set.
        hideKeyboard(rootView);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            // Reloads the page each time the fragment becomes hidden, not when it is shown again.
            webView.loadUrl(url);
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses and resumes the WebView along with the fragment, so the page's pausable work
        // follows the fragment's lifecycle.
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("notityAgain", showTip);
    }

    //返回按钮
    @Event(value = R.id.back_img, type = View.OnClickListener.class)
    private void onBackClick(View v) {
        appSession.popFragment(this);
    }

    // 分享当前动态，分享链接去掉uid和经纬度参数
    final void shareDynamic() {
        // A null post leaves nothing to share; reportDynamic opens with the same guard.
        if (dynamic == null) {
            return;
        }
        final FragmentManager fm = getFragmentManager();
        final FragmentTransaction ft = fm.beginTransaction();
        // If a ShareFragment already exists under this tag it is only shown; otherwise a new one
        // is added to fragment_parent.
        ShareFragment shareFragment = (ShareFragment) fm.findFragmentByTag("ShareCampusCycleFragment");
        if (shareFragment == null) {
            shareFragment = new ShareFragment();
            ft.add(R.id.fragment_parent, shareFragment, "ShareCampusCycleFragment");
        } else {
            ft.show(shareFragment);
        }
        Bundle bundle = new Bundle();
        String shareImgUrl = "";
        String shareTitle = "";
        boolean haveImg = false;
        // For a repost, the image and the author in the title come from the original post while
        // the text is the repost's own; the else branch uses the post itself.
        if (dynamic.getOriginalDynamic() != null) {
            // Takes the first image of the original post, or its author's head image when there is
            // none; haveImg later decides whether "的图片" is appended.
            if (dynamic.getOriginalDynamic().getImgList() != null && dynamic.getOriginalDynamic().getImgList().size() > 0) {
                //有图的话，用原圈子的图片
                shareImgUrl = ((FileRelatedEntity) dynamic.getOriginalDynamic().getImgList().get(0)).getResUrl();
                haveImg = true;
            } else {
                shareImgUrl = dynamic.getOriginalDynamic().getHeadImg();
            }
            // Text longer than 25 chars is cut to its first 24 chars plus "...". For example, a
            // 30-char text gives 24 chars + "..." + "||" + the author name, while a text of
            // exactly 25 chars stays whole.
            if (dynamic.getContent() != null && dynamic.getContent().length() > 25) {
                shareTitle = dynamic.getContent().substring(0, 24) + "..." + "||" + CommonUtil.getUserEntityDisplayName(dynamic.getOriginalDynamic().getUserEntity());
            } else {
                // Null text is stored back on the post as "" and gives a title of "||" plus the
                // author. Text that is blank after trim gives only the author's name, plus "的图片"
                // when an image was found.
                if (dynamic.getContent() == null || dynamic.getContent().trim().length() != 0) {
                    if (dynamic.getContent() == null) {
                        dynamic.setContent("");
                    }
                    shareTitle = dynamic.getContent() + "||" + CommonUtil.getUserEntityDisplayName(dynamic.getOriginalDynamic().getUserEntity());
                } else {
                    shareTitle = CommonUtil.getUserEntityDisplayName(dynamic.getOriginalDynamic().getUserEntity());
                    if (haveImg == true) {
                        shareTitle += "的图片";
                    }
                }
            }
        } else {
            if (dynamic.getImgList() != null && dynamic.getImgList().size() > 0) {
                shareImgUrl = ((FileRelatedEntity) dynamic.getImgList().get(0)).getResUrl();
                haveImg = true;
            } else {
                shareImgUrl = dynamic.getHeadImg();
            }
            // Same length rule as the repost branch but without the "||" author part; for example,
            // 30 chars give 24 chars + "...".
            if (dynamic.getContent() != null && dynamic.getContent().length() > 25) {
                shareTitle = dynamic.getContent().substring(0, 24) + "...";
            } else {
                // Null text becomes "" here too, so the title is empty; whitespace-only text falls
                // back to the poster's display name.
                if (dynamic.getContent() == null || dynamic.getContent().trim().length() != 0) {
                    if (dynamic.getContent() == null) {
                        dynamic.setContent("");
                    }
                    shareTitle = dynamic.getContent();
                } else {
                    shareTitle = CommonUtil.getUserEntityDisplayName(dynamic.getUserEntity());
                    if (haveImg == true) {
                        shareTitle += "的图片";
                    }

                }
            }
        }

        // Splits the address on "&" and drops every segment that starts with "uid=", "longitude="
        // or "latitude=", so "p?id=5&uid=9&latitude=1" becomes "p?id=5". The first segment keeps
        // the path and "?", so a parameter right after "?" is not matched.
        String[] strs = url.split("&");
        String newUrl = "";
        for (int i = 0; i < strs.length; i++) {
            if (strs[i].startsWith("uid=") || strs[i].startsWith("longitude=") || strs[i].startsWith("latitude=")) {

            } else {
                newUrl += (newUrl.isEmpty() ? "" : "&") + strs[i];
            }
        }
        bundle.putSerializable("shareContent", new ShareContentWebpage(shareTitle, "share.example", newUrl, shareImgUrl, dynamic.getId()));

        // Arguments are set on both new and reused fragments, so a ShareFragment that is only
        // shown still gets the current post's content.
        shareFragment.setArguments(bundle);
        ft.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out, R.anim.push_left_in, R.anim.push_right_out);
        ft.addToBackStack(null);
        // commitAllowingStateLoss lets the transaction go through even after the activity has
        // saved its state, but then the transaction is not kept in that saved state.
        ft.commitAllowingStateLoss();
    }

    final void reportDynamic() {
        if (dynamic == null) {
            return;
        }

        // Uses the activity's fragment manager. The report target is the post id with type 0,
        // while reportComment sends a comment id with type 1.
        FragmentTransaction ft = appSession.getActivity().getFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out, R.anim.push_left_in, R.anim.push_right_out);
        ReportFragment reportFragment = new ReportFragment();
        ft.add(R.id.fragment_parent, reportFragment);
        Bundle bundle = new Bundle();
        ReportEntity report = new ReportEntity();
        report.setToId(dynamic.getId());
        report.setType(0);
        bundle.putSerializable("report", report);
        reportFragment.setArguments(bundle);
        ft.addToBackStack("RePortFragment");
        ft.commitAllowingStateLoss();
    }

    //摇一摇
    @Event(value = R.id.circle_yaoyiyao_linlayout, type = View.OnClickListener.class)
    private void onYaoyiyaoClick(View v) {
        // Stores the manager and transaction in fields. As in shareDynamic, an existing fragment
        // tagged "YaoyiyaoFragment" is shown rather than added a second time.
        fragmentManager = this.getFragmentManager();
        transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.push_left_in,
                R.anim.push_right_out, R.anim.push_left_in,
                R.anim.push_right_out);
        yaoyiyaoFragment = (NicknameFragment) fragmentManager.findFragmentByTag("YaoyiyaoFragment");
        if (yaoyiyaoFragment == null) {
            yaoyiyaoFragment = new NicknameFragment();
            transaction.add(R.id.fragment_parent, yaoyiyaoFragment, "YaoyiyaoFragment");
        } else {
            transaction.show(yaoyiyaoFragment);
        }
        Bundle bundle = new Bundle();
        // Passes the uid of the current account session; a null session would throw
        // NullPointerException here.
        bundle.putString("uid", SapiAccountManager.getInstance().getSession().uid);
        yaoyiyaoFragment.setArguments(bundle);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    //隐藏花名提示
    @Event(value = R.id.huanhuaming_guanbitishi, type = View.OnClickListener.class)
    private void onTipCloseClick(View v) {
        // tipLayout is made visible first so the fade is seen, and HideTipAnimationListener sets
        // it GONE when the fade ends. showTip is cleared so the banner stays hidden after
        // recreation.
        tipLayout.setVisibility(View.VISIBLE);
        Animation alphaAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.alpha_100_0);
        alphaAnimation.setAnimationListener(new HideTipAnimationListener(this));
        tipLayout.startAnimation(alphaAnimation);

        showTip = false;
        tipRelative.setVisibility(View.GONE);
    }


    /**
     * Any attached view in the window works as v, since only its window token is used.
     */
    final void hideKeyboard(View v) {
        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Toggles rather than forces, so calling it while the keyboard is open closes it.
     */
    final void showKeyboard() {
        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInputFromWindow(rootView.getWindowToken(), 0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public void refreshWebView(int state) {
        // Posts to the main-looper handler so the JavaScript refresh runs on the UI thread no
        // matter which thread calls this.
        handler.post(new RefreshRunnable(this));

    }

    @Event(value = R.id.more_info_layout, type = View.OnClickListener.class)
    private void onMoreClick(View v) {
        PopupMenu menu = new PopupMenu(getActivity());
        // Item ids 0, 1 and 2 are the ones ShareMenuListener maps to share, report and delete.
        menu.addItem(0, R.string.fenxiang);
        menu.addItem(1, R.string.jubao);
        if (dynamic != null) {
            // Delete is offered only to the post's author, judged by equals between the current
            // user id and the post's uid.
            if (appSession.getCurrentUserId().equals(dynamic.getUid())) {
                menu.addItem(2, R.string.shanchu);
            }
        }
        menu.setListener(new ShareMenuListener(this));
        menu.showAt(v.findViewById(R.id.more_info_img));
    }

    //发送按钮
    @Event(value = R.id.bottom_btn_right, type = View.OnClickListener.class)
    private void onSendClick(View v) {
        // The keyboard is hidden first, even when the user is sent on to the login prompt.
        hideKeyboard(v);
        if (!appSession.isAuthenticated()) {
            new LoginPromptDialog(appSession.getActivity()).show();
        } else {

            // Blank or whitespace-only input only shows a toast and sends nothing.
            if (commentEdit.getText() == null || commentEdit.getText().toString().trim().length() == 0) {
                Toast.makeText(appSession.getActivity(), "请填写内容", Toast.LENGTH_SHORT).show();
            } else {
                if (isReplying) {
                    Long circleId = null;
                    // Targets the original post for a repost and the post itself otherwise; the id
                    // is turned into text and parsed back into a Long.
                    if (dynamic.getOriginalDynamicId() != null) {
                        circleId = Long.parseLong(dynamic.getOriginalDynamicId() + "");
                    } else {
                        circleId = dynamic.getId();
                    }
                    appSession.campusCircleController.uploadAndSend(commentEdit.getText() + "", circleId);
                    commentEdit.setText("");
                    commentEdit.setHint("你的评论");
                    isReplying = false;
                } else {
                    // A plain comment on this post; toUid is set only when a page callback has
                    // picked a user to reply to.
                    CommentEntity comment = new CommentEntity();
                    comment.setContent(commentEdit.getText().toString());
                    comment.setCommentToId(dynamic.getId());// 对应圈子的id
                    if (replyToUid != null) {
                        comment.setToUid(Long.valueOf(replyToUid));
                    }
                    comment.setCommentToType(0);
                    comment.setStatus(0);
                    comment.setType(dynamic.getType());
                    comment.setUid(appSession.getCurrentUserId());
                    comment.setCreateTime(new Date());
                    appSession.campusCircleController.publishComment(comment);

                    commentEdit.setText("");
                    commentEdit.setHint("你的评论");
                    // Clearing replyToUid keeps the next comment from going to the same user.
                    replyToUid = null;
                    hideKeyboard(v);
                }

            }
            // Hides the emoji panel after any send attempt by a signed-in user, including when the
            // text was empty.
            emojiPanel.setVisibility(View.GONE);
        }
    }

    public void confirmDeleteDynamic(final CampusDynamicEntity entity) {
        // Choosing yes runs ConfirmDeleteListener, which acts on the dynamic field; choosing no
        // runs CancelDeleteListener.
        new AlertDialog.Builder(appSession.getActivity())
                .setTitle("温馨提示")
                .setMessage("确定要删除么？")
                .setPositiveButton("是", new ConfirmDeleteListener(this))
                .setNegativeButton("否", new CancelDeleteListener(this)).show();
    }

    void confirmDelete(final String logContent) {
        // Back presses and outside taps cannot cancel this dialog, so one of the two buttons must
        // be pressed; confirming hands logContent to DeleteConfirmListener.
        new AlertDialog.Builder(getActivity(), R.style.Theme_System_Alert).setTitle("是否删除?").setCancelable(false)
                .setNegativeButton(R.string.quxiao, new CancelListener(this))
                .setPositiveButton(R.string.queren, new DeleteConfirmListener(this, logContent)).show();
    }

    void reportComment(final String logId) {

        FragmentTransaction ft = appSession.getActivity().getFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out, R.anim.push_left_in, R.anim.push_right_out);
        ReportFragment reportFragment = new ReportFragment();
        ft.add(R.id.fragment_parent, reportFragment);
        Bundle bundle = new Bundle();
        ReportEntity report = new ReportEntity();
        // logId must be numeric text or Long.valueOf throws NumberFormatException; type 1 sets
        // this report apart from reportDynamic's type 0.
        report.setToId(Long.valueOf(logId));
        report.setType(1);
        bundle.putSerializable("report", report);
        reportFragment.setArguments(bundle);
        ft.addToBackStack("RePortFragment");
        ft.commitAllowingStateLoss();
    }

    /**
     * Must be called before the view is created, since onCreateView loads url and shareDynamic
     * splits it.
     */
    public void setUrl(String url) {
        this.url = url;
    }

}
