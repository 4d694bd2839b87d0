package org.aldatro.a.d.a;

import org.aldatro.a.d.a_2;

/** Transition to a scene: the engine switches to it and fades it in from black. */
public final class b {
    public final a_2 target;

    public b(a_2 target) {
        this.target = target;
    }
}
