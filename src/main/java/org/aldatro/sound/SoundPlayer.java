/*
 * Plays short sounds from a SoundPool by integer keys the caller chooses. loadSound maps a key to
 * the pool's sound id, play looks that id up and records the stream it starts, and
 * setEnabled(false) stops the recorded streams. Each play reads the volume from SoundSettings and
 * uses it for both the left and right channels.
 */
package org.aldatro.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.aldatro.a.Engine;

public final class SoundPlayer {
    private SoundPool soundPool;
    boolean enabled;
    private HashMap soundIds;
    // The stream each key last played on, for stopping.
    private HashMap streamIds = new HashMap();
    int volume;

    public SoundPlayer() {
        this.enabled = true;
        // At most two sounds play at once, on the music stream.
        this.soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
        this.soundIds = new HashMap();
        Engine.getInstance().getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * This constructor differs from the other only in allowing three simultaneous streams instead
     * of two.
     */
    public SoundPlayer(final byte variant) {
        this.enabled = true;
        this.soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
        this.soundIds = new HashMap();
        Engine.getInstance().getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public final void play(final int key) {
        if (this.enabled) {
            this.volume = SoundSettings.getVolume();
            // A key must be loaded first: with no entry, soundId is null and unboxing it for play
            // throws NullPointerException.
            final Integer soundId = (Integer) this.soundIds.get(key);
            // Playing a key again replaces its recorded stream, so disabling stops only the latest
            // stream per key; the call uses priority 1, no loop and normal rate.
            this.streamIds.put(key, this.soundPool.play(soundId, this.volume, this.volume, 1, 0, 1.0f));
        }
    }

    public final void loadSound(final int resId, final int key) {
        this.soundIds.put(key, this.soundPool.load(Engine.getInstance().getContext(), resId, 1));
    }

    public final void setEnabled(final boolean enabled) {
        // Disabling stops the stream each key last played on; enabling only sets the flag.
        if (!(this.enabled = enabled)) {
            final Iterator<Map.Entry> iterator = (Iterator<Map.Entry>)this.streamIds.entrySet().iterator();
            while (iterator.hasNext()) {
                this.soundPool.stop((int)iterator.next().getValue());
            }
        }
    }
}
