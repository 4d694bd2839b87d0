package org.aldatro.a.d;

import android.view.MotionEvent;

import org.aldatro.a.Engine;

/**
 * Scene: a full-screen layer the engine shows one at a time. The engine calls, on entry, onCreate() (build),
 * onStart() (enter) and onShow() (shown); on leave, onStop() (leave) and onDestroy() (release);
 * onEnterBackground() when the app is paused and onResumeScene() when it resumes; onClose() when the player
 * asks to exit and onPause() when that is cancelled.
 * Touches arrive as onPress / onDrag / onRelease / onTouchCancel and, for a finished tap, onTap(MotionEvent).
 */
public class Screen extends org.aldatro.a.b.Layer {
    /** Type of the touch event a scene fires from itself for each press and move (args[0] the MotionEvent). */
    public static final int TOUCH_EVENT = Engine.registerEvent("org.aldatro.scene.touch");
    private org.aldatro.a.c.Node pressedNode;

    public Screen() {
        setWidth(Engine.logicalWidth());
        setHeight(Engine.logicalHeight());
    }

    /** Per-frame update. */
    @Override
    public void update() {
        super.update();
    }

    /** Builds the scene and loads its resources. */
    protected void onCreate() {
    }

    /** Entered: the scene has become the current one. */
    protected void onStart() {
    }

    /** Shown: runs after onStart() on entry. */
    protected void onShow() {
    }

    /** Leaving: another scene takes over. */
    protected void onStop() {
    }

    /** Releases what the scene holds; the base removes its children. */
    protected void onDestroy() {
        removeAllChildren();
    }

    /** Resumed after the app was paused. */
    protected void onResumeScene() {
    }

    /** The app is paused. */
    protected void onEnterBackground() {
    }

    /** The player asked to exit. */
    protected void onClose() {
    }

    /** The player cancelled the exit. */
    protected void onPause() {
    }

    /** Removes every child. */
    public void removeAllChildren() {
        while (!children.isEmpty()) removeChild(children.lastElement());
    }

    /** Resets the scene: its children go and onCreate() builds it again on entry. */
    public void reset() {
        removeAllChildren();
    }

    /** A finger went down: fires TOUCH_EVENT from the scene. */
    protected boolean onPress(MotionEvent event) {
        fireTouch(event);
        return true;
    }

    private void fireTouch(MotionEvent event) {
        org.aldatro.b.Event touch = new org.aldatro.b.Event(TOUCH_EVENT);
        touch.args = new Object[] {event};
        touch.fire(this);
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

    /** A tap ended: fires a click (type CLICK_EVENT, args[0] the MotionEvent) from the node it began and ended on. */
    protected boolean onTap(MotionEvent event) {
        org.aldatro.a.c.Node node = pressedNode;
        if (node == null || !node.pressed) return false;
        org.aldatro.b.Event click = new org.aldatro.b.Event(CLICK_EVENT);
        click.args = new Object[] {event};
        click.fire(node);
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
                onTap(event);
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
        onCreate();
        onStart();
        onShow();
    }

    /** Runs the leave hooks. */
    public final void leave() {
        release();
        onStop();
        onDestroy();
    }

    /** Runs the pause hook. */
    public final void pause() {
        onEnterBackground();
    }

    /** Runs the resume hook. */
    public final void resume() {
        onResumeScene();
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
