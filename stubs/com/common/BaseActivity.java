// Stands in for the native PCP engine's Java side (the vendor library is not available).
package com.common;

/**
 * Not an Activity: sets up the engine's native log. The stand-in has no native log, so there is
 * nothing to set up.
 */
public class BaseActivity {
	public static void init(byte logLevel) {
	}
}
