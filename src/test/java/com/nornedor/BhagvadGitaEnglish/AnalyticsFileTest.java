/*
 * Checks that the application's getTracker caches one tracker per type. Two requests for
 * APP_TRACKER must return the same instance, while GLOBAL_TRACKER and ECOMMERCE_TRACKER must each
 * return a different one.
 */
package com.nornedor.BhagvadGitaEnglish;

import static org.junit.Assert.*;

import com.google.android.gms.analytics.Tracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsFileTest {

    @Test
    public void oneTrackerPerType() {
        // The cast works only while the manifest names AnalyticsFile as the application class that
        // Robolectric instantiates.
        AnalyticsFile app = (AnalyticsFile) RuntimeEnvironment.getApplication();
        Tracker appTracker = app.getTracker(AnalyticsFile.TrackerType.APP_TRACKER);
        assertSame(appTracker, app.getTracker(AnalyticsFile.TrackerType.APP_TRACKER));
        assertNotSame(appTracker, app.getTracker(AnalyticsFile.TrackerType.GLOBAL_TRACKER));
        assertNotSame(appTracker, app.getTracker(AnalyticsFile.TrackerType.ECOMMERCE_TRACKER));
    }
}
