package cn.Velmeria.PhonePlus.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Splits a name into one token per character: the toneless pinyin of a Han character, e.g. "张"
 * gives "zhang", and any other character as itself.
 */
public final class PinyinSegmenter {

    private static final PinyinSegmenter INSTANCE = new PinyinSegmenter();

    private PinyinSegmenter() {
    }

    public static PinyinSegmenter getInstance() {
        return INSTANCE;
    }

    /**
     * Empty for a null or empty text; whitespace is skipped.
     */
    public List<String> segment(String text) {
        List<String> tokens = new ArrayList<String>();
        if (text == null) {
            return tokens;
        }
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            String ch = new String(Character.toChars(cp));
            i += Character.charCount(cp);
            if (Character.isWhitespace(cp)) {
                continue;
            }
            if (Character.UnicodeScript.of(cp) == Character.UnicodeScript.HAN) {
                tokens.add(StringUtils.getPinyin(ch).trim().toLowerCase(Locale.US));
            } else {
                tokens.add(ch);
            }
        }
        return tokens;
    }
}
