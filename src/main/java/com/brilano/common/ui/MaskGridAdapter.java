/*
 * Shows a grid of MaskKey items, one ImageView per cell. Each cell's art is decoded from the
 * mask's asset path through GalleryHelper.
 */
package com.brilano.common.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.brilano.common.ui.mask.MaskKey;
import com.brilano.common.util.GalleryHelper;

import java.util.List;

/** One cell per mask, showing the mask's art. */
public class MaskGridAdapter extends BaseAdapter {
    private Context context;
    private List<MaskKey> items;

    public MaskGridAdapter(Context context, List<MaskKey> items, GridView gridView) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Cells are recycled where possible, but the bitmap is decoded again every time a cell is
        // bound. A missing asset yields null, which leaves the cell without an image.
        ImageView imageView = convertView == null ? new ImageView(context) : (ImageView) convertView;
        imageView.setImageBitmap(GalleryHelper.getInstance().loadAsset(context,
                items.get(position).getAssetPath()));
        return imageView;
    }
}
