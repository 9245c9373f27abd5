package com.torlalor.ui.baijia;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torlalor.AppDriver;
import com.torlalor.R;
import com.torlalor.ui.campus.JsBridge;

import org.robolectric.RuntimeEnvironment;

/**
 * What the share and report tests share: a post by user 9 as the feed holds it, opened from the
 * campus feed, its page's bridge, and the choice of an entry of the menu that pops up.
 */
class Pages {
    static String post(long id, String content) {
        return "{\"id\":" + id + ",\"uid\":9,\"type\":1,\"createTime\":1500000000000,\"content\":\"" + content + "\","
                + "\"userEntity\":{\"uid\":9,\"nickName\":\"Wang\",\"sex\":\"1\",\"school\":\"North School\"}}";
    }

    /** Starts the app with post 30 in the feed and opens its page. */
    static void openPost(AppDriver app) throws Exception {
        app.server.reply(110, 18, "0", "[" + post(30, "Spring fair today") + "]");
        app.start();
        app.until("the post in the feed", () -> app.rowTexts(R.id.campus_circle_list).contains("Spring fair today"));
        app.clickRow(R.id.campus_circle_list, 1);
        app.until("the post page", () -> app.fragment("CampusCircleInfoFragment") != null);
    }

    /** The web page's bridge of the open post. */
    static JsBridge postPage(AppDriver app) {
        return (JsBridge) shadowOf(webView(app.fragment("CampusCircleInfoFragment").getView())).getJavascriptInterface("BCJ");
    }

    private static WebView webView(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Chooses the entry of the latest pop-up menu that shows text. */
    static void choose(AppDriver app, String text) throws Exception {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = (ListView) popup.getContentView().findViewById(R.id.items);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            View row = items.getAdapter().getView(i, null, items);
            if (text.contentEquals(((TextView) row.findViewById(R.id.title)).getText())) {
                items.performItemClick(row, i, i);
                app.idle(350);
                return;
            }
        }
        throw new AssertionError("no menu entry " + text);
    }
}
