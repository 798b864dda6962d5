/*
 * Builds a settings panel that slides in from the right edge over a dimmed overlay. The panel
 * holds a scrollable column of rows that toggle game options, store them in the preference store
 * and apply each change at once to the running game screen. initDialog creates the overlay, panel,
 * top bar and title, calls Updata to build the rows and their section backgrounds, then wraps the
 * rows in a ScrollPane and colours everything; updateColor depends on Updata having run, since it
 * recolours the section backgrounds. Show pauses the game timer and starts the slide-in, while
 * closing runs the reverse slide and then Hide, which reports settings, resumes the timer and
 * detaches the dialog. Rows are ScrollItem subclasses: SwitchScrollItem wraps a ToggleSwitch whose
 * callback flips a MainGame flag, and ArrowScrollItem runs a callback on click, here used to open
 * further dialogs.
 */
package com.rendanix.square.puzzle.sudoku.panel;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ColorAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.rendanix.square.puzzle.sudoku.MainGame;
import com.rendanix.square.puzzle.sudoku.actor.NinePActor;
import com.rendanix.square.puzzle.sudoku.ads.PlatformManager;
import com.rendanix.square.puzzle.sudoku.asset.LabelFontsManage;
import com.rendanix.square.puzzle.sudoku.screen.GameScreen;
import com.rendanix.square.puzzle.sudoku.sudoku.SuduLogic;
import com.rendanix.square.puzzle.sudoku.utils.ColorMore;
import com.rendanix.square.puzzle.sudoku.utils.Constant;
import com.rendanix.square.puzzle.sudoku.utils.Flurry;
import com.rendanix.square.puzzle.sudoku.utils.LangaManger;
import com.rendanix.square.puzzle.sudoku.utils.Language;
import com.rendanix.square.puzzle.sudoku.utils.Log;

import java.util.Arrays;

public class SettingDialog extends BaseDialog {
    /**
     * Panel width in world units. The slide-in target x is the right world edge minus this value,
     * and itemGroup gets the same width, so a 384-wide row centres at x = (416 - 384) / 2 = 16.
     */
    public static float dialogWidthB = 416f;
    /**
     * Full-screen dim layer behind the panel. Clicking it closes the dialog, and inOutAnimation
     * fades its alpha between 0 and 0.6.
     */
    public Image background;
    public Image topBg;
    /**
     * Holds the panel background, top bar, title and scroll pane so they slide together as one
     * unit.
     */
    private Group contentGroup;
    /**
     * Scrollable content: every row plus its section backgrounds and separator lines, stacked
     * upward from y = 48 in libGDX's y-up coordinates.
     */
    private Group itemGroup;
    /**
     * Kept as fields so callbacks, reset, mistakeLimitOperator and SectionBackground can reach
     * sibling rows. historyItem is only assigned outside daily-challenge mode, and Updata
     * reassigns the rest on every run.
     */
    private ScrollItem numberFirstItem, errorLimitItem, mistakeLimitItem, autoCheckErrorItem, hiLightNoteItem, identicalNumberItem, highlightAreasItem, notificationItem, screenTimeoutItem, timerItem, soundItem, statisticsItem, historyItem, howToPlayItem;
    private Label titleLabel;
    private Image panelBg;
    /**
     * Set to dialogWidthB in initDialog before any layout reads it.
     */
    private float panelWidth = 0;
    private ScrollPane scrollPane;
    /**
     * Recreated by each Updata call, because clearChildren removes the previous instance's actors
     * from itemGroup.
     */
    private SectionBackground sectionBg;

    public SettingDialog(MainGame mainGame) {
        super(mainGame);
    }

    /**
     * Plays the UI click sound and starts the slide-out, whose last step calls Hide.
     */
    private void closeWithSound() {
        imagedata.GetMusicAssert().GetUIButtonsound();
        inOutAnimation(false);
    }


    /**
     * Runs at the end of the slide-out sequence. It restores the game screen, reports the current
     * settings, clears uiCenter's settingDialog reference, restarts the game timer that Show
     * suspended and detaches this dialog from its parent.
     */
    @Override
    public void Hide() {
        gameScreen.ShowGameScreen();
        settingStateStatistica();
        uiCenter.settingDialog = null;
        gameScreen.newButton.timeActor.runTime();
        remove();
    }

    /**
     * Pauses the game timer while the panel is open, starts the slide-in and closes the banner ad.
     */
    @Override
    public void Show() {
        gameScreen.newButton.timeActor.suspendTime();
        inOutAnimation(true);
        PlatformManager.instance.closeBannerAds();
    }

    /**
     * Rebuilds every row from the current MainGame flags. Each row's y is the previous row's top,
     * plus a 16-unit gap when a new visual section starts. Rows sharing a section pair a
     * bottom-rounded background with a top-rounded one and get no gap. The two text styles built
     * here are shared by all rows, so any row's updateColor sets the font colour for every row
     * that uses them.
     */
    public void Updata() {
        itemGroup.clearChildren();
        LabelStyle titStyle = new LabelStyle();
        {
            titStyle.font = LabelFontsManage.ins().getRegular();
            titStyle.fontColor = new Color(0, 0, 0, 1);
        }
        // Style for the smaller descriptive line under some titles; each row's updateColor
        // reassigns its colour by theme.
        LabelStyle statementStyle = new LabelStyle();
        {
            statementStyle.font = LabelFontsManage.ins().getRegular();
            statementStyle.fontColor = new Color(0xc3c3cbff);
        }

        highlightAreasItem =
                new SwitchScrollItem(imagedata.scrollItemRoundBg, imagedata.scrollItemHightlightAreas, LangaManger.Setting.highLightAreaTit, LangaManger.Setting.highLightAreaStamnt, titStyle, statementStyle
                        , imagedata.scrollItemSwitchBg, imagedata.scrollItemSwitchKnob);
        // Lowest row in the scroll content; 48 leaves a bottom margin beneath it.
        highlightAreasItem.setY(48f);
        ((SwitchScrollItem) highlightAreasItem).setOn(MainGame.isHightAreas);
        highlightAreasItem.setCallback(new Runnable() {
            @Override
            public void run() {
                imagedata.GetMusicAssert().GetUIButtonsound();
                MainGame.isHightAreas = !MainGame.isHightAreas;
                // Mirrors the new value into the MainGame instance field as well as the static
                // flag.
                mainGame.reIsHightAreas = MainGame.isHightAreas;
                MainGame.gameDataPreference.putBoolean("isHightAreas", MainGame.isHightAreas).flush();

                //实时响应
                SuduLogic suduLogic = gameScreen.suduLogic;
                // Recolours only when a cell is selected, meaning row and col both fall inside the
                // 9x9 grid.
                if (suduLogic.row >= 0 && suduLogic.row < 9 && suduLogic.col >= 0 && suduLogic.col < 9) {
                    suduLogic.NewColor(suduLogic.row, suduLogic.col);
                }
            }
        });
        itemGroup.addActor(highlightAreasItem);
        highlightAreasItem.horizonCenter();

        // The five-argument constructor makes the chosen text the title and gives no statement
        // line. reset() later overwrites this title with the matching short title.
        hiLightNoteItem =
                new ArrowScrollItem(imagedata.scrollItemBottomRoundBg, null, MainGame.isHiLightNoteBg ? LangaManger.Setting.hilightNoteBgStamnt : LangaManger.Setting.hilightNoteNumStamnt, titStyle, imagedata.scrollItemArrow);
        // Starts a new section 16 units above highlightAreasItem's top.
        hiLightNoteItem.setY(highlightAreasItem.getY() + highlightAreasItem.getHeight() + 16f);
        hiLightNoteItem.setCallback(new Runnable() {
            @Override
            public void run() {
                imagedata.GetMusicAssert().GetUIButtonsound();
                // Opens a separate dialog for the note-highlight choice, which reset() reads back
                // from MainGame.isHiLightNoteBg.
                uiCenter.getHiLightNoteDialog();
            }
        });
        itemGroup.addActor(hiLightNoteItem);
        hiLightNoteItem.horizonCenter();

        identicalNumberItem =
                new SwitchScrollItem(imagedata.scrollItemTopRoundBg, imagedata.scrollItemHighlightIden, LangaManger.Setting.hilightIdenNumTit, LangaManger.Setting.hilightIdenNumStamnt, titStyle, statementStyle
                        , imagedata.scrollItemSwitchBg, imagedata.scrollItemSwitchKnob);
        // No gap, so this row stacks directly on hiLightNoteItem and the pair shares one section
        // background.
        identicalNumberItem.setY(hiLightNoteItem.getY() + hiLightNoteItem.getHeight());
        ((SwitchScrollItem) identicalNumberItem).setOn(MainGame.isHightlightIdenticalNumber);
        identicalNumberItem.setCallback(new Runnable() {
            @Override
            public void run() {
                imagedata.GetMusicAssert().GetUIButtonsound();
                // The notes flag is forced to the same new value as the number flag, so here the
                // two always switch together.
                MainGame.isHightlightIdenticalNotes = MainGame.isHightlightIdenticalNumber = !MainGame.isHightlightIdenticalNumber;
                // The note-highlight row can only be used while identical-number highlighting is
                // on.
                hiLightIdenOperator(MainGame.isHightlightIdenticalNumber);
                if (MainGame.isHightlightIdenticalNumber) {
                    // currentNumActorIndex is zero-based, so adding 1 gives the digit; for
                    // example, index 4 highlights every 5.
                    gameScreen.suduLogic.flushHightlightIdenticalNumber(GameScreen.currentNumActorIndex + 1, true);
                } else {
                    gameScreen.suduLogic.clearBackGroundRegion();
                }

                // Only the number flag is written to preferences; isHightlightIdenticalNotes is
                // not stored here.
                MainGame.gameDataPreference.putBoolean("isHightlightIdenticalNumber", MainGame.isHightlightIdenticalNumber).flush();

                //实时响应
                SuduLogic suduLogic = gameScreen.suduLogic;
                // -1 marks no selected cell. When a cell is selected, the click is replayed so its
                // highlights follow the new setting.
                if (suduLogic.row != -1 && suduLogic.col != -1) {
                    Log.d("Settting", "即时响应的模拟点击");
                    suduLogic.ButtonClick(suduLogic.row, suduLogic.col, false, true);

                }
                // When the option is turned off, the identical-highlight mark is cleared on every
                // button in the 2D array so none stays lit.
                if (!MainGame.isHightlightIdenticalNumber) {
                    for (int i = 0; i < gameScreen.buttonActor.length; i++) {
                        for (int j = 0; j < gameScreen.buttonActor[i].length; j++) {
                            gameScreen.buttonActor[i][j].isHighLightForIden = false;
                        }
                    }
                }
            }
        });
        itemGroup.addActor(identicalNumberItem);
        identicalNumberItem.horizonCenter();

        autoCheckErrorItem =
                new SwitchScrollItem(imagedata.scrollItemRoundBg, imagedata.scrollItemAutoCheckError, LangaManger.Setting.autoCheckErrorTit, titStyle, imagedata.scrollItemSwitchBg, imagedata.scrollItemSwitchKnob);
        autoCheckErrorItem.setY(identicalNumberItem.getY() + identicalNumberItem.getHeight() + 16f);
        ((SwitchScrollItem) autoCheckErrorItem).setOn(MainGame.isAutDetectionError);
        autoCheckErrorItem.setCallback(new Runnable() {
            @Override
            public void run() {
                imagedata.GetMusicAssert().GetUIButtonsound();
                // Both flags flip together, so auto-check and duplicate highlighting stay in step
                // as long as they started equal.
                MainGame.isAutDetectionError = !MainGame.isAutDetectionError;
                MainGame.isHightDuplicates = !MainGame.isHightDuplicates;
                // No flush here; the flush chained on the next put writes both keys at once.
                MainGame.gameDataPreference.putBoolean("isHightDuplicates", MainGame.isHightDuplicates);
                MainGame.gameDataPreference.putBoolean("isAutDetectionError", MainGame.isAutDetectionError).flush();

                // Re-evaluates the board and refreshes the mistake label under the new setting
                // before the selected cell is recoloured.
                gameScreen.suduLogic.judgeFaceCorrect();
                gameScreen.newButton.UpdateLabelText();
                //实时响应
                SuduLogic suduLogic = gameScreen.suduLogic;
                if (suduLogic.row != -1 && suduLogic.col != -1) {
                    Log.d("Settting", "即时响应的模拟点击");
                    gameScreen.suduLogic.clearBackGroundRegion();
                    suduLogic.NewColor(suduLogic.row, suduLogic.col);
                }
            }
        });
        itemGroup.addActor(autoCheckErrorItem);
        autoCheckErrorItem.horizonCenter();

        errorLimitItem =
                new ArrowScrollItem(imagedata.scrollItemBottomRoundBg, null, null, titStyle, imagedata.scrollItemArrow);
        errorLimitItem.setY(autoCheckErrorItem.getY() + autoCheckErrorItem.getHeight() + 16f);
        errorLimitItem.setCallback(new Runnable() {
            @Override
            public void run() {
                imagedata.GetMusicAssert().GetUIButtonsound();
                // Opens the dialog that picks the limit number; reset() displays the chosen value.
                uiCenter.getErrorLimitDialog();
            }
        });
        itemGroup.addActor(errorLimitItem);
        errorLimitItem.horizonCenter();

        mistakeLimitItem =
                new SwitchScrollItem(imagedata.scrollItemTopRoundBg, imagedata.scrollItemErrorLimit, LangaManger.Setting.errorLimitTitle, titStyle, imagedata.scrollItemSwitchBg, imagedata.scrollItemSwitchKnob);
        // No gap, so the mistake switch sits directly on the limit-number row and they share a
        // section.
        mistakeLimitItem.setY(errorLimitItem.getY() + errorLimitItem.getHeight());
        ((SwitchScrollItem) mistakeLimitItem).setOn(MainGame.isMistake);
        mistakeLimitItem.setCallback(new Runnable() {
            @Override
            public void run() {
                imagedata.GetMusicAssert().GetUIButtonsound();
                MainGame.isMistake = !MainGame.isMistake;
                MainGame.gameDataPreference.putBoolean("isMistake", MainGame.isMistake).flush();

                // Turning the limit on forces auto-check on. toggle() animates that switch and
                // runs its callback, which flips and stores isAutDetectionError and
                // isHightDuplicates. mistakeLimitOperator runs afterwards and disables the
                // auto-check row while the limit stays on.
                if (MainGame.isMistake && !MainGame.isAutDetectionError) {
                    ((SwitchScrollItem) autoCheckErrorItem).toggle();
                }
                mistakeLimitOperator(MainGame.isMistake);
                // Lowers a count already at or above the limit to one below it; for example, a
                // limit of 3 with 5 recorded mistakes leaves errorCount at 2.
                if (MainGame.isMistake && MainGame.errorCount >= mainGame.errorLimitNum) {
                    MainGame.errorCount = mainGame.errorLimitNum - 1;
                }
                gameScreen.suduLogic.judgeFaceCorrect();
                gameScreen.newButton.UpdateLabelText();
            }
        });
        itemGroup.addActor(mistakeLimitItem);
        mistakeLimitItem.horizonCenter();

        numberFirstItem =
                new SwitchScrollItem(imagedata.scrollItemRoundBg, imagedata.scrollItemNumFirstInput, LangaManger.Setting.numberFirstTitle, LangaManger.Setting.numberFirstStatement, titStyle, statementStyle
                        , imagedata.scrollItemSwitchBg, imagedata.scrollItemSwitchKnob);
        numberFirstItem.setY(mistakeLimitItem.getY() + mistakeLimitItem.getHeight() + 16f);
        ((SwitchScrollItem) numberFirstItem).setOn(MainGame.isNumfirst);
        numberFirstItem.setCallback(new Runnable() {
            @Override
            public void run() {
                imagedata.GetMusicAssert().GetUIButtonsound();
                // The flag is read before it flips, so this branch handles switching number-first
                // off: it cancels long-press mode, hides holdActor and clears the number button
                // backgrounds. Switching it on instead resets the current number to -1.
                if (MainGame.isNumfirst) {
                    GameScreen.isLongPress = false;
                    gameScreen.holdActor.setVisible(false);
                    gameScreen.clearNumberBackGroud(false);
                } else {
                    gameScreen.suduLogic.currentNumber = -1;
                }

                MainGame.isNumfirst = !MainGame.isNumfirst;
                MainGame.gameDataPreference.putBoolean("isNumfirst", MainGame.isNumfirst).flush();
                // Called after the flip so the number buttons redraw for the new mode.
                gameScreen.suduLogic.NumberButtonDisplay();
            }
        });
        itemGroup.addActor(numberFirstItem);
        numberFirstItem.horizonCenter();

        notificationItem =
                new SwitchScrollItem(imagedata.scrollItemBottomRoundBg, imagedata.scrollItemNotification, LangaManger.Setting.notification, titStyle, imagedata.scrollItemSwitchBg, imagedata.scrollItemSwitchKnob);
        // First of a four-row section (notification, timer, screen timeout, sound) built from a
        // bottom-rounded background, two square ones and a top-rounded one, with no gaps between
        // them.
        notificationItem.setY(numberFirstItem.getY() + numberFirstItem.getHeight() + 16f);
        ((SwitchScrollItem) notificationItem).setOn(mainGame.isRecive);
        notificationItem.setCallback(new Runnable() {
            @Override
            public void run() {
                imagedata.GetMusicAssert().GetUIButtonsound();
                mainGame.isRecive = !mainGame.isRecive;
                MainGame.gameDataPreference.putBoolean("isRecive", mainGame.isRecive).flush();
            }
        });
        itemGroup.addActor(notificationItem);
        notificationItem.horizonCenter();

        timerItem =
                new SwitchScrollItem(imagedata.scrollItemNonRoundBg, imagedata.scrollItemTimer, LangaManger.Setting.timer, titStyle, imagedata.scrollItemSwitchBg, imagedata.scrollItemSwitchKnob);
        timerItem.setY(notificationItem.getY() + notificationItem.getHeight());
        ((SwitchScrollItem) timerItem).setOn(mainGame.isTimer);
        timerItem.setCallback(new Runnable() {
            @Override
            public void run() {
                imagedata.GetMusicAssert().GetUIButtonsound();
                mainGame.isTimer = !mainGame.isTimer;
                MainGame.gameDataPreference.putBoolean("isTimer", mainGame.isTimer).flush();

                // Shows or hides the clock to match the flag and refreshes the pause-button image.
                gameScreen.newButton.timeActor.setVisible(mainGame.isTimer);
                gameScreen.newButton.setSupendImage();
            }
        });
        itemGroup.addActor(timerItem);
        timerItem.horizonCenter();

        screenTimeoutItem =
                new SwitchScrollItem(imagedata.scrollItemNonRoundBg, imagedata.scrollItemTimeout, LangaManger.Setting.screenTimeOut, titStyle, imagedata.scrollItemSwitchBg, imagedata.scrollItemSwitchKnob);
        screenTimeoutItem.setY(timerItem.getY() + timerItem.getHeight());
        ((SwitchScrollItem) screenTimeoutItem).setOn(mainGame.isScreenTimeout);
        screenTimeoutItem.setCallback(new Runnable() {
            @Override
            public void run() {
                imagedata.GetMusicAssert().GetUIButtonsound();
                mainGame.isScreenTimeout = !mainGame.isScreenTimeout;
                MainGame.gameDataPreference.putBoolean("isScreenTimeout", mainGame.isScreenTimeout).flush();

                // Reapplies the platform-side screen timeout after the flag is stored.
                PlatformManager.instance.setScreenTimeout();
            }
        });
        itemGroup.addActor(screenTimeoutItem);
        screenTimeoutItem.horizonCenter();

        soundItem =
                new SwitchScrollItem(imagedata.scrollItemTopRoundBg, imagedata.scrollItemSound, LangaManger.Setting.soundEffect, titStyle, imagedata.scrollItemSwitchBg, imagedata.scrollItemSwitchKnob);
        soundItem.setY(screenTimeoutItem.getY() + screenTimeoutItem.getHeight());
        ((SwitchScrollItem) soundItem).setOn(mainGame.isSoundEffects);
        soundItem.setCallback(new Runnable() {
            @Override
            public void run() {
                imagedata.GetMusicAssert().GetUIButtonsound();
                mainGame.isSoundEffects = !mainGame.isSoundEffects;
                MainGame.gameDataPreference.putBoolean("isSoundEffects", mainGame.isSoundEffects).flush();
            }
        });
        itemGroup.addActor(soundItem);
        soundItem.horizonCenter();

        // Daily-challenge mode has no history row, so statistics and how-to-play stand alone with
        // fully rounded backgrounds. Otherwise history and statistics form one section.
        if (mainGame.isDailyChalleng) {
            statisticsItem =
                    new ArrowScrollItem(imagedata.scrollItemRoundBg, imagedata.scrollItemStatistics, LangaManger.Setting.statistics, titStyle, imagedata.scrollItemArrow);
            statisticsItem.setY(soundItem.getY() + soundItem.getHeight() + 16f);
            statisticsItem.setCallback(new Runnable() {
                @Override
                public void run() {
                    imagedata.GetMusicAssert().GetUIButtonsound();
                    uiCenter.getRecordDialog();
                }
            });
            itemGroup.addActor(statisticsItem);
            statisticsItem.horizonCenter();

            howToPlayItem =
                    new ArrowScrollItem(imagedata.scrollItemRoundBg, imagedata.scrollItemHowToPlay, LangaManger.Setting.howToPlay, titStyle, imagedata.scrollItemArrow);
            howToPlayItem.setY(statisticsItem.getY() + statisticsItem.getHeight() + 16f);
            howToPlayItem.setCallback(new Runnable() {
                @Override
                public void run() {
                    imagedata.GetMusicAssert().GetUIButtonsound();
                    uiCenter.getHelpDialog();
                }
            });
            itemGroup.addActor(howToPlayItem);
            howToPlayItem.horizonCenter();
        } else {
            historyItem =
                    new ArrowScrollItem(imagedata.scrollItemBottomRoundBg, imagedata.scrollItemHistory, LangaManger.Setting.history, titStyle, imagedata.scrollItemArrow) {
                        @Override
                        public void updateColor() {
                            super.updateColor();
                            switch (Constant.style) {
                                case night:
                                    icon.setColor(ColorMore.Ghost_White);
                                    break;
                                default:
                                    icon.setColor(Color.BLACK);
                            }
                        }
                    };
            historyItem.setY(soundItem.getY() + soundItem.getHeight() + 16f);
            historyItem.setCallback(new Runnable() {
                @Override
                public void run() {
                    imagedata.GetMusicAssert().GetUIButtonsound();
                    uiCenter.getHistoryDialog();
                }
            });
            itemGroup.addActor(historyItem);
            historyItem.horizonCenter();

            statisticsItem =
                    new ArrowScrollItem(imagedata.scrollItemTopRoundBg, imagedata.scrollItemStatistics, LangaManger.Setting.statistics, titStyle, imagedata.scrollItemArrow);
            // No gap, so statistics sits directly on history and they share a section.
            statisticsItem.setY(historyItem.getY() + historyItem.getHeight());
            statisticsItem.setCallback(new Runnable() {
                @Override
                public void run() {
                    imagedata.GetMusicAssert().GetUIButtonsound();
                    uiCenter.getRecordDialog();
                }
            });
            itemGroup.addActor(statisticsItem);
            statisticsItem.horizonCenter();

            howToPlayItem =
                    new ArrowScrollItem(imagedata.scrollItemRoundBg, imagedata.scrollItemHowToPlay, LangaManger.Setting.howToPlay, titStyle, imagedata.scrollItemArrow);
            howToPlayItem.setY(statisticsItem.getY() + statisticsItem.getHeight() + 16f);
            howToPlayItem.setCallback(new Runnable() {
                @Override
                public void run() {
                    imagedata.GetMusicAssert().GetUIButtonsound();
                    uiCenter.getHelpDialog();
                }
            });
            itemGroup.addActor(howToPlayItem);
            howToPlayItem.horizonCenter();
        }
        // Content height is the top of the highest row plus a 16 margin; ScrollPane uses it as the
        // scroll extent.
        itemGroup.setHeight(howToPlayItem.getY() + howToPlayItem.getHeight() + 16f);

        // Built after all rows exist, because its constructor reads their positions and heights.
        sectionBg = new SectionBackground();

        // Fills the texts of errorLimitItem and hiLightNoteItem, then applies the enabled states
        // that depend on the current flags.
        reset();
        mistakeLimitOperator(MainGame.isMistake);
        hiLightIdenOperator(MainGame.isHightlightIdenticalNumber);
    }

    /**
     * Fades the game screen back in and slides the panel out.
     */
    public void back() {
        gameScreen.fadeOut(null);
        closeWithSound();
    }

    public void hiLightIdenOperator(boolean isHHiLightIden) {
        hiLightNoteItem.setEnable(isHHiLightIden);
    }

    /**
     * Pending actions are cleared first, so a quick open after close replaces the running slide
     * instead of queuing behind it, and a cleared close sequence also drops its pending Hide.
     * Opening targets worldWidth + X - 416, which puts the panel against the right edge. Closing
     * returns it to worldWidth + X, just off screen, and only then calls Hide.
     */
    public void inOutAnimation(boolean isOpen) {
        contentGroup.clearActions();
        background.clearActions();
        if (isOpen) {
            MoveToAction mToAction = Actions.action(MoveToAction.class);
            mToAction.setPosition(mainGame.stretchViewport.getWorldWidth() + Constant.X - dialogWidthB, Constant.Y);
            mToAction.setDuration(0.2f);
            contentGroup.addAction(mToAction);
            // circleIn fade to 60% opacity over the same 0.2 s as the slide.
            background.addAction(Actions.alpha(0.6f, 0.2f, Interpolation.circleIn));
        } else {
            MoveToAction mToAction = Actions.action(MoveToAction.class);
            mToAction.setPosition((mainGame.stretchViewport.getWorldWidth() + Constant.X), Constant.Y);
            mToAction.setDuration(0.2f);
            RunnableAction runnableAction = Actions.action(RunnableAction.class);
            runnableAction.setRunnable(new Runnable() {
                @Override
                public void run() {
                    Hide();
                }
            });
            SequenceAction sequenceAction = Actions.action(SequenceAction.class);
            sequenceAction.addAction(mToAction);
            sequenceAction.addAction(runnableAction);
            contentGroup.addAction(sequenceAction);
            background.addAction(Actions.alpha(0, 0.2f, Interpolation.circleIn));
        }
    }

    @Override
    public void initDialog() {
        background = new Image(imagedata.rectBg);
        // Color(0) is RGBA all zero, so the overlay starts fully transparent and only becomes
        // visible through the open animation.
        background.setColor(new Color(0));
        background.setBounds(Constant.X, Constant.Y, MainGame.width, MainGame.height);
        addActor(background);
        // A tap anywhere on the dim layer outside the panel closes the dialog. contentGroup is
        // added later, so it is drawn above the overlay and hit-tested before it.
        background.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                back();
            }
        });

        contentGroup = new Group();
        addActor(contentGroup);
        itemGroup = new Group();
        // The chained assignment also sets panelWidth, which every later size in this method uses.
        itemGroup.setWidth(panelWidth = dialogWidthB);

        panelBg = new Image(mainGame.imagedata.settingBg);
        // The panel spans the full world height.
        panelBg.setSize(panelWidth, mainGame.stretchViewport.getWorldHeight());
        contentGroup.addActor(panelBg);

        // ---- top bar ----
        topBg = new Image(imagedata.rectBg);
        topBg.setSize(panelWidth, 64f);
        // Pins the bar to the panel's top edge in y-up coordinates.
        topBg.setPosition(0, panelBg.getHeight() - topBg.getHeight());
        contentGroup.addActor(topBg);

        // Rows must exist before the scroll pane wraps itemGroup and before updateColor colours
        // the section backgrounds.
        Updata();

        // title
        LabelStyle lStyle = new LabelStyle();
        lStyle.font = LabelFontsManage.ins().getMedium();
        titleLabel = new Label(LangaManger.Setting.title, lStyle);
        // Equals 21/72, the same n/72 scaling used for row text.
        titleLabel.setFontScale(0.29166666f);
        titleLabel.setSize(panelWidth, topBg.getHeight());
        titleLabel.setAlignment(Align.center);
        // The title fills a bar-height strip at the top of the world.
        titleLabel.setPosition(0, mainGame.stretchViewport.getWorldHeight() - titleLabel.getHeight());
        contentGroup.addActor(titleLabel);

        scrollPane = new ScrollPane(itemGroup, new ScrollPane.ScrollPaneStyle());
        // The scroll area runs from the panel bottom up to the title's bottom edge.
        scrollPane.setBounds(0, 0, panelWidth, titleLabel.getY());
        contentGroup.addActor(scrollPane);

        // Starts just off screen to the right; the slide-in in Show brings it into view.
        contentGroup.setPosition(mainGame.stretchViewport.getWorldWidth() + Constant.X, Constant.Y);

        updateColor();
    }

    /**
     * While the limit is on, the auto-check row cannot be changed and the limit-number row accepts
     * clicks; with the limit off both are reversed.
     */
    public void mistakeLimitOperator(boolean isOn) {
        autoCheckErrorItem.setEnable(!isOn);
        errorLimitItem.setEnable(isOn);
    }

    /**
     * Refreshes texts that depend on choices made in sub-dialogs: the error-limit format string
     * receives errorLimitNum, and the note-highlight title follows isHiLightNoteBg.
     */
    public void reset() {
        errorLimitItem.setLabelText(String.format(LangaManger.Setting.errorLimitNumTit, mainGame.errorLimitNum));
        if (MainGame.isHiLightNoteBg) {
            hiLightNoteItem.setLabelText(LangaManger.Setting.hilightNoteBgTit);
        } else {
            hiLightNoteItem.setLabelText(LangaManger.Setting.hilightNoteNumTit);
        }
    }

    /**
     * Snapshot of the reported settings. It has 11 slots, but only indices 0 to 7 are filled, so
     * the rest stay false after each report.
     */
    private boolean[] settingFlag = new boolean[11];

    /**
     * Called from Hide. It clears the snapshot, calls Flurry.findSetting, then reports eight
     * current flags by name and stores each one in its matching slot.
     */
    public void settingStateStatistica() {
        Arrays.fill(settingFlag, false);
        Flurry.findSetting();
        Flurry.setting("Number-First Input", MainGame.isNumfirst);
        settingFlag[0] = MainGame.isNumfirst;
        Flurry.setting("Mistakes Limit", MainGame.isMistake);
        settingFlag[1] = MainGame.isMistake;
        Flurry.setting("Auto-Check for Mistakes", MainGame.isAutDetectionError);
        settingFlag[2] = MainGame.isAutDetectionError;
        Flurry.setting("Highlight Duplicates", MainGame.isHightDuplicates);
        settingFlag[3] = MainGame.isHightDuplicates;
        Flurry.setting("Highlight Areas", MainGame.isHightAreas);
        settingFlag[4] = MainGame.isHightAreas;
        Flurry.setting("Highlight Identical Numbers", MainGame.isHightlightIdenticalNumber);
        settingFlag[5] = MainGame.isHightlightIdenticalNumber;
        Flurry.setting("Highlight Identical Notes", MainGame.isHightlightIdenticalNotes);
        settingFlag[6] = MainGame.isHightlightIdenticalNotes;
        Flurry.setting("Auto Remove Notes", MainGame.isDeleAlternativeNumber);
        settingFlag[7] = MainGame.isDeleAlternativeNumber;
    }

    public void updateColor() {
        // Same theme choice as the rows: with colour themes on, Constant.style picks night, eye or
        // day; otherwise Constant.isNight picks night or day. The title colour is changed through
        // its style object.
        if (MainGame.isColorTheme()) {
            switch (Constant.style) {
                case night: {
                    panelBg.setColor(0.10980392f, 0.10980392f, 0.11764706f, 1f);
                    topBg.setColor(ColorMore.Charleston_Green);
                    titleLabel.getStyle().fontColor = new Color(0xc3c3cbff);
                    break;
                }
                case eye: {
                    panelBg.setColor(ColorMore.Alabaster);
                    topBg.setColor(ColorMore.Seashell);
                    titleLabel.getStyle().fontColor = new Color(Color.BLACK);
                    break;
                }
                default: {
                    panelBg.setColor(0.972549f, 0.972549f, 0.9843137f, 1f);
                    topBg.setColor(Color.WHITE);
                    titleLabel.getStyle().fontColor = new Color(Color.BLACK);
                }
            }
        } else if (Constant.isNight) {
            panelBg.setColor(0.10980392f, 0.10980392f, 0.11764706f, 1f);
            topBg.setColor(ColorMore.Charleston_Green);
            titleLabel.getStyle().fontColor = new Color(0xc3c3cbff);
        } else {
            panelBg.setColor(0.972549f, 0.972549f, 0.9843137f, 1f);
            topBg.setColor(Color.WHITE);
            titleLabel.getStyle().fontColor = new Color(Color.BLACK);
        }

        // sectionBg is created in Updata, so this method must not run before Updata.
        sectionBg.applyTheme();
    }

    /**
     * Two-state switch drawn as a track with a sliding knob; a click calls toggle, which runs the
     * callback and animates. It stores nothing itself, and callers keep the real state in
     * MainGame.
     */
    private static class ToggleSwitch extends Group {
        private Image track;
        private Image knob;
        /**
         * Visual state only; toggle runs the callback while this still holds the old value.
         */
        private boolean on = false;
        private Runnable callback;

        private final SwitchPalette dayPalette = new SwitchPalette(new Color(0x20c74eff), new Color(0xe1e1e9ff), new Color(Color.WHITE));
        private final SwitchPalette nightPalette = new SwitchPalette(ColorMore.Sea_Green, ColorMore.Arsenic, ColorMore.Lavender_Gray);
        /**
         * Set by updateColor, which the constructor reaches through layoutKnob, so toggle always
         * finds it assigned.
         */
        private SwitchPalette currentPalette;

        public ToggleSwitch(TextureRegion trackRegion, TextureRegion knobRegion) {
            Color sea_green = ColorMore.American_Green;
            Color paleSlate = ColorMore.Platinum;
            Color floral = ColorMore.Seashell;

            track = new Image(trackRegion);
            addActor(track);

            knob = new Image(knobRegion);
            addActor(knob);

            // Runs while on is false and the width is still 0, so the knob lands at (8, 8) without
            // using the width; setSize then sizes the switch to the track.
            layoutKnob();
            setSize(track.getWidth(), track.getHeight());

            addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    toggle();
                }

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    return super.touchDown(event, x, y, pointer, button);
                }
            });
        }

        /**
         * Places the knob 8 units in from the left when off, or 8 in from the right edge when on,
         * then recolours.
         */
        private void layoutKnob() {
            if (on) {
                knob.setPosition(getWidth() - knob.getWidth() - 8, 8);
            } else {
                knob.setPosition(8, 8);
            }
            updateColor();
        }

        /**
         * The actions are attached before their end values are set, but they only advance on the
         * next act, so the callback runs before any visible change. The end colour and position
         * come from the old value of on, which flips last. For example, a switch turning on ends
         * with its knob at width - knobWidth*scaleX - 8, coloured with the palette's onColor.
         */
        public void toggle() {
            track.clearActions();
            ColorAction tAction = Actions.action(ColorAction.class);
            tAction.setDuration(0.1f);
            track.addAction(tAction);

            knob.clearActions();
            MoveToAction mToAction = Actions.action(MoveToAction.class);
            mToAction.setDuration(0.1f);
            knob.addAction(mToAction);
            if (callback != null) {
                callback.run();
            }

            if (on) {
                tAction.setEndColor(currentPalette.offColor);
                mToAction.setPosition(8, 8);
            } else {
                tAction.setEndColor(currentPalette.onColor);
                mToAction.setPosition(getWidth() - knob.getWidth() * knob.getScaleX() - 8, 8);
            }

            on = !on;
        }

        /**
         * Sets the state without animation or callback; used to show a stored value.
         */
        public void setOn(boolean isOn) {
            on = isOn;
            layoutKnob();
        }

        public void setCallback(Runnable callback) {
            this.callback = callback;
        }

        /**
         * Uses the night palette for the night style or night mode; every other case, including
         * the eye style, gets the day palette.
         */
        public void updateColor() {
            if (MainGame.isColorTheme()) {
                switch (Constant.style) {
                    case night: {
                        currentPalette = nightPalette;
                        break;
                    }
                    default:
                        currentPalette = dayPalette;
                }
            } else if (Constant.isNight) {
                currentPalette = nightPalette;
            } else {
                currentPalette = dayPalette;
            }

            if (on) {
                track.setColor(currentPalette.onColor);
            } else {
                track.setColor(currentPalette.offColor);
            }
            knob.setColor(currentPalette.knobColor);
        }

        /**
         * Track colours for the on and off states, plus the knob colour.
         */
        private class SwitchPalette {
            Color onColor;
            Color offColor;
            Color knobColor;

            public SwitchPalette(Color onColor, Color offColor, Color knobColor) {
                this.onColor = onColor;
                this.offColor = offColor;
                this.knobColor = knobColor;
            }
        }
    }

    /**
     * Rounded backdrops and thin separator lines drawn behind the rows to group them into
     * sections. Each one is added to itemGroup, and the backdrops are sent to the back; all are
     * tracked in actors for recolouring.
     */
    private class SectionBackground {
        private NinePActor firstSectionBg, secondSectionBg, thirdSectionBg, fourthSectionBg;

        private Image firstSeparator, secondSeparator, thirdSeparator, fourthSeparator, fifthSeparator, sixthSeparator;

        private Array<Actor> actors = new Array<>();
        private final ColorPair nightPalette = new ColorPair(new Color(0x2c2c2eff), new Color(0x40404cff));
        private final ColorPair dayPalette = new ColorPair(new Color(Color.WHITE), new Color(0xededf5ff));
        private final ColorPair eyePalette = new ColorPair(new Color(ColorMore.Seashell), new Color(ColorMore.Bright_Gray2));

        private ColorPair currentPalette;

        /**
         * Reads positions of rows built by Updata, so it must be created after them. Sizes are
         * twice the covered height, and the 768 width is halved when centring: x = (416 - 768/2) /
         * 2 = 16, the same x horizonCenter gives each 384-wide row.
         */
        public SectionBackground() {
            //First Section
            if (!mainGame.isDailyChalleng) {
                firstSectionBg = new NinePActor(imagedata.scrollItemRoundBg, 23, 23, 23, 23);
                // Covers history and statistics; soundItem's top plus 16 is historyItem's y.
                firstSectionBg.setSize(768f, (statisticsItem.getHeight() + historyItem.getHeight()) * 2f);
                firstSectionBg.setPosition((itemGroup.getWidth() - firstSectionBg.getWidth() / 2f) / 2f, soundItem.getY() + soundItem.getHeight() + 16f);
                itemGroup.addActor(firstSectionBg);
                actors.add(firstSectionBg);
                firstSectionBg.toBack();
            }

            //Second section
            secondSectionBg = new NinePActor(imagedata.scrollItemRoundBg, 23, 23, 23, 23);
            // Covers notification, timer, screen timeout and sound; numberFirstItem's top plus 16
            // is notificationItem's y.
            secondSectionBg.setSize(768f, (notificationItem.getHeight() + timerItem.getHeight() + screenTimeoutItem.getHeight() + soundItem.getHeight()) * 2f);
            secondSectionBg.setPosition((itemGroup.getWidth() - secondSectionBg.getWidth() / 2f) / 2f, numberFirstItem.getY() + numberFirstItem.getHeight() + 16f);
            itemGroup.addActor(secondSectionBg);
            actors.add(secondSectionBg);
            secondSectionBg.toBack();

            //Third section
            thirdSectionBg = new NinePActor(imagedata.scrollItemRoundBg, 23, 23, 23, 23);
            // Covers the limit-number row and the mistake switch; autoCheckErrorItem's top plus 16
            // is errorLimitItem's y.
            thirdSectionBg.setSize(768f, (errorLimitItem.getHeight() + mistakeLimitItem.getHeight()) * 2f);
            thirdSectionBg.setPosition((itemGroup.getWidth() - thirdSectionBg.getWidth() / 2f) / 2f, autoCheckErrorItem.getY() + autoCheckErrorItem.getHeight() + 16f);
            itemGroup.addActor(thirdSectionBg);
            actors.add(thirdSectionBg);
            thirdSectionBg.toBack();

            //Fourth section
            fourthSectionBg = new NinePActor(imagedata.scrollItemRoundBg, 23, 23, 23, 23);
            fourthSectionBg.setSize(768f, (hiLightNoteItem.getHeight() + identicalNumberItem.getHeight()) * 2f);
            // Starts at hiLightNoteItem's y and covers it and identicalNumberItem.
            fourthSectionBg.setPosition((itemGroup.getWidth() - fourthSectionBg.getWidth() / 2f) / 2f, hiLightNoteItem.getY());
            itemGroup.addActor(fourthSectionBg);
            actors.add(fourthSectionBg);
            fourthSectionBg.toBack();

            //Separators:
            if (!mainGame.isDailyChalleng) {
                firstSeparator = new Image(imagedata.scrollItemSepLine);
                firstSeparator.setWidth(342f);
                // Each separator sits 1 unit below the top edge of the lower row in a pair and
                // starts 42 in from its section's left edge, for example 16 + 42 = 58.
                firstSeparator.setPosition(firstSectionBg.getX() + 42f, historyItem.getY() + historyItem.getHeight() - 1f);
                itemGroup.addActor(firstSeparator);
                actors.add(firstSeparator);
            }

            secondSeparator = new Image(imagedata.scrollItemSepLine);
            secondSeparator.setWidth(342f);
            // Line between screen timeout and sound; the next two separate timer from screen
            // timeout and notification from timer.
            secondSeparator.setPosition(secondSectionBg.getX() + 42f, screenTimeoutItem.getY() + screenTimeoutItem.getHeight() - 1f);
            itemGroup.addActor(secondSeparator);
            actors.add(secondSeparator);

            thirdSeparator = new Image(imagedata.scrollItemSepLine);
            thirdSeparator.setWidth(342f);
            thirdSeparator.setPosition(secondSectionBg.getX() + 42f, timerItem.getY() + timerItem.getHeight() - 1f);
            itemGroup.addActor(thirdSeparator);
            actors.add(thirdSeparator);

            fourthSeparator = new Image(imagedata.scrollItemSepLine);
            fourthSeparator.setWidth(342f);
            fourthSeparator.setPosition(secondSectionBg.getX() + 42f, notificationItem.getY() + notificationItem.getHeight() - 1f);
            itemGroup.addActor(fourthSeparator);
            actors.add(fourthSeparator);

            fifthSeparator = new Image(imagedata.scrollItemSepLine);
            fifthSeparator.setWidth(342f);
            fifthSeparator.setPosition(thirdSectionBg.getX() + 42f, errorLimitItem.getY() + errorLimitItem.getHeight() - 1f);
            itemGroup.addActor(fifthSeparator);
            actors.add(fifthSeparator);

            sixthSeparator = new Image(imagedata.scrollItemSepLine);
            sixthSeparator.setWidth(342f);
            sixthSeparator.setPosition(fourthSectionBg.getX() + 42f, hiLightNoteItem.getY() + hiLightNoteItem.getHeight() - 1f);
            itemGroup.addActor(sixthSeparator);
            actors.add(sixthSeparator);

            applyTheme();
        }

        /**
         * Chooses the night, eye or day palette by the same rules as the rows, then colours each
         * NinePActor with the background colour and each Image separator with the line colour.
         */
        public void applyTheme() {
            if (MainGame.isColorTheme()) {
                switch (Constant.style) {
                    case night: {
                        currentPalette = nightPalette;
                        break;
                    }
                    case eye: {
                        currentPalette = eyePalette;
                        break;
                    }
                    default:
                        currentPalette = dayPalette;
                }
            } else if (Constant.isNight) {
                currentPalette = nightPalette;
            } else {
                currentPalette = dayPalette;
            }

            for (int i = 0; i < actors.size; i++) {
                Actor actor = actors.get(i);
                if (actor instanceof NinePActor) {
                    actor.setColor(currentPalette.background);
                } else if (actor instanceof Image) {
                    actor.setColor(currentPalette.line);
                }
            }
        }

        /**
         * Background colour for the section backdrops and line colour for the separators.
         */
        private class ColorPair {
            public ColorPair(Color background, Color line) {
                this.background = background;
                this.line = line;
            }

            public Color background, line;
        }
    }

    /**
     * Base row: a title label, an optional statement line below it, an optional icon on the left
     * and a nine-patch background. Subclasses add the control on the right and implement
     * setCallback.
     */
    public static abstract class ScrollItem extends Group {
        protected NinePActor bg;
        protected Image icon;
        protected Label label, statement;
        /**
         * Left x of the title and statement text; icons sit at x = 12.
         */
        protected final float textIconX = 48f;
        protected final float labelStatementYGap = 16f;
        protected final int variant = 0;
        private static final ScrollPalette dayPalette = new ScrollPalette(new Color(Color.WHITE), new Color(Color.BLACK), new Color(0xc3c3cbff));
        private static final ScrollPalette nightPalette = new ScrollPalette(new Color(0x2c2c2eff), new Color(0xe1e1e9ff), new Color(0xa2a2b4ff));
        private static final ScrollPalette eyePalette = new ScrollPalette(new Color(ColorMore.Seashell), new Color(Color.BLACK), new Color(ColorMore.Lavender_Gray));

        protected ScrollPalette currentColor;
        /**
         * The normal styles come from the caller and may be shared. The disabled copies belong to
         * each row and get half-alpha versions of the normal colours in updateColor.
         */
        private LabelStyle labelStyle, statementStyle, disabledLabelStyle, disabledStatementStyle;

        public ScrollItem(TextureRegion bg, TextureRegion icon, String titStr, LabelStyle labelStyle) {
            this(bg, icon, titStr, null, labelStyle, null);
        }

        public ScrollItem(TextureRegion bgRegion, TextureRegion iconRegion, String titStr, String stamentStr, LabelStyle labelStyle, LabelStyle statementStyle) {
            setWidth(384f);


            this.labelStyle = labelStyle;
            this.statementStyle = statementStyle;
            disabledLabelStyle = new LabelStyle();
            disabledStatementStyle = new LabelStyle();
            disabledLabelStyle.font = labelStyle.font;
            if (statementStyle != null) {
                disabledStatementStyle.font = statementStyle.font;
            }

            // Title-only row: its height is the label's preferred height plus 42, with the text
            // centred inside that space.
            if (stamentStr == null) {
                label = new Label(titStr, this.labelStyle);
                label.setFontScale(19f / 72f);
                label.setSize(label.getPrefWidth(), label.getPrefHeight() + 42f);
                label.setAlignment(Align.center, Align.bottomLeft);

                // Both branches give the same x, so the title starts at 48 whether or not an icon
                // is present.
                if (iconRegion == null) {
                    label.setX(textIconX);
                } else {
                    label.setX(textIconX);
                }
                addActor(label);
                setHeight(label.getHeight());
            } else {
                label = new Label(titStr, this.labelStyle);
                label.setFontScale(19f / 72f);
                label.setSize(label.getPrefWidth(), label.getPrefHeight());
                label.setAlignment(Align.bottomLeft);
                addActor(label);

                statement = new Label(stamentStr, this.statementStyle);
                statement.setFontScale(16f / 72f);
                statement.setWrap(true);
                statement.setWidth(252f);
                statement.setHeight(statement.getPrefHeight());
                statement.setAlignment(Align.topLeft);
                addActor(statement);

                statement.setPosition(textIconX, labelStatementYGap);
                label.setPosition(textIconX, statement.getY() + statement.getHeight() + (MainGame.language == Language.JAPANESE ? 6 : 4));

                setHeight(label.getHeight() + statement.getHeight() + 4f + 2 * 16f);
            }

            bg = new NinePActor(bgRegion, 23, 23, 23, 23);
            // The background gets twice the row's size, the same doubling used for the section
            // backdrops.
            bg.setSize(getWidth() * 2f, getHeight() * 2f);
            addActor(bg);
            bg.toBack();
            if (iconRegion != null) {
                icon = new Image(iconRegion);
                icon.setScale(0.5f);
                // The icon is drawn at half scale and centred vertically using its scaled height.
                icon.setPosition(12f, (getHeight() - icon.getHeight() * icon.getScaleY()) / 2f);
                addActor(icon);
            }

            // Called last because it reads bg and statement, which must already exist.
            updateColor();
        }

        public abstract void setCallback(Runnable runnable);

        public NinePActor getBg() {
            return bg;
        }

        /**
         * Needs a parent, so call it after addActor; in the 416-wide itemGroup a 384-wide row
         * lands at x = 16.
         */
        public void horizonCenter() {
            if (getParent() == null) {
                return;
            }
            float xInParent = (getParent().getWidth() - getWidth()) / 2f;
            setX(xInParent);
        }

        /**
         * Recomputes the layout after the statement's font or width changes, using a fixed 4-unit
         * gap between statement and title.
         */
        protected void resizeStatement() {
            statement.setHeight(statement.getPrefHeight());
            label.setPosition(textIconX, statement.getY() + statement.getHeight() + 4f);
            setHeight(label.getHeight() + statement.getHeight() + 4f + 2 * 16f);
            bg.setSize(getWidth() * 2f, getHeight() * 2f);
        }

        /**
         * A disabled row fades its icon to half alpha, switches to the half-alpha styles and stops
         * taking touches. libGDX hit testing skips a disabled Group together with its children, so
         * the row's switch or click listener no longer responds.
         */
        public void setEnable(boolean isEnable) {
            if (isEnable) {
                if (icon != null) {
                    icon.getColor().a = 1f;
                }

                label.setStyle(labelStyle);
                if (statement != null) {
                    statement.setStyle(statementStyle);
                }

                setTouchable(Touchable.enabled);
            } else {
                if (icon != null) {
                    icon.getColor().a = 0.5f;
                }

                label.setStyle(disabledLabelStyle);
                if (statement != null) {
                    statement.setStyle(disabledStatementStyle);
                }
                setTouchable(Touchable.disabled);
            }
        }

        public void setLabelText(String text) {
            label.setText(text);
        }

        public void setStatementText(String text) {
            statement.setText(text);
        }

        /**
         * Picks the palette, colours the background and writes the font colours into the styles.
         * The disabled colours are copies with alpha 0.5, so changing one never changes the other.
         */
        public void updateColor() {
            if (MainGame.isColorTheme()) {
                switch (Constant.style) {
                    case night: {
                        currentColor = nightPalette;
                        break;
                    }
                    case eye: {
                        currentColor = eyePalette;
                        break;
                    }
                    default: {
                        currentColor = dayPalette;
                        break;
                    }
                }
            } else if (Constant.isNight) {
                currentColor = nightPalette;
            } else {
                currentColor = dayPalette;
            }

            bg.setColor(currentColor.background);

            // labelStyle may be shared between rows, so this assignment recolours every row using
            // it.
            labelStyle.fontColor = currentColor.labelColor;
            Color disabledLabelColor = labelStyle.fontColor.cpy();
            disabledLabelColor.a = 0.5f;
            disabledLabelStyle.fontColor = disabledLabelColor;

            // statementStyle is null for title-only rows, so it is only touched when a statement
            // exists.
            if (statement != null) {
                statementStyle.fontColor = currentColor.statementColor;
                Color disabledStatementFontColor = statementStyle.fontColor.cpy();
                disabledStatementFontColor.a = 0.5f;
                disabledStatementStyle.fontColor = disabledStatementFontColor;
            }
        }

        private static class ScrollPalette {
            public Color background;
            public Color labelColor;
            public Color statementColor;

            public ScrollPalette(Color background, Color labelColor, Color statementColor) {
                this.background = background;
                this.labelColor = labelColor;
                this.statementColor = statementColor;
            }
        }
    }

    /**
     * Row with a ToggleSwitch on the right. The switch, not the row, owns the click listener, so
     * setCallback hands the runnable to it.
     */
    private static class SwitchScrollItem extends ScrollItem {
        private ToggleSwitch switchView;

        public SwitchScrollItem(TextureRegion bg, TextureRegion icon, String titStr, LabelStyle style, TextureRegion offBg, TextureRegion knob) {
            this(bg, icon, titStr, null, style, null, offBg, knob);
        }

        public SwitchScrollItem(TextureRegion bg, TextureRegion icon, String titStr, String stamentStr, LabelStyle style, LabelStyle statementStyle, TextureRegion offBg, TextureRegion knob) {
            super(bg, icon, titStr, stamentStr, style, statementStyle);
            switchView = new ToggleSwitch(offBg, knob);
            // Half scale at x = 316, centred vertically using its scaled height.
            switchView.setScale(0.5f);
            switchView.setPosition(316f,
                    (getHeight() - switchView.getHeight() * switchView.getScaleY()) / 2f);
            addActor(switchView);
        }

        /**
         * Animates and runs the callback exactly as a user click would.
         */
        public void toggle() {
            switchView.toggle();
        }

        public void setOn(boolean isOn) {
            switchView.setOn(isOn);
        }

        @Override
        public void setCallback(Runnable runnable) {
            switchView.setCallback(runnable);
        }

        /**
         * Also fades the switch itself, which the base setEnable leaves alone.
         */
        @Override
        public void setEnable(boolean isEnable) {
            super.setEnable(isEnable);
            if (isEnable) {
                switchView.getColor().a = 1f;
            } else {
                switchView.getColor().a = 0.5f;
            }
        }
    }

    /**
     * Row that acts like a button: a click anywhere runs its callback, and the background tints
     * while pressed. An optional arrow sits at x = 340.
     */
    public static class ArrowScrollItem extends ScrollItem {
        protected Image arrowDec;
        protected ClickEffectListener clickEffectListener;

        protected final int rowGap = 3;
        protected static final ColorHolder dayColor = new ColorHolder(new Color(0xededf5ff));
        protected static final ColorHolder nightColor = new ColorHolder(new Color(0x40404cff));
        protected static final ColorHolder eyeColor = new ColorHolder(new Color(ColorMore.Champagne_Pink));

        /**
         * Pressed-state tint. It shadows ScrollItem's currentColor palette field, which is why
         * touchUp casts to ScrollItem to reach the normal background. It has no initializer, so
         * the value updateColor sets during the super constructor is kept.
         */
        protected ColorHolder currentColor;

        public ArrowScrollItem(TextureRegion bg, TextureRegion icon, String titStr, LabelStyle style, TextureRegion arrowDec) {
            this(bg, icon, titStr, null, style, null, arrowDec);
        }

        public ArrowScrollItem(TextureRegion bg, TextureRegion icon, String titStr, String stamentStr, LabelStyle style, LabelStyle statementStyle, TextureRegion arrowDec) {
            super(bg, icon, titStr, stamentStr, style, statementStyle);
            // Rows with a statement switch to a smaller 13/72 scale and a 269 width, so the
            // heights are recomputed.
            if (statement != null) {
                statement.setFontScale(13f / 72f);
                statement.setWidth(269f);
                resizeStatement();
            }

            if (arrowDec != null) {
                this.arrowDec = new Image(arrowDec);
                this.arrowDec.setScale(0.5f);
                this.arrowDec.setPosition(340f,
                        (getHeight() - this.arrowDec.getHeight() * this.arrowDec.getScaleY()) / 2f);
                addActor(this.arrowDec);
            }
            // setCallback depends on this listener already existing.
            addClickListener();
        }

        private void addClickListener() {
            ClickEffectListener clickd = new ClickEffectListener();
            clickEffectListener = clickd;
            addListener(clickEffectListener);
        }

        @Override
        public void setCallback(Runnable runnable) {
            clickEffectListener.setRunnable(runnable);
        }

        /**
         * First runs inside the ScrollItem constructor, before this class's own field
         * initializers; it only reads the static holders, so those are ready.
         */
        @Override
        public void updateColor() {
            super.updateColor();
            if (MainGame.isColorTheme()) {
                switch (Constant.style) {
                    case night: {
                        currentColor = nightColor;
                        break;
                    }
                    case eye: {
                        currentColor = eyeColor;
                        break;
                    }
                    default: {
                        currentColor = dayColor;
                        break;
                    }
                }
            } else if (Constant.isNight) {
                currentColor = nightColor;
            } else {
                currentColor = dayColor;
            }
        }

        /**
         * Runs the row's runnable on a completed click and does nothing while no runnable is set.
         */
        private class ClickEffectListener extends ClickListener {
            private Runnable runnable;

            public void setRunnable(Runnable runnable) {
                this.runnable = runnable;
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (runnable != null) {
                    runnable.run();
                }
            }

            /**
             * Tints the background while a finger is down; touchUp restores the palette background
             * whether or not the touch ended in a click.
             */
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                bg.setColor(currentColor.color);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                // restore the item's normal theme background
                bg.setColor(((ScrollItem) ArrowScrollItem.this).currentColor.background);
            }
        }

        /**
         * One pressed-state colour per theme.
         */
        private static class ColorHolder {
            public Color color;

            public ColorHolder(Color color) {
                this.color = color;
            }
        }
    }
}
