/*
 * Builds and shows an indefinite ZmSnackbar for a pinned chat message, choosing the bar's text and
 * image from the message's type and fields. showPinBar picks one of the private builders by
 * messageType. Each builder either makes a specific bar or falls back to defaultBar when the data
 * it needs is missing, and every bar is passed through withListeners. showSnackbar then stores the
 * bar and its item. The stored item feeds the duplicate check in textBar, and the stored bar is
 * what dismiss and reshow act on. clear forgets both without dismissing the visible bar.
 */
package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.MMFileContentMgr;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomFile;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.util.FilePreviewUtil;
import com.belrozo.videobox.util.LocalImageSpan;
import com.belrozo.videobox.util.MessagePreviewHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmMimeTypeUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

/**
 * Holds at most one current bar and its item at a time, and replaces both each time showPinBar
 * produces a bar. Click events are forwarded to a single listener.
 */
public final class TopPinBarController {
    /**
     * Used for every string and colour lookup in the builders. It is set only by the constructor.
     */
    @Nullable
    private Context context;
    /**
     * Read at click time inside withListeners, so a listener set later also applies to bars that
     * are already built.
     */
    @Nullable
    private OnTopPinActionListener listener;
    /**
     * The item behind the last bar shown; textBar compares against it to skip re-showing the same
     * text.
     */
    @Nullable
    private MMMessageItem message;
    /**
     * The last bar handed to showSnackbar; dismiss and reshow act on it, and clear drops the
     * reference.
     */
    @Nullable
    private ZmSnackbar snackbar;

    /**
     * Callbacks for the two click targets wired in withListeners; both receive the item the bar
     * was built for.
     */
    public interface OnTopPinActionListener {
        void onPinClicked(MMMessageItem item);

        void onPinClose(MMMessageItem item);
    }

    /**
     * Every bar built in this class stays until it is dismissed.
     */
    private ZmSnackbar defaultBar(ViewGroup container, MMMessageItem item) {
        return withListeners(
                ZmSnackbar.make(container, context.getString(R.string.zm_lbl_default_pin_message_196619), ZmSnackbar.LENGTH_INDEFINITE), item);
    }

    /**
     * Falls back to the default bar when messageText is null, even for the types that ignore that
     * text. Type 44 is sent here by showPinBar but has no case below, so it keeps messageText
     * unchanged.
     */
    private ZmSnackbar callBar(ViewGroup container, MMMessageItem item) {
        if (item.messageText == null) {
            return defaultBar(container, item);
        }
        CharSequence callInfo = item.messageText;
        switch (item.messageType) {
            case 21:
                callInfo = context.getString(R.string.zm_mm_miss_call);
                break;
            case 22:
                callInfo = context.getString(R.string.zm_mm_accepted_call_35364);
                break;
            case 23:
                callInfo = context.getString(R.string.zm_mm_declined_call);
                break;
            case 40:
                callInfo = context.getString(R.string.zm_mm_unknow_call_35364);
                break;
            case 43:
                callInfo = context.getString(R.string.zm_mm_cancel_call_46218);
                break;
            default:
                break;
        }
        return withListeners(ZmSnackbar.make(container, callInfo, ZmSnackbar.LENGTH_INDEFINITE), item);
    }

    /**
     * Shows a fixed label and does not read any field of the item; it still wires the listeners to
     * that item.
     */
    private ZmSnackbar unableShowBar(ViewGroup container, MMMessageItem item) {
        return withListeners(ZmSnackbar.make(container, context.getString(R.string.zm_lbl_thread_unable_show_88133), ZmSnackbar.LENGTH_INDEFINITE), item);
    }

    private ZmSnackbar deletedBar(ViewGroup container, MMMessageItem item) {
        return withListeners(ZmSnackbar.make(container, context.getString(R.string.zm_lbl_thread_deleted_88133), ZmSnackbar.LENGTH_INDEFINITE), item);
    }

    /**
     * The disabled-file text is passed as a format argument to the string resource; an empty or
     * null value falls back to the default bar.
     */
    private ZmSnackbar fileTransferDisabledBar(ViewGroup container, MMMessageItem item) {
        if (ZmStringUtils.isEmptyOrNull(item.fileTransferDisabledText)) {
            return defaultBar(container, item);
        }
        return withListeners(ZmSnackbar.make(container,
                context.getString(R.string.zm_msg_file_transfer_disabled_86061, item.fileTransferDisabledText), ZmSnackbar.LENGTH_INDEFINITE), item);
    }

    /**
     * Builds a two-part code-snippet bar with a title and a preview. Each lookup (file info,
     * messenger, session, message, local file path, parse result) falls back to the default bar
     * when it fails, so a preview is only attempted on a file that exists locally.
     */
    private ZmSnackbar fileTextBar(ViewGroup container, MMMessageItem item) {
        String snippet;
        String title;
        ZoomMessage.FileInfo fi = item.getFileInfo(0L);
        if (fi == null) {
            return defaultBar(container, item);
        }
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return defaultBar(container, item);
        }
        ZoomChatSession session = zoomMessenger.getSessionById(item.sessionId);
        if (session == null) {
            return defaultBar(container, item);
        }
        ZoomMessage message = session.getMessageById(item.messageId);
        if (message == null || TextUtils.isEmpty(message.getLocalFilePath(0L))) {
            return defaultBar(container, item);
        }
        // The parsed result supplies the text lines for the snippet; a null result means there is
        // nothing to preview.
        MessagePreviewHelper.PreviewResult previewResult = MessagePreviewHelper.parseFileContent(message, "html", 5);
        if (previewResult == null) {
            return defaultBar(container, item);
        }
        List<CharSequence> slices = previewResult.getLines();
        // Only the first line is shown, with "..." appended when more follow; lines ["a", "b",
        // "c"] give "a...", and a single line "a" gives "a".
        if (slices == null || slices.size() <= 0) {
            snippet = "";
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(slices.get(0)).append((slices.size() > 1) ? "..." : "");
            snippet = sb.toString();
        }
        String fileName = fi.name;
        if (!TextUtils.isEmpty(fileName)) {
            // Title is the file name without its extension
            int dot = fileName.lastIndexOf('.');
            // dot > 0 keeps names that start with a dot whole: "notes.html" gives "notes", while
            // ".config" stays ".config" because its dot is at index 0.
            if (dot > 0) {
                title = fileName.substring(0, dot);
            } else {
                title = fileName;
            }
        } else {
            title = "";
        }
        // The bar's main text is empty; title and snippet carry the content.
        return withListeners(ZmSnackbar.make(container, "", ZmSnackbar.LENGTH_INDEFINITE)
                        .setCodeSnippet(title, snippet),
                item);
    }

    /**
     * Delegates to textBar, so the duplicate check and the null return also apply to these types.
     */
    private ZmSnackbar pinMessageBar(ViewGroup container, MMMessageItem item) {
        return textBar(container, item);
    }

    /**
     * Uses the name from the first file's info both as the text and to pick a MIME icon; only
     * missing file info falls back.
     */
    private ZmSnackbar fileNameBar(ViewGroup container, MMMessageItem item) {
        ZoomMessage.FileInfo fi = item.getFileInfo(0L);
        if (fi == null) {
            return defaultBar(container, item);
        }
        String fileName = fi.name;
        return withListeners(ZmSnackbar.make(container, fileName, ZmSnackbar.LENGTH_INDEFINITE)
                        .setImage(ZmMimeTypeUtils.getIconForFile(fileName))
                        .setImagePadding(),
                item);
    }

    /**
     * Same layout as fileNameBar, but the name comes from sharedFile rather than the message's
     * file info.
     */
    private ZmSnackbar fileNameIconBar(ViewGroup container, MMMessageItem item) {
        if (item.sharedFile == null) {
            return defaultBar(container, item);
        }
        String fileName = item.sharedFile.getFileName();
        return withListeners(ZmSnackbar.make(container, fileName, ZmSnackbar.LENGTH_INDEFINITE)
                        .setImage(ZmMimeTypeUtils.getIconForFile(fileName))
                        .setImagePadding(),
                item);
    }

    /**
     * Images are tried in order: the preview path, then the local file path, and a MIME icon for
     * the name only when neither is an image file.
     */
    private ZmSnackbar pictureBar(ViewGroup container, MMMessageItem item) {
        if (item.picturePreviewPath == null || ZmStringUtils.isEmptyOrNull(item.fileName)) {
            return defaultBar(container, item);
        }
        ZmSnackbar snackbar = ZmSnackbar.make(container, item.fileName, ZmSnackbar.LENGTH_INDEFINITE);
        if (FilePreviewUtil.isImageFile(item.picturePreviewPath)) {
            snackbar.setImage(new LocalImageSpan(item.picturePreviewPath));
        } else if (FilePreviewUtil.isImageFile(item.localFilePath)) {
            snackbar.setImage(new LocalImageSpan(item.localFilePath));
        } else {
            snackbar.setImage(ZmMimeTypeUtils.getIconForFile(item.fileName)).setImagePadding();
        }
        return withListeners(snackbar, item);
    }

    /**
     * Summarises a message with several attached files by scanning fileIds once and keeping the
     * first file in each of two groups. The first group is types 5, 1 and 4, which supply a
     * picture; the second is all other types. The bar is then laid out from whether the message
     * has text and which groups were found. IDs that resolve to no file are skipped.
     */
    private ZmSnackbar filesBar(ViewGroup container, MMMessageItem item) {
        String camFilePic = null;
        ZoomFile f = null;
        MMFileContentMgr fileContentMgr = PTApp.getInstance().getZoomFileContentMgr();
        if (fileContentMgr == null || ZmCollectionsUtils.isCollectionEmpty(item.fileIds)) {
            return defaultBar(container, item);
        }
        String camFileName = null;
        String camFilePath = null;
        String otherFileName = null;
        // Only the first file of type 5, 1 or 4 supplies the picture, its path and name, and only
        // the first file of any other type supplies otherFileName; later matches are ignored.
        for (ZoomMessage.FileID fileID : item.fileIds) {
            f = fileContentMgr.getFileWithWebFileID(fileID.fileWebID);
            if (f != null) {
                int type = f.getFileType();
                // A file is taken only while camFilePic is still empty, so a group-one file with
                // an empty preview path does not block a later one from replacing its path and
                // name.
                if (type == 5 || type == 1 || type == 4) {
                    if (ZmStringUtils.isEmptyOrNull(camFilePic)) {
                        camFilePic = f.getPicturePreviewPath();
                        camFilePath = f.getLocalPath();
                        camFileName = f.getFileName();
                    }
                } else if (ZmStringUtils.isEmptyOrNull(otherFileName)) {
                    otherFileName = f.getFileName();
                }
            }
        }
        boolean hasText = item.messageText != null && item.messageText.length() != 0;
        boolean hasCamPic = !ZmStringUtils.isEmptyOrNull(camFilePic);
        boolean hasOtherFile = !ZmStringUtils.isEmptyOrNull(otherFileName);
        ZmSnackbar snackbar;
        // With text, the text is always the label. With a picture file it gets that picture, or
        // its path, or a MIME icon; otherwise it gets the icon for otherFileName.
        if (hasText) {
            if (hasCamPic) {
                snackbar = ZmSnackbar.make(container, item.messageText, ZmSnackbar.LENGTH_INDEFINITE);
                if (FilePreviewUtil.isImageFile(camFilePic)) {
                    snackbar.setImage(new LocalImageSpan(camFilePic));
                } else if (FilePreviewUtil.isImageFile(camFilePath)) {
                    snackbar.setImage(new LocalImageSpan(camFilePath));
                } else {
                    snackbar.setImage(ZmMimeTypeUtils.getIconForFile(camFileName)).setImagePadding();
                }
            } else {
                snackbar = ZmSnackbar.make(container, item.messageText, ZmSnackbar.LENGTH_INDEFINITE)
                        .setImage(ZmMimeTypeUtils.getIconForFile(otherFileName)).setImagePadding();
            }
        } else if (hasOtherFile) {
            snackbar = ZmSnackbar.make(container,
                    context.getString(R.string.zm_mm_lbl_and_others_137127, otherFileName), ZmSnackbar.LENGTH_INDEFINITE)
                    .setImage(ZmMimeTypeUtils.getIconForFile(otherFileName))
                    .setImagePadding();
        } else {
            // Reached without text and without any other-type file, so the label and image come
            // from the picture file alone.
            snackbar = ZmSnackbar.make(container, context.getString(R.string.zm_mm_lbl_and_others_137127, camFileName), ZmSnackbar.LENGTH_INDEFINITE);
            if (FilePreviewUtil.isImageFile(camFilePic)) {
                snackbar.setImage(new LocalImageSpan(camFilePic));
            } else if (FilePreviewUtil.isImageFile(camFilePath)) {
                snackbar.setImage(new LocalImageSpan(camFilePath));
            } else {
                snackbar.setImage(ZmMimeTypeUtils.getIconForFile(camFileName)).setImagePadding();
            }
        }
        return withListeners(snackbar, item);
    }

    /**
     * A length of zero falls back to the default bar rather than showing "0:00".
     */
    private ZmSnackbar voiceBar(ViewGroup container, MMMessageItem item) {
        if (item.voiceLength == 0) {
            return defaultBar(container, item);
        }
        // voiceLength is treated as seconds; 75 becomes 75000 ms and formats as "1:15" in UTC.
        SimpleDateFormat lengthFormat = new SimpleDateFormat("m:ss", Locale.getDefault());
        lengthFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The multiplier is a long literal, so the product is computed in long arithmetic.
        String timeLen = lengthFormat.format(new Date(item.voiceLength * 1000L));
        return withListeners(ZmSnackbar
                        .make(container, context.getString(R.string.zm_lbl_pin_message_voice_length_207988, timeLen), ZmSnackbar.LENGTH_INDEFINITE)
                        .setImage(R.drawable.zm_chatfrom_voice).clearImage(),
                item);
    }

    /**
     * Can return null. The caller treats null as "keep the current bar" and does not update the
     * stored bar or item.
     */
    private ZmSnackbar textBar(ViewGroup container, MMMessageItem item) {
        if (item.messageText == null || ZmStringUtils.isEmptyOrNull(item.messageGuid)) {
            return defaultBar(container, item);
        }
        // Nothing to show when the same message with the same text is already pinned
        if (item.checkDuplicate && this.message != null
                && item.messageGuid.equals(this.message.messageGuid)
                && item.messageText.equals(this.message.messageText)) {
            return null;
        }
        // The local name shadows the message field; the field is still reached through
        // this.message above.
        SpannableString message = new SpannableString(item.messageText);
        // The span covers the whole text.
        message.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.zm_v2_txt_primary)), 0, item.messageText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return withListeners(ZmSnackbar.make(container, message, ZmSnackbar.LENGTH_INDEFINITE), item);
    }

    /**
     * Does nothing for a null item. Types not listed go to defaultBar. A built bar replaces the
     * stored bar and item, but the previous bar is not dismissed here.
     */
    public final void showPinBar(ViewGroup container, MMMessageItem item) {
        if (item != null) {
            ZmSnackbar snackbar;
            switch (item.messageType) {
                case 0:
                case 1:
                    snackbar = textBar(container, item);
                    break;
                case 2:
                case 3:
                    snackbar = voiceBar(container, item);
                    break;
                case 4:
                case 5:
                    snackbar = pictureBar(container, item);
                    break;
                case 10:
                case 11:
                    snackbar = fileNameBar(container, item);
                    break;
                case 21:
                case 22:
                case 23:
                case 40:
                case 43:
                case 44:
                    snackbar = callBar(container, item);
                    break;
                case 27:
                case 28:
                    snackbar = pictureBar(container, item);
                    break;
                case 34:
                case 35:
                    snackbar = pinMessageBar(container, item);
                    break;
                case 37:
                case 38:
                    snackbar = fileTextBar(container, item);
                    break;
                case 45:
                case 46:
                    snackbar = fileNameIconBar(container, item);
                    break;
                case 48:
                    snackbar = deletedBar(container, item);
                    break;
                case 50:
                    snackbar = unableShowBar(container, item);
                    break;
                case 52:
                    snackbar = fileTransferDisabledBar(container, item);
                    break;
                case 56:
                case 57:
                    snackbar = voiceBar(container, item);
                    break;
                case 59:
                case 60:
                    snackbar = filesBar(container, item);
                    break;
                default:
                    snackbar = defaultBar(container, item);
                    break;
            }
            // Only textBar, directly or through pinMessageBar, returns null; in that case the
            // previous state is left untouched.
            if (snackbar != null) {
                showSnackbar(snackbar, item);
            }
        }
    }

    /**
     * Records the item before showing, so the next textBar duplicate check compares against it.
     */
    private void showSnackbar(ZmSnackbar snackbar, MMMessageItem item) {
        this.snackbar = snackbar;
        this.message = item;
        if (snackbar != null) {
            this.snackbar.show();
        }
    }

    /**
     * Wires the action button to onPinClicked and clicks on the bar view to onPinClose, both for
     * the item captured here rather than the stored message. The listener field is read when the
     * click happens, and a null listener makes the click do nothing.
     */
    private ZmSnackbar withListeners(@NonNull ZmSnackbar snackbar, final MMMessageItem item) {
        return snackbar.setAction(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (TopPinBarController.this.listener != null) {
                    TopPinBarController.this.listener.onPinClicked(item);
                }
            }
        }).setViewClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (TopPinBarController.this.listener != null) {
                    TopPinBarController.this.listener.onPinClose(item);
                }
            }
        }).resetPriority();
    }

    /**
     * Only drops the references; a bar already on screen stays visible, and dismiss or reshow no
     * longer reach it.
     */
    public final void clear() {
        this.snackbar = null;
        this.message = null;
    }

    /**
     * Keeps the stored bar and item, so reshow can display the same bar again afterwards.
     */
    public final void dismiss() {
        if (this.snackbar != null) {
            this.snackbar.dismiss();
        }
    }

    /**
     * Shows the stored bar again without rebuilding it, so its text reflects the item at the time
     * it was built.
     */
    private void reshow() {
        if (this.snackbar != null) {
            this.snackbar.show();
        }
    }

    /**
     * Replaces any previous listener. Passing null makes existing and future bar clicks do
     * nothing.
     */
    public final void setOnTopPinClickListener(OnTopPinActionListener listener) {
        this.listener = listener;
    }

    /**
     * The context is kept for the controller's lifetime and used for every resource lookup.
     */
    public TopPinBarController(@NonNull Context context) {
        this.context = context;
    }
}
