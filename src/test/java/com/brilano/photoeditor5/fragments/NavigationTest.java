/*
 * Drives the home screen, album lists, gallery grid, mask grid, editor and share screen through
 * clicks and back presses on the shared activity, checking the current fragment and which layout
 * is on top after each step. Photos are added through addPhoto before the first click, so album
 * and gallery counts follow from them: two photos under Pictures/ and one under DCIM/ give two
 * album rows. The last two tests call GalleryItemClickListener and ImageProgressListener directly
 * to reach cases that the screens alone do not produce.
 */
package com.brilano.photoeditor5.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brilano.photoeditor5.AppCase;
import com.brilano.photoeditor5.R;

import org.junit.Test;

import java.util.Collections;

public class NavigationTest extends AppCase {
    /**
     * isShown is true only when the view and all its ancestors are visible and attached, so it
     * tells which screen is on top, not just that the view exists.
     */
    private boolean shown(int id) {
        return activity.findViewById(id).isShown();
    }

    private void back() {
        activity.onBackPressed();
        idle();
    }

    @Test
    public void homeOpensTheAlbumListsAndTheMaskGridAndEachGoesBack() throws Exception {
        // Both red and blue photos land in the Pictures/ album, so with DCIM/ there are two
        // albums, not three.
        addPhoto("Pictures/", 1, Color.RED);
        addPhoto("Pictures/", 1, Color.BLUE);
        addPhoto("DCIM/", 2, Color.GREEN);
        click(R.id.home_open);
        AlbumFragment albums = (AlbumFragment) activity.currentFragment;
        // Type 0 is the list opened from home_open and shows the bottom placeholder, which the
        // share list (type 2) hides.
        assertEquals(0, albums.getAlbumType());
        assertEquals(2, albums.albumAdapter.getCount());
        assertTrue(shown(R.id.gallery_album_bottom_placeholder));
        back();
        assertTrue(shown(R.id.home));

        click(R.id.home_share);
        assertEquals(2, ((AlbumFragment) activity.currentFragment).getAlbumType());
        assertFalse(shown(R.id.gallery_album_bottom_placeholder));
        back();
        assertTrue(shown(R.id.home));

        click(R.id.home_masks);
        GridView grid = (GridView) activity.findViewById(R.id.grid_view);
        // The mask grid holds five items, and getView(4) checks that the last one has its drawable
        // set right away.
        assertEquals(5, grid.getAdapter().getCount());
        assertNotNull(((ImageView) grid.getAdapter().getView(4, null, grid)).getDrawable());
        back();
        assertTrue(shown(R.id.home));
        // A back press on home finishes the activity rather than leaving an empty screen.
        back();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aGalleryShowsItsPhotosThroughTheImageLoader() throws Exception {
        addPhoto("Pictures/", 1, Color.RED);
        addPhoto("DCIM/", 2, Color.GREEN);
        click(R.id.home_open);
        // The first album's name is read before the tap so the gallery title can be compared with
        // it.
        String name = ((AlbumFragment) activity.currentFragment).albumAdapter.getAlbum(0).name;
        tapItem(R.id.gallery_album_list_view, 0);
        assertEquals(0, ((GalleryFragment) activity.currentFragment).getMode());
        assertEquals(name, ((TextView) activity.findViewById(R.id.gallery_top_text_view))
                .getText().toString());
        GridView grid = (GridView) activity.findViewById(R.id.gallery_grid);
        // Each album here holds one photo, so the opened gallery has one cell.
        assertEquals(1, grid.getAdapter().getCount());
        View row = grid.getAdapter().getView(0, null, grid);
        ImageView image = (ImageView) row.findViewById(R.id.item_image_view);
        // The drawable arrives asynchronously, so this polls up to 100 times at 20 ms (about two
        // seconds), idling between tries, before asserting.
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        assertNotNull(image.getDrawable());
        // Once the image is in, the row's progress bar is GONE.
        assertEquals(View.GONE, row.findViewById(R.id.item_progress).getVisibility());

        // Back returns to album type 0; reopening that gallery and pressing OK goes straight to
        // home.
        back();
        assertEquals(0, ((AlbumFragment) activity.currentFragment).getAlbumType());
        tapItem(R.id.gallery_album_list_view, 0);
        click(R.id.gallery_button_ok);
        assertTrue(shown(R.id.home));
    }

    @Test
    public void aTappedPhotoOpensInTheEditorGrowingFromItsThumbnail() throws Exception {
        addPhoto("Pictures/", 1, Color.RED);
        click(R.id.home_open);
        tapItem(R.id.gallery_album_list_view, 0);
        GridView grid = (GridView) activity.findViewById(R.id.gallery_grid);
        // Clicks position 0, passing a freshly built row as the clicked view.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        // imageLoaded is already true right after the click, before any queued task has run.
        assertTrue(activity.imageLoaded);
        boolean grew = false;
        // Runs up to 20 main-looper tasks one by one and records whether photo_image was ever
        // below scale 1, meaning mid-animation; the OR keeps a true seen early.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            grew |= activity.findViewById(R.id.photo_image).getScaleX() < 1;
        }
        assertTrue(grew);
        // idle then lets the animation finish, ending at scale exactly 1 with no tolerance.
        idle();
        assertEquals(1, activity.findViewById(R.id.photo_image).getScaleX(), 0);
        assertTrue(shown(R.id.main_layout));

        // with a photo open, the album lists go back to the editor, and the editor goes home
        click(R.id.menu_background);
        ((ViewGroup) activity.findViewById(R.id.background_panel)).getChildAt(0).performClick();
        // The background panel's first child opens album type 1, the list reached from the editor.
        assertEquals(1, ((AlbumFragment) activity.currentFragment).getAlbumType());
        back();
        assertTrue(shown(R.id.main_layout));
        back();
        assertTrue(shown(R.id.home));
        click(R.id.home_open);
        back();
        assertTrue(shown(R.id.main_layout));
    }

    @Test
    public void aPickedPhotoOpensTheShareScreen() throws Exception {
        // each screen keeps its state through a rotation
        Uri uri = addPhoto("Pictures/", 1, Color.RED);
        click(R.id.home_share);
        // A rotation after each step checks that the share list, the gallery and the share screen
        // each keep their state.
        rotate();
        tapItem(R.id.gallery_album_list_view, 0);
        rotate();
        tapItem(R.id.gallery_grid, 0);
        rotate();
        ShareResultFragment share = (ShareResultFragment) activity.currentFragment;
        // isFromEditor is false because the screen was reached from home_share, not from the
        // editor.
        assertFalse(share.isFromEditor());
        assertEquals(uri, share.imageUri);
        back();
        assertTrue(shown(R.id.home));
    }

    @Test
    public void anAlbumEmptiedMeanwhileShowsNoPhotos() throws Exception {
        Uri uri = addPhoto("Pictures/", 1, Color.RED);
        click(R.id.home_open);
        // Deleting the only photo after the album list is built leaves a stale row; tapping it
        // must give an empty grid rather than fail.
        activity.getContentResolver().delete(uri, null, null);
        tapItem(R.id.gallery_album_list_view, 0);
        assertEquals(0, ((GridView) activity.findViewById(R.id.gallery_grid)).getAdapter().getCount());
    }

    @Test
    public void anUnknownGalleryModeDoesNothing() throws Exception {
        GalleryFragment gallery = new GalleryFragment();
        // The listener does not act on mode 3; the assertions check that no fragment is set and
        // home stays visible.
        gallery.mode = 3;
        gallery.imageUris = Collections.singletonList(addPhoto("Pictures/", 1, Color.RED));
        new GalleryItemClickListener(gallery).onItemClick(null, null, 0, 0);
        idle();
        assertNull(activity.currentFragment);
        assertTrue(shown(R.id.home));
    }

    @Test
    public void progressIsAPercentAndATotalOfZeroGivesNoNaN() {
        GalleryFragment.GalleryItemHolder holder = new GalleryFragment.GalleryItemHolder();
        holder.progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        ImageProgressListener listener = new ImageProgressListener(null, holder);
        // 50 of 200 gives 50 * 100 / 200 = 25 percent.
        listener.onProgressUpdate("", null, 50, 200);
        assertEquals(25, holder.progressBar.getProgress());
        // With a total of 0, a current of 0 gives 0 instead of dividing by zero.
        listener.onProgressUpdate("", null, 0, 0);
        assertEquals(0, holder.progressBar.getProgress());
        // A current above 0 against a total of 0 gives 100, so no NaN or infinity reaches the bar.
        listener.onProgressUpdate("", null, 5, 0);
        assertEquals(100, holder.progressBar.getProgress());
    }
}
