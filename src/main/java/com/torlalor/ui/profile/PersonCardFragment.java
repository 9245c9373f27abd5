/*
 * Shows another user's profile card and the actions on it. onCreateView gets the controller from
 * the hosting activity, injects views and click handlers with xUtils, and calls loadUserProfile,
 * which reads uid, showName and readOnly from the arguments and requests the profile;
 * UserLoadCallback then fills userRecord and calls updateRelationButtons and bindRecord. Follow,
 * unfollow and block requests go through noticeController, each followed by a loading dialog whose
 * callback updates the card. Other actions push share, report, article, circle or chat fragments
 * through fragment transactions. When the view and the fragment are torn down, the controller
 * fields this card set and the stored preference entity are cleared.
 */
package com.torlalor.ui.profile;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.torlalor.TorlalorActivity;
import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.db.record.SimpleUserRecord;
import com.torlalor.db.record.SubscribeRecord;
import com.torlalor.entity.ArticleEntity;
import com.torlalor.entity.FileRelatedEntity;
import com.torlalor.entity.ReportEntity;
import com.torlalor.preferences.UserPreferences;
import com.torlalor.ui.adapter.FileRelatedAdapter;
import com.torlalor.ui.baijia.BaseFragment;
import com.torlalor.ui.baijia.ReportFragment;
import com.torlalor.ui.baijia.ShareFragment2;
import com.torlalor.ui.article.ColumnArticleFragment;
import com.torlalor.ui.campus.TopicDetailFragment;
import com.torlalor.ui.friends.ChatDetailFragment2;
import com.torlalor.ui.view.HorizontalListView;
import com.torlalor.ui.view.LoginPromptDialog;
import com.torlalor.ui.view.menu.PopupMenu;
import com.torlalor.util.CircleBorderTransform;
import com.torlalor.util.CommonUtil;
import com.torlalor.util.TimeUtils;
import com.torlalor.util.UrlUtil;
import com.torlalor.wxapi.ShareContentWebpage;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class PersonCardFragment extends BaseFragment {
    @ViewInject(R.id.bg_img)
    private ImageView bgImg;
    @ViewInject(R.id.vip_img)
    private ImageView vipImg;
    @ViewInject(R.id.head_img)
    ImageView headImg;
    @ViewInject(R.id.sex)
    private ImageView sexImg;
    @ViewInject(R.id.name)
    private TextView nameText;
    @ViewInject(R.id.sign_words)
    private TextView signText;
    @ViewInject(R.id.like_num)
    private TextView likeNumText;
    @ViewInject(R.id.like_btn)
    private ImageView likeBtn;
    @ViewInject(R.id.new_campus)
    private HorizontalListView campusList;
    @ViewInject(R.id.article_title)
    private TextView articleTitle;
    @ViewInject(R.id.push_time)
    private TextView pushTime;
    @ViewInject(R.id.article_img)
    private ImageView articleImg;
    @ViewInject(R.id.article_parent)
    private LinearLayout articleParent;
    @ViewInject(R.id.person_bottom)
    private LinearLayout personBottom;
    /**
     * These buttons and campusParent are also changed by FollowCallback, UnfollowCallback and
     * CampusTouchListener, which share this package.
     */
    @ViewInject(R.id.show_add_friends_btn_p)
    LinearLayout addFriendsBtn;
    @ViewInject(R.id.start_chat_p)
    LinearLayout startChatBtn;
    @ViewInject(R.id.move_watch_btn_p)
    LinearLayout moveWatchBtn;
    @ViewInject(R.id.campus_parent)
    LinearLayout campusParent;
    @ViewInject(R.id.no_img)
    private ImageView noImg;
    @ViewInject(R.id.no_article)
    private ImageView noArticle;
    /**
     * Controller taken from the hosting TorlalorActivity in onCreateView; requests, loading
     * dialogs and back navigation go through it.
     */
    MainController host;
    /**
     * Stays null until UserLoadCallback stores the loaded record; the like, head and share actions
     * do nothing while it is null.
     */
    SimpleUserRecord userRecord;
    /**
     * Profile owner's id as a string; load, follow, unfollow, block and report parse it to a long,
     * so a non-numeric value throws NumberFormatException.
     */
    public String uid;
    /**
     * loadUserProfile overwrites this with the argument, which is null if the "showName" key is
     * absent.
     */
    public String showName = "";
    /**
     * When true, the chat button stays hidden; loadUserProfile, updateRelationButtons and both
     * follow callbacks each re-apply this after they change visibility.
     */
    boolean readOnly;

    /**
     * A stored like flag of 1 sends one request code; anything else, null included, sends the
     * other. Does nothing until userRecord has loaded.
     */
    @Event(type = View.OnClickListener.class, value = R.id.like_btn)
    private void onLikeClick(View v) {
        if (userRecord == null) return;
        if (userRecord.getIsMyliked() != null && userRecord.getIsMyliked().equals(1)) {
            host.sendRequest(101, 15, new Date().getTime(), userRecord.getUid() + "");
        } else {
            host.sendRequest(101, 14, new Date().getTime(), userRecord.getUid() + "");
        }
    }

    /**
     * Passes the head image URL to host.showBigImages as a one-item list, starting at index 0;
     * does nothing before the profile loads.
     */
    @Event(type = View.OnClickListener.class, value = R.id.head_img)
    private void onHeadClick(View v) {
        if (userRecord != null) {
            List<ImageItem> images = new ArrayList<>();
            ImageItem item = new ImageItem();
            item.path = userRecord.getHeadImgUrl();
            images.add(item);
            host.showBigImages(0, images);
        }
    }

    /**
     * Adds a ShareFragment2 over android.R.id.content with a webpage payload. The title is the
     * display name, and the content is the school in 【】 followed by the signature or nothing. The
     * link carries the URL-encoded uid, and the image is the head URL. Example: school A with a
     * null signature gives "【A】".
     */
    final void share() {
        if (userRecord == null) return;
        FragmentManager localFragmentManager = getFragmentManager();
        FragmentTransaction localFragmentTransaction = localFragmentManager.beginTransaction();
        ShareFragment2 localShareFragment = null;
        if (null == localShareFragment) {
            localShareFragment = new ShareFragment2();
            localFragmentTransaction.add(android.R.id.content, localShareFragment, "ShareFragment");
        } else {
            localFragmentTransaction.show(localShareFragment);
        }
        Bundle bundle = new Bundle();

        String title = CommonUtil.getSimpleUserDisplayName(userRecord);
        String content = "【" + userRecord.getSchool() + "】" + (userRecord.getSignture() == null ? "" : userRecord.getSignture());
        String url = "http://share.example/space-info?uid=" + UrlUtil.encode(uid);
        String imgUrl = userRecord.getHeadImgUrl();
        bundle.putSerializable("shareContent", new ShareContentWebpage(title, content, url, imgUrl));
        localShareFragment.setArguments(bundle);
        localFragmentTransaction.setCustomAnimations(
                R.anim.push_left_in, R.anim.push_right_out, R.anim.push_left_in, R.anim.push_right_out);
        // Adding to the back stack lets Back remove the share fragment; commitAllowingStateLoss
        // still commits after the activity has saved its state.
        localFragmentTransaction.addToBackStack(null);

        localFragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Opens the person's article column: a ColumnArticleFragment whose SubscribeRecord carries uid
     * and showName, added only when no fragment tagged PersonArticleFragment is present.
     */
    @Event(type = View.OnClickListener.class, value = R.id.no_article)
    private void openArticles(View v) {
        FragmentManager manager = getFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        ft.setCustomAnimations(R.anim.push_left_in
                , R.anim.push_left_out, R.anim.push_right_in, R.anim.push_right_out);
        ft.addToBackStack(null);
        // The whole back stack is popped before the tag lookup, so the check sees the fragments
        // left after the pop.
        manager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        ColumnArticleFragment articleFragment = (ColumnArticleFragment) manager.findFragmentByTag("PersonArticleFragment");
        if (articleFragment == null) {
            articleFragment = new ColumnArticleFragment();
            SubscribeRecord subscribeRecord = new SubscribeRecord();
            subscribeRecord.setUid(uid);
            subscribeRecord.setName(showName);
            articleFragment.subscribeRecord = subscribeRecord;
            ft.add(R.id.fragment_parent, articleFragment, "PersonArticleFragment");
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Clears the activity's back stack, then adds a ReportFragment whose "report" argument is a
     * ReportEntity with the uid as toId and type 2; the back-stack entry is named RePortFragment.
     */
    final void openReport() {
        //显示一个举报的fragment,用来举报用户的信息
        FragmentManager manager = host.getActivity().getFragmentManager();
        FragmentTransaction trans = manager.beginTransaction();
        manager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        trans.setCustomAnimations(
                R.anim.push_left_in, R.anim.push_right_out, R.anim.push_left_in, R.anim.push_right_out);
        ReportFragment fragment = new ReportFragment();
        trans.add(R.id.fragment_parent, fragment);
        Bundle bundle = new Bundle();
        ReportEntity reportEntity = new ReportEntity();
        reportEntity.setToId(Long.valueOf(uid));
        reportEntity.setType(2);
        bundle.putSerializable("report", reportEntity);
        fragment.setArguments(bundle);
        trans.addToBackStack("RePortFragment");
        trans.commitAllowingStateLoss();
    }

    /** xUtils binds only private methods. */
    @Event(type = View.OnClickListener.class, value = R.id.no_img)
    private void onNoImgClick(View view) {
        openRealNameCircle(view);
    }

    /**
     * Called from the no-image click and, with a null view, from CampusTouchListener. Unless a
     * fragment tagged PersonRealNameCircleFragment is present, it adds a TopicDetailFragment with
     * uid and showName arguments.
     */
    final void openRealNameCircle(View view) {
        FragmentManager manager = getFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        ft.setCustomAnimations(R.anim.push_left_in
                , R.anim.push_left_out, R.anim.push_right_in, R.anim.push_right_out);
        TopicDetailFragment circleFragment = (TopicDetailFragment) manager.findFragmentByTag("PersonRealNameCircleFragment");
        if (circleFragment == null) {
            circleFragment = new TopicDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putString("uid", uid);
            bundle.putString("showName", showName);
            circleFragment.setArguments(bundle);
            ft.addToBackStack(null);
            // The back stack is cleared only when a new circle fragment is created; if one already
            // exists, nothing is popped or committed.
            manager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            ft.add(R.id.fragment_parent, circleFragment, "PersonRealNameCircleFragment");
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * 开始聊天
     */
    @Event(type = View.OnClickListener.class, value = R.id.start_chat_p)
    private void openChatDetail(View view) {
        if (!host.isAuthenticated()) {
            new LoginPromptDialog(host.getActivity()).show();
        } else {
            FragmentManager manager = getActivity().getFragmentManager();
            FragmentTransaction trans = manager.beginTransaction();
            trans.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out, R.anim.push_left_in, R.anim.push_right_out);
            manager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            String userInfo[] = new String[3];
            userInfo[0] = uid;
            Bundle bundle = new Bundle();
            bundle.putStringArray("person_info", userInfo);
            ChatDetailFragment2 fragment = (ChatDetailFragment2) manager.findFragmentByTag("ChatDetailFragment");
            if (fragment == null) {
                trans.addToBackStack(null);
                fragment = new ChatDetailFragment2();
                fragment.setArguments(bundle);
                trans.add(R.id.fragment_parent, fragment, "ChatDetailFragment");
                trans.commitAllowingStateLoss();
            }
        }
    }

    //关注
    @Event(type = View.OnClickListener.class, value = R.id.show_add_friends_btn_p)
    private void onFollowClick(View v) {
        // Sends the follow request first, then shows a loading dialog whose FollowCallback
        // receives the outcome state.
        host.noticeController.followUser(Long.parseLong(uid));
        host.showLoading(10000, "处理中...", new FollowCallback(this));
    }

    //取消关注
    /** xUtils binds only private methods. */
    @Event(type = View.OnClickListener.class, value = R.id.move_watch_btn_p)
    private void onUnfollowButtonClick(View view) {
        onUnfollowClick(view);
    }

    /**
     * Also called with null from MoreMenuListener. It follows the same request-then-loading
     * pattern as follow, with UnfollowCallback handling the result.
     */
    final void onUnfollowClick(View view) {
        host.noticeController.unfollowUser(Long.parseLong(uid));
        host.showLoading(10000, "处理中...", new UnfollowCallback(this));
    }

    @Event(type = View.OnClickListener.class, value = R.id.back_img)
    private void onBackClick(View v) {
        host.popFragment(this);
    }

    @Event(type = View.OnClickListener.class, value = R.id.person_more_img)
    private void showMoreMenu(View v) {
        PopupMenu popupMenu = new PopupMenu(getActivity());
        popupMenu.addItem(0, R.string.fenxiang);
        popupMenu.addItem(1, R.string.jubao);
        if (userRecord != null) {
            switch (userRecord.getRelationType()) {
                case 1:
                case 3:
                    popupMenu.addItem(2, R.string.quxiaoguanzhu);
                    popupMenu.addItem(3, R.string.lahei);
                    break;
            }
        }
        popupMenu.setListener(new MoreMenuListener(this));
        // findViewById also matches the view's own id, so the menu anchors to the clicked icon
        // itself.
        popupMenu.showAt(v.findViewById(R.id.person_more_img));
    }

    /**
     * Requires arguments that hold a numeric "uid"; a missing bundle or uid throws. The loading
     * dialog and its UserLoadCallback are set up before the request is sent.
     */
    public void loadUserProfile() {
        Bundle bundle = getArguments();
        uid = bundle.getString("uid");
        showName = bundle.getString("showName");
        readOnly = bundle.getBoolean("readOnly");
        if (readOnly) {
            startChatBtn.setVisibility(View.GONE);
        }
        uid = bundle.getString("uid");
        host.showLoading(10000, "处理中...", new UserLoadCallback(this));
        host.userController.requestUserProfile(Long.parseLong(uid));
    }

    /**
     * Expects a non-null record with non-null sex and auth state. The head image loads through
     * HeadImageTarget with a circular border, and bg_head serves as both placeholder and error
     * image.
     */
    public void bindRecord(SimpleUserRecord userInfo) {
        //进行头像等信息的加载
        Glide.with(host.getActivity()).load(userInfo.getHeadImgUrl()).transform(new BitmapTransformation[]{new CircleBorderTransform(host.getActivity(), 1, host.getActivity().getResources().getColor(R.color.border_color))})
                .placeholder(R.drawable.bg_head).error(R.drawable.bg_head).into(new HeadImageTarget(this));

        Glide.with(host.getActivity()).load(userInfo.getBgimgUrl())
                .into(bgImg);
        nameText.setText(CommonUtil.getSimpleUserDisplayName(userInfo));
        //性别图标
        if (userInfo.getSex().equals("1")) {
            sexImg.setImageResource(R.drawable.card_girl);
        } else {
            sexImg.setImageResource(R.drawable.card_boy);
        }
        signText.setText(userInfo.getSignture());

        if (userInfo.getAuthState().equals(2)) {
            vipImg.setVisibility(View.VISIBLE);
        } else {
            vipImg.setVisibility(View.GONE);
        }
        // A null like count shows empty text rather than "null".
        likeNumText.setText(userInfo.getLikedNum() == null ? "" : (userInfo.getLikedNum() + ""));
        //喜欢
        if (userInfo.getIsMyliked() != null && userInfo.getIsMyliked().equals(1)) {
            likeBtn.setImageResource(R.drawable.live_like_pre);
        } else {
            likeBtn.setImageResource(R.drawable.live_like_nor);
        }
        //显示校园的动态内容
        List<FileRelatedEntity> campusImgs = userInfo.getCampusDynamicImgs();
        // The placeholder and the campus row swap only when images exist; otherwise the adapter
        // still receives the null or empty list.
        if (campusImgs != null && campusImgs.size() > 0) {
            noImg.setVisibility(View.GONE);
            campusParent.setVisibility(View.VISIBLE);
            // Removes a single item only: 5 images become 4, but 7 images become 6.
            if (campusImgs.size() > 4) {
                campusImgs.remove(campusImgs.size() - 1);
            }
        }
        FileRelatedAdapter adapter = new FileRelatedAdapter(host, campusImgs, R.layout.item_torlalor_card_campus);
        campusList.setAdapter(adapter);
        // Touches on the strip go to CampusTouchListener, whose release opens the circle page.
        campusList.setOnTouchListener(new CampusTouchListener(this));

        List<ArticleEntity> articles = userInfo.getArticleEntityList();
        // Only the first article is shown: its title, its top image cached as the transformed
        // result, and its update time as a relative date.
        if (articles != null && articles.size() > 0) {
            noArticle.setVisibility(View.GONE);
            articleParent.setVisibility(View.VISIBLE);
            articleTitle.setText(articles.get(0).getTitle());
            Glide.with(host.getActivity()).load(articles.get(0).getTopImgUrl()).diskCacheStrategy(DiskCacheStrategy.RESULT).placeholder(R.drawable.def).error(R.drawable.loaderror).
                    into(articleImg);
            pushTime.setText(TimeUtils.formatRelativeDate(articles.get(0).getUpdateTime(), true));
        }
    }

    //添加好友到黑名单
    public void addToBlacklist() {
        // Sends the block request, then shows a loading dialog handled by TabStateListener.
        host.noticeController.blockUser(Long.parseLong(uid));
        host.showLoading(10000, "提交中...", new TabStateListener(this));
    }

    /**
     * Relation type null or 0 shows follow and chat; 1 or 3 shows unfollow and chat; 2 shows
     * follow only; any other type leaves the buttons as they are. Afterwards the whole bottom bar
     * is hidden on the signed-in user's own card, and chat is hidden for read-only cards.
     */
    public void updateRelationButtons(SimpleUserRecord entity) {
        if (entity == null) {
            Log.i("hahaha", "对象为空");
            addFriendsBtn.setVisibility(View.VISIBLE);
            startChatBtn.setVisibility(View.VISIBLE);
            moveWatchBtn.setVisibility(View.GONE);
        } else
            switch (entity.getRelationType()) {
                case 0:
                    addFriendsBtn.setVisibility(View.VISIBLE);
                    startChatBtn.setVisibility(View.VISIBLE);
                    moveWatchBtn.setVisibility(View.GONE);
                    break;
                case 1:
                case 3:
                    addFriendsBtn.setVisibility(View.GONE);
                    moveWatchBtn.setVisibility(View.VISIBLE);
                    startChatBtn.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    addFriendsBtn.setVisibility(View.VISIBLE);
                    startChatBtn.setVisibility(View.GONE);
                    moveWatchBtn.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        // Compared as strings, so uid "42" matches a current user id of 42.
        if (uid.equals(host.getCurrentUserId() + "")) personBottom.setVisibility(View.GONE);
        if (readOnly) {
            startChatBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = inflater.inflate(R.layout.layout_torlalor_person_card, container, false);
        // Throws ClassCastException if the hosting activity is not a TorlalorActivity.
        host = ((TorlalorActivity) getActivity()).getController();
        view.setOnTouchListener(new ConsumeTouchListener(this));//消费掉触摸事件,不传给下面的fragment
        // host is set before this and injection comes before loadUserProfile, which uses
        // both host and startChatBtn.
        x.view().inject(this, view);
        loadUserProfile();
        // Shared state on userController, cleared again in onDestroyView.
        host.userController.likeView = view;
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Saves a null entity to UserPreferences, the store that UserLoadCallback reads the
        // profile from.
        UserPreferences test = UserPreferences.getInstance(host);
        test.saveAEntity(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the references the controllers hold for this card: settingController's listener,
        // the published simpleUser, and the likeView set in onCreateView.
        host.settingController.listener = null;
        host.userController.simpleUser = null;
        host.userController.likeView = null;
    }
}
