/*
 * On a long press of the image at position, shows a one-item dialog; choosing the item saves that
 * image through SavePhotoClickListener. Returning true consumes the long press, so no click
 * follows.
 */
package com.torlalor.ui.baijia;

import android.app.AlertDialog;
import android.view.View;

class PhotoLongClickListener implements View.OnLongClickListener{

    final ImagePagerAdapter host;
    final int position;

    PhotoLongClickListener(ImagePagerAdapter owner, int p){
        host = owner;
        position = p;
    }

    @Override
    public boolean onLongClick(View v) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(host.owner.controller.getActivity());
        builder.setTitle("");
        builder.setItems(new String[]{""}, new SavePhotoClickListener(PhotoLongClickListener.this));
        builder.show();
        return true;
    }
}
