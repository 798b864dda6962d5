/*
 * Three stacked half-scale icons whose colors and visibility follow the current theme.
 * buildChildren creates them and execute recolors them.
 */
package com.rendanix.square.puzzle.sudoku.view;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.rendanix.square.puzzle.sudoku.MainGame;
import com.rendanix.square.puzzle.sudoku.common.ColorPalette;
import com.rendanix.square.puzzle.sudoku.common.GameSettings;
import com.rendanix.square.puzzle.sudoku.ui.TextureAssets;

public class ThemedIcons extends BaseActor {
    private Image mainIcon;
    private Image accentIcon;
    private Image sunIcon;

    /**
     * BaseActor only stores the config, and this class reads nothing from it.
     */
    public ThemedIcons(ActorConfig config) {
        super(config);
    }

    /**
     * Reapplies the theme and must run again after the period or night mode changes. Handheld
     * devices choose among night, eye and day (default). Other devices only read isNight, so eye
     * mode looks like day there.
     */
    @Override
    public void execute() {
        super.execute();

        if (MainGame.isHandheld()) {
            switch (GameSettings.currentPeriod) {
                case night:
                    sunIcon.setVisible(false);
                    mainIcon.setColor(ColorPalette.nightIcon);
                    accentIcon.setColor(ColorPalette.nightText);
                    break;
                case eye:
                    sunIcon.setVisible(true);
                    mainIcon.setColor(ColorPalette.nightAccent);
                    accentIcon.setColor(ColorPalette.eyeAccentIcon);
                    break;
                default:
                    sunIcon.setVisible(true);
                    mainIcon.setColor(ColorPalette.dayIcon);
                    accentIcon.setColor(Color.WHITE);
                    break;
            }
        } else {
            if (GameSettings.isNight) {
                sunIcon.setVisible(false);
                mainIcon.setColor(ColorPalette.nightIcon);
                accentIcon.setColor(ColorPalette.nightText);
            } else {
                sunIcon.setVisible(true);
                mainIcon.setColor(ColorPalette.dayIcon);
                accentIcon.setColor(Color.WHITE);
            }
        }
    }

    /**
     * Skips super.buildChildren, which is empty in BaseActor. Children are added sunIcon,
     * mainIcon, then accentIcon, so each later image draws above the earlier ones.
     */
    @Override
    protected void buildChildren() {
        TextureAssets ast = TextureAssets.instance;
        // sunIcon is the only layer execute hides, and only in night mode. The other two layers
        // are recolored instead.
        sunIcon = new Image(ast.autoCompleteShadow);
        sunIcon.setScale(0.5f);
        addActor(sunIcon);

        mainIcon = new Image(ast.autoCompleteBg);
        mainIcon.setScale(0.5f);
        addActor(mainIcon);

        accentIcon = new Image(ast.autoComplete);
        accentIcon.setScale(0.5f);
        addActor(accentIcon);
    }

    /**
     * Returns the live image, so any color a caller sets on it is replaced the next time execute
     * runs.
     */
    public Image getMainIcon() {
        return mainIcon;
    }
}
