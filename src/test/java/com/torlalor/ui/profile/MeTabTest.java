package com.torlalor.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.torlalor.AppDriver;
import com.torlalor.R;
import com.torlalor.preferences.UserPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * The me tab - one's own profile as the sign-in reply and then the profile reply (101/9)
 * hold it, the points asked after it (116/1), the QR code card, and a new background image that
 * is uploaded and announced (101/16).
 */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {
    private AppDriver app;

    @After
    public void stop() throws Exception {
        app.close();
    }

    static String user(String nickName, String signture) {
        return "{\"uid\":7,\"nickName\":\"" + nickName + "\",\"signture\":\"" + signture + "\",\"sex\":\"0\"}";
    }

    /** A small JPEG as the image picker hands it back, under the activity result the app reads. */
    static Intent pickedImage(File folder) throws Exception {
        File image = new File(folder, "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ImageItem item = new ImageItem();
        item.path = image.getAbsolutePath();
        ArrayList<ImageItem> items = new ArrayList<ImageItem>();
        items.add(item);
        return new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items);
    }

    private long count(int service, int api) {
        return app.server.requests().stream().filter(r -> r.contains("\"service_id\":" + service + ",\"api_id\":" + api + ",")).count();
    }

    @Test
    public void meTabShowsOwnProfileQrCodeAndNewBackground() throws Exception {
        app = new AppDriver().signedIn(7, "Li");
        app.server.reply(101, 1, "0", user("Li Lei", "hello"));
        app.server.reply(101, 9, "0", user("Li Lei", "new sign"));
        app.server.reply(116, 1, "0", "120");
        app.start();
        app.click(R.id.main_menu_me);
        app.until("the signed-in profile", () -> app.shows("Li Lei") && app.shows("hello"));

        // back on the tab the profile is asked again and shown, then the points are asked
        app.click(R.id.main_menu_faxian);
        long points = count(116, 1);
        app.click(R.id.main_menu_me);
        assertEquals("[\"7\"]", app.request(101, 9).getJSONArray("args").toJSONString());
        app.until("the profile reply", () -> app.shows("new sign"));
        app.until("the points asked", () -> count(116, 1) > points);
        app.until("the points kept", () -> "120".equals(UserPreferences.getInstance(app.activity.getController()).queryUser().getScore()));

        // a later profile reply, which holds no points, keeps them in the stored user
        app.server.reply(101, 9, "0", user("Li Lei", "third sign"));
        app.server.reply(116, 1, "1", null);
        app.click(R.id.main_menu_faxian);
        app.click(R.id.main_menu_me);
        UserPreferences preferences = UserPreferences.getInstance(app.activity.getController());
        app.until("the profile stored", () -> "third sign".equals(preferences.getLocalEntity().getSignture()));
        assertEquals("120", preferences.getLocalEntity().getScore());

        // the QR card shows one's name and a code
        app.tapText("我的二维码");
        assertTrue(app.topTexts().contains("Li Lei"));
        assertNotNull(((ImageView) app.topWindow().findViewById(R.id.my_qrcode)).getDrawable());
        ShadowDialog.getLatestDialog().dismiss();

        // a new background: picked, uploaded, announced with its file name, then the reply's
        // address is kept and both steps are reported
        app.click(R.id.self_background_img);
        app.clickOnTop("更换背景");
        ShadowActivity.IntentForResult pick = shadowOf(app.activity).getNextStartedActivityForResult();
        assertEquals(ImageGridActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(10, pick.requestCode);
        app.server.reply(101, 16, "0", "http://img.example/bg.jpg");
        shadowOf(app.activity).receiveResult(pick.intent, Activity.RESULT_OK, pickedImage(app.uploadFolder.getParentFile()));
        String name = app.request(101, 16).getJSONArray("args").getString(0);
        assertTrue(new File(app.uploadFolder, name + ".jpg").isFile());
        app.until("the new background kept", () -> "http://img.example/bg.jpg".equals(
                UserPreferences.getInstance(app.activity.getController()).queryUser().getBgimgUrl()));
        app.until("both steps reported", () -> ShadowToast.shownToastCount() == 2 && "更新成功".equals(app.lastToast()));
    }
}
