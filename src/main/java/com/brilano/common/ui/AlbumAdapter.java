/*
 * Adapts a list of GalleryHelper albums for a list view. Each row uses the platform's one-line
 * layout with the album name in its TextView, and setAlbums can replace the list by reference.
 */
package com.brilano.common.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brilano.common.util.GalleryHelper.Album;

import java.util.List;

/** Rows of gallery albums, each showing the album's name. A null list counts as empty. */
public class AlbumAdapter extends BaseAdapter {
    private Context context;
    private List<Album> albums;

    public AlbumAdapter(Context context, List<Album> albums) {
        this.context = context;
        this.albums = albums;
    }

    public void setAlbums(List<Album> albums) {
        this.albums = albums;
    }

    public Album getAlbum(int position) {
        return albums.get(position);
    }

    @Override
    public int getCount() {
        // The null check keeps the view empty until albums arrive; the list view asks getAlbum and
        // getView only for positions below this count.
        return albums == null ? 0 : albums.size();
    }

    @Override
    public Object getItem(int position) {
        return getAlbum(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The root of simple_list_item_1 is itself a TextView, which is what makes the cast
            // below work. Passing false for attachToRoot leaves adding the row to the list view.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1,
                    parent, false);
        }
        ((TextView) convertView).setText(getAlbum(position).name);
        return convertView;
    }
}
