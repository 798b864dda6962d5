/*
 * Shows the level-complete dialog: a headline, an emblem holding either a Spine animation or a
 * spinning light, a stats panel with difficulty, time and best-time rows, a statistics link and a
 * new-game button. All actors are built once by initLayout during construction, and applyTheme
 * then tints them. show picks the level, marks completion, plays the win sound and runs the entry
 * transition, which fades the parts in one after another. It enables the buttons only when the
 * game screen's onLevelComplete calls back. Without Spine, the board group is moved from the game
 * stage into the emblem and shrunk; dismiss runs the exit transition to put it back.
 */
package com.rendanix.square.puzzle.sudoku.calendar2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.rendanix.square.puzzle.sudoku.MainGame;
import com.rendanix.square.puzzle.sudoku.ads.AdManager;
import com.rendanix.square.puzzle.sudoku.board.ParticleActor;
import com.rendanix.square.puzzle.sudoku.core.Callback;
import com.rendanix.square.puzzle.sudoku.common.Analytics;
import com.rendanix.square.puzzle.sudoku.common.ColorPalette;
import com.rendanix.square.puzzle.sudoku.common.GameSettings;
import com.rendanix.square.puzzle.sudoku.common.Logger2;
import com.rendanix.square.puzzle.sudoku.common.StringLoader;
import com.rendanix.square.puzzle.sudoku.render.ActorFactory;
import com.rendanix.square.puzzle.sudoku.render.SpineGroup;
import com.rendanix.square.puzzle.sudoku.screen.GameScreen2;
import com.rendanix.square.puzzle.sudoku.ui.FontCache;
import com.rendanix.square.puzzle.sudoku.view.TimerLabel;
import com.rendanix.square.puzzle.sudoku.calendar.NinePatchButton;
import com.esotericsoftware.spine.AnimationState;

public class ResultScreen extends BaseDialog {
    /**
     * Board centre, as it was read before the board was moved into the emblem; the exit transition
     * restores the board to this point.
     */
    private float startX, startY;
    private Image background, emblemImage, panelBackground, spinner, glow, topDivider, bottomDivider;
    private Label messageLabel, menuLabel;
    private Group emblem, panel, menuButton;
    private NinePatchButton nextButton;
    private Image menuIcon;
    private ParticleActor particles;
    /**
     * Finishing time copied from GameScreen2.lastTimestamp each time selectLevel runs.
     */
    public long lastTime = 0;
    private SpineGroup animation;
    /**
     * Shared by every title and value label; applyTheme changes these Color objects in place with
     * set, so all labels built from a style change together.
     */
    private Label.LabelStyle titleStyle, valueStyle;
    private StatRow difficultyRow, timeRow, bestTimeRow;
    /**
     * Layout offsets and scales, set once at the top of initLayout from the world height and
     * toolbar height.
     */
    private float topOffset, centerOffset, baseY, panelScale, buttonScale, shift;
    private GameScreen2 game;
    /**
     * Picks between the Spine emblem animation and the spinner image with the board flying into
     * the emblem; initLayout, applyTheme and runTransition all branch on it.
     */
    private boolean useSpine;

    /**
     * A 352x63 row: a half-scale icon at x 16, a title at x 56, and a value whose right edge sits
     * at x 336. Each row's icon tint is set through execute.
     */
    private class StatRow extends Group implements Callback {
        private Image icon;
        private Label title, value;

        public StatRow(TextureRegion icon, String title, String value) {
            setSize(352, 63);
            this.icon = new Image(icon);
            this.icon.setScale(0.5f);
            // Centres the scaled icon vertically; for example, a 64-high region scaled to 32 gives
            // y = (63 - 32) / 2 = 15.5.
            this.icon.setPosition(16, (getHeight() - this.icon.getHeight() * this.icon.getScaleY()) / 2);
            addActor(this.icon);
            this.title = new Label(title, titleStyle);
            this.title.setFontScale(0.291666666666667f);
            this.title.setSize(this.title.getPrefWidth(), this.title.getPrefHeight());
            this.title.setPosition(56, (getHeight() - this.title.getHeight()) / 2);
            addActor(this.title);
            this.value = new Label(value, valueStyle);
            this.value.setFontScale(0.291666666666667f);
            // A zero width with bottomRight alignment lays the text out leftward from x 336, so
            // values of any length end at the same right edge.
            this.value.setSize(0, this.value.getPrefHeight());
            this.value.setAlignment(Align.bottomRight);
            this.value.setPosition(getWidth() - 16, (getHeight() - this.value.getHeight()) / 2);
            addActor(this.value);
        }

        /**
         * On handheld devices the tint follows the current period: muted for night, the eye colour
         * for eye, white otherwise. Other devices use only the night flag.
         */
        @Override
        public void execute() {
            if (MainGame.isHandheld()) {
                switch (GameSettings.currentPeriod) {
                    case night:
                        icon.setColor(ColorPalette.mutedText);
                        break;

                    case eye:
                        icon.setColor(ColorPalette.eyeTextColor);
                        break;

                    default:
                        icon.setColor(Color.WHITE);
                        break;
                }
            } else if (GameSettings.isNight) {
                icon.setColor(ColorPalette.mutedText);
            } else {
                icon.setColor(Color.WHITE);
            }
        }
    }

    /**
     * useSpine must be stored before initLayout because the layout branches on it; game is
     * assigned afterwards and is read only inside callbacks that run later.
     */
    public ResultScreen(MainGame t, boolean trueSpine) {
        super(t);
        this.useSpine = trueSpine;
        initLayout();
        game = t.getGameScreen();
    }

    /**
     * Needs initLayout to have built the rows, menu icon and button first. Skin changes are
     * guarded by useSpine because animation is null without Spine. Night and eye mode each get
     * their own set of colours; every other case uses white with a muted button label.
     */
    public void applyTheme() {
        difficultyRow.execute();
        bestTimeRow.execute();
        timeRow.execute();
        if (MainGame.isHandheld()) {
            switch (GameSettings.currentPeriod) {
                case night:
                    menuIcon.setColor(ColorPalette.mutedText);
                    titleStyle.fontColor.set(ColorPalette.mutedText);
                    valueStyle.fontColor.set(ColorPalette.mutedText);
                    nextButton.getImage().setColor(ColorPalette.nightAccent);
                    nextButton.getLabel().getStyle().fontColor.set(ColorPalette.nightText);
                    if (useSpine) animation.getSkeleton().setSkin("night");
                    break;

                case eye:
                    menuIcon.setColor(ColorPalette.panelDay);
                    titleStyle.fontColor.set(ColorPalette.eyeTextColor);
                    valueStyle.fontColor.set(ColorPalette.eyeTextColor);
                    nextButton.getImage().setColor(ColorPalette.eyeTextColor);
                    nextButton.getLabel().getStyle().fontColor.set(ColorPalette.mutedText);
                    if (useSpine) animation.getSkeleton().setSkin("day");
                    break;

                default:
                    menuIcon.setColor(Color.WHITE);
                    titleStyle.fontColor.set(Color.WHITE);
                    valueStyle.fontColor.set(Color.WHITE);
                    nextButton.getImage().setColor(Color.WHITE);
                    nextButton.getLabel().getStyle().fontColor.set(ColorPalette.mutedText);
                    if (useSpine) animation.getSkeleton().setSkin("day");
                    break;
            }
        } else {
            if (GameSettings.isNight) {
                menuIcon.setColor(ColorPalette.mutedText);
                titleStyle.fontColor.set(ColorPalette.mutedText);
                valueStyle.fontColor.set(ColorPalette.mutedText);
                nextButton.getImage().setColor(ColorPalette.nightAccent);
                nextButton.getLabel().getStyle().fontColor.set(ColorPalette.nightText);
                if (useSpine) animation.getSkeleton().setSkin("night");
            } else {
                menuIcon.setColor(Color.WHITE);
                titleStyle.fontColor.set(Color.WHITE);
                valueStyle.fontColor.set(Color.WHITE);
                nextButton.getImage().setColor(Color.WHITE);
                nextButton.getLabel().getStyle().fontColor.set(ColorPalette.mutedText);
                if (useSpine) animation.getSkeleton().setSkin("day");
            }
        }
    }

    /**
     * Clears the dialog stack's current dialog and runs the exit transition, which shows the HUD
     * again and returns the board.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        dialogStack.dialog = null;
        transition(false);
    }

    /**
     * When a saved game exists, the level is the saved level; otherwise it is the
     * "DifficultyLevel" preference, with 0 if unset. Both go through clampLevel before
     * selectLevel. The win sound plays only when sound effects are on.
     */
    @Override
    public void show() {
        if (app.hasHistory) {
            this.selectLevel(app.clampLevel(app.savedLevel));
        } else {
            Preferences preferences = Gdx.app.getPreferences("sudokuPreference");
            int savedLevel = preferences.getInteger("DifficultyLevel", 0);

            this.selectLevel(app.clampLevel(savedLevel));
        }
        this.flagCompletion();
        if (app.soundEffects) sound.getLoader().playWin();
        this.transition(true);

        AdManager.instance.showBanner();
    }

    @Override
    public void onShow() {
        AdManager.instance.hideBanner();
    }

    @Override
    public void onDismiss() {
        AdManager.instance.showBanner();
    }


    /**
     * Records the finishing time and clears the hint and first-game flags. When an ad is showing,
     * it logs a "Return" event under the level's difficulty label, so level must index
     * difficultyLabels.
     */
    public void selectLevel(int level) {
        lastTime = GameScreen2.lastTimestamp;

        long bestTime = getBestTime(level);

        app.isHintShown = true;

        app.isFirstGame = false;

        if (app.isAdShowing) {
            Logger2.debug("JieSaun", "进入统计Return模块： " + " " + "Return");
            Analytics.logLevelCustom(GameSettings.difficultyLabels[level], "Return");
        }
    }

    /**
     * Only a session resumed from history is marked busy and restarting; a fresh game leaves both
     * flags unchanged.
     */
    public void flagCompletion() {
        if (app.hasHistory) {
            app.isBusy = true;
            app.isRestarting = true;
        }
    }

    /**
     * Reads the best time stored under the difficulty key plus "BestTime", defaulting to 0. A
     * negative stored value is reset to 0 and replaced by the saved game time: "Dtime" with
     * history, "time" without. Either falls back to lastTimestamp. For example, a stored -1 with
     * no history and no "time" key returns lastTimestamp.
     */
    public long getBestTime(int level) {
        long bestTime = app.settingsPrefs.getLong(GameSettings.difficultyKeys[level] + "BestTime", 0);

        if (bestTime < 0) {
            app.settingsPrefs.putLong(GameSettings.difficultyKeys[level] + "BestTime", 0);
            bestTime = app.hasHistory ? MainGame.gameData.getLong("Dtime", GameScreen2.lastTimestamp) : MainGame.gameData.getLong("time", GameScreen2.lastTimestamp);
        }

        return bestTime;
    }

    public Vector2 getEmblemScreenPosition() {
        // This gives the emblem's centre in stage coordinates, using the emblem image when present,
        // then the spinner when there is no Spine animation, and otherwise the Spine animation.
        if (emblemImage != null) return emblem.localToStageCoordinates(new Vector2(emblemImage.getX(Align.center), emblemImage.getY(Align.center)));
        if (animation == null) return emblem.localToStageCoordinates(new Vector2(spinner.getX(Align.center), spinner.getY(Align.center)));
        return emblem.localToStageCoordinates(new Vector2(animation.getX(Align.center), animation.getY(Align.center)));
    }

    public void transition(boolean in) {
        runTransition(in);
    }

    /**
     * Clears pending actions on the dialog, board and HUD first, so a transition started before
     * the previous one finished does not run alongside it.
     */
    public void runTransition(boolean in) {
        final Actor boardTable = game.getBoardGroup(), hudTable = game.getHudGroup();

        clearActions();
        boardTable.clearActions();
        hudTable.clearActions();

        if (in) {
            hudTable.setVisible(false);
            // With Spine the board is only hidden; track 0 queues the "in" animation once, then
            // the looping "show".
            if (useSpine) {
                boardTable.setVisible(false);
                AnimationState animationState = animation.getAnimationState();
                animationState.addAnimation(0, "in", false, 0.0f);
                animationState.addAnimation(0, "show", true, 0.0f);
            } else {
                boardTable.setTouchable(Touchable.disabled);
                // Dividing by the emblem's scale keeps the board the same size on screen once it
                // sits inside the scaled emblem; emblem scale 0.8 turns board scale 1 into 1.25,
                // which still draws at 1.0.
                boardTable.setScale(boardTable.getScaleX() / emblem.getScaleX(), boardTable.getScaleY() / emblem.getScaleY());
                emblem.addActor(boardTable);
                // addActor does not change x and y, so these still hold the board's coordinates in
                // its old parent; they are converted into emblem space so the move starts where
                // the board was.
                startX = boardTable.getX(Align.center);
                startY = boardTable.getY(Align.center);
                Vector2 pos = emblem.parentToLocalCoordinates(new Vector2(startX, startY));
                boardTable.setPosition(pos.x, pos.y, Align.center);
                MoveToAction move = new MoveToAction();
                move.setPosition(emblem.getWidth() / 2, emblem.getHeight() / 2, Align.center);
                move.setDuration(0.5f);
                // Over 0.5 s the board slides to the emblem centre and scales to the fixed factor.
                // Only after it lands are the particles added to the dialog and the glow added to
                // the emblem.
                boardTable.addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(0.5982906f, 0.5982906f, 0.5f), move), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        addActor(particles);
                        emblem.addActor(glow);
                    }
                })));
            }

            // Fades are staggered: background 0–0.5 s, headline 0.5–0.85 s, panel 0.85–1.2 s,
            // statistics link 1.2–1.55 s.
            background.getColor().a = 0;
            background.addAction(Actions.fadeIn(0.5f));

            messageLabel.getColor().a = 0;
            messageLabel.addAction(Actions.sequence(Actions.delay(0.5f), Actions.fadeIn(0.35f)));

            panel.getColor().a = 0;
            panel.addAction(Actions.sequence(Actions.delay(0.85f), Actions.fadeIn(0.35f)));

            // Both buttons stay untouchable until onLevelComplete runs its callback. The new-game
            // button stays transparent until that callback fades it in over 0.2 s.
            menuButton.setTouchable(Touchable.disabled);
            nextButton.setTouchable(Touchable.disabled);

            menuButton.getColor().a = 0;
            nextButton.getColor().a = 0;
            menuButton.addAction(Actions.sequence(Actions.delay(1.20f), Actions.fadeIn(0.35f), Actions.run(new Runnable() {
                @Override
                public void run() {
                    game.onLevelComplete(ResultScreen.this, new Runnable() {
                        @Override
                        public void run() {
                            nextButton.addAction(Actions.fadeIn(0.2f));
                            menuButton.setTouchable(Touchable.enabled);
                            nextButton.setTouchable(Touchable.enabled);
                        }
                    });
                }
            })));
        } else {
            hudTable.setVisible(true);
            if (useSpine) boardTable.setVisible(true);
            else {
                // Without Spine the board goes back to the game stage and behind the other stage
                // actors, becomes touchable again, and returns to scale 1 centred at the saved
                // start point.
                game.getStage().addActor(boardTable);
                boardTable.toBack();
                boardTable.setTouchable(Touchable.enabled);
                boardTable.setScale(boardTable.getScaleX() * emblem.getScaleX(), boardTable.getScaleY() * emblem.getScaleY());
                boardTable.setScale(1);
                boardTable.setPosition(startX, startY, Align.center);
            }
        }
    }


    /**
     * Lays everything out in a 480-wide design space centred on x 240. The level from
     * getLevelForMode selects the difficulty name and the best time shown.
     */
    public void initLayout() {
        final int DIFFICULTY_LEVEL = app.getLevelForMode();

        // If the world is shorter than 800 + toolbarHeight, topOffset becomes worldHeight - 800 and
        // centerOffset takes half the deficit. For example, height 780 with inset 20 gives
        // topOffset -20 and centerOffset 0.
        topOffset = MainGame.worldHeight < 800 + GameSettings.toolbarHeight ? GameSettings.toolbarHeight + (MainGame.worldHeight - 800 - GameSettings.toolbarHeight) : GameSettings.toolbarHeight;
        centerOffset = MainGame.worldHeight < 800 + GameSettings.toolbarHeight ? GameSettings.toolbarHeight + (MainGame.worldHeight - 800 - GameSettings.toolbarHeight) / 2 : GameSettings.toolbarHeight;
        baseY = MainGame.worldHeight >= 800 + GameSettings.toolbarHeight ? GameSettings.toolbarHeight : GameSettings.toolbarHeight;
        // Short worlds shrink the panel and button to 0.8. Tall worlds spread the extra height:
        // height 900 with toolbar 20 gives shift 16, applied ×4 to the headline, ×3 to the emblem,
        // ×2 to the panel and ×1 to the button, so higher elements move further up.
        panelScale = MainGame.worldHeight < 800 + GameSettings.toolbarHeight ? 0.8f : 1.0f;
        buttonScale = MainGame.worldHeight < 800 + GameSettings.toolbarHeight ? 0.8f : 1.0f;
        shift = MainGame.worldHeight < 800 + GameSettings.toolbarHeight ? 0 : (MainGame.worldHeight - 800 - GameSettings.toolbarHeight) / 5;

        titleStyle = new Label.LabelStyle();
        titleStyle.font = FontCache.getInstance().getAccentFont();
        // Blank colours; they get their values from applyTheme at the end of initLayout.
        titleStyle.fontColor = new Color();

        valueStyle = new Label.LabelStyle();
        valueStyle.font = FontCache.getInstance().getSmallFont();
        valueStyle.fontColor = new Color();

        TextureRegion region = sound.boardBg;
        background = new Image(region);
        background.setBounds(GameSettings.offsetX, GameSettings.offsetY, MainGame.worldWidth, MainGame.worldHeight);
        addActor(background);

        TextureAtlas atlas = sound.newCommonColorAtlas;
        particles = new ParticleActor("particle/cddl", atlas);
        // Placed at x 250 on the top edge of the world; only the non-Spine entry callback adds it
        // to the dialog.
        particles.setPosition(250, GameSettings.offsetY + MainGame.worldHeight);

        // The headline says new best time only when the finishing time equals the best time read
        // for this level.
        if (GameScreen2.lastTimestamp == getBestTime(DIFFICULTY_LEVEL)) messageLabel = new Label(StringLoader.ResultDialogTexts.newBestTimeTitle, titleStyle);
        else messageLabel = new Label(StringLoader.ResultDialogTexts.congratulationsTitle, titleStyle);

        messageLabel.setFontScale(0.597222222222222f);
        messageLabel.setSize(480, messageLabel.getPrefHeight());
        messageLabel.setAlignment(Align.center);
        messageLabel.setY(GameSettings.offsetY + 713 + topOffset + shift * 4);
        addActor(messageLabel);

        emblem = new Group();
        // Scaled around the centre origin set just below, so shrinking keeps the emblem centred.
        if (MainGame.worldHeight < 800 + GameSettings.toolbarHeight) emblem.setScale(0.8f);
        addActor(emblem);

        emblem.setSize(296, 296);
        emblem.setOrigin(emblem.getWidth() / 2, emblem.getHeight() / 2);
        // The centre sits at y 381 + 148 = 529, plus the offsets.
        emblem.setPosition(240, 381 + emblem.getHeight() / 2 + GameSettings.offsetY + centerOffset + shift * 3, Align.center);

        if (useSpine) {
            animation = ActorFactory.getInstance().createSpine(98);
            animation.setScale(0.5f);
            animation.setPosition(emblem.getWidth() / 2, emblem.getHeight() / 2, Align.center);
            emblem.addActor(animation);
        } else {
            region = sound.lightRegion;
            spinner = new Image(region);
            spinner.setScale(0.5f);
            spinner.setOrigin(spinner.getWidth() * spinner.getScaleX(), spinner.getHeight() * spinner.getScaleY());
            spinner.setPosition(emblem.getWidth() / 2, emblem.getHeight() / 2, Align.center);
            // Repeat count -1 means forever in scene2d, so the light keeps turning once every 20
            // s.
            spinner.addAction(Actions.repeat(-1, Actions.rotateBy(-360, 20)));
            emblem.addActor(spinner);
        }

        region = sound.completeCheckerboard;
        // Created centred, but attached to the emblem only when the board finishes moving in.
        glow = new Image(region);
        glow.setPosition(emblem.getWidth() / 2, emblem.getHeight() / 2, Align.center);

        panel = new Group();
        panel.setSize(352, 194);
        // Adding half the 194 height puts the panel's bottom edge at offsetY + 163 + baseY +
        // 2·shift. The bottom origin makes panelScale shrink it toward that edge.
        panel.setPosition(240, GameSettings.offsetY + 163 + baseY + shift * 2 + 97, Align.center);
        panel.setOrigin(Align.bottom);
        panel.setScale(panelScale);
        addActor(panel);

        NinePatch panelPatch = new NinePatch(sound.dataBg, 23, 23, 23, 23);
        panelBackground = new Image(panelPatch);
        panelBackground.setScale(0.5f);
        // The nine-patch keeps 23-pixel borders. At 0.5 scale a 704x388 size draws as 352x194,
        // filling the panel; the dividers use the same trick, so 592 wide draws as 296, spanning x
        // 56 to 352.
        panelBackground.setSize(352 / panelBackground.getScaleX(), 194 / panelBackground.getScaleY());
        panel.addActor(panelBackground);

        region = sound.gameCompletedLine;
        topDivider = new Image(region);
        topDivider.setScale(0.5f);
        topDivider.setWidth(296 / topDivider.getScaleX());
        topDivider.setPosition(56, 129);
        panel.addActor(topDivider);

        region = sound.gameCompletedLine;
        bottomDivider = new Image(region);
        bottomDivider.setScale(0.5f);
        bottomDivider.setWidth(296 / topDivider.getScaleX());
        bottomDivider.setPosition(56, 64);
        panel.addActor(bottomDivider);

        difficultyRow = new StatRow(sound.difficultyIcon, StringLoader.ResultDialogTexts.difficultyLabel, StringLoader.ResultDialogTexts.difficultyNames[DIFFICULTY_LEVEL]);
        // Rows stack from the top: difficulty at y 130 above the divider at 129, time at 65 above
        // the divider at 64, best time at 0. At 63 high each, they fill the panel between the
        // dividers.
        difficultyRow.setPosition(0, topDivider.getY() + 1);
        panel.addActor(difficultyRow);

        timeRow = new StatRow(sound.timeIcon, StringLoader.ResultDialogTexts.timeLabel, TimerLabel.formatTime((int) GameScreen2.lastTimestamp));
        timeRow.setPosition(0, bottomDivider.getY() + 1);
        panel.addActor(timeRow);

        bestTimeRow = new StatRow(sound.bestTimeBigIcon, StringLoader.ResultDialogTexts.bestTimeLabel, TimerLabel.formatTime((int) getBestTime(DIFFICULTY_LEVEL)));
        bestTimeRow.setPosition(0, 0);
        panel.addActor(bestTimeRow);

        menuButton = new Group();
        addActor(menuButton);

        menuLabel = new Label(StringLoader.ResultDialogTexts.allStatisticsLabel, titleStyle);
        menuLabel.setFontScale(0.222222222222222f);
        // The label is 40 larger each way and offset by -20, which widens the touch area while the
        // text stays over the group's origin; the half-scale line beneath is stretched to the text
        // width.
        menuLabel.setSize(menuLabel.getPrefWidth() + 40, menuLabel.getPrefHeight() + 40);
        menuLabel.setAlignment(Align.center);
        menuLabel.setPosition(-20, -20);
        menuButton.addActor(menuLabel);

        region = sound.gameCompletedLine;
        menuIcon = new Image(region);
        menuIcon.setScale(0.5f);
        menuIcon.setWidth(menuLabel.getPrefWidth() / menuIcon.getScaleX());
        menuIcon.setPosition(0, -1);
        menuButton.addActor(menuIcon);

        menuLabel.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                sound.getLoader().playGeneric();
                dialogStack.getResultWith(ResultScreen.this);
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Only the first pointer can press the link, so a second finger does not trigger
                // it.
                if (pointer != 0) return false;
                return super.touchDown(event, x, y, pointer, button);
            }
        });
        // Centres the link horizontally by its text width and places it 39 below the panel's
        // unscaled bottom.
        menuButton.setPosition((480 - menuLabel.getPrefWidth()) / 2, panel.getY() - 39);

        String newGameTitle = StringLoader.ResultDialogTexts.newGameLabel;
        nextButton = new NinePatchButton(newGameTitle);
        nextButton.setSize(362.67f, 70.67f);
        nextButton.setOrigin(Align.center);
        nextButton.setScale(buttonScale);
        // The centre y adds half the 70.67 height, so the button's bottom edge sits about 24 +
        // baseY + shift above offsetY.
        nextButton.setPosition(240, GameSettings.offsetY + 24 + baseY + shift + 35.5f, Align.center);
        nextButton.setAction(new Runnable() {
            @Override
            public void run() {
                sound.getLoader().playGeneric();
                // Without history the button asks the dialog stack for its status. With history it
                // shows the overlay result and dismisses, which runs the exit transition and
                // restores the board.
                if (!app.hasHistory) {
                    dialogStack.getStatus();
                    game.getBoardGroup().getZIndex();
                } else {
                    MainGame.adOverlay.showDialogResult();
                    dismiss();
                }
            }
        });

        addActor(nextButton);
        // Runs last because the label styles have no real colours and the rows and button do not
        // exist until this point.
        applyTheme();
    }
}
