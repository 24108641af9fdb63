/*
 * Called once per expired request with its two codes and its extra values, which are null when
 * none were given.
 */
package cn.Velmeria.PhonePlus.service.push;

import java.util.ArrayList;

public interface TimeoutListener {
	void onTimeout(int requestCode, int resultCode, ArrayList<Object> objs);
}
