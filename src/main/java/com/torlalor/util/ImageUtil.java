/*
 * Bitmap and image-file helpers: EXIF rotation, rotating, scaling, bordering, thumbnail sizing,
 * and re-encoding photos as JPEG under hashed names in a "campus" folder on external storage.
 * compressUriImage and compressPathImage find the source file, then either copy it or decode it
 * and pass the bitmap to saveJpegFile. saveJpegFile writes the bytes and then rewrites the EXIF
 * orientation. compressNextImage starts a FileUploader thread for one list entry and keeps it in
 * currentTask, and its CompressCallbackAdapter starts the next entry after each completion.
 */
package com.torlalor.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.torlalor.MainController;
import com.torlalor.net.FileUploader;
import com.torlalor.net.UploadListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class ImageUtil {
    /**
     * Upload most recently started by compressNextImage. CompressCallbackAdapter closes it when
     * the controller stops loading. It stays null until the first chained upload starts.
     */
    static FileUploader currentTask;

    /**
     * Memory held by the bitmap, using the best API for the SDK level: allocation size from 19,
     * byte count from 12, otherwise row bytes times height.
     */
    public static int getBitmapByteSize(Bitmap bm) {
        if (Build.VERSION.SDK_INT >= 19) {
            return bm.getAllocationByteCount();
        }
        if (Build.VERSION.SDK_INT >= 12) {
            return bm.getByteCount();
        }
        return bm.getRowBytes() * bm.getHeight();
    }

    /**
     * Maps the EXIF orientation tag to clockwise degrees: 3 gives 180, 6 gives 90 and 8 gives 270.
     * Any other value, including the default 1 for a missing tag, gives 0, and so does any failure
     * to read the file.
     */
    public static int getExifRotation(String imgPath) {
        try {
            switch (new ExifInterface(imgPath).getAttributeInt("Orientation", 1)) {
                case 3:
                    return 180;
                case 6:
                    return 90;
                case 8:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        } catch (Throwable th) {
            return 0;
        }
    }

    /**
     * Intent for the system crop action: a square 1:1 crop scaled to 320 by 320, with the cropped
     * bitmap returned in the result data.
     */
    public static Intent createCropIntent(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 320);
        intent.putExtra("outputY", 320);
        intent.putExtra("return-data", true);
        intent.putExtra("scale", true);
        return intent;
    }

    /**
     * Decodes the full image behind the URI through the content resolver. Any exception is logged
     * with the URI and yields null, so callers must check for null.
     */
    public static Bitmap loadBitmapFromUri(Activity activity, Uri uri) {
        try {
            return MediaStore.Images.Media.getBitmap(activity.getContentResolver(), uri);
        } catch (Exception e) {
            Log.e("[Android]", e.getMessage());
            Log.e("[Android]", "目录为：" + uri);
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Only bitmaps wider than they are tall get rotated, into a new bitmap with width and height
     * swapped. Portrait and square inputs come back as the same object.
     */
    public static Bitmap rotateBitmap(Bitmap oldBitmap, float angle) {
        if (oldBitmap.getHeight() < oldBitmap.getWidth()) {
            Matrix matrix = new Matrix();
            matrix.setRotate(angle, ((float) oldBitmap.getWidth()) / 2.0f, ((float) oldBitmap.getHeight()) / 2.0f);
            // After rotating about the centre, the image is shifted by half the size difference to
            // land inside the swapped canvas. E.g. for 400x300 at 90 degrees, (300-400)/2 = -50,
            // so the shift is (-50, 50), moving the rotated span x 50..350, y -50..250 to 0..300,
            // 0..400.
            matrix.postTranslate((float) ((oldBitmap.getHeight() - oldBitmap.getWidth()) / 2), (float) (-((oldBitmap.getHeight() - oldBitmap.getWidth()) / 2)));
            Bitmap newBitmap = Bitmap.createBitmap(oldBitmap.getHeight(), oldBitmap.getWidth(), Bitmap.Config.ARGB_8888);
            new Canvas(newBitmap).drawBitmap(oldBitmap, matrix, new Paint());
            return newBitmap;
        }
        return oldBitmap;
    }

    /**
     * New bitmap larger than the source by border pixels in each dimension. It has a stroked
     * rectangle in the given colour and the source drawn offset by border/2. A null source gives
     * null.
     */
    public static Bitmap addBorder(Bitmap source, int border, int color) {
        if (source == null) {
            return null;
        }
        Bitmap output = Bitmap.createBitmap(source.getWidth() + border, source.getHeight() + border, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Rect smallerRect = canvas.getClipBounds();
        // Pulls right and bottom in by one pixel so the rectangle ends on the last pixel row and
        // column, not one past them.
        smallerRect.bottom--;
        smallerRect.right--;
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth((float) border);
        canvas.drawRect(smallerRect, paint);
        canvas.drawBitmap(source, ((float) border) / 2.0f, ((float) border) / 2.0f, null);
        canvas.save(31);
        canvas.restore();
        return output;
    }

    /**
     * Scales through a matrix. The x factor is scaledHeight over the original width and the y
     * factor is scaledWidth over the original height. E.g. a 400x200 input with scaledWidth 100
     * and scaledHeight 200 gets factors 0.5 and 0.5 and comes out 200x100.
     */
    public static Bitmap scaleBitmap(Bitmap inputBitmap, Integer scaledWidth, Integer scaledHeight) {
        float originalWidth = (float) inputBitmap.getWidth();
        float originalHeight = (float) inputBitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(((float) scaledHeight.intValue()) / originalWidth, ((float) scaledWidth.intValue()) / originalHeight);
        return Bitmap.createBitmap(inputBitmap, 0, 0, (int) originalWidth, (int) originalHeight, matrix, true);
    }

    /**
     * The "campus" folder under external storage, created if absent. A failed mkdir is only
     * logged, so the returned File may not exist.
     */
    public static java.io.File getImageDirectory() {
        File file = new File(Environment.getExternalStorageDirectory() + "/campus");
        if (!file.exists() && !file.mkdir()) {
            Log.e("ImageUtil", "save file fail");
        }
        return file;
    }

    /**
     * Encodes the bitmap as JPEG, writes it into the image directory, then stamps the EXIF
     * orientation for the given degrees. The bitmap is recycled on every path, so callers must not
     * use it afterwards. Failures are printed and the File is still returned, so it may not hold a
     * complete image.
     */
    public static java.io.File saveJpegFile(Bitmap bitmap, String filename, int orientation) {
        File file = new File(getImageDirectory(), filename);
        FileOutputStream out = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            // Quality is min(100, 800 / encodedBytes * 100) with integer division. A 500-byte
            // encoding gives 800/500 = 1, so quality 100. Anything over 800 bytes gives 0, and the
            // first quality-100 encoding is kept.
            long imgSize = Math.min(100L, 800L / baos.toByteArray().length * 100L);
            if (imgSize > 0) {
                baos.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, (int) imgSize, baos);
            }
            try {
                out = new FileOutputStream(file);
                out.write(baos.toByteArray());
                out.flush();
                // Orientation is written to the file on disk after its bytes are flushed.
                writeExifOrientation(file.getPath(), orientation);
            } catch (Exception e) {
                e.printStackTrace();
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }
                if (bitmap != null) {
                    bitmap.recycle();
                    System.gc();
                }
                return file;
            }
        } catch (Exception e3) {
            e3.printStackTrace();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e4) {
                    e4.printStackTrace();
                }
            }
            if (bitmap != null) {
                bitmap.recycle();
                System.gc();
            }
            return file;
        } catch (Throwable th) {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e22) {
                    e22.printStackTrace();
                }
            }
            if (bitmap != null) {
                bitmap.recycle();
                System.gc();
            }
            throw th;
        }
        if (out != null) {
            try {
                out.close();
            } catch (IOException e222) {
                e222.printStackTrace();
            }
        }
        if (bitmap != null) {
            bitmap.recycle();
            System.gc();
        }
        return file;
    }

    /**
     * Saves the bitmap as "<hash>.jpg" with normal orientation. The hash covers "<time>.jpg", the
     * time and the current user id.
     */
    public static java.io.File saveBitmapWithHash(com.torlalor.MainController controller, Bitmap bitmap, long time) {
        File file = saveJpegFile(bitmap, hashFileName(time + ".jpg", "", Long.valueOf(time), "" + controller.getCurrentUserId()) + ".jpg", 0);
        return file;
    }

    /**
     * Finds the file path through the media store. A GIF is copied unchanged under the hashed
     * name. Any other format is decoded as RGB_565 and re-saved as JPEG with its EXIF rotation,
     * keeping the original extension on the new name. Any exception, including a null path for a
     * URI with no data row, returns null.
     */
    public static java.io.File compressUriImage(com.torlalor.MainController controller, Uri uri, long time) {
        try {
            int rotation;
            String thumbPath = getPathFromUri(uri, controller.getActivity());
            // E.g. "/a/b/IMG_1.PNG" gives the name "IMG_1.PNG" and the extension "PNG". The
            // lower-cased compare means "GIF" also counts as gif, and a name with no dot yields
            // the whole name as its extension.
            String fileName = thumbPath.substring(thumbPath.lastIndexOf("/") + 1, thumbPath.length());
            String hashFileName = hashFileName(fileName, "", Long.valueOf(time), "" + controller.getCurrentUserId());
            String extention = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length());
            String imgFileName = hashFileName + "." + extention;
            File newFile;
            if (extention.toLowerCase().equals("gif")) {
                newFile = new File(getImageDirectory(), imgFileName);
                FileUtils.copyFile(new File(thumbPath), newFile);
                return newFile;
            }
            rotation = getExifRotation(thumbPath);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // RGB_565 takes two bytes per pixel instead of four for ARGB_8888 and drops alpha.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inJustDecodeBounds = false;
            FileInputStream fis = new FileInputStream(thumbPath);
            try {
                newFile = saveJpegFile(BitmapFactory.decodeFileDescriptor(fis.getFD(), null, options), imgFileName, rotation);
            } finally {
                fis.close();
            }
            return newFile;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same steps as compressUriImage for a plain path, except that a GIF is returned as the
     * original file rather than copied.
     */
    public static java.io.File compressPathImage(com.torlalor.MainController controller, String thumbPath, long time) {
        try {
            int rotation;
            String fileName = thumbPath.substring(thumbPath.lastIndexOf("/") + 1, thumbPath.length());
            String extention = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length());
            if (extention.toLowerCase().equals("gif")) {
                return new File(thumbPath);
            }
            rotation = getExifRotation(thumbPath);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inJustDecodeBounds = false;
            File newFile;
            FileInputStream fis = new FileInputStream(thumbPath);
            try {
                newFile = saveJpegFile(BitmapFactory.decodeFileDescriptor(fis.getFD(), null, options), hashFileName(fileName, "", Long.valueOf(time), "" + controller.getCurrentUserId()) + "." + extention, rotation);
            } finally {
                fis.close();
            }
            return newFile;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads the "_data" column of the first row. The result is null when the cursor is null or
     * empty, and getColumnIndexOrThrow throws if the column is absent.
     */
    public static String getPathFromUri(Uri uri, Context mContext) {
        String path = null;
        Cursor cursor = mContext.getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            }
            cursor.close();
        }
        return path;
    }

    /**
     * Hashes the plain concatenation, e.g. ("a.jpg", "", 42L, "7") hashes "a.jpg427". Changing any
     * part changes the name.
     */
    public static String hashFileName(String file, String appendix, Long timestamp, String seed) {
        return UrlUtil.hash(file + appendix + timestamp + seed);
    }

    /**
     * Starts the upload of entry index on a new thread only while the controller is loading. An
     * out-of-range index or a stopped controller does nothing and ends the chain without any
     * listener call. Because the adapter calls back here with index + 1 only after completion,
     * files go up one after another.
     */
    public static void compressNextImage(com.torlalor.MainController controller, int index, List<File> localFiles, long timestamp, ImageResultListener listener) {
        if (index <= localFiles.size() - 1) {
            int nextIndex = index + 1;
            File file = localFiles.get(index);
            if (controller.isLoading()) {
                currentTask = new FileUploader(controller, file, timestamp, new CompressCallbackAdapter(listener, index, nextIndex, localFiles, controller));
                new Thread(currentTask).start();
            }
        }
    }

    /**
     * One-off upload on a new thread. It is not stored in currentTask, so progress callbacks
     * cannot close it through that field.
     */
    public static void startCompressTask(com.torlalor.MainController controller, File file, long timestamp, UploadListener listener) {
        new Thread(new FileUploader(controller, file, Long.valueOf(timestamp), listener)).start();
    }

    /**
     * Inverse of getExifRotation: 90 becomes "6", 180 becomes "3", 270 becomes "8", and any other
     * degree becomes "1". saveAttributes rewrites the file, and IO errors are only printed.
     */
    private static void writeExifOrientation(String filePath, int degree) {
        try {
            String orientation;
            ExifInterface exif = new ExifInterface(filePath);
            switch (degree) {
                case 90:
                    orientation = "6";
                    break;
                case 180:
                    orientation = "3";
                    break;
                case 270:
                    orientation = "8";
                    break;
                default:
                    orientation = "1";
                    break;
            }
            exif.setAttribute("Orientation", orientation);
            exif.saveAttributes();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads only the bounds and returns {height, width} for a thumbnail. The short side is a
     * quarter of the display width, and the long side scales with it, capped at three times that.
     * E.g. a 1080 display gives base 270, so a 1000-wide, 4000-tall image gives 4000*270/1000 =
     * 1080, capped at 810, returning {810, 270}. A file with no MIME type gets a base-by-base
     * square.
     */
    public static int[] getTargetImageSize(com.torlalor.MainController controller, String url) {
        int[] size = new int[2];
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(url, opt);
        int baseSize = controller.getActivity().getWindowManager().getDefaultDisplay().getWidth() / 4;
        if (opt.outMimeType == null) {
            size[0] = baseSize;
            size[1] = baseSize;
        } else if (opt.outHeight > opt.outWidth) {
            int targetOutHeight = (opt.outHeight * baseSize) / opt.outWidth;
            if (targetOutHeight > baseSize * 3) {
                targetOutHeight = baseSize * 3;
            }
            size[0] = targetOutHeight;
            size[1] = baseSize;
        } else {
            int targetOutWidth = (opt.outWidth * baseSize) / opt.outHeight;
            if (targetOutWidth > baseSize * 3) {
                targetOutWidth = baseSize * 3;
            }
            size[0] = baseSize;
            size[1] = targetOutWidth;
        }
        return size;
    }
}
