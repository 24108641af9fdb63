package cn.Velmeria.PhonePlus.utils;

import java.nio.charset.Charset;

/**
 * Constants for reading and writing the app's files.
 */
public final class FileConstants {

    /** Text files are written as UTF-8. */
    public static final Charset DEFAULT_CHARSET = Charset.forName("UTF-8");

    private FileConstants() {
    }
}
