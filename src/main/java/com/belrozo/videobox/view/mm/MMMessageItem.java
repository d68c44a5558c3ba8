package com.belrozo.videobox.view.mm;

import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomFile;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import java.util.List;

/**
 * One chat message as the chat screens show it.
 */
public class MMMessageItem {
    public String sessionId;
    public String messageId;
    /**
     * Stays the same when the message is edited.
     */
    public String messageGuid;
    public int messageType;
    public CharSequence messageText;
    /**
     * When set, a pin bar already showing this message with the same text is not shown again.
     */
    public boolean checkDuplicate;
    /**
     * Voice message length in seconds.
     */
    public int voiceLength;
    public String fileName;
    public String localFilePath;
    public String picturePreviewPath;
    public String fileTransferDisabledText;
    public ZoomFile sharedFile;
    public List<ZoomMessage.FileID> fileIds;

    /**
     * The info of the message's file at that index, read through the messenger; null when the
     * chat, the message or the file is not known.
     */
    @Nullable
    public ZoomMessage.FileInfo getFileInfo(long fileIndex) {
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        ZoomChatSession session = messenger == null ? null : messenger.getSessionById(sessionId);
        ZoomMessage message = session == null ? null : session.getMessageById(messageId);
        return message == null ? null : message.getFileInfo(fileIndex);
    }
}
