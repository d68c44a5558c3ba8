package com.belrozo.videobox.view.video;

/**
 * Stand-in for the app's video view drawn on a GL texture (a host these machines lack).
 */
public class ZPGLTextureView extends VideoRenderView {
}
