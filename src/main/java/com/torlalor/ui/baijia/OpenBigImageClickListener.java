/*
 * Click listener that opens a full-screen viewer for one image. It reads the image path from the
 * clicked view's tag, keyed by imageView's id, wraps it in a one-item list and shows an
 * ImageViewerFragment over android.R.id.content. A viewer already present under its tag is reused.
 * Its arguments are updated in place or created, with edit off and index 0.
 */
package com.torlalor.ui.baijia;

import android.app.Activity;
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

/**
 * 查看大图
 */
class OpenBigImageClickListener implements View.OnClickListener {

    final ImageView imageView;
    final BaijiaAuditFragment fragment;

    OpenBigImageClickListener(BaijiaAuditFragment fragment, ImageView imageView) {
        this.fragment = fragment;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v) {
        List<ImageItem> imgData = new ArrayList<ImageItem>();
        //组装数据
        ImageItem img = new ImageItem();
        // The clicked view must carry the path as a tag under imageView's id as key.
        img.path = (String) v.getTag(imageView.getId());
        imgData.add(img);
        int position = 0;
        //点击时添加动画
        Activity ac = fragment.torlalor.getActivity();
        FragmentManager fm = ac.getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(R.anim.to_big, R.anim.to_small, R.anim.to_big, R.anim.to_small);
        //如果已经显示过，不能再次添加
        ImageViewerFragment fragment = (ImageViewerFragment) fm.findFragmentByTag("campusCircleBigImgFragment");
        if (fragment == null) {
            //只用添加一次
            fragment = new ImageViewerFragment();
            ft.add(android.R.id.content, fragment, "campusCircleBigImgFragment");
        } else {
            ft.show(fragment);
            fragment.onHiddenChanged(false);//通知已经显示过了
        }
        //返回后隐藏
        ft.addToBackStack(null);
        //如果已经存在处理
        if (fragment.getArguments() != null) {
            fragment.getArguments().putBoolean("edit", false);
            fragment.getArguments().putInt("index", position);
            fragment.getArguments().putSerializable("imgData", (Serializable) imgData);
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("index", position);
            bundle.putSerializable("imgData", (Serializable) imgData);
            bundle.putBoolean("edit", false);
            //参数
            fragment.setArguments(bundle);
        }
        // Commits even after the activity's state is saved. The transaction can then be lost if
        // the activity is restored.
        ft.commitAllowingStateLoss();
    }
}
