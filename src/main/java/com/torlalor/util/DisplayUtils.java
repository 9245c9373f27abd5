/*
 * Converts between px, dp and sp using the application's display metrics from xUtils' x.app(),
 * estimates the screen diagonal, and checks whether a ListView is scrolled to either end. The
 * conversions add 0.5 before truncating to int, which rounds positive values to the nearest whole
 * unit.
 */
package com.torlalor.util;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.ListView;

import org.xutils.x;

public class DisplayUtils {

    public static int pxToDp(float px) {
        return (int) (px / x.app().getResources().getDisplayMetrics().density + 0.5F);
    }

    public static String getScreenDiagonal(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        int screenWidth = display.getWidth();
        int screenHeight = display.getHeight();
        float density = x.app().getResources().getDisplayMetrics().ydpi;
        float density2 = x.app().getResources().getDisplayMetrics().xdpi;
        // Each side is converted with the dpi of its own axis. For example, 1080x1920 at 480 dpi
        // gives 2.25 and 4.0 inches and a diagonal of about 4.59.
        double inchesWidth = screenWidth / density2;
        double inchesHeight = screenHeight / density;
        double inches = Math.sqrt(Math.pow(inchesWidth, 2) + Math.pow(inchesHeight, 2));
        return inches + "";
    }

    public static boolean isAtTop(ListView listView) {
        if (listView.getFirstVisiblePosition() == 0) {
            View firstChild = listView.getChildAt(0);
            if (firstChild != null && firstChild.getTop() == 0)
                return true;
        }
        return false;
    }

    public static int dpToPx(float dp) {
        DisplayMetrics displayMetrics = x.app().getResources().getDisplayMetrics();
        // Example: 10 dp at density 2.75 is 27.5, and adding 0.5 then truncating gives 28.
        return (int) (dp * displayMetrics.density + 0.5f);
    }

    public static boolean isAtBottom(ListView listView) {
        if (listView.getLastVisiblePosition() == listView.getCount() - 1) {
            // getChildAt takes an index among the visible children only, so the last visible
            // position is offset by the first visible one.
            View lastChild = listView.getChildAt(listView.getLastVisiblePosition() - listView.getFirstVisiblePosition());
            if (lastChild != null && listView.getHeight() >= lastChild.getBottom())
                return true;
        }
        return false;
    }

    public static int pxToSp(float pxValue) {
        final float fontScale = x.app().getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    public static int spToPx(float spValue) {
        final float fontScale = x.app().getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

}
