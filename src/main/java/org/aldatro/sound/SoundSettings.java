package org.aldatro.sound;

/** Volume used for every sound the players play. */
public final class SoundSettings {
    private static int volume = 1;

    /** Volume, 0 (silent) or 1 (full). */
    public static int getVolume() {
        return volume;
    }
}
