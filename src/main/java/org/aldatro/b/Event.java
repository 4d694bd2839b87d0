package org.aldatro.b;

import org.aldatro.a.Engine;

/** Event: a type id, the source that fired it and its arguments. */
public class Event {
    /** Propagate flag: a listener sets it to false to consume the event. */
    public boolean propagate = true;
    /** Arguments; for touch and click events args[0] is the MotionEvent. */
    public Object[] args;
    private final int type;
    private Object source;

    public Event(int type) {
        this.type = type;
    }

    /** Type id (Engine.registerEvent(name) or a node's CLICK_EVENT). */
    public final int getType() {
        return type;
    }

    /** The object that fired the event. */
    public final Object getSource() {
        return source;
    }

    /** Fires the event from source: to the source node's listeners, the current scene and the engine's listeners. */
    public final void fire(Object source) {
        this.source = source;
        this.propagate = true;
        Engine.getInstance().dispatch(this);
    }
}
