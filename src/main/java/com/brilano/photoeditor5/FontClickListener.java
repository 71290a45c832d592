/*
 * Selects a font from the clicked button's Integer tag. It moves the highlight color from the
 * previously selected button to this one and applies the matching file under assets/fonts to the
 * text input.
 */
package com.brilano.photoeditor5;

import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;

class FontClickListener implements View.OnClickListener {
    final MainActivity activity;

    FontClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Button button = (Button) view;
        int tag = (Integer) view.getTag();
        activity.selectedFontIndex = tag;
        // selectedFontButton must already be non-null before the first click, because its color is
        // reset first.
        activity.selectedFontButton.setTextColor(activity.getResources().getColor(R.color.font_button_color));
        activity.selectedFontButton = button;
        activity.selectedFontButton.setTextColor(activity.getResources().getColor(R.color.font_button_color_selected));
        // The tag indexes fontFiles, so it must lie within that array's bounds.
        Typeface font = Typeface.createFromAsset(activity.getAssets(), "fonts/"
                + activity.fontFiles[tag]);
        activity.textInput.setTypeface(font);
    }
}
