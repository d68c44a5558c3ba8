package com.belrozo.videobox.view.mm;

import android.app.Dialog;

import androidx.annotation.NonNull;

/**
 * A dialog built from DialogParams: on their context, with their style and cancelable flag. It
 * registers itself back with the params.
 */
class DialogHost extends Dialog {

    /**
     * Receives taps on a dialog's items. No dialog shows items yet, so it has no method.
     */
    interface ItemClickListener {
    }

    DialogHost(@NonNull DialogParams params) {
        super(params.getContext(), params.getStyle());
        setCancelable(params.isCancelable());
        params.setDialog(this);
    }
}
