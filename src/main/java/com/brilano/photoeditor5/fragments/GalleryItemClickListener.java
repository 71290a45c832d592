/*
 * Acts on a tapped photo by the gallery's mode. Mode 0 opens it with the thumbnail's size and
 * screen position, 1 makes it the background, and 2 reports it as picked. Other modes do nothing.
 */
package com.brilano.photoeditor5.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.brilano.photoeditor5.MainActivity;
import com.brilano.photoeditor5.R;

class GalleryItemClickListener implements AdapterView.OnItemClickListener {
    final GalleryFragment fragment;

    GalleryItemClickListener(GalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (fragment.mode == 0) {
            View image = view.findViewById(R.id.item_image_view);

            int[] screenPos = new int[2];
            image.getLocationOnScreen(screenPos);

            // Packed as width, height, x, y: a 200 by 200 cell at screen point (40, 300) gives
            // {200, 200, 40, 300}. Width and height come from the layout params, not the measured
            // size.
            int[] imagePos = new int[4];
            imagePos[0] = image.getLayoutParams().width;
            imagePos[1] = image.getLayoutParams().height;
            imagePos[2] = screenPos[0];
            imagePos[3] = screenPos[1];

            MainActivity.instance.openImage(fragment.imageUris.get(position), imagePos);
        } else if (fragment.mode == 1) {
            MainActivity.instance.setBackground(fragment.imageUris.get(position), null);
        } else if (fragment.mode == 2) {
            MainActivity.instance.onImagePicked(fragment.imageUris.get(position));
        }
    }
}
