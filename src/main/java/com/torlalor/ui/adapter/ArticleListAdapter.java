/*
 * Feeds a ListView of ArticleEntity rows that mixes one header layout with article item layouts,
 * and picks the layout from the entity's id. getView asks getViewTypeFor which layout a position
 * needs, reuses the recycled view only when its tag matches, then calls bindHeader or bindArticle.
 * The list passed to the constructor is held by reference, and append, prepend and update change
 * it in place before asking the list to redraw. bindHeader hands the adapter and its entity to the
 * two click listeners, which reach the hosting activity through the package-visible host field.
 */
package com.torlalor.ui.adapter;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.entity.ArticleEntity;
import com.torlalor.preferences.ArticlePreferences;
import com.torlalor.ui.profile.PersonCardFragment;
import com.torlalor.ui.profile.PersonalInfoFragment;
import com.torlalor.util.RoundedBitmapTransform;
import com.torlalor.util.TimeUtils;
import com.torlalor.util.UrlUtil;

import java.util.List;

public class ArticleListAdapter extends BaseAdapter {
    /**
     * Held by reference from the constructor, so the caller and the adapter share one list.
     */
    private List<ArticleEntity> articles;
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;
    /**
     * Package-visible so the click listeners in this package can reach the activity and its
     * fragment manager.
     */
    MainController host;

    public ArticleListAdapter(MainController host,List<ArticleEntity> adas) {
        this.articles = adas;
        this.host = host;
    }

    /**
     * Clamps the index into range instead of throwing: with five articles, -3 becomes 0 and 10
     * becomes 4. The list must hold at least one article, because an empty one clamps to -1 and
     * get fails.
     */
    public ArticleEntity getArticle(int index) {
        if (index < 0) {
            index = 0;
        }
        if (index > getCount() - 1) {
            index = getCount() - 1;
        }
        return articles.get(index);
    }

    public List<ArticleEntity> getArticles() {
        return articles;
    }

    /**
     * Removes the entry at index 1 until only one remains, so five entries take four removals and
     * the entry at index 0 survives.
     */
    public void clear() {
        while (this.getCount() > 1)
            articles.remove(1);
    }

    public void appendArticles(List<ArticleEntity> adas) {
        this.articles.addAll(adas);
        notifyDataSetChanged();
    }

    /**
     * Inserts the batch ahead of every current entry, index 0 included, and keeps the batch's own
     * order.
     */
    public void prependArticles(List<ArticleEntity> adas) {
        this.articles.addAll(0, adas);
        notifyDataSetChanged();
    }

    /**
     * Finds the first stored article whose non-null id equals the incoming one, passes both to
     * TimeUtils.copyFields, then redraws. Stored articles with a null id are skipped, and with no
     * match nothing changes and no redraw is asked for.
     */
    public void updateArticle(ArticleEntity ada) {
        for (ArticleEntity t : articles) {
            if (t.getId() != null && t.getId().equals(ada.getId())) {
                TimeUtils.copyFields(ada, t);
                this.notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public int getCount() {
        return articles.size();
    }

    @Override
    public Object getItem(int position) {
        return getArticle(position);
    }


    @Override
    public long getItemId(int position) {
        // Unboxes the article id, so the article at this position must have a non-null id.
        return getArticle(position).getId();
    }

    // An article with id -1 stands for the list header.
    public int getViewTypeFor(int position) {
        return getArticle(position).getId() == -1 ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ArticleEntity ada = getArticle(position);
        switch (getViewTypeFor(position)) {
            case TYPE_HEADER:
                // The recycled view may have been inflated for the other type, so its tag, set at
                // inflation below, decides whether it can be reused. Without this check an item
                // layout could be handed to bindHeader, whose views it does not contain.
                if(convertView == null || (int) convertView.getTag()!=TYPE_HEADER){
                    convertView = LayoutInflater.from(host.getActivity()).inflate(R.layout.header_zhuanlan, null);
                    convertView.setTag(TYPE_HEADER);
                }
                bindHeader(convertView, ada);
                break;
            case TYPE_ITEM:
                if(convertView == null || (int) convertView.getTag()!=TYPE_ITEM){
                    convertView = LayoutInflater.from(host.getActivity()).inflate(R.layout.item_torlalor_zhuanlan_list, null);
                    convertView.setTag(TYPE_ITEM);
                }
                bindArticle(convertView, ada);
                break;
        }
        return convertView;
    }

    public void bindArticle(View convertView,ArticleEntity ada){
        TextView name = (TextView) convertView.findViewById(R.id.article_name);
        TextView content = (TextView) convertView.findViewById(R.id.article_content);
        ImageView img = (ImageView) convertView.findViewById(R.id.article_image);
        TextView author = (TextView) convertView.findViewById(R.id.author_name);
        ImageView authorImg = (ImageView) convertView.findViewById(R.id.author_img);
        TextView commentnum= (TextView) convertView.findViewById(R.id.article_comment_num);
        TextView createTime = (TextView) convertView.findViewById(R.id.article_create_time);

        name.setText(ada.getTitle());
        content.setText(ada.getSimpleContent());
        // The top image loads center-cropped with its source cached on disk, and shows def while
        // loading and loaderror on failure.
        com.bumptech.glide.Glide.with(host.getActivity()).load(ada.getTopImgUrl()).centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.def)
                .error(R.drawable.loaderror)
                .into(img);
        // When an author entity is attached, its head image URL and display name are copied onto
        // the article itself, so the next bindings and any later reader of the article see them.
        if(ada.getAuthorEntity()!=null){
            ada.setAuthorImg(ada.getAuthorEntity().getHeadImgUrl());
            ada.setAuthor(ada.getAuthorEntity().getShowName());
        }
        // The author avatar is center-cropped, then rounded with a 2 dp corner radius, and decoded
        // at a 20 dp square.
        com.bumptech.glide.Glide.with(host.getActivity()).load(ada.getAuthorImg()).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new com.bumptech.glide.load.resource.bitmap.CenterCrop(host.getActivity()),
                new RoundedBitmapTransform(host.getActivity(), org.xutils.common.util.DensityUtil.dip2px(2.0F))})
                .override(org.xutils.common.util.DensityUtil.dip2px(20.0F), org.xutils.common.util.DensityUtil.dip2px(20.0F)).placeholder(R.drawable.def).error(R.drawable.loaderror).into(authorImg);
        author.setText(ada.getAuthor());
        // Concatenation turns the count into text; an int passed alone would make setText look it
        // up as a string resource id.
        commentnum.setText(ada.getCommentNum() + "人评论");
        // With no create time the TextView is left as it was.
        if(ada.getCreateTime()!=null) {
            createTime.setText(TimeUtils.formatRelativeDate(ada.getCreateTime(),false));
        }
    }

    public void bindHeader(View convertView, ArticleEntity ada) {
        // A positive unread count from preferences overrides the header entity's comment number,
        // so the badge follows the stored count. Zero or less keeps the entity's own number.
        ArticlePreferences pre = new ArticlePreferences(host);
        int notReadNum = pre.getNotReadNumForArticle();
        if(notReadNum>0)
            ada.setCommentNum(notReadNum);
        // The badge and its divider show only for a positive count; otherwise both are GONE and
        // take no space.
        if (ada.getCommentNum() > 0) {
            convertView.findViewById(R.id.top_info).setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.line_for_zhuanlan).setVisibility(View.VISIBLE);
            ((TextView) convertView.findViewById(R.id.tongzhi_num)).setText(ada.getCommentNum() + "");
        } else {
            convertView.findViewById(R.id.top_info).setVisibility(View.GONE);
            convertView.findViewById(R.id.line_for_zhuanlan).setVisibility(View.GONE);
        }
        ((TextView) convertView.findViewById(R.id.campuscircle_hot_tag_search_textview)).setText("  作者 标题等");
        // New listeners are attached on every bind. The notice listener keeps this header entity
        // so it can zero its count when tapped.
        convertView.findViewById(R.id.campuscircle_hot_tag_search).setOnClickListener(new SearchClickListener(this));
        convertView.findViewById(R.id.top_info).setOnClickListener(new ArticleNoticeClickListener(this, ada));
    }

    /**
     * Opens a profile. The current user gets a PersonalInfoFragment, found by its tag or created.
     * Any other user gets a PersonCardFragment with uid and showName arguments, but only when none
     * is present yet. userId must be non-null because equals is called on it.
     */
    private void showUserFragment(Long userId, String showName) {
        FragmentManager manager = host.getActivity().getFragmentManager();
        FragmentTransaction mFragmentTransaction = manager.beginTransaction();
        // The same animation pair is used for the forward transition and the back-stack pop.
        mFragmentTransaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out, R.anim.push_left_in, R.anim.push_right_out);
        PersonalInfoFragment innerInfo = null;
        if (userId.equals(host.getCurrentUserId())) {
            innerInfo = (PersonalInfoFragment) manager.findFragmentByTag("PersionFragment");
            if (innerInfo == null) {
                innerInfo = new PersonalInfoFragment();
                innerInfo.setUrl("http://zjs.baidu.com/space-info?uid=" + UrlUtil.encode("" + host.getCurrentUserId()));
                mFragmentTransaction.add(R.id.fragment_parent, innerInfo, "PersionFragment");
            }else{
                // An existing fragment is reused rather than recreated. It is told whether to
                // reload when it becomes visible, and it is shown within this transaction.
                innerInfo.setReloadWhenVisible(host.userController.isApplied());
                innerInfo.onHiddenChanged(false);
                mFragmentTransaction.show(innerInfo);
            }
        } else {
            PersonCardFragment personCardFragment = (PersonCardFragment) manager.findFragmentByTag("PersonCardFragment");
            if (personCardFragment == null) {
                Bundle data = new Bundle();
                data.putString("uid", userId + "");
                data.putString("showName", showName);
                personCardFragment = new PersonCardFragment();
                personCardFragment.setArguments(data);
                mFragmentTransaction.add(android.R.id.content, personCardFragment, "PersonCardFragment");
                mFragmentTransaction.addToBackStack(null);
                mFragmentTransaction.commitAllowingStateLoss();
            }
        }
    }

}
