package cn.Velmeria.PhonePlus.utils;

import android.icu.text.Transliterator;
import android.net.Uri;
import android.text.Editable;
import android.text.SpannableStringBuilder;

import cn.Velmeria.PhonePlus.PNApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * String helpers: blank checks, string resources, pooled builders, pinyin sort keys and the
 * "[e]name[/e]" emoji tokens of EmojiManager.
 */
public final class StringUtils {

    private static final String EMOJI_START = "[e]";
    private static final String EMOJI_END = "[/e]";

    /** 验证码: the first run of 4 to 8 digits in a message. */
    private static final Pattern CODE_PATTERN = Pattern.compile("\\d{4,8}");

    private static final SynchronizedObjectPool<StringBuilder> BUILDER_POOL = new SynchronizedObjectPool<StringBuilder>(
            new PoolObjectFactory<StringBuilder>() {
                @Override
                public StringBuilder createObject() {
                    return new StringBuilder();
                }

                @Override
                public void resetObject(StringBuilder object) {
                    object.setLength(0);
                }
            }, 8);

    private static Transliterator pinyinTransliterator;

    private StringUtils() {
    }

    /**
     * Null, empty or only whitespace.
     */
    public static boolean isBlank(CharSequence text) {
        if (text == null) {
            return true;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isWhitespace(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * A builder from the pool; give it back with recycleBuilder.
     */
    public static StringBuilder obtainBuilder() {
        return BUILDER_POOL.acquire();
    }

    /**
     * Empties the builder and puts it back in the pool.
     */
    public static void recycleBuilder(StringBuilder builder) {
        if (builder != null) {
            BUILDER_POOL.release(builder);
        }
    }

    public static String getStringRes(int resId) {
        return PNApplication.getAppContext().getString(resId);
    }

    public static String formatStringRes(int resId, Object... args) {
        // resId 0 means no format: the first argument is shown as it is.
        return resId == 0 ? String.valueOf(args[0]) : PNApplication.getAppContext().getString(resId, args);
    }

    /**
     * Uppercase pinyin of the name, e.g. "张三" gives "ZHANG SAN". A key that does not start with
     * a letter is put under "{", which sorts after "Z" and is shown as the "#" header.
     */
    public static String getIndexKey(String name) {
        if (isBlank(name)) {
            return "{";
        }
        String key = getPinyin(name.trim()).toUpperCase(Locale.US);
        char first = key.length() > 0 ? key.charAt(0) : ' ';
        if (first < 'A' || first > 'Z') {
            key = "{" + key;
        }
        return key;
    }

    /**
     * Han characters become their pinyin without tones, words separated by spaces; other text is
     * kept as it is.
     */
    public static String getPinyin(String text) {
        if (text == null) {
            return "";
        }
        synchronized (StringUtils.class) {
            if (pinyinTransliterator == null) {
                pinyinTransliterator = Transliterator.getInstance("Han-Latin/Names; Latin-ASCII");
            }
            return pinyinTransliterator.transliterate(text);
        }
    }

    /**
     * Drops a leading "+86" or "0086", or "86" before a number longer than 11 digits.
     */
    public static String stripChinaPrefix(String phone) {
        if (phone == null) {
            return null;
        }
        if (phone.startsWith("+86")) {
            return phone.substring(3);
        }
        if (phone.startsWith("0086")) {
            return phone.substring(4);
        }
        if (phone.startsWith("86") && phone.length() > 11) {
            return phone.substring(2);
        }
        return phone;
    }

    /**
     * Emoji tokens of the text become image spans. With encode, emoji characters are first turned
     * into tokens.
     */
    public static SpannableStringBuilder buildEmojiText(String text, boolean encode) {
        EmojiManager emojiManager = EmojiManager.getInstance();
        String source = encode ? emojiManager.encodeEmoji(text) : (text == null ? "" : text);
        return emojiManager.addEmojiSpans(new SpannableStringBuilder(source));
    }

    public static CharSequence buildEmojiCharSequence(String text) {
        return buildEmojiText(text, true);
    }

    /**
     * Removes the last emoji token, or the last character when the text does not end with one.
     */
    public static void deleteLastEmoji(Editable text) {
        if (text == null || text.length() == 0) {
            return;
        }
        String str = text.toString();
        int start = str.lastIndexOf(EMOJI_START);
        if (str.endsWith(EMOJI_END) && start >= 0) {
            text.delete(start, str.length());
        } else {
            text.delete(str.offsetByCodePoints(str.length(), -1), str.length());
        }
    }

    public static int countEmojiTags(String text) {
        int count = 0;
        if (text != null) {
            int index = text.indexOf(EMOJI_START);
            while (index >= 0) {
                count++;
                index = text.indexOf(EMOJI_START, index + EMOJI_START.length());
            }
        }
        return count;
    }

    /**
     * The length as shown, each emoji token counting as one character.
     */
    public static int getDisplayLength(String text) {
        if (text == null) {
            return 0;
        }
        Matcher matcher = Pattern.compile("\\[e\\](.*?)\\[/e\\]").matcher(text);
        int length = text.length();
        while (matcher.find()) {
            length -= matcher.end() - matcher.start() - 1;
        }
        return length;
    }

    public static boolean containsNonLatin1(CharSequence text) {
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) > 0xFF) {
                return true;
            }
        }
        return false;
    }

    public static String toFileUri(String path) {
        return Uri.fromFile(new java.io.File(path)).toString();
    }

    public static boolean isImageFile(String path) {
        if (path == null) {
            return false;
        }
        String lower = path.toLowerCase(Locale.US);
        return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png")
                || lower.endsWith(".gif") || lower.endsWith(".bmp") || lower.endsWith(".webp");
    }

    /**
     * Reads the stream to its end as UTF-8; the caller closes it.
     */
    public static String readStream(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return out.toString("UTF-8");
    }

    /**
     * Lowercase hex MD5 of the UTF-8 bytes.
     */
    public static String md5(String text) {
        return DigestUtils.digestString(text);
    }

    /**
     * The language as the servers and rules take it: "zh-CN" or "zh-TW" for Chinese in those
     * regions, otherwise the bare language, e.g. "en".
     */
    public static String getLanguageCode() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        String country = locale.getCountry().toLowerCase(Locale.US);
        if ("zh".equals(language)) {
            if ("cn".equals(country)) {
                return "zh-CN";
            } else if ("tw".equals(country)) {
                return "zh-TW";
            }
        }
        return language;
    }

    public static String getLanguageTag() {
        return getLanguageCode();
    }

    /**
     * The key a props card is known by, e.g. 1000202 gives "card_1000202".
     */
    public static String getCardTypeName(int propsId) {
        return "card_" + propsId;
    }

    /**
     * The verification code in an SMS body, "" when there is none.
     */
    public static String extractCode(String body) {
        Matcher matcher = CODE_PATTERN.matcher(body);
        return matcher.find() ? matcher.group() : "";
    }
}
