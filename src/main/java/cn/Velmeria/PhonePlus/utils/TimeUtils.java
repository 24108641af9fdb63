/*
 * Time helpers built around millisecond timestamps. Most methods first pass values through
 * normalizeTimestamp, which scales seconds or other lengths into milliseconds. Server time from
 * getServerTime is the reference for relative labels, ages and hour offsets. String arrays are
 * read from app resources when the class loads, so the application context must exist before first
 * use.
 */
package cn.Velmeria.PhonePlus.utils;

import android.content.res.Resources;
import android.text.format.Time;

import cn.Velmeria.PhonePlus.Activity.IdRes;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.push.PushManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class TimeUtils {

	/**
	 * Raw offset of the default zone, captured once at class load; daylight saving and later zone
	 * changes are not reflected.
	 */
	public static final int TIMEZONE_OFFSET = TimeZone.getDefault().getRawOffset();
	
	private static final int CONSTELLATION_DAYS[] = { 20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22 };
	
	private static final String CONSTELLATION_NAMES[] = PNApplication.getAppContext().getResources().getStringArray(IdRes.constellation);
	/* 用来判断一个时间戳到底是seconds还是millis, 1000000000000这个数字是按照目前的millis时间戳长度减一位得到的. */
	private static long MILLIS_THRESHOLD = 1000000000000L;
	
	private static final String DATE_FORMAT_YEAR = "%Y-";
	private static final String DATE_FORMAT_MONTH_DAY = "%m-%d";
	/**
	 * Indexed by how many days before now a timestamp falls, index 0 being the same day; its
	 * length limits how far back a named day is used, and its entries become part of a Time format
	 * pattern.
	 */
	private static final String[] DAY_NAMES;
	private static final String[] WEEK_NAMES;
	
	static {
		Resources res = PNApplication.getAppContext().getResources();
		DAY_NAMES = res.getStringArray(IdRes.days);
		WEEK_NAMES = res.getStringArray(IdRes.weeks);
	}
	
	/**
	 * 获取本地时间当独的天数.（天数不等于1970到现在的天数，本地为转移到本地第时间里）
	 * 
	 * @param timestamp
	 * @return
	 */
	public static int getEpochDay(long timestamp) {
		// Shifts to local wall-clock time, then divides by milliseconds per day. Example: offset
		// 28800000 and timestamp 57600000 give 86400000 / 86400000 = day 1.
		return (int) ((timestamp + TIMEZONE_OFFSET) / 86400000L);
	}
	
	/**
	 * 规则化时间戳，确保格式是millis的格式
	 * @param time
	 * @return
	 */
	public static long normalizeTimestamp(long time) {
		// Non-positive input becomes 0; otherwise the value is multiplied or divided by 10 until
		// it lies in [1e12, 1e13). Example: 1500000000 seconds is multiplied three times to
		// 1500000000000.
		if (time <= 0)
			time = 0;
		else {
			while ((double) time / MILLIS_THRESHOLD < 1)
				time *= 10;
			while ((double) time / MILLIS_THRESHOLD >= 10)
				time /= 10;
		}
		return time;
	}
	
	/**
	 * 获取服务器时间.
	 * @return
	 */
	public static long getServerTime() {
		// Process type 2 reads the push manager's clock and normalizes it; other processes return
		// the service helper's value as it is.
		if (PNApplication.getProcessType() == 2) {
			return normalizeTimestamp(PushManager.getInstance().getServerTime());
		} else {
			return ServiceHelper.getInstance().getServerTime();
		}
	}
	
	public static long getTimeDiff(long a, long b) {
		// Normalizing both sides first lets a seconds value and a milliseconds value be compared.
		return Math.abs(normalizeTimestamp(a) - normalizeTimestamp(b));
	}
	
	/**
	 * 1：不显示 “今天、昨天、明天、默认只显示月份和日期
	 * 2：不显示 “今天、昨天、明天”
	 * 4：不显示时间
	 * 8：不管是不是当天的时间，只要有时间都显示时间
	 * 
	 * @param timestamp
	 * @param flag
	 * @return
	 */
	public static String formatTimeWithFlags(long timestamp, int flag) {
		// Both instants are broken down in the local zone. A different calendar year always gives
		// the full '%Y-%m-%d' date, with the time unless flag 4 is set.
		timestamp = normalizeTimestamp(timestamp);
		long now = getServerTime();
		StringBuffer formatPatten = new StringBuffer();
		String resultString = null;
		
		Time theTime = new Time();
		theTime.set(now);
		int oldDay = theTime.year;
		int oldYearDay = theTime.yearDay;
		
		theTime.set(timestamp);
		int newDay = theTime.year;
		int newYearDay = theTime.yearDay;
		
		if (oldDay != newDay) {
			formatPatten.append(DATE_FORMAT_YEAR).append(DATE_FORMAT_MONTH_DAY);
			if ((flag & 4) == 0) {
				formatPatten.append(' ').append("%H:%M");
			}
			resultString = theTime.format(formatPatten.toString());
		} else {
			// diff counts days before now within the same year; future times, times older than
			// DAY_NAMES covers, or flag 1 fall back to month and day.
			int diff = oldYearDay - newYearDay;
			if ((diff < 0 || diff >= DAY_NAMES.length || (flag & 1) > 0)) {
				formatPatten.append(DATE_FORMAT_MONTH_DAY);
				if (((flag & 4) == 0)) {
					formatPatten.append(' ').append("%H:%M");
				}
				resultString = theTime.format(formatPatten.toString());
			} else {
				// Under flag 2 the label is dropped only for diff 0; earlier days keep theirs.
				// Example: flag 14 (2|4|8) for an earlier time today leaves only ' %H:%M', a
				// leading space and the time.
				boolean displayToday = ((flag & 2) == 0);
				if (displayToday || (diff > 0)) {
					formatPatten.append(DAY_NAMES[diff]);
				}
				if ((flag & 8) > 0 || (flag & 4) == 0) {
					formatPatten.append(' ').append("%H:%M");
				}
				resultString = theTime.format(formatPatten.toString());
			}
		}
		return resultString;
	}
	
	public static String formatTimeDefault(long timestamp) {
		return formatTimeWithFlags(timestamp, 0);
	}
	
	public static String formatDateTimeFull(long timestamp) {
		// Flag 14 combines 2, 4 and 8: no label for today and no time on month-day or full dates,
		// but the time is kept on named days.
		return formatTimeWithFlags(timestamp, 14);
	}
	
	public static int[] parseDateParts(String birthday) {
		int[] args = new int[3];
		try {
			// Keeps only the digits and reads the first eight as year, month and day; shorter or
			// null input gives {0, 0, 0}.
			birthday = birthday.replaceAll("[^\\d]", "");
			args[0] = Integer.valueOf(birthday.substring(0, 4));
			args[1] = Integer.valueOf(birthday.substring(4, 6));
			args[2] = Integer.valueOf(birthday.substring(6, 8));
		} catch (Exception e) {
			e.printStackTrace();
			args[0] = 0;
			args[1] = 0;
			args[2] = 0;
		}
		return args;
	}
	
	public static int getAgeFromBirthday(int birthday){
		// birthday is a yyyyMMdd integer. Its month is made zero-based to compare with
		// Calendar.MONTH, and a year is subtracted when this year's birthday has not yet come;
		// non-positive input and future birthdays give 0.
		int age = 0;
		if (birthday > 0) {
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(normalizeTimestamp(ServiceHelper.getInstance().getServerTime()));
			int yearNow = calendar.get(Calendar.YEAR);
			int monthNow = calendar.get(Calendar.MONTH);
			int dayNow = calendar.get(Calendar.DAY_OF_MONTH);
			
			int year = birthday / 10000;
			int month = birthday % 10000 / 100 - 1;
			int day = birthday % 100;
			age = yearNow - year;
			if (monthNow < month) {
				--age;
			} else if (monthNow == month){
				if (dayNow < day) {
					--age;
				}
			} 
		}
		return age >= 0 ? age : 0;
	}
	
	/**返回date时间字符串
	 * 
	 * @param date 字符日期
	 * @param mode 
	 * 	<li>1:返回月份，日期，时间</li>
	 * 	<li>2:返回小时，分钟</li>
	 * 	<li>3:返回年月日，小时，分钟</li>
	 */
	public static String formatDateString(String date,int mode){
		// Input must match 'yyyy-MM-dd HH:mm:ss', and unparseable text gives an empty string;
		// modes other than 1, 2 and 3 use SimpleDateFormat's default pattern for the locale.
		String dateString = "";
		try {
			SimpleDateFormat sdFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.getDefault());
			long timestamp = sdFormat.parse(date).getTime();
			timestamp = normalizeTimestamp(timestamp);
			/* 3:返回年月日 ，小时，分钟*/
			if (mode == 3) {
				return TimeUtils.formatDateTimeFull(timestamp);
			}
			SimpleDateFormat dateFormat = null;
			if (mode == 1) {
				 dateFormat = new SimpleDateFormat("MM-dd HH:mm");
			}else if(mode == 2){
				dateFormat = new SimpleDateFormat("HH:mm");
			}else {
				dateFormat = new SimpleDateFormat();
			}
			dateString = dateFormat.format(new Date(timestamp));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return dateString;
	}
	
	/**获取相对于今天时间的文字，如昨天，今天
	 * 
	 * @param date "2010-09-08 10:35:43"
	 * @return
	 */
	public static String getRelativeDayText(String date){
		// Only the leading 'yyyy-MM-dd' is parsed, giving local midnight of that day. Less than a
		// day from there to server time gives the today string, and one to two days the yesterday
		// string. Anything else, including future days and unparseable text, returns the input
		// unchanged.
		String dateString = date;
		try {
			String pattren = "yyyy-MM-dd";
			SimpleDateFormat sdFormat = new SimpleDateFormat(pattren,Locale.getDefault());
			long timestamp = sdFormat.parse(date).getTime();
			long timeDifference = normalizeTimestamp(getServerTime()) - timestamp;
			if (timeDifference >= 0 && timeDifference < 86400000L) {
				dateString = PNApplication.getAppContext().getResources().getString(StringResources.jin_tian);
			}else if (timeDifference >= 86400000L && timeDifference < 172800000L) {
				dateString = PNApplication.getAppContext().getResources().getString(StringResources.zuo_tian);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return dateString;
	}
	
	/**格式化一个时间间距时长，如06:25，将一个毫秒单位的时长转成分秒的时长格式
	 * 
	 * @param timeSeconds  时长，单位：毫秒
	 * @return
	 */
	public static String formatDuration(long timeSeconds) {
		// Fractions of a second are truncated.
		return formatSeconds((int) (timeSeconds / 1000));
		
	}
	/**格式化一个时间间距时长，如06:25，将一个秒单位的时长转成分秒的时长格式
	 * 
	 * @param timeSeconds  时长，单位：秒
	 * @return
	 */
	public static String formatSeconds(int timeSeconds) {
		
		// Example: 3725 seconds gives 62 minutes and 5 seconds, then 1 hour and 2 minutes, so
		// '01:02:05'; the hour part appears only when it is nonzero.
		int minute = 0,hour = 0,seconds = 0;
		minute = 0;
		if (timeSeconds >= 60) {
			minute = timeSeconds / 60;
			seconds = timeSeconds % 60;
		}else {
			minute = 0;
			seconds = timeSeconds;
		}
		if (minute >= 60) {
			hour = minute / 60;
			minute = minute % 60;
		}
		String strMin = padTwoDigits(minute);
		String strSec = padTwoDigits(seconds);
		String rtString = strMin + ":" + strSec;
		if (hour > 0) {
			return padTwoDigits(hour) + ":" + rtString;
		}
		return rtString;
	}

	private static String padTwoDigits(int digits) {
		// Values of 100 or more keep all their digits.
		if (digits < 10) {
			return "0" + digits;
		}
		return "" + digits;
	}
	/**返回格式化后的中文日期时间
	 * 
	 * @param timestamp 毫秒
	 * @return "2012年09月09日16时30分"
	 */
	public static String formatChineseDate(long timestamp){
		String date = null;
		timestamp = normalizeTimestamp(timestamp);
		// Formatted in the default zone, with Chinese unit characters as the only separators.
		SimpleDateFormat sdFormat = new SimpleDateFormat("yyyy年MM月dd日HH时mm分");
		date = sdFormat.format(new Date(timestamp));
		return date;
	}
	/**获取到某时间点与服务器时间的国际时间小时
	 * 
	 * @param timestamp
	 * @return 时间间隔，不足一小时的部分向远离零的方向进位，例如相隔0．3小时返回1
	 */
	public static int getTimezoneHourOffset(long timestamp) {
		long selfValue = normalizeTimestamp(getServerTime());
		long serverValue = normalizeTimestamp(timestamp);
		// The difference is the normalized argument minus the normalized server time, so later
		// timestamps give positive hours. Example: -5400000 ms divides to -1, and the nonzero
		// remainder pushes it to -2.
		long difference = serverValue - selfValue;
		int hourSpan = (int) (difference / 3600000L);
		
		if (difference % 3600000L != 0) {
			if (difference < 0) {
				--hourSpan;
			}else {
				++hourSpan;
			}
		}
		return hourSpan;
	}
}
