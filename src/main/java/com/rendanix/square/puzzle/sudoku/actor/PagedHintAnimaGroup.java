/*
 * Plays a hint explanation as a series of animation pages over a separate 81-cell mini board of
 * MicroButtonActor cells, with row, column and house frame images. Pages are collected through
 * InternalAPBuilder, whose internalBuild resets the done flags and shows page 0. Pages draw
 * through DisplayKit, which copies cells from the game screen's buttonActor array and compares
 * them with hintLogic's answer array. toPage and prepareForEnd wipe all cells and frames with
 * clearAnimaStatus, then call show on the pages in order from the first. updateColor must run
 * before showFrame, because the frame colours are assigned only there.
 */
package com.rendanix.square.puzzle.sudoku.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.rendanix.square.puzzle.sudoku.MainGame;
import com.rendanix.square.puzzle.sudoku.asset.Imagedata;
import com.rendanix.square.puzzle.sudoku.inter.ColorChangable;
import com.rendanix.square.puzzle.sudoku.inter.RunnableAnimation;
import com.rendanix.square.puzzle.sudoku.panel.HintDialog;
import com.rendanix.square.puzzle.sudoku.screen.GameScreen;
import com.rendanix.square.puzzle.sudoku.solver.PosType;
import com.rendanix.square.puzzle.sudoku.sudoku.HintLogic;
import com.rendanix.square.puzzle.sudoku.utils.ColorMore;
import com.rendanix.square.puzzle.sudoku.utils.Constant;

public class PagedHintAnimaGroup extends Group implements ColorChangable {



    /**
     * Pages in play order; the index is the animaTurn used by toPage and pageComplete.
     */
    private Array<RunnableAnimation> animaPages;
    private GameScreen gameScreen;

    private HintLogic hintLogic;

    private HintDialog hintDialog;

    /**
     * Creating a builder replaces animaPages with a new empty array, so pages added through an
     * earlier builder are dropped; pageCount counts only this builder's pages.
     */
    public class InternalAPBuilder {

        private int pageCount = 0;

        public InternalAPBuilder()
        {
            animaPages = new Array<RunnableAnimation>();
        }

        public void addAnimaPage(RunnableAnimation animation) {
            animaPages.add(animation);
            pageCount++;
        }

        /**
         * Allocates one false flag per page. At least one page must have been added, because page
         * 0 is shown immediately with false.
         */
        public void internalBuild() {

            pageDone = new boolean[pageCount];


            for (int c = 0;c<pageCount;c++)
            {
                pageDone[c] = false;
            }


            animaPages.get(0).show(hintDialog, false);
        }
    }


    /**
     * The live game board's cells, indexed [row][col]; this class reads them to copy numbers and
     * notes into the mini board.
     */
    private ButtonActor[][] buttonActors;

    /**
     * Mini-board cells in row-major order, so cell (r, c) is grids[r*9+c].
     */
    private MicroButtonActor[] grids;



    /**
     * Nine frames per area type, built once in initFrames and attached to this group only while
     * shown.
     */
    private Image[] rowFrames;
    private Image[] colFrames;
    private Image[] houseFrames;

    public Imagedata imagedata;

    private MainGame mainGame;

    public DisplayKit displayKit;

    public MicroButtonActor[] getGrids() {
        return grids;
    }

    public HintDialog getHintDialog() {
        return hintDialog;
    }

    public class DisplayKit {


        /**
         * For a house, i%3 is the box column and i/3 is the box row. For example, house 5 covers
         * rows 3-5 and columns 6-8, and its cell 4 maps to ver 4, hor 7.
         */
        public void showGrids(int i, PosType type,MicroButtonActor.BgStatus bgStatus)
        {
            switch (type)
            {
                case Row:
                    for(int c=0;c<9;c++)
                    {
                        showCell(i,c, bgStatus);
                    }
                    break;
                case Col:
                    for(int c=0;c<9;c++)
                    {
                        showCell(c,i, bgStatus);
                    }
                    break;

                case House:
                    int mCol = i%3;
                    int mRow = i/3;

                    int actualCol = mCol*3;
                    int actualRow = mRow*3;
                    //Show grids for the particular house.
                    for(int c = 0;c<9;c++) {

                        int index =c;

                        int hor  = index%3+actualCol;
                        int ver = index/3 + actualRow;
                        showCell(ver, hor, bgStatus);

                    }
                    break;
            }
        }

        private void showColumn(int col)
        {
            for (int c = 0;c<9;c++)
            {
                showCell(c,col);
            }
        }

        private void showColumnIntell(int col)
        {
            for (int c = 0;c<9;c++)
            {
                showCellIntell(c,col);
            }
        }

        private void showRow(int row)
        {
            for (int c = 0;c<9;c++)
            {
                showCell(row,c);
            }
        }

        private void showRowIntell(int row)
        {
            for (int c = 0;c<9;c++)
            {
                showCellIntell(row,c);
            }
        }

        private void showHouse(int house)
        {
            int mCol = house%3;
            int mRow = house/3;

            int actualCol = mCol*3;
            int actualRow = mRow*3;
            //Show grids for the particular house.
            for(int c = 0;c<9;c++) {

                int index =c;

                int hor  = index%3+actualCol;
                int ver = index/3 + actualRow;
                showCell(ver,hor);
            }
        }

        private void showHouseIntell(int house)
        {
            int mCol = house%3;
            int mRow = house/3;

            int actualCol = mCol*3;
            int actualRow = mRow*3;
            //Show grids for the particular house.
            for(int c = 0;c<9;c++) {

                int index =c;

                int hor  = index%3+actualCol;
                int ver = index/3 + actualRow;
                showCellIntell(ver,hor);
            }
        }

        /**
         * Gives the flat index of area i's first cell: column i starts at i, row i at i*9, and
         * house i at (i%3)*3 + (i/3)*27. House 5 gives 6 + 27 = 33, which is row 3, column 6. Any
         * type other than Col or Row is treated as a house.
         */
        public int convertAreaIToGridI(int i, PosType type)
        {

            int gridindex = 0;
            switch (type) {
                case Col:
                    gridindex = i;
                    break;
                case Row:
                    gridindex = i * 9;
                    break;
                default:
                    gridindex = i % 3 * 3;

                    gridindex += (i / 3) * 27;
                    break;

            }
            return gridindex;
        }

        //This line of grids are filled by the authentic input grids.
        public void showGridsIntell(int i, PosType type)
        {
            switch (type)
            {
                case Row:
                    showRowIntell(i);
                    break;
                case Col:
                    showColumnIntell(i);
                    break;
                case House:
                    showHouseIntell(i);
                    break;

            }
        }

        //Only fills the cell if it is not shown yet.
        public void showCellIntell(int r,int c)
        {
            if(!grids[r*9+c].isVisible())
            {
                // A cell that is already shown keeps its copy, background and notes; only a hidden
                // cell is copied from the board and flagged when its number differs from the
                // answer.
                boolean isFault = buttonActors[r][c].getNumber()!=hintLogic.struct.answerarray[r*9+c];

                grids[r*9+c].setVisible(true);
                grids[r*9+c].copyButtonActor(buttonActors[r][c],isFault);
            }

        }

        /**
         * Adds the position within the area to the area's first cell: columns step by 9, rows by
         * 1, and houses by (coord/3)*9 + coord%3. House 5, coord 4 gives 33 + 9 + 1 = 43, which is
         * row 4, column 7, the same cell showGrids reaches.
         */
        public int areaCoordToGridI(int areaIndex, int coordIndex, PosType type)
        {

            int gridindex = convertAreaIToGridI(areaIndex,type);

            switch (type) {
                case Col:
                    return gridindex+coordIndex*9;
                case Row:
                    return gridindex+coordIndex;
                default:
                    int mapindex = 0;
                    int mapIndexInBox = coordIndex%3;
                    int mapIndexInRow = coordIndex/3;
                    mapindex = mapIndexInRow*9;
                    mapindex+= mapIndexInBox;
                    return gridindex+mapindex;
            }

        }


        /**
         * Reads the live board's note flag, using num directly as the index into mark.
         */
        public boolean checkNoteExist(int r, int c, int num)
        {
            return buttonActors[r][c].mark[num];
        }
        //This part of grids are to be displayed
        public void showCell(final int r, final int c)
        {

            // Unlike showCellIntell, this always recopies and replaces whatever an earlier page
            // put in the cell.
            int userNum = buttonActors[r][c].getNumber();
            int ansNum = hintLogic.struct.answerarray[r*9+c];
            boolean isFault = userNum!=ansNum;

            grids[r*9+c].setVisible(true);
            grids[r*9+c].copyButtonActor(buttonActors[r][c],isFault);
        }


        /**
         * The background status is set after the copy, so it is the status left on the cell.
         */
        public void showCell(final int r, final int c, MicroButtonActor.BgStatus bgStatus)
        {
            showCell(r,c);
            grids[r*9+c].setBgStatus(bgStatus);

        }

        //This line of grids are to be displayed
        public void showGrids(int i, PosType type)
        {
            switch (type)
            {
                case Row:
                    showRow(i);
                    break;
                case Col:
                    showColumn(i);
                    break;
                case House:
                    showHouse(i);
                    break;

            }
        }


        /**
         * Shows a number that need not match the board, skipping the copy and the fault check.
         */
        public void setCellNum(final int r, final int c, final int num)
        {
            grids[r*9+c].setVisible(true);
            grids[r*9+c].setNum(num);

        }

        public void setCellBg(final int r, final int c, MicroButtonActor.BgStatus bgStatus)
        {
            grids[r*9+c].setBgStatus(bgStatus);
        }


        /**
         * Blinks the cell's number in five 0.4-second alpha steps, ending at alpha 0 after 2.0
         * seconds; then the hint dialog is removed and the alpha is restored to 1. The returned
         * 2.0 is that total time and must follow any change to the steps.
         */
        public float cellNumberBlinkOut(final int r, final int c)
        {
            grids[r*9+c].getNumber().addAction(Actions.sequence(Actions.alpha(0.0f,0.4f),Actions.alpha(1.0f,0.4f),Actions.alpha(0.0f,0.4f),
                    Actions.alpha(1.0f,0.4f),Actions.alpha(0.0f,0.4f), Actions.run(
                            new Runnable() {
                                @Override
                                public void run() {
                                    hintDialog.remove();
                                    grids[r*9+c].getNumber().getColor().a = 1.0f;

                                }
                            }
                    )));

            return  2.0f;
        }

        /**
         * Changes only the mini cell's note; the live board is not touched.
         */
        public void showNote(final int r, final int c,int num)
        {
            grids[r*9+c].setNoteStatus(num, MicroButtonActor.NoteStatus.NORMAL);

        }





        /**
         * chanceOrder 1 selects the secondary colour and any other value selects the primary one.
         * addActor belongs to the enclosing group, and the cells were added earlier, so frames
         * draw above them.
         */
        public void showFrame(int i, PosType type,int chanceOrder)
        {
            Color targetColor;
            switch (chanceOrder) {
                case 1:
                    targetColor = secondaryFrameColor;
                    break;
                case 0:
                default:
                    targetColor = primaryFrameColor;
                    break;
            }
            switch (type) {

                case Row: {
                    rowFrames[i].setColor(targetColor);
                    addActor(rowFrames[i]);
                }

                    break;
                case Col: {
                    colFrames[i].setColor(targetColor);
                    addActor(colFrames[i]);
                }

                    break;
                case House: {
                    houseFrames[i].setColor(targetColor);
                    addActor(houseFrames[i]);

                }

                    break;
            }

        }

        /**
         * Detaches the frame; it stays in its array and can be shown again.
         */
        public void hideFrame(int i, PosType type)
        {
            switch (type) {

                case Row: {
                    rowFrames[i].remove();

                }

                break;
                case Col: {
                    colFrames[i].remove();

                }

                break;
                case House: {
                    houseFrames[i].remove();

                }

                break;
            }
        }

    }

    /**
     * One flag per page, set by pageComplete and read by toPage for the current page only.
     */
    private boolean[] pageDone;
    /**
     * mainGame and imagedata are assigned first because initGrids and initFrames read them.
     * buttonActors comes from the dialog's game screen, while hintLogic comes from the static
     * MainGame.gameScreen.
     */
    public PagedHintAnimaGroup(MainGame mainGame, HintDialog hintDialog)
    {
        super();

        this.mainGame = mainGame;
        this.imagedata = mainGame.imagedata;

        gameScreen = MainGame.gameScreen;
        hintLogic = gameScreen.hintLogic;

        new Array<RunnableAnimation>();
        this.hintDialog = hintDialog;

        grids = new MicroButtonActor[81];

        buttonActors = hintDialog.gameScreen.buttonActor;

        initGrids();
        initFrames();
        displayKit = new DisplayKit();

    }

    /**
     * Returns the mini board to blank: actions are cancelled, and each cell gets number 0, a
     * NORMAL background and no notes, and is hidden. Every frame is detached and its actions are
     * cleared.
     */
    public void clearAnimaStatus()
    {
        clearActions();

        for(int c = 0;c<grids.length;c++ ) {
            grids[c].setNum(0);
            grids[c].setBgStatus(MicroButtonActor.BgStatus.NORMAL);
            grids[c].clearNote();

            grids[c].clearActions();
            grids[c].setVisible(false);

        }

        for(int c = 0;c<rowFrames.length;c++) {

            rowFrames[c].remove();
            rowFrames[c].clearActions();


        }

        for(int c = 0;c<colFrames.length;c++) {

            colFrames[c].remove();
            colFrames[c].clearActions();

        }

        for(int c = 0;c<houseFrames.length;c++) {

            houseFrames[c].remove();
            houseFrames[c].clearActions();

        }




    }

    /**
     * Any type other than Row or Col returns a house frame.
     */
    public Image getFrame(int i, PosType type)
    {
        switch (type){
            case Row:return  rowFrames[i];
            case Col:return  colFrames[i];
            default:return  houseFrames[i];
        }
    }

    /**
     * Frames use the same gaps as initGrids: 3 extra pixels before each band of three and 1
     * otherwise. Sizes are divided by the 0.5 scale, so rows draw at 470 by 58, columns at 58 by
     * 470 and houses at 160 by 160.
     */
    public void initFrames(){
        rowFrames = new Image[9];
        colFrames = new Image[9];
        houseFrames = new Image[9];

        int offsetX = 0;
        int offsetY = 0;

        for(int c = 0;c<rowFrames.length;c++){
            if(c%3==0)
                offsetY+=3;
            else
                offsetY+=1;
            NinePatch normalBorder = new NinePatch(imagedata.hintKuang,20,20,20,20);
            rowFrames[c] = new Image(normalBorder);

            rowFrames[c].setScale(0.5f);


            rowFrames[c].setSize(470/rowFrames[c].getScaleX(),58/rowFrames[c].getScaleY());
            // Each row frame sits 4 pixels below its cells: row 0 has offsetY 3 and y -1, and row
            // 3 has offsetY 8 and y 154, against cells at 158.
            rowFrames[c].setPosition(-1,offsetY+c*50-4);


        }

        for(int c = 0;c<colFrames.length;c++){
            if(c%3==0)
                offsetX+=3;
            else
                offsetX+=1;
            NinePatch normalBorder = new NinePatch(imagedata.hintKuang,20,20,20,20);
            colFrames[c] = new Image(normalBorder);

            colFrames[c].setScale(0.5f);


            colFrames[c].setSize(58/colFrames[c].getScaleY(),470/colFrames[c].getScaleX());
            colFrames[c].setPosition(offsetX+c*50-4,-1);


        }


        for(int c=0;c<houseFrames.length;c++) {

            NinePatch normalBorder = new NinePatch(imagedata.hintKuang,20,20,20,20);
            houseFrames[c] = new Image(normalBorder);

            houseFrames[c].setScale(0.5f);


            houseFrames[c].setSize(160/houseFrames[c].getScaleX(),160/houseFrames[c].getScaleY());
            // Houses step 155 pixels apart from (-1, -1); house 4 sits at (154, 154).
            houseFrames[c].setPosition(c%3*155+3-4,c/3*155+3-4);
        }

    }

    /**
     * Places cells 50 pixels apart, with a 3-pixel gap at the start of each box and 1 pixel
     * between cells inside it. The row index grows with y. Example: cell 3 gets offsetX 8 and x
     * 158, and cell 27 gets offsetY 8 and y 158.
     */
    public void initGrids()
    {

        int offsetX = 0;
        int offsetY = 0;
        for(int c = 0;c<grids.length;c++ )
        {
            if(c%9==0) {
                offsetX = 3;

                if ((c / 9) % 3 == 0)
                    offsetY += 3;
                else
                    offsetY += 1;
            }
            else{
                if ((c) % 3 == 0)
                    offsetX += 3;
                else
                    offsetX += 1;
            }

           grids[c] = new MicroButtonActor(mainGame);

          grids[c].setPosition(offsetX+c%9*50,c/9*50+offsetY);

            addActor(grids[c]);
            grids[c].setVisible(false);


        }
    }

    /**
     * Marks the page at animaTurn done, so a later toPage shows it with true.
     */
    public void pageComplete(int animaTurn)
    {
        pageDone[animaTurn] = true;
    }

    /**
     * Resets the board, then calls show with true on every page in order.
     */
    public void prepareForEnd(){
        clearAnimaStatus();
        for(int c=0;c<animaPages.size;c++)
           animaPages.get(c).show(hintDialog,true);

    }

    private Color primaryFrameColor;
    private Color secondaryFrameColor;


    /**
     * Rebuilds the board for animaTurn: after a reset, earlier pages are shown with true and the
     * page itself with its pageDone flag. Pages after animaTurn are not shown.
     */
    public void toPage(int animaTurn)
    {

        clearAnimaStatus();
        for(int c=0;c<animaPages.size;c++)
        {
            if(c>animaTurn)
                break;
            if(c!=animaTurn)
                animaPages.get(c).show(hintDialog,true);
            else
                animaPages.get(c).show(hintDialog,pageDone[animaTurn]);
        }
    }



    /**
     * Recolours every cell, then picks the frame colours. The night style or Constant.isNight
     * gives the night pair, while eye and day share one pair. Attached frames keep their old
     * colour until showFrame runs again.
     */
    @Override
    public void updateColor() {
        for(int c=0;c<grids.length;c++)
        {
            grids[c].updateColor();
        }

        if(MainGame.isColorTheme())
        {
            switch (Constant.style) {
                case eye:
                    primaryFrameColor=(new Color(ColorMore.Vivid_Cerulean));
                    secondaryFrameColor=(new Color(ColorMore.Dark_Pink));

                    break;
                case night:
                    primaryFrameColor=(new Color(ColorMore.Star_Command_Blue));
                    secondaryFrameColor=(new Color(ColorMore.Quinacridone_Magenta));

                    break;
                default:
                    primaryFrameColor=(new Color(ColorMore.Vivid_Cerulean));
                    secondaryFrameColor=(new Color(ColorMore.Dark_Pink));

                    break;
            }
        }
        else{
            if(Constant.isNight){
                primaryFrameColor=(new Color(ColorMore.Star_Command_Blue));
                secondaryFrameColor=(new Color(ColorMore.Quinacridone_Magenta));
            }
            else{
                primaryFrameColor=(new Color(ColorMore.Vivid_Cerulean));
                secondaryFrameColor=(new Color(ColorMore.Dark_Pink));
            }
        }
    }
}
