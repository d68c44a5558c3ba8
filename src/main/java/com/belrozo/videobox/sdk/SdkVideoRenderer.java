/*
 * Renders video through the base renderer only while the SDK conference app is ready and not
 * cleaning up, and otherwise leaves each GL callback to empty hooks. requestStop stops the
 * renderer, marks a stop as pending, raises a shared GL task count and asks the view to render.
 * The next GL callback that reaches the base renderer then calls resetStop, which lowers the count
 * and clears the flag, keeping increments and decrements paired.
 */
package com.belrozo.videobox.sdk;

import android.opengl.GLSurfaceView;

import com.belrozo.videobox.confapp.ConfUI;
import com.belrozo.videobox.confapp.SdkConfUIBridge;
import com.belrozo.videobox.view.video.VideoRenderView;
import com.belrozo.videobox.view.video.VideoRenderer;
import com.belrozo.videobox.view.video.ZPGLSurfaceView;
import com.belrozo.videobox.view.video.ZPGLTextureView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import us.zoom.androidlib.util.ZMLog;

public class SdkVideoRenderer extends VideoRenderer {

    private static final String logTag = "q";

    private VideoRenderView renderView;
    private int width = 0;
    private int height = 0;
    /**
     * Used only in log messages to tell renderers apart.
     */
    private int runGroupIndex = 0;

    /**
     * True from requestStop until the next ready GL callback; guards against counting the same
     * stop twice.
     */
    private boolean stopPending = false;

    /**
     * Leaves runGroupIndex at 0.
     */
    private SdkVideoRenderer(final VideoRenderView renderView) {
        super(renderView);
        this.renderView = renderView;
    }

    public SdkVideoRenderer(final VideoRenderView renderView, final int idx) {
        super(renderView, idx);
        runGroupIndex = idx;
        this.renderView = renderView;
    }

    @Override
    public int getWidth() {
        // Reports the size last given to onSurfaceChanged, or 0 before the first call.
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    public final void requestStop() {
        // A renderer that is not running, or already waiting on a stop, makes no further count
        // change.
        if (!isRunning() || stopPending) {
            return;
        }

        ZMLog.i(logTag, "need stop after run group index =" + runGroupIndex);

        stopRenderer();

        // Set before requesting the render, so a GL callback that runs at once still clears it.
        stopPending = true;
        SdkConfUIBridge.incrementGLRunTaskCount();

        if (renderView != null) {
            // The render request triggers a GL callback that can run resetStop and balance the
            // increment.
            renderView.requestRender();
        }
    }

    private void resetStop() {
        // Decrements only when a stop was counted, so repeated callbacks cannot drive the count
        // below its matching increments.
        if (stopPending) {
            SdkConfUIBridge.decrementGLRunTaskCount();
            stopPending = false;
            ZMLog.i(logTag, "reset stop after run group index =" + runGroupIndex);
        }
    }

    /**
     * These hooks are empty here and run after each matching GL callback whether or not the SDK is
     * ready.
     */
    @Override
    protected void onSurfaceNeedDestroy() {
    }

    @Override
    protected void onGLSurfaceDestoryed() {
    }

    @Override
    protected void onGLSurfaceChanged(int width, int height) {
    }

    @Override
    protected void onGLSurfaceCreated() {
    }

    @Override
    public void beforeGLContextDestroyed() {
        if (isSdkReady()) {
            // The base teardown runs only for a stop this renderer requested; otherwise just the
            // pending flag is checked.
            if (stopPending) {
                super.beforeGLContextDestroyed();
            }

            resetStop();
        }
        onGLSurfaceDestoryed();
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (isSdkReady()) {
            super.onDrawFrame(gl);
            resetStop();
        }

        // The two-argument hook always runs, even when the base draw was skipped.
        onDrawFrame(gl, this);
    }

    @Override
    public void onDrawFrame(GL10 gl, VideoRenderer videoRenderer) {
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // Size is stored before the readiness check, so getWidth and getHeight stay current while
        // the SDK is not ready.
        this.width = width;
        this.height = height;

        if (isSdkReady()) {
            super.onSurfaceChanged(gl, width, height);
            resetStop();
        }
        onGLSurfaceChanged(width, height);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Render-when-dirty mode is set before any SDK check, on both view types.
        if (renderView instanceof ZPGLSurfaceView) {
            ((ZPGLSurfaceView) renderView).setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        } else if (renderView instanceof ZPGLTextureView) {
            ((ZPGLTextureView) renderView).setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        }
        if (isSdkReady()) {
            super.onSurfaceCreated(gl, config);
            resetStop();
        }
        onGLSurfaceCreated();
    }

    // The SDK conference app must exist and not be in the middle of cleanup.
    private static boolean isSdkReady() {
        return SdkConfAppState.isConfAppReady() && !ConfUI.getInstance().isSDKCleanUpconfing();
    }
}
