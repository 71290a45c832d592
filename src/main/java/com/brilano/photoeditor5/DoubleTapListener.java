/*
 * Turns two clicks less than 500 ms apart into a text-editing request: it clicks the text button,
 * focuses the text input and shows the soft keyboard. The tap count and first-tap time are kept on
 * the activity, not in this listener.
 */
package com.brilano.photoeditor5;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class DoubleTapListener implements View.OnClickListener {
    final MainActivity activity;

    DoubleTapListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // First tap: remember when it happened.
        if (activity.tapCount == 0) {
            activity.lastTapTime = System.currentTimeMillis();
            activity.tapCount++;
        } else if (activity.tapCount == 1) {
            long time = System.currentTimeMillis();
            // Taps at 1000 and 1400 ms differ by 400 and open editing; taps at 1000 and 1600 ms
            // differ by 600 and do not.
            if (time - activity.lastTapTime < 500) {
                activity.textButton.performClick();
                activity.textInput.requestFocus();

                InputMethodManager imm = (InputMethodManager) activity
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(activity.textInput, InputMethodManager.SHOW_IMPLICIT);
            }
            // Reset after every second tap, quick or slow, so the next tap starts a new pair.
            activity.tapCount = 0;
            activity.lastTapTime = 0;
        } else {
            // Any other count is out of step and is simply reset.
            activity.tapCount = 0;
            activity.lastTapTime = 0;
        }
    }
}
