/*
 * Robolectric tests for the settings and about screens. offered checks that a ListPreference holds
 * the expected default and that this default is among its entry values. It then clicks the view
 * with id 1, requires the screen to finish, and returns the list so that every entry can be
 * parsed.
 */
package com.nornedor.BhagvadGitaEnglish;

import static com.nornedor.BhagvadGitaEnglish.Screens.*;
import static org.junit.Assert.*;

import android.graphics.Color;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsAndAboutTest {

    private static ListPreference offered(PreferenceActivity screen, String key, String value) {
        ListPreference list = (ListPreference) screen.findPreference(key);
        assertEquals(value, list.getValue());
        assertTrue(Arrays.asList(list.getEntryValues()).contains(value));
        screen.findViewById(1).performClick();
        assertTrue(screen.isFinishing());
        return list;
    }

    @Test
    public void settingsOfferFontSizeAndColourAndSaveCloses() {
        // Float.parseFloat throws on any entry that is not a number, which fails the test, so each
        // size, such as "20", must be numeric.
        for (CharSequence size : offered(Robolectric.setupActivity(Prefs.class), "shlokafontsizelist", "20").getEntryValues()) {
            Float.parseFloat(size.toString());
        }
        // Color.parseColor throws IllegalArgumentException on an entry it can't read, such as an
        // unknown colour name or a hex value of the wrong length.
        for (CharSequence colour : offered(Robolectric.setupActivity(PrefsColor.class), "shlokafontcolorlist", "#710200").getEntryValues()) {
            Color.parseColor(colour.toString());
        }
    }

    @Test
    public void aboutScreensShowTheirText() {
        assertTrue(text(Robolectric.setupActivity(AboutGita.class), R.id.textBody).startsWith("The Bhagavad Gita"));
        assertTrue(text(Robolectric.setupActivity(AboutUs.class), R.id.textBody).length() > 0);
    }
}
