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
 * drawing is scaled to the surface and touches are scaled back (ev.getX() / scaleX).
 */
public final class Engine {
    private static final int WIDTH = 800, HEIGHT = 480, FRAME_MS = 33, FADE_MS = 300;
    private static final Map<String, Integer> events = new HashMap<>();
    private static Engine instance;

    /** Touch scale: surface pixels per logical unit, x and y. */
    public static float scaleX = 1, scaleY = 1;

    /** The SurfaceHolder frames are posted to. */
    public SurfaceHolder holder;
    /** Canvas of the last full lock (kept by the activity). */
    public Canvas canvas;
    /** Paused: the loop neither updates nor draws. */
    public boolean paused;
    /** Shared bitmap cache. */
    public final BitmapCache resources = new BitmapCache();
    /** Engine clock (ms). */
    public final Timer clock = Timer.create();
    /** Listeners for every fired event. */
    public final org.aldatro.b.ListenerList listeners = new org.aldatro.b.ListenerList();

    private final Activity activity;
    private SurfaceView view;
    private org.aldatro.a.d.Screen scene, next;
    private long fadeStart = -1;
    private final List<MotionEvent> touches = new ArrayList<>();
    private final Paint fadePaint = new Paint();
    private Thread loop;

    private Engine(Activity activity) {
        this.activity = activity;
        clock.start();
    }

    /** Creates the engine for the activity; getInstance() returns it from then on. */
    public static void init(Activity activity) {
        instance = new Engine(activity);
    }

    /** The engine. */
    public static Engine getInstance() {
        return instance;
    }

    /** The id of a named event, the same for the same name. */
    public static synchronized int registerEvent(String name) {
        Integer id = events.get(name);
        if (id == null) {
            id = events.size() + 1;
            events.put(name, id);
        }
        return id;
    }

    /** Decodes a new bitmap from assets/ (static family; release with releaseBitmap(owner, bitmap)). */
    public static Bitmap loadBitmap(Object owner, String path) {
        return load(path);
    }

    /** Frees a bitmap of the static family. */
    public static void releaseBitmap(Object owner, Bitmap bitmap) {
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
    public static int logicalWidth() {
        return WIDTH;
    }

    /** Logical height. */
    public static int logicalHeight() {
        return HEIGHT;
    }

    /** Logical width. */
    public int getScreenWidth() {
        return WIDTH;
    }

    /** Logical height. */
    public int getScreenHeight() {
        return HEIGHT;
    }

    /** Surface width in pixels (the logical width before layout). */
    public int getSurfaceWidth() {
        return view != null && view.getWidth() > 0 ? view.getWidth() : WIDTH;
    }

    /** Surface height in pixels. */
    public int getSurfaceHeight() {
        return view != null && view.getHeight() > 0 ? view.getHeight() : HEIGHT;
    }

    /** The activity, for strings and services. */
    public Context getContext() {
        return activity;
    }

    /** Attaches the view whose touches drive the game. */
    public void setView(SurfaceView view) {
        this.view = view;
        view.setOnTouchListener((v, event) -> {
            synchronized (touches) {
                touches.add(MotionEvent.obtain(event));
            }
            return true;
        });
    }

    /** Resets the engine before the first scene: no scene, no listeners. */
    public void reset() {
        scene = null;
        next = null;
        listeners.clear();
    }

    /** Switches to a scene at the next frame. */
    public void setScreen(org.aldatro.a.d.Screen scene) {
        next = scene;
        fadeStart = -1;
    }

    /** Switches to the transition's scene at the next frame, fading it in. */
    public void changeScreen(org.aldatro.a.d.a.ScreenTransition transition) {
        next = transition.target;
        fadeStart = -2;
    }

    /** The current scene. */
    public org.aldatro.a.d.Screen scene() {
        return scene;
    }

    /** Fires an event: the source node's listeners, the current scene, then the engine's listeners. */
    public void dispatch(org.aldatro.b.Event event) {
        Object source = event.getSource();
        if (source instanceof org.aldatro.a.c.Node) ((org.aldatro.a.c.Node) source).listeners.dispatch(event);
        if (event.propagate && scene instanceof org.aldatro.b.EventListener
                && !(source instanceof org.aldatro.a.c.Node && ((org.aldatro.a.c.Node) source).listeners.contains((org.aldatro.b.EventListener) scene))) {
            ((org.aldatro.b.EventListener) scene).onEvent(event);
        }
        if (event.propagate) listeners.dispatch(event);
    }

    /** Starts the loop thread. */
    public synchronized void start() {
        if (loop != null) return;
        loop = new Thread(() -> {
            while (true) {
                SurfaceHolder holder = this.holder;
                if (!paused && holder != null) {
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
    public void drawFrame() {
        if (holder == null) return;
        Canvas canvas = holder.lockCanvas();
        if (canvas != null) {
            draw(canvas);
            holder.unlockCanvasAndPost(canvas);
        }
    }

    /** App paused: the loop stops and the scene hears onEnterBackground(). */
    public void pause() {
        paused = true;
        if (scene != null) scene.pause();
    }

    /** App resumed: the loop runs again and the scene hears onResumeScene(). */
    public void resume() {
        paused = false;
        if (scene != null) scene.resume();
    }

    /** Exit asked: the loop stops and the scene hears onClose(). */
    public void exitAsked() {
        paused = true;
        if (scene != null) scene.exitAsked();
    }

    /** Exit cancelled: the loop runs again and the scene hears onPause(). */
    public void exitCancelled() {
        paused = false;
        if (scene != null) scene.exitCancelled();
    }

    /** One frame: pending scene switch, queued touches, scene update, then drawing into canvas. */
    public synchronized void step(Canvas canvas) {
        if (!paused) {
            switchScene();
            List<MotionEvent> pending;
            synchronized (touches) {
                pending = new ArrayList<>(touches);
                touches.clear();
            }
            scaleX = getSurfaceWidth() / (float) WIDTH;
            scaleY = getSurfaceHeight() / (float) HEIGHT;
            for (MotionEvent event : pending) {
                if (scene != null) scene.touch(event, event.getX() / scaleX, event.getY() / scaleY);
                event.recycle();
                switchScene();
            }
            if (scene != null) scene.update();
            switchScene();
        }
        draw(canvas);
    }

    private void switchScene() {
        if (next == null) return;
        org.aldatro.a.d.Screen old = scene;
        scene = next;
        next = null;
        if (fadeStart == -2) fadeStart = clock.getTime();
        if (old != null) old.leave();
        scene.enter();
    }

    private void draw(Canvas canvas) {
        canvas.save();
        canvas.scale(canvas.getWidth() / (float) WIDTH, canvas.getHeight() / (float) HEIGHT);
        canvas.drawColor(Color.BLACK);
        if (scene != null) scene.paint(canvas);
        if (fadeStart >= 0) {
            long t = clock.getTime() - fadeStart;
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
