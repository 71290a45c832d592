/*
 * Keeps a gallery cell's progress bar in step with its image load. The bar is reset to 0 and shown
 * when loading starts, and hidden on completion or failure. Percentages in between come from
 * ImageProgressListener, which writes to the same holder.
 */
package com.brilano.photoeditor5.fragments;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ImageLoadingListener extends SimpleImageLoadingListener {
    final GalleryFragment.GalleryAdapter adapter;
    final GalleryFragment.GalleryItemHolder holder;

    ImageLoadingListener(GalleryFragment.GalleryAdapter adapter, GalleryFragment.GalleryItemHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        holder.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // Hidden on failure too, so a failed cell does not keep showing a partial bar.
        holder.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        // Reset first, so a recycled cell does not show the previous image's progress.
        holder.progressBar.setProgress(0);
        holder.progressBar.setVisibility(View.VISIBLE);
    }
}
