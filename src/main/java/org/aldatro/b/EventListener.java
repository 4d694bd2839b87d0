package org.aldatro.b;

/** Listener: receives the events fired to the node or engine it is registered on. */
public interface EventListener {
    /** Handles one event; clearing the event's propagate flag stops it from reaching further listeners. */
    void onEvent(Event event);
}
