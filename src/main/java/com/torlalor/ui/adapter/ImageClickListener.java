/*
 * Opens the full-screen image viewer when a post's thumbnail is tapped. onClick reads the slot
 * index that fillView stored under the image's own id and turns each entry of the post's image
 * list into an ImageItem. It shows one viewer fragment, found by tag and created if absent, and
 * puts the index, the images and a non-editing flag into its arguments. The transaction goes on
 * the back stack, so Back closes the viewer.
 */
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

//  在留言评论中点击图片, 显示大图
class ImageClickListener implements View.OnClickListener {
    final CampusDynamicAdapter adapter;
    final ImageView imageView;
    final List imgList;

    ImageClickListener(CampusDynamicAdapter campusAdapter, ImageView imageView, List imgList) {
        adapter = campusAdapter;
        this.imageView = imageView;
        this.imgList = imgList;
    }

    @Override
    public void onClick(View v) {
        // The tag is keyed by imageView's id, so v must be that same image view.
        int pos = (int)v.getTag(imageView.getId());
        List<ImageItem> imageItems = new ArrayList<ImageItem>();
        for (FileRelatedEntity file:(List<FileRelatedEntity>)imgList){
            ImageItem imageItem = new ImageItem();
            // The full resource URL is passed, query included, unlike the trimmed URL that
            // fillView loads.
            imageItem.path = file.getResUrl();
            imageItems.add(imageItem);
        }
        // 打开大图模式
        FragmentManager manager = adapter.controller.getActivity().getFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        ft.setCustomAnimations( R.anim.to_big,R.anim.to_small,R.anim.to_big,R.anim.to_small);
        ImageViewerFragment  fragment = (ImageViewerFragment) manager.findFragmentByTag("campusCircleBigImgFragment");
        if ( fragment == null ) {
            fragment = new ImageViewerFragment();
            ft.add( android.R.id.content, fragment, "campusCircleBigImgFragment");
        }else {
            ft.show( fragment );
            fragment.onHiddenChanged( false );
        }
        ft.addToBackStack( null );
        // An existing fragment's argument Bundle is updated in place, and setArguments is called
        // only on a new instance.
        if( fragment.getArguments()!= null){
            fragment.getArguments().putBoolean("edit",false);
            fragment.getArguments().putInt("index",pos);
            fragment.getArguments().putSerializable("imgData",(Serializable) imageItems);
        }else{
            Bundle bundle = new Bundle();
            bundle.putInt("index",pos);
            bundle.putSerializable("imgData",(Serializable) imageItems);
            bundle.putBoolean("edit",false);
            fragment.setArguments(bundle);
        }

        ft.commitAllowingStateLoss();
    }
}
