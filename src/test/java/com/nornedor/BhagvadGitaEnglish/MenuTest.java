/*
 * Checks the options menu that VerseList gets from MenuActivity. Each item starts its screen,
 * share wraps a SEND intent in a chooser, exit finishes the activity, and rate falls back the same
 * way as the landing page's button.
 */
package com.nornedor.BhagvadGitaEnglish;

import static com.nornedor.BhagvadGitaEnglish.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Test
    public void itemsOpenTheirScreensAndExitCloses() {
        // VerseList reads only the chapter extras, so verse 0 does no harm; chapter 2 is needed so
        // its title array resolves.
        VerseList screen = open(VerseList.class, verse(2, "The Path of Knowledge", 0));
        ShadowActivity menu = shadowOf(screen);
        Object[][] routes = {{R.id.search, Search.class}, {R.id.bookmark, JumptoBookmark.class},
                {R.id.labelcolour, PrefsColor.class}, {R.id.appsettings, Prefs.class},
                {R.id.delete, RemoveBookmark.class}, {R.id.about, AboutGita.class}};
        for (Object[] route : routes) {
            // clickMenuItem calls the activity's item handler directly. Each item must start
            // exactly one activity or the loop misaligns.
            menu.clickMenuItem((Integer) route[0]);
            assertEquals(((Class<?>) route[1]).getName(), target(nextStarted()));
        }
        menu.clickMenuItem(R.id.share_app);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());
        menu.clickMenuItem(R.id.exitapp);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void rateTriesMarketThenWebThenToast() throws Exception {
        // With this on, an intent that nothing resolves throws, so the rate fallback chain runs.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ShadowActivity menu = shadowOf(open(VerseList.class, verse(2, "The Path of Knowledge", 0)));
        assertRateFallsBack(() -> menu.clickMenuItem(R.id.rate));
    }
}
