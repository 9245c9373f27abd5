/*
 * Binds user search results into rows with a display name, a circular bordered avatar, a school
 * and major line, and a gender icon, loading images through the host controller's activity.
 */
package com.torlalor.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlalor.TorlalorActivity;
import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.entity.UserEntity;
import com.torlalor.ui.base.ListDataAdapter;
import com.torlalor.ui.base.ViewHolder;
import com.torlalor.ui.baijia.AddFriendFragment;
import com.torlalor.util.CircleBorderTransform;
import com.torlalor.util.CommonUtil;

import java.util.List;

public class UserAdapter extends ListDataAdapter<UserEntity> {

	/**
	 * Supplies the activity that Glide ties image loads to on each bind.
	 */
	private MainController host = null;
	private TorlalorActivity activity = null;
	private AddFriendFragment loader = null;

	public UserAdapter(MainController host, Context context, List<UserEntity> data, int ResourceId) {
		super(context, data, ResourceId);
		this.host = host;
		// host.getActivity() must be a TorlalorActivity, or this cast throws.
		activity = (TorlalorActivity) host.getActivity();
	}

	@Override
	protected void bindView(ViewHolder holder, UserEntity item, int position) {

		TextView name = (TextView) holder.findView(R.id.person_name);
		ImageView iconImage = (ImageView) holder.findView(R.id.person_image);
		TextView schoolName = (TextView) holder.findView(R.id.school_name);
		ImageView sex = (ImageView) holder.findView(R.id.gender);

		// A null item leaves the recycled row's earlier contents showing.
		if (item != null) {
			name.setText(CommonUtil.getUserEntityDisplayName(item));
			// default_touxiang shows while loading and when the load fails.
			com.bumptech.glide.Glide.with(host.getActivity()).load(item.getHeadImgUrl()).centerCrop().placeholder(R.drawable.default_touxiang)
					.error(R.drawable.default_touxiang)
					.transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[] {
							new CircleBorderTransform(host.getActivity(), 1, Color.parseColor("#eeeeee")) })
					.into(iconImage);
			// Joins the parts so that a missing school gives "/major", a missing major gives just
			// the school, and both missing give an empty line.
			StringBuilder sb = new StringBuilder("");
			if (item.getSchool() != null) {
				sb.append(item.getSchool());
			}
			if (item.getMajor() != null) {
				sb.append("/" + item.getMajor());
			}
			
			schoolName.setText(sb);
			// Only the string "0" selects the nan icon; any other value, null included, selects
			// nv.
			if ("0".equals(item.getSex())) {
				sex.setImageResource(R.drawable.nan);
			} else {
				sex.setImageResource(R.drawable.nv);
			}
		}
	}

}
