/*
 * Checks the nickname flow on one anonymous post. A push intent opens the post's page, its banner
 * link asks 113/0, and a shake comes from a sensor event sent through Robolectric's shadow
 * SensorManager. WAIT and CHANGE are the two 113/0 bodies. Under WAIT a shake leaves the button
 * bar hidden; under CHANGE it shows the suggested alias. Each save sends the chosen name and note
 * as one JSON string in the 113/1 args, and the reply code decides between the saved and failed
 * toasts.
 */
package com.torlalor.ui.campus;

import static com.torlalor.ui.campus.Campus.args;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.app.Instrumentation;
import android.content.Intent;

import com.torlalor.AppDriver;
import com.torlalor.R;
import com.torlalor.TorlalorActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/**
 * The anonymous nickname on an anonymous post's page, opened from its notification, found by shaking once the server
 * allows a change (113/0), then the suggested name used or the current one kept (113/1).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class NicknameTest {
    /**
     * canUpdate false with a needTime; the page answers this with the daojishi countdown string
     * and keeps the old note.
     */
    private static final String WAIT = "{\"currentName\":\"小明\",\"currentNote\":\"old note\",\"canUpdate\":false,\"needTime\":2000}";
    /**
     * canUpdate true plus an aliasesEntity whose aliase and note are exactly what the first save
     * sends back.
     */
    private static final String CHANGE = "{\"currentName\":\"小明\",\"currentNote\":\"old note\",\"canUpdate\":true,"
            + "\"aliasesEntity\":{\"aliase\":\"大黄\",\"note\":\"new note\"}}";
    private AppDriver app;
    /**
     * Set in the test before start(); shake() reads it, so shake() only works after that.
     */
    private SensorManager sensors;

    @After
    public void stop() throws Exception {
        app.close();
    }

    /**
     * Sends one accelerometer reading (20 on x, 9.8 on z) to every listener on the shadow manager,
     * then idles 100 so the page can react. The accelerometer must have been added first, as the
     * test does.
     */
    private void shake() throws Exception {
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[]{20f, 0f, 9.8f}).build());
        app.idle(100);
    }

    @Test
    public void shakesForANewNameThenUsesItOrKeepsTheOld() throws Exception {
        app = new AppDriver().signedIn(7, "Li");
        sensors = (SensorManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // Added before start(), before any page looks up the accelerometer.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        app.server.reply(113, 0, "0", WAIT);
        app.start();

        // the notification of an anonymous post opens its page, with the nickname banner
        Intent push = new Intent(app.activity, TorlalorActivity.class).setAction("com.torlalor.PUSH_MSG")
                .putExtra("type", "2").putExtra("content", "{\"id\":80,\"uid\":9,\"type\":0,\"content\":\"anonymous words\"}");
        // Delivers the push to the running activity through onNewIntent; the content's uid 9
        // differs from the signed-in 7.
        new Instrumentation().callActivityOnNewIntent(app.activity, push);
        app.until("the post's page", () -> app.fragment("CampusCircleInfoFragment") != null && app.shows("换花名"));
        app.clickText("换花名");
        // The only arg is the signed-in uid.
        assertEquals("[\"7\"]", args(app.request(113, 0)));

        // not yet: a countdown, and a shake shows nothing
        app.until("the countdown", () -> app.shows(app.activity.getString(R.string.daojishi)) && app.shows("old note"));
        shake();
        assertFalse(app.view(R.id.button_bar).isShown());
        app.server.reply(113, 0, "0", CHANGE);
        // No click comes before this second 113/0 call, so the page makes it by itself; CHANGE,
        // queued just before, answers it.
        app.request(113, 0, 2);
        app.until("a change allowed", () -> app.shows(app.activity.getString(R.string.haiyoucishu)));
        assertFalse("the new name waits for a shake", app.shows("new note"));
        shake();
        assertTrue(app.view(R.id.button_bar).isShown());
        assertTrue(app.shows("大") && app.shows("黄") && app.shows("new note"));
        assertFalse(app.shows("old note"));

        app.server.reply(113, 1, "0", null);
        app.click(R.id.save_button);
        // args holds one string, the alias JSON escaped inside the array, with the suggested name
        // and note from CHANGE.
        assertEquals("[\"{\\\"aliase\\\":\\\"大黄\\\",\\\"note\\\":\\\"new note\\\"}\"]", args(app.request(113, 1)));
        app.until("the saved name", () -> "保存成功!".equals(app.lastToast()) && app.fragment("YaoyiyaoFragment") == null);

        // again, keeping the old name; the server refuses
        app.server.reply(113, 1, "1", null);
        app.clickText("换花名");
        // No new 113/0 reply is queued and the allowed state shows again, so CHANGE answers this
        // third call too.
        app.request(113, 0, 3);
        app.until("a change allowed", () -> app.shows(app.activity.getString(R.string.haiyoucishu)));
        shake();
        app.click(R.id.use_the_transfer_student_button);
        // Keeping the old name sends currentName and currentNote from CHANGE in the same shape as
        // a new alias.
        assertEquals("[\"{\\\"aliase\\\":\\\"小明\\\",\\\"note\\\":\\\"old note\\\"}\"]", args(app.request(113, 1, 2)));
        app.until("the refusal", () -> "保存失败".equals(app.lastToast()));
        // Even the refusal closes the shake page.
        assertNull(app.fragment("YaoyiyaoFragment"));
    }
}
