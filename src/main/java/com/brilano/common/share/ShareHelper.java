package com.brilano.common.share;

import android.app.Activity;
import android.graphics.BitmapFactory;

import com.facebook.FacebookCallback;
import com.facebook.share.ShareApi;

/** Posts a photo to Facebook and reports the outcome to the callback. */
public class ShareHelper {
    private final FacebookCallback callback;

    public ShareHelper(Activity activity, FacebookCallback callback) {
        this.callback = callback;
    }

    @SuppressWarnings("unchecked")
    public void share(String path) {
        ShareApi.share(BitmapFactory.decodeFile(path), callback);
    }
}
