/*
 * Routes messages posted to the main activity's handler to ad actions, but only while
 * AdController.enabled is true. The message code picks the action.
 */
package com.brilano.photoeditor5;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.brilano.common.util.AdController;

class AdHandler extends Handler {
    final MainActivity activity;

    AdHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        if (AdController.enabled) {
            // Code 1 loads a new request into adView. Code 2 hides adOverlay. Code 3 sets the
            // trigger flag before handleTrigger runs. Other codes do nothing here.
            if (msg.what == 1) {
                activity.adView.loadAd(new AdRequest.Builder().build());
            } else if (msg.what == 2) {
                activity.adOverlay.setVisibility(View.GONE);
            } else if (msg.what == 3) {
                AdController.triggered = true;
                AdController.handleTrigger();
            }
        }

        super.handleMessage(msg);
    }
}
