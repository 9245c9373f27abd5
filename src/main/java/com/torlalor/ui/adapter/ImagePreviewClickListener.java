/*
 * When one image of a feed item is clicked, hides the keyboard, turns the item's file list into
 * ImageItem paths and opens the big-image viewer at the clicked index.
 */
package com.torlalor.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.torlalor.entity.FileRelatedEntity;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

class ImagePreviewClickListener implements View.OnClickListener {
	final CampusCircleAdapter feed;
	final ImageView imageView;
	final List files;

	ImagePreviewClickListener(CampusCircleAdapter feed, ImageView imageView,
			List files) {
		this.feed = feed;
		this.imageView = imageView;
		this.files = files;
	}

	@Override
	public void onClick(View v) {
		feed.hideKeyboard(v);

		// 点击的第几张图片
		int mPosition = (Integer) v.getTag(imageView.getId());
		List<ImageItem> images = new ArrayList<ImageItem>();
		// Order is preserved, so the tag index points at the same picture in images; an element
		// that is not a FileRelatedEntity throws ClassCastException.
		for (FileRelatedEntity fileRelatedEntity : (List<FileRelatedEntity>) files) {
			ImageItem imageItem = new ImageItem();
			imageItem.path = fileRelatedEntity.getResUrl();
			images.add(imageItem);
		}
		// 大图显示
		feed.host.showBigImages(mPosition, images);
	}
}
