package yc.game.ui;

import yc.app.widget.BackButton;

/** The about page's layer over the credits: a back button. */
public class MenuLayer extends org.aldatro.a.b.Layer {
    /** The back button the player taps; its listeners hear the click. */
    public final org.aldatro.a.c.Node button;

    /** A layer holding a back button. */
    public MenuLayer() {
        BackButton back = new BackButton();
        addChild(back);
        button = back.button;
    }
}
