/*
 * Opens the tapped album as a photo grid. It builds a GalleryFragment that carries the album
 * fragment's type as its mode, plus the album's id and name, replaces the container's fragment
 * with it, and records it as the activity's current fragment.
 */
package com.brilano.photoeditor5.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.brilano.photoeditor5.MainActivity;
import com.brilano.photoeditor5.R;

class AlbumItemClickListener implements AdapterView.OnItemClickListener {
    final AlbumFragment fragment;

    AlbumItemClickListener(AlbumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GalleryFragment newFragment = GalleryFragment.newInstance(
                fragment.albumType, fragment.albumAdapter.getAlbum(position).id,
                fragment.albumAdapter.getAlbum(position).name);
        MainActivity.instance.getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_fragment_container, newFragment).commit();
        MainActivity.instance.currentFragment = newFragment;
        // Runs the scheduled replace immediately instead of leaving it queued after the click
        // returns.
        MainActivity.instance.getSupportFragmentManager().executePendingTransactions();
    }
}
