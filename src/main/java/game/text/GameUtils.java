/*
 * Static helpers for random numbers, for building configured sprites and buttons, and for breaking
 * text into lines. The two random routines share the static random field. drawOutlinedText breaks
 * text on '&' or on a width budget and draws each line with a blue outline. splitTextLines breaks
 * on '|', '&' or estimated width and returns the lines as an array, which MainMenuScene uses for
 * its credits.
 */
package game.text;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;
import java.util.Vector;

import org.aldatro.a.Engine;
import org.aldatro.a.g.TextSprite;
import org.aldatro.a.g.AnimationSprite;
import org.aldatro.a.g.AnimationButton;

public final class GameUtils {

    static Random random = new Random();
    
    public static int randomInt(int min, int max) {
        // Requires max >= min; for (3, 5) the remainder by 3 is 0 to 2, shifted by 3 to 3 to 5.
        return Math.abs(random.nextInt()) % (max - min + 1) + min;
    }

    public static org.aldatro.a.g.ImageSprite createImageSprite(Bitmap bitmap, float x, float y) {
        org.aldatro.a.g.ImageSprite sprite = new org.aldatro.a.g.ImageSprite();

        sprite.setBitmap(bitmap);
       
        // Sized to the bitmap before the anchor and position are set.
        sprite.sizeToContent();
        sprite.setAnchor(3);
        sprite.setX(x);
        sprite.setY(y);
        return sprite;
    }

    public static org.aldatro.a.g.ImageButton createTextSprite(String text) {
        // Both bitmaps are loaded with the engine instance as owner rather than a scene.
        Bitmap bitmap1 = Engine.getInstance().resources.loadBitmap(Engine.getInstance(), "common/a1.png");
        Bitmap bitmap2 = Engine.getInstance().resources.loadBitmap(Engine.getInstance(), "common/a2.png");

        org.aldatro.a.g.ImageButton frameSprite = new org.aldatro.a.g.ImageButton();
        frameSprite.setBitmap(bitmap1);
        frameSprite.setPressedBitmap(bitmap2);
        frameSprite.sizeToContent();

        TextSprite textSprite = new TextSprite();
        textSprite.setAnchor(3);
        textSprite.setText(text);
        
        textSprite.setAlign(Paint.Align.CENTER);
        textSprite.setBold();
        textSprite.setShadow();
        textSprite.sizeToContent();

        // CENTER alignment puts the text's middle at half the frame width, and its y is 10 pixels
        // above half the height.
        textSprite.setX(frameSprite.getWidth() / 2.0F);
        
        textSprite.setY(frameSprite.getHeight() / 2.0F - 10.0F);

        frameSprite.addChild(textSprite);
        return frameSprite;
    }

    public static AnimationSprite createSprite(org.aldatro.a.e.Animation animation, int anchor, float x, float y) {
        AnimationSprite sprite = new AnimationSprite();
        sprite.setAnimation(animation);
       
        sprite.sizeToContent();
        sprite.setAnchor(anchor);
        sprite.setX(x);
        sprite.setY(y);
        return sprite;
    }

    public static AnimationButton createTwoImageSprite(org.aldatro.a.e.Animation animation, org.aldatro.a.e.Animation pressedAnimation, int anchor, float x, float y) {
        AnimationButton sprite = new AnimationButton();
        sprite.setAnimation(animation);
       
        sprite.setPressedAnimation(pressedAnimation);
        
        // Sizes to the normal animation, then anchors and places it like createSprite does.
        sprite.sizeToContent();
        sprite.setAnchor(anchor);
        sprite.setX(x);
       
        sprite.setY(y);
        return sprite;
    }

    // 每个字符按 lineGap 计宽，行高为 3 + lineGap；文字带蓝色描边
    public static void drawOutlinedText(Canvas canvas, Paint paint, String text, int x, int y, int maxWidth, float lineGap) {
        int lineWidth = 0; // 当前行累计宽度
        String substring = null; // 存放要绘制文字的字符串
        
        // Each character adds lineGap to the running width, so width counts characters, not
        // measured glyphs.
        for (int i = 0, start = 0; i < text.length(); i++) {
        	lineWidth = (int) (lineWidth + lineGap);
            if (text.charAt(i) == '&') {
                // Emits the text before the '&' and skips the '&' itself.
                substring = text.substring(start, i - 1 + 1); // 需要绘制的段落
                start = i + 1;
                lineWidth = 0;
            } else if (lineWidth > maxWidth) {
                substring = text.substring(start, i - 1 + 1);
                // Emits up to the previous character, then i-- makes the loop revisit this
                // character as the first of the next line. With lineGap 20 and maxWidth 50, the
                // third character reaches 60 and starts a new line.
                start = i--;
                lineWidth = 0;
            } else if (i == text.length() - 1) {
                // Flushes the remaining text at the last character; an empty string draws nothing.
                substring = text.substring(start, i + 1);
                lineWidth = 0;
            }

            if (substring != null) { // 需要绘制「行」
                int textY = y + 2;
                paint.setColor(Color.BLUE);
                // Four offset blue copies, then a white one on top, give the outline.
                canvas.drawText(substring, x + 1, textY, paint); 
                canvas.drawText(substring, x + 1, textY, paint); 
                canvas.drawText(substring, x - 1, textY, paint); 
                canvas.drawText(substring, x, textY + 1, paint); 
                canvas.drawText(substring, x, textY - 1, paint); 
                paint.setColor(Color.WHITE);
                canvas.drawText(substring, x, textY, paint); 
                substring = null;
                // Moves down 3 + lineGap for each drawn line.
                y += 3 + lineGap;
            }
        }
    }
    
    public static int randomRangeSigned(int min, int max) {
        // Adds a draw from 0 to max to minus a draw from 0 to min, so (3, 5) yields values from -3
        // to 5.
        return Math.abs(random.nextInt()) % (max + 1) + -(Math.abs(random.nextInt()) % (min + 1));
    }

    public static boolean isLessOrEqual(int i, int j) {
        return i <= j;
    }
    
    /**
     * A separate generator from random; neither random routine here uses it.
     */
    public static final Random sharedRandom = new Random();

    /**
     * Splits text into lines on '|' or '&' and on an estimated width of text size times buffered
     * characters. Paint may be null, and then size 16 is assumed. Returns null for empty text.
     */
    public static String[] splitTextLines(String text, Paint paint, int widthLimit) {
        int index = 0, i = 0;
        Vector lineList = new Vector(10, 5);
        StringBuffer buffer = new StringBuffer();
        int end = text.length();
        char temp = '\0';
        while (index < end) {
            temp = text.charAt(index);
            if (temp == '|' || temp == '&') {
                // Adjacent separators add an empty line.
                lineList.addElement(buffer.toString());
                buffer.delete(0, buffer.length());
            } else {
                float textSize = 16;
                int lineWidth = 0;
                if (paint != null) {
                    textSize = paint.getTextSize();
                }
                lineWidth = (int) (textSize * buffer.toString().length());
                // Flushes before appending, so the character that would overflow starts the next
                // line.
                if (textSize + lineWidth > widthLimit) {
                    lineList.addElement(buffer.toString());
                    buffer.delete(0, buffer.length());
                }
                buffer.append(temp);
            }
            index++;
        }
        if (index == end && buffer.length() > 0) {
            lineList.addElement(buffer.toString());
        }
        String dst[];
        int length = lineList.size();
        if (length <= 0) {
            // Returned only when text is empty, since any character ends up in some line.
            return null;
        } else {
            dst = new String[length];
        }
        while (i < length) {
            dst[i] = (String) lineList.elementAt(i);
            i++;
        }
        return dst;
    }

	public static Vector pendingList = new Vector(1);
	
}
