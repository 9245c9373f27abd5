/*
 * Binds each FileRelatedEntity in a list to a single image view by loading its resource URL with
 * Glide through the host activity.
 */
package com.torlalor.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.entity.FileRelatedEntity;
import com.torlalor.ui.base.ListDataAdapter;
import com.torlalor.ui.base.ViewHolder;

import java.util.List;

public class FileRelatedAdapter extends ListDataAdapter<FileRelatedEntity> {

    MainController host;
    private List<FileRelatedEntity> files;

    public FileRelatedAdapter(MainController host, List<FileRelatedEntity> files, int layoutResId) {
        super(host.getActivity(), files, layoutResId);
        this.host = host;
        this.files = files;
    }

    @Override
    protected void bindView(ViewHolder holder, FileRelatedEntity data, int position) {
        ImageView mCampusImage = (ImageView) holder.findView(R.id.campus_image);
        // Center-cropped. DiskCacheStrategy.RESULT keeps the transformed image on disk, so repeat
        // binds skip re-decoding. The def drawable shows while loading and loaderror on failure.
        Glide.with(host.getActivity())
                .load(data.getResUrl())
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .placeholder(R.drawable.def)
                .error(R.drawable.loaderror)
                .into(mCampusImage);
    }
}
