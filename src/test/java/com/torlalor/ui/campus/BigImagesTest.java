/*
 * Exercises the big-image viewer two ways: from a feed post whose two photos point at local files,
 * one written and one never written, and from the post composer after the image picker returns two
 * photos. It pages the viewer through its ViewPager and reads the "n/m" index label. It
 * long-presses the shown photo to save it, and checks that one JPEG lands in the external
 * storage's campus folder with the source file's length. Then it deletes a composer photo and
 * checks that the grid shrinks.
 */
package com.torlalor.ui.campus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.torlalor.AppDriver;
import com.torlalor.R;
import com.torlalor.ui.baijia.ImageViewerFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

/**
 * Big images - opened from a post's photos, swiped, saved to the device (and a photo that
 * cannot be had), and a photo deleted from a post being written.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class BigImagesTest {
    /**
     * Created inside the test and closed after it.
     */
    private AppDriver app;

    /**
     * Clearing the location property keeps the value set in the test from reaching the next test.
     */
    @After
    public void stop() throws Exception {
        app.close();
        System.clearProperty("baidu.location");
    }

    /**
     * Copies a drawable PNG from the sources into the folder under the given name, so each photo
     * path points at a real image file.
     */
    private static File picture(File folder, String name) throws Exception {
        File file = new File(folder, name);
        Files.write(file.toPath(), Files.readAllBytes(new File("src/main/res/drawable/sign_happy.png").toPath()));
        return file;
    }

    /**
     * Reads the pager's index label, such as "1/2" for the first of two photos.
     */
    private String index() {
        return ((TextView) app.view(R.id.campus_select_img_index)).getText().toString();
    }

    @Test
    public void opensSwipesSavesAndDeletesImages() throws Exception {
        // The location comes from a system property, and Campus.openSelectPage further down waits
        // until it is granted.
        System.setProperty("baidu.location", "39.9,116.3,Gate");
        File folder = Files.createTempDirectory("photos").toFile();
        File first = picture(folder, "first.png");
        app = new AppDriver().signedIn(7, "Li");
        // The post's second photo names gone.png, which is never written, so saving that photo
        // must fail.
        app.server.reply(110, 18, "0", "[{\"id\":30,\"uid\":9,\"createTime\":1500000000000,\"content\":\"two photos\","
                + "\"userEntity\":{\"uid\":9,\"nickName\":\"Wang\",\"sex\":\"1\"},\"imgList\":[{\"resUrl\":\"" + first.getPath()
                + "\"},{\"resUrl\":\"" + new File(folder, "gone.png").getPath() + "\"}]}]");
        app.start();
        app.until("the post", () -> app.shows("two photos"));

        // Tapping the first thumbnail opens the viewer at photo 1 of 2.
        app.click(R.id.item_campus_circle_image_l0);
        app.until("the big images", () -> app.fragment("bigImageFragment") instanceof ImageViewerFragment);
        assertEquals("1/2", index());
        ((ViewPager) app.view(R.id.layout_torlalor_campus_cricle_img_viewpager)).setCurrentItem(1);
        app.until("the second image", () -> "2/2".equals(index()));

        // save: the second photo is not to be had, the first is
        String failed = app.activity.getString(R.string.baocunshibai);
        longPressShownPhoto();
        app.until("the failure", () -> failed.equals(app.lastToast()));
        ((ViewPager) app.view(R.id.layout_torlalor_campus_cricle_img_viewpager)).setCurrentItem(0);
        // Lets the pager settle on page 0 before the long press reads its children's positions.
        app.idle(100);
        longPressShownPhoto();
        app.until("the saved photo", () -> app.activity.getString(R.string.baocunchenggong).equals(app.lastToast()));
        // Only .jpg names are counted. Exactly one is expected, and its length must equal the
        // first photo's file length.
        File[] kept = new File(Environment.getExternalStorageDirectory(), "campus").listFiles((d, n) -> n.endsWith(".jpg"));
        assertEquals(1, kept.length);
        assertEquals(first.length(), kept[0].length());
        app.back();

        // a post being written: its second photo opened and deleted
        Campus.openSelectPage(app);
        app.click(R.id.publish);
        app.click(R.id.campus_add_image);
        // The composer's add button starts the picker for a result, which the test answers with
        // two picked items.
        Intent picker = shadowOf(app.activity).getNextStartedActivityForResult().intent;
        ArrayList<ImageItem> items = new ArrayList<ImageItem>();
        for (String name : new String[]{"a.png", "b.png"}) {
            ImageItem item = new ImageItem();
            item.path = picture(folder, name).getPath();
            items.add(item);
        }
        shadowOf(app.activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        app.idle(200);
        GridView grid = (GridView) app.view(R.id.campus_image_gridView);
        // Three cells for two photos, so the grid holds one cell besides the photos.
        assertEquals(3, grid.getAdapter().getCount());
        // Cell 1 is the second photo, b.png, so the viewer opens at 2/2.
        grid.getChildAt(1).findViewById(R.id.item_image_list).performClick();
        app.until("the photo to edit", () -> app.fragment("campusCircleBigImgFragment") != null);
        assertEquals("2/2", index());
        app.click(R.id.select_img_delete);
        // The first item of the dialog that the delete button opens removes the photo.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        app.until("one image left", () -> "1/1".equals(index()));
        assertEquals(2, grid.getAdapter().getCount());
        // After the delete, a.png is the first of the two remaining cells.
        assertEquals(items.get(0).path, ((ImageItem) grid.getAdapter().getItem(0)).path);
    }

    /** A long press on the photo the pager shows (its pages lie side by side), then the dialog's one choice. */
    private void longPressShownPhoto() throws Exception {
        ViewPager pager = (ViewPager) app.view(R.id.layout_torlalor_campus_cricle_img_viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View photo = pager.getChildAt(i);
            // The pages lie side by side, so the shown one starts at the current index times the
            // pager width; page 1 of a 1000-px pager starts at 1000.
            if (photo.getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                long now = SystemClock.uptimeMillis();
                float x = photo.getWidth() / 2f;
                float y = photo.getHeight() / 2f;
                photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                // Advancing the main looper 800 ms between down and up lets the press run past the
                // long-press timeout.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
                photo.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        app.idle(50);
        // The long press opens a dialog whose first item saves the photo.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        app.idle(100);
    }
}
