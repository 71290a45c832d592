/*
 * Switches the sticker grid to the group in the clicked category button's Integer tag. It moves
 * the selected state to that button, gives the grid a new StickerAdapter for the group, and binds
 * item clicks to a listener for the same group.
 */
package com.brilano.photoeditor5;

import android.view.View;
import android.widget.ImageButton;

class StickerCategoryClickListener implements View.OnClickListener {
    final MainActivity activity;

    StickerCategoryClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // selectedStickerButton must be non-null before the first click.
        activity.selectedStickerButton.setSelected(false);
        activity.selectedStickerButton = (ImageButton) view;
        activity.selectedStickerButton.setSelected(true);

        int stickerGroup = (Integer) view.getTag();

        StickerAdapter stickerAdapter = new StickerAdapter(activity, stickerGroup);
        activity.stickerGrid.setAdapter(stickerAdapter);

        // item clicks add a sticker from this group
        activity.stickerGrid.setOnItemClickListener(new StickerItemClickListener(this, stickerGroup));
    }
}
