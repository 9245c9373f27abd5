/*
 * Opens the full-screen image viewer for one image whose path was stored as a tag on the clicked
 * view. It reuses the viewer fragment found by its tag, or adds a new one over the activity
 * content. It passes index 0, a one-item list and edit set to false, then commits the change with
 * a back-stack entry.
 */
package com.torlalor.ui.baijia;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.torlalor.R;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;

class BigImageOpenListener
        implements View.OnClickListener {
    final BaijiaRecheckFragment fragment;
    final ImageView imageView;

    BigImageOpenListener(BaijiaRecheckFragment fragment, ImageView imageView) {
        this.fragment = fragment;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View view) {
        ArrayList<ImageItem> localArrayList = new ArrayList<>();
        ImageItem localImageItem = new ImageItem();
        // The key must match the one used by setTag, which is the image view's id.
        localImageItem.path = (String) view.getTag(imageView.getId());
        localArrayList.add(localImageItem);
        FragmentManager localFragmentManager = fragment.torlalorContext.getActivity().getFragmentManager();
        FragmentTransaction transaction = localFragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.to_big, R.anim.to_small, R.anim.to_big, R.anim.to_small);
        ImageViewerFragment localImageViewerFragment = (ImageViewerFragment) localFragmentManager.findFragmentByTag("campusCircleBigImgFragment");
        // A new viewer is added over android.R.id.content, while an existing one is shown and told
        // by hand that it is visible again.
        if (localImageViewerFragment == null) {
            localImageViewerFragment = new ImageViewerFragment();
            transaction.add(android.R.id.content, localImageViewerFragment, "campusCircleBigImgFragment");
        } else {
            transaction.show(localImageViewerFragment);
            localImageViewerFragment.onHiddenChanged(false);
        }
        transaction.addToBackStack(null);
        // An existing bundle is changed in place, because setArguments cannot be called on a
        // fragment that is already added.
        if (localImageViewerFragment.getArguments() != null) {
            localImageViewerFragment.getArguments().putBoolean("edit", false);
            localImageViewerFragment.getArguments().putInt("index", 0);
            localImageViewerFragment.getArguments().putSerializable("imgData", localArrayList);
        } else {
            Bundle localBundle = new Bundle();
            localBundle.putInt("index", 0);
            localBundle.putSerializable("imgData", localArrayList);
            localBundle.putBoolean("edit", false);
            localImageViewerFragment.setArguments(localBundle);
        }
        // Allows committing after the activity has saved its state, instead of throwing.
        transaction.commitAllowingStateLoss();
    }
}
