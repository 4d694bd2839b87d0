package org.aldatro.b;

import java.util.Vector;

/** Listener list of a node or of the engine. */
public final class c {
    final Vector<a> listeners = new Vector<>();

    /** Adds a listener once. */
    public void a(a listener) {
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
    public boolean contains(a listener) {
        return listeners.contains(listener);
    }

    /** Hands the event to each listener in order until one clears its flag a. */
    public void a(b event) {
        for (a listener : listeners.toArray(new a[0])) {
            if (!event.a) return;
            listener.a(event);
        }
    }
}
