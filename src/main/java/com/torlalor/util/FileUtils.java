/*
 * Helpers for cached image files: they name files from a hash of request details, start a
 * FileUploader on its own thread and copy file contents. buildCacheFile and hashKey share one
 * concatenation scheme, so reordering hashKey's arguments changes every cache name it produces.
 */
package com.torlalor.util;

import com.torlalor.MainController;
import com.torlalor.net.FileUploader;
import com.torlalor.net.UploadListener;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Date;

public class FileUtils {

    /**
     * The file name is a hash of url, server and the current user id, plus the text after the
     * last dot of the url's last path segment. Any exception returns null.
     */
    public static File buildCacheFile(MainController controller, String url, long server) {
        File file;
        try {
            String cacheKey = FileUtils.hashKey(url, "", server, controller.getCurrentUserId() + "");
            String lastSegment = url.substring(url.lastIndexOf("/") + 1);
            // With no dot, lastIndexOf gives -1 and the whole last segment becomes the extension.
            // For example, ".../a/pic.jpg" gives jpg.
            String extension = lastSegment.substring(lastSegment.lastIndexOf(".") + 1, lastSegment.length());
            file = new File(ImageUtil.getImageDirectory(), cacheKey + "." + extension);
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            file = null;

        }
        return file;
    }

    public static String hashKey(String url, String userId, Long rentalOrderId, String socialAccountId) {
        String imageKey;
        // This is plain string concatenation, so a null id appears as "null", and different splits
        // of the same characters give the same key.
        imageKey = url + userId + rentalOrderId + socialAccountId;
        return UrlUtil.hash(imageKey);
    }

    public static void downloadAsync(MainController controller, File file, UploadListener listener) {
        // The current time in milliseconds is passed to FileUploader, and the method returns
        // without waiting for the thread.
        new Thread(new FileUploader(controller, file, new Date().getTime(), listener)).start();
    }

    public static void copyFile(File source, File target) {
        BufferedInputStream in = null;
        BufferedOutputStream out = null;
        try {
            in = new BufferedInputStream(new FileInputStream(source));
            out = new BufferedOutputStream(new FileOutputStream(target));
            // Copies in 1 KB chunks until read returns -1. Failures are logged, not thrown to the
            // caller.
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                in.close();
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
