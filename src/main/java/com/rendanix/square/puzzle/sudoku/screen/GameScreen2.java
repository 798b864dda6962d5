package com.rendanix.square.puzzle.sudoku.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.rendanix.square.puzzle.sudoku.MainGame;
import com.rendanix.square.puzzle.sudoku.board.BoardController;
import com.rendanix.square.puzzle.sudoku.board.GameHud;
import com.rendanix.square.puzzle.sudoku.board.HintPresenter;
import com.rendanix.square.puzzle.sudoku.board.SceneManager;
import com.rendanix.square.puzzle.sudoku.board.SudokuBoard;
import com.rendanix.square.puzzle.sudoku.calendar2.ResultScreen;
import com.rendanix.square.puzzle.sudoku.render.SpineGroup;
import com.rendanix.square.puzzle.sudoku.view.CandidateCell;
import com.rendanix.square.puzzle.sudoku.view.CellTooltip;
import com.rendanix.square.puzzle.sudoku.view.CountBadge;
import com.rendanix.square.puzzle.sudoku.view.MessageBubble;
import com.rendanix.square.puzzle.sudoku.view.RegionActor2;
import com.rendanix.square.puzzle.sudoku.view.SelectorGroup;
import com.rendanix.square.puzzle.sudoku.view.ThemedIcons;

/**
 * The puzzle screen: the 9x9 board, the number buttons and the HUD.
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

    public static class BoardColors {
        public Color fillColor;
        public Color noteColor;
    }

    public static class PencilColors {
        public Color pencilActiveColor;
        public Color pencilInactiveColor;
    }

    /** First-use help shown above the pencil button. */
    public class PencilPanel extends MessageBubble {
        public PencilPanel(MainGame game) {
            super(game);
        }

        public void close() {
        }
    }

    public MainGame game;
    public Stage stage;

    public CandidateCell[][] cells;
    public BoardController boardState;
    public SudokuBoard boardController;
    public HintPresenter progressTracker;
    public GameHud inputController;
    public SceneManager gameState;

    public Image adBackground;
    public SpineGroup adAnim;
    public float fadeDuration = 0.3f;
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
    public int lastSelected;
    public Actor timerActor;
    public Runnable exitAction;
    public boolean inputLocked;

    private Group boardGroup;
    private Group hudGroup;
    private PencilPanel pencilPanel;
    private ThemedIcons autoCompleteButton;
    private CountBadge autoNotesButton;

    public GameScreen2(MainGame game) {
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

    public void addPencilPanel() {
    }

    /** Copies the model's cells into the CandidateCells. */
    public void syncCells() {
    }

    public void refreshNumberButtons(boolean numberFirst) {
    }

    public void showHintAt(boolean visible) {
    }

    public void highlightPeers(int row, int col) {
    }

    public void showBottomPanel() {
    }

    public void onPuzzleFinished() {
    }

    public void reportLevel(int level) {
    }

    public void playIntro(SpineGroup.CompletionListener listener) {
    }

    public void fadeOverlayIn() {
    }

    public void fadeOverlayOut(SpineGroup.CompletionListener listener) {
    }

    public void showBoard() {
    }

    public void hideBoard() {
    }

    public void applyColors() {
    }

    public void refreshSkins() {
    }

    public void applyBoardColor() {
    }

    public void removeTutorial() {
    }

    public float getProgress() {
        return 0;
    }

    public void restoreSession() {
    }

    public void openRecord(String path) {
    }

    public void addFinishRecord(int level) {
    }

    public void revealAll() {
    }

    public void onLevelComplete(ResultScreen result, Runnable onDone) {
    }

    @Override
    public void show() {
    }

    @Override
    public void render(float delta) {
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void dispose() {
    }
}
