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
 * Photo grid of the task publish page. An item without a path is the "add image" tile, whose size
 * holds the drawable id to show; every other item is a picked image.
 */
public class ImageListAdapter extends ListDataAdapter<ImageItem> {

    MainController host;

    public ImageListAdapter(MainController host, List<ImageItem> images, int layoutRes) {
        super(host.getActivity(), images, layoutRes);
        this.host = host;
    }

    @Override
    protected void bindView(ViewHolder holder, ImageItem item, int position) {
        ImageView image = holder.findView(R.id.item_image_list);
        if (item.path == null) {
            image.setImageResource((int) item.size);
        } else {
            Glide.with(host.getActivity()).load(item.path).centerCrop()
                    .placeholder(R.drawable.def).error(R.drawable.loaderror).into(image);
        }
    }
}
