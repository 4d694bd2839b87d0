package yc.jswwjzhlm.appyd;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.aldatro.a.Engine;
import org.junit.Assert;

import game.text.TextRenderer;
import yc.game.core.GameLifecycle;
import yc.game.core.GameState;
import yc.game.play.GameScreen;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Drives the game as Android would: the launcher activity created (application first), frames stepped by hand. */
public final class Play {
    public static final int FRAME_MS = 33;
    public final shootActivity activity;
    public final Bitmap screen = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
    private final Canvas canvas = new Canvas(screen);
    public int frame;

    public Play() {
        activity = Robolectric.buildActivity(shootActivity.class).setup().get();
    }

    /** Saves, for the game to load at its start, a player past the tutorial (level 3 open) who bought item 11: no tutorial, no offers. */
    public static void activatedSave() {
        RuntimeEnvironment.getApplication().getSharedPreferences("progress", 0).edit()
            .putString("locks0", "000111111111111").putBoolean("featuresUnlocked", true).commit();
    }

    /** Runs n frames: the clock moves on one frame, the main looper runs, then the engine steps and draws. */
    public Play frames(int n) {
        for (int i = 0; i < n; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MS));
            Engine.getInstance().step(canvas);
            frame++;
        }
        return this;
    }

    /** Steps frames until done holds (at most 3000; the billing thread answers meanwhile). */
    public Play until(BooleanSupplier done) {
        for (int i = 0; !done.getAsBoolean(); i++) {
            Assert.assertTrue("timed out", i < 3000);
            frames(1);
        }
        return this;
    }

    /** Whether TextRenderer shows the text now. */
    public static boolean shown(String text) throws Exception {
        Field texts = TextRenderer.class.getDeclaredField("texts");
        texts.setAccessible(true);
        for (Object t : ((java.util.Vector<?>) texts.get(null)).toArray()) {
            Field f = t.getClass().getDeclaredField("text");
            f.setAccessible(true);
            if (text.equals(f.get(t))) return true;
        }
        return false;
    }

    /** Enters stage 1's level (0-14) as the game does (GameState.stageSelect) and runs 30 frames. */
    public Play enter(int level) {
        GameLifecycle.selectedLevel = level;
        Engine.getInstance().setScreen(GameState.stageSelect);
        return frames(30);
    }

    /** Clears the field of the level playing after its last wave: the level's own update fires the win. */
    public Play win() {
        GameScreen.getInstance().logic.finished = true;
        GameScreen.getInstance().clearActors();
        return frames(2);
    }

    /** Puts a finger down at a screen point (its down event reaches the view now). */
    public Play down(float x, float y) {
        return touch(MotionEvent.ACTION_DOWN, x, y);
    }

    /** Moves the finger to a screen point. */
    public Play move(float x, float y) {
        return touch(MotionEvent.ACTION_MOVE, x, y);
    }

    /** Lifts the finger at a screen point. */
    public Play up(float x, float y) {
        return touch(MotionEvent.ACTION_UP, x, y);
    }

    /** A tap: down, two frames, up, two frames. */
    public Play tap(float x, float y) {
        return down(x, y).frames(2).up(x, y).frames(2);
    }

    private Play touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x * Engine.scaleX, y * Engine.scaleY, 0);
        activity.surfaceView.dispatchTouchEvent(event);
        event.recycle();
        return this;
    }

    /** Presses and releases a key on the activity. */
    public Play key(int keyCode) {
        activity.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        shadowOf(Looper.getMainLooper()).idle();
        return this;
    }

    /** The colour on screen at a point. */
    public int pixel(int x, int y) {
        return screen.getPixel(x, y);
    }

    /** Writes what the screen shows to dir/name.png. */
    public File save(String name) throws IOException {
        File dir = new File(System.getProperty("screens.dir", "target/screens"));
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
