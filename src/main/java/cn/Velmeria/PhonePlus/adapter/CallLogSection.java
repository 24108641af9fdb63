/*
 * Pairs a call record with the day-group number that CallLogAdapter returns as its sticky header
 * id.
 */
package cn.Velmeria.PhonePlus.adapter;

import cn.Velmeria.PhonePlus.model.CallLog;

public class CallLogSection {

	CallLog callLog;
	int section;

	public CallLogSection(CallLog callLog, int section) {
		this.callLog = callLog;
		this.section = section;
	}

	public CallLogSection() {

	}
}
