/*
 * Draws a daily-puzzle calendar: a month title with arrows, a cup and counter for the visible
 * month, weekday labels and a clipped strip of twelve month pages reached by the arrows or a
 * horizontal swipe. The inner grid maps the visible month to a page index whose last page, 11, is
 * today's month. It refills three reusable pages around that index with pooled day cells whose
 * state comes from FileManager's daily status and stored progress. Refilling also picks the
 * selected day, sets the cup, background and counter, and toggles the arrows, so those widgets
 * must exist before the grid is built.
 */
package com.rendanix.square.puzzle.sudoku.actor.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.rendanix.square.puzzle.sudoku.MainGame;
import com.rendanix.square.puzzle.sudoku.asset.FileManager;
import com.rendanix.square.puzzle.sudoku.asset.Imagedata;
import com.rendanix.square.puzzle.sudoku.asset.LabelFontsManage;
import com.rendanix.square.puzzle.sudoku.inter.ColorChangable;
import com.rendanix.square.puzzle.sudoku.utils.ColorMore;
import com.rendanix.square.puzzle.sudoku.utils.Constant;
import com.rendanix.square.puzzle.sudoku.utils.LangaManger;
import com.rendanix.square.puzzle.sudoku.utils.VisualStyle;

import java.util.Calendar;
import java.util.Date;

public class DailyChallengeCalendar extends Group {
    private MainGame game;
    private Image arrowRight;
    private Image arrowLeft;
    private Label monthLabel;
    private Image shadowLeft;
    private Image shadowRight;
    private Image backgroundImage;
    private Label progressLabel;
    private Image cupImage;
    /**
     * Left x of each weekday label, filled by the label loop at the end of the constructor.
     */
    private float[] dayLabelXs;
    /**
     * applyCupStyle swaps these onto backgroundImage: the normal drawable for a fully solved
     * month, the gray one otherwise.
     */
    private NinePatchDrawable background;
    private NinePatchDrawable grayBackground;
    private Imagedata images;
    private MonthGrid monthGrid;
    private ClipGroup clipGroup;
    /**
     * Holds the weekday labels so updateColor can recolour them.
     */
    private Array<ColorChangable> colorChangables;
    public DailyChallengeCalendar (MainGame game) {
        this.game = game;
        images = this.game.imagedata;
        colorChangables = new Array<ColorChangable>();
        // The nine-patch keeps 6 px left, 6 px right, 128 px top and 8 px bottom unstretched; the
        // gray one and updateColor rebuild the same splits.
        NinePatch background = new NinePatch(images.calendarBg, 6, 6, 128, 8);
        this.background = new NinePatchDrawable(background);

        NinePatch grayBg = new NinePatch(images.calendarBgGray, 6, 6, 128, 8);
        grayBackground = new NinePatchDrawable(grayBg);

        // One slot per weekday label string.
        dayLabelXs = new float[LangaManger.DailyChallenge.dayLabels.length];
        // Starts on the first cup texture; applyCupStyle replaces it with the visible month's
        // colour or gray cup.
        cupImage = new Image(images.cupTextures[0]);
        cupImage.setScale(0.5f);
        cupImage.setPosition(127, 432);
        addActor(cupImage);

        LabelStyle labelStyle = new LabelStyle(LabelFontsManage.ins()
                .getRegular(), new Color());
        // Centred across the full 453 px width above the grid; applyCupStyle fills it with
        // solved/total days and shows it only for unfinished months.
        progressLabel = new Label("", labelStyle);
        progressLabel.setFontScale(0.18055555f);
        progressLabel.setSize(453, 16);
        progressLabel.setAlignment(Align.center);
        progressLabel.setPosition(0, 453);
        addActor(progressLabel);

        backgroundImage = new Image(this.background);
        backgroundImage.setScale(0.5f);
        // Size is divided by the 0.5 scale so the drawn result is 453 by 445 (906 / 2 and 890 /
        // 2), while the nine-patch borders render at half size.
        backgroundImage.setSize(453 / backgroundImage.getScaleX(), 445 / backgroundImage.getScaleY());
        addActor(backgroundImage);

        // Both shadows share one texture and are hidden in night styles by updateColor.
        shadowLeft = new Image(images.calendarShadow);
        shadowLeft.setScale(0.5f);
        addActor(shadowLeft);

        shadowRight = new Image(images.calendarShadow);
        shadowRight.setScale(0.5f);
        addActor(shadowRight);

        LabelStyle monthLabelStyle = new LabelStyle();
        monthLabelStyle.font = LabelFontsManage.ins().getMedium();
        monthLabelStyle.fontColor = new Color();
        // updateMonthTitle sets this to the localized month name and year of the visible month.
        monthLabel = new Label("", monthLabelStyle);
        monthLabel.setFontScale(0.29166666f);
        monthLabel.setAlignment(Align.center);
        monthLabel.setSize(448, 64);
        monthLabel.setPosition(3, 380);
        addActor(monthLabel);

        arrowLeft = new Image(images.dcCalendarArrowLeft);
        arrowLeft.setScale(0.5f);
        arrowLeft.setOrigin(Align.center);
        // Centred beside the month title; refresh hides this arrow on page 0, the oldest month.
        arrowLeft.setPosition(36.5f, 412.5f, Align.center);
        // The listener reads monthGrid only on click, so it can be attached before monthGrid is
        // assigned further down.
        arrowLeft.addListener(new ClickListener() {
            @Override
            public void clicked (InputEvent event, float x, float y) {

                images.GetMusicAssert().GetUIButtonsound();
                monthGrid.showPrevious();
            }
            @Override
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                // Only the first pointer can press the arrow, so a second finger does not start a
                // click.
                if (pointer != 0) return false;
                return super.touchDown(event, x, y, pointer, button);
            }
        });
        addActor(arrowLeft);

        arrowRight = new Image(images.dcCalendarArrowRight);
        arrowRight.setScale(0.5f);
        arrowRight.setOrigin(Align.center);
        // refresh hides this arrow on page 11, today's month.
        arrowRight.setPosition(417.5f, 412.5f, Align.center);
        arrowRight.addListener(new ClickListener() {
            @Override
            public void clicked (InputEvent event, float x, float y) {

                images.GetMusicAssert().GetUIButtonsound();
                monthGrid.showNext();
            }
            @Override
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                if (pointer != 0) return false;
                return super.touchDown(event, x, y, pointer, button);
            }
        });
        addActor(arrowRight);

        // Built only after the cup, labels, background and arrows exist, because its constructor
        // calls refresh, which writes to all of them.
        monthGrid = new MonthGrid(448, 324);
        // A saved month of 0 skips the restore; setSelectedDate takes a 1-based month, and
        // dailyDay is passed plus one, matching the day-minus-one keys used in populate.
        if (MainGame.dailyMonth != 0) {
            monthGrid.setSelectedDate(MainGame.dailyYear, MainGame.dailyMonth, MainGame.dailyDay + 1);
        }
        // The clip window is the size of one page, so only the page under it shows while the grid
        // slides.
        clipGroup = new ClipGroup(448, 324, monthGrid);
        clipGroup.setPosition(3, 4);
        clipGroup.addListener(new ClickListener() {
            // Per-gesture state: the page index at touch down, the x where the touch started and
            // the x of the previous drag event.
            int startIndex;
            float downX;
            float lastX;
            // A release more than 14 px from downX changes month; shorter drags snap back.
            float threshold = 14;
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Extra fingers are ignored so downX and lastX describe one pointer.
                if (pointer != 0) return false;
                startIndex = monthGrid.currentIndex;
                lastX = x;
                downX = x;
                return super.touchDown(event, x, y, pointer, button);
            }
            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                super.touchDragged(event, x, y, pointer);
                // Drags past either end are ignored, measured from downX: leftward on page 11,
                // where no later month exists, and rightward on page 0, where no earlier one
                // exists.
                if (x - downX < 0 && monthGrid.currentIndex == 11 ||
                        x - downX > 0 && monthGrid.currentIndex == 0) return;
                // Moves the grid by the pointer's movement since the previous drag event so the
                // page follows the finger; lastX is advanced afterwards.
                monthGrid.addAction(Actions.moveBy(x - lastX, monthGrid.getY()));
                lastX = x;
            }
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                // Example: down at x 200 and up at x 180 gives -20, beyond -14, so the later month
                // slides in; up at 190 gives -10 and the grid snaps back.
                if (x - downX < -threshold && monthGrid.currentIndex < 11) {
                    monthGrid.showNext();
                } else if (x - downX > threshold && monthGrid.currentIndex > 0) {
                    monthGrid.showPrevious();
                } else {
                    // Snap back: animates over 0.3 s to the page saved at touch down, undoing any
                    // drag offset.
                    monthGrid.addAction(Actions.moveTo(-monthGrid.pageXs[startIndex], monthGrid.getY(), 0.3f));
                }
            }
        });
        addActor(clipGroup);
        // Labels start from x 16; each gets 4 px padding before it and is 56 wide, so they land at
        // 20, 80, 140 and onward, the same 60 px step as COLUMN_X, at y 328, the top edge of the
        // clip window (4 + 324).
        float x = 16;
        for (int i = 0; i < LangaManger.DailyChallenge.dayLabels.length; i++) {
            x += 4; // Padding
            dayLabelXs[i] = x;
            DayLabel dayLabel = new DayLabel(LangaManger.DailyChallenge.dayLabels[i]);
            dayLabel.setPosition(x, 328);
            addActor(dayLabel);
            // Registered so updateColor recolours it.
            colorChangables.add(dayLabel);
            x += dayLabel.getWidth();
        }
    }

    /**
     * Only clears the highlight; selectedDay and selectedDate stay, so getSelectedDate still
     * reports that day.
     */
    public void cancelSelect()
    {
        monthGrid.cancelSelect();
    }
    /**
     * Returns the grid's today Calendar, captured when the grid was built; the same instance is
     * handed out, and the grid's page math reads it.
     */
    public Calendar getCurTimeCal()
    {
        return monthGrid.getCurTimeCal2();
    }

    /**
     * Converts the selected cell's centre to stage coordinates, then adds twice Constant.X and
     * once Constant.Y. Needs a selected cell: populate clears selectedDay when the visible month
     * has no unsolved playable day.
     */
    public Vector2 getSelectedCenter()
    {
        Vector2 vec = new Vector2(monthGrid.selectedDay.getX(Align.center), monthGrid.selectedDay.getY(Align.center));
        monthGrid.selectedDay.getParent().localToStageCoordinates(vec);
        vec.x += Constant.X * 2;
        vec.y += Constant.Y;
        System.out.println(vec.x);
        System.out.println(vec.y);
        System.out.println(Constant.Y * 2);
        return vec;
    }

    /** Returns selected day, month, and year. */
    public Date getSelectedDate () {
        return monthGrid.getSelectedDate();
    }

    /**
     * month is 1-based; the grid jumps there without animation.
     */
    public void setSelectedDate(int year, int month, int day)
    {
        monthGrid.setSelectedDate(year, month, day);
    }
    /**
     * month is 1-based; the grid shifts by the month difference from the visible month and jumps
     * without animation.
     */
    public void setToMonth(int year, int month) {
        monthGrid.setToMonth(year, month);
    }

    /**
     * Rebuilds the three pages, which rereads the daily status and stored progress.
     */
    public void show () {
        monthGrid.refresh();
    }

    /**
     * Same rebuild as show, e.g. after a puzzle is finished.
     */
    public void update() {
        monthGrid.refresh();
    }

    /**
     * The new drawables reach backgroundImage only when applyCupStyle next runs during a refresh;
     * this method swaps no drawable itself. With the colour theme, Constant.style picks night, eye
     * or other; otherwise only Constant.isNight counts.
     */
    public void updateColor() {
        NinePatch background = new NinePatch(images.calendarBg, 6, 6, 128, 8);
        this.background = new NinePatchDrawable(background);

        NinePatch grayBg = new NinePatch(images.calendarBgGray, 6, 6, 128, 8);
        grayBackground = new NinePatchDrawable(grayBg);

        if(MainGame.isColorTheme())
        {
            shadowLeft.setVisible(Constant.style != VisualStyle.night);
            shadowRight.setVisible(Constant.style != VisualStyle.night);
        }
        else
        {
            shadowLeft.setVisible(!Constant.isNight);
            shadowRight.setVisible(!Constant.isNight);
        }

        for (ColorChangable colorChangable : colorChangables) {
            colorChangable.updateColor();
        }

        // MonthGrid.updateColor reaches only the page groups, whose updateColor is empty, so day
        // cells take the new scheme the next time populate runs.
        monthGrid.updateColor();
        if (MainGame.isColorTheme()) {
            switch (Constant.style) {
                case night:
                    // Night dims the cup to 80% alpha.
                    cupImage.getColor().a = 0.8f;
                    progressLabel.getStyle().fontColor.set(ColorMore.Slate_Gray);
                    monthLabel.getStyle().fontColor.set(ColorMore.Platinum);
                    break;
                case eye:
                    cupImage.getColor().a = 1;
                    progressLabel.getStyle().fontColor.set(ColorMore.Metallic_Silver2);
                    monthLabel.getStyle().fontColor.set(ColorMore.Charleston_Green);
                    break;
                default:
                    cupImage.getColor().a = 1;
                    progressLabel.getStyle().fontColor.set(ColorMore.Cadet_Grey);
                    monthLabel.getStyle().fontColor.set(ColorMore.Charleston_Green);
                    break;
            }
        } else {
            if (Constant.isNight) {
                cupImage.getColor().a = 0.8f;
                progressLabel.getStyle().fontColor.set(ColorMore.Slate_Gray);
                monthLabel.getStyle().fontColor.set(ColorMore.Platinum);
            } else {
                cupImage.getColor().a = 1;
                progressLabel.getStyle().fontColor.set(ColorMore.Cadet_Grey);
                monthLabel.getStyle().fontColor.set(ColorMore.Charleston_Green);
            }
        }
    }

    /**
     * Masks its grid to its own bounds so only one month page shows.
     */
    private class ClipGroup extends Group {
        private MonthGrid grid;
        public ClipGroup (float width, float height, MonthGrid grid) {
            setSize(width, height);
            this.grid = grid;
            addActor(grid);
        }
        @Override
        public void draw (Batch batch, float parentAlpha) {
            // Flushing first keeps earlier sprites from being clipped; flushing again before
            // clipEnd draws the grid's sprites while the scissor is active. clipBegin returns
            // false for an empty area, and then nothing is drawn.
            batch.flush();
            if (clipBegin(getX(), getY(), getWidth(), getHeight())) {
                super.draw(batch, parentAlpha);
                batch.flush();
                clipEnd();
            }
        }
    }

    /**
     * COMPLETE for solved days, FUTURE for days after today, DEFAULT for unsolved days up to
     * today.
     */
    private enum DayState {
        COMPLETE, FUTURE, DEFAULT
    }

    /** Shows the months as sliding pages, each with its 5 or 6 weeks. */
    private class MonthGrid extends Group implements ColorChangable {

        /**
         * Indexed by the 0-based month in applyCupStyle, so each texture array needs at least 12
         * entries.
         */
        private TextureRegionDrawable[] cupDrawables;
        private TextureRegionDrawable[] grayCupDrawables;

        /**
         * Moved to the current page's x, so the previous, visible and next months sit at -width, 0
         * and +width around it.
         */
        private Group rowsGroup;
        /**
         * Captured once at construction; every month's page index is measured from this month.
         */
        private Calendar today;
        /**
         * Month on the current page; setYearMonth sets its day to 1 and shiftMonth only adds whole
         * months.
         */
        private Calendar visibleCal;
        /** Pool needed because months can have differing numbers of days. */
        private Pool<DayCell> dayCellPool;
        /**
         * Target day for the next populate; selectDay rewrites it to the cell actually picked.
         */
        private Date selectedDate;
        private DayCell selectedDay;
        private Array<ColorChangable> colorChangables;
        /**
         * The grid sits at minus the current page's value so that page lines up with the clip
         * window.
         */
        public float[] pageXs;
        /**
         * Page shown, 0 to 11 in range: 11 is today's month and 0 is eleven months earlier.
         */
        public int currentIndex;
        /**
         * Visible month counted from January of today's year: the month number in the same year,
         * the month minus 12 in another year; currentIndex is monthOffset + 11 - today's month.
         */
        public int monthOffset;
        /**
         * Three reusable month pages: index 0 the previous month, 1 the visible month, 2 the next.
         */
        private WeekRow[] weekRows;
        public MonthGrid (float width, float height) {
            cupDrawables = new TextureRegionDrawable[images.cupTextures.length];
            for (int i = 0; i < images.cupTextures.length; i++) {
                cupDrawables[i] = new TextureRegionDrawable(images.cupTextures[i]);
            }
            grayCupDrawables = new TextureRegionDrawable[images.grayCupTextures.length];
            for (int i = 0; i < images.grayCupTextures.length; i++) {
                grayCupDrawables[i] = new TextureRegionDrawable(images.grayCupTextures[i]);
            }
            rowsGroup = new Group();
            rowsGroup.setTransform(false);
            addActor(rowsGroup);

            today = Calendar.getInstance();
            visibleCal = Calendar.getInstance();

            // New cells start with empty text; populate sets the number and state on each obtain.
            dayCellPool = new Pool<DayCell>() {
                @Override
                protected DayCell newObject () {
                    return new DayCell("");
                }
            };

            // Default selection to today's date.
            selectedDate = new Date();
            colorChangables = new Array<ColorChangable>(3);
            // Twelve pages: today's month and the eleven before it.
            pageXs = new float[12];
            weekRows = new WeekRow[3];
            // Set x position of each page.
            for (int i = 0; i < pageXs.length; i++) {
                pageXs[i] = i * width;
            }
            // Starts on today's month, so currentIndex becomes 11.
            setYearMonth(today.get(Calendar.YEAR), today.get(Calendar.MONTH));
            updatePosition();
            setPosition(-pageXs[currentIndex], getY());
            // Pages sit at -width, 0 and width inside rowsGroup, around the current page.
            float rowsX = -width;
            for (int i = 0; i < weekRows.length; i++) {
                weekRows[i] = new WeekRow();
                weekRows[i].setSize(width, height);
                weekRows[i].setX(rowsX);
                rowsGroup.addActor(weekRows[i]);
                colorChangables.add(weekRows[i]);
                rowsX += weekRows[i].getWidth();
            }
            // Fill out this month and the surrounding months.
            refresh();
            // Now that layout is complete size can be set correctly.
            setSize(width * pageXs.length, height);
        }

        /**
         * Moves rowsGroup to the current page so the three filled pages always surround it.
         */
        private void updatePosition () {
            rowsGroup.setX(pageXs[currentIndex]);
        }

        /** Updates the cup image and background based on completeness. */
        private void applyCupStyle (int month, boolean isComplete) {
            if (isComplete) {
                cupImage.setDrawable(cupDrawables[month]);
                backgroundImage.setDrawable(background);
                progressLabel.setVisible(false);
            } else {
                cupImage.setDrawable(grayCupDrawables[month]);
                backgroundImage.setDrawable(grayBackground);
                progressLabel.setVisible(true);
                // Example: 12 of 31 days solved gives the gray cup, gray background and the text
                // 12/31; the count is read from page 1, the visible month.
                progressLabel.setText(weekRows[1].completedCount + "/" + weekRows[1].weekCal.getActualMaximum(Calendar.DATE));
            }
        }

        /** Update the title indicating which month & year is visible. */
        private void updateMonthTitle () {
            // Needs the localized month array to hold 12 names, indexed from 0.
            monthLabel.setText(LangaManger.DailyChallenge.month[visibleCal.get(Calendar.MONTH)] + " " + visibleCal.get(Calendar.YEAR));
        }

        /** Moves the carousel to a new month. */
        private void slideTo (int newPage, final Runnable onComplete) {
            // Moves to minus the new page's x over 0.3 s; onComplete, if given, runs only after
            // the move, which is when showPrevious and showNext refresh.
            addAction(Actions.sequence(Actions.moveTo(-pageXs[newPage], getY(), 0.3f), Actions.run(new Runnable() {
                @Override
                public void run () {
                    if (onComplete != null) onComplete.run();
                }
            })));
        }

        /** Fills the previous, visible and next month pages with {@link DayCell}s. */
        private void refreshWeeks () {
            for (int i = 0; i < weekRows.length; i++) {
                // Each page starts from the visible month's first day and shifts by -1, 0 or +1
                // months. Setting the day to 1 first keeps a 31st from rolling into the following
                // month, and Date.setMonth wraps across years, so month -1 becomes December of the
                // previous year.
                Date monthOffset = visibleCal.getTime();
                monthOffset.setDate(1);
                monthOffset.setMonth(monthOffset.getMonth() + (i - 1));

                // Comparing months after setMonth picks out the visible month.
                boolean populateCells = visibleCal.get(Calendar.MONTH) == monthOffset.getMonth();
                // The wrapped neighbour months never equal the visible month, so pages 0 and 2 get
                // cells and states but only page 1 picks a selection and sets the cup.
                weekRows[i].populate(monthOffset, populateCells);
                if (populateCells) {
                    applyCupStyle(monthOffset.getMonth(), weekRows[i].isComplete());
                }
            }
        }

        /** Sets the given {@link DayCell}'s *selected* attribute and takes care of deselecting the previous. Also updates var
         * *selectedDate*. */
        private void selectDay (DayCell dayCell) {
            // Deselect previous.
            if (selectedDay != null) selectedDay.setSelected(false);
            selectedDay = dayCell;

            // Select new.
            selectedDate.setDate(1);
            // Day set to 1 before month and year so an old late day cannot overflow, e.g. a 31st
            // moved into a 30-day month; the real day is set last.
            selectedDate.setMonth(visibleCal.get(Calendar.MONTH));
            selectedDate.setYear(visibleCal.get(Calendar.YEAR) - 1900); // Date year is "years since 1900"
            selectedDate.setDate(dayCell.getDayNumber());
            dayCell.setSelected(true);
        }

        public void cancelSelect()
        {
            if(selectedDay != null){
                selectedDay.setSelected(false);
            }
        }

        /**
         * Moves the visible month and the page index together, one month per page: count -1 on
         * page 5 gives page 4. Callers keep the result within 0 to 11; showPrevious and showNext
         * check before calling.
         */
        public void shiftMonth(int count)
        {
            visibleCal.add(Calendar.MONTH, count);
            monthOffset += count;
            setPageIndex(monthOffset + (11 - today.get(Calendar.MONTH)));
        }
        /** Returns selected day, month, and year. */
        public Date getSelectedDate () {
            // Built from the visible month's calendar fields and the selected cell's day number,
            // or from today's fields when populate left no selection.
            if (selectedDay != null) {
                return new Date(visibleCal.get(Calendar.YEAR), visibleCal.get(Calendar.MONTH), selectedDay.getDayNumber());
            } else { // No day selected, fall back to today.
                return new Date(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DATE));
            }
        }
        public Calendar getCurTimeCal2()
        {
            return today;
        }


        /** Updates the position of the container and the state of each cell as necessary for a page change. */
        public void refresh () {
            updatePosition();
            refreshWeeks();
            updateMonthTitle();
            // Re-enables touch that showPrevious and showNext turn off during the slide.
            setTouchable(Touchable.enabled);
            // Page 0 hides the left arrow and page 11 the right one, matching the swipe limits.
            if (currentIndex == 0) {
                arrowLeft.setVisible(false);
                arrowRight.setVisible(true);
            } else if( currentIndex == 11){
                arrowLeft.setVisible(true);
                arrowRight.setVisible(false);
            } else {
                arrowLeft.setVisible(true);
                arrowRight.setVisible(true);
            }
        }

        public void setPageIndex (int page) {
            currentIndex = page;
        }

        /**
         * month is 0-based here. A year other than today's counts as the previous one: with today
         * in March (month 2), April of last year gives 3 - 12 = -9 and page -9 + 11 - 2 = 0, while
         * March of this year gives page 11.
         */
        public void setYearMonth (int year, int month) {
            // Day set to 1 first so changing the month cannot roll over from a late day.
            visibleCal.set(Calendar.DATE, 1);
            visibleCal.set(Calendar.MONTH, month);
            visibleCal.set(Calendar.YEAR, year);
            // If current year
            if (today.get(Calendar.YEAR) == year) {
                monthOffset = month;
            } else {
                monthOffset = month - 12;
            }
            setPageIndex(monthOffset + (11 - today.get(Calendar.MONTH)));
        }


        /**
         * State shifts at once but pages refill only after the 0.3 s slide; the previous page is
         * already filled, so the slide reveals it, and touch stays off so no second swipe starts
         * mid-slide.
         */
        public void showPrevious () {
            if (currentIndex > 0) {
                shiftMonth(-1);
                setTouchable(Touchable.disabled);
                slideTo(currentIndex, new Runnable() {
                    @Override
                    public void run () {
                        refresh();
                    }
                });
            }
        }

        /**
         * Mirror of showPrevious towards the later month, stopping at page 11.
         */
        public void showNext () {
            if (currentIndex < 11) {
                shiftMonth(1);
                setTouchable(Touchable.disabled);
                slideTo(currentIndex, new Runnable() {
                    @Override
                    public void run () {
                        refresh();
                    }
                });
            }
        }

        /**
         * month is 1-based. selectedDate becomes the target for populate, which selects that day
         * or the nearest unsolved playable one, then the grid jumps without animation.
         */
        public void setSelectedDate (int year, int month, int day) {
            setYearMonth(year, month-1);
            selectedDate.setDate(1);
            selectedDate.setYear(year - 1900); // Date year is "years since 1900"
            selectedDate.setMonth(month-1);
            selectedDate.setDate(day);
            refresh();
            setPosition(-pageXs[currentIndex], getY());
        }
        public void setToMonth (int year, int month) {
            // Example: visible March (index 2) of year Y and target (Y - 1, 12) give -12 + (12 -
            // 3) = -3, three months back. The position is set first, then refresh moves rowsGroup
            // and refills the pages.
            int yearDiff = (year - visibleCal.get(Calendar.YEAR)) * 12;
            int monthDiff = month - (visibleCal.get(Calendar.MONTH)+1);
            int diff = yearDiff + monthDiff;
            shiftMonth(diff);
            setPosition(-pageXs[currentIndex], getY());
            refresh();
        }

        @Override
        public void updateColor() {
            for (ColorChangable colorChangable : colorChangables) {
                colorChangable.updateColor();
            }
        }

        /**
         * One pooled day square: number label, selection circle, a star for solved days, a
         * two-step progress ring for started puzzles and a full progress image shown when a solved
         * day is selected.
         */
        private class DayCell extends CalendarCell implements Pool.Poolable {
            private Image selectionCircle;
            private Image progressCompleteImage;
            private Label dayText;
            private DayState state;
            private Image starImage;
            private Group progressGroup;
            private Image progressBase;
            private ProgressBar progressBar;

            /**
             * Chosen by updateColor from the three schemes below; text colours come from it only
             * when setState or setSelected next run.
             */
            private ColorScheme colorScheme;
            private ColorScheme defaultScheme = new ColorScheme(ColorMore.Eerie_Black, ColorMore.Lavender_Gray, Color.WHITE,
                    ColorMore.Bright_Gray, ColorMore.Vivid_Cerulean, ColorMore.Very_Light_Blue);
            private ColorScheme nightScheme = new ColorScheme(ColorMore.Lavender_Gray, ColorMore.Arsenic, ColorMore.Bright_Gray,
                    ColorMore.Arsenic, ColorMore.Star_Command_Blue, ColorMore.Very_Light_Blue);
            private ColorScheme eyeScheme = new ColorScheme(ColorMore.Eerie_Black, ColorMore.Lavender_Gray, ColorMore.Snow,
                    ColorMore.Bright_Gray, ColorMore.Star_Command_Blue, ColorMore.Very_Light_Blue);

            public DayCell (String text) {
                super();

                selectionCircle = new Image(images.dcSelectionCircle);
                selectionCircle.setOrigin(Align.center);
                selectionCircle.setScale(0.5f);
                selectionCircle.setPosition(getWidth() / 2f, getHeight()/2f, Align.center);
                selectionCircle.setVisible(false);
                addActor(selectionCircle);
                progressCompleteImage = new Image(images.dcProgressBar);
                progressCompleteImage.setOrigin(Align.center);
                progressCompleteImage.setScale(0.5f);
                progressCompleteImage.setPosition(getWidth() / 2f, getHeight()/2f, Align.center);
                progressCompleteImage.setVisible(false);

                LabelStyle labelStyle = new LabelStyle();
                labelStyle.font = LabelFontsManage.ins().getPublicScanRegular();
                labelStyle.fontColor = new Color();
                dayText = new Label(text, labelStyle);
                dayText.setSize(getWidth(), getHeight());
                dayText.setFontScale(0.29166666f);
                dayText.setAlignment(Align.center);
                addActor(dayText);

                starImage = new Image(images.dcStar);
                starImage.setPosition(8, 6);
                starImage.setScale(0.5f);
                addActor(starImage);
                progressGroup = new Group();
                progressGroup.setScale(0.5f);
                progressGroup.setPosition(getWidth() / 2f, getHeight()/2f, Align.center);
                progressGroup.setVisible(false);
                addActor(progressGroup);
                // Added after progressGroup so it draws above the partial progress ring.
                addActor(progressCompleteImage);
                progressBase = new Image(images.dcProgressBar);
                progressBase.setPosition(0, 0, Align.center);
                progressGroup.addActor(progressBase);
                progressBar = new ProgressBar(null, images.dcProgressBar);
                progressBar.setType(5);

                progressGroup.addActor(progressBar);
                // Gives a new cell a scheme before setState reads colorScheme.
                updateColor();
                addListener(new DayClickListener());
            }

            /**
             * Reads the number back from the label text; text that is not a number gives 1.
             */
            public int getDayNumber () {
                try {
                    return Integer.parseInt(dayText.getText().toString());
                } catch (NumberFormatException ex) {
                    return 1;
                }
            }

            /**
             * The stored fraction shows in two steps: below 0.5 the bar shows a third, otherwise
             * two thirds, so 0.7 gives 2/3. setState COMPLETE fills it completely.
             */
            public void showProgress(boolean show, float progress)
            {
                if(show)
                {
                    progressGroup.setVisible(true);
                    if(progress < 0.5)
                    {
                        progressBar.setProgress(1f/3f);
                    }
                    else
                    {
                        progressBar.setProgress(2f/3f);
                    }
                }
                else
                {
                    progressGroup.setVisible(false);
                }
            }

            public void setState (DayState state) {
                this.state = state;
                switch (state) {
                    case COMPLETE:
                        // Only alpha is zeroed, hiding the number under the star; DEFAULT and
                        // FUTURE set the whole colour, which restores alpha on a reused cell.
                        dayText.getStyle().fontColor.a = 0;
                        starImage.setVisible(true);
                        progressBar.setProgress(1f);
                        setTouchable(Touchable.enabled);
                        break;
                    case DEFAULT:
                        dayText.getStyle().fontColor.set(colorScheme.textColor);
                        starImage.setVisible(false);
                        setTouchable(Touchable.enabled);
                        break;
                    case FUTURE:
                        dayText.getStyle().fontColor.set(colorScheme.futureTextColor);
                        starImage.setVisible(false);
                        // Future days cannot be tapped.
                        setTouchable(Touchable.disabled);
                        break;
                }
            }

            public void setSelected (boolean selected) {
                // Future cells never show selection; solved cells toggle the full progress image
                // instead of the circle and keep their hidden text.
                if (state ==DayState.FUTURE) return;
                if (state ==DayState.COMPLETE) {
                    progressCompleteImage.setVisible(selected);
                } else {
                    selectionCircle.setVisible(selected);
                    if (selected) {
                        dayText.getStyle().fontColor.set(colorScheme.selectedTextColor);
                    } else {
                        dayText.getStyle().fontColor.set(colorScheme.textColor);
                    }
                }
            }

            @Override
            public void reset () {
                // Runs when the pool frees the cell: detaches it from its page, clears the number
                // and hides selection and progress. The state field is kept, so setSelected here
                // acts on the old state until setState replaces it.
                remove();
                dayText.setText(null);
                setSelected(false);
                progressGroup.setVisible(false);
                // Clears pending bounce actions so a reused cell does not finish an old animation.
                progressCompleteImage.clearActions();
                selectionCircle.clearActions();
            }

            public void setText (String text) {
                dayText.setText(text);
            }

            @Override
            public void updateColor() {
                // Progress colours apply at once here; text colours wait for the next setState or
                // setSelected.
                if (MainGame.isColorTheme()) {
                    switch (Constant.style) {
                        case night:
                            colorScheme = nightScheme;
                            break;
                        case eye:
                            colorScheme = eyeScheme;
                            break;
                        default:
                            colorScheme = defaultScheme;
                            break;
                    }
                } else {
                    if (Constant.isNight) {
                        colorScheme = nightScheme;
                    } else {
                        colorScheme = defaultScheme;
                    }
                }
                progressBase.setColor(colorScheme.progressBaseColor);
                progressBar.setColor(colorScheme.progressColor);

                if (MainGame.isColorTheme()) {
                    switch (Constant.style) {
                        case night:
                            selectionCircle.setColor(ColorMore.Star_Command_Blue);
                            progressCompleteImage.setColor(ColorMore.Star_Command_Blue);
                            break;
                        case eye:
                            selectionCircle.setColor(ColorMore.Star_Command_Blue);
                            progressCompleteImage.setColor(ColorMore.Star_Command_Blue);
                            break;
                        default:
                            selectionCircle.setColor(ColorMore.Vivid_Cerulean);
                            progressCompleteImage.setColor(ColorMore.Vivid_Cerulean);
                            break;
                    }
                } else {
                    if (Constant.isNight) {
                        selectionCircle.setColor(ColorMore.Star_Command_Blue);
                        progressCompleteImage.setColor(ColorMore.Star_Command_Blue);
                    } else {
                        selectionCircle.setColor(ColorMore.Vivid_Cerulean);
                        progressCompleteImage.setColor(ColorMore.Vivid_Cerulean);
                    }
                }
            }

            private class DayClickListener extends ClickListener {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // Selecting first updates selectedDate and the highlight; the bounce then
                    // plays on whichever image the state shows.
                    getMonthGrid().selectDay(DayCell.this);
                    if (state == DayState.COMPLETE) {
                        // Example at scale 0.5: jump to 0.4, grow to 0.55 in 0.1 s, settle at 0.5
                        // in 0.2 s. Touch is off during the bounce, so a second tap cannot read a
                        // mid-animation scale as its base.
                        float val = progressCompleteImage.getScaleX();
                        progressCompleteImage.setScale(val*0.8f);
                        progressCompleteImage.addAction(Actions.sequence(Actions.run(()-> setTouchable(Touchable.disabled)), Actions.scaleTo(val*1.1f, val*1.1f, 0.1f, Interpolation.sine),
                                Actions.scaleTo(val, val, 0.2f, Interpolation.sine), Actions.run(()-> setTouchable(Touchable.enabled))));
                    } else {
                        float val = selectionCircle.getScaleX();
                        selectionCircle.setScale(val*0.8f);
                        selectionCircle.addAction(Actions.sequence(Actions.run(()-> setTouchable(Touchable.disabled)), Actions.scaleTo(val*1.1f, val*1.1f, 0.1f, Interpolation.sine),
                                Actions.scaleTo(val, val, 0.2f, Interpolation.sine), Actions.run(()-> setTouchable(Touchable.enabled))));
                    }
                }
            }

            final MonthGrid getMonthGrid() {
                return MonthGrid.this;
            }

            /**
             * Holds the text and progress colours a cell reads for one theme.
             */
            private class ColorScheme {
                Color textColor;
                Color futureTextColor;
                Color selectedTextColor;
                Color progressBaseColor;
                Color progressColor;
                public ColorScheme(Color textColor, Color futureTextColor, Color selectedTextColor, Color progressBaseColor, Color progressColor, Color dateProgressLabelColor) {
                    this.textColor = textColor;
                    this.futureTextColor = futureTextColor;
                    this.selectedTextColor = selectedTextColor;
                    this.progressBaseColor = progressBaseColor;
                    this.progressColor = progressColor;
                }
            }
        }

        /**
         * One month page: populate refills it with a cell per day of the given month and counts
         * solved days for isComplete and the counter.
         */
        private class WeekRow extends Group implements ColorChangable {
            /**
             * Month of this page; after a full populate its day is left on the month's last day.
             */
            Calendar weekCal;
            int completedCount;
            private float[] rowYs;
            /**
             * Per-day status from FileManager, indexed by day of month minus one: 0 gives DEFAULT
             * and 1 gives COMPLETE.
             */
            private int[] dailyStatus;
            private LabelStyle style;
            public WeekRow () {
                weekCal = Calendar.getInstance();
                style = new LabelStyle();
                style.font = LabelFontsManage.ins().getRegular();
                style.fontColor = new Color();
            }

            /**
             * Example: a 31-day month starting on Friday (DAY_OF_WEEK 6) gives (5 + 31 + 6) / 7 =
             * 6 rows; a 30-day one gives 41 / 7 = 5. Must run while weekCal is on day 1.
             */
            private void updateRowYs () {
                // The row count follows the Sunday-based row formula used in populate.
                if ((weekCal.get(Calendar.DAY_OF_WEEK) - 1 + weekCal.getActualMaximum(Calendar.DATE) + 6) / 7 == 6) {
                    rowYs = SIX_WEEK_ROW_Y;
                } else {
                    rowYs = FIVE_WEEK_ROW_Y;
                }
            }

            /**
             * True only when every day of the month is solved, so a month with days still ahead is
             * never complete.
             */
            public boolean isComplete () {
                return completedCount == weekCal.getActualMaximum(Calendar.DATE);
            }

            @Override
            public void updateColor() {
            }

            public void populate (Date date, boolean populate) {
                completedCount = 0;
                // Free Cells
                Array<Actor> children = getChildren();
                // Walks backwards because freeing calls reset, which removes the cell from this
                // group and shifts later children.
                for (int i = children.size - 1; i > -1; i--) {
                    if (children.get(i) instanceof DayCell) {
                        dayCellPool.free((DayCell) children.get(i));
                    }
                }
                // Today at midnight, read fresh on each populate, unlike the grid's today field;
                // it decides which days are playable.
                Calendar calendar = Calendar.getInstance();
                Date currentDay = new Date(calendar.get(Calendar.YEAR) - 1900, calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DATE));

                // Day set to 1 before month and year so a late day cannot roll over;
                // firstDayOfMonth is then 1 for Sunday up to 7 for Saturday.
                weekCal.set(Calendar.DATE, 1);
                weekCal.set(Calendar.MONTH, date.getMonth());
                weekCal.set(Calendar.YEAR, date.getYear() + 1900); // Year needs an offset for Date.
                int firstDayOfMonth = weekCal.get(Calendar.DAY_OF_WEEK);

                // Reset the row positions if necessary.
                updateRowYs();

                // Fetched with a 1-based month and indexed by day minus one inside the try; any
                // exception there stops filling the rest of the page and skips the selection step,
                // leaving selectedDay unchanged.
                dailyStatus = FileManager.getDailyStatus(weekCal.get(Calendar.YEAR), weekCal.get(Calendar.MONTH) + 1);
                boolean reachedSelected = false;
                // defaultCell tracks the last unsolved playable day before the target date,
                // firstUnselectedCell the first one on or after it.
                DayCell defaultCell = null, firstUnselectedCell = null;
                try {
                    for (int day = 0, len = weekCal.getActualMaximum(Calendar.DATE); day < len; day++) {
                        weekCal.set(Calendar.DATE, day + 1); // Increment starting with the 1st day of the month.

                        // Remember once the previously selected day has been reached.
                        if (populate && weekCal.get(Calendar.YEAR) == selectedDate.getYear() + 1900
                                && weekCal.get(Calendar.MONTH) == selectedDate.getMonth()
                                && weekCal.get(Calendar.DATE) == selectedDate.getDate()) {
                            reachedSelected = true;
                        }
                        // Date year is "years since 1900"
                        Date currentDate = new Date(weekCal.get(Calendar.YEAR) - 1900, weekCal.get(Calendar.MONTH), weekCal.get(Calendar.DATE));
                        // Create the cell.
                        DayCell dayCell = dayCellPool.obtain();
                        dayCell.setText(String.valueOf(day + 1));
                        // Row is (firstDayOfMonth + day - 1) / 7 with day 0-based: for a month
                        // starting on Wednesday (4), the 5th (day 4) gives (4 + 4 - 1) / 7 = 1,
                        // the second row, in the Sunday column.
                        dayCell.setPosition(COLUMN_X[weekCal.get(Calendar.DAY_OF_WEEK) - 1], rowYs[((firstDayOfMonth + day - 1) / 7)]);
                        // Scheme set before setState so the state reads the current theme's text
                        // colour.
                        dayCell.updateColor();
                        addActor(dayCell);
                        // Date.compareTo gives 1 when today is later, so this holds for today and
                        // earlier days; both dates are built at midnight.
                        if (currentDay.compareTo(currentDate) == 0 || currentDay.compareTo(currentDate) == 1) { // is today or before.
                            if(dailyStatus[day] == 0)
                            {
                                dayCell.setState(DayState.DEFAULT);
                                if (populate) {
                                    if (!reachedSelected) {
                                        defaultCell = dayCell;
                                    } else if (firstUnselectedCell == null) {
                                        firstUnselectedCell = dayCell;
                                    }
                                }
                            } else if(dailyStatus[day] == 1)
                            {
                                dayCell.setState(DayState.COMPLETE);
                                completedCount++;
                            }

                            // A saved puzzle file for this day turns on the progress ring. Keys
                            // use the day of month minus one: for the 5th of month 3 the file is
                            // sudoku, the year, then -3-4, and the preference key is the year, 3,
                            // 4, then -progress, defaulting to 0.
                            if (MainGame.doodleHelper.createFileVariable("sudoku" + weekCal.get(Calendar.YEAR) + "-" + (weekCal.get(Calendar.MONTH) + 1) + "-" + (weekCal.get(Calendar.DATE) -1)).exists()) {
                                dayCell.showProgress(true, game.dcPref.getFloat(String.valueOf(weekCal.get(Calendar.YEAR)) + String.valueOf(weekCal.get(Calendar.MONTH) + 1)+ String.valueOf(weekCal.get(Calendar.DATE) -1) + "-progress", 0));
                            } else {
                                dayCell.showProgress(false, 0f);
                            }
                        } else { // Future days cannot be entered yet.
                            dayCell.setState(DayState.FUTURE);
                        }
                    }
                    // Picks the target day if unsolved and playable, else the next such day after
                    // it, else the last one before it: target 10th solved and 11th unsolved
                    // selects the 11th. With none, selectedDay is cleared.
                    if (populate && (firstUnselectedCell != null || defaultCell != null)) {
                        selectDay(firstUnselectedCell == null ? defaultCell : firstUnselectedCell);
                    } else if (populate) {
                        selectedDay = null;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

        }

    }

    /**
     * Shared 56 by 52 cell with transform off; updateColor does nothing unless overridden.
     */
    private class CalendarCell extends Group implements ColorChangable {
        public CalendarCell () {
            setTransform(false);
            setSize(56, 52);
        }

        public void updateColor() {
        }
    }

    private class DayLabel extends CalendarCell {
        private Label label;
        public DayLabel (String text) {
            super();
            LabelStyle labelStyle = new LabelStyle();
            labelStyle.font = LabelFontsManage.ins().getRegular();
            labelStyle.fontColor = new Color();
            label = new Label(text, labelStyle);
            label.setSize(getWidth(), getHeight());
            label.setFontScale(0.22222222f);
            label.setAlignment(Align.center);
            addActor(label);
        }

        @Override
        public void updateColor() {
            // With the colour theme, night uses Metallic_Silver and every other style
            // Lavender_Gray; otherwise Constant.isNight decides.
            if (MainGame.isColorTheme()) {
                switch (Constant.style) {
                    case night:
                        label.getStyle().fontColor.set(ColorMore.Metallic_Silver);
                        break;
                    default:
                        label.getStyle().fontColor.set(ColorMore.Lavender_Gray);
                        break;
                }
            } else {
                if (Constant.isNight) {
                    label.getStyle().fontColor.set(ColorMore.Metallic_Silver);
                } else {
                    label.getStyle().fontColor.set(ColorMore.Lavender_Gray);
                }
            }
        }
    }

    /**
     * Sunday-first columns 60 px apart, indexed by DAY_OF_WEEK - 1.
     */
    private static final float[] COLUMN_X = { // from left to right
            16, 76, 136, 196, 256, 316, 376};
    /**
     * Rows 63 px apart for months that fit in five weeks.
     */
    private static final float[] FIVE_WEEK_ROW_Y = { // from top to bottom
            272, 209, 146, 83, 20, -43};
    /**
     * Rows 52 px apart, the cell height, so six weeks fit in the 324 px page with the lowest row
     * at 12.
     */
    private static final float[] SIX_WEEK_ROW_Y = { // from top to bottom
            272, 220, 168, 116, 64, 12};


}
