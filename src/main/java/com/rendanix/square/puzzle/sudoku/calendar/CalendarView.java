/*
 * Draws a month calendar panel for daily puzzles. It has a header with a month icon, a completion
 * count and arrow buttons, a row of weekday labels, and a clipped pager that shows one month of
 * tappable day cells. The pager maps the displayed month into twelve pages ending at today's
 * month. It keeps three grids (previous, displayed, next) that refreshPage repopulates from pooled
 * cells, using completion bits from DailyStore and saved progress from the file store and prefs.
 * Arrow clicks and swipes call showPrevMonth or showNextMonth, which shift the month, slide the
 * pager and then refresh. applyTheme recolours the header, weekday labels and dividers.
 */
package com.rendanix.square.puzzle.sudoku.calendar;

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
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.rendanix.square.puzzle.sudoku.MainGame;
import com.rendanix.square.puzzle.sudoku.core.Callback;
import com.rendanix.square.puzzle.sudoku.common.ColorPalette;
import com.rendanix.square.puzzle.sudoku.common.ColorTheme;
import com.rendanix.square.puzzle.sudoku.common.GameSettings;
import com.rendanix.square.puzzle.sudoku.common.StringLoader;
import com.rendanix.square.puzzle.sudoku.ui.DailyStore;
import com.rendanix.square.puzzle.sudoku.ui.FontCache;
import com.rendanix.square.puzzle.sudoku.ui.TextureAssets;

import java.util.Calendar;
import java.util.Date;

/**
 * The constructor builds the header widgets and arrow buttons before the MonthPager, because the
 * pager's constructor already runs refreshPage. That call sets titleIcon, progressIcon,
 * progressLabel and monthTitle, and the visibility of both arrows.
 */
public class CalendarView extends Group {
    /**
     * Left x of each weekday column, Sunday first, 60 apart; populate indexes it with DAY_OF_WEEK
     * - 1.
     */
    private static final float[] columnX = new float[]{16, 76, 136, 196, 256, 316, 376};
    /**
     * Bottom y of each week row for months spanning four or five weeks, 63 apart. chooseRowYs
     * swaps in the six-week table below, whose rows are packed 52 apart so a sixth row still fits
     * at y 12.
     */
    private static final float[] rowYsFiveWeeks = new float[]{272, 209, 146, 83, 20, -43};
    private static final float[] rowYsSixWeeks = new float[]{272, 220, 168, 116, 64, 12};

    private MainGame game;
    private TextureAssets assets;
    /**
     * Weekday labels that applyTheme recolours by calling execute on each.
     */
    private Array<Callback> refreshables;

    // the panel background depends on whether every day of the month is completed
    private NinePatchDrawable lightBackground;
    private NinePatchDrawable darkBackground;

    /**
     * Left x recorded for each weekday label as the constructor lays them out.
     */
    private float[] weekdayXs;

    // top group with icon, progress counter, and arrows
    private Image titleIcon;
    private Label progressLabel;
    /**
     * Image holding the panel background behind the grid; applyHeaderIcon swaps its drawable
     * between lightBackground and darkBackground.
     */
    private Image progressIcon;
    private Image leftDivider;
    private Image rightDivider;
    private Label monthTitle;
    private Image prevButton;
    private Image nextButton;

    private MonthPager pager;
    /**
     * Holds the pager and clips drawing to a 448 by 324 window, so only the page under it shows.
     */
    private ClippedGroup clipper;

    public CalendarView(MainGame game) {
        this.game = game;
        assets = game.adManager;

        refreshables = new Array<Callback>();

        // NinePatch split sizes are left, right, top and bottom in texture pixels; the gray
        // variant is used while the month still has incomplete days.
        lightBackground = new NinePatchDrawable(new NinePatch(assets.calendarBg, 6, 6, 0x80, 0x08));
        darkBackground = new NinePatchDrawable(new NinePatch(assets.calendarBgGray, 6, 6, 0x80, 0x08));

        weekdayXs = new float[StringLoader.CalendarTexts.weekdayNames.length];

        // put in the top row
        // month icon, swapped for the displayed month
        titleIcon = new Image(assets.monthRegionsArray[0]);
        titleIcon.setScale(0.5f);
        titleIcon.setPosition(127, 432);
        addActor(titleIcon);

        // create the progress label, kept around in case the theme has to switch between light
        // and dark
        Label.LabelStyle progressStyle = new Label.LabelStyle(FontCache.getInstance().getSmallFont(), new Color());
        progressLabel = new Label("", progressStyle);
        progressLabel.setFontScale(13 / 72f);
        // 453 wide, the same as the drawn panel, so the centred count sits over the panel.
        progressLabel.setSize(906 / 2f, 32 / 2f);
        progressLabel.setAlignment(Align.center);
        progressLabel.setPosition(0, 32 + 421);
        addActor(progressLabel);

        // create the panel background
        progressIcon = new Image(lightBackground);
        progressIcon.setScale(0.5f);
        // The size is divided by the 0.5 scale so the drawn panel covers 453 by 445 units: the
        // unscaled size becomes 906 by 890.
        progressIcon.setSize(453 / progressIcon.getScaleX(), 445 / progressIcon.getScaleY());
        addActor(progressIcon);

        leftDivider = new Image(assets.shadow);
        leftDivider.setScale(0.5f);
        addActor(leftDivider);

        rightDivider = new Image(assets.shadow);
        rightDivider.setScale(0.5f);
        addActor(rightDivider);

        // month and year title
        Label.LabelStyle titleStyle = new Label.LabelStyle();
        titleStyle.font = FontCache.getInstance().getAccentFont();
        titleStyle.fontColor = new Color();

        monthTitle = new Label("", titleStyle);
        monthTitle.setFontScale(7 / 24f);
        monthTitle.setAlignment(Align.center);
        monthTitle.setSize(448, 64);
        monthTitle.setPosition(3, 380);
        addActor(monthTitle);

        // put in the nav buttons
        prevButton = new Image(assets.arrowLeftIcon);
        prevButton.setScale(0.5f);
        prevButton.setOrigin(Align.center);
        prevButton.setPosition(36.5f, 412.5f, Align.center);
        prevButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Only the first pointer starts a click; touches from other fingers are refused,
                // so only single-finger taps page the calendar.
                if (pointer != 0) return false;
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Plays the generic sound before paging; showPrevMonth ignores the call at index
                // 0, where refreshPage also hides this button.
                assets.getLoader().playGeneric();
                pager.showPrevMonth();
            }
        });
        addActor(prevButton);

        nextButton = new Image(assets.arrowRightLarge);
        nextButton.setScale(0.5f);
        nextButton.setOrigin(Align.center);
        nextButton.setPosition(417.5f, 412.5f, Align.center);
        nextButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (pointer != 0) return false;
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                assets.getLoader().playGeneric();
                // showNextMonth ignores the call at index 11, where refreshPage hides this button.
                pager.showNextMonth();
            }
        });
        addActor(nextButton);

        // month grids are scrollable on their own, using a clip group to display only one month
        // at a time
        pager = new MonthPager(448, 324);
        // A nonzero historyMonth restores an earlier selection; setSelectedDate takes a 1-based
        // month, and the stored day is passed plus one.
        if (MainGame.historyMonth != 0) {
            pager.setSelectedDate(MainGame.historyYear, MainGame.historyMonth, MainGame.historyDay + 1);
        }
        clipper = new ClippedGroup(448, 324, pager);
        clipper.setPosition(3, 4);

        // The swipe listener sits on the clipper, which does not move, so x stays in a fixed frame
        // while the pager underneath slides.
        clipper.addListener(new ClickListener() {
            int startIndex;
            float startX;
            float lastX;
            // On release a drag must exceed 14 units either way to change month; shorter drags
            // snap back.
            float threshold = 14;

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // startIndex remembers the page the drag began on, which the snap-back returns to.
                if (pointer != 0) return false;
                startIndex = pager.monthIndex;
                startX = x;

                lastX = x;
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                super.touchDragged(event, x, y, pointer);
                // Stops the pager following a left drag past the newest month (index 11) or a
                // right drag past the oldest (index 0).
                if (x - startX < 0 && pager.monthIndex == 11) return;
                if (x - startX > 0 && pager.monthIndex == 0) return;

                // Moves the pager by the finger's change since the last drag event, so the page
                // tracks the finger.
                pager.addAction(Actions.moveBy(x-lastX, pager.getY()));

                lastX = x;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                // Example: starting at index 5, releasing 20 units left of startX gives -20 < -14,
                // so showNextMonth slides to index 6; a 10-unit drag falls through to the
                // snap-back.
                if (x - startX < -threshold && pager.monthIndex < 11) {
                    pager.showNextMonth();
                } else if (x - startX > threshold && pager.monthIndex > 0) {
                    pager.showPrevMonth();
                } else {
                    // Slides back over 0.3 seconds to the page the drag began on, undoing the drag
                    // offset.
                    pager.addAction(Actions.moveTo(-pager.pageOffsets[startIndex], pager.getY(), 0.3f));
                }
            }
        });
        addActor(clipper);

        // put in weekday labels, spaced in a row above the grid
        float nextX = 16;
        for (int i = 0; i < StringLoader.CalendarTexts.weekdayNames.length; i++) {
            nextX += 4;
            weekdayXs[i] = nextX;
            WeekdayLabel day = new WeekdayLabel(StringLoader.CalendarTexts.weekdayNames[i]);
            day.setPosition(nextX, 328);
            addActor(day);
            // Registered so applyTheme can recolour it.
            refreshables.add(day);

            nextX += day.getWidth();
        }
    }

    /**
     * Re-colours the view for the current theme. Handheld devices pick from the period (default,
     * eye, night); other devices use only the isNight flag.
     */
    public void applyTheme() {
        // Rebuilt on each theme change; progressIcon only receives a new drawable when
        // applyHeaderIcon next runs, during refreshPage.
        lightBackground = new NinePatchDrawable(new NinePatch(assets.calendarBg, 6, 6, 0x80, 0x08));
        darkBackground = new NinePatchDrawable(new NinePatch(assets.calendarBgGray, 6, 6, 0x80, 0x08));

        // Handheld devices hide the dividers only in the night period; other devices follow
        // isNight.
        if(MainGame.isHandheld()){
            leftDivider.setVisible(GameSettings.currentPeriod != ColorTheme.night);
            rightDivider.setVisible(GameSettings.currentPeriod != ColorTheme.night);
        }
        else {
            leftDivider.setVisible(!GameSettings.isNight);
            rightDivider.setVisible(!GameSettings.isNight);
        }

        for (Callback cb : refreshables) {
            cb.execute();
        }
        // MonthPager.execute forwards to its grids, whose execute does nothing, so day cells are
        // recoloured only when populate runs again.
        pager.execute();

        if(MainGame.isHandheld()){
            // Each label's fontColor is its own Color instance, so setting it in place recolours
            // that label without replacing its style.
            switch (GameSettings.currentPeriod){
                default:
                    titleIcon.getColor().a = 1f;
                    progressLabel.getStyle().fontColor.set(ColorPalette.dayProgressText);
                    monthTitle.getStyle().fontColor.set(ColorPalette.nightHeader);
                    break;
                case eye:
                    titleIcon.getColor().a = 1f;
                    progressLabel.getStyle().fontColor.set(ColorPalette.nightLabel);
                    monthTitle.getStyle().fontColor.set(ColorPalette.nightHeader);
                    break;
                case night:
                    titleIcon.getColor().a = 0.8f;
                    progressLabel.getStyle().fontColor.set(ColorPalette.nightProgressText);
                    monthTitle.getStyle().fontColor.set(ColorPalette.nightTitleText);
                    break;
            }
        } else {
            if (GameSettings.isNight) {
                titleIcon.getColor().a = 0.8f;
                progressLabel.getStyle().fontColor.set(ColorPalette.nightProgressText);
                monthTitle.getStyle().fontColor.set(ColorPalette.nightTitleText);
            } else {
                titleIcon.getColor().a = 1f;
                progressLabel.getStyle().fontColor.set(ColorPalette.dayProgressText);
                monthTitle.getStyle().fontColor.set(ColorPalette.nightHeader);
            }
        }
    }

    public Calendar getToday() {
        // Returns the pager's Calendar object itself, captured when the pager was built.
        return pager.getToday();
    }

    /**
     * Takes the selected cell's centre in its parent's space, converts it to stage coordinates,
     * then adds the GameSettings offsets, with offsetX counted twice. A selected cell must exist.
     */
    public Vector2 getSelectedDayPosition() {
        Vector2 dayPosition = new Vector2(pager.selectedCell.getX(Align.center), pager.selectedCell.getY(Align.center));
        // Converts in place; the parent is the MonthGrid page, so its position inside the sliding
        // pager is included.
        pager.selectedCell.getParent().localToStageCoordinates(dayPosition);

        //Adjustable X and Y Offsets
        dayPosition.x += GameSettings.offsetX * 2;
        dayPosition.y += GameSettings.offsetY;

        System.out.println(dayPosition.x);
        System.out.println(dayPosition.y);
        System.out.println(GameSettings.offsetY*2);
        return dayPosition;
    }

    public Date getSelectedDate() {
        return pager.getSelectedDate();
    }

    public void setDate(int year, int month, int day) {
        pager.setSelectedDate(year, month, day);
    }

    /**
     * The month here is 1-based, as jumpToMonth compares it with the Calendar month plus one.
     */
    public void setYearMonth(int year, int month) {
        pager.jumpToMonth(year, month);
    }

    public void refreshMonth() {
        // refreshMonth and refreshGrid both rerun the full refreshPage: position, repopulate,
        // retitle and arrow visibility.
        pager.refreshPage();
    }

    public void refreshGrid() {
        pager.refreshPage();
    }

    /** Handles display of months, layout of days and transitions. */
    private class MonthPager extends Group implements Callback {
        /**
         * Cell highlighted in the displayed grid; populate clears it when that cell returns to the
         * pool and may then pick a new one.
         */
        private DayCell selectedCell;

        /**
         * Page index from 0 to 11, where 11 is today's month and 0 the month eleven before it.
         */
        public int monthIndex;
        /**
         * Months from January of today's year to the displayed month: 0 to 11 within today's year,
         * month minus 12 for the year before.
         */
        public int monthOffset;

        // load up month icons
        private TextureRegionDrawable[] iconDrawables = new TextureRegionDrawable[assets.monthRegionsArray.length];
        private TextureRegionDrawable[] alternateIconDrawables = new TextureRegionDrawable[assets.monthGrayRegions.length];

        /**
         * Holds the three grid pages; positionGrid moves it under the page on screen so the
         * neighbouring months sit on either side.
         */
        private Group gridHolder;

        private Calendar today;
        private Calendar displayed;

        /**
         * Day cells are reused: populate frees them and obtains new ones, and reset detaches each
         * cell as it is freed.
         */
        private Pool<DayCell> cellPool;
        private Date selectedDate;

        private Array<Callback> grids;

        // x offset of each of the 12 month pages
        public float[] pageOffsets;
        /**
         * Index 0 shows the month before the displayed one, 1 the displayed month, 2 the month
         * after.
         */
        private MonthGrid[] gridPages;

        public MonthPager(float width, float height) {
            // create drawables for the month icons
            for (int i = 0; i < assets.monthRegionsArray.length; i++) {
                iconDrawables[i] = new TextureRegionDrawable(assets.monthRegionsArray[i]);
            }

            for (int i = 0; i < assets.monthGrayRegions.length; i++) {
                alternateIconDrawables[i] = new TextureRegionDrawable(assets.monthGrayRegions[i]);
            }

            // container for the grid so we can scroll on it
            gridHolder = new Group();
            // Without a transform the holder's children are drawn offset by its position without a
            // batch flush.
            gridHolder.setTransform(false);
            addActor(gridHolder);

            today = Calendar.getInstance();
            displayed = Calendar.getInstance();

            cellPool = new Pool<DayCell>() {
                @Override
                protected DayCell newObject() {
                    return new DayCell("");
                }
            };

            selectedDate = new Date();
            grids = new Array<Callback>(3);

            pageOffsets = new float[12];

            // create 3 contiguous pages
            gridPages = new MonthGrid[3];

            // offsets of 12 pages, 1 for every month
            for(int i=0; i<pageOffsets.length; i++){
                // With a 448-wide page, index 3 starts at 1344.
                pageOffsets[i] = i*width;
            }

            // initialize at the current date
            setYearMonth(today.get(Calendar.YEAR), today.get(Calendar.MONTH));
            positionGrid();

            // Shifts left so page monthIndex lines up with the clip window's left edge.
            setPosition(-pageOffsets[monthIndex], getY());

            // put in the grid pages
            float x = -width;
            for(int i=0; i<gridPages.length; i++){
                gridPages[i] = new MonthGrid();
                gridPages[i].setSize(width, height);
                gridPages[i].setX(x);

                // add the pages to the scrolling container
                gridHolder.addActor(gridPages[i]);

                // add the pages to the refreshables array
                grids.add(gridPages[i]);

                // increment x for next item
                x += gridPages[i].getWidth();
            }
            refreshPage();

            // Twelve pages wide, so every pageOffsets entry falls inside the pager.
            setSize(width*pageOffsets.length, height);
        }

        /**
         * With the pager at -pageOffsets[monthIndex] and the holder at +pageOffsets[monthIndex],
         * the displayed grid lands at the clip window's origin.
         */
        private void positionGrid() {
            gridHolder.setX(pageOffsets[monthIndex]);
        }

        /**
         * light is true when every day of the displayed month is complete: coloured icon, light
         * panel and no counter. Otherwise it shows the gray icon, the dark panel and a counter
         * such as 12/30, read from the middle grid page.
         */
        private void applyHeaderIcon(int i, boolean light) {
            if (light) {
                titleIcon.setDrawable(iconDrawables[i]);
                progressIcon.setDrawable(lightBackground);
                progressLabel.setVisible(false);
            } else {
                titleIcon.setDrawable(alternateIconDrawables[i]);
                progressIcon.setDrawable(darkBackground);
                progressLabel.setVisible(true);
                progressLabel.setText(gridPages[1].completedCount + "/" + gridPages[1].calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            }
        }

        /**
         * monthNames is indexed by the 0-based Calendar month and followed by the year.
         */
        private void updateTitle() {
            monthTitle.setText(StringLoader.CalendarTexts.monthNames[displayed.get(Calendar.MONTH)] +
                    " " + displayed.get(Calendar.YEAR));
        }

        /**
         *  Slides to the specified index by animating the x position of the month grid.
         *  Supplied runnable is executed upon completion of the animation.
         */
        private void slideTo(int index, final Runnable onDone) {

            // Animates over 0.3 seconds, then runs onDone, which may be null.
            addAction(Actions.sequence(
                    Actions.moveTo(-pageOffsets[index], getY(), 0.3f),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            if(onDone != null){
                                onDone.run();
                            }
                        }
                    })));
        }

        /**
         *  Arrange numbers in the grid to the correct positions for the month
         */
        private void layoutDays() {
            // fill the pages of the previous, displayed and next month
            for(int i=0; i<gridPages.length; i++){
                // getTime returns a fresh Date each pass, so the edits below do not touch
                // displayed.
                Date d = displayed.getTime();
                // The day is set to 1 before the month changes so day 31 cannot roll into the
                // following month; Date.setMonth normalises 12 or -1 into the next or previous
                // year.
                d.setDate(1);
                d.setMonth(d.getMonth()+(i-1));
                // Only the month is compared; pages 0 and 2 are one month away from displayed, so
                // only the middle page counts as current.
                boolean isCurrent = displayed.get(Calendar.MONTH) == d.getMonth();
                gridPages[i].populate(d, isCurrent);

                if(isCurrent) {
                    // Runs after page 1's populate, so the completedCount read by applyHeaderIcon
                    // belongs to this month.
                    applyHeaderIcon(d.getMonth(), gridPages[i].allDaysCompleted());
                }
            }
        }

        /**
         *  Set the appearance of the selected cell
         */
        private void selectDay(DayCell cell) {
            if (selectedCell != null) {
                selectedCell.setHighlighted(false);
            }

            selectedCell = cell;
            // The day is reset to 1 before setting month and year so an earlier day such as 31
            // cannot overflow into the next month; setYear takes years since 1900.
            selectedDate.setDate(1);
            selectedDate.setMonth(displayed.get(Calendar.MONTH));
            selectedDate.setYear(displayed.get(Calendar.YEAR)-1900);
            selectedDate.setDate(cell.getDayNumber());

            cell.setHighlighted(true);
        }

        @Override
        public void execute() {
            for (Callback cb : grids) {
                cb.execute();
            }
        }

        /**
         * Moves displayed by n months and keeps monthOffset and monthIndex in step; showPrevMonth
         * and showNextMonth check the 0 to 11 bounds before calling.
         */
        public void shiftMonth(int n) {
            displayed.add(Calendar.MONTH, n);
            monthOffset += n;

            setMonthIndex(monthOffset + (11 - today.get(Calendar.MONTH)));
        }

        public Calendar getToday() {
            return today;
        }

        /**
         * Combines the displayed month with the selected cell's day number; with no selection it
         * falls back to today's fields.
         */
        public Date getSelectedDate() {
            if (selectedCell != null) {
                return new Date(displayed.get(Calendar.YEAR), displayed.get(Calendar.MONTH), selectedCell.getDayNumber());
            }

            return new Date(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        }

        public void refreshPage() {
            positionGrid();
            layoutDays();
            updateTitle();
            // Re-enables input after a slide, which showPrevMonth and showNextMonth disable.
            setTouchable(Touchable.enabled);

            // hide arrow buttons at the edges
            if (monthIndex == 0) {
                prevButton.setVisible(false);
                nextButton.setVisible(true);
            } else if (monthIndex == 11) {
                prevButton.setVisible(true);
                nextButton.setVisible(false);
            } else {
                prevButton.setVisible(true);
                nextButton.setVisible(true);
            }
        }

        public void setSelectedDate(int year, int month, int day) {
            // Callers pass a 1-based month; Calendar and Date use 0-based months.
            month -= 1;

            this.setYearMonth(year, month);

            selectedDate.setDate(1);
            selectedDate.setMonth(month);
            selectedDate.setYear(year - 1900);
            selectedDate.setDate(day);

            refreshPage();
            // Snaps the pager to the new page without animation.
            setPosition(-pageOffsets[monthIndex], getY());
        }

        public void setMonthIndex(int index) {
            monthIndex = index;
        }

        public void setYearMonth(int year, int month) {
            displayed.set(Calendar.DAY_OF_MONTH, 1);
            displayed.set(Calendar.MONTH, month);
            displayed.set(Calendar.YEAR, year);

            if (today.get(Calendar.YEAR) == year) {
                monthOffset = month;
            } else {
                monthOffset = month - 12;
            }

            // Example: with today in May (month 4), June of the previous year gives offset 5 - 12
            // = -7 and index -7 + 7 = 0; May of this year gives 4 + 7 = 11.
            setMonthIndex(monthOffset + (11 - today.get(Calendar.MONTH)));
        }

        public void jumpToMonth(int year, int month) {
            // Converts the 1-based target into a month difference: from March (month 2) to month 5
            // of the same year shifts by 5 - 3 = 2.
            shiftMonth((year - displayed.get(Calendar.YEAR)) * 12 + (month - (displayed.get(Calendar.MONTH) + 1)));
            // Unlike the arrow paths, this jumps without sliding.
            setPosition(-pageOffsets[monthIndex], getY());

            refreshPage();
        }

        /**
         * Order: shift the month, disable input, slide, then refreshPage once the slide finishes,
         * which repositions the holder and repopulates the three pages.
         */
        public void showPrevMonth() {
            if (monthIndex > 0) {
                shiftMonth(-1);

                // Disables day taps while sliding; refreshPage re-enables them once the slide
                // ends.
                setTouchable(Touchable.disabled);
                slideTo(monthIndex, new Runnable() {
                    @Override
                    public void run() {
                        refreshPage();
                    }
                });
            }
        }

        public void showNextMonth() {
            if (monthIndex < 11) {
                shiftMonth(1);

                setTouchable(Touchable.disabled);
                slideTo(monthIndex, new Runnable() {
                    @Override
                    public void run() {
                        refreshPage();
                    }
                });
            }
        }

        /**
         * One page of day cells for a single month; populate rebuilds it and counts completed
         * days.
         */
        private class MonthGrid extends Group implements Callback {
            /**
             * Days marked complete in DailyStore for this page's month, reset on every populate.
             */
            int completedCount;

            // dates associated to grid cells
            Calendar calendar = Calendar.getInstance();
            private float[] rowYs;

            private Label.LabelStyle labelStyle = new Label.LabelStyle();
            private int[] dayStates;

            public MonthGrid() {
                labelStyle.font = FontCache.getInstance().getSmallFont();
                labelStyle.fontColor = new Color();
            }

            /**
             * Called with calendar on day 1. Example: a 31-day month starting Saturday
             * (DAY_OF_WEEK 7) gives (6 + 31 + 6) / 7 = 6 rows; a 28-day month starting Sunday
             * gives 34 / 7 = 4 and keeps the five-week table.
             */
            private void chooseRowYs() {
                // determine the number of weeks shown in the page, counted from Sunday as populate
                // places the days
                if ((calendar.get(Calendar.DAY_OF_WEEK) - 1 + calendar.getActualMaximum(Calendar.DAY_OF_MONTH) + 6) / 7 == 6) {
                    rowYs = rowYsSixWeeks;
                } else {
                    rowYs = rowYsFiveWeeks;
                }
            }

            /**
             * Does nothing; cells are themed by their own execute during populate.
             */
            @Override
            public void execute() {

            }

            public boolean allDaysCompleted() {
                return completedCount == calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            }

            /**
             * Rebuilds the page for the given month. It frees the old cells, places one cell per
             * day, and sets each cell's state from DailyStore bits and saved progress. When
             * isCurrentMonth is true it selects a day, using selectedDate as the anchor.
             */
            public void populate(Date month, boolean isCurrentMonth) {
                completedCount = 0;

                // remove old elements starting from the end of the list
                Array<Actor> elements = getChildren();
                // Walks backwards because freeing a cell removes it from this list, which would
                // skip the next child on a forward walk.
                for(int i=elements.size-1; i> -1; i--){
                    // free any day cells
                    if(elements.get(i) instanceof DayCell){
                        if (elements.get(i) == selectedCell) selectedCell = null;
                        cellPool.free(((DayCell)(elements.get(i))));
                    }
                }

                Calendar now = Calendar.getInstance();
                // Today at midnight, so compareTo against each day's midnight Date compares by day
                // alone.
                Date today = new Date(
                        now.get(Calendar.YEAR) - 1900,
                        now.get(Calendar.MONTH),
                        now.get(Calendar.DAY_OF_MONTH));

                // The day is set to 1 first so changing the month cannot overflow from a late day.
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                calendar.set(Calendar.MONTH, month.getMonth()); // [0 - 11]
                calendar.set(Calendar.YEAR, month.getYear()+1900);

                int startingDay = calendar.get(Calendar.DAY_OF_WEEK);

                chooseRowYs();

                // One entry per day, index 0 for the 1st; 0 means not completed and 1 completed.
                // The month is passed 1-based.
                dayStates = DailyStore.loadBits(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);

                // process each day
                int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

                DayCell firstIncompleteDayCell = null;  //first available NOT COMPLETED date from the selected date on
                DayCell lastIncompleteDayCell = null;   //last available NOT COMPLETED date before the selected date
                boolean selectedDateReached = false;

                try {

                    for (int i = 0; i < days; i++) {
                        calendar.set(Calendar.DAY_OF_MONTH, i + 1);

                        // selectedDateReached turns true on the selected day itself, before that
                        // day's state is checked, so an incomplete selected day becomes the first
                        // candidate.
                        if (isCurrentMonth) {
                            if (calendar.get(Calendar.YEAR) == selectedDate.getYear() + 1900
                                    && calendar.get(Calendar.MONTH) == selectedDate.getMonth()) {

                                if (calendar.get(Calendar.DAY_OF_MONTH) == selectedDate.getDate()) {
                                    selectedDateReached = true;
                                }

                            }
                        }

                        Date calendarDate = new Date(
                                calendar.get(Calendar.YEAR) - 1900,
                                calendar.get(Calendar.MONTH),
                                calendar.get(Calendar.DAY_OF_MONTH)
                        );

                        DayCell cell = cellPool.obtain();
                        cell.setText(String.valueOf(i + 1));
                        // The column comes from the weekday, the row from days since the Sunday
                        // before the 1st. Example: with the 1st on a Wednesday (startingDay 4),
                        // the 5th (i 4) is a Sunday in row (4 + 4 - 1) / 7 = 1, column 0.
                        cell.setPosition(columnX[calendar.get(Calendar.DAY_OF_WEEK) - 1], rowYs[(startingDay + i - 1) / 7]);
                        // Refreshes the cell's palette before setState reads activeColors, so a
                        // pooled cell takes the current theme.
                        cell.execute();
                        addActor(cell);

                        // today.compareTo(calendarDate) yields 0 when both are the same day
                        // and 1 when the calendar date has passed; later dates are future days
                        int today_to_calendarDate = today.compareTo(calendarDate);
                        if (today_to_calendarDate == 0 || today_to_calendarDate == 1) {
                            if (dayStates[i] == 0) {
                                // set date as available
                                cell.setState(DayState.DEFAULT);

                                if (isCurrentMonth) {
                                    if (!selectedDateReached) {
                                        lastIncompleteDayCell = cell;
                                    } else if (firstIncompleteDayCell == null) {
                                        firstIncompleteDayCell = cell;
                                    }
                                }
                            } else if (dayStates[i] == 1) {
                                // set date as completed
                                cell.setState(DayState.COMPLETE);
                                completedCount++;
                            }

                            // The save name uses a 1-based month and a 0-based day: day 3 of month
                            // 7 gives "sudoku" + year + "-7-2", and the progress key drops the
                            // dashes and ends in "-progress". This runs after setState, so a
                            // completed day with a save shows a third or two thirds of the ring
                            // instead of the full ring.
                            if (MainGame.fileStore.getFile("sudoku" + calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + (calendar.get(Calendar.DAY_OF_MONTH) - 1)).exists()) {
                                // a saved game exists, show its progress
                                cell.showProgress(true, game.dcMetaPrefs.getFloat(String.valueOf(calendar.get(Calendar.YEAR)) + String.valueOf(calendar.get(Calendar.MONTH) + 1) + String.valueOf(calendar.get(Calendar.DAY_OF_MONTH) - 1) + "-progress", 0.0f));
                            } else {
                                // set progress to off
                                cell.showProgress(false, 0);
                            }
                        }else{
                            // Future days get no progress call; reset already hid progressGroup
                            // when the cell was freed.
                            cell.setState(DayState.FUTURE);
                        }
                    }

                    //set the selected cell when the UI is first created
                    if (isCurrentMonth && (firstIncompleteDayCell != null || lastIncompleteDayCell != null)) {
                        // Prefers the first incomplete day on or after selectedDate, else the last
                        // one before it. Example: with the 10th selected and complete and the 11th
                        // incomplete, the 11th is chosen; if nothing from the 10th on is
                        // incomplete, the latest incomplete earlier day is used. No incomplete day
                        // leaves no selection.
                        selectDay(firstIncompleteDayCell == null ? lastIncompleteDayCell : firstIncompleteDayCell);
                    }

                } catch (Exception ex) {
                    // Any exception is printed and swallowed, leaving whatever cells were added so
                    // far.
                    ex.printStackTrace();
                }
            }
        }

        /**
         * Pooled cell for one day: a number label, a selection marker, a star for completed days
         * and a progress ring for saved games, coloured from one of three palettes.
         */
        private class DayCell extends CellBase implements Pool.Poolable {

                private Image highlightImage;
                private Image completeImage;
                private Label label;

                private DayColors dayColors;
                private DayColors nightColors;
                private DayColors eyeColors;
                private DayColors activeColors;

                private Image checkIcon;
                private Group progressGroup;
                private Image progressBase;
                private RadialWipe progressRing;

                private DayState state;

                /**
                 * CellBase's constructor has already set the size to 56 by 52, so the getWidth and
                 * getHeight used for centring here are in effect.
                 */
                public DayCell(String text) {

                    dayColors = new DayColors(
                            ColorPalette.panelNight, ColorPalette.mutedText, Color.WHITE,
                            ColorPalette.nightHighlight,
                            ColorPalette.dayAccent,
                            ColorPalette.fallbackColor);

                    nightColors = new DayColors(
                            ColorPalette.mutedText, ColorPalette.secondaryText, ColorPalette.nightHighlight,
                            ColorPalette.secondaryText,
                            ColorPalette.nightAccent,
                            ColorPalette.fallbackColor
                    );

                    eyeColors = new DayColors(
                            ColorPalette.panelNight, ColorPalette.mutedText,
                            ColorPalette.panelDay,
                            ColorPalette.nightHighlight,
                            ColorPalette.nightAccent,
                            ColorPalette.fallbackColor
                    );


                    highlightImage = new Image(assets.yuan);
                    highlightImage.setOrigin(Align.center);
                    highlightImage.setScale(0.5f);
                    highlightImage.setPosition(getWidth()/2, getHeight()/2, Align.center);
                    highlightImage.setVisible(false);
                    addActor(highlightImage);

                    completeImage = new Image(assets.jindu);
                    completeImage.setOrigin(Align.center);
                    completeImage.setScale(0.5f);
                    completeImage.setPosition(getWidth()/2, getHeight()/2, Align.center);
                    completeImage.setVisible(false);

                    Label.LabelStyle labelStyle = new Label.LabelStyle();
                    labelStyle.font = FontCache.getInstance().getRegularFont();
                    labelStyle.fontColor = new Color();
                    label = new Label(text, labelStyle);
                    label.setSize(getWidth(), getHeight());
                    label.setFontScale(7/24f);
                    label.setAlignment(Align.center);

                    addActor(label);

                    // star set to the bottom left of the cell
                    checkIcon = new Image(assets.dcStar);
                    checkIcon.setPosition(8, 6);
                    checkIcon.setScale(0.5f);
                    addActor(checkIcon);

                    progressGroup = new Group();
                    progressGroup.setScale(0.5f);
                    progressGroup.setPosition(getWidth()/2, getHeight()/2, Align.center);
                    progressGroup.setVisible(false);
                    addActor(progressGroup);
                    // Added after progressGroup so the complete marker draws above the progress
                    // ring.
                    addActor(completeImage);
                    progressBase = new Image(assets.jindu);
                    progressBase.setPosition(0, 0, Align.center);
                    progressGroup.addActor(progressBase);

                    progressRing = new RadialWipe(null, assets.jindu);
                    progressRing.setMode(5);
                    progressGroup.addActor(progressRing);

                    // Sets activeColors before any setState call can read it.
                    execute();
                    addListener(new DayClickListener());
                }

                /**
                 * Chooses a palette from the period or the night flag, then tints the ring and the
                 * highlight and complete markers; label colours are applied later by setState and
                 * setHighlighted.
                 */
                @Override
                public void execute() {
                    if(MainGame.isHandheld()){
                        switch (GameSettings.currentPeriod){
                            default:
                                activeColors = dayColors;
                                break;
                            case eye:
                                activeColors = eyeColors;
                                break;
                            case night:
                                activeColors = nightColors;
                                break;
                        }
                    }
                    else {
                        if (GameSettings.isNight) {
                            activeColors = nightColors;
                        } else {
                            activeColors = dayColors;
                        }
                    }

                    progressBase.setColor(activeColors.ringBaseColor);
                    progressRing.setColor(activeColors.ringColor);

                    if(MainGame.isHandheld()){
                        switch (GameSettings.currentPeriod){
                            default:
                                highlightImage.setColor(ColorPalette.dayAccent);
                                completeImage.setColor(ColorPalette.dayAccent);
                                break;
                            case eye:
                                highlightImage.setColor(ColorPalette.nightAccent);
                                completeImage.setColor(ColorPalette.nightAccent);
                                break;
                            case night:
                                highlightImage.setColor(ColorPalette.nightAccent);
                                completeImage.setColor(ColorPalette.nightAccent);
                                break;
                        }
                    }
                    else {
                        if (GameSettings.isNight) {
                            highlightImage.setColor(ColorPalette.nightAccent);
                            completeImage.setColor(ColorPalette.nightAccent);
                        } else {
                            highlightImage.setColor(ColorPalette.dayAccent);
                            completeImage.setColor(ColorPalette.dayAccent);
                        }
                    }
                }

                /**
                 * The label text is the day number; an empty label, as after reset, parses to 1
                 * through the catch.
                 */
                public int getDayNumber() {
                    try {
                        return Integer.parseInt(label.getText().toString());
                    } catch (NumberFormatException ex) {
                        return 1;
                    }
                }

                public void showProgress(boolean visible, float progress) {
                    if (visible) {
                        progressGroup.setVisible(true);

                        // Progress is shown in two steps: 0.49 draws a third of the ring, 0.5 and
                        // above two thirds.
                        if (progress < 0.5) {
                            progressRing.setProgress(1 / 3f);
                        } else {
                            progressRing.setProgress(2 / 3f);
                        }
                    } else {
                        progressGroup.setVisible(false);
                    }
                }

                public void setState(DayState state) {
                    this.state = state;

                    switch (state) {
                        case FUTURE:
                            label.getStyle().fontColor.set(activeColors.futureTextColor);
                            checkIcon.setVisible(false);
                            setTouchable(Touchable.disabled);
                            break;

                        case DEFAULT:
                            label.getStyle().fontColor.set(activeColors.textColor);
                            checkIcon.setVisible(false);
                            setTouchable(Touchable.enabled);
                            break;

                        case COMPLETE:
                            // Alpha 0 hides the number under the star; the other states restore
                            // alpha through set().
                            label.getStyle().fontColor.a = 0;
                            checkIcon.setVisible(true);
                            progressRing.setProgress(1);
                            setTouchable(Touchable.enabled);
                            break;

                        default:
                            break;
                    }
                }

                /**
                 * Future cells never show a highlight; complete cells toggle completeImage and
                 * keep their number hidden.
                 */
                public void setHighlighted(boolean highlighted) {
                    if (state == DayState.FUTURE) return;
                    if (state == DayState.COMPLETE) {
                        completeImage.setVisible(highlighted);
                    } else {
                        highlightImage.setVisible(highlighted);

                        if (highlighted) {
                            label.getStyle().fontColor.set(activeColors.selectedTextColor);
                        } else {
                            label.getStyle().fontColor.set(activeColors.textColor);
                        }
                    }
                }

                public void setText(String text) {
                    label.setText(text);
                }

                /**
                 * Called by the pool when the cell is freed.
                 */
                @Override
                public void reset() {
                    // Detaches the cell from its grid, so populate sees one fewer child after each
                    // free.
                    remove();
                    label.setText(null);
                    // Uses the state from the cell's previous use to decide which marker to hide.
                    setHighlighted(false);
                    progressGroup.setVisible(false);
                    completeImage.clearActions();
                    highlightImage.clearActions();
                }

                /**
                 * Colour set for one theme; each DayCell keeps three and points activeColors at
                 * one.
                 */
                private class DayColors {
                    Color textColor;
                    Color futureTextColor;
                    Color selectedTextColor;
                    Color ringBaseColor;
                    Color ringColor;

                    public DayColors(Color textColor, Color futureTextColor, Color selectedTextColor,
                                     Color ringBaseColor, Color ringColor, Color accentColor) {
                        this.textColor = textColor;
                        this.futureTextColor = futureTextColor;
                        this.selectedTextColor = selectedTextColor;
                        this.ringBaseColor = ringBaseColor;
                        this.ringColor = ringColor;
                    }
                }

                private class DayClickListener extends ClickListener {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        // Selects this cell, then plays a short pop on whichever marker its state
                        // shows.
                        selectDay(DayCell.this);

                        if (state == DayState.COMPLETE) {
                            // The scale is read before shrinking so the animation returns to it;
                            // 0.5 gives 0.4, then 0.55, then back to 0.5.
                            float startScale = completeImage.getScaleX();
                            completeImage.setScale(startScale * 0.8f);
                            // The cell is untouchable during the 0.3-second pop so a repeat tap
                            // does not start from a shrunken scale.
                            completeImage.addAction(Actions.sequence(
                                    Actions.run(new Runnable() {
                                        @Override
                                        public void run() {
                                            DayCell.this.setTouchable(Touchable.disabled);
                                        }
                                    }),
                                    Actions.scaleTo(startScale * 1.1f, startScale * 1.1f, 0.1f, Interpolation.sine),
                                    Actions.scaleTo(startScale, startScale, 0.2f, Interpolation.sine),
                                    Actions.run(new Runnable() {
                                        @Override
                                        public void run() {
                                            DayCell.this.setTouchable(Touchable.enabled);
                                        }
                                    })
                            ));
                        } else {
                            float startScale = highlightImage.getScaleX();
                            highlightImage.setScale(startScale * 0.8f);
                            highlightImage.addAction(Actions.sequence(
                                    Actions.run(new Runnable() {
                                        @Override
                                        public void run() {
                                            DayCell.this.setTouchable(Touchable.disabled);
                                        }
                                    }),
                                    Actions.scaleTo(startScale * 1.1f, startScale * 1.1f, 0.1f, Interpolation.sine),
                                    Actions.scaleTo(startScale, startScale, 0.2f, Interpolation.sine),
                                    Actions.run(new Runnable() {
                                        @Override
                                        public void run() {
                                            DayCell.this.setTouchable(Touchable.enabled);
                                        }
                                    })
                            ));
                        }
                    }
                }
        }
    }

    /** Clips the month pager to the bounds of this group, so only one month shows at a time */
    private class ClippedGroup extends Group {
        private MonthPager pager;

        public ClippedGroup(float width, float height, MonthPager pager) {
            setSize(width, height);

            this.pager = pager;
            addActor(pager);
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            // Flushes first so sprites batched before this group are not clipped.
            batch.flush();
            // clipBegin returns false for an empty area, in which case nothing is drawn.
            if(clipBegin(getX(), getY(), getWidth(), getHeight())){
                super.draw(batch, parentAlpha);
                // Flushes the pager's sprites while the scissor is still set.
                batch.flush();
                clipEnd();
            }
        }
    }

    /**
     * Assigned in populate: past days and today become DEFAULT or COMPLETE from DailyStore bits,
     * later days FUTURE.
     */
    private enum DayState{
        COMPLETE,
        FUTURE,
        DEFAULT
    }

    /**
     * Shared by day cells and weekday labels: transform off and a 56 by 52 box, set before the
     * subclass constructors run.
     */
    private abstract class CellBase extends Group implements Callback {
        public CellBase() {
            setTransform(false);
            setSize(56,52);
        }
    }

    private class WeekdayLabel extends CellBase {
        private Label label;

        public WeekdayLabel(String text) {
            Label.LabelStyle labelStyle = new Label.LabelStyle();
            labelStyle.font = FontCache.getInstance().getSmallFont();
            labelStyle.fontColor = new Color();
            label = new Label(text, labelStyle);
            label.setSize(getWidth(), getHeight());
            label.setFontScale(2 / 9f);
            label.setAlignment(Align.center);

            addActor(label);
        }

        @Override
        public void execute() {
            // Eye falls to the default branch on handheld devices, so only the night period or
            // isNight uses accentText.
            if(MainGame.isHandheld()){
                switch (GameSettings.currentPeriod){
                    default:
                    {
                        label.getStyle().fontColor.set(ColorPalette.mutedText);
                    }
                    break;
                    case night:{
                        label.getStyle().fontColor.set(ColorPalette.accentText);
                    }
                    break;
                }
            } else {
                if (GameSettings.isNight) {
                    label.getStyle().fontColor.set(ColorPalette.accentText);
                } else {
                    label.getStyle().fontColor.set(ColorPalette.mutedText);
                }
            }
        }
    }
}
