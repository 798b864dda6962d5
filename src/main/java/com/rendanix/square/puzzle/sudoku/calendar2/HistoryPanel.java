/*
 * Builds a side panel that slides in from the right and lists recent puzzle records under the
 * headings Older, Yesterday and Today. Each record is a row with a miniature board, stats, a
 * status icon and a button that reopens the record. setup lays out the header, fills a content
 * group through buildSections and addSection, wraps that group in a scroll pane and tints
 * everything with applyTheme. show and slide move the panel in and out, and sliding out ends in
 * dismiss. The Color objects of cards, dividers and digits are kept in lists as they are created,
 * so the theme methods can retint them in place without rebuilding any actor.
 */
package com.rendanix.square.puzzle.sudoku.calendar2;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.rendanix.square.puzzle.sudoku.MainGame;
import com.rendanix.square.puzzle.sudoku.common.ColorPalette;
import com.rendanix.square.puzzle.sudoku.common.GameSettings;
import com.rendanix.square.puzzle.sudoku.common.HistoryManager;
import com.rendanix.square.puzzle.sudoku.common.StringLoader;
import com.rendanix.square.puzzle.sudoku.ui.FontCache;
import com.rendanix.square.puzzle.sudoku.ui.TextureAssets;

/**
 * setup must run before applyTheme, slide or show, because all three use actors that setup
 * creates.
 */
public class HistoryPanel extends BaseDialog {
    private com.badlogic.gdx.scenes.scene2d.ui.Image backdrop;
    private com.badlogic.gdx.scenes.scene2d.Group panel;
    private com.badlogic.gdx.scenes.scene2d.Group content;
    private com.badlogic.gdx.scenes.scene2d.ui.Image sidePanel;
    private com.badlogic.gdx.scenes.scene2d.ui.Image backButton;
    private com.badlogic.gdx.scenes.scene2d.ui.Label titleLabel;
    private com.badlogic.gdx.scenes.scene2d.ui.ScrollPane scrollPane;
    /**
     * Bottom edge of the 64-unit header strip, which is world height minus 64. The title and the
     * back arrow are placed from it.
     */
    private float headerY;
    private com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle headerStyle;
    private com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle bodyStyle;
    /**
     * Live Color objects taken from every section card. applyTheme sets them in place, which
     * recolors the actors that own them.
     */
    private java.util.List<com.badlogic.gdx.graphics.Color> cardColors;
    /**
     * Live Color objects of every divider between rows, retinted in place by applyTheme.
     */
    private java.util.List<com.badlogic.gdx.graphics.Color> dividerColors;

    public HistoryPanel(com.rendanix.square.puzzle.sudoku.MainGame game) {
        super(game);
    }

    /**
     * Appends one titled block for a day group above everything already in content, then grows the
     * height of content to match. It returns null and adds nothing when the group holds no
     * records. Rows are stacked upward from y 0 in list order.
     */
    private com.badlogic.gdx.scenes.scene2d.Group addSection(String label, com.badlogic.gdx.utils.Array snapshots) {
        if (snapshots.size == 0) return null;

        com.badlogic.gdx.scenes.scene2d.Group section = new com.badlogic.gdx.scenes.scene2d.Group();

        // Rounded card background: a nine-patch with 23-unit borders on all four sides.
        com.badlogic.gdx.scenes.scene2d.ui.Image card = new com.badlogic.gdx.scenes.scene2d.ui.Image(new NinePatch(TextureAssets.instance.settingsBg, 23, 23, 23, 23));
        cardColors.add(card.getColor());
        card.setScale(0.5f);
        // The card is drawn at half scale, so its unscaled size is doubled. Three records give 768
        // by 816, which draws as 384 by 408: exactly three 136-tall rows.
        card.setSize(384f / card.getScaleX(), snapshots.size * 136f / card.getScaleY());
        section.addActor(card);

        float rowY = 0f;
        int index = 0;
        for (java.util.Map snapshot : (com.badlogic.gdx.utils.Array<java.util.Map>) snapshots) {
            RecordRow row = new RecordRow(snapshot);
            row.setPosition(0, rowY);
            // Only the boundaries between rows get a divider, so n rows give n-1 dividers. Each
            // divider is centered on the shared edge at rowY and spans x 128 to 384, to the right
            // of the miniature board.
            if (index != 0) {
                com.badlogic.gdx.scenes.scene2d.ui.Image divider = new com.badlogic.gdx.scenes.scene2d.ui.Image(sound.lineRegion);
                divider.setWidth(256);
                divider.setPosition(128, rowY - divider.getHeight() / 2);
                dividerColors.add(divider.getColor());
                section.addActor(divider);
            }
            // rowY becomes the bottom of the next row, so the rows stack upward without gaps.
            rowY += row.getHeight();
            section.addActor(row);
            index += 1;
        }

        com.badlogic.gdx.scenes.scene2d.ui.Label title = new com.badlogic.gdx.scenes.scene2d.ui.Label(label, headerStyle);
        title.setFontScale(0.29625f);
        title.setSize(title.getPrefWidth(), title.getPrefHeight());
        // The title sits 8 above the drawn top of the card. With two rows the card ends at 272, so
        // the title starts at 280.
        title.setPosition(0, card.getY() + card.getHeight() * card.getScaleY() + 8f);
        section.addActor(title);

        // Each section starts 16 above the current top of content, so the first sits at y 16 and
        // later calls stack above it. Because y points up, the section added last is shown
        // highest.
        section.setPosition(0, content.getHeight() + 16f);
        section.setSize(384, title.getY() + title.getPrefHeight());
        content.addActor(section);
        // The height of content acts as the running top edge, which the next addSection call reads
        // to place its section.
        content.setHeight(section.getY() + section.getHeight());
        return section;
    }

    /**
     * Creates a fresh content group and adds Older, then Yesterday, then Today, so Today ends at
     * the top of the scrolled list.
     */
    private void buildSections() {
        content = new com.badlogic.gdx.scenes.scene2d.Group();
        content.setWidth(384);

        // Expects the map keys "older", "yesterday" and "today", each mapped to an Array of record
        // maps.
        java.util.Map<String, com.badlogic.gdx.utils.Array> snapshot = HistoryManager.getInstance().loadRecentHistory();
        addSection("Older", snapshot.get("older"));
        addSection("Yesterday", snapshot.get("yesterday"));
        addSection("Today", snapshot.get("today"));
    }

    @Override
    public void setup() {
        // The color lists and label styles are created here because buildSections and applyTheme,
        // called further down, both use them.
        super.setup();
        cardColors = new java.util.LinkedList<>();
        dividerColors = new java.util.LinkedList<>();
        headerStyle = new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle();
        headerStyle.font = FontCache.getInstance().getAccentFont();
        bodyStyle = new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle();
        bodyStyle.font = FontCache.getInstance().getSmallFont();

        panel = new com.badlogic.gdx.scenes.scene2d.Group();
        // The panel starts at x equal to the world width, fully past the right edge, until
        // slide(true) moves it in.
        panel.setPosition(app.viewport.getWorldWidth(), GameSettings.offsetY);
        addActor(panel);

        headerY = app.viewport.getWorldHeight() - 64;

        backdrop = new com.badlogic.gdx.scenes.scene2d.ui.Image(sound.errorLimitDialogBg);
        backdrop.setSize(app.viewport.getWorldWidth(), app.viewport.getWorldHeight());
        // The backdrop is fully transparent. It covers the world only to catch taps outside the
        // panel and close it.
        backdrop.setColor(0f, 0f, 0f, 0f);
        backdrop.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                slide(false);
            }
        });
        addActor(backdrop);
        // toBack keeps the backdrop behind the panel, so the panel is drawn over it and is hit
        // first.
        backdrop.toBack();

        sidePanel = new com.badlogic.gdx.scenes.scene2d.ui.Image(sound.errorLimitDialogBg);
        sidePanel.setSize(BackgroundView.panelWidth, app.viewport.getWorldHeight());
        // A do-nothing ClickListener on the panel background takes taps that land on the panel
        // itself.
        sidePanel.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener());
        panel.addActor(sidePanel);

        backButton = new com.badlogic.gdx.scenes.scene2d.ui.Image(sound.arrowBack);
        backButton.setScale(0.5f);
        backButton.setOrigin(backButton.getWidth() / 2, backButton.getHeight() / 2);
        // With the origin at the center and scale 0.5, the drawn image covers the middle half of
        // its bounds. That is why a quarter of the width and height is subtracted: the drawn left
        // edge lands at x 12, and the drawn arrow is centered vertically in the 64-tall header.
        backButton.setPosition(12 - backButton.getWidth() / 4, headerY + (64 - backButton.getHeight() * backButton.getScaleY()) / 2 - backButton.getHeight() / 4);
        // A tap runs slide(false), which closes the panel the same way a backdrop tap does.
        com.rendanix.square.puzzle.sudoku.hint.Animations.bindClickScaled(backButton, 1.12f, 1.0f, () -> slide(false));
        panel.addActor(backButton);

        titleLabel = new com.badlogic.gdx.scenes.scene2d.ui.Label(StringLoader.HistoryButtons.historyTitle, headerStyle);
        // The font is scaled to 35/120, about 0.29.
        titleLabel.setFontScale(35.0f / 120f);
        titleLabel.setSize(sidePanel.getWidth(), 64);
        titleLabel.setAlignment(com.badlogic.gdx.utils.Align.center);
        titleLabel.setPosition(0, headerY);
        // The title spans the header over the back arrow; it takes no taps.
        titleLabel.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
        panel.addActor(titleLabel);

        // buildSections must come after headerStyle and the color lists are set, because section
        // titles and color tracking use them.
        buildSections();

        scrollPane = new com.badlogic.gdx.scenes.scene2d.ui.ScrollPane(content);
        scrollPane.setWidth(content.getWidth());
        // Height available below the 64-unit header.
        float contentHeight = app.viewport.getWorldHeight() - 64;
        // Content taller than that space fills it from y 0 and scrolls.
        if (content.getHeight() > contentHeight) {
            scrollPane.setHeight(contentHeight);
            scrollPane.setPosition(16, 0);
        } else {
            scrollPane.setHeight(content.getHeight());
            // Short lists hang from the header. With world height 800 and content 300, the pane
            // sits at y 436, so its top is at 736, the bottom of the header.
            scrollPane.setPosition(16, contentHeight - scrollPane.getHeight());
        }
        panel.addActor(scrollPane);

        // applyTheme runs last because it needs sidePanel and the filled color lists.
        applyTheme();
    }

    /**
     * Recolors the panel for GameSettings.currentPeriod: night, eye, or any other value treated as
     * day. Font colors are assigned to the shared style objects rather than to single labels. Card
     * and divider colors are changed in place.
     */
    public void applyTheme() {
        switch (GameSettings.currentPeriod) {
            case night:
                headerStyle.fontColor = new com.badlogic.gdx.graphics.Color(0.88235295f, 0.88235295f, 0.9137255f, 1.0f);
                bodyStyle.fontColor = new com.badlogic.gdx.graphics.Color(0.88235295f, 0.88235295f, 0.9137255f, 1.0f);
                sidePanel.setColor(0.10980392f, 0.10980392f, 0.11764706f, 1.0f);
                // set copies the palette values into each card's own Color and leaves the palette
                // constant unchanged.
                for (com.badlogic.gdx.graphics.Color card : cardColors) card.set(ColorPalette.nightHeader);
                for (com.badlogic.gdx.graphics.Color divider : dividerColors) divider.set(ColorPalette.secondaryText);
                break;
            case eye:
                headerStyle.fontColor = new com.badlogic.gdx.graphics.Color(0, 0, 0, 1);
                bodyStyle.fontColor = new com.badlogic.gdx.graphics.Color(0, 0, 0, 1);
                sidePanel.setColor(ColorPalette.eyeBackground);
                for (com.badlogic.gdx.graphics.Color card : cardColors) card.set(ColorPalette.eyeAccent);
                for (com.badlogic.gdx.graphics.Color divider : dividerColors) divider.set(ColorPalette.nightHighlight);
                break;
            default:
                headerStyle.fontColor = new com.badlogic.gdx.graphics.Color(0, 0, 0, 1);
                bodyStyle.fontColor = new com.badlogic.gdx.graphics.Color(0, 0, 0, 1);
                sidePanel.setColor(0.972549f, 0.972549f, 0.9843137f, 1.0f);
                for (com.badlogic.gdx.graphics.Color card : cardColors) card.set(com.badlogic.gdx.graphics.Color.WHITE);
                for (com.badlogic.gdx.graphics.Color divider : dividerColors) divider.set(ColorPalette.nightHighlight);
                break;
        }
    }

    /**
     * true moves the panel so its right edge sits offsetX past the world width. false moves it
     * back off screen and removes the dialog once the 0.2 s move ends.
     */
    public void slide(boolean visible) {
        // clearActions makes a new slide replace one still running, for example a close tap during
        // the slide-in.
        panel.clearActions();
        if (visible) {
            // Open position: the right edge of the panel lands at world width plus offsetX. With a
            // panel width of 400, x becomes worldWidth + offsetX - 400.
            panel.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo(app.viewport.getWorldWidth() + GameSettings.offsetX - sidePanel.getWidth(), GameSettings.offsetY, 0.2f));
        } else {
            // Closing moves the panel to x = worldWidth + offsetX, fully past the right edge.
            // dismiss runs in the same sequence, so it fires only after the 0.2 s move completes.
            panel.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(
                    com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo(app.viewport.getWorldWidth() + GameSettings.offsetX, GameSettings.offsetY, 0.2f),
                    com.badlogic.gdx.scenes.scene2d.actions.Actions.run(() -> dismiss())
            ));
        }
    }

    @Override
    public void dismiss() {
        // Keyboard focus goes back to the background dialog when one exists. The header slot is
        // then cleared and this dialog is detached from its parent.
        if (dialogStack.background != null) {
            assets.getStage().setKeyboardFocus(dialogStack.background);
        }
        dialogStack.header = null;
        remove();
    }

    @Override
    public void show() {
        // show only starts the slide; setup has already built the panel.
        slide(true);
    }

    /**
     * One 384 by 136 record row. Stat icons and labels fill the middle column, a status icon sits
     * top right and an action button bottom right. On the left is a miniature board whose digit
     * colors depend on whether each digit was given, matches the solution or differs from it.
     * execute recolors the row for the current period.
     */
    private class RecordRow extends com.badlogic.gdx.scenes.scene2d.Group implements com.rendanix.square.puzzle.sudoku.core.Callback {
        /**
         * The snapshot stored by bind and read by StatusTint.execute, so bind must run before any
         * tint executes.
         */
        private java.util.Map<String, Object> data;

        private com.badlogic.gdx.scenes.scene2d.ui.Image levelIcon;
        private com.badlogic.gdx.scenes.scene2d.ui.Image timeIcon;
        private com.badlogic.gdx.scenes.scene2d.ui.Image errorIcon;
        private com.badlogic.gdx.scenes.scene2d.ui.Image statusIcon;

        private com.badlogic.gdx.scenes.scene2d.ui.Label levelLabel;
        private com.badlogic.gdx.scenes.scene2d.ui.Label timeLabel;
        private com.badlogic.gdx.scenes.scene2d.ui.Label errorLabel;
        private com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle labelStyle;

        private com.badlogic.gdx.scenes.scene2d.ui.Image frame;
        private com.rendanix.square.puzzle.sudoku.calendar.NinePatchButton actionButton;
        private com.badlogic.gdx.scenes.scene2d.Group gridGroup;

        /**
         * One status-color set per period. execute picks the one matching
         * GameSettings.currentPeriod.
         */
        public StatusTint dayTint;
        public StatusTint nightTint;
        public StatusTint eyeTint;
        /**
         * Colors of digits that were given at the start, filled while the board is built.
         */
        private java.util.List<com.badlogic.gdx.graphics.Color> givenColors;
        private java.util.List<com.badlogic.gdx.graphics.Color> correctColors;
        private java.util.List<com.badlogic.gdx.graphics.Color> wrongColors;

        public RecordRow(java.util.Map<String, Object> snapshot) {
            dayTint = new StatusTint();
            dayTint.failedColor = ColorPalette.CONFLICT_DIGIT;
            dayTint.solvedColor = ColorPalette.NIGHT_HIGHLIGHT;
            dayTint.unfinishedColor = ColorPalette.nightSelector;

            nightTint = new StatusTint();
            nightTint.failedColor = ColorPalette.nightFailed;
            nightTint.solvedColor = ColorPalette.nightFailed;
            nightTint.unfinishedColor = ColorPalette.nightFailed;

            eyeTint = new StatusTint();
            eyeTint.failedColor = ColorPalette.mutedText;
            eyeTint.solvedColor = ColorPalette.nightAccent;
            eyeTint.unfinishedColor = ColorPalette.nightText;

            // The 136 height is the same per-row height that addSection uses to size each card.
            setSize(384, 136);

            givenColors = new java.util.LinkedList<>();
            correctColors = new java.util.LinkedList<>();
            wrongColors = new java.util.LinkedList<>();

            labelStyle = new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle();
            labelStyle.font = FontCache.getInstance().getSmallFont();

            levelIcon = new com.badlogic.gdx.scenes.scene2d.ui.Image(TextureAssets.instance.historyDifficulty);
            levelIcon.setScale(0.5f);
            // The three icons share x 132 and sit 36 apart, at y 92, 56 and 20.
            levelIcon.setPosition(132, 92);
            addActor(levelIcon);

            timeIcon = new com.badlogic.gdx.scenes.scene2d.ui.Image(TextureAssets.instance.historyTime);
            timeIcon.setScale(0.5f);
            timeIcon.setPosition(132, 56);
            addActor(timeIcon);

            errorIcon = new com.badlogic.gdx.scenes.scene2d.ui.Image(TextureAssets.instance.historyMistakes);
            errorIcon.setScale(0.5f);
            errorIcon.setPosition(132, 20);
            addActor(errorIcon);

            levelLabel = new com.badlogic.gdx.scenes.scene2d.ui.Label("", labelStyle);
            levelLabel.setFontScale(16f / 72f);
            levelLabel.setAlignment(com.badlogic.gdx.utils.Align.bottomLeft);
            // Each label sits at x 164, 2.67 above the y of its icon.
            levelLabel.setPosition(164, 94.67f);
            addActor(levelLabel);

            timeLabel = new com.badlogic.gdx.scenes.scene2d.ui.Label("", labelStyle);
            timeLabel.setFontScale(16f / 72f);
            timeLabel.setAlignment(com.badlogic.gdx.utils.Align.bottomLeft);
            timeLabel.setPosition(164, 58.67f);
            addActor(timeLabel);

            errorLabel = new com.badlogic.gdx.scenes.scene2d.ui.Label("", labelStyle);
            errorLabel.setFontScale(16f / 72f);
            errorLabel.setAlignment(com.badlogic.gdx.utils.Align.bottomLeft);
            errorLabel.setPosition(164, 22.67f);
            addActor(errorLabel);

            statusIcon = new com.badlogic.gdx.scenes.scene2d.ui.Image();
            statusIcon.setPosition(336, 84);
            statusIcon.setSize(23.94f, 23.94f);
            addActor(statusIcon);

            // The button label gets its own new Color, so execute can set that Color in place
            // without touching a color used elsewhere.
            com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle buttonLabelStyle = new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle(FontCache.getInstance().getAccentFont(), new com.badlogic.gdx.graphics.Color());
            NinePatch buttonBackground = new NinePatch(TextureAssets.instance.buttonBg, 30, 30, 30, 30);
            NinePatch buttonShadow = new NinePatch(TextureAssets.instance.buttonShadow, 23, 23, 23, 23);
            NinePatch buttonBorder = new NinePatch(TextureAssets.instance.buttonBg, 23, 23, 23, 23);
            actionButton = new com.rendanix.square.puzzle.sudoku.calendar.NinePatchButton(buttonBackground, buttonShadow, "", buttonLabelStyle, buttonBorder);
            actionButton.getLabel().setFontScale(0.25930557f);
            actionButton.setSize(108.0f, 44.0f);
            // x = 384 - 15 - 108 = 261, which leaves the right edge of the button 15 in from the
            // right edge of the row.
            actionButton.setPosition(getWidth() - 15 - actionButton.getWidth(), 12.0f);
            // The order matters: this panel closes first, then the BackgroundView if one is
            // present, and only then is the record opened from its "path" entry.
            actionButton.setAction(() -> {
                HistoryPanel.this.dismiss();
                BackgroundView background = MainGame.adOverlay.background;
                if (background != null) background.dismiss();
                MainGame.gameScreen.openRecord((String) snapshot.get("path"));
            });
            addActor(actionButton);

            gridGroup = new com.badlogic.gdx.scenes.scene2d.Group();
            gridGroup.setPosition(16, 20);
            addActor(gridGroup);

            // Each array holds 81 ints: the current entries, the given digits and the solution. 0
            // marks an empty cell; values 1 to 9 index numberRegions at value minus 1.
            int[] current = (int[]) snapshot.get("puzzle");
            int[] given = (int[]) snapshot.get("puzzleOld");
            int[] solution = (int[]) snapshot.get("puzzleAns");

            // Miniature 9x9 board: each digit is offset by a small gap inside its cell
            float gridY = 0;
            float gridX = 0;
            // Each cell adds 0.6 before its digit and 10 after it, and each new line adds 10 plus
            // 0.6. Cell c of line r therefore lands at (0.6 + 10.6c, 0.6 + 10.6r). For example,
            // cell 10 lands at (11.2, 11.2).
            for (int cell = 0; cell < 81; cell++) {
                if (cell % 9 == 0) {
                    if (cell != 0) gridY += 10;
                    int row = (cell / 9) % 3;
                    gridY += 0.6f;
                    gridX = 0;
                }
                int col = cell % 3;
                gridX += 0.6f;
                int value = current[cell];
                // Empty cells get no actor, but gridX still advances for them below.
                if (value != 0) {
                    com.badlogic.gdx.scenes.scene2d.ui.Image digit = new com.badlogic.gdx.scenes.scene2d.ui.Image(TextureAssets.instance.numberRegions[value - 1]);
                    // The given check comes first, so a given digit is never sorted as correct or
                    // wrong.
                    if (given[cell] != 0) {
                        givenColors.add(digit.getColor());
                    } else {
                        if (value == solution[cell]) correctColors.add(digit.getColor());
                        else wrongColors.add(digit.getColor());
                    }
                    digit.setScale(0.1f);
                    digit.setPosition(gridX, gridY);
                    gridGroup.addActor(digit);
                }
                gridX += 10;
            }

            // The frame is added after the digits, so it draws over them.
            frame = new com.badlogic.gdx.scenes.scene2d.ui.Image(TextureAssets.instance.checkerboardLarge);
            frame.setScale(0.5f);
            gridGroup.addActor(frame);

            // bind must precede execute, because the status tint that execute runs reads data,
            // which bind sets.
            bind(snapshot);
            execute();
        }

        /**
         * Fills the row from the snapshot. "level" indexes difficultyNames, "time" is formatted by
         * TimerLabel, and "error" is printed as a number. "status" picks the icon and button text:
         * 1 shows the processing icon with the continue label, 2 the fail icon with play, and any
         * other value the pass icon with play. Each of these entries is cast to Integer.
         */
        public void bind(java.util.Map<String, Object> snapshot) {
            this.data = snapshot;
            levelLabel.setText(StringLoader.DailyChallengeTexts.difficultyNames[(Integer) snapshot.get("level")]);
            timeLabel.setText(com.rendanix.square.puzzle.sudoku.view.TimerLabel.formatTime((Integer) snapshot.get("time")));
            errorLabel.setText(String.valueOf((Integer) snapshot.get("error")));
            switch ((Integer) snapshot.get("status")) {
                case 1:
                    statusIcon.setDrawable(new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(TextureAssets.instance.historyProcessing));
                    actionButton.getLabel().setText(StringLoader.HistoryButtons.continueLabel);
                    break;
                case 2:
                    statusIcon.setDrawable(new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(TextureAssets.instance.historyFail));
                    actionButton.getLabel().setText(StringLoader.HistoryButtons.playLabel);
                    break;
                default:
                    statusIcon.setDrawable(new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(TextureAssets.instance.historyPass));
                    actionButton.getLabel().setText(StringLoader.HistoryButtons.playLabel);
                    break;
            }
        }

        @Override
        public void execute() {
            switch (GameSettings.currentPeriod) {
                case night:
                    for (com.badlogic.gdx.graphics.Color color : wrongColors) color.set(ColorPalette.CONFLICT_DIGIT);
                    for (com.badlogic.gdx.graphics.Color color : givenColors) color.set(ColorPalette.NIGHT_HIGHLIGHT);
                    for (com.badlogic.gdx.graphics.Color color : correctColors) color.set(ColorPalette.nightSelector);
                    levelIcon.setColor(ColorPalette.nightFailed);
                    timeIcon.setColor(ColorPalette.nightFailed);
                    errorIcon.setColor(ColorPalette.nightFailed);
                    // A new Color copies the palette value, so the shared palette constant is not
                    // tied to this style.
                    labelStyle.fontColor = new com.badlogic.gdx.graphics.Color(ColorPalette.nightLabel);
                    actionButton.getImage().setColor(ColorPalette.nightAccent);
                    // set changes the Color that the constructor created for this button's label
                    // style.
                    actionButton.getLabel().getStyle().fontColor.set(ColorPalette.nightText);
                    actionButton.execute();
                    nightTint.execute();
                    break;
                case eye:
                    for (com.badlogic.gdx.graphics.Color color : wrongColors) color.set(ColorPalette.darkDotColor);
                    for (com.badlogic.gdx.graphics.Color color : givenColors) color.set(ColorPalette.eyeIconColor);
                    for (com.badlogic.gdx.graphics.Color color : correctColors) color.set(ColorPalette.eyeSelector);
                    levelIcon.setColor(ColorPalette.nightLabel);
                    timeIcon.setColor(ColorPalette.nightLabel);
                    errorIcon.setColor(ColorPalette.nightLabel);
                    labelStyle.fontColor = new com.badlogic.gdx.graphics.Color(ColorPalette.secondaryText);
                    actionButton.getImage().setColor(ColorPalette.nightAccent);
                    actionButton.getLabel().getStyle().fontColor.set(com.badlogic.gdx.graphics.Color.WHITE);
                    actionButton.execute();
                    eyeTint.execute();
                    break;
                default:
                    for (com.badlogic.gdx.graphics.Color color : wrongColors) color.set(ColorPalette.PUZZLE_DIGIT);
                    for (com.badlogic.gdx.graphics.Color color : givenColors) color.set(ColorPalette.DAY_HIGHLIGHT);
                    for (com.badlogic.gdx.graphics.Color color : correctColors) color.set(ColorPalette.daySelector);
                    levelIcon.setColor(ColorPalette.colorS1);
                    timeIcon.setColor(ColorPalette.colorS1);
                    errorIcon.setColor(ColorPalette.colorS1);
                    labelStyle.fontColor = new com.badlogic.gdx.graphics.Color(com.badlogic.gdx.graphics.Color.BLACK);
                    actionButton.getImage().setColor(ColorPalette.dayAccent);
                    actionButton.getLabel().getStyle().fontColor.set(com.badlogic.gdx.graphics.Color.WHITE);
                    actionButton.execute();
                    dayTint.execute();
                    break;
            }
        }

        /**
         * Sets the status icon's color from the outer row's data. It uses the three colors that
         * the row constructor assigns for each period.
         */
        private class StatusTint implements com.rendanix.square.puzzle.sudoku.core.Callback {
            public com.badlogic.gdx.graphics.Color unfinishedColor;
            public com.badlogic.gdx.graphics.Color failedColor;
            public com.badlogic.gdx.graphics.Color solvedColor;

            @Override
            public void execute() {
                // Status 1 maps to solvedColor, 2 to failedColor, and any other value to
                // unfinishedColor.
                switch ((Integer) data.get("status")) {
                    case 1: statusIcon.setColor(solvedColor); break;
                    case 2: statusIcon.setColor(failedColor); break;
                    default: statusIcon.setColor(unfinishedColor); break;
                }
            }
        }
    }
}
