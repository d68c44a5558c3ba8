package com.belrozo.videobox.view.video;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the app's GL video renderer base (a host these machines lack): it runs from
 * surface creation until stopRenderer or the GL teardown, keeps the surface size and counts the
 * frames it draws while running.
 */
public abstract class VideoRenderer implements GLSurfaceView.Renderer {
    private boolean running;
    private int width;
    private int height;
    private int drawnFrames;

    public VideoRenderer(VideoRenderView renderView) {
    }

    public VideoRenderer(VideoRenderView renderView, int runGroupIndex) {
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isRunning() {
        return running;
    }

    public void stopRenderer() {
        running = false;
    }

    public int getDrawnFrames() {
        return drawnFrames;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        running = true;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (running) {
            drawnFrames++;
        }
    }

    public void beforeGLContextDestroyed() {
        running = false;
    }

    public abstract void onDrawFrame(GL10 gl, VideoRenderer videoRenderer);

    protected abstract void onSurfaceNeedDestroy();

    protected abstract void onGLSurfaceDestoryed();

    protected abstract void onGLSurfaceChanged(int width, int height);

    protected abstract void onGLSurfaceCreated();
}
