/*
 * Binds rows of new friends: display name, relative date of the entry and an avatar loaded by
 * Glide. The activity is fetched once in the constructor so each bind can hand it to
 * CircleBorderTransform.
 */
package com.torlalor.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torlalor.TorlalorActivity;
import com.torlalor.MainHost;
import com.torlalor.R;
import com.torlalor.db.record.NewFriendsRecord;
import com.torlalor.ui.base.ListDataAdapter;
import com.torlalor.ui.base.ViewHolder;
import com.torlalor.util.CircleBorderTransform;
import com.torlalor.util.TimeUtils;

import java.util.List;

public class NewFriendsAdapter extends ListDataAdapter<NewFriendsRecord> {

    private MainHost host = null;
    private TorlalorActivity activity = null;

    /**
     * host.getActivity() must be a TorlalorActivity, or the cast throws.
     */
    public NewFriendsAdapter(MainHost host, Context context, List<NewFriendsRecord> items, int itemLayoutId) {
        super(context, items, itemLayoutId);
        this.host = host;
        this.activity = (TorlalorActivity) this.host.getActivity();
    }

    @Override
    protected void bindView(ViewHolder holder, NewFriendsRecord type, int position) {

        TextView personName = (TextView) holder.findView(R.id.person_name);
        TextView date = (TextView) holder.findView(R.id.watch_date);
        ImageView headImg = (ImageView) holder.findView(R.id.person_image);

        // A null item is skipped, and none of the row's views are filled for it.
        if(type != null){
	        personName.setText(type.getShowName());
		    // The date is formatted with the same TimeUtils call and true flag that CommentAdapter
		    // uses for comment times.
		    date.setText(TimeUtils.formatRelativeDate(type.getDate(),true));
		    // The avatar is center-cropped and passed to CircleBorderTransform with width 1 and
		    // color #eeeeee, showing def while loading and loaderror on failure.
		    Glide.with(host.getActivity()).load(type.getHeadImgUrl()).centerCrop().placeholder(R.drawable.def)
		    .error(R.drawable.loaderror).transform(new CircleBorderTransform(activity, 1, Color.parseColor("#eeeeee"))).into(headImg);
        }

    }
}
