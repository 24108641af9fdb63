package cn.Velmeria.PhonePlus.utils;

import android.util.Base64;

/**
 * Turns cipher bytes into text that can travel in a message and back, as Base64 without line
 * breaks.
 */
final class StringCodec {

    private StringCodec() {
    }

    static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }
}
