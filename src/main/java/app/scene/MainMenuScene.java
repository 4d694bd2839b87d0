package app.scene;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import org.aldatro.a.b_2;
import org.aldatro.a.d.a_2;

import yc.game.core.GameEngine;
import yc.game.core.GameState;
import yc.game.fx.EffectManager;
import game.text.GameUtils;
import yc.game.ui.MenuLayer;

/**
 * Menu scene with a full-screen background and one button that leads to GameState.GameMenu. It
 * also splits the credit text into lines.
 */
public final class MainMenuScene extends a_2 implements org.aldatro.b.a {
   
    public static String[] creditLines;
    public static int pageCount;
  
    public static int linesPerPage;
    Bitmap background;
  
    MenuLayer menuLayer;
    static int scrollIndex = 0;
 
    public static final int[] pageY = {60, 90, 620, 750};
  
    @Override
    public final void a(org.aldatro.b.b message) {
        // Only event type F from the menu button is handled. Every other message passes through
        // untouched.
        if (message.b() == F && message.a() == menuLayer.button) {
            GameEngine.sound.play(10);
            MotionEvent event = (MotionEvent) message.b[0];
            // 触摸坐标换算为游戏坐标
            EffectManager.spawn(null, EffectManager.TOUCH_EFFECT, 1, (int) (event.getX() / b_2.a_3), (int) (event.getY() / b_2.b_3), 0, 0, 0, null);
            message.a = false;
            b_2.f().a(new org.aldatro.a.d.a.b(GameState.GameMenu));
        }
    }

    @Override
    protected final void d() {
        super.d();

    	// Loaded with this scene as owner; j() hands the same bitmap back to the loader before
    	// dropping it.
    	background = b_2.f().H.a(this, "mainmenu/mainmenu.jpg");
        org.aldatro.a.g.c bgSprite = new org.aldatro.a.g.c();
        bgSprite.a(background);

        bgSprite.d(3);
        // Anchor 3 with half of n() and q() places the background at their midpoint.
        bgSprite.a((float) (b_2.f().n() / 2));
       
        bgSprite.b((float) (b_2.f().q() / 2));
        
        bgSprite.a(-1);
        a(bgSprite); 
       
        menuLayer = new MenuLayer();
        menuLayer.a(100);
        a(menuLayer);

        menuLayer.button.G.a(this);

        // 拆分关于信息文本行
        o_2.setTextSize(18);
        // splitTextLines reads the paint's text size, so 18 is set first. At 18 per character and
        // a 500 limit, a line holds at most 27 characters.
        creditLines = GameUtils.splitTextLines("游戏：罪恶都市-横扫僵尸 &版本号：v1.0&公司名称 ：示例软件工作室&客服邮箱 ：support@mail.example&客服电话 ：12345678901&声明：示例软件工作室为“罪恶都市-横扫僵尸 ”游戏的软件著作权人。示例软件工作室在中国大陆从事本游戏的商业运营。示例软件工作室同时负责处理本游戏运营的相关客户服务及技术支持", o_2, 500);
       
    }

    @Override
    protected final void d(Canvas canvas) {
        super.d(canvas);
      
    }

    @Override
    protected final void e(Canvas canvas) {
        super.e(canvas);
    
        o_2.setTextSize(18);

        // 750 / 18 + 1 = 42.67, truncated to 42 lines per page.
        linesPerPage = (int) ((float) pageY[3] / o_2.getTextSize() + 1);

        // Ceiling division: 43 lines give 2 pages. Needs at least one line.
        pageCount = ((creditLines.length - 1) / linesPerPage) + 1;

        for (int line = 0; line < creditLines.length; line++) {
            o_2.setColor(0xffffffff);
            canvas.drawText(creditLines[line], 150, pageY[0] + line * 18, o_2);
        }
       
    }

    @Override
    protected final void j() {
        super.j();
        b_2.f().H.a(this, background);
        background = null;
      
    }
}
