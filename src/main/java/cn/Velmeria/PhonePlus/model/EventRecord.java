package cn.Velmeria.PhonePlus.model;

import java.io.Serializable;

/**
 * 蜂蜜明细记录
 */
public class EventRecord implements Serializable {
	private String date;
	private String event;
	private String eventResult;
	private boolean showDate;

	public EventRecord(String date, String event, String eventResult, boolean showDate) {
		this.date = date;
		this.event = event;
		this.eventResult = eventResult;
		this.showDate = showDate;
	}

	public String getDate() {
		return date;
	}

	public String getEvent() {
		return event;
	}

	public String getEventResult() {
		return eventResult;
	}

	public boolean isShowDate() {
		return showDate;
	}
}
