/*
 * Builds a slide-in statistics dialog that shows one scrollable page per game level plus a totals
 * page, with tabs along the top to switch between them. initDialog assembles everything in a fixed
 * order: the dim layer, the off-screen panel, the title bar and back button, the tab bar, the
 * pages, and finally the tab labels. Tabs and pages are linked by index: each tab calls the paged
 * panel's toPage, and the paged panel reports its page index back to the tab bar. The numbers come
 * from one preferences store on StatisticDataCenter (span[4]), read into LevelStatsPanel and
 * TotalStatsPanel once, while the pages are built. Show slides the panel in from the right edge,
 * and back or a tap on the dim layer slides it out and then calls Hide.
 */
package com.rendanix.square.puzzle.sudoku.panel;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.SnapshotArray;
import com.rendanix.square.puzzle.sudoku.MainGame;
import com.rendanix.square.puzzle.sudoku.actor.SelectedEffect;
import com.rendanix.square.puzzle.sudoku.actor.SingleSelectionBar;
import com.rendanix.square.puzzle.sudoku.actor.TimeActor;
import com.rendanix.square.puzzle.sudoku.actor.widget.PagedPanel;
import com.rendanix.square.puzzle.sudoku.ads.PlatformManager;
import com.rendanix.square.puzzle.sudoku.asset.FileManager;
import com.rendanix.square.puzzle.sudoku.asset.Imagedata;
import com.rendanix.square.puzzle.sudoku.asset.LabelFontsManage;
import com.rendanix.square.puzzle.sudoku.data.StatisticDataCenter;
import com.rendanix.square.puzzle.sudoku.inter.ColorChangable;
import com.rendanix.square.puzzle.sudoku.utils.ColorMore;
import com.rendanix.square.puzzle.sudoku.utils.Constant;
import com.rendanix.square.puzzle.sudoku.utils.LangaManger;

import java.util.Calendar;
import java.util.HashMap;

public class RecordDialog extends BaseDialog {

    /**
     * Holds the whole visible dialog; inOutAnimation moves this group between an off-screen x and
     * its on-screen x, so every child moves with it.
     */
    private Group dialogPanel;
    private Image topBar;
    private Image panelBackground;
    private Image backButton;
    private Label titleLabel;
    private SingleSelectionBar tabBar;

    /**
     * One label per entry of LangaManger.RecordDialog.labelsTextB; label i selects page i.
     */
    private Label[] tabLabels;
    private PagedPanel pagedPanel;
    /**
     * Horizontal strip of pages; its overridden addActor sets each page's x, so pages must be
     * added in tab order.
     */
    private Group pageContent;
    /**
     * Child of tabBar, so its coordinates are in tab-bar space, the same space as the tab labels
     * it moves under.
     */
    private Image selectIndicator;
    /**
     * Full-screen layer behind the panel; it starts fully transparent and is faded only when a
     * results dialog is open.
     */
    private Image dimBackground;

    /**
     * Maps tab label text to its section. setupScrollPane looks sections up by the same text, and
     * updateColor walks the values in HashMap order.
     */
    private HashMap<String, StatsSection> sectionMap;

    /**
     * Vertical gap that StatsSection.addActorBefore adds when it pushes existing children up.
     */
    public static final float selectionBarItemMarginY = 16.0f;
    /**
     * Height of the title strip; the title label, back-button centring and topBarY all derive from
     * it.
     */
    public static final float topBarHeight = 64.0f;

    /**
     * Static and mutable: the constructor overwrites the 421 initializer with 416, and
     * StatsSection reads it, so every instance shares the last value written.
     */
    public static float dialogWidthB = 421f;
    /**
     * Set in initDialog to MainGame.height minus topBarHeight, the y where the title strip starts.
     */
    public static float topBarY;

    private StatisticDataCenter statisticData;



    /**
     * Variant that records the dialog this one was opened from in the inherited from field, after
     * the single-argument constructor has run.
     */
    public RecordDialog( MainGame mainGame,BaseDialog from){
        this(mainGame);
        this.from = from;
    }
    /**
     * Sets the shared panel width that initDialog and the nested section classes read.
     */
    public RecordDialog( MainGame mainGame ){
        super(mainGame);
        dialogWidthB = 416f;
    }





    /**
     * Counts, over the current month and the 11 before it, the months whose every day has a daily
     * status of 1. The panel shows that count in its trophies row; the other values come from the
     * levels[4] keys of the span[4] preferences.
     */
    private void fillTotalStats(TotalStatsPanel totalStatsPanel) {
        // count the months of the last year in which every day was completed
        int completedMonths = 0;
        // i = 0 is the current month and i = 11 is eleven months back. A fresh Calendar is taken
        // on each pass, so the offsets never add up across passes.
        for (int i = 0; i < 12; i++) {
            Calendar calendar = Calendar.getInstance();
            // Calendar clamps the day when the target month is shorter: subtracting one month from
            // the 31st of March gives the last day of February.
            calendar.add(Calendar.MONTH, 0 - i);
            int year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, so 1 is added to get 1 to 12 for FileManager.
            int month = calendar.get(Calendar.MONTH) + 1;
            int[] dailyStatus = FileManager.getDailyStatus(year,month);
            int completedDays =0  ;
            // Only entries equal to 1 count; any other status value is treated as not completed.
            for(int j = 0 ; j<dailyStatus.length ; j++){
                if(dailyStatus[j] == 1 ) completedDays++;
            }
            // The comparison is with the real length of that month, so February needs 28 or 29
            // completed days, depending on the year, and a 30-day month needs 30.
            if(completedDays == calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) completedMonths++;
        }

        // Totals come from the span[4] store, under keys that start with levels[4]; a key that is
        // absent reads as 0.
        Preferences pre = statisticData.statisticDataMap.get(StatisticDataCenter.span[4]).getPreferences();
        int gamesStarted = pre.getInteger(StatisticDataCenter.levels[4] + "-started" ,0);
        int gamesCompleted = pre.getInteger(StatisticDataCenter.levels[4] + "-won" ,0);
        int bestTime = pre.getInteger(StatisticDataCenter.levels[4] + "-bestTime" ,0);
        int averageTime = pre.getInteger(StatisticDataCenter.levels[4] + "-averageTime" ,0);
        // The current streak goes into the panel's first row, whose caption is the daily streak
        // text.
        int winStreak = pre.getInteger(StatisticDataCenter.levels[4] + "-winSteak" ,0);
        totalStatsPanel.setStats(gamesStarted,gamesCompleted,bestTime,averageTime,winStreak,completedMonths);
    }

    /**
     * Reads the six counters for one level from the span[4] store, using keys prefixed with the
     * level name, such as level + "-won". Any missing key gives 0, so a level that has never been
     * played shows zeros.
     */
    private void fillLevelStats(LevelStatsPanel levelStatsPanel, String level) {
        Preferences pre = statisticData.statisticDataMap.get(StatisticDataCenter.span[4]).getPreferences();
        int gamesStarted = pre.getInteger(level + "-started" ,0);
        int gamesCompleted = pre.getInteger(level + "-won" ,0);
        int bestTime = pre.getInteger(level + "-bestTime" ,0);
        int averageTime = pre.getInteger(level + "-averageTime" ,0);
        int winStreak = pre.getInteger(level + "-winSteak" ,0);
        int bestStreak = pre.getInteger(level + "-bestWinSteak" ,0);
        // The argument order here must match LevelStatsPanel.setStats: best streak is the last
        // parameter, not the fifth.
        levelStatsPanel.setStats(gamesStarted,gamesCompleted,bestTime,averageTime,winStreak,bestStreak);
    }




    /**
     * Before closing, gives keyboard focus back to the settings dialog if one is open, and clears
     * the shared reference in uiCenter so no later code reaches this instance.
     */
    @Override
    public void Hide() {
        if(uiCenter.settingDialog!=null)
            gameScreen.getStage().setKeyboardFocus(uiCenter.settingDialog);
        uiCenter.recordDialog = null;
        super.Hide();
    }

    /**
     * Runs the base show first, then starts the slide-in and closes the banner ad.
     */
    @Override
    public void Show() {
        super.Show();
        inOutAnimation(true);
        PlatformManager.instance.closeBannerAds();
    }

    /**
     * Same path as the back button and a tap on the dim layer: slide out, then Hide.
     */
    public void back() {
        inOutAnimation(false);
    }

    /**
     * Slides the panel in (in = true) or out (in = false); when sliding out, it calls Hide once
     * the move has finished.
     */
    public void inOutAnimation(boolean in) {

        // Drops any move still running, so a close that starts during the slide-in takes over at
        // once instead of being queued behind it.
        dialogPanel.clearActions();

        // The dim layer fades only when uiCenter.jieSuanDialog is present; otherwise it keeps the
        // alpha it already has, which starts at 0.
        if(uiCenter.jieSuanDialog!=null){
            if (in) {
                dimBackground.addAction(Actions.alpha(0.6f, 0.2f, Interpolation.circleIn));
            } else {
                dimBackground.addAction(Actions.alpha(0f, 0.2f, Interpolation.circleIn));
            }
        }

        if (in) {
            // Puts the panel's right edge on the viewport's right edge. For example, a world width
            // of 720 with Constant.X = 0 and a width of 416 gives targetX = 304.
            float targetX = mainGame.stretchViewport.getWorldWidth()+ Constant.X - dialogWidthB;
            float targetY = Constant.Y;
            dialogPanel.addAction(Actions.moveTo(targetX, targetY, 0.2f));
        } else {
            // Moves the panel fully past the right edge; Hide runs only after this 0.2 s move
            // ends, so the dialog stays up while it slides.
            float targetX = mainGame.stretchViewport.getWorldWidth()+ Constant.X;
            float targetY = Constant.Y;
            SequenceAction sequence = Actions.sequence(
                    Actions.moveTo(targetX, targetY, 0.2f),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            Hide();
                        }
                    })
            );
            dialogPanel.addAction(sequence);
        }
    }




    /**
     * Builds the whole dialog once, and the order of the steps matters. sectionMap and pageContent
     * must exist before initStatisticalPanel, tabBar must already be positioned because
     * setupScrollPane and PagedPanel read its y, selectIndicator must exist before any tab is
     * selected, and updateColor runs last because it touches every one of these fields.
     */
    @Override
    public void initDialog() {

        // Filled by initStatisticalPanelB and read by setupScrollPane and updateColor.
        sectionMap = new HashMap<>();
        statisticData = mainGame.statisticDataCenter;

        // For example, a height of 1280 gives a title strip starting at y = 1216.
        topBarY = MainGame.height-topBarHeight;

        // 1. dim background
        dimBackground = new Image(imagedata.rectBg);
        // Color(0) is the RGBA8888 value 0: black with alpha 0, so the layer is invisible until
        // inOutAnimation fades it to 0.6.
        dimBackground.setColor(new Color(0));
        dimBackground.setBounds(Constant.X, Constant.Y, MainGame.width, MainGame.height);
        addActor(dimBackground);
        // A tap anywhere outside the panel closes the dialog.
        dimBackground.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                inOutAnimation(false);
            }
        });

        // 2. dialogPanel
        dialogPanel = new Group();
        // Starts just past the right edge of the screen; Show slides it in from there.
        dialogPanel.setPosition(MainGame.width+Constant.X, Constant.Y);
        addActor(dialogPanel);

        // 3. panelBackground
        panelBackground = new Image(imagedata.rectBg);
        panelBackground.setSize(dialogWidthB, MainGame.height);
        // The panel background is added after dimBackground and covers it, so taps inside the
        // panel land on the background instead of closing the dialog.
        panelBackground.addListener(new ClickListener());
        dialogPanel.addActor(panelBackground);

        // 4. topBar
        topBar = new Image(imagedata.rectBg);
        // The top bar is anchored to the top of the panel background, so its 114.67 height also
        // covers the tab bar placed at panel height minus 115.
        topBar.setSize(dialogWidthB, 114.67f);
        topBar.setPosition(panelBackground.getX(), panelBackground.getY() + panelBackground.getHeight() - topBar.getHeight());
        dialogPanel.addActor(topBar);

        // 5. back button
        backButton = new Image(imagedata.buttonBackRegion);
        // The scale is applied about the centre, so the image keeps its full size for layout but
        // is drawn at half size around its middle.
        backButton.setScale(0.5f);
        backButton.setOrigin(backButton.getWidth()/2, backButton.getHeight()/2);
        // Centre scaling shrinks the image by a quarter of its size on each side, so width/4 and
        // height/4 are subtracted to place the visible image. For example, with an 80-unit-high
        // texture the drawn height is 40, (64 - 40) / 2 = 12, and y = topBarY + 12 - 20, which
        // puts the visible bottom edge at topBarY + 12.
        backButton.setPosition(12-backButton.getWidth()/4, topBarY + (topBarHeight-backButton.getHeight()*backButton.getScaleY())/2 - backButton.getHeight()/4);
        backButton.addListener(new ClickListener(){
            // Returning true from touchDown is what makes touchUp arrive; the button grows to 0.56
            // while pressed.
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                ScaleToAction scale = Actions.action(ScaleToAction.class);
                scale.setScale(0.56f);
                scale.setDuration(0.1f);
                backButton.addAction(scale);
                return true;
            }

            // Shrinks the button back to 0.5 and closes the dialog. This method does not check
            // where the pointer was released.
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                ScaleToAction scale = Actions.action(ScaleToAction.class);
                scale.setScale(0.5f);
                scale.setDuration(0.1f);
                backButton.addAction(scale);
                inOutAnimation(false);
            }
        });
        dialogPanel.addActor(backButton);

        // 6. Title label
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = LabelFontsManage.ins().getMedium();
        // The title fills the full width and the title strip height, centred, so it stays centred
        // whatever the length of the translated text.
        titleLabel = new Label(LangaManger.RecordDialog.titleText, labelStyle);
        titleLabel.setPosition(0, topBarY);
        titleLabel.setSize(dialogWidthB,topBarHeight);
        titleLabel.setAlignment(Align.center);
        titleLabel.setFontScale(0.29166666f);
        dialogPanel.addActor(titleLabel);

        // 7. Tab bar
        tabBar = new SingleSelectionBar(new SelectedEffect() {

            // Moves the indicator under the chosen tab's horizontal centre, 7.33 units above its
            // bottom, over 0.3 s. clearActions stops an earlier move first, so fast taps do not
            // leave moves running against each other.
            @Override
            public void select(Actor target) {
                selectIndicator.clearActions();
                MoveToAction moveTo = Actions.moveToAligned(target.getX(Align.center), target.getY()+7.33f, Align.center, 0.3f);
                selectIndicator.addAction(moveTo);
                updateSelectAppearance(target);
            }

            // Unselecting only restores the normal text colour; the indicator is moved by the next
            // select.
            @Override
            public void cancelSelect(Actor target) {
                updateNormalAppearance(target);
            }

            // Each tab label gets its own LabelStyle in initDialog, so writing fontColor here
            // recolours only this tab. Every branch gives Metallic_Silver, except the eye style,
            // which gives Metallic_Silver2.
            @Override
            public void updateNormalAppearance(Actor actor) {
                Label label = (Label) actor;
                if (MainGame.isColorTheme()) {
                    switch (Constant.style) {
                        case eye:
                            label.getStyle().fontColor = ColorMore.Metallic_Silver2;
                            break;
                        case night:
                            label.getStyle().fontColor = ColorMore.Metallic_Silver;
                            break;
                        default:
                            label.getStyle().fontColor = ColorMore.Metallic_Silver;
                    }
                } else {
                    if (Constant.isNight) {
                        label.getStyle().fontColor = ColorMore.Metallic_Silver;
                    } else {
                        label.getStyle().fontColor = ColorMore.Metallic_Silver;
                    }
                }
            }

            // The selected colour follows the same theme switch as the rest of the dialog:
            // Ocean_Boat_Blue for eye, Star_Command_Blue for night, and Vivid_Cerulean otherwise.
            @Override
            public void updateSelectAppearance(Actor actor) {
                Label label = (Label) actor;
                if (MainGame.isColorTheme()) {
                    switch (Constant.style) {
                        case eye:
                            label.getStyle().fontColor = ColorMore.Ocean_Boat_Blue;
                            break;
                        case night:
                            label.getStyle().fontColor = ColorMore.Star_Command_Blue;
                            break;
                        default:
                            label.getStyle().fontColor = ColorMore.Vivid_Cerulean;
                    }
                } else {
                    if (Constant.isNight) {
                        label.getStyle().fontColor = ColorMore.Star_Command_Blue;
                    } else {
                        label.getStyle().fontColor = ColorMore.Vivid_Cerulean;
                    }
                }
            }
        });
        // This y is also the height of the area below the tabs, used for the paged panel and as
        // the largest scroll pane height.
        tabBar.setPosition(0, panelBackground.getHeight() - 115);
        selectIndicator = new Image(imagedata.selectKnob);
        selectIndicator.setOrigin(Align.center);
        selectIndicator.setScale(0.5f);
        selectIndicator.setColor(Color.BLACK);
        // The indicator is added before the tab items, so it is drawn beneath the labels.
        tabBar.addActor(selectIndicator);

        // 8. Paged panel

        // pages are laid out side by side from left to right
        pageContent = new Group(){
            // Places each new page just right of the previous ones and grows the group to fit.
            // With five panes 416 wide, they get x = 0, 416, 832, 1248 and 1664, and the width
            // ends at 2080. The x set earlier by setupScrollPane is overwritten here, but its y is
            // kept.
            @Override
            public void addActor(Actor actor) {
                super.addActor(actor);
                actor.setX(width);
                width += actor.getWidth();
                height = Math.max(height, actor.getHeight());
            }
        };

        // Must come after pageContent exists and before PagedPanel wraps it, so that the strip
        // already holds all its pages.
        initStatisticalPanel();

        // Given the one-page width (dialogWidthB) and the height below the tabs (tabBar's y).
        pagedPanel = new PagedPanel(pageContent, dialogWidthB, tabBar.getY());
        pagedPanel.enableClickListener();
        // After the paged panel changes page, the tab of the same index is selected, so a swipe
        // and the tabs stay in step.
        pagedPanel.setPostCallback(()->tabBar.select(pagedPanel.getCurrentPageIndex(),false));
        dialogPanel.addActor(pagedPanel);

        // 9. Labels
        tabLabels = new Label[LangaManger.RecordDialog.labelsTextB.length];

        // Tab i is tied to page i, so labelsTextB must be in the same order in which
        // initStatisticalPanelB adds pages.
        for (int i = 0; i < tabLabels.length; i++) {
            Label.LabelStyle style = new Label.LabelStyle();
            style.font = LabelFontsManage.ins().getRegular();

            tabLabels[i] = new Label(LangaManger.RecordDialog.labelsTextB[i], style);


            // Japanese text uses a smaller font scale (0.208) than the other languages (0.259).
            switch (MainGame.language) {
                case JAPANESE:
                    tabLabels[i].setFontScale(0.20833333f);
                    break;
                default:
                    tabLabels[i].setFontScale(0.25930557f);
            }

            tabLabels[i].setAlignment(Align.center);
            // All tabs share the panel width equally; with five labels and a width of 416, each
            // tab is 83.2 wide.
            tabLabels[i].setSize(dialogWidthB/LangaManger.RecordDialog.labelsTextB.length,50.67f);

            // A copy of i is needed because the lambda can only capture an effectively final
            // value.
            final int finalI = i;
            tabBar.addItem(tabLabels[i], () -> pagedPanel.toPage(finalI));
        }
        // The tab bar is added after pagedPanel so that it is drawn on top of the pages.
        dialogPanel.addActor(tabBar);
        // Applies the current theme once everything exists; updateColor dereferences tabBar,
        // selectIndicator, panelBackground, topBar and titleLabel.
        updateColor();
    }

    /**
     * Entry point used by initDialog.
     */
    public void initStatisticalPanel() {
        initStatisticalPanelB();
    }

    /**
     * Builds four level sections (levels[0] to levels[3]) and one totals section. It fills them
     * from the stored counters, files them under their tab text in sectionMap, and then wraps each
     * one in a scroll pane added to pageContent in tab order.
     */
    public void initStatisticalPanelB(){
        StatsSection classicSection = new StatsSection();
        StatsSection quickSection = new StatsSection();
        StatsSection jumboSection = new StatsSection();
        StatsSection challengeSection = new StatsSection();
        StatsSection mostSection = new StatsSection();

        // 2. Create and configure level panels
        LevelStatsPanel classicPanel = new LevelStatsPanel();
        fillLevelStats(classicPanel, StatisticDataCenter.levels[0]);
        // x = 16 centres the 384-wide panel in a 416-wide section: (416 - 384) / 2 = 16.
        classicPanel.setPosition(16, 0);
        classicSection.addActor(classicPanel);

        LevelStatsPanel quickPanel = new LevelStatsPanel();
        fillLevelStats(quickPanel, StatisticDataCenter.levels[1]);
        quickPanel.setPosition(16, 0);
        quickSection.addActor(quickPanel);

        LevelStatsPanel jumboPanel = new LevelStatsPanel();
        fillLevelStats(jumboPanel, StatisticDataCenter.levels[2]);
        jumboPanel.setPosition(16, 0);
        jumboSection.addActor(jumboPanel);

        LevelStatsPanel challengePanel = new LevelStatsPanel();
        fillLevelStats(challengePanel, StatisticDataCenter.levels[3]);
        challengePanel.setPosition(16, 0);
        challengeSection.addActor(challengePanel);

        // 3. Create and configure total stats panel
        TotalStatsPanel totalPanel = new TotalStatsPanel();
        fillTotalStats(totalPanel);
        totalPanel.setPosition(16, 0);
        mostSection.addActor(totalPanel);

        // 4. Set statistic data for each section
        classicSection.setStatisticData(statisticData.statisticDataMap.get(StatisticDataCenter.span[0]));
        quickSection.setStatisticData(statisticData.statisticDataMap.get(StatisticDataCenter.span[1]));
        jumboSection.setStatisticData(statisticData.statisticDataMap.get(StatisticDataCenter.span[2]));
        challengeSection.setStatisticData(statisticData.statisticDataMap.get(StatisticDataCenter.span[3]));
        mostSection.setStatisticData(statisticData.statisticDataMap.get(StatisticDataCenter.span[4]));

        // 5. Add all sections to the map
        sectionMap.put(LangaManger.RecordDialog.labelsTextB[0], classicSection);
        // The tab text is the key, so if two tab strings were equal, the later section would
        // replace the earlier one, and both pages would show it.
        sectionMap.put(LangaManger.RecordDialog.labelsTextB[1], quickSection);
        sectionMap.put(LangaManger.RecordDialog.labelsTextB[2], jumboSection);
        sectionMap.put(LangaManger.RecordDialog.labelsTextB[3], challengeSection);
        sectionMap.put(LangaManger.RecordDialog.labelsTextB[4], mostSection);

        // The pages must be added in this order, because pageContent gives each page the next x
        // and the tabs go to pages by index.
        pageContent.addActor(setupScrollPane(LangaManger.RecordDialog.labelsTextB[0]));
        pageContent.addActor(setupScrollPane(LangaManger.RecordDialog.labelsTextB[1]));
        pageContent.addActor(setupScrollPane(LangaManger.RecordDialog.labelsTextB[2]));
        pageContent.addActor(setupScrollPane(LangaManger.RecordDialog.labelsTextB[3]));
        pageContent.addActor(setupScrollPane(LangaManger.RecordDialog.labelsTextB[4]));
    }


    /**
     * Vertical stack: each added actor sits directly on top of the one added before it, and the
     * section's height follows the top of the last actor. It is as wide as the dialog, so a scroll
     * pane wrapping it is as wide as the panel.
     */
    private class StatsSection extends Group {

        /**
         * Shared by the two labels made in the constructor, so setting its fontColor in
         * updateColor recolours both.
         */
        private Label.LabelStyle titleStyle;
        /**
         * Children that updateColor recolours; only addActorBefore adds to it.
         */
        private Array<ColorChangable> colorables;
        private Label dataLabel;
        private Label gamesCompleteLabel;
        /**
         * A precondition for addActorBefore, which reads its height through updateHeight.
         */
        private Actor lastActor;// last added actor, the next one is stacked above it
        public StatsSection(){
            // Must come before the labels below, which compute their x from this width.
            setWidth(dialogWidthB);
            colorables = new Array<>();
            new HashMap<>();

            titleStyle = new Label.LabelStyle();
            titleStyle.font = LabelFontsManage.ins().getRegular();

            // The height is the preferred height plus 12 and the text is aligned to the bottom,
            // leaving 12 units of space above the text.
            dataLabel = new Label(LangaManger.RecordDialog.dataText,titleStyle);
            dataLabel.setFontScale(0.2638889f);
            dataLabel.setSize(dataLabel.getPrefWidth() , dataLabel.getPrefHeight()+12f);
            dataLabel.setAlignment(Align.bottomLeft);
            // Uses the section's width field, already set to dialogWidthB: (416 - 384) / 2 = 16,
            // the same left edge as the stats panels.
            dataLabel.setX((width-384)/2);

            gamesCompleteLabel = new Label(LangaManger.RecordDialog.gamesCompleteText,titleStyle);
            gamesCompleteLabel.setFontScale(0.2638889f);
            gamesCompleteLabel.setSize(gamesCompleteLabel.getPrefWidth() , gamesCompleteLabel.getPrefHeight() +16f);
            gamesCompleteLabel.setAlignment(Align.bottom);
            gamesCompleteLabel.setX((width-384)/2);

            // Runs after colorables is created, because updateColor iterates over it.
            updateColor();

        }


        /**
         * The section's height is the top edge of the highest stacked actor. For example, one
         * panel 665.3 high at y = 0 gives a height of 665.3.
         */
        private void updateHeight(){
            this.setHeight(lastActor.getY() + lastActor.getHeight());
        }


        /**
         * The first actor keeps its own y, and each later one is placed at the previous actor's y
         * plus its height. The height is updated after every add, so a scroll pane sized later
         * sees the full stack.
         */
        @Override
        public void addActor(Actor actor) {
            super.addActor(actor);
            if(lastActor != null)
                actor.setY(lastActor.getY() + lastActor.getHeight());
            lastActor = actor;
            updateHeight();
        }

        /**
         * Inserts an actor below actorBefore. Every child from actorBefore's index upward is
         * raised by the new actor's height plus 16, and the new actor is placed 8 below
         * actorBefore's new y. Preconditions: actorBefore is already a child, at least one actor
         * was added through addActor, and the new actor implements ColorChangable, since it is
         * cast.
         */
        @Override
        public void addActorBefore(Actor actorBefore, Actor actor) {
            SnapshotArray<Actor> children = getChildren();
            // Identity search (true), so an equal but distinct actor does not match.
            int index = children.indexOf(actorBefore, true);
            for (int i = index; i < children.size;i++) {
                children.get(i).setY(children.get(i).getY() + actor.getHeight() + selectionBarItemMarginY);
            }
            super.addActorBefore(actorBefore, actor);
            actor.setY(actorBefore.getY() - actor.getHeight() -8f);
            // Uses lastActor, which was raised by the loop above if it sat at or above
            // actorBefore, so the height covers the shifted stack.
            updateHeight();
            colorables.add((ColorChangable) actor);
        }


        /**
         * Recolours the registered colorables, then sets the shared title style. The colorables
         * list holds only actors inserted through addActorBefore.
         */
        public void updateColor(){
            for(ColorChangable entry : colorables )
                entry.updateColor();
            // The non-colour-theme branch uses the same two colours as the night and default
            // styles, so a change to one palette must be made in both places.
            if (MainGame.isColorTheme()) {
                switch (Constant.style) {
                    case eye:
                        titleStyle.fontColor = Color.BLACK;
                        break;
                    case night:
                        titleStyle.fontColor = ColorMore.Lavender_Gray;
                        break;
                    default:
                        titleStyle.fontColor = Color.BLACK;
                }
            } else {
                if (Constant.isNight) {
                    titleStyle.fontColor = ColorMore.Lavender_Gray;
                } else {
                    titleStyle.fontColor = Color.BLACK;
                }
            }

        }




        public void setStatisticData(StatisticDataCenter.BaseStatisticData baseStatisticData) {
        }


    }




    /**
     * Fixed-layout card for one level. Seven rows of icon, caption and value are grouped into
     * three background panels, streaks, times and games, each with a header. Index i of the icon,
     * caption and value arrays refers to the same row, in the order setStats fills it. The y
     * values rise upward, so the first rows (streaks) are at the bottom.
     */
    private class LevelStatsPanel extends Group implements ColorChangable{
        private Image[] panelImages;
        private Image[] iconImages;
        private Label[] headerLabels;
        private Label[] captionLabels;
        private Label[] valueLabels;
        private Image[] separatorImages;


        private Label.LabelStyle captionStyle;
        private Label.LabelStyle headerStyle;
        private Label.LabelStyle valueStyle;

        /**
         * Row i's icon; its y lines up with labelPositions[i] and valuePositions[i] within a unit
         * or two.
         */
        private Vector2[] iconPositions = {
                new Vector2(16f, 81f),
                new Vector2(16f, 146f),
                new Vector2(16f, 261f),
                new Vector2(16f, 326f),
                new Vector2(16f, 441f),
                new Vector2(16f, 506f),
                new Vector2(16f, 571.3f)
        };

        private Vector2[] labelPositions = {
                new Vector2(52f, 82f),
                new Vector2(52f, 147.3f),
                new Vector2(52f, 262f),
                new Vector2(52f, 327.3f),
                new Vector2(52f, 442f),
                new Vector2(52f, 507.3f),
                new Vector2(52f, 572.67f)
        };

        /**
         * The x is each value's right edge: the labels are 0 wide and right-aligned, so the text
         * runs leftward from 368.
         */
        private Vector2[] valuePositions = {
                new Vector2(368f, 80f),
                new Vector2(368f, 145.3f),
                new Vector2(368f, 260f),
                new Vector2(368f, 325.3f),
                new Vector2(368f, 440f),
                new Vector2(368f, 505.3f),
                new Vector2(368f, 570.67f)
        };

        /**
         * Lines between rows inside a panel, for example at 125.3, between the rows at 81 and 146.
         */
        private Vector2[] separatorPositions = {
                new Vector2(16f, 125.3f),
                new Vector2(16f, 305.3f),
                new Vector2(16f, 485.3f),
                new Vector2(16f, 550.67f)
        };

        /**
         * Each header sits just above its panel: panel 0 ends at 60 + 130.67 = 190.67 and its
         * header is at 198.67.
         */
        private Vector2[] headerPositions = {
                new Vector2(0f, 198.67f),
                new Vector2(0f, 378.67f),
                new Vector2(0f, 624f)
        };

        /**
         * Panel i spans panelPositions[i].y to that y plus panelSizes[i].y, in on-screen units.
         */
        private Vector2[] panelPositions = {
                new Vector2(0f, 60.0f),
                new Vector2(0f, 240.0f),
                new Vector2(0f, 420.0f)
        };

        private Vector2[] panelSizes = {
                new Vector2(384f, 130.67f),
                new Vector2(384f, 130.67f),
                new Vector2(384f, 196.0f)
        };

        /**
         * Builds the layout and colours at once; setStats can be called right after.
         */
        public LevelStatsPanel(){
            buildLayout();
        }

        /**
         * Creates the panels, headers, icons, captions, values and separators in that order. Each
         * group is added over the ones before it, so the text draws above the backgrounds. The
         * panel ends at a fixed 384 by 665.3, the size StatsSection stacks on.
         */
        public void buildLayout() {
            String[] headers = new String[]{
                    LangaManger.RecordDialog.streaksText,
                    LangaManger.RecordDialog.timeText,
                    LangaManger.RecordDialog.gamesText
            };

            String[] captions = new String[]{
                    LangaManger.RecordDialog.bestWinSteakText,
                    LangaManger.RecordDialog.currentWinSteakText,
                    LangaManger.RecordDialog.averageTimeText,
                    LangaManger.RecordDialog.bestTimeText,
                    LangaManger.RecordDialog.winRateText,
                    LangaManger.RecordDialog.gamesWonText,
                    LangaManger.RecordDialog.gamesStartedText
            };

            // icons[i] must match captions[i]; both are indexed by row.
            Imagedata ins = Imagedata.ins;
            TextureRegion[] icons = new TextureRegion[]{
                    ins.iconBestSteak,
                    ins.iconCurrentSteak,
                    ins.iconAverageTime,
                    ins.iconBestTime,
                    ins.iconWinRate,
                    ins.iconGamesWon,
                    ins.iconGamesStart
            };

            // There are three separate styles, so updateColor can give captions, headers and
            // values different colours; all labels of one kind share their style.
            captionStyle = new Label.LabelStyle();
            captionStyle.font = LabelFontsManage.ins().getRegular();

            headerStyle = new Label.LabelStyle();
            headerStyle.font = LabelFontsManage.ins().getRegular();

            valueStyle = new Label.LabelStyle();
            valueStyle.font = LabelFontsManage.ins().getRegular();

            // Create panels with backgrounds
            panelImages = new Image[panelPositions.length];
            for (int i = 0; i < panelPositions.length; i++) {
                final Vector2 position = panelPositions[i];
                final Vector2 size = panelSizes[i];

                // A nine-patch with 23-unit borders, so stretching keeps the rounded corners
                // intact.
                panelImages[i] = new Image(new NinePatchDrawable(new NinePatch(imagedata.statisticBg, 23, 23, 23, 23)));
                panelImages[i].setScale(0.5f);
                panelImages[i].setPosition(position.x, position.y);
                // The size is divided by the 0.5 scale, so the drawn size equals panelSizes. For
                // example, 384 by 130.67 becomes 768 by 261.34 before scaling, while the 23-unit
                // corners are drawn at 11.5.
                panelImages[i].setSize(size.x / panelImages[i].getScaleX(), size.y / panelImages[i].getScaleY());
                addActor(panelImages[i]);
            }

            // Create header labels
            headerLabels = new Label[headerPositions.length];
            for (int i = 0; i < headerPositions.length; i++) {
                final Vector2 position = headerPositions[i];

                headerLabels[i] = new Label(headers[i], headerStyle);
                // Headers and values use scale 0.296, captions a smaller 0.259.
                headerLabels[i].setFontScale(0.29583332f);
                headerLabels[i].setSize(headerLabels[i].getPrefWidth(), headerLabels[i].getPrefHeight());
                headerLabels[i].setAlignment(Align.left);
                headerLabels[i].setPosition(position.x, position.y);
                addActor(headerLabels[i]);
            }

            // Create icons
            iconImages = new Image[iconPositions.length];
            // Icons scale about the default origin at the bottom-left, so the listed position is
            // their drawn bottom-left corner.
            for (int i = 0; i < iconPositions.length; i++) {
                final Vector2 position = iconPositions[i];
                final TextureRegion icon = icons[i];

                iconImages[i] = new Image(icon);
                iconImages[i].setScale(0.5f);
                iconImages[i].setPosition(position.x, position.y);
                addActor(iconImages[i]);
            }

            // Create caption labels
            captionLabels = new Label[labelPositions.length];
            for (int i = 0; i < labelPositions.length; i++) {
                final Vector2 position = labelPositions[i];

                captionLabels[i] = new Label(captions[i], captionStyle);
                captionLabels[i].setFontScale(0.25930557f);
                captionLabels[i].setSize(captionLabels[i].getPrefWidth(), captionLabels[i].getPrefHeight());
                captionLabels[i].setAlignment(Align.left);
                captionLabels[i].setPosition(position.x, position.y);
                addActor(captionLabels[i]);
            }

            // Create value labels
            valueLabels = new Label[valuePositions.length];
            for (int i = 0; i < valuePositions.length; i++) {
                final Vector2 position = valuePositions[i];

                valueLabels[i] = new Label("", valueStyle);
                valueLabels[i].setFontScale(0.29583332f);
                // Zero width with right alignment means the text ends at x = 368, however long the
                // value string is.
                valueLabels[i].setSize(0f, valueLabels[i].getPrefHeight());
                valueLabels[i].setAlignment(Align.right);
                valueLabels[i].setPosition(position.x, position.y);
                addActor(valueLabels[i]);
            }

            // Create separators
            separatorImages = new Image[separatorPositions.length];
            for (int i = 0; i < separatorPositions.length; i++) {
                final Vector2 position = separatorPositions[i];

                separatorImages[i] = new Image(Imagedata.ins.statisticSepLine);
                separatorImages[i].setScale(0.5f);
                separatorImages[i].setPosition(position.x, position.y);
                // The width is set in unscaled units: 368 / 0.5 = 736, drawn as 368, from x = 16
                // to 384.
                separatorImages[i].setWidth(368 / separatorImages[i].getScaleX());
                addActor(separatorImages[i]);
            }

            // Colours are applied before setStats fills any text; the values take the colour from
            // the shared valueStyle.
            updateColor();
            setSize(384f, 665.3f);
        }

        /**
         * Writes the values in row order: best streak, current streak, average time, best time,
         * win rate, won, started. Times go through TimeActor.convertToString.
         */
        public void setStats(int gamesStarted, int gamesCompleted, int bestTime, int averageTime, int currentWinStreak, int bestWinStreak){
            valueLabels[0].setText(String.valueOf(bestWinStreak));
            valueLabels[1].setText(String.valueOf(currentWinStreak));
            valueLabels[2].setText(TimeActor.convertToString(averageTime));
            valueLabels[3].setText(TimeActor.convertToString(bestTime));
            // Float division truncated to an int percentage: 7 won of 9 started gives 77.7, shown
            // as 77%. With 0 started and 0 won, 0/0 is NaN, and casting NaN to int gives 0, so it
            // shows 0%.
            valueLabels[4].setText((int)((float)gamesCompleted /(float)gamesStarted *100)+"%");
            valueLabels[5].setText(String.valueOf(gamesCompleted));
            valueLabels[6].setText(String.valueOf(gamesStarted));
        }

        /**
         * Sets the three text styles and tints every panel, icon and separator for the active
         * theme. The new Color copies keep the shared ColorMore constants from being changed
         * through the styles.
         */
        @Override
        public void updateColor() {
            if (MainGame.isColorTheme()) {
                switch (Constant.style) {
                    case eye:
                        captionStyle.fontColor = new Color(ColorMore.Arsenic);
                        headerStyle.fontColor = new Color(Color.BLACK);
                        valueStyle.fontColor = new Color(Color.BLACK);

                        for (Image image : panelImages) {
                            image.setColor(ColorMore.Seashell);
                        }

                        for (Image image : iconImages) {
                            image.setColor(ColorMore.Ocean_Boat_Blue);
                        }

                        for (Image image : separatorImages) {
                            image.setColor(ColorMore.Bright_Gray);
                        }
                        break;
                    case night:
                        captionStyle.fontColor = new Color(ColorMore.Metallic_Silver2);
                        headerStyle.fontColor = new Color(ColorMore.Lavender_Gray);
                        valueStyle.fontColor = new Color(ColorMore.Lavender_Gray);

                        for (Image image : panelImages) {
                            image.setColor(ColorMore.Charleston_Green);
                        }

                        for (Image image : iconImages) {
                            image.setColor(ColorMore.Ocean_Boat_Blue);
                        }

                        for (Image image : separatorImages) {
                            image.setColor(ColorMore.Arsenic4);
                        }
                        break;
                    default:
                        captionStyle.fontColor = new Color(ColorMore.Davys_Grey3);
                        headerStyle.fontColor = new Color(Color.BLACK);
                        valueStyle.fontColor = new Color(Color.BLACK);

                        for (Image image : panelImages) {
                            image.setColor(Color.WHITE);
                        }

                        for (Image image : iconImages) {
                            image.setColor(ColorMore.Vivid_Cerulean);
                        }

                        for (Image image : separatorImages) {
                            image.setColor(ColorMore.Olive_Drab_Camouflage);
                        }
                        break;
                }
            } else if (Constant.isNight) {
                // Same palette as the colour-theme night case; the two must be kept in step by
                // hand.
                captionStyle.fontColor = new Color(ColorMore.Metallic_Silver2);
                headerStyle.fontColor = new Color(ColorMore.Lavender_Gray);
                valueStyle.fontColor = new Color(ColorMore.Lavender_Gray);

                for (Image image : panelImages) {
                    image.setColor(ColorMore.Charleston_Green);
                }

                for (Image image : iconImages) {
                    image.setColor(ColorMore.Ocean_Boat_Blue);
                }

                for (Image image : separatorImages) {
                    image.setColor(ColorMore.Arsenic4);
                }
            } else {
                captionStyle.fontColor = new Color(ColorMore.Davys_Grey3);
                headerStyle.fontColor = new Color(Color.BLACK);
                valueStyle.fontColor = new Color(Color.BLACK);

                for (Image image : panelImages) {
                    image.setColor(Color.WHITE);
                }

                for (Image image : iconImages) {
                    image.setColor(ColorMore.Vivid_Cerulean);
                }

                for (Image image : separatorImages) {
                    image.setColor(ColorMore.Olive_Drab_Camouflage);
                }
            }
        }
    }


    /**
     * Totals card: seven rows in four background panels (streak, times, games, trophies) with four
     * headers, 384 by 685.3. The row order and positions are set up the same way as in
     * LevelStatsPanel, but the whole layout is built in the constructor.
     */
    private class TotalStatsPanel extends Group  implements ColorChangable{
        private Image[] panelImages;
        private Image[] iconImages;
        private Label[] headerLabels;
        private Label[] captionLabels;
        private Label[] valueLabels;
        private Image[] separatorImages;


        private Label.LabelStyle captionStyle;
        private Label.LabelStyle headerStyle;
        private Label.LabelStyle valueStyle;

        /**
         * Row i's icon. Row 0 is the daily streak at the bottom and row 6 the trophies at the top.
         */
        private Vector2[] iconPositions = {
                new Vector2(16f, 51.67f),
                new Vector2(16f, 166.3f),
                new Vector2(16f, 231.67f),
                new Vector2(16f, 346.3f),
                new Vector2(16f, 411.67f),
                new Vector2(16f, 477f),
                new Vector2(16f, 591.67f)
        };

        private Vector2[] labelPositions = {
                new Vector2(52f, 52.67f),
                new Vector2(52f, 167.3f),
                new Vector2(52f, 232.67f),
                new Vector2(52f, 347.3f),
                new Vector2(52f, 412.67f),
                new Vector2(52f, 478f),
                new Vector2(52f, 592.67f)
        };

        private Vector2[] valuePositions = {
                new Vector2(368f, 50.67f),
                new Vector2(368f, 165.33f),
                new Vector2(368f, 230.67f),
                new Vector2(368f, 345.3f),
                new Vector2(368f, 410.67f),
                new Vector2(368f, 476f),
                new Vector2(368f, 590.67f)
        };

        private Vector2[] separatorPositions = {
                new Vector2(16f, 145.3f),
                new Vector2(16f, 390.67f),
                new Vector2(16f, 456f)
        };

        private Vector2[] headerPositions = {
                new Vector2(0f, 104f),
                new Vector2(0f, 284f),
                new Vector2(0f, 529.3f),
                new Vector2(0f, 644f)
        };

        /**
         * The first and last panels are 65.3 high and hold one row each; the middle two hold two
         * and three rows.
         */
        private Vector2[] panelPositions = {
                new Vector2(0f, 30.67f),
                new Vector2(0f, 145.3f),
                new Vector2(0f, 325.3f),
                new Vector2(0f, 570.67f)
        };

        private Vector2[] panelSizes = {
                new Vector2(384f, 65.3f),
                new Vector2(384f, 130.67f),
                new Vector2(384f, 196f),
                new Vector2(384f, 65.3f)
        };

        /**
         * Builds the layout right away. headers, captions and icons must stay in the same order as
         * the position arrays, since all of them are indexed together.
         */
        public TotalStatsPanel(){
            String[] headers = new String[]{
                    LangaManger.RecordDialog.streaksText,
                    LangaManger.RecordDialog.timeText,
                    LangaManger.RecordDialog.gamesText,
                    LangaManger.RecordDialog.trophiesText
            };

            String[] captions = new String[]{
                    LangaManger.RecordDialog.dailyStreakText,
                    LangaManger.RecordDialog.averageTimeText,
                    LangaManger.RecordDialog.bestTimeText,
                    LangaManger.RecordDialog.winRateText,
                    LangaManger.RecordDialog.gamesWonText,
                    LangaManger.RecordDialog.gamesStartedText,
                    LangaManger.RecordDialog.trophiesWonText
            };

            Imagedata ins = Imagedata.ins;
            TextureRegion[] icons = new TextureRegion[]{
                    ins.iconDaysStreak,
                    ins.iconAverageTime,
                    ins.iconBestTime,
                    ins.iconWinRate,
                    ins.iconGamesWon,
                    ins.iconGamesStart,
                    ins.iconTrophiesWon
            };

            captionStyle = new Label.LabelStyle();
            captionStyle.font = LabelFontsManage.ins().getRegular();

            headerStyle = new Label.LabelStyle();
            headerStyle.font = LabelFontsManage.ins().getRegular();

            valueStyle = new Label.LabelStyle();
            valueStyle.font = LabelFontsManage.ins().getRegular();

            // Create panels with backgrounds
            panelImages = new Image[panelPositions.length];
            for (int i = 0; i < panelPositions.length; i++) {
                final Vector2 position = panelPositions[i];
                final Vector2 size = panelSizes[i];

                // The scale is 0.5, with the size divided by it below, so the drawn panels match
                // panelSizes and the 23-unit corners are drawn at half size.
                panelImages[i] = new Image(new NinePatchDrawable(new NinePatch(imagedata.statisticBg, 23, 23, 23, 23)));
                panelImages[i].setScale(0.5f);
                panelImages[i].setPosition(position.x, position.y);
                panelImages[i].setSize(size.x / panelImages[i].getScaleX(), size.y / panelImages[i].getScaleY());
                addActor(panelImages[i]);
            }

            // Create header labels
            headerLabels = new Label[headerPositions.length];
            for (int i = 0; i < headerPositions.length; i++) {
                final Vector2 position = headerPositions[i];

                headerLabels[i] = new Label(headers[i], headerStyle);
                headerLabels[i].setFontScale(0.29583332f);
                headerLabels[i].setSize(headerLabels[i].getPrefWidth(), headerLabels[i].getPrefHeight());
                headerLabels[i].setAlignment(Align.left);
                headerLabels[i].setPosition(position.x, position.y);
                addActor(headerLabels[i]);
            }

            // Create icons
            iconImages = new Image[iconPositions.length];
            for (int i = 0; i < iconPositions.length; i++) {
                final Vector2 position = iconPositions[i];
                final TextureRegion icon = icons[i];

                iconImages[i] = new Image(icon);
                iconImages[i].setScale(0.5f);
                iconImages[i].setPosition(position.x, position.y);
                addActor(iconImages[i]);
            }

            // Create caption labels
            captionLabels = new Label[labelPositions.length];
            for (int i = 0; i < labelPositions.length; i++) {
                final Vector2 position = labelPositions[i];

                captionLabels[i] = new Label(captions[i], captionStyle);
                captionLabels[i].setFontScale(0.25930557f);
                captionLabels[i].setSize(captionLabels[i].getPrefWidth(), captionLabels[i].getPrefHeight());
                captionLabels[i].setAlignment(Align.left);
                captionLabels[i].setPosition(position.x, position.y);
                addActor(captionLabels[i]);
            }

            // Create value labels
            valueLabels = new Label[valuePositions.length];
            for (int i = 0; i < valuePositions.length; i++) {
                final Vector2 position = valuePositions[i];

                valueLabels[i] = new Label("", valueStyle);
                valueLabels[i].setFontScale(0.29583332f);
                valueLabels[i].setSize(0f, valueLabels[i].getPrefHeight());
                valueLabels[i].setAlignment(Align.right);
                valueLabels[i].setPosition(position.x, position.y);
                addActor(valueLabels[i]);
            }

            // Create separators
            separatorImages = new Image[separatorPositions.length];
            for (int i = 0; i < separatorPositions.length; i++) {
                final Vector2 position = separatorPositions[i];

                separatorImages[i] = new Image(Imagedata.ins.statisticSepLine);
                separatorImages[i].setScale(0.5f);
                separatorImages[i].setPosition(position.x, position.y);
                separatorImages[i].setWidth(368 / separatorImages[i].getScaleX());
                addActor(separatorImages[i]);
            }

            // The size is fixed, so the enclosing StatsSection gets a height of 685.3.
            updateColor();
            setSize(384f, 685.3f);
        }

        /**
         * The last parameter fills the trophies row; fillTotalStats passes its count of fully
         * completed months there.
         */
        public void setStats(int gamesStarted, int gamesCompleted, int bestTime, int averageTime, int currentWinStreak, int trophyCount){

            // Row 0 has the daily-streak caption and icon, and shows the streak value passed in.
            valueLabels[0].setText(String.valueOf(currentWinStreak));
            valueLabels[1].setText(TimeActor.convertToString(averageTime));
            valueLabels[2].setText(TimeActor.convertToString(bestTime));
            // Same truncated percentage as the level card: 3 of 4 gives 75%, and 0 of 0 gives NaN
            // cast to 0, so 0%.
            valueLabels[3].setText((int)((float)gamesCompleted /(float)gamesStarted *100)+"%");
            valueLabels[4].setText(String.valueOf(gamesCompleted));
            valueLabels[5].setText(String.valueOf(gamesStarted));
            valueLabels[6].setText(String.valueOf(trophyCount));
        }

        /**
         * Identical palette logic to LevelStatsPanel.updateColor; a change to the theme colours
         * must be made in both classes.
         */
        @Override
        public void updateColor() {
            if (MainGame.isColorTheme()) {
                switch (Constant.style) {
                    case eye:
                        captionStyle.fontColor = new Color(ColorMore.Arsenic);
                        headerStyle.fontColor = new Color(Color.BLACK);
                        valueStyle.fontColor = new Color(Color.BLACK);

                        for (Image image : panelImages) {
                            image.setColor(ColorMore.Seashell);
                        }

                        for (Image image : iconImages) {
                            image.setColor(ColorMore.Ocean_Boat_Blue);
                        }

                        for (Image image : separatorImages) {
                            image.setColor(ColorMore.Bright_Gray);
                        }
                        break;
                    case night:
                        captionStyle.fontColor = new Color(ColorMore.Metallic_Silver2);
                        headerStyle.fontColor = new Color(ColorMore.Lavender_Gray);
                        valueStyle.fontColor = new Color(ColorMore.Lavender_Gray);

                        for (Image image : panelImages) {
                            image.setColor(ColorMore.Charleston_Green);
                        }

                        for (Image image : iconImages) {
                            image.setColor(ColorMore.Ocean_Boat_Blue);
                        }

                        for (Image image : separatorImages) {
                            image.setColor(ColorMore.Arsenic4);
                        }
                        break;
                    default:
                        captionStyle.fontColor = new Color(ColorMore.Davys_Grey3);
                        headerStyle.fontColor = new Color(Color.BLACK);
                        valueStyle.fontColor = new Color(Color.BLACK);

                        for (Image image : panelImages) {
                            image.setColor(Color.WHITE);
                        }

                        for (Image image : iconImages) {
                            image.setColor(ColorMore.Vivid_Cerulean);
                        }

                        for (Image image : separatorImages) {
                            image.setColor(ColorMore.Olive_Drab_Camouflage);
                        }
                        break;
                }
            } else if (Constant.isNight) {
                // Repeats the colour-theme night palette for the non-colour theme.
                captionStyle.fontColor = new Color(ColorMore.Metallic_Silver2);
                headerStyle.fontColor = new Color(ColorMore.Lavender_Gray);
                valueStyle.fontColor = new Color(ColorMore.Lavender_Gray);

                for (Image image : panelImages) {
                    image.setColor(ColorMore.Charleston_Green);
                }

                for (Image image : iconImages) {
                    image.setColor(ColorMore.Ocean_Boat_Blue);
                }

                for (Image image : separatorImages) {
                    image.setColor(ColorMore.Arsenic4);
                }
            } else {
                captionStyle.fontColor = new Color(ColorMore.Davys_Grey3);
                headerStyle.fontColor = new Color(Color.BLACK);
                valueStyle.fontColor = new Color(Color.BLACK);

                for (Image image : panelImages) {
                    image.setColor(Color.WHITE);
                }

                for (Image image : iconImages) {
                    image.setColor(ColorMore.Vivid_Cerulean);
                }

                for (Image image : separatorImages) {
                    image.setColor(ColorMore.Olive_Drab_Camouflage);
                }
            }
        }
    }



    /**
     * Wraps the section stored under key in a scroll pane whose top edge is at the tab bar's y.
     * The key must already be in sectionMap, or section is null.
     */
    public ScrollPane setupScrollPane(String key) {
        Actor section = sectionMap.get(key);
        ScrollPane scrollPane = new ScrollPane(section);
        // With false, the scroll pane does not cancel other listeners' touch focus when it starts
        // scrolling, so other actors keep getting the same drag.
        scrollPane.setCancelTouchFocus(false);
        float sectionHeight = section.getHeight();
        float tabHeight = tabBar.getY();
        // The pane is no taller than the space below the tabs. For example, a 665.3-high section
        // with the tabs at y = 1165 gets a 665.3 pane at y = 499.7, while a taller section is cut
        // to the available space and scrolls.
        float paneHeight = sectionHeight < tabHeight ? sectionHeight : tabHeight;
        scrollPane.setSize(section.getWidth(), paneHeight);
        // The x here centres the pane, but pageContent.addActor overwrites it afterwards; only the
        // y is kept.
        scrollPane.setPosition((dialogWidthB-section.getWidth())/2, tabBar.getY() - scrollPane.getHeight());
        // With an overscroll distance and both speeds at 0, the content stops exactly at its edges
        // with no spring-back.
        scrollPane.setupOverscroll(0, 0, 0);
        return scrollPane;
    }


    /**
     * Re-applies the theme: first the tabs and each section (in HashMap order, which does not
     * matter here), then the dialog's own indicator, background, top bar and title.
     */
    public void updateColor() {
        tabBar.updateColor();
        for(StatsSection value : sectionMap.values()){
            value.updateColor();
        }
        // In the colour theme, the switch is on Constant.style; otherwise only Constant.isNight
        // chooses between the night and day palettes, which match the night and default cases.
        if (MainGame.isColorTheme()) {
            switch (Constant.style) {
                case eye:
                    selectIndicator.setColor(ColorMore.Ocean_Boat_Blue);
                    panelBackground.setColor(ColorMore.Alabaster);
                    topBar.setColor(ColorMore.Seashell);
                    titleLabel.getStyle().fontColor = Color.BLACK;
                    break;
                case night:
                    selectIndicator.setColor(ColorMore.Star_Command_Blue);
                    panelBackground.setColor(ColorMore.Eerie_Black);
                    topBar.setColor(ColorMore.Charleston_Green);
                    titleLabel.getStyle().fontColor = ColorMore.Lavender_Gray;
                    break;
                default:
                    selectIndicator.setColor(ColorMore.Vivid_Cerulean);
                    panelBackground.setColor(ColorMore.Ghost_White);
                    topBar.setColor(Color.WHITE);
                    titleLabel.getStyle().fontColor = Color.BLACK;
            }
        } else {
            if (Constant.isNight) {
                selectIndicator.setColor(ColorMore.Star_Command_Blue);
                panelBackground.setColor(ColorMore.Eerie_Black);
                topBar.setColor(ColorMore.Charleston_Green);
                titleLabel.getStyle().fontColor = ColorMore.Lavender_Gray;
            } else {
                selectIndicator.setColor(ColorMore.Vivid_Cerulean);
                panelBackground.setColor(ColorMore.Ghost_White);
                topBar.setColor(Color.WHITE);
                titleLabel.getStyle().fontColor = Color.BLACK;
            }
        }

    }
}
