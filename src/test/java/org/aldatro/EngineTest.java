/*
 * Checks engine rules on a fresh Engine.init per test: z-order for drawing and hit testing, hidden
 * or inactive nodes, and listener propagation. It also covers looper-driven time for timers,
 * animations, the fader and tweens, a button's pressed frame, the Sequencer's clip switching and
 * the sound player's enable flag. Drawing tests paint into one 800 by 480 bitmap per test and read
 * single pixels back.
 */
package org.aldatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.aldatro.a.Timer;
import org.aldatro.a.Engine;
import org.aldatro.a.c.Node;
import org.aldatro.a.g.ImageSprite;
import org.aldatro.anim.entity.Entity;
import org.aldatro.anim.tween.TweenAnimation;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The engine's own rules. */
@RunWith(RobolectricTestRunner.class)
public class EngineTest {
    /**
     * JUnit creates a new instance for each test, so every test starts with this bitmap fully
     * transparent, with pixels equal to 0.
     */
    private final Bitmap screen = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);

    @Before
    public void engine() {
        Engine.init(Robolectric.buildActivity(Activity.class).setup().get());
    }

    private static void advance(long ms) {
        // idleFor advances the main looper's clock by ms and runs whatever falls due, and that
        // clock is what the timed checks below measure.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Returns a 20 by 20 sprite of one colour at (x, y), so a square at 10, 10 covers pixel 15,
     * 15.
     */
    private static ImageSprite square(int colour, float x, float y) {
        Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        ImageSprite sprite = new ImageSprite();
        sprite.setBitmap(bitmap);
        sprite.setX(x);
        sprite.setY(y);
        return sprite;
    }

    @Test
    public void higherZDrawsOverAndIsTouchedFirst() {
        Node root = new Node();
        ImageSprite high = square(Color.RED, 10, 10);
        ImageSprite low = square(Color.BLUE, 10, 10);
        // high is added before low but is drawn over it and found first by hit because of its
        // higher z.
        high.setZOrder(5);
        root.addChild(high);
        root.addChild(low);
        high.listeners.add(event -> { });
        low.listeners.add(event -> { });
        root.paint(new Canvas(screen));
        assertEquals(Color.RED, screen.getPixel(15, 15));
        assertSame(high, root.hit(15, 15));
        // Dropping high to -1 puts it under low, so the same pixel turns blue.
        high.setZOrder(-1);
        root.paint(new Canvas(screen));
        assertEquals(Color.BLUE, screen.getPixel(15, 15));
    }

    @Test
    public void hiddenOrInactiveNodesAreNeitherDrawnNorTouched() {
        Node root = new Node();
        ImageSprite hidden = square(Color.RED, 0, 0);
        ImageSprite inactive = square(Color.GREEN, 40, 0);
        hidden.listeners.add(event -> { });
        inactive.listeners.add(event -> { });
        root.addChild(hidden);
        root.addChild(inactive);
        hidden.setVisible(false);
        inactive.setActive(false);
        root.paint(new Canvas(screen));
        // A pixel of 0 means nothing was drawn there.
        assertEquals(0, screen.getPixel(5, 5));
        assertEquals(0, screen.getPixel(45, 5));
        assertNull(root.hit(5, 5));
        assertNull(root.hit(45, 5));
        // Reactivating alone makes the node hittable again, while the hidden node stays out of
        // both drawing and hit testing.
        inactive.setActive(true);
        assertSame(inactive, root.hit(45, 5));
    }

    @Test
    public void aListenerThatClearsTheFlagStopsTheEvent() {
        Node node = new Node();
        List<String> heard = new ArrayList<>();
        node.listeners.add(event -> {
            heard.add("first");
            // Clearing the flag in the first listener stops both the node's second listener and
            // the engine's listener, so only "first" is recorded.
            event.propagate = false;
        });
        node.listeners.add(event -> heard.add("second"));
        Engine.getInstance().listeners.add(event -> heard.add("engine"));
        new org.aldatro.b.Event(Node.CLICK_EVENT).fire(node);
        assertEquals(List.of("first"), heard);
    }

    @Test
    public void pausedTimerStandsStill() {
        Timer timer = Timer.create();
        timer.start();
        advance(100);
        timer.pause();
        advance(500);
        // Only the 100 ms before pause count, and the 500 ms while paused do not; after resume,
        // 100 + 50 gives 150.
        assertEquals(100, timer.getTime());
        timer.resume();
        advance(50);
        assertEquals(150, timer.getTime());
    }

    @Test
    public void animationPlayedOnceReportsFinished() {
        org.aldatro.a.e.AnimationPlayer player = new org.aldatro.a.e.AnimationPlayer();
        player.setAnimation(org.aldatro.a.e.Animations.fromResource(59, 0));
        player.setOnce(true);
        player.play();
        assertFalse(player.isFinished());
        // One second is expected to be more than one pass of this clip, so once-mode has reached
        // its end.
        advance(1000);
        assertTrue(player.isFinished());
        assertTrue(player.isTriggered());
    }

    @Test
    public void faderUncoversThenCovers() {
        // FadeOut starts fully covered in the background colour and uncovers over time: it is not
        // done after 250 ms but is done after 550, after which it draws nothing.
        org.aldatro.a.b.Fader fader = new org.aldatro.a.b.Fader(org.aldatro.a.b.FadeMode.FadeOut);
        fader.setBackgroundColor(Color.BLUE);
        fader.setBackgroundAlpha(255);
        fader.start();
        fader.paint(new Canvas(screen));
        assertEquals(Color.BLUE, screen.getPixel(400, 240));
        advance(250);
        fader.update();
        assertFalse(fader.isDone());
        advance(300);
        fader.update();
        assertTrue(fader.isDone());
        // Clearing the bitmap first means the transparent check sees only what the fader draws.
        screen.eraseColor(0);
        fader.paint(new Canvas(screen));
        assertEquals(0, screen.getPixel(400, 240));
        // FadeIn covers the screen again, so after 600 ms the centre is blue once more.
        fader.start(org.aldatro.a.b.FadeMode.FadeIn);
        advance(600);
        fader.update();
        fader.paint(new Canvas(screen));
        assertEquals(Color.BLUE, screen.getPixel(400, 240));
    }

    @Test
    public void pressedButtonShowsItsPressedFrame() {
        org.aldatro.a.g.AnimationButton button = game.text.GameUtils.createTwoImageSprite(
                org.aldatro.a.e.Animations.fromResource(34, 4), org.aldatro.a.e.Animations.fromResource(34, 4), 20, 0, 0);
        button.paint(new Canvas(screen));
        int normal = screen.getPixel(5, 25);
        button.pressed = true;
        button.paint(new Canvas(screen));
        // The pressed frame must be darker, with its red channel lower than the normal frame's by
        // more than 20 at the same pixel.
        assertTrue(Color.red(screen.getPixel(5, 25)) < Color.red(normal) - 20);
    }

    @Test
    public void sequencerSwitchesClipWhenTheItemChanges() {
        // The Sequencer's static fields are set directly: two clips, played in the order 0 then 1.
        org.aldatro.playback.Sequencer.player = new org.aldatro.a.e.AnimationPlayer();
        org.aldatro.playback.Sequencer.items = new org.aldatro.a.e.Animation[] {
            org.aldatro.a.e.Animations.fromResource(59, 1), org.aldatro.a.e.Animations.fromResource(59, 2)};
        org.aldatro.playback.Sequencer.player.setAnimation(org.aldatro.playback.Sequencer.items[0]);
        org.aldatro.playback.Sequencer.player.play();
        org.aldatro.playback.Sequencer.rows = new int[2][];
        org.aldatro.playback.Sequencer.order = new int[] {0, 1};
        org.aldatro.playback.Sequencer.active = true;
        org.aldatro.playback.Sequencer.player.draw(new Canvas(screen), null, 400, 240);
        int before = screen.getPixel(400, 240);
        // Advancing moves to clip 1, so the player now draws a different pixel at the centre.
        org.aldatro.playback.Sequencer.advance();
        org.aldatro.playback.Sequencer.player.draw(new Canvas(screen), null, 400, 240);
        assertTrue(before != screen.getPixel(400, 240));
        // With transitioning cleared, advancing past the last entry in order sets finished.
        org.aldatro.playback.Sequencer.transitioning = false;
        org.aldatro.playback.Sequencer.advance();
        assertTrue(org.aldatro.playback.Sequencer.finished);
    }

    @Test
    public void soundPlayerPlaysLoadedSoundsUntilDisabled() throws Exception {
        org.aldatro.sound.SoundPlayer player = new org.aldatro.sound.SoundPlayer();
        player.loadSound(yc.jswwjzhlm.appyd.R.raw.click, 10);
        // Reflection reads the private soundPool so the Robolectric shadow can report which
        // resources were played.
        java.lang.reflect.Field pool = player.getClass().getDeclaredField("soundPool");
        pool.setAccessible(true);
        org.robolectric.shadows.ShadowSoundPool shadow = shadowOf((android.media.SoundPool) pool.get(player));
        player.play(10);
        assertTrue(shadow.wasResourcePlayed(yc.jswwjzhlm.appyd.R.raw.click));
        shadow.clearPlayed();
        // Once disabled, play(10) plays nothing, even though the sound is still loaded.
        player.setEnabled(false);
        player.play(10);
        assertFalse(shadow.wasResourcePlayed(yc.jswwjzhlm.appyd.R.raw.click));
    }

    @Test
    public void tweenMovesToTargetYIn300Ms() {
        Entity node = new Node();
        node.setY(100);
        TweenAnimation tween = new TweenAnimation();
        tween.setTargetY(400);
        tween.start(node);
        // Halfway through the 300 ms, the node has moved halfway from 100 to 400, which is 250,
        // and step returns false. The second 150 ms ends the tween at 400 and returns true.
        assertFalse(tween.step(node, 150));
        assertEquals(250, node.getY(), 0.01);
        assertTrue(tween.step(node, 150));
        assertEquals(400, node.getY(), 0.01);
    }
}
