/*
 * Decides from the file system and the path's extension whether a path names a local image.
 */
package com.belrozo.videobox.util;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import us.zoom.androidlib.utils.ZmStringUtils;

public final class FilePreviewUtil {
    private static final List<String> IMAGE_EXTENSIONS = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");

    private FilePreviewUtil() {
    }

    /**
     * True for a file that is on this device and named as an image.
     */
    public static boolean isImageFile(String path) {
        // An empty or null path, a missing file or a directory gives false before the extension is
        // read.
        if (ZmStringUtils.isEmptyOrNull(path) || !new File(path).isFile()) {
            return false;
        }
        // Takes the text after the last dot, lowercased, so "a/b.JPG" gives "jpg". A path without
        // a dot is compared whole.
        String extension = path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        return IMAGE_EXTENSIONS.contains(extension);
    }
}
