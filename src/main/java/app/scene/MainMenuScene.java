/*
 * Builds a menu scene with a centred background image, a menu layer above it, and credit lines
 * drawn in white. onCreate fills the static creditLines, and drawForeground needs them filled
 * before it draws. A click on the layer's button switches to the game menu screen. onDestroy
 * returns the background bitmap to the loader.
 */
package app.scene;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import org.aldatro.a.Engine;
import org.aldatro.a.d.Screen;

import yc.game.core.GameEngine;
import yc.game.core.GameState;
import yc.game.fx.EffectManager;
import game.text.GameUtils;
import yc.game.ui.MenuLayer;

public final class MainMenuScene extends Screen implements org.aldatro.b.EventListener {
   
    public static String[] creditLines;
    public static int pageCount;
  
    public static int linesPerPage;
    Bitmap background;
  
    MenuLayer menuLayer;
    static int scrollIndex = 0;
 
    /**
     * pageY[0] is the baseline of the first credit line and pageY[3] the page height; at text size
     * 18 that gives (int)(750 / 18 + 1) = 42 lines per page.
     */
    public static final int[] pageY = {60, 90, 620, 750};
  
    @Override
    public final void onEvent(org.aldatro.b.Event message) {
        // Only event type CLICK_EVENT from the menu button is handled. Every other message passes through
        // untouched.
        if (message.getType() == CLICK_EVENT && message.getSource() == menuLayer.button) {
            GameEngine.sound.play(10);
            MotionEvent event = (MotionEvent) message.args[0];
            // 触摸坐标换算为游戏坐标
            EffectManager.spawn(null, EffectManager.TOUCH_EFFECT, 1, (int) (event.getX() / Engine.scaleX), (int) (event.getY() / Engine.scaleY), 0, 0, 0, null);
            // Marks the click as consumed before the screen is replaced.
            message.propagate = false;
            Engine.getInstance().changeScreen(new org.aldatro.a.d.a.ScreenTransition(GameState.GameMenu));
        }
    }

    @Override
    protected final void onCreate() {
        super.onCreate();

    	// Loaded with this scene as owner; onDestroy() hands the same bitmap back to the loader before
    	// dropping it.
    	background = Engine.getInstance().resources.loadBitmap(this, "mainmenu/mainmenu.jpg");
        org.aldatro.a.g.ImageSprite bgSprite = new org.aldatro.a.g.ImageSprite();
        bgSprite.setBitmap(background);

        bgSprite.setAnchor(3);
        // Anchor 3 with half of getScreenWidth() and getScreenHeight() places the background at their midpoint.
        bgSprite.setX(Engine.getInstance().getScreenWidth() / 2);
       
        bgSprite.setY(Engine.getInstance().getScreenHeight() / 2);
        
        // The background sits at z -1 and the menu layer at 100, so the layer draws above it.
        bgSprite.setZOrder(-1);
        addChild(bgSprite); 
       
        menuLayer = new MenuLayer();
        menuLayer.setZOrder(100);
        addChild(menuLayer);

        // Without this registration, onEvent never receives the button's clicks.
        menuLayer.button.listeners.add(this);

        // 拆分关于信息文本行
        paint.setTextSize(18);
        // Size 18 is set first because splitTextLines estimates width as text size times
        // characters. With limit 500 a line holds at most 27 characters, since 18 + 27 × 18 = 504
        // exceeds 500.
        creditLines = GameUtils.splitTextLines("游戏：罪恶都市-横扫僵尸 &版本号：v1.0&公司名称 ：示例软件工作室&客服邮箱 ：support@mail.example&客服电话 ：12345678901&声明：示例软件工作室为“罪恶都市-横扫僵尸 ”游戏的软件著作权人。示例软件工作室在中国大陆从事本游戏的商业运营。示例软件工作室同时负责处理本游戏运营的相关客户服务及技术支持", paint, 500);
       
    }

    @Override
    protected final void drawOverlay(Canvas canvas) {
        super.drawOverlay(canvas);
      
    }

    @Override
    protected final void drawForeground(Canvas canvas) {
        super.drawForeground(canvas);
    
        paint.setTextSize(18);

        linesPerPage = (int) (pageY[3] / paint.getTextSize() + 1);

        // Rounds up: 43 lines give (42 / 42) + 1 = 2 pages.
        pageCount = ((creditLines.length - 1) / linesPerPage) + 1;

        for (int line = 0; line < creditLines.length; line++) {
            paint.setColor(0xffffffff);
            // Every line is drawn, one each 18 pixels below pageY[0], whatever page count was
            // computed.
            canvas.drawText(creditLines[line], 150, pageY[0] + line * 18, paint);
        }
       
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
        Engine.getInstance().resources.releaseBitmap(this, background);
        background = null;
      
    }
}
