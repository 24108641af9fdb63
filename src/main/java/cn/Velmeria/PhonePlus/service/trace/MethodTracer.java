package cn.Velmeria.PhonePlus.service.trace;

import android.os.SystemClock;

import cn.Velmeria.PhonePlus.PNApplication;

import java.util.ArrayList;

/**
 * 首次使用路径跟踪: records the pages and login/register steps a new user goes through, from
 * MainAct until TabHostAct, and reports them as statistics events on flush.
 */
public final class MethodTracer {
    private static boolean enabled;
    private static long startTime;
    private static final ArrayList<String[]> records = new ArrayList<String[]>();

    private MethodTracer() {
    }

    public static synchronized boolean isEnabled() {
        return enabled;
    }

    public static synchronized void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static synchronized void start() {
        records.clear();
        startTime = SystemClock.elapsedRealtime();
    }

    /** A step with its event id and value, e.g. 3004 and the phone number entered. */
    public static synchronized void enterMethod(int id, Object value) {
        if (enabled) {
            records.add(new String[]{String.valueOf(id), String.valueOf(value)});
        }
    }

    /** A page shown, with the seconds since start. */
    public static synchronized void enterScope(String pageName) {
        if (enabled) {
            records.add(new String[]{"page", pageName + "_" + (SystemClock.elapsedRealtime() - startTime) / 1000});
        }
    }

    public static synchronized void flush() {
        for (String[] record : records) {
            PNApplication.recordEvent(record[0], record[1]);
        }
        records.clear();
    }
}
