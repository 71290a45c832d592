/*
 * Holds the app's ad flags and its overlay view as static fields.
 */
package com.brilano.common.util;

import android.view.View;

/** Ad state shared by the app: whether ads run, and whether an ad was asked for. */
public class AdController {
    public static boolean enabled = true;
    public static boolean triggered;
    /** The overlay that shows an ad; the activity sets it. */
    public static View overlay;

    /** Shows the ad overlay once for a pending trigger. */
    public static void handleTrigger() {
        // overlay must already be set whenever a trigger is pending, because it is used without a
        // null check. Clearing triggered after showing means each trigger shows the overlay only
        // once.
        if (triggered) {
            overlay.setVisibility(View.VISIBLE);
            triggered = false;
        }
    }
}
