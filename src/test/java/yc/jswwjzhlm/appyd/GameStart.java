/*
 * Runs the game headless for a set number of frames, all read from system properties. Before each
 * frame it presses any tap or Back scheduled for that frame, and it releases each tap three frames
 * later. Every that many frames it saves a screenshot.
 */
package yc.jswwjzhlm.appyd;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: the game under Robolectric. -Dframes=N frames (default 300, about 10 s);
 * -Dtouches="x,y@frame;back@frame;..." taps (held 3 frames) in 800x480 screen coordinates and Back;
 * -Dshots=every (default 30) writes the screen to target/screens/game-FRAME.png every that many frames.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
    @Test
    public void run() throws Exception {
        int frames = Integer.getInteger("frames", 300);
        int every = Integer.getInteger("shots", 30);
        // An unset property splits to one empty entry, which both loops skip or ignore.
        String[] touches = System.getProperty("touches", "").split(";");
        Play play = new Play();
        while (play.frame < frames) {
            for (String touch : touches) {
                if (touch.isEmpty()) continue;
                String[] at = touch.trim().split("@");
                // For example "400,240@10" is pressed while frame is 10, before the step that
                // makes it 11.
                if (Integer.parseInt(at[1]) != play.frame) continue;
                if (at[0].equalsIgnoreCase("back")) {
                    play.key(KeyEvent.KEYCODE_BACK);
                } else {
                    String[] xy = at[0].split(",");
                    play.down(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
                }
            }
            play.frames(1);
            for (String touch : touches) {
                String[] at = touch.trim().split("@");
                // The length check ignores empty entries. That tap is released once frame reaches
                // 13, after three stepped frames.
                if (at.length == 2 && !at[0].equalsIgnoreCase("back") && Integer.parseInt(at[1]) + 3 == play.frame) {
                    String[] xy = at[0].split(",");
                    play.up(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
                }
            }
            // Checked after the step, so frame 0 is never saved; the defaults give game-0030
            // through game-0300.
            if (play.frame % every == 0) {
                System.out.println("screen: " + play.save(String.format("game-%04d", play.frame)));
            }
        }
    }
}
