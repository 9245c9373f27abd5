/*
 * Binds notification entities to rows with the sender's avatar, name and gender icon, a time, and
 * a description that depends on the notification type. The caller supplies the row layout id, and
 * the host is kept so Glide can load images with its activity.
 */
package com.torlalor.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.entity.NotifyEntity;
import com.torlalor.ui.base.ListDataAdapter;
import com.torlalor.ui.base.ViewHolder;
import com.torlalor.util.RoundedBitmapTransform;
import com.torlalor.util.TimeUtils;

import java.util.Date;
import java.util.List;

public class NotifyListAdapter extends ListDataAdapter<NotifyEntity> {
    private MainController host;

    public NotifyListAdapter(MainController host, List data, int layoutId) {
        super(host.getActivity(), data, layoutId);
        this.host = host;
    }

    @Override
    protected void bindView(ViewHolder holder, NotifyEntity entity, int position) {
        ImageView userHeadImg = holder.findView(R.id.user_head_img);
        TextView userName = holder.findView(R.id.userinfo_name);
        ImageView userGender = holder.findView(R.id.userinfo_gender);
        TextView noticeType = holder.findView(R.id.notice_type);
        TextView noticeTime = holder.findView(R.id.notice_time);
        TextView noticeContent = holder.findView(R.id.notice_content);

        // Date reads the timestamp as milliseconds since the epoch, and the result is shown as a
        // relative date.
        noticeTime.setText(TimeUtils.formatRelativeDate(new Date(entity.getTimestamp()),false));
        // The avatar is rounded with a 6 dp corner radius, and shows def while loading and
        // loaderror on failure.
        com.bumptech.glide.Glide.with(host.getActivity()).load(entity.getHeadImg())
                .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new RoundedBitmapTransform(host.getActivity(), org.xutils.common.util.DensityUtil.dip2px(6.0F))})
                .placeholder(R.drawable.def).error(R.drawable.loaderror).into(userHeadImg);
        userName.setText(entity.getUserName());

        // Only sex "0" gets the nan icon; any other value, null included, gets nv.
        if ("0".equals(entity.getSex()))
            userGender.setImageResource(R.drawable.nan);
        else
            userGender.setImageResource(R.drawable.nv);

        // Both texts are cleared first, so a recycled row shows nothing for types 1, 3, 5, 7 or an
        // unknown type instead of keeping the previous notification's text.
        noticeType.setText("");
        noticeContent.setText("");
        // Types 0, 4 and 6 put the article title into the type line and the desc into the content;
        // type 2 puts the title into the content line instead.
        if ("0".equals(entity.getType())) {
            noticeType.setText("评论文章<<" + entity.getContent() + ">>");
            noticeContent.setText(entity.getDesc());
        } else if ("1".equals(entity.getType())) {
        } else if ("2".equals(entity.getType())) {
            noticeType.setText("点赞文章");
            noticeContent.setText("<<" + entity.getContent() + ">>");
        } else if ("3".equals(entity.getType())) {
        } else if ("4".equals(entity.getType())) {
            noticeType.setText("回复文章<<" + entity.getContent() + ">>中的评论");
            noticeContent.setText(entity.getDesc());
        } else if ("5".equals(entity.getType())) {
        } else if ("6".equals(entity.getType())) {
            noticeType.setText("点赞文章<<" + entity.getContent() + ">>中的评论");
            noticeContent.setText(entity.getDesc());
        } else if ("7".equals(entity.getType())) {
        }
    }
}
