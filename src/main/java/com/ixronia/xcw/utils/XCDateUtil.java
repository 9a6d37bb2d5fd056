/*
 * Converts between millisecond timestamps, Dates and date strings with SimpleDateFormat, and turns
 * a date string into a relative Chinese label. In formatTime, toDate parses the string, getDays
 * compares calendar days with now, and the gap picks a minutes-ago text, part of day plus time,
 * yesterday or the day before, weekday plus time, or a plain date. The two weekday formatters are
 * static and shared by every call; all other formatters are created per call.
 */
package com.ixronia.xcw.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class XCDateUtil
{

	public final static String Y_M_D_H_M_S = "yyyy-MM-dd HH:mm:ss";
	public final static String Y_M_D_H_M = "yyyy-MM-dd HH:mm";
	public final static String Y_M_D = "yyyy-MM-dd";

	/**
	 * E yields the short weekday name and EEEE the full one, in the default locale.
	 */
	private static SimpleDateFormat weekDateFormat1 = new SimpleDateFormat("E");
	private static SimpleDateFormat weekDateFormat2 = new SimpleDateFormat("EEEE");

	/***
	 * 将时间戳转换为日期
	 */
	public static Date parseDate(long time)
	{
		return new Date(time);
	}

	/***
	 * 将时间戳转换为日期，并以pattern格式输出，时间戳为0时返回空串
	 */
	public static String formatDate(long time, String pattern)
	{
        // A zero timestamp is treated as unset and gives "" instead of the 1970 epoch date.
        return (time == 0) ? "" : formatDate(new Date(time), pattern);
	}

	/***
	 * 将日期以指定格式输出
	 */
	public static String formatDate(Date date, String pattern)
	{
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		return sdf.format(date);
	}

	/***
	 * 按指定格式解析时间字符串，失败时返回null
	 */
	public static Date parseTime(String time, String pattern)
	{
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		Date date = null;
		try
		{
			date = sdf.parse(time);
		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}
		return date;
	}

	/***
	 * 将日期时间的格式进行转化
	 *
	 * @param time 2015-04-29 09:31:08
	 */
	public static String formatTime(String time)
	{
		if (TextUtils.isEmpty(time))
		{
			return "";
		}
		Date date = toDate(time);
		if (date == null)
		{
			return "";
		}
		ThreadLocal<SimpleDateFormat> dateFormater = new ThreadLocal<SimpleDateFormat>()
		{
			@Override
			protected SimpleDateFormat initialValue()
			{
				return new SimpleDateFormat("yyyy-MM-dd HH:mm");
			}
		};
		Calendar cal = Calendar.getInstance();
		String curDate = dateFormater.get().format(cal.getTime()); // 当前的时间，精确到分钟
		String paramDate = dateFormater.get().format(date); // 参数时间，精确到分钟
		// Both strings are parsed back with yyyy-MM-dd, which ignores the trailing time, so days
		// counts calendar days: now at 09:31 and a date at 23:50 the day before give days = 1 and
		// 昨天23:50.
		int days = getDays(curDate, paramDate); // 参数时间与当前时间间隔的天数
		String timeInterval;
		if (days == 0)
		{// 今天之内
			int hour = (int) ((cal.getTimeInMillis() - date.getTime()) / 3600000);
			if (hour == 0)
			{ // 1小时之内
				long min = (cal.getTimeInMillis() - date.getTime()) / 60000;
				// Clamped so anything under a minute, including a time slightly ahead of now,
				// reads 1分钟前 instead of 0 or a negative count.
				min = Math.max(min, 1);// 最小为1
				timeInterval = min + "分钟前";
			}
			else
			{ // 1~23小时前,显示HH:mm,如“上午8:10”
				// getHourMin reads the original string, so a time of 09:31:08 yields 上午09:31.
				timeInterval = getAM_PM(date) + getHourMin(time);
			}
		}
		else if (days == 1)
		{// 非同一天,1天前，显示“昨天”
			timeInterval = "昨天" + getHourMin(time);
		}
		else if (days == 2)
		{// 2天前，显示“前天”
			timeInterval = "前天" + getHourMin(time);
		}
		else if (days > 2 && days <= 7)
		{// 3天~7天前，显示星期和时间
			timeInterval = XCDateUtil.getWeekForTypeOfTime(date, "HH:mm");
		}
		else if (days > 7)
		{// 7天以上，显示日期
			timeInterval = XCDateUtil.formatDate(date, "yyyy-MM-dd");
		}
		else
		{
			// Reached only when days is negative: the date falls on a later day than today, or
			// getDays failed and returned -1; the input string is returned unchanged.
			timeInterval = time;// 其他
		}
		return timeInterval;
	}

	public static Date toDate(String sdate)
	{
		ThreadLocal<SimpleDateFormat> dateFormater = new ThreadLocal<SimpleDateFormat>()
		{
			@Override
			protected SimpleDateFormat initialValue()
			{
				// The pattern follows the string length: 10 characters parse as date only, 16 as
				// date and minutes, anything else as date with seconds. A parse failure is
				// swallowed and null is returned.
				return (sdate.length() == 10) ? new SimpleDateFormat("yyyy-MM-dd") : (sdate.length() == 16) ? new SimpleDateFormat("yyyy-MM-dd HH:mm") : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			}
		};
		Date date = null;
		try
		{
			date = dateFormater.get().parse(sdate);
		}
		catch (ParseException e)
		{
		}
		return date;
	}

	private static String getWeekForTypeOfTime(Date date, String pattern)
	{
		SimpleDateFormat df = new SimpleDateFormat(pattern);
		return getWeekForCN2(date) + " " + df.format(date);
	}

	public static final String getWeekForCN1(Date date)
	{
		return date == null ? "" : weekDateFormat1.format(date);
	}

	public static final String getWeekForCN1(String time)
	{
		return getWeekForCN1(parseTime(time, Y_M_D));
	}

	public static final String getWeekForCN2(Date date)
	{
		return date == null ? "" : weekDateFormat2.format(date);
	}

	public static final String getWeekForCN2(String time)
	{
		return getWeekForCN2(parseTime(time, Y_M_D));
	}

	/***
	 * 获取凌晨、上午、下午或晚上
	 */
	private static String getAM_PM(Date date)
	{
		String s = "";
		try
		{
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			int hour = cal.get(Calendar.HOUR_OF_DAY);
			// 判断时间属于凌晨、上午、下午还是晚上
			if (hour >= 0 && hour < 6)
			{
				s = "凌晨";
			}
			else if (hour >= 6 && hour < 12)
			{
				s = "上午";
			}
			else if (hour >= 12 && hour < 18)
			{
				s = "下午";
			}
			else if (hour >= 18 && hour < 24)
			{
				s = "晚上";
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return s;
	}

	public static String getHourMin(String sdate)
	{
		try
		{
			if (!TextUtils.isEmpty(sdate))
			{
				int start = sdate.indexOf(" ") + 1;
				if (start != 0)
				{
					// With three fields after the space, the seconds are cut off at the last
					// colon; otherwise everything after the space is kept. Either way date plus
					// time becomes HH:mm, and a string with no space comes back unchanged.
					String[] time = sdate.split(" ")[1].split(":");
					if (time.length == 3)
					{
						int end = sdate.lastIndexOf(":");
						sdate = sdate.substring(start, end);
					}
					else
					{
						sdate = sdate.substring(start, sdate.length());
					}
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return sdate;
	}

	/***
	 * 返回两个日期相差几日，解析失败时返回-1
	 */
	private static int getDays(String curDate, String paramDate)
	{
		int i = -1;
		try
		{
			SimpleDateFormat df = new SimpleDateFormat(Y_M_D);
			long time1 = df.parse(curDate).getTime();
			long time2 = df.parse(paramDate).getTime();
			long diff = time1 - time2;
			// Integer division by a day in milliseconds; both parsed values sit at midnight, so
			// the quotient is the gap in calendar days.
			i = (int) (diff / (1000 * 60 * 60 * 24));// 得到相差的天数
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return i;
	}

}
