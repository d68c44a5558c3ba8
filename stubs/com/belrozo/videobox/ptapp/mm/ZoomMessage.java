package com.belrozo.videobox.ptapp.mm;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for a chat message of the messenger engine (a host these machines lack): its id and the
 * files sent with it, each with its info and, once downloaded, its local path.
 */
public class ZoomMessage {

    public static class FileInfo {
        public String name;

        public FileInfo(String name) {
            this.name = name;
        }
    }

    /**
     * Names a file on the server.
     */
    public static class FileID {
        public String fileWebID;

        public FileID(String fileWebID) {
            this.fileWebID = fileWebID;
        }
    }

    private final String messageId;
    private final List<FileInfo> fileInfos = new ArrayList<>();
    private final List<String> localPaths = new ArrayList<>();

    public ZoomMessage(String messageId) {
        this.messageId = messageId;
    }

    public String getMessageID() {
        return messageId;
    }

    /**
     * Adds a file of the message; the local path is null until it is downloaded.
     */
    public void addFile(FileInfo fileInfo, String localPath) {
        fileInfos.add(fileInfo);
        localPaths.add(localPath);
    }

    public FileInfo getFileInfo(long fileIndex) {
        return fileIndex >= 0 && fileIndex < fileInfos.size() ? fileInfos.get((int) fileIndex) : null;
    }

    public String getLocalFilePath(long fileIndex) {
        return fileIndex >= 0 && fileIndex < localPaths.size() ? localPaths.get((int) fileIndex) : null;
    }
}
