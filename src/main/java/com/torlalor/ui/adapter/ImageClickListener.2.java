package com.torlalor.ui.adapter;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.torlalor.R;
import com.torlalor.entity.FileRelatedEntity;
import com.torlalor.ui.baijia.ImageViewerFragment;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class ImageClickListener implements View.OnClickListener
{
    final CampusDynamicAdapter adapter;
    final List imageList;
    final ImageView imageView;

    ImageClickListener(CampusDynamicAdapter adapter, ImageView imageView, List imageList)
    {
        this.adapter = adapter;
        this.imageView = imageView;
        this.imageList = imageList;
    }

    @Override
    public void onClick(View v)
    {
        // The index was stored under this view's id in bindView.
        int index = (Integer) v.getTag(imageView.getId());
        List<ImageItem> imgs = new ArrayList<>();
        // The viewer gets every image of the post, not only the three shown slots.
        for (FileRelatedEntity entity : (List<FileRelatedEntity>) imageList)
        {
            ImageItem item = new ImageItem();
            item.path = entity.getResUrl();
            imgs.add(item);
        }

        FragmentManager fManager = adapter.host.getActivity().getFragmentManager();
        FragmentTransaction transaction = fManager.beginTransaction();

        transaction.setCustomAnimations(R.anim.to_big, R.anim.to_small, R.anim.to_big, R.anim.to_small);
        // One viewer fragment is reused by tag; an existing one is shown again.
        ImageViewerFragment fragment = (ImageViewerFragment) fManager
                .findFragmentByTag("campusCircleBigImgFragment");
        if (null == fragment)
        {
            fragment = new ImageViewerFragment();
            transaction.add(android.R.id.content, fragment, "campusCircleBigImgFragment");

        }
        else
        {

            transaction.show(fragment);
            fragment.onHiddenChanged(false);
        }

        transaction.addToBackStack(null);
        // An existing arguments bundle is updated in place, because the platform rejects
        // setArguments on an already active fragment.
        if (fragment.getArguments() != null)
        {
            fragment.getArguments().putBoolean("edit", false);
            fragment.getArguments().putInt("index", index);
            // The list is an ArrayList, which is Serializable, so the cast holds.
            fragment.getArguments().putSerializable("imgData", (Serializable) imgs);

        } else
        {
            Bundle arguments = new Bundle();
            arguments.putInt("index", index);
            arguments.putSerializable("imgData", (Serializable) imgs);
            arguments.putBoolean("edit", false);
            fragment.setArguments(arguments);
        }
        transaction.commitAllowingStateLoss();
    }
}
