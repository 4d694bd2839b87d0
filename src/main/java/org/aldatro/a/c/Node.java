package org.aldatro.a.c;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Vector;

import org.aldatro.a.Engine;
import org.aldatro.anim.entity.Entity;

/**
 * Node of the scene tree: position (relative to the parent's top-left corner) with a J2ME-style
 * anchor, size, z-order, visible/active/touchable flags, children in z-order and listeners.
 */
public class Node implements Entity {
    /** Type of the click event fired to a node's listeners when it is tapped. */
    public static final int CLICK_EVENT = Engine.registerEvent("org.aldatro.node.click");

    /** Children, ascending z-order (drawn first to last, touched last to first). */
    public final Vector<Node> children = new Vector<>();
    /** Listeners that receive this node's events (clicks). */
    public final org.aldatro.b.ListenerList listeners = new org.aldatro.b.ListenerList();
    /** Paint for this node's drawing. */
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    protected Node parent;
    protected float x, y, width, height;
    protected int anchor = 20;
    protected int z;
    protected boolean visible = true, active = true, touchable = true;
    /** True while a finger that went down on this node stays on it. */
    public boolean pressed;

    /** Adds a child, kept in z-order. */
    public void addChild(Node child) {
        if (child.parent != null) child.parent.removeChild(child);
        child.parent = this;
        int i = children.size();
        while (i > 0 && children.get(i - 1).z > child.z) i--;
        children.add(i, child);
    }

    /** Removes a child. */
    public void removeChild(Node child) {
        if (children.remove(child)) child.parent = null;
    }

    /** Sets x. */
    @Override
    public void setX(float x) {
        this.x = x;
    }

    /** Sets y. */
    @Override
    public void setY(float y) {
        this.y = y;
    }

    /** Sets the z-order; higher draws later and is touched first. */
    public void setZOrder(int z) {
        this.z = z;
        if (parent != null) {
            Node p = parent;
            p.removeChild(this);
            p.addChild(this);
        }
    }

    /** Sets the anchor: bits 1 centre / 4 left / 8 right horizontally, 2 centre / 16 top / 32 bottom vertically. */
    public void setAnchor(int anchor) {
        this.anchor = anchor;
    }

    /** Sets the width. */
    public void setWidth(float width) {
        this.width = width;
    }

    /** Sets the height. */
    public void setHeight(float height) {
        this.height = height;
    }

    /** Width. */
    public float getWidth() {
        return width;
    }

    /** Height. */
    public float getHeight() {
        return height;
    }

    /** Shows or hides the node and its children. */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /** Lets touches reach the node and its children, or not. */
    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    /** Activates (shown, updated, touchable) or deactivates (hidden, frozen) the node. */
    public void setActive(boolean active) {
        this.active = active;
        this.visible = active;
    }

    /** Whether the node is shown. */
    public boolean isVisible() {
        return visible;
    }

    /** Screen x of the anchor point. */
    public float screenX() {
        return (parent == null ? 0 : parent.left()) + x;
    }

    /** Screen y of the anchor point. */
    public float screenY() {
        return (parent == null ? 0 : parent.top()) + y;
    }

    /** Screen x of the left edge. */
    public float left() {
        float l = screenX();
        if ((anchor & 1) != 0) l -= width / 2;
        else if ((anchor & 8) != 0) l -= width;
        return l;
    }

    /** Screen y of the top edge. */
    public float top() {
        float t = screenY();
        if ((anchor & 2) != 0) t -= height / 2;
        else if ((anchor & 32) != 0) t -= height;
        return t;
    }

    /** Sorts the children again by z-order; with true, the whole subtree. */
    public void markChanged(boolean deep) {
        Node[] all = children.toArray(new Node[0]);
        java.util.Arrays.sort(all, (l, r) -> Integer.compare(l.z, r.z));
        children.clear();
        for (Node child : all) {
            children.add(child);
            if (deep) child.markChanged(true);
        }
    }

    /** Per-frame update: updates the active children. */
    public void update() {
        for (Node child : children.toArray(new Node[0])) {
            if (child.active && child.parent == this) child.update();
        }
    }

    /** Draws the node: drawBackground, drawOverlay, the children, then drawForeground. */
    public void paint(Canvas canvas) {
        if (!visible) return;
        drawBackground(canvas);
        drawOverlay(canvas);
        for (Node child : children.toArray(new Node[0])) child.paint(canvas);
        drawForeground(canvas);
    }

    /** Draw hook: background. */
    protected void drawBackground(Canvas canvas) {
    }

    /** Draw hook: under the children. */
    protected void drawOverlay(Canvas canvas) {
    }

    /** Draw hook: over the children. */
    protected void drawForeground(Canvas canvas) {
    }

    /** Whether a screen point lies inside the node. */
    public boolean contains(float px, float py) {
        float l = left(), t = top();
        return px >= l && px < l + width && py >= t && py < t + height;
    }

    /** The topmost shown, active, touchable node under a screen point that has listeners, or null. */
    public Node hit(float px, float py) {
        if (!visible || !active || !touchable) return null;
        for (int i = children.size() - 1; i >= 0; i--) {
            Node found = children.get(i).hit(px, py);
            if (found != null) return found;
        }
        return !listeners.isEmpty() && contains(px, py) ? this : null;
    }

    @Override
    public float getX() {
        return x;
    }

    @Override
    public float getY() {
        return y;
    }
}
