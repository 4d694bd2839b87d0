package org.aldatro.a.d;

import android.view.MotionEvent;

import org.aldatro.a.b_2;

/**
 * Scene: a full-screen layer the engine shows one at a time. The engine calls, on entry, d() (build),
 * f() (enter) and h() (shown); on leave, l() (leave) and j() (release); p() when the app is paused and
 * o() when it resumes; onClose() when the player asks to exit and onPause() when that is cancelled.
 * Touches arrive as onPress / onDrag / onRelease / onTouchCancel and, for a finished tap, e(MotionEvent).
 */
public class a_2 extends org.aldatro.a.b.c {
    /** Type of the touch event a scene fires from itself for each press and move (args[0] the MotionEvent). */
    public static final int TOUCH_EVENT = b_2.b("org.aldatro.scene.touch");
    private org.aldatro.a.c.b pressedNode;

    public a_2() {
        c((float) b_2.o());
        d((float) b_2.p());
    }

    /** Per-frame update. */
    @Override
    public void b() {
        super.b();
    }

    /** Builds the scene and loads its resources. */
    protected void d() {
    }

    /** Entered: the scene has become the current one. */
    protected void f() {
    }

    /** Shown: runs after f() on entry. */
    protected void h() {
    }

    /** Leaving: another scene takes over. */
    protected void l() {
    }

    /** Releases what the scene holds; the base removes its children. */
    protected void j() {
        I();
    }

    /** Resumed after the app was paused. */
    protected void o() {
    }

    /** The app is paused. */
    protected void p() {
    }

    /** The player asked to exit. */
    protected void onClose() {
    }

    /** The player cancelled the exit. */
    protected void onPause() {
    }

    /** Removes every child. */
    public void I() {
        while (!children.isEmpty()) b(children.lastElement());
    }

    /** Resets the scene: its children go and d() builds it again on entry. */
    public void N() {
        I();
    }

    /** A finger went down: fires TOUCH_EVENT from the scene. */
    protected boolean onPress(MotionEvent event) {
        fireTouch(event);
        return true;
    }

    private void fireTouch(MotionEvent event) {
        org.aldatro.b.b touch = new org.aldatro.b.b(TOUCH_EVENT);
        touch.b = new Object[] {event};
        touch.a(this);
    }

    /** A finger moved. */
    protected boolean onDrag(MotionEvent event) {
        return true;
    }

    /** A finger went up. */
    protected boolean onRelease(MotionEvent event) {
        return true;
    }

    /** The gesture was cancelled. */
    protected boolean onTouchCancel(MotionEvent event) {
        return true;
    }

    /** A tap ended: fires a click (type F, args[0] the MotionEvent) from the node it began and ended on. */
    protected boolean e(MotionEvent event) {
        org.aldatro.a.c.b node = pressedNode;
        if (node == null || !node.pressed) return false;
        org.aldatro.b.b click = new org.aldatro.b.b(F);
        click.b = new Object[] {event};
        click.a(node);
        return true;
    }

    /** Routes one touch, in logical coordinates x, y, to the hooks and the node under the finger. */
    public void touch(MotionEvent event, float x, float y) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                release();
                pressedNode = hit(x, y);
                if (pressedNode != null) pressedNode.pressed = true;
                onPress(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (pressedNode != null) pressedNode.pressed = pressedNode.contains(x, y);
                fireTouch(event);
                onDrag(event);
                break;
            case MotionEvent.ACTION_UP:
                onRelease(event);
                e(event);
                release();
                break;
            case MotionEvent.ACTION_CANCEL:
                onTouchCancel(event);
                release();
                break;
            default:
                break;
        }
    }

    private void release() {
        if (pressedNode != null) pressedNode.pressed = false;
        pressedNode = null;
    }

    /** Runs the entry hooks. */
    public final void enter() {
        d();
        f();
        h();
    }

    /** Runs the leave hooks. */
    public final void leave() {
        release();
        l();
        j();
    }

    /** Runs the pause hook. */
    public final void pause() {
        p();
    }

    /** Runs the resume hook. */
    public final void resume() {
        o();
    }

    /** Runs the exit-asked hook. */
    public final void exitAsked() {
        onClose();
    }

    /** Runs the exit-cancelled hook. */
    public final void exitCancelled() {
        onPause();
    }
}
