/*
 * Checks the CommonUtils helpers as the screens use them: distance text, date text both ways,
 * decoding of encoded names, pictures as Base64, score and page arithmetic, and the bundled city
 * JSON. It runs under Robolectric because the picture and JSON checks need Android's Bitmap and an
 * application Context.
 */
package com.lorrilia.where.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.gson.Gson;
import com.lorrilia.where.network.bean.LocationInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

    @Test
    public void distanceIsMetresBelowAKilometreElseKilometres() {
        // Below 1000 the value is shown in whole metres with the fraction dropped, so 856.7 gives
        // 856. From 1000 up it is kilometres with one decimal: 1000 gives 1.0km, and 12350 is
        // 12.35 km, shown as 12.4km.
        assertEquals("856m", CommonUtils.distance("856.7"));
        assertEquals("1.0km", CommonUtils.distance("1000"));
        assertEquals("12.4km", CommonUtils.distance("12350"));
    }

    @Test
    public void pickedTimeShowsAndReadsBackInTheSamePattern() {
        Calendar picked = Calendar.getInstance();
        // Only the millisecond field keeps the current time. The pattern has no seconds or
        // milliseconds, so the text does not depend on them.
        picked.set(2024, Calendar.MARCH, 5, 18, 30, 0);
        String text = CommonUtils.getDate(picked.getTime(), "yyyy-MM-dd HH:mm");
        assertEquals("2024-03-05 18:30", text);

        // Parses the text back into a Calendar with the same pattern; each field is compared on
        // its own.
        Calendar read = CommonUtils.stringToDate(text, "yyyy-MM-dd HH:mm");
        assertEquals(2024, read.get(Calendar.YEAR));
        assertEquals(Calendar.MARCH, read.get(Calendar.MONTH));
        assertEquals(5, read.get(Calendar.DAY_OF_MONTH));
        assertEquals(18, read.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, read.get(Calendar.MINUTE));

        // A field still empty opens the picker at the current time.
        long now = System.currentTimeMillis();
        // An empty text gives a Calendar close to now. One minute of slack covers the time the
        // test takes to run.
        assertTrue(Math.abs(CommonUtils.stringToDate("", "yyyy-MM-dd HH:mm").getTimeInMillis() - now) < 60000);
    }

    @Test
    public void decodeStrTurnsAnEncodedNameBack() {
        // The encoded text is UTF-8, including a four-byte emoji, and it decodes back in full.
        // Text with no escapes, and a trailing % with nothing after it, come back unchanged.
        assertEquals("张三😀", CommonUtils.decodeStr("%E5%BC%A0%E4%B8%89%F0%9F%98%80"));
        assertEquals("Tom", CommonUtils.decodeStr("Tom"));
        assertEquals("50%", CommonUtils.decodeStr("50%"));
    }

    @Test
    public void pictureSurvivesTheBase64RoundTrip() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        File file = File.createTempFile("pic", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        String base64 = CommonUtils.getBase64Str("", file);
        // Pictures travel in one TCP line, so the text must hold no line break.
        assertFalse(base64.contains("\n"));
        // Only the size is compared: a 3×2 PNG must still be 3×2 after going to Base64 and back.
        Bitmap back = CommonUtils.base64ToImage(base64);
        assertEquals(3, back.getWidth());
        assertEquals(2, back.getHeight());
        file.delete();
    }

    @Test
    public void scoresAreHalvedAndListsCountPagesOfTen() {
        // A score of 7.0 halves to 3.5. getPageNum counts pages of ten and never returns fewer
        // than one: 0 gives 1, 10 gives 1, 11 gives 2.
        assertEquals(3.5f, CommonUtils.div("7.0"), 0.001f);
        assertEquals(1, CommonUtils.getPageNum(0));
        assertEquals(1, CommonUtils.getPageNum(10));
        assertEquals(2, CommonUtils.getPageNum(11));
    }

    @Test
    public void bundledCityJsonParsesAsTheCityScreenReadsIt() {
        Context context = RuntimeEnvironment.getApplication();
        LocationInfo location = new Gson().fromJson(CommonUtils.readJson(context), LocationInfo.class);
        // 34 top-level entries. The first area of the first entry is the city read below.
        assertEquals(34, location.locationList.size());
        LocationInfo first = location.locationList.get(0).areas.get(0);
        assertEquals("110100", first.id);
        assertEquals("北京市", first.name);
        // The coordinates are only parsed, to show they are numeric strings; a
        // NumberFormatException fails the test.
        Double.parseDouble(first.latitude);
        Double.parseDouble(first.longitude);
    }
}
