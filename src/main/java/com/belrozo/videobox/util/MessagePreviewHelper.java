package com.belrozo.videobox.util;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.mm.ZoomMessage;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Previews of the files sent in chat messages.
 */
public final class MessagePreviewHelper {
    private MessagePreviewHelper() {
    }

    public static final class PreviewResult {
        private final List<CharSequence> lines;

        PreviewResult(List<CharSequence> lines) {
            this.lines = lines;
        }

        public List<CharSequence> getLines() {
            return lines;
        }
    }

    /**
     * Reads the message's first file from this device and returns its first non-blank lines as
     * written, at most maxLines. The file is source text, whatever the format the caller asks for.
     * Null when the file is not on this device or cannot be read.
     */
    @Nullable
    public static PreviewResult parseFileContent(@Nullable ZoomMessage message, String format, int maxLines) {
        String path = message == null ? null : message.getLocalFilePath(0L);
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        String content;
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                bytes.write(buffer, 0, n);
            }
            content = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
        List<CharSequence> lines = new ArrayList<>();
        int start = 0;
        while (start <= content.length() && lines.size() < maxLines) {
            int end = content.indexOf('\n', start);
            end = end < 0 ? content.length() : end;
            String line = content.substring(start, end);
            if (!line.trim().isEmpty()) {
                lines.add(line);
            }
            start = end + 1;
        }
        return new PreviewResult(lines);
    }
}
