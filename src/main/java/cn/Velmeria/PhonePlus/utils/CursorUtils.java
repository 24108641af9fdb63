package cn.Velmeria.PhonePlus.utils;

import java.io.Closeable;

/**
 * Closes cursors and streams without throwing.
 */
public final class CursorUtils {

    private CursorUtils() {
    }

    /**
     * A null argument is skipped; an error while closing is printed and dropped.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
