/*
 * Adapts a list of BarrageEntity messages for a live-room list view, picking a row layout per
 * entry type in getView. Types 1 and 2 render one chat line built from coloured spans: school,
 * name, then message. Type 12 parses the entry's context as a JSON gift record and fills a gift
 * row with image, count and score. Any other type yields an empty View. Each row carries an
 * Integer tag (TYPE_CHAT, TYPE_GIFT or 0), and a recycled row is re-inflated whenever its tag
 * differs from the layout needed.
 */
package com.torlalor.ui.adapter;

import android.graphics.Color;
import android.text.Spannable;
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
import com.bumptech.glide.Glide;
import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.entity.BarrageEntity;
import com.torlalor.entity.LiveGiftRecordEntity;
import com.torlalor.util.CommonUtil;

import org.xutils.x;

import java.util.List;

public class BarrageAdapter3 extends BaseAdapter {

	/**
	 * Backing list, assigned by reference in the constructor; getCount and getView index straight
	 * into it, so caller changes show after notifyDataSetChanged.
	 */
	public List<BarrageEntity> barrages;

	MainController host;

	public BarrageAdapter3(MainController host, List<BarrageEntity> barragelist) {
		this.host = host;
		barrages = barragelist;
	}

	/**
	 * Tag values stored on inflated rows so getView can tell which layout a recycled convertView
	 * holds.
	 */
	public static final int TYPE_CHAT = 1;

	public static final int TYPE_GIFT = 2;

	public BarrageEntity getBarrage(int position) {
		return barrages.get(position);
	}

	@Override
	public int getCount() {
		return barrages.size();
	}

	@Override
	public Object getItem(int position) {
		return getBarrage(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Types 1 and 2 both take the chat branch below; gift rows are produced only for type 12.
		int type = getBarrage(position).getType();
		TextView live_chat_message = null;
		switch (type) {
		case TYPE_CHAT:
		case 2: {
			// Rows built by the other branches carry tag TYPE_GIFT or 0, and reusing them would
			// bind chat text into a different layout. The cast assumes every recycled view was
			// tagged with an Integer by this method.
			if (convertView == null || (int) convertView.getTag() != TYPE_CHAT) {
				convertView = LayoutInflater.from(host.getActivity()).inflate(
						R.layout.item_torlalor_live_chat, null);
				convertView.setTag(TYPE_CHAT);
			}
			live_chat_message = (TextView) convertView
					.findViewById(R.id.live_chat_message);
			// A missing school falls back to a fixed label. showName and context have no such
			// guard, so a null in either fails on its length() call below.
			String school = getBarrage(position).getUserEntity().getSchool();
			if (school == null) {
				school = "未知学校";
			}
			String showName = getBarrage(position).getUserEntity()
					.getShowName();
			String context = getBarrage(position).getContext();
			SpannableStringBuilder builder = new SpannableStringBuilder();
			SpannableString span1 = new SpannableString(school);
			span1.setSpan(new ForegroundColorSpan(Color.parseColor("#ffff8800")),
					0, school.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			SpannableString span2 = new SpannableString(showName);
			span2.setSpan(new ForegroundColorSpan(Color.parseColor("#33b5e5")),
					0, showName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			SpannableString span3 = new SpannableString("");
			span3.setSpan(new ForegroundColorSpan(Color.parseColor("#a7d84c")),
					0, span3.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			SpannableString span4 = new SpannableString(context);
			span4.setSpan(new ForegroundColorSpan(Color.WHITE), 0,
					context.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			// The text reads school, " - ", name, then message with no gap. For example, school
			// "A", name "Bo" and message "hi" give "A - Bohi" in orange, default, blue and white.
			builder.append(span1).append(" - ").append(span2).append(span3)
					.append(span4);
			live_chat_message.setText(builder);
			break;
		}
		case 12: {

			// Same recycling check as the chat branch, here against TYPE_GIFT.
			if (convertView == null
					|| (int) convertView.getTag() != TYPE_GIFT) {
				// Inflated from the application context obtained through xUtils, not the host
				// activity used for chat rows.
				convertView = LayoutInflater.from(
						x.app()
								.getApplicationContext())
						.inflate(
								R.layout.item_torlalor_live_gift_record1,
								null);
				convertView.setTag(TYPE_GIFT);
			}
			TextView user_info = (TextView) convertView
					.findViewById(R.id.user_info);
			ImageView giftImg = (ImageView) convertView
					.findViewById(R.id.gift_img);
			TextView liveGiftCount = (TextView) convertView
					.findViewById(R.id.gift_count);
			TextView liveAllScore = (TextView) convertView
					.findViewById(R.id.all_score);

			// Gift details travel as a JSON string in the entry's context field; when parsing
			// yields null, none of the row's views are set.
			LiveGiftRecordEntity giftEntity = JSON.parseObject(getBarrage(
					position).getContext(), LiveGiftRecordEntity.class);

			if (giftEntity != null) {
				SpannableStringBuilder builder1 = new SpannableStringBuilder();

				SpannableString span2 = new SpannableString(" - ");
				span2.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 0,
		                3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

				SpannableString span3 = new SpannableString(
						CommonUtil.getUserEntityDisplayName(giftEntity
								.getUserEntity()));
				span3.setSpan(
						new ForegroundColorSpan(Color.parseColor("#33b5e5")),
						0,
						CommonUtil.getUserEntityDisplayName(
								giftEntity.getUserEntity()).length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

				String school = giftEntity.getUserEntity().getSchool();
				// The line reads display name, " - ", then school or the fallback label. For
				// example, name "Bo" with no school gives "Bo - " followed by the fallback.
				builder1.append(span3).append(span2)
						.append(school == null ? "未知学校" : school);
				user_info.setText(builder1);
				Glide.with(host.getActivity())
						.load(giftEntity.getLiveGiftEntity().getUrl())
						.placeholder(R.drawable.def).error(R.drawable.loaderror)
						.into(giftImg);
				// Count is shown as a plain number and score with a plus prefix, e.g. count 3 and
				// score 50 give "3" and "+50".
				liveGiftCount.setText("" + giftEntity.getCount());
				liveAllScore.setText("+" + giftEntity.getScore());
			}
			break;
		}
		default:
			// Unknown types get an empty placeholder View tagged 0, so a later chat or gift row
			// will not reuse it.
			convertView = new View(host.getActivity());
			convertView.setTag(0);
			break;
		}
		return convertView;

	}

}
