/*
 * Feeds a list of barrage entries to a ListView and draws each row according to the entry's type.
 * Types 1 and 2 become one chat line with school, user name and message in separate colors. Type
 * 12 parses the entry's text as gift record JSON and shows the sender, gift image, count and
 * score. Any other type gets an empty placeholder view. Row views are recycled by an Integer tag
 * on each view: 1 for chat, 2 for gift, 0 for blank. The list is held by reference, so callers
 * change it and then notify the adapter.
 */
package com.torlalor.ui.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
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

public class BarrageAdapter extends BaseAdapter {
    public static final int TYPE_CHAT = 1;
    public static final int TYPE_GIFT = 2;
    /**
     * Shared with the caller. getCount reads its size on every call, so changes show after
     * notifyDataSetChanged.
     */
    public List<BarrageEntity> barrages;
    MainController controller;

    public BarrageAdapter(MainController controller, List<BarrageEntity> barrages) {
        this.controller = controller;
        this.barrages = barrages;
    }

    public BarrageEntity getItemAt(int position) {
        return barrages.get(position);
    }

    @Override
    public int getCount() {
        return barrages.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        switch (getItemAt(position).getType()) {
            case 1:
            case 2: {
                View view = convertView;
                TextView textView = null;
                // A recycled view is reused only when its tag says chat; gift and blank views are
                // replaced by a fresh inflate. The cast needs every view passed back to carry an
                // Integer tag, and each branch sets one.
                if (view == null || ((Integer) view.getTag()).intValue() != 1) {
                    view = LayoutInflater.from(controller.getActivity()).inflate(R.layout.item_torlalor_live_chat, null);
                    view.setTag(1);
                }
                textView = (TextView) view.findViewById(R.id.live_chat_message);
                // A missing school shows the fixed fallback text.
                String school = getItemAt(position).getUserEntity().getSchool();
                if (school == null) {
                    school = "未知学校";
                }
                String userName = getItemAt(position).getUserEntity().getShowName();
                String userMessage = getItemAt(position).getContext();
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                SpannableString schoolBuilder = new SpannableString(school);
                // Each piece gets a span over its whole length, so its color stays inside that
                // segment once appended.
                schoolBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#ffff8800")), 0, school.length(), 33);
                SpannableString userNameBuilder = new SpannableString(userName);
                userNameBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#33b5e5")), 0, userName.length(), 33);
                SpannableString cuttingLine = new SpannableString("");
                cuttingLine.setSpan(new ForegroundColorSpan(Color.parseColor("#a7d84c")), 0, cuttingLine.length(), 18);
                SpannableString message = new SpannableString(userMessage);
                message.setSpan(new ForegroundColorSpan(Color.WHITE), 0, userMessage.length(), 18);
                // The result reads school, a dash separator, user name, then message, in that
                // order.
                spannableStringBuilder.append(schoolBuilder).append(" - ").append(userNameBuilder).append(cuttingLine).append(message);
                textView.setText(spannableStringBuilder);
                return view;
            }
            case 12: {
                View view = convertView;
                // Same recycling check for the gift layout, with tag 2.
                if (view == null || ((Integer) view.getTag()).intValue() != 2) {
                    // Gift rows inflate from the application context, while chat rows use the
                    // activity.
                    view = LayoutInflater.from(org.xutils.x.app().getApplicationContext())
                            .inflate(R.layout.item_torlalor_live_gift_record1, null);
                    view.setTag(2);
                }
                TextView userName = (TextView) view.findViewById(R.id.user_info);
                ImageView giftHead = (ImageView) view.findViewById(R.id.gift_img);
                TextView giftCount = (TextView) view.findViewById(R.id.gift_count);
                TextView allScore = (TextView) view.findViewById(R.id.all_score);
                // Here the entry's text holds gift record JSON. If parsing gives null, the view is
                // returned unfilled, so a recycled view keeps the previous row's content.
                LiveGiftRecordEntity liveStreamingGiftDTO = JSON.parseObject
                        (getItemAt(position).getContext(), LiveGiftRecordEntity.class);
                if (liveStreamingGiftDTO != null) {
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                    SpannableString cuttingLineBuilder = new SpannableString(" - ");
                    // The span ends at 3, the length of " - ".
                    cuttingLineBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 0, 3, 33);
                    SpannableString userNameBuilder = new SpannableString(CommonUtil.getUserEntityDisplayName(liveStreamingGiftDTO.getUserEntity()));
                    userNameBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#33b5e5")), 0, CommonUtil.getUserEntityDisplayName(liveStreamingGiftDTO.getUserEntity()).length(), 33);
                    String school = liveStreamingGiftDTO.getUserEntity().getSchool();
                    // The order differs from chat rows: name, dash, then school, with the same
                    // fallback for a missing school.
                    spannableStringBuilder.append(userNameBuilder).append(cuttingLineBuilder).append(school == null ? "未知学校" : school);
                    userName.setText(spannableStringBuilder);
                    String path = liveStreamingGiftDTO.getLiveGiftEntity().getUrl();
                    // Glide loads the gift image into the view, showing the def drawable while
                    // loading and loaderror if the load fails.
                    com.bumptech.glide.Glide.with(controller.getActivity()).load(path).placeholder(R.drawable.def)
                            .error(R.drawable.loaderror).into(giftHead);
                    giftCount.setText(liveStreamingGiftDTO.getCount() + "");
                    // The score gets a plus prefix, so 5 shows as "+5".
                    allScore.setText("+" + liveStreamingGiftDTO.getScore());
                }
                return view;
            }
        }
        // Any other type shows as an empty row.
        View blank = new View(controller.getActivity());
        // Tag 0 matches neither check above, so if this view is recycled into a chat or gift row,
        // it is replaced.
        blank.setTag(0);
        return blank;
    }

}
