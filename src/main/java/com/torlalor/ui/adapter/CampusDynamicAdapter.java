/*
 * Binds a caller-owned list of campus post entities to list rows, and getView hands every row it
 * inflates to fillView. The constructor works out a thumbnail edge from the display width once,
 * and fillView uses it for every image request. Avatar and image taps go to helper listeners that
 * hold this adapter and reach the controller's activity to push a profile or image viewer
 * fragment; openProfile is the profile path. The mutators change the shared list in place, and
 * only some of them call notifyDataSetChanged, so after the others the caller must refresh the
 * list.
 */
package com.torlalor.ui.adapter;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.entity.CampusDynamicEntity;
import com.torlalor.entity.FileRelatedEntity;
import com.torlalor.ui.profile.PersonCardFragment;
import com.torlalor.ui.profile.PersonalInfoFragment;
import com.torlalor.util.DisplayUtils;
import com.torlalor.util.RoundedBitmapTransform;
import com.torlalor.util.TimeUtils;
import com.torlalor.util.UrlUtil;

import java.util.List;

/**
 * Adapter for campus posts. Index 0 is reserved: addAtTop inserts at 1 and clear keeps it. Each
 * row shows the author (avatar, name, sex, time and school), the text, up to three images and the
 * comments.
 */
public class CampusDynamicAdapter extends BaseAdapter {

    /**
     * The caller's list is kept by reference, and the mutators below change it in place, so the
     * caller sees the same additions and removals.
     */
    private List<CampusDynamicEntity> items= null;
    private Context context;

    /**
     * Supplies the activity (display, fragment manager, image loads) and the current user id; the
     * click helpers in this package read this field directly.
     */
    MainController controller;
    /**
     * Edge in pixels of each square cell when a post has several images; a single image asks for
     * one and a half times this width.
     */
    int imageSize;

    public static final int VIEW_TYPE_0 = 0;
    public static final int VIEW_TYPE_1 = 1;
    public static final int VIEW_TYPE_2 = 2;
    public static final int VIEW_TYPE_3 = 3;
    final int columns = 3;
    int spanCount;


    public CampusDynamicAdapter( MainController controller,Context context, List<CampusDynamicEntity> items ) {

        this.context = context;
        this.items = items;
        this.controller = controller;

        // imageSize is set only here, so it stays fixed for the adapter's life even if the display
        // width later changes.
        Display display = controller.getActivity().getWindowManager().getDefaultDisplay();

        // Subtracts 95dp of horizontal space (the avatar column and margins) and splits the rest
        // into three equal cells. For example, 1080px wide at density 3: (1080 - 285) / 3 = 265px.
        int screenWidth = DisplayUtils.dpToPx(95.0F);
        imageSize = ( display.getWidth()-screenWidth)/3;


    }

    /**
     * The current user gets the personal-info fragment inside fragment_parent; anyone else gets a
     * person card over the whole content view, pushed on the back stack so Back removes it.
     */
    void openProfile(Long uid) {
        FragmentManager fManager = controller.getActivity().getFragmentManager();
        FragmentTransaction transaction = fManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out, R.anim.push_left_in, R.anim.push_right_out);
        // uid must not be null, because equals is called on it.
        Boolean isMySelf = uid.equals(controller.getCurrentUserId());
        if (isMySelf) {
            PersonalInfoFragment fragment = (PersonalInfoFragment) fManager.findFragmentByTag("PersionFragment");
            if (null == fragment) {
                fragment = new PersonalInfoFragment();
                fragment.setUrl("http://zjs.baidu.com/space-info?uid=" + UrlUtil.encode(controller.getCurrentUserId() + ""));
                transaction.add(R.id.fragment_parent, fragment, "PersionFragment");
            } else {
                // An existing instance is reused: its reload flag follows the user controller's
                // applied state, and onHiddenChanged(false) tells the fragment it is visible in
                // the same step as show.
                fragment.setReloadWhenVisible(controller.userController.isApplied());
                fragment.onHiddenChanged(false);
                transaction.show(fragment);
            }
            // commitAllowingStateLoss lets the commit go through even after the activity has saved
            // its state, at the cost of losing this change if that state is restored.
            transaction.commitAllowingStateLoss();
        } else {
            // When a card with this tag already exists, no transaction is committed and that card
            // is left as it is.
            PersonCardFragment fragment = (PersonCardFragment) fManager.findFragmentByTag("PersonCardFragment");
            if (null == fragment) {
                Bundle arguments = new Bundle();
                // The uid is passed to the card as a string argument.
                arguments.putString("uid", uid + "");
                fragment = new PersonCardFragment();
                fragment.setArguments(arguments);
                transaction.add(android.R.id.content, fragment, "PersonCardFragment");
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
            }
        }
    }

    /**
     * 删除数据
     * @param i
     */
    public void removeAt(int i){
        // i must be a valid index, and unlike clear this can remove index 0.
        items.remove(i);
        notifyDataSetChanged();
    }
    /**
     * 填充视图
     *
     *
     */
    public void fillView(View convertView , int position){
        // position indexes the shared list directly, and that includes the reserved index 0.
        final CampusDynamicEntity f = items.get(position);

        final ImageView userHead = (ImageView) convertView.findViewById(R.id.item_campus_circle_userinfo_head);
        // The avatar is center-cropped and then given 5dp rounded corners; def shows while it
        // loads and loaderror if it fails.
        Glide.with(this.context)
                .load(f.getHeadImg())
                .fitCenter()
                .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new com.bumptech.glide.load.resource.bitmap.CenterCrop(controller.getActivity()),
                        new RoundedBitmapTransform(controller.getActivity(), DisplayUtils.dpToPx(5f))})
                .placeholder(R.drawable.def)
                .error(R.drawable.loaderror)
                .into(userHead);
        // The listener gets this adapter and the entity, which ties the tap to this post.
        userHead.setOnClickListener(new AvatarClickListener2(this, f));

        TextView userName = (TextView) convertView.findViewById(R.id.item_campus_circle_userinfo_name);
        userName.setText(f.getUserName());

        //性别
        ImageView sex = (ImageView) convertView.findViewById(R.id.item_campus_circle_userinfo_gender);
        // Any sex value other than 0 shows the second icon.
        if (f.getSex() == 0)
            sex.setImageResource(R.drawable.nan);
        else
            sex.setImageResource(R.drawable.nv);

        //创建时间
        TextView createTime = (TextView) convertView.findViewById(R.id.item_campus_circle_create_time);
        // With no create time, the view keeps the layout's text; otherwise a missing school is
        // replaced by a fixed fallback label before the time and school are joined.
        if (f.getCreateTime() != null) {
            String school = f.getSchool() != null ? f.getSchool() : "神秘的异次元";
            createTime.setText(TimeUtils.formatRelativeDate(f.getCreateTime(), true) + "    来自 [ " + school + " ]");
        }

        final TextView quanwen = (TextView) convertView.findViewById(R.id.quanwen);
        TextView campus_circle_text = (TextView) convertView.findViewById(R.id.item_campus_circle_text);
        //  正文
        if(f.getContent()!=null && !f.getContent().trim().equals("") ){
            // A body counts only when it is non-null and not blank after trimming; otherwise both
            // the text and the quanwen toggle are hidden.
            campus_circle_text.setVisibility(View.VISIBLE);
            campus_circle_text.setText(""+f.getContent() );
            // Posting defers TextExpandRunnable until after this binding returns, so the text is
            // already set when it runs; it gets both the body view and quanwen.
            campus_circle_text.post(new TextExpandRunnable(this, campus_circle_text, quanwen));
        }else{
            campus_circle_text.setVisibility(View.GONE);
            quanwen.setVisibility(View.GONE);
        }
        //  图片数量
        Integer imgNum = f.getImgNum();
        LinearLayout imgArea = (LinearLayout) convertView.findViewById(R.id.img_area);
        // All three slots start hidden, and only the ones filled below are shown again; the ids
        // are reached as img1 plus 0 to 2, so the three ids must be consecutive.
        for (int i = 0; i < 3; i++) {
            ImageView imageView = (ImageView)convertView.findViewById(R.id.img1+i);
            if(imageView!=null){
                imageView.destroyDrawingCache();
                imageView.setVisibility(View.GONE);
            }
        }
        //  重置图片区域布局
        imgArea.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        //  图片URL
        List<FileRelatedEntity> imgList = f.getImgList();
        // imgNum picks single or grid sizing below, while the list length decides how many slots
        // are filled, so the two can differ.
        if( imgNum!= null && imgNum > 0 && imgList != null && imgList.size() > 0){
            imgArea.setVisibility(View.VISIBLE);
            //  图片布局
            TextView more_img = (TextView) convertView.findViewById(R.id.more_img);
            //  大于3张图片显示更多
            if(imgList.size() > 3){
                // The more_img hint appears only when the list holds more than three images.
                more_img.setVisibility(View.VISIBLE);
            }else{
                more_img.setVisibility(View.GONE);
            }

            int count = 0;
            // count is the list size capped at three; five images fill three slots and show
            // more_img.
            if(imgList.size() >= 3){
                count = 3;
            }else{
                count = imgList.size();
            }
            for (int i = 0; i < count; i++) {
                ImageView imageView = (ImageView)convertView.findViewById(R.id.img1+i);
                if(imageView!=null){
                    imageView.setVisibility(View.VISIBLE);
                    // The slot index is stored under the view's own id, and ImageClickListener
                    // reads it back to open the viewer at that image.
                    imageView.setTag(imageView.getId(), i);
                    imageView.setOnClickListener(new ImageClickListener(this,imageView,imgList));
                    // Keeps the URL up to the first '?', dropping its query before size suffixes
                    // are added.
                    int end = imgList.get(i).getResUrl().indexOf("?");
                    String src = imgList.get(i).getResUrl().substring(0, end);
                    //  一张图片
                    if(imgNum==1){
                        // A lone image keeps its natural size instead of the square grid cell.
                        imageView.setLayoutParams(new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT));

                        // The text after the last dot is compared with GIF in upper case, so gif
                        // and GIF both match; GIFs load by plain URL with no size suffix.
                        String postfix = src.substring(src.lastIndexOf(".")+1);
                        if(postfix.toUpperCase().equals("GIF")){
                            //  GIF
                            Glide.with(this.controller.getActivity())
                                    .load(src)
                                    .placeholder(R.drawable.def)
                                    .error(R.drawable.loaderror)
                                    .into( imageView );
                        }else{
                            // Other single images ask for a width of imageSize*3/2 in integer
                            // maths (265 gives 397) and load into ScaledImageTarget, which caps
                            // tall results at 200dp.
                            Glide.with(this.controller.getActivity())
                                    .load(src + "@w_" + imageSize * 3/2)
                                    .placeholder(R.drawable.def)
                                    .error(R.drawable.loaderror)
                                    .into(new ScaledImageTarget(this,imageView,imageView));
                        }

                    }
                    //  多张图片
                    else {
                        String postfix = src.substring(src.lastIndexOf(".")+1);
                        if(postfix.toUpperCase().equals("GIF")){
                            //  GIF
                            Glide.with(this.controller.getActivity())
                                    .load(src)
                                    .override(imageSize,imageSize)
                                    .placeholder(R.drawable.def)
                                    .error(R.drawable.loaderror)
                                    .into( imageView );
                        }else{
                            // Grid images are decoded at imageSize square, and non-GIF requests
                            // also append width and height suffixes of that same edge.
                            Glide.with(this.controller.getActivity())
                                    .load(src + "@w_" + imageSize + ",h_" + imageSize)
                                    .override(imageSize,imageSize)
                                    .placeholder(R.drawable.def)
                                    .error(R.drawable.loaderror)
                                    .into( imageView );
                        }
                    }
                }
            }
        }else{
            //  没有图片
            imgArea.setVisibility(View.GONE);
        }

        // The comment zone is reset to full width and wrap height before the list inside it is
        // sized.
        LinearLayout pl_zone = (LinearLayout) convertView.findViewById(R.id.pl_zone);
        pl_zone.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        // 评论列表
        ListView commentListView = (ListView)convertView.findViewById(R.id.comment_list);
        // Each bind builds a new CommentAdapter over the post's comment list.
        CommentAdapter commentAdapter = new CommentAdapter(f.getCommentEntities(),this.controller);
        commentListView.setAdapter(commentAdapter);

        TextView more_pinglun = (TextView)convertView.findViewById(R.id.more_pinglun);

        // The list height is set from the comment count: three or more get 183dp (three 61dp rows)
        // plus the more_pinglun link, and fewer get count times 61dp, so two comments give 122dp
        // and none give 0.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams( commentListView.getLayoutParams() );
        //  3条及以上评论
        if(f.getCommentEntities().size() >= 3){
            layoutParams.height = DisplayUtils.dpToPx(183.0F);
            more_pinglun.setVisibility(View.VISIBLE);
        }else{
            int height = DisplayUtils.dpToPx(61.0F);
            layoutParams.height = f.getCommentEntities().size() * height ;
            more_pinglun.setVisibility(View.GONE);
        }
        commentListView.setLayoutParams(layoutParams);
    }

    /**
     * 添加一项
     * @param dynamicEntity
     */
    public void addItem(CampusDynamicEntity dynamicEntity){
        // Appends without notifying, so the caller must call notifyDataSetChanged before the row
        // shows.
        items.add(dynamicEntity);
    }

    /**
     * 添加一组
     * @param dynamicEntities
     */
    public void addAll(List<CampusDynamicEntity> dynamicEntities){
        items.addAll(dynamicEntities);
        notifyDataSetChanged();
    }

    public CampusDynamicEntity getEntity(int position){
        return items.get( position  );
    }
    /**
     * 添加数据到顶部
     * @param circleEntity
     */
    public void addAtTop(CampusDynamicEntity circleEntity){
        // Index 1 keeps the reserved row first; the list must already hold at least one item, or
        // add(1, ...) throws.
        items.add(1,circleEntity);
        notifyDataSetChanged();
    }
    public void addAllAtTop(List<CampusDynamicEntity> items2){
        // Inserts the batch from index 1 in its own order and, unlike addAtTop, does not notify.
        items.addAll(1,items2);
    }
    /**
     * 删除某项数据
     * */
    public void removeItem(CampusDynamicEntity circleEntity){
        // Removes the first element equal to circleEntity; if none matches, only the refresh
        // happens.
        items.remove(circleEntity);
        notifyDataSetChanged();
    }
    /**
     * 清除除第一项外的所有数据
     * */
    public void clear(){
        // Removes from index 1 until one item is left, without notifying; an empty list stays
        // empty.
        while (items.size()>1){
            items.remove(1);
        }
    }
    /**
     * 更新单项内容
     *
     * @param dynamicEntity
     *            动态实体
     */
    public void updateItem(CampusDynamicEntity dynamicEntity) {
        for (CampusDynamicEntity item : items) {
            // Every item with a non-null id equal to the new entity's id gets its fields
            // overwritten, and the list refreshes once per match; an unknown id adds nothing.
            if ( item.getId() != null && item.getId().equals( dynamicEntity.getId() ) ) {
                TimeUtils.copyFields(dynamicEntity,item);
                this.notifyDataSetChanged();
            }
        }
    }
    @Override
    public int getCount() {
        return items.size();
    }
    @Override
    public Object getItem(int position) {
        return getEntity(position) ;
    }
    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an item's id shifts when items are inserted or removed
        // before it.
        return position;
    }
    /**
     * 返回具体对象的类型
     */
    @Override
    public int getItemViewType(int position) {
        final CampusDynamicEntity item = items.get(position);
        // -1 equals AdapterView.ITEM_VIEW_TYPE_IGNORE, so the list does not hand these rows back
        // as convertView for reuse.
        return -1;
    }
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        int viewType = this.getItemViewType( position );

        final CampusDynamicEntity item = items.get(position);

        // Each call inflates a new row from item_realname_campuscomment with no parent, so
        // fillView always starts from the layout's defaults.
        convertView = LayoutInflater.from( this.context ).inflate(R.layout.item_realname_campuscomment,null);
        fillView(convertView, position);

        return convertView;
    }
}
