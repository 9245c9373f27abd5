package com.torlalor.ui.adapter;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.n;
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
 * Feed adapter for campus posts. Index 0 is a fixed leading entry: insertTop and insertAllTop add
 * after it, and clear keeps it.
 */
public class CampusDynamicAdapter extends BaseAdapter

{

    private List<CampusDynamicEntity> entities = null;
    int pendingIndex;
    MainController host;
    private Context context;
    int itemWidth;
    public static final int VIEW_TYPE_ITEM = 0, VIEW_TYPE_HEADER = 1, VIEW_TYPE_FOOTER = 2, VIEW_TYPE_EMPTY = 3;
    final int columnCount = 3;


    public CampusDynamicAdapter(MainController host, Context context, List<CampusDynamicEntity> entities)

    {
        this.context = context;
        this.entities = entities;
        this.host = host;
        // Width of one of three image columns after reserving 95dp. For example, 1080px wide at
        // density 3 gives (1080 - 285) / 3 = 265px.
        itemWidth = (this.host.getActivity().getWindowManager().getDefaultDisplay().getWidth() - DisplayUtils.dpToPx(95f)) / columnCount;
    }

    /**
     * uid must be non-null. The current user's own uid opens the personal page fragment, reused by
     * its tag; LocationAdapter.openProfileWithName uses the same tag.
     */
    void openProfile(Long uid)
    {
        FragmentManager fManager = host.getActivity().getFragmentManager();
        FragmentTransaction transaction = fManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out, R.anim.push_left_in, R.anim.push_right_out);
        Boolean isMySelf = uid.equals(host.getCurrentUserId());
        if (isMySelf)
        {
            PersonalInfoFragment fragment = (PersonalInfoFragment) fManager.findFragmentByTag("PersionFragment");

            if (null == fragment)
            {
                fragment = new PersonalInfoFragment();
                fragment.setUrl("http://zjs.baidu.com/space-info?uid=" + UrlUtil.encode(host.getCurrentUserId() + ""));
                transaction.add(R.id.fragment_parent, fragment, "PersionFragment");
            }

            else
            {
                fragment.setReloadWhenVisible(host.userController.needsReload());
                fragment.onHiddenChanged(false);
                transaction.show(fragment);
            }
        }

        else
        {
            // Another user's card is created only when none exists under this tag. It goes on the
            // back stack, so Back closes it.
            PersonCardFragment fragment = (PersonCardFragment) fManager.findFragmentByTag("PersonCardFragment");
            if (null == fragment)
            {
                Bundle arguments = new Bundle();
                arguments.putString("uid", uid + "");
                fragment = new PersonCardFragment();
                fragment.setArguments(arguments);
                transaction.add(android.R.id.content, fragment, "PersonCardFragment");
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
            }

        }
    }

    public void removeAt(int position)
    {
        entities.remove(position);
        notifyDataSetChanged();
    }


    /**
     * Fills one freshly inflated row for the entity at position.
     */
    public void bindView(View itemView, int position)

    {
        CampusDynamicEntity entity = entities.get(position);

        final ImageView userHead = (ImageView) itemView.findViewById(R.id.item_campus_circle_userinfo_head);
        n.c(this.context)
                .a(entity.getHeadImg())
                .e()
                .a(new com.bumptech.glide.load.resource.bitmap.e[]{new com.bumptech.glide.load.resource.bitmap.f(host.getActivity()),
                        new RoundedBitmapTransform(host.getActivity(), DisplayUtils.dpToPx(5f))})
                .d(R.drawable.def)
                .j(R.drawable.loaderror)
                .a(userHead);

        userHead.setOnClickListener(new AvatarClickListener2(this, entity));


        TextView userName = (TextView) itemView.findViewById(R.id.item_campus_circle_userinfo_name);
        userName.setText(entity.getUserName());

        //性别
        ImageView sex = (ImageView) itemView.findViewById(R.id.item_campus_circle_userinfo_gender);
        // A sex of 0 picks one drawable; any other value picks the other.
        if (entity.getSex() == 0)
            sex.setImageResource(R.drawable.nan);
        else
            sex.setImageResource(R.drawable.nv);

        //创建时间
        TextView createTime = (TextView) itemView.findViewById(R.id.item_campus_circle_create_time);
        String timeText;
        // Without a create time the label keeps its layout text. A missing school falls back to a
        // fixed placeholder.
        if (entity.getCreateTime() != null)
        {
            String school;
            if (entity.getSchool() != null)
                school = entity.getSchool();
            else
                school = "神秘的异次元";
            timeText = TimeUtils.formatRelativeDate(entity.getCreateTime(), true) + "    来自 [ " + school + " ]";
            createTime.setText(timeText);
        }

        final TextView quanwen = (TextView) itemView.findViewById(R.id.quanwen);

        TextView text = (TextView) itemView.findViewById(R.id.item_campus_circle_text);
        if (entity.getContent() != null && !entity.getContent().trim().equals(""))
        {
            text.setVisibility(View.VISIBLE);
            text.setText(entity.getContent() + "");
            // Line count is known only after layout, so the expand check runs in a posted task.
            text.post(new
                              TextExpandRunnable(this, text, quanwen));
        }
        else
        {
            text.setVisibility(View.GONE);
            quanwen.setVisibility(View.GONE);

        }

        Integer nums = entity.getImgNum();
        final LinearLayout imgArea = (LinearLayout) itemView.findViewById(R.id.img_area);
        // Hide all three image slots first, so only those filled below become visible. Slots are
        // found as R.id.img1 + i, so the three ids must be consecutive.
        for (int i = 0; i < columnCount; i++)

        {
            ImageView img = (ImageView) itemView.findViewById(R.id.img1 + i);
            if (img != null)
            {
                img.destroyDrawingCache();
                img.setVisibility(View.GONE);
            }

        }
        imgArea.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        final List<FileRelatedEntity> urls = entity.getImgList();
        // The grid shows only when imgNum is positive and the image list is non-empty.
        if (nums != null && nums > 0 && urls != null && urls.size() > 0)

        {
            imgArea.setVisibility(View.VISIBLE);
            TextView more = (TextView) itemView.findViewById(R.id.more_img);
            // The "more" label appears only beyond three images; at most three are drawn.
            if (urls.size() > columnCount)
                more.setVisibility(View.VISIBLE);
            else
                more.setVisibility(View.GONE);
            for (int i = 0; i < (urls.size() >= columnCount ? columnCount : urls.size()); i++)
            {
                ImageView imageView = (ImageView) itemView.findViewById(R.id.img1 + i);
                if (imageView != null)
                {
                    imageView.setVisibility(View.VISIBLE);
                    // Stores the slot index under the view's own id. ImageClickListener reads it
                    // back with the same key.
                    imageView.setTag(imageView.getId(), i);
                    imageView.setOnClickListener(new ImageClickListener(this, imageView, urls));
                    // Each resUrl must contain "?"; only the part before it is used as the base
                    // address.
                    int suffixIndex = urls.get(i).getResUrl().indexOf("?");
                    String res = urls.get(i).getResUrl().substring(0, suffixIndex);
                    if (urls.size() == 1)
                    {
                        imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        // The format is judged by the extension after the last dot, ignoring case.
                        String ext = res.substring(res.lastIndexOf(".") + 1);
                        // A single GIF loads as is. Other formats request a width of itemWidth * 3
                        // / 2, e.g. 265 * 3 / 2 = 397, and ImageResizeTarget caps the height.
                        if (ext.toUpperCase().equals("GIF"))
                        {
                            n.a(
                                    host.getActivity())
                                    .a(res).
                                    e().
                                    d(R.drawable.def).
                                    j(R.drawable.loaderror).
                                    a(imageView);
                        }
                        else
                            n.c(this.context).a(res + "@w_" + itemWidth * 3 / 2).d().d(R.drawable.def).j(R.drawable.loaderror)
                                    .b(new ImageResizeTarget(this, imageView, imageView));
                    }
                    else
                    {
                        String ext = res.substring(res.lastIndexOf(".") + 1);
                        // With two or more images each slot is an itemWidth square. Non-GIF
                        // requests append "@w_265,h_265" for a 265px column.
                        if (ext.toUpperCase().equals("GIF"))
                            n.c(this.context).a(res).e(itemWidth, itemWidth).e().d(R.drawable.def).j(R.drawable.loaderror).a(imageView);
                        else

                            n.c(this.context).
                                    a(res + "@w_" + itemWidth + ",h_" + itemWidth).
                                    e(itemWidth, itemWidth).
                                    e().
                                    d(R.drawable.def).j(R.drawable.loaderror).
                                    a(imageView);
                    }

                }
            }
        }

        else
        {
            imgArea.setVisibility(View.GONE);
        }

        LinearLayout plZone = (LinearLayout) itemView.findViewById(R.id.pl_zone);
        plZone.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ListView commentList = (ListView) itemView.findViewById(R.id.comment_list);

        commentList.setAdapter(new CommentAdapter(entity.getCommentEntities(), host));

        TextView moreComment = (TextView) itemView.findViewById(R.id.more_pinglun);

        // Copies the current params so only the height changes.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(commentList.getLayoutParams());
        // Three or more comments get a fixed 183dp list (three 61dp rows) plus the "more" link.
        // Fewer get 61dp per comment, so two give 122dp and none gives 0. getCommentEntities must
        // be non-null.
        if (entity.getCommentEntities().size() >= 3)
        {
            params.height = DisplayUtils.dpToPx(183f);
            moreComment.setVisibility(View.VISIBLE);
        }
        else
        {
            int h = DisplayUtils.dpToPx(61f);

            params.height = h * entity.getCommentEntities().size();
            moreComment.setVisibility(View.GONE);
        }
        commentList.setLayoutParams(params);

    }

    /**
     * Does not call notifyDataSetChanged; the caller must refresh.
     */
    public void addEntity(CampusDynamicEntity entities)

    {
        this.entities.add(entities);
    }

    public void addAllEntities(List<CampusDynamicEntity> e)

    {
        this.entities.addAll(e);
        notifyDataSetChanged();
    }

    public CampusDynamicEntity getEntityAt(int position)
    {
        return entities.get(position);

    }

    /**
     * Inserts at index 1, so the list must already hold at least one entry.
     */
    public void insertTop(CampusDynamicEntity entity)

    {
        this.entities.add(1, entity);
        notifyDataSetChanged();
    }

    /**
     * Does not refresh the list; the list must already hold at least one entry.
     */
    public void insertAllTop(List<CampusDynamicEntity> entities)

    {
        this.entities.addAll(1, entities);
    }

    public void removeEntity(CampusDynamicEntity entity)

    {
        this.entities.remove(entity);
        notifyDataSetChanged();
    }

    /**
     * Removes every entry except index 0 and does not refresh.
     */
    public void clear()

    {
        while (entities.size() > 1)
            entities.remove(1);
    }

    /**
     * Copies fields into every entry with the same non-null id and refreshes once per match. A
     * null id on the argument matches nothing.
     */
    public void updateEntity(CampusDynamicEntity entity)

    {
        for (CampusDynamicEntity e : entities)
            if (e.getId() != null && e.getId().equals(entity.getId()))
            {
                TimeUtils.copyFields(entity, e);
                notifyDataSetChanged();
            }
    }


    @Override

    public int getCount()

    {

        return entities.size();
    }

    @Override

    public Object getItem(

            int position)

    {

        return getEntityAt(position);
    }

    @Override

    public long getItemId(

            int position)

    {

        // The position doubles as the row id, so ids shift when entries are inserted or removed.
        return position;
    }

    @Override
    public int getItemViewType(int position)
    {
        CampusDynamicEntity entity = entities.get(position);
        return -1;
    }

    @Override

    public View getView(final int position, final View convertView, ViewGroup parent)

    {
        View itemView;
        int viewType = getItemViewType(position);
        final CampusDynamicEntity entity = entities.get(position);

        itemView = LayoutInflater.from(this.context).inflate(R.layout.item_realname_campuscomment, null);

        bindView(itemView, position);

        return itemView;
    }

    @Override
    public int getViewTypeCount()
    {
        return 3;
    }
}
