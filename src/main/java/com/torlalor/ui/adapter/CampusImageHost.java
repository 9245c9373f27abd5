package com.torlalor.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.bean.ImageItem;
import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.ui.base.ListDataAdapter;
import com.torlalor.ui.base.ViewHolder;

import java.util.List;

/**
 * Photo grid of the campus create page. The last item is the "add image" tile: its size is -1 and
 * its path holds a drawable id. Every other item is a picked image, and a tap on it opens the big
 * image viewer in edit mode.
 */
public class CampusImageHost extends ListDataAdapter<ImageItem> {

    public MainController controller;
    public List<ImageItem> images;

    public CampusImageHost(MainController controller, List<ImageItem> images, int layoutRes) {
        super(controller.getActivity(), images, layoutRes);
        this.controller = controller;
        this.images = images;
    }

    @Override
    protected void bindView(ViewHolder holder, ImageItem item, int position) {
        ImageView image = holder.findView(R.id.item_image_list);
        if (item.size == -1) {
            image.setImageResource(Integer.parseInt(item.path));
            image.setOnClickListener(null);
        } else {
            Glide.with(controller.getActivity()).load(item.path).centerCrop()
                    .placeholder(R.drawable.def).error(R.drawable.loaderror).into(image);
            image.setOnClickListener(new BigImageClickListener(this, position));
        }
    }
}
