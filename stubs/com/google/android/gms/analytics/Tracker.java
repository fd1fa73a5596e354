// Stand-in for the analytics SDK's tracker (the real SDK can't be had here): it sends nothing.
package com.google.android.gms.analytics;

/**
 * Has no send() or set(), unlike the SDK's Tracker.
 */
public class Tracker {
}
