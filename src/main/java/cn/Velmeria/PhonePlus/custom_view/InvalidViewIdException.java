/*
 * Runtime exception whose message ends with the given view id in hex, e.g. 255 as ff.
 */
package cn.Velmeria.PhonePlus.custom_view;

import android.util.AndroidRuntimeException;

class InvalidViewIdException extends AndroidRuntimeException {

    InvalidViewIdException(int viewId) {
        super("Fucking id:" + Integer.toHexString(viewId));
    }
}
