/*
 * Helpers for the screen tests, built on Robolectric's shadows. Activities started in a test are
 * only recorded, so tests follow navigation by taking the next recorded intent, naming the
 * activity it would reach, and then opening that activity themselves with the intent. The assert
 * helpers cover checks several screens share: root height under the status bar, the share, about
 * and menu buttons, and the rate fallback chain.
 */
package com.nornedor.BhagvadGitaEnglish;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Helpers for the screen tests. */
final class Screens {

    static Intent nextStarted() {
        // Each call removes one intent from the recorded queue and returns null once the queue is
        // empty, so one press must be matched by one call.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The activity an intent reaches: its component, else the one the manifest resolves. */
    static String target(Intent intent) {
        if (intent.getComponent() != null) {
            return intent.getComponent().getClassName();
        }
        // Implicit intents such as the help screen's action resolve through the manifest's
        // filters; with no match the result is null and the caller's assertEquals fails.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        return info == null ? null : info.activityInfo.name;
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() runs the activity through create, start, postCreate, resume and visible before
        // returning it.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * These are the extras that VerseList and ReadVerse read; ShlokaName is left out.
     */
    static Intent verse(int chapter, String chapterName, int verse) {
        return new Intent().putExtra("ChapterNumber", chapter).putExtra("ChapterName", chapterName)
                .putExtra("ShlokaNumber", verse);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The screen's root layout is as tall as the display less the status bar. */
    static void assertFitsBelowStatusBar(Activity screen, int root) {
        Resources res = screen.getResources();
        // The status bar height comes from the framework's dimen resource; a 800 px display with a
        // 24 px bar expects a root height of 776.
        int bar = res.getDimensionPixelSize(res.getIdentifier("status_bar_height", "dimen", "android"));
        assertEquals(res.getDisplayMetrics().heightPixels - bar, screen.findViewById(root).getLayoutParams().height);
    }

    /** The share, about and menu buttons that several screens carry. */
    static void assertShareAboutAndMenu(Activity screen, int share, int about, int menu) {
        screen.findViewById(share).performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());
        screen.findViewById(about).performClick();
        assertEquals(AboutGita.class.getName(), target(nextStarted()));
        // No options menu exists before the button is pressed, which proves the press is what
        // opens it.
        assertNull(shadowOf(screen).getOptionsMenu());
        screen.findViewById(menu).performClick();
        assertEquals(9, shadowOf(screen).getOptionsMenu().size());
    }

    /**
     * Rate, pressed with no store or browser, shows a toast; it opens the https listing once a
     * browser is installed, and the market: one once a store is.
     */
    static void assertRateFallsBack(Runnable rate) throws Exception {
        // With activity checking on and no store or browser installed, both attempts fail and the
        // toast appears.
        rate.run();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Could not open Android market"));
        // Once only https links have a handler, the market link still fails and the web listing
        // opens.
        handle("https");
        rate.run();
        assertEquals("https", nextStarted().getData().getScheme());
        // After a market handler exists, the market link is tried first and succeeds.
        handle("market");
        rate.run();
        assertEquals("market", nextStarted().getData().getScheme());
    }

    /** Installs an app that views links of this scheme. */
    private static void handle(String scheme) throws Exception {
        // Each scheme gets its own package, and the activity is registered before its filter is
        // added so that resolution can find it.
        ComponentName viewer = new ComponentName("org.viewer." + scheme, "Viewer");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(viewer);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(viewer, filter);
    }
}
