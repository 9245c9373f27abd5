/*
 * Lists group members with an avatar, a name and a check box for choosing members to remove. The
 * check state lives in each SimpleUserRecord's selected flag: MemberCheckedListener writes it
 * whenever a box changes, and bindView reads it back so recycled rows show the state of the member
 * they now hold.
 */
package com.torlalor.ui.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torlalor.MainHost;
import com.torlalor.R;
import com.torlalor.db.record.SimpleUserRecord;
import com.torlalor.ui.base.ListDataAdapter;
import com.torlalor.ui.base.ViewHolder;
import com.torlalor.util.CircleBorderTransform;

import java.util.List;

/**
 * Description: 删除群成员适配器
 */

public class DeleteMemberAdapter extends ListDataAdapter<SimpleUserRecord> {
    private MainHost host;

    public DeleteMemberAdapter(MainHost host, List<SimpleUserRecord> members) {
        super(host.getActivity(), members, R.layout.item_torlalor_delete_member);
        this.host = host;
    }

    @Override
    protected void bindView(ViewHolder holder, SimpleUserRecord simpleUserRecord, int position) {
        ImageView icon = (ImageView) holder.findView(R.id.friend_img);
        TextView name = (TextView) holder.findView(R.id.user_name);
        SimpleUserRecord friend = simpleUserRecord;
        final CheckBox mCheckBox = (CheckBox) holder.findView(R.id.select_user_check);
        // The current user's own row hides its check box, so they cannot select themselves.
        if(friend.getUid().equals(host.getCurrentUserId()))
            mCheckBox.setVisibility(View.GONE);
        else
            mCheckBox.setVisibility(View.VISIBLE);

        // The new listener is set before setChecked below; otherwise restoring the state would
        // fire the recycled row's old listener and write into the previous member's record. Here
        // it only writes back the value the record already holds.
        mCheckBox.setOnCheckedChangeListener(new MemberCheckedListener(this, simpleUserRecord));

        // The avatar is center-cropped and passed to CircleBorderTransform with width 1 and color
        // #eeeeee, showing def while loading and loaderror on failure.
        Glide.with(host.getActivity()).load(simpleUserRecord.getHeadImgUrl()).centerCrop()
                .transform(new CircleBorderTransform(host.getActivity(), 1, Color.parseColor("#eeeeee")))
                .placeholder(R.drawable.def).error(R.drawable.loaderror).into(icon);
        name.setText(simpleUserRecord.getShowName());
        if(simpleUserRecord.isSelected())
            mCheckBox.setChecked(true);
        else
            mCheckBox.setChecked(false);
    }
}
