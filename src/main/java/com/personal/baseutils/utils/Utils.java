package com.personal.baseutils.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 常用工具
 */
public class Utils {
    private static final String TAG = "Utils";
    /**
     * Two clicks closer than this are one click.
     */
    private static final long FAST_CLICK_MS = 500;
    private static long lastClickTime = -1;

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * True for a click that follows the last accepted one within FAST_CLICK_MS. Measured on the
     * uptime clock, which a change of the wall clock cannot move. A reading not after the last
     * one (no tap comes within the same millisecond; a restarted clock) counts as a new click.
     */
    public static boolean isFastDoubleClick() {
        long time = SystemClock.uptimeMillis();
        long delta = time - lastClickTime;
        if (lastClickTime >= 0 && delta > 0 && delta < FAST_CLICK_MS) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getScreenW(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Formats a time given in seconds since the epoch, e.g. ("1500000000", "yyyy-MM-dd").
     */
    public static String convertDate(String seconds, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        return format.format(new Date(Long.parseLong(seconds) * 1000));
    }

    /**
     * The reverse of convertDate: a date text in the pattern gives its seconds since the epoch.
     */
    public static String convertTime(String date, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        try {
            return String.valueOf(format.parse(date).getTime() / 1000);
        } catch (ParseException e) {
            throw new IllegalArgumentException("not a date in " + pattern + ": " + date, e);
        }
    }

    /**
     * A part of today's date: "year", "month" or "day".
     */
    public static String currentDate(String field) {
        Calendar calendar = Calendar.getInstance();
        if ("month".equals(field)) {
            return String.valueOf(calendar.get(Calendar.MONTH) + 1);
        } else if ("day".equals(field)) {
            return String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        }
        return String.valueOf(calendar.get(Calendar.YEAR));
    }

    /**
     * A missing number shows as "0".
     */
    public static String toZero(String str) {
        return isEmpty(str) ? "0" : str;
    }

    /**
     * A mainland mobile number: 11 digits starting with 13-19.
     */
    public static boolean isMobile(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    public static void showSoftInput(Context context, View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Downloads a picture; null when it cannot be had. Must not run on the main thread.
     */
    public static Bitmap returnBitMap(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            InputStream is = conn.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            is.close();
            return bitmap;
        } catch (IOException e) {
            Log.e(TAG, "returnBitMap: " + url, e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Writes the bytes to the file, creating its folders.
     */
    public static void saveBytesToFile(String path, byte[] bytes) {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (FileOutputStream fos = new FileOutputStream(file)) {
            fos.write(bytes);
        } catch (IOException e) {
            Log.e(TAG, "saveBytesToFile: " + path, e);
        }
    }
}
