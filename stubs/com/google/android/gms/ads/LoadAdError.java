// Stand-in for the ad SDK's load error (the real SDK can't be had here).
package com.google.android.gms.ads;

/**
 * Carries no code or message, unlike the SDK's error.
 */
public class LoadAdError {
}
