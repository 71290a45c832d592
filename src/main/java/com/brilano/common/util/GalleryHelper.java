/*
 * Wraps MediaStore queries on external images and bitmap decoding behind one shared instance.
 * getAlbums and getImageUris feed the album list and the photo grid, loadThumbnail decodes a
 * picked photo, getPath turns a URI into a file path, and loadAsset decodes bundled art. Every
 * method closes its cursor or stream before returning, and a stream that fails to open comes back
 * as null.
 */
package com.brilano.common.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore.Images.Media;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Reads the device's albums and photos from MediaStore, and decodes images. */
public class GalleryHelper {
    private static final GalleryHelper instance = new GalleryHelper();

    public static GalleryHelper getInstance() {
        return instance;
    }

    public static class Album {
        public int id;
        public String name;
    }

    /** The albums that hold photos, the one with the newest photo first. */
    public List<Album> getAlbums(Context context) {
        List<Album> albums = new ArrayList<Album>();
        // Rows arrive newest first, so each bucket is first met at its newest photo. Set.add
        // returns false for an id already seen, which drops the later rows of that bucket. For
        // example, rows for buckets 5, 7, 5 give the albums 5 then 7.
        Set<Integer> ids = new HashSet<Integer>();
        Cursor cursor = context.getContentResolver().query(Media.EXTERNAL_CONTENT_URI,
                new String[] {Media.BUCKET_ID, Media.BUCKET_DISPLAY_NAME}, null, null,
                Media.DATE_ADDED + " DESC");
        while (cursor.moveToNext()) {
            if (ids.add(cursor.getInt(0))) {
                Album album = new Album();
                album.id = cursor.getInt(0);
                album.name = cursor.getString(1);
                albums.add(album);
            }
        }
        cursor.close();
        return albums;
    }

    /** The photos of one album, newest first. */
    public List<Uri> getImageUris(Context context, int albumId) {
        List<Uri> uris = new ArrayList<Uri>();
        Cursor cursor = context.getContentResolver().query(Media.EXTERNAL_CONTENT_URI,
                new String[] {Media._ID}, Media.BUCKET_ID + " = ?",
                new String[] {String.valueOf(albumId)}, Media.DATE_ADDED + " DESC");
        while (cursor.moveToNext()) {
            // Appending each row's _ID to the collection URI forms a content: URI that
            // openInputStream can read.
            uris.add(ContentUris.withAppendedId(Media.EXTERNAL_CONTENT_URI, cursor.getLong(0)));
        }
        cursor.close();
        return uris;
    }

    /** Decodes the image at a file: or content: URI, keeping one pixel in sampleSize per side. */
    public Bitmap loadThumbnail(Context context, Uri uri, int sampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A value of 1 decodes at full size, and 2 halves each side. For example, a 400x300 image
        // becomes 200x150, a quarter of the pixels.
        options.inSampleSize = sampleSize;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    /** The file path of a file: or content: URI; null when it has none. */
    public String getPath(Context context, Uri uri) {
        // A file: URI already carries its path. Any other URI is looked up through its DATA
        // column, and a null cursor or an empty result leaves null.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri, new String[] {Media.DATA}, null,
                null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }

    /** Decodes an image from the app's assets; null when it is missing. */
    public Bitmap loadAsset(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
