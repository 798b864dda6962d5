/*
 * Builds a history panel that slides in from the right edge of the screen over a transparent
 * overlay that catches taps. It lists saved games in Older, Yesterday and Today sections taken
 * from HistoryManager. initDialog builds the whole tree once: the overlay, then a sliding group
 * holding a background, back button and title, then a scroll pane around the list that loadHistory
 * and addSection stack from the bottom up. Each row is a HistoryItem showing a miniature board,
 * level, time, error count and a status icon, and its button closes this dialog and any open
 * settings dialog before loading that game. Theme colors are applied by changing Color objects
 * collected during the build, so updateColor only affects what initDialog has already built.
 */
package com.rendanix.square.puzzle.sudoku.panel;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.rendanix.square.puzzle.sudoku.MainGame;
import com.rendanix.square.puzzle.sudoku.actor.TimeActor;
import com.rendanix.square.puzzle.sudoku.actor.widget.ImageButton;
import com.rendanix.square.puzzle.sudoku.asset.Imagedata;
import com.rendanix.square.puzzle.sudoku.asset.LabelFontsManage;
import com.rendanix.square.puzzle.sudoku.inter.ColorChangable;
import com.rendanix.square.puzzle.sudoku.solver.Utils;
import com.rendanix.square.puzzle.sudoku.utils.ColorMore;
import com.rendanix.square.puzzle.sudoku.utils.Constant;
import com.rendanix.square.puzzle.sudoku.utils.HistoryManager;
import com.rendanix.square.puzzle.sudoku.utils.LangaManger;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class HistoryDialog extends BaseDialog {
    private Group listGroup;
    private Group slideGroup;
    private ScrollPane scrollPane;
    /**
     * Y of the bottom of the 64-unit title bar at the top of the panel; the back button and title
     * are laid out from it, and the scroll area is everything below it.
     */
    private float topY;
    private Image overlay;
    private Image panelBg;
    private Image backButton;
    private Label titleLabel;
    private LabelStyle mediumStyle;
    private LabelStyle regularStyle;
    /**
     * These hold the actors' own Color objects for the section backgrounds and separators, filled
     * by addSection, so updateColor can recolor those images by setting the colors in place.
     */
    private List<Color> backgroundColors;
    private List<Color> separatorColors;

    public HistoryDialog(MainGame mainGame) {
        super(mainGame);
    }

    /**
     * Builds one section from a list of record maps and places it above everything already in
     * listGroup; returns null and adds nothing when the list is empty. The background nine-patch
     * is drawn at half scale, so its unscaled size is doubled. For 3 items it is 384/0.5 = 768
     * wide and 3*136/0.5 = 816 high, which shows as 384 by 408. Rows are placed from y = 0 upward,
     * each as high as a HistoryItem (136), so the first map in the list sits at the bottom.
     */
    private Group addSection(String title, Array items) {
        if (items.size == 0) return null;
        Group group = new Group();

        Image bg = new Image(new NinePatch(Imagedata.ins.scrollItemRoundBg, 23, 23, 23, 23));
        backgroundColors.add(bg.getColor());
        bg.setScale(0.5f);
        bg.setSize(384f / bg.getScaleX(), items.size * 136f / bg.getScaleY());
        group.addActor(bg);

        float height = 0;
        int index = 0;
        for (Object aItem : items) {
            Map map = (Map) aItem;
            HistoryItem historyItem = new HistoryItem(map);
            historyItem.setPosition(0, height);

            // A separator is centred on the edge between a row and the one below it, so n rows get
            // n-1 separators; it starts at x 128, to the right of the miniature board.
            if (index != 0) {
                Image separator = new Image(imagedata.scrollItemSepLine);
                separator.setWidth(256);
                separator.setPosition(128, height - separator.getHeight() / 2.0f);
                separatorColors.add(separator.getColor());
                group.addActor(separator);
            }
            height += historyItem.getHeight();

            group.addActor(historyItem);

            index++;
        }

        //日期title
        Label dateLabel = new Label(title, mediumStyle);
        dateLabel.setFontScale(0.29625f);
        dateLabel.setSize(dateLabel.getPrefWidth(), dateLabel.getPrefHeight());
        // The date title sits 8 units above the scaled top of the background; for 3 rows that is
        // 408 + 8 = 416.
        dateLabel.setPosition(0, bg.getY() + bg.getHeight() * bg.getScaleY() + 8);
        group.addActor(dateLabel);

        // Each section starts 16 units above the current list height, and the list height is then
        // raised to the section's top so the next call stacks above it. The first section, added
        // to a new Group of height 0, starts at y 16.
        group.setPosition(0, listGroup.getHeight() + 16);
        group.setSize(384, dateLabel.getY() + dateLabel.getPrefHeight());
        listGroup.addActor(group);
        listGroup.setHeight(group.getY() + group.getHeight());

        return group;
    }

    /**
     * Creates a fresh 384-wide listGroup and fills it. Sections are added Older, Yesterday, Today,
     * and with y growing upward this puts Today at the top of the list. All three keys must be in
     * the map, since addSection reads the size of each list.
     */
    private void loadHistory() {
        listGroup = new Group();
        listGroup.setWidth(384);
        Map<String, Array> map = HistoryManager.ins().getAllHistory();

        addSection("Older", map.get("older"));
        addSection("Yesterday", map.get("yesterday"));
        addSection("Today", map.get("today"));
    }

    @Override
    public void Hide() {
        // Hands keyboard focus back to the settings dialog if one is open, clears uiCenter's
        // reference to this dialog and detaches it from the stage.
        if (null != uiCenter.settingDialog)
            gameScreen.getStage().setKeyboardFocus(uiCenter.settingDialog);
        uiCenter.historyDialog = null;
        remove();
    }

    @Override
    public void Show() {
        inOutAnimation(true);
    }

    /**
     * Slides the panel in or out over 0.2 seconds. Sliding in moves the group so its right edge
     * lines up with the world's right edge plus Constant.X (x = worldWidth + X − panel width).
     * Sliding out moves it fully past that edge and then calls Hide. clearActions first cancels
     * any slide still running, so a close during the slide-in starts from wherever the panel is
     * now instead of running both moves at once.
     */
    public void inOutAnimation(boolean in) {
        slideGroup.clearActions();
        if (in) {
            slideGroup.addAction(Actions.moveTo(mainGame.stretchViewport.getWorldWidth() + Constant.X - panelBg.getWidth(), Constant.Y, 0.2f));
        } else {
            slideGroup.addAction(Actions.sequence(Actions.moveTo(mainGame.stretchViewport.getWorldWidth() + Constant.X, Constant.Y, 0.2f), Actions.run(this::Hide)));
        }
    }

    @Override
    public void initDialog() {
        //初始化背景
        super.initDialog();

        backgroundColors = new LinkedList<>();
        separatorColors = new LinkedList<>();

        mediumStyle = new LabelStyle();
        mediumStyle.font = LabelFontsManage.ins().getMedium();
        regularStyle = new LabelStyle();
        regularStyle.font = LabelFontsManage.ins().getRegular();

        slideGroup = new Group();
        // The group starts at the world's right edge, fully off screen, until Show slides it in.
        slideGroup.setPosition(mainGame.stretchViewport.getWorldWidth(), Constant.Y);
        addActor(slideGroup);

        topY = mainGame.stretchViewport.getWorldHeight() - 64;

        overlay = new Image(imagedata.errorLimitBg);
        overlay.setSize(mainGame.stretchViewport.getWorldWidth(), mainGame.stretchViewport.getWorldHeight());
        // The overlay is fully transparent but covers the whole view, so a tap anywhere outside
        // the panel slides the panel out. toBack keeps it beneath slideGroup, so a tap on the
        // panel hits the panel instead.
        overlay.setColor(0, 0, 0, 0);
        overlay.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                inOutAnimation(false);
            }
        });
        addActor(overlay);
        overlay.toBack();


        panelBg = new Image(imagedata.errorLimitBg);
        panelBg.setSize(SettingDialog.dialogWidthB, mainGame.stretchViewport.getWorldHeight());
        panelBg.addListener(new ClickListener());
        slideGroup.addActor(panelBg);

        backButton = new Image(imagedata.buttonBackRegion);
        backButton.setScale(0.5f);
        backButton.setOrigin(backButton.getWidth() / 2, backButton.getHeight() / 2);
        // At scale 0.5 around a centred origin, the image draws in the middle half of its unscaled
        // box, so its visible left edge is x + w/4. Subtracting w/4 puts that edge at 12. The y
        // formula likewise centres the half-height image in the 64-high title bar, with its
        // visible bottom at topY + (64 − h/2)/2; for h = 96 that is topY + 8.
        backButton.setPosition(12 - backButton.getWidth() / 4, topY + (64 - backButton.getHeight() * backButton.getScaleY()) / 2 - backButton.getHeight() / 4);
        Utils.buttonActor(backButton, 1.12f, 1f, () -> {
            inOutAnimation(false);
        });
        slideGroup.addActor(backButton);

        titleLabel = new Label(LangaManger.HistoryDialog.titleText, mediumStyle);
        titleLabel.setFontScale(0.29166666f);
        titleLabel.setSize(panelBg.getWidth(), 64);
        titleLabel.setAlignment(Align.center);
        titleLabel.setPosition(0, topY);
        slideGroup.addActor(titleLabel);

        //数据内容
        loadHistory();
        scrollPane = new ScrollPane(listGroup);
        scrollPane.setWidth(listGroup.getWidth());
        // The scroll area is the space below the title bar. A taller list gets a pane of that
        // fixed height at y 0, and the pane scrolls. A shorter list gets a pane exactly its own
        // height placed just under the title bar, so it hangs from the top. With spHeight 1216 and
        // a 600-high list, the pane goes at y 616.
        float spHeight = mainGame.stretchViewport.getWorldHeight() - 64;
        if (listGroup.getHeight() > spHeight) {
            scrollPane.setHeight(spHeight);
            scrollPane.setPosition(16, 0);
        } else {
            scrollPane.setHeight(listGroup.getHeight());
            scrollPane.setPosition(16, spHeight - scrollPane.getHeight());
        }
        slideGroup.addActor(scrollPane);

        //更新颜色
        updateColor();
    }

    /**
     * Applies the current theme. It replaces the font color of both label styles, tints the panel
     * background, and writes the theme colors into every collected section background and
     * separator color. Row contents are recolored by HistoryItem.updateColor, not here.
     */
    public void updateColor() {
        switch (Constant.style) {
            case night:
                mediumStyle.fontColor = new Color(0.88235295f, 0.88235295f, 0.9137255f, 1);
                regularStyle.fontColor = new Color(0.88235295f, 0.88235295f, 0.9137255f, 1);
                panelBg.setColor(0.10980392f, 0.10980392f, 0.11764706f, 1);

                for (Color c : backgroundColors) {
                    c.set(ColorMore.Charleston_Green);
                }
                for (Color c : separatorColors) {
                    c.set(ColorMore.Arsenic);
                }
                break;
            case eye:
                mediumStyle.fontColor = new Color(0, 0, 0, 1);
                regularStyle.fontColor = new Color(0, 0, 0, 1);
                panelBg.setColor(ColorMore.Alabaster);

                for (Color c : backgroundColors) {
                    c.set(ColorMore.Seashell);
                }
                for (Color c : separatorColors) {
                    c.set(ColorMore.Bright_Gray);
                }
                break;
            default:
                mediumStyle.fontColor = new Color(0, 0, 0, 1);
                regularStyle.fontColor = new Color(0, 0, 0, 1);
                panelBg.setColor(0.972549f, 0.972549f, 0.9843137f, 1);

                for (Color c : backgroundColors) {
                    c.set(Color.WHITE);
                }
                for (Color c : separatorColors) {
                    c.set(ColorMore.Bright_Gray);
                }
                break;
        }
    }

    /**
     * One 384 by 136 row for a saved game record. Three icon-and-label lines (level, time, errors)
     * sit in the middle, a status icon at the top right and an action button at the bottom right.
     * A miniature 9 by 9 board is built from the record's puzzle arrays. Digit colors are grouped
     * by kind into three lists of live Color references, so updateColor can recolor them per
     * theme.
     */
    private class HistoryItem extends Group implements ColorChangable {
        private List<Color> fixedColors;
        private List<Color> correctColors;
        private List<Color> wrongColors;

        private LabelStyle textStyle;
        private Image levelIcon;
        private Image timeIcon;
        private Image errorIcon;
        private Label levelLabel;
        private Label timeLabel;
        private Label errorLabel;
        private Image statusIcon;
        private ImageButton actionButton;
        private Group gridGroup;
        private Image cbIcon;

        /**
         * Record last passed to bind; StatusColors reads its status to pick the icon tint.
         */
        private Map<String, Object> data;

        public HistoryItem(Map<String, Object> rcd) {
            setSize(384, 136);

            fixedColors = new LinkedList<>();
            correctColors = new LinkedList<>();
            wrongColors = new LinkedList<>();

            textStyle = new LabelStyle();
            textStyle.font = LabelFontsManage.ins().getRegular();

            levelIcon = new Image(Imagedata.ins.iconLevel);
            levelIcon.setScale(0.5f);
            levelIcon.setPosition(132, 92);
            addActor(levelIcon);

            timeIcon = new Image(Imagedata.ins.iconTime);
            timeIcon.setScale(0.5f);
            timeIcon.setPosition(132, 56);
            addActor(timeIcon);

            errorIcon = new Image(Imagedata.ins.iconError);
            errorIcon.setScale(0.5f);
            errorIcon.setPosition(132, 20);
            addActor(errorIcon);

            levelLabel = new Label("", textStyle);
            levelLabel.setFontScale(0.22222222f);
            levelLabel.setAlignment(Align.bottomLeft);
            levelLabel.setPosition(164, 94.67f);
            addActor(levelLabel);

            timeLabel = new Label("", textStyle);
            timeLabel.setFontScale(0.22222222f);
            timeLabel.setAlignment(Align.bottomLeft);
            timeLabel.setPosition(164, 58.67f);
            addActor(timeLabel);

            errorLabel = new Label("", textStyle);
            errorLabel.setFontScale(0.22222222f);
            errorLabel.setAlignment(Align.bottomLeft);
            errorLabel.setPosition(164, 22.67f);
            addActor(errorLabel);

            statusIcon = new Image();
            statusIcon.setPosition(336, 84);
            statusIcon.setSize(23.94f, 23.94f);
            addActor(statusIcon);

            LabelStyle btnTextStyle = new LabelStyle(LabelFontsManage.ins().getMedium(), new Color());
            NinePatch btnBg = new NinePatch(Imagedata.ins.hintBtnBg, 30, 30, 30, 30);
            NinePatch btnShadow = new NinePatch(Imagedata.ins.hintBtnShadow, 23, 23, 23, 23);
            NinePatch btnShadowCheck = new NinePatch(Imagedata.ins.hintBtnBg, 23, 23, 23, 23);
            actionButton = new ImageButton(btnBg, btnShadow, "", btnTextStyle, btnShadowCheck);
            actionButton.getLabel().setFontScale(0.25930557f);
            actionButton.setSize(108, 44);
            actionButton.setPosition(getWidth() - 15 - actionButton.getWidth(), 12);
            // The button closes this dialog and any open settings dialog before the game screen
            // loads the record's path, so neither panel stays over the loaded game.
            actionButton.setCallback(() -> {
                HistoryDialog.this.Hide();

                SettingDialog settingDialog = MainGame.uiCenter.settingDialog;
                if (null != settingDialog) settingDialog.Hide();

                MainGame.gameScreen.LoadHistoryGame((String) rcd.get("path"));
            });
            addActor(actionButton);

            gridGroup = new Group();
            gridGroup.setPosition(16,20);
            addActor(gridGroup);

            int[] puzzle = (int[]) rcd.get("puzzle");
            int[] puzzleOld = (int[]) rcd.get("puzzleOld");
            int[] puzzleAns = (int[]) rcd.get("puzzleAns");

            // Cells sit on a 10.6-unit pitch: a 0.6 gap plus 10 per cell. x resets each row, and y
            // grows by 10.6 per row after the first. So cell 0 is at (0.6, 0.6), cell 1 at (11.2,
            // 0.6) and cell 9 at (0.6, 11.2). Because y grows upward, the first nine entries form
            // the bottom row of the drawing.
            float y = 0, x = 0;
            for (int i = 0; i < 81; ++i) {
                if (i % 9 == 0) {
                    y += (i != 0) ? 10 : 0;
                    y += 0.6f;
                    x = 0;
                }
                x += 0.6f;

                // A zero cell draws nothing. For a digit, a non-zero entry at the same index in
                // puzzleOld files it as fixed. Otherwise it counts as correct if it equals
                // puzzleAns and as wrong if not.
                int num = puzzle[i];
                if(num != 0){
                    // Digits 1 to 9 index numbers[0..8], and each image is shown at a tenth of its
                    // size.
                    Image imgNum = new Image(Imagedata.ins.numbers[num-1]);
                    if (puzzleOld[i] != 0) {
                        fixedColors.add(imgNum.getColor());
                    } else if (num == puzzleAns[i]) {
                        correctColors.add(imgNum.getColor());
                    } else {
                        wrongColors.add(imgNum.getColor());
                    }
                    imgNum.setScale(0.1f);
                    imgNum.setPosition(x,y);
                    gridGroup.addActor(imgNum);
                }
                x += 10;
            }

            // Added after the digits so it draws over them, at the board group's origin.
            cbIcon = new Image(Imagedata.ins.smallCB);
            cbIcon.setScale(0.5f);
            gridGroup.addActor(cbIcon);

            // bind must run before updateColor because StatusColors.updateColor reads data, which
            // bind sets. The three StatusColors fields are already built here, since field
            // initializers run before the constructor body.
            bind(rcd);

            updateColor();
        }

        /**
         * Fills the texts and status icon from a record map. All four keys are unboxed to int, so
         * each must be present, and level indexes LangaManger.GameScreen.levels directly. Status 1
         * shows the in-progress icon with the continue text, 2 the failed icon, and any other
         * value the pass icon; the last two both show the play text.
         */
        public void bind(Map<String, Object> rcd) {
            this.data = rcd;
            int level = (int) rcd.get("level");
            levelLabel.setText(LangaManger.GameScreen.levels[level]);

            int time = (int) rcd.get("time");
            timeLabel.setText(TimeActor.convertToString(time));

            int error = (int) rcd.get("error");
            errorLabel.setText(String.valueOf(error));

            int status = (int) rcd.get("status");
            switch (status) {
                case 1:
                    statusIcon.setDrawable(new TextureRegionDrawable(Imagedata.ins.iconProccess));
                    actionButton.getLabel().setText(LangaManger.HistoryDialog.continueText);
                    break;
                case 2:
                    statusIcon.setDrawable(new TextureRegionDrawable(Imagedata.ins.iconFailed));
                    actionButton.getLabel().setText(LangaManger.HistoryDialog.playText);
                    break;
                default:
                    statusIcon.setDrawable(new TextureRegionDrawable(Imagedata.ins.iconPass));
                    actionButton.getLabel().setText(LangaManger.HistoryDialog.playText);
                    break;
            }
        }

        /**
         * Recolors the row for Constant.style: the three digit groups, the three line icons, the
         * text color, and the button background and label. It then asks the button to refresh and
         * lets that theme's StatusColors tint the status icon. The text style's fontColor is
         * replaced with a new Color. The button label's color is set in place, which works because
         * btnTextStyle was built with its own new Color.
         */
        @Override
        public void updateColor() {
            switch (Constant.style) {
                case night:
                    for (Color c : wrongColors) {
                        c.set(ColorMore.China_Rose);
                    }
                    for (Color c : fixedColors) {
                        c.set(ColorMore.Sonic_Silver3);
                    }
                    for (Color c : correctColors) {
                        c.set(ColorMore.Silver_Lake_Blue);
                    }
                    levelIcon.setColor(ColorMore.Dim_Gray);
                    timeIcon.setColor(ColorMore.Dim_Gray);
                    errorIcon.setColor(ColorMore.Dim_Gray);
                    textStyle.fontColor = new Color(ColorMore.Lavender_Gray);
                    actionButton.getBackground().setColor(ColorMore.Star_Command_Blue);
                    actionButton.getLabel().getStyle().fontColor.set(ColorMore.Beau_Blue);
                    actionButton.updateColor();

                    nightColors.updateColor();

                    break;
                case eye:
                    for (Color c : wrongColors) {
                        c.set(ColorMore.Brick_Red);
                    }
                    for (Color c : fixedColors) {
                        c.set(ColorMore.Wenge);
                    }
                    for (Color c : correctColors) {
                        c.set(ColorMore.Metallic_Blue);
                    }
                    levelIcon.setColor(ColorMore.Metallic_Silver2);
                    timeIcon.setColor(ColorMore.Metallic_Silver2);
                    errorIcon.setColor(ColorMore.Metallic_Silver2);
                    textStyle.fontColor = new Color(ColorMore.Black_Coral);
                    actionButton.getBackground().setColor(ColorMore.Star_Command_Blue);
                    actionButton.getLabel().getStyle().fontColor.set(Color.WHITE);
                    actionButton.updateColor();

                    eyeColors.updateColor();
                    break;
                default:
                    for (Color c : wrongColors) {
                        c.set(ColorMore.Firebrick);
                    }
                    for (Color c : fixedColors) {
                        c.set(ColorMore.Onyx2);
                    }
                    for (Color c : correctColors) {
                        c.set(ColorMore.Denim_Blue);
                    }
                    levelIcon.setColor(ColorMore.Philippine_Gray1);
                    timeIcon.setColor(ColorMore.Philippine_Gray1);
                    errorIcon.setColor(ColorMore.Philippine_Gray1);
                    textStyle.fontColor = new Color(Color.BLACK);
                    actionButton.getBackground().setColor(ColorMore.Vivid_Cerulean);
                    actionButton.getLabel().getStyle().fontColor.set(Color.WHITE);
                    actionButton.updateColor();

                    defaultColors.updateColor();
                    break;
            }
        }

        /**
         * Per-theme tints for the status icon, set by instance initializer blocks of anonymous
         * subclasses; updateColor picks one by style.
         */
        public StatusColors defaultColors = new StatusColors() {{
            failedColor = ColorMore.Infra_Red;
            progressColor = ColorMore.Pumpkin;
            passColor = ColorMore.Malachite;
        }};
        public StatusColors nightColors = new StatusColors() {{
            failedColor = ColorMore.China_Rose2;
            progressColor = ColorMore.Brown_Crayola;
            passColor = ColorMore.Sea_Green;
        }};
        public StatusColors eyeColors = new StatusColors() {{
            failedColor = ColorMore.Copper_Red;
            progressColor = ColorMore.Peru;
            passColor = ColorMore.American_Green;
        }};

        /**
         * Tints statusIcon from the record's status with the same mapping as bind: 1 progress, 2
         * failed, any other value pass.
         */
        private class StatusColors implements ColorChangable {
            public Color passColor;
            public Color failedColor;
            public Color progressColor;

            @Override
            public void updateColor() {
                int status = (int) data.get("status");
                switch (status) {
                    case 1:
                        statusIcon.setColor(progressColor);
                        break;
                    case 2:
                        statusIcon.setColor(failedColor);
                        break;
                    default:
                        statusIcon.setColor(passColor);
                        break;
                }
            }
        }
    }
}
