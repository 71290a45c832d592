/*
 * Decodes the image file at a path into a bitmap and passes it, with the callback stored at
 * construction, to Facebook's ShareApi; ShareTargetManager calls share only when the chosen target
 * is the Facebook app.
 */
package com.brilano.common.share;

import android.app.Activity;
import android.graphics.BitmapFactory;

import com.facebook.FacebookCallback;
import com.facebook.share.ShareApi;
import com.facebook.share.Sharer;

/** Posts a photo to Facebook and reports the outcome to the callback. */
public class ShareHelper {
    private final FacebookCallback<Sharer.Result> callback;

    public ShareHelper(Activity activity, FacebookCallback<Sharer.Result> callback) {
        this.callback = callback;
    }

    public void share(String path) {
        ShareApi.share(BitmapFactory.decodeFile(path), callback);
    }
}
