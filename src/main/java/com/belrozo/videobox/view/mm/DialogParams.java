/*
 * Holds the settings for one dialog: its context, whether it can be cancelled, a style resource,
 * integer modes for icon, title, message and buttons, an arbitrary tag, a click listener and the
 * DialogHost it is tied to. Callers outside the class set the four modes and the listener together
 * through configure, and attach the host and tag through their own public setters; the remaining
 * setters are private. A new instance starts cancelable, with the transparent Material dialog
 * style and every mode at 0.
 */
package com.belrozo.videobox.view.mm;

import android.content.Context;

import androidx.annotation.NonNull;

import us.zoom.androidlib.R;

final class DialogParams {
    private Context context;
    private boolean cancelable;
    /**
     * The three mode fields and buttonMode stay 0 until configure assigns them.
     */
    private int titleMode;
    private int messageMode;
    private int iconMode;
    private int buttonMode;
    private Object tag;
    /**
     * Null until configure supplies a listener.
     */
    private DialogHost.ItemClickListener clickListener;
    private DialogHost dialog;
    /**
     * Theme resource handed out by getStyle; only the private setStyle can replace it.
     */
    private int style = R.style.ZMDialog_Material_Transparent;

    DialogParams(Context context) {
        this.context = context;
        this.cancelable = true;
    }

    public Context getContext() {
        return context;
    }

    private void setContext(@NonNull Context context) {
        this.context = context;
    }

    private void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public int getStyle() {
        return style;
    }

    private void setStyle(int style) {
        this.style = style;
    }

    public void setDialog(DialogHost dialog) { this.dialog = dialog; }

    public DialogHost getDialog() { return dialog; }

    public int getMessageMode() {
        return messageMode;
    }

    private void setMessageMode(int messageMode) {
        this.messageMode = messageMode;
    }

    public int getTitleMode() {
        return titleMode;
    }

    private void setTitleMode(int titleMode) {
        this.titleMode = titleMode;
    }

    public int getIconMode() {
        return iconMode;
    }

    private void setIconMode(int iconMode) {
        this.iconMode = iconMode;
    }

    public int getButtonMode() {
        return buttonMode;
    }

    private void setButtonMode(int buttonMode) {
        this.buttonMode = buttonMode;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public DialogHost.ItemClickListener getClickListener() {
        return clickListener;
    }

    /**
     * Overwrites all four modes and the listener in one step. The integers are stored as given,
     * with no range check, and getClickListener returns this listener from then on.
     */
    public void configure(int iconMode, int titleMode, int messageMode, int buttonMode,
                          @NonNull DialogHost.ItemClickListener clickListener) {
        this.iconMode = iconMode;
        this.titleMode = titleMode;
        this.messageMode = messageMode;
        this.buttonMode = buttonMode;
        this.clickListener = clickListener;
    }
}
