/*
 * Handles taps on background choices, reading the choice number from the tapped view's tag. Tag 1
 * opens the album browser with type 1 in the fragment container and swaps the main layout for it.
 * Any other number loads a bundled JPEG from assets and hands it to the activity as the new
 * background.
 */
package com.brilano.photoeditor5;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.brilano.photoeditor5.fragments.AlbumFragment;

import java.io.IOException;
import java.io.InputStream;

class BackgroundClickListener implements View.OnClickListener {
    final MainActivity activity;

    BackgroundClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.hidePanels();
        // The tag must be an Integer. A missing tag throws on unboxing.
        int type = (Integer) view.getTag();

        if (type == 1) {
            AlbumFragment albumFragment = AlbumFragment.newInstance(1);
            activity.getSupportFragmentManager().beginTransaction()
                    .replace(R.id.main_fragment_container, albumFragment).commit();
            activity.currentFragment = albumFragment;
            // commit only schedules the replace; this runs it now, so the fragment is attached
            // before the layouts swap visibility.
            activity.getSupportFragmentManager().executePendingTransactions();
            activity.mainLayout.setVisibility(View.GONE);
            activity.fragmentLayout.setVisibility(View.VISIBLE);
        } else {
            // For example, tag 3 gives "images/bg/bg_3.jpg".
            String backgroundPath = "images/bg/bg_" + type + ".jpg";
            AssetManager assetManager = activity.getAssets();
            Bitmap background = null;
            try {
                InputStream in = assetManager.open(backgroundPath);
                background = BitmapFactory.decodeStream(in);
                in.close();
                // Passes a null Uri together with the decoded bitmap. If opening the asset fails,
                // this call is skipped and the background stays as it was.
                activity.setBackground(null, background);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }
}
