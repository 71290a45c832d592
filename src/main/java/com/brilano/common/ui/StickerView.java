/*
 * An image view at wrap-content size inside a FrameLayout that follows a finger. It records the
 * grab offset on touch-down and moves by that offset on each move.
 */
package com.brilano.common.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

/** A sticker on the canvas. A finger drags it. */
public class StickerView extends ImageView {
    private float offsetX, offsetY;

    public StickerView(Context context, Bitmap bitmap) {
        super(context);
        setImageBitmap(bitmap);
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Raw coordinates are relative to the screen, so they stay steady while the view
            // itself moves. For example, a view at x 0 touched at 10 gives an offset of -10, and a
            // move to 60 places the view at 50.
            offsetX = getX() - event.getRawX();
            offsetY = getY() - event.getRawY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            setX(event.getRawX() + offsetX);
            setY(event.getRawY() + offsetY);
        }
        return true;
    }
}
