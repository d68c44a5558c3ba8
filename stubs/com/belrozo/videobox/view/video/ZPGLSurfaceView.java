package com.belrozo.videobox.view.video;

/**
 * Stand-in for the app's video view drawn on a GL surface (a host these machines lack).
 */
public class ZPGLSurfaceView extends VideoRenderView {
}
