/*
 * Shows one digit as a texture label above a hidden nine-patch background, and recolours both from
 * the current theme, pen mode and long-press state. updateColor stores one of three static
 * palettes (night, eye, day) in the palette field, and setLongPressLabelColor reads from that
 * field, so updateColor must run before any press recolouring. setLabelColor takes colours
 * straight from the same theme flags and always makes the background transparent. setBounds sizes
 * the actor from the digit texture and places both children at fixed offsets.
 */
package com.rendanix.square.puzzle.sudoku.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;
import com.rendanix.square.puzzle.sudoku.MainGame;
import com.rendanix.square.puzzle.sudoku.inter.ColorChangable;
import com.rendanix.square.puzzle.sudoku.screen.GameScreen;
import com.rendanix.square.puzzle.sudoku.solver.Utils;
import com.rendanix.square.puzzle.sudoku.utils.ColorMore;
import com.rendanix.square.puzzle.sudoku.utils.Constant;

public class NumberActor extends Group implements ColorChangable {
    public int getNum() {
        return num;
    }

    private int num;

    /**
     * Starts hidden, and nothing in this class shows it; the class only changes its colour.
     */
    private NinePActor numberBg;
    public boolean isEnable = true;

    /**
     * Digit texture; its pixel size becomes the actor's size in setBounds.
     */
    private TextureRegion numRegion;
    public TextureActor label;

    /**
     * Returns the same value as getNum.
     */
    public int getIndex() {
        return num;
    }





    public NinePActor getNumberBg ()
    {
        return numberBg;
    }


    public TextureActor getLabel()
    {
        return label;
    }

    /**
     * The background is added before the label, so the label draws over it. The label scale is
     * Utils.getFontScale under the colour theme and a fixed 0.5 otherwise.
     */
    public NumberActor(int num, TextureRegion numRegion, TextureRegion numBgRegion){
        this.num = num;
        this.numRegion = numRegion;
        this.numBgRegion= numBgRegion;
        label = new TextureActor(numRegion);;
        label.setOrigin(Align.center);

        if(MainGame.isColorTheme()) {
            setLabelScale(Utils.getFontScale());
        }
        else{
            setLabelScale(0.5f);
        }

        numberBg = new NinePActor(numBgRegion,15,15,15,15);
        numberBg.setVisible(false);
        addActor(numberBg);
        addActor(label);
    }



    /**
     * Keeps the label's actions running after the label has been moved to another parent, because
     * super.act would no longer reach it.
     */
    @Override
    public void act(float delta) {
        super.act(delta);
        if (label.getParent() != this)
            label.act(delta);
    }

    /**
     * The size comes from the digit region, not from the caller. The origin is a quarter of that
     * size, so scaling pivots off-centre toward the lower left. The background is fixed at 88 by
     * 120 and the label is centred at (22, 30), whatever the region size.
     */
    public void setBounds(float x, float y) {
        super.setBounds(x,y,numRegion.getRegionWidth(),numRegion.getRegionHeight());
        setOrigin(getWidth()/4,getHeight()/4);
        numberBg.setBounds(0,0,88,120);
        label.setPosition(22,30,Align.center);
    }


    /**
     * In pen mode with no long press, isAnswerMark true selects the first of two greys and false
     * selects the second; otherwise the theme's blue is used. Every branch sets the background
     * alpha to 0, which clears any pressed background left by setLongPressLabelColor.
     */
    public void setLabelColor( boolean isAnswerMark){


        if(MainGame.isColorTheme()) {
            switch (Constant.style) {
                case night:
                    if(MainGame.isPen&&!GameScreen.isLongPress) {
                        if(isAnswerMark)
                            label.setColor(ColorMore.Sonic_Silver5);
                        else
                            label.setColor(ColorMore.Davys_Grey4);
                    }
                    else{

                        label.setColor(ColorMore.Silver_Lake_Blue);
                    }
                    numberBg.setColor(0.17254902f,0.17254902f,0.18039216f,0);

                    break;
                case eye: {
                    if(MainGame.isPen&&!GameScreen.isLongPress) {
                        if(isAnswerMark) {

                            label.setColor(ColorMore.Dark_Silver);
                        }
                        else {

                            label.setColor(ColorMore.Grullo);
                        }
                    }
                    else{

                        label.setColor(ColorMore.Metallic_Blue);
                    }
                    numberBg.setColor(0.17254902f,0.17254902f,0.18039216f,0);

                    break;
                }
                default:
                    if(MainGame.isPen&&!GameScreen.isLongPress) {
                        if(isAnswerMark) {

                            label.setColor(ColorMore.Sonic_Silver4);
                        }
                        else {

                            label.setColor(ColorMore.Silver_Chalice);
                        }
                    }
                    else{

                        label.setColor(ColorMore.Denim_Blue);
                    }
                    numberBg.setColor(1,1,1,0);

                    break;
            }
        }
        else{
            if(Constant.isNight) {
                if(MainGame.isPen&&!GameScreen.isLongPress) {
                    if(isAnswerMark)
                        label.setColor(ColorMore.Sonic_Silver5);

                    else

                        label.setColor(ColorMore.Davys_Grey4);

                }
                else{

                    label.setColor(ColorMore.Silver_Lake_Blue);
                }
                numberBg.setColor(0.17254902f,0.17254902f,0.18039216f,0);

            }
            else {
                if(MainGame.isPen&&!GameScreen.isLongPress) {
                    if(isAnswerMark)

                        label.setColor(ColorMore.Sonic_Silver4);

                    else

                        label.setColor(ColorMore.Silver_Chalice);

                }
                else{

                    label.setColor(ColorMore.Denim_Blue);
                }
                numberBg.setColor(1,1,1,0);

            }
        }


    }

    public void setLabelScale(float scale){
        label.setScale(scale);
    }


    /**
     * Palettes are static and built once. Each colour is a new copy, so setting the resting
     * colours' alpha to 0.5 leaves the ColorMore constants untouched; the pressed colours stay
     * opaque.
     */
    private static final Palette nightPalette = new Palette();
    static {
        nightPalette.labelColor = new Color(ColorMore.Silver_Lake_Blue);
        nightPalette.labelColor.a = 0.5f;
        nightPalette.pressBgColor = new Color(ColorMore.Silver_Lake_Blue);
        nightPalette.pressLabelColor = new Color(ColorMore.Soap);

        nightPalette.penLabelColor = new Color(ColorMore.Spanish_Gray);
        nightPalette.penLabelColor.a=0.5f;
        nightPalette.pressPenBgColor = new Color(ColorMore.Spanish_Gray);
        nightPalette.pressPenLabelColor = new Color(ColorMore.Charleston_Green);
    }
    private static final Palette dayPalette = new Palette();
    static {
        dayPalette.labelColor = new Color(ColorMore.Denim_Blue);
        dayPalette.labelColor.a = 0.5f;
        dayPalette.pressBgColor = new Color(ColorMore.Denim_Blue);
        dayPalette.pressLabelColor = new Color(Color.WHITE);


        dayPalette.penLabelColor = new Color(ColorMore.Davys_Grey3);
        dayPalette.penLabelColor.a=0.5f;
        dayPalette.pressPenBgColor = new Color(ColorMore.Davys_Grey3);
        dayPalette.pressPenLabelColor = new Color(Color.WHITE);
    }
    private static final Palette eyePalette = new Palette();
    static {
        eyePalette.labelColor = new Color(ColorMore.Metallic_Blue);
        eyePalette.labelColor.a = 0.5f;
        eyePalette.pressBgColor = new Color(ColorMore.Metallic_Blue);
        eyePalette.pressLabelColor = new Color(ColorMore.Alabaster2);

        eyePalette.penLabelColor = new Color(ColorMore.Grullo);
        eyePalette.penLabelColor.a=0.5f;
        eyePalette.pressPenBgColor = new Color(ColorMore.Grullo);
        eyePalette.pressPenLabelColor = new Color(ColorMore.Alabaster2);
    }

    private static class Palette
    {
        public Color labelColor;
        public Color pressLabelColor;
        public Color pressBgColor;

        public Color penLabelColor;
        public Color pressPenLabelColor;
        public Color pressPenBgColor;
    }

    /**
     * Assigned only in updateColor, so it is null until that method has run.
     */
    private Palette palette;

    /**
     * Pressing sets the label and background to the palette's pressed colours, using the pen
     * variants when MainGame.isPen is set. Releasing restores only the half-transparent label
     * colour; the background keeps its pressed colour until setLabelColor resets it.
     * GameScreen.isLongPress is not read here.
     */
    public void setLongPressLabelColor( boolean isLong){
        if(isLong)
        {

            if(MainGame.isPen)
            {
                label.setColor(palette.pressPenLabelColor);
                numberBg.setColor(palette.pressPenBgColor);
            }
            else {
                label.setColor(palette.pressLabelColor);
                numberBg.setColor(palette.pressBgColor);
            }
        }else
        {

            if(MainGame.isPen)
            {
                label.setColor(palette.penLabelColor);


            }
            else {
                label.setColor(palette.labelColor);

            }
        }
    }

    public TextureRegion getNumRegion() {
        return numRegion;
    }

    public TextureRegion getNumBgRegion() {
        return numBgRegion;
    }

    private TextureRegion numBgRegion;

    /**
     * Uses the same theme rules as setLabelColor: the eye palette only under the colour theme, the
     * night palette for the night style or Constant.isNight, and the day palette otherwise.
     * Nothing is recoloured until one of the setters runs.
     */
    @Override
    public void updateColor() {

        if(MainGame.isColorTheme()) {
            switch (Constant.style) {
                case night:
                    palette = nightPalette;

                    break;
                case eye: {
                    palette = eyePalette;

                    break;
                }
                default:
                    palette = dayPalette;

                    break;
            }
        }
        else{
            if(Constant.isNight){
                palette = nightPalette;
            }
            else{
                palette = dayPalette;
            }
        }


    }
}
