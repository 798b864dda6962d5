/*
 * Shows a scrollable screen of daily-challenge progress for the twelve months ending at the month
 * held by the supplied DailyChallengeDialog, with one card per calendar year. initUi builds a
 * header bar with a back arrow and title, then a scroll pane holding one or two MonthCard groups;
 * each card lays out MonthItem tiles that read per-day completion bits from DailyStore. execute
 * runs from the screen down to each card and each tile to recolour text and images for day or
 * night, and setup calls it once at the end. Tapping the back arrow or a month tile dismisses the
 * screen through a transition on the home stage, and a tile also passes its year and month to
 * selectMonth on the dialog.
 */
package com.rendanix.square.puzzle.sudoku.calendar2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Vector2;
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
import com.rendanix.square.puzzle.sudoku.hint.Animations;
import com.rendanix.square.puzzle.sudoku.common.ColorPalette;
import com.rendanix.square.puzzle.sudoku.common.GameSettings;
import com.rendanix.square.puzzle.sudoku.common.StringLoader;
import com.rendanix.square.puzzle.sudoku.core.Callback;
import com.rendanix.square.puzzle.sudoku.popup.DailyChallengeDialog;
import com.rendanix.square.puzzle.sudoku.ui.DailyStore;
import com.rendanix.square.puzzle.sudoku.ui.FontCache;

import java.util.Calendar;

/**
 * Full-screen dialog that also acts as a Callback, so callers can rerun execute to reapply day or
 * night colours after the theme changes.
 */
public class CalendarScreen extends BaseDialog implements Callback {
    private Image header, backButton;
    private Group headerGroup;
    private Label titleLabel;
    private ScrollPane scrollPane;
    /**
     * Running y offset while cards are stacked inside contentGroup; its final value becomes the
     * content height that the scroll pane scrolls over.
     */
    private float nextY = 0.0f;
    private MonthCard previousMonth, currentMonth;
    private Group contentGroup;
    private Calendar calendar;
    /**
     * Year and 1-based month taken from the dialog's calendar; they decide which months the two
     * cards cover.
     */
    int year, month;
    private DailyChallengeDialog calendarData;

    /**
     * The constructor builds the whole UI at once, so calendarData must already return a calendar
     * here.
     */
    public CalendarScreen(MainGame app, DailyChallengeDialog calendarData) {
        super(app);
        this.calendarData = calendarData;
        initUi();
    }

    @Override
    public void execute() {
        // previousMonth stays null when the selected month is December, because the current card
        // then covers all twelve months alone.
        if (previousMonth != null)
            previousMonth.execute();
        currentMonth.execute();

        // Handheld builds take the colour from the current period, where only night differs from
        // the default; other builds use the isNight flag. Each label owns its own Color instance,
        // so set() recolours only this title.
        if (MainGame.isHandheld()) {
            switch (GameSettings.currentPeriod) {
                default:
                    titleLabel.getStyle().fontColor.set(Color.BLACK);
                    break;
                case night:
                    titleLabel.getStyle().fontColor.set(ColorPalette.mutedText);
                    break;
            }
        } else {
            if (GameSettings.isNight) {
                titleLabel.getStyle().fontColor.set(ColorPalette.mutedText);
            } else {
                titleLabel.getStyle().fontColor.set(Color.BLACK);
            }
        }
    }

    @Override
    public void dismiss() {
        // The board reference on the ad overlay is cleared before the transition starts.
        MainGame.adOverlay.board = null;
        Stage stage = app.homeScreen.stage;
        // The cover animation runs on the home screen's stage, and its callback removes this
        // dialog through super.dismiss and only then adds the reveal animation. The view is
        // therefore hidden while the dialog is taken away. Handheld builds use the styled variants
        // of both animations.
        if (MainGame.isHandheld())
            stage.addActor(Animations.coverWithStyle(Animations.createStyle(false), () -> {
                super.dismiss();
                stage.addActor(Animations.revealWithStyle(Animations.createStyle(false), null));
            }));
        else
            stage.addActor(Animations.cover(() -> {
                super.dismiss();
                stage.addActor(Animations.reveal(null));
            }));
    }

    public void initUi() {
        // The calendar must exist before any MonthCard is built, because each MonthItem reuses it
        // to count the days in its month.
        calendar = Calendar.getInstance();

        year = calendarData.getCalendar().get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so one is added; May becomes 5.
        month = calendarData.getCalendar().get(Calendar.MONTH) + 1;

        // background
        header = new Image(sound.pageBg);
        header.setPosition(0, GameSettings.offsetY);
        header.setSize(MainGame.worldWidth, MainGame.worldHeight);
        addActor(header);

        headerGroup = new Group();
        headerGroup.setSize(480, 72);
        // Pins the 72-unit header bar to the top edge of the world, shifted by the same vertical
        // offset as the background.
        headerGroup.setY(MainGame.worldHeight + GameSettings.offsetY - headerGroup.getHeight());
        headerGroup.setTransform(false);
        addActor(headerGroup);

        backButton = new Image(sound.arrowBack);
        backButton.setScale(0.5f);
        backButton.setOrigin(Align.center);
        // With the origin centred, the scale actions in the listener grow and shrink the arrow in
        // place around the point (28, 36).
        backButton.setPosition(28, 36, Align.center);
        backButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                dismiss();
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                sound.getLoader().playGeneric();
                backButton.addAction(Actions.scaleTo(0.6f, 0.6f, 0.1f));
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                backButton.clearActions();
                backButton.addAction(Actions.scaleTo(0.5f, 0.5f, 0.1f));
                super.touchUp(event, x, y, pointer, button);
            }
        });
        headerGroup.addActor(backButton);

        Label.LabelStyle titleLabelStyle = new Label.LabelStyle();
        titleLabelStyle.font = FontCache.getInstance().getAccentFont();
        titleLabelStyle.fontColor = new Color(Color.BLACK);
        titleLabel = new Label(StringLoader.CalendarTexts.awardLabel, titleLabelStyle);
        titleLabel.setAlignment(Align.center);
        titleLabel.setFontScale(0.29166666f);
        // The title fills the header bar, so centre alignment centres it in the bar.
        titleLabel.setSize(headerGroup.getWidth(), headerGroup.getHeight());
        headerGroup.addActor(titleLabel);


        contentGroup = new Group();
        scrollPane = new ScrollPane(contentGroup);
        scrollPane.setPosition(GameSettings.offsetX, GameSettings.offsetY + 100);
        // The pane starts 100 units above the bottom offset and stops below the 72-unit header
        // bar, so the cards scroll between the two.
        scrollPane.setSize(MainGame.worldWidth, MainGame.worldHeight - 72 - 100);
        addActor(scrollPane);

        // Centres a 480-unit column in the world and insets the 453-wide cards by 13 inside it.
        float cardX = (MainGame.worldWidth - 480) / 2 + 13;

        // y grows upward, so the previous-year card is placed first at the bottom and the
        // current-year card above it, 15 units apart.
        nextY = 92;
        if (month != 12) {
            // Months after the selected one belong to the previous year. For month 5 of 2024, this
            // card shows months 6 to 12 of 2023 and the next card shows months 1 to 5 of 2024,
            // twelve tiles in all.
            previousMonth = new MonthCard(year - 1, month + 1, 12);
            previousMonth.setPosition(cardX, nextY);
            contentGroup.addActor(previousMonth);
            nextY += previousMonth.getHeight() + 15;
        }

        currentMonth = new MonthCard(year, 1, month);
        currentMonth.setPosition(cardX, nextY);
        contentGroup.addActor(currentMonth);
        nextY += currentMonth.getHeight();

        contentGroup.setSize(480, nextY);

        execute();
    }

    /**
     * One year's card: a shadowed nine-patch frame with the year as a title, over a grid of month
     * tiles three per row.
     */
    private class MonthCard extends Group implements Callback {
        private Image background, frame;
        private Label yearLabel;
        private Group itemGroup;
        Array<Callback> items;
        int year;

        public MonthCard(int year, int fromMonth, int toMonth) {
            new Vector2(272, 615);
            new Vector2(136, 615);
            new Vector2(0, 615);
            new Vector2(272, 410);
            new Vector2(136, 410);
            new Vector2(0, 410);
            new Vector2(272, 205);
            new Vector2(136, 205);
            new Vector2(0, 205);
            new Vector2(272, 0);
            new Vector2(136, 0);
            new Vector2(0, 0);
            items = new Array<>(12);
            this.year = year;


            background = new Image(new NinePatch(sound.cupCabinetShadow, 62, 62, 162, 88));
            background.setScale(0.5f);
            addActor(background);


            frame = new Image(new NinePatch(sound.yearBg, 62, 62, 162, 88));
            frame.setScale(0.5f);
            addActor(frame);

            Label.LabelStyle yearLabelStyle = new Label.LabelStyle();
            yearLabelStyle.font = FontCache.getInstance().getAccentFont();
            yearLabelStyle.fontColor = new Color(Color.BLACK);
            yearLabel = new Label(String.valueOf(year), yearLabelStyle);
            yearLabel.setSize(453, 40);
            yearLabel.setAlignment(Align.center);
            yearLabel.setFontScale(0.29166666f);
            addActor(yearLabel);

            itemGroup = new Group();
            // Puts the tile grid inside the frame's scaled left and bottom borders, at (31, 44).
            itemGroup.setPosition(frame.getScaleX() * 62, frame.getScaleY() * 88);
            // For seven months this gives ceil(7/3) = 3 rows, so the grid is 3*165 + 2*40 = 575
            // units tall.
            int rowCount = (int) Math.ceil((toMonth - fromMonth + 1) / 3f);

            itemGroup.setSize(392, rowCount * 165 + (rowCount > 0 ? (rowCount - 1) : 0) * 40);
            addActor(itemGroup);

            // The frame is sized in unscaled units because it is drawn at half scale. For a
            // 575-tall grid that is 575/0.5 + 88 + 162 = 1400, which shows as 700, and the width
            // shows as 453.
            frame.setSize(453 / frame.getScaleX(), itemGroup.getHeight() / frame.getScaleY() + 88 + 162);
            background.setSize(frame.getWidth(), frame.getHeight());
            // The year label sits in the top border strip, 41 units below the top of the scaled
            // frame.
            yearLabel.setPosition(0, frame.getHeight() * frame.getScaleY() - 40 - 1);

            createItems(fromMonth, toMonth);
            // The card's own size is the frame's displayed size, so the screen can stack cards by
            // getHeight().
            setSize(frame.getWidth() * frame.getScaleX(), frame.getHeight() * frame.getScaleY());
        }

        private void createItems(int fromMonth, int toMonth) {
            // Here rowCount is the index of the top row, one less than the number of rows.
            int rowCount = (int) Math.ceil((toMonth - fromMonth + 1) / 3f) - 1;
            int index = 0;
            for (int i = 0; i < rowCount + 1; i++) {
                Image grid = new Image(sound.monthBg);
                grid.setScale(0.5f);
                grid.setWidth(447 / grid.getScaleX());
                // Subtracting the grid's x offset places each row strip at x = 3 within the card,
                // at 205-unit steps upward from the grid's bottom.
                grid.setPosition(-itemGroup.getX() + 3f, i * (165 + 40));
                itemGroup.addActor(grid);

            }
            // months are laid out newest first, three per row from the top
            for (int i = toMonth - 1; i > fromMonth - 2; i--, index++) {
                MonthItem monthItem = new MonthItem(i + 1);
                // Index 0 is the newest month, so it goes to the top-left. For months 6 to 12,
                // month 12 lands at (0, 414), month 9 at (0, 209) and month 6 at (0, 4).
                monthItem.setPosition(136 * (index % 3), (165 + 40) * (rowCount - (float) Math.floor(index / 3)) + 4);
                itemGroup.addActor(monthItem);

                items.add(monthItem);
            }
        }

        @Override
        public void execute() {
            // Tiles are recoloured before the card's own year label.
            for (Callback item : items) {
                item.execute();
            }

            if (MainGame.isHandheld()) {
                switch (GameSettings.currentPeriod) {
                    default:
                        yearLabel.getStyle().fontColor.set(ColorPalette.dayYearColor);
                        break;
                    case night:
                        yearLabel.getStyle().fontColor.set(ColorPalette.nightYearColor);
                        break;
                }
            } else {
                if (GameSettings.isNight) {
                    yearLabel.getStyle().fontColor.set(ColorPalette.nightYearColor);
                } else {
                    yearLabel.getStyle().fontColor.set(ColorPalette.dayYearColor);
                }
            }
        }

        /**
         * One month tile: a coloured or grey month picture, a short month name and a
         * marked-days-over-total count.
         */
        private class MonthItem extends Group implements Callback {
            private Image monthImage;
            private Label nameLabel, countLabel;
            private int month;
            private int markedDays = 0;
            private int[] days;
            private boolean complete = false;


            public MonthItem(int month) {
                setSize(120, 165);
                this.month = month;
                // A day counts as done only where its entry equals 1.
                days = DailyStore.loadBits(MonthCard.this.year, month);

                for (int i = 0; i < days.length; i++) {
                    if(days[i] == 1)
                    markedDays++;
                }

                // Setting the day to 1 keeps a current date such as the 31st from rolling into the
                // next month once a shorter month is set. After these three sets, getActualMaximum
                // returns that month's length, for example 29 for February 2024.
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                calendar.set(Calendar.YEAR, MonthCard.this.year);
                calendar.set(Calendar.MONTH, month - 1);

                // A month is complete only when every one of its days is marked, for example 29 of
                // 29. Completion picks the coloured image over the grey one.
                if (markedDays == calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                    complete = true;
                }

                if (complete) {
                    monthImage = new Image(sound.monthRegionsArray[month - 1]);
                } else {
                    monthImage = new Image(sound.monthGrayRegions[month - 1]);
                }
                monthImage.setScale(0.3f);
                monthImage.setPosition(0, 45);
                addActor(monthImage);

                Label.LabelStyle monthLabelStyle = new Label.LabelStyle();
                monthLabelStyle.font = FontCache.getInstance().getSmallFont();
                monthLabelStyle.fontColor = new Color(Color.BLACK);
                nameLabel = new Label(StringLoader.CalendarTexts.monthShortNames[month - 1], monthLabelStyle);
                nameLabel.setSize(120, 21);
                nameLabel.setAlignment(Align.center);
                nameLabel.setPosition(0, 20);
                nameLabel.setFontScale(0.2638889f);
                addActor(nameLabel);

                Label.LabelStyle countLabelStyle = new Label.LabelStyle();
                countLabelStyle.font = FontCache.getInstance().getSmallFont();
                countLabelStyle.fontColor = new Color(Color.BLACK);
                // Shows marked over total days, for example "13/29".
                countLabel = new Label(markedDays + "/" + calendar.getActualMaximum(Calendar.DAY_OF_MONTH), countLabelStyle);
                countLabel.setFontScale(0.18055555f);
                countLabel.setSize(120,16);
                countLabel.setAlignment(Align.center);
                addActor(countLabel);

                addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        System.out.println(".................");
                        // The screen is dismissed first, then the dialog is told which year and
                        // month were chosen, with the year taken from the enclosing card.
                        dismiss();
                        calendarData.selectMonth(outerCard().year, MonthItem.this.month);
                    }
                });
            }

            @Override
            public void execute() {
                // The count label keeps the same colour in every theme; only the name and image
                // change.
                countLabel.getStyle().fontColor.set(ColorPalette.dayYearColor);

                if (MainGame.isHandheld()) {
                    switch (GameSettings.currentPeriod) {
                        default:
                            monthImage.getColor().a = 1;
                            if (complete) {
                                nameLabel.getStyle().fontColor.set(ColorPalette.completeDayColor);
                            } else {
                                nameLabel.getStyle().fontColor.set(ColorPalette.completeDayColor);
                            }
                            break;
                        case night:
                            // At night the month picture is drawn at 80% opacity, and incomplete
                            // months use the panel night colour for their name.
                            monthImage.getColor().a = 0.8f;
                            if (complete) {
                                nameLabel.getStyle().fontColor.set(ColorPalette.completeNightColor);
                            } else {
                                nameLabel.getStyle().fontColor.set(ColorPalette.panelNight);
                            }
                            break;
                    }
                } else {
                    if (GameSettings.isNight) {
                        monthImage.getColor().a = 0.8f;
                        if (complete) {
                            nameLabel.getStyle().fontColor.set(ColorPalette.completeNightColor);
                        } else {
                            nameLabel.getStyle().fontColor.set(ColorPalette.panelNight);
                        }
                    } else {
                        monthImage.getColor().a = 1;
                        if (complete) {
                            nameLabel.getStyle().fontColor.set(ColorPalette.completeDayColor);
                        } else {
                            nameLabel.getStyle().fontColor.set(ColorPalette.completeDayColor);
                        }
                    }
                }
            }

            /**
             * Gives the click listener a way to read the enclosing card's year.
             */
            final MonthCard outerCard() {
                return MonthCard.this;
            }

        }
    }
}
