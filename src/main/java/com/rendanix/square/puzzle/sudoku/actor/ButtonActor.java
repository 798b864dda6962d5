/*
 * Represents one Sudoku cell as a scene2d group. It stores the cell's grid indices, a placed
 * digit, whether that digit is original, and nine pencil-note flags, and paints all of them itself
 * in draw. The overlay actors (region, hint background, animation and digit label) are kept in
 * fields instead of being added as children, so draw positions and renders each one every frame
 * and act advances the label. Notes are edited one at a time through addMark and removeMark, which
 * recount pennumber, or swapped as a nine-bit mask. The color of original digits comes from a
 * static theme that updateColor switches for every cell at once.
 */
package com.rendanix.square.puzzle.sudoku.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.rendanix.square.puzzle.sudoku.MainGame;
import com.rendanix.square.puzzle.sudoku.inter.ColorChangable;
import com.rendanix.square.puzzle.sudoku.solver.Utils;
import com.rendanix.square.puzzle.sudoku.sudoku.SuduLogic;
import com.rendanix.square.puzzle.sudoku.utils.ColorMore;
import com.rendanix.square.puzzle.sudoku.utils.Constant;

public class ButtonActor extends Group implements ColorChangable {
    public boolean isOriginal = false;
    /**
     * Index k is the note for digit k+1. This matches draw, which compares
     * SuduLogic.HighLightNumber with number - 1 for digits and with the note index for notes.
     */
    public boolean[] mark = {false, false, false, false, false, false, false, false, false};
    public Array<Vector2> alterNumPos;
    public boolean isHighLightForIden = false;
    public TextureActor label;
    /**
     * Count of set marks, recomputed by calcMarkCount; addMark, removeMark, clearMark and
     * FlushButtonActor keep it in step, while setAllPenNumber does not touch it.
     */
    public int pennumber;
    Image highlightBg;
    public boolean isPenVisible = true;
    public int i;
    public int j;
    /**
     * Normal note textures, indexed by note index 0..8; the constructor reads element 0 of this
     * array and of pennumberRegionb, so neither may be empty.
     */
    public TextureActor[] pennumberRegiona;
    /**
     * Note textures used instead of pennumberRegiona when that note's digit is the highlighted
     * one.
     */
    public TextureActor[] pennumberRegionb;
    private TextureActor backgroundActor;
    private boolean hintVisible = false;
    private int number;
    private TextureActor regionActor;
    private TextureActor animationActor;
    /**
     * Static, so it is shared by every cell: the latest updateColor call on any cell decides the
     * original-digit colors for all of them.
     */
    private static ButtonActor.ThemeColors currentTheme;
    private static final ButtonActor.ThemeColors dayTheme = new ButtonActor.ThemeColors();
    private static final ButtonActor.ThemeColors nightTheme = new ButtonActor.ThemeColors();
    private static final ButtonActor.ThemeColors eyeTheme = new ButtonActor.ThemeColors();
    private Vector2 position;
    private TextureRegion[] numberRegions;
    /**
     * Row 0 holds the base x offsets and row 1 the base y offsets of the nine alternate note slots
     * used by getAlterNumPos.
     */
    private int[][] alterNumDefaultPos;
    /**
     * Per-slot x step, multiplied by the slot's column in getAlterNumPos.
     */
    private int[] numDefaultSpace;
    private float cellX;
    private float cellY;
    /**
     * Set after the first draw so alterNumPos is filled only once, from the cell's position at
     * that moment.
     */
    private boolean alterPosReady;
    /**
     * Entries 0 and 1 are the width and half height of the first normal note; entries 2 and 3 are
     * the same for the first highlighted note.
     */
    private float[] regionsW;

    static {
        // Each theme uses one color for both highlighted and normal original digits.
        nightTheme.highlightColor.set(ColorMore.Sonic_Silver3);
        nightTheme.normalColor.set(ColorMore.Sonic_Silver3);
        dayTheme.highlightColor.set(ColorMore.Onyx2);
        dayTheme.normalColor.set(ColorMore.Onyx2);
        eyeTheme.highlightColor.set(ColorMore.Wenge);
        eyeTheme.normalColor.set(ColorMore.Wenge);
    }

    /**
     * The background color is picked by Constant.style when a color theme is active and by
     * Constant.isNight otherwise. updateColor runs last because it colors highlightBg, which must
     * already exist.
     */
    public ButtonActor(MainGame game, int i, int j, TextureRegion[] numberRegions, TextureActor[] pennumberRegiona, TextureActor[] pennumberRegionb) {
        this.position = new Vector2();
        this.cellX = 0.0F;
        this.cellY = 0.0F;
        this.alterNumDefaultPos = new int[][]{{3, 11, 19, 3, 11, 19, 3, 11, 19}, {36, 36, 36, 32, 32, 32, 29, 29, 29}};
        this.numDefaultSpace = new int[]{6, 8, 9, 9, 8, 9, 11, 8, 9};
        this.alterNumPos = new Array<>();

        this.alterPosReady = false;
        this.regionsW = new float[4];
        this.numberRegions = numberRegions;
        this.i = i;
        this.j = j;
        this.pennumberRegiona = pennumberRegiona;
        this.pennumberRegionb = pennumberRegionb;
        this.highlightBg = new Image(game.imagedata.rectBg);
        this.highlightBg.setSize(16.0F, 16.0F);
        this.setSize(this.getWidth(), this.getHeight());
        this.backgroundActor = new TextureActor(game.imagedata.baiDiRegion);
        if (MainGame.isColorTheme()) {
            switch (Constant.style) {
                case night:
                    this.backgroundActor.setColor(0.13333334F, 0.15686275F, 0.21176471F, 1.0F);
                    break;
                default:
                    this.backgroundActor.setColor(1.0F, 1.0F, 1.0F, 1.0F);
            }
        } else if (Constant.isNight) {
            this.backgroundActor.setColor(0.13333334F, 0.15686275F, 0.21176471F, 1.0F);
        } else {
            this.backgroundActor.setColor(1.0F, 1.0F, 1.0F, 1.0F);
        }

        this.backgroundActor.setSize(50.0F, 50.0F);
        this.clearMark();
        this.regionsW[0] = this.pennumberRegiona[0].getWidth();
        this.regionsW[1] = this.pennumberRegiona[0].getHeight() / 2.0F;
        this.regionsW[2] = this.pennumberRegionb[0].getWidth();
        this.regionsW[3] = this.pennumberRegionb[0].getHeight() / 2.0F;
        this.updateColor();
    }

    /**
     * Resets the cell for reuse. The label is kept, so the next SetNumberColor reuses it and only
     * swaps its texture region.
     */
    public void FlushButtonActor() {
        this.regionActor = null;

        for(int index = 0; index < 9; ++index) {
            this.mark[index] = false;
        }

        this.isOriginal = false;
        this.isPenVisible = true;
        this.number = 0;
        this.pennumber = 0;
    }

    /**
     * Builds the label only on the first digit of 1 or more; its scale comes from
     * Utils.getFontScale under color themes and is 0.5 otherwise. number must lie in
     * 1..numberRegions.length because it indexes numberRegions[number-1]. colorIndex values 0, 2
     * and 4 to 8 set a color, and any other value keeps the label's previous color.
     */
    public void SetNumberColor(int value,int colorIndex){
        setNumber(value);
        if(label==null)
        {
            if(number>=1)
            {
                label =new TextureActor(numberRegions[number-1]);
                if(MainGame.isColorTheme()){
                    label.setScale(Utils.getFontScale());
                }
                else{
                    label.setScale(0.5F);
                }
            }
        }
        if(number>=1){
            switch (colorIndex){
                case 0:
                    label.setColor(0.8509804F, 0.08235294F, 0.2627451F, 1.0F);
                    break;
                case 2:
                    label.setColor(ColorMore.Denim_Blue);
                    break;
                case 4:
                    label.setColor(ColorMore.Silver_Lake_Blue);
                    break;
                case 5:
                    label.setColor(ColorMore.China_Rose);
                    break;
                case 6:
                    label.setColor(ColorMore.Firebrick);
                    break;
                case 7:
                    label.setColor(ColorMore.Metallic_Blue);
                    break;
                case 8:
                    label.setColor(ColorMore.Brick_Red);
                    break;

            }
            // The region is swapped on every call, so a reused label shows the new digit.
            label.setRegion(numberRegions[number-1]);
            label.setPosition(this.getX() - 25.0F, this.getY() - 25.0F);
            label.setOrigin(0);
        }
    }

    /**
     * The label is not a child of this group, so its actions advance only through this explicit
     * call, and only while a digit is set.
     */
    public void act(float delta) {
        super.act(delta);
        if (this.number != 0 && this.label != null) {
            this.label.act(delta);
        }

    }

    public void addMark(int index) {
        this.mark[index] = true;
        this.calcMarkCount();
    }

    /**
     * Example: marks at indices 0, 4 and 8 give pennumber 3.
     */
    public int calcMarkCount() {
        this.pennumber = 0;

        for(int index = 0; index < 9; ++index) {
            if (this.mark[index]) {
                ++this.pennumber;
            }
        }

        return this.pennumber;
    }

    public void clearMark() {

        for(int index = 0; index < this.mark.length; ++index) {
            this.mark[index] = false;
        }

        this.pennumber = 0;
    }

    /**
     * Draw order is children first, then region overlay, hint background, animation, and last
     * either the digit or the notes. The batch color is saved first and restored at the end
     * because the cell's own color tints every draw after setColor.
     */
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        Color batchColor = new Color(batch.getColor());
        if (Constant.isShowRegion && this.regionActor != null) {
            // Centers the region in the cell, then shifts it half a unit down-left. Example: a
            // 50-wide cell with a 48-wide region gives x = getX() + 1 - 0.5.
            this.regionActor.setPosition(this.getX() + (this.getWidth() - this.regionActor.getWidth()) / 2.0F - 0.5F, this.getY() + (this.getHeight() - this.regionActor.getHeight()) / 2.0F - 0.5F);
            this.regionActor.draw(batch, 1.0F);
        }

        batch.setColor(this.color);
        // The hint background is drawn only when the global hint flag and this cell's hintVisible
        // flag are both on.
        if (Constant.isHint && this.backgroundActor != null && this.hintVisible) {
            this.backgroundActor.draw(batch, parentAlpha);
        }

        if (Constant.isShowAnimation&&this.animationActor!=null) {
            this.animationActor.setPosition(this.getX(), this.getY());
            this.animationActor.draw(batch, 1);
        }

        if (Constant.isShowLable) {
            if (this.number != 0 && this.label != null) {
                // Only original digits are recolored each frame from the theme; entered digits
                // keep the color set by SetNumberColor.
                if (isOriginal) {
                    if (MainGame.isHightlightIdenticalNotes && SuduLogic.HighLightNumber == this.number - 1) {
                        this.label.setColor(currentTheme.highlightColor);
                    } else {
                        this.label.setColor(currentTheme.normalColor);
                    }
                }
                this.label.draw(batch,this.color.a);
            } else if (isPenVisible) {
                for(int index = 0; index < 9; ++index) {
                    if (this.mark[index]) {
                        if (index == 0) {
                            this.getHeight();
                        } else {
                            this.getHeight();
                        }

                        // each note takes a 16x16 slot in a 3x3 grid, first row on top
                        this.cellX = this.getX() + 1.0F + (index % 3) * 16;
                        // Example: index 5 is column 2, row 1, giving cellX = getX() + 33 and
                        // cellY = getY() + 17.
                        this.cellY = this.getY() + 1.0F + (2 - index / 3) * 16;
                        // A note matching the highlighted digit uses the second texture set and,
                        // if enabled, the highlightBg square behind it.
                        if (MainGame.isHightlightIdenticalNotes && SuduLogic.HighLightNumber == index) {
                            if(MainGame.isHiLightNoteBg){
                                this.highlightBg.setPosition(this.cellX, this.cellY);
                                this.highlightBg.draw(batch,this.color.a);
                            }
                            // Both note variants are sized to half of the normal note's texture
                            // region.
                            this.pennumberRegionb[index].setBounds(this.cellX, this.cellY ,this.pennumberRegiona[index].getRegionWidth()/2.0F,this.pennumberRegiona[index].getRegionHeight()/2.0F);
                            this.pennumberRegionb[index].draw(batch,this.color.a);
                        } else {
                            this.pennumberRegiona[index].setBounds(this.cellX, this.cellY,this.pennumberRegiona[index].getRegionWidth()/2.0F,this.pennumberRegiona[index].getRegionHeight()/2.0F);
                            this.pennumberRegiona[index].draw(batch,this.color.a);
                        }
                    }
                }
            }
        }

        // alterNumPos is filled lazily on the first draw.
        if (!this.alterPosReady) {
            this.getAlterNumPos();
            this.alterPosReady = true;
        }

        batch.setColor(batchColor);
    }

    public TextureActor getActorRegion() {
        return this.backgroundActor != null ? this.backgroundActor : null;
    }

    /**
     * Bit k mirrors mark[k]. Example: marks 0 and 3 give 1 + 8 = 9. setAllPenNumber reads the same
     * layout back.
     */
    public int getAllPenNumber() {
        int bits = 0;

        for(int index = 0; index < 9; ++index) {
            if (this.mark[index]) {
                bits |= 1 << index;
            }
        }

        return bits;
    }

    /**
     * Appends nine positions on each call without clearing the list, which is why draw guards it
     * with alterPosReady. Example for index 4 (column 1, row 1): x = getX() + 8 + 11 = getX() +
     * 19, and y = getY() - 13 + 32 = getY() + 19.
     */
    public void getAlterNumPos() {
        for(int index = 0; index < 9; ++index) {
            this.cellX = this.getX() + this.numDefaultSpace[index] * (index % 3) + this.alterNumDefaultPos[0][index];
            this.cellY = this.getY() - 13 * (index / 3) + this.alterNumDefaultPos[1][index];
            Vector2 pos = new Vector2(this.cellX, this.cellY);
            this.alterNumPos.add(pos);
        }

    }

    public Actor getCurrentLabel() {
        return this.label != null ? this.label : null;
    }

    public int getI() {
        return this.i;
    }

    public int getJ() {
        return this.j;
    }

    /**
     * Returns the set note indices in ascending order and refreshes pennumber on the way. Example:
     * marks 2 and 7 give [2, 7].
     */
    public int[] getMarks() {
        int count = this.calcMarkCount();
        int[] marks = new int[count];
        int pos = 0;

        for(int index = 0; index < 9; ++index) {
            if (this.mark[index]) {
                marks[pos] = index;
                ++pos;
            }
        }

        return marks;
    }

    public int getNumber() {
        return this.number;
    }

    /**
     * Returns the shared position field rather than a new vector, so a caller that transforms it
     * in place (DisFilledActor.setPos does) changes the field until the next call.
     */
    public Vector2 getPosition() {
        return this.position.set(this.getX(), this.getY());
    }

    public void removeMark(int index) {
        this.mark[index] = false;
        this.calcMarkCount();
    }

    /**
     * Affects only the hint background's alpha, not the cell or its label.
     */
    public void setActorA(float alpha) {
        if (this.backgroundActor != null) {
            this.backgroundActor.getColor().a = alpha;
        }

    }

    /**
     * Only bits 0..8 are read; higher bits are ignored, and pennumber keeps its old value.
     */
    public void setAllPenNumber(int bits) {
        for(int index = 0; index < 9; ++index) {
            this.mark[index] = (1 << index & bits) > 0;
        }

    }

    /**
     * The actor is not added as a child; draw repositions it at the cell corner each frame.
     */
    public void setAnimationRegion(TextureActor animationActor) {
        this.animationActor = animationActor;
        this.setSize(this.getWidth(), this.getHeight());
    }

    public void setNumber(int number) {
        this.number = number;
    }

    /**
     * Like the animation actor, this is kept outside the child list and centered in draw.
     */
    public void setRegion(TextureActor regionActor) {
        this.regionActor = regionActor;
        this.setSize(this.getWidth(), this.getHeight());
    }

    /**
     * Must be called again after the theme changes. Under color themes the choice follows
     * Constant.style with a separate eye case; otherwise only Constant.isNight decides.
     */
    public void updateColor() {
        if (MainGame.isColorTheme()) {
            ButtonActor.ThemeColors theme;
            switch (Constant.style) {
                case night:
                    theme = nightTheme;
                    currentTheme = theme;
                    this.highlightBg.setColor(ColorMore.Catalina_Blue);
                    break;
                case eye:
                    theme = eyeTheme;
                    currentTheme = theme;
                    this.highlightBg.setColor(ColorMore.Tuscany);
                    break;
                default:
                    theme = dayTheme;
                    currentTheme = theme;
                    this.highlightBg.setColor(ColorMore.Languid_Lavender2);
                    break;
            }
        } else if (Constant.isNight) {
            currentTheme = nightTheme;
            this.highlightBg.setColor(ColorMore.Catalina_Blue);
        } else {
            currentTheme = dayTheme;
            this.highlightBg.setColor(ColorMore.Lavender_Blue2);
        }

    }

    /**
     * Pair of colors for original digits under one theme; instances are filled once in the static
     * block.
     */
    private static class ThemeColors {
        Color highlightColor;
        Color normalColor;

        private ThemeColors() {
            this.highlightColor = new Color();
            this.normalColor = new Color();
        }
    }
}
