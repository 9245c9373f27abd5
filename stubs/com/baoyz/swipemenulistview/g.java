// Stand-in for the swipe menu list's menu item, under the one-letter names its callers use:
// b(Drawable) background, g(int) width in px, a(String) title, b(int) title size in sp, c(int)
// title colour.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class g {

    Drawable background;
    int width;
    String title;
    int titleSize;
    int titleColor;

    public g(Context context) {
    }

    public void b(Drawable background) {
        this.background = background;
    }

    public void g(int width) {
        this.width = width;
    }

    public void a(String title) {
        this.title = title;
    }

    public void b(int titleSize) {
        this.titleSize = titleSize;
    }

    public void c(int titleColor) {
        this.titleColor = titleColor;
    }
}
