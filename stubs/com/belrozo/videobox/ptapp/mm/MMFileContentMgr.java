package com.belrozo.videobox.ptapp.mm;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the messenger engine's file store (a host these machines lack): the files the
 * server sent, by their server id.
 */
public class MMFileContentMgr {
    private final Map<String, ZoomFile> files = new HashMap<>();

    public ZoomFile getFileWithWebFileID(String webFileID) {
        return files.get(webFileID);
    }

    public void addFile(ZoomFile file) {
        files.put(file.getWebFileID(), file);
    }
}
