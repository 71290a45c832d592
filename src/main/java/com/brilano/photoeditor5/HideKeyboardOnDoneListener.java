/*
 * Hides the soft keyboard when the editor reports the Done action and returns true for it. Any
 * other action returns false, so default handling continues.
 */
package com.brilano.photoeditor5;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class HideKeyboardOnDoneListener implements TextView.OnEditorActionListener {
    final MainActivity activity;

    HideKeyboardOnDoneListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            InputMethodManager imm = (InputMethodManager) v.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // The text view's window token tells the input manager which window's keyboard to
            // hide. Flags 0 add no conditions.
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            handled = true;
        }
        return handled;
    }
}
