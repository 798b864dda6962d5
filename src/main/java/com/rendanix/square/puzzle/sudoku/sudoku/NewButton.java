/*
 * Builds and runs the game screen's on-screen controls: the hint-count badge, the top-bar buttons
 * (home, back, daily, night, setting), the pause tap area, the error, time and word labels, and
 * four invisible hit areas for the bottom tools. The constructor calls Data, gameInfo, Listen,
 * getButtonAddClickListener and updateColor in that order, because the listeners and the colouring
 * use actors that the first two create. Most top-bar listeners follow one pattern: touchDown
 * accepts only pointer 0, plays a click sound and enlarges the actor, and touchUp returns the
 * scale to 0.5 and calls the matching ...func handler. UpdateHintNumberStatus switches the badge
 * among three reused HintState objects. NotifyColorChangables saves the theme choice, repaints
 * every themed actor on the board and ends by calling updateColor.
 */
package com.rendanix.square.puzzle.sudoku.sudoku;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.rendanix.square.puzzle.sudoku.MainGame;
import com.rendanix.square.puzzle.sudoku.actor.DisFilledActor;
import com.rendanix.square.puzzle.sudoku.actor.HelpTextGroup;
import com.rendanix.square.puzzle.sudoku.actor.MyImage;
import com.rendanix.square.puzzle.sudoku.actor.NinePActor;
import com.rendanix.square.puzzle.sudoku.actor.NumberActor;
import com.rendanix.square.puzzle.sudoku.actor.TextureActor;
import com.rendanix.square.puzzle.sudoku.actor.TimeActor;
import com.rendanix.square.puzzle.sudoku.actor.WordActor;
import com.rendanix.square.puzzle.sudoku.ads.PlatformManager;
import com.rendanix.square.puzzle.sudoku.asset.Imagedata;
import com.rendanix.square.puzzle.sudoku.asset.LabelFontsManage;
import com.rendanix.square.puzzle.sudoku.screen.GameScreen;
import com.rendanix.square.puzzle.sudoku.solver.SudokuSolver;
import com.rendanix.square.puzzle.sudoku.solver.Utils;
import com.rendanix.square.puzzle.sudoku.spine.MySpineGroup;
import com.rendanix.square.puzzle.sudoku.utils.Activity;
import com.rendanix.square.puzzle.sudoku.utils.ColorMore;
import com.rendanix.square.puzzle.sudoku.utils.Constant;
import com.rendanix.square.puzzle.sudoku.utils.Flurry;
import com.rendanix.square.puzzle.sudoku.utils.HintManager;
import com.rendanix.square.puzzle.sudoku.utils.LangaManger;
import com.rendanix.square.puzzle.sudoku.utils.Log;
import com.rendanix.square.puzzle.sudoku.utils.PrefKeys;
import com.esotericsoftware.spine.AnimationState;

import java.io.File;
import java.util.Calendar;

/**
 * Not an actor itself: it keeps references to the widgets it creates and adds them to the screen's
 * UI group, held in group.
 */
public class NewButton  {
    GameScreen gameScreen;
    MainGame game ;
    /**左上角APP图标🔙键*/
    public Image backImage;
    /**每日挑战*/
    public Image dailyImage;
    
    public Group dailyGroup;
    /**左上角APP图标主页*/
    public MyImage homeImage;
    public Image settingImage;
    public Image nightImage;
    public Image suspendButtonImage1;
    /**增加点击范围，但没有标签*/
    public Actor suspendClickRegion;
    public TimeActor timeActor;
    public WordActor wordActor;

  public float spacing;

  public Group group;
  public Group animationGroup;
  public Group hintNumGroup;
  public Vector2 hintNumBgPos;
  public NinePActor hintNumberBgImage;
  public Label hintNumberLabel;
  public TextureActor hintNumberAtor;
  public Image dailyRemind;
  public TextureActor hintAdActor;

  private Imagedata imageData;
  /**
   * Four bottom hit areas; each array index is passed to getClickListener, where 0 is undo, 1
   * erase, 2 pencil and 3 hint.
   */
  public TextureActor[]textureActors = new TextureActor[4];
  private Label modeLabel;
  /**
   * Lets startHintPulse add its endless pulse only once; refreshHint sets it back to true. Without
   * it, every UpdateHintNumberStatus call in the ad state would restart the pulse cycle and its
   * 6-second wait.
   */
  private boolean hintPulseReady = true;
  /**
   * Set only by UpdateHintNumberStatus to one of the three instances below, which are created once
   * and reused.
   */
  private HintState hintState;
  private HintState normalHintState = new HintState();
  private HintState limitHintState = new HintLimitState();
  private HintState adHintState = new HintAdState();

    public Label errorLabel;
    public HelpTextGroup notTipsAdHelp;
    public NewButton(GameScreen gameScreen1, MainGame game1) {
        gameScreen = gameScreen1;
        game = game1;
        hintNumBgPos = new Vector2(419F, 180F);
        group = gameScreen.getUIGroup();
        animationGroup = new Group();
        imageData = game.getImagedata();
        // game.offset is the top bar's vertical centre plus 5; for example, a top bar at y 700
        // with height 60 gives 735.
        game.offset = gameScreen.topBar.getY()+gameScreen.topBar.getHeight()/2f + 5F;

        // Order matters: Listen attaches to actors made by Data and gameInfo, and updateColor
        // recolours dailyImage, hintAdActor and suspendButtonImage1, so neither may run earlier.
        Data();
        gameInfo();//数独游戏信息
        Listen();
        getButtonAddClickListener();
        updateColor();
    }

    private void startHintPulse() {
        if (hintPulseReady) {
            hintNumGroup.clearActions();
            // One loop is a 6 s wait followed by three bumps to 1.15 and back, each taking 0.4 s,
            // so 7.2 s per cycle. The group scales about its origin, which this class never sets.
            hintNumGroup.addAction(Actions.forever(Actions.sequence(Actions.delay(6), Actions.scaleTo(1.15F, 1.15F, 0.2F, Interpolation.sineIn), Actions.scaleTo(1F, 1F, 0.2F, Interpolation.sineOut), Actions.scaleTo(1.15F, 1.15F, 0.2F, Interpolation.sineIn), Actions.scaleTo(1F, 1F, 0.2F, Interpolation.sineOut), Actions.scaleTo(1.15F, 1.15F, 0.2F, Interpolation.sineIn), Actions.scaleTo(1F, 1F, 0.2F, Interpolation.sineOut))));
            hintPulseReady = false;
        }
    }

    /**有提示次数时显示数字*/
    private class HintState {
        public void showCount(int count) {
            refreshHint(count);
        }

        public void showZero(int count) {
            refreshHint(count);
        }

        public void refreshHint(int count) {
            setHint(count);
            hintNumberLabel.setVisible(true);
            hintNumGroup.clearActions();
            hintPulseReady = true;
            hintAdActor.setVisible(false);
        }
    }

    /**没有提示次数且广告次数已用完*/
    private class HintLimitState extends HintState {

        /**
         * Hides both the number and the play icon, so only the badge background is shown; any
         * pulse already on hintNumGroup is left running.
         */
        @Override
        public void showZero(int count) {
            hintNumberLabel.setVisible(false);
            hintAdActor.setVisible(false);
        }

    }

    /**没有提示次数，可看广告获得*/
    private class HintAdState extends HintState {

        /**
         * Replaces the number with the play icon and starts the pulse; repeated calls do not
         * restart it, because of hintPulseReady.
         */
        @Override
        public void showZero(int count) {
            hintNumberLabel.setVisible(false);
            hintAdActor.setVisible(true);
            startHintPulse();
        }

    }

    public void UpdateHintNumberStatus() {
        // The clamp turns a negative count into 0. A non-zero count picks the normal state. A
        // count of 0 picks the limit state once videoAdPlayedNum has reached
        // Constant.rewardAdLimit, and the ad state otherwise; for example, 0 hints with 3 ads
        // played against a limit of 3 gives the limit state.
        int hintPoints = Utils.ClampInt(0, 999, HintManager.getHintNum());
        if (hintPoints != 0) {
            hintState = normalHintState;
        } else if (game.videoAdPlayedNum >= Constant.rewardAdLimit) {
            hintState = limitHintState;
        } else if (hintPoints == 0) {
            hintState = adHintState;
        } else {
            hintState = normalHintState;
        }

        // Only a count of 0 reaches showZero, so the normal state is always shown through
        // showCount here.
        if (hintPoints != 0) {
            hintState.showCount(hintPoints);
        } else {
            hintState.showZero(hintPoints);
        }
    }

    private void showNotTipsAdHelp() {
        // Created once on first use, then reused. It is placed 80 above the hint actor at x 414
        // with scale 0.5, and checkOverEdge runs after the position is set.
        if (notTipsAdHelp == null) {
            notTipsAdHelp = new HelpTextGroup(game);
            notTipsAdHelp.setScale(0.5F);
            notTipsAdHelp.reset(LangaManger.GameScreen.reachAdLimitState);
            notTipsAdHelp.setPosition(414F, gameScreen.hintActor.getY() + 80F);
            notTipsAdHelp.checkOverEdge();
            group.addActor(notTipsAdHelp);
        }
        notTipsAdHelp.show();
    }
    /**显示提示次数*/
    public void setHint(int tipsCount) {
        hintNumberLabel.setText(String.valueOf(tipsCount));
        // The label width is its preferred width plus 6, but at least 16, and the background is
        // twice that. A preferred width of 8 gives 16 and 32; a preferred width of 20 gives 26 and
        // 52.
        hintNumberLabel.setWidth(hintNumberLabel.getPrefWidth() + 6F < 16F ? 16F : hintNumberLabel.getPrefWidth() + 6F);
        hintNumberBgImage.setWidth(hintNumberLabel.getWidth() * 2.0F);
    }


    /**数独信息更新*/
    public void UpdateLabelText() {
        wordActor.updateLabelText();
        // With mistake limits on, the text shows count and limit, such as "2/3"; otherwise only
        // the count. Visibility follows isAutDetectionError whatever the text.
        if (MainGame.isMistake)
            errorLabel.setText(LangaManger.GameScreen.error+": "+ MainGame.errorCount+"/"+game.errorLimitNum);
        else
            errorLabel.setText(LangaManger.GameScreen.error+": "+ MainGame.errorCount);
        errorLabel.setVisible(MainGame.isAutDetectionError);
    }
    /**数独信息*/
    public void gameInfo(){

        //错误次数
        errorLabel = game.getLabeldata().errorLabel;
        // This y formula is shared by the error label, the pause icon and the pause tap area, so
        // they sit in one row.
        errorLabel.setPosition(6, game.stretchViewport.getWorldHeight() + Constant.Y - 84.7F - Constant.ThirRedunY + Constant.NonIdealMiddleAdjust);
        errorLabel.setAlignment(Align.left);
        group.addActor(errorLabel);
        //从左到右暂停按钮
        suspendButtonImage1 = new Image(imageData.suspendButtonRegion1);
        suspendButtonImage1.setOrigin(Align.center);
        suspendButtonImage1.setPosition(207, game.stretchViewport.getWorldHeight() + Constant.Y - 84.7F - Constant.ThirRedunY + Constant.NonIdealMiddleAdjust, Align.center);
        suspendButtonImage1.setScale(0.5F);
        group.addActor(suspendButtonImage1);
        // Pause taps are handled by this invisible 70x25 actor, centred at x 240 in the same row,
        // through its listener in Listen; suspendButtonImage1 has no listener of its own.
        suspendClickRegion = new Actor();
        suspendClickRegion.setSize(70, 25);
        suspendClickRegion.setPosition(240, game.stretchViewport.getWorldHeight() + Constant.Y - 84.7F - Constant.ThirRedunY + Constant.NonIdealMiddleAdjust, Align.center);
        group.addActor(suspendClickRegion);
        //TIMEset
        timeActor = new TimeActor(game);
        // The timer is hidden when game.isTimer is false; setSupendImage moves the pause icon to
        // match.
        timeActor.setVisible(game.isTimer);
        group.addActor(timeActor);
        wordActor = new WordActor(game);
        group.addActor(wordActor);
    }


        /**创建提示数字和顶部按钮*/
        public void Data() {
            //提示按钮背景
            hintNumGroup = new Group();
            // Positioned relative to gameScreen's hint actor, so that actor must exist before this
            // constructor runs.
            hintNumGroup.setPosition(419F, gameScreen.getHintActor().getY() + 3.66F);
            // Nine-patch with 14-pixel borders, so the widths setHint applies stretch only the
            // middle and keep the corners.
            hintNumberBgImage = new NinePActor(imageData.numBgRegion, 14, 14, 14, 14);
            hintNumberBgImage.setSize(32F, 32F);
            Label.LabelStyle hintNumberlabelStyle = new Label.LabelStyle();
            hintNumberlabelStyle.font = LabelFontsManage.ins().getMedium();
            // Created with no text; setHint sets the first real value.
            hintNumberLabel = new Label(null, hintNumberlabelStyle);
            hintNumberLabel.setPosition(hintNumberBgImage.getX(), hintNumberBgImage.getY());
            hintNumberLabel.setHeight(hintNumberBgImage.getHeight() / 2F);
            hintNumberLabel.setFontScale(1F / 6F);
            hintNumberLabel.setAlignment(Align.center);
            hintAdActor = new TextureActor(game.imagedata.icPlay);
            hintAdActor.setScale(0.5F);
            hintNumGroup.addActor(hintNumberBgImage);
            hintNumGroup.addActor(hintAdActor);
            // Children draw in the order they are added: background, then play icon, then number.
            hintNumGroup.addActor(hintNumberLabel);
            group.addActor(hintNumGroup);
            //设置按钮
            settingImage = new Image(imageData.settingRegion);
            settingImage.setOrigin(Align.center);
            settingImage.setPosition(448, game.stretchViewport.getWorldHeight() + Constant.Y - 53 + Constant.NonIdealTopAdjust + 16F, Align.center);
            settingImage.setScale(0.5F);
            // Clearing first ensures this is the only listener on the button.
            settingImage.clearListeners();
            settingImage.addListener(new ClickListener(){
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Returning false when the game is still the first one, or when another
                    // pointer is used, means touchUp is never delivered, so the settings dialog
                    // cannot open. Banner ads are closed already on press.
                    if(pointer == 0&&MainGame.isNotFirstGame){
                        PlatformManager.instance.closeBannerAds();
                        imageData.GetMusicAssert().GetUIButtonsound();
                        settingImage.addAction(Actions.scaleTo(0.6F, 0.6F, 0.1F));
                        return true;
                    }
                    return false;
                }
                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    settingImage.clearActions();
                    settingImage.setScale(0.5F);
                    settingImagefunc();
                }
            });
            group.addActor(settingImage);
            //夜晚模式打开按钮
            nightImage = new Image(imageData.nightRegion);
            nightImage.setOrigin(Align.center);
            nightImage.setPosition(396, game.stretchViewport.getWorldHeight() + Constant.Y - 53 + Constant.NonIdealTopAdjust + 16F, Align.center);
            nightImage.setScale(0.5F);
            group.addActor(nightImage);
            //每日挑战按钮
            dailyGroup = new Group();
            dailyGroup.setScale(0.5f);
            dailyGroup.setSize(64,64);
            dailyGroup.setOrigin(Align.center);
            // The group is 64x64 drawn at scale 0.5, so it appears 32x32. Centring it at x 328 +
            // 16 puts its visible left edge at 328, and the same half-size offset on y aligns its
            // bottom with the other top buttons' row.
            dailyGroup.setPosition(328 + dailyGroup.getWidth() * dailyGroup.getScaleX() / 2, game.stretchViewport.getWorldHeight() + Constant.Y - 53 + Constant.NonIdealTopAdjust + dailyGroup.getHeight() * dailyGroup.getScaleY() / 2, Align.center);
            group.addActor(dailyGroup);
            dailyImage = new Image(imageData.dailyRegion);
            dailyGroup.addActor(dailyImage);
            dailyRemind = new Image(imageData.dailyRemindRegion);
            // Places the reminder dot in the top-right corner of dailyImage.
            dailyRemind.setPosition(dailyImage.getWidth() - dailyRemind.getWidth(), dailyImage.getHeight() - dailyRemind.getHeight());
            dailyRemind.setVisible(isNeedShowDailyRemind());
            dailyGroup.addActor(dailyRemind);
            Activity.update();
            //模式标签
            Label.LabelStyle labelStyle = new Label.LabelStyle();
            labelStyle.font = LabelFontsManage.ins().getMedium();
            // A fresh Color object, because this style's font colour is changed in place here and
            // later in NotifyColorChangables.
            labelStyle.fontColor = new Color();
            modeLabel = new Label(LangaManger.GameScreen.title, labelStyle);
            modeLabel.setAlignment(Align.center);
            modeLabel.setFontScale(0.29166666F);
            modeLabel.setY(game.stretchViewport.getWorldHeight() + Constant.Y - 72 + Constant.NonIdealTopAdjust);
            // A 480-wide centred strip whose bottom is 72 below the top edge adjusted by
            // NonIdealTopAdjust.
            modeLabel.setSize(480, 72 - Constant.NonIdealTopAdjust);
            // With colour themes, only the night style uses lavender gray and every other style
            // uses black; without them, the isNight flag decides.
            if (MainGame.isColorTheme()) {
                switch (Constant.style) {
                case night:
                    labelStyle.fontColor.set(ColorMore.Lavender_Gray);
                    break;
                default:
                    labelStyle.fontColor.set(Color.BLACK);
                    break;
                }
            } else if (Constant.isNight) {
                labelStyle.fontColor.set(ColorMore.Lavender_Gray);
            } else {
                labelStyle.fontColor.set(Color.BLACK);
            }
            group.addActor(modeLabel);
            //返回按钮
            backImage = new Image(imageData.buttonBackRegion);
            backImage.setOrigin(Align.center);
            backImage.setScale(0.5F);
            backImage.setPosition(28, game.stretchViewport.getWorldHeight() + Constant.Y - 36 + Constant.NonIdealTopAdjust / 2F, Align.center);
            group.addActor(backImage);
            //主页按钮
            homeImage=new MyImage(imageData.homeRegion);
            homeImage.setSize(homeImage.getTextureWidth(), homeImage.getTextureHeight());
            homeImage.setOrigin(homeImage.getWidth()/2,homeImage.getHeight()/2);
            homeImage.setTexturePosition(8 - homeImage.getTextureWidth() / 4F, game.stretchViewport.getWorldHeight() + Constant.Y - 65 - homeImage.getTextureHeight() / 4F + Constant.NonIdealTopAdjust,0,0);
            homeImage.setScale(0.5F);
            group.addActor(homeImage);

        }
        /**按钮监听*/
        public void Listen() {
            homeImage.addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if(pointer == 0&&MainGame.isNotFirstGame) {
                        imageData.GetMusicAssert().GetUIButtonsound();
                        homeImage.addAction(Actions.scaleTo(0.56F, 0.56F, 0.1F));
                        return true;
                    }
                    return(false);
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    homeImage.clearActions();
                    homeImage.setScale(0.5F);
                    homeImagefunc();
                }
            });
            // Unlike the other top buttons, back is not blocked on the first game. touchUp first
            // animates back to 0.5 over 0.1 s and calls backImagefunc only when that finishes.
            backImage.addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if(pointer == 0){
                        imageData.GetMusicAssert().GetUIButtonsound();
                        backImage.addAction(Actions.scaleTo(0.6F, 0.6F, 0.1F));
                        return true;
                    }
                    return false;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    backImage.clearActions();
                    backImage.addAction(Actions.sequence(Actions.scaleTo(0.5F, 0.5F, 0.1F), Actions.run(new Runnable(){
                        @Override
                        public void run() {
                            backImagefunc();
                        }
                    })));
                }
            });
            dailyGroup.addListener(new ClickListener() {

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if(pointer == 0&&MainGame.isNotFirstGame){
                        // The timer is paused as soon as the daily button is pressed, before the
                        // release.
                        timeActor.suspendTime();
                        imageData.GetMusicAssert().GetUIButtonsound();
                        dailyGroup.clearActions();
                        dailyGroup.addAction(Actions.scaleTo(0.6F, 0.6F, 0.1F));
                        return true;                    }
                    return false;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    dailyGroup.clearActions();
                    dailyGroup.addAction(Actions.sequence(Actions.scaleTo(0.5F, 0.5F, 0.1F)));
                    // ClickDailyChallenge runs as the callback of the actor from
                    // Utils.getTransmitMask1, which is added to the stage, not directly from
                    // touchUp.
                    gameScreen.getStage().addActor(Utils.getTransmitMask1(()->{
                        ClickDailyChallenge();
                    }));
                }
            });
            nightImage.addListener(new ClickListener() {

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if(pointer == 0&&MainGame.isNotFirstGame) {
                        imageData.GetMusicAssert().GetUIButtonsound();
                        nightImage.addAction(Actions.scaleTo(0.6F, 0.6F, 0.1F));
                        return true;
                    }
                    return false;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    // Unlike the other buttons, this one does not clear actions first, so the
                    // press animation and this shrink are both queued on nightImage.
                    nightImage.addAction(Actions.scaleTo(0.5F, 0.5F, 0.1F));
                    NightFunc();
                }
            });
            suspendClickRegion.addListener(new ClickListener() {

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Only a sound on press; the pause icon gets no scale feedback.
                    if(pointer == 0&&MainGame.isNotFirstGame){
                        imageData.GetMusicAssert().GetUIButtonsound();
                        return true;
                    }
                    return false;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    suspendButtonImagefunc();
                }
            });
        }

        public ClickListener getClickListener(int num){
            // Uses clicked rather than touchDown and touchUp, so ClickListener fires only when the
            // release lands over the hit area.
            return new ClickListener(){
                @Override
                public void clicked(InputEvent event, float x, float y) {

                    switch (num) {
                        case 3:
                            // The spine animation is started before the hint logic, so it plays
                            // even when no hint is available and the ad path is taken.
                            gameScreen.hintActor.setAnimation("hint_a",false);
                            tipsImagefunc();
                            break;
                        case 2:
                            imageData.GetMusicAssert().GetTestSound(3);
                            penImagefunc();
                            break;
                        case 1:
                            gameScreen.eraseActor.setAnimation("erase_a",false);
                            gameScreen.suduLogic.DeleteClick(true, false);
                            break;
                        case 0:
                            Log.d("NewButton", "undo called!");
                            gameScreen.undoActor.setAnimation("undo_a", false);
                            // Undo delegates entirely to suduLogic; the animation only gives
                            // visual feedback.
                            gameScreen.suduLogic.UndoLogic();
                            break;
                    }
                }

            };
        }
        /**底部操作按钮的点击区域*/
        public void getButtonAddClickListener(){
            // Hit areas are 80x80, start at x 26 and step by 116: 26, 142, 258 and 374, with the
            // last ending at 454.
            float pos_y =  game.stretchViewport.getWorldHeight() + Constant.Y - 676 - Constant.ThirRedunY * 2 + Constant.NonIdealBottomAdjust1;
            float pos_x =  26F;
            for(int i = 0 ; i < textureActors.length;i++){
                // Created with no texture, so each acts only as a tappable rectangle over the
                // bottom tools.
                textureActors[i] = new TextureActor(null);
                textureActors[i].addListener(getClickListener(i));
                textureActors[i].setBounds(pos_x, pos_y, 80, 80);
                pos_x += 116F;
                group.addActor(textureActors[i]);
            }
        }
        public void updateColor() {
            // With colour themes, the default branch covers every style except eye and night.
            // Without them, only five actors are recoloured; settingImage, nightImage and
            // dailyImage keep whatever colour they had.
            if(MainGame.isColorTheme()){
                switch (Constant.style){
                    default:

                        settingImage.setColor(Color.BLACK);
                        nightImage.setColor(Color.BLACK);
                        dailyImage.setColor(Color.BLACK);
                        hintAdActor.setColor(Color.WHITE);
                        dailyRemind.setColor(ColorMore.Sizzling_Red);
                        hintNumberBgImage.setColor(ColorMore.Portland_Orange);
                        hintNumberLabel.setColor(Color.WHITE);
                        suspendButtonImage1.setColor(ColorMore.Metallic_Silver2);
                        break;
                    case eye:
                        settingImage.setColor(ColorMore.Wenge);
                        nightImage.setColor(ColorMore.Wenge);
                        dailyImage.setColor(ColorMore.Wenge);
                        hintAdActor.setColor(ColorMore.Platinum3);
                        dailyRemind.setColor(ColorMore.Brick_Red);
                        hintNumberBgImage.setColor(ColorMore.Copper_Red);
                        hintNumberLabel.setColor(ColorMore.Platinum3);
                        suspendButtonImage1.setColor(ColorMore.Middle_Grey);
                        break;
                    case night:
                        settingImage.setColor(ColorMore.Philippine_Gray);
                        nightImage.setColor(ColorMore.Philippine_Gray);
                        dailyImage.setColor(ColorMore.Philippine_Gray);
                        hintAdActor.setColor(ColorMore.Rich_Black);
                        dailyRemind.setColor(ColorMore.Brick_Red);
                        hintNumberBgImage.setColor(ColorMore.China_Rose2);
                        hintNumberLabel.setColor(ColorMore.Rich_Black);
                        suspendButtonImage1.setColor(ColorMore.Sonic_Silver2);
                        break;
                }
            }else if(Constant.isNight){
                hintAdActor.setColor(ColorMore.Rich_Black);
                dailyRemind.setColor(ColorMore.Brick_Red);
                hintNumberBgImage.setColor(ColorMore.China_Rose2);
                hintNumberLabel.setColor(ColorMore.Rich_Black);
                suspendButtonImage1.setColor(ColorMore.Sonic_Silver2);
            }else {
                hintAdActor.setColor(Color.WHITE);
                dailyRemind.setColor(ColorMore.Sizzling_Red);
                hintNumberBgImage.setColor(ColorMore.Portland_Orange);
                hintNumberLabel.setColor(Color.WHITE);
                suspendButtonImage1.setColor(ColorMore.Metallic_Silver2);
            }
        }
        /**UI调色--点夜晚按钮时执行*/
        public void NightFunc(){
            // With colour themes, a style dialog opens at nightImage's height and no repaint
            // happens here. Without them, the night flag flips and everything is repainted at
            // once.
            if(MainGame.isColorTheme()){
                MainGame.uiCenter.getStyleDialog(nightImage.getY());
            }else {
                Constant.isNight = !Constant.isNight;
                NotifyColorChangables();
            }
        }

        /**点每日挑战按钮
         * */
        public void ClickDailyChallenge() {
            // The current game is saved before the fade; setDailyScreen runs only when the fade
            // animation completes.
            game.saveGameCurrent();
            gameScreen.FadeInAnimation(new MySpineGroup.AnimationCompleteListener(){
                @Override
                public void complete() {
                    setDailyScreen();
                }
            });
        }

        /**设置日常环境时执行*/
        public void setDailyScreen() {
            game.setDailyChangesScreen();
            MainGame.uiCenter.clearGameOverDialogs();
            game.seriesFinishDsilyChang = 0;
            Flurry.findDaily();
        }

        //判断是否需要显示每日蹦点提示
        public static boolean isNeedShowDailyRemind(){
            // A missing key reads as 0, the epoch, which falls on a different day than now, so the
            // dot shows when the daily screen has never been seen. Comparing both day-of-year and
            // year in the default time zone also catches the same day-of-year in a different year.
            long lastData = MainGame.gameDataPreference.getLong("lastSeenDaily", 0);
            java.util.Date lastTime = new java.util.Date(lastData);
            java.util.Date nowTime = new java.util.Date();
            Calendar c_last = Calendar.getInstance();
            Calendar c_now = Calendar.getInstance();
            c_last.setTime(lastTime);
            c_now.setTime(nowTime);
            return (c_last.get(Calendar.DAY_OF_YEAR) != c_now.get(Calendar.DAY_OF_YEAR) || c_last.get(Calendar.YEAR) != c_now.get(Calendar.YEAR));
        }

    public void StartGame() {
        // Daily mode shows back and hides home and daily; classic mode does the reverse. The timer
        // then restarts from MainGame.timeTotal, and the labels and hint badge are refreshed.
        if (game.isDailyChalleng) {
            backImage.setVisible(true);
            homeImage.setVisible(false);
            dailyGroup.setVisible(false);
        } else {
            backImage.setVisible(false);
            homeImage.setVisible(true);
            dailyGroup.setVisible(true);
        }
        timeActor.setStartTime(MainGame.timeTotal);
        UpdateLabelText();
        UpdateHintNumberStatus();
    }

//********************************点击各种图标

    public void homeImagefunc(){
        game.getUiCenter().getNewDialog();
        timeActor.suspendTime();
    }
    public void penImagefunc() {
        // The pencil help group is added only on first pencil use.
        if(game.isFirstUsePencil)
            gameScreen.addPencilHelpGroup();
        GameScreen.HoldColors holdColors=gameScreen.holdColors;
        // Toggles pencil mode. The flag and the hold colour change at once, but the pencil label's
        // colour changes only when the pencil_b or pencil_d animation completes.
        if (!MainGame.isPen) {
            gameScreen.pencilActor.setAniFollByTrack("pencil_b", false).setListener(new AnimationState.AnimationStateAdapter(){
                @Override public void complete(AnimationState.TrackEntry entry) {
                    gameScreen.pencilLabel.getStyle().fontColor.set(gameScreen.penColors.onColor);
                }
            });
            MainGame.isPen = true;
            gameScreen.holdActor.getSkeleton().setColor(holdColors.penColor);
        }else{
            gameScreen.pencilActor.setAniFollByTrack("pencil_d", false).setListener(new AnimationState.AnimationStateAdapter(){
                @Override
                public void complete(AnimationState.TrackEntry entry) {
                    gameScreen.pencilLabel.getStyle().fontColor.set(gameScreen.penColors.offColor);
                }
            });
            MainGame.isPen = false;
            gameScreen.holdActor.getSkeleton().setColor(holdColors.normalColor);
        }
        // Runs in both branches so cell highlights match the new mode.
        gameScreen.clearNumberBackGroud(GameScreen.isLongPress);
    }
    public void tipsImagefunc(){
        // Hint flow: with hints left, ask SudokuSolver for a logical hint and show the hint
        // dialog. If it finds none, fill one cell with the answer instead.
        Constant.isDdnaAbTestLate = true;
        SuduLogic suduLogic = gameScreen.suduLogic;
        if (Utils.ClampInt(0, 999, HintManager.getHintNum()) > 0) {
            imageData.GetMusicAssert().GetUIButtonsound();
            gameScreen.hintLogic.hintResult = SudokuSolver.getHint(game, gameScreen.buttonActor, gameScreen.hintLogic);

            if (gameScreen.hintLogic.hintResult != null) {
                game.getUiCenter().getHintDialog();
            } else {
                boolean isFindMove = false;
                // The scan starts at the bottom row and goes left to right. The !isFindMove test
                // in both loops stops after the first mismatched cell, so exactly one cell is
                // filled and hintUsed(-1) is charged once. If the bottom row is all correct and
                // row 7, column 4 is wrong, that cell is filled.
                for (int row = gameScreen.buttonActor.length - 1; row > -1 && !isFindMove; row--) {
                    for (int column = 0; column < gameScreen.buttonActor[row].length && !isFindMove; column++) {
                        // answerarray is row-major with 9 columns, so row 8, column 0 reads index
                        // 72. An empty cell holds 0, which never matches a 1-based answer and so
                        // is also picked.
                        int answerValue = gameScreen.struct.answerarray[row * 9 + column];
                        if (gameScreen.buttonActor[row][column].getNumber() != answerValue) {
                            suduLogic.new MicroMoveBuilder()
                                    .fillIn(row, column, answerValue - 1)
                                    .internalBuild();
                            isFindMove = true;
                            Utils.hintUsed(-1);
                        }
                    }
                }
            }
        } else {
            // With no hints: below the ad limit, a ready video is played and the timer paused,
            // while a video that isn't ready shows the bad-network dialog. At the limit, the help
            // bubble and sound 1 are shown instead.
            if (game.videoAdPlayedNum < Constant.rewardAdLimit) {
                if (PlatformManager.instance.isRewaedVideoReady()) {
                    MainGame.videoState = 0;
                    PlatformManager.instance.showRewardedVideoAds(true, "adsHint");
                    gameScreen.newButton.timeActor.suspendTime();
                    Flurry.view("Ads_Hint");
                } else {
                    gameScreen.uiCenter.getBadNetworkDialog();
                }
            } else {
                showNotTipsAdHelp();
                imageData.GetMusicAssert().GetTestSound(1);
            }
        }
    }
    public void backImagefunc(){
        // Only acts during a daily challenge. The early return skips closeAutoInputGuide too, so
        // while auto-complete, auto notes or anim3 are running, back does nothing.
        if(game.isDailyChalleng){
            if(Constant.isAutoCompleting||GameScreen.isAutoInputNoteing||Constant.isAnim3ing)
                return;
            Actor actor = Utils.getTransmitMask1(()->{
                int numberCount = 0;
                for (int row = 0; row < gameScreen.buttonActor.length; row++) {
                    for (int col = 0; col < gameScreen.buttonActor[row].length; col++) {
                        if (gameScreen.buttonActor[row][col].getNumber() != 0) {
                            numberCount++;
                        }
                    }
                }
                // Progress is saved only if the player made at least one operation and fewer than
                // 81 cells are filled. A finished or untouched board instead deletes the daily
                // save file.
                boolean isStartPlay = MainGame.operationCount > 0;
                boolean isFinishPlay = numberCount == 81;
                if (isStartPlay && !isFinishPlay) {
                    game.saveGameCurrent();
                    MainGame.gameDataPreference.putInteger("Dmistake", 0).flush();
                    // The progress key joins year, month and day with no separators before
                    // "-progress".
                    game.dcPref.putFloat(String.valueOf(MainGame.dailyYear) + String.valueOf(MainGame.dailyMonth) + String.valueOf(MainGame.dailyDay) + "-progress", gameScreen.getProgress())
                            .flush();
                } else {
                    File cal = MainGame.doodleHelper.createFileVariable("sudoku" + MainGame.dailyYear + "-" + MainGame.dailyMonth + "-" + MainGame.dailyDay);
                    if(cal.exists()) {
                        cal.delete();
                    }
                }
                Flurry.dailyFail();
                // Touch on the UI group is re-enabled before the fade, whose completion
                // BackFadeListener handles.
                group.setTouchable(Touchable.enabled);
                gameScreen.FadeInAnimation(new BackFadeListener(this));
            });
            gameScreen.getStage().addActor(actor);
        }
        gameScreen.closeAutoInputGuide();

    }
    public void NotifyColorChangables(){
        if(gameScreen.getPencilHelpGroup()!=null)
            gameScreen.getPencilHelpGroup().updateColor();
        if(MainGame.isColorTheme()){
            // The error label style is chosen by theme: the default branch covers classic, and eye
            // and night get their own.
            switch (Constant.style){
                default:
                    errorLabel.setStyle(LabelFontsManage.ins().getNewLabelStyle(25));
                    break;
                case eye:
                    errorLabel.setStyle(LabelFontsManage.ins().getNewLabelStyle(27));
                    break;
                case night:
                    errorLabel.setStyle(LabelFontsManage.ins().getNewLabelStyle(26));
                    break;
            }
        }else if(Constant.isNight){
            errorLabel.setStyle(LabelFontsManage.ins().getNewLabelStyle(26));
        }else{
            errorLabel.setStyle(LabelFontsManage.ins().getNewLabelStyle(25));
        }

        if(MainGame.isColorTheme()){
            switch (Constant.style){
                default:
                    modeLabel.getStyle().fontColor.set(Color.BLACK);
                    break;
                case night:
                    modeLabel.getStyle().fontColor.set(ColorMore.Lavender_Gray);
                    break;
            }
        }else if(Constant.isNight){
            modeLabel.getStyle().fontColor.set(ColorMore.Lavender_Gray);
        }else {
            modeLabel.getStyle().fontColor.set(Color.BLACK);
        }
        // The dialog background alpha is reset to 0.7 on every theme change.
        gameScreen.dialogBackgroudActor.getColor().a = 0.7f;
        // Colour-theme builds store the style name; otherwise only the night flag is stored. Both
        // share the single flush below.
        if(MainGame.isColorTheme()){
            MainGame.gameDataPreference.putString(PrefKeys.visualStyleKey,Constant.style.toString());
        }else{
            MainGame.gameDataPreference.putBoolean("isNight",Constant.isNight);
        }
        MainGame.gameDataPreference.flush();
        // Assets are reloaded for the new theme before the label-style map is cleared and the
        // widgets are repainted.
        imageData.LoadNewAssert();

        int classicTrack, eyeTrack,nightTrack;
        LabelFontsManage.ins().labelStyleHashMap.clear();
        if(game.GetDailyChallengeScreen()!=null)
            game.GetDailyChallengeScreen().dailyChallengeGroup.updateColor();

        // Three colour tracks for SetNumberColor: classicTrack for given cells, eyeTrack for
        // correct entries, nightTrack for wrong ones. Dark themes use 1, 4 and 5; light ones use
        // 3, 2 and 6. The eye style falls into the default, light set.
        if(MainGame.isColorTheme()){
            switch (Constant.style){
                default:
                    classicTrack = 3;
                    eyeTrack = 2;
                    nightTrack =6;
                    break;
                case night:
                    classicTrack = 1;
                    eyeTrack = 4;
                    nightTrack = 5;
                    break;
            }
        }else{
            if(Constant.isNight){
                classicTrack = 1;
                eyeTrack = 4;
                nightTrack = 5;
            }else{
                classicTrack = 3;
                eyeTrack = 2;
                nightTrack =6;
            }
        }

        gameScreen.updateColor();
        gameScreen.clearNumberBackGroud(GameScreen.isLongPress);
        // Fixed 9x9 loop; buttonActor must hold full 9x9 rows.
        for(int i = 0;i < 9;i++){
            for(int j = 0;j < 9;j++){
                gameScreen.buttonActor[i][j].updateColor();
                Actor actor=gameScreen.buttonActor[i][j].getActorRegion();
                if(actor!=null){
                    if (MainGame.isColorTheme()) {
                        switch (Constant.style){
                        default:
                            // Cell region actors become white in light themes and a fixed dark
                            // colour in dark themes.
                            actor.setColor(1,1,1,1);
                            break;
                        case night:
                            actor.setColor(0.13333334F,0.15686275F,0.21176471F,1);
                            break;
                    }
                    }else if(Constant.isNight){
                        actor.setColor(0.13333334F,0.15686275F,0.21176471F,1);
                    }else{
                        actor.setColor(1,1,1,1);
                    }
                }
                int userInput = gameScreen.buttonActor[i][j].getNumber();
                // Empty cells (0) are skipped; filled cells are coloured by given, correct or
                // wrong, in that order of checks.
                if (userInput != 0) {
                    if (gameScreen.struct.suduNode[i][j].isOriginal) {
                        gameScreen.buttonActor[i][j].SetNumberColor(userInput, classicTrack);
                    } else if (userInput == gameScreen.struct.answerarray[i * 9 + j]) {
                        gameScreen.buttonActor[i][j].SetNumberColor(userInput, eyeTrack);
                    } else {//如果用户输入的数字是非法数字,就显示用户非法输入位置,
                        gameScreen.buttonActor[i][j].SetNumberColor(userInput, nightTrack);
                    }
                }
            }
        }


        wordActor.updataColor();
        gameScreen.suduLogic.setRegionColor();
        timeActor.updataColor();
        gameScreen.updateAnimation();
        game.labeldata.setLabelStyle();
        // Highlights are cleared again after the animation and label updates above, not just at
        // the start of the repaint.
        gameScreen.clearNumberBackGroud(GameScreen.isLongPress);
        ((DisFilledActor)gameScreen.getUIGroup().findActor("DisFilledActor")).flushActor(false);
        gameScreen.updateBgColor();

        // Called last so this class's own buttons take the new palette.
        updateColor();

    }
    public void NotifySizeChange(){
        // The new size is saved first, then every cell label and number actor is rescaled to
        // Utils.getFontScale(). Clearing actions keeps a running scale animation from overwriting
        // the new scale.
        MainGame.gameDataPreference.putString(PrefKeys.fontSizeKey, Constant.fontSize.toString()).flush();
        for (int i = 0; i < gameScreen.buttonActor.length; i++)
            for (int j = 0; j < gameScreen.buttonActor[i].length; j++) {
                if(gameScreen.buttonActor[i][j].getCurrentLabel()!=null){
                    gameScreen.buttonActor[i][j].getCurrentLabel().clearActions();
                    gameScreen.buttonActor[i][j].getCurrentLabel().setScale(Utils.getFontScale());
                }
            }
        for(NumberActor numberActor:gameScreen.numberActor)
            numberActor.setLabelScale(Utils.getFontScale());
    }
    public void settingImagefunc(){
        game.getUiCenter().getSettingDialog();
        timeActor.suspendTime();
    }
    public void suspendButtonImagefunc(){
        // The pause dialog opens only when no animation lock is set and the timer is running;
        // otherwise the tap is ignored.
        if(!game.animationLoak&&timeActor.isRunTime()){
            timeActor.suspendTime();
            game.getUiCenter().getStopDialog();
        }
    }
    public void setSupendImage(){
        // Without a timer, the pause icon moves to x 240, the centre of the tap area; with a timer
        // it sits at 213, beside the time label.
        if(!game.isTimer)
            suspendButtonImage1.setX(240,Align.center);
        else
            suspendButtonImage1.setX(213,Align.center);
        timeActor.resetTimeLabel();
    }
    public void setPauseImageRegion(boolean isPlayAnima){
        // Guarded because suspendButtonImage1 exists only after gameInfo. true shows
        // suspendButtonRegion1 and false shows pauseRegion, with a new drawable built on each
        // call.
        if(suspendButtonImage1!=null){
            if(isPlayAnima)
                suspendButtonImage1.setDrawable(new TextureRegionDrawable(imageData.suspendButtonRegion1));
            else
                suspendButtonImage1.setDrawable(new TextureRegionDrawable(imageData.pauseRegion));
        }
    }
    public void Animation6(float delay){
        // Fades the error, difficulty and time labels from 0 to fully visible over the given
        // number of seconds; despite its name, delay is the fade length.
        errorLabel.clearActions();
        errorLabel.getColor().a = 0F;
        errorLabel.addAction(Actions.alpha(1F,delay));
        wordActor.getDifficultTypeLabel().clearActions();
        wordActor.getDifficultTypeLabel().getColor().a = 0F;
        wordActor.getDifficultTypeLabel().addAction(Actions.alpha(1F,delay));
        timeActor.getTimelabel().clearActions();
        timeActor.getTimelabel().getColor().a = 0F;
        timeActor.getTimelabel().addAction(Actions.alpha(1F,delay));
    }
    public void setModeText(String text,boolean visible){
        // A null text keeps the current text, while the visibility is always applied.
        if(modeLabel!=null){
            modeLabel.setVisible(visible);
            if(text!=null)
                modeLabel.setText(text);
        }
    }
}
