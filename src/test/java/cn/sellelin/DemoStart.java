/*
 * Builds the Demo activity with Robolectric, then presses the buttons named in the clicks system
 * property, which are 1-based indexes into the content view's first child group. After each press
 * it idles the main looper so the click's posted work runs, and prints the latest toast. Finally
 * it draws the whole decor view into an ARGB bitmap and writes it as demo.png under screens.dir,
 * which defaults to target/screens, printing the file's path.
 */
package cn.sellelin;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The Demo activity's start: created as Android creates it, then -Dclicks="1,3" presses those buttons
 * (1-5) in order, printing each toast; the screen goes to target/screens/demo.png.
 */
@RunWith(RobolectricTestRunner.class)
public class DemoStart {
    @Test
    public void run() throws Exception {
        Demo demo = Robolectric.buildActivity(Demo.class).setup().get();
        ViewGroup buttons = (ViewGroup) ((ViewGroup) demo.findViewById(android.R.id.content)).getChildAt(0);
        // With no property set, the default empty string splits into one empty entry, which the
        // check below skips.
        for (String click : System.getProperty("clicks", "").split(",")) {
            if (click.trim().isEmpty()) continue;
            // A value of "3" presses child index 2; a value that is not a number throws
            // NumberFormatException and ends the run.
            buttons.getChildAt(Integer.parseInt(click.trim()) - 1).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // If this press shows no toast, the printed text is the one left by an earlier press.
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        View root = demo.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        File dir = new File(System.getProperty("screens.dir", "target/screens"));
        // The result of mkdirs is ignored; if the directory cannot be made, the FileOutputStream
        // constructor throws instead.
        dir.mkdirs();
        File file = new File(dir, "demo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect here.
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
    }
}
