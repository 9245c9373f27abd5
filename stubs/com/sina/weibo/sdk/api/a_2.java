// Stand-in for the Weibo SDK's shared media object, under the one-letter names its callers use:
// k_2 id, l title, m description, i action address, p default text, a(Bitmap) thumbnail.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public abstract class a_2 {

    public String k_2;
    public String l;
    public String m;
    public String i;
    public String p;
    Bitmap thumb;

    public void a(Bitmap thumb) {
        this.thumb = thumb;
    }

    /** What the share shows, for the record of it. */
    String describe() {
        return l + " | " + m + " | " + i;
    }
}
