/*
 * Checks LandingPage, the screen reached by the launcher intent: its title, ten image buttons that
 * have drawables, an AdView in the ad slot and a root sized to fit below the status bar. Buttons 1
 * to 7 each open a screen, 8 shares, and 10 finishes the activity. Button 9 is rate, tested on its
 * own because it needs activity checking switched on.
 */
package com.nornedor.BhagvadGitaEnglish;

import static com.nornedor.BhagvadGitaEnglish.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void launcherShowsTitleTenButtonsAndAdSlot() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The screen is opened with the launcher intent, so it starts with the same action and
        // extras as a real launch. home.buttons is read directly, so that field must stay visible
        // to this package.
        LandingPage home = open(LandingPage.class, launch);
        assertEquals("Bhagavad Gita", text(home, R.id.textViewBhagavadGitaTitle));
        assertEquals(10, home.buttons.length);
        for (ImageButton button : home.buttons) {
            assertEquals(View.VISIBLE, button.getVisibility());
            assertNotNull(button.getDrawable());
        }
        assertTrue(((ViewGroup) home.findViewById(R.id.adViewLayout)).getChildAt(0) instanceof AdView);
        assertFitsBelowStatusBar(home, R.id.mainLayout);
    }

    @Test
    public void buttonsOpenTheirScreens() {
        LandingPage home = Robolectric.setupActivity(LandingPage.class);
        // Each pair is a button id and the activity it must start. The loop takes exactly one
        // started intent per press, so a press that started none or two would make later rows
        // compare against the wrong intent.
        Object[][] routes = {{R.id.buttonChapter1, MainActivity.class},
                {R.id.buttonChapter2, JumptoBookmark.class}, {R.id.buttonChapter3, RemoveBookmark.class},
                {R.id.buttonChapter4, Search.class}, {R.id.buttonChapter5, AboutGita.class},
                {R.id.buttonChapter6, Prefs.class}, {R.id.buttonChapter7, PrefsColor.class}};
        for (Object[] route : routes) {
            home.findViewById((Integer) route[0]).performClick();
            assertEquals(((Class<?>) route[1]).getName(), target(nextStarted()));
        }
        home.findViewById(R.id.buttonChapter8).performClick();
        Intent share = nextStarted();
        // Here the share intent is a plain ACTION_SEND, not wrapped in a chooser as the menu's
        // share is.
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Bhagavad Gita"));
        home.findViewById(R.id.buttonChapter10).performClick();
        // Button 10 calls finish, which shows here as isFinishing.
        assertTrue(home.isFinishing());
    }

    @Test
    public void rateTriesMarketThenWebThenToast() throws Exception {
        // With checkActivities on, startActivity throws when no installed activity resolves the
        // intent; that is what lets the rate fallbacks be reached.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        LandingPage home = Robolectric.setupActivity(LandingPage.class);
        assertRateFallsBack(() -> home.findViewById(R.id.buttonChapter9).performClick());
    }
}
