package com.belrozo.videobox.confapp;

/**
 * Stand-in for the native conference engine's status messages (a host these machines lack).
 */
public final class ConfAppProtos {
    private ConfAppProtos() {
    }

    public static final class CmmVideoStatus {
        private final boolean isSending;
        private final int videoQuality;

        public CmmVideoStatus(boolean isSending, int videoQuality) {
            this.isSending = isSending;
            this.videoQuality = videoQuality;
        }

        public boolean getIsSending() {
            return isSending;
        }

        public int getVideoQuality() {
            return videoQuality;
        }
    }

    public static final class CmmAudioStatus {
        private final boolean isMuted;
        private final boolean isTalking;
        private final int audiotype;

        public CmmAudioStatus(boolean isMuted, boolean isTalking, int audiotype) {
            this.isMuted = isMuted;
            this.isTalking = isTalking;
            this.audiotype = audiotype;
        }

        public boolean getIsMuted() {
            return isMuted;
        }

        public boolean getIsTalking() {
            return isTalking;
        }

        public int getAudiotype() {
            return audiotype;
        }
    }
}
