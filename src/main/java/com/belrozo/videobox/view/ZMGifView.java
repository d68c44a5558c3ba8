/*
 * Rounds the image by clipping the canvas to a rounded rectangle before the image is drawn.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that can round its corners.
 */
public class ZMGifView extends AppCompatImageView {
    private final Path clip = new Path();
    private final RectF bounds = new RectF();
    private int radius;

    public ZMGifView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The corner radius in pixels; 0 keeps square corners.
     */
    public void setRadius(int radius) {
        this.radius = radius;
        // Redraws so that the new radius shows.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (radius > 0) {
            // Rebuilt on every draw from the current size, so the rounding follows size changes.
            // The path and rect are reused instead of being created each frame.
            bounds.set(0, 0, getWidth(), getHeight());
            clip.reset();
            clip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
            canvas.clipPath(clip);
        }
        super.onDraw(canvas);
    }
}
