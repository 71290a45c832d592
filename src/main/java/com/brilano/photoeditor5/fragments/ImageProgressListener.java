/*
 * Converts the image loader's loading progress into a percentage on a gallery cell's progress bar.
 */
package com.brilano.photoeditor5.fragments;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

class ImageProgressListener implements ImageLoadingProgressListener {

    final GalleryFragment.GalleryAdapter adapter;
    final GalleryFragment.GalleryItemHolder holder;

    ImageProgressListener(GalleryFragment.GalleryAdapter adapter, GalleryFragment.GalleryItemHolder holder) {
        this.adapter =adapter;
        this.holder = holder;
    }


    @Override
    public void onProgressUpdate(String imageUri, View view, int current,
                                 int total) {
        // Float math keeps the fraction: 512 of 2048 gives round(25.0) = 25, where integer
        // division would give 0 until the load is complete.
        holder.progressBar.setProgress(Math.round(100.0f * current / total));
    }
}
