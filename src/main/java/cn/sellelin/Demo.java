/*
 * Builds the demo screen: it initializes the billing interface, makes the window full-screen and
 * keeps the screen on, then stacks five buttons whose listeners start billing for points "000" to
 * "004". All five listeners share one PayCallback, which reports each result back through this
 * activity. The back key is consumed and runs billing initialization again instead of leaving, and
 * every resume requests portrait orientation.
 */
package cn.sellelin;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.cmgame.billing.api.GameInterface;

public class Demo extends Activity {
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Initialization runs first in onCreate, before any listener exists that could start a
		// billing request.
		new Build();
		// 接口初始化
		GameInterface.initializeApp(this);
		// 创建一个回调接口，以便回调获取结果
		GameInterface.IPayCallback payCallback = new PayCallback(this);
		// 不显示应用标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);  
		// 全屏保持高亮
        Window window = getWindow();
		// The no-title request above must come before setContentView at the end of onCreate, or
		// Android throws; these flags then make the window full-screen and keep the screen on
		// while it is visible.
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);   
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        window.setFormat(PixelFormat.TRANSLUCENT);
        
		// 获取屏幕宽高
		DisplayMetrics dm = new DisplayMetrics();		
		// The display size is in pixels; each button gets the full width and one fifth of the
		// height by integer division, so a 1080 by 1920 screen gives 1080 by 384 buttons.
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		int maxX = dm.widthPixels;
		int maxY = dm.heightPixels;
		// 创建5个按钮,对应五种计费点
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // One variable is reused for every button; the order of the addView calls sets
        // top-to-bottom order, so Button 1 to Button 5 map to points "000" to "004".
        Button btn;
        
        btn = new Button(this);
        btn.setText("Button 1");
        btn.setWidth(maxX);
        btn.setHeight(maxY / 5);
        btn.setOnClickListener(new BuyItem0Listener(this, payCallback));
        layout.addView(btn);
        
        btn = new Button(this);
        btn.setText("Button 2");
        btn.setWidth(maxX);
        btn.setHeight(maxY / 5);
        btn.setOnClickListener(new BuyItem1Listener(this, payCallback));
        layout.addView(btn);
        
        btn = new Button(this);
        btn.setText("Button 3");
        btn.setWidth(maxX);
        btn.setHeight(maxY / 5);
        btn.setOnClickListener(new BuyItem2Listener(this, payCallback));
        layout.addView(btn);
        
        btn = new Button(this);
        btn.setText("Button 4");
        btn.setWidth(maxX);
        btn.setHeight(maxY / 5);
        btn.setOnClickListener(new BuyItem3Listener(this, payCallback));
        layout.addView(btn);
        
        btn = new Button(this);
        btn.setText("Button 5");
        btn.setWidth(maxX);
        btn.setHeight(maxY / 5);
        btn.setOnClickListener(new BuyItem4Listener(this, payCallback));
        layout.addView(btn);
        
       setContentView(layout);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true keeps the default handler from finishing the activity; billing
		// initialization runs again instead.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 拦截返回键
			new Build();
			GameInterface.initializeApp(this);
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onResume() {
		// 锁定竖屏
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Portrait is requested again on every resume before the superclass call.
		super.onResume();
	}
}
