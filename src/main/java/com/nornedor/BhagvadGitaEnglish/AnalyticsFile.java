/*
 * Seeds four private bookmark files with "0" when the app process starts and they are absent, and
 * hands out analytics trackers that are built on first request and reused afterwards. Trackers are
 * cached per TrackerType in a map that is only read or written inside a synchronized method.
 */
package com.nornedor.BhagvadGitaEnglish;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

public class AnalyticsFile extends Application {
    public enum TrackerType {
         APP_TRACKER,

        GLOBAL_TRACKER,

        ECOMMERCE_TRACKER
    }

    HashMap<TrackerType, Tracker> trackers = new HashMap();

   public static int counter=0;

    @Override
    public void onCreate() {
        super.onCreate();
        // The bookmark screens read these four files; a chapter number of "0" means none is saved.
        for (String name : new String[] {"chapternumber", "chaptertitle", "shlokanum", "shlokaname"}) {
            // Existing files are left untouched, so a saved bookmark survives restarts.
            if (!getFileStreamPath(name).exists()) {
                try (FileOutputStream out = openFileOutput(name, MODE_PRIVATE)) {
                    out.write("0".getBytes());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // Lazily creates and caches one tracker per type
    synchronized Tracker getTracker(TrackerType trackerId) {
        // On a cache hit the same tracker instance is returned each time.
        if (trackers.containsKey(trackerId)) {
            return trackers.get(trackerId);
        }
        Tracker t;
        GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
        if (trackerId == TrackerType.APP_TRACKER) {
            t = analytics.newTracker(R.xml.app_tracker);
        } else if (trackerId == TrackerType.GLOBAL_TRACKER) {
            t = analytics.newTracker("UA-00000000-0");
        } else {
            // Any other type, which here is ECOMMERCE_TRACKER, is built from the global_tracker
            // XML.
            t = analytics.newTracker(R.xml.global_tracker);
        }
        trackers.put(trackerId, t);
        return trackers.get(trackerId);
    }


}
