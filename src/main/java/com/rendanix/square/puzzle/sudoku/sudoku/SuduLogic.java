/*
 * Drives play on the 9x9 board of ButtonActor cells. Taps select a cell, digit taps write a value
 * or toggle a pencil mark, and deletes and undo reverse those edits through a stack of XMove
 * records. Each edit runs through NumberClick or DeleteClick, which update the cell, repaint the
 * highlight tints (unit gray, identical blue, duplicate red, selection yellow or blue), refresh
 * the keypad and compare the board with gameStruct.answerarray for errors, finished units and the
 * solved state. The selection lives in the row and col fields, and several helpers read those
 * fields instead of taking arguments, so callers set them first. Winning saves statistics and
 * preferences, then runs timed scene2d ripple or spiral action sequences whose end callbacks
 * restore touch and open the results.
 */
package com.rendanix.square.puzzle.sudoku.sudoku;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.utils.Array;
import com.rendanix.square.puzzle.sudoku.MainGame;
import com.rendanix.square.puzzle.sudoku.actor.ButtonActor;
import com.rendanix.square.puzzle.sudoku.actor.DisFilledActor;
import com.rendanix.square.puzzle.sudoku.actor.NumberActor;
import com.rendanix.square.puzzle.sudoku.actor.TextureActor;
import com.rendanix.square.puzzle.sudoku.actor.TimeActor;
import com.rendanix.square.puzzle.sudoku.ads.PlatformManager;
import com.rendanix.square.puzzle.sudoku.asset.FileManager;
import com.rendanix.square.puzzle.sudoku.asset.Imagedata;
import com.rendanix.square.puzzle.sudoku.data.StatisticDataCenter;
import com.rendanix.square.puzzle.sudoku.screen.GameScreen;
import com.rendanix.square.puzzle.sudoku.solver.SudokuSolver;
import com.rendanix.square.puzzle.sudoku.solver.Utils;
import com.rendanix.square.puzzle.sudoku.spine.MySpineGroup;
import com.rendanix.square.puzzle.sudoku.utils.ColorMore;
import com.rendanix.square.puzzle.sudoku.utils.Constant;
import com.rendanix.square.puzzle.sudoku.utils.Flurry;
import com.rendanix.square.puzzle.sudoku.utils.Log;
import com.rendanix.square.puzzle.sudoku.utils.PrefKeys;
import com.rendanix.square.puzzle.sudoku.utils.RSManager;
import com.rendanix.square.puzzle.sudoku.utils.UserInfo;

import java.util.LinkedList;
import java.util.List;
import java.util.Stack;

public class SuduLogic {
    /**
     * Highlight tiles share one texture and a 51x51 size, and only the tint set in setRegionColor
     * tells them apart. Red marks duplicates, Gray1 marks the row, column and box, Blue2 marks
     * cells holding the same number, and Blue or Yellow marks the selected cell when it is filled
     * or empty.
     */
    public TextureActor buttonRegionRed;
    public TextureActor buttonRegionGray1;
    public TextureActor buttonRegionBlue2;
    /**
     * In MainAnimation1 each step outward delays a cell by mainAnimInterval1 seconds. Each cell
     * keeps its ripple tile for mainAnimInterval2 seconds before it is cleared.
     */
    public static final float mainAnimInterval1 = 0.05F;
    public static final float mainAnimInterval2 = 0.1F;
    public int currentNumber;
    /**
     * Holds the two tints for the current theme, chosen in setRegionColor from the day, night or
     * eye pairs below and copied index by index into rippleRegions. Each pair therefore needs no
     * more than two colors, or the copy loop runs past the end of rippleRegions.
     */
    public Color[] rippleColors;
    public static final float autoFillInterval = 0.3F;
    public Color[] rippleDays = new Color[]{ColorMore.Light_Periwinkle, ColorMore.Azureish_White};
    public Color[] rippleNights = new Color[]{ColorMore.Davys_Grey2, ColorMore.Outer_Space};
    public Color[] rippleEyes = new Color[]{ColorMore.Dark_Vanilla, ColorMore.Pale_Silver};
    /**
     * MainAnimation1 uses tile 0, JieSuanRipple shows tile 0 then tile 1, and the win spiral in
     * Animation3B uses tile 1.
     */
    public final TextureActor[] rippleRegions = new TextureActor[2];
    /**
     * Set by highlightMatchingNumbers in its row, column and box mode when the digit already
     * appears in one of the cell's units. While it is true, isDelePen refuses to add a pencil
     * mark.
     */
    private boolean isNumberHighlighted;
    /**
     * Set when NumberButtonDisplay moves the long-press lock to another digit. NumberClick
     * consumes it: it skips the selection tint once and then resets the flag.
     */
    private boolean isNumberSwitched;
    /**
     * Limits the mid-animation ad request to one per animation. JieSuanRipple and the spiral
     * callbacks set it, and they reset it when the animation ends.
     */
    public boolean isPlayedAds;
    public boolean intoDisPlay;
    /**
     * Selected cell, or -1 when none. fillNumber, NumberClick, DeleteClick and
     * isNeedStopChangeRight act on this pair, which is why undoNode and MicroMoveBuilder assign it
     * before calling them.
     */
    public int row;
    public int col;
    /**
     * True while a finish animation runs, and ButtonClick ignores taps until the animation's end
     * callback clears it. isAnimation1 is set when a row, column or box completion ripple starts.
     */
    public boolean isAnimation;
    public boolean isAnimation1;
    private MainGame game;
    public SuduNode[][] suduNode;
    private Stack<XMove> undoStack;
    public TextureActor[] numberRegionBlack;
    public TextureActor buttonRegionBlue;
    public TextureActor buttonRegionYellow;
    private GameScreen gameScreen;
    private GameStruct gameStruct;
    private UiCenter uiCenter;
    /**
     * Board cells shared with GameScreen, indexed [row][col] with both in 0..8. getNumber()
     * returns 0 for an empty cell or 1..9, and mark[0..8] holds the pencil marks for digits 1..9.
     */
    private ButtonActor[][] buttonActors;
    /**
     * Cell last acted on in long-press mode. ButtonClick returns early when this same cell is
     * tapped again, so a repeated touch does not fill or erase it a second time.
     */
    public ButtonActor longPressed;
    private Imagedata imageData;
    /**
     * Zero-based digit currently highlighted as identical, or -1 for none. hightLightIdenNote
     * stores number - 1, so passing 0 also yields -1.
     */
    public static int HighLightNumber = -1;

    /**
     * Takes the screen's board, struct, keypad tiles and solver nodes by reference, creates the
     * highlight and ripple tiles, and tints them through setRegionColor. The ripple tiles must
     * exist before setRegionColor runs, because it colors them. The while(true) loop creates them
     * and leaves only through its else branch, which also calls initFinishRec on the game.
     */
    public SuduLogic(GameScreen gameScreen1, MainGame mainGame, int i) {
        this.undoStack = new Stack<>();
        this.row = -1;
        this.col = -1;
        this.isAnimation = false;
        this.isAnimation1 = false;
        this.intoDisPlay = false;
        this.isNumberHighlighted = false;
        this.isNumberSwitched = false;
        this.isPlayedAds = false;
        this.game = mainGame;
        this.gameScreen = gameScreen1;
        this.gameStruct = gameScreen1.struct;
        this.buttonActors = gameScreen1.buttonActor;
        this.uiCenter = mainGame.getUiCenter();
        this.imageData = mainGame.getImagedata();
        Preferences preferences = mainGame.statisticDataCenter.generalStatisticPref;
        this.buttonRegionRed = new TextureActor(this.imageData.baiDiRegion);
        this.buttonRegionGray1 = new TextureActor(this.imageData.baiDiRegion);
        this.buttonRegionBlue2 = new TextureActor(this.imageData.baiDiRegion);
        this.buttonRegionBlue = new TextureActor(this.imageData.baiDiRegion);
        this.buttonRegionYellow = new TextureActor(this.imageData.baiDiRegion);
        this.buttonRegionRed.setSize(51.0F, 51.0F);
        this.buttonRegionGray1.setSize(51.0F, 51.0F);
        this.buttonRegionBlue2.setSize(51.0F, 51.0F);
        this.buttonRegionBlue.setSize(51.0F, 51.0F);
        this.buttonRegionYellow.setSize(51.0F, 51.0F);
        int j = 0;
        while (true) {
            TextureActor[] textureActorArr = this.rippleRegions;
            if (j < textureActorArr.length) {
                textureActorArr[j] = new TextureActor(this.imageData.baiDiRegion);
                this.rippleRegions[j].setSize(51.0F, 51.0F);
                j++;
            } else {
                setRegionColor();
                this.numberRegionBlack = gameScreen1.numberRegion1;
                this.suduNode = this.gameStruct.suduNode;
                mainGame.initFinishRec();
                return;
            }
        }
    }

    /**
     * Paints the gray unit tint. Under A/B variant B with a filled cell, it grays the row, column
     * and box of every cell holding the same number. Otherwise it grays only the tapped cell's
     * units. Out-of-range coordinates or a disabled setting leave the board untouched.
     */
    public void HighLightAreas(int r, int c) {
        if (MainGame.isHightAreas && r>=0&&r<9&&c>=0&&c<9) {
            int i;
            if (MainGame.isAbTestB()) {
                // During auto-complete, variant B draws no unit highlight at all.
                if (!Constant.isAutoCompleting) {
                    int number = buttonActors[r][c].getNumber();
                    if (number != 0) {
                        for (int j = 0; j < this.buttonActors.length; j++) {
                            for (int k = 0; k < this.buttonActors[j].length; k++) {
                                if (this.buttonActors[j][k].getNumber() == number) {
                                    // Integer division rounds down to the box's first row and
                                    // column. For example, j = 7 and k = 4 give the origin (6, 3).
                                    int cr = j / 3 * 3;
                                    int cc = (k / 3) * 3;
                                    for (i = 0; i < 9; i++) {
                                        this.buttonActors[j][i].setRegion(this.buttonRegionGray1);
                                        this.buttonActors[i][k].setRegion(this.buttonRegionGray1);
                                        // Index i walks the box in reading order, row cr + i/3 and
                                        // column cc + i%3, so i = 5 reaches (cr + 1, cc + 2). This
                                        // one nine-step loop covers the row, the column and the
                                        // box together.
                                        this.buttonActors[(i / 3) + cr][cc + (i % 3)].setRegion(this.buttonRegionGray1);
                                    }

                                }
                            }
                        }
                    } else {
                        int sr = r / 3 * 3;
                        int sc = (c / 3) * 3;
                        for (i = 0; i < 9; i++) {
                            this.buttonActors[r][i].setRegion(this.buttonRegionGray1);
                            this.buttonActors[i][c].setRegion(this.buttonRegionGray1);
                            this.buttonActors[(i / 3) + sr][sc + (i % 3)].setRegion(this.buttonRegionGray1);
                        }
                    }
                }
            } else {
                int sr = r / 3 * 3;
                int sc = (c / 3) * 3;
                for (i = 0; i < 9; i++) {
                    this.buttonActors[r][i].setRegion(this.buttonRegionGray1);
                    this.buttonActors[i][c].setRegion(this.buttonRegionGray1);
                    this.buttonActors[(i / 3) + sr][sc + (i % 3)].setRegion(this.buttonRegionGray1);
                }
            }
        }
    }

    /**
     * Tints red every other cell in the row, column and box of (r, c) that holds number (1..9).
     * The index checks exclude the cell itself, so a lone value leaves nothing red. A cell that
     * lies in both the row and the box is simply painted twice.
     */
    public void HighLightDuplicates(int r, int c, int number) {
        if (MainGame.isHightDuplicates && r>=0&&r<9&&c>=0&&c<9&&number>=1&&number<=9) {
            int sr = (r / 3) * 3;
            int sc = (c / 3) * 3;
            for (int i = 0; i < 9; i++) {
                if (this.buttonActors[r][i].getNumber() == number && c != i) {
                    this.buttonActors[r][i].setRegion(this.buttonRegionRed);
                }
                if (this.buttonActors[i][c].getNumber() == number && r != i) {
                    this.buttonActors[i][c].setRegion(this.buttonRegionRed);
                }
                if (this.buttonActors[(i / 3) + sr][sc + (i % 3)].getNumber() == number && (r != (i / 3) + sr || c != sc + (i % 3))) {
                    this.buttonActors[(i / 3) + sr][sc + (i % 3)].setRegion(this.buttonRegionRed);
                }
            }
        }
    }

    /**
     * Writes digit number + 1 (number is 0-based) into the selected cell. It returns false with no
     * change when the cell already holds that digit or is a given cell. In normal play it records
     * one undo move. In replay mode it turns the cell into a given cell and records nothing. Every
     * successful write counts as an operation for statistics and saves history.
     */
    private boolean fillNumber(final int number, boolean isReplaying) {
        ButtonActor cur=buttonActors[row][col];
        // Requires row and col to name a board cell. NumberClick calls this only after checking
        // that both are set.
        if (cur.getNumber() == number+1 || cur.isOriginal) {
            return false;
        }
        if(!isReplaying) {
            // Removals of the old value or old marks are added first and the new value after, so
            // undoing in reverse removes the new value before restoring what it replaced. Example:
            // marks at indices 1 and 6 replaced by 5 give [mark 1 removed, mark 6 removed, 5
            // added, any cleared neighbour marks].
            Array<XMoveNode> opList = new Array<>(1);
            if (cur.getNumber() != 0) {
                opList.add(new XMoveNode(this.row, this.col, cur.getNumber(), false, false));
            } else {
                for (int i = 0; i < 9; i++) {
                    if(cur.mark[i]) {
                        opList.add(new XMoveNode(this.row, this.col, i, true, false));
                    }
                }
            }
            opList.add(new XMoveNode(this.row, this.col, number + 1, false, true));
            // Colors the value before the marks are cleared. applyNumberColor also counts a wrong
            // value as an error at this point.
            applyNumberColor(row,col,number+1);
            cur.clearMark();

            // When enabled, removes the digit from pencil marks across the row, column and box.
            // Those removals join the same undo move, so a single undo brings them back.
            if(MainGame.isDeleAlternativeNumber){
                opList.addAll(DelAlternativePenNum(row, col, number+1,true));
            }
            pushStackNew(-1, opList);
        }else{
            cur.clearMark();

            // On the replay path the cell becomes a given cell, so later clicks, deletes and undo
            // entries leave it alone. Its color uses code 1 or 3 by theme instead of the player
            // codes.
            buttonActors[row][col].isOriginal=true;
            if(MainGame.isColorTheme()) {
                switch (Constant.style) {
                    case night:
                        buttonActors[row][col].SetNumberColor(number + 1, 1);
                        break;
                    default:
                        buttonActors[row][col].SetNumberColor(number + 1, 3);
                        break;
                }
            }else{
                if(Constant.isNight) {
                    buttonActors[row][col].SetNumberColor(number + 1, 1);
                }else{
                    buttonActors[row][col].SetNumberColor(number + 1, 3);
                }
            }
            if(MainGame.isDeleAlternativeNumber){
                DelAlternativePenNum(row, col, number+1,true);
            }
        }
        gameOperationStatistic();
        return true;
    }

    // Sets the color of a filled number and counts it as an error when it differs from the answer
    private void applyNumberColor(int r, int c, int number) {
        // The flat answer index is row * 9 + column, so (2, 5) gives 23. A wrong value is treated
        // as an error only when auto error detection is on. Otherwise wrong values get the normal
        // codes 4 or 2 and no error is counted.
        int index = r * 9 + c;
        if (gameStruct.answerarray[index] != number && MainGame.isAutDetectionError) {
            if(MainGame.isColorTheme()) {
                switch (Constant.style) {
                    case night:
                        buttonActors[r][c].SetNumberColor(number, 5);
                        break;
                    default:
                        buttonActors[r][c].SetNumberColor(number, 6);
                        break;
                }
            }else{
                if(Constant.isNight) {
                    buttonActors[r][c].SetNumberColor(number, 5);
                }else{
                    buttonActors[r][c].SetNumberColor(number, 6);
                }
            }
            // Raises both the per-game and the running error counters, refreshes the on-screen
            // label and reports the flat index to RSManager. CheckGameOver compares errorCount
            // with the game's limit.
            MainGame.errorCount++;
            MainGame.totalErrorCount++;
            gameScreen.newButton.UpdateLabelText();
            RSManager.instance.error(index);
        } else {
            if(MainGame.isColorTheme()) {
                switch (Constant.style) {
                    case night:
                        buttonActors[r][c].SetNumberColor(number, 4);
                        break;
                    default:
                        buttonActors[r][c].SetNumberColor(number, 2);
                        break;
                }
            }else{
                if(Constant.isNight) {
                    buttonActors[r][c].SetNumberColor(number, 4);
                }else{
                    buttonActors[r][c].SetNumberColor(number, 2);
                }
            }
        }
    }

    /**
     * Removes every cell's background tint, restores full alpha and forgets the identical-number
     * highlight. Callers run it before repainting so that tints from the previous selection do not
     * remain.
     */
    public void clearBackGroundRegion() {
        HighLightNumber = -1;
        for (int r = 0; r < 9; r++) {
            for (int c = 0; c < 9; c++) {
                buttonActors[r][c].setRegion(null);
                buttonActors[r][c].setActorA(1f);
            }
        }
    }

    public void hightLightIdenNote(int number) {
        HighLightNumber = number - 1;
    }

    /**
     * iden is 1-based, and HighLightNumber is updated even when the setting is off or iden is 0.
     * Matching cells get the Blue2 tint and their isHighLightForIden flag. With clearRegion true,
     * non-matching cells lose their tint and flag. Otherwise they keep whatever earlier passes
     * set.
     */
    public void flushHightlightIdenticalNumber(int iden, boolean clearRegion) {
        hightLightIdenNote(iden);
        if (MainGame.isHightlightIdenticalNumber && iden != 0) {
            boolean idenIsew;
            for (int r = 0; r < 9; r++) {
                for (int c = 0; c < 9; c++) {
                    idenIsew = buttonActors[r][c].getNumber() == iden;
                    if (idenIsew) {
                        buttonActors[r][c].setRegion(buttonRegionBlue2);
                        buttonActors[r][c].isHighLightForIden = idenIsew;

                    } else if (clearRegion) {
                        buttonActors[r][c].setRegion(null);
                        buttonActors[r][c].isHighLightForIden = idenIsew;
                    }
                }
            }
        }
    }

    /**
     * Uses Yellow for an empty selected cell and Blue for a filled one. NewColor calls this last,
     * after the unit, identical and duplicate passes.
     */
    public void hiLightSelected(int r, int c) {
        if(buttonActors[r][c].getNumber() == 0){
            buttonActors[r][c].setRegion(buttonRegionYellow);
        }else{
            buttonActors[r][c].setRegion(buttonRegionBlue);
        }
    }

    /**
     * With the color theme on, Constant.style picks the night, eye or default palette. Otherwise
     * only Constant.isNight chooses between night and day. The ripple pair follows the same choice
     * and is then copied into the ripple tiles.
     */
    public void setRegionColor() {
        if(MainGame.isColorTheme()) {
            switch (Constant.style) {
                case night:
                    buttonRegionRed.setColor(ColorMore.Puce_Red);
                    buttonRegionGray1.setColor(ColorMore.Dark_Gunmetal);
                    buttonRegionBlue.setColor(ColorMore.Catalina_Blue);
                    buttonRegionYellow.setColor(ColorMore.Catalina_Blue);
                    buttonRegionBlue2.setColor(ColorMore.Eerie_Black2);
                    rippleColors=rippleNights;
                    break;
                case eye:
                    buttonRegionRed.setColor(ColorMore.Bubble_Gum);
                    buttonRegionGray1.setColor(ColorMore.Dust_Storm);
                    buttonRegionBlue.setColor(ColorMore.Lavender_Blue);
                    buttonRegionYellow.setColor(ColorMore.Lavender_Blue);
                    buttonRegionBlue2.setColor(ColorMore.Tuscany);
                    rippleColors=rippleEyes;
                    break;
                default:
                    buttonRegionRed.setColor(ColorMore.Bubble_Gum);
                    buttonRegionGray1.setColor(ColorMore.Anti_Flash_White);
                    buttonRegionBlue.setColor(ColorMore.Lavender_Blue);
                    buttonRegionYellow.setColor(ColorMore.Calamansi);
                    buttonRegionBlue2.setColor(ColorMore.Languid_Lavender2);
                    rippleColors=rippleDays;
                    break;
            }
        }else{
            if(Constant.isNight) {
                buttonRegionRed.setColor(ColorMore.Puce_Red);
                buttonRegionGray1.setColor(ColorMore.Dark_Gunmetal);
                buttonRegionBlue.setColor(ColorMore.Catalina_Blue);
                buttonRegionYellow.setColor(ColorMore.Catalina_Blue);
                buttonRegionBlue2.setColor(ColorMore.Eerie_Black2);
                rippleColors=rippleNights;
            }else {
                buttonRegionRed.setColor(ColorMore.Bubble_Gum);
                buttonRegionGray1.setColor(ColorMore.Anti_Flash_White);
                buttonRegionBlue.setColor(ColorMore.Lavender_Blue);
                buttonRegionYellow.setColor(ColorMore.Calamansi);
                buttonRegionBlue2.setColor(ColorMore.Languid_Lavender);
                rippleColors=rippleDays;
            }
        }
        for(int i=0;i<rippleColors.length;i++){
            rippleRegions[i].setColor(rippleColors[i]);
        }
    }

    /**
     * Fills every cell that differs from the answer by replaying a tap and a digit click for each,
     * one cell every 0.3 seconds, bottom row first and left to right within a row. Input to both
     * screen groups is disabled and Constant.isAutoCompleting is set until the final queued action
     * restores them. Example: three wrong cells are filled at 0, 0.3 and 0.6 seconds, and then
     * input returns.
     */
    public void flushAutoFillAnimation() {
        Constant.isAutoCompleting=true;
        gameScreen.getActionGroup().setTouchable(Touchable.disabled);
        gameScreen.getUIGroup().setTouchable(Touchable.disabled);
        int i = 0;
        // Actions.sequence returns a SequenceAction, which is a subclass of ParallelAction, so the
        // added actions run one after another despite the variable's type.
        ParallelAction parallelAction = Actions.sequence();
        for (int r = 8; r > -1; r--) {
            for (int c = 0; c < 9; c++) {
                if (buttonActors[r][c].getNumber() != this.gameStruct.answerarray[(r * 9) + c]) {
                    if (i != 0) {
                        parallelAction.addAction(Actions.delay(0.3F));
                    }
                    final int row = r;
                    final int col = c;
                    parallelAction.addAction(Actions.run(new Runnable() {

                        @Override
                        public void run() {
                            // needCalculateMask true stops ButtonClick from treating the tap as a
                            // long-press fill and from pulsing matching labels. Pen mode is
                            // switched off for this call so NumberClick writes a real value, then
                            // restored. isAutoFill true suppresses the per-unit completion ripples
                            // during the run.
                            ButtonClick(row, col, true,false);

                            boolean isPenBackup= MainGame.isPen;
                            MainGame.isPen=false;
                            int tnum = gameStruct.answerarray[(row * 9) + col];

                            NumberClick(tnum - 1,false,true);
                            MainGame.isPen=isPenBackup;
                        }
                    }));
                    i++;
                }
            }
        }
        parallelAction.addAction(Actions.run(new Runnable() {

            @Override
            public void run() {
                gameScreen.getActionGroup().setTouchable(Touchable.enabled);
                gameScreen.getUIGroup().setTouchable(Touchable.enabled);
                Constant.isAutoCompleting=false;
            }
        }));
        gameScreen.getActionGroup().addAction(parallelAction);
    }

    /**
     * Returns nine lists, where index num is for digit num + 1. Each lists the empty cells where
     * that digit is not yet in the row, column or box and is not pencil-marked. A digit with no
     * such cell gets null instead of an empty list. calcMasks must run first because it fills the
     * solver's shared masks and empty-cell list.
     */
    public Array<List<Vector2>> getEmptyPos() {
        Array<List<Vector2>> poses = new Array<>(9);
        SudokuSolver.calcMasks(buttonActors);
        for (int num = 0; num < 9; num++) {//遍历数独1-9数字
            List<Vector2> sudoks = new LinkedList<>();
            poses.add(sudoks);
            // emptyGrids[0] holds the count, and entries 1..count hold flat indices, so 40 decodes
            // to row 4, column 4. A set bit num in a mask means digit num + 1 is already present.
            for (int i = 1; i <= SudokuSolver.emptyGrids[0]; i++) {//遍历空位置
                int eg = SudokuSolver.emptyGrids[i];
                int r = eg / 9;
                int c = eg % 9;
                if ((SudokuSolver.rowMasks[r] & (1 << num)) != 0)//检查行有没有数字填充
                    continue;
                if ((SudokuSolver.colMasks[c] & (1 << num)) != 0)//检查列有没有数字填充
                    continue;
                if ((SudokuSolver.houMasks[Utils.gongMap[r][c]] & (1 << num)) != 0)//检查宫有没有数字填充
                    continue;
                if (buttonActors[r][c].mark[num]) continue;//检查marks
                // Vector2 carries the row in x and the column in y, as floats.
                sudoks.add(new Vector2(r, c));
            }
            if (sudoks.size() == 0) poses.set(num, null);
        }
        return poses;
    }

    /**
     * Counts, per digit, the cells that hold it and match the answer; wrong entries do not count.
     * A digit with nine correct placements has its keypad button hidden and disabled. If that
     * digit was the long-press locked digit, the lock first moves forward to another enabled
     * digit.
     */
    public void NumberButtonDisplay() {
        int[] anInt = new int[9];
        for (int displayIndex = 0; displayIndex < 9; displayIndex++) {
            anInt[displayIndex] = 0;
        }
        for (int m = 0; m < 9; m++) {
            for (int n = 0; n < 9; n++) {
                int temp = this.buttonActors[m][n].getNumber();
                if (temp <= 0 || temp != this.gameStruct.answerarray[(m * 9) + n]) continue;
                anInt[temp - 1] = anInt[temp - 1] + 1;
            }
        }

        int t = GameScreen.currentNumActorIndex;
        // isEnable still reflects the previous pass, because the loop below updates it afterwards.
        // Example: digit 4 (index 3) is locked and complete. If index 4 is enabled the lock moves
        // to digit 5; otherwise it tries index 5 and onward, wrapping from 8 to 0.
        if (t!=-1&&anInt[t]==9&&GameScreen.isLongPress) {
            int next=t;
            for (int i=1;i<9;i++){
                NumberActor[] numberActor=gameScreen.numberActor;
                if(numberActor[(next+i)%9].isEnable){
                    t=next=(t+i)%9;
                    GameScreen.currentNumActorIndex = t;
                    gameScreen.clearNumberBackGroud(true);
                    gameScreen.flushHoldActor(false);
                    flushHightlightIdenticalNumber(GameScreen.currentNumActorIndex+1 , true);
                    // Tells NumberClick that the lock has moved, so it skips re-tinting the
                    // selected cell.
                    isNumberSwitched=true;
                    break;
                }
            }
        }

        for (int p = 0; p < 9; p++) {
            if (anInt[p] == 9) {
                gameScreen.numberActor[p].setVisible(false);
                gameScreen.numberActor[p].isEnable = false;
                // Hides the hold indicator if it sat on the digit being hidden.
                if(gameScreen.holdActorPosIndex == p){
                    gameScreen.clearNumberBackGroud(false);
                    gameScreen.holdActor.setVisible(false);
                }
            } else {
                gameScreen.numberActor[p].setVisible(true);
                gameScreen.numberActor[p].isEnable = true;
            }
        }
    }

    /**
     * Returns true only when every cell matches the answer, and empty cells fail explicitly. The
     * break leaves only the inner loop, and the outer condition then stops the scan. Reaching the
     * error limit in mistake mode records a loss and sets MainGame.isFailed and status 2, but does
     * not change the return value. For a daily challenge, the last-daily result is saved as lost
     * on failure or won when solved.
     */
    public boolean CheckGameOver() {
        boolean is9SuduOk = true;
        for (int m = 0; m < 9&&is9SuduOk; m++) {
            for (int n = 0; n < 9; n++) {
                if (buttonActors[m][n].getNumber() == 0 ||
                        buttonActors[m][n].getNumber() != gameStruct.answerarray[m * 9 + n]) {
                    is9SuduOk = false;
                    // no need for further comparasons, break it
                    break;
                }
            }
        }

        if (MainGame.isMistake) {
            // The limit applies only in mistake mode. applyNumberColor is where errorCount rises.
            if (MainGame.errorCount >= game.errorLimitNum) {
                if (uiCenter.gameOverDialog == null)
                    uiCenter.getDialogGameOver();
                int level;
                level = game.getCurrentLevel();
                if(!game.isDailyChalleng) {
                    // Regular games record analytics and a loss at the level clamped to 0..3, and
                    // daily challenges use levels[4]. The graded death event fires only at level 0
                    // while fewer than nine easy games are counted and EastStatu is not -1.
                    Flurry.levelState(Constant.ShowLevel[level], "Dead");
                    if (Constant.EastStatu != -1) {
                        if (level == 0 && Constant.EasyCount < 9) {
                            Flurry.gradedEvent("Death", Constant.EasyCount);
                            Constant.EastStatu = 1;
                        }
                    }
                    Constant.LeaveStatu = 1;
                    gameScreen.gameOverDataStatistics(level);
                    game.statisticDataCenter.lost(
                            StatisticDataCenter.levels[MathUtils.clamp(level, 0, 3)]);
                }else{
                    game.statisticDataCenter.lost(StatisticDataCenter.levels[4]);
                }
                MainGame.isFailed=true;
                MainGame.status=2;
            }
        }

        if(game.isDailyChalleng){
            if(MainGame.isFailed){
                UserInfo.isLastDailyWon=false;
                MainGame.gameDataPreference.putBoolean(PrefKeys.islastDailyWonKey,UserInfo.isLastDailyWon).flush();
            }else if(is9SuduOk){
                UserInfo.isLastDailyWon=true;
                MainGame.gameDataPreference.putBoolean(PrefKeys.islastDailyWonKey,UserInfo.isLastDailyWon).flush();
            }
        }

        return is9SuduOk;
    }

    /**
     * null empties the current stack in place. Any other stack replaces it by reference, so later
     * pushes and pops also change the caller's object.
     */
    public void SetUndoStack(Stack<XMove> stack) {
        if (stack == null) {
            undoStack.clear();
        } else {
            undoStack = stack;
        }
    }

    public Stack<XMove> getUndoStackNew() {
        return undoStack;
    }

    /**
     * Both callers in this class pass type -1.
     */
    public void pushStackNew(int type,Array<XMoveNode> move) {
        this.pushStackNew2(new XMove(type, move));
    }

    public void pushStackNew2(XMove op) {
        undoStack.push(op);
    }

    /**
     * Empties the undo history and drops the selection. With row and col at -1, NumberClick only
     * highlights until a cell is tapped again.
     */
    public void ClearData() {
        undoStack.clear();
        row = col = -1;
    }


    /**
     * Checks the column, row and 3x3 box through (i, j) for being completely and correctly filled.
     * It starts one ripple covering whichever of them are complete. Example: (4, 7) checks column
     * 7, row 4 and the box of rows 3..5 and columns 6..8.
     */
    public void CheckRowColGongFinish(int i, int j) {
        boolean isColFinish = true;
        boolean isRowFinish = true;
        boolean isGongFinish = true;
        int sr = (i / 3) * 3;
        int sc = (j / 3) * 3;
        int number;
        for (int m = 0; m < 9; m++) {
            number = this.buttonActors[m][j].getNumber();

            if (number == 0 ||
                    number != this.gameStruct.answerarray[(m * 9) + j]) {
                isColFinish = false;
            }
            number = buttonActors[i][m].getNumber();
            if (number == 0 ||  number != this.gameStruct.answerarray[(i * 9) + m]) {
                isRowFinish = false;
            }
        }

        for(int m = sr; m < sr+3;m++){
            for(int n = sc;n<sc+3;n++){
                number = buttonActors[m][n].getNumber();
                if (number == 0 ||  number != this.gameStruct.answerarray[(m * 9) + n]) {
                    isGongFinish = false;
                }
            }
        }


        if (isRowFinish || isColFinish || isGongFinish) {
            MainAnimation1(i, j, isRowFinish, isColFinish,isGongFinish);
            isAnimation1 = true;
        }
    }

    /**
     * Repaints the highlights for (row, col) in layers: unit gray (skipped in long-press mode),
     * then identical numbers in blue, duplicates in red, and finally the selected cell. The
     * duplicate pass reads the row and col fields rather than the parameters, so the fields must
     * name the same cell. An empty cell resets HighLightNumber.
     */
    public void NewColor(int row, int col) {
        if (row>=0&&row<9&&col>=0&&col<9){
            if(MainGame.isHightAreas && !GameScreen.isLongPress) {
                HighLightAreas(row, col);
            }
            int m = buttonActors[row][col].getNumber();
            if (m > 0) {
                hightLightIdenNote(m);
                if (MainGame.isHightlightIdenticalNumber) {
                    flushHightlightIdenticalNumber(m, false);
                }
                if (MainGame.isHightDuplicates) {
                    // In long-press mode duplicates are marked only around a player cell. The
                    // selection tint below follows the same rule, and a recorded longPressed cell
                    // suppresses it entirely.
                    if(!GameScreen.isLongPress||!buttonActors[this.row][this.col].isOriginal) {
                        HighLightDuplicates(this.row, this.col, m);
                    }
                }
            } else {
                HighLightNumber = -1;
            }
            if(!GameScreen.isLongPress || !buttonActors[row][col].isOriginal){
                if(longPressed==null) {
                    hiLightSelected(row, col);
                }
            }
        }
    }

    /**
     * Erases the selected player cell. A number is cleared and recorded as one undo entry;
     * otherwise every pencil mark is recorded and cleared. With isNeedJudge, it refuses a cell
     * that already holds its correct value while auto detection is on. isOperation false skips the
     * undo record, as MicroMoveBuilder.erase uses it. The click sound plays either way.
     */
    public void DeleteClick(boolean isOperation, boolean isNeedJudge) {
        Log.d("SuduLogic ","call detele fun");
        if ((row != -1 && col != -1) &&
                (!buttonActors[this.row][this.col].isOriginal) &&
                (!isNeedStopChangeRight(GameScreen.currentNumActorIndex+1)||!isNeedJudge)) {
            imageData.GetMusicAssert().GetTestSound(1);
            int num = buttonActors[this.row][this.col].getNumber();
            if (num > 0) {
                buttonActors[this.row][this.col].setNumber(0);
                // Refreshes the keypad because removing a correct value can bring back a hidden
                // digit button.
                NumberButtonDisplay();
                if(isOperation) {
                    Array<XMoveNode> opList = new Array<>(1);
                    opList.add(new XMoveNode(row, col, num, false, false));
                    pushStackNew(-1, opList);
                }
            }else if(buttonActors[this.row][this.col].getAllPenNumber()>0){
                if(isOperation) {
                    Array<XMoveNode> opList = new Array<>();
                    for (int p = 0; p < 9; p++) {
                        if (this.buttonActors[this.row][this.col].mark[p]) {
                            opList.add(new XMoveNode(row, col, p, true, false));
                        }
                    }
                    pushStackNew(-1, opList);
                }
                buttonActors[this.row][this.col].clearMark();
                if(MainGame.isPen && !GameScreen.isLongPress){
                    gameScreen.clearNumberBackGroud(GameScreen.isLongPress);
                }
            }

            // In long-press mode, rebuilds the locked digit's identical highlight and leaves the
            // erased cell untinted. Otherwise it redraws the normal highlight layers for the
            // selection.
            clearBackGroundRegion();
            if(GameScreen.isLongPress){
                if(MainGame.isHightlightIdenticalNumber) {
                    flushHightlightIdenticalNumber(GameScreen.currentNumActorIndex+1, false);
                }
                buttonActors[this.row][this.col].setRegion(null);
            }else{
                NewColor(this.row,this.col);
            }

        } else {
            imageData.GetMusicAssert().GetTestSound(1);//  Can't click ,  but click sound
        }
    }

    public void ButtonClick(int row,int col){
        ButtonClick(row,col,false,false);
    }

    /**
     * Selects (row, col) and repaints the highlights. In long-press mode with a locked digit, it
     * also toggles that digit in the cell: it erases the digit if present and fills it otherwise.
     * Taps are ignored while isAnimation is set, and out-of-range coordinates do nothing.
     * needCalculateMask true, used by auto-fill, reduces the tap to a plain selection.
     */
    public void ButtonClick(int row, int col, boolean needCalculateMask,boolean isAutoFill) {//单击按钮
        if(row>=0&&row<9&&col>=0&&col<9) {
            if (isAnimation) return;
            // The selection is stored before the longPressed check. A repeated long-press tap
            // therefore still updates row and col but performs no further edit.
            this.row = row;
            this.col = col;
            System.out.println("......"+row+","+col);
            if (longPressed==buttonActors[this.row][this.col]) return;
            if(GameScreen.isLongPress){
                if (buttonActors[this.row][this.col].getNumber() > 0 && buttonActors[this.row][this.col].isOriginal) {
                    ((DisFilledActor) gameScreen.getUIGroup().findActor("DisFilledActor")).setPos(this.row, this.col);
                }
            }else{
                gameScreen.setNumberLableColor(row,col);
            }
            // In long-press mode, existing tints are kept when the current cell already holds its
            // correct value, since NumberClick and DeleteClick refuse such a cell.
            if (!GameScreen.isLongPress || !isNeedStopChangeRight(GameScreen.currentNumActorIndex + 1)) {
                clearBackGroundRegion();
            }
            if(!needCalculateMask && !GameScreen.isLongPress && MainGame.isHightlightIdenticalNumber) {

                if (buttonActors[this.row][this.col].getNumber() != 0) {
                    highlightMatchingNumbers(buttonActors[this.row][this.col], buttonActors[row][col].getNumber(), false);
                }
            }
            if (GameScreen.isLongPress && GameScreen.currentNumActorIndex != -1 && !needCalculateMask) {
                longPressed=buttonActors[this.row][this.col];
                // When the locked digit is already there, it is erased with judgement. A given
                // cell is then repainted, because DeleteClick leaves given cells unchanged and
                // does not repaint them.
                if (buttonActors[this.row][this.col].getNumber() == (GameScreen.currentNumActorIndex + 1)) {
                    DeleteClick(true, true);
                    if (buttonActors[this.row][this.col].isOriginal)
                        NewColor(row, col);
                } else {
                    NumberClick(GameScreen.currentNumActorIndex, false,false);
                }
            }else {
                NewColor(row, col);
            }
        }
    }

    /**
     * Pulses the labels of matching cells. With inUnits true, number is 0-based, only the row,
     * column and box of buttonActor (through its i and j) are searched, and isNumberHighlighted
     * reports whether any match was found. With inUnits false, number is the 1-based value and the
     * whole board is searched.
     */
    private void highlightMatchingNumbers(ButtonActor buttonActor, int number, boolean inUnits) {
        if(inUnits) {
            isNumberHighlighted = false;
            int sameR = buttonActor.i;
            int sameC = buttonActor.j;
            int r = (sameR / 3) * 3;
            int c = (sameC / 3) * 3;
            for (int i = 0; i < 9; i++) {
                if (buttonActors[sameR][i].getNumber() == number + 1) {
                    addAction(sameR, i);
                    isNumberHighlighted = true;
                }
                if (buttonActors[i][sameC].getNumber() == number + 1) {
                    addAction(i, sameC);
                    isNumberHighlighted = true;
                }
                if (buttonActors[(i / 3) + r][(i % 3) + c].getNumber() == number + 1) {
                    addAction(r + (i / 3), c + (i % 3));
                    isNumberHighlighted = true;
                }
            }
        }else{
            for(int row = 0; row < 9; row++) {
               for(int col = 0; col < 9; col++) {
                   if(buttonActors[row][col].getNumber() == number) {
                       if(buttonActors[row][col].getCurrentLabel() != null)
                            addAction(row, col);
                   }
               }
            }
        }
    }

    /**
     * Clears the label's actions first so repeated pulses restart rather than stack. The label
     * scales to 1.3 times its base and back, 0.26 seconds each way; a base of 0.5 peaks at 0.65.
     * Cells without a label are skipped.
     */
    public void addAction(int row, int column) {
        if (buttonActors[row][column].getCurrentLabel() == null) return;
        float fontScale;
        if (MainGame.isColorTheme()) {
            fontScale = Utils.getFontScale();
        } else {
            fontScale = 0.5f;
        }

        buttonActors[row][column].getCurrentLabel().clearActions();
        buttonActors[row][column].getCurrentLabel().addAction(
                Actions.sequence(
                        Actions.scaleTo(1.3f * fontScale, 1.3f * fontScale, .26f),
                        Actions.scaleTo(fontScale, fontScale, .26f)
                )
        );
    }

    /**
     * number is 1-based, and the stored lock index is number - 1.
     */
    public void switchLockedNum(int number) {
        GameScreen.currentNumActorIndex=number-1;
        clearBackGroundRegion();
        if(MainGame.isHightlightIdenticalNumber) {
            flushHightlightIdenticalNumber(number, true);
        }
        gameScreen.clearNumberBackGroud(true);
        gameScreen.flushHoldActor(false);
    }

    /**
     * Handles keypad digit i (0..8, value i + 1) for the selected cell. It does nothing when auto
     * detection already locks that cell as correct. With no selection it only highlights the
     * digit. In pen mode, unless replaying through isRest, it toggles a mark on an empty cell and
     * returns before any fill or game-over check. Otherwise it fills, repaints, refreshes the
     * keypad, plays the right or wrong sound and runs the completion checks.
     */
    public void NumberClick(int i,boolean isRest,boolean isAutoFill) {
        if (i>=0&&i<9) {
            int number = i + 1;
            if (!isNeedStopChangeRight(number)) {
                if(row!=-1&&col!=-1) {
                    if (!isRest && MainGame.isPen) {
                        if(buttonActors[row][col].getNumber()==0) {
                            isDelePen(row, col, number);
                            MainGame.isUsedPen=true;
                        }
                        if (GameScreen.isLongPress) {
                            flushHightlightIdenticalNumber(number, false);
                        }
                        return;
                    }
                    if (buttonActors[row][col].isOriginal && !GameScreen.isLongPress) {
                        ((DisFilledActor) gameScreen.getUIGroup().findActor("DisFilledActor")).setPos(row, col);
                    }

                    // Captured before fillNumber changes the cell, because it decides whether the
                    // selection tint is reapplied further down.
                    boolean isCellFilledNumberEmpty = buttonActors[row][col].getNumber() == 0;
                    clearBackGroundRegion();
                    boolean isNumFill = fillNumber(i,isRest);
                    boolean isRangeLongPress = GameScreen.isLongPress;
                    if ((MainGame.isHightlightIdenticalNumber && buttonActors[row][col].getNumber() == 0) || GameScreen.isLongPress) {
                        flushHightlightIdenticalNumber(number, false);
                    }
                    if (!GameScreen.isLongPress || !buttonActors[row][col].isOriginal) {
                        NewColor(row, col);
                    }
                    NumberButtonDisplay();
                    boolean isGameOver = CheckGameOver();
                    if (isNumFill) {
                        if (number == gameStruct.answerarray[row * 9 + col]) {
                            imageData.GetMusicAssert().GetTestSound(4);
                        } else {
                            imageData.GetMusicAssert().GetTestSound(7);
                        }

                        // Completion ripples are skipped during auto-fill and once the board is
                        // solved, since the finish animation takes over then.
                        if (!isAutoFill) {
                            if(!isGameOver)
                                CheckRowColGongFinish(row, col);
                        }
                        // Offers auto-complete whenever nine or fewer cells differ from the
                        // answer.
                        checkAutoComplete();
                    }
                    if (isCellFilledNumberEmpty && !isNumberSwitched) {
                        hiLightSelected(row, col);
                    }else{
                        isNumberSwitched=false;
                    }

                    // On a win, the touch mask blocks input and the timer stops. The total time is
                    // stored under the daily or regular keys, and win statistics and records are
                    // saved. The stored in-progress game is deleted and status becomes 3. A
                    // temporary actor then sets jieSuanStarted, waits 0.5 seconds, runs
                    // finishAnimation and removes itself.
                    if (isNumFill && isGameOver) {
                        if(Constant.isTestAllPuzzles) Constant.isFinish= true;
                        Constant.winStatus = 1;
                        Constant.finish = true;
                        gameScreen.touchMaskActor.toFront();
                        gameScreen.touchMaskActor.setTouchable(Touchable.enabled);
                        GameScreen.currentTime = TimeActor.getTotalTime();
                        gameScreen.newButton.timeActor.suspendTime();
                        if(game.isDailyChalleng){
                            MainGame.gameDataPreference.putLong("Dtime", GameScreen.currentTime);
                        }else {
                            MainGame.gameDataPreference.putBoolean("NgameFinish", true);
                            MainGame.gameDataPreference.putLong("time", GameScreen.currentTime);
                        }
                        MainGame.gameDataPreference.flush();
                        int level;
                        if (game.isDailyChalleng) {
                            game.statisticDataCenter.won(StatisticDataCenter.levels[4],
                                    gameScreen.newButton.timeActor.getDurationInSeconds());
                        }else{
                            level=MathUtils.clamp(game.getCurrentLevel(),0,3);
                            game.statisticDataCenter.won(StatisticDataCenter.levels[level],
                                    gameScreen.newButton.timeActor.getDurationInSeconds());
                        }
                        gameEndStatistic();

                        game.deleteCurGameStorage();
                        MainGame.status = 3;
                        game.saveCurrentAsHistory();
                        clearBackGroundRegion();
                        Actor tActor=new Actor();
                        tActor.addAction(Actions.sequence(
                                Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        Constant.jieSuanStarted=true;
                                    }
                                }),
                                Actions.delay(0.5f),
                                Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        // finishAnimation passes isWin false, so the
                                        // jieSuanStarted guard in Animation3B does not stop it and
                                        // the ripple branch runs.
                                        finishAnimation();
                                    }
                                }),
                                Actions.removeActor()
                        ));
                        gameScreen.getStage().addActor(tActor);
                    }
                } else {
                    clearBackGroundRegion();
                    if (MainGame.isHightlightIdenticalNumber) {
                        flushHightlightIdenticalNumber(number, true);
                    }
                }
            }
        }
    }

    /**
     * For a daily challenge, sets today's entry in the month's status array to 1 if it was 0,
     * saving puzzle information with it. A missing array or an out-of-range day skips this step.
     * The level is then resolved from the daily level or the generator's difficulty, and Display
     * records the times before the screen refreshes its statistics.
     */
    public void gameEndStatistic() {
        if (game.isDailyChalleng) {
            int[] status = FileManager.getDailyStatus(MainGame.dailyYear, MainGame.dailyMonth);
            if (status != null) {
                if (MainGame.dailyDay >= 0 && MainGame.dailyDay < status.length) {
                    if (status[MainGame.dailyDay] == 0) {
                        status[MainGame.dailyDay] = 1;
                        long info = gameScreen.struct.sudokuGenerator.setPuzzleInformation();
                        FileManager.setDailyChangeFileStatus(status,MainGame.dailyYear, MainGame.dailyMonth,
                                MainGame.dailyDay, info, true);
                    }
                }
            }
        }



        int level;
        if (game.isDailyChalleng) {
            level = this.game.levelCheck(game.dailyCurrentLevel);
        } else {
            level = this.game.levelCheck(gameScreen.struct.sudokuGenerator.getDifficType());
        }
        this.Display(level);
        this.gameScreen.dataStatistics();
    }

    /**
     * Called after each successful fill. Because of the pre-increment, only the first operation of
     * a game (count reaching 1) records a started game and sets status 1. History is saved on
     * every call.
     */
    public void gameOperationStatistic() {
        if (++MainGame.operationCount == 1) {
            if (!game.isDailyChalleng) {
                game.statisticDataCenter.started(
                        StatisticDataCenter.levels[MathUtils.clamp(game.getCurrentLevel(), 0, 3)]);
            } else {
                game.statisticDataCenter.started(StatisticDataCenter.levels[4]);
            }
            RSManager.instance.levelStart();
            MainGame.status = 1;
        }
        game.saveCurrentAsHistory();
    }

    /**
     * Saves the finish record, and stores curTime as the best time when none exists (0) or it is
     * no slower. Example: with 300 stored, a current time of 280 or 300 replaces it and 310 does
     * not.
     */
    public void Display(int level) {
        long time = game.preferences.getLong(Constant.showLevel[level] + "BestTime", 0);
        long curTime = GameScreen.currentTime;
        saveFinishRecord(level,curTime);
        if (time >= curTime || time == 0) {
          saveBestTime(level,curTime);
        }
    }

    /**
     * Adds curTime to the level's total time and increments its finished-game count. The level's
     * unlock flag is written at 14 finishes for level 0 and at 5 for any other level; for example,
     * the fifth finish at level 2 writes Level_Updata_Difficul_ plus that level's name. A separate
     * easy counter in the sudokuPreference file rises to at most 9 for level 0 and is mirrored in
     * Constant.EasyCount.
     */
    private void saveFinishRecord(int level,long curTime) {
        long previousTime = game.preferences.getLong(Constant.showLevel[level] + "TotalTime", 0);
        previousTime += curTime;
        game.preferences.putLong(Constant.showLevel[level] + "TotalTime", previousTime);
        int gameOverCount = game.preferences.getInteger(Constant.showLevel[level] + "FinishGameCount");
        gameOverCount+=1;
        boolean isFinish=false;
        if (level == 0 && gameOverCount >= 14) {
            isFinish=true;
        } else if (gameOverCount >= 5 && level != 0) {
            isFinish=true;
        }
        if(isFinish){
            game.preferences.putBoolean("Level_Updata_Difficul_"+Constant.showLevel[level],true).flush();
        }
        Preferences preferences= Gdx.app.getPreferences("sudokuPreference");
        Constant.EasyCount = preferences.getInteger("Easy_Fast_Count", 0);
        if (level == 0) {
            if (Constant.EasyCount < 9) {
                preferences.putInteger("Easy_Fast_Count", Constant.EasyCount + 1).flush();
                Constant.EasyCount=Constant.EasyCount+1;
            }
        }

        // Both FinishGameCount and FinishCount are incremented and then flushed together.
        // Afterwards a record item stamped with the current time is added to the finish list.
        game.preferences.putInteger(Constant.showLevel[level] + "FinishGameCount", gameOverCount);
        int curLevelFinishCount = game.preferences.getInteger(Constant.showLevel[level] + "FinishCount");
        curLevelFinishCount+=1;
        game.preferences.putInteger(Constant.showLevel[level] + "FinishCount", curLevelFinishCount);
        game.preferences.flush();

        int[] count = new int[Constant.showLevel.length];
        for (int i = 0; i < count.length; i++) {
            count[i] = game.preferences.getInteger(Constant.showLevel[i] + "FinishGameCount");
        }
        game.initFinishRec();
        PuzzleInfoItem puzzleInfoItem = new PuzzleInfoItem(Constant.showLevel[level], System.currentTimeMillis());
        game.flushFinishRec(puzzleInfoItem);
    }
    private void saveBestTime(int level, long curTime) {
        game.preferences.putLong(Constant.showLevel[level] + "BestTime", curTime);
        game.preferences.flush();
    }

    /**
     * Plays the ripple finish without ads and opens the results through TheEnd when it completes.
     */
    public void finishAnimation(){
        Animation3(false,false,new Runnable() {
            @Override
            public void run() {
                TheEnd();
            }
        });
    }

    /**
     * Guarded by game.isCalled, which is set here after the results dialog is requested, so repeat
     * calls do nothing while it stays set. The screen fades in, and the full-screen ad request
     * runs when the fade completes.
     */
    public void TheEnd() {
        Constant.jieSuanStarted = false;
        if (!game.isCalled) {
            if(Constant.EasyCount < 9){
                if(Constant.EastStatu == 0) {
                    Flurry.gradedEvent("Leave", Constant.EasyCount);
                }
            }
            gameScreen.FadeInAnimation(new MySpineGroup.AnimationCompleteListener() {
                @Override
                public void complete() {
                    PlatformManager.instance.showFullScreenSmall("finishGame",true);
                }
            });
            uiCenter.getJieSuanDialog(game.isDailyChalleng);
            game.isCalled = true;
        }
    }

    /**
     * Ripples the completed units outward from (i, j). A row or column cell at distance d lights
     * at d × 0.05 seconds, shows ripple tile 0 for 0.1 seconds and then clears. The cell (i, j)
     * itself is lit only by the box pass. Example with a full row and j = 2: columns 1 and 3 light
     * at 0.05, column 0 at 0.10 and column 8 at 0.30.
     */
    public void MainAnimation1(int i, int j, boolean isRowFinish, final boolean isColFinish,boolean isGongFinish) {
        Log.d("SuduLogic ","current col: "+i+" "+j);

        int p = i + 1;
        int q = i - 1;
        int m=j+1;
        int n=j-1;

        // In the box pass, col is an ordinal counter, not a column: the nine cells are timed at 0,
        // 0.05, up to 0.40 in order.
        int col=0;

        int sr=i/3*3;
        int sc=j/3*3;

        if(isGongFinish){
            // The box is swept bottom row first, left to right. For box rows 3..5 and columns
            // 6..8, (5, 6) starts at 0 and (3, 8) at 0.40.
            for(int row=sr+2;row>=sr;row--)
                for(int col1=sc;col1<sc+3;col1++) {
                    final int c = row;
                    final int d = col1;
                    buttonActors[row][col1].addAction(Actions.sequence(
                            Actions.delay(col*mainAnimInterval1),
                            new Action() {
                                @Override
                                public boolean act(float delta) {
                                    buttonActors[c][d].setAnimationRegion(rippleRegions[0]);
                                    return true;
                                }
                            }
                            , Actions.delay(mainAnimInterval2),
                            new Action() {
                                @Override
                                public boolean act(float v) {
                                    setAnimation(c,d);
                                    return true;
                                }
                            }
                    ));
                    col++;
                }
        }
        int step=0;
        // p and m walk down and right, while q and n walk up and left, and each advances only
        // while its bound allows. One nine-step loop thus covers both directions of the column and
        // the row.
        for ( ; step < 9; step++) {
                if (isColFinish && p < 9) {
                    final int a = p;
                    final int b = j;
                    buttonActors[p][j].addAction(Actions.sequence(
                            Actions.delay((step+1) * mainAnimInterval1),
                            new Action() {
                                @Override
                                public boolean act(float delta) {
                                    buttonActors[a][b].setAnimationRegion(rippleRegions[0]);
                                    return true;
                                }
                            }
                            , Actions.delay(mainAnimInterval2),
                            new Action() {
                                @Override
                                public boolean act(float v) {
                                    setAnimation(a, b);

                                    return true;
                                }
                            }));
                p++;
                }
            if (isColFinish && q > -1) {
                final int a1 = q;
                final int b1 = j;
                buttonActors[a1][b1].addAction(Actions.sequence(
                        Actions.delay((step+1) * mainAnimInterval1),
                        new Action() {
                            @Override
                            public boolean act(float delta) {
                                buttonActors[a1][b1].setAnimationRegion(rippleRegions[0]);
                                return true;
                            }
                        }
                        , Actions.delay(mainAnimInterval2),
                        new Action() {
                            @Override
                            public boolean act(float v) {
                                setAnimation(a1, b1);
                                return true;
                            }
                        }
                ));
                q--;
            }

                if(isRowFinish&&m<9){
                    final int a=i;
                    final int b=m;
                    buttonActors[i][m].addAction(Actions.sequence(
                            Actions.delay((step+1) * mainAnimInterval1),
                            new Action() {
                                @Override
                                public boolean act(float delta) {
                                    buttonActors[a][b].setAnimationRegion(rippleRegions[0]);
                                    return true;
                                }
                            }
                            , Actions.delay(mainAnimInterval2),
                            new Action() {
                                @Override
                                public boolean act(float v) {
                                    setAnimation(a,b);
                                    return true;
                                }
                            }
                    ));
                    m++;
                }
                if(isRowFinish&&n>-1){
                    final int a=i;
                    final int b=n;
                    buttonActors[i][n].addAction(Actions.sequence(
                            Actions.delay((step+1) * mainAnimInterval1),
                            new Action() {
                                @Override
                                public boolean act(float delta) {
                                    buttonActors[a][b].setAnimationRegion(rippleRegions[0]);
                                    return true;
                                }
                            }
                            , Actions.delay(mainAnimInterval2),
                            new Action() {
                                @Override
                                public boolean act(float v) {
                                    setAnimation(a,b);
                                    return true;
                                }
                            }
                    ));
                    n--;
                }
        }
    }

    public void setAnimation(int i, int j) {
        this.buttonActors[i][j].setAnimationRegion(null);
    }

    /**
     * Gray ripple from (row, col) over rows startRow..endRow-1 and columns startCol..endCol-1. The
     * right and left passes widen their vertical band by one row per column, the up pass widens
     * sideways per row, and the down pass widens leftward while growing col rightward. Each cell
     * is tinted for 0.1 seconds after 0.05 seconds per step. Example from (4, 4): rows 3..5 of
     * column 5 at 0.05, rows 2..6 of column 6 at 0.10.
     */
    public void AnimRippleThin(int row, int col, int startRow, int endRow, int startCol, int endCol) {
        int top = row;
        int bottom = top;
        float time = 0f;
        for (int c = col + 1; c < endCol; c++) {
            time += 0.05f;
            top--;
            top = MathUtils.clamp(top, startRow, endRow - 1);
            bottom++;
            bottom = MathUtils.clamp(bottom, startRow, endRow - 1);
            for (int r = top; r <= bottom; r++) {
                final int row1 = r;
                final int col1 = c;
                buttonActors[r][c].addAction(Actions.sequence(
                        Actions.delay(time),
                        Actions.parallel(Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                buttonActors[row1][col1].setAnimationRegion(buttonRegionGray1);
                            }
                        }), Actions.delay(0.1f)),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                buttonActors[row1][col1].setAnimationRegion(null);
                            }
                        })
                ));
            }
        }
        top = row;
        bottom = top;
        time = 0f;
        for (int c = col - 1; c >= startCol; c--) {
            time += 0.05f;
            top--;
            top = MathUtils.clamp(top, startRow, endRow - 1);
            bottom++;
            bottom = MathUtils.clamp(bottom, startRow, endRow - 1);
            for (int r = top; r <= bottom; r++) {
                final int row1 = r;
                final int col1 = c;
                buttonActors[r][c].addAction(Actions.sequence(
                        Actions.delay(time),
                        Actions.parallel(Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                buttonActors[row1][col1].setAnimationRegion(buttonRegionGray1);
                            }
                        }), Actions.delay(0.1f)),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                buttonActors[row1][col1].setAnimationRegion(null);
                            }
                        })
                ));
            }
        }
        int left = col;
        int right = left;
        time = 0f;
        for (int r = row - 1; r >= startRow; r--) {
            time += 0.05f;
            for (int c = left; c <= right; c++) {
                final int row1 = r;
                final int col1 = c;
                buttonActors[r][c].addAction(Actions.sequence(
                        Actions.delay(time),
                        Actions.parallel(Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                buttonActors[row1][col1].setAnimationRegion(buttonRegionGray1);
                            }
                        }), Actions.delay(0.1f)),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                buttonActors[row1][col1].setAnimationRegion(null);
                            }
                        })
                ));
            }
            right++;
            right = MathUtils.clamp(right, startCol, endCol - 1);
            left--;
            left = MathUtils.clamp(left, startCol, endCol - 1);
        }
        time = 0f;
        left = col;
        for (int r = row + 1; r < endRow; r++) {
            time += 0.05f;
            for (int c = left; c <= col; c++) {
                final int row1 = r;
                final int col1 = c;
                buttonActors[r][c].addAction(Actions.sequence(
                        Actions.delay(time),
                        Actions.parallel(Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                buttonActors[row1][col1].setAnimationRegion(buttonRegionGray1);
                            }
                        }), Actions.delay(0.1f)),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                buttonActors[row1][col1].setAnimationRegion(null);
                            }
                        })
                ));
            }
            col++;
            col = MathUtils.clamp(col, startCol, endCol - 1);
            left--;
            left = MathUtils.clamp(left, startCol, endCol - 1);
        }
    }

    /**
     * Two-step ripple from (j, k): each cell shows ripple tile 0 and then tile 1, 0.07 seconds
     * each, then clears. Each step outward adds 0.07 seconds of delay, starting at 0. Unlike
     * AnimRippleThin, the bands are clamped to 0..8 rather than to the given bounds. A third of
     * the way through, labels are shown and at most one ad is requested. At the end, touch returns
     * and t runs.
     */
    public void JieSuanRipple(final boolean isWin, final boolean showAds,final Runnable t,int j, int k, int startRow, int endRow,int startCol,int endCol) {
        int top = j;
        int bottom = top;
        float time=0f;
        for (int c = k + 1; c < endCol; c++) {
            top--;
            top=MathUtils.clamp(top,0,8);
            bottom++;
            bottom=MathUtils.clamp(bottom,0,8);
            for (int r = top; r <= bottom; r++) {
                final int row=r;
                final int col1=c;
                buttonActors[r][c].addAction(Actions.sequence(
                        Actions.delay(time),
                        Actions.parallel(
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                buttonActors[row][col1].setAnimationRegion(rippleRegions[0]);
                            }
                        }),Actions.delay(0.07f)),
                        Actions.parallel(Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                buttonActors[row][col1].setAnimationRegion(rippleRegions[1]);
                            }
                        }),Actions.delay(0.07f)),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                buttonActors[row][col1].setAnimationRegion(null);
                            }
                        })
                ));
            }
            time+=0.07f;
        }
        // time has already advanced one step past the last delay of this pass, so the running
        // maximum includes that trailing step.
        float time1=Math.max(0,time);
        top = j;
        bottom = top;
        time=0f;
        for (int c = k - 1; c >= startCol; c--) {
            top--;
            top=MathUtils.clamp(top,0,8);
            bottom++;
            bottom=MathUtils.clamp(bottom,0,8);
            for (int r = top; r <= bottom; r++) {
                final int row=r;
                final int col1=c;
                buttonActors[r][c].addAction(Actions.sequence(
                        Actions.delay(time),
                        Actions.parallel(
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                buttonActors[row][col1].setAnimationRegion(rippleRegions[0]);
                            }
                        }),Actions.delay(0.07f)),
                        Actions.parallel(Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                buttonActors[row][col1].setAnimationRegion(rippleRegions[1]);
                            }
                        }),Actions.delay(0.07f)),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                buttonActors[row][col1].setAnimationRegion(null);
                            }
                        })
                ));
            }
            time+=0.07f;
        }
        float time2 = Math.max(time1, time);
        int left = k;
        int right = left;
        time=0f;
        for (int r = j - 1; r >= startRow; r--) {
            for (int c = left; c <= right; c++) {
                final int row2=r;
                final int col2=c;
                buttonActors[r][c].addAction(Actions.sequence(
                        Actions.delay(time),
                        Actions.parallel(
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                buttonActors[row2][col2].setAnimationRegion(rippleRegions[0]);
                            }
                        }),Actions.delay(0.07f)),
                        Actions.parallel(Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                buttonActors[row2][col2].setAnimationRegion(rippleRegions[1]);
                            }
                        }),Actions.delay(0.07f)),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                buttonActors[row2][col2].setAnimationRegion(null);
                            }
                        })
                ));
            }
            right++;
            right=MathUtils.clamp(right,0,8);
            left--;
            left=MathUtils.clamp(left,0,8);
            time+=0.07f;
        }
        float time3 = Math.max(time2, time);
        time=0f;
        left = k;
        for (int r = j + 1; r < endRow; r++) {
            for (int c = left; c <= k; c++) {
                final int row2=r;
                final int col2=c;
                buttonActors[r][c].addAction(Actions.sequence(
                        Actions.delay(time),
                        Actions.parallel(
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                buttonActors[row2][col2].setAnimationRegion(rippleRegions[0]);
                            }
                        }),Actions.delay(0.07f)),
                        Actions.parallel(Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                buttonActors[row2][col2].setAnimationRegion(rippleRegions[1]);
                            }
                        }),Actions.delay(0.07f)),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                buttonActors[row2][col2].setAnimationRegion(null);
                            }
                        })
                ));
            }
            k++;
            k=MathUtils.clamp(k,0,8);
            left--;
            left=MathUtils.clamp(left,0,8);
            time+=0.07f;
        }
        // The duration is the longest pass plus one extra tile step plus 0.5 seconds. Example from
        // (4, 4) on the full board: every pass has four steps, so time ends at 0.28 and the
        // duration is 0.28 + 0.07 + 0.5 = 0.85 seconds, with the one-third callback at about 0.28.
        Constant.SwirlAnimDuration =Math.max(time3, time)+(rippleRegions.length-1)*0.07f+0.5f;
        gameScreen.getActionGroup().addAction(Actions.sequence(
                Actions.delay(Constant.SwirlAnimDuration/3),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        Constant.isShowLable = true;
                        // isPlayedAds limits the fallback request to one. With resumeAdsEnable the
                        // screen's resume action runs instead, and no request is made while the
                        // game is loading.
                        if (!isPlayedAds && showAds) {
                            Log.d("SuduLogic ","运行到三分之一");
                            Constant.isPlayerAnimation = true;
                            if (Constant.resumeAdsEnable) {
                                Log.d("SuduLogic ","resumeAds");
                                gameScreen.resumeAds.run();
                            } else {
                                Log.d("SuduLogic ","调用ads"+Constant.dailyBack);
                                if(!game.isLoading) {
                                    PlatformManager.instance.showFullScreenSmall("loadinged", false);
                                }
                                isPlayedAds = true;
                            }
                        }
                        game.isLoading=false;

                    }
                })
        ));
        gameScreen.getActionGroup().addAction(Actions.sequence(
                Actions.delay(Constant.SwirlAnimDuration),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // Clears the input and animation locks taken by Animation3B and resets the
                        // ad flag for the next animation. Only then does it run the caller's
                        // callback.
                        isAnimation = false;
                        game.animationLoak=false;
                        isPlayedAds=false;
                        gameScreen.touchMaskActor.setTouchable(Touchable.disabled);
                        Constant.isAnim3ing=false;

                        if (t != null) {
                            t.run();
                        }
                    }
                })
        ));
    }



    public void Animation3(boolean isWin,boolean showAds) {
        Animation3(isWin, showAds,null);
    }

    /**
     * Every Animation3 overload runs Animation3B.
     */
    public void Animation3(boolean isWin,boolean showAds, Runnable R) {
        Animation3B(isWin, showAds, R);
    }

    /**
     * Spiral animation. It returns at once during auto-complete, once a win's results have
     * started, or while another such animation runs. For a win, every cell is made transparent and
     * revealed as the spiral passes it. Each visited cell and its point mirror (8 - r, 8 - c) show
     * the gray tile for 0.45 seconds. After Constant.SwirlAnimDuration (1.05 seconds), touch
     * returns and R runs.
     */
    public void Animation3A(final boolean isWin,final boolean showAds, final Runnable R) {
        if (Constant.isAutoCompleting ||(isWin && Constant.jieSuanStarted)) {
            return;
        }
        if (Constant.isAnim3ing){
            return;
        }
        Constant.isAnim3ing=true;
        Constant.SwirlAnimDuration = 1.05f;
        gameScreen.getActionGroup().clearActions();
        for (int i3 = 0; i3 < buttonActors.length; i3++) {
            for (int j = 0; j < buttonActors[i3].length; j++) {
                if(isWin) {
                    // For a win, each cell's running actions are dropped and its alpha set to 0.
                    // The spiral sets alpha back to 1 as it clears each cell and its mirror.
                    buttonActors[i3][j].clearActions();
                    buttonActors[i3][j].getColor().a=0;
                }
            }
        }
        isAnimation = true;
        game.animationLoak=true;
        // The touch mask blocks input only when MainGame.isNotFirstGame is set. The duration-end
        // callback disables it again.
        if(MainGame.isNotFirstGame) {
            gameScreen.touchMaskActor.setTouchable(Touchable.enabled);
        }

        if(isWin) {
            Constant.isShowLable=true;
        }else{
            Constant.isShowLable=true;
        }
        Constant.isShowRegion = false;
        animateButtons(.4f);
        final boolean isFristFinish = MainGame.gameDataPreference.getBoolean("isFristFinish", false);

        final int[] path;
        if(isWin) {
            path = swirlPathA;
        }else{
            path=swirlPathB;
        }
        // Tracing swirlPathA gives 40 single-cell moves plus 9 waypoint advances, which is 49
        // iterations. The last cell, (4, 4), therefore starts at 0.49 seconds and clears at 0.94,
        // inside the 1.05-second duration. Every waypoint except the first and last is scheduled
        // twice: once on arrival and once when the walk turns.
        int r = path[0];
        int c = path[1];
        int step = 1;
        int index = 2;
        // walk the spiral path cell by cell, lighting each cell together with its mirror cell
        while (index < path.length) {
            final int cellRow = r;
            final int cellCol = c;
            buttonActors[r][c].addAction(Actions.sequence(
                    Actions.delay(step * 0.01f),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            buttonActors[cellRow][cellCol].setAnimationRegion(buttonRegionGray1);
                            buttonActors[8-cellRow][8-cellCol].setAnimationRegion(buttonRegionGray1);
                        }
                    })
                    , Actions.delay(0.45f), Actions.run(new Runnable() {
                @Override
                public void run() {
                    buttonActors[8-cellRow][8-cellCol].setAnimationRegion(null);
                    buttonActors[cellRow][cellCol].setAnimationRegion(null);
                    if (isWin) {
                        buttonActors[cellRow][cellCol].getColor().a=1;
                        buttonActors[8-cellRow][8-cellCol].getColor().a=1;
                    }
                    // Per-cell triggers test the mirror cell. Mirror (6, 8), reached through cell
                    // (2, 0), shows labels and may request one ad. For a win, mirror (3, 6) turns
                    // on region display, and the centre stores the first-finish flag unless
                    // game.intoRate is set.
                    if (8-cellRow == 6 && 8-cellCol == 8) {
                        Constant.isShowLable = true;
                        if (!isPlayedAds && showAds) {
                            Log.d("SuduLogic ","运行到三分之一");
                            Constant.isPlayerAnimation = true;
                            if (Constant.resumeAdsEnable) {
                                Log.d("SuduLogic ","resumeAds");
                                gameScreen.resumeAds.run();
                            } else {
                                Log.d("SuduLogic ","调用ads"+Constant.dailyBack);
                                if(!game.isLoading) {
                                    PlatformManager.instance.showFullScreenSmall("loadinged", false);
                                }
                                isPlayedAds = true;
                            }
                        }
                        game.isLoading=false;
                    }

                    if (isWin && 8-cellRow == 3 && 8-cellCol == 6) {
                        Constant.isShowRegion = true;
                    }
                    if (isWin && !isFristFinish) {
                        if (MainGame.isFristFinish) {
                            if (8-cellRow == 4 && 8-cellCol == 4) {
                                if (!game.intoRate) {
                                    MainGame.gameDataPreference.putBoolean("isFristFinish", true).flush();
                                }
                            }
                        }
                    }

                    // The last waypoint is scheduled last, so its callback is the one that
                    // releases the animation locks.
                    if (cellRow == path[path.length - 2] && cellCol == path[path.length - 1]) {
                        isAnimation = false;
                        game.animationLoak=false;
                        isPlayedAds=false;
                    }
                }
            }))
            );
            // Steps one cell toward the next waypoint along the shared row or column. When the
            // cell equals the waypoint, the index moves to the next pair. Consecutive waypoints in
            // both paths differ in only one coordinate, so the final branch is reached only on
            // arrival.
            if (path[index] == r && path[index + 1] != c) {
                if (path[index + 1] < c) {
                    c--;
                } else if (path[index + 1] > c) {
                    c++;
                }
            } else if (path[index] != r && path[index + 1] == c) {
                if (path[index] < r) {
                    r--;
                } else if (path[index] > r) {
                    r++;
                }
            } else {
                index += 2;
            }
            step++;
        }
        gameScreen.getActionGroup().addAction(Actions.sequence(
                Actions.delay(Constant.SwirlAnimDuration),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        gameScreen.touchMaskActor.setTouchable(Touchable.disabled);
                        Constant.isAnim3ing=false;

                        if (R != null) {
                            R.run();
                        }
                    }
                })
        ));
    }



    /**
     * Same guards and setup as Animation3A. A non-win plays JieSuanRipple centred on the selected
     * cell, which needs row and col to be on the board. The win spiral queues its steps on
     * gameScreen.stageActions and uses ripple tile 1 instead of the gray tile.
     */
    public void Animation3B(final boolean isWin,final boolean showAds, final Runnable R) {
        if (Constant.isAutoCompleting ||(isWin && Constant.jieSuanStarted)) {
            return;
        }
        if (Constant.isAnim3ing){
            return;
        }
        Constant.isAnim3ing=true;
        // Drops any actions still queued on the screen's action group, such as an earlier
        // animation's timed callbacks.
        gameScreen.getActionGroup().clearActions();
        for (int i3 = 0; i3 < buttonActors.length; i3++) {
            for (int j = 0; j < buttonActors[i3].length; j++) {
                if(isWin) {
                    buttonActors[i3][j].clearActions();
                    buttonActors[i3][j].getColor().a=0;
                }
            }
        }
        isAnimation = true;
        game.animationLoak=true;
        if(MainGame.isNotFirstGame) {
            gameScreen.touchMaskActor.setTouchable(Touchable.enabled);
        }

        if(isWin) {
            Constant.isShowLable=true;
        }else{
            Constant.isShowLable=true;
        }
        Constant.isShowRegion = false;
        animateButtons(.4f);
        if(!isWin) {
            JieSuanRipple(isWin,showAds, R, row, col, 0, 9, 0, 9);
        }else{
            final boolean isFristFinish = MainGame.gameDataPreference.getBoolean("isFristFinish", false);

            final int[] path;
            if(isWin) {
                path = swirlPathA;
            }else{
                path=swirlPathB;
            }
            int r = path[0];
            int c = path[1];
            int step = 1;
            int index = 2;
            // walk the spiral path cell by cell, lighting each cell together with its mirror cell
            while (index < path.length) {
                final int cellRow = r;
                final int cellCol = c;
                gameScreen.stageActions.addAction(Actions.sequence(
                        Actions.delay(step * 0.01f),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                buttonActors[cellRow][cellCol].setAnimationRegion(rippleRegions[1]);
                                buttonActors[8-cellRow][8-cellCol].setAnimationRegion(rippleRegions[1]);
                            }
                        })
                        , Actions.delay(0.45f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        buttonActors[8-cellRow][8-cellCol].setAnimationRegion(null);
                        buttonActors[cellRow][cellCol].setAnimationRegion(null);
                        if (isWin) {
                            buttonActors[cellRow][cellCol].getColor().a=1;
                            buttonActors[8-cellRow][8-cellCol].getColor().a=1;
                        }
                        if (8-cellRow == 6 && 8-cellCol == 8) {
                            Constant.isShowLable = true;
                            if (!isPlayedAds && showAds) {
                                Log.d("SuduLogic ","运行到三分之一");
                                Constant.isPlayerAnimation = true;
                                if (Constant.resumeAdsEnable) {
                                    Log.d("SuduLogic ","resumeAds");
                                    gameScreen.resumeAds.run();
                                } else {
                                    Log.d("SuduLogic ","调用ads"+Constant.dailyBack);
                                    if(!game.isLoading) {
                                        PlatformManager.instance.showFullScreenSmall("loadinged", false);
                                    }
                                    isPlayedAds = true;
                                }
                            }
                            game.isLoading=false;
                        }

                        if (isWin && 8-cellRow == 3 && 8-cellCol == 6) {
                            Constant.isShowRegion = true;
                        }
                        if (isWin && !isFristFinish) {
                            if (MainGame.isFristFinish) {
                                if (8-cellRow == 4 && 8-cellCol == 4) {
                                    if (!game.intoRate) {
                                        MainGame.gameDataPreference.putBoolean("isFristFinish", true).flush();
                                    }
                                }
                            }
                        }

                        if (cellRow == path[path.length - 2] && cellCol == path[path.length - 1]) {
                            isAnimation = false;
                            game.animationLoak=false;
                            isPlayedAds=false;
                        }
                    }
                }))
                );
                if (path[index] == r && path[index + 1] != c) {
                    if (path[index + 1] < c) {
                        c--;
                    } else if (path[index + 1] > c) {
                        c++;
                    }
                } else if (path[index] != r && path[index + 1] == c) {
                    if (path[index] < r) {
                        r--;
                    } else if (path[index] > r) {
                        r++;
                    }
                } else {
                    index += 2;
                }
                step++;
            }
            // The last spiral cell clears at 0.94 seconds, so a fixed 1.05 seconds lets the whole
            // spiral finish before touch returns and R runs.
            Constant.SwirlAnimDuration = 1.05f;
            gameScreen.getActionGroup().addAction(Actions.sequence(
                    Actions.delay(Constant.SwirlAnimDuration),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            gameScreen.touchMaskActor.setTouchable(Touchable.disabled);
                            Constant.isAnim3ing=false;

                            if (R != null) {
                                R.run();
                            }
                        }
                    })
            ));
        }
    }


    /**
     * Waypoints are (row, column) pairs. A runs along a rectangular spiral from (8, 0) inward to
     * the centre (4, 4), and B is the same path reversed. Counting A's 41 cells and their mirrors,
     * which share only the centre, every board cell is reached either directly or as a mirror.
     */
    private static final int[] swirlPathA = {8, 0, 0, 0, 0, 7, 7, 7, 7, 2, 2, 2, 2, 5, 5, 5, 5, 4, 4, 4};
    private static final int[] swirlPathB={4,4,5,4,5,5,2,5,2,2,7,2,7,7,0,7,0,0,8,0};

    /**
     * Passes the duration in seconds to the screen's button panel animation.
     */
    private void animateButtons(float duration) {
        gameScreen.newButton.Animation6(duration);
    }


    /**
     * Counts cells that differ from the answer, empty ones included, and shows the auto-complete
     * offer when there are nine or fewer, returning whether it did. Example: eight empty cells
     * plus one wrong value make 9, which qualifies.
     */
    public boolean checkAutoComplete(){
        int err=0;
        for(int r=8;r>-1;r--){
            for(int c=0;c<9;c++){
                if(buttonActors[r][c].getNumber() !=gameStruct.answerarray[(r*9)+c]){
                    err++;
                }
            }
        }
        if(err<=9){
            gameScreen.showAutoComplete();
            return true;
        }else{
            return false;
        }
    }

    /**
     * True when auto error detection is on and the selected player cell already holds its correct
     * value. NumberClick, DeleteClick and ButtonClick use it to leave such a cell unchanged. With
     * no selection, isRightNumber returns false, so nothing is blocked.
     */
    public boolean isNeedStopChangeRight(int penetrateNum){

        if(MainGame.isAutDetectionError && isRightNumber(row, col)) {
            if(!buttonActors[row][col].isOriginal){
                return true;
            }
        }
        return false;
    }

    /**
     * True for a player cell (its suduNode value is 0) holding a number that is correct, or
     * holding any number while auto error detection is off. Negative coordinates give false.
     */
    public boolean filledTrueValues(int r,int c){
        if(r>=0&&c>=0) {
            if (suduNode[r][c].value != 0 ||
                    buttonActors[r][c].getNumber() == 0 ||
                    (gameStruct.answerarray[(r) * 9 + (c)] != buttonActors[r][c].getNumber() &&
                            MainGame.isAutDetectionError))
                return false;
            return true;
        }
        return false;
    }

    /**
     * Compares the cell with the answer at row * 9 + column, so an empty cell compares 0 with the
     * answer. Negative coordinates give false, which covers the -1 no-selection state.
     */
    public boolean isRightNumber(int r, int c){
        if(r>=0&&c>=0){
            if(gameStruct.answerarray[(r) * 9 + (c)] == buttonActors[r][c].getNumber()){
                return true;
            }else{
                return false;
            }
        }
        return false;
    }

    /**
     * Checks a candidate value against the answer without range checks, so r and c must be 0..8.
     */
    public boolean isValueRight(int r, int c,int value){
        if(gameStruct.answerarray[(r) * 9 + (c)] == value){
            return true;
        }else{
            return false;
        }
    }

    /** 不影响gameOver*/
    public boolean isCurrentRightNumber(){
        return isRightNumber(row,col);
    }

    /**
     * False in pen mode or with no selection. Otherwise true only for a player cell whose value
     * differs from number, which is 1-based.
     */
    public boolean isCurrentChangeable(int number) {
        if(MainGame.isPen)return false;
        if(row>=0&&col>=0&&!buttonActors[row][col].isOriginal
                &&buttonActors[row][col].getNumber()!=number){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Undoes the most recent move. With an empty stack it still plays the sound, and in long-press
     * mode it clears the selected non-given cell's number directly without recording anything.
     */
    public void UndoLogic() {
        if (undoStack.size() <= 0) {
            imageData.GetMusicAssert().GetTestSound(2);
            if (row > -1 && col > -1 && row < 9 && col < 9 && GameScreen.isLongPress
                    && !buttonActors[row][col].isOriginal) {
                buttonActors[row][col].setNumber(0);
                buttonActors[row][col].setRegion(null);
            }
            return;
        }
        XMove move = undoStack.pop();
        if (move.opList != null) {
            imageData.GetMusicAssert().GetTestSound(2);
            // Entries are undone last to first, which reverses fillNumber's order. For marks 2 and
            // 7 replaced by 5, the cleared neighbour marks come back first, then 5 is removed,
            // then marks 7 and 2 return.
            for (int i = move.opList.size - 1; i >= 0; i--) {
                undoNode(move.opList.get(i));
            }
        }
    }

    /**
     * Reverses one entry and moves the selection to its cell so the highlight helpers repaint
     * there. Entries for given cells or coordinates above 8 are ignored. An added number is
     * cleared, and a removed number is restored with the error or normal color. Pencil entries
     * flip the mark back and reselect the cell unless long-press mode is on.
     */
    void undoNode(XMoveNode xMoveNode){
        if(xMoveNode.i>8||xMoveNode.j>8||
                buttonActors[xMoveNode.i][xMoveNode.j].isOriginal){
            return;
        }
        row=xMoveNode.i;
        col=xMoveNode.j;
        if (xMoveNode.isAddNumber()) {
            clearBackGroundRegion();
            buttonActors[xMoveNode.i][xMoveNode.j].SetNumberColor(0,0);
            NewColor(xMoveNode.i, xMoveNode.j);
            NumberButtonDisplay();
        } else if (xMoveNode.isDelNumber()) {
            clearBackGroundRegion();
            // Only the color depends on correctness here. The error counters that applyNumberColor
            // raises are left untouched, so restoring a value adds no error.
            if(xMoveNode.v!=gameStruct.answerarray[(xMoveNode.i*9)+xMoveNode.j]&& MainGame.isAutDetectionError) {
               if(MainGame.isColorTheme()) {
                   switch (Constant.style) {
                       case night:
                           buttonActors[xMoveNode.i][xMoveNode.j].SetNumberColor(xMoveNode.v, 5);
                           break;
                       default:
                           buttonActors[xMoveNode.i][xMoveNode.j].SetNumberColor(xMoveNode.v, 6);
                           break;
                   }
               }else{
                   if(Constant.isNight) {
                       buttonActors[xMoveNode.i][xMoveNode.j].SetNumberColor(xMoveNode.v, 5);
                   }else{
                       buttonActors[xMoveNode.i][xMoveNode.j].SetNumberColor(xMoveNode.v, 6);
                   }
               }
            }else{
                if(MainGame.isColorTheme()) {
                    switch (Constant.style) {
                        case night:
                            buttonActors[xMoveNode.i][xMoveNode.j].SetNumberColor(xMoveNode.v, 4);
                            break;
                        default:
                            buttonActors[xMoveNode.i][xMoveNode.j].SetNumberColor(xMoveNode.v, 2);
                            break;
                    }
                }else{
                    if(Constant.isNight) {
                        buttonActors[xMoveNode.i][xMoveNode.j].SetNumberColor(xMoveNode.v, 4);
                    }else{
                        buttonActors[xMoveNode.i][xMoveNode.j].SetNumberColor(xMoveNode.v, 2);
                    }
                }
            }
            NewColor(xMoveNode.i, xMoveNode.j);
            NumberButtonDisplay();
        } else if (xMoveNode.isAddPencil()) {
            clearBackGroundRegion();
            int value=xMoveNode.v;
            // Mark values are indices 0..8, and larger values return before any mark is touched.
            if(value>8){
                return;
            }
            buttonActors[xMoveNode.i][xMoveNode.j].removeMark(value);
            if(!GameScreen.isLongPress){
                gameScreen.setNumberLableColor(xMoveNode.i,xMoveNode.j);
                ButtonClick(xMoveNode.i,xMoveNode.j);
            }
        } else if (xMoveNode.isDelPencil()) {//删除铅笔
            clearBackGroundRegion();
            int value=xMoveNode.v;
            if(value>8){
                return;
            }
            buttonActors[xMoveNode.i][xMoveNode.j].addMark(value);
            if(!GameScreen.isLongPress){
                gameScreen.setNumberLableColor(xMoveNode.i,xMoveNode.j);
                ButtonClick(xMoveNode.i,xMoveNode.j);
            }
        }

        // In long-press mode, the locked digit's highlight is rebuilt after any entry. In pen mode
        // the cell also gets the selection tint.
        if(GameScreen.isLongPress){
            flushHightlightIdenticalNumber(GameScreen.currentNumActorIndex+1, true);
            if(MainGame.isPen) {
                hiLightSelected(xMoveNode.i, xMoveNode.j);
            }
        }
    }

    /**
     * Toggles pencil mark number (1-based) on the cell and records each change as its own undo
     * move. Removing a mark always works, while adding one is refused with sound 7 while
     * isNumberHighlighted is set. Afterwards the selection tint is refreshed, and outside
     * long-press mode the label color too.
     */
    public void isDelePen(int row,int col,int number){
        if(buttonActors[row][col].mark[number-1]){
            imageData.GetMusicAssert().GetTestSound(1);
            buttonActors[row][col].removeMark(number-1);
            pushStackNew2(new XMove(new XMoveNode(row,col,number-1,true,false)));
        }else if(!isNumberHighlighted){
            imageData.GetMusicAssert().GetTestSound(4);
            buttonActors[row][col].addMark(number-1);
            pushStackNew2(new XMove(new XMoveNode(row,col,number-1,true,true)));
        }else{
            imageData.GetMusicAssert().GetTestSound(7);
        }
        hiLightSelected(row,col);
        if(!GameScreen.isLongPress){
            gameScreen.setNumberLableColor(row,col);
        }
    }

    /**
     * Clears pencil mark number (1-based, stored at index number - 1) from the empty cells that
     * share a row, column or box with (row, col), leaving that cell alone. With b true the
     * removals are returned as undo entries; with b false the result is null. Example: (4, 7) with
     * number 3 clears index 2 in row 4, column 7 and the box of rows 3..5, columns 6..8.
     */
    public Array<XMoveNode> DelAlternativePenNum(int row,int col,int number,boolean b){
        Log.d("SuduLogic ","Del Alternative pen num line and row");
        Array<XMoveNode> o=null;
        if(b)o=new Array<>();
        for(int k=0;k<9;k++){
            if(k!=col) {
                if(buttonActors[row][k].getNumber()==0&&buttonActors[row][k].mark[number-1]){
                    buttonActors[row][k].mark[number-1]=false;
                    if(b) {
                        o.add(new XMoveNode(row, k, number-1, true, false));
                    }
                }
            }
            if(k!=row){
                if(buttonActors[k][col].getNumber()==0&&buttonActors[k][col].mark[number-1]){
                    buttonActors[k][col].mark[number-1]=false;
                    if(b){
                        o.add(new XMoveNode(k,col,number-1,true,false));
                    }
                }
            }
        }

        int c=col/3*3;
        int r=row/3*3;
        for (int m = r; m < r + 3; m++) {
            for (int n = c; n < c + 3; n++) {
                // Box cells in the same row or column were handled by the first loop. Skipping
                // them here avoids duplicate undo entries.
                if(m==row||n==col)continue;
                if(buttonActors[m][n].getNumber()==0&&buttonActors[m][n].mark[number-1]){
                    buttonActors[m][n].mark[number-1]=false;
                    if(b){
                        o.add(new XMoveNode(m,n,number-1,true,false));
                    }
                }
            }
        }
        return o;
    }

    /**
     * Recolors every player-filled cell for the current theme and error setting. While auto
     * detection is on, wrong values get code 0; all others get 4 for night or 2 otherwise. Given
     * cells and empty cells are skipped.
     */
    public void judgeFaceCorrect(){
        int colorType;
        if(MainGame.isColorTheme()) {
            switch (Constant.style) {
                case night:
                    colorType = 4;
                    break;
                default:
                    colorType = 2;
                    break;
            }
        }else{
            if(Constant.isNight) {
                colorType = 4;
            }else{
                colorType = 2;
            }
        }
        for(int r=0;r<9;r++){
            for(int c=0;c<9;c++){
                int value = buttonActors[r][c].getNumber();
                if(value<=0) continue;
                if(!buttonActors[r][c].isOriginal){
                    if(MainGame.isAutDetectionError && gameStruct.answerarray[r*9+c]!=value) {
                        buttonActors[r][c].SetNumberColor(value, 0);
                    }else {
                        buttonActors[r][c].SetNumberColor(value, colorType);
                    }
                }
            }
        }
    }

    /**
     * Applies moves directly to the enclosing logic through its row and col fields. fillIn goes
     * through NumberClick's replay path, so the cell becomes a given cell with no undo entry;
     * afterwards long-press mode is switched off and the hold indicator hidden. erase deletes
     * without judgement or recording. The note methods change marks directly, and internalBuild
     * empties the undo history.
     */
    public class MicroMoveBuilder{
        public void internalBuild(){
            undoStack.clear();
        }

        public MicroMoveBuilder(){
            new Array<>();
        }

        public MicroMoveBuilder erase(int r,int c){
            row=r;
            col=c;
            DeleteClick(false,false);
            return this;
        }

        /**
         * number is 0-based, as in NumberClick.
         */
        public MicroMoveBuilder fillIn(int r,int c,int number){
            row=r;
            col=c;
            NumberClick(number,true,false);
            GameScreen.isLongPress=false;
            gameScreen.clearNumberBackGroud(false);
            gameScreen.holdActor.setVisible(false);
            return this;
        }

        public MicroMoveBuilder fillNote(int r,int c,int number){
            buttonActors[r][c].addMark(number);
            return this;
        }

        public MicroMoveBuilder removeNote(int r,int c,int number){
            buttonActors[r][c].removeMark(number);
            return this;
        }
    }

}
