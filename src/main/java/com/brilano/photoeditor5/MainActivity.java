/*
 * Runs the whole app in one activity. onCreate wires the views, fills the tool panels with tagged
 * buttons and starts the ad handler, and show keeps exactly one of home, the editor and the
 * fragment area visible. Home buttons open screens through showFragment. Those screens call back
 * into public methods such as openImage, setBackground, returnToEditor and closeGallery, which
 * remove the current fragment and switch screens. photo holds the unmasked image, and applyMask
 * redraws photoView from it with selectedMask.
 */
package com.brilano.photoeditor5;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.brilano.common.ui.mask.MaskKey;
import com.brilano.common.util.AdController;
import com.brilano.common.util.GalleryHelper;
import com.brilano.photoeditor5.fragments.AlbumFragment;
import com.brilano.photoeditor5.fragments.GalleryFragment;
import com.brilano.photoeditor5.fragments.GridFragment;
import com.brilano.photoeditor5.fragments.ShareResultFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Home, the editor (mainLayout) and the screens shown as fragments in fragmentLayout. Only one of
 * the three is visible at a time.
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Set in onCreate so that code outside the activity can reach the running instance. A
     * recreated activity overwrites it.
     */
    public static MainActivity instance;
    public static DisplayImageOptions displayImageOptions;
    /**
     * Number of stickers in each category, by index. The sticker grid shows 3 for category 0 and 2
     * for category 1.
     */
    static int[] stickerCounts = {3, 2};

    /**
     * Asset font file names. A font button's tag is its index here, and its label is the name
     * without .ttf.
     */
    String[] fontFiles = {"DejaVuSansMono.ttf", "DejaVuSerif.ttf"};
    /**
     * Text colours in button order. A colour button's tag is its index, so tag 2 gives #E53935.
     */
    String[] textColors = {"#FFFFFF", "#000000", "#E53935", "#FDD835", "#1E88E5"};

    public Fragment currentFragment;
    /**
     * Set once a photo is opened. closeGallery uses it to choose between going back to the editor
     * and going home.
     */
    public boolean imageLoaded;
    View home, mainLayout, fragmentLayout, mainMenu, stickerMenu, adOverlay, textButton;
    View maskPanel, backgroundPanel, textPanel;
    ViewGroup stickerContainer;
    GridView stickerGrid;
    EditText textInput;
    ImageView backgroundView, photoView;
    AdView adView;
    AdHandler adHandler;
    Button selectedFontButton;
    ImageButton selectedStickerButton;
    int selectedFontIndex, tapCount;
    long lastTapTime;
    /**
     * Starts at the first mask of the first group, so a newly opened photo is cut with that mask.
     */
    MaskKey selectedMask = new MaskKey(0, 0);
    /** The opened photo before its mask. */
    Bitmap photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_main);
        // The image loader singleton is initialised on every activity creation.
        // displayImageOptions is published as a static so code outside the activity can use it.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        displayImageOptions = DisplayImageOptions.createSimple();

        home = findViewById(R.id.home);
        mainLayout = findViewById(R.id.main_layout);
        fragmentLayout = findViewById(R.id.fragment_layout);
        mainMenu = findViewById(R.id.main_menu);
        stickerMenu = findViewById(R.id.sticker_menu);
        adOverlay = findViewById(R.id.ad_overlay);
        textButton = findViewById(R.id.text_button);
        maskPanel = findViewById(R.id.mask_panel);
        backgroundPanel = findViewById(R.id.background_panel);
        textPanel = findViewById(R.id.text_panel);
        stickerContainer = findViewById(R.id.sticker_container);
        stickerGrid = findViewById(R.id.sticker_grid);
        textInput = findViewById(R.id.text_input);
        backgroundView = findViewById(R.id.background_image);
        photoView = findViewById(R.id.photo_image);
        adView = findViewById(R.id.ad_view);

        // Each of these ids is handled by the switch in onClick.
        for (int id : new int[] {R.id.home_open, R.id.home_masks, R.id.home_share, R.id.menu_mask,
                R.id.menu_background, R.id.menu_stickers, R.id.text_button, R.id.menu_save,
                R.id.ad_close}) {
            findViewById(id).setOnClickListener(this);
        }
        findViewById(R.id.canvas).setOnClickListener(new DoubleTapListener(this));
        textInput.setOnEditorActionListener(new HideKeyboardOnDoneListener(this));

        ToolClickListener toolListener = new ToolClickListener(this);
        // One button per mask, in group order. With group sizes {3, 2}, the panel's children are
        // keys (0,0), (0,1), (0,2), (1,0), (1,1), and each button carries its MaskKey as its tag.
        for (int i = 0; i < MaskCatalog.groupSizes.length; i++) {
            for (int j = 0; j < MaskCatalog.groupSizes[i]; j++) {
                MaskKey key = new MaskKey(i, j);
                addButton(R.id.mask_panel, imageButton(key.getAssetPath()), key, toolListener);
            }
        }
        BackgroundClickListener backgroundListener = new BackgroundClickListener(this);
        // Tag 1 is the album button, and tags 2 to 4 show bg_2.jpg to bg_4.jpg. Panel child n
        // therefore has tag n + 1, and the tag matches the number in the file name.
        addButton(R.id.background_panel, new Button(this), 1, backgroundListener).setText(R.string.album);
        for (int i = 2; i <= 4; i++) {
            addButton(R.id.background_panel, imageButton("images/bg/bg_" + i + ".jpg"), i,
                    backgroundListener);
        }
        FontClickListener fontListener = new FontClickListener(this);
        for (int i = 0; i < fontFiles.length; i++) {
            // selectedFontButton ends the loop on the last button built. The performClick below
            // then runs the listener for the first button.
            selectedFontButton = addButton(R.id.font_row, new Button(this), i, fontListener);
            selectedFontButton.setText(fontFiles[i].replace(".ttf", ""));
            selectedFontButton.setTextColor(getResources().getColor(R.color.font_button_color));
        }
        TextColorClickListener colorListener = new TextColorClickListener(this);
        for (int i = 0; i < textColors.length; i++) {
            addButton(R.id.color_row, new Button(this), i, colorListener)
                    .setBackgroundColor(Color.parseColor(textColors[i]));
        }
        StickerCategoryClickListener categoryListener = new StickerCategoryClickListener(this);
        for (int i = 0; i < stickerCounts.length; i++) {
            // Category i shows the first sticker of group i as its icon.
            selectedStickerButton = addButton(R.id.sticker_categories,
                    imageButton("images/sticker/s" + i + "/s" + i + "_1.png"), i, categoryListener);
            selectedStickerButton.setBackgroundResource(R.drawable.category_background);
        }
        // The first font and the first sticker group start selected.
        ((ViewGroup) findViewById(R.id.font_row)).getChildAt(0).performClick();
        ((ViewGroup) findViewById(R.id.sticker_categories)).getChildAt(0).performClick();

        // A screen that the system restores after a rotation stays in front.
        currentFragment = getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
        if (currentFragment != null) {
            show(fragmentLayout);
        }

        // AdController gets the overlay before the handler receives any message. The handler is
        // later sent 2 by ad_close and 3 by onStickerAdded.
        AdController.overlay = adOverlay;
        adHandler = new AdHandler(this);
        adHandler.sendEmptyMessage(1);
    }

    /**
     * Adds a tagged button with its listener to a horizontal row at width 0 and weight 1, so all
     * buttons in a panel share the row equally. Each button is 56 dp tall, for example 112 px at
     * density 2. The generic return type lets callers keep configuring the button.
     */
    private <T extends View> T addButton(int panelId, T button, Object tag,
            View.OnClickListener listener) {
        button.setTag(tag);
        button.setOnClickListener(listener);
        ((ViewGroup) findViewById(panelId)).addView(button, new LinearLayout.LayoutParams(0,
                (int) (56 * getResources().getDisplayMetrics().density), 1));
        return button;
    }

    private ImageButton imageButton(String assetPath) {
        ImageButton button = new ImageButton(this);
        // FIT_CENTER scales the asset art to fit the button without cropping. A missing asset
        // leaves the button without an image.
        button.setScaleType(ImageView.ScaleType.FIT_CENTER);
        button.setImageBitmap(GalleryHelper.getInstance().loadAsset(this, assetPath));
        return button;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.home_open:
                showFragment(AlbumFragment.newInstance(0));
                break;
            case R.id.home_masks:
                showFragment(new GridFragment());
                break;
            case R.id.home_share:
                showFragment(AlbumFragment.newInstance(2));
                break;
            case R.id.menu_mask:
                showPanel(maskPanel);
                break;
            case R.id.menu_background:
                showPanel(backgroundPanel);
                break;
            case R.id.menu_stickers:
                // The sticker menu takes the main menu's place. INVISIBLE rather than GONE keeps
                // the main menu's space in the layout.
                hidePanels();
                mainMenu.setVisibility(View.INVISIBLE);
                stickerMenu.setVisibility(View.VISIBLE);
                break;
            case R.id.text_button:
                showPanel(textPanel);
                break;
            case R.id.menu_save:
                save();
                break;
            case R.id.ad_close:
                adHandler.sendEmptyMessage(2);
                break;
            default:
                break;
        }
    }

    private void showPanel(View panel) {
        // Hiding every panel first keeps at most one tool panel open. Clicking a tool again still
        // shows its panel.
        hidePanels();
        panel.setVisibility(View.VISIBLE);
    }

    void hidePanels() {
        maskPanel.setVisibility(View.GONE);
        backgroundPanel.setVisibility(View.GONE);
        textPanel.setVisibility(View.GONE);
    }

    /** Shows the photo cut with the selected mask's art: transparent outside the shape. */
    void applyMask() {
        // photo must already be set, which openImage does. The output takes the photo's size and
        // the mask art is stretched to fill it. SRC_IN then draws the photo only where the art is
        // opaque, scaling its alpha by the art's. For example, a 40x40 photo under a circle keeps
        // its centre and leaves corner pixel (5, 37) transparent.
        Bitmap masked = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(masked);
        canvas.drawBitmap(GalleryHelper.getInstance().loadAsset(this, selectedMask.getAssetPath()),
                null, new Rect(0, 0, masked.getWidth(), masked.getHeight()), null);
        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(photo, 0, 0, paint);
        photoView.setImageBitmap(masked);
    }

    void onStickerAdded() {
        adHandler.sendEmptyMessage(3);
    }

    /** Draws the canvas into a PNG file and offers it for sharing. */
    void save() {
        View canvasView = findViewById(R.id.canvas);
        // Captures the canvas view at its current on-screen size, so the file matches what is
        // shown, including any stickers and text on it.
        Bitmap bitmap = Bitmap.createBitmap(canvasView.getWidth(), canvasView.getHeight(),
                Bitmap.Config.ARGB_8888);
        canvasView.draw(new Canvas(bitmap));
        // The millisecond timestamp keeps file names apart between saves.
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "photo_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value has no effect. After a write failure the share
            // screen is not opened.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        showFragment(ShareResultFragment.newInstance(Uri.fromFile(file), true));
    }

    /** Shows a picked photo (uri) or an asset (bitmap) behind the photo. */
    public void setBackground(Uri uri, Bitmap bitmap) {
        // A picked photo is decoded at full size and the picker screen closes. An asset bitmap is
        // shown as given, with no change of screen.
        if (uri != null) {
            bitmap = GalleryHelper.getInstance().loadThumbnail(this, uri, 1);
            returnToEditor();
        }
        backgroundView.setImageBitmap(bitmap);
    }

    /**
     * Opens the photo in the editor, growing it from the tapped thumbnail: imagePos holds its
     * width, height and screen x and y.
     */
    public void openImage(Uri uri, final int[] imagePos) {
        // photo keeps the unmasked image so that a later mask choice can be applied to it again.
        photo = GalleryHelper.getInstance().loadThumbnail(this, uri, 1);
        imageLoaded = true;
        applyMask();
        returnToEditor();
        // Posted so it runs after the editor, just made visible, has been laid out and photoView
        // has a size and a screen position. Pivot (0, 0) scales from the top-left corner. For
        // example, a 100x100 thumbnail at (20, 300) and a 1000x800 view at (0, 150) give scales
        // 0.1 and 0.125 and a translation of (20, 150), which then animate back to identity.
        photoView.post(() -> {
            int[] screenPos = new int[2];
            photoView.getLocationOnScreen(screenPos);
            photoView.setPivotX(0);
            photoView.setPivotY(0);
            photoView.setScaleX((float) imagePos[0] / photoView.getWidth());
            photoView.setScaleY((float) imagePos[1] / photoView.getHeight());
            photoView.setTranslationX(imagePos[2] - screenPos[0]);
            photoView.setTranslationY(imagePos[3] - screenPos[1]);
            photoView.animate().scaleX(1).scaleY(1).translationX(0).translationY(0);
        });
    }

    public void onImagePicked(Uri uri) {
        showFragment(ShareResultFragment.newInstance(uri, false));
    }

    /**
     * Running the pending transactions at once means the fragment's view exists when this returns,
     * which onBackPressed relies on when it calls getView.
     */
    void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_fragment_container, fragment).commit();
        currentFragment = fragment;
        getSupportFragmentManager().executePendingTransactions();
        show(fragmentLayout);
    }

    /**
     * Exactly one of the three screens ends up VISIBLE. The other two are GONE and take no space.
     */
    private void show(View screen) {
        for (View view : new View[] {home, mainLayout, fragmentLayout}) {
            view.setVisibility(view == screen ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The commit runs later, but currentFragment is cleared at once, so onBackPressed sees no
     * fragment from this point on.
     */
    private void removeCurrentFragment() {
        getSupportFragmentManager().beginTransaction().remove(currentFragment).commit();
        currentFragment = null;
    }

    public void returnToHome() {
        removeCurrentFragment();
        show(home);
    }

    public void returnToEditor() {
        removeCurrentFragment();
        show(mainLayout);
    }

    public void backFromGallery() {
        returnToEditor();
    }

    /**
     * Before any photo is opened the editor has nothing to show, so closing a gallery goes home
     * instead.
     */
    public void closeGallery() {
        if (imageLoaded) {
            returnToEditor();
        } else {
            returnToHome();
        }
    }

    /**
     * A gallery goes back to its album list; the album list, share and mask grid screens go back
     * as their own back buttons do; the editor goes home and home leaves the app.
     */
    @Override
    public void onBackPressed() {
        if (currentFragment instanceof GalleryFragment) {
            // A gallery's getMode is passed to the new album list, so going back stays in the same
            // flow.
            showFragment(AlbumFragment.newInstance(((GalleryFragment) currentFragment).getMode()));
        } else if (currentFragment != null) {
            // Clicking the screen's own back button reuses that screen's back logic. Any fragment
            // that is neither an album list nor a mask grid is treated as the share screen.
            currentFragment.getView().findViewById(currentFragment instanceof AlbumFragment
                    ? R.id.gallery_album_button_back : currentFragment instanceof GridFragment
                    ? R.id.grid_button_back : R.id.editor_share_button_back).performClick();
        } else if (mainLayout.getVisibility() == View.VISIBLE) {
            // Going home from the editor keeps imageLoaded and the photo as they are.
            show(home);
        } else {
            super.onBackPressed();
        }
    }
}
