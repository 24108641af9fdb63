/*
 * Gson maps one call record from JSON: peer, date text, call type, description, duration and cost.
 * The year, month, day and time getters re-parse the date string on each call and cache the result
 * in plain fields. lastYear and lastMonth are set only by callers through their setters, not from
 * the JSON.
 */
package cn.Velmeria.PhonePlus.model;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import com.google.gson.annotations.SerializedName;

public class DayData implements Serializable {

	@SerializedName("user_id")private int userId;
	@SerializedName("peer_id")private String peerId;
	@SerializedName("name")private String name;
	@SerializedName("date")private String date; // yyyy-MM-dd HH:mm:ss
	@SerializedName("call_type")private int callType;
	@SerializedName("desc")private String desc;
	@SerializedName("duration")private String duration;
	@SerializedName("cost")private int cost;
	/**
	 * These fields are filled only as side effects of the matching getters. toString shows 0 or
	 * null for any getter not yet called.
	 */
	private int year;
	private int month;
	private int day;
	private int lastYear;
	private int lastMonth;
	private String time;

	public String getPeerId() {
		return peerId;
	}

	public String getDesc() {
		return desc;
	}

	public String getDuration() {
		return duration;
	}
	
	public int getCost()
	{
		return cost;
	}

	public int getLastYear() {
		return lastYear;
	}

	public void setLastYear(int lastYear) {
		this.lastYear = lastYear;
	}

	public int getLastMonth() {
		return lastMonth;
	}

	public void setLastMonth(int lastMonth) {
		this.lastMonth = lastMonth;
	}
	
	/**
	 * One Calendar and one formatter per instance are reused by all four date getters. Each getter
	 * resets the calendar from a fresh parse before reading it.
	 */
	private Calendar calendar = Calendar.getInstance();
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * If parsing fails, the stack trace is printed and the previously cached year is returned,
	 * which is 0 if no parse ever succeeded.
	 */
	public int getYear() {
		try {
			Date datetime = sdf.parse(date);
			calendar.setTime(datetime);
			year = calendar.get(Calendar.YEAR);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return year;
	}

	public int getMonth() {
		try {
			Date datetime = sdf.parse(date);
			calendar.setTime(datetime);
			// Calendar.MONTH counts from zero, so a date in March reads 2 and is reported as 3.
			month = calendar.get(Calendar.MONTH)+1;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return month;
	}

	public int getDay() {
		try {
			Date datetime = sdf.parse(date);
			calendar.setTime(datetime);
			day = calendar.get(Calendar.DAY_OF_MONTH);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return day;
	}


	public String getTime() {
		try {
			Date datetime = sdf.parse(date);
			calendar.setTime(datetime);
			int hour = calendar.get(Calendar.HOUR_OF_DAY);
			int minite = calendar.get(Calendar.MINUTE);
			StringBuffer buffer = new StringBuffer();
			buffer.append(hour);
			buffer.append(":");
			// Only minutes are zero-padded: 7:05 comes out as "7:05" and 14:30 as "14:30", while
			// hours are never padded.
			if (minite<10) {
				buffer.append(0);
			}
			buffer.append(minite);
			time = buffer.toString();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return time;
	}

	@Override
	public String toString() {
		return "DayData [userId=" + userId + ", peerId=" + peerId + ", name="
				+ name + ", date=" + date + ", callType=" + callType
				+ ", desc=" + desc + ", duration=" + duration + ", cost="
				+ cost + ", year=" + year + ", month=" + month + ", day="
				+ day + ", lastYear=" + lastYear + ", lastMonth=" + lastMonth
				+ ", time=" + time + "]";
	}
	
	
}
