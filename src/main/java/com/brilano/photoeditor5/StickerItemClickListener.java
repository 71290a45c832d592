/*
 * Adds the tapped sticker to the canvas. It builds the same asset path StickerAdapter uses for
 * that position, wraps the decoded bitmap in a StickerView inside the activity's sticker
 * container, then notifies the activity and switches from the sticker menu back to the main menu.
 */
package com.brilano.photoeditor5;

import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.brilano.common.ui.StickerView;

import java.io.IOException;
import java.io.InputStream;

class StickerItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * The activity is reached through this category listener.
     */
    final StickerCategoryClickListener category;
    final int stickerGroup;

    StickerItemClickListener(StickerCategoryClickListener categoryListener, int stickerGroup) {
        this.category = categoryListener;
        this.stickerGroup = stickerGroup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        category.activity.hidePanels();
        // Must match StickerAdapter's path so the added sticker is the one shown in the cell:
        // group 1, position 4 gives "images/sticker/s1/s1_5.png".
        String sticker = "images/sticker/s" + stickerGroup + "/s" + stickerGroup + "_"
                + (position + 1) + ".png";
        try {
            AssetManager assetManager = category.activity.getAssets();
            InputStream in = assetManager.open(sticker);
            StickerView stickerView = new StickerView(category.activity, BitmapFactory
                    .decodeStream(in));
            in.close();
            category.activity.stickerContainer.addView(stickerView);
        } catch (IOException e) {
            // On failure only the path is logged; no sticker view is added.
            Log.e("Error add sticker ==== ", sticker);
        }
        // Runs after the try block whether or not a sticker was added, so the menus switch back in
        // both cases.
        category.activity.onStickerAdded();
        category.activity.mainMenu.setVisibility(View.VISIBLE);
        category.activity.stickerMenu.setVisibility(View.INVISIBLE);
    }
}
