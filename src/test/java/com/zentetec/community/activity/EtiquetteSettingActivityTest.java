/*
 * Drives the etiquette settings screen end to end: it is reached from the main screen's menu
 * entry, checked for its defaults, changed through the toggle and the two time pickers, then
 * reopened to see that the changes persisted. The pick helper ties a row tap to the
 * TimePickerDialog it opens and returns the hour that dialog started at, so each pick also checks
 * the stored time the picker was seeded with. UserPreferences is read directly to compare the
 * displayed text with the stored string.
 */
package com.zentetec.community.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.widget.CheckBox;

import com.zentetec.community.AppTestBase;
import com.zentetec.community.auth.UserPreferences;
import com.zentetec.traham.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class EtiquetteSettingActivityTest extends AppTestBase {

    @Test
    public void toggleAndTimesAreShownAndKept() {
        openMain().findViewById(R.id.etiquette_setting).performClick();
        EtiquetteSettingActivity screen = openStarted(EtiquetteSettingActivity.class);
        UserPreferences prefs = UserPreferences.instance();
        assertFalse(((CheckBox) screen.findViewById(R.id.etiquette_toggle)).isChecked());
        assertEquals("PM 10:00", text(screen, R.id.start_time));
        assertEquals("AM 08:00", text(screen, R.id.end_time));

        screen.findViewById(R.id.etiquette_toggle).performClick();
        assertTrue(prefs.isEnabledEtiquette(screen));
        // The start picker opens at 22, the hour behind the default PM 10:00; after setting 9:05
        // the label is padded to AM 09:05 while the stored value keeps the unpadded 9:5.
        assertEquals(22, pick(screen, R.id.start_time_container, 9, 5));
        assertEquals("AM 09:05", text(screen, R.id.start_time));
        assertEquals("9:5", prefs.getEtiquetteStartTime(screen));
        // The end picker opens at 8, from the default AM 08:00; 23:30 shows as PM 11:30 and is
        // stored as 23:30.
        assertEquals(8, pick(screen, R.id.end_time_container, 23, 30));
        assertEquals("PM 11:30", text(screen, R.id.end_time));
        assertEquals("23:30", prefs.getEtiquetteEndTime(screen));

        // A fresh instance can only show these values if the toggle and both times were stored,
        // not merely displayed on the first screen.
        EtiquetteSettingActivity again = open(EtiquetteSettingActivity.class);
        assertTrue(((CheckBox) again.findViewById(R.id.etiquette_toggle)).isChecked());
        assertEquals("AM 09:05", text(again, R.id.start_time));
        assertEquals("PM 11:30", text(again, R.id.end_time));
    }

    /** Taps a time row, sets the picker it opens and confirms; returns the hour it opened at. */
    private static int pick(Activity screen, int row, int hour, int minute) {
        click(screen, row);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The shadow reports the hour the dialog was created with, so it must be read before
        // updateTime overwrites it.
        int opened = shadowOf(picker).getHourOfDay();
        picker.updateTime(hour, minute);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        return opened;
    }
}
