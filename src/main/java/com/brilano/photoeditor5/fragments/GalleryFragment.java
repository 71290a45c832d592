/*
 * Shows the photos of one album in a grid and hands a tapped photo to the activity according to a
 * mode. Mode, album id and title arrive through arguments read in onCreate, which also queries the
 * album's image URIs once. The inner adapter and GalleryItemClickListener both read that list, and
 * the listener also reads the mode. Each cell loads its image through the shared ImageLoader, and
 * two listeners drive the cell's progress bar.
 */
package com.brilano.photoeditor5.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brilano.common.ui.BaseGridFragment;
import com.brilano.common.util.GalleryHelper;
import com.brilano.photoeditor5.MainActivity;
import com.brilano.photoeditor5.R;

import java.util.List;

public class GalleryFragment extends BaseGridFragment implements View.OnClickListener {
    /**
     * Modes handled by GalleryItemClickListener: 0 opens the image, 1 sets it as the background, 2
     * reports it as picked.
     */
    public static final GalleryFragment newInstance(int mode, int albumId, String title) {
        GalleryFragment f = new GalleryFragment();
        Bundle args = new Bundle();
        args.putInt("mode", mode);
        args.putInt("albumId", albumId);
        args.putString("title", title);
        f.setArguments(args);

        return f;
    }

    int mode = 0;

    public int getMode() {
        return mode;
    }

    private int albumId;

    /**
     * Indexed by grid position. A null list gives an empty grid, because getCount checks for it.
     */
    List<Uri> imageUris;

    private String title;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gallery_button_back:
                // Back is delegated to the activity's own back handling.
                MainActivity.instance.onBackPressed();
                break;
            case R.id.gallery_button_ok:
                MainActivity.instance.closeGallery();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mode = getArguments().getInt("mode");
        albumId = getArguments().getInt("albumId");
        title = getArguments().getString("title");

        // Queried once here, before any view exists; the adapter only reads this list.
        imageUris = GalleryHelper.getInstance().getImageUris(getActivity(), albumId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gallery, container, false);

        // listView is a field inherited from BaseGridFragment.
        listView = view.findViewById(R.id.gallery_grid);
        listView.setAdapter(new GalleryAdapter());
        listView.setOnItemClickListener(new GalleryItemClickListener(this));

        TextView titleView = view.findViewById(R.id.gallery_top_text_view);
        titleView.setText(title);

        view.findViewById(R.id.gallery_button_back).setOnClickListener(this);
        view.findViewById(R.id.gallery_button_ok).setOnClickListener(this);

        // Mode 0 keeps the OK button and bottom placeholder; every other mode hides both.
        if (mode == 0) {
            view.findViewById(R.id.gallery_bottom_placeholder).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.gallery_bottom_placeholder).setVisibility(View.GONE);
            view.findViewById(R.id.gallery_button_ok).setVisibility(View.GONE);
        }

        return view;
    }

    public class GalleryAdapter extends BaseAdapter {
        /**
         * Initialized when the adapter is built in onCreateView, while the fragment is attached,
         * so getActivity is non-null.
         */
        private LayoutInflater inflater = LayoutInflater.from(getActivity());

        GalleryAdapter() {
        }

        @Override
        public int getCount() {
            return imageUris == null ? 0 : imageUris.size();
        }

        @Override
        public Object getItem(int position) {
            // Nothing looks items up through getItem; the click listener reads imageUris by
            // position instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GalleryItemHolder holder;

            // New cells get a holder stored in their tag, and recycled cells reuse it.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_gallery, parent, false);
                holder = new GalleryItemHolder();

                assert convertView != null;
                holder.imageView = convertView.findViewById(R.id.item_image_view);
                holder.progressBar = convertView.findViewById(R.id.item_progress);

                convertView.setTag(holder);
            } else {
                holder = (GalleryItemHolder) convertView.getTag();
            }

            // Each bind starts a load for this position's URI into the cell's image view. The two
            // listeners update the same holder's progress bar.
            ImageLoader.getInstance().displayImage(imageUris.get(position).toString(),
                    holder.imageView, MainActivity.displayImageOptions,
                    new ImageLoadingListener(this, holder),
                    new ImageProgressListener(this, holder));

            return convertView;
        }

    }

    /**
     * A cell's image and progress views; both loading listeners keep a reference to it.
     */
    static class GalleryItemHolder {
        ImageView imageView;
        ProgressBar progressBar;
    }
}
