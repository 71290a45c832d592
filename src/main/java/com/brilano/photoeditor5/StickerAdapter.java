/*
 * Supplies the sticker thumbnails of one group to a grid, decoding each one from a numbered PNG in
 * assets. The count comes from MainActivity.stickerCounts for the group, and items and ids are
 * just positions.
 */
package com.brilano.photoeditor5;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class StickerAdapter extends BaseAdapter {
    private Context context;
    /**
     * Used both as the index into stickerCounts and as the folder and file prefix number in asset
     * paths.
     */
    int stickerGroup = 0;

    public StickerAdapter(Context context, int stickerGroup) {
        this.stickerGroup = stickerGroup;
        this.context = context;
    }

    @Override
    public int getCount() {
        // stickerGroup must be a valid index of stickerCounts.
        return MainActivity.stickerCounts[stickerGroup];
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressLint("InflateParams")
    public View getView(int position, View convertView, ViewGroup parent) {
        StickerViewHolder holder;

        // New rows get a holder stored in their tag; recycled rows reuse it, so findViewById runs
        // once per row view.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sticker, null);
            holder = new StickerViewHolder();

            holder.imageView = convertView.findViewById(R.id.item_image_view);

            convertView.setTag(holder);
        } else {
            holder = (StickerViewHolder) convertView.getTag();
        }

        // Positions start at 0 and file numbers at 1: group 2, position 0 gives
        // "images/sticker/s2/s2_1.png".
        String sticker = "images/sticker/s" + stickerGroup + "/s" + stickerGroup + "_"
                + (position + 1) + ".png";

        AssetManager assetManager = context.getAssets();
        Bitmap bitmap;

        // The bitmap is decoded on every bind, on the calling thread. If the asset cannot be
        // opened, the image view is left unchanged.
        try {
            InputStream in = assetManager.open(sticker);
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
            holder.imageView.setImageBitmap(bitmap);
        } catch (IOException e) {
        }

        return convertView;
    }

    /**
     * Holds a row's image view; stored as that row's tag.
     */
    static class StickerViewHolder {
        ImageView imageView;
    }

}
