package us.zoom.androidlib.utils;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import java.util.Locale;

import us.zoom.androidlib.R;

public final class ZmMimeTypeUtils {
    /**
     * The file name extensions of each kind, in the order of icons().
     */
    private static final String[] KINDS = {
            " jpg jpeg png gif bmp webp heic ",
            " mp4 m4v mov avi mkv webm 3gp ",
            " mp3 m4a aac wav ogg amr flac ",
            " pdf ",
            " doc docx txt rtf odt ",
            " ppt pptx odp key ",
            " xls xlsx csv ods numbers ",
            " zip rar 7z tar gz ",
    };

    private ZmMimeTypeUtils() {
    }

    private static int[] icons() {
        return new int[] {R.drawable.file_icon_image, R.drawable.file_icon_video, R.drawable.file_icon_audio,
                R.drawable.file_icon_pdf, R.drawable.file_icon_document, R.drawable.file_icon_presentation,
                R.drawable.file_icon_spreadsheet, R.drawable.file_icon_archive};
    }

    /**
     * The icon of a file's kind, told by its name's extension; other files get a plain file icon.
     */
    @DrawableRes
    public static int getIconForFile(@Nullable String fileName) {
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        if (dot >= 0) {
            String extension = " " + fileName.substring(dot + 1).toLowerCase(Locale.ROOT) + " ";
            for (int i = 0; i < KINDS.length; i++) {
                if (KINDS[i].contains(extension)) {
                    return icons()[i];
                }
            }
        }
        return R.drawable.file_icon_other;
    }
}
