package yc.game.core;

import android.media.MediaPlayer;

import org.aldatro.a.Engine;
import org.aldatro.sound.SoundPlayer;

import yc.game.play.GameScreen;
import yc.jswwjzhlm.appyd.R;

/**
 * The game's sound: one sound player for clicks, win, lose and the power-up effects, and the music.
 * Created on first use of the class, which needs the engine (its context) to exist.
 */
public final class GameEngine {
    /** Sound keys: 10 click, 3 win, 2 lose; power-up effect i is EFFECT + i. */
    private static final int EFFECT = 20;

    /** Whether music plays; set from the billing SDK at start. */
    public static boolean musicEnabled = true;
    /** Whether sounds play; set from the billing SDK at start. */
    public static boolean soundEnabled = true;
    /** The sound player (the scenes' name). */
    public static SoundPlayer sound = new SoundPlayer();
    /** The same sound player (the play code's name). */
    public static SoundPlayer sounds = sound;
    /** The music, made by the first restartMusic(); null until then and after a level releases it. */
    public static MediaPlayer music;

    static {
        sound.loadSound(R.raw.click, 10);
        sound.loadSound(R.raw.win, 3);
        sound.loadSound(R.raw.lose, 2);
        sound.loadSound(R.raw.effect0, EFFECT);
        sound.loadSound(R.raw.effect1, EFFECT + 1);
        sound.loadSound(R.raw.effect2, EFFECT + 2);
    }

    /** Saves the player's progress. */
    public static void saveProgress() {
        GameLifecycle.save();
    }

    /** Plays the music from its start, making the player first if needed (only when music is on). */
    public static void restartMusic() {
        if (!musicEnabled) return;
        if (music == null) {
            // null where the file can't be played (as under Robolectric without media info)
            music = MediaPlayer.create(Engine.getInstance().getContext(), R.raw.music);
            if (music == null) return;
            music.setLooping(true);
        }
        music.seekTo(0);
        music.start();
    }

    /** Pauses the music where it is. */
    public static void pauseMusic() {
        if (music != null && music.isPlaying()) music.pause();
    }

    /** Goes on with paused music (only when music is on). */
    public static void resumeMusic() {
        if (musicEnabled && music != null && !music.isPlaying()) music.start();
    }

    /** Stops what plays: the music pauses (resumeMusic goes on from there) and the sounds stop. */
    public static void stop() {
        pauseMusic();
        stopSounds();
    }

    /** Makes the effect sounds ready again after a stop: sounds on or off as soundEnabled says. */
    public static void initEffects() {
        sound.setEnabled(soundEnabled);
    }

    /** Plays the sound of power-up effect i (0-2) as it starts. */
    public static void startEffect(int i) {
        sound.play(EFFECT + i);
    }

    /** Called for each running effect when the play pauses or resumes: on resume its sound plays again. */
    public static void refreshEffect(int i) {
        if (!GameScreen.getInstance().paused) sound.play(EFFECT + i);
    }

    /** Releases the music and stops the sounds (a level is left). */
    public static void releaseAll() {
        if (music != null) {
            music.stop();
            music.release();
            music = null;
        }
        stopSounds();
    }

    private static void stopSounds() {
        // setEnabled(false) stops the player's sounds; the flag then goes back to soundEnabled
        sound.setEnabled(false);
        sound.setEnabled(soundEnabled);
    }
}
