package us.zoom.sdk;

/**
 * A host app's delegate for the meeting UI; the SDK keeps the one set with
 * ZoomUIService.setZoomUIDelegate.
 */
public interface ZoomUIDelegate {
}
