package com.belrozo.videobox.util;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

/**
 * A drawable of an image file on this device.
 */
public class LocalImageSpan extends BitmapDrawable {

    public LocalImageSpan(String path) {
        super(Resources.getSystem(), BitmapFactory.decodeFile(path));
    }
}
