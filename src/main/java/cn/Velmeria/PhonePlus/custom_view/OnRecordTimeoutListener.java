/*
 * Single callback, which CountdownTickListener calls once recording reaches its time limit.
 */
package cn.Velmeria.PhonePlus.custom_view;

public interface OnRecordTimeoutListener {
	void onTimeout();
}
