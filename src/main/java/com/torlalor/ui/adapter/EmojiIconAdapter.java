package com.torlalor.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.torlalor.entity.EmojiEntity;
import com.torlalor.util.DisplayUtils;
import com.torlalor.util.EmojiUtils;

import java.util.List;

/**
 * Tab strip under the emoji panel: one icon per emoji page. The entity whose id is 1 is the
 * selected tab and gets a darker background; the listeners move that mark and then notify.
 */
public class EmojiIconAdapter extends BaseAdapter {

    private Context context;
    private List<EmojiEntity> entities;

    public EmojiIconAdapter(Context context, List<EmojiEntity> entities) {
        this.context = context;
        this.entities = entities;
    }

    public EmojiEntity getEntity(int position) {
        return entities.get(position);
    }

    @Override
    public int getCount() {
        return entities == null ? 0 : entities.size();
    }

    @Override
    public Object getItem(int position) {
        return getEntity(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            int size = DisplayUtils.dpToPx(40.0F);
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            imageView.setPadding(size / 8, size / 8, size / 8, size / 8);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        EmojiEntity entity = getEntity(position);
        // An entry without an image of its own (the single "emoji" tab) shows the first face.
        if (entity.getPath() == null) {
            entity = EmojiUtils.getFaceEntities().get(0);
        }
        imageView.setImageBitmap(ContactAdapter.loadImage(context, entity));
        imageView.setBackgroundColor(getEntity(position).getId() == 1 ? Color.parseColor("#dddddd") : Color.TRANSPARENT);
        return imageView;
    }
}
