/*
 * Shares the saved image to the tapped target. If the fragment has a path and the file exists, a
 * ShareTargetManager sends it using the fragment's ShareHelper and the adapter's target at that
 * position; if the file is missing, a toast says so.
 */
package com.brilano.photoeditor5.fragments;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.brilano.common.share.ShareTargetManager;
import com.brilano.photoeditor5.R;

import java.io.File;

class ShareItemClickListener implements AdapterView.OnItemClickListener {
    final ShareResultFragment fragment;

    ShareItemClickListener(ShareResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // imagePath stays null when the fragment had no image URI, and then a tap does nothing and
        // shows no message.
        if (fragment.imagePath != null) {
            File shareFile = new File(fragment.imagePath);
            if (shareFile.exists()) {
                ShareTargetManager targetManager = new ShareTargetManager();
                // shareHelper is created in the fragment's onCreate, so it is set before any grid
                // tap can arrive.
                targetManager.share(fragment.getActivity(), fragment.imagePath,
                        fragment.shareHelper, fragment.shareAdapter.getTarget(position));
            } else {
                Toast.makeText(fragment.getActivity(), R.string.share_image_not_found,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
}
