/*
 * Plain mutable holder for a count, an index and a last-time value; all three start at zero, and
 * nothing here links or checks them.
 */
package cn.Velmeria.PhonePlus.model;

public class CounterState {
	private int count;
	private int index;
	private long lastTime;

	public CounterState() {
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public long getLastTime() {
		return lastTime;
	}

	public void setLastTime(long lastTime) {
		this.lastTime = lastTime;
	}
}
