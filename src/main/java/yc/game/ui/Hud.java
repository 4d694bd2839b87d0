package yc.game.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import org.aldatro.a.Engine;

import game.text.GameUtils;
import game.text.TextRenderer;
import yc.game.billing.ShopItems;
import yc.game.core.GameEngine;
import yc.game.core.GameLifecycle;
import yc.game.play.GameScreen;

/**
 * In-game controls over the play field: tools, items, the mode's own controls (skill in mode 1,
 * robot in mode 2), money and energy, the shop offers and the pause button, in two rows above
 * the play field (which starts at y 120), so that a tap on them places no tower. Each mode shows
 * only the parts it uses; the parts of other modes stay null.
 */
public final class Hud extends org.aldatro.a.c.Node implements org.aldatro.b.EventListener {
    /** Frames a cooldown lasts (the engine runs about 30 frames a second). */
    static final int COOLDOWN_FRAMES = 90;
    /** Names of the three power-ups, by effect (PowerUpManager 0 clears the field, 1 keeps the energy, 2 freezes). */
    static final String[] POWER_NAMES = {"炸弹", "护盾", "冰冻"};
    /** Names of the four tools: 0-2 place a tower of growing health, 3 sweeps (PlayField.Picker). */
    static final String[] TOOL_NAMES = {"小塔", "中塔", "大塔", "横扫"};

    final GameScreen game;
    /** Tool buttons (second row, left). */
    public final Toolbar toolbar;
    /** Power-ups, heal and refill (second row, right). */
    public final ItemBar itemBar;
    /** Money and energy (top left). */
    public final ScoreView scoreView;
    /** Chapter unlock offer and the way to the shop (top row). */
    public final ShopPanel shopPanel;
    /** Mode 1: the skill button and its cooldown. */
    public SkillPanel skillPanel;
    /** Mode 2: the panel holding the countdown bar. */
    public SpawnPanel spawnPanel;
    /** Mode 2: robots left to send, and the button that sends one. */
    public CountdownBar countdownBar;
    /** Mode 2: the robot cooldown, shown over the countdown bar's button. */
    public Cooldown robotButton;
    private final org.aldatro.a.g.ImageButton pauseButton;

    /** Builds the controls mode (GameScreen.gameMode) uses. */
    public Hud(GameScreen game, int mode) {
        this.game = game;
        scoreView = new ScoreView(game);
        addChild(scoreView);
        toolbar = new Toolbar(game);
        addChild(toolbar);
        itemBar = new ItemBar(game, mode);
        addChild(itemBar);
        shopPanel = new ShopPanel(game);
        addChild(shopPanel);
        pauseButton = button("暂停", 700, 6, 90, 50, this);
        addChild(pauseButton);
        if (mode == 1) {
            skillPanel = new SkillPanel(game);
            addChild(skillPanel);
        }
        if (mode == 2) {
            countdownBar = new CountdownBar(game);
            robotButton = new Cooldown(game);
            robotButton.setWidth(countdownBar.button.getWidth());
            robotButton.setHeight(countdownBar.button.getHeight());
            countdownBar.button.addChild(robotButton);
            spawnPanel = new SpawnPanel(this);
            spawnPanel.addChild(countdownBar);
            addChild(spawnPanel);
        }
    }

    /** The pause button opens the pause panel. */
    @Override
    public void onEvent(org.aldatro.b.Event event) {
        if (event.getType() == CLICK_EVENT && event.getSource() == pauseButton) {
            event.propagate = false;
            GameEngine.sounds.play(10);
            game.setPanelVisible(true);
        }
    }

    /** A button of the game's look (common/a1.png, a2.png while pressed) with a word, w x h, top-left at x, y. */
    static org.aldatro.a.g.ImageButton button(String word, float x, float y, float w, float h, org.aldatro.b.EventListener listener) {
        org.aldatro.a.g.ImageButton button = GameUtils.createTextSprite(word);
        button.setWidth(w);
        button.setHeight(h);
        button.setX(x);
        button.setY(y);
        org.aldatro.a.c.Node text = button.children.get(0);
        text.setX(w / 2);
        text.setY(h / 2);
        if (listener != null) {
            button.listeners.add(listener);
        }
        return button;
    }

    /** Changes the word on a button made by button(). */
    static void label(org.aldatro.a.g.ImageButton button, String word) {
        org.aldatro.a.g.TextSprite text = (org.aldatro.a.g.TextSprite) button.children.get(0);
        text.setText(word);
        text.sizeToContent();
    }

    /** Draws a yellow frame around a node, marking it as selected or in effect. */
    static void mark(Canvas canvas, Paint paint, org.aldatro.a.c.Node node) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.YELLOW);
        canvas.drawRoundRect(new RectF(node.left() - 2, node.top() - 2, node.left() + node.getWidth() + 2,
                node.top() + node.getHeight() + 2), 8, 8, paint);
        paint.setStyle(Paint.Style.FILL);
    }

    /** Draws a panel: a dark rounded box with a white edge and a title at its top (title may be null). */
    static void panel(Canvas canvas, Paint paint, float left, float top, float w, float h, String title) {
        RectF box = new RectF(left, top, left + w, top + h);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xe0203048);
        canvas.drawRoundRect(box, 16, 16, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setColor(Color.WHITE);
        canvas.drawRoundRect(box, 16, 16, paint);
        paint.setStyle(Paint.Style.FILL);
        if (title != null) {
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(30);
            canvas.drawText(title, left + w / 2, top + 44, paint);
            paint.setTextAlign(Paint.Align.LEFT);
        }
    }

    /** Shows a short line in the middle of the screen. */
    static void say(String text) {
        TextRenderer.showText(text, Engine.getInstance().getScreenWidth() / 2, 150, 0xffff0000);
    }

    /** The four tool buttons; a tap selects the tool on the play field (tool 3 sweeps). */
    public static final class Toolbar extends org.aldatro.a.c.Node implements org.aldatro.b.EventListener {
        private final GameScreen game;
        /** One button per tool, shown when GameLifecycle.enabledTools has it. */
        public final org.aldatro.a.g.ImageButton[] buttons = new org.aldatro.a.g.ImageButton[4];

        Toolbar(GameScreen game) {
            this.game = game;
            setX(10f);
            setY(62f);
            for (int i = 0; i < buttons.length; i++) {
                buttons[i] = button(TOOL_NAMES[i], i * 78, 0, 74, 50, this);
                addChild(buttons[i]);
            }
            refresh();
        }

        /** Shows the buttons of the enabled tools only. */
        public void refresh() {
            for (int i = 0; i < buttons.length; i++) {
                buttons[i].setVisible(GameLifecycle.enabledTools[i]);
            }
        }

        @Override
        public void onEvent(org.aldatro.b.Event event) {
            if (event.getType() != CLICK_EVENT) return;
            for (int i = 0; i < buttons.length; i++) {
                if (event.getSource() == buttons[i]) {
                    event.propagate = false;
                    GameEngine.sounds.play(10);
                    game.playField.picker.selectTool(i);
                }
            }
        }

        @Override
        protected void drawForeground(Canvas canvas) {
            super.drawForeground(canvas);
            int tool = game.playField.picker.getTool().getMode();
            if (tool >= 0 && tool < buttons.length && buttons[tool].isVisible()) {
                mark(canvas, paint, buttons[tool]);
            }
        }
    }

    /**
     * The item row: three power-ups (first to third; a tap uses one, or offers to buy more when
     * none is left), heal (fourth), the mode 1/2 refill (fifth), and the item button that folds
     * the row away or opens it again.
     */
    public static final class ItemBar extends org.aldatro.a.c.Node implements org.aldatro.b.EventListener {
        /** Dialog reasons that buy power-up 0, 1, 2 (GameScreen: 6 item 8, 5 item 6, 4 item 7). */
        private static final int[] BUY_REASONS = {6, 5, 4};
        private static final String[] BUY_TITLES = {"购买5个炸弹？", "购买10个护盾？", "购买10个冰冻？"};
        private final GameScreen game;
        private final int mode;
        private final org.aldatro.a.g.ImageButton[] powerButtons;
        /** Which power-up is in effect (set and cleared by PowerUpManager). */
        public boolean[] activeFlags = new boolean[3];
        /** Power-up 0, 1, 2. */
        public final org.aldatro.a.g.ImageButton firstButton, secondButton, thirdButton;
        /** Heal: buys a full energy with game money (dialog reason 1). */
        public final org.aldatro.a.g.ImageButton fourthButton;
        /** Refill of skills (mode 1) or robots (mode 2) with game money (dialog reason 2). */
        public final org.aldatro.a.g.ImageButton fifthButton;
        /** Folds the item row away or opens it. */
        public final org.aldatro.a.g.ImageButton itemButton;

        ItemBar(GameScreen game, int mode) {
            this.game = game;
            this.mode = mode;
            setX(330f);
            setY(62f);
            firstButton = button("", 0, 0, 74, 50, this);
            secondButton = button("", 78, 0, 74, 50, this);
            thirdButton = button("", 156, 0, 74, 50, this);
            fourthButton = button("回血", 234, 0, 74, 50, this);
            fifthButton = button("补给", 312, 0, 74, 50, this);
            itemButton = button("道具", 390, 0, 74, 50, this);
            powerButtons = new org.aldatro.a.g.ImageButton[] {firstButton, secondButton, thirdButton};
            addChild(firstButton);
            addChild(secondButton);
            addChild(thirdButton);
            addChild(fourthButton);
            addChild(fifthButton);
            addChild(itemButton);
            fifthButton.setVisible(usesRefill());
        }

        private boolean usesRefill() {
            return mode == 1 || mode == 2;
        }

        @Override
        public void onEvent(org.aldatro.b.Event event) {
            if (event.getType() != CLICK_EVENT) return;
            Object source = event.getSource();
            for (int i = 0; i < powerButtons.length; i++) {
                if (source == powerButtons[i]) {
                    event.propagate = false;
                    GameEngine.sounds.play(10);
                    // 0 none left, 1 started, 2 already in effect.
                    if (game.getLevelValue(i) == 0) {
                        game.showScene(BUY_TITLES[i], true, BUY_REASONS[i]);
                    }
                    return;
                }
            }
            if (source == fourthButton) {
                event.propagate = false;
                GameEngine.sounds.play(10);
                if (game.isEnergyFull()) {
                    say("能量已满");
                } else {
                    game.showScene("花" + ShopItems.prices[12] + "金钱回血？", true, 1);
                }
            } else if (source == fifthButton) {
                event.propagate = false;
                GameEngine.sounds.play(10);
                game.showScene("花" + ShopItems.prices[10] + (mode == 1 ? "金钱补满技能？" : "金钱补满机器人？"), true, 2);
            } else if (source == itemButton) {
                event.propagate = false;
                GameEngine.sounds.play(10);
                // Opens the row when it is folded away (also after the item tutorial folded it), else folds it.
                boolean open = !firstButton.isVisible();
                firstButton.setVisible(open);
                secondButton.setVisible(open);
                thirdButton.setVisible(open);
                fourthButton.setVisible(open);
                fifthButton.setVisible(open && usesRefill());
            }
        }

        /** Keeps the counts on the power-up buttons current. */
        @Override
        public void update() {
            super.update();
            for (int i = 0; i < powerButtons.length; i++) {
                label(powerButtons[i], POWER_NAMES[i] + "×" + GameLifecycle.getItemCount(i));
            }
        }

        @Override
        protected void drawForeground(Canvas canvas) {
            super.drawForeground(canvas);
            for (int i = 0; i < powerButtons.length; i++) {
                if (activeFlags[i] && powerButtons[i].isVisible()) {
                    mark(canvas, paint, powerButtons[i]);
                }
            }
        }
    }

    /** Money and energy, top left. */
    public static final class ScoreView extends org.aldatro.a.c.Node {
        private final GameScreen game;
        private String text = "";

        ScoreView(GameScreen game) {
            this.game = game;
            setX(10f);
            setY(6f);
            setWidth(260f);
            setHeight(50f);
        }

        /** Reads the money and the play field's energy again. */
        public void refresh() {
            float[] energy = game.playField.energy.values;
            text = "金钱 " + GameLifecycle.money + "   能量 " + (int) energy[1] + "/" + (int) energy[2];
        }

        @Override
        public void update() {
            super.update();
            refresh();
        }

        @Override
        protected void drawOverlay(Canvas canvas) {
            super.drawOverlay(canvas);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0x90000000);
            canvas.drawRoundRect(new RectF(left(), top(), left() + getWidth(), top() + getHeight()), 10, 10, paint);
            paint.setColor(Color.WHITE);
            paint.setTextSize(20);
            canvas.drawText(text, left() + 12, top() + 32, paint);
        }
    }

    /** The next chapter's unlock offer (dialog reasons 7-9: items 2-4) and the way to the shop (reason 10). */
    public static final class ShopPanel extends org.aldatro.a.c.Node implements org.aldatro.b.EventListener {
        private final GameScreen game;
        private final org.aldatro.a.g.ImageButton unlockButton;
        private final org.aldatro.a.g.ImageButton shopButton;
        private int offered;

        ShopPanel(GameScreen game) {
            this.game = game;
            setX(420f);
            setY(6f);
            unlockButton = button("", 0, 0, 120, 50, this);
            shopButton = button("商店", 130, 0, 90, 50, this);
            addChild(unlockButton);
            addChild(shopButton);
            refresh();
        }

        /** Offers the first chapter still locked, or nothing once all are open. */
        public void refresh() {
            offered = 0;
            for (int i = GameLifecycle.unlockFlags.length - 1; i >= 1; i--) {
                if (!GameLifecycle.unlockFlags[i]) {
                    offered = i;
                }
            }
            unlockButton.setVisible(offered != 0);
            label(unlockButton, "开启第" + (offered + 1) + "章");
        }

        @Override
        public void onEvent(org.aldatro.b.Event event) {
            if (event.getType() != CLICK_EVENT) return;
            if (event.getSource() == unlockButton) {
                event.propagate = false;
                GameEngine.sounds.play(10);
                game.showScene("开启第" + (offered + 1) + "章？", true, 6 + offered);
            } else if (event.getSource() == shopButton) {
                event.propagate = false;
                GameEngine.sounds.play(10);
                game.showScene("前往商店？", true, 10);
            }
        }
    }

    /** A cooldown shown as a dark shade over its box that shrinks as it runs out; it stands still while the game is paused. */
    public static class Cooldown extends org.aldatro.a.c.Node {
        final GameScreen game;
        private int framesLeft;

        Cooldown(GameScreen game) {
            this.game = game;
        }

        /** Whether the cooldown still runs. */
        public boolean isCoolingDown() {
            return framesLeft > 0;
        }

        /** Starts the cooldown. */
        public void startCooldown() {
            framesLeft = COOLDOWN_FRAMES;
        }

        /** Ends the cooldown at once. */
        public void reset() {
            framesLeft = 0;
        }

        @Override
        public void update() {
            super.update();
            if (framesLeft > 0 && !game.paused) {
                framesLeft--;
            }
        }

        @Override
        protected void drawForeground(Canvas canvas) {
            super.drawForeground(canvas);
            if (framesLeft > 0) {
                float shade = getHeight() * framesLeft / COOLDOWN_FRAMES;
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(0xa0000000);
                canvas.drawRect(left(), top() + getHeight() - shade, left() + getWidth(), top() + getHeight(), paint);
            }
        }
    }

    /** Mode 1: the skill button (uses WaveLevel.useSkill) with the skill cooldown over it. */
    public static final class SkillPanel extends Cooldown implements org.aldatro.b.EventListener {
        private final org.aldatro.a.g.ImageButton skillButton;

        SkillPanel(GameScreen game) {
            super(game);
            setX(280f);
            setY(6f);
            setWidth(130f);
            setHeight(50f);
            skillButton = button("技能", 0, 0, 130, 50, this);
            addChild(skillButton);
        }

        @Override
        public void onEvent(org.aldatro.b.Event event) {
            if (event.getType() == CLICK_EVENT && event.getSource() == skillButton) {
                event.propagate = false;
                GameEngine.sounds.play(10);
                game.logic.useSkill();
            }
        }

        /** Keeps the skills left on the button current. */
        @Override
        public void update() {
            super.update();
            label(skillButton, "技能×" + game.logic.skillCount);
        }
    }

    /** Mode 2: the panel holding the countdown bar; reset() ends the robot cooldown. */
    public static final class SpawnPanel extends org.aldatro.a.c.Node {
        private final Hud hud;

        SpawnPanel(Hud hud) {
            this.hud = hud;
            setX(280f);
            setY(6f);
        }

        /** Ends the robot cooldown (the level starts again or revives). */
        public void reset() {
            hud.robotButton.reset();
        }
    }

    /** Mode 2: the button that sends a robot (GameScreen turns its clicks into WaveLevel.tick), and a bar of the robots left. */
    public static final class CountdownBar extends org.aldatro.a.c.Node {
        /** A full countdown (CountdownWaveLevel starts and resets it at 5). */
        private static final int FULL = 5;
        private final GameScreen game;
        /** The send button; its clicks go to the game screen. */
        public final org.aldatro.a.g.ImageButton button;

        CountdownBar(GameScreen game) {
            this.game = game;
            setWidth(130f);
            setHeight(50f);
            button = button("机器人", 0, 0, 130, 50, game);
            addChild(button);
        }

        /** Keeps the robots left on the button current. */
        @Override
        public void update() {
            super.update();
            label(button, "机器人×" + game.logic.countdown);
        }

        @Override
        protected void drawForeground(Canvas canvas) {
            super.drawForeground(canvas);
            float pip = getWidth() / FULL;
            paint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < FULL; i++) {
                paint.setColor(i < game.logic.countdown ? 0xff40c040 : 0xff404040);
                canvas.drawRect(left() + i * pip + 4, top() + getHeight() - 8, left() + (i + 1) * pip - 4, top() + getHeight() - 3, paint);
            }
        }
    }
}
