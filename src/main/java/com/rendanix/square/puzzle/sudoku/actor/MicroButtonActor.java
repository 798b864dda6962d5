/*
 * A 50x50 sudoku cell actor that draws a background, one large digit at half scale, and a 3x3 grid
 * of 16x16 note digits, each over its own small square. Colours come from three swappable sets
 * (digit, note, background) that updateColor picks by theme. Those sets start as null, so
 * updateColor must run before any method that applies a status or colour. Status setters apply
 * colours at once, the Action methods animate towards the same colours, and clearActions stops
 * those animations on every child. setNum drives the cell: it records the digit, hides every note,
 * and shows or hides the digit image.
 */
package com.rendanix.square.puzzle.sudoku.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.rendanix.square.puzzle.sudoku.MainGame;
import com.rendanix.square.puzzle.sudoku.asset.Imagedata;
import com.rendanix.square.puzzle.sudoku.inter.ColorChangable;
import com.rendanix.square.puzzle.sudoku.utils.ColorMore;
import com.rendanix.square.puzzle.sudoku.utils.Constant;

public class MicroButtonActor extends Group implements ColorChangable {

    /**
     * Digit shown in the cell, 0 meaning empty; only setNum changes it.
     */
    private int currentNum;

    /**
     * Active colour sets, chosen by updateColor from the day, night and eye variants below.
     */
    private NumColorSet numColors;
    private NoteColorSet noteColors;
    private BgColorSet bgColors;

    private NumColorSet defaultNumColors = new NumColorSet(new Color(ColorMore.Arsenic2),new Color(Color.WHITE));
    {
        // The day digit set gets its error colour from this initializer block, which runs right
        // after the field is built.
        defaultNumColors.error=new Color(ColorMore.Firebrick);
    }
    private NoteColorSet defaultNoteColors=new NoteColorSet(new Color(ColorMore.Metallic_Silver),new Color(Color.WHITE),
            new Color(ColorMore.Dark_Pink),new Color(ColorMore.Emerald2));
    private BgColorSet defaultBgColors=new BgColorSet(new Color(Color.WHITE),
            new Color(ColorMore.Languid_Lavender),new Color(ColorMore.Aero_Blue),
            new Color(ColorMore.Orchid_Pink), new Color(ColorMore.Aero_Blue));

    private NumColorSet nightNumColors=new NumColorSet(new Color(ColorMore.Cadet_Grey2),new Color(Color.WHITE));
    {
        nightNumColors.error=new Color(ColorMore.Popstar);
    }
    private NoteColorSet nightNoteColors=new NoteColorSet(new Color(ColorMore.Sonic_Silver)
            ,new Color(ColorMore.Platinum),
            new Color(ColorMore.Quinacridone_Magenta),new Color(ColorMore.Sea_Green));
    private BgColorSet nightBgColors=new BgColorSet( new Color(ColorMore.Dark_Gunmetal),
            new Color(ColorMore.Eerie_Black2),
            new Color(ColorMore.Brunswick_Green),
            new Color(ColorMore.Puce_Red),new Color(ColorMore.Brunswick_Green));

    /**
     * Matches the day background set except for the normal colour; used only for the eye style.
     */
    private BgColorSet eyeBgColors=new BgColorSet(new Color(ColorMore.Alabaster),
            new Color(ColorMore.Languid_Lavender),new Color(ColorMore.Aero_Blue),
            new Color(ColorMore.Orchid_Pink), new Color(ColorMore.Aero_Blue));

    private Imagedata imageData;

    /**
     * Per-note status, indexed like the note images 0..8; an entry stays null until setNoteStatus
     * runs for its index.
     */
    private NoteStatus[] noteStatuses;

    private TextureRegion[] numberRegions;
    private TextureRegion[] noteNumberRegions;
    private TextureRegion rectBgRegion;

    private Image bgImage;
    private Image animBgImage;
    private Image numberImage;
    private Image[] noteImages;
    private Image[] noteBgImages;

    public MicroButtonActor(MainGame game) {
        imageData = game.imagedata;

        noteStatuses = new NoteStatus[9];

        numberRegions = imageData.numbers;
        noteNumberRegions = imageData.noteNumbers;
        rectBgRegion=imageData.rectBg;

        // Children are added in drawing order: background, the hidden animation background, the
        // digit, then the note squares and digits, so notes paint over the digit.
        bgImage = new Image(imageData.baiDiRegion);
        bgImage.setSize(50,50);
        addActor(bgImage);

        animBgImage=new Image(imageData.baiDiRegion);
        animBgImage.setSize(50, 50);
        animBgImage.setVisible(false);
        addActor(animBgImage);

        // Starts with the first digit region; setNum replaces the drawable.
        numberImage = new Image(numberRegions[0]);
        numberImage.setScale(0.5f);
        addActor(numberImage);

        noteImages = new Image[9];
        noteBgImages = new Image[9];
        for (int i = 0; i < noteImages.length; i++) {
            // 3x3 grid of note cells, laid out from the top-left corner
            float x = i % 3 * 16f + 1;
            // Columns step by 16 from x=1 and rows step down from the top, so i=0 lands at (1,33),
            // i=4 at (17,17) and i=8 at (33,1).
            float y = 50 - ((i / 3 + 1) * 16f + 1);
            noteBgImages[i] = new Image(rectBgRegion);
            noteBgImages[i].setSize(16, 16);
            noteBgImages[i].setPosition(x, y);
            addActor(noteBgImages[i]);

            noteImages[i] = new Image(noteNumberRegions[i]);
            noteImages[i].setSize(16, 16);
            noteImages[i].setPosition(x, y);
            // Black holds only until setNoteStatus applies a colour pair.
            noteImages[i].setColor(Color.BLACK);
            addActor(noteImages[i]);
        }
    }

    /**
     * Compares by identity; until setNoteStatus has touched index num the entry is null, so any
     * non-null status gives false.
     */
    public boolean checkNoteStatus(int num, NoteStatus noteStatus) {
        return noteStatuses[num]==noteStatus;
    }
    @Override
    public void clearActions() {
        super.clearActions();
        Array<Actor> actors=getChildren();
        for (int i=0;i<actors.size;i++){
            actors.get(i).clearActions();
        }
    }
    /**
     * Marks all nine notes DISABLE, which only hides them and needs no colour set.
     */
    public void clearNote(){
        for (int i = 0; i < noteImages.length; i++) {
            setNoteStatus(i, NoteStatus.DISABLE);
        }
    }
    /**
     * Mirrors a ButtonActor, passing the second argument on as setNum's error flag. setNum clears
     * all notes first, so the marks copied afterwards are what remain: each true mark becomes a
     * NORMAL note and each false one DISABLE. The loop assumes mark has at most nine entries.
     */
    public void copyButtonActor(ButtonActor buttonActor, boolean clear) {
        setNum(buttonActor.getNumber(),clear);
        for (int i=0;i<buttonActor.mark.length;i++){
            if (buttonActor.mark[i]){
                setNoteStatus(i,NoteStatus.NORMAL);
            }else {
                setNoteStatus(i,NoteStatus.DISABLE);
            }
        }
    }

    public Image getAnimBg() {
        return animBgImage;
    }

    public Image getBg(){
        return bgImage;
    }

    public int getNum() {
        return currentNum;
    }

    public Image getNumber() {
        return numberImage;
    }

    public boolean isNoteVisible(int num) {
    return noteImages[num].isVisible();
    }

    /**
     * Animates the background towards the colour for status over duration seconds. GREEN picks
     * greenWithNumber while the digit image is visible. Any status other than GREEN or RED, BLUE
     * included, goes to the normal colour.
     */
    public void setBgColorAction(BgStatus status,float duration){
        Color c=null;
        switch (status){
            default:
                c=bgColors.normal;
                break;
            case GREEN:
                if (numberImage.isVisible()){
                    c = bgColors.greenWithNumber;
                }else {
                    c = bgColors.green;
                }
                break;
            case RED:
                c=bgColors.red;
                break;
        }
        bgImage.addAction(Actions.color(c,duration));
    }

    /**
     * Sets the colour at once; here BLUE maps to the blue colour.
     */
    public void setBgStatus(BgStatus status) {
        switch (status) {
            case NORMAL:
                bgImage.setColor(bgColors.normal);
                break;
            case GREEN:
                if (numberImage.isVisible()) {
                    bgImage.setColor(bgColors.greenWithNumber);
                } else {
                    bgImage.setColor(bgColors.green);
                }
                break;
            case BLUE:
                bgImage.setColor(bgColors.blue);
                break;
            case RED:
                bgImage.setColor(bgColors.red);
                break;
        }
    }

    /**
     * Fades note num in and out, 0.4 s each way. With times -1, the pair repeats forever
     * (RepeatAction treats -1 as forever) and null is returned. Otherwise a sequence of that many
     * pairs is added and returned; 3 pairs take 2.4 s, and 0 adds an empty sequence. Each cycle
     * ends at alpha 0, so afterwards the note is transparent though still flagged visible.
     */
    public SequenceAction setNoteBlink(int num, int times) {
        if (times==-1){
                    noteImages[num].
                addAction(Actions.repeat(times,
                        Actions.sequence(
                        Actions.alpha(1,0.4f),
                        Actions.alpha(0,0.4f)
                )
                ));
            return null;
        }else {
            SequenceAction a= Actions.sequence();
            for (int i=0;i<times;i++){
                a.addAction(Actions.alpha(1,0.4f));
                a.addAction(Actions.alpha(0,0.4f));
            }
            noteImages[num].addAction(a);
            return a;
        }

    }

    /**
     * Animates note num's digit and square towards the colours of status. DISABLE returns without
     * touching the images. Visibility never changes here, so a hidden note stays hidden.
     */
    public void setNoteColorAction(int num,NoteStatus status,float duration){
        if (status==NoteStatus.DISABLE)return;
        Color noteNumberColor=null;
        Color noteBgColor=null;
        switch (status){
            case GREEN:
                noteNumberColor= noteColors.green.numberColor;
                noteBgColor=noteColors.green.bgColor;
                break;
            case NORMAL:
                noteNumberColor= noteColors.normal.numberColor;
                noteBgColor=noteColors.normal.bgColor;
                break;
            case RED:
                noteNumberColor= noteColors.red.numberColor;
                noteBgColor=noteColors.red.bgColor;
                break;

        }
        noteImages[num].addAction(Actions.color(noteNumberColor,duration));
        noteBgImages[num].addAction(Actions.color(noteBgColor,duration));
    }
    /**
     * Records status and applies it at once: DISABLE hides both images, while the other states
     * show them and set the pair from noteColors.
     */
    public void setNoteStatus(int num, NoteStatus status) {
        noteStatuses[num] = status;
        switch (status) {
            case DISABLE:
                noteImages[num].setVisible(false);
                noteBgImages[num].setVisible(false);
                break;
            case NORMAL:
                noteImages[num].setVisible(true);
                noteBgImages[num].setVisible(true);
                noteImages[num].setColor(noteColors.normal.numberColor);
                noteBgImages[num].setColor(noteColors.normal.bgColor);

                break;
            case GREEN:
                noteImages[num].setVisible(true);
                noteBgImages[num].setVisible(true);
                noteImages[num].setColor(noteColors.green.numberColor);
                noteBgImages[num].setColor(noteColors.green.bgColor);
                break;
            case RED:
                noteImages[num].setVisible(true);
                noteBgImages[num].setVisible(true);
                noteImages[num].setColor(noteColors.red.numberColor);
                noteBgImages[num].setColor(noteColors.red.bgColor);
                break;
        }
    }

    public void setNum(int num) {
        setNum(num, false);
    }

    /**
     * Always clears every note first. num 0 removes the drawable and hides the digit. Values 1..9
     * select numberRegions[num - 1], so num 5 uses index 4, tinted with the error or normal digit
     * colour.
     */
    public void setNum(int num, boolean isError) {
        currentNum = num;
        clearNote();
        if (num == 0) {
            numberImage.setDrawable(null);
            setNumStatus(NumStatus.DISABLE);
        } else {
            numberImage.setDrawable(new TextureRegionDrawable(numberRegions[num - 1]));
            if (isError) {
                setNumStatus(NumStatus.ERROR);
            } else {
                setNumStatus(NumStatus.NORMAL);
            }
        }
    }

    /**
     * DISABLE only hides the digit and leaves its colour as it was.
     */
    public void setNumStatus(NumStatus status) {
        switch (status) {
            case NORMAL:
                numberImage.setVisible(true);
                numberImage.setColor(numColors.normal);
                break;
            case ERROR:
                numberImage.setVisible(true);
                numberImage.setColor(numColors.error);
                break;
            case DISABLE:
                numberImage.setVisible(false);
                break;

        }
    }
    @Override
    public void updateColor() {
        if (MainGame.isColorTheme()){
            switch (Constant.style){
                case night:
                    numColors=nightNumColors;
                    noteColors=nightNoteColors;
                    bgColors=nightBgColors;
                    break;
                case eye:
                    numColors=defaultNumColors;
                    noteColors=defaultNoteColors;
                    bgColors=eyeBgColors;
                    break;
                default:
                    numColors=defaultNumColors;
                    noteColors=defaultNoteColors;
                    bgColors=defaultBgColors;
            }
        }else {
            if (Constant.isNight){
                numColors=nightNumColors;
                noteColors=nightNoteColors;
                bgColors=nightBgColors;
            }else {
                numColors=defaultNumColors;
                noteColors=defaultNoteColors;
                bgColors=defaultBgColors;
            }
        }
    }

    public enum NoteStatus {
        DISABLE, NORMAL, RED, GREEN
    }

    public enum NumStatus {
        DISABLE, NORMAL, ERROR
    }

    public enum BgStatus {
        NORMAL, RED, GREEN, BLUE
    }

    /**
     * Holds three note colour pairs. normal draws the note digit in the first colour on a fully
     * transparent square; red and green draw it in the second colour on the red or green square.
     */
    private class NoteColorSet {
        private NoteColorPair normal;
        private NoteColorPair red, green;

        public NoteColorSet(Color noteNumColor, Color noteBgColor, Color redBgColor, Color greenBgColor) {
            normal = new NoteColorPair(new Color(0f, 0f, 0f, 0f), new Color(noteNumColor));
            red = new NoteColorPair(new Color(redBgColor), new Color(noteBgColor));
            green = new NoteColorPair(new Color(greenBgColor), new Color(noteBgColor));
        }

        public class NoteColorPair {
            private Color bgColor, numberColor;

            public NoteColorPair(Color bgColor, Color numberColor) {
                this.bgColor = bgColor;
                this.numberColor = numberColor;
            }
        }
    }

    private class NumColorSet {
        public Color normal, error;

        public NumColorSet(Color normalColor, Color errorColor) {
            super();
            normal = new Color(normalColor);
            new Color(errorColor);
        }
    }

    /**
     * Each colour is copied from its argument, so later changes to the source Color leave the set
     * unchanged.
     */
    private class BgColorSet {
        public Color normal, blue, green, red,greenWithNumber;

        public BgColorSet(Color normalColor, Color blueColor, Color greenColor, Color redColor,Color greenWithNumColor) {
            super();
            normal = new Color(normalColor);
            blue = new Color(blueColor);
            green = new Color(greenColor);
            red = new Color(redColor);
            greenWithNumber=new Color(greenWithNumColor);
        }
    }

}
