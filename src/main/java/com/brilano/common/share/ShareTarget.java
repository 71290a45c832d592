/*
 * Copies the package name, activity class name, label and icon out of one resolved activity, so
 * the adapter can draw a cell for it and ShareTargetManager can address an explicit intent to that
 * exact activity.
 */
package com.brilano.common.share;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

/** An app that takes a shared image. */
public class ShareTarget {
    public final String packageName;
    public final String className;
    public final CharSequence label;
    public final Drawable icon;

    public ShareTarget(ResolveInfo info, PackageManager packageManager) {
        packageName = info.activityInfo.packageName;
        className = info.activityInfo.name;
        label = info.loadLabel(packageManager);
        icon = info.loadIcon(packageManager);
    }
}
