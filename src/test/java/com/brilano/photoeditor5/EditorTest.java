/*
 * Drives the editor through its user flows on the real activity: opening and masking a photo,
 * picking asset and album backgrounds, adding and dragging a sticker with its ad, the double-tap
 * text tool with fonts, colours and keyboard, and saving the canvas and then rotating on the share
 * screen. Each test starts from AppCase's fresh activity and checks views, pixels and static ad
 * state.
 */
package com.brilano.photoeditor5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilano.common.ui.StickerView;
import com.brilano.common.util.AdController;
import com.brilano.photoeditor5.fragments.ShareResultFragment;

import org.junit.Test;

public class EditorTest extends AppCase {
    /**
     * Reads back the bitmap an ImageView shows, for pixel checks.
     */
    private static Bitmap bitmap(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private ViewGroup group(int id) {
        return (ViewGroup) activity.findViewById(id);
    }

    @Test
    public void startsOnHomeAndLoadsAnAd() {
        assertTrue(activity.home.isShown());
        assertFalse(activity.mainLayout.isShown());
        assertEquals("Ad", activity.adView.getText().toString());
    }

    @Test
    public void aMaskToolCutsThePhotoWithItsArt() throws Exception {
        pickPhoto(R.id.home_open, Color.BLUE);
        assertTrue(activity.imageLoaded);
        // the first mask, a circle, is applied on opening
        assertEquals(Color.TRANSPARENT, bitmap(activity.photoView).getPixel(5, 37));
        // (5, 37) sits near the bottom-left corner of the 40x40 photo, outside the circle.
        click(R.id.menu_mask);
        assertTrue(activity.maskPanel.isShown());
        // Child 2 is MaskKey(0, 2), the third mask of group 0. Its art keeps (5, 37) but not (5,
        // 5), and choosing it also closes the panel.
        group(R.id.mask_panel).getChildAt(2).performClick();
        Bitmap masked = bitmap(activity.photoView);
        assertEquals(Color.BLUE, masked.getPixel(5, 37));
        assertEquals(Color.TRANSPARENT, masked.getPixel(5, 5));
        assertFalse(activity.maskPanel.isShown());
    }

    @Test
    public void backgroundsComeFromAssetsAndTheAlbum() throws Exception {
        addPhoto("Pictures/", 1, Color.RED);
        click(R.id.menu_background);
        // Child 2 carries tag 3, so it shows bg_3.jpg. Its top-left pixel is compared with the
        // asset decoded directly.
        group(R.id.background_panel).getChildAt(2).performClick();
        Bitmap asset = BitmapFactory.decodeStream(activity.getAssets().open("images/bg/bg_3.jpg"));
        assertEquals(asset.getPixel(0, 0), bitmap(activity.backgroundView).getPixel(0, 0));
        assertFalse(activity.backgroundPanel.isShown());
        // Child 0 is the album button. Tapping the first album and photo sets the red photo as the
        // background and returns to the editor.
        group(R.id.background_panel).getChildAt(0).performClick();
        tapItem(R.id.gallery_album_list_view, 0);
        tapItem(R.id.gallery_grid, 0);
        assertTrue(activity.mainLayout.isShown());
        assertEquals(Color.RED, bitmap(activity.backgroundView).getPixel(0, 0));
    }

    @Test
    public void aStickerIsAddedAndDraggedAndShowsAnAd() throws Exception {
        pickPhoto(R.id.home_open, Color.BLUE);
        click(R.id.menu_stickers);
        assertTrue(activity.stickerMenu.isShown());
        // Category 0 starts selected and holds 3 stickers, and category 1 holds 2, as in
        // stickerCounts.
        assertEquals(3, activity.stickerGrid.getAdapter().getCount());
        View category = group(R.id.sticker_categories).getChildAt(1);
        category.performClick();
        assertTrue(category.isSelected());
        assertFalse(group(R.id.sticker_categories).getChildAt(0).isSelected());
        assertEquals(2, activity.stickerGrid.getAdapter().getCount());
        // Tapping a sticker adds it to the canvas and switches back to the main menu.
        tapItem(R.id.sticker_grid, 1);
        StickerView sticker = (StickerView) activity.stickerContainer.getChildAt(0);
        assertTrue(activity.mainMenu.isShown());
        assertFalse(activity.stickerMenu.isShown());
        // Here the event coordinates equal the raw ones. A touch-down at (10, 10) on the sticker
        // at (0, 0) gives an offset of (-10, -10), so a move to (60, 40) puts it at (50, 30).
        sticker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        sticker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 60, 40, 0));
        assertEquals(50, sticker.getX(), 0.1);
        assertEquals(30, sticker.getY(), 0.1);

        // Adding the sticker produced an ad. Once handled, the overlay is visible and the trigger
        // flag is already cleared, and ad_close hides the overlay again.
        assertTrue(activity.adOverlay.isShown());
        assertFalse(AdController.triggered);
        click(R.id.ad_close);
        assertFalse(activity.adOverlay.isShown());
    }

    @Test
    public void disabledAdsIgnoreEveryMessage() {
        // With ads off, the sticker's message must neither show the overlay nor leave a pending
        // trigger.
        AdController.enabled = false;
        activity.onStickerAdded();
        idle();
        assertFalse(activity.adOverlay.isShown());
        assertFalse(AdController.triggered);
    }

    @Test
    public void aDoubleTapOpensTheTextToolWhoseFontsAndColoursSetTheText() throws Exception {
        pickPhoto(R.id.home_open, Color.BLUE);
        View canvas = activity.findViewById(R.id.canvas);
        InputMethodManager keyboard = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Two taps 600 ms apart do not count as a double tap. Two taps back to back open the text
        // panel, focus the input and raise the keyboard.
        canvas.performClick();
        Thread.sleep(600);
        canvas.performClick();
        assertFalse(activity.textPanel.isShown());
        canvas.performClick();
        canvas.performClick();
        assertTrue(activity.textPanel.isShown());
        assertTrue(activity.textInput.hasFocus());
        assertTrue(shadowOf(keyboard).isSoftInputVisible());

        // Choosing the serif button records index 1 and swaps the selected and normal text colours
        // between the two font buttons.
        Button serif = (Button) group(R.id.font_row).getChildAt(1);
        serif.performClick();
        assertEquals(1, activity.selectedFontIndex);
        assertEquals(activity.getResources().getColor(R.color.font_button_color_selected),
                serif.getCurrentTextColor());
        assertEquals(activity.getResources().getColor(R.color.font_button_color),
                ((Button) group(R.id.font_row).getChildAt(0)).getCurrentTextColor());
        // Colour child 2 is textColors[2].
        group(R.id.color_row).getChildAt(2).performClick();
        assertEquals(Color.parseColor("#E53935"), activity.textInput.getCurrentTextColor());

        // Only the done action hides the keyboard, and next leaves it up. Opening another tool
        // panel closes the text panel.
        activity.textInput.onEditorAction(EditorInfo.IME_ACTION_NEXT);
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        activity.textInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
        click(R.id.menu_mask);
        assertFalse(activity.textPanel.isShown());
    }

    @Test
    public void saveWritesTheCanvasToAPngAndOffersItForSharing() throws Exception {
        pickPhoto(R.id.home_open, Color.BLUE);
        activity.textInput.setText("Hi");
        click(R.id.menu_save);
        // The share screen knows it was opened from the editor and shows the saved file's path.
        assertTrue(((ShareResultFragment) activity.currentFragment).isFromEditor());
        String path = ((TextView) activity.findViewById(R.id.editor_share_image_path_text_view))
                .getText().toString();
        Bitmap saved = BitmapFactory.decodeFile(path);
        View canvas = activity.findViewById(R.id.canvas);
        assertEquals(canvas.getWidth(), saved.getWidth());
        // The probe point lies a quarter of the width below the centre, where the blue masked
        // photo is expected in the saved image.
        assertEquals(Color.BLUE, saved.getPixel(saved.getWidth() / 2,
                saved.getHeight() / 2 + saved.getWidth() / 4));
        // After rotation the restored share screen shows the same path, and its back button
        // returns to the editor.
        rotate();
        TextView pathView = activity.findViewById(R.id.editor_share_image_path_text_view);
        assertTrue(pathView.isShown());
        assertEquals(path, pathView.getText().toString());
        click(R.id.editor_share_button_back);
        assertTrue(activity.mainLayout.isShown());
    }
}
