/*
 * Builds and runs the results dialog shown when a sudoku level ends: a trophy area, a three-row
 * stats panel (difficulty, current time, best time), a link that opens the statistics dialog, and
 * a new-game button. The constructor runs initLayout, which builds every actor once and uses the
 * screen height to choose a compact or spread-out layout. Show picks the level index, records
 * finish flags through Display, plays the win sound, starts the entry animation and shows the
 * banner. The entry animation either plays a spine trophy or moves the game screen's board group
 * into starGroup and shrinks it there. Hide reverses this using the position saved in savedX and
 * savedY, and updateColor retints everything for the active theme.
 */
package com.rendanix.square.puzzle.sudoku.panel;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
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
import com.rendanix.square.puzzle.sudoku.actor.TimeActor;
import com.rendanix.square.puzzle.sudoku.actor.widget.ImageButton;
import com.rendanix.square.puzzle.sudoku.ads.PlatformManager;
import com.rendanix.square.puzzle.sudoku.asset.LabelFontsManage;
import com.rendanix.square.puzzle.sudoku.inter.ColorChangable;
import com.rendanix.square.puzzle.sudoku.screen.GameScreen;
import com.rendanix.square.puzzle.sudoku.spine.AnimationManager;
import com.rendanix.square.puzzle.sudoku.spine.MySpineGroup;
import com.rendanix.square.puzzle.sudoku.sudoku.CommonParticleEffect;
import com.rendanix.square.puzzle.sudoku.utils.ColorMore;
import com.rendanix.square.puzzle.sudoku.utils.Constant;
import com.rendanix.square.puzzle.sudoku.utils.Flurry;
import com.rendanix.square.puzzle.sudoku.utils.LangaManger;
import com.rendanix.square.puzzle.sudoku.utils.Log;
import com.esotericsoftware.spine.AnimationState;

/**
 * Relies on mainGame, uiCenter and imagedata from BaseDialog for game state, dialog routing and
 * textures.
 */
public class JieSuanDialog extends BaseDialog
{
    /**
     * Chooses the spine trophy over the rotating light image. Only the second constructor sets it;
     * it must be set before initLayout runs because initLayout reads it.
     */
    private boolean useSpine;

    /**
     * Copied from GameScreen.currentTime each time Display runs.
     */
    public long lefttime=0;

    /**
     * Side length of the square starGroup that holds the trophy and, in the non-spine path, the
     * shrunk board.
     */
    public static final float checkBoardGroupWidth = 296f;

    private Label.LabelStyle mediumLabelStyle;
    private Label.LabelStyle regularLabelStyle;

    private Image backgroundImage;
    private Label titleLabel;
    private Image starImage;

    /**
     * Stays null unless useSpine is true, so every use is guarded by useSpine.
     */
    private MySpineGroup spineGroup;

    /**
     * Created only when useSpine is false.
     */
    private Image lightImage;
    /**
     * Built in initLayout but added to starGroup only when the board-shrink action finishes, so it
     * draws above the shrunk board.
     */
    private Image checkBoardImage;
    private Image dataBgImage;
    private Image dataLineTopImage;
    private Image dataLineBottomImage;
    private JieSuanDialog.StatRow levelRow;
    private JieSuanDialog.StatRow timeRow;
    private JieSuanDialog.StatRow bestTimeRow;
    private Label statisticsLabel;
    private Image statisticsLineImage;
    private ImageButton newGameButton;
    private Group starGroup;
    private Group dataGroup;
    private Group statisticsGroup;

    /**
     * Added to the dialog at the end of the non-spine shrink action; the spine path does not add
     * it.
     */
    private CommonParticleEffect particleEffect;

    /**
     * Assigned after initLayout returns, so initLayout may use it only inside callbacks that run
     * later, such as the new-game button.
     */
    private GameScreen gameScreen;
    /**
     * Center of the game's action group in its own parent, stored on entry and used on exit to put
     * the group back in place.
     */
    private float savedX;
    private float savedY;

    /**
     * Layout values filled at the start of initLayout from MainGame.height and used for every
     * vertical position there.
     */
    private float topMargin;
    private float centerOffset;
    private float bannerOffset;
    private float dataGroupScale;
    private float buttonScale;
    private float spacing;

    public void back() {
    }

    /**
     * Leaves useSpine false, so the rotating light image is used.
     */
    public JieSuanDialog(MainGame mainGame)
    {
        super(mainGame);

        initLayout();

        gameScreen = mainGame.GetGameScreen();
    }

    /**
     * Sets useSpine before initLayout because initLayout builds either the spine group or the
     * light image from it.
     */
    public JieSuanDialog(MainGame mainGame, boolean useSpine)
    {
        super(mainGame);

        this.useSpine = useSpine;

        initLayout();

        gameScreen = mainGame.GetGameScreen();
    }


    /**
     * Expects currentLevel to be a valid index into Constant.ShowLevel and Constant.showLevel. The
     * getRecord call is kept for its side effect of rewriting a negative stored best time to 0.
     */
    public void Display(int currentLevel)
    {
        lefttime= GameScreen.currentTime;

        // also resets a negative stored best time
        long recordTime = getRecord(currentLevel);

        mainGame.isFinish=true;
        mainGame.buttonPlyaCliked = false;

        // When mainGame.isDeath is set, the level is logged and reported to Flurry with the state
        // "Return".
        if(mainGame.isDeath)
        {
            Log.d("JieSaun", "进入统计Return模块：  Return");
            Flurry.levelState(Constant.ShowLevel[currentLevel], "Return");
        }
    }

    /**
     * Clears uiCenter's reference to this dialog after the base hide, then runs the exit
     * animation, which gives the board group back to the game screen.
     */
    @Override
    public void Hide()
    {
        super.Hide();
        uiCenter.jieSuanDialog = null;

        inOutAnimation(false);
    }

    /**
     * A daily challenge takes its level from dailyCurrentLevel; otherwise the "DifficultyLevel"
     * preference is used, default 0. Either value goes through levelCheck before Display.
     */
    @Override
    public void Show()
    {
        if(mainGame.isDailyChalleng){
            int dailyCurrentLevel=mainGame.dailyCurrentLevel;
            int num=mainGame.levelCheck(dailyCurrentLevel);

            Display(num);
        }else{
            Preferences preferences=Gdx.app.getPreferences("sudokuPreference");
            int defaultLevel=preferences.getInteger("DifficultyLevel",0);
            int num=mainGame.levelCheck(defaultLevel);
            Display(num);
        }
        // Display runs first so the finish flags are set before the daily-challenge flags and the
        // entry animation.
        addJieSuanAnimation();

        if(mainGame.isSoundEffects)
        {
            imagedata.GetMusicAssert().GetWinsound();
        }

        inOutAnimation(true);

        PlatformManager.instance.showBannerAds();
    }


    /**
     * Sets two completion flags and nothing else, and only in a daily challenge.
     */
    public void addJieSuanAnimation(){
        if(mainGame.isDailyChalleng){
            mainGame.isDaiyChallengeFinished=true;
            mainGame.isJieSuanFinish=true;
        }
    }

    /**
     * Reads "<level name>BestTime" from mainGame.preferences, default 0, so any non-negative
     * stored value, 0 included, is returned unchanged.
     */
    public long getRecord(int currentLevel) {
        long recordTime = mainGame.preferences.getLong(com.rendanix.square.puzzle.sudoku.utils.Constant.showLevel[currentLevel]
                + "BestTime", 0);

        // A negative value is overwritten with 0 and replaced by the "Dtime" (daily) or "time"
        // entry of gameDataPreference, which defaults to the current time. Example: stored -1, no
        // "time" key, current time 95 gives 95, so initLayout treats the run as a new record.
        if (recordTime < 0) {
            mainGame.preferences.putLong(com.rendanix.square.puzzle.sudoku.utils.Constant.showLevel[currentLevel]
                    + "BestTime", 0);

            if(mainGame.isDailyChalleng){
                recordTime = MainGame.gameDataPreference.getLong("Dtime", GameScreen.currentTime);
            }else{
                recordTime = MainGame.gameDataPreference.getLong("time", GameScreen.currentTime);
            }

        }

        return recordTime;
    }

    /**
     * Finds the trophy center in stage coordinates, trying starImage, then spineGroup, then
     * lightImage. It takes the center in starGroup's local space and converts it, so starGroup's
     * 0.8 scale on short screens is included.
     */
    public Vector2 getStarCenter()
    {
        if (starImage != null) {
            return starGroup.localToStageCoordinates(new Vector2(starImage.getX(Align.center), starImage.getY(Align.center)));
        } else if (spineGroup != null) {
            return starGroup.localToStageCoordinates(new Vector2(spineGroup.getX(Align.center), spineGroup.getY(Align.center)));
        } else {
            return starGroup.localToStageCoordinates(new Vector2(lightImage.getX(Align.center), lightImage.getY(Align.center)));
        }
    }

    /**
     * Always delegates to inOutAnimationB; in is true for entry and false for exit.
     */
    public void inOutAnimation(boolean in)
    {
        inOutAnimationB(in);
    }

    /**
     * Same as the non-spine path of inOutAnimationB, except that the board group is always moved
     * into starGroup whatever useSpine holds.
     */
    public void inOutAnimationA(boolean in)
    {
        final com.badlogic.gdx.scenes.scene2d.Actor actionGroup = gameScreen.getActionGroup();;
        final com.badlogic.gdx.scenes.scene2d.Actor uiGroup = gameScreen.getUIGroup();

        // Clears pending actions on the dialog and both groups, so hiding during the entry
        // sequence does not leave a half-run move or fade behind.
        clearActions();
        actionGroup.clearActions();
        uiGroup.clearActions();

        if(in)
        {
            actionGroup.setTouchable(Touchable.disabled);
            // A child's scale is multiplied by its parent's, so dividing by starGroup's scale
            // keeps the board's on-screen size when it is moved in. Example: board at 1 and
            // starGroup at 0.8 gives 1.25, which still draws at 1.
            actionGroup.setScale(actionGroup.getScaleX() / starGroup.getScaleX(), actionGroup.getScaleY() / starGroup.getScaleY());
            starGroup.addActor(actionGroup);

            uiGroup.setVisible(false);

            // The 1 argument is Align.center. The saved center is read in the old parent's
            // coordinates, then treated as a point in starGroup's parent and converted into
            // starGroup's local space, so the move starts where the board already was.
            savedX = actionGroup.getX(1);
            savedY = actionGroup.getY(1);
            Vector2 targetVector = starGroup.parentToLocalCoordinates(new Vector2(savedX, savedY));
            actionGroup.setPosition(targetVector.x, targetVector.y, 1);

            MoveToAction moveToAction = new MoveToAction();
            // Moves the board's center to starGroup's middle while scaling it to the fixed factor,
            // both over 0.5 s.
            moveToAction.setPosition(starGroup.getWidth() / 2, starGroup.getHeight() / 2, Align.center);
            moveToAction.setDuration(0.5f);
            actionGroup.addAction(Actions.sequence(
                    Actions.parallel(
                            Actions.scaleTo(0.5982906f, 0.5982906f, 0.5f),
                            moveToAction
                    ),
                    Actions.run(
                            new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    // Runs only after the shrink completes, so the particle effect
                                    // and the board overlay appear once the board has settled.
                                    addActor(particleEffect);

                                    starGroup.addActor(checkBoardImage);

                                }
                            }
                    )
            ));

            // The fades are staggered: background over 0–0.5 s, title 0.5–0.85 s, data panel
            // 0.85–1.2 s, statistics link from 1.2 s. The button waits for the award callback.
            backgroundImage.getColor().a = 0;
            backgroundImage.addAction(Actions.alpha(1, 0.5f));

            titleLabel.getColor().a = 0;
            titleLabel.addAction(Actions.sequence(
                    Actions.delay(0.5f),
                    Actions.alpha(1, 0.35f)
            ));

            dataGroup.getColor().a = 0;
            dataGroup.addAction(Actions.sequence(
                    Actions.delay(0.85f),
                    Actions.alpha(1, 0.35f)
            ));

            // Touch stays off until the award callback runs, so neither the statistics link nor
            // the new-game button reacts mid-animation.
            statisticsGroup.setTouchable(Touchable.disabled);
            newGameButton.setTouchable(Touchable.disabled);

            statisticsGroup.getColor().a = 0;
            newGameButton.getColor().a = 0;
            statisticsGroup.addAction(Actions.sequence(
                    Actions.delay(1.2f),
                    Actions.alpha(1, 0.35f),
                    Actions.run(
                            new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    // The button fades in and both controls become touchable only
                                    // inside the runnable passed to awardAccount. If that runnable
                                    // is never called, they stay invisible and disabled.
                                    gameScreen.awardAccount(JieSuanDialog.this,new Runnable() {
                                        @Override
                                        public void run() {
                                            newGameButton.addAction(Actions.alpha(1, 0.2f));

                                            statisticsGroup.setTouchable(Touchable.enabled);
                                            newGameButton.setTouchable(Touchable.enabled);
                                        }
                                    });

                                }
                            }
                    )
            ));
        }
        else
        {
            // Exit puts the board group back on the stage root and sends it to the back, so it
            // draws behind the dialog and the UI group.
            gameScreen.getStage().addActor(actionGroup);
            actionGroup.toBack();

            actionGroup.setTouchable(Touchable.enabled);
            // Ends at scale 1 with its center on the saved point, where it was before entry.
            actionGroup.setScale(actionGroup.getScaleX() * starGroup.getScaleX(), actionGroup.getScaleY() * starGroup.getScaleY());

            uiGroup.setVisible(true);

            actionGroup.setScale(1);
            actionGroup.setPosition(savedX, savedY, 1);
        }
    }

    /**
     * Adds a spine branch to the entry and exit sequence. With spine, the board group is only
     * hidden and restored, never moved, so savedX and savedY matter only in the non-spine path.
     */
    public void inOutAnimationB(boolean in) {
        final com.badlogic.gdx.scenes.scene2d.Actor actionGroup = gameScreen.getActionGroup();;
        final com.badlogic.gdx.scenes.scene2d.Actor uiGroup = gameScreen.getUIGroup();

        clearActions();
        actionGroup.clearActions();
        uiGroup.clearActions();

        if (in) {
            uiGroup.setVisible(false);

            if (useSpine) {
                actionGroup.setVisible(false);

                AnimationState state = spineGroup.getAnimationState();
                // Queues "in" once, then "show" looping on track 0. With delay 0, "show" begins
                // when "in" ends.
                state.addAnimation(0, "in", false, 0);
                state.addAnimation(0, "show", true, 0);
            } else {
                actionGroup.setTouchable(Touchable.disabled);
                actionGroup.setScale(actionGroup.getScaleX() / starGroup.getScaleX(), actionGroup.getScaleY() / starGroup.getScaleY());
                starGroup.addActor(actionGroup);

                savedX = actionGroup.getX(1);
                savedY = actionGroup.getY(1);
                Vector2 targetVector = starGroup.parentToLocalCoordinates(new Vector2(savedX, savedY));
                actionGroup.setPosition(targetVector.x, targetVector.y, 1);

                MoveToAction moveToAction = new MoveToAction();
                moveToAction.setPosition(starGroup.getWidth() / 2, starGroup.getHeight() / 2, Align.center);
                moveToAction.setDuration(0.5f);
                actionGroup.addAction(Actions.sequence(
                        Actions.parallel(
                                Actions.scaleTo(0.5982906f, 0.5982906f, 0.5f),
                                moveToAction
                        ),
                        Actions.run(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        addActor(particleEffect);

                                        starGroup.addActor(checkBoardImage);

                                    }
                                }
                        )
                ));
            }

            backgroundImage.getColor().a = 0;
            backgroundImage.addAction(Actions.alpha(1, 0.5f));

            titleLabel.getColor().a = 0;
            titleLabel.addAction(Actions.sequence(
                    Actions.delay(0.5f),
                    Actions.alpha(1, 0.35f)
            ));

            dataGroup.getColor().a = 0;
            dataGroup.addAction(Actions.sequence(
                    Actions.delay(0.85f),
                    Actions.alpha(1, 0.35f)
            ));

            statisticsGroup.setTouchable(Touchable.disabled);
            newGameButton.setTouchable(Touchable.disabled);

            statisticsGroup.getColor().a = 0;
            newGameButton.getColor().a = 0;
            statisticsGroup.addAction(Actions.sequence(
                    Actions.delay(1.2f),
                    Actions.alpha(1, 0.35f),
                    Actions.run(
                            new Runnable() {
                                @Override
                                public void run() {
                                    gameScreen.awardAccount(JieSuanDialog.this, new Runnable() {
                                        @Override
                                        public void run() {
                                            newGameButton.addAction(Actions.alpha(1, 0.2f));

                                            statisticsGroup.setTouchable(Touchable.enabled);
                                            newGameButton.setTouchable(Touchable.enabled);
                                        }
                                    });

                                }
                            }
                    )
            ));
        } else {
            // Only the spine path relies on visibility alone; the other path must undo the move
            // into starGroup.
            uiGroup.setVisible(true);

            if (useSpine) {
                actionGroup.setVisible(true);
            } else {
                gameScreen.getStage().addActor(actionGroup);
                actionGroup.toBack();

                actionGroup.setTouchable(Touchable.enabled);
                actionGroup.setScale(actionGroup.getScaleX() * starGroup.getScaleX(), actionGroup.getScaleY() * starGroup.getScaleY());

                actionGroup.setScale(1);
                actionGroup.setPosition(savedX, savedY, 1);
            }
        }
    }

    /**
     * Builds every actor once. The current level from mainGame must index
     * LangaManger.JieSuanDialog.levels and Constant.showLevel.
     */
    public void initLayout()
    {
        int currentLevel = mainGame.getCurrentLevel();

        // Screens shorter than 800 plus the banner height use the compact layout with no spare
        // spacing; taller ones spread the extra height in fifths. Example with a banner height of
        // 90: height 850 gives topMargin 50, centerOffset 70, spacing 0. Height 1000 gives
        // topMargin 90, centerOffset 90, spacing 22.
        topMargin = MainGame.height < 800 + com.rendanix.square.puzzle.sudoku.utils.Constant.BannerHeight ? com.rendanix.square.puzzle.sudoku.utils.Constant.BannerHeight + (MainGame.height - 800 - com.rendanix.square.puzzle.sudoku.utils.Constant.BannerHeight) : com.rendanix.square.puzzle.sudoku.utils.Constant.BannerHeight;
        centerOffset = MainGame.height < 800 + com.rendanix.square.puzzle.sudoku.utils.Constant.BannerHeight ? com.rendanix.square.puzzle.sudoku.utils.Constant.BannerHeight + (MainGame.height - 800 - com.rendanix.square.puzzle.sudoku.utils.Constant.BannerHeight) / 2 : com.rendanix.square.puzzle.sudoku.utils.Constant.BannerHeight;
        bannerOffset = MainGame.height < 800 + com.rendanix.square.puzzle.sudoku.utils.Constant.BannerHeight ? com.rendanix.square.puzzle.sudoku.utils.Constant.BannerHeight : com.rendanix.square.puzzle.sudoku.utils.Constant.BannerHeight;
        dataGroupScale = MainGame.height < 800 + com.rendanix.square.puzzle.sudoku.utils.Constant.BannerHeight ? 0.8f : 1f;
        buttonScale = MainGame.height < 800 + com.rendanix.square.puzzle.sudoku.utils.Constant.BannerHeight ? 0.8f : 1f;
        // Each block adds a multiple of this from the bottom: button once, data panel twice,
        // trophy three times, title four times.
        spacing = MainGame.height < 800 + com.rendanix.square.puzzle.sudoku.utils.Constant.BannerHeight ? 0 : (MainGame.height - 800 - com.rendanix.square.puzzle.sudoku.utils.Constant.BannerHeight) / 5;


        mediumLabelStyle = new Label.LabelStyle();
        mediumLabelStyle.font = LabelFontsManage.ins().getMedium();
        // Each style gets its own Color, and updateColor changes it in place. Every label built
        // with the style, StatRow labels included, changes color without being rebuilt.
        mediumLabelStyle.fontColor = new Color();
        regularLabelStyle = new Label.LabelStyle();
        regularLabelStyle.font = LabelFontsManage.ins().getRegular();
        regularLabelStyle.fontColor = new Color();



        //背景
        TextureRegion bg = imagedata.completedBg;
        backgroundImage = new Image(bg);
        backgroundImage.setBounds(Constant.X, Constant.Y, MainGame.width, MainGame.height);
        addActor(backgroundImage);

        //创建星特效
        TextureAtlas buttontextureAtlas = imagedata.newCommonColorAtlas;

        particleEffect = new CommonParticleEffect("particle/cddl", buttontextureAtlas);
        // Placed at x 250 near the top edge; it is not added to the dialog here.
        particleEffect.setPosition(250, MainGame.height + Constant.Y);



        //页面标题
        boolean newRecord = GameScreen.currentTime == getRecord(currentLevel);
        if(newRecord){
            titleLabel = new Label(LangaManger.JieSuanDialog.titleNewRecord, mediumLabelStyle);
        }else{
            titleLabel = new Label(LangaManger.JieSuanDialog.titleCongratulation, mediumLabelStyle);
        }
        // Spans 480 units with centered text, matching the 240 center x used for the other blocks.
        titleLabel.setFontScale(0.5972222f);
        titleLabel.setSize(480, titleLabel.getPrefHeight());
        titleLabel.setAlignment(Align.center);
        titleLabel.setY(Constant.Y + 713 + topMargin + spacing * 4);
        addActor(titleLabel);

        //奖杯星星组
        starGroup = new Group();
        // Scaled from its center on short screens because the origin is set to the middle just
        // below.
        if (MainGame.height < 800 + com.rendanix.square.puzzle.sudoku.utils.Constant.BannerHeight) {
            starGroup.setScale(0.8f);
        }
        addActor(starGroup);
        starGroup.setSize(checkBoardGroupWidth, checkBoardGroupWidth);
        starGroup.setOrigin(starGroup.getWidth() / 2, starGroup.getHeight() / 2);
        // Centered at x 240; the center y is 381 plus half the 296 height, plus the offsets and
        // three spacing units.
        starGroup.setPosition(240, 381 + starGroup.getHeight() / 2 + Constant.Y + centerOffset + spacing * 3, Align.center);

        //创建spine动画
        if (useSpine)
        {
            spineGroup = AnimationManager.Instance().createSpineGroup(98);
            spineGroup.setScale(0.5f);
            // Centered in starGroup at half size.
            spineGroup.setPosition(starGroup.getWidth() / 2, starGroup.getHeight() / 2, Align.center);
            starGroup.addActor(spineGroup);
        }
        else
        {
            TextureRegion light = imagedata.completeLight;

            lightImage = new Image(light);
            lightImage.setScale(0.5f);
            // The origin is the scaled size, which equals the center of the unscaled image, so
            // rotation turns about its middle. repeat(-1) repeats forever, one full turn every 20
            // s.
            lightImage.setOrigin(lightImage.getWidth() * lightImage.getScaleX(), lightImage.getHeight() * lightImage.getScaleY());
            lightImage.setPosition(starGroup.getWidth() / 2, starGroup.getHeight() / 2, Align.center);
            lightImage.addAction(Actions.repeat(-1, Actions.rotateBy(-360, 20)));
            starGroup.addActor(lightImage);
        }


        TextureRegion checkBoard = imagedata.completeCheckBoard;

        checkBoardImage = new Image(checkBoard);
        checkBoardImage.setPosition(starGroup.getWidth() / 2, starGroup.getHeight() / 2, Align.center);

        //统计信息组
        dataGroup = new Group();
        dataGroup.setSize(352, 194);
        // Adding 97, half of 194, puts the bottom edge at Constant.Y + 163 + bannerOffset + 2 ×
        // spacing.
        dataGroup.setPosition(240, Constant.Y + 163 + bannerOffset + spacing * 2 + 97, Align.center);

        // With a bottom origin, the 0.8 compact scale shrinks the panel toward its bottom edge, so
        // that edge stays put for the statistics link placed below it.
        dataGroup.setOrigin(Align.bottom);
        dataGroup.setScale(dataGroupScale);

        addActor(dataGroup);

        //统计信息背景
        NinePatch ninePatch = new NinePatch(imagedata.completeDataBg, 23, 23, 23, 23);
        dataBgImage = new Image(ninePatch);
        dataBgImage.setScale(0.5f);
        // The image is drawn at half scale, so its size is doubled to 704×388 to cover 352×194 on
        // screen, with the 23-pixel nine-patch borders shown at half size.
        dataBgImage.setSize(352 / dataBgImage.getScaleX(), 194 / dataBgImage.getScaleY());
        dataGroup.addActor(dataBgImage);

        //统计信息顶部分割线
        TextureRegion line = imagedata.completeDataLine;
        dataLineTopImage = new Image(line);
        dataLineTopImage.setScale(0.5f);
        // 296 / 0.5 = 592 local units, drawn as 296 from x 56, ending at the panel's right edge
        // (56 + 296 = 352).
        dataLineTopImage.setWidth(296 / dataLineTopImage.getScaleX());
        // Rows are 63 tall at y 130, 65 and 0, so the dividers sit in the 1-unit gaps at 129 and
        // 64.
        dataLineTopImage.setPosition(56, 65 * 2 - 1);
        dataGroup.addActor(dataLineTopImage);

        //统计信息底部分割线
        TextureRegion line1 = imagedata.completeDataLine;
        dataLineBottomImage = new Image(line1);
        dataLineBottomImage.setScale(0.5f);
        dataLineBottomImage.setWidth(296 / dataLineTopImage.getScaleX());
        dataLineBottomImage.setPosition(56, 64);
        dataGroup.addActor(dataLineBottomImage);

        //难度级别
        TextureRegion icon = imagedata.completeLevelIcon;

        String name = LangaManger.JieSuanDialog.difficulty;

        String value = LangaManger.JieSuanDialog.levels[currentLevel];

        levelRow = new JieSuanDialog.StatRow(icon, name, value);
        levelRow.setPosition(0, dataLineTopImage.getY() + 1);
        dataGroup.addActor(levelRow);

        //当前用时
        TextureRegion icon1 = imagedata.completeTimeIcon;

        String name1 = LangaManger.JieSuanDialog.time;

        // The elapsed time is cut to int before formatting.
        String value1 = TimeActor.convertToString((int)GameScreen.currentTime);

        timeRow = new JieSuanDialog.StatRow(icon1, name1, value1);
        timeRow.setPosition(0, dataLineBottomImage.getY() + 1);
        dataGroup.addActor(timeRow);

        //最佳用时
        TextureRegion icon2 = imagedata.completeBestTimeIcon;

        String name2 = LangaManger.JieSuanDialog.bestTime;

        // Calls getRecord again, with the same side effects as the earlier call.
        String value2 = TimeActor.convertToString((int) getRecord(currentLevel));

        bestTimeRow = new JieSuanDialog.StatRow(icon2, name2, value2);
        bestTimeRow.setPosition(0, 0);
        dataGroup.addActor(bestTimeRow);

        //全部战绩
        statisticsGroup = new Group();
        addActor(statisticsGroup);

        statisticsLabel = new Label(LangaManger.JieSuanDialog.allStatistics, mediumLabelStyle);
        statisticsLabel.setFontScale(0.22222222f);
        // The label is 40 larger in each direction and shifted by −20, so the centered text stays
        // at the group origin while the touch area reaches 20 past the text on every side.
        statisticsLabel.setSize(statisticsLabel.getPrefWidth() + 40, statisticsLabel.getPrefHeight() + 40);
        statisticsLabel.setAlignment(Align.center);
        statisticsLabel.setPosition(-20, -20);
        statisticsGroup.addActor(statisticsLabel);

        //全部战绩分割线
        TextureRegion line2 = imagedata.completeDataLine;

        statisticsLineImage = new Image(line2);
        statisticsLineImage.setScale(0.5f);
        // Dividing by the 0.5 scale makes the drawn line as wide as the text, placed just below
        // it.
        statisticsLineImage.setWidth(statisticsLabel.getPrefWidth() / statisticsLineImage.getScaleX());
        statisticsLineImage.setPosition(0, -1);
        statisticsGroup.addActor(statisticsLineImage);

        statisticsLabel.addListener(
                new ClickListener()
                {
                    @Override
                    public void clicked (InputEvent event, float x, float y)
                    {
                        imagedata.GetMusicAssert().GetUIButtonsound();

                        uiCenter.getRecordDialog(JieSuanDialog.this);

                    }

                    @Override
                    public boolean touchDown (InputEvent event, float x, float y, int pointer, int button)
                    {
                        // Only the first pointer can start a click; other touches are ignored.
                        if (pointer != 0) return false;
                        return super.touchDown(event, x, y, pointer, button);
                    }
                }
        );

        // Centers the text width across 480 and places the link 39 below the data panel's bottom
        // edge.
        statisticsGroup.setPosition((480 - statisticsLabel.getPrefWidth()) / 2, dataGroup.getY() - 39);

        //新游戏按钮
        String textButton = LangaManger.JieSuanDialog.newGame;

        newGameButton = new ImageButton(textButton);
        newGameButton.setSize(362.67f, 70.67f);
        // The center origin makes the compact 0.8 scale shrink the button around its middle.
        newGameButton.setOrigin(Align.center);
        newGameButton.setScale(buttonScale);
        newGameButton.setPosition(240, Constant.Y + 24 + bannerOffset + spacing + 35.5f, Align.center);
        newGameButton.setCallback(
                new Runnable()
                {
                    @Override
                    public void run()
                    {
                        imagedata.GetMusicAssert().GetUIButtonsound();

                        // 建立弹窗
                        if (!mainGame.isDailyChalleng) {
                            uiCenter.getNewDialog();
                            gameScreen.getActionGroup().getZIndex();


                        } else {
                            MainGame.uiCenter.getJieSuanAnim();
                            Hide();
                        }
                    }
                }
        );
        addActor(newGameButton);

        updateColor();
    }


    /**
     * Closes the banner while paused; resume shows it again, matching Show.
     */
    @Override
    public void pause() {
        PlatformManager.instance.closeBannerAds();
    }

    @Override
    public void resume() {
        PlatformManager.instance.showBannerAds();
    }

    /**
     * Rows retint their icons first. The shared label styles, the statistics divider, the button
     * and the spine skin follow. When a color theme is active, Constant.style picks night, eye or
     * the default palette; otherwise only Constant.isNight decides.
     */
    public void updateColor() {
        levelRow.updateColor();
        bestTimeRow.updateColor();
        timeRow.updateColor();

        if (MainGame.isColorTheme()) {
            switch (Constant.style) {

                case night: {
                    //全部战绩分割线
                    statisticsLineImage.setColor(ColorMore.Lavender_Gray);
                    mediumLabelStyle.fontColor.set(ColorMore.Lavender_Gray);
                    regularLabelStyle.fontColor.set(ColorMore.Lavender_Gray);
                    //新游戏按钮
                    newGameButton.getBackground().setColor(ColorMore.Star_Command_Blue);

                    newGameButton.getLabel().getStyle().fontColor.set(ColorMore.Beau_Blue);

                    // The skin is changed only with spine, since spineGroup is null otherwise.
                    if (useSpine) {
                        spineGroup.getSkeleton().setSkin("night");
                    }
                    break;
                }
                case eye: {
                    //全部战绩分割线
                    statisticsLineImage.setColor(ColorMore.Dark_Sky_Blue);
                    mediumLabelStyle.fontColor.set(ColorMore.Snow);
                    regularLabelStyle.fontColor.set(ColorMore.Snow);
                    //新游戏按钮
                    newGameButton.getBackground().setColor(ColorMore.Snow);

                    newGameButton.getLabel().getStyle().fontColor.set(ColorMore.Ocean_Boat_Blue);

                    if (useSpine) {
                        spineGroup.getSkeleton().setSkin("day");
                    }
                    break;
                }
                default: {
                    //全部战绩分割线
                    statisticsLineImage.setColor(Color.WHITE);
                    mediumLabelStyle.fontColor.set(Color.WHITE);
                    regularLabelStyle.fontColor.set(Color.WHITE);
                    //新游戏按钮
                    newGameButton.getBackground().setColor(Color.WHITE);

                    newGameButton.getLabel().getStyle().fontColor.set(ColorMore.Ocean_Boat_Blue);

                    if (useSpine) {
                        spineGroup.getSkeleton().setSkin("day");
                    }
                    break;
                }

            }
        } else {
            // Without a color theme there are two palettes, and the day one matches the theme's
            // default case.
            if (Constant.isNight) {
                //全部战绩分割线
                statisticsLineImage.setColor(ColorMore.Lavender_Gray);
                mediumLabelStyle.fontColor.set(ColorMore.Lavender_Gray);
                regularLabelStyle.fontColor.set(ColorMore.Lavender_Gray);
                //新游戏按钮
                newGameButton.getBackground().setColor(ColorMore.Star_Command_Blue);

                newGameButton.getLabel().getStyle().fontColor.set(ColorMore.Beau_Blue);

                if (useSpine) {
                    spineGroup.getSkeleton().setSkin("night");
                }
            } else {
                //全部战绩分割线
                statisticsLineImage.setColor(Color.WHITE);
                mediumLabelStyle.fontColor.set(Color.WHITE);
                regularLabelStyle.fontColor.set(Color.WHITE);
                //新游戏按钮
                newGameButton.getBackground().setColor(Color.WHITE);

                newGameButton.getLabel().getStyle().fontColor.set(ColorMore.Ocean_Boat_Blue);

                if (useSpine) {
                    spineGroup.getSkeleton().setSkin("day");
                }
            }
        }
    }


    /**
     * One 352×63 panel row: icon at x 16, name at x 56, value right-aligned 16 from the right
     * edge, all centered vertically. As an inner class it uses the dialog's label styles, so rows
     * must be built after those styles exist.
     */
    private class StatRow extends Group implements ColorChangable
    {
        private Image iconImage;
        private Label nameLabel;
        private Label valueLabel;

        public StatRow(TextureRegion iconTextureRegion, String name, String value)
        {
            setSize(352, 63);

            iconImage = new Image(iconTextureRegion);
            iconImage.setScale(0.5f);
            // height is the Group field just set to 63; the icon is centered using its half-scale
            // drawn height.
            iconImage.setPosition(16, (height - iconImage.getHeight() * iconImage.getScaleY()) / 2);
            addActor(iconImage);

            nameLabel = new Label(name, mediumLabelStyle);
            nameLabel.setFontScale(0.29166666f);
            nameLabel.setSize(nameLabel.getPrefWidth(), nameLabel.getPrefHeight());
            nameLabel.setPosition(56, (height - nameLabel.getHeight()) / 2);
            addActor(nameLabel);

            valueLabel = new Label(value, regularLabelStyle);
            valueLabel.setFontScale(0.29166666f);
            // A zero-width label aligned right draws its text to the left of its x, so the value's
            // right edge stays at 336 whatever its length.
            valueLabel.setSize(0, valueLabel.getPrefHeight());
            valueLabel.setAlignment(Align.bottomRight);
            valueLabel.setPosition(width - 16, (height -valueLabel.getHeight()) / 2);
            addActor(valueLabel);
        }

        /**
         * Only the icon tint is set here; the row's text color comes from the shared styles the
         * dialog's updateColor sets.
         */
        @Override
        public void updateColor() {
            if (MainGame.isColorTheme()) {
                switch (Constant.style) {

                    case night: {
                        iconImage.setColor(ColorMore.Lavender_Gray);

                        break;
                    }
                    case eye: {
                        iconImage.setColor(ColorMore.Snow);
                        break;
                    }
                    default: {
                        iconImage.setColor(Color.WHITE);
                        break;
                    }

                }
            } else {
                if (Constant.isNight) {
                    iconImage.setColor(ColorMore.Lavender_Gray);

                } else {
                    iconImage.setColor(Color.WHITE);
                }
            }
        }
    }
}
