package com.torlalor.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Shares text, a link and an image through the apps on the device (messages, mail and the like).
 */
public class ActivityHelper {

    /**
     * A send intent for share; the image travels with it until share stores it for the other app.
     */
    public Intent createShare(String title, String text, Bitmap image, String url) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, url == null || url.isEmpty() ? text : text + " " + url);
        intent.putExtra("share_image", image);
        intent.setType("text/plain");
        return intent;
    }

    public void share(Activity activity, Intent share) {
        Bitmap image = share.getParcelableExtra("share_image");
        share.removeExtra("share_image");
        if (image != null) {
            String path = MediaStore.Images.Media.insertImage(activity.getContentResolver(), image,
                    share.getStringExtra(Intent.EXTRA_SUBJECT), null);
            if (path != null) {
                share.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
                share.setType("image/*");
            }
        }
        activity.startActivity(Intent.createChooser(share, share.getStringExtra(Intent.EXTRA_SUBJECT)));
    }
}
