/*
 * Holds one pending request for RequestCheckManager: its two codes, an optional timeout callback,
 * extra values and the creation time that RequestTimeoutTask compares against its threshold.
 */
package cn.Velmeria.PhonePlus.service.push;

import java.util.ArrayList;

class CheckInfo {
	final RequestCheckManager owner;
	/** 请求类型 */
	int requestCode;
	/** 收到后的提示类型 */
	int resultCode;
	ArrayList<Object> list;
	/** 超时回调 */
	TimeoutListener timeoutListener;
	/** 记录发送这条数据的时间 */
	long startTime;

	public CheckInfo(RequestCheckManager owner, int requestCode, int resultCode, TimeoutListener timeoutListener,
			Object... list) {
		super();
		this.owner = owner;
		this.requestCode = requestCode;
		this.resultCode = resultCode;
		this.timeoutListener = timeoutListener;

		int size = list.length;
		// With no extra values the list stays null, so a timeout later reports null rather than an
		// empty list.
		if (size > 0) {
			this.list = new ArrayList<Object>();

			for (int i = 0; i < size; i++) {
				this.list.add(list[i]);
			}
		}

		// Timeouts are measured from this moment, not from when the request actually goes out.
		this.startTime = System.currentTimeMillis();
	}

	@Override
	public String toString() {
		return "CheckInfo [rq=" + requestCode + ", rs=" + resultCode + ", list=" + list
				+ ", timeoutListener=" + timeoutListener + ", startTime=" + startTime + "]";
	}

}
