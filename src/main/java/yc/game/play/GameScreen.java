/*
 * Runs one level of the game: it loads the level data, places its obstacles in a physics world,
 * and builds a layer tree of HUD, play field, background and several dimmed modal layers, each
 * starting hidden. gameMode, read from the level header, picks which wave-logic class runs the
 * level. Each frame update() steps the world and then the logic while unpaused, and drains bodies
 * queued for destruction. Win and lose arrive as events through onEvent, which also routes button
 * clicks by their source and places towers from map touches. Opening a modal layer pauses play
 * through setPaused, which resumes only once every such layer is hidden again.
 */
package yc.game.play;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import java.util.Enumeration;
import java.util.Objects;
import java.util.Vector;

import org.aldatro.a.Engine;
import org.aldatro.a.e.Animation;
import org.aldatro.core.anim.AnimationSpec;
import org.aldatro.a.e.Animations;
import org.aldatro.a.b.Layer;
import org.aldatro.a.c.Node;
import org.aldatro.a.d.Screen;
import org.aldatro.a.d.a.ScreenTransition;
import org.aldatro.b.Event;
import org.aldatro.b.EventListener;

import yc.game.billing.Billing;
import yc.game.billing.ShopItems;
import yc.game.core.GameEngine;
import yc.game.core.GameLifecycle;
import yc.game.core.GameState;
import yc.game.core.LevelTable;
import yc.game.core.ShopState;
import yc.game.actor.Enemy;
import yc.game.entity.Obstacle;
import yc.game.entity.PlayField;
import yc.game.entity.ShapeType;
import yc.game.entity.Tower;
import yc.game.actor.pool.ObjectManager;
import yc.game.fx.EffectManager;
import game.text.TextRenderer;
import yc.game.level.LevelData;
import yc.game.level.ObstacleDef;
import yc.game.particle.ParticleSystem;
import yc.game.physics.PhysicsWorld;
import yc.game.ui.BackgroundLayer;
import yc.game.ui.HintBanner;
import yc.game.ui.HintPanel;
import yc.game.ui.Hud;
import yc.game.ui.InfoPanel;
import yc.game.ui.MessageBox;
import yc.game.ui.ResultPanel;
import yc.game.ui.ScorePanel;
import yc.game.ui.TipBox;
import yc.game.ui.TitleDialog;
import yc.game.ui.TutorialGuide;

/**
 * A game screen, and the final game logic model.
 */
public final class
GameScreen extends Screen
implements EventListener
{
	/**
	 * Instance of game screen.
	 */
	public static GameScreen instance;

    /**
     * Set from the loaded level header, not from the constructor's mode argument. 0, 1, 2, 3 and 4
     * each select a wave-logic class, and the value also gates mode-specific branches in
     * handleWin, onEvent and update.
     */
    public static int gameMode;

    /**
     * Stored by showScene and read when the dialog's confirm button is pressed, to choose a shop
     * item or action. handleWin leaves it at 0, resetLevel passes the current value back in
     * unchanged, and closing the dialog from a button stores -1.
     */
    public static int endReason;

    /** Frames counted while the offer timer runs. */
    public int 		frameCount;
	public boolean 	pendingFlag;
	/**
	 * Incremented once per update, paused or not, and reset only when a single-tap pick is
	 * attempted, so taps place at most one tower every 3 updates.
	 */
	long tapTimer;
	/**
	 * Same as tapTimer, but for the multi-pick tool mode; it allows a pick every 6 updates.
	 */
	long dragTimer;
    /**
     * Set in the constructor and cleared the first unpaused frame in modes 1 and 2, so tutorial
     * guide 10 is shown at most once per screen.
     */
    public boolean 	soundPending;

	/** Root layer. */
    public Node 			 rootLayer;
	/**
	 * Holds the HUD and sits inside rootLayer, so deactivating rootLayer also freezes HUD input.
	 */
	Layer touchLayer;
	public Hud 		 	   hud;
	public MessageBox 		   messageBox;
	/**
	 * Holds the score panel and is shown by startLevel once the level is won.
	 */
	Layer pauseMenuLayer;
    ScorePanel         scorePanel;
	/**
	 * Holds the info panel and is shown only on the final loss branch of handleLose.
	 */
	Layer loseMenuLayer;
	InfoPanel 		 infoPanel;
	/**
	 * Holds the message box and is toggled by setPanelVisible.
	 */
	Layer winMenuLayer;
	/**
	 * Holds the result panel whose start button begins the first wave, and is toggled by
	 * setControlsVisible.
	 */
	public Layer buttonLayer;
	HintPanel 		 hintPanel;
	public ResultPanel resultPanel;
	/**
	 * Holds the hint panel and is toggled by setHintVisible.
	 */
	Layer confirmLayer;
	/**
	 * Set to true on a win while the offer is enabled, just before the purchase of item 11 is
	 * started.
	 */
	public 	boolean 			   goingToMenu;
	/**
	 * Holds the title dialog with confirm and cancel buttons, and is toggled by showScene.
	 */
	Layer dialogLayer;
	TitleDialog 				   titleLabel;
	/**
	 * Z order 99 keeps it below rootLayer at 101.
	 */
	Node backgroundLayer;
    /**
     * Created in buildLevel, stepped in update, drawn only when showOverlay is set, and disposed
     * then set to null in onDestroy.
     */
    public World 			   world;
    /**
     * One of five wave-level subclasses, chosen in the constructor by gameMode.
     */
    public WaveLevel 			   logic;
	/**
	 * Together with levelLost, this blocks map touches once the level has ended. Both are cleared
	 * by buildLevel and resetLevel.
	 */
	private boolean 			   levelWon;
	private boolean 			   levelLost;
	/**
	 * Power-up state. setPaused consults active[2], and the controller is reset on revive and
	 * restart.
	 */
	public 	PowerUpManager 		   controller;
	/**
	 * Keeps startWave(0) to one call from startGame, the result panel's start button and onStart.
	 * resetLevel calls startWave(0) without checking this flag.
	 */
	boolean 			   startSent;
	/**
	 * While true, update counts frames in frameCount and switches to the shop after 181 updates.
	 * Example: setTimerActive zeroes frameCount, so the compare of the pre-increment value with
	 * 180 first matches on the 181st update.
	 */
	public boolean 			   timerActive;

    /**
     * Incremented once per revive in handleWin.
     */
    private int            attemptCount;

//******************************************************************************
// Screen methods
//******************************************************************************

    public
    GameScreen(int mode, int index)
    {
        // These flags are static, so they are cleared here or they would carry over from a
        // previous GameScreen.
        tutorialShown = false;
        introShown = false;
        bonusDone = false;
        bonusReady = false;
        levelTipShown = false;
        // In tutorial mode coins are forced to 3000. Chapter 0 level 0 enables only the first tool
        // and zeroes item counts (a new int[3] is zero-filled), and level 1 of chapter 0 zeroes
        // item counts too.
        if (GameLifecycle.isTutorialEnabled())
        {
        	GameLifecycle.coins = 3000;
        	if (GameLifecycle.getLevel() == 0 && 
            GameLifecycle.getChapter() == 0 )
            {
                GameLifecycle.enabledTools = new
                boolean[] {true, false, false, false};
                GameLifecycle.itemCounts = new int[3];
            }
            if (GameLifecycle.getLevel() == 1 && 
            GameLifecycle.getChapter() == 0 )
            {
                GameLifecycle.itemCounts = new int[3];
            }
        }

        // With firstRun false, a win takes the purchase-offer branch in onEvent whenever the offer
        // is enabled.
        firstRun = false;
        // Set before the HUD, panels and logic are built, and read later through getInstance and
        // GameScreen.instance.
        instance = this;
        this.self = this;
        TutorialGuide.reset();
        this.soundPending = true;

        // The constructor's mode and index only select the level file. Which game mode runs comes
        // from the file's header on the next line.
        this.level = new 
        LevelData(LevelTable.levelFiles[mode][index]);

        gameMode = level.header.mode;
        /* Build layers. */
        this.rootLayer = new Layer();
        this.rootLayer.setZOrder(101);
        this.addChild(this.rootLayer);
        this.touchLayer = new Layer();
        this.touchLayer.setZOrder(101);
        this.hud = new Hud(this, gameMode);
        this.touchLayer.addChild(this.hud);
        this.rootLayer.addChild(this.touchLayer);
        this.pauseMenuLayer = new Layer();
        this.addChild(this.pauseMenuLayer);
        this.pauseMenuLayer.setBackgroundColor(0xff000000);
        this.pauseMenuLayer.setBackgroundAlpha(138);
        this.scorePanel = new ScorePanel();
        this.pauseMenuLayer.addChild(this.scorePanel);
        this.pauseMenuLayer.setVisible(false);
        this.pauseMenuLayer.setTouchable(false);
        this.pauseMenuLayer.setZOrder(200);

        
        this.loseMenuLayer = new Layer();
        this.addChild(this.loseMenuLayer);
        this.loseMenuLayer.setBackgroundColor(0xff000000);
        this.loseMenuLayer.setBackgroundAlpha(138);
        this.infoPanel = new InfoPanel();
        this.loseMenuLayer.addChild(this.infoPanel);
        this.loseMenuLayer.setVisible(false);
        this.loseMenuLayer.setTouchable(false);
        this.loseMenuLayer.setZOrder(200);
        this.winMenuLayer = new Layer();
        this.addChild(this.winMenuLayer);
        this.winMenuLayer.setBackgroundColor(0xff000000);
        this.winMenuLayer.setBackgroundAlpha(138);
        this.messageBox = new 
        MessageBox();
        this.winMenuLayer.addChild(this.messageBox);
        this.winMenuLayer.setVisible(false);
        this.winMenuLayer.setTouchable(false);
        this.winMenuLayer.setZOrder(200);
        this.buttonLayer = new Layer();
        this.addChild(this.buttonLayer);
        this.buttonLayer.setBackgroundColor(0xff000000);
        this.buttonLayer.setBackgroundAlpha(138);
        this.resultPanel = new ResultPanel();
        this.buttonLayer.addChild(this.resultPanel);
        // Clicks on these buttons come back to onEvent as CLICK_EVENT, matched by their source.
        this.resultPanel.startButton.listeners.add(this);
        this.resultPanel.infoView.closeButton.listeners.add(this);
        this.buttonLayer.setVisible(false);
        this.buttonLayer.setTouchable(false);
        this.buttonLayer.setZOrder(200);
        this.confirmLayer = new Layer();
        this.addChild(this.confirmLayer);
        this.hintPanel = new HintPanel();
        this.confirmLayer.addChild(this.hintPanel);
        this.confirmLayer.setVisible(false);
        this.confirmLayer.setTouchable(false);
        this.confirmLayer.setZOrder(200);
        this.dialogLayer = new Layer();
        this.dialogLayer.setZOrder(200);
        this.addChild(this.dialogLayer);
        this.titleLabel = new TitleDialog();
        this.dialogLayer.addChild(this.titleLabel);
        this.dialogLayer.setVisible(false);
        this.dialogLayer.setTouchable(false);
        this.titleLabel.confirmButton.listeners.add(this);
        this.titleLabel.cancelButton.listeners.add(this);
        this.backgroundLayer = new BackgroundLayer(this);
        this.backgroundLayer.setZOrder(99);
        this.addChild(this.backgroundLayer);

        this.controller = new 
        PowerUpManager(this);
        // Obstacles and the physics world are built here, before the wave logic is chosen and
        // constructed.
        this.buildLevel();
        // 建立游戏模式
        if (gameMode == 0)
        {
            // Mode 0 is plain waves, 1 skill, 3 row, 2 countdown and 4 item. Any other value
            // leaves logic null.
            this.logic = 
            new PlainWaveLevel(this, this.level, gameMode);
        }
        else if (gameMode == 1)
        {
            this.logic = 
            new SkillWaveLevel(this, this.level, gameMode);
        }
        else if(gameMode == 3){
        	this.logic = 
        		    new RowWaveLevel(this, this.level, gameMode);
        }
        else if(gameMode == 2){
        	this.logic = 
        		    new CountdownWaveLevel(this, this.level, gameMode);
        }
        else if (gameMode == 4)
        {
            this.logic = 
            new ItemWaveLevel(this, this.level, gameMode);
            // Only mode 4 loads this animation, which is why onDestroy checks it for null.
            this.specialEffect = 
            Animations.fromResource(52, 4);
        }

        // 爆炸
        this.boomBitmap = 
        Engine.getInstance().resources.
        loadBitmap(this, "gamerun/boom.png");
        // The boom sheet is cut into 67 by 81 frames with two frame durations of 20 each.
        AnimationSpec boomParams = new AnimationSpec();
        boomParams.frameWidth = 67;
        boomParams.frameHeight = 81;
        boomParams.frameDurations = new int[] {20, 20};
        this.boomEffect = 
        Animations.fromBitmap(boomBitmap, boomParams);
        // The blood effect is one frame spanning the whole bitmap, lasting 600. It is loaded
        // through Engine.loadBitmap and released the same way in onDestroy.
        this.bloodBitmap = 
        Engine.loadBitmap(this, "gamerun/blood.png");
        AnimationSpec bloodParams = new AnimationSpec();
        bloodParams.frameWidth = bloodBitmap.getWidth();
        bloodParams.frameHeight = bloodBitmap.getHeight();
        bloodParams.frameDurations = new int[] {600};
        this.bloodEffect = 
        Animations.fromBitmap(bloodBitmap, bloodParams);
        // Borrowed from the level data, then released through the resource manager in onDestroy.
        this.backgroundBitmap = this.level.background;
        // 玩法区域
        this.playField = new PlayField(this);
        this.playField.setZOrder(1);
        // Placed at half the screen width and at the full screen height.
        this.playField.setX(Engine.getInstance().getScreenWidth() / 2);
        this.playField.setY(Engine.getInstance().getScreenHeight());
        this.rootLayer.addChild(this.playField);

        ScreenHooks.register(this);
        // hintLayer and hintBanner exist only when the offer is enabled. setTimerActive must only
        // run in that case, and onEvent tests isOfferEnabled before reading hintBanner.
        if (GameLifecycle.isOfferEnabled())
        {
            this.hintLayer = 
            new Layer();
            this.hintLayer.setVisible(false);
            this.hintLayer.setTouchable(false);
            this.hintLayer.setBackgroundColor(0xff000000);
            this.hintLayer.setBackgroundAlpha(138);
            this.hintLayer.setZOrder(200);
            this.hintBanner = new 
            HintBanner();
            this.hintLayer.addChild(this.hintBanner);
            this.hintBanner.button.listeners.add(this);
            this.addChild(this.hintLayer);
        }
    }

    public static GameScreen
    getInstance()
    {
        // Returns the most recently constructed screen, or null before any has been built.
        return instance;
    }

    /**
     * Finishes the level as won and shows the score panel.
     */
    private void startLevel()
    {
        // Despite its name, this completes the win. levelWon blocks map input, the star count
        // fills the score panel, and the pause layer is shown before pausing, so a later
        // setPaused(false) will not resume while it stays visible.
        GameEngine.pauseMusic();
        GameEngine.sounds.play(3);
        GameLifecycle.onWin();
        levelWon = true;
        scorePanel.setScore(logic.getStars());
        rootLayer.setActive(false);
        pauseMenuLayer.setVisible(true);
        pauseMenuLayer.setTouchable(true);
        setPaused(true);
    }

    /**
     * Shows the tip of the current level, if it has one.
     */
    private static boolean showLevelTip()
    {
        boolean shown;
        // Indexed by the current chapter and level. Callers use the result to hide the start
        // controls instead of starting the wave.
        if (GameLifecycle.hasTip[GameLifecycle.chapter][GameLifecycle.level])
        {
            TipBox.show(TipBox.tips[GameLifecycle.chapter][GameLifecycle.level]);
            shown = true;
        }
        else
        {
            shown = false;
        }
        return shown;
    }

    /**
     * Places the level's obstacles and gives each one a physics body.
     */
    private void buildLevel()
    {
        // Obstacles are added as direct children of the screen, not of rootLayer, so the second
        // loop below can find them among the screen's children.
        levelWon = false;
        levelLost = false;
        Enumeration definitions = level.obstacles.elements();
        while (definitions.hasMoreElements())
        {
            ObstacleDef def = (ObstacleDef) definitions.nextElement();
            Obstacle obstacle = new Obstacle(def.image, def.x, def.y);
            obstacle.setWidth(def.width);
            obstacle.setRotation(def.rotation);
            obstacle.setHeight(def.height);
            obstacle.setStyle(def.style);
            obstacle.setZOrder(1);
            addChild(obstacle);
        }
        // Bodies are made only after every obstacle is sized and rotated, since the shapes take
        // their current width, height and rotation.
        world = new World();
        world.init();
        Enumeration nodes = children.elements();
        while (nodes.hasMoreElements())
        {
            Node node = (Node) nodes.nextElement();
            if (node instanceof Obstacle)
            {
                Obstacle obstacle = (Obstacle) node;
                // Circles use half the width as radius. Other shapes get a box with half extents,
                // so for example a 40 by 20 obstacle becomes a box of 20 by 10.
                if (obstacle.shape == ShapeType.Circle)
                {
                    obstacle.body = world.physics.createCircle(obstacle.getX(), obstacle.getY(),
                        obstacle.getWidth() / 2.0F, obstacle.getRotation(), 0.0F, 1.0F);
                }
                else
                {
                    obstacle.body = world.physics.createBox(obstacle.getX(), obstacle.getY(),
                        obstacle.getWidth() / 2.0F, obstacle.getHeight() / 2.0F,
                        obstacle.getRotation(), 0.0F, 1.0F);
                }
                // Links each body back to its obstacle node.
                obstacle.body.setUserData(obstacle);
                obstacle.body.setActive(true);
            }
        }
    }

    public static void
    updateLifecycle(int value)
    {
        GameLifecycle.update(value);
    }

    public final boolean
    isLevelWon()
    {
        return levelWon;
    }

    public final boolean
    isLevelLost()
    {
        return levelLost;
    }
    
    public final int
    getAttemptCount()
    {
        return attemptCount;
    }
    
    /**
     * Handles a lost level: revives, offers a revive or shows the lose panel.
     */
    public final void
    handleLose()
    {
        // onLose runs on every call. Then there are three outcomes: a free revive continues at
        // once, a buyable revive starts purchase 9, and otherwise the lose panel is shown.
        GameLifecycle.onLose();
		if (GameLifecycle.hasFreeRevive())
		{
			instance.handleWin();
		}
		else if ((!transitioning) && (GameLifecycle.canBuyRevive))
		{
			transitioning = true;
			rootLayer.setActive(false);
            setPaused(true);
            ShopItems.purchaseItem(9);
		}
		else
		{
            GameEngine.pauseMusic();
			GameEngine.sounds.play(2);
            levelLost = true;
            rootLayer.setActive(false);
            loseMenuLayer.setVisible(true);
            loseMenuLayer.setTouchable(true);
            setPaused(true);
		}
	}

	/**
	 * Continues the level after a revive.
	 */
	public final void
	handleWin()
	{
        // Despite its name, this continues the level after a revive. It refreshes each mode's
        // limit: 10 skill uses in mode 1, a countdown of 5 in mode 2, and every row reset in mode
        // 3.
        transitioning = false;
        attemptCount++;
        playField.revive();
        if (gameMode == 1){
        	instance.logic.skillCount = 10;
        }
        if (gameMode ==2 ){
        	instance.logic.countdown = 5;
        }
        if (gameMode == 3){
        	for(int i =0;i<instance.logic.rowGroup.rows.length;i++){
        		instance.logic.rowGroup.rows[i].reset();
        	}
        }
        controller.reset();

        GameLifecycle.onRevive();
        // Hides the dialog, stores endReason 0 and asks setPaused to resume, which succeeds only
        // if no other panel is visible.
        showScene(null, false, 0);
	}

    /**
     * Restarts the game.
     */
    public final void
    resetLevel()
    {
        transitioning = false;
        // Keeps the current endReason. The resume inside showScene runs while the win or lose
        // layer may still be visible, so the later setHintVisible(false) call, made after those
        // layers are hidden, is what can resume play.
        showScene(null, false, endReason);
        levelWon = false;
        levelLost = false;

        pauseMenuLayer.setVisible(false);
    	pauseMenuLayer.setTouchable(false);
        loseMenuLayer.setVisible(false);
    	loseMenuLayer.setTouchable(false);

    	// Reset game logic.
    	playField.energy.values[1] = playField.energy.values[2];
        logic.clearObjects();
    	logic.startWave(0);
    	logic.reset();
        setHintVisible(false);
        
        this.controller.reset();

        // Towers are children of the screen once placed. They stay in place and only get their
        // health restored.
        Enumeration nodes = children.elements();
    	while (nodes.hasMoreElements())
    	{
    		Node node = (Node) nodes.nextElement();
    		if (node instanceof Tower)
    		{
    		    Tower tower = (Tower) node;
    		    tower.health = tower.maxHealth;
    		}
    	}
    	GameEngine.restartMusic();
	}

    /**
     * Start game
     */
    public final void
    startGame()
    {
        // Hides the start controls, which also requests an unpause, then starts the first wave
        // once.
        setControlsVisible(false);
        if (!startSent)
        {
            startSent = true;
            logic.startWave(0);
        }
    }

    public final void
    resumeGame()
    {
        // Resumes only the logic, and only while the screen itself is not paused.
        if (!paused)
        {
            logic.setPaused(false);
        }
    }

    public final void
    refreshActors()
    {
        // While unpaused, this pauses the object manager and every lane timer, but leaves the
        // screen's paused flag alone.
        if (!paused)
        {
            WaveLevel wave = this.logic;
            wave.objectManager.setPaused(true);
            for (int i = 0; i < wave.lanes.length; i++)
            {
                wave.lanes[i].timer.pause();
            }
        }
    }

    public final void
    addEnergy()
    {
        // Adds 2.0E8 then clamps to the cap in values[2]. Example: with a cap of 100 and any
        // current value, the result is 100.
        this.playField.energy.values[1] += 2.0E8F;
        if (this.playField.energy.values[1] >
            this.playField.energy.values[2])
        {
            this.playField.energy.values[1] =
            this.playField.energy.values[2];
        }
    }

	public final boolean
	isEnergyFull()
	{
		// Exact float equality, which holds after addEnergy's clamp or resetLevel's copy because
		// both assign the cap itself.
		return this.playField.energy.values[1] ==
			this.playField.energy.values[2];
	}

	public final void
	updateHud()
	{
		hud.scoreView.refresh();
	}
    
    /**
     * Called to show options menu or dialog box.
     * @param title
     * @param v
     */
    public final void
    showScene(String title, boolean v, int reason)
    {
    	// endReason is stored first, so the confirm and cancel handlers read the reason of the
    	// latest call. With v true the dialog opens and play pauses; with false it closes and a
    	// resume is requested.
    	endReason = reason;
    	titleLabel.setTitle(title);
    	dialogLayer.setVisible(v);
    	dialogLayer.setTouchable(v);
    	dialogLayer.setActive(v);
    	dialogLayer.setTouchable(v);
        rootLayer.setActive(!v);
        setPaused(v);
    }

    @Override
    public final void
    onEvent(Event e)
    {
		// Each handled branch clears propagate so the event goes no further.
		if (e.getType() == winEvent)
        {
            e.propagate = false;
            // Game won.
            if ((GameLifecycle.isOfferEnabled()) &&
                (!firstRun))
            {
                startLevel();
                GameScreen _this = 
                GameScreen.instance;
                Billing.pendingResult = 
                	Billing.modeOne;
                _this.goingToMenu = true;
                ShopItems.purchaseItem(11);
            }
            else
            {
                startLevel();
            }
        }

        // Game lost.
        else
        if (e.getType() == loseEvent)
        {
            e.propagate = false;
            handleLose();
        }

        // Map click.
        else
        if (e.getType() == TOUCH_EVENT &&
            e.getSource() == this)
        {
            e.propagate = false;
            // Game is running and the level has not ended.
            if (!paused && !levelWon && !levelLost)
            {
                MotionEvent event = 
                (MotionEvent) (e.args[0]);
                // 单击或者划过棋盘区域
                if (playField.picker.getTool().getMode() == 3)
                {
                 if (dragTimer >= 6L)
                 {
                     dragTimer = 0L;
                     Tower[] towers =
                     playField.picker.pickAll(event.getX(), event.getY());
                     if (towers != null)
                     {
                        for (int i = 0; i < towers.length; i++)
                        {
 		                	if (towers[i] != null)
 	                	    {
 		                		// Each picked tower joins the screen's children, which resetLevel
 		                		// later scans, and its body is activated with the tower's
 		                		// category.
 		                		addChild(towers[i]);
 		                		PhysicsWorld.activate(
 		                		towers[i].body,
 		                		towers[i].getCategory());
	                	    }
                        }
                     }
                 }
                }
                else
                {
                    if (tapTimer >= 3L)
                    {
                    tapTimer = 0L;

                        Tower tower =
                        playField.picker.pick(event.getX(), event.getY());
                        if (tower != null)
                        {
                        		addChild(tower);
        		                PhysicsWorld.activate(
        		                tower.body,
        		                tower.getCategory());
                        }
                    }
                }
            }
		}
        else
        if (e.getType() == CLICK_EVENT)
        {
            // The && keeps hintBanner from being read when the offer, and so the banner, was never
            // created. requireNonNull throws if GameState.context is null.
            if ((GameLifecycle.isOfferEnabled()) &&
        	    (e.getSource() == hintBanner.button))
            {
        		GameEngine.sounds.play(10);
        		rootLayer.setActive(false);
                e.propagate = false;
                setTimerActive(false);
                timerActive = false;
                GameState.menuScreen.reset();
                GameState.menuScreen.
                setState(new ShopState(Objects.requireNonNull(GameState.context), 1));
                Engine.getInstance().
                changeScreen(new ScreenTransition(GameState.menuScreen));
                            
                confirmLayer.setActive(false);
                confirmLayer.setTouchable(false);
            }
           else
        	   if(gameMode ==2&& e.getSource()==hud.countdownBar.button){
        		   e.propagate = false;
        		   logic.tick();
        		   GameEngine.sounds.play(10);
        	   }
           else
            // Reward or penalty.
            if (e.getSource() == titleLabel.confirmButton)
            {
            	e.propagate = false;
                // Reasons 0, 1 and 2 start purchases 9, 12 and 10 and leave the dialog open.
                // Reason 3 only closes it. Reasons 4 to 9 start purchases 7, 6, 8, 2, 3 and 4,
                // then close it. Reason 10 goes to the shop.
                if (endReason == 0)
                {
                    ShopItems.purchaseItem(9);
                }
                else
                if (endReason == 1)
                {
                    ShopItems.purchaseItem(12);
                }
                else
                if (endReason == 2)
                {
                    ShopItems.purchaseItem(10);
                }
                else
                if (endReason == 3)
                {
                    e.propagate = false;
                    showScene(null, false, -1);
                }
                else
                if (endReason == 4)
                {
                    ShopItems.purchaseItem(7);
                    GameScreen.instance.showScene(null, false, -1);
                }
                else if (endReason == 5)
                {
                    ShopItems.purchaseItem(6);
                    GameScreen.instance.showScene(null, false, -1);
                }
                else
                if (endReason == 6)
                {
                    ShopItems.purchaseItem(8);
                    GameScreen.instance.showScene(null, false, -1);
                }
                else
                if (endReason == 7)
                {
                    ShopItems.purchaseItem(2);
                    GameScreen.instance.showScene(null, false, -1);
                }
                else
                if (endReason == 8)
                {
                    ShopItems.purchaseItem(3);
                    GameScreen.instance.showScene(null, false, -1);
                }
                else
                if (endReason == 9)
                {
                    ShopItems.purchaseItem(4);
                    GameScreen.instance.showScene(null, false, -1);
                }
                else
                if (endReason == 10)
                {
                    GameState.menuScreen.reset();
                    GameState.menuScreen.setState(
                    new ShopState(Objects.requireNonNull(GameState.context), 1));
                    Engine.getInstance().
                    changeScreen(new ScreenTransition(GameState.menuScreen));
                }
            }
            else
            if (e.getSource() == titleLabel.cancelButton)
            {
                // Closing stores endReason -1 before the check below reads it.
                e.propagate = false;
                showScene(null, false, -1);
                if (endReason == 0)
                {
                    handleLose();
                    transitioning = false;
                }
                GameEngine.sounds.play(10);
            }
            else
            if (e.getSource() == resultPanel.startButton)
            {
            	e.propagate = false;
            	GameEngine.sounds.play(10);
            	// The && means showLevelTip runs only until levelTipShown is set. If a tip is
            	// shown, the wave is not started yet, and the next press starts it.
            	if (!levelTipShown && showLevelTip())
            	{
                    buttonLayer.setVisible(false);
                    buttonLayer.setTouchable(false);
            	}
            	else
            	{
			        setControlsVisible(false);
					if (!startSent)
					{
					    startSent = true;
					    logic.startWave(0);
					}
            	}
            	levelTipShown = true;
            }
            else
            if (e.getSource() == resultPanel.infoView.closeButton)
            {
            	e.propagate = false;
             GameEngine.sounds.play(10);
             // Only hides the info view; the wave state is left alone.
             resultPanel.show(false, null);
            }
            else
    		if (!levelWon && levelLost)
            {
            }
        }
    }

    @Override
	protected final boolean
	onPress(MotionEvent event)
	{
		return super.onPress(event);
	}

    public final void
    clearActors()
    {
        // Each enemy is removed by id and destroyed before the manager is cleared. The cast
        // expects every managed object to be an Enemy.
        ObjectManager manager = this.logic.objectManager;
        Enumeration objects = manager.objects.elements();
        while (objects.hasMoreElements())
        {
            Enemy actor = (Enemy) objects.nextElement();
            manager.remove(actor.getId());
            actor.destroy();
        }
        manager.clear();
    }

    public final void
    tickLogic()
    {
        this.logic.advanceProgress();
    }

    @Override
    public final void
    update()
    {
		super.update();

		// The pick timers count every frame, paused or not, so a pick can happen right after a
		// resume.
		tapTimer += 1L;
		dragTimer += 1L;
    	if (!paused)
    	{
            /* Update the world. */
        	world.step();
            /* Update the logic. */
            logic.update();
            if ((gameMode == 1 ||
                gameMode == 2) &&
                soundPending)
            {
            	soundPending = false;
            	TutorialGuide.show(10);
            }
        }
        // Fires once per setTimerActive(true): after 181 updates the menu opens in shop state 1.
        // The counter then runs past 180 and never matches again.
        if (this.timerActive && frameCount++ == 180)
        {
            GameState.menuScreen.reset();
            GameState.menuScreen.setState(
            new ShopState(Objects.requireNonNull(GameState.context), 1));
            Engine.getInstance().
            changeScreen(new ScreenTransition(GameState.menuScreen));
        }
        // Bodies queued in pendingActors are destroyed here, after world.step() has finished for
        // this frame. Null entries are skipped and the queue is emptied.
        if (this.pendingActors.size() > 0)
        {
            for (int i = 0; i < this.pendingActors.size(); i++)
            {
                org.jbox2d.dynamics.Body pending =
                (org.jbox2d.dynamics.Body) this.pendingActors.elementAt(i);
                if (pending != null)
                {
                    this.world.physics.destroyBody(pending);
                }
            }
            pendingActors.clear();
        }
    }

    @Override
	protected final boolean
	onDrag(MotionEvent event)
	{
		// Returns true for every drag without calling the superclass.
		return true;
	}

	@Override
	protected final void
	drawBackground(Canvas canvas)
	{
        super.drawBackground(canvas);
        if (this.backgroundBitmap != null)
        {
            // Drawn at the origin at its own size, after the superclass background.
            canvas.drawBitmap(this.backgroundBitmap, 0.0F, 0.0F, paint);
        }
	}

    public final void
    addActor(Node actor)
	{
	    this.addChild(actor);
	}

    @Override
	protected final boolean
	onRelease(MotionEvent event)
    {
		return super.onRelease(event);
    }

    @Override
	protected final void
	onShow()
	{
		super.onShow();
	}

    @Override
	protected final void
	drawOverlay(Canvas canvas)
	{
        super.drawOverlay(canvas);
    	// Text is drawn only while running, but the power-up controller draws even when paused.
    	if (!paused)
    	{
    		TextRenderer.draw(canvas);
    	}

    	if (this.controller != null)
        {
    		this.controller.draw(canvas, paint);
    	}
	}

	public final void
	setEnergy(int value)
	{
    	// Ignored while setInputLocked(true) is in effect.
    	if (!inputLocked)
        {
    		this.playField.setEnergy(value);
    	}
	}

    @Override
	protected final void
	drawForeground(Canvas canvas)
    {
		super.drawForeground(canvas);

    	// Effects and particles keep drawing while paused once the intro has been shown.
    	if (!paused ||
    	    introShown)
        {
    		EffectManager.draw(canvas);
    	    ParticleSystem.draw(canvas);
    	}
		TutorialGuide.draw(canvas, paint);

        // Drawing tutorial.
        if ((GameLifecycle.level == 0) &&
            (GameLifecycle.chapter == 0) &&
            (!introShown) &&
            (GameLifecycle.isTutorialEnabled()) &&
            (!tutorialShown) &&
            (!TutorialGuide.showing) &&
            (logic.currentWave == 2))
        {
     	    tutorialShown = true;
     	    introShown = true;
     	    GameLifecycle.enabledTools = new
            boolean[] {true, false, false, true};
     	    instance.hud.toolbar.refresh();
     	    instance.messageBox.prepare();
     	    TutorialGuide.show(8);
     	    hud.itemBar.setActive(false);
     	    setPaused(true);
        	instance.hud.toolbar.setActive(true);
        	instance.hud.toolbar.buttons[3].setVisible(true);
         }
        // Chapter 0 level 1 tutorial at wave 2, which also needs bonusReady. It grants 5 of each
        // of the three items, pauses, and leaves only the item button visible. Both blocks need
        // !tutorialShown, so at most one runs per screen.
        if ((GameLifecycle.level == 1) &&
            (GameLifecycle.chapter == 0) &&
            (!bonusDone) &&
            (GameLifecycle.isTutorialEnabled()) &&
            (!tutorialShown) &&
            bonusReady &&
            (!TutorialGuide.showing) &&
            (logic.currentWave == 2))
        {
     	    tutorialShown = true;
     	    bonusDone = true;
     	    TutorialGuide.show(12);
     	    GameLifecycle.itemCounts = new int[] {5, 5, 5};
     	    setPaused(true);
        	instance.hud.toolbar.setActive(false);
        	instance.hud.itemBar.thirdButton.setVisible(false);
        	instance.hud.itemBar.firstButton.setVisible(false);
        	instance.hud.itemBar.fourthButton.setVisible(false);
        	instance.hud.itemBar.fifthButton.setVisible(false);
        	instance.hud.itemBar.secondButton.setVisible(false);
        	instance.hud.itemBar.itemButton.setVisible(true);
         }
    	// When showOverlay is set, wave paths and the physics world are drawn over the game.
    	if (showOverlay)
    	{
            this.
            logic.drawPaths(canvas, paint);
            this.world.draw(canvas);
	    }
        // Drawn last so the tip box covers everything else.
        TipBox.draw(canvas, paint);
    }

    public final void
    setTimerActive(boolean active)
    {
        // hintLayer exists only when the offer is enabled. Every call zeroes frameCount,
        // restarting the 180-frame countdown.
        this.hintLayer.setActive(active);
        hintLayer.setTouchable(active);
        this.timerActive = active;
        hintBanner.setRunning(active);
        frameCount = 0;
        if(!active){
        	this.hintLayer.setActive(active);
            hintLayer.setTouchable(active);
        }
    }

    @Override
	protected final boolean
	onTap(MotionEvent event)
	{
		// Dividing by Engine.scaleX and scaleY turns screen pixels into unscaled units. Example: x
		// 540 with scaleX 1.5 spawns at 360.
		EffectManager.spawn(null, EffectManager.TOUCH_EFFECT, 1,
			(int) (event.getX() / Engine.scaleX),
			(int) (event.getY() / Engine.scaleY), 0, 0, 0, null);
		return super.onTap(event);
	}

    @Override
    protected final void
    onStart()
    {
        super.onStart();
        // In tutorial mode the result panel is skipped: play pauses, then either the level tip
        // shows or the first wave starts. Otherwise the start controls are shown, which pauses
        // play.
        if (GameLifecycle.isTutorialEnabled())
        {
            setPaused(true);
            if (!levelTipShown && showLevelTip())
            {
                buttonLayer.setVisible(false);
                buttonLayer.setTouchable(false);
            }
            else
            {
                setControlsVisible(false);
                if (!startSent)
                {
                    startSent = true;
                    logic.startWave(0);
                }
            }
            levelTipShown = true;
        }
        else
        {
            setControlsVisible(true);
        }
    }
    
    public final void
    setControlsVisible(boolean v)
	{
        // With v true the controls show and play pauses. With false they hide and a resume is
        // requested, which may be refused.
        this.buttonLayer.setVisible(v);
        this.buttonLayer.setActive(v);
        this.buttonLayer.setTouchable(v);
        this.rootLayer.setActive(!v);
        setPaused(v);
	}

    @Override
	protected final boolean
	onTouchCancel(MotionEvent event)
	{
		return super.onTouchCancel(event);
	}

    public final int
    getLevelValue(int pwr)
    {
    	// Returns whatever the power-up controller reports for activating power pwr.
    	return controller.activate(pwr);
    }

    public final void
    setPanelVisible(boolean v)
    {
        // The message box is refreshed before the layer is shown or hidden.
        this.messageBox.refresh();
        winMenuLayer.setVisible(v);
        winMenuLayer.setTouchable(v);
        rootLayer.setActive(!v);
        setPaused(v);
    }

    @Override
    protected final void
    onPause()
    {
        super.onPause();
        GameEngine.restartMusic();
        GameEngine.initEffects();
    }

    public final void
    setHintVisible(boolean v)
    {
        // Only activity and touch change here. setPaused checks this layer's visibility, which is
        // left untouched.
        this.confirmLayer.setActive(v);
        this.confirmLayer.setTouchable(v);
        rootLayer.setActive(!v);
        setPaused(v);
    }

    public final void
    setPaused(boolean v)
    {
        // A pause always applies; a resume only when no panel is open.
        if (!TipBox.showing &&
            (v ||
            !introShown
            && !buttonLayer.isVisible()
            && !pauseMenuLayer.isVisible()
            && !loseMenuLayer.isVisible()
            && !winMenuLayer.isVisible()
            && !confirmLayer.isVisible()
            && !dialogLayer.isVisible()))
        {
            // TipBox.showing blocks both pause and resume. Once introShown is true, every resume
            // is refused and only pauses pass.
            this.paused = v;
            // Resuming while power-up 2 is active leaves the logic paused, even though the screen
            // and controller resume.
            if ((this.paused) ||
                (!controller.active[2]))
            {
                this.logic.setPaused(this.paused);
            }
            this.controller.setPaused(v);
        }
    }

    @Override
    protected final void
    onDestroy()
    {
        super.onDestroy();
        EffectManager.clear();
    	TextRenderer.clear();
    	// Everything made in the constructor is released here, and world and the animations are
    	// nulled. specialEffect exists only in mode 4.
    	level.dispose();
    	world.dispose();
    	world = null;
        boomEffect.dispose();
        boomEffect = null;
        bloodEffect.dispose();
        bloodEffect = null;
        if (specialEffect != null)
            specialEffect.dispose();
        specialEffect = null;
        logic.dispose();
        Engine.getInstance().resources.
        releaseBitmap
        (this, backgroundBitmap);
        backgroundBitmap = null;
        Engine.getInstance().resources.releaseBitmap(this, boomBitmap);
        boomBitmap = null;
        Engine.releaseBitmap(this, bloodBitmap);
        bloodBitmap = null;
        controller.release();
    }

    public final void
    setInputLocked(boolean locked)
    {
        this.inputLocked = locked;
    }

    @Override
    protected final void
    onStop()
    {
        super.onStop();
		// Music is stopped, released and nulled before all engine resources are released.
		if (GameEngine.music != null)
		{
			GameEngine.music.stop();
			GameEngine.music.release();
			GameEngine.music = null;
		}
        GameEngine.releaseAll();
    }

    @Override
    protected final void
    onEnterBackground()
    {
        super.onEnterBackground();
        GameEngine.pauseMusic();

        // Pause game updates.
        this.logic.setPaused(true);

        this.paused = true;
        if ((this.paused) ||
            (!controller.active[2]))
        {
            this.logic.setPaused(this.paused);
        }
        this.controller.setPaused(this.paused);
    }

    @Override
    protected final void
    onResumeScene()
    {
		super.onResumeScene();
        GameEngine.resumeMusic();
        // Resumes only if setPaused's checks allow it, so an open panel keeps play paused.
        setPaused(false);
    }

    @Override
    protected final void
    onClose()
    {
    	super.onClose();
    }

    /**
     * Read by input, update and drawing. Written by setPaused and onEnterBackground.
     */
    public boolean paused;
    /**
     * Static, cleared by the constructor, and required for the level 1 tutorial.
     */
    public static boolean bonusReady;

    public Animation specialEffect;
    public Animation boomEffect;
    public Animation bloodEffect;
    /**
     * Set when the level 1 tutorial runs, so it is not repeated.
     */
    public static boolean bonusDone;

    /**
     * Once set, it keeps effects drawing while paused and makes setPaused refuse resumes.
     */
    public static boolean introShown;

    /** Set once the level tip has been checked for this level. */
    public static boolean levelTipShown;

    Bitmap boomBitmap;
    Bitmap bloodBitmap;
    Bitmap backgroundBitmap;

    /**
     * Holds jbox2d bodies waiting to be destroyed after the next world step.
     */
    public Vector pendingActors = new Vector<>();
    /**
     * Shared by both tutorial blocks, so at most one runs per screen.
     */
    public static boolean tutorialShown;
    public PlayField
    			   playField;
    LevelData
		 	   level;
    /**
     * Set to this in the constructor.
     */
    public GameScreen self;
    
    public Layer
	hintLayer;
    HintBanner
	hintBanner;

	/* Messages. */
	public static final int winEvent = Engine.registerEvent("game.play.gamewin");
	/**
	 * Event type ids are registered once, when the class loads, under fixed names.
	 */
	public static final int loseEvent = Engine.registerEvent("game.play.gamelose");
    
    /**
     * Prebuilt events of the win and lose types, one pair per screen.
     */
    public final Event winTrigger = new Event(GameScreen.winEvent);
    public final Event loseTrigger = new Event(GameScreen.loseEvent);

	/**
	 * Static and false by default. When set, drawForeground adds the path and physics overlay.
	 */
	public static boolean showOverlay = false;
	/**
	 * Set while a revive purchase is pending, which blocks handleLose from starting another.
	 */
	public boolean transitioning;
	/**
	 * Always false after construction, so the win always takes the offer branch while the offer is
	 * enabled.
	 */
	boolean firstRun;
	/**
	 * When true, setEnergy ignores its calls.
	 */
	public boolean inputLocked;
}
