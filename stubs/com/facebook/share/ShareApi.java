package com.facebook.share;

import android.graphics.Bitmap;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

/**
 * Stand-in for the Facebook SDK's ShareApi (a social service, not served here). No Facebook
 * service is reachable, so every post is reported to the callback as an error.
 */
public class ShareApi {
    public static void share(Bitmap photo, FacebookCallback<Sharer.Result> callback) {
        // Calls back at once, unlike the SDK's network request.
        callback.onError(new FacebookException("No Facebook service is available"));
    }
}
