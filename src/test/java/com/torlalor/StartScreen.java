package com.torlalor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The README's start command: starts the backend stand-in (answering from the reply file that
 * -Dreplies names) and the app from TorlalorStartActivity, passes the splash, and writes a PNG of
 * the screen and its visible texts to the folder that -Dstart.out names.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen {
    @Test
    public void start() throws Exception {
        String replies = System.getProperty("replies");
        AppDriver app = new AppDriver(replies == null ? null : new File(replies));
        app.start();
        app.idle(2000);
        File out = new File(System.getProperty("start.out", "target"));
        out.mkdirs();
        View root = app.activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream(new File(out, "start.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        Files.write(new File(out, "start.txt").toPath(), app.screenTexts().getBytes(StandardCharsets.UTF_8));
        System.out.println("screen: " + new File(out, "start.png").getAbsolutePath() + "\n" + app.screenTexts());
        app.close();
    }
}
