/*
 * Opens a full-screen image viewer over the activity content, showing every image of the dynamic
 * held by the bridge's fragment and starting at the image whose resource id equals resId. run
 * turns each FileRelatedEntity into an ImageItem holding its URL and notes the matching index. It
 * then either adds a new ImageViewerFragment or reuses the one found by tag, and writes the index,
 * the list and edit=false into that fragment's arguments before committing. If the dynamic has no
 * image list, nothing happens.
 */
package com.torlalor.ui.campus;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;

import com.torlalor.R;
import com.torlalor.entity.FileRelatedEntity;
import com.torlalor.ui.baijia.ImageViewerFragment;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class BigImageRunnable implements Runnable {
    final JsBridge owner;
   /**
    * Compared with each entity's getResId() to choose the image the viewer opens on.
    */
   final String resId;

    BigImageRunnable(JsBridge owner, String str) {
        this.owner = owner;
        this.resId = str;
    }

   
    @Override
    public void run() {
        List<FileRelatedEntity> fileRelatedEntityList = this.owner.fragment.dynamic.getImgList();
        if (fileRelatedEntityList != null) {
            List<ImageItem> imgList = new ArrayList<>();
            // Stays 0 when no id matches, so the viewer opens on the first image; if several
            // match, the last wins because the loop keeps overwriting, e.g. ids [a, b, b] with
            // resId b give index 2.
            int targetIndex = 0;
            for (int i = 0; i < fileRelatedEntityList.size(); i++) {
                ImageItem item = new ImageItem();
                item.path = fileRelatedEntityList.get(i).getResUrl();
                imgList.add(item);
                // Each entity's getResId() must be non-null, since equals is called on it.
                if (fileRelatedEntityList.get(i).getResId().equals(this.resId)) {
                    targetIndex = i;
                }
            }
            FragmentManager fragmentManager = this.owner.appSession.getActivity().getFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.setCustomAnimations(R.anim.to_big, R.anim.to_small, R.anim.to_big, R.anim.to_small);
            // The tag lookup lets repeated taps reuse one viewer instead of stacking new ones.
            ImageViewerFragment fragment = (ImageViewerFragment) fragmentManager.findFragmentByTag("campusCircleBigImgFragment");
            if (fragment == null) {
                fragment = new ImageViewerFragment();
                ft.add(android.R.id.content, fragment, "campusCircleBigImgFragment");
            } else {
                ft.show(fragment);
                fragment.onHiddenChanged(false);
            }
            // The back-stack entry lets Back close the viewer.
            ft.addToBackStack(null);
            // A reused fragment already has a Bundle, so its keys are overwritten in place; a new
            // one gets a fresh Bundle. Either way it ends with the same three keys.
            if (fragment.getArguments() != null) {
                fragment.getArguments().putBoolean("edit", false);
                fragment.getArguments().putInt("index", targetIndex);
                // The cast holds because imgList is the ArrayList created above.
                fragment.getArguments().putSerializable("imgData", (Serializable) imgList);
            } else {
                Bundle args = new Bundle();
                args.putInt("index", targetIndex);
                args.putSerializable("imgData", (Serializable) imgList);
                args.putBoolean("edit", false);
                fragment.setArguments(args);
            }
            ft.commitAllowingStateLoss();
        }
    }
}
