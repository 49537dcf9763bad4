/*
 * Static helpers that compute and format dates relative to the device clock. The Date methods
 * shift today by a fixed or given number of days and pin the time to 08:00:00. Their String twins
 * format those results through DateUtils. Other helpers compare a time with now, fill two
 * TextViews with a relative age, and read the server time from an HTTP response on a worker thread
 * while the caller waits.
 */
package cn.melnetra.android.common.ui;

import android.app.Activity;
import android.widget.TextView;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateUtil {
    public static SimpleDateFormat yyyy_MM_dd_HHmmss = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static String getNextAssignTimeString() {
        return DateUtils.formatDateTime(getNextAssignTime());
    }

    public static String getBeforeAssignTimeString() {
        return DateUtils.formatDateTime(getBeforeAssignTime());
    }

    public static String getNormDateBeforeAssignTimeString(int day) {

        return DateUtils.formatNormDateTime(getBeforeDIYAssignTime(day));
    }

    public static String getNormDateRightNowTime() {
        return DateUtils.formatNormDateTime(new Date());
    }

    public static String getHomeworkDate() {
        return DateUtils.format(new Date(), "yyyy年MM月dd日");
    }

    public static String getHomeworkDateMonth() {
        return DateUtils.format(new Date(), "MM月dd日");
    }

    public static String getVideoCreatDate() {
        return DateUtils.format(new Date(), "yyyy-MM-dd");
    }

    /**
     * Seven days ahead at 8 AM with minutes and seconds zeroed; AM_PM set to AM with HOUR 8 gives
     * 08, not 20. Example: Monday 15:30 gives the next Monday at 08:00:00.
     */
    public static Date getNextAssignTime() {
        Date date = new Date();
        Calendar cal = new GregorianCalendar();
        cal.setTime(date);
        cal.get(Calendar.DAY_OF_WEEK);
        cal.add(Calendar.DATE, 7);
        cal.set(Calendar.AM_PM, Calendar.AM);
        cal.set(Calendar.HOUR, 8);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        return cal.getTime();
    }

    /**
     * Same pattern thirty days back: any time today becomes 08:00:00 thirty days earlier.
     */
    public static Date getBeforeAssignTime() {
        Date date = new Date();
        Calendar cal = new GregorianCalendar();
        cal.setTime(date);
        cal.get(Calendar.DAY_OF_WEEK);
        cal.add(Calendar.DATE, -30);
        cal.set(Calendar.AM_PM, Calendar.AM);
        cal.set(Calendar.HOUR, 8);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        return cal.getTime();
    }


    /******
     * 自定义时间：当前日期加上 day 天，上午8点整
     */
    public static Date getBeforeDIYAssignTime(int day) {
        Date date = new Date();
        Calendar cal = new GregorianCalendar();
        cal.setTime(date);
        cal.get(Calendar.DAY_OF_WEEK);
        // A negative day moves back, e.g. -3 gives 08:00 three days ago.
        cal.add(Calendar.DATE, day);
        cal.set(Calendar.AM_PM, Calendar.AM);
        cal.set(Calendar.HOUR, 8);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        return cal.getTime();
    }

    public static String getRightNowTime() {
        return DateUtils.formatDateTime(new Date());
    }

    /**
     * True only when the time is strictly after now; an equal instant gives false.
     */
    public static boolean compareNow(String dateString) {
        long currentTime = System.currentTimeMillis();
        Date date = DateUtils.parseDateTime(dateString);
        long time = date.getTime() - currentTime;
        return time > 0;
    }

    public static boolean compareNow(Date date) {
        Date now = new Date();
        return date.getTime() - now.getTime() > 0;
    }

    public static void setMessageInfo(String time, TextView timeText, TextView unitText) {
        Date givenDate = DateUtils.parse(time);
        Date nowDate = new Date();

        long diff = nowDate.getTime() - givenDate.getTime();
        // Age in whole minutes; integer division truncates, so 9 min 59 s counts as 9.
        diff = (diff) / (1000 * 60);
        // Restores 18 first because the 刚刚 branch shrinks a reused view to 14.
        timeText.setTextSize(18);
        // Minute thresholds are under 10, 60, 1440 (a day) and 10080 (a week). Future times give a
        // negative diff and land here. Example: 150 shows 2 with 小时前.
        if (diff < 10) {
            timeText.setText("刚刚");
            timeText.setTextSize(14);
            unitText.setText("");
        } else if (diff < 60) {
            timeText.setText(diff + "");
            unitText.setText("分前");
        } else if (diff < 60 * 24) {
            timeText.setText(diff / 60 + "");
            unitText.setText("小时前");
        } else if (diff < 60 * 24 * 7) {
            timeText.setText(diff / (60 * 24) + "");
            unitText.setText("天前");
        } else {
            // A week or older shows the year as the number and month-day as the unit.
            timeText.setText(DateUtils.format(givenDate, "yyyy"));
            unitText.setText(DateUtils.format(givenDate, "MM-dd"));
        }

    }

    public static String getStringDateFromMilliseconds() {
        long lcc_time = 0;
        // lcc_time starts at 0, so the current clock is always read.
        if (lcc_time == 0)
            lcc_time = System.currentTimeMillis();
        if (lcc_time == 0)
            return "";
        Date date = new Date(lcc_time);
        return yyyy_MM_dd_HHmmss.format(date);
    }

    /**
     * The caller blocks until the worker has read the response's Date header and formatted it.
     */
    public static String getNetworkTime(Activity activity) {
        // A one-element array lets the anonymous Runnable return a value, since captured locals
        // must be effectively final.
        final String[] time = {""};

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                String finalCurrentTime = null;
                try {
                    URL url = new URL("http://www.baidu.com");
                    URLConnection uc = url.openConnection();
                    uc.connect();
                    // getDate gives 0 when no Date header is sent, which formats as the epoch.
                    long ld = uc.getDate();
                    Date date = new Date(ld);
                    finalCurrentTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    // A connection failure yields null, as does a malformed URL.
                    finalCurrentTime = null;
                }
                final String finalCurrentTime1 = finalCurrentTime;
                // Set on the worker thread, so join() makes it visible to the caller before
                // return.
                time[0] = finalCurrentTime1;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        time[0] = finalCurrentTime1;
                    }
                });
            }
        });
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            // Restores the interrupt flag; time[0] may still be empty if the worker had not
            // written it yet.
            Thread.currentThread().interrupt();
        }
        return time[0];
    }
}
