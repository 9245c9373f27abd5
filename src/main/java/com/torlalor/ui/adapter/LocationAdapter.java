/*
 * List adapter that fills each row with a user's name, distance, round avatar and sex icon, and
 * opens a profile screen when a row is tapped. ListDataAdapter calls bindView for each row, and
 * bindView attaches a LocationClickListener. That listener calls back into openProfileWithName
 * with the row's uid and user name. openProfileWithName runs a fragment transaction on the host
 * activity. The current user's own id reuses or adds a PersonalInfoFragment, and any other id adds
 * a PersonCardFragment on the back stack.
 */
package com.torlalor.ui.adapter;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.entity.LocationEntity;
import com.torlalor.ui.base.ListDataAdapter;
import com.torlalor.ui.base.ViewHolder;
import com.torlalor.ui.profile.PersonCardFragment;
import com.torlalor.ui.profile.PersonalInfoFragment;
import com.torlalor.util.CircleBorderTransform;
import com.torlalor.util.CommonUtil;
import com.torlalor.util.UrlUtil;

import java.text.DecimalFormat;
import java.util.List;

public class LocationAdapter extends ListDataAdapter<LocationEntity>
{
    /**
     * Supplies the activity for fragments and Glide, the current user id, and userController.
     */
    private MainController host;

    public LocationAdapter(MainController host, List<LocationEntity> list, int layoutResId)
    {
        super(host.getActivity(), list, layoutResId);
        this.host = host;
    }
    /**
     * uid must be non-null, because equals is called on it. Fragments are found again through the
     * same tag strings used when adding them, so the lookup tag and the add tag must stay
     * identical.
     */
    final void openProfileWithName(Long uid, String name)
    {
        FragmentManager fManager = host.getActivity().getFragmentManager();
        FragmentTransaction transaction = fManager.beginTransaction();
        // The four animations are enter, exit, pop-enter and pop-exit, so going back replays the
        // same pair.
        transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out, R.anim.push_left_in, R.anim.push_right_out);
        Boolean isMySelf = uid.equals(host.getCurrentUserId());
        if (isMySelf)
        {
            PersonalInfoFragment fragment = (PersonalInfoFragment) fManager.findFragmentByTag("PersionFragment");

            if (null == fragment)
            {
                fragment = new PersonalInfoFragment();
                // A new fragment is given a page address carrying the current user's id, encoded
                // by UrlUtil, and is added into the fragment_parent container.
                fragment.setUrl("http://zjs.baidu.com/space-info?uid=" + UrlUtil.encode(host.getCurrentUserId() + ""));
                transaction.add(R.id.fragment_parent, fragment, "PersionFragment");
            }

            else
            {
                // An existing instance is shown again instead of being recreated. Whether it
                // reloads on becoming visible follows userController.isApplied().
                // onHiddenChanged(false) is invoked directly before the show is committed.
                fragment.setReloadWhenVisible(host.userController.isApplied());
                fragment.onHiddenChanged(false);
                transaction.show(fragment);
            }
            // Allowing state loss keeps the commit from throwing if the activity has already saved
            // its state.
            transaction.commitAllowingStateLoss();
        }

        else
        {
            PersonCardFragment fragment = (PersonCardFragment) fManager.findFragmentByTag("PersonCardFragment");
            if (null == fragment)
            {
                Bundle arguments = new Bundle();
                arguments.putString("uid", uid + "");
                arguments.putString("showName",name);
                fragment = new PersonCardFragment();
                fragment.setArguments(arguments);
                // Another user's card goes over the whole activity content and onto the back
                // stack, so Back removes it. When a card with this tag is already present, no
                // transaction is committed.
                transaction.add(android.R.id.content, fragment, "PersonCardFragment");
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
            }

        }
    }

    @Override
    protected void bindView(ViewHolder holder, LocationEntity item, int position)
    {
        TextView tx = holder.findView(R.id.name);
        ImageView head = holder.findView(R.id.head);
        // A new listener is bound on each bind so that a recycled row opens the profile of the
        // item it currently shows.
        holder.getRootView().setOnClickListener(new LocationClickListener(this, item));
        ImageView sex = holder.findView(R.id.sex);
        TextView juli = holder.findView(R.id.juli);
        String s = CommonUtil.getUserEntityDisplayName(item.getUserEntity());
        tx.setText(s);
        // The pattern forces exactly two decimals and at least one integer digit: 3.14159 gives
        // "3.14" and 0.5 gives "0.50". "km" is then appended.
        DecimalFormat df = new DecimalFormat("######0.00");
        // A null distance leaves the juli view's text as it was.
        if (item.getDistance() != null)
        {
            String distanceStr = df.format(item.getDistance());
            distanceStr = distanceStr + "km";
            juli.setText(distanceStr);
        }

        // The avatar is center-cropped and then drawn as a circle by CircleBorderTransform, with a
        // 1-unit border in a fixed color.
        Glide.with(host.getActivity()).load(item.getUserEntity().getHeadImgUrl()).placeholder(R.drawable.def)
                .placeholder(R.drawable.default_touxiang).error(R.drawable.default_touxiang).
                centerCrop().transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CircleBorderTransform(host.getActivity(), 1, Color.parseColor("#eeeeee"))}).
                into(head);
        // getSex must be non-null. Only "0" loads an image; other values clear the sex view.
        if (item.getUserEntity().getSex().equals("0"))
        {
            Glide.with(host.getActivity()).load(R.drawable.boy).placeholder(R.drawable.def).error(R.drawable.loaderror).into(sex);

        }
        else
        {
            // Clearing first cancels any pending Glide load into this view, so an earlier request
            // on a recycled row cannot set the icon afterwards.
            Glide.clear(sex);
            sex.setImageDrawable(null);
        }
    }
}
