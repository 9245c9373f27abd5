package com.torlalor.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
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
 * Emoji grid of one page of the emoji panel: one image cell per entity, in list order, so a grid
 * position is also the index into the list the click listeners hold.
 */
public class ContactAdapter extends BaseAdapter {

    private Context context;
    private List<EmojiEntity> emojis;

    public ContactAdapter(Context context, List<EmojiEntity> emojis) {
        this.context = context;
        this.emojis = emojis;
    }

    /**
     * Type 0 is a face from res/raw/face, whose path is the image name under expressions/face.
     * Other types are stickers with a path "0,folder,name,extension", as ChatAdapter reads them.
     */
    static Bitmap loadImage(Context context, EmojiEntity emoji) {
        if (emoji.getType() == 0) {
            return EmojiUtils.loadBitmap(context, "expressions/face/" + emoji.getPath() + ".png");
        }
        String[] parts = emoji.getPath().split(",");
        return EmojiUtils.loadBitmap(context, "expressions/" + parts[1] + "/" + parts[2] + "." + parts[3]);
    }

    @Override
    public int getCount() {
        return emojis == null ? 0 : emojis.size();
    }

    @Override
    public EmojiEntity getItem(int position) {
        return emojis.get(position);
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
            // Faces are small, stickers fill a larger cell.
            int size = DisplayUtils.dpToPx(getItem(position).getType() == 0 ? 32.0F : 60.0F);
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        imageView.setImageBitmap(loadImage(context, getItem(position)));
        return imageView;
    }
}
