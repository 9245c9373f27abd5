/*
 * Renders a list of barrage messages as chat rows or gift rows. getView switches on the message
 * type. Types 1 and 2 build a one-line chat text with a color per part. Type 12 parses the message
 * content as JSON into a gift record and fills the user, image, count and score views. Any other
 * type yields an empty View. Recycled views are reused only when their Integer tag matches the row
 * kind, because the adapter reports a single view type and the list may pass back a row of either
 * layout.
 */
package com.torlalor.ui.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.entity.BarrageEntity;
import com.torlalor.entity.LiveGiftRecordEntity;
import com.torlalor.util.CommonUtil;

import java.util.List;

public class BarrageAdapter2 extends BaseAdapter {

    public List<BarrageEntity> messages;
    /**
     * Tags set on inflated rows to mark which layout they hold; they are separate from the message
     * type codes that the switch reads.
     */
    public static final int TYPE_CHAT = 1;
    public static final int TYPE_GIFT = 2;
    MainController host;
    public BarrageAdapter2(MainController host, List<BarrageEntity> messages) {
        this.host = host;
        this.messages = messages;
    }

    public BarrageEntity getMessage(int position) {
        return messages.get(position);
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return getMessage(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Message types 1 and 2 are chat lines, 12 is a gift record
        switch (getMessage(position).getType()) {
            case 1:
            case 2:
                TextView live_chat_message = null;
                // A view tagged for the gift layout or for the empty default (tag 0) lacks
                // live_chat_message, so it is replaced. Every view this adapter returns carries an
                // Integer tag, so the cast holds.
                if (convertView == null || ((int) convertView.getTag()) != TYPE_CHAT) {

                    convertView = LayoutInflater.from(host.getActivity()).inflate(R.layout.item_torlalor_live_chat, null);
                    convertView.setTag(TYPE_CHAT);
                    live_chat_message = (TextView) convertView.findViewById(R.id.live_chat_message);
                } else {
                    live_chat_message = (TextView) convertView.findViewById(R.id.live_chat_message);
                }
                // A null school falls back to a fixed label, so the span below always has text to
                // cover.
                String schoolName = getMessage(position).getUserEntity().getSchool();
                if (schoolName == null) {
                    schoolName = "未知学校";
                }
                String nickName = getMessage(position).getUserEntity().getShowName();
                String message = getMessage(position).getContext();
                SpannableStringBuilder s = new SpannableStringBuilder();
                SpannableString school = new SpannableString(schoolName);
                school.setSpan(new ForegroundColorSpan(Color.parseColor("#ffff8800")), 0, schoolName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                SpannableString name = new SpannableString(nickName);
                name.setSpan(new ForegroundColorSpan(Color.parseColor("#33b5e5")), 0, nickName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                SpannableString colon = new SpannableString("：");
                colon.setSpan(new ForegroundColorSpan(Color.parseColor("#a7d84c")), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                SpannableString mes = new SpannableString(message);
                mes.setSpan(new ForegroundColorSpan(Color.WHITE), 0, message.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                // The text reads school, " - ", nickname, a full-width colon, then the message,
                // each in its own color. For example, school "S", name "N" and message "hi" give
                // "S - N：hi".
                s.append(school).append(" - ").append(name).append(colon).append(mes);
                live_chat_message.setText(s);
                break;


            case 12:
                TextView txt_user_info = null;
                ImageView gift_img = null;
                TextView gift_count = null;
                TextView all_score = null;
                if (convertView == null || ((int) convertView.getTag()) != TYPE_GIFT) {
                    // The gift layout is inflated from the xutils application context, while the
                    // chat layout uses the host activity.
                    convertView = LayoutInflater.from(org.xutils.x.app().getApplicationContext()).inflate(R.layout.item_torlalor_live_gift_record1, null);
                    convertView.setTag(TYPE_GIFT);
                    txt_user_info = (TextView) convertView.findViewById(R.id.user_info);
                    gift_img = (ImageView) convertView.findViewById(R.id.gift_img);
                    gift_count = (TextView) convertView.findViewById(R.id.gift_count);
                    all_score = (TextView) convertView.findViewById(R.id.all_score);
                } else {
                    txt_user_info = (TextView) convertView.findViewById(R.id.user_info);
                    gift_img = (ImageView) convertView.findViewById(R.id.gift_img);
                    gift_count = (TextView) convertView.findViewById(R.id.gift_count);
                    all_score = (TextView) convertView.findViewById(R.id.all_score);
                }

                LiveGiftRecordEntity liveGiftRecordEntity = JSON.parseObject(getMessage(position).getContext(), LiveGiftRecordEntity.class);

                // If parsing yields null, the views keep whatever they showed before, which on a
                // recycled row is an earlier gift.
                if (liveGiftRecordEntity != null) {
                    SpannableStringBuilder s2 = new SpannableStringBuilder();
                    String str = " - ";
                    SpannableString str0 = new SpannableString(str);
                    str0.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    SpannableString str1 = new SpannableString(CommonUtil.getUserEntityDisplayName(liveGiftRecordEntity.getUserEntity()));
                    str1.setSpan(new ForegroundColorSpan(Color.parseColor("#33b5e5")), 0, CommonUtil.getUserEntityDisplayName(liveGiftRecordEntity.getUserEntity()).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    String str2 = liveGiftRecordEntity.getUserEntity().getSchool();
                    // The user line reads the display name in the name color, then a white " - ",
                    // then the school (or the fallback label) without a span.
                    s2.append(str1).append(str0).append(str2 == null ? "未知学校" : str2);
                    txt_user_info.setText(s2);
                    // Glide loads the gift image into gift_img, showing def while loading and
                    // loaderror on failure.
                    com.bumptech.glide.Glide.with(host.getActivity()).
                            load(liveGiftRecordEntity.getLiveGiftEntity().getUrl()).
                            placeholder(R.drawable.def).
                            error(R.drawable.loaderror).into(gift_img);
                    // Count and score get fixed prefixes: a count of 3 and a score of 50 show as
                    // "x3" and "+50".
                    gift_count.setText("x" + liveGiftRecordEntity.getCount());
                    all_score.setText("+" + liveGiftRecordEntity.getScore());
                }
                break;
            // Any other message type shows as an empty row.
            default:
                // A bare View tagged 0 never matches TYPE_CHAT or TYPE_GIFT, so the next chat or
                // gift bind on it inflates a fresh layout.
                convertView = new View(host.getActivity());
                convertView.setTag(0);
                break;
        }
        return convertView;
    }

}
