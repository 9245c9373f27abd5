/*
 * Static Android helpers used across the app: saving a screenshot of the current activity, reading
 * manifest meta-data and a channel asset, reading and setting screen brightness, persisting a log
 * string, splitting comma lists, choosing display names, counting character widths, converting
 * Chinese to pinyin, and showing a custom toast. The methods share no state with each other except
 * the "log_text" key in the default SharedPreferences, which getLogText and setLogText both use.
 * Every showToast overload ends in the four-argument version.
 */
package com.torlalor.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.db.record.FriendsRecord;
import com.torlalor.db.record.NewFriendsRecord;
import com.torlalor.db.record.SimpleUserRecord;
import com.torlalor.entity.UserEntity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class CommonUtil {
    public static String sChannel = "";
    protected static final String ACTION_LOGIN = "com.baidu.pushdemo.action.LOGIN";
    public static final String ACTION_MESSAGE = "com.baiud.pushdemo.action.MESSAGE";
    public static final String ACTION_SHOW_MESSAGE = "bccsclient.action.SHOW_MESSAGE";
    protected static final String KEY_ACCESS_TOKEN = "access_token";

    public static final String KEY_MESSAGE = "message";
    public static final String KEY_CONTENT = "content";
    public static final String KEY_METHOD = "method";
    public static final String KEY_ERRCODE = "errcode";
    public static final String ACTION_RESPONSE = "bccsclient.action.RESPONSE";
    public static final String LOG_TAG = "PushDemoActivity";


    /**
     * Captures the decor view's drawing cache and writes it into ImageUtil's image directory,
     * under a name built by FileUtils.hashKey from the current time and user id. It then
     * broadcasts a media-scan intent so gallery apps can list the file. Write failures are only
     * logged, so the returned File may be missing or incomplete.
     */
    public static File saveScreenshot(MainController  mainController) {
        Rect frame = new Rect();
        mainController.getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int width = frame.width();
        int height = frame.height();
        Bitmap b1 = Bitmap.createBitmap(width, height,Bitmap.Config.ARGB_8888);
        View rootView = mainController.getActivity().getWindow().getDecorView().getRootView();
        // The drawing cache must be enabled and built before getDrawingCache returns a bitmap; the
        // finally block destroys it again to release that memory.
        rootView.setDrawingCacheEnabled(true);
        rootView.buildDrawingCache();
        Bitmap bmp = rootView.getDrawingCache();
        String orignImage = FileUtils.hashKey("img_baijiahao", "", System.currentTimeMillis(), mainController.getCurrentUserId() + "") + ".jpg";
        File f = new File(ImageUtil.getImageDirectory(), orignImage);
        FileOutputStream fos = null;
        try {
            if (!f.exists()) {
                f.createNewFile();
            }
            fos = new FileOutputStream(f);
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            Log.i("Exception", e.toString());
        }finally {
            // This runs even when writing fails, so the cache never outlives this call.
            rootView.destroyDrawingCache();
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    Log.i("Exception", e.toString());
                }
            }
        }
        mainController.getActivity().sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse("file://" + f.getPath())));
        return f;
    }


    // 读取应用 meta-data 中的值
    public static String getMetaValue(Context context, String metaKey) {
        // Returns null when the context or key is null, when the app has no meta-data bundle, when
        // the key is absent, or when the package lookup fails.
        Bundle metaData = null;
        String apiKey = null;
        if (context == null || metaKey == null) {
            return null;
        }
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (null != ai) {
                metaData = ai.metaData;
            }
            if (null != metaData) {
                apiKey = metaData.getString(metaKey);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(LOG_TAG, "error " + e.getMessage());
        }
        return apiKey;
    }

    /**
     * Returns only the first line of the asset named "channel". It returns null when the asset is
     * missing, when it is empty, or on any read error.
     */
    public static String readChannel(Context context) {
        BufferedReader br = null;
        InputStreamReader read = null;
        String cur = null;
        try {
            read = new InputStreamReader(context.getResources().getAssets().open("channel"));
            br = new BufferedReader(read);
            cur = br.readLine();
            if (cur != null) {
                return cur;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (read != null) {
                    read.close();
                }
                if (br != null) {
                    br.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Reads the system-wide brightness setting (0–255), not the window override that
     * setScreenBrightness applies, and returns 0 if the setting is not found.
     */
    public static int getScreenBrightness(MainController mainController){
        int value = 0;
        ContentResolver cr = mainController.getActivity().getContentResolver();
        try {
            value = Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    public static String getLogText(Context context) {

        // Returns an empty string until setLogText has stored a value under the same key.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("log_text", "");

    }
    /**
     * Returns null for null or empty input; otherwise returns every piece between commas, keeping
     * empty pieces, e.g. "a,,b," gives ["a", "", "b", ""].
     */
    public static List<String> splitComma(String s){
        if(s==null || s.equals("")){
            return null;
        }
        List<String> list = new ArrayList<String>();
        int i = s.indexOf(',');
        while(i!=-1){
            list.add(s.substring(0, i));
            s = s.substring(i+1);
            i = s.indexOf(',');
        }
        // The text after the last comma, or the whole string if it has no comma, is always added
        // as the final piece.
        list.add(s);
        return list;
    }
    public static void setLogText(Context context, String text) {

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor ed = sp.edit();
        ed.putString("log_text", text);
        // commit writes to disk synchronously, so a getLogText call made right after sees the new
        // text.
        ed.commit();
    }
    /**
     * Uses the real name first, then uname, then the display name; the last is returned as-is,
     * even if it is null or empty.
     */
    public static String getFriendDisplayName(FriendsRecord friendsRecord){
        String string = "";
        if(friendsRecord.getRealName() != null && !friendsRecord.getRealName().isEmpty()){
            string = friendsRecord.getRealName();
        }else if(friendsRecord.getUname() != null && !friendsRecord.getUname().isEmpty()){
            string = friendsRecord.getUname();
        }else{
            string = friendsRecord.getDisplayName();
        }
        return string;
    }

    public static String getNewFriendDisplayName(NewFriendsRecord friendsRecord){
        String string = "";
        if(friendsRecord.getRealName() != null && !friendsRecord.getRealName().isEmpty()){
            string = friendsRecord.getRealName();
        }else if(friendsRecord.getUname() != null && !friendsRecord.getUname().isEmpty()){
            string = friendsRecord.getUname();
        }else{
            string = friendsRecord.getDisplayName();
        }
        return string;
    }
    /**
     * Same fallback chain as the friend variants, but a nickname takes the place of the real name.
     */
    public static String getUserEntityDisplayName(UserEntity userEntity){
        String string = "";
        if(userEntity.getNickName() != null && !userEntity.getNickName().isEmpty()){
            string = userEntity.getNickName();
        }else if(userEntity.getUname() != null && !userEntity.getUname().isEmpty()){
            string = userEntity.getUname();
        }else{
            string = userEntity.getDisplayName();
        }
        return string;
    }
    public static String getSimpleUserDisplayName(SimpleUserRecord userEntity){
        String string = "";
        if(userEntity.getNickName() != null && !userEntity.getNickName().isEmpty()){
            string = userEntity.getNickName();
        }else if(userEntity.getUname() != null && !userEntity.getUname().isEmpty()){
            string = userEntity.getUname();
        }else{
            string = userEntity.getDisplayName();
        }
        return string;
    }
    public static boolean isAscii(char c) {
        // Integer division by 128 is zero only for char values 0–127.
        return (c / 128 == 0);
    }
    /**
     * Counts ASCII chars as 1 and every other UTF-16 char as 2, e.g. "ab中" gives 4; a char outside
     * the BMP is two chars, so it counts 4. Returns 0 for null.
     */
    public static int byteLength(String s) {
        if (s == null)
            return 0;
        int size = 0;
        for (char c : s.toCharArray()) {
            size += (isAscii(c) ? 1 : 2);
        }
        return size;
    }
    /**
     * Changes only this activity's window brightness, not the system setting. A value of -1 hands
     * control back to the system default, 0 or any other negative becomes 1, and the rest is
     * scaled from 0–255 to 0–1, e.g. 128 gives about 0.502.
     */
    public static void setScreenBrightness(int birghtness,MainController mainController){
        Activity activity = mainController.getActivity();
        //设置窗口的属性
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        /**
         * 亮度值必须为0~1，因此需要将0-255的值转化
         * 获取亮度的时候，并非从该属性，因此不能这样获取
         * as params.screenBrightness*255
         */
        if (birghtness==-1){
            params.screenBrightness=-1;
        }else {
            /**
             * 如果获取到的值很低，则默认设为1
             */
            if (birghtness<=0){birghtness=1;}
            // The 255f divisor forces float division; integer division would give 0 for every
            // value below 255.
            params.screenBrightness=birghtness/255f;
        }
        // Edits to the params copy take effect only once they are set back on the window.
        activity.getWindow().setAttributes(params);

    }
    /**
     * Turns Chinese characters into lowercase pinyin without tones and copies all other chars
     * unchanged, e.g. "张a" gives "zhanga". A null name throws.
     */
    public static String toPinyin(String name) {
        StringBuffer nameSpell = new StringBuffer();

        char[] namechars = name.toCharArray();

        net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat defaultFormat = new net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(net.sourceforge.pinyin4j.format.HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(net.sourceforge.pinyin4j.format.HanyuPinyinToneType.WITHOUT_TONE);

        for (int i = 0; i < namechars.length; i++) {
            // 19968–40891 is the CJK unified ideograph block U+4E00–U+9FBB, so only those chars
            // are sent to pinyin4j.
            if (namechars[i] >= 19968 && namechars[i] <= 40891) {
                try {
                    String[] s= net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(namechars[i], defaultFormat);
                    // For a character with several readings, only the first one pinyin4j returns
                    // is used.
                    nameSpell.append(s[0]);
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            } else {
                nameSpell.append(namechars[i]);
            }
        }

        return nameSpell.toString();
    }
    /**
     * Inflates R.layout.toast, shows the success icon or the fail icon, and centers the toast on
     * screen; length goes straight to setDuration, so it should be Toast.LENGTH_SHORT or
     * LENGTH_LONG.
     */
    public static void showToast(Context context, String content,boolean isSuccess,int length) {
        View view=LayoutInflater.from(context).inflate(R.layout.toast,null);
        TextView text = (TextView) view.findViewById(R.id.message);
        ImageView imageView=(ImageView)view.findViewById(R.id.imageView);
        if(isSuccess){imageView.setImageResource(R.drawable.successtoast);}else {imageView.setImageResource(R.drawable.fail);}
        text.setText(content);
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.setDuration(length);
        toast.setView(view);
        toast.show();
    }
    /**
     * Resolves the string resource, then shows it with the given icon choice and length.
     */
    public static void showToast(Context context, int sourceId,boolean isSuccess,int length) {
        showToast(context, context.getResources().getString(sourceId), isSuccess, length);
    }

    /**
     * Defaults to the success icon and a short duration.
     */
    public static void showToast(Context context, String text){
        showToast(context, text, true, Toast.LENGTH_SHORT);
    }
    /**
     * Resource-id form of the default success toast with a short duration.
     */
    public static void showToast(Context context, int sourceId){
         showToast(context, context.getResources().getString(sourceId), true, Toast.LENGTH_SHORT);
    }


}
