/*
 * Plain mutable record; enabled starts true and the numeric fields start at zero.
 */
package cn.Velmeria.PhonePlus.widget;

class TimingState {
	boolean enabled = true;
	long startMillis;
	long endMillis;
	int retryCount;
}
