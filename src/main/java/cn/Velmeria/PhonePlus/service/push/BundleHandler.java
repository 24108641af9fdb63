/*
 * Callback that takes one Bundle; RepeatSender calls it after each flush and passes null from
 * send().
 */
package cn.Velmeria.PhonePlus.service.push;

import android.os.Bundle;

public interface BundleHandler {
	void handle(Bundle bundle);
}
