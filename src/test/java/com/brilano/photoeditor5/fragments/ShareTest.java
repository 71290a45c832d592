package com.brilano.photoeditor5.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brilano.common.share.ShareTarget;
import com.brilano.photoeditor5.AppCase;
import com.brilano.photoeditor5.R;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

public class ShareTest extends AppCase {
    /**
     * onImagePicked also takes null, which the toast test uses to get a share screen with no
     * image.
     */
    private ShareResultFragment open(Uri uri) {
        activity.onImagePicked(uri);
        idle();
        return (ShareResultFragment) activity.currentFragment;
    }

    private String path() {
        return ((TextView) activity.findViewById(R.id.editor_share_image_path_text_view)).getText()
                .toString();
    }

    private void assertToast(int message) {
        assertEquals(activity.getString(message), ShadowToast.getTextOfLatestToast());
    }

    private void install(String packageName) throws Exception {
        ComponentName component = new ComponentName(packageName, packageName + ".Share");
        ShadowPackageManager packageManager = shadowOf(activity.getPackageManager());
        packageManager.addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND, "image/*");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        packageManager.addIntentFilterForActivity(component, filter);
    }

    @Test
    public void aPickedPhotoShowsItsThumbnailAndPathAndIsSent() throws Exception {
        Uri uri = addPhoto("Pictures/", 1, Color.RED);
        open(uri);
        Bitmap thumbnail = ((BitmapDrawable) ((ImageButton) activity
                .findViewById(R.id.editor_share_image_button)).getDrawable()).getBitmap();
        // The thumbnail is 4 pixels wide, and its pixel (1,1) keeps the photo's red.
        assertEquals(4, thumbnail.getWidth());
        assertEquals(Color.RED, thumbnail.getPixel(1, 1));
        // The path text names a file on disk, not the content uri.
        assertTrue(new File(path()).exists());

        click(R.id.editor_share_image_button);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("image/*", sent.getType());
        assertEquals(uri, sent.getParcelableExtra(Intent.EXTRA_STREAM));

        // With checkActivities(true), startActivity throws when no activity resolves the intent;
        // the second tap must survive that, and a FlurryAgent log line must exist by then.
        shadowOf(activity.getApplication()).checkActivities(true);
        click(R.id.editor_share_image_button);
        assertFalse(ShadowLog.getLogsForTag("FlurryAgent").isEmpty());
    }

    @Test
    public void eachAppGetsTheFileAndFacebookGoesThroughTheShareHelper() throws Exception {
        install("com.example.mail");
        install("com.facebook.katana");
        install("com.example.chat");
        File file = new File(activity.getFilesDir(), "saved.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShareResultFragment share = open(Uri.fromFile(file));
        assertEquals(file.getPath(), path());
        GridView grid = (GridView) activity.findViewById(R.id.share_grid);
        // Three installed apps give three cells, which fit one row of three columns.
        assertEquals(3, grid.getNumColumns());
        assertEquals(3, grid.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            // The target is read from the adapter, so the check does not depend on the order in
            // which apps are listed.
            ShareTarget target = share.shareAdapter.getTarget(i);
            tapItem(R.id.share_grid, i);
            Intent sent = shadowOf(activity).getNextStartedActivity();
            if (target.packageName.equals("com.facebook.katana")) {
                assertNull(sent);
                assertToast(R.string.share_failed);
            } else {
                // Other apps get an explicit intent to their own component, carrying the file uri
                // as the stream.
                assertEquals(new ComponentName(target.packageName, target.className),
                        sent.getComponent());
                assertEquals(Uri.fromFile(file), sent.getParcelableExtra(Intent.EXTRA_STREAM));
            }
        }
        // Once the file is deleted, the next tap toasts share_image_not_found and starts nothing,
        // so the file is checked on every tap.
        file.delete();
        tapItem(R.id.share_grid, 0);
        assertToast(R.string.share_image_not_found);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void toastsTellAMissingPhotoAndEachFacebookOutcome() {
        // The callback is built on a screen opened with no image, so the button tap and each
        // outcome can be checked through the latest toast alone.
        ShareCallback callback = new ShareCallback(open(null));
        click(R.id.editor_share_image_button);
        assertToast(R.string.share_image_not_found);
        assertNull(shadowOf(activity).getNextStartedActivity());
        callback.onSuccess(new Sharer.Result());
        assertToast(R.string.share_successfully);
        callback.onCancel();
        assertToast(R.string.share_cancelled);
        callback.onError(new FacebookException("offline"));
        assertToast(R.string.share_failed);
    }
}
