/*
 * Sets the text input's color from the textColors entry picked by the clicked view's Integer tag.
 */
package com.brilano.photoeditor5;

import android.graphics.Color;
import android.view.View;

class TextColorClickListener implements View.OnClickListener {
    final MainActivity activity;

    TextColorClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int index = (Integer) v.getTag();
        // Entries must be strings Color.parseColor accepts, such as "#RRGGBB"; any other string
        // throws IllegalArgumentException.
        int color = Color.parseColor(activity.textColors[index]);
        activity.textInput.setTextColor(color);
    }
}
