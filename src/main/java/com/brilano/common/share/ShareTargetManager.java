/*
 * Lists every activity that accepts ACTION_SEND for any image type, and routes a share either to
 * ShareHelper when the target is the Facebook app or to an explicit intent that carries the file
 * as EXTRA_STREAM. getTargets and share both build their intent through imageIntent, so the
 * activities offered are exactly the ones the intent will match.
 */
package com.brilano.common.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Finds the apps that take a shared image, and hands an image to one of them. */
public class ShareTargetManager {
    static final String FACEBOOK_PACKAGE = "com.facebook.katana";

    public List<ShareTarget> getTargets(Context context) {
        PackageManager packageManager = context.getPackageManager();
        List<ShareTarget> targets = new ArrayList<ShareTarget>();
        for (ResolveInfo info : packageManager.queryIntentActivities(imageIntent(), 0)) {
            targets.add(new ShareTarget(info, packageManager));
        }
        return targets;
    }

    /** Facebook's app is posted to through the ShareHelper; any other app gets an intent. */
    public void share(Activity activity, String path, ShareHelper shareHelper, ShareTarget target) {
        if (FACEBOOK_PACKAGE.equals(target.packageName)) {
            shareHelper.share(path);
        } else {
            Intent intent = imageIntent().putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            // setClassName makes the intent explicit, so the chosen activity opens directly
            // without a system chooser.
            activity.startActivity(intent.setClassName(target.packageName, target.className));
        }
    }

    private static Intent imageIntent() {
        return new Intent(Intent.ACTION_SEND).setType("image/*");
    }
}
