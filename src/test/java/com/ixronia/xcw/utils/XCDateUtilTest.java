/*
 * XCDateUtil's formatting in a fixed time zone (Asia/Shanghai) and locale (zh_CN): a timestamp with
 * a pattern (0 is blank), the relative form of formatTime (minutes, 昨天, 前天, weekday, date) and
 * getHourMin.
 */
package com.ixronia.xcw.utils;

import com.ixronia.xcw.AppTestCase;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class XCDateUtilTest extends AppTestCase {

    /**
     * The default zone and locale from before each test, put back after it so later tests in the
     * same JVM see no change.
     */
    private TimeZone zone;
    private Locale locale;

    @Before
    public void fixZoneAndLocale() {
        zone = TimeZone.getDefault();
        locale = Locale.getDefault();
        // SimpleDateFormat and Calendar read these defaults when they are created, so the zone
        // must be set before any of them is made, including those inside daysAgo.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        Locale.setDefault(Locale.CHINA);
    }

    @After
    public void restoreZoneAndLocale() {
        TimeZone.setDefault(zone);
        Locale.setDefault(locale);
    }

    /** Today's date less this many days, at hh:mm:08, as "yyyy-MM-dd HH:mm:ss". */
    private static String daysAgo(int days, int hour, int minute) {
        Calendar cal = Calendar.getInstance();
        // A negative add rolls the month and year back, so one day before the 1st gives the last
        // day of the previous month.
        cal.add(Calendar.DAY_OF_MONTH, -days);
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);
        cal.set(Calendar.SECOND, 8);
        return new SimpleDateFormat(XCDateUtil.Y_M_D_H_M_S).format(cal.getTime());
    }

    @Test
    public void formatDateUsesPatternAndBlanksZero() {
        // 1743033600000 ms is exactly 2025-03-27 00:00 UTC, which Shanghai at UTC+8 shows as
        // 08:00.
        assertEquals("2025-03-27 08:00", XCDateUtil.formatDate(1743033600000L, XCDateUtil.Y_M_D_H_M));
        assertEquals("2025-03-27", XCDateUtil.formatDate(1743033600000L, XCDateUtil.Y_M_D));
        assertEquals("", XCDateUtil.formatDate(0L, XCDateUtil.Y_M_D));
    }

    @Test
    public void formatTimeIsRelativeToNow() {
        String now = new SimpleDateFormat(XCDateUtil.Y_M_D_H_M_S).format(Calendar.getInstance().getTime());
        // Even a timestamp of this very second is expected as "1分钟前".
        assertEquals("1分钟前", XCDateUtil.formatTime(now));
        assertEquals("昨天12:00", XCDateUtil.formatTime(daysAgo(1, 12, 0)));
        assertEquals("前天09:05", XCDateUtil.formatTime(daysAgo(2, 9, 5)));
        // Five days back the weekday name depends on today, so only the shape "<word> 12:00" is
        // checked.
        assertTrue(XCDateUtil.formatTime(daysAgo(5, 12, 0)).matches("\\S+ 12:00"));
        String old = daysAgo(10, 12, 0);
        // Ten days back only the first 10 characters, "yyyy-MM-dd", are expected.
        assertEquals(old.substring(0, 10), XCDateUtil.formatTime(old));
        assertEquals("", XCDateUtil.formatTime(""));
        assertEquals("09:31", XCDateUtil.getHourMin("2015-04-29 09:31:08"));
    }
}
