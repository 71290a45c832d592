/*
 * Base for Robolectric tests of MainActivity. Each test gets a freshly set-up activity with the
 * main looper drained, and helpers click views, tap list items and add one-colour PNG photos to
 * the emulated MediaStore. Static state that outlives an activity, namely the image loader and
 * AdController.enabled, is reset after each test.
 */
package com.brilano.photoeditor5;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore.Images.Media;
import android.widget.AbsListView;

import com.brilano.common.util.AdController;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.OutputStream;

/** Starts MainActivity for each test; photos are added to MediaStore as a device holds them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppCase {
    protected MainActivity activity;
    private ActivityController<MainActivity> controller;

    @Before
    public void start() {
        // setup runs create, start and resume and makes the activity visible. idle then runs
        // whatever was posted meanwhile, such as messages sent to the ad handler.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    /** Builds the activity again from its saved state, as a rotation does. */
    protected void rotate() {
        // recreate saves state and rebuilds the activity, so the fragment manager restores the
        // shown screen and onCreate finds it. The field has to point at the new instance.
        activity = controller.recreate().get();
        idle();
    }

    @After
    public void stop() {
        // The loader and AdController are static and carry over between tests. Destroying the
        // loader lets the next onCreate initialise it again, and enabled is restored after tests
        // that turn ads off.
        ImageLoader.getInstance().destroy();
        AdController.enabled = true;
    }

    protected static void idle() {
        // Runs everything queued on the main looper, such as posted animations and handler
        // messages, so assertions see their effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    protected void tapItem(int listId, int position) {
        AbsListView list = (AbsListView) activity.findViewById(listId);
        // A fresh cell from the adapter stands in for the tapped row, and the position doubles as
        // the id, matching the adapters' getItemId.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    /** Taps a new photo as a user does: a home button, its album, the photo. */
    protected Uri pickPhoto(int homeButton, int color) throws Exception {
        // The new photo in bucket 1 is the newest, so it is both the first album and the first
        // photo tapped.
        Uri uri = addPhoto("Pictures/", 1, color);
        click(homeButton);
        tapItem(R.id.gallery_album_list_view, 0);
        tapItem(R.id.gallery_grid, 0);
        return uri;
    }

    /** A one-colour photo in an album (the device's bucket, named by its folder). */
    protected Uri addPhoto(String folder, int bucket, int color) throws Exception {
        ContentValues values = new ContentValues();
        values.put(Media.DISPLAY_NAME, "photo.png");
        values.put(Media.RELATIVE_PATH, folder);
        // BUCKET_ID is set directly so that getAlbums and getImageUris group the row under this
        // bucket.
        values.put(Media.BUCKET_ID, bucket);
        Uri uri = activity.getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, values);
        // A single-colour 40x40 bitmap lets tests check individual pixels after masking or as a
        // background.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (OutputStream out = activity.getContentResolver().openOutputStream(uri)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return uri;
    }
}
