/*
 * Logging facade whose four methods all have empty bodies, so every call to them does nothing.
 */
package cn.Velmeria.PhonePlus.utils;

public final class Logger {
    public static void logDebug(String module, Object... objects) {
    }

    public static void logInfo(String module, Object... objects) {
    }

    public static void logFormatted(String module, String format, Object... objects) {
    }

    public static void logError(String module, String errorMessage, Exception exception) {
    }
}
