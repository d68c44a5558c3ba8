package us.zoom.androidlib.data;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.util.IListener;

/**
 * Listeners in the order they were added, each once.
 */
public class ListenerList {
    private final List<IListener> listeners = new ArrayList<>();

    public synchronized void add(IListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void remove(IListener listener) {
        listeners.remove(listener);
    }

    /**
     * A snapshot, so a listener may add or remove listeners while it is called.
     */
    public synchronized IListener[] getAll() {
        return listeners.toArray(new IListener[0]);
    }
}
