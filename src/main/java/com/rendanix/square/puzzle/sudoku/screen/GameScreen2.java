/*
 * Builds one puzzle screen and keeps its view in step with the model. The constructor lays out 81
 * CandidateCells under a single touch area, then four tool animations, nine number buttons with
 * their own tap and long-press areas, and the auto-complete and auto notes buttons. Whenever a
 * game is loaded, started or restarted, syncCells copies the model into those cells and clears the
 * selection. Number-first mode lives in the static isNumberPanelOpen and selectedCell, which the
 * board logic also reads and sets. Each frame, render first settles any finished rewarded video
 * from static MainGame flags, then acts and draws the stage.
 */
package com.rendanix.square.puzzle.sudoku.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.Animation;
import com.rendanix.square.puzzle.sudoku.MainGame;
import com.rendanix.square.puzzle.sudoku.ads.AdManager;
import com.rendanix.square.puzzle.sudoku.assist.AssistType;
import com.rendanix.square.puzzle.sudoku.board.BoardController;
import com.rendanix.square.puzzle.sudoku.board.Cell;
import com.rendanix.square.puzzle.sudoku.board.GameHud;
import com.rendanix.square.puzzle.sudoku.board.HintPresenter;
import com.rendanix.square.puzzle.sudoku.board.SceneManager;
import com.rendanix.square.puzzle.sudoku.board.SudokuBoard;
import com.rendanix.square.puzzle.sudoku.calendar2.ResultScreen;
import com.rendanix.square.puzzle.sudoku.calendar2.RewardPopup;
import com.rendanix.square.puzzle.sudoku.common.Action2;
import com.rendanix.square.puzzle.sudoku.common.Analytics;
import com.rendanix.square.puzzle.sudoku.common.Analytics2;
import com.rendanix.square.puzzle.sudoku.common.ButtonFactory;
import com.rendanix.square.puzzle.sudoku.common.ColorPalette;
import com.rendanix.square.puzzle.sudoku.common.CoinManager;
import com.rendanix.square.puzzle.sudoku.common.GameSettings;
import com.rendanix.square.puzzle.sudoku.common.GameStats;
import com.rendanix.square.puzzle.sudoku.common.PrefKeys;
import com.rendanix.square.puzzle.sudoku.common.StringLoader;
import com.rendanix.square.puzzle.sudoku.hint.Animations;
import com.rendanix.square.puzzle.sudoku.render.SpineGroup;
import com.rendanix.square.puzzle.sudoku.ui.FontCache;
import com.rendanix.square.puzzle.sudoku.ui.TextureAssets;
import com.rendanix.square.puzzle.sudoku.view.BaseActor;
import com.rendanix.square.puzzle.sudoku.view.CandidateCell;
import com.rendanix.square.puzzle.sudoku.view.CellTooltip;
import com.rendanix.square.puzzle.sudoku.view.CountBadge;
import com.rendanix.square.puzzle.sudoku.view.HintProgressPanel;
import com.rendanix.square.puzzle.sudoku.view.MessageBubble;
import com.rendanix.square.puzzle.sudoku.view.RegionActor2;
import com.rendanix.square.puzzle.sudoku.view.SelectorGroup;
import com.rendanix.square.puzzle.sudoku.view.ThemedIcons;

import java.util.List;

/**
 * The puzzle screen: the 9x9 board, the number buttons and the HUD. The board model lives in
 * boardState, the board logic in boardController, the top bar and tool buttons in inputController,
 * and the dialogs in gameState (MainGame.adOverlay), whose root is added to this stage.
 */
public class GameScreen2 implements Screen {

    /** Number-first ("hold") mode is on. */
    public static boolean isNumberPanelOpen = false;
    /** Digit minus one held in number-first mode, -1 for none. */
    public static int selectedCell = -1;
    /** Time of the last win in seconds. */
    public static long lastTimestamp;
    /** True while the notes are being filled in with animation. */
    public static boolean isAnimating = false;

    /** Colours of the hold marker: fillColor in pencil mode, noteColor otherwise. */
    public static class BoardColors {
        /**
         * applyColors changes both colours with set and never replaces them, so these instances
         * last as long as the screen.
         */
        public Color fillColor = new Color();
        public Color noteColor = new Color();
    }

    /** Colours of the pencil label: on and off. */
    public static class PencilColors {
        /**
         * applyColors fills both colours with set. pencilLabel takes the active one while
         * MainGame.isLoadingGame is true and the inactive one otherwise.
         */
        public Color pencilActiveColor = new Color();
        public Color pencilInactiveColor = new Color();
    }

    /**
     * First-use help shown above the pencil button.
     */
    public class PencilPanel extends MessageBubble {
        public PencilPanel(MainGame game) {
            super(game);
        }

        /**
         * Clearing the outer pencilPanel makes the next addPencilPanel build a fresh bubble
         * instead of reshowing this removed one.
         */
        public void close() {
            remove();
            pencilPanel = null;
        }
    }

    // Cells are 50 units with a 1-unit line between them and a 3-unit line around each box, so
    // the board is 468 units square.
    private static final float BOARD_SIZE = 468f;
    private static final float CELL_SIZE = 50f;

    public MainGame game;
    public Stage stage;

    public CandidateCell[][] cells;
    /**
     * The model holds each cell's given, checked and value fields, the answers in candidates at
     * row * 9 + col, and the loading of saves and history.
     */
    public BoardController boardState;
    /**
     * Board logic for selection, digit entry, highlights, the undo stack and auto-solve, called
     * from this screen's listeners.
     */
    public SudokuBoard boardController;
    public HintPresenter progressTracker;
    public GameHud inputController;
    public SceneManager gameState;

    public Image adBackground;
    public SpineGroup adAnim;
    /**
     * Seconds that fadeOverlay takes for each fade, both in and out.
     */
    public float fadeDuration = 0.2f;
    public boolean isIntroPending;
    public Image fadeOverlay;
    public Image backgroundImage;

    public SpineGroup hintButton;
    public SpineGroup undoButton;
    public SpineGroup eraseButton;
    public SpineGroup pencilToggleButton;
    public Label pencilLabel;
    public PencilColors currentTheme;
    public BoardColors boardColors;
    public SpineGroup cornerAnim;

    public SelectorGroup[] numberButtons;
    public RegionActor2[] numberCircles;
    /**
     * Copy of selectedCell, taken each time showHintAt runs.
     */
    public int lastSelected = -1;
    public Actor timerActor;
    public Runnable exitAction;
    public boolean inputLocked;

    private Group boardGroup;
    private Group hudGroup;
    private Image checkerboard;
    private RegionActor2[] notes;
    private RegionActor2[] highlightedNotes;
    private Label[] toolLabels;
    private SpineGroup introAnim;
    private PencilPanel pencilPanel;
    private ThemedIcons autoCompleteButton;
    private CountBadge autoNotesButton;
    /**
     * Non-null only while the bouncing hand over the auto notes button is on screen;
     * removeTutorial takes it away and clears it.
     */
    private Image autoNotesGuide;

    public GameScreen2(MainGame game) {
        this.game = game;
        // The dialog overlay and the texture source are fetched first, because the actors below
        // read regions from assets and the dialog root is added near the end.
        this.gameState = game.getAdOverlay();
        TextureAssets assets = game.getAdManager();

        stage = new Stage(game.viewport, game.batch) {
            @Override
            public boolean keyDown(int keyCode) {
                // With no dialog holding the keyboard focus, back goes to the launcher: the first
                // press shows a toast, a second one within two seconds ends the activity.
                if (getKeyboardFocus() == null && keyCode == Input.Keys.BACK) {
                    AdManager.instance.dismissAd();
                    // Returning true marks the key as handled, so the stage does not pass back on
                    // to any actor.
                    return true;
                }
                // Any other key, or back while an actor holds the keyboard focus, goes through the
                // normal stage dispatch.
                return super.keyDown(keyCode);
            }
        };
        // Shifting the root by minus the offsets means an actor placed at (offsetX, offsetY), like
        // the background, lands at the viewport's corner. resize applies the same shift again.
        stage.getRoot().setPosition(-GameSettings.offsetX, -GameSettings.offsetY);
        // Top edge of the visible world in root coordinates; the board and the HUD rows are
        // measured down from it.
        float worldTop = game.viewport.getWorldHeight() + GameSettings.offsetY;

        currentTheme = new PencilColors();
        boardColors = new BoardColors();

        // 1. the model
        boardState = new BoardController(game, this);

        backgroundImage = new Image(assets.boardBg);
        backgroundImage.setBounds(GameSettings.offsetX, GameSettings.offsetY, MainGame.worldWidth, MainGame.worldHeight);
        backgroundImage.setTouchable(Touchable.disabled);
        stage.addActor(backgroundImage);

        // 2. the cells, under the top bar
        boardGroup = new Group();
        // x is (480 - 468) / 2 = 6, which centres the board across 480 units. Its top edge sits
        // 100 units below worldTop, moved further by extraSpacing and headerTop.
        boardGroup.setBounds((480f - BOARD_SIZE) / 2f, worldTop - 100f - BOARD_SIZE - GameSettings.extraSpacing + GameSettings.headerTop, BOARD_SIZE, BOARD_SIZE);
        stage.addActor(boardGroup);

        checkerboard = new Image(assets.checkerboard);
        checkerboard.setSize(BOARD_SIZE, BOARD_SIZE);
        checkerboard.setTouchable(Touchable.disabled);
        boardGroup.addActor(checkerboard);

        // The note images are shared by all cells; each cell places them while it draws.
        notes = new RegionActor2[9];
        highlightedNotes = new RegionActor2[9];
        for (int i = 0; i < 9; i++) {
            notes[i] = new RegionActor2(assets.beixuanRegions[i]);
            highlightedNotes[i] = new RegionActor2(assets.beixuanRegions[i]);
        }
        cells = new CandidateCell[9][9];
        for (int row = 0; row < 9; row++) {
            for (int col = 0; col < 9; col++) {
                cells[row][col] = new CandidateCell(game, row, col, assets.numberRegions, notes, highlightedNotes);
                cells[row][col].setBounds(cellX(col), cellY(row), CELL_SIZE, CELL_SIZE);
                // Cells take no touches themselves. Every board tap goes to the single hit area
                // below, which maps the touch point to a cell.
                cells[row][col].setTouchable(Touchable.disabled);
                boardGroup.addActor(cells[row][col]);
            }
        }
        numberCircles = new RegionActor2[9];
        for (int i = 0; i < 9; i++) {
            numberCircles[i] = new RegionActor2(assets.numberRegions[i]);
        }

        // Invisible hit area over the whole board: a tap selects the cell under it.
        Actor cellTouch = new Actor();
        cellTouch.setBounds(0, 0, BOARD_SIZE, BOARD_SIZE);
        cellTouch.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Only the first finger selects. Returning false for other pointers also means no
                // touchUp arrives for them.
                if (pointer != 0) {
                    return false;
                }
                boardController.selectCell(rowAt(y), colAt(x));
                // Returning true makes the stage deliver this pointer's touchUp to the same
                // listener.
                return true;
            }

            // The same-cell guard of selectCell holds for one press only.
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                boardController.selectedCell = null;
            }
        });
        boardGroup.addActor(cellTouch);

        // 3. the board logic
        boardController = new SudokuBoard(this, game, -1);

        // 4. the hint text
        progressTracker = new HintPresenter(game, this);

        // 5. the HUD: tool buttons, number buttons, hold marker and the locked-cell tooltip
        hudGroup = new Group();
        stage.addActor(hudGroup);

        // Bottom of the tool row: 676 units below worldTop, before the spacing and header
        // adjustments.
        float toolY = worldTop - 676f - GameSettings.extraSpacing * 2f + GameSettings.headerHeight;
        undoButton = game.skeletonCache.createSpine(50);
        eraseButton = game.skeletonCache.createSpine(51);
        pencilToggleButton = game.skeletonCache.createSpine(52);
        hintButton = game.skeletonCache.createSpine(53);
        SpineGroup[] tools = new SpineGroup[]{undoButton, eraseButton, pencilToggleButton, hintButton};
        String[] toolNames = new String[]{
            StringLoader.DailyChallengeTexts.undoLabel, StringLoader.DailyChallengeTexts.eraseLabel,
            StringLoader.DailyChallengeTexts.pencilLabel, StringLoader.DailyChallengeTexts.hintLabel};
        toolLabels = new Label[4];
        // Same columns as GameHud's four 80x80 hit areas at x 26, 142, 258 and 374.
        for (int i = 0; i < 4; i++) {
            float centerX = 66f + 116f * i;
            // Each animation is anchored at its column centre, 40 units above toolY, and drawn at
            // half size. Its label is centred on the same x, just above toolY.
            tools[i].setPosition(centerX, toolY + 40f);
            tools[i].setScale(0.5f);
            tools[i].setTouchable(Touchable.disabled);
            hudGroup.addActor(tools[i]);

            // Each label gets its own LabelStyle with a new Color, so applyColors can recolour one
            // label's fontColor without touching the others.
            toolLabels[i] = new Label(toolNames[i], new Label.LabelStyle(FontCache.getInstance().getSmallFont(), new Color()));
            toolLabels[i].setFontScale(20f / 72f);
            toolLabels[i].setSize(116f, 20f);
            toolLabels[i].setAlignment(Align.center);
            toolLabels[i].setPosition(centerX, toolY + 2f, Align.bottom);
            toolLabels[i].setTouchable(Touchable.disabled);
            hudGroup.addActor(toolLabels[i]);
        }
        // Kept separately because applyColors gives the pencil label its own on or off colour
        // after colouring all four labels.
        pencilLabel = toolLabels[2];

        // The number row sits 100 units below the tool row.
        float numberY = toolY - 100f;
        numberButtons = new SelectorGroup[9];
        for (int i = 0; i < 9; i++) {
            numberButtons[i] = new SelectorGroup(i + 1, assets.numberRegions[i], assets.numberButtonBg);
            numberButtons[i].layoutSize(10f + 52f * i, numberY);
            numberButtons[i].setTouchable(Touchable.disabled);
            hudGroup.addActor(numberButtons[i]);
        }
        for (int i = 0; i < 9; i++) {
            final int index = i;
            Actor numberTouch = new Actor();
            // Hit areas start at 6 + 52i and are 52 wide, so they tile without gaps. Button 0
            // covers 6 to 58, button 1 covers 58 to 110, and all nine span 6 to 474. Each area is
            // 70 tall, starting 5 units below numberY.
            numberTouch.setBounds(6f + 52f * i, numberY - 5f, 52f, 70f);
            numberTouch.addListener(new ActorGestureListener() {
                @Override
                public void tap(InputEvent event, float x, float y, int count, int button) {
                    // tap and longPress come from the same gesture listener. When longPress
                    // returns true, the release that follows is not also reported as a tap.
                    onNumberTap(index);
                }

                @Override
                public boolean longPress(Actor actor, float x, float y) {
                    return onNumberHold(index);
                }
            });
            hudGroup.addActor(numberTouch);
        }

        // Hold marker, hidden until showHintAt moves it onto the locked number.
        cornerAnim = game.skeletonCache.createSpine(35);
        cornerAnim.setScale(0.5f);
        cornerAnim.setVisible(false);
        cornerAnim.setTouchable(Touchable.disabled);
        hudGroup.addActor(cornerAnim);

        // Auto-complete, shown by showBottomPanel when few cells are left.
        autoCompleteButton = new ThemedIcons(new BaseActor.ActorConfig());
        // 240 - width / 4 centres the button on x 240 when it is drawn at half its region's size.
        // The auto notes button is placed the same way, and showBottomPanel hides that one before
        // showing this one.
        autoCompleteButton.setPosition(240f - assets.autoCompleteBg.getRegionWidth() / 4f, boardGroup.getY() - assets.autoCompleteBg.getRegionHeight() / 2f);
        autoCompleteButton.setVisible(false);
        Animations.bindClick(autoCompleteButton, new Runnable() {
            @Override
            public void run() {
                game.getAdManager().getLoader().playGeneric();
                // Hidden before autoSolve starts, so an invisible button cannot take a second tap
                // and start it again.
                autoCompleteButton.setVisible(false);
                MainGame.isGameModified = true;
                boardController.autoSolve();
            }
        });
        hudGroup.addActor(autoCompleteButton);

        // Auto input notes, offered at the start of a game.
        autoNotesButton = new CountBadge(new CountBadge.BadgeStyle());
        autoNotesButton.setPosition(240f - assets.autoInputNotesFreeBg.getRegionWidth() / 4f, boardGroup.getY() - assets.autoInputNotesFreeBg.getRegionHeight() / 2f);
        autoNotesButton.setVisible(false);
        Animations.bindClick(autoNotesButton, new Runnable() {
            @Override
            public void run() {
                game.getAdManager().getLoader().playGeneric();
                useAutoNotes();
            }
        });
        hudGroup.addActor(autoNotesButton);

        CellTooltip tooltip = new CellTooltip(game);
        // Named so that it can be looked up by name with findActor.
        tooltip.setName("DisFilledActor");
        tooltip.setTouchable(Touchable.disabled);
        tooltip.setVisible(false);
        hudGroup.addActor(tooltip);

        fadeOverlay = ButtonFactory.createDimOverlay();
        // Starts fully transparent; fadeOverlayIn and fadeOverlayOut then animate its alpha.
        fadeOverlay.getColor().a = 0f;

        adBackground = ButtonFactory.createDimOverlay();
        adBackground.getColor().a = 0f;
        adBackground.setTouchable(Touchable.disabled);

        adAnim = game.skeletonCache.createSpine(34);
        adAnim.setPosition(240f, 400f);
        adAnim.setVisible(false);

        introAnim = game.skeletonCache.createSpine(33);
        introAnim.setPosition(240f, 400f);

        // An empty actor on the stage, used to run action sequences such as the note fill in
        // fillNotes on each stage.act.
        timerActor = new Actor();
        stage.addActor(timerActor);
        exitAction = new LoadingRunnable(this, game);

        // 6. the HUD logic
        inputController = new GameHud(this, game);

        // Above the board and HUD, so it blocks them while the board animates.
        stage.addActor(adBackground);
        // Added after everything else, so the dialogs draw above the board, the HUD and
        // adBackground.
        stage.addActor(gameState.getRoot());

        // applyColors reaches the labels, the hold marker and both bottom buttons, so it must run
        // after they are built.
        applyColors();
        refreshSkins();

        // syncCells, run from here, uses inputController and autoNotesButton, so this call must
        // follow their creation.
        restoreSession();
        boardController.animateBoardClear(true, false);

        // The dialogs reach this screen through MainGame.gameScreen, which is set only once this
        // constructor has returned, so the first-game dialog opens on the next frame.
        if (!MainGame.notFirstGame) {
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    gameState.getTutorial();
                }
            });
        }
    }

    /**
     * Left edge of a cell in board units: 3 for the outer border, 51 per cell with its line, and 2
     * more after each box. cellX(0) = 3, cellX(3) = 3 + 153 + 2 = 158, and cellX(8) = 3 + 408 + 4
     * = 415, so the last cell ends at 465.
     */
    private static float cellX(int col) {
        return 3f + col * (CELL_SIZE + 1f) + 2f * (col / 3);
    }

    /**
     * Row 0 is the bottom row, as the hint board (BoardView) draws it.
     */
    private static float cellY(int row) {
        // Rows use the same spacing as columns, since the board is square.
        return cellX(row);
    }

    /**
     * Scans from the right for the first cell whose left edge, less one unit, is at or left of x,
     * so each grid line counts as part of the cell after it. x = 157 gives 3 (cellX(3) - 1 = 157),
     * x = 156 gives 2, and anything below 53 gives 0.
     */
    private static int colAt(float x) {
        for (int col = 8; col > 0; col--) {
            if (x >= cellX(col) - 1f) {
                return col;
            }
        }
        return 0;
    }

    private static int rowAt(float y) {
        // Rows share the column spacing, so the same scan serves for y.
        return colAt(y);
    }

    private void onNumberTap(int index) {
        // Taps on a disabled button are ignored.
        if (!numberButtons[index].enabled) {
            return;
        }
        if (isNumberPanelOpen) {
            // Number-first mode passes the digit 1 to 9, while setNumber takes the index 0 to 8.
            boardController.selectDigitMode(index + 1);
        } else {
            boardController.setNumber(index, false, false);
        }
    }

    /**
     * Tap and hold locks a number (number-first input); holding the locked number again unlocks
     * it.
     */
    private boolean onNumberHold(int index) {
        if (!MainGame.numberFirstInput || !numberButtons[index].enabled) {
            // Returning false leaves the gesture as a plain press, so its release still reaches
            // onNumberTap as a tap.
            return false;
        }
        game.getAdManager().getLoader().playGeneric();
        // Holding the digit that is already locked leaves number-first mode: the marker hides,
        // highlights clear and the button frames drop.
        if (isNumberPanelOpen && selectedCell == index) {
            isNumberPanelOpen = false;
            selectedCell = -1;
            cornerAnim.setVisible(false);
            boardController.clearHighlights();
            refreshNumberButtons(false);
        } else {
            isNumberPanelOpen = true;
            boardController.selectDigitMode(index + 1);
            // showHintAt places the marker at whatever selectedCell holds once selectDigitMode has
            // run.
            showHintAt(true);
        }
        return true;
    }

    public Stage getStage() {
        return stage;
    }

    public Group getBoardGroup() {
        return boardGroup;
    }

    public Group getHudGroup() {
        return hudGroup;
    }

    public SpineGroup getHintButton() {
        return hintButton;
    }

    public PencilPanel getPencilPanel() {
        return pencilPanel;
    }

    /**
     * Shows the pencil help once, on the first use of the pencil.
     */
    public void addPencilPanel() {
        // The first-use flag is cleared and flushed to the preferences before the bubble is built.
        game.firstUsePencil = false;
        MainGame.gameData.putBoolean("isFirstUsePencil", false).flush();
        // A bubble that is still open is reused; after close(), a new one is made.
        if (pencilPanel == null) {
            pencilPanel = new PencilPanel(game);
            pencilPanel.setScale(0.5f);
            pencilPanel.setMessage(StringLoader.DailyChallengeTexts.pencilModeDesc);
            pencilPanel.setPosition(pencilToggleButton.getX(), pencilToggleButton.getY() + 80f);
            // Clamped after the position and the half scale are set, so the bubble stays inside
            // the screen.
            pencilPanel.clampToScreen();
            hudGroup.addActor(pencilPanel);
        }
        pencilPanel.show();
    }

    /**
     * Marker colour of a given digit, or of an entered one that is correct or wrong, in the
     * current theme.
     */
    public static int markerColor(boolean given, boolean correct) {
        // The indexes start from the day values (correct 2, wrong 5, given 3) and change per
        // theme. Handheld night gives 4, 5 and 1; handheld day or eye gives 2, 6 and 3. Other
        // builds give 4, 5 and 1 at night and 2, 6 and 3 by day.
        int correctColor = 2;
        int wrongColor = 5;
        int givenColor = 3;
        if (MainGame.isHandheld()) {
            switch (GameSettings.currentPeriod) {
            case night:
                correctColor = 4;
                givenColor = 1;
                break;
            default:
                wrongColor = 6;
                break;
            }
        } else if (!GameSettings.isNight) {
            wrongColor = 6;
        } else {
            correctColor = 4;
            givenColor = 1;
        }
        // A given always takes givenColor, whatever correct says.
        return given ? givenColor : correct ? correctColor : wrongColor;
    }

    /**
     * Copies the model's cells into the CandidateCells: givens are locked, checked cells hold
     * notes as a mask, other values are entered digits.
     */
    private void syncCells() {
        Cell[][] model = boardState.cells;
        for (int row = 0; row < 9; row++) {
            for (int col = 0; col < 9; col++) {
                CandidateCell cell = cells[row][col];
                Cell source = model[row][col];
                // Each cell is reset and loses its marker and overlay first, so nothing from the
                // previous game survives.
                cell.reset();
                cell.setMarkerActor(null);
                cell.setOverlayActor(null);
                if (source.given) {
                    cell.locked = true;
                    cell.showMarker(source.value, markerColor(true, true));
                } else if (source.checked) {
                    cell.setCandidateMask(source.value);
                    // The count is refreshed from the mask just set.
                    cell.countCandidates();
                } else if (source.value != 0) {
                    // An entered digit is coloured by comparing it with the answer at row * 9 +
                    // col; for example, row 2, col 5 reads candidates[23].
                    cell.showMarker(source.value, markerColor(false, source.value == boardState.candidates[row * 9 + col]));
                }
            }
        }

        // The selection is cleared completely, including selectedCell, so the first tap after a
        // sync is not treated as a repeat on the same cell.
        boardController.clearHighlights();
        boardController.selectedRow = -1;
        boardController.selectedCol = -1;
        boardController.selectedCell = null;
        game.isRewardEarned = false;
        boardController.updateDigitButtons();
        // Number-first mode survives the sync: while it is on, selectedCell and the marker are
        // kept.
        if (!isNumberPanelOpen) {
            selectedCell = -1;
            cornerAnim.setVisible(false);
        }
        refreshNumberButtons(isNumberPanelOpen);

        autoCompleteButton.setVisible(false);
        autoNotesButton.setCount(GameStats.itemLeftCount);
        // The auto notes offer shows only while the game is neither locked nor already holding
        // notes.
        autoNotesButton.setVisible(!MainGame.gameIsLocked && !MainGame.gameHasNotes);
        // The hand guide is made at most once per screen, and only until its preference records it
        // as shown.
        if (autoNotesButton.isVisible() && autoNotesGuide == null
            && !MainGame.gameData.getBoolean(PrefKeys.isAutoInputGuideShownKey, false)) {
            autoNotesGuide = new Image(game.getAdManager().hand);
            autoNotesGuide.setScale(0.5f);
            autoNotesGuide.setTouchable(Touchable.disabled);
            autoNotesGuide.setPosition(autoNotesButton.getX() + 60f, autoNotesButton.getY() - 30f);
            // Bobs up and down by 10 units, 0.8 s per cycle, until removeTutorial takes it away.
            autoNotesGuide.addAction(Actions.forever(Actions.sequence(Actions.moveBy(0, 10f, 0.4f), Actions.moveBy(0, -10f, 0.4f))));
            hudGroup.addActor(autoNotesGuide);
        }

        inputController.updateVisibility();
        boardController.checkAlmostSolved();
        // The gauge resumes only when no dialog is showing.
        if (!gameState.isShowing()) {
            inputController.gauge.resume();
        }
    }

    /**
     * Fills every empty cell with all its possible notes, one digit after another.
     */
    private void useAutoNotes() {
        removeTutorial();
        // With no uses left, a rewarded video is offered if an ad is open (render fills the notes
        // once it is rewarded); otherwise the dialog opens. No use is taken in either case.
        if (GameStats.itemLeftCount <= 0) {
            if (AdManager.instance.isAdOpen()) {
                MainGame.videoRewardState = 0;
                MainGame.platformHelper = Action2.AUTO_INPUT_NOTE;
                AdManager.instance.showVideo(true, "autoInput");
                inputController.gauge.saveProgress();
            } else {
                gameState.getAd();
            }
            return;
        }
        // The use is taken and saved before the fill starts.
        GameStats.itemLeftCount--;
        MainGame.gameData.putInteger(PrefKeys.autoInputNumKey, GameStats.itemLeftCount).flush();
        fillNotes();
    }

    private void fillNotes() {
        GameStats.isPaused = true;
        MainGame.gameData.putBoolean(PrefKeys.isUsedAutoInputKey, true).flush();
        MainGame.gameHasNotes = true;
        // gameIsLocked and gameHasNotes stop syncCells from offering auto notes again in this
        // game.
        MainGame.gameIsLocked = true;
        autoNotesButton.setVisible(false);

        // One list per digit index 0 to 8, each holding positions with x as the row and y as the
        // column. A null list means that digit is added nowhere.
        Array<List<Vector2>> candidates = boardController.getHintCandidates();
        isAnimating = true;
        boardGroup.setTouchable(Touchable.disabled);
        SequenceAction sequence = Actions.sequence();
        for (int n = 0; n < 9; n++) {
            final List<Vector2> list = candidates.get(n);
            // A digit with no list adds no step and no delay.
            if (list == null) {
                continue;
            }
            final int digit = n;
            // Each digit is one step followed by 0.1 s, so nine digits take about 0.9 s before the
            // final step.
            sequence.addAction(Actions.run(new Runnable() {
                @Override
                public void run() {
                    for (Vector2 position : list) {
                        cells[(int) position.x][(int) position.y].addCandidate(digit);
                    }
                }
            }));
            sequence.addAction(Actions.delay(0.1f));
        }
        // Last step: the board takes touches again and the game is saved with the notes in it.
        sequence.addAction(Actions.run(new Runnable() {
            @Override
            public void run() {
                isAnimating = false;
                boardGroup.setTouchable(Touchable.enabled);
                game.saveGame();
            }
        }));
        // Runs on timerActor, so it advances with stage.act. Until it ends, isAnimating stays true
        // and the board ignores touches.
        timerActor.addAction(sequence);
    }

    public void refreshNumberButtons(boolean numberFirst) {
        for (int i = 0; i < 9; i++) {
            // execute is called on every button before its frame and style are set.
            numberButtons[i].execute();
            if (numberFirst) {
                // In number-first mode, only the locked digit shows its frame and selected style.
                numberButtons[i].getFrame().setVisible(i == selectedCell);
                numberButtons[i].applyStyle(i == selectedCell);
            } else {
                numberButtons[i].getFrame().setVisible(false);
                numberButtons[i].applyColors(false);
            }
        }
    }

    /**
     * Moves the hold marker onto the locked number button.
     */
    public void showHintAt(boolean play) {
        lastSelected = selectedCell;
        // With no locked digit, the marker hides.
        if (selectedCell < 0) {
            cornerAnim.setVisible(false);
            return;
        }
        SelectorGroup button = numberButtons[selectedCell];
        // The marker is placed by fixed offsets from the locked button's position.
        cornerAnim.setPosition(button.getX() + 22f, button.getY() + 30f);
        cornerAnim.setVisible(true);
        // toFront draws the marker above the number buttons in hudGroup.
        cornerAnim.toFront();
        if (play) {
            playFirstAnimation(cornerAnim, false);
        }
    }

    /**
     * In pencil mode, the number buttons of the notes in the selected cell are highlighted.
     */
    public void highlightPeers(int row, int col) {
        for (int i = 0; i < 9; i++) {
            // Each button i takes the cell's flag for note index i, so the buttons of the noted
            // digits are highlighted.
            numberButtons[i].applyColors(cells[row][col].candidates[i]);
        }
    }

    /**
     * Shows the auto-complete button.
     */
    public void showBottomPanel() {
        // Skipped during auto-solve and when the button is already visible, so the fade-in does
        // not restart.
        if (!GameSettings.isAutoSolving && !autoCompleteButton.isVisible()) {
            // Both bottom buttons share the spot under the board, so the auto notes button is
            // hidden first.
            autoNotesButton.setVisible(false);
            autoCompleteButton.getColor().a = 0f;
            autoCompleteButton.setVisible(true);
            autoCompleteButton.addAction(Actions.alpha(1f, 0.3f));
        }
    }

    public void onPuzzleFinished() {
        Analytics2.instance.logGameEnd(true);
    }

    public void reportLevel(int level) {
        Analytics.logLevelFail(MainGame.gameErrorCount);
    }

    /**
     * Plays the transition animation and calls listener when it ends.
     */
    public void playIntro(SpineGroup.CompletionListener listener) {
        // Removing and re-adding puts the animation last on the stage, so it draws above
        // everything, the dialog root included.
        introAnim.remove();
        stage.addActor(introAnim);
        introAnim.setVisible(true);
        introAnim.setCompletionListener(new SpineGroup.CompletionListener() {
            @Override
            public void onComplete() {
                // The animation leaves the stage before listener runs.
                introAnim.remove();
                if (listener != null) {
                    listener.onComplete();
                }
            }
        });
        // A skeleton with no animations would never report completion, so in that case listener
        // runs at once.
        if (!playFirstAnimation(introAnim, false)) {
            introAnim.remove();
            if (listener != null) {
                listener.onComplete();
            }
        }
    }

    private boolean playFirstAnimation(SpineGroup spine, boolean loop) {
        Array<Animation> animations = spine.getSkeleton().getData().getAnimations();
        // Returns false for a skeleton with no animations, so callers can fall back.
        if (animations.size == 0) {
            return false;
        }
        // Only the first animation listed in the skeleton data is played.
        spine.playAnimation(animations.first().getName(), loop);
        return true;
    }

    /**
     * Dims the screen under a dialog.
     */
    public void fadeOverlayIn() {
        // clearActions stops a running fade-out, and the fade always restarts from 0 and rises to
        // 0.7 over fadeDuration.
        fadeOverlay.clearActions();
        fadeOverlay.getColor().a = 0f;
        fadeOverlay.addAction(Actions.alpha(0.7f, fadeDuration));
    }

    public void fadeOverlayOut(SpineGroup.CompletionListener listener) {
        // Fades from the current alpha, so it also works partway through a fade-in; listener runs
        // once alpha reaches 0.
        fadeOverlay.clearActions();
        fadeOverlay.addAction(Actions.sequence(Actions.alpha(0f, fadeDuration), Actions.run(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onComplete();
                }
            }
        })));
    }

    /**
     * Shows the board and HUD again after a full-screen dialog.
     */
    public void showBoard() {
        boardGroup.setVisible(true);
        hudGroup.setVisible(true);
    }

    public void hideBoard() {
        boardGroup.setVisible(false);
        hudGroup.setVisible(false);
    }

    /**
     * Applies the theme colours to the cells, the number buttons and the tool labels.
     */
    public void applyColors() {
        Color noteColor;
        Color noteHighlight;
        // Handheld builds follow currentPeriod, with night, eye, and any other period treated as
        // day. Other builds choose only between night and day by isNight.
        if (MainGame.isHandheld()) {
            switch (GameSettings.currentPeriod) {
            case night:
                currentTheme.pencilActiveColor.set(ColorPalette.nightSelector);
                currentTheme.pencilInactiveColor.set(ColorPalette.nightIconColor);
                boardColors.fillColor.set(ColorPalette.nightCircleActive);
                boardColors.noteColor.set(ColorPalette.nightSelector);
                noteColor = ColorPalette.nightMark;
                noteHighlight = ColorPalette.nightTitleText;
                break;
            case eye:
                currentTheme.pencilActiveColor.set(ColorPalette.eyeSelector);
                currentTheme.pencilInactiveColor.set(ColorPalette.eyeIconColor);
                boardColors.fillColor.set(ColorPalette.eyeCircleActive);
                boardColors.noteColor.set(ColorPalette.eyeSelector);
                noteColor = ColorPalette.accentText;
                noteHighlight = ColorPalette.daySelector;
                break;
            default:
                currentTheme.pencilActiveColor.set(ColorPalette.daySelector);
                currentTheme.pencilInactiveColor.set(Color.BLACK);
                boardColors.fillColor.set(ColorPalette.dayCircleActive);
                boardColors.noteColor.set(ColorPalette.daySelector);
                noteColor = ColorPalette.accentText;
                noteHighlight = ColorPalette.daySelector;
                break;
            }
        } else if (GameSettings.isNight) {
            currentTheme.pencilActiveColor.set(ColorPalette.nightSelector);
            currentTheme.pencilInactiveColor.set(ColorPalette.nightIconColor);
            boardColors.fillColor.set(ColorPalette.nightCircleActive);
            boardColors.noteColor.set(ColorPalette.nightSelector);
            noteColor = ColorPalette.nightMark;
            noteHighlight = ColorPalette.nightTitleText;
        } else {
            currentTheme.pencilActiveColor.set(ColorPalette.daySelector);
            currentTheme.pencilInactiveColor.set(Color.BLACK);
            boardColors.fillColor.set(ColorPalette.dayCircleActive);
            boardColors.noteColor.set(ColorPalette.daySelector);
            noteColor = ColorPalette.accentText;
            noteHighlight = ColorPalette.daySelector;
        }

        for (int i = 0; i < toolLabels.length; i++) {
            // All four labels take the icon colour first, and the pencil label is then overridden
            // just below.
            toolLabels[i].getStyle().fontColor.set(iconColor());
        }
        // The pencil label and the hold marker use the active colours while MainGame.isLoadingGame
        // is true.
        pencilLabel.getStyle().fontColor.set(MainGame.isLoadingGame ? currentTheme.pencilActiveColor : currentTheme.pencilInactiveColor);
        cornerAnim.getSkeleton().setColor(MainGame.isLoadingGame ? boardColors.fillColor : boardColors.noteColor);

        for (int i = 0; i < 9; i++) {
            // The 18 note images are shared by every cell, so this recolours the notes of all 81
            // cells at once.
            notes[i].setColor(noteColor);
            highlightedNotes[i].setColor(noteHighlight);
        }
        for (int row = 0; row < 9; row++) {
            for (int col = 0; col < 9; col++) {
                cells[row][col].execute();
            }
        }
        for (int i = 0; i < 9; i++) {
            numberButtons[i].execute();
        }
        autoCompleteButton.execute();
        autoNotesButton.execute();
        // The bubble exists only between addPencilPanel and its close.
        if (pencilPanel != null) {
            pencilPanel.applyTheme();
        }
    }

    /**
     * The theme's colour of the tool icons and their labels.
     */
    private static Color iconColor() {
        // Handheld builds give night and eye their own icon colours and any other period black;
        // other builds choose by isNight.
        if (MainGame.isHandheld()) {
            switch (GameSettings.currentPeriod) {
            case night:
                return ColorPalette.nightIconColor;
            case eye:
                return ColorPalette.eyeIconColor;
            default:
                return Color.BLACK;
            }
        }
        return GameSettings.isNight ? ColorPalette.nightIconColor : Color.BLACK;
    }

    /**
     * Tints the tool animations with the theme's icon colour.
     */
    public void refreshSkins() {
        Color iconColor = iconColor();
        undoButton.getSkeleton().setColor(iconColor);
        eraseButton.getSkeleton().setColor(iconColor);
        pencilToggleButton.getSkeleton().setColor(iconColor);
        hintButton.getSkeleton().setColor(iconColor);
    }

    /**
     * Takes the background and grid of the current theme.
     */
    public void applyBoardColor() {
        // New drawables are built from the current regions, so a theme change that swaps boardBg
        // or checkerboard shows here.
        backgroundImage.setDrawable(new TextureRegionDrawable(game.getAdManager().boardBg));
        checkerboard.setDrawable(new TextureRegionDrawable(game.getAdManager().checkerboard));
    }

    /**
     * Closes the auto input notes guide.
     */
    public void removeTutorial() {
        // The preference is written only when a guide was actually on screen.
        if (autoNotesGuide != null) {
            autoNotesGuide.remove();
            autoNotesGuide = null;
            MainGame.gameData.putBoolean(PrefKeys.isAutoInputGuideShownKey, true).flush();
        }
    }

    /**
     * Share of the empty cells of the puzzle that hold their answer.
     */
    public float getProgress() {
        int open = 0;
        int solved = 0;
        for (int row = 0; row < 9; row++) {
            for (int col = 0; col < 9; col++) {
                // Givens count towards neither total.
                if (boardState.cells[row][col].given) {
                    continue;
                }
                open++;
                if (cells[row][col].getDigit() == boardState.candidates[row * 9 + col]) {
                    solved++;
                }
            }
        }
        // For example, 12 right out of 30 open cells gives 0.4. With no open cells the result is
        // 0, not 0/0.
        return open == 0 ? 0f : solved / (float) open;
    }

    /**
     * Loads the continue save (or starts a new game) and shows it; a lost game shows game over
     * once the screen is in place.
     */
    public void restoreSession() {
        // When loadSavedHistory fails, the undo stack is reset to empty.
        if (!boardState.loadSavedHistory()) {
            boardController.setUndoStack(null);
        }
        syncCells();
        if (MainGame.isNoteMode) {
            // Deferred to the next frame, like the tutorial in the constructor, which calls this
            // method.
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    gameState.getPopup();
                }
            });
        }
    }

    public void openRecord(String path) {
        // Works like restoreSession but loads from the given path and skips the game-over check.
        if (!boardState.loadHistoryFrom(path)) {
            boardController.setUndoStack(null);
        }
        syncCells();
    }

    /**
     * Starts a new game of the given level.
     */
    public void addFinishRecord(int level) {
        // Each reload follows the same order: dialog refresh, then the model, then the undo reset,
        // then syncCells to rebuild the view.
        gameState.refreshPopup();
        boardState.startNewGame(level);
        boardController.setUndoStack(null);
        syncCells();
    }

    /**
     * Restarts the current puzzle from its givens.
     */
    public void revealAll() {
        gameState.refreshPopup();
        boardState.restartFromHistory();
        boardController.setUndoStack(null);
        syncCells();
    }

    /**
     * Shows the progress towards the next reward after a win; onDone runs when the result screen
     * may take input again.
     */
    public void onLevelComplete(ResultScreen result, Runnable onDone) {
        long finished = 0;
        for (int level = 0; level < GameSettings.difficultyKeys.length; level++) {
            // Finished games are summed over every difficulty; a missing key reads as 0.
            finished += game.settingsPrefs.getInteger(GameSettings.difficultyKeys[level] + "FinishGameCount");
        }
        // Before any game is finished there is no progress to show, so onDone runs right away.
        if (finished < 1) {
            onDone.run();
            return;
        }
        // The panel moves from finished - 1 to finished; after the fifth win, for example, it goes
        // from 4 to 5.
        HintProgressPanel panel = gameState.newGridPoint((int) (finished - 1), (int) finished);
        gameState.getRoot().addActor(panel);
        // At a milestone, onDone waits until the reward popup is hidden. Otherwise onDone runs at
        // once while the panel stays.
        if (RewardPopup.isMilestone(finished)) {
            RewardPopup popup = gameState.createToolbar();
            popup.setProgress(finished - 1, finished).showState(RewardPopup.stateFor(finished));
            popup.onHidden = onDone;
        } else {
            onDone.run();
        }
    }

    @Override
    public void show() {
        Gdx.input.setInputProcessor(stage);
    }

    @Override
    public void render(float delta) {
        // A rewarded video for the auto input notes fills the notes once it has been watched.
        if (MainGame.platformHelper == Action2.AUTO_INPUT_NOTE && MainGame.videoRewardState != 0) {
            // videoRewardState 1 means the video was watched to the end; any other non-zero value
            // is cleared with no reward. Each branch resets the state, so only the first matching
            // branch takes a result.
            if (MainGame.videoRewardState == 1) {
                fillNotes();
            }
            MainGame.videoRewardState = 0;
            MainGame.platformHelper = null;
        }
        // A video watched from the reward popup gives three of its item (its button shows "×3"):
        // hints or auto input notes.
        if (MainGame.platformHelper == Action2.AWARD && MainGame.videoRewardState != 0) {
            if (MainGame.videoRewardState == 1) {
                if (Action2.AWARD.extra == AssistType.HINT) {
                    CoinManager.addCoins(false, 3);
                } else {
                    GameStats.itemLeftCount += 3;
                    MainGame.gameData.putInteger(PrefKeys.autoInputNumKey, GameStats.itemLeftCount).flush();
                    autoNotesButton.setCount(GameStats.itemLeftCount);
                }
            }
            MainGame.videoRewardState = 0;
            MainGame.platformHelper = null;
        }
        // A video watched from the game-over dialog is the second chance: the game goes on one
        // mistake below the limit.
        if (gameState.popup != null && MainGame.videoRewardState != 0) {
            if (MainGame.videoRewardState == 1) {
                // With errorLimit 3, for example, gameSubMode becomes 2.
                MainGame.gameSubMode = game.errorLimit - 1;
                MainGame.isNoteMode = false;
                MainGame.savedDifficulty = 1;
                inputController.updateScoreText();
                gameState.refreshPopup();
            }
            MainGame.videoRewardState = 0;
        }
        // The daily offer's video, once watched, gives its three hints and closes the offer.
        if (GameSettings.pendingReward && MainGame.videoRewardState != 0) {
            if (MainGame.videoRewardState == 1) {
                CoinManager.addCoins(false, 3);
                gameState.clearPreview();
            }
            GameSettings.pendingReward = false;
            MainGame.videoRewardState = 0;
        }
        // A video watched from the hint button, with no hints left, gives one hint.
        if (MainGame.platformHelper == null && MainGame.videoRewardState != 0) {
            // Coming last, this branch takes any result still left with no platformHelper set.
            if (MainGame.videoRewardState == 1) {
                CoinManager.addCoins(false, 1);
            }
            MainGame.videoRewardState = 0;
        }
        // The hint button's badge follows the hints left: the count, or the video icon at none.
        inputController.updateState();

        // The screen is cleared to black before the stage acts and draws.
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        stage.act(delta);
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        // Reapplies the root shift using the current offsets.
        stage.getRoot().setPosition(-GameSettings.offsetX, -GameSettings.offsetY);
    }

    /**
     * Stops the timer and writes the continue save.
     */
    @Override
    public void pause() {
        // The gauge progress is saved first, then the continue save is written.
        inputController.gauge.saveProgress();
        game.saveGameDefault();
    }

    @Override
    public void resume() {
        // The gauge stays paused while a dialog is showing or gameState.info is set.
        if (!gameState.isShowing() && gameState.info == null) {
            inputController.gauge.resume();
        }
    }

    @Override
    public void hide() {
    }

    @Override
    public void dispose() {
        stage.dispose();
    }
}
