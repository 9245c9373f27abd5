/*
 * Binds CampusNoticeRecord rows for a campus-circle notice list. Each row shows the sender's
 * avatar, name and gender icon parsed from a JSON user string, plus a text chosen by notice type,
 * the time and the reply content. A date header appears on the first row and wherever a row's
 * formatted timestamp differs from the previous row's, so runs of adjacent notices sharing a
 * formatted date sit under one header. The item list and row recycling come from ListDataAdapter,
 * which calls bindView for each position.
 */
package com.torlalor.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.torlalor.TorlalorActivity;
import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.db.record.CampusNoticeRecord;
import com.torlalor.entity.UserEntity;
import com.torlalor.ui.base.ListDataAdapter;
import com.torlalor.ui.base.ViewHolder;
import com.torlalor.util.CircleBorderTransform;
import com.torlalor.util.TimeUtils;

import java.util.Date;
import java.util.List;

public class CampusNoticeAdapter extends ListDataAdapter<CampusNoticeRecord> {

    private MainController host;
    private TorlalorActivity activity;

    /**
     * The context must be a TorlalorActivity, or the cast throws; the controller taken from it
     * supplies the activity for Glide.
     */
    public CampusNoticeAdapter(Context context, List list, int res) {
        super(context, list, res);
        activity = (TorlalorActivity) context;
        host = activity.getController();
    }

    @Override
    protected void bindView(ViewHolder holder, CampusNoticeRecord data, int position) {
        ImageView user_head_img = (ImageView) holder.findView(R.id.user_head_img);
        TextView userinfo_name = (TextView) holder.findView(R.id.userinfo_name);
        ImageView userinfo_gender = (ImageView) holder.findView(R.id.userinfo_gender);
        TextView notice_type = (TextView) holder.findView(R.id.notice_type);
        TextView notice_time = (TextView) holder.findView(R.id.notice_time);
        TextView notice_content = (TextView) holder.findView(R.id.notice_content);
        View notice_date_layout = holder.findView(R.id.notice_date_layout);
        TextView notice_date = (TextView) holder.findView(R.id.notice_date);

        TimeUtils.formatDate(new Date(System.currentTimeMillis()), "");
        String today = TimeUtils.formatDate(new Date(System.currentTimeMillis()), "");
        String year = TimeUtils.formatDate(new Date(System.currentTimeMillis()), "");
        String time = TimeUtils.formatDate(new Date(data.getTimestamp()), "");
        // Either branch sets the header to the notice's own timestamp, formatted with the same
        // pattern as time.
        if (today.equals(year)) {
            notice_date.setText(TimeUtils.formatDate(new Date(data.getTimestamp()), ""));
        } else {
            notice_date.setText(time);
        }

        // Compares this row's formatted time with the previous item's. If rows 0 and 1 format
        // equal and row 2 differs, headers show on rows 0 and 2 only, so only adjacent equal dates
        // are grouped.
        if (position == 0) {
            notice_date_layout.setVisibility(View.VISIBLE);
        } else {
            if (!time.equals(TimeUtils.formatDate(new Date(getItem(position - 1).getTimestamp()), ""))) {
                notice_date_layout.setVisibility(View.VISIBLE);
            } else {
                notice_date_layout.setVisibility(View.GONE);
            }
        }

        // User details are stored on the record as a JSON string and parsed again on every bind.
        UserEntity userEntity = JSON.parseObject(data.getUserInfo(), UserEntity.class);

        // The avatar is center-cropped and then passed through CircleBorderTransform with width 1
        // and colour #eeeeee; a failed load shows the me_touxiang drawable.
        Glide.with(host.getActivity())
                .load(userEntity.getHeadImgUrl())
                .centerCrop()
                .error(R.drawable.me_touxiang)
                .transform(new BitmapTransformation[]{new CircleBorderTransform(host.getActivity(), 1, Color.parseColor("#eeeeee"))})
                .into(user_head_img);

        userinfo_name.setText(userEntity.getShowName());
        // Only an empty sex string selects the nan icon; any other value, including null, selects
        // nv.
        if ("".equals(userEntity.getSex())) {
            userinfo_gender.setImageResource(R.drawable.nan);
        } else {
            userinfo_gender.setImageResource(R.drawable.nv);
        }

        // Types 0 to 8 each pick a fixed label, and type 0 also appends the target content after a
        // quote mark; other values set no text here.
        if (data.getNoticeType() == 0) {
            notice_type.setText("\u56de\u590d\u4e86\u4f60\u7684\u6821\u53cb\u5708 \"" + data.getToContent() + "");
        } else if (1 == data.getNoticeType()) {
            notice_type.setText("\u56de\u590d\u4e86\u4f60\u7684\u8bc4\u8bba");
        } else if (2 == data.getNoticeType()) {
            notice_type.setText(R.string.zanlenidedongtai);
        } else if (3 == data.getNoticeType()) {
            notice_type.setText(R.string.zanlenidepinglun);
        } else if (4 == data.getNoticeType()) {
            notice_type.setText("\u8be5\u52a8\u6001\u8bc4\u8bba\u5df2\u5220\u9664\uff01");
        } else if (5 == data.getNoticeType()) {
            notice_type.setText("\u8be5\u8bc4\u8bba\u5df2\u5220\u9664\uff01");
        } else if (6 == data.getNoticeType()) {
            notice_type.setText("\u53d6\u6d88\u52a8\u6001\u7684\u70b9\u8d5e\uff01");
        } else if (7 == data.getNoticeType()) {
            notice_type.setText("");
        } else if (8 == data.getNoticeType()) {
            notice_type.setText("");
        }
        notice_time.setText(TimeUtils.formatDate(new Date(data.getTimestamp()), ""));
        notice_content.setText(data.getReplyContent());
    }
}
