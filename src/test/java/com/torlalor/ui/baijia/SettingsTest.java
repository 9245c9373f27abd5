package com.torlalor.ui.baijia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.torlalor.AppDriver;
import com.torlalor.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * Settings - the voice, vibration and prompt choices kept when the page opens again, the
 * account sync (101/11) and its answer, clearing all data, and logging out, after which the app
 * starts at the sign-in page.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private AppDriver app;

    @After
    public void stop() throws Exception {
        app.close();
    }

    private void openSettings() throws Exception {
        app.click(R.id.main_menu_me);
        app.tapText("设置");
        app.until("the settings page", () -> app.fragment("SettingFragment") != null && app.shows("退出登录"));
    }

    private static EditText editText(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void settingsAreKeptSyncedClearedAndLogOut() throws Exception {
        app = new AppDriver().signedIn(7, "Li");
        app.start();
        openSettings();
        assertTrue(((Switch) app.view(R.id.setting_switch_voice)).isChecked());
        assertEquals("已开启", ((TextView) app.view(R.id.show_prompt)).getText().toString());
        app.click(R.id.setting_switch_voice);
        app.click(R.id.setting_switch_shock);
        app.click(R.id.voice_box);
        app.clickOnTop("关闭");
        assertEquals("已关闭", ((TextView) app.view(R.id.show_prompt)).getText().toString());

        // opened again, the page shows what was chosen
        app.click(R.id.complain);
        assertNull(app.fragment("SettingFragment"));
        openSettings();
        assertFalse(((Switch) app.view(R.id.setting_switch_voice)).isChecked());
        assertFalse(((Switch) app.view(R.id.setting_switch_shock)).isChecked());
        assertEquals("已关闭", ((TextView) app.view(R.id.show_prompt)).getText().toString());

        // the sync sends the number typed and shows the answer
        app.server.reply(101, 11, "0", null);
        app.click(R.id.sync);
        editText(app.topWindow()).setText("20170042");
        app.clickOnTop("同步");
        assertEquals("[\"20170042\"]", app.request(101, 11).getJSONArray("args").toJSONString());
        app.until("the sync answer", () -> "同步成功".equals(app.lastToast()));

        // clearing all removes the cached files and reports it
        File cached = new File(app.activity.getCacheDir(), "cached.tmp");
        assertTrue(cached.createNewFile());
        app.click(R.id.clear_all);
        app.until("the clearing reported", () -> "操作成功".equals(app.lastToast()));
        assertFalse(cached.exists());

        // logging out closes the page, and the next start asks to sign in
        app.click(R.id.logout);
        app.clickOnTop("确认");
        assertNull(app.fragment("SettingFragment"));
        app.activity.finish();
        app.start();
        assertTrue(app.fragment("loginFragment") instanceof LoginFragment);
    }
}
