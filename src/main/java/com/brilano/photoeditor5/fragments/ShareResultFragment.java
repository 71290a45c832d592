/*
 * Final screen after saving: a thumbnail of the image, its path, a grid of share targets and a
 * back button. onCreate reads the arguments and builds the ShareHelper. onCreateView resolves the
 * path, wires the listeners and fills the grid. ShareItemClickListener reads imagePath,
 * shareHelper and shareAdapter straight from this fragment, so all three must be set before a
 * target is tapped. Tapping the thumbnail shares the URI through a plain ACTION_SEND intent
 * instead.
 */
package com.brilano.photoeditor5.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.brilano.common.share.ShareHelper;
import com.brilano.common.share.ShareTarget;
import com.brilano.common.share.ShareTargetAdapter;
import com.brilano.common.share.ShareTargetManager;
import com.brilano.common.util.GalleryHelper;
import com.brilano.photoeditor5.MainActivity;
import com.brilano.photoeditor5.R;

import java.util.List;

/**
 * Shows the saved image with its path and a grid of share targets. imageUri and fromEditor are set
 * only through newInstance's arguments, which a recreated fragment keeps.
 */
public class ShareResultFragment extends Fragment implements View.OnClickListener {

    public static final ShareResultFragment newInstance(Uri imageUri, boolean fromEditor) {
        ShareResultFragment f = new ShareResultFragment();
        Bundle args = new Bundle();
        args.putParcelable("imageUri", imageUri);
        args.putBoolean("fromEditor", fromEditor);
        f.setArguments(args);

        return f;
    }

    /**
     * These four fields are package-private so ShareItemClickListener can read them directly.
     */
    ShareTargetAdapter shareAdapter;
    ShareHelper shareHelper;
    String imagePath;
    Uri imageUri;
    /**
     * Decides whether back returns to the editor or to home.
     */
    private boolean fromEditor;
    private GridView shareGrid;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * ShareCallback keeps this fragment to get the activity context for its toasts.
     */
    private void createShareHelper() {
        // create the ShareHelper to handle the sharing
        shareHelper = new ShareHelper(getActivity(), new ShareCallback(this));
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.editor_share_button_back:
                // Back goes to the editor when opened from there, otherwise home.
                if (fromEditor) {
                    MainActivity.instance.returnToEditor();
                } else {
                    MainActivity.instance.returnToHome();
                }
                break;
            case R.id.editor_share_image_button:
                // Sends the URI as an image stream to any app that handles ACTION_SEND. A null URI
                // shows a not-found toast. If no app handles the intent, the exception is caught
                // and only an analytics event is logged.
                try {
                    if (imageUri != null) {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/*");
                        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                        // NEW_TASK lets the receiving app start in its own task.
                        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(shareIntent);
                    } else {
                        Toast.makeText(getActivity(), R.string.share_image_not_found, Toast.LENGTH_SHORT).show();
                    }

                } catch (ActivityNotFoundException ex) {
                    FlurryAgent.logEvent("Error : No Activity found to handle Intent.");
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageUri = getArguments().getParcelable("imageUri");
        fromEditor = getArguments().getBoolean("fromEditor");
        // Built in onCreate, so it exists before the view and its share listener are created.
        createShareHelper();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_editor_result, container, false);

        ImageButton mainImageButton = view.findViewById(R.id.editor_share_image_button);
        mainImageButton.setOnClickListener(this);
        // Without a URI, no thumbnail is loaded, imagePath stays null and the path text keeps its
        // layout default.
        if (imageUri != null) {
            Bitmap b = GalleryHelper.getInstance().loadThumbnail(getActivity(), imageUri, 10);
            mainImageButton.setImageBitmap(b);
            // Resolved here, once per view creation; ShareItemClickListener checks this path for a
            // file on each tap.
            imagePath = GalleryHelper.getInstance().getPath(getActivity(), imageUri);
            TextView imagePathTextView = view.findViewById(R.id.editor_share_image_path_text_view);
            imagePathTextView.setText(imagePath);
        }

        shareGrid = view.findViewById(R.id.share_grid);
        shareGrid.setOnItemClickListener(new ShareItemClickListener(this));

        // A new adapter is created on each view creation, replacing the field that
        // ShareItemClickListener reads.
        shareAdapter = new ShareTargetAdapter(getActivity());
        shareGrid.setAdapter(shareAdapter);

        View backButton = view.findViewById(R.id.editor_share_button_back);
        backButton.setOnClickListener(this);

        // Called after the adapter is attached, so setTargets fills the adapter the grid is
        // actually using.
        loadShareTargets();

        return view;
    }

    private void loadShareTargets() {
        // load the targets
        ShareTargetManager targetManager = new ShareTargetManager();
        List<ShareTarget> targets = targetManager.getTargets(getActivity());

        // Fewer than four targets get one column each, so 3 targets give 3 columns and fill the
        // row. With four or more, the column count from the layout stays.
        if (targets.size() < 4) {
            // Zero targets would set zero columns here.
            shareGrid.setNumColumns(targets.size());
        }

        // The grid redraws with the new targets after notifyDataSetChanged.
        shareAdapter.setTargets(targets);
        shareAdapter.notifyDataSetChanged();
    }

    /**
     * Reports the flag read from the arguments in onCreate.
     */
    public boolean isFromEditor() {
        return fromEditor;
    }

}
