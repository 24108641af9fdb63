/*
 * Converts emoji in text to and from a tagged form. The first getInstance call builds the
 * singleton, which reads a map of lowercase hex code points to names from a raw resource.
 * encodeEmoji replaces each mapped code point, or mapped pair of adjacent code points, with
 * "[e]name[/e]". addEmojiSpans then covers such tags with drawable image spans.
 */
package cn.Velmeria.PhonePlus.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

import cn.Velmeria.PhonePlus.Activity.MiscResources;
import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.custom_view.CenteredImageSpan;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiManager {

    private static EmojiManager instance;
    /**
     * Keys are the lowercase hex of one code point, or two joined by "_"; values are names used in
     * tags and drawable resource names.
     */
    private HashMap<String, String> emojiMap;

    private EmojiManager() {
        emojiMap = loadEmojiMap(PNApplication.getAppContext());
    }

    public static EmojiManager getInstance() {

        if (instance == null) {
            instance = new EmojiManager();
        }

        return instance;
    }

    //将emoji表情转换成指定的format
    public String encodeEmoji(String input) {
        if (input == null || input.length() <= 0)
            return "";
        StringBuilder builder = new StringBuilder();
        int[] unicode = toCodePoints(input);
        for (int i = 0; i < unicode.length; i++) {
            StringBuilder singleHexStr = new StringBuilder();
            // Integer.toHexString gives lowercase hex without leading zeros, which matches the
            // lowercased keys; for example, code point 0x1F600 becomes "1f600".
            singleHexStr.append(Integer.toHexString(unicode[i]));
            String unicodeStr = singleHexStr.toString();
            if (emojiMap.containsKey(unicodeStr)) {
                builder.append("[e]" + emojiMap.get(unicodeStr) + "[/e]");
            } else {
                // A code point with no entry of its own is tried together with the next one; for
                // example, 0x1f1e8 then 0x1f1f3 give the key "1f1e8_1f1f3", and a hit consumes
                // both.
                if (i + 1 < unicode.length) {
                    StringBuilder doubleHexStr = singleHexStr.append("_").append(Integer.toHexString(unicode[i + 1]));
                    String doubleUnicodeStr = doubleHexStr.toString();
                    if (emojiMap.containsKey(doubleUnicodeStr)) {
                        builder.append("[e]" + emojiMap.get(doubleUnicodeStr) + "[/e]");
                        i++;
                        continue;
                    }
                }
                builder.append(Character.toChars(unicode[i]));
            }
        }

        return builder.toString();
    }

    private int[] toCodePoints(String str) {

        final char[] strChars = str.toCharArray();
        final int charCount = strChars.length;
        // The array is sized by code point count, so a surrogate pair fills one slot and the loop
        // advances i by one or two chars.
        final int[] cpArray = new int[Character.codePointCount(strChars, 0, charCount)];

        // index下标
        int i = 0;
        // 当前cpArray下标
        int j = 0;
        while (i < charCount) {
            final int cp = Character.codePointAt(strChars, i);
            cpArray[j] = cp;
            i += Character.charCount(cp);
            j++;
        }

        return cpArray;
    }

    //将指定格式文字转换成表情
    public SpannableStringBuilder addEmojiSpans(SpannableStringBuilder text) {
        // The lazy quantifier ends each match at the first close tag that follows, so adjacent
        // tags match separately.
        Pattern ptn = Pattern.compile("\\[e\\](.*?)\\[/e\\]");
        Matcher matcher = ptn.matcher(text);
        Resources res = PNApplication.getAppContext().getResources();
        String pkg = PNApplication.getAppContext().getPackageName();
        while (matcher.find()) {
            String uniCode = matcher.group();
            try {
                // The name lies between the first ']' and the last '[' of the match; for
                // "[e]smile[/e]" that is "smile".
                String drawable = uniCode.substring(uniCode.indexOf("]") + 1, uniCode.lastIndexOf("["));
                String resName = pkg + ":drawable/emoji_" + drawable;
                // With a fully qualified name, getIdentifier needs no type or package arguments; a
                // result of 0 means there is no such drawable, and the tag stays as plain text.
                int resId = res.getIdentifier(resName, null, null);
                if (resId != 0) {
                    Drawable drawableObj = res.getDrawable(resId);
                    drawableObj.setBounds(0, 0, drawableObj.getIntrinsicWidth(), drawableObj.getIntrinsicHeight());
                    CenteredImageSpan imageSpan = new CenteredImageSpan(drawableObj);
                    // The span covers the whole tag, so the image shows in its place while the
                    // underlying text stays unchanged.
                    text.setSpan(imageSpan, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } catch (Exception e) {
                // Any failure stops the scan, but spans already set for earlier tags remain.
                break;
            }
        }

        return text;
    }

    private HashMap<String, String> loadEmojiMap(Context context) {
        InputStream inputStream = null;
        try {
            inputStream = context.getResources().openRawResource(MiscResources.emoji);
            return parseEmojiMap(inputStream);
        } catch (Exception e) {
            return new HashMap<String, String>();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private HashMap<String, String> parseEmojiMap(InputStream inputStream) {
        HashMap<String, String> map = new HashMap<String, String>();
        InputStreamReader reader = null;
        try {
            reader = new InputStreamReader(inputStream);
            BufferedReader br = new BufferedReader(reader);
            String line = null;
            while ((line = br.readLine()) != null) {
                String item = line.toString().trim().toLowerCase();
                if (!item.equals("")) {
                    // The key runs up to the last '-' and the value starts after the first '-', so
                    // "1f600-smile" maps "1f600" to "smile". A line with no '-' throws, and
                    // loadEmojiMap turns that into an empty map.
                    map.put(item.substring(0, item.lastIndexOf("-")), item.substring(item.indexOf("-") + 1));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return map;
    }
}
