/*
 * Stores the clicked tool's MaskKey tag as the selected mask, closes the panels, then applies the
 * mask.
 */
package com.brilano.photoeditor5;

import android.view.View;

import com.brilano.common.ui.mask.MaskKey;

class ToolClickListener implements View.OnClickListener {
    final MainActivity activity;

    ToolClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The tag must be a MaskKey, or the cast throws ClassCastException.
        activity.selectedMask = (MaskKey) view.getTag();
        activity.hidePanels();
        activity.applyMask();
    }
}
