package org.aldatro.a.d.a;

import org.aldatro.a.d.Screen;

/** Transition to a scene: the engine switches to it and fades it in from black. */
public final class ScreenTransition {
    public final Screen target;

    public ScreenTransition(Screen target) {
        this.target = target;
    }
}
