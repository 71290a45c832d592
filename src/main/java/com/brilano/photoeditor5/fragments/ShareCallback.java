/*
 * Reports how a share made through ShareHelper ended with a short toast for success, cancel or
 * error. Each toast uses a string resource and the owning fragment's activity as its context.
 */
package com.brilano.photoeditor5.fragments;

import android.widget.Toast;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.brilano.photoeditor5.R;

class ShareCallback implements FacebookCallback<Sharer.Result> {
    final ShareResultFragment fragment;

    ShareCallback(ShareResultFragment fragment) {
        this.fragment = fragment;
    }

    public void onShareSuccess(Sharer.Result result) {
        Toast.makeText(fragment.getActivity(), R.string.share_successfully, Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void onCancel() {
        Toast.makeText(fragment.getActivity(), R.string.share_cancelled, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(FacebookException error) {
        Toast.makeText(fragment.getActivity(), R.string.share_failed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(Sharer.Result result) {
        // Forwards to onShareSuccess, which shows the success toast.
        onShareSuccess(result);
    }
}
