/*
 * Checks the Utils conversions between epoch seconds and local date text, the form checks, and the
 * half-second guard against double clicks.
 */
package com.personal.baseutils.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void datesAreEpochSecondsInLocalTime() {
        TimeZone saved = TimeZone.getDefault();
        // Pins the zone to UTC+8 so the expected text does not depend on the machine running the
        // test. The finally block restores the old zone for other tests.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            // 1500000000 s is 2017-07-14 02:40 UTC
            assertEquals("2017-07-14 10:40", Utils.convertDate("1500000000", "yyyy-MM-dd HH:mm"));
            // Milliseconds divided by 1000 give the same seconds string; only the pattern changes
            // the output.
            assertEquals("2017.07.14", Utils.convertDate("" + 1500000000000L / 1000, "yyyy.MM.dd"));
            // convertTime goes the other way, from local text back to epoch seconds as a string.
            assertEquals("1500000000", Utils.convertTime("2017-07-14 10:40", "yyyy-MM-dd HH:mm"));
        } finally {
            TimeZone.setDefault(saved);
        }
    }

    @Test
    public void formChecks() {
        assertTrue(Utils.isEmpty(null));
        assertTrue(Utils.isEmpty(""));
        assertFalse(Utils.isEmpty("a"));
        assertEquals("0", Utils.toZero(null));
        assertEquals("3", Utils.toZero("3"));
        // 138… passes. 128… fails on its second digit, ten digits fail on length, and a trailing
        // letter fails too.
        assertTrue(Utils.isMobile("13800138000"));
        assertFalse(Utils.isMobile("12800138000"));
        assertFalse(Utils.isMobile("1380013800"));
        assertFalse(Utils.isMobile("1380013800a"));
    }

    @Test
    public void secondClickWithinHalfASecondIsIgnored() {
        // The first call is not a double click. Robolectric's SystemClock.sleep moves the fake
        // clock forward, so the second call lands 100 ms later and counts as a double click. The
        // third lands 500 ms after the second and 600 ms after the first, and does not count.
        assertFalse(Utils.isFastDoubleClick());
        SystemClock.sleep(100);
        assertTrue(Utils.isFastDoubleClick());
        SystemClock.sleep(500);
        assertFalse(Utils.isFastDoubleClick());
    }
}
