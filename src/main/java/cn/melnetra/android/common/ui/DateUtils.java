/*
 * Formats and parses dates with two fixed patterns under Locale.CHINA; parse tries the full
 * date-time pattern first and falls back to the date-only one, and both parsers return null
 * instead of throwing.
 */
package cn.melnetra.android.common.ui;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期的格式化与解析（服务器的时间为 yyyy-MM-dd HH:mm:ss）
 */
public class DateUtils {

    public static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    public static final String NORM_DATE = "yyyy-MM-dd";

    public static String format(Date date, String pattern) {
        // A new SimpleDateFormat is made for each call, so no formatter instance is shared between
        // threads.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static String formatDateTime(Date date) {
        return format(date, DATE_TIME);
    }

    public static String formatNormDateTime(Date date) {
        // Uses NORM_DATE, so only year, month and day are written.
        return format(date, NORM_DATE);
    }

    /** 解析失败时为 null */
    public static Date parseDateTime(String text) {
        try {
            return new SimpleDateFormat(DATE_TIME, Locale.CHINA).parse(text);
        } catch (ParseException | NullPointerException e) {
            // A null text also ends here, through the caught NullPointerException.
            return null;
        }
    }

    /** 带时间或只有日期都可；解析失败时为 null */
    public static Date parse(String text) {
        Date date = parseDateTime(text);
        if (date == null) {
            try {
                date = new SimpleDateFormat(NORM_DATE, Locale.CHINA).parse(text);
            } catch (ParseException | NullPointerException e) {
                return null;
            }
        }
        return date;
    }

    /** 视频时长（秒）显示为 mm:ss */
    public static String getVideoTime(int seconds) {
        // Minutes are not wrapped at 60: 125 gives "02:05" and 6000 gives "100:00".
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** 秒数显示为 HH:mm:ss */
    public static String secondToTime(int seconds) {
        // Example: 3725 gives 1 hour, 62 % 60 = 2 minutes and 5 seconds, so "01:02:05".
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
