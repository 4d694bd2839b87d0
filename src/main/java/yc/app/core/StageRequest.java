package yc.app.core;

import org.aldatro.a.d.Screen;

/** What the level select hands to GameState.stageSelect when a level is chosen: the scene it came from and the caller's code. */
public final class StageRequest {
    /** The scene the request came from. */
    public final Screen scene;
    /** The caller's code (3 from the level select). */
    public final int code;

    /** A request from scene with the caller's code. */
    public StageRequest(Screen scene, int code) {
        this.scene = scene;
        this.code = code;
    }
}
