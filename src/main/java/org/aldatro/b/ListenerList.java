package org.aldatro.b;

import java.util.Vector;

/** Listener list of a node or of the engine. */
public final class ListenerList {
    final Vector<EventListener> listeners = new Vector<>();

    /** Adds a listener once. */
    public void add(EventListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    /** Removes every listener. */
    public void clear() {
        listeners.clear();
    }

    /** Whether no listener is registered. */
    public boolean isEmpty() {
        return listeners.isEmpty();
    }

    /** Whether the listener is registered. */
    public boolean contains(EventListener listener) {
        return listeners.contains(listener);
    }

    /** Hands the event to each listener in order until one clears its propagate flag. */
    public void dispatch(Event event) {
        for (EventListener listener : listeners.toArray(new EventListener[0])) {
            if (!event.propagate) return;
            listener.onEvent(event);
        }
    }
}
