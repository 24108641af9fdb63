package cn.Velmeria.PhonePlus.utils;

import java.io.UnsupportedEncodingException;

/**
 * Encoding text without the checked exception.
 */
public final class CharsetUtils {

    private CharsetUtils() {
    }

    /**
     * The bytes of the text in the named charset; an unknown charset throws IllegalArgumentException.
     */
    public static byte[] getBytes(String text, String charsetName) {
        try {
            return text.getBytes(charsetName);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
