/*
 * Unchecked Android runtime exception whose constructor passes its message straight to the
 * superclass.
 */
package cn.Velmeria.PhonePlus.service;

import android.util.AndroidRuntimeException;

public class PhonePlusException extends AndroidRuntimeException {
    public PhonePlusException (String name) {
        super(name);
    }
}
