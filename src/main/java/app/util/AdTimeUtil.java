/*
 * Runs a once-per-day reset of ad counters kept in the default MMKV store. A stored next-reset
 * time, which is local midnight of tomorrow, is compared with the current time. Once that time has
 * passed, resetAdCounts zeroes the counters, clears a flag and stores the following midnight. The
 * int get and save methods are thin wrappers on the same store.
 */
package app.util;

import com.tencent.mmkv.MMKV;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.adsdk.client.tool.model.QfqAdConfig;

public class AdTimeUtil {

    // 明天的时间
    public static long getTomorrowMillis() {
        // Formatting today as yyyy-MM-dd and parsing it back drops the time of day, so at 15:30
        // the parse yields 00:00 of the same day.
        String today = getTodayDate();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        // 今天的时间
        String todayMillis = null;
        try {
            todayMillis = String.valueOf(sdf.parse(today).getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Adds 86,400,000 ms to today's midnight to get tomorrow's midnight; if parsing failed,
        // todayMillis is still null and parseLong throws.
        return Long.parseLong(todayMillis) + (24 * 60 * 60 * 1000); // 加一天的时间
    }

    // 获取今天的时间
    public static String getTodayDate() {
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    // 广告下标刷新时间已过期?
    public static boolean isAdIndexExpired() {
        boolean isExpired;

        // 1. 获取广告下标的刷新时间
        long adIndexTime = MMKV.defaultMMKV().decodeLong("QFQ_AD_INDEX_TIME");

        // 2. 判断下标刷新时间是否比当前时间大
        if (adIndexTime - System.currentTimeMillis() > 0) {
            isExpired = false; // 不需要重置广告下标
        } else {
            isExpired = true; // 需要重置广告下标
        }
        return isExpired;
    }

    // 重置广告标志位和广告下标
    public static void resetAdCounts(QfqAdConfig.AdConfigModel adConfigModel) {
        // A null config skips the reset even when it is due; otherwise the config's contents are
        // not read.
        if (adConfigModel == null) {
            return;
        }
        // 广告下标时间过期
        if (isAdIndexExpired()) {
            // 记录下标刷新时间
            saveAdIndexTime();

            // 重置广告标志位和广告下标
            MMKV.defaultMMKV().encode("video_count_4", 0);
            MMKV.defaultMMKV().encode("video_count_5", 0);
            MMKV.defaultMMKV().encode("NORMAL_COUNT", 0);
            MMKV.defaultMMKV().encode("NORMAL_CLOSE", false);
            MMKV.defaultMMKV().encode("GUIDE_TIME_COUNT", 0);
        }
    }

    // 保存刷新广告下标的时间
    public static void saveAdIndexTime() {
        // Storing the next midnight rather than now plus 24 hours keeps resets on calendar-day
        // boundaries, whenever during the day this is called.
        long tomorrow = getTomorrowMillis(); // 获取明天时间
        MMKV.defaultMMKV().encode("QFQ_AD_INDEX_TIME", tomorrow);
    }

    // 获取 int 值
    public static int getIntValue(String key) {
        return MMKV.defaultMMKV().decodeInt(key);
    }

    // 保存 int
    public static boolean saveInt(String key, int value) {
        return MMKV.defaultMMKV().encode(key, value);
    }
}
