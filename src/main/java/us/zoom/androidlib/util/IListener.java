package us.zoom.androidlib.util;

/**
 * Marker for the listeners kept in a ListenerList.
 */
public interface IListener {
}
