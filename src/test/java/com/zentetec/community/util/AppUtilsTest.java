/*
 * Checks three AppUtils helpers against fixed inputs: the relative "time ago" text, the short date
 * format and bitmap tinting. Ages are set just under or exactly at each unit boundary. Dates are
 * built at noon of a chosen day. The tint checks use a three-pixel bitmap whose pixels have
 * different alpha values, so they show that alpha is kept.
 */
package com.zentetec.community.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.zentetec.community.AppTestBase;
import com.zentetec.traham.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

public class AppUtilsTest extends AppTestBase {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void updatedBeforeTextsStepFromJustNowToYears() {
        long s = 1000, m = 60 * s, h = 60 * m, d = 24 * h;
        // A time of zero gives an empty text, not an age.
        assertEquals("", AppUtils.getDateTimeFormat(app, 0));
        assertEquals(app.getString(R.string.just_now), ago(59 * s));
        // A time one hour in the future also reads as just now.
        assertEquals(app.getString(R.string.just_now), ago(-h));
        assertEquals("1" + app.getString(R.string.minute_ago), ago(60 * s));
        assertEquals("59" + app.getString(R.string.minutes_ago), ago(h - s));
        assertEquals("1" + app.getString(R.string.hour_ago), ago(h));
        assertEquals("23" + app.getString(R.string.hours_ago), ago(d - s));
        assertEquals("1" + app.getString(R.string.day_ago), ago(d));
        assertEquals("29" + app.getString(R.string.days_ago), ago(30 * d - s));
        // A month counts as 30 days here and a year as 360, so 360 days gives one year, not twelve
        // months.
        assertEquals("1" + app.getString(R.string.month_ago), ago(30 * d));
        // 360 days less one second is just under a year, so it is still counted in months: 11.
        assertEquals("11" + app.getString(R.string.months_ago), ago(360 * d - s));
        assertEquals("1" + app.getString(R.string.year_ago), ago(360 * d));
        // 720 days is two 360-day years.
        assertEquals("2" + app.getString(R.string.years_ago), ago(720 * d));
    }

    @Test
    public void datesOutsideKoreanSpellTheMonthInEnglish() {
        assertEquals("", AppUtils.getDateFormat(app, 0));
        // Calendar.JANUARY is month 0, and the day is padded to two digits, as in "02".
        assertEquals("Jan 02, 2020", AppUtils.getDateFormat(app, time(2020, Calendar.JANUARY, 2)));
        assertEquals("Dec 31, 1999", AppUtils.getDateFormat(app, time(1999, Calendar.DECEMBER, 31)));
    }

    @Test
    public void iconTintsKeepEachPixelsAlpha() {
        Bitmap src = Bitmap.createBitmap(3, 1, Bitmap.Config.ARGB_8888);
        src.setPixel(0, 0, Color.argb(128, 10, 20, 30));
        src.setPixel(1, 0, Color.argb(255, 250, 250, 250));
        src.setPixel(2, 0, Color.argb(200, 250, 190, 250));

        // A grey level of 255 turns every channel white, while pixel 0 keeps its alpha of 128.
        Bitmap grey = AppUtils.getBitmap(src, 255);
        assertEquals(Color.argb(128, 255, 255, 255), grey.getPixel(0, 0));
        // The three-value form gives every pixel that colour; pixel 1 keeps its alpha of 255.
        assertEquals(Color.argb(255, 1, 2, 3), AppUtils.getBitmap(src, 1, 2, 3).getPixel(1, 0));
        // any channel under its threshold takes the colour; the rest keep theirs
        Bitmap checked = AppUtils.getBitmap(src, 1, 2, 3, 200, 200, 200);
        assertEquals(Color.argb(128, 1, 2, 3), checked.getPixel(0, 0));
        // Every channel of pixel 1 is 250, above each threshold of 200, so the pixel keeps its
        // colour.
        assertEquals(Color.argb(255, 250, 250, 250), checked.getPixel(1, 0));
        // Only the green of pixel 2, at 190, is under its threshold of 200, yet the whole pixel
        // takes the colour and keeps its alpha of 200.
        assertEquals(Color.argb(200, 1, 2, 3), checked.getPixel(2, 0));
    }

    /**
     * The age is measured from the current time. Time passes before AppUtils computes the age, so
     * the age can only grow slightly; that is why the cases sit at a boundary or one second under
     * it.
     */
    private String ago(long age) {
        return AppUtils.getDateTimeFormat(app, System.currentTimeMillis() - age);
    }

    private static long time(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // Noon leaves twelve hours on each side, so a time-zone offset does not move the date to
        // another day.
        calendar.set(year, month, day, 12, 0);
        return calendar.getTimeInMillis();
    }
}
