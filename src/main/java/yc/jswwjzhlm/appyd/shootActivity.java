/*
 * Activity that hosts the game on a SurfaceView. It holds the static instance and handler, starts
 * the engine and billing interface, and handles keys, pause and resume. Back calls requestExit,
 * which hands confirmation to GameInterface.exit with an ExitCallback. The static exiting flag
 * stops repeat requests until that callback clears it. showExitDialog builds a second confirm
 * dialog, reached via ExitMessageHandler, whose buttons come back to onClick.
 */
package yc.jswwjzhlm.appyd;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import cn.cmgame.billing.api.GameInterface;

import org.aldatro.a.Engine;
import org.aldatro.a.e.Animations;

import yc.game.billing.Billing;
import yc.game.core.GameEngine;
import yc.game.core.GameLifecycle;
import yc.game.core.GameState;

public class shootActivity extends Activity // 游戏的主类
        implements DialogInterface.OnClickListener, SurfaceHolder.Callback {

    public static shootActivity instance;
	private GameState game; 
    public static Handler handler;
    /**
     * Set by requestExit and cleared in ExitCallback; while true, back presses do nothing.
     */
    public static boolean exiting = false; // 是否是退出状态
    public SurfaceView surfaceView;
    public SurfaceHolder surfaceHolder;

    public static void showExitDialog() {
        // instance serves as both dialog context and click listener, so onCreate must have run.
        AlertDialog.Builder exitDialog = new AlertDialog.Builder(instance);
        exitDialog.setTitle(Engine.getInstance().getContext().getString(R.string.exit));
        exitDialog.setMessage(Engine.getInstance().getContext().getString(R.string.exit_game_ask));
        exitDialog.setPositiveButton(Engine.getInstance().getContext().getString(R.string.confirm), instance);
        exitDialog.setNegativeButton(Engine.getInstance().getContext().getString(R.string.cancel), instance);
        Dialog ad = exitDialog.create();
        ad.show();
    }

    public final void requestExit() {
        // Guards against starting a second exit flow while one is open.
        if (!exiting) {
            exiting = true;
            GameInterface.exit(instance, new ExitCallback(this));
            // The engine is told of the exit request and GameEngine is stopped while the billing
            // library asks.
            Engine.getInstance().exitAsked();
            GameEngine.stop();
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case AlertDialog.BUTTON_POSITIVE:
                // Confirm releases game resources and ends the process without finishing the
                // activity.
                GameLifecycle.release();
                dialog.cancel();
                android.os.Process.killProcess(android.os.Process.myPid());
                break;
            case AlertDialog.BUTTON_NEGATIVE:
                dialog.cancel();
                // Cancel resumes the engine but leaves the exiting flag as it is.
                Engine.getInstance().exitCancelled();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        org.aldatro.h.WindowSetup.getInstance().prepare(this);
        
        // Set before anything that reads the static instance or handler.
        instance = this;
        handler = new ExitMessageHandler(this);
 
        // Engine.getInstance() is used right after this, so Engine.init(this) must come first.
        Engine.init(this); 
        
        surfaceView = new SurfaceView(this); // 设置surfaceView
        setContentView(surfaceView);
        
        Engine.getInstance().setView(surfaceView);
        // The engine's holder is the same as surfaceHolder, and surfaceCreated relies on that.
        Engine.getInstance().holder = surfaceView.getHolder(); // 获得surfaceHolder
        
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this); 
        
        GameInterface.initializeApp(this); 
        GameEngine.musicEnabled = GameInterface.isMusicEnabled();
        // Both flags take the music setting from GameInterface.
        GameEngine.soundEnabled = GameInterface.isMusicEnabled();
       
        // game is an instance field, so this holds on each fresh activity instance.
        if (game == null) {
        	Animations.setFrameRate(30);	
            Engine.getInstance().reset();
           
            game = new GameState();
            // Start is the first screen, set before the engine starts and draws a frame.
            Engine.getInstance().setScreen(GameState.Start);
            Engine.getInstance().start();
           
            Engine.getInstance().paused = false;
          
            Engine.getInstance().drawFrame();
            
            Billing.init();
        }
        
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            requestExit();
            // Returning true keeps the default back handling from closing the activity.
            return true;
        }
        else if(keyCode == KeyEvent.KEYCODE_VOLUME_DOWN){
            AudioManager mAudioManager=(AudioManager) getBaseContext().getSystemService(AUDIO_SERVICE);
            // 降低音量，调出系统音量控制
            mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC
             , AudioManager.ADJUST_LOWER
            // 调节音量时，会有系统声音提示
            , AudioManager.FLAG_PLAY_SOUND|AudioManager.FLAG_SHOW_UI);
            // Consumed so the key is not passed on.
            return true;
        }
        else if(keyCode == KeyEvent.KEYCODE_VOLUME_UP){
            AudioManager mAudioManager=(AudioManager)getBaseContext().getSystemService(AUDIO_SERVICE);
            // 升高音量，调用系统控制
            mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_PLAY_SOUND | AudioManager.FLAG_SHOW_UI);
            return true;
        }
        else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause()  //暂停时调用,手机报警通知电话事件时调用
    { // 失去焦点时暂停游戏
        super.onPause();
        // The engine is stopped here. onResume calls only Engine.getInstance().resume() and does not restart
        // GameEngine.
        GameEngine.stop();
        // GameEngine stops first, then the engine pauses.
        Engine.getInstance().pause();
      
    }

    @Override
    protected void onResume() // 恢复引擎的相关信息
    {
        super.onResume();
        // Only the engine resumes; GameEngine stays stopped until other code starts it.
        Engine.getInstance().resume();

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) { // 创建界面
        // Posts a full frame and then an empty region, first through holder and then through the
        // engine's, which is the same holder. The engine's canvas keeps the one from the last full lock.
        Canvas c = holder.lockCanvas();
        holder.unlockCanvasAndPost(c);
        holder.lockCanvas(new Rect(0,0,0,0));
        holder.unlockCanvasAndPost(c);
        
        Engine.getInstance().canvas = Engine.getInstance().holder.lockCanvas();
        Engine.getInstance().holder.unlockCanvasAndPost(Engine.getInstance().canvas);
        Engine.getInstance().holder.lockCanvas(new Rect(0, 0, 0, 0));
        Engine.getInstance().holder.unlockCanvasAndPost( Engine.getInstance().canvas);
    
    }

    /**
     * Size or format changes are not handled here.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format,
            int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }
}
