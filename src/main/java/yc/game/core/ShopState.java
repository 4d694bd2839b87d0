package yc.game.core;

import org.aldatro.a.d.Screen;

/** What a level hands to GameState.menuScreen on its way back: the menu scene to show and the caller's code. */
public final class ShopState {
    /** The menu scene menuScreen leads to. */
    public final Screen context;
    /** The caller's code (1 from a level). */
    public final int code;

    /** A state leading back to the menu scene context, with the caller's code. */
    public ShopState(Screen context, int code) {
        this.context = context;
        this.code = code;
    }
}
