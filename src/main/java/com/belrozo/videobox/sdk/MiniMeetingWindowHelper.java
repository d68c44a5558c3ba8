/*
 * Keeps one shared helper that adds a small text view to an activity's content view and removes it
 * again. show hides the tracked window first, so at most one window is tracked at a time; hide
 * detaches it and forgets it. layoutParams places the window, using dimension resources unless
 * setViewSize stored a custom size. setViewSize also reapplies the placement to a window already
 * shown. ConfActivityNormal hides the window when the screen attached to SdkConfManager is
 * destroyed.
 */
package com.belrozo.videobox.sdk;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import us.zoom.sdk.CustomizedMiniMeetingViewSize;
import us.zoom.videomeetings.R;

/**
 * The mini meeting window: a small view over the meeting screen's content (no system overlay),
 * at the top end corner unless a position and size were set.
 */
public class MiniMeetingWindowHelper {
    private static MiniMeetingWindowHelper instance;

    private CustomizedMiniMeetingViewSize viewSize;
    private View window;

    /**
     * Created on first use; synchronized so that two threads cannot each create one.
     */
    public static synchronized MiniMeetingWindowHelper getInstance() {
        if (instance == null) {
            instance = new MiniMeetingWindowHelper();
        }
        return instance;
    }

    /**
     * Shows the window over the activity's content, in place of one shown before.
     */
    public void show(Activity activity) {
        hide();
        TextView view = new TextView(activity);
        view.setId(R.id.miniMeetingWindow);
        view.setText(R.string.meeting_mini_window);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(ContextCompat.getColor(activity, R.color.meeting_mini_window_text));
        view.setBackgroundColor(ContextCompat.getColor(activity, R.color.meeting_mini_window_background));
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(view, layoutParams(activity.getResources()));
        window = view;
    }

    public void hide() {
        // The view may already have left its parent, for example along with its activity, so it is
        // removed only while it still has one.
        if (window != null && window.getParent() != null) {
            ((ViewGroup) window.getParent()).removeView(window);
        }
        window = null;
    }

    /**
     * Applies at once to a window shown, and to the next one.
     */
    public void setViewSize(CustomizedMiniMeetingViewSize viewSize) {
        this.viewSize = viewSize;
        if (window != null) {
            window.setLayoutParams(layoutParams(window.getResources()));
        }
    }

    private FrameLayout.LayoutParams layoutParams(Resources res) {
        // With no custom size, the window uses the default width and height at the top end corner,
        // with the same margin on every side.
        if (viewSize == null) {
            int margin = res.getDimensionPixelSize(R.dimen.meeting_mini_window_margin);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    res.getDimensionPixelSize(R.dimen.meeting_mini_window_width),
                    res.getDimensionPixelSize(R.dimen.meeting_mini_window_height), Gravity.TOP | Gravity.END);
            params.setMargins(margin, margin, margin, margin);
            return params;
        }
        // A custom size places the window from the top start corner, with x and y as the left and
        // top margins, all in pixels.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(viewSize.width, viewSize.height,
                Gravity.TOP | Gravity.START);
        params.leftMargin = viewSize.x;
        params.topMargin = viewSize.y;
        return params;
    }
}
