/*
 * Static date helpers that format timestamps or the current time and keep a once-a-day check whose
 * last time is stored in preferences.
 */
package app.tita;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * <p>格式化日期</p>
 */
public final class DateUtils extends BaseUtils {
    static {
        new ThreadLocal<>();
    }

    /**
     * A null or empty format falls back to the default pattern; an invalid pattern makes
     * SimpleDateFormat throw, which is caught, and "" is returned.
     */
    public static String formatTimestamp(long timestamp, String format) {
        String formatString = format;
        if (TextUtils.isEmpty(format)) {
            formatString = "yyyy-MM-dd HH:mm:ss";
        }
        try {
            return new SimpleDateFormat(formatString).format(new Date(timestamp));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 格式化现在时间
     */
    public static String formatNow(String format) {
        // No fallback here: a null format makes the SimpleDateFormat constructor throw
        // NullPointerException.
        return new SimpleDateFormat(format).format(new Date());
    }

    /**
     * 距上次记录超过一天时返回true并记录当前时间
     */
    public static boolean isAdbCheckDue() {
        long curTime = System.currentTimeMillis();
        // The threshold is 86,400,000 ms. A missing key reads as 0, so the first call returns true
        // and stores the current time.
        boolean result = curTime - PrefsHelper.preferences.getLong("adb_timestamp", 0) > 24 * 60 * 60 * 1000;
        if (result) {
            PrefsHelper.putValue("adb_timestamp", curTime);
        }
        return result;
    }
}
