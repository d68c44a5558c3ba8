/*
 * Fades the snackbar's content in and out over the delay and duration the bar supplies.
 */
package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.google.android.material.snackbar.ContentViewCallback;

/**
 * The content of a ZmSnackbar (root of zm_snackbar_view); it fades in and out with the bar.
 */
public class ZMSnackbarView extends LinearLayout implements ContentViewCallback {

    public ZMSnackbarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void animateContentIn(int delay, int duration) {
        // Alpha is reset first, so each fade starts from fully hidden even if an earlier animation
        // stopped midway.
        setAlpha(0f);
        animate().alpha(1f).setStartDelay(delay).setDuration(duration).start();
    }

    @Override
    public void animateContentOut(int delay, int duration) {
        // Alpha is forced to fully shown, so the fade-out always runs its whole length.
        setAlpha(1f);
        animate().alpha(0f).setStartDelay(delay).setDuration(duration).start();
    }
}
