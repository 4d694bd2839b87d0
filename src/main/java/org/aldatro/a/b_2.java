package org.aldatro.a;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The engine: a loop thread that updates the current scene and draws it through the SurfaceHolder,
 * scene switching, touch routing, named events and asset bitmaps. The logical screen is 800 x 480;
 * drawing is scaled to the surface and touches are scaled back (ev.getX() / a_3).
 */
public final class b_2 {
    private static final int WIDTH = 800, HEIGHT = 480, FRAME_MS = 33, FADE_MS = 300;
    private static final Map<String, Integer> events = new HashMap<>();
    private static b_2 instance;

    /** Touch scale: surface pixels per logical unit, x and y. */
    public static float a_3 = 1, b_3 = 1;

    /** The SurfaceHolder frames are posted to. */
    public SurfaceHolder k;
    /** Canvas of the last full lock (kept by the activity). */
    public Canvas s;
    /** Paused: the loop neither updates nor draws. */
    public boolean y;
    /** Shared bitmap cache. */
    public final h_2 H = new h_2();
    /** Engine clock (ms). */
    public final a_2 z = a_2.a();
    /** Listeners for every fired event. */
    public final org.aldatro.b.c G = new org.aldatro.b.c();

    private final Activity activity;
    private SurfaceView view;
    private org.aldatro.a.d.a_2 scene, next;
    private long fadeStart = -1;
    private final List<MotionEvent> touches = new ArrayList<>();
    private final Paint fadePaint = new Paint();
    private Thread loop;

    private b_2(Activity activity) {
        this.activity = activity;
        z.c();
    }

    /** Creates the engine for the activity; f() returns it from then on. */
    public static void a(Activity activity) {
        instance = new b_2(activity);
    }

    /** The engine. */
    public static b_2 f() {
        return instance;
    }

    /** The id of a named event, the same for the same name. */
    public static synchronized int b(String name) {
        Integer id = events.get(name);
        if (id == null) {
            id = events.size() + 1;
            events.put(name, id);
        }
        return id;
    }

    /** Decodes a new bitmap from assets/ (static family; release with a(owner, bitmap)). */
    public static Bitmap a(Object owner, String path) {
        return load(path);
    }

    /** Frees a bitmap of the static family. */
    public static void a(Object owner, Bitmap bitmap) {
        if (bitmap != null) bitmap.recycle();
    }

    static Bitmap load(String path) {
        try (InputStream in = instance.activity.getAssets().open(path)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) throw new IllegalStateException("not an image: " + path);
            return bitmap;
        } catch (IOException e) {
            throw new IllegalStateException("missing asset " + path, e);
        }
    }

    /** Logical width. */
    public static int o() {
        return WIDTH;
    }

    /** Logical height. */
    public static int p() {
        return HEIGHT;
    }

    /** Logical width. */
    public int n() {
        return WIDTH;
    }

    /** Logical height. */
    public int q() {
        return HEIGHT;
    }

    /** Surface width in pixels (the logical width before layout). */
    public int d() {
        return view != null && view.getWidth() > 0 ? view.getWidth() : WIDTH;
    }

    /** Surface height in pixels. */
    public int e() {
        return view != null && view.getHeight() > 0 ? view.getHeight() : HEIGHT;
    }

    /** The activity, for strings and services. */
    public Context m() {
        return activity;
    }

    /** Attaches the view whose touches drive the game. */
    public void a(SurfaceView view) {
        this.view = view;
        view.setOnTouchListener((v, event) -> {
            synchronized (touches) {
                touches.add(MotionEvent.obtain(event));
            }
            return true;
        });
    }

    /** Resets the engine before the first scene: no scene, no listeners. */
    public void a() {
        scene = null;
        next = null;
        G.clear();
    }

    /** Switches to a scene at the next frame. */
    public void a(org.aldatro.a.d.a_2 scene) {
        next = scene;
        fadeStart = -1;
    }

    /** Switches to the transition's scene at the next frame, fading it in. */
    public void a(org.aldatro.a.d.a.b transition) {
        next = transition.target;
        fadeStart = -2;
    }

    /** The current scene. */
    public org.aldatro.a.d.a_2 scene() {
        return scene;
    }

    /** Fires an event: the source node's listeners, the current scene, then the engine's listeners. */
    public void a(org.aldatro.b.b event) {
        Object source = event.a();
        if (source instanceof org.aldatro.a.c.b) ((org.aldatro.a.c.b) source).G.a(event);
        if (event.a && scene instanceof org.aldatro.b.a
                && !(source instanceof org.aldatro.a.c.b && ((org.aldatro.a.c.b) source).G.contains((org.aldatro.b.a) scene))) {
            ((org.aldatro.b.a) scene).a(event);
        }
        if (event.a) G.a(event);
    }

    /** Starts the loop thread. */
    public synchronized void g() {
        if (loop != null) return;
        loop = new Thread(() -> {
            while (true) {
                SurfaceHolder holder = k;
                if (!y && holder != null) {
                    Canvas canvas = holder.lockCanvas();
                    if (canvas != null) {
                        try {
                            step(canvas);
                        } finally {
                            holder.unlockCanvasAndPost(canvas);
                        }
                    }
                }
                try {
                    Thread.sleep(FRAME_MS);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "game-loop");
        loop.setDaemon(true);
        loop.start();
    }

    /** Draws one frame now, if the surface gives a canvas. */
    public void s() {
        if (k == null) return;
        Canvas canvas = k.lockCanvas();
        if (canvas != null) {
            draw(canvas);
            k.unlockCanvasAndPost(canvas);
        }
    }

    /** App paused: the loop stops and the scene hears p(). */
    public void h() {
        y = true;
        if (scene != null) scene.pause();
    }

    /** App resumed: the loop runs again and the scene hears o(). */
    public void k() {
        y = false;
        if (scene != null) scene.resume();
    }

    /** Exit asked: the loop stops and the scene hears onClose(). */
    public void i() {
        y = true;
        if (scene != null) scene.exitAsked();
    }

    /** Exit cancelled: the loop runs again and the scene hears onPause(). */
    public void j() {
        y = false;
        if (scene != null) scene.exitCancelled();
    }

    /** One frame: pending scene switch, queued touches, scene update, then drawing into canvas. */
    public synchronized void step(Canvas canvas) {
        if (!y) {
            switchScene();
            List<MotionEvent> pending;
            synchronized (touches) {
                pending = new ArrayList<>(touches);
                touches.clear();
            }
            a_3 = d() / (float) WIDTH;
            b_3 = e() / (float) HEIGHT;
            for (MotionEvent event : pending) {
                if (scene != null) scene.touch(event, event.getX() / a_3, event.getY() / b_3);
                event.recycle();
                switchScene();
            }
            if (scene != null) scene.b();
            switchScene();
        }
        draw(canvas);
    }

    private void switchScene() {
        if (next == null) return;
        org.aldatro.a.d.a_2 old = scene;
        scene = next;
        next = null;
        if (fadeStart == -2) fadeStart = z.f();
        if (old != null) old.leave();
        scene.enter();
    }

    private void draw(Canvas canvas) {
        canvas.save();
        canvas.scale(canvas.getWidth() / (float) WIDTH, canvas.getHeight() / (float) HEIGHT);
        canvas.drawColor(Color.BLACK);
        if (scene != null) scene.paint(canvas);
        if (fadeStart >= 0) {
            long t = z.f() - fadeStart;
            if (t < FADE_MS) {
                fadePaint.setColor(Color.argb((int) (255 * (FADE_MS - t) / FADE_MS), 0, 0, 0));
                canvas.drawRect(0, 0, WIDTH, HEIGHT, fadePaint);
            } else {
                fadeStart = -1;
            }
        }
        canvas.restore();
    }
}
