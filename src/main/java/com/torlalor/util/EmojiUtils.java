/*
 * Turns bracketed emoji tokens into inline images and supports emoji and mention editing in text
 * widgets. Token-to-asset names come from the raw XML resource face; loadFaceMap and
 * loadFaceEntities parse it, and the results are cached lazily in static fields. Sticker lists
 * come from the asset folders expressions/bear and expressions/bear2. setEmojiText,
 * toEmojiSpannable and toSingleEmojiSpannable look each token up in getFaceMap, decode
 * expressions/face/<path>.png and wrap it in an EmojiImageSpan. Before building each span they set
 * the static EmojiImageSpan.textHeight to the height of 15 sp text.
 */
package com.torlalor.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Xml;
import android.widget.EditText;
import android.widget.TextView;

import com.torlalor.R;
import com.torlalor.entity.EmojiEntity;
import com.torlalor.entity.UserEntity;
import com.torlalor.ui.view.EmojiImageSpan;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;
import org.xutils.x;

public class EmojiUtils {

    /**
     * Lazy caches: null, or for the sticker lists also empty, means not loaded yet. A failed XML
     * load leaves the face caches null, so the next getter call tries again.
     */
    private static Map<String, String> faceMap;
    private static List<EmojiEntity> faceEntities;
    private static List<EmojiEntity> bearEmojis;
    private static List<EmojiEntity> bear2Emojis;

    /**
     * Height in pixels of one line of text at the given size: descent minus the negative ascent,
     * rounded up.
     */
    public static int getTextHeight(float textSize) {
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        return (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
    }

    public static List<EmojiEntity> getBearEmojis(Context context) {
        if (bearEmojis == null || bearEmojis.size() == 0) {
            bearEmojis = new ArrayList();
            List<String> imageArray = listAssets(context, "expressions/bear");
            for (String image : imageArray) {
                EmojiEntity emojiEntity = new EmojiEntity();
                // Type 1 marks a sticker read from an asset folder; face entries built from the
                // XML get type 0.
                emojiEntity.setType(1);
                // Each asset name must contain a dot, and only the first two dot-separated pieces
                // reach the path. For example, smile.png gives path "0,bear,smile,png" and name
                // "bear/smile.png".
                String[] tempArray = image.split("\\.");
                emojiEntity.setPath("0,bear," + tempArray[0] + "," + tempArray[1]);
                emojiEntity.setName("bear/" + image);
                bearEmojis.add(emojiEntity);
            }
        }
        return bearEmojis;
    }

    /**
     * Returns the bare file names directly inside the asset folder, not full paths, or null if
     * listing throws.
     */
    static List<String> listAssets(Context context, String catalog) {
        List<String> images = null;
        try {
            images = Arrays.asList(context.getAssets().list(catalog));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return images;
    }

    public static Map<String, String> getFaceMap() {
        if (faceMap == null) {
            faceMap = loadFaceMap();
        }
        return faceMap;
    }

    public static void deleteEmoji(EditText editText) {
        if (editText.getText().length() == 0) {
            return;
        }
        int selectionEnd = Selection.getSelectionEnd(editText.getText());
        int selectionStart = Selection.getSelectionStart(editText.getText());
        if (selectionEnd > 0) {
            // With a bare caret, a trailing token as long as the sample token (four chars,
            // brackets included) is removed whole; otherwise a single char is removed. A caret at
            // 0 removes nothing.
            if (selectionEnd == selectionStart) {
                if (endsWithEmoji(editText, selectionEnd)) {
                    editText.getText().delete(selectionEnd - "[瓢虫]".length(), selectionEnd);
                } else {
                    editText.getText().delete(selectionEnd - 1, selectionEnd);
                }
            } else {
                editText.getText().delete(selectionStart, selectionEnd);
            }
        }
    }

    public static void insertText(EditText editText, CharSequence text) {
        int start = Selection.getSelectionStart(editText.getText());
        int end = Selection.getSelectionEnd(editText.getText());
        if (start != end) {
            editText.getText().replace(start, end, "");
        }
        // Replacing the selection collapses it to its start, so the end is read again to insert
        // where the removed text was.
        end = Selection.getSelectionEnd(editText.getText());
        editText.getText().insert(end, text);
    }

    public static void highlightText(TextView textView, String mentionString, int index) {
        // Copying the TextView's current text keeps spans already on it, so repeated calls from
        // highlightMentions add up.
        SpannableString spannable = new SpannableString(textView.getText());
        ForegroundColorSpan colorSpan;
        //@用户文字高亮显示 (without the trailing space)
        colorSpan = new ForegroundColorSpan(Color.parseColor("#ff3773a7"));
        // The end is index + length - 1. For example, "@Ann " at index 3 styles indices 3 to 6 and
        // leaves the space at 7. The flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
        spannable.setSpan(colorSpan, index, mentionString.length() + index - 1, 33);
        textView.setText(spannable);
    }


    public static void setEmojiText(TextView textView, String content, Context context) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpannableString spannableString = new SpannableString(content);
        // Matches one or more CJK ideographs (U+4E00 to U+9FA5) inside square brackets. Tokens
        // missing from the face map stay plain text.
        Pattern facePattern = Pattern.compile("\\[[一-龥]+\\]");
        Matcher faceMatcher = facePattern.matcher(content);
        while (faceMatcher.find()) {
            String group = faceMatcher.group();
            String facePath = getFaceMap().get(group);
            if (facePath != null) {
                EmojiImageSpan.textHeight = getTextHeight(DisplayUtils.spToPx(15));
                String facePathName = "expressions/face/" + facePath + ".png";
                InputStream is = null;
                try {
                    is = context.getResources().getAssets().open(facePathName);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Bitmap bm = BitmapFactory.decodeStream(is);
                closeQuietly(is);
                // The span uses the match's start and end on the original string. Each matched
                // token opens and decodes its asset again, because no bitmap cache is kept.
                spannableString.setSpan(new EmojiImageSpan(context, bm),
                        faceMatcher.start(), faceMatcher.end(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        builder.append(spannableString);
        textView.setText(builder);

    }

    public static void highlightMentions(TextView textview, List<UserEntity> users, Context context){
        String content = textview.getText().toString();
        for (UserEntity ue : users) {
            String mentionString = "@" + ue.getShowName() + " ";
            // A mention counts only with its trailing space, and indexOf means just the first
            // occurrence of each user's mention is styled.
            if (content.contains("@" + ue.getShowName() + " ")) {
                int index = content.indexOf(mentionString);
                System.out.println("jdoe" + content.charAt(index));
                highlightText(textview, mentionString, index);
            }
        }
    }

    public static boolean endsWithEmoji(EditText editText, int position) {
        String text = editText.getText().toString().substring(0, position);
        boolean result = false;
        // Only the last four chars before position are tested against the whole pattern, so only
        // tokens of two ideographs in brackets match. For example, "hi[瓢虫]" at position 6 gives
        // true.
        if (text.length() >= "[瓢虫]".length()) {
            text = text.substring(text.length() - "[瓢虫]".length(), text.length());
            Matcher matcher = Pattern.compile("\\[[一-龥]+\\]").matcher(text);
            result = matcher.matches();
        }
        return result;
    }

    public static SpannableStringBuilder toEmojiSpannable(Context context, String content) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        try {
            // The builder starts empty, so match indices found in content map straight onto it.
            builder.append(content);
            Pattern facePattern = Pattern.compile("\\[[一-龥]+\\]");
            Matcher faceMatcher = facePattern.matcher(content);
            while (faceMatcher.find()) {
                String face = faceMatcher.group();
                if (getFaceMap().get(face) == null) continue;
                face = getFaceMap().get(face);
                EmojiImageSpan.textHeight = getTextHeight(DisplayUtils.spToPx(15));
                face = "expressions/face/" + face + ".png";
                InputStream is = null;
                try {
                    is = context.getResources().getAssets().open(face);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                closeQuietly(is);
                EmojiImageSpan span = new EmojiImageSpan(context, bitmap);
                // The flag 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE, the same behaviour setEmojiText
                // uses.
                builder.setSpan(span, faceMatcher.start(), faceMatcher.end(), 17);
            }
            return builder;
        } catch (Exception e) {
            // On any failure the builder is returned with the text and whatever spans were already
            // placed.
            e.printStackTrace();
        }
        return builder;
    }

    public static List<EmojiEntity> getFaceEntities() {
        if (faceEntities == null) {
            faceEntities = loadFaceEntities();
        }
        return faceEntities;
    }

    public static List<EmojiEntity> getBear2Emojis(Context context) {
        if (bear2Emojis == null || bear2Emojis.size() == 0) {
            bear2Emojis = new ArrayList();
            List<String> imageArray = listAssets(context, "expressions/bear2");
            for (String image : imageArray) {
                EmojiEntity emojiEntity = new EmojiEntity();
                emojiEntity.setType(1);
                emojiEntity.setName("bear2/" + image);
                String[] tempArray = image.split("\\.");
                // Uses the same naming scheme as getBearEmojis with folder bear2; for example,
                // smile.png gives "0,bear2,smile,png".
                emojiEntity.setPath("0,bear2," + tempArray[0] + "," + tempArray[1]);
                bear2Emojis.add(emojiEntity);
            }
        }
        return bear2Emojis;
    }

    public static void appendMention(TextView textView, String mentionString, Context context) {
        SpannableString spannable = new SpannableString("@" + mentionString +" ");
        ForegroundColorSpan colorSpan;
        //@用户文字高亮显示 (without the trailing space)
        colorSpan = new ForegroundColorSpan(Color.parseColor("#ff3773a7"));
        // For example, mentionString "Ann" appends "@Ann " with the colour on indices 0 to 3 of
        // the appended piece. The flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
        spannable.setSpan(colorSpan, 0, spannable.length() - 1, 33);
        textView.append(spannable);
    }

    public static SpannableStringBuilder toSingleEmojiSpannable(Context context, String emoji) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        try {
            builder.append(emoji);
            // The whole argument is looked up as one token, such as "[瓢虫]". An unknown token comes
            // back as plain text without a span.
            String name = getFaceMap().get(emoji);
            if (name != null) {
                String emojiPath = "expressions/face/" + name + ".png";
                EmojiImageSpan.textHeight = getTextHeight(DisplayUtils.spToPx(15));
                EmojiImageSpan imageSpan = new EmojiImageSpan(context, loadBitmap(context, emojiPath));
                // The builder holds only the emoji, so the span runs from 0 to its full length.
                builder.setSpan(imageSpan, builder.length() - emoji.length(), builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder;
    }

    public static Map<String, String> loadFaceMap() {
        Map<String, String> map = null;
        InputStream is = null;
        try {
            Resources resources = x.app().getApplicationContext().getResources();
            is = resources.openRawResource(R.raw.face);
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(is, "UTF-8");
            int eventType = parser.getEventType();
            String emojiPath = null;
            String emojiName = null;
            // Walks the pull-parser events once. The map is created at START_DOCUMENT, so it
            // exists before any END_TAG puts into it.
            while (true) {
                if (eventType != XmlPullParser.END_DOCUMENT) {
                    switch (eventType) {
                        case XmlPullParser.START_DOCUMENT:
                            map = new HashMap<>();
                            break;
                        case XmlPullParser.START_TAG: {
                            if (parser.getName().equals("emoji")) {
                            } else if (parser.getName().equals("name")) {
                                // next() steps from the start tag onto its text event, whose text
                                // is the tag's content.
                                parser.next();
                                emojiName = parser.getText();
                            } else if (parser.getName().equals("path")) {
                                parser.next();
                                emojiPath = parser.getText();
                            }
                            break;
                        }
                        case XmlPullParser.END_TAG: {
                            if (parser.getName().equals("emoji")) {
                                // Name and path carry over between emoji elements, so an element
                                // missing one tag reuses the previous element's value. A repeated
                                // name overwrites the earlier path.
                                map.put(emojiName, emojiPath);
                            }
                            break;
                        }
                    }
                    eventType = parser.next();
                } else {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any parse or I/O failure discards the partial map and returns null, which getFaceMap
            // treats as not yet loaded.
            map = null;
        } finally {
            closeQuietly(is);
        }
        return map;
    }

    public static Bitmap loadBitmap(Context context, String emojiPath) {
        InputStream inputStream = null;
        Bitmap bitmap = null;
        try {
            inputStream = context.getAssets().open(emojiPath);
            bitmap = BitmapFactory.decodeStream(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(inputStream);
        }
        // Null when the asset cannot be opened or decoded.
        return bitmap;
    }

    /**
     * Close failures are only logged, so callers can close in finally without a nested try.
     */
    private static void closeQuietly(InputStream is) {
        if (is != null) {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static List<EmojiEntity> loadFaceEntities() {
        List<EmojiEntity> emojis = null;
        EmojiEntity emojiEntity = null;
        InputStream is = null;
        try {
            Resources resources = x.app().getApplicationContext().getResources();
            is = resources.openRawResource(R.raw.face);
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(is, "UTF-8");
            int eventType = parser.getEventType();
            while (true) {
                if (eventType != XmlPullParser.END_DOCUMENT) {
                    switch (eventType) {
                        case XmlPullParser.START_DOCUMENT:
                            emojis = new ArrayList<>();
                            break;
                        case XmlPullParser.START_TAG: {
                            if (parser.getName().equals("emoji")) {
                                // A fresh entity is created for each emoji element, and the
                                // following name and path tags fill in that entity.
                                emojiEntity = new EmojiEntity();
                            } else if (parser.getName().equals("name")) {
                                parser.next();
                                emojiEntity.setName(parser.getText());
                            } else if (parser.getName().equals("path")) {
                                parser.next();
                                emojiEntity.setPath(parser.getText());
                            }
                            break;
                        }
                        case XmlPullParser.END_TAG: {
                            if (parser.getName().equals("emoji")) {
                                // The entity is added to the list only when its emoji element
                                // closes, after its name and path have been read.
                                emojiEntity.setType(0);
                                emojis.add(emojiEntity);
                            }
                            break;
                        }
                    }
                    eventType = parser.next();
                } else {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // As in loadFaceMap, a failure returns null rather than a partial list, and
            // getFaceEntities tries again on its next call.
            emojis = null;
        } finally {
            closeQuietly(is);
        }
        return emojis;
    }

}
