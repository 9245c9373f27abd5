/*
 * Handles the save choice from the long-press dialog. It looks up the image at the listener's
 * position and saves it on a new SavePhotoThread, which keeps the blocking download off the
 * dialog's thread. The which index is ignored, since the dialog has one item.
 */
package com.torlalor.ui.baijia;

import android.content.DialogInterface;

import com.lzy.imagepicker.bean.ImageItem;

class SavePhotoClickListener implements DialogInterface.OnClickListener {

    final PhotoLongClickListener parent;

    SavePhotoClickListener(PhotoLongClickListener p){
        parent = p;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        final ImageItem item = parent.host.owner.imageItems.get(parent.position);
        new SavePhotoThread(SavePhotoClickListener.this, item).start();
    }
}
