package com.belrozo.videobox.ptapp.mm;

/**
 * Stand-in for a file the messenger engine (a host these machines lack) knows: its server id, name
 * and type as the server gives them, and where it is stored once downloaded.
 */
public class ZoomFile {
    private final String webFileID;
    private final String fileName;
    private final int fileType;
    private String localPath;
    private String picturePreviewPath;

    public ZoomFile(String webFileID, String fileName, int fileType) {
        this.webFileID = webFileID;
        this.fileName = fileName;
        this.fileType = fileType;
    }

    public String getWebFileID() {
        return webFileID;
    }

    public String getFileName() {
        return fileName;
    }

    public int getFileType() {
        return fileType;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getPicturePreviewPath() {
        return picturePreviewPath;
    }

    public void setPicturePreviewPath(String picturePreviewPath) {
        this.picturePreviewPath = picturePreviewPath;
    }
}
