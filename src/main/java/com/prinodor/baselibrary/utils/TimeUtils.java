/*
 * Returns the current Unix time in seconds as a string and formats epoch-millisecond values as
 * local-time text, either to the minute or to the second. Each format call builds its own
 * SimpleDateFormat in the device's default time zone and locale.
 */
package com.prinodor.baselibrary.utils;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间工具
 */
public class TimeUtils {
    /**
     * 获取时间戳 单位：秒
     */
    public static String unixTime() {
        // Integer division drops the milliseconds, so a clock reading of 12345678 ms gives
        // "12345".
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        return timestamp;
    }

    /**
     * 格式时间
     */
    public static String formatTime(long currentTimeMillis) {
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = new Date(currentTimeMillis);
        return dataFormat.format(date);
    }

    /**
     * 格式时间
     */
    public static String formatSTime(long currentTimeMillis) {
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(currentTimeMillis);
        return dataFormat.format(date);
    }
}
