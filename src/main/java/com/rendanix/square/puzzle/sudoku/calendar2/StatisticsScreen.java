/*
 * Builds a statistics side panel that slides in from the right edge over a dimming overlay, with a
 * row of tabs above a horizontally paged strip of five scrollable stat pages. setup creates every
 * actor, fills the pages through buildStats and wires the tabs and the pager so that tapping tab i
 * shows page i and a finished swipe selects the matching tab. Four pages show a MonthStatsPanel
 * read from Preferences under one difficulty key each; the fifth shows a LevelStatsPanel that adds
 * a count of months whose days are all marked in DailyStore. applyTheme and the panels' execute
 * pick day, night or eye colours from GameSettings. Closing slides the panel out and then calls
 * dismiss; setup has to run before show, animatePanel or applyTheme, since they use the actors it
 * assigns.
 */
package com.rendanix.square.puzzle.sudoku.calendar2;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.rendanix.square.puzzle.sudoku.MainGame;
import com.rendanix.square.puzzle.sudoku.ads.AdManager;
import com.rendanix.square.puzzle.sudoku.common.ColorPalette;
import com.rendanix.square.puzzle.sudoku.common.GameSettings;
import com.rendanix.square.puzzle.sudoku.common.StringLoader;
import com.rendanix.square.puzzle.sudoku.stats.GeneralStatistic;
import com.rendanix.square.puzzle.sudoku.core.Callback;
import com.rendanix.square.puzzle.sudoku.ui.DailyStore;
import com.rendanix.square.puzzle.sudoku.ui.FontCache;
import com.rendanix.square.puzzle.sudoku.ui.TextureAssets;
import com.rendanix.square.puzzle.sudoku.view.SelectionListener;
import com.rendanix.square.puzzle.sudoku.view.SelectorGroup2;
import com.rendanix.square.puzzle.sudoku.view.TimerLabel;
import com.rendanix.square.puzzle.sudoku.calendar.PagedScroller;

import java.util.Calendar;
import java.util.HashMap;

/**
 * A dialog whose layout reads the static panelWidth and headerOffset, which every instance and the
 * inner panel classes share.
 */
public class StatisticsScreen extends BaseDialog {
    /**
     * Width of the sliding panel, the tab row, each page and each ColumnGroup. Being static, every
     * StatisticsScreen built resets it for all instances (see the constructor), so later layout
     * reads 416.
     */
    public static float panelWidth = 421;
    /**
     * Bottom edge of the 64-unit title strip at the top of the panel; setup sets it to worldHeight
     * - 64.
     */
    public static float headerOffset = 0;

    /**
     * Parent of every panel actor, so a single moveTo slides the header, tabs, pager and pages
     * together.
     */
    private Group panelGroup;
    private Image overlay;
    private Image panelHeader;
    private Image panelBackground;
    private Image closeButton;
    private Label titleLabel;
    private SelectorGroup2 tabs;

    /**
     * Marker that slides under the selected tab; it is added to tabs as a child.
     */
    private Image tabIndicator;

    private PagedScroller tabBar;
    /**
     * Strip that holds the five pages side by side; its addActor override places each new page to
     * the right of the last.
     */
    private Group scrollContent;

    /**
     * One label per difficulty name, used as the tab items.
     */
    private Label[] columnLabels;

    /**
     * Source of the per-period Preferences; assigned from app.assetHolder in setup before any
     * stats are read.
     */
    private GeneralStatistic stats;

    /**
     * Runs the single-argument constructor first, then records the dialog this one was opened
     * from.
     */
    public StatisticsScreen(final MainGame game, BaseDialog parent) {
        this(game);
        this.parentDialog = parent;
    }

    public StatisticsScreen(MainGame game) {
        super(game);
        // Overwrites the shared static width, which ColumnGroup, the tabs and the pages read later
        // in setup.
        panelWidth = 416;
    }

    /**
     * Fills the all-time page: counts months of the last year whose days are all marked in
     * DailyStore, then reads the totals stored under DIFFICULTIES[4] in the fifth period's
     * Preferences. The month count ends up in the panel's last row.
     */
    private void fillMonthlyStats(LevelStatsPanel statsPanel) {
        int totalCompleted = 0;

        // Count the months of the last year in which every day was completed
        Calendar c = Calendar.getInstance();
        // Twelve passes cover the current month plus the eleven before it.
        for (int i = 0; i < 12; i++) {
            // Calendar.add clamps the day of month, so stepping back from 31 March lands on 28 or
            // 29 February; only YEAR and MONTH are read, so the clamp has no effect here.
            c.add(Calendar.MONTH, i == 0 ? 0 : -1); // Start with the current month, then step back one month at a time

            // Calendar.MONTH is zero-based, so +1 turns March (2) into 3 for DailyStore.
            int[] completed = DailyStore.loadBits(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1);

            int completionCount = 0;
            for (int j = 0; j < completed.length; j++) {
                // Only entries equal to exactly 1 count as completed days; any other value is
                // skipped.
                if (completed[j] == 1) completionCount++;
            }

            int daysInMonth = c.getActualMaximum(Calendar.DAY_OF_MONTH);
            // A month counts only when the marked days equal its real length, e.g. a 30-day April
            // needs 30 marked entries and February needs 28 or 29.
            if (completionCount == daysInMonth) totalCompleted++;
        }

        // Every read below uses the period at PERIOD_NAMES[4]; a key that was never stored yields
        // the default 0.
        Preferences v = stats.periodsByName.get(GeneralStatistic.PERIOD_NAMES[4]).getPrefs();
        int started = v.getInteger(GeneralStatistic.DIFFICULTIES[4] + "-started", 0);
        int won = v.getInteger(GeneralStatistic.DIFFICULTIES[4] + "-won", 0);
        int bestTime = v.getInteger(GeneralStatistic.DIFFICULTIES[4] + "-bestTime", 0);
        int averageTime = v.getInteger(GeneralStatistic.DIFFICULTIES[4] + "-averageTime", 0);

        int winStreak = v.getInteger(GeneralStatistic.DIFFICULTIES[4] + "-winSteak", 0);

        // Argument order follows LevelStatsPanel.setStats, so the full-month count lands in the
        // fullMonths slot and is shown in the last row.
        statsPanel.setStats(started, won, bestTime, averageTime, winStreak, totalCompleted);
    }

    /**
     * Fills one difficulty page from the same fifth-period Preferences, prefixing each key with
     * the given difficulty name, e.g. DIFFICULTIES[0] plus "-started". Missing keys read as 0.
     */
    private void fillLevelStats(MonthStatsPanel statsPanel, String key) {
        Preferences v = stats.periodsByName.get(GeneralStatistic.PERIOD_NAMES[4]).getPrefs();
        int started = v.getInteger(key + "-started", 0);
        int won = v.getInteger(key + "-won", 0);
        int bestTime = v.getInteger(key + "-bestTime", 0);
        int averageTime = v.getInteger(key + "-averageTime", 0);

        int winStreak = v.getInteger(key + "-winSteak", 0);
        int bestWinStreak = v.getInteger(key + "-bestWinSteak", 0);

        // The last two arguments line up with MonthStatsPanel.setStats as current streak, then
        // best streak.
        statsPanel.setStats(started, won, bestTime, averageTime, winStreak, bestWinStreak);
    }

    /**
     * Handheld devices pick day, night or eye colours from currentPeriod. Other devices only
     * switch between day and night through isNight.
     */
    public void applyTheme() {
        // Tab labels are restyled first, then each page's ColumnGroup, then the panel chrome;
        // every field used here is assigned in setup.
        tabs.updateStates();

        for (ColumnGroup p : panelsByName.values()) {
            // Each group runs its registered callbacks and recolours its shared label style.
            p.applyTheme();
        }
        if(MainGame.isHandheld()) {
            switch (GameSettings.currentPeriod) {
                case night:
                    tabIndicator.setColor(ColorPalette.nightAccent);
                    panelBackground.setColor(ColorPalette.accentText);
                    panelHeader.setColor(ColorPalette.nightHeader);
                    // The title owns its own LabelStyle, so changing fontColor here recolours only
                    // the title.
                    titleLabel.getStyle().fontColor = ColorPalette.nightText;
                    break;
                case eye:
                    tabIndicator.setColor(ColorPalette.accent);
                    panelBackground.setColor(ColorPalette.eyePanel);
                    panelHeader.setColor(ColorPalette.eyeAccent);
                    titleLabel.getStyle().fontColor = Color.BLACK;
                    break;
                default:
                    tabIndicator.setColor(ColorPalette.dayAccent);
                    panelBackground.setColor(ColorPalette.nightAccent);
                    panelHeader.setColor(Color.WHITE);
                    titleLabel.getStyle().fontColor = Color.BLACK;
                    break;
            }
        }else{
            // Without a handheld period, only the night and day cases exist; they use the same
            // colours as the night and default branches above.
            if (GameSettings.isNight) {
                tabIndicator.setColor(ColorPalette.nightAccent);
                panelBackground.setColor(ColorPalette.accentText);
                panelHeader.setColor(ColorPalette.nightHeader);
                titleLabel.getStyle().fontColor = ColorPalette.nightText;
            } else {
                tabIndicator.setColor(ColorPalette.dayAccent);
                panelBackground.setColor(ColorPalette.nightAccent);
                panelHeader.setColor(Color.WHITE);
                titleLabel.getStyle().fontColor = Color.BLACK;
            }
        }
    }

    @Override
    public void dismiss() {
        // Keyboard focus goes back to the stack's background actor when there is one, then any
        // pending result on the shared stack is cleared before the base dismiss runs.
        if (dialogStack.background != null) {
            assets.getStage().setKeyboardFocus(dialogStack.background);
        }

        dialogStack.result = null;
        super.dismiss();
    }

    @Override
    public void show() {
        // The panel starts its slide-in after the base show, and the banner ad is hidden while it
        // is up.
        super.show();
        animatePanel(true);

        AdManager.instance.hideBanner();
    }

    @Override
    public void setup() {
        // A new map on each setup; buildStats fills it with one ColumnGroup per difficulty name.
        panelsByName = new HashMap<String, ColumnGroup>();
        stats =  app.assetHolder;
        // The title strip takes the top 64 units, e.g. a world height of 800 gives 736.
        headerOffset = MainGame.worldHeight - 64f;

        overlay = new Image(sound.rectangleBackground);
        // Color(0) is RGBA8888 with all channels zero, a fully transparent black; animatePanel
        // fades its alpha up to 0.6.
        overlay.setColor(new Color(0));
        // The overlay covers the whole world, so a tap anywhere outside the panel reaches it.
        overlay.setBounds(GameSettings.offsetX, GameSettings.offsetY, MainGame.worldWidth, MainGame.worldHeight);
        addActor(overlay);

        overlay.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // A tap on the dimmed area slides the panel out, which then dismisses it.
                animatePanel(false);
            }
        });

        panelGroup = new Group();
        // The panel starts just past the right edge, out of view, until animatePanel(true) moves
        // it in.
        panelGroup.setPosition(MainGame.worldWidth + GameSettings.offsetX, GameSettings.offsetY);
        addActor(panelGroup);

        panelBackground = new Image(sound.rectangleBackground);
        panelBackground.setSize(panelWidth, MainGame.worldHeight);
        panelBackground.addListener(new ClickListener());
        panelGroup.addActor(panelBackground);

        panelHeader = new Image(sound.rectangleBackground);
        panelHeader.setSize(panelWidth, 114.67f);
        // The header is pinned to the top of the background: y = 0 + worldHeight - 114.67.
        panelHeader.setPosition(panelBackground.getX(), panelBackground.getY() + panelBackground.getHeight() - panelHeader.getHeight());
        panelGroup.addActor(panelHeader);

        closeButton = new Image(sound.arrowBack);
        closeButton.setScale(0.5f);
        // The origin is set to the centre, so the half scale shrinks the arrow around its middle
        // and its drawn area starts a quarter of its size in from x and y.
        closeButton.setOrigin(closeButton.getWidth() / 2, closeButton.getHeight() / 2);
        // Subtracting a quarter of the width undoes that inset, so the drawn left edge sits at x =
        // 12; e.g. a 48-wide image gives x = 0, drawn from 12.
        float buttonX = 12 - (closeButton.getWidth() * 0.5f) / 2;
        // The drawn bottom works out to headerOffset + (64 - h/2)/2, which centres the half-size
        // arrow vertically in the 64-unit title strip.
        float buttonY = headerOffset + (64 - closeButton.getHeight() * closeButton.getScaleY()) / 2 - (closeButton.getHeight() * 0.5f) / 2;
        closeButton.setPosition(buttonX, buttonY);
        closeButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                ScaleToAction action = Actions.action(ScaleToAction.class);
                action.setScale(0.56f);
                action.setDuration(0.1f);

                closeButton.addAction(action);

                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                ScaleToAction action = Actions.action(ScaleToAction.class);
                action.setScale(0.5f);
                action.setDuration(0.1f);

                closeButton.addAction(action);

                animatePanel(false);
            }
        });
        panelGroup.addActor(closeButton);

        Label.LabelStyle s = new Label.LabelStyle();
        s.font = FontCache.getInstance().getAccentFont();
        titleLabel = new Label(StringLoader.StatisticsTexts.statisticsTitle, s);
        titleLabel.setPosition(0, headerOffset);
        titleLabel.setSize(panelWidth, 64);
        titleLabel.setAlignment(Align.center);
        // Font scale of 21/72, about 0.29.
        titleLabel.setFontScale(21f / 72f);
        // The title spans the header over the back arrow; it takes no taps.
        titleLabel.setTouchable(Touchable.disabled);
        panelGroup.addActor(titleLabel);

        tabs = new SelectorGroup2(new SelectionListener() {
            @Override
            public void onSelectedState(Actor selectedActor) {
                // The cast requires every tab item to be a Label; the items added in setup are the
                // columnLabels.
                Label lbl = (Label) selectedActor;
                if (MainGame.isHandheld()) {
                    switch (GameSettings.currentPeriod) {
                        case night:
                            lbl.getStyle().fontColor = ColorPalette.nightAccent;
                            break;
                        case eye:
                            lbl.getStyle().fontColor = ColorPalette.accent;
                            break;
                        default:
                            lbl.getStyle().fontColor = ColorPalette.dayAccent;
                            break;
                    }
                } else {
                    if (GameSettings.isNight) {
                        lbl.getStyle().fontColor = ColorPalette.nightAccent;
                    } else {
                        lbl.getStyle().fontColor = ColorPalette.dayAccent;
                    }
                }
            }

            @Override
            public void onSelect(Actor selectedActor) {
                // Clearing first means a new tap replaces an unfinished slide rather than queueing
                // after it.
                tabIndicator.clearActions();
                // Moves the indicator's centre to the tab's horizontal centre, 7.33 units above
                // the tab's bottom, over 0.3 s.
                tabIndicator.addAction(Actions.moveToAligned(selectedActor.getX(Align.center), selectedActor.getY() + 7.33f, Align.center, 0.3f));
                onSelectedState(selectedActor);
            }

            @Override
            public void onDeselect(Actor deselectedActor) {
                onUnselectedState(deselectedActor);
            }

            @Override
            public void onUnselectedState(Actor deselectedActor) {
                // Unselected tabs use mutedText except in the handheld eye mode, which uses
                // nightLabel.
                Label lbl = (Label) deselectedActor;
                if (MainGame.isHandheld()) {
                    switch (GameSettings.currentPeriod) {
                        case night:
                            lbl.getStyle().fontColor = ColorPalette.mutedText;
                            break;
                        case eye:
                            lbl.getStyle().fontColor = ColorPalette.nightLabel;
                            break;
                        default:
                            lbl.getStyle().fontColor = ColorPalette.mutedText;
                            break;
                    }
                } else {
                    if (GameSettings.isNight) {
                        lbl.getStyle().fontColor = ColorPalette.mutedText;
                    } else {
                        lbl.getStyle().fontColor = ColorPalette.mutedText;
                    }
                }
            }
        });
        // The tab row sits 115 below the top, just under the 114.67-high header; with a world
        // height of 800 it is at y = 685.
        tabs.setPosition(0, panelBackground.getHeight() - 115);

        tabIndicator = new Image(sound.knob);
        tabIndicator.setOrigin(Align.center);
        tabIndicator.setScale(0.5f);
        // The indicator is the first child of tabs, so it is drawn before anything added to tabs
        // after it.
        tabs.addActor(tabIndicator);
        tabIndicator.setColor(Color.BLACK);

        // Pages are laid out left to right as they are added. With 416-wide panes they land at x =
        // 0, 416, 832, 1248 and 1664, and the strip ends 2080 wide, as tall as its tallest page.
        scrollContent = new Group() {
            @Override
            public void addActor(Actor actor) {
                super.addActor(actor);
                actor.setX(getWidth());
                setWidth(getWidth() + actor.getWidth());
                setHeight(Math.max(getHeight(), actor.getHeight()));
            }
        };

        // Must follow the tabs positioning and the creation of scrollContent, because
        // createStatsPane reads tabs.getY() and the pages are added to scrollContent.
        refreshStats();

        // The pager gets the panel width and the tab row's y, the same height the pages are
        // clamped to in createStatsPane.
        tabBar = new PagedScroller(scrollContent, panelWidth, tabs.getY());
        tabBar.enableSwipe();
        // When a swipe settles, the tab whose index matches the current page is selected, so page
        // i and tab i stay paired.
        tabBar.setAfterMove(() -> tabs.select(tabBar.getPageIndex(), false));
        panelGroup.addActor(tabBar);

        columnLabels = new Label[StringLoader.StatisticsTexts.difficultyNames.length];

        for (int i = 0; i < columnLabels.length; i++) {
            Label.LabelStyle columnLabelStyle = new Label.LabelStyle();
            columnLabelStyle.font = FontCache.getInstance().getSmallFont();

            columnLabels[i] = new Label(StringLoader.StatisticsTexts.difficultyNames[i], columnLabelStyle);

            switch (MainGame.language) {
                case JAPANESE:
                    // Japanese names get the smaller scale of 15/72, about 0.21, instead of
                    // 18.67/72, about 0.26.
                    columnLabels[i].setFontScale(15f / 72f);
                    break;
                default:
                    columnLabels[i].setFontScale(18.67f / 72f);
                    break;
            }
            columnLabels[i].setAlignment(Align.center);
            // The tabs share the panel width equally, e.g. five names give 416 / 5 = 83.2 each,
            // 50.67 tall.
            columnLabels[i].setSize(panelWidth / StringLoader.StatisticsTexts.difficultyNames.length, 50.67f);

            // A final copy of i for the lambda; tab i opens page i, matching the order in which
            // buildStats appends the panes.
            final int d = i;
            tabs.addItem(columnLabels[i], () -> tabBar.setPage(d));
        }

        // The tab row is added after the pager, so it is drawn above it.
        panelGroup.addActor(tabs);

        // Runs last because it touches the tabs, the pages and the indicator, all created above.
        applyTheme();
    }

    public void close() {
        animatePanel(false);
    }

    /**
     * Slides the panel in (show) or out; sliding out ends with dismiss.
     */
    public void animatePanel(boolean show) {
        // This also drops a pending slide-out, including its queued dismiss, if the panel is
        // reopened mid-animation.
        panelGroup.clearActions();

        // The dim overlay fades only while dialogStack.dialog is set. The panel slides either way.
        if (dialogStack.dialog != null) {
            if (show) {
                // The overlay fades to 60% opacity over 0.2 s on the way in, and back to 0 on the
                // way out.
                overlay.addAction(Actions.alpha(0.6f, 0.2f, Interpolation.circleIn));
            } else {
                overlay.addAction(Actions.alpha(0, 0.2f, Interpolation.circleIn));
            }
        }

        if (show) {
            // The panel's right edge meets the world's right edge, e.g. world width 720 with
            // offsetX 0 puts it at x = 720 - 416 = 304.
            panelGroup.addAction(Actions.moveTo(app.viewport.getWorldWidth() + GameSettings.offsetX - panelWidth, GameSettings.offsetY, 0.2f));
        } else {
            panelGroup.addAction(
                    Actions.sequence(Actions.moveTo(app.viewport.getWorldWidth() + GameSettings.offsetX, GameSettings.offsetY, 0.2f),
                            Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    dismiss();
                                }
                            })));
        }
    }

    public void refreshStats() {
        // Delegates to buildStats, which appends new pages each time it runs.
        buildStats();
    }

    /**
     * Builds five ColumnGroups, one page each, fills them, stores them under the display names and
     * appends one ScrollPane per group to scrollContent. Each call creates new groups, replaces
     * the map entries and adds five more panes.
     */
    public void buildStats() {
        ColumnGroup easyGroup = new ColumnGroup();
        ColumnGroup mediumGroup = new ColumnGroup();
        ColumnGroup hardGroup = new ColumnGroup();
        ColumnGroup expertGroup = new ColumnGroup();
        ColumnGroup allTimeGroup = new ColumnGroup();


        MonthStatsPanel easyPanel = new MonthStatsPanel();
        fillLevelStats(easyPanel, GeneralStatistic.DIFFICULTIES[0]);
        // x = 16 centres the 384-wide panel in the 416-wide group: (416 - 384) / 2 = 16.
        easyPanel.setPosition(16f, 0);
        easyGroup.addActor(easyPanel);

        MonthStatsPanel mediumPanel = new MonthStatsPanel();
        fillLevelStats(mediumPanel, GeneralStatistic.DIFFICULTIES[1]);
        mediumPanel.setPosition(16f, 0);
        mediumGroup.addActor(mediumPanel);

        MonthStatsPanel hardPanel = new MonthStatsPanel();
        fillLevelStats(hardPanel, GeneralStatistic.DIFFICULTIES[2]);
        hardPanel.setPosition(16f, 0);
        hardGroup.addActor(hardPanel);

        MonthStatsPanel expertPanel = new MonthStatsPanel();
        fillLevelStats(expertPanel, GeneralStatistic.DIFFICULTIES[3]);
        expertPanel.setPosition(16f, 0);
        expertGroup.addActor(expertPanel);

        LevelStatsPanel allTimePanel = new LevelStatsPanel();
        // The fifth page uses the other panel type and the month count from fillMonthlyStats.
        fillMonthlyStats(allTimePanel);
        allTimePanel.setPosition(16f, 0);
        allTimeGroup.addActor(allTimePanel);

        // Each group is handed the period at the same index as its page.
        easyGroup.setListener(stats.periodsByName.get(GeneralStatistic.PERIOD_NAMES[0]));
        mediumGroup.setListener(stats.periodsByName.get(GeneralStatistic.PERIOD_NAMES[1]));
        hardGroup.setListener(stats.periodsByName.get(GeneralStatistic.PERIOD_NAMES[2]));
        expertGroup.setListener(stats.periodsByName.get(GeneralStatistic.PERIOD_NAMES[3]));
        allTimeGroup.setListener(stats.periodsByName.get(GeneralStatistic.PERIOD_NAMES[4]));

        // Keys are the display names; if two names were equal, the later put would replace the
        // earlier group and createStatsPane would return it twice.
        panelsByName.put(StringLoader.StatisticsTexts.difficultyNames[0], easyGroup);
        panelsByName.put(StringLoader.StatisticsTexts.difficultyNames[1], mediumGroup);
        panelsByName.put(StringLoader.StatisticsTexts.difficultyNames[2], hardGroup);
        panelsByName.put(StringLoader.StatisticsTexts.difficultyNames[3], expertGroup);
        panelsByName.put(StringLoader.StatisticsTexts.difficultyNames[4], allTimeGroup);

        // This order sets the page order, which the tab indices rely on.
        scrollContent.addActor(createStatsPane(StringLoader.StatisticsTexts.difficultyNames[0]));
        scrollContent.addActor(createStatsPane(StringLoader.StatisticsTexts.difficultyNames[1]));
        scrollContent.addActor(createStatsPane(StringLoader.StatisticsTexts.difficultyNames[2]));
        scrollContent.addActor(createStatsPane(StringLoader.StatisticsTexts.difficultyNames[3]));
        scrollContent.addActor(createStatsPane(StringLoader.StatisticsTexts.difficultyNames[4]));
    }

    /**
     * Maps each difficulty display name to its page group; rebuilt in setup and refilled by
     * buildStats.
     */
    private HashMap<String, ColumnGroup> panelsByName;

    /**
     * Wraps the named group in a vertical ScrollPane sized to fit below the tab row. The name must
     * already be in panelsByName.
     */
    public ScrollPane createStatsPane(String name) {
        ColumnGroup g = panelsByName.get(name);
        final ScrollPane pane = new ScrollPane(g);
        // With false, scrolling this pane does not cancel the touch focus of other actors.
        pane.setCancelTouchFocus(false);
        float height = g.getHeight();
        float tabsHeight = tabs.getY();
        // The pane never reaches above the tabs
        if (!(height < tabsHeight)) {
            height = tabsHeight;
        }
        // E.g. a world height of 800 puts the tabs at 685: a 665.3-high group keeps its height,
        // while a 685.3-high one is clipped to 685 and scrolls.
        pane.setSize(g.getWidth(), height);
        // The pane's top meets the tab row's bottom. Its x is replaced anyway when scrollContent
        // adds it.
        pane.setPosition((panelWidth - g.getWidth()) / 2f, tabs.getY() - pane.getHeight());
        // Zero distance and speeds give no overscroll bounce at the ends.
        pane.setupOverscroll(0, 0, 0);
        return pane;
    }

    /**
     * A vertical stack whose height follows its topmost child; it also keeps callbacks that
     * re-theme inserted children.
     */
    private class ColumnGroup extends Group {
        /**
         * Most recent child added through addActor; the group's height is taken from its top.
         */
        private Actor lastChild;

        /**
         * Filled only by addActorBefore and run in order by applyTheme.
         */
        private Array<Callback> listeners;

        /**
         * Shared by the header and footer labels, so one fontColor change recolours both.
         */
        private Label.LabelStyle labelStyle;

        private Label headerLabel;
        private Label footerLabel;

        public ColumnGroup() {
            super();

            // The group is as wide as the panel, so createStatsPane's pane and page are 416 wide.
            setWidth(panelWidth);

            listeners = new Array<Callback>();
            labelStyle = new Label.LabelStyle();
            labelStyle.font = FontCache.getInstance().getSmallFont();

            headerLabel = new Label(StringLoader.StatisticsTexts.dataLabel, labelStyle);
            headerLabel.setFontScale(19f / 72f);
            // Bottom alignment plus 12 extra units of height leaves 12 units of space above the
            // text.
            headerLabel.setSize(headerLabel.getPrefWidth(), headerLabel.getPrefHeight() + 12f);
            headerLabel.setAlignment(Align.bottom | Align.left);
            // Left edge of the 384-wide column: (416 - 384) / 2 = 16.
            headerLabel.setX((getWidth() - 384) / 2f);


            footerLabel = new Label(StringLoader.StatisticsTexts.gamesCompleteLabel, labelStyle);
            footerLabel.setFontScale(19f / 72f);
            // The 16 extra units sit above the bottom-aligned text.
            footerLabel.setSize(footerLabel.getPrefWidth(), footerLabel.getPrefHeight() + 16f);
            footerLabel.setAlignment(Align.bottom);
            footerLabel.setX((getWidth() - 384) / 2f);

            applyTheme();
        }

        private void updateHeight() {
            // Needs lastChild to be set, so addActorBefore needs at least one earlier addActor.
            setHeight(lastChild.getY() + lastChild.getHeight());
        }

        public void applyTheme() {
            // Registered callbacks run first, then the shared label colour is set for the current
            // mode.
            for(Callback listener: listeners){
                listener.execute();
            }
            if(MainGame.isHandheld()) {
                switch (GameSettings.currentPeriod) {
                    case night:
                        labelStyle.fontColor = ColorPalette.nightText;
                        break;
                    default:
                        labelStyle.fontColor = Color.BLACK;
                        break;
                }
            }else {
                if (GameSettings.isNight) {
                    labelStyle.fontColor = ColorPalette.nightText;
                } else {
                    labelStyle.fontColor = Color.BLACK;
                }
            }
        }

        @Override
        public void addActor(Actor actor) {
            super.addActor(actor);

            // The first child keeps its own y; each later child is placed on top of the previous
            // one. E.g. a first child at 0 and 665.3 high puts the next at y = 665.3.
            if (lastChild != null) actor.setY(lastChild.getY() + lastChild.getHeight());
            lastChild = actor;

            updateHeight();
        }

        @Override
        public void addActorBefore(Actor actorBefore, Actor actor) {
            Array<Actor> children = this.getChildren();
            int index = children.indexOf(actorBefore, true);

            Actor child;
            for (int i = index; i < children.size; i++) {
                child = children.get(i);
                // E.g. a 50-high actor moves an actorBefore at 100 up to 166.
                child.setY(child.getY() + actor.getHeight() + 16f);
            }

            super.addActorBefore(actorBefore, actor);
            // Continuing the example: 166 - 50 - 8 = 108, so the new actor spans 108 to 158, 8
            // under actorBefore.
            actor.setY(actorBefore.getY() - actor.getHeight() - 8f);
            updateHeight();

            // The cast requires the inserted actor to implement Callback, or it throws after the
            // actor is already added.
            listeners.add((Callback) actor);
        }

        public void setListener(GeneralStatistic.Period p) {

        }

    }

    /**
     * A 384 x 665.3 difficulty page: seven icon, label and value rows grouped into three tinted
     * cards with titles, recoloured by execute. setStats fills the values.
     */
    private class MonthStatsPanel extends Group implements Callback {
        private Label.LabelStyle titleStyle;
        private Label.LabelStyle rowLabelStyle;
        private Label.LabelStyle valueStyle;

        private Image[] icons;
        private Label[] rowLabels;
        private Label[] valueLabels;
        private Image[] backgrounds;
        private Image[] dividers;
        private Label[] titleLabels;

        /**
         * Index i of the icon, row and value arrays is one row; y grows upward, so row 0 (best win
         * streak) is lowest and row 6 (games started) is highest.
         */
        private Vector2[] iconPositions = new Vector2[] {new Vector2(16f, 81f), new Vector2(16f, 146f), new Vector2(16f, 261f), new Vector2(16f, 326f), new Vector2(16f, 441f), new Vector2(16f, 506f), new Vector2(16f, 571.3f)};
        private Vector2[] rowPositions = new Vector2[] {new Vector2(52f, 82f), new Vector2(52f, 147.3f), new Vector2(52f, 262f), new Vector2(52f, 327.3f), new Vector2(52f, 442f), new Vector2(52f, 507.3f), new Vector2(52f, 572.67f)};
        private Vector2[] valuePositions = new Vector2[] {new Vector2(368f, 80f), new Vector2(368f, 145.3f), new Vector2(368f, 260f), new Vector2(368f, 325.3f), new Vector2(368f, 440f), new Vector2(368f, 505.3f), new Vector2(368f, 570.67f)};
        /**
         * Dividers sit between rows inside a card, e.g. 125.3 between rows 0 (81) and 1 (146).
         */
        private Vector2[] dividerPositions = new Vector2[] {new Vector2(16f, 125.3f), new Vector2(16f, 305.3f), new Vector2(16f, 485.3f), new Vector2(16f, 550.67f)};
        /**
         * Each title sits just above its card: 198.67 over the card ending at 190.67, 378.67 over
         * 370.67, and 624 over 616.
         */
        private Vector2[] titlePositions = new Vector2[] {new Vector2(0, 198.67f), new Vector2(0, 378.67f), new Vector2(0, 624f)};
        private Vector2[] backgroundPositions = new Vector2[] {new Vector2(0, 60f), new Vector2(0, 240f), new Vector2(0, 420f)};
        /**
         * Cards cover rows 0–1, rows 2–3 and rows 4–6; the last is 196 tall to fit three rows.
         */
        private Vector2[] backgroundSizes = new Vector2[] {new Vector2(384f, 130.67f), new Vector2(384f, 130.67f), new Vector2(384f, 196f)};

        public MonthStatsPanel() {
            buildLayout();
        }

        /**
         * Callback entry point that sets the colours for the current mode; it runs once at the end
         * of buildLayout.
         */
        @Override
        public void execute() {
            if(MainGame.isHandheld()) {
                switch (GameSettings.currentPeriod) {
                    case night:
                        // Copies the palette colour, so any later change made through the style
                        // does not alter the shared palette constant.
                        rowLabelStyle.fontColor = new Color(ColorPalette.nightLabel);
                        titleStyle.fontColor = new Color(ColorPalette.nightText);
                        valueStyle.fontColor = new Color(ColorPalette.nightText);
                        // Tints the nine-patch cards; the labels pick up the new colours through
                        // their shared styles.
                        for(Image background: backgrounds){
                            background.setColor(ColorPalette.nightHeader);
                        }
                        for(Image icon: icons){
                            icon.setColor(ColorPalette.accent);
                        }
                        for(Image divider: dividers){
                            divider.setColor(ColorPalette.nightLine);
                        }
                        break;
                    case eye:
                        rowLabelStyle.fontColor = new Color(ColorPalette.secondaryText);
                        titleStyle.fontColor = new Color(Color.BLACK);
                        valueStyle.fontColor = new Color(Color.BLACK);
                        for(Image background: backgrounds){
                            background.setColor(ColorPalette.eyeAccent);
                        }
                        for(Image icon: icons){
                            icon.setColor(ColorPalette.accent);
                        }
                        for(Image divider: dividers){
                            divider.setColor(ColorPalette.nightHighlight);
                        }
                        break;
                    default:
                        rowLabelStyle.fontColor = new Color(ColorPalette.dayLabel);
                        titleStyle.fontColor = new Color(Color.BLACK);
                        valueStyle.fontColor = new Color(Color.BLACK);
                        for(Image background: backgrounds){
                            background.setColor(Color.WHITE);
                        }
                        for(Image icon: icons){
                            icon.setColor(ColorPalette.dayAccent);
                        }
                        for(Image divider: dividers){
                            divider.setColor(ColorPalette.dayLine);
                        }
                        break;
                }
            }else{
                if (GameSettings.isNight) {
                    rowLabelStyle.fontColor = new Color(ColorPalette.nightLabel);
                    titleStyle.fontColor = new Color(ColorPalette.nightText);
                    valueStyle.fontColor = new Color(ColorPalette.nightText);
                    for(Image background: backgrounds){
                        background.setColor(ColorPalette.nightHeader);
                    }
                    for(Image icon: icons){
                        icon.setColor(ColorPalette.accent);
                    }
                    for(Image divider: dividers){
                        divider.setColor(ColorPalette.nightLine);
                    }
                } else {
                    rowLabelStyle.fontColor = new Color(ColorPalette.dayLabel);
                    titleStyle.fontColor = new Color(Color.BLACK);
                    valueStyle.fontColor = new Color(Color.BLACK);
                    for(Image background: backgrounds){
                        background.setColor(Color.WHITE);
                    }
                    for(Image icon: icons){
                        icon.setColor(ColorPalette.dayAccent);
                    }
                    for(Image divider: dividers){
                        divider.setColor(ColorPalette.dayLine);
                    }
                }
            }
        }

        /**
         * Creates the actors in a fixed order: cards first so they are drawn behind the titles,
         * icons, labels, values and dividers.
         */
        public void buildLayout() {
            // Title strings pair with titlePositions by index, and rows and iconRegions pair with
            // the row positions.
            String[] titleStrings = new String[] {StringLoader.StatisticsTexts.streaksLabel, StringLoader.StatisticsTexts.timeLabel, StringLoader.StatisticsTexts.gamesLabel};
            String[] rows = new String[] {StringLoader.StatisticsTexts.bestWinStreakLabel, StringLoader.StatisticsTexts.currentWinStreakLabel, StringLoader.StatisticsTexts.averageTimeLabel, StringLoader.StatisticsTexts.bestTimeLabel, StringLoader.StatisticsTexts.winRateLabel, StringLoader.StatisticsTexts.gamesWonLabel, StringLoader.StatisticsTexts.gamesStartedLabel};

            TextureRegion[] iconRegions = new TextureRegion[] {TextureAssets.instance.bestWinStreakIcon, TextureAssets.instance.currentWinStreakIcon, TextureAssets.instance.averageTimeIcon, TextureAssets.instance.bestTimeIcon, TextureAssets.instance.winRateIcon, TextureAssets.instance.gamesWonIcon, TextureAssets.instance.gamesStartedIcon};

            rowLabelStyle = new Label.LabelStyle();
            rowLabelStyle.font = FontCache.getInstance().getSmallFont();

            titleStyle = new Label.LabelStyle();
            titleStyle.font = FontCache.getInstance().getSmallFont();

            valueStyle = new Label.LabelStyle();
            valueStyle.font = FontCache.getInstance().getSmallFont();

            backgrounds = new Image[backgroundPositions.length];
            for (int i = 0; i < backgroundPositions.length; i++) {
                Vector2 pos = backgroundPositions[i];
                Vector2 size = backgroundSizes[i];
                // The 23-unit borders on every side stay fixed while the centre stretches.
                backgrounds[i] = new Image(new NinePatchDrawable(new NinePatch(sound.statisticsBg, 23, 23, 23, 23)));
                backgrounds[i].setScale(0.5f);
                backgrounds[i].setPosition(pos.x, pos.y);
                // Size is divided by the 0.5 scale so the drawn card matches the target, e.g. 384
                // / 0.5 = 768 drawn at 384.
                backgrounds[i].setSize(size.x / backgrounds[i].getScaleX(), size.y / backgrounds[i].getScaleY());
                addActor(backgrounds[i]);
            }

            titleLabels = new Label[titlePositions.length];
            for (int i = 0; i < titlePositions.length; i++) {
                Vector2 pos = titlePositions[i];

                titleLabels[i] = new Label(titleStrings[i], titleStyle);
                titleLabels[i].setFontScale(21.3f / 72f);
                titleLabels[i].setSize(titleLabels[i].getPrefWidth(), titleLabels[i].getPrefHeight());
                titleLabels[i].setAlignment(Align.left);
                titleLabels[i].setPosition(pos.x, pos.y);
                addActor(titleLabels[i]);
            }

            icons = new Image[iconPositions.length];
            for (int i = 0; i < iconPositions.length; i++) {
                Vector2 pos = iconPositions[i];
                TextureRegion reg = iconRegions[i];
                icons[i] = new Image(reg);
                icons[i].setScale(0.5f);
                icons[i].setPosition(pos.x, pos.y);
                addActor(icons[i]);
            }

            rowLabels = new Label[rowPositions.length];
            for (int i = 0; i < rowPositions.length; i++) {
                Vector2 pos = rowPositions[i];
                rowLabels[i] = new Label(rows[i], rowLabelStyle);
                rowLabels[i].setFontScale(18.67f / 72f);
                rowLabels[i].setSize(rowLabels[i].getPrefWidth(), rowLabels[i].getPrefHeight());
                rowLabels[i].setAlignment(Align.left);
                rowLabels[i].setPosition(pos.x, pos.y);
                addActor(rowLabels[i]);
            }

            valueLabels = new Label[valuePositions.length];
            for (int i = 0; i < valuePositions.length; i++) {
                Vector2 pos = valuePositions[i];
                // Values stay empty until setStats runs.
                valueLabels[i] = new Label("", valueStyle);
                valueLabels[i].setFontScale(21.3f / 72f);
                // Zero width with right alignment makes each value's text end at x = 368, the
                // card's inner right edge.
                valueLabels[i].setSize(0, valueLabels[i].getPrefHeight());
                valueLabels[i].setAlignment(Align.right);
                valueLabels[i].setPosition(pos.x, pos.y);
                addActor(valueLabels[i]);
            }

            dividers = new Image[dividerPositions.length];
            for (int i = 0; i < dividerPositions.length; i++) {
                Vector2 pos = dividerPositions[i];
                TextureRegion x = TextureAssets.instance.statisticSepLine;
                dividers[i] = new Image(x);
                dividers[i].setScale(0.5f);
                dividers[i].setPosition(pos.x, pos.y);
                // 368 / 0.5 = 736 units drawn at half scale, so a divider spans x = 16 to 384.
                dividers[i].setWidth(368f / dividers[i].getScaleX());
                addActor(dividers[i]);
            }

            // Colours are applied once here, and the fixed size is what the ColumnGroup stacks on.
            execute();
            setSize(384f, 665.3f);
        }

        /**
         * Writes the seven values from row 0 (best streak) to row 6 (games started). Times are
         * formatted by TimerLabel.formatTime.
         */
        public void setStats(int started, int won, int bestTime, int averageTime, int currentWinStreak, int bestwinStreak) {
            valueLabels[0].setText(String.valueOf(bestwinStreak));
            valueLabels[1].setText(String.valueOf(currentWinStreak));
            valueLabels[2].setText(TimerLabel.formatTime(averageTime));
            valueLabels[3].setText(TimerLabel.formatTime(bestTime));
            // The win rate is truncated, e.g. 2 won of 3 started gives 66.67, shown as 66%. With 0
            // of 0 the ratio is NaN, which the int cast turns into 0, so it shows 0%.
            valueLabels[4].setText((int) (won / (float) started * 100f) + "%");
            valueLabels[5].setText(String.valueOf(won));
            valueLabels[6].setText(String.valueOf(started));
        }
    }

    /**
     * A 384 x 685.3 all-time page: seven rows in four cards (streak, time, games and a trophies
     * row), built in the constructor and recoloured by execute.
     */
    private class LevelStatsPanel extends Group implements Callback {
        private Label.LabelStyle titleStyle;
        private Label.LabelStyle rowLabelStyle;
        private Label.LabelStyle valueStyle;

        private Image[] icons;
        private Label[] rowLabels;
        private Label[] valueLabels;
        private Image[] backgrounds;
        private Image[] dividers;
        private Label[] titleLabels;

        private Vector2[] iconPositions = new Vector2[] {new Vector2(16f, 51.67f), new Vector2(16f, 166.3f), new Vector2(16f, 231.67f), new Vector2(16f, 346.3f), new Vector2(16f, 411.67f), new Vector2(16f, 477f), new Vector2(16f, 591.67f)};
        private Vector2[] rowPositions = new Vector2[] {new Vector2(52f, 52.67f), new Vector2(52f, 167.3f), new Vector2(52f, 232.67f), new Vector2(52f, 347.3f), new Vector2(52f, 412.67f), new Vector2(52f, 478f), new Vector2(52f, 592.67f)};
        private Vector2[] valuePositions = new Vector2[] {new Vector2(368f, 50.67f), new Vector2(368f, 165.33f), new Vector2(368f, 230.67f), new Vector2(368f, 345.3f), new Vector2(368f, 410.67f), new Vector2(368f, 476f), new Vector2(368f, 590.67f)};
        private Vector2[] dividerPositions = new Vector2[] {new Vector2(16f, 210.67f), new Vector2(16f, 390.67f), new Vector2(16f, 456f)};
        private Vector2[] titlePositions = new Vector2[] {new Vector2(0, 104f), new Vector2(0, 284f), new Vector2(0, 529.3f), new Vector2(0, 644f)};
        private Vector2[] backgroundPositions = new Vector2[] {new Vector2(0, 30.67f), new Vector2(0, 145.3f), new Vector2(0, 325.3f), new Vector2(0, 570.67f)};
        /**
         * Cards cover row 0, rows 1–2, rows 3–5 and row 6; titles at 104, 284, 529.3 and 644 sit
         * just above each.
         */
        private Vector2[] backgroundSizes = new Vector2[] {new Vector2(384f, 65.3f), new Vector2(384f, 130.67f), new Vector2(384f, 196f), new Vector2(384f, 65.3f)};

        public LevelStatsPanel() {
            // The four titles pair with titlePositions by index, and the rows with the icon and
            // value positions.
            String[] titleList = new String[] {StringLoader.StatisticsTexts.streaksLabel, StringLoader.StatisticsTexts.timeLabel, StringLoader.StatisticsTexts.gamesLabel, StringLoader.StatisticsTexts.trophiesLabel};
            String[] rows = new String[] {StringLoader.StatisticsTexts.daysStreakLabel, StringLoader.StatisticsTexts.averageTimeLabel, StringLoader.StatisticsTexts.bestTimeLabel, StringLoader.StatisticsTexts.winRateLabel, StringLoader.StatisticsTexts.gamesWonLabel, StringLoader.StatisticsTexts.gamesStartedLabel, StringLoader.StatisticsTexts.trophiesWonLabel};

            TextureRegion[] iconRegions = new TextureRegion[] {TextureAssets.instance.daysStreakIcon, TextureAssets.instance.averageTimeIcon, TextureAssets.instance.bestTimeIcon, TextureAssets.instance.winRateIcon, TextureAssets.instance.gamesWonIcon, TextureAssets.instance.gamesStartedIcon, TextureAssets.instance.trophiesWonIcon};

            rowLabelStyle = new Label.LabelStyle();
            rowLabelStyle.font = FontCache.getInstance().getSmallFont();

            titleStyle = new Label.LabelStyle();
            titleStyle.font = FontCache.getInstance().getSmallFont();

            valueStyle = new Label.LabelStyle();
            valueStyle.font = FontCache.getInstance().getSmallFont();

            backgrounds = new Image[backgroundPositions.length];
            for (int i = 0; i < backgroundPositions.length; i++) {
                Vector2 pos = backgroundPositions[i];
                Vector2 size = backgroundSizes[i];
                // Same nine-patch cards as the other panel, divided by the 0.5 scale so they are
                // drawn at their listed size.
                backgrounds[i] = new Image(new NinePatchDrawable(new NinePatch(sound.statisticsBg, 23, 23, 23, 23)));
                backgrounds[i].setScale(0.5f);
                backgrounds[i].setPosition(pos.x, pos.y);
                backgrounds[i].setSize(size.x / backgrounds[i].getScaleX(), size.y / backgrounds[i].getScaleY());
                addActor(backgrounds[i]);
            }

            titleLabels = new Label[titlePositions.length];
            for (int i = 0; i < titlePositions.length; i++) {
                Vector2 pos = titlePositions[i];

                titleLabels[i] = new Label(titleList[i], titleStyle);
                titleLabels[i].setFontScale(21.3f / 72f);
                titleLabels[i].setSize(titleLabels[i].getPrefWidth(), titleLabels[i].getPrefHeight());
                titleLabels[i].setAlignment(Align.left);
                titleLabels[i].setPosition(pos.x, pos.y);
                addActor(titleLabels[i]);
            }

            icons = new Image[iconPositions.length];
            for (int i = 0; i < iconPositions.length; i++) {
                Vector2 pos = iconPositions[i];
                TextureRegion reg = iconRegions[i];
                icons[i] = new Image(reg);
                icons[i].setScale(0.5f);
                icons[i].setPosition(pos.x, pos.y);
                addActor(icons[i]);
            }

            rowLabels = new Label[rowPositions.length];
            for (int i = 0; i < rowPositions.length; i++) {
                Vector2 pos = rowPositions[i];

                rowLabels[i] = new Label(rows[i], rowLabelStyle);
                rowLabels[i].setFontScale(18.67f / 72f);
                rowLabels[i].setSize(rowLabels[i].getPrefWidth(), rowLabels[i].getPrefHeight());
                rowLabels[i].setAlignment(Align.left);
                rowLabels[i].setPosition(pos.x, pos.y);
                addActor(rowLabels[i]);
            }

            valueLabels = new Label[valuePositions.length];
            for (int i = 0; i < valuePositions.length; i++) {
                Vector2 pos = valuePositions[i];
                valueLabels[i] = new Label("", valueStyle);
                valueLabels[i].setFontScale(21.3f / 72f);
                // Zero width with right alignment again ends the value text at x = 368.
                valueLabels[i].setSize(0, valueLabels[i].getPrefHeight());
                valueLabels[i].setAlignment(Align.right);
                valueLabels[i].setPosition(pos.x, pos.y);
                addActor(valueLabels[i]);
            }

            dividers = new Image[dividerPositions.length];
            for (int i = 0; i < dividerPositions.length; i++) {
                Vector2 pos = dividerPositions[i];
                dividers[i] = new Image(TextureAssets.instance.statisticSepLine);
                dividers[i].setScale(0.5f);
                dividers[i].setPosition(pos.x, pos.y);
                dividers[i].setWidth(368f / dividers[i].getScaleX());
                addActor(dividers[i]);
            }

            // Colours are set once before the fixed size is applied.
            execute();
            setSize(384f, 685.3f);
        }

        @Override
        public void execute() {
            if(MainGame.isHandheld()) {
                switch (GameSettings.currentPeriod) {
                    case night:
                        rowLabelStyle.fontColor = new Color(ColorPalette.nightLabel);
                        titleStyle.fontColor = new Color(ColorPalette.nightText);
                        valueStyle.fontColor = new Color(ColorPalette.nightText);
                        for(Image background: backgrounds){
                            background.setColor(ColorPalette.nightHeader);
                        }
                        for(Image icon: icons){
                            icon.setColor(ColorPalette.accent);
                        }
                        for(Image divider: dividers){
                            divider.setColor(ColorPalette.nightLine);
                        }
                        break;
                    case eye:
                        rowLabelStyle.fontColor = new Color(ColorPalette.secondaryText);
                        titleStyle.fontColor = new Color(Color.BLACK);
                        valueStyle.fontColor = new Color(Color.BLACK);
                        for(Image background: backgrounds){
                            background.setColor(ColorPalette.eyeAccent);
                        }
                        for(Image icon: icons){
                            icon.setColor(ColorPalette.accent);
                        }
                        for(Image divider: dividers){
                            divider.setColor(ColorPalette.nightHighlight);
                        }
                        break;
                    default:
                        rowLabelStyle.fontColor = new Color(ColorPalette.dayLabel);
                        titleStyle.fontColor = new Color(Color.BLACK);
                        valueStyle.fontColor = new Color(Color.BLACK);
                        for(Image background: backgrounds){
                            background.setColor(Color.WHITE);
                        }
                        for(Image icon: icons){
                            icon.setColor(ColorPalette.dayAccent);
                        }
                        for(Image divider: dividers){
                            divider.setColor(ColorPalette.dayLine);
                        }
                        break;
                }
            }else {
                if (GameSettings.isNight) {
                    rowLabelStyle.fontColor = new Color(ColorPalette.nightLabel);
                    titleStyle.fontColor = new Color(ColorPalette.nightText);
                    valueStyle.fontColor = new Color(ColorPalette.nightText);
                    for(Image background: backgrounds){
                        background.setColor(ColorPalette.nightHeader);
                    }
                    for(Image icon: icons){
                        icon.setColor(ColorPalette.accent);
                    }
                    for(Image divider: dividers){
                        divider.setColor(ColorPalette.nightLine);
                    }
                } else {
                    rowLabelStyle.fontColor = new Color(ColorPalette.dayLabel);
                    titleStyle.fontColor = new Color(Color.BLACK);
                    valueStyle.fontColor = new Color(Color.BLACK);
                    for(Image background: backgrounds){
                        background.setColor(Color.WHITE);
                    }
                    for(Image icon: icons){
                        icon.setColor(ColorPalette.dayAccent);
                    }
                    for(Image divider: dividers){
                        divider.setColor(ColorPalette.dayLine);
                    }
                }
            }
        }

        /**
         * Fills the rows bottom to top: streak, average time, best time, win rate, won, started,
         * then the full-month count.
         */
        public void setStats(int started, int won, int bestTime, int averageTime, int winStreak, int fullMonths) {
            valueLabels[0].setText(String.valueOf(winStreak));
            valueLabels[1].setText(TimerLabel.formatTime(averageTime));
            valueLabels[2].setText(TimerLabel.formatTime(bestTime));
            // Same truncated percentage as the other panel, e.g. 1 of 4 gives 25%; 0 of 0 shows
            // 0%.
            valueLabels[3].setText((int) (won / (float) started * 100f) + "%");
            valueLabels[4].setText(String.valueOf(won));
            valueLabels[5].setText(String.valueOf(started));
            // fullMonths is the count that fillMonthlyStats passes in, between 0 and 12.
            valueLabels[6].setText(String.valueOf(fullMonths));
        }
    }
}
