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

import org.aldatro.a.a_2;
import org.aldatro.a.b_2;
import org.aldatro.a.c.b;
import org.aldatro.a.g.c;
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
    private final Bitmap screen = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);

    @Before
    public void engine() {
        b_2.a(Robolectric.buildActivity(Activity.class).setup().get());
    }

    private static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static c square(int colour, float x, float y) {
        Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        c sprite = new c();
        sprite.a(bitmap);
        sprite.a(x);
        sprite.b(y);
        return sprite;
    }

    @Test
    public void higherZDrawsOverAndIsTouchedFirst() {
        b root = new b();
        c high = square(Color.RED, 10, 10);
        c low = square(Color.BLUE, 10, 10);
        high.a(5);
        root.a(high);
        root.a(low);
        high.G.a(event -> { });
        low.G.a(event -> { });
        root.paint(new Canvas(screen));
        assertEquals(Color.RED, screen.getPixel(15, 15));
        assertSame(high, root.hit(15, 15));
        high.a(-1);
        root.paint(new Canvas(screen));
        assertEquals(Color.BLUE, screen.getPixel(15, 15));
    }

    @Test
    public void hiddenOrInactiveNodesAreNeitherDrawnNorTouched() {
        b root = new b();
        c hidden = square(Color.RED, 0, 0);
        c inactive = square(Color.GREEN, 40, 0);
        hidden.G.a(event -> { });
        inactive.G.a(event -> { });
        root.a(hidden);
        root.a(inactive);
        hidden.d(false);
        inactive.a(false);
        root.paint(new Canvas(screen));
        assertEquals(0, screen.getPixel(5, 5));
        assertEquals(0, screen.getPixel(45, 5));
        assertNull(root.hit(5, 5));
        assertNull(root.hit(45, 5));
        inactive.a(true);
        assertSame(inactive, root.hit(45, 5));
    }

    @Test
    public void aListenerThatClearsTheFlagStopsTheEvent() {
        b node = new b();
        List<String> heard = new ArrayList<>();
        node.G.a(event -> {
            heard.add("first");
            event.a = false;
        });
        node.G.a(event -> heard.add("second"));
        b_2.f().G.a(event -> heard.add("engine"));
        new org.aldatro.b.b(b.F).a(node);
        assertEquals(List.of("first"), heard);
    }

    @Test
    public void pausedTimerStandsStill() {
        a_2 timer = a_2.a();
        timer.c();
        advance(100);
        timer.d();
        advance(500);
        assertEquals(100, timer.f());
        timer.e();
        advance(50);
        assertEquals(150, timer.f());
    }

    @Test
    public void animationPlayedOnceReportsFinished() {
        org.aldatro.a.e.a player = new org.aldatro.a.e.a();
        player.a(org.aldatro.a.e.f.a(59, 0));
        player.a(true);
        player.g();
        assertFalse(player.b());
        advance(1000);
        assertTrue(player.b());
        assertTrue(player.c());
    }

    @Test
    public void faderUncoversThenCovers() {
        org.aldatro.a.b.a fader = new org.aldatro.a.b.a(org.aldatro.a.b.b.FadeOut);
        fader.c(Color.BLUE);
        fader.b(255);
        fader.a();
        fader.paint(new Canvas(screen));
        assertEquals(Color.BLUE, screen.getPixel(400, 240));
        advance(250);
        fader.b();
        assertFalse(fader.c());
        advance(300);
        fader.b();
        assertTrue(fader.c());
        screen.eraseColor(0);
        fader.paint(new Canvas(screen));
        assertEquals(0, screen.getPixel(400, 240));
        fader.a(org.aldatro.a.b.b.FadeIn);
        advance(600);
        fader.b();
        fader.paint(new Canvas(screen));
        assertEquals(Color.BLUE, screen.getPixel(400, 240));
    }

    @Test
    public void pressedButtonShowsItsPressedFrame() {
        org.aldatro.a.g.h button = game.text.GameUtils.createTwoImageSprite(
                org.aldatro.a.e.f.a(34, 4), org.aldatro.a.e.f.a(34, 4), 20, 0, 0);
        button.paint(new Canvas(screen));
        int normal = screen.getPixel(5, 25);
        button.pressed = true;
        button.paint(new Canvas(screen));
        assertTrue(Color.red(screen.getPixel(5, 25)) < Color.red(normal) - 20);
    }

    @Test
    public void sequencerSwitchesClipWhenTheItemChanges() {
        org.aldatro.playback.Sequencer.player = new org.aldatro.a.e.a();
        org.aldatro.playback.Sequencer.items = new org.aldatro.a.e.e[] {
            org.aldatro.a.e.f.a(59, 1), org.aldatro.a.e.f.a(59, 2)};
        org.aldatro.playback.Sequencer.player.a(org.aldatro.playback.Sequencer.items[0]);
        org.aldatro.playback.Sequencer.player.g();
        org.aldatro.playback.Sequencer.rows = new int[2][];
        org.aldatro.playback.Sequencer.order = new int[] {0, 1};
        org.aldatro.playback.Sequencer.active = true;
        org.aldatro.playback.Sequencer.player.a(new Canvas(screen), null, 400, 240);
        int before = screen.getPixel(400, 240);
        org.aldatro.playback.Sequencer.advance();
        org.aldatro.playback.Sequencer.player.a(new Canvas(screen), null, 400, 240);
        assertTrue(before != screen.getPixel(400, 240));
        org.aldatro.playback.Sequencer.transitioning = false;
        org.aldatro.playback.Sequencer.advance();
        assertTrue(org.aldatro.playback.Sequencer.finished);
    }

    @Test
    public void soundPlayerPlaysLoadedSoundsUntilDisabled() throws Exception {
        org.aldatro.sound.SoundPlayer player = new org.aldatro.sound.SoundPlayer();
        player.loadSound(yc.jswwjzhlm.appyd.R.raw.click, 10);
        java.lang.reflect.Field pool = player.getClass().getDeclaredField("soundPool");
        pool.setAccessible(true);
        org.robolectric.shadows.ShadowSoundPool shadow = shadowOf((android.media.SoundPool) pool.get(player));
        player.play(10);
        assertTrue(shadow.wasResourcePlayed(yc.jswwjzhlm.appyd.R.raw.click));
        shadow.clearPlayed();
        player.setEnabled(false);
        player.play(10);
        assertFalse(shadow.wasResourcePlayed(yc.jswwjzhlm.appyd.R.raw.click));
    }

    @Test
    public void tweenMovesToTargetYIn300Ms() {
        Entity node = new b();
        node.setY(100);
        TweenAnimation tween = new TweenAnimation();
        tween.setTargetY(400);
        tween.start(node);
        assertFalse(tween.step(node, 150));
        assertEquals(250, node.getY(), 0.01);
        assertTrue(tween.step(node, 150));
        assertEquals(400, node.getY(), 0.01);
    }
}
