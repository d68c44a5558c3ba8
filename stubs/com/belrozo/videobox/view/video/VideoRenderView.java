package com.belrozo.videobox.view.video;

/**
 * Stand-in for the app's GL video view (a host these machines lack): it keeps its render mode and
 * counts the renders asked of it.
 */
public class VideoRenderView {
    private int renderMode = 1;
    private int renderRequests;

    public void requestRender() {
        renderRequests++;
    }

    public int getRenderRequests() {
        return renderRequests;
    }

    /**
     * 0 renders when asked, 1 renders all the time.
     */
    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
    }

    public int getRenderMode() {
        return renderMode;
    }
}
