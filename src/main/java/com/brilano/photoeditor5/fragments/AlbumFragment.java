/*
 * Lists the device's photo albums and routes the back button by an album type fixed at creation.
 * onCreate reads the type from the arguments and creates the adapter once. onCreateView attaches
 * the adapter to the list. onResume refills it from GalleryHelper each time, so coming back to the
 * screen shows current albums. Item taps go to AlbumItemClickListener, which reads this fragment's
 * type and adapter directly.
 */
package com.brilano.photoeditor5.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.brilano.common.ui.AlbumAdapter;
import com.brilano.common.util.GalleryHelper;
import com.brilano.photoeditor5.MainActivity;
import com.brilano.photoeditor5.R;

public class AlbumFragment extends Fragment implements View.OnClickListener {
    /**
     * Passing the type in the argument bundle lets a recreated fragment read it again in onCreate.
     */
    public static final AlbumFragment newInstance(int type) {
        AlbumFragment f = new AlbumFragment();
        Bundle args = new Bundle();
        args.putInt("albumType", type);
        f.setArguments(args);

        return f;
    }

    /**
     * Types 1 and 2 choose fixed back targets. Other values fall back to the gallery checks, and
     * only 0 shows the bottom placeholder.
     */
    int albumType = 0;

    public int getAlbumType() {
        return albumType;
    }

    AlbumAdapter albumAdapter = null;

    ListView albumList = null;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gallery_album_button_back:
                if (albumType == 1) {
                    MainActivity.instance.returnToEditor();
                } else if (albumType == 2) {
                    MainActivity.instance.returnToHome();
                } else {
                    // With no type match, back depends on whether the activity already has an
                    // image loaded.
                    if (MainActivity.instance.imageLoaded) {
                        MainActivity.instance.backFromGallery();
                    } else {
                        MainActivity.instance.closeGallery();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        albumType = getArguments().getInt("albumType");

        // Created with null album data; the list is filled only when onResume calls setAlbums.
        albumAdapter = new AlbumAdapter(getActivity(), null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gallery_album, container, false);

        albumList = view.findViewById(R.id.gallery_album_list_view);
        albumList.setAdapter(albumAdapter);
        albumList.setOnItemClickListener(new AlbumItemClickListener(this));

        // The bottom placeholder is visible only for type 0.
        if (albumType == 0) {
            view.findViewById(R.id.gallery_album_bottom_placeholder).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.gallery_album_bottom_placeholder).setVisibility(View.GONE);
        }

        view.findViewById(R.id.gallery_album_button_back).setOnClickListener(this);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // refresh the album list
        albumAdapter.setAlbums(GalleryHelper.getInstance().getAlbums(getActivity()));
        // Tells the list to redraw with the albums just set.
        albumAdapter.notifyDataSetChanged();
    }
}
