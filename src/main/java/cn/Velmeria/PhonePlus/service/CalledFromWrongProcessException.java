/*
 * Unchecked Android runtime exception holding a private label table in which index 0 is a
 * parameter-error label and the remaining entries name processes.
 */
package cn.Velmeria.PhonePlus.service;

import android.util.AndroidRuntimeException;

public class CalledFromWrongProcessException extends AndroidRuntimeException {
    private static final String[] processes = {
            "参数错误",
            "主进程", "PES进程", "媒体进程", "小米推送进程"
    };
}
