/*
 * Opens a full-screen image viewer for the single image whose path is stored as a tag on the
 * clicked view. It reuses the ImageViewerFragment already registered under the
 * campusCircleBigImgFragment tag, or adds a new one over android.R.id.content. The one-item list
 * is then passed in the fragment's arguments.
 */
package com.torlalor.ui.baijia;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.torlalor.R;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class BigImageClickListener implements View.OnClickListener {

    final BaijiaRecheckFragment owner;
    final ImageView imageView;

    BigImageClickListener(BaijiaRecheckFragment owner, ImageView imageView) {
        this.owner = owner;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v) {
        List<ImageItem> imgList = new ArrayList<ImageItem>();
        ImageItem item = new ImageItem();
        // The path sits in the clicked view's tags under the key imageView.getId(), so the caller
        // must have set it with that key.
        String imgPath = (String) v.getTag(imageView.getId());
        item.path = imgPath;
        imgList.add(item);
        FragmentManager fragmentManager = owner.torlalorContext.getActivity()
                .getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.to_big, R.anim.to_small,
                R.anim.to_big, R.anim.to_small);
        ImageViewerFragment imageViewerFragment = (ImageViewerFragment) fragmentManager
                .findFragmentByTag("campusCircleBigImgFragment");
        if (null == imageViewerFragment) {
            imageViewerFragment = new ImageViewerFragment();
            transaction.add(android.R.id.content, imageViewerFragment,
                    "campusCircleBigImgFragment");
        } else {
            transaction.show(imageViewerFragment);
            // Called directly so the reused viewer learns it is visible at click time, before the
            // queued transaction runs.
            imageViewerFragment.onHiddenChanged(false);
        }
        transaction.addToBackStack(null);
        // A reused fragment keeps its existing bundle and gets the new values put into it; only a
        // fresh fragment receives a bundle through setArguments.
        if (null != imageViewerFragment.getArguments()) {
            imageViewerFragment.getArguments().putBoolean("edit", false);
            imageViewerFragment.getArguments().putInt("index", 0);
            imageViewerFragment.getArguments().putSerializable("imgData",
                    (Serializable) imgList);
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("index", 0);
            bundle.putSerializable("imgData", (Serializable) imgList);
            bundle.putBoolean("edit", false);
            imageViewerFragment.setArguments(bundle);
        }
        // Allowing state loss lets the commit go through even after the activity state was saved,
        // at the cost of the transaction not being restored.
        transaction.commitAllowingStateLoss();
    }
}
