/*
 * Feeds a ListView with campus feed posts held as CampusDynamicEntity objects. getItemViewType
 * maps each entity's type and propagation type to a row kind, and getView inflates a layout for
 * that kind or reuses a recycled view whose Integer tag names the same kind. Normal and forwarded
 * rows are filled by bindItem, which calls the head, like, share, forwarded-text, image, comment
 * and chat binders in turn, and clicks go to small listener objects that each receive this
 * adapter. The list passed to the constructor is the one mutated in place; some mutators call
 * notifyDataSetChanged and others leave that to the caller. One comment-input popup and its view
 * are created lazily and then reused for every row.
 */
package com.torlalor.ui.adapter;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.torlalor.TorlalorActivity;
import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.entity.CampusDynamicEntity;
import com.torlalor.entity.CommentEntity;
import com.torlalor.entity.FileRelatedEntity;
import com.torlalor.entity.TagEntity;
import com.torlalor.entity.UserEntity;
import com.torlalor.preferences.UserPreferences;
import com.torlalor.ui.profile.PersonCardFragment;
import com.torlalor.ui.view.CommentMovementMethod;
import com.torlalor.ui.view.LoginPromptDialog;
import com.torlalor.ui.view.UserNameSpan;
import com.torlalor.util.CircleBorderTransform;
import com.torlalor.util.DisplayUtils;
import com.torlalor.util.DistanceCalculator;
import com.torlalor.util.EmojiUtils;
import com.torlalor.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Row kinds are the TYPE_ constants below; getViewTypeCount reports 10, so every kind from 0 to 6
 * lies inside the range the list's recycler accepts.
 */
public class CampusCircleAdapter extends BaseAdapter {

    public static final int TYPE_PUSH = 0;


    public static final int TYPE_HEADER = 1;

    public static final int TYPE_NORMAL = 2;

    public static final int TYPE_FORWARD = 3;

    public static final int TYPE_RECOMMEND = 4;

    /**
     * Both split kinds inflate the same split layout and bind no data; TYPE_SPLIT comes from
     * entity type 5 and TYPE_SPLIT_ALT from a type-1 entity whose propagation type is 2.
     */
    public static final int TYPE_SPLIT = 5;
    public static final int TYPE_SPLIT_ALT = 6;

    final int pageSize = 10;

    MainController host;

    View editView;

    public long creationTime = System.currentTimeMillis();

    private Context context;

    /**
     * The caller's list, kept by reference; every insertion and removal below changes it directly.
     */
    private List<CampusDynamicEntity> entities = null;

    /**
     * Must exceed every value getItemViewType returns other than -1; only 0 to 6 are used, so the
     * remaining slots stay empty.
     */
    @Override
    public int getViewTypeCount() {
        return 10;
    }

    /**
     * Chooses the row kind from two nullable Integer fields. Type null or 3 gives a normal row, 0
     * the push row, 2 a header, 4 recommendations and 5 a split. Type 1 is refined by propagation
     * type: null or 0 normal, 1 forward, 2 split. For example type 1 with propagation 1 yields
     * TYPE_FORWARD, which bindItem then uses to read text, images and chat from the original post.
     */
    @Override
    public int getItemViewType(int position) {
        CampusDynamicEntity entity = entities.get(position);
        if (entity.getType() == null) {
            return TYPE_NORMAL;
        }
        if (entity.getType() == 0) {
            return TYPE_PUSH;
        }

        if (entity.getType() == 1) {
            // normal / forward / split
            if (entity.getPropagationType() == null || entity.getPropagationType() == 0) {
                return TYPE_NORMAL;
            }

            if (entity.getPropagationType() == 1) {
                return TYPE_FORWARD;
            }

            if (entity.getPropagationType() == 2) {
                return TYPE_SPLIT_ALT;
            }

        } else if (entity.getType() == 2) {
            //header
            return TYPE_HEADER;
        } else if (entity.getType() == 3) {
            return TYPE_NORMAL;
        } else if (entity.getType() == 4) {
            return TYPE_RECOMMEND;
        } else if (entity.getType() == 5) {
            return TYPE_SPLIT;
        }
        // Reached for unknown types and for type 1 with any other propagation type; -1 equals
        // AdapterView.ITEM_VIEW_TYPE_IGNORE, so such rows are not recycled and getView renders
        // them as an empty View.
        return -1;
    }
    /**
     * Inserts just after the last pinned row (isTop == 1), or at index 1 when nothing is pinned,
     * so position 0 is never displaced. Example: pinned rows at indexes 1 and 2 give i = 3. Index
     * 1 needs a list holding at least one row, otherwise add throws IndexOutOfBoundsException.
     */
    public void addAfterPinned(CampusDynamicEntity entity) {
        int i = 1;
        for(int j = 0; j < getEntities().size();j++) {
            if(getEntity(j).getIsTop() != null && getEntity(j).getIsTop() == 1) {
                i = j + 1;
            }
        }
        getEntities().add(i, entity);
        notifyDataSetChanged();
    }

    /**
     * Header views are recycled between header rows, which is why the banner state is set in both
     * branches on every bind rather than only for pinned rows.
     */
    private void bindTop(View headerView, int position) {
        CampusDynamicEntity entity = entities.get(position);


        // Pinned header rows show their banner. Other header rows hide it and clear its text.
        if(entity.getIsTop() != null && entity.getIsTop() == 1) {
            headerView.findViewById(R.id.top_info).setVisibility(View.VISIBLE);
            TextView textView = (TextView) headerView.findViewById(R.id.top_text);
            EmojiUtils.setEmojiText(textView, entity.getContent(), host.getActivity());
        } else {
            headerView.findViewById(R.id.top_info).setVisibility(View.GONE);
            ((TextView) headerView.findViewById(R.id.top_text)).setText("");
        }

    }


    /**
     * Shows the signed-in user's own avatar on the push row, read from UserPreferences at 40dp and
     * delivered through MyHeadTarget. With no stored user nothing is loaded, and the image keeps
     * whatever it already showed.
     */
    public void bindMyHead(View item) {
        ImageView myHeadImg = (ImageView) item.findViewById(R.id.my_head_img);

        UserEntity user = UserPreferences.getInstance(host).queryUser();
        if(user != null) {

            Glide.with(context).load(user.getHeadImgUrl() != null ? user.getHeadImgUrl() : "").override(DisplayUtils.dpToPx(40), DisplayUtils.dpToPx(40)).diskCacheStrategy(DiskCacheStrategy.RESULT).placeholder(R.drawable.def).error(R.drawable.loaderror).into(new MyHeadTarget(this, myHeadImg));
        }

    }

    /**
     * Only attaches FeedClickListener to the see_more view; the recommend row has no other data to
     * bind.
     */
    public void bindSeeMore(final View entity) {
        View see = entity.findViewById(R.id.see_more);

        see.setOnClickListener(new FeedClickListener(this));

    }

    private void bindEmpty(View empty, CampusDynamicEntity entity) {
    }

    /**
     * Fills the quoted-post section of a forward row from entity.getOriginalDynamic(), which must
     * be non-null for TYPE_FORWARD rows; for any other type nothing happens. The author name is
     * tinted like a link and opens the original poster through OriginalUserClickListener.
     */
    private void bindForwardContent(final View view, final CampusDynamicEntity entity, final TextView text_, int type) {
        if (type == TYPE_FORWARD) {
            TextView mUserName = (TextView) view.findViewById(R.id.forward_item_user_name);
            final TextView text = (TextView) view.findViewById(R.id.forward_item_campus_circle_text);
            final TextView quanwen = (TextView) view.findViewById(R.id.forward_quanwen);
            mUserName.setTextColor(Color.parseColor("#ff3773a7"));
            mUserName.setOnClickListener(new OriginalUserClickListener(this, entity));
            mUserName.setText(entity.getOriginalDynamic().getUserName());
            // An empty or blank original text hides both the text and the expand toggle.
            if (entity.getOriginalDynamic().getContent() == null || entity.getOriginalDynamic().getContent().trim().equals("")) {
                text.setVisibility(View.GONE);
                quanwen.setVisibility(View.GONE);
            } else {
                text.setVisibility(View.VISIBLE);
                EmojiUtils.setEmojiText(text, entity.getOriginalDynamic().getContent(), host.getActivity());
                // atUserUids holds a JSON array of users; each one whose "@name " appears in the
                // text becomes a clickable span through linkMentions, and an empty array adds
                // nothing.
                if (entity.getOriginalDynamic().getAtUserUids() != null) {
                    List<UserEntity> list = JSON.parseArray(entity.getOriginalDynamic().getAtUserUids(), UserEntity.class);
                    if (list.size() == 0) {
                    } else {
                        linkMentions(text, list, context);
                    }
                }

                // Posted rather than run now, so ExpandTextRunnable works on the text view after
                // this binding call has returned and the new text is already set.
                text.post(new ExpandTextRunnable(this, text, quanwen));
            }
        }
    }


    /*
    图片
     */
    private void bindImages(View item_normal, int type, CampusDynamicEntity entity) {
        LinearLayout imgLayout = (LinearLayout) item_normal.findViewById(R.id.img_area);
        /*
        清除之前的图片
         */
        int imgNumBase = R.id.item_campus_circle_image_l0;
        // Every slot is hidden first because item views are recycled: without this a row with
        // fewer images would still show images from the post previously bound to this view. Slot
        // ids are computed as offsets from l0's id, and a lookup returning null is skipped.
        for (int i = 0; i < 9; i++) {
            ImageView imageView = (ImageView) item_normal.findViewById(imgNumBase + i);
            if (imageView != null) {
                imageView.setVisibility(View.GONE);
            }
        }

        // -2 is WRAP_CONTENT; the image area is re-sized to its content on each bind.
        imgLayout.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));

        // Normal rows take images from the post itself and forward rows from the original post;
        // any other type leaves the list empty, which hides the area.
        List<FileRelatedEntity> fileRelatedEntities = new ArrayList();
        if (type == TYPE_NORMAL) {
            if (entity.getImgList() != null) {
                fileRelatedEntities.addAll(entity.getImgList());
            }
        } else if (type == TYPE_FORWARD) {
            if (entity.getOriginalDynamic() != null && entity.getOriginalDynamic().getImgList() != null) {
                fileRelatedEntities.addAll(entity.getOriginalDynamic().getImgList());
            }
        }

        // Maps list index to slot index: one image goes to slot 0, four images to slots 0, 1, 3
        // and 4 with slot 2 left hidden, and any other count n to slots 0 to n-1. With ten or more
        // images the indexes past 8 match no case, so only the first nine are shown.
        List<Integer> layoutIds = new ArrayList<>();

        if (fileRelatedEntities != null && fileRelatedEntities.size() > 0) {
            imgLayout.setVisibility(View.VISIBLE);

                /*
                处理图片位置
                 */

            switch (fileRelatedEntities.size()) {
                case 1:
                    layoutIds.add(0);
                    break;
                case 4:
                    layoutIds.add(0);
                    layoutIds.add(1);
                    layoutIds.add(3);
                    layoutIds.add(4);
                    break;
                default:
                    for(int i = 0; i < fileRelatedEntities.size(); i++) {
                        layoutIds.add(i);
                    }
            }

            for (int i = 0; i < fileRelatedEntities.size(); i++) {
                ImageView image = null;
                switch (layoutIds.get(i)) {
                    case 0:
                        image = (ImageView) item_normal.findViewById(R.id.item_campus_circle_image_l0);
                        break;
                    case 1:
                        image = (ImageView) item_normal.findViewById(R.id.item_campus_circle_image_l1);
                        break;
                    case 2:
                        image = (ImageView) item_normal.findViewById(R.id.item_campus_circle_image_l2);
                        break;
                    case 3:
                        image = (ImageView) item_normal.findViewById(R.id.item_campus_circle_image_l3);
                        break;
                    case 4:
                        image = (ImageView) item_normal.findViewById(R.id.item_campus_circle_image_l4);
                        break;
                    case 5:
                        image = (ImageView) item_normal.findViewById(R.id.item_campus_circle_image_l5);
                        break;
                    case 6:
                        image = (ImageView) item_normal.findViewById(R.id.item_campus_circle_image_l6);
                        break;
                    case 7:
                        image = (ImageView) item_normal.findViewById(R.id.item_campus_circle_image_l7);
                        break;
                    case 8:
                        image = (ImageView) item_normal.findViewById(R.id.item_campus_circle_image_l8);
                        break;
                }
                // Null when the slot index matched no case or the layout has no such slot; that
                // image is then skipped.
                if (image == null) {
                    continue;
                }

                image.setVisibility(View.VISIBLE);
                // Stores this image's index in fileRelatedEntities under a key equal to the view's
                // own id, so ImagePreviewClickListener, which gets the whole list, can tell which
                // image was tapped.
                image.setTag(image.getId(), i);
                image.setOnClickListener(new ImagePreviewClickListener(this, image, fileRelatedEntities));

                String url = fileRelatedEntities.get(i).getResUrl();


                // A lone image is drawn at double size. Example: if the screen is 1080px wide and
                // dpToPx(84) is 252, normalImageSize is (1080 - 252) / 3 = 276, so a single normal
                // image is 552 by 552.
                if (fileRelatedEntities.size() == 1) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);

                    if (type == TYPE_NORMAL) {
                        params.height = normalImageSize*2;
                        params.width = normalImageSize*2;
                    } else {
                        params.height = forwardImageSize*2;
                        params.width = forwardImageSize*2;
                    }
                    image.setLayoutParams(params);

                    // GIF URLs are loaded unchanged and cached with SOURCE, the original data.
                    // Here any URL containing GIF in any letter case counts, while multi-image
                    // rows test only the extension.
                    if(url.toUpperCase().contains("GIF")){
                        Glide.with(context).load(url).override(params.width, params.height).centerCrop().dontAnimate().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.def).error(R.drawable.loaderror).into(image);
                    } else {
                        // Other images get a size suffix appended to the URL, always built from
                        // normalImageSize, e.g. "@w_552" in the 1080px example, and the loaded
                        // result is cached with RESULT.
                        Glide.with(context).load(url+"@w_"+normalImageSize*2).centerCrop().override(params.width, params.height).placeholder(R.drawable.def).dontAnimate().diskCacheStrategy(DiskCacheStrategy.RESULT).error(R.drawable.loaderror).into(image);
                    }

                } else {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);

                    if (type == TYPE_NORMAL) {
                        params.height = normalImageSize;
                        params.width = normalImageSize;
                    } else {
                        params.height = forwardImageSize;
                        params.width = forwardImageSize;
                    }
                    image.setLayoutParams(params);

                    // Takes the text after the last dot; a URL with no dot yields the whole URL,
                    // since lastIndexOf returns -1 and substring then starts at 0.
                    String extension = url.substring(url.lastIndexOf(".") + 1);

                    if (extension.toUpperCase().equals("GIF")) {
                        Glide.with(context).load(url).override(params.width, params.height).centerCrop().dontAnimate().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.def).error(R.drawable.loaderror).into(image);
                    } else {
                        // Grid images put both width and height in the suffix, e.g. "@w_276,h_276"
                        // in the 1080px example.
                        Glide.with(context).load(url+"@w_"+normalImageSize +",h_"+ normalImageSize).centerCrop().override(params.width, params.height).diskCacheStrategy(DiskCacheStrategy.RESULT).dontAnimate().placeholder(R.drawable.def).error(R.drawable.loaderror).into(image);
                    }
                }
            }

        } else {
            imgLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Binds a normal or forward row; the same view ids are looked up in both layouts, and each
     * field sets its visibility explicitly because the view may still carry state from another
     * post.
     */
    public void bindItem(View item_normal, final int position) {
        final CampusDynamicEntity entity = entities.get(position);

        // Type-3 posts render as normal rows but hide the comment button;
        // Integer.valueOf(3).equals avoids unboxing a null type.
        if (Integer.valueOf(3).equals(entity.getType())) {
            item_normal.findViewById(R.id.comment_btn).setVisibility(View.GONE);
        } else {
            item_normal.findViewById(R.id.comment_btn).setVisibility(View.VISIBLE);
        }
        /*
        地点
         */
        LinearLayout locationLayout = (LinearLayout) item_normal.findViewById(R.id.location_layout);
        if(entity.getLocation() != null && !entity.getLocation().isEmpty() ) {
            TextView location = (TextView) item_normal.findViewById(R.id.location);
            location.setText(entity.getLocation());
            locationLayout.setVisibility(View.VISIBLE);
        } else {
            locationLayout.setVisibility(View.GONE);
        }
        TextView tag = (TextView) item_normal.findViewById(R.id.tag);
        tag.setTextColor(Color.parseColor("#ff3773a7"));

        // The topic label prefers the first entry of tagList, then the first entry parsed from the
        // myTag JSON array, and is hidden otherwise. The click listener is attached even when the
        // label is hidden.
        if(entity.getTagList() != null && entity.getTagList().size() > 0) {
            tag.setVisibility(View.VISIBLE);
            tag.setText("#" + entity.getTagList().get(0).getName());
        } else if(entity.getMyTag() != null) {
            List<TagEntity> tagEntities = JSON.parseArray(entity.getMyTag(), TagEntity.class);
            if (tagEntities.size() > 0) {
                tag.setText("#" + tagEntities.get(0).getName());
                tag.setVisibility(View.VISIBLE);
            } else {
                tag.setVisibility(View.GONE);
            }
        } else {
            tag.setVisibility(View.GONE);
        }

        tag.setOnClickListener(new TopicOpenListener(this, tag));

        bindHead(item_normal, entity);

        TextView school = (TextView) item_normal.findViewById(R.id.school);
        if(entity.getSchool() != null && !entity.getSchool().isEmpty()) {
            school.setText(entity.getSchool());
        } else {
            // Fixed fallback label used when the post has no school.
            school.setText("神秘的异次元");
        }
        TextView time = (TextView) item_normal.findViewById(R.id.push_time);
        time.setText(TimeUtils.formatRelativeDate(entity.getCreateTime(), true));

        TextView pathLength = (TextView) item_normal.findViewById(R.id.path_length);

        // recommendType picks the corner label: 0 shows the distance in km to the host's last
        // known location, or blank when either side's coordinates are missing; 1 hides it; 2 shows
        // a fixed friend label. Any other value leaves the label as the recycled view had it.
        if (entity.getRecommendType() == 0) {
            pathLength.setVisibility(View.VISIBLE);

            if(entity.getMlatitude() != null && entity.getMlongitude() != null && host.getLastLocation() != null) {
                pathLength.setText(DistanceCalculator.calculateDistance(entity.getMlatitude(), entity.getMlongitude(), host.getLastLocation().getLatitude(), host.getLastLocation().getLongitude()) + "km");
            } else {
                pathLength.setText("");
            }

        } else if (entity.getRecommendType() == 1) {
            pathLength.setVisibility(View.GONE);
        } else if (entity.getRecommendType() == 2) {
            pathLength.setVisibility(View.VISIBLE);
            pathLength.setText("好友");
        }

        final TextView quanwen = (TextView) item_normal.findViewById(R.id.quanwen);

        final TextView text = (TextView) item_normal.findViewById(R.id.item_campus_circle_text);
        if (entity.getContent() == null || entity.getContent().trim().equals("")) {
            text.setVisibility(View.GONE);
            quanwen.setVisibility(View.GONE);
        } else {
            text.setVisibility(View.VISIBLE);
            EmojiUtils.setEmojiText(text, entity.getContent(), host.getActivity());

            // Parsed only when the string is longer than two characters and contains an object
            // brace, so an empty array such as "[]" is never parsed; a list whose first entry is
            // null is also ignored.
            if (entity.getAtUserUids() != null && entity.getAtUserUids().length() > 2 && entity.getAtUserUids().contains("{")) {
                List<UserEntity> list = JSON.parseArray(entity.getAtUserUids(), UserEntity.class);
                if (list.size() == 0 || list.get(0) == null) {

                } else {
                    linkMentions(text, list, context);
                }
            }

            // Deferred like the forward text, so ExpandToggleRunnable sees the text view after
            // binding has finished; quanwen is the toggle it is handed.
            text.post(new ExpandToggleRunnable(this, text, quanwen));
        }

        TextView likeNum = (TextView) item_normal.findViewById(R.id.like_num);
        if (entity.getUpvoteNum() != null) {
            likeNum.setText(entity.getUpvoteNum() + "");
        } else {
            // A missing like count is written back to the entity as 0, not only displayed; the
            // comment count below is only displayed.
            entity.setUpvoteNum(0);
            likeNum.setText("0");
        }
        ImageView likeBtn = (ImageView) item_normal.findViewById(R.id.like_btn);
        if (entity.isMyLike()) {
            likeBtn.setImageResource(R.drawable.like_pre);
        } else {
            likeBtn.setImageResource(R.drawable.like_nor);
        }
        TextView commentNum = (TextView) item_normal.findViewById(R.id.comment_num);
        if (entity.getCommentNum() != null) {
            commentNum.setText(entity.getCommentNum() + "");
        } else {
            commentNum.setText("0");
        }
        //点赞
        bindLike(item_normal, entity);
        //分享
        bindShare(item_normal, position, entity);
        //评论
        item_normal.findViewById(R.id.comment_btn).setOnClickListener(new DynamicClickListener(this, position, entity));

        //转发内容
        int type = getItemViewType(position);
        // Receives the main text view as well.
        bindForwardContent(item_normal, entity, text, type);
        //图片
        bindImages(item_normal, type, entity);

        // The comment previews always come from the outer post, even on forward rows, while
        // bindChat reads the original post for forwards.
        bindComments(item_normal, position, entity);
        bindChat(item_normal, entity, type);
    }

    /**
     * For forward rows the chat button and its ChatEntryClickListener refer to the original post,
     * not the forwarding one.
     */
    public void bindChat(View item_normal, CampusDynamicEntity entity2, int type) {
        CampusDynamicEntity entity = entity2;

        if (type == TYPE_FORWARD) {
            entity = entity.getOriginalDynamic();
        }

        ImageView chat = (ImageView) item_normal.findViewById(R.id.chat_btn);
        // chatType null or 0 makes the button INVISIBLE, which keeps its space; 1 shows the
        // single-chat icon and 2 the group icon. The listener is attached in every case.
        if (entity.getChatType() == null || entity.getChatType() == 0) {
            chat.setVisibility(View.INVISIBLE);
        } else if (entity.getChatType() == 1) {
            chat.setVisibility(View.VISIBLE);
            chat.setImageResource(R.drawable.chat);
        } else if (entity.getChatType() == 2) {
            chat.setVisibility(View.VISIBLE);
            chat.setImageResource(R.drawable.groupchat);
        }

        item_normal.findViewById(R.id.chat_btn).setOnClickListener(new ChatEntryClickListener(this, entity));
    }

    /*
    评论
     */
    private void bindComments(View item_normal, int position, CampusDynamicEntity entity) {

        // -1 is MATCH_PARENT and -2 WRAP_CONTENT. The three preview slots and the more label are
        // hidden first, so a recycled row never shows comments of another post.
        LinearLayout pinlunLayout = (LinearLayout) item_normal.findViewById(R.id.pinglun_area);
        pinlunLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));

        Integer commentNum = entity.getCommentNum();

        List<CommentEntity> commentEntities = entity.getCommentEntities();


        TextView content1 = (TextView) item_normal.findViewById(R.id.pinglunyonghu1_content);
        content1.setVisibility(View.GONE);
        TextView content2 = (TextView) item_normal.findViewById(R.id.pinglunyonghu2_content);
        content2.setVisibility(View.GONE);
        TextView content3 = (TextView) item_normal.findViewById(R.id.pinglunyonghu3_content);
        content3.setVisibility(View.GONE);
        TextView more = (TextView) item_normal.findViewById(R.id.pinglunyonghu_more);

        more.setVisibility(View.GONE);

        TextView[] tvs = new TextView[]{content1, content2, content3};

        if (commentEntities == null || commentEntities.size() <= 0) {
            pinlunLayout.setVisibility(View.GONE);
            return;
        } else {
            pinlunLayout.setVisibility(View.VISIBLE);

            List<CommentEntity> comments = new ArrayList<>();
            for(CommentEntity e : commentEntities) {
                // 最多取三条 status <= 0 的评论
                if(e.getStatus() <= 0 && comments.size() < 3) {
                    comments.add(e);
                }
            }

            // Every comment can be filtered out even when the list is non-empty; the area is then
            // hidden as if there were none.
            if(comments.size() == 0) {
                pinlunLayout.setVisibility(View.GONE);
                return;
            }
            for (int i = 0; i < comments.size(); i++) {

                // Each preview is rebuilt from empty: the commenter's name as a UserNameSpan, then
                // for replies the reply word and the target's name span (or a fixed unknown-user
                // text when that name is null), then ": " and the emoji-converted content.
                tvs[i].setText("");
                tvs[i].setVisibility(View.VISIBLE);

                String cUserName = comments.get(i).getUName();
                if (cUserName != null) {
                    SpannableString spanString = new SpannableString(cUserName);
                    spanString.setSpan(new UserNameSpan("" + comments.get(i).getUid(), cUserName,host), 0, cUserName.length(),
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    tvs[i].append(spanString);
                }
                if (comments.get(i).getToUid() != null) {
                    tvs[i].append("回复");
                    String tUserName = comments.get(i).getToUName();
                    if (tUserName != null) {
                        SpannableString spanString = new SpannableString(
                                tUserName);
                        spanString.setSpan(new UserNameSpan("" + comments.get(i).getToUid(), tUserName,host), 0,
                                spanString.length(),
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        tvs[i].append(spanString);
                    } else {
                        tvs[i].append("未知人");
                    }
                }
                // The tag carries the comment, row position and outer post as an Object array for
                // the code that handles taps on this preview.
                Object[] tagData = new Object[]{comments.get(i), position, entity};
                tvs[i].setTag(tagData);
                tvs[i].append(": ");
                tvs[i].append(EmojiUtils.toEmojiSpannable(host.getActivity(), comments.get(i).getContent()));
                // The cast expects getInstance to return a CommentMovementMethod; setListener is
                // called again with a new MentionCallback for each preview bound.
                CommentMovementMethod movementMethod = (CommentMovementMethod) CommentMovementMethod.getInstance();
                tvs[i].setMovementMethod(movementMethod);

                movementMethod.setListener(new MentionCallback(this));

                // On the third preview the more label appears only when the post's total comment
                // count exceeds 3. Example: 5 comments with three shown makes it visible; exactly
                // 3 keeps it hidden.
                if (i == 2) {
                    if (commentNum != null && commentNum > 3) {
                        more.setVisibility(View.VISIBLE);
                    }
                    break;
                }
            }
        }



    }

    /*
    头像
     */
    private void bindHead(View item_normal, final CampusDynamicEntity entity) {
        ImageView head = (ImageView) item_normal.findViewById(R.id.user_head_img);

        // The verification badge shows only for authState 2 and is INVISIBLE otherwise, so the
        // header layout does not shift.
        ImageView vip = (ImageView) item_normal.findViewById(R.id.user_vip);

        if(entity.getUserEntity() != null && entity.getUserEntity().getAuthState() != null && entity.getUserEntity().getAuthState() == 2) {
            vip.setVisibility(View.VISIBLE);
        } else {
            vip.setVisibility(View.INVISIBLE);
        }


        // Loads the poster's avatar at 40dp through CircleBorderTransform with arguments 1 and
        // #eeeeee, showing the default avatar while loading and on error.
        Glide.with(context).load(entity.getHeadImg()).override(DisplayUtils.dpToPx(40), DisplayUtils.dpToPx(40)).transform(new CircleBorderTransform(context, 1, Color.parseColor("#eeeeee"))).diskCacheStrategy(DiskCacheStrategy.RESULT).placeholder(R.drawable.default_touxiang).error(R.drawable.default_touxiang).into(head);

        // A tap opens the poster through UserNameClickListener; a long press goes to
        // CycleLongClickListener.
        head.setOnClickListener(new UserNameClickListener(this, entity));

        head.setOnLongClickListener(new CycleLongClickListener(this, entity));
    }

    /*
    点赞
     */

    private void bindLike(View item_super, final CampusDynamicEntity entity) {
        // The whole like_layout is the tap target, not only the icon.
        View likeLayout = item_super.findViewById(R.id.like_layout);
        likeLayout.setOnClickListener(new LikeClickListener(this, entity));
    }

    /*
    分享
     */
    private void bindShare(View item_super, int position, CampusDynamicEntity entity) {
        item_super.findViewById(R.id.share_btn).setOnClickListener(new ShareClickListener(this, entity, position));
    }

    /**
     * Uses the given view's window token, so the view must be attached to the host activity's
     * window for the keyboard to close.
     */
    void hideKeyboard(View view) {
        ((InputMethodManager) host.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }



    @Override
    public int getCount() {
        return this.entities.size();
    }

    @Override
    public Object getItem(int position) {
        return getEntity(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so a row's id changes whenever rows are inserted or removed
        // above it.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        // Each branch reuses the recycled view only when its Integer tag equals the wanted kind;
        // otherwise it inflates that kind's layout and tags it. Push, header and recommend rows
        // have their own binders, normal and forward rows share bindItem, and split rows are
        // inflated without binding.
        int type = getItemViewType(position);

        switch (type) {
            case TYPE_RECOMMEND:
                if(view == null || ((Integer)view.getTag()) != TYPE_RECOMMEND) {
                    view = LayoutInflater.from(context).inflate(R.layout.item_campuscircle_recommend, null);
                    view.setTag(TYPE_RECOMMEND);
                }
                bindSeeMore(view);
                break;
            case TYPE_PUSH:
                if(view == null || ((Integer)view.getTag()) != TYPE_PUSH) {
                    view = LayoutInflater.from(context).inflate(R.layout.item_campuscircle_push, null);
                    view.setTag(TYPE_PUSH);
                }
                bindMyHead(view);
                break;
            case TYPE_HEADER:
                if(view == null || ((Integer)view.getTag()) != TYPE_HEADER) {
                    view = LayoutInflater.from(context).inflate(R.layout.header_real_campus, null);
                    view.setTag(TYPE_HEADER);
                }
                bindTop(view, position);
                break;
            case TYPE_SPLIT:
                if(view == null || ((Integer)view.getTag()) != TYPE_SPLIT) {
                    view = LayoutInflater.from(context).inflate(R.layout.item_campuscircle_split, null);
                    view.setTag(TYPE_SPLIT);
                }
                // 继续执行 TYPE_SPLIT_ALT 分支
            case TYPE_SPLIT_ALT:
                if(view == null || ((Integer)view.getTag()) != TYPE_SPLIT_ALT) {
                    view = LayoutInflater.from(context).inflate(R.layout.item_campuscircle_split, null);
                    view.setTag(TYPE_SPLIT_ALT);
                }
                break;
            case TYPE_NORMAL:
                if(view == null || ((Integer)view.getTag()) != TYPE_NORMAL) {
                    view = LayoutInflater.from(context).inflate(R.layout.item_campuscircle_normal, null);
                    view.setTag(TYPE_NORMAL);
                }
                bindItem(view, position);
                break;

            case TYPE_FORWARD:
                if (view == null || ((Integer)view.getTag()) != TYPE_FORWARD) {
                    view = LayoutInflater.from(context).inflate(R.layout.item_campuscircle_forward, null);
                    view.setTag(TYPE_FORWARD);
                }
                bindItem(view, position);
                break;
            default:
                // Kind -1 gets a fresh empty View each time, since such rows are not recycled.
                view = new View(context);
                break;
        }
        return view;
    }

    public CampusDynamicEntity getEntity(int i) {
        return this.entities.get(i);
    }

    /**
     * Image sizes derive from the display width: three columns after 84dp of margins for normal
     * rows and 98dp for forward rows. Example: 1080px wide with dpToPx(98) = 294 gives (1080 -
     * 294) / 3 = 262 for forward images.
     */
    public CampusCircleAdapter(MainController host, Context context, List<CampusDynamicEntity> entities_) {
        this.context = context;
        this.entities = entities_;
        this.host = host;
        normalImageSize = (host.getActivity().getWindowManager().getDefaultDisplay().getWidth()- DisplayUtils.dpToPx(84))/3;
        forwardImageSize = (host.getActivity().getWindowManager().getDefaultDisplay().getWidth()-DisplayUtils.dpToPx(98))/3;
    }

    /**
     * Smallest id among type-1 posts; every other row kind is ignored, and Long.MAX_VALUE comes
     * back when there are none. Example: type-1 ids 40 and 35 plus a header with id 1 give 35.
     */
    public Long getMinId() {
        long id = Long.MAX_VALUE;
        for(CampusDynamicEntity e : entities) {
            id = (Integer.valueOf(1).equals(e.getType()) && e.getId() < id) ?  e.getId() : id;
        }
        return id;
    }

    /**
     * Same scan as getMinId, over version instead of id.
     */
    public Long getMinVersion() {
        long version = Long.MAX_VALUE;
        for(CampusDynamicEntity e : entities) {
            version = (Integer.valueOf(1).equals(e.getType()) && e.getVersion() < version) ?  e.getVersion() : version;
        }
        return version;
    }


    int normalImageSize;
    int forwardImageSize;

    public void removeAt(int position) {
        this.entities.remove(position);
        this.notifyDataSetChanged();
    }

    /**
     * Inserts the whole list starting at index 5; the list must already hold at least five rows,
     * otherwise addAll throws IndexOutOfBoundsException.
     */
    public void insertAllAtFifth(List<CampusDynamicEntity> entityList) {
        getEntities().addAll(5, entityList);
        this.notifyDataSetChanged();
    }

    /**
     * Inserts right after the first row; the list must not be empty.
     */
    public void insertSecond(CampusDynamicEntity campusDynamicEntity) {
        getEntities().add(1, campusDynamicEntity);
        this.notifyDataSetChanged();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void showCommentInput(int position, CampusDynamicEntity entity, CommentEntity replyTo) {
        // Unauthenticated users get the login prompt and no input popup.
        if(!host.isAuthenticated()) {
            new LoginPromptDialog(host.getActivity()).show();
        } else {
            // obtainEditView creates and shows the popup only the first time; later calls just
            // return the existing view.
            editView = obtainEditView();
            ImageView send = (ImageView) editView.findViewById(R.id.send);
            final EditText editText = (EditText) editView.findViewById(R.id.my_pinglun);
            editText.requestFocus();
            editText.setHint("你的评论");
            // A reply puts the target's name in the hint, replacing the generic hint set just
            // before.
            if (replyTo != null) {
                editText.setHint("@" + replyTo.getUName());
            }

            InputMethodManager imm = (InputMethodManager) this
                    .host.getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // toggleSoftInput flips the keyboard's current state; ShowKeyboardRunnable then runs
            // 200 ms later with the row position.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

            send.setOnClickListener(new SendClickListener(this, editText, entity, replyTo, send));

            handler.postDelayed(new ShowKeyboardRunnable(this, position), 200);
        }

    }





    /**
     * Created with the adapter and bound to the constructing thread's Looper, so the adapter must
     * be built on a thread that has one, normally the main thread.
     */
    Handler handler = new Handler();

    /**
     * The single comment popup; null until obtainEditView first runs.
     */
    PopupWindow editPopup;

    /**
     * Appends without refreshing, so the caller must call notifyDataSetChanged afterwards; a null
     * entity is ignored.
     */
    public void appendWithoutNotify(CampusDynamicEntity campusDynamicEntity) {
        if (campusDynamicEntity != null)
            this.entities.add(campusDynamicEntity);
    }

    public void appendAll(List<CampusDynamicEntity> entities) {
        this.entities.addAll(entities);
        this.notifyDataSetChanged();
    }

    public List<CampusDynamicEntity> getEntities() {
        return entities;
    }

    /**
     * Removes every row except index 0 and does not notify; an empty or one-row list is left as it
     * is.
     */
    public void clear() {
        while (this.entities.size() > 1) {
            this.entities.remove(1);
        }
    }

    public void addMentionSpan(TextView textView, String mention, int start, Context context, String uid) {
        final SpannableString spanText = new SpannableString(textView.getText());
        TagClickListener tagClickListener = new TagClickListener(this, uid);
        LinkSpan tagSpan = new LinkSpan(this, tagClickListener, host);
        spanText.setSpan(tagSpan, start, mention.length() + start - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spanText);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void linkMentions(TextView textView, List<UserEntity> mentions, Context context) {
        String text = textView.getText().toString();
        for (UserEntity user : mentions) {
            String showName = user.getShowName();
            String mention = "@" + showName + " ";
            if (user.getUid() == null) {
                continue;
            }

            if (text.contains("@" + showName + " ")) {
                addMentionSpan(textView, mention, text.indexOf(mention), context, user.getUid() + "");
            }
        }

    }

    /**
     * Adds a PersonCardFragment over android.R.id.content with uid and showName as string
     * arguments, but only when no fragment with that tag exists, so repeated taps do not stack
     * cards. commitAllowingStateLoss lets the commit go ahead even after the activity has saved
     * its state.
     */
    void showPersonCard(Long uid, String showName) {
        FragmentManager fragmentManager = host.getActivity().getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out, R.anim.push_left_in,
                R.anim.push_right_out);
        PersonCardFragment existing = (PersonCardFragment) fragmentManager.findFragmentByTag("PersonCardFragment");
        Bundle bundle = new Bundle();
        bundle.putString("uid", "" + uid);
        bundle.putString("showName", showName);
        if (existing == null) {
            PersonCardFragment fragment = new PersonCardFragment();
            fragment.setArguments(bundle);
            transaction.add(android.R.id.content, fragment, "PersonCardFragment");
            transaction.addToBackStack(null);
            transaction.commitAllowingStateLoss();
        }
    }




    /**
     * Creates the popup once: inflates the edit layout if needed, makes it focusable and
     * full-width, shows it at the bottom anchored on the activity's author view, and records it in
     * TorlalorActivity's popupWindow field, so the host activity must be a TorlalorActivity. When
     * a popup already exists it is not shown again here.
     */
    public View obtainEditView() {
        if (editPopup == null) {
            if (editView == null) {
                editView = LayoutInflater.from(context).inflate(R.layout.layout_torlalor_popwindow_edit, null);
            }

            editPopup = new android.widget.PopupWindow(editView, WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT, true);

            editPopup.setTouchable(true);
            editPopup.setOutsideTouchable(true);
            // INPUT_METHOD_NEEDED lets the keyboard open for the popup's field, and ADJUST_RESIZE
            // resizes the window to make room for it.
            editPopup.setInputMethodMode(android.widget.PopupWindow.INPUT_METHOD_NEEDED);
            editPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);


            View author = host.getActivity().findViewById(R.id.author);
            editPopup.showAtLocation(author, Gravity.BOTTOM, 0, 0);


            ((TorlalorActivity) host.getActivity()).popupWindow = editPopup;
            editPopup.setOnDismissListener(new PopupDismissListener(this));

        }
        return editView;

    }

    /**
     * Finds the first stored post whose non-null id equals the given one, passes both to
     * TimeUtils.copyFields and refreshes; without a match nothing changes and no refresh happens.
     */
    public void updateEntity(CampusDynamicEntity entity) {

        for (CampusDynamicEntity en : entities) {
            if(en.getId() == null) {
                continue;
            }
            if (en.getId().equals(entity.getId())) {
                TimeUtils.copyFields(entity, en);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Flag 0 dismisses the popup only when the activity's autoLocate is set; any other flag sets
     * autoLocate and swaps open_key_btn for emoji_panel_btn. Nothing happens before the edit view
     * exists.
     */
    public void toggleEmojiPanel(int flag) {
        if(editView != null) {
            if(flag == 0) {
                if(((TorlalorActivity)host.getActivity()).autoLocate) {
                    editPopup.dismiss();
                }
            } else {
                ((TorlalorActivity)host.getActivity()).autoLocate = true;
                editView.findViewById(R.id.emoji_panel_btn).setVisibility(View.VISIBLE);
                editView.findViewById(R.id.open_key_btn).setVisibility(View.GONE);
            }
        }
    }

    /**
     * The positive button hands the post to ConfirmDeleteListener; the negative one goes to
     * CancelDeleteListener.
     */
    public void confirmDelete(final CampusDynamicEntity entity) {
        new AlertDialog.Builder(host.getActivity()).setTitle("温馨提示").setMessage("确定要删除么？").setPositiveButton("是", new ConfirmDeleteListener(this, entity)).setNegativeButton("否", new CancelDeleteListener(this)).show();
    }

    /**
     * Returns the stored post's own type field, not its row kind, or -1 when no stored post has
     * the same non-null id.
     */
    public int findType(CampusDynamicEntity entity) {
        for (CampusDynamicEntity e : entities) {
            if(e.getId() == null) {
                continue;
            }
            if (e.getId().equals(entity.getId())) {
                return e.getType();
            }
        }
        return -1;
    }

    /**
     * Removes the first element equal to the given post through List.remove(Object); if none
     * matches the list is unchanged but still refreshed.
     */
    public void removeEntity(CampusDynamicEntity entity) {
        entities.remove(entity);
        notifyDataSetChanged();
    }
}
