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

import org.aldatro.a.b_2;
import org.aldatro.a.e.f;

import yc.game.billing.Billing;
import yc.game.core.GameEngine;
import yc.game.core.GameLifecycle;
import yc.game.core.GameState;

public class shootActivity extends Activity // 游戏的主类
        implements DialogInterface.OnClickListener, SurfaceHolder.Callback {

    public static shootActivity instance;
	private GameState game; 
    public static Handler handler;
    public static boolean exiting = false; // 是否是退出状态
    public SurfaceView surfaceView;
    public SurfaceHolder surfaceHolder;

    /**
     * Uses the static instance, so onCreate must have run. Both buttons report to onClick below.
     */
    public static void showExitDialog() {
        AlertDialog.Builder exitDialog = new AlertDialog.Builder(instance);
        exitDialog.setTitle(b_2.f().m().getString(R.string.exit));
        exitDialog.setMessage(b_2.f().m().getString(R.string.exit_game_ask));
        exitDialog.setPositiveButton(b_2.f().m().getString(R.string.confirm), instance);
        exitDialog.setNegativeButton(b_2.f().m().getString(R.string.cancel), instance);
        Dialog ad = exitDialog.create();
        ad.show();
    }

    public final void requestExit() {
        // The flag keeps repeated Back presses from opening a second exit flow. Only ExitCallback
        // clears it.
        if (!exiting) {
            exiting = true;
            GameInterface.exit(instance, new ExitCallback(this));
            b_2.f().i();
            GameEngine.stop();
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case AlertDialog.BUTTON_POSITIVE:
                // Resources are released before the process is killed, since nothing runs after
                // killProcess.
                GameLifecycle.release();
                dialog.cancel();
                android.os.Process.killProcess(android.os.Process.myPid());
                break;
            case AlertDialog.BUTTON_NEGATIVE:
                dialog.cancel();
                // Same call as ExitCallback.onCancelExit.
                b_2.f().j();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        org.aldatro.h.a.a().a(this);
        
        instance = this;
        handler = new ExitMessageHandler(this);
 
        // b_2.f() is used right after this, so b_2.a(this) must come first.
        b_2.a(this); 
        
        surfaceView = new SurfaceView(this); // 设置surfaceView
        setContentView(surfaceView);
        
        b_2.f().a(surfaceView);
        // k holds the same holder as surfaceHolder, and surfaceCreated relies on that.
        b_2.f().k = surfaceView.getHolder(); // 获得surfaceHolder
        
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this); 
        
        GameInterface.initializeApp(this); 
        GameEngine.musicEnabled = GameInterface.isMusicEnabled();
        GameEngine.soundEnabled = GameInterface.isMusicEnabled();
       
        // game is an instance field, so this block runs for every new activity.
        if (game == null) {
        	f.a(30);	
            b_2.f().a();
           
            game = new GameState();
            b_2.f().a(GameState.Start);
            b_2.f().g();
           
            b_2.f().y = false;
          
            b_2.f().s();
            
            Billing.init();
        }
        
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key so that the system does not also handle it.
        if (keyCode == 4) { // KeyEvent.KEYCODE_BACK
            requestExit();
            return true;
        }
        else if(keyCode == 25){// KeyEvent.KEYCODE_VOLUME_DOWN
            // The volume keys always adjust the music stream, whichever stream is playing.
            AudioManager mAudioManager=(AudioManager) getBaseContext().getSystemService(AUDIO_SERVICE);
            // 降低音量，调出系统音量控制
            mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC
             , AudioManager.ADJUST_LOWER
            // 调节音量时，会有系统声音提示
            , AudioManager.FLAG_PLAY_SOUND|AudioManager.FLAG_SHOW_UI);
            return true;
        }
        else if(keyCode == 24){// KeyEvent.KEYCODE_VOLUME_UP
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
        // The engine is stopped here. onResume calls only b_2.f().k() and does not restart
        // GameEngine.
        GameEngine.stop();
        b_2.f().h();
      
    }

    @Override
    protected void onResume() // 恢复引擎的相关信息
    {
        super.onResume();
        b_2.f().k();

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) { // 创建界面
        // Posts a full frame and then an empty region, first through holder and then through k,
        // which is the same holder. s keeps the canvas from the last full lock.
        Canvas c = holder.lockCanvas();
        holder.unlockCanvasAndPost(c);
        holder.lockCanvas(new Rect(0,0,0,0));
        holder.unlockCanvasAndPost(c);
        
        b_2.f().s = b_2.f().k.lockCanvas();
        b_2.f().k.unlockCanvasAndPost(b_2.f().s);
        b_2.f().k.lockCanvas(new Rect(0, 0, 0, 0));
        b_2.f().k.unlockCanvasAndPost( b_2.f().s);
    
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format,
            int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }
}
