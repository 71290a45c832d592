package com.flurry.android;

import android.util.Log;

/** Stand-in for Flurry analytics (a service, not served here): it logs each event locally. */
public class FlurryAgent {
    public static void logEvent(String event) {
        Log.i("FlurryAgent", event);
    }
}
