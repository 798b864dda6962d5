/*
 * Builds a full-screen dialog that shows the daily-challenge cups for a rolling twelve-month
 * window ending at the month held by the daily challenge group. One cabinet covers the months
 * still remaining in the previous year, and one covers January through the current month. Each
 * cabinet is a group that lays out month cups newest first, three to a row. Each cup reads the
 * saved day statuses for its year and month and shows a coloured cup only when every day of that
 * month is complete. Colours flow from the dialog's updateColor down to its cabinets and then to
 * their cups. Clicking a cup hides the dialog and sends the group to that month.
 */
package com.rendanix.square.puzzle.sudoku.panel;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.rendanix.square.puzzle.sudoku.MainGame;
import com.rendanix.square.puzzle.sudoku.actor.group.DailyChallengeGroup;
import com.rendanix.square.puzzle.sudoku.asset.FileManager;
import com.rendanix.square.puzzle.sudoku.asset.LabelFontsManage;
import com.rendanix.square.puzzle.sudoku.inter.ColorChangable;
import com.rendanix.square.puzzle.sudoku.solver.Utils;
import com.rendanix.square.puzzle.sudoku.utils.ColorMore;
import com.rendanix.square.puzzle.sudoku.utils.Constant;
import com.rendanix.square.puzzle.sudoku.utils.LangaManger;

import java.util.Calendar;

public class AwardCupDialog extends BaseDialog implements ColorChangable {

    private Label titleLabel;
    private ScrollPane scrollPane;
    private Group contentGroup;
    /**
     * previousCabinet stays null when the current month is December, because the whole year then
     * fits in currentCabinet; updateColor checks for that null.
     */
    private CupCabinet currentCabinet, previousCabinet;
    /**
     * One Calendar shared by every MonthCup, which resets its fields before each lookup of the
     * number of days in a month.
     */
    private Calendar calendar;
    /**
     * Both values come from the daily challenge group's calendar; month is shifted to 1..12
     * because Calendar.MONTH counts from 0.
     */
    int year, month;


    public AwardCupDialog(MainGame mainGame, DailyChallengeGroup dailyChallengeGroup) {
        super(mainGame);
        this.dailyChallengeGroup = dailyChallengeGroup;
        init();
    }

    @Override
    public void Hide() {
        // The UI centre's reference is cleared at once, before the transition animation finishes.
        MainGame.uiCenter.awardCupDialog = null;

        final Stage dailyStage = mainGame.dailyChallengeScreen.dailyStage;
        if (MainGame.isColorTheme()) {
            // The dialog is removed only inside the first mask's callback, while the mask covers
            // the screen; the second mask is then added to play out the transition.
            dailyStage.addActor(Utils.getTransmitMask1(Utils.getTransmitColor(false), () -> {
                super.Hide();
                dailyStage.addActor(Utils.getTransmitMask2(Utils.getTransmitColor(false), null));
            }));
        } else {
            dailyStage.addActor(Utils.getTransmitMask1(() -> {
                super.Hide();
                dailyStage.addActor(Utils.getTransmitMask2(null));
            }));
        }

    }


    private Image background;
    private Group header;
    private Image backButton;
    /**
     * Running vertical offset inside contentGroup, used while stacking the cabinets upward from
     * the bottom.
     */
    private float nextY = 0;
    private DailyChallengeGroup dailyChallengeGroup;

    public void init() {
        calendar = Calendar.getInstance();
        year = dailyChallengeGroup.getCurTimeCal().get(Calendar.YEAR);
        month = dailyChallengeGroup.getCurTimeCal().get(Calendar.MONTH) + 1;

        background = new Image(imagedata.dcBackground);
        background.setPosition(0, Constant.Y);
        background.setSize(MainGame.width, MainGame.height);
        addActor(background);

        header = new Group();
        header.setSize(480, 72);
        // Pins the 72-unit header to the top edge of the screen area, which is shifted by
        // Constant.Y.
        header.setY(MainGame.height + Constant.Y - header.getHeight());
        header.setTransform(false);
        addActor(header);

        backButton = new Image(imagedata.buttonBackRegion);
        backButton.setScale(0.5f);
        backButton.setOrigin(Align.center);
        backButton.setPosition(28, 36, Align.center);
        backButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Hide();
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // A press plays the button sound and enlarges the button to 0.6 scale; touchUp
                // shrinks it back to 0.5.
                imagedata.GetMusicAssert().GetUIButtonsound();
                backButton.addAction(Actions.scaleTo(0.6f, 0.6f, 0.1f));
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Clearing first stops a scale-up that is still running from fighting the
                // scale-down.
                backButton.clearActions();
                backButton.addAction(Actions.scaleTo(0.5f, 0.5f, 0.1f));
                super.touchUp(event, x, y, pointer, button);
            }
        });
        header.addActor(backButton);

        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = LabelFontsManage.ins().getMedium();
        labelStyle.fontColor = new Color(Color.BLACK);
        titleLabel = new Label(LangaManger.DailyChallenge.awardDialgTitle, labelStyle);
        titleLabel.setAlignment(Align.center);
        // Scales the medium font to an effective size of 21 units, on the same 72 base used by
        // every label in this file.
        titleLabel.setFontScale(21f / 72f);
        titleLabel.setSize(header.getWidth(), header.getHeight());
        header.addActor(titleLabel);

        contentGroup = new Group();


        scrollPane = new ScrollPane(contentGroup);
        scrollPane.setPosition(Constant.X, Constant.Y + 100);
        // The scroll area fills the height below the 72-unit header, less a 100-unit strip at the
        // bottom.
        scrollPane.setSize(MainGame.width, MainGame.height - 72 - 100);
        addActor(scrollPane);


        // Centres a 480-wide column on wider screens, and the cabinets are indented 13 units
        // inside that column.
        float widthX = (MainGame.width - 480f) / 2;
        float x = widthX + 13f;
        nextY = 92;
        // remaining months of the previous year, if the current month is not December
        if (month != 12) {
            // Example: for May (month 5), this cabinet holds June through December of last year (7
            // cups) and currentCabinet holds January through May (5 cups), so the two together
            // hold 12. Scene2d y grows upward, so this cabinet sits below the current year.
            previousCabinet = new CupCabinet(year - 1, month + 1, 12);
            previousCabinet.setPosition(x, nextY);
            contentGroup.addActor(previousCabinet);
            nextY += previousCabinet.getHeight() + 15f;
        }

        currentCabinet = new CupCabinet(year, 1, month);
        currentCabinet.setPosition(x, nextY);
        contentGroup.addActor(currentCabinet);
        nextY += currentCabinet.getHeight();

        // The content height must equal the stacked cabinet heights so the ScrollPane knows how
        // far it can scroll.
        contentGroup.setSize(480, nextY);

        updateColor();
    }

    @Override
    public void updateColor() {
        // The cabinets and their cups are recoloured before the title.
        if (previousCabinet != null) previousCabinet.updateColor();
        currentCabinet.updateColor();

        if (MainGame.isColorTheme()) {
            // With the colour theme on, the night style gives lavender gray and every other style
            // gives black; without it, only the isNight flag decides.
            switch (Constant.style) {
                default:
                    titleLabel.getStyle().fontColor.set(Color.BLACK);
                    break;
                case night:
                    titleLabel.getStyle().fontColor.set(ColorMore.Lavender_Gray);
                    break;
            }
        } else {
            if (Constant.isNight) {
                titleLabel.getStyle().fontColor.set(ColorMore.Lavender_Gray);
            } else {
                titleLabel.getStyle().fontColor.set(Color.BLACK);
            }
        }
    }

    private class CupCabinet extends Group implements ColorChangable {
        public Vector2 bottomLeft = new Vector2(272, 410 + 205);
        public Vector2 bottomMiddle = new Vector2(136, 410 + 205);
        public Vector2 bottomRight = new Vector2(0, 410 + 205);

        public Vector2 upperMiddleLeft = new Vector2(272, 410);
        public Vector2 upperMiddleMiddle = new Vector2(136, 410);
        public Vector2 upperMiddleRight = new Vector2(0, 410);

        public Vector2 middleLeft = new Vector2(272, 205);
        public Vector2 middleMiddle = new Vector2(136, 205);
        public Vector2 middleRight = new Vector2(0, 205);

        public Vector2 topLeft = new Vector2(272, 0);
        public Vector2 topMiddle = new Vector2(136, 0);
        public Vector2 topRight = new Vector2(0, 0);

        private Group cupsGroup;
        private Image shadow;
        private Image background;
        private Label yearLabel;

        /**
         * Holds the cups in the order they were created, newest month first, so updateColor can
         * reach each one.
         */
        Array<ColorChangable> cups = new Array<>(12);
        int year;

        public CupCabinet(int year, int startMonth, int endMonth) {
            super();
            this.year = year;
            // The NinePatch keeps 62 units left and right, 162 top and 88 bottom unstretched; the
            // sizes below are set in unscaled units because the image is drawn at half scale.
            shadow = new Image(new NinePatch(imagedata.cabinetShadow, 62, 62, 162, 88));
            shadow.setScale(0.5f);
            addActor(shadow);

            background = new Image(new NinePatch(imagedata.cabinetBg, 62, 62, 162, 88));
            background.setScale(0.5f);
            addActor(background);

            Label.LabelStyle labelStyle = new Label.LabelStyle();
            labelStyle.font = LabelFontsManage.ins().getMedium();
            labelStyle.fontColor = new Color(Color.BLACK);
            yearLabel = new Label(String.valueOf(year), labelStyle);
            yearLabel.setSize(453f, 40);
            yearLabel.setAlignment(Align.center);
            yearLabel.setFontScale(21f / 72f);
            addActor(yearLabel);

            cupsGroup = new Group();
            // Places the cups inside the scaled bottom-left insets, at (31, 44).
            cupsGroup.setPosition(62 * background.getScaleX(), 88 * background.getScaleY());
            int itemCount = (endMonth - startMonth) + 1;
            // Example: 7 months gives ceil(7/3) = 3 rows, so the height is 3*165 + 2*40 = 575.
            int rows = (int) Math.ceil(itemCount / 3f);
            cupsGroup.setSize(392, rows * 165 + (rows > 0 ? rows - 1 : 0) * 40);
            addActor(cupsGroup);

            // The width is divided by the scale so the drawn width is 453. For a 575-high cup area
            // the height is 1150 + 88 + 162 = 1400 unscaled, which draws at 700.
            background.setSize(453f / background.getScaleX(), cupsGroup.getHeight() / background.getScaleY() + 88 + 162);
            shadow.setSize(background.getWidth(), background.getHeight());

            // The year sits 41 units below the drawn top edge of the background, inside the top
            // inset.
            yearLabel.setPosition(0, background.getHeight() * background.getScaleY() - 41);

            addCups(startMonth, endMonth);

            // The cabinet's own size matches the drawn background, which lets the dialog stack the
            // cabinets with getHeight.
            setSize(background.getWidth() * background.getScaleX(), background.getHeight() * background.getScaleY());
        }


        private void addCups(int startMonth, int endMonth) {
            // Here rows is the index of the top row, one less than the row count, because cups are
            // placed from the top down.
            int rows = (int) (Math.ceil((endMonth - startMonth + 1) / 3f) - 1);
            int order = 0;
            for (int i = 0; i < rows + 1; i++) {
                Image cupLabelBg = new Image(imagedata.cupLabelBg);
                cupLabelBg.setScale(0.5f);
                cupLabelBg.setWidth(447f / cupLabelBg.getScaleX());
                // Each row gets a label strip every 205 units; the negative x undoes cupsGroup's
                // offset so the strip starts 3 units in from the cabinet's left edge.
                cupLabelBg.setPosition(-cupsGroup.getX() + 3, i * 205);
                cupsGroup.addActor(cupLabelBg);
            }

            // months are laid out newest first, three per row
            for (int i = endMonth - 1; i > startMonth - 2; i--) {
                MonthCup cup = new MonthCup(i + 1);
                // Example for June through December: rows is 2, so December (order 0) lands at (0,
                // 414), October at (272, 414), September (order 3) at (0, 209) and June (order 6)
                // at (0, 4).
                cup.setPosition(order % 3 * 136, (rows - (float) Math.floor(order / 3f)) * 205f + 4);
                cupsGroup.addActor(cup);
                cups.add(cup);
                order++;
            }
        }

        @Override
        public void updateColor() {
            for (ColorChangable cup : cups) {
                cup.updateColor();
            }

            if (MainGame.isColorTheme()) {
                switch (Constant.style) {
                    default:
                        yearLabel.getStyle().fontColor.set(ColorMore.Tufts_Blue);
                        break;
                    case night:
                        yearLabel.getStyle().fontColor.set(ColorMore.Wild_Blue_Yonder);
                        break;
                }
            } else {
                if (Constant.isNight) {
                    yearLabel.getStyle().fontColor.set(ColorMore.Wild_Blue_Yonder);
                } else {
                    yearLabel.getStyle().fontColor.set(ColorMore.Tufts_Blue);
                }
            }
        }

        private class MonthCup extends Group implements ColorChangable {

            private int month;
            private int[] dailyStatus;
            private int completedDays = 0;
            private boolean completed = false;

            private Image cupImage;
            private Label monthLabel;
            private Label progressLabel;

            public MonthCup(int month) {
                super();
                setSize(120, 165);
                this.month = month;
                // Each entry is one day's status, and only entries equal to 1 count as completed
                // days.
                dailyStatus = FileManager.getDailyStatus(year, month);
                for (int i = 0; i < dailyStatus.length; i++) {
                    if (dailyStatus[i] == 1) {
                        completedDays++;
                    }
                }

                // The day is set to 1 first so that a leftover day such as 31 cannot roll the date
                // into the next month when year and month change.
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month - 1);
                // getActualMaximum gives the true length of the month, for example 29 for a
                // leap-year February, so the cup counts as completed only when every day is done.
                if (completedDays == calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                    completed = true;
                }

                if (completed) {
                    // Both texture arrays are indexed by month - 1, so month must be between 1 and
                    // 12.
                    cupImage = new Image(imagedata.cupTextures[month - 1]);
                } else {
                    cupImage = new Image(imagedata.grayCupTextures[month - 1]);
                }

                cupImage.setScale(0.3f);
                cupImage.setPosition(0, 45);
                addActor(cupImage);

                Label.LabelStyle labelStyle = new Label.LabelStyle();
                labelStyle.font = LabelFontsManage.ins().getRegular();
                labelStyle.fontColor = new Color(Color.BLACK);
                monthLabel = new Label(LangaManger.DailyChallenge.awardMonth[month - 1], labelStyle);
                monthLabel.setSize(120, 21);
                monthLabel.setAlignment(Align.center);
                monthLabel.setPosition(0, 20);
                monthLabel.setFontScale(19f / 72f);
                addActor(monthLabel);

                Label.LabelStyle labelStyle2 = new Label.LabelStyle();
                labelStyle2.font = LabelFontsManage.ins().getRegular();
                labelStyle2.fontColor = new Color(Color.BLACK);
                // Shows completed days out of days in the month, for example "12/30".
                progressLabel = new Label(completedDays + "/" + calendar.getActualMaximum(Calendar.DAY_OF_MONTH), labelStyle2);
                progressLabel.setFontScale(13f / 72f);
                progressLabel.setSize(120, 16);
                progressLabel.setAlignment(Align.center);
                addActor(progressLabel);

                addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        System.out.println(".................");
                        // The dialog starts its hide transition before the group is moved to the
                        // chosen year and month.
                        Hide();
                        dailyChallengeGroup.setToMonth(year, month);
                    }
                });
            }


            @Override
            public void updateColor() {
                // The progress label keeps the same silver colour in every theme; only the cup
                // alpha and the month label colour change with the style.
                progressLabel.getStyle().fontColor.set(ColorMore.Metallic_Silver);
                if (MainGame.isColorTheme()) {
                    switch (Constant.style) {
                        default:
                            cupImage.getColor().a = 1;

                            if (completed) {
                                monthLabel.getStyle().fontColor.set(ColorMore.Gamboge_Orange);
                            } else {
                                monthLabel.getStyle().fontColor.set(ColorMore.Eerie_Black);
                            }
                            break;
                        case night:
                            // The night style dims the cup image to 0.8 alpha, and the day styles
                            // restore full opacity.
                            cupImage.getColor().a = 0.8f;

                            if (completed) {
                                monthLabel.getStyle().fontColor.set(ColorMore.UCLA_Gold);
                            } else {
                                monthLabel.getStyle().fontColor.set(ColorMore.Metallic_Silver2);
                            }
                            break;
                    }
                } else {
                    if (Constant.isNight) {
                        cupImage.getColor().a = 0.8f;

                        if (completed) {
                            monthLabel.getStyle().fontColor.set(ColorMore.UCLA_Gold);
                        } else {
                            monthLabel.getStyle().fontColor.set(ColorMore.Metallic_Silver2);
                        }
                    } else {
                        cupImage.getColor().a = 1;

                        if (completed) {
                            monthLabel.getStyle().fontColor.set(ColorMore.Gamboge_Orange);
                        } else {
                            monthLabel.getStyle().fontColor.set(ColorMore.Eerie_Black);
                        }
                    }
                }

            }
        }
    }
}
