package com.torlalor.ui.friends;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.torlalor.R;
import com.torlalor.db.CampusCircleDB;
import com.torlalor.db.CampusNoticeDB;
import com.torlalor.entity.CampusDynamicEntity;
import com.torlalor.ui.campus.CampusDynamicDetailFragment;
import com.torlalor.util.TimeUtils;
import com.torlalor.util.UrlUtil;

/**
 * Removes the tapped notice, then opens the detail page for its campus feed item.
 */
class CircleNoticeItemClickListener implements AdapterView.OnItemClickListener{
    final CircleNoticeFragment fragment;
    CircleNoticeItemClickListener(CircleNoticeFragment fragment){
       this.fragment =fragment;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Ignores positions with no adapter item.
        if (position <= fragment.adapter.getCount() - 1) {
            // The id is read before removeNotice, and it is still used afterwards for the URL and
            // the entity lookup.
            Long nId = fragment.adapter.getItem(position).getNewId();
            fragment.adapter.getItem(position).getToType();
            fragment.mainController.campusCircleController.removeNotice(nId);

            // 改变空消息的背景
            if (fragment.adapter.getCount() == 0) {
                // The view is looked up through the activity and is null if the layout is not
                // shown.
                View v = fragment.mainController.getActivity().findViewById(R.id.circle_notice_linearLayout);
                if (v != null) {
                    v.setBackgroundResource(R.drawable.tongzhi_kong);
                }
            }
            FragmentManager fragmentManager = fragment.getFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.setCustomAnimations(
                    R.anim.push_left_in,
                    R.anim.push_right_out,
                    R.anim.push_left_in,
                    R.anim.push_right_out);
            // The back stack entry has no name, unlike the fragment tag below.
            transaction.addToBackStack(null);

            // fid and uid are URL-encoded. A null current user id becomes the text "null".
            String detailurl = "http://campus.example/feed-details?fid=" + UrlUtil.encode(nId + "") + "&uid=" + UrlUtil.encode(fragment.mainController.getCurrentUserId() + "");
            CampusDynamicDetailFragment campusCircleInfoFragment = (CampusDynamicDetailFragment) fragmentManager.findFragmentByTag("CampusCircleInfoFragment");
            // If a detail fragment already exists under this tag, nothing is added or committed,
            // but the notice has already been removed.
            if (campusCircleInfoFragment == null) {
                CampusDynamicEntity e = new CampusCircleDB().searchCampusCircleEntity(nId);
                CampusDynamicEntity entity = new CampusDynamicEntity();
                // The stored entity's fields are copied into a new CampusDynamicEntity, and that
                // copy is what goes into the arguments.
                TimeUtils.copyFields(e, entity);
                new CampusNoticeDB();
                campusCircleInfoFragment = new CampusDynamicDetailFragment();
                // Added to R.id.fragment_parent, not android.R.id.content as in
                // ApplyListItemClickListener.
                transaction.add(R.id.fragment_parent, campusCircleInfoFragment, "CampusCircleInfoFragment");
                Bundle bundle = new Bundle();
                bundle.putSerializable("entity", entity);
                campusCircleInfoFragment.setArguments(bundle);
                campusCircleInfoFragment.setUrl(detailurl);
                // The commit runs even after state is saved, and it may be lost on restore.
                transaction.commitAllowingStateLoss();
            }


        }
    }
}
