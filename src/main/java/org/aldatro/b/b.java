package org.aldatro.b;

import org.aldatro.a.b_2;

/** Event: a type id, the source that fired it and its arguments. */
public class b {
    /** Propagate flag: a listener sets it to false to consume the event. */
    public boolean a = true;
    /** Arguments; for touch and click events b[0] is the MotionEvent. */
    public Object[] b;
    private final int type;
    private Object source;

    public b(int type) {
        this.type = type;
    }

    /** Type id (b_2.b(name) or a node's F). */
    public final int b() {
        return type;
    }

    /** The object that fired the event. */
    public final Object a() {
        return source;
    }

    /** Fires the event from source: to the source node's listeners, the current scene and the engine's listeners. */
    public final void a(Object source) {
        this.source = source;
        this.a = true;
        b_2.f().a(this);
    }
}
