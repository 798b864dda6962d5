/*
 * A number-picker button: a nine-patch frame with a circle region drawn over it, coloured
 * according to the game's day, night or eye mode. Two colouring paths exist. applyColors looks
 * colours up in ColorPalette on every call, depending on the mode, loading state and whether the
 * number panel is open. applyStyle uses the style object picked earlier by execute, so execute
 * must run before applyStyle. layoutSize places the frame and circle inside the group.
 */
package com.rendanix.square.puzzle.sudoku.view;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;
import com.rendanix.square.puzzle.sudoku.hint.Animations;
import com.rendanix.square.puzzle.sudoku.MainGame;
import com.rendanix.square.puzzle.sudoku.core.Callback;
import com.rendanix.square.puzzle.sudoku.common.ColorPalette;
import com.rendanix.square.puzzle.sudoku.common.GameSettings;
import com.rendanix.square.puzzle.sudoku.screen.GameScreen2;

public class SelectorGroup extends Group implements Callback {
    /**
     * One colour set per display mode. Each dim variant is its full colour with alpha forced to
     * 0.5.
     */
    private static class SelectorStyle {
        public Color frameColor;
        public Color circleColor;
        public Color circleDimColor;
        public Color frameHighlight;
        public Color circleHighlight;
        public Color circleHighlightDim;
    }

    /**
     * Built once in the static initializer and shared by every selector. execute only switches
     * currentStyle between these three.
     */
    private static final SelectorStyle defaultStyle;
    private static final SelectorStyle nightStyle;
    private static final SelectorStyle eyeStyle;

    static {
        nightStyle = new SelectorStyle();
        nightStyle.circleDimColor = new Color(ColorPalette.nightSelector);
        nightStyle.circleDimColor.a = .5f;
        nightStyle.frameColor = new Color(ColorPalette.nightSelector);
        nightStyle.circleColor = new Color(ColorPalette.nightBright);

        nightStyle.circleHighlightDim = new Color(ColorPalette.nightSelectorAlt);
        nightStyle.circleHighlightDim.a = .5f;
        nightStyle.frameHighlight = new Color(ColorPalette.nightSelectorAlt);
        nightStyle.circleHighlight = new Color(ColorPalette.nightHeader);

        defaultStyle = new SelectorStyle();
        defaultStyle.circleDimColor = new Color(ColorPalette.daySelector);
        defaultStyle.circleDimColor.a = .5f;
        defaultStyle.frameColor = new Color(ColorPalette.daySelector);
        defaultStyle.circleColor = new Color(Color.WHITE);

        defaultStyle.circleHighlightDim = new Color(ColorPalette.dayLabel);
        defaultStyle.circleHighlightDim.a = .5f;
        defaultStyle.frameHighlight = new Color(ColorPalette.dayLabel);
        defaultStyle.circleHighlight = new Color(Color.WHITE);

        eyeStyle = new SelectorStyle();
        eyeStyle.circleDimColor = new Color(ColorPalette.eyeSelector);
        eyeStyle.circleDimColor.a = .5f;
        eyeStyle.frameColor = new Color(ColorPalette.eyeSelector);
        eyeStyle.circleColor = new Color(ColorPalette.eyePanel);

        eyeStyle.circleHighlightDim = new Color(ColorPalette.eyeSelectorAlt);
        eyeStyle.circleHighlightDim.a = .5f;
        eyeStyle.frameHighlight = new Color(ColorPalette.eyeSelectorAlt);
        eyeStyle.circleHighlight = new Color(ColorPalette.eyePanel);
    }

    private SelectorStyle currentStyle;

    public boolean enabled = true;
    public RegionActor2 circle;
    private TextureRegion baseRegion;
    private NinePatchActor frame;

    /**
     * number is not used by the constructor. The frame starts hidden and is added before the
     * circle so the circle draws on top.
     */
    public SelectorGroup(int number, TextureRegion atlasRegion, TextureRegion frameRegion) {
        this.baseRegion = atlasRegion;
        circle = new RegionActor2(atlasRegion);

        circle.setOrigin(Align.center);
        if (MainGame.isHandheld()) {
            setCircleScale(Animations.getDigitScale());
        } else {
            setCircleScale(.5f);
        }

        frame = new NinePatchActor(frameRegion, 15, 15, 15, 15);
        frame.setVisible(false);

        addActor(frame);
        addActor(circle);
    }

    /**
     * Mirrors CellView.execute: handheld builds choose among night, eye and day, while other
     * builds switch only on GameSettings.isNight.
     */
    @Override
    public void execute() {
        if (MainGame.isHandheld()) {
            switch (GameSettings.currentPeriod) {
                case night:
                    currentStyle = nightStyle;
                    break;
                case eye:
                    currentStyle = eyeStyle;
                    break;
                default:
                    currentStyle = defaultStyle;
                    break;
            }
        } else {
            if (GameSettings.isNight) {
                currentStyle = nightStyle;
            } else {
                currentStyle = defaultStyle;
            }
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        circle.act(delta);
    }

    public RegionActor2 getCircle() {
        return circle;
    }

    public NinePatchActor getFrame() {
        return frame;
    }

    /**
     * The group takes the circle region's size, with its origin at a quarter of that size.
     * NinePatchActor draws the 88x120 frame at half scale, covering 44x60 from (0, 0), so (22, 30)
     * centres the circle on it.
     */
    public void layoutSize(float x, float y) {
        super.setBounds(x, y, baseRegion.getRegionWidth(), baseRegion.getRegionHeight());
        setOrigin(getWidth() / 4, getHeight() / 4);

        float frameMargin = 0;
        frame.setBounds(frameMargin, frameMargin, 88, 120);

        circle.setPosition(22, 30, Align.center);
    }

    /**
     * The circle colour depends on whether a game is loading with the number panel closed. In that
     * case highlight picks the active or inactive colour; otherwise the plain selector colour is
     * used. Every branch leaves the frame at alpha 0, so the frame is not seen after this call.
     */
    public void applyColors(boolean highlight) {
        if (MainGame.isHandheld()) {
            switch (GameSettings.currentPeriod) {
                case night:
                    if (MainGame.isLoadingGame && !GameScreen2.isNumberPanelOpen) {
                        if (highlight) {
                            circle.setColor(ColorPalette.nightCircleActive);
                        } else {
                            circle.setColor(ColorPalette.nightCircleInactive);
                        }
                    } else {
                        circle.setColor(ColorPalette.nightSelector);
                    }

                    // Alpha 0 makes the frame invisible whatever its RGB.
                    frame.setColor(0.17254902F, 0.17254902F, 0.18039216F, 0.0F);
                    break;

                case eye:
                    if (MainGame.isLoadingGame && !GameScreen2.isNumberPanelOpen) {
                        if (highlight) {
                            circle.setColor(ColorPalette.eyeCircleActive);
                        } else {
                            circle.setColor(ColorPalette.eyeSelectorAlt);
                        }
                    } else {
                        circle.setColor(ColorPalette.eyeSelector);
                    }
                    frame.setColor(0.17254902F, 0.17254902F, 0.18039216F, 0.0F);
                    break;

                default:
                    if (MainGame.isLoadingGame && !GameScreen2.isNumberPanelOpen) {
                        if (highlight) {
                            circle.setColor(ColorPalette.dayCircleActive);
                        } else {
                            circle.setColor(ColorPalette.dayCircleInactive);
                        }
                    } else {
                        circle.setColor(ColorPalette.daySelector);
                    }
                    frame.setColor(1, 1, 1, 0);
                    break;
            }

        } else {
            if (GameSettings.isNight) {
                if (MainGame.isLoadingGame && !GameScreen2.isNumberPanelOpen) {
                    if (highlight) {
                        circle.setColor(ColorPalette.nightCircleActive);
                    } else {
                        circle.setColor(ColorPalette.nightCircleInactive);
                    }
                } else {
                    circle.setColor(ColorPalette.nightSelector);
                }

                frame.setColor(0.17254902F, 0.17254902F, 0.18039216F, 0.0F);
            } else {

                if (MainGame.isLoadingGame && !GameScreen2.isNumberPanelOpen) {
                    if (highlight) {
                        circle.setColor(ColorPalette.dayCircleActive);
                    } else {
                        circle.setColor(ColorPalette.dayCircleInactive);
                    }
                } else {
                    circle.setColor(ColorPalette.daySelector);
                }
                frame.setColor(1, 1, 1, 0);
            }
        }
    }

    public void setCircleScale(float scale) {
        circle.setScale(scale);
    }

    /**
     * currentStyle is null until execute has run. With highlight off, only the circle changes and
     * the frame keeps whatever colour it had.
     */
    public void applyStyle(boolean highlight) {
        if (highlight) {
            // Inside this method, MainGame.isLoadingGame alone chooses the highlight colours over
            // the plain ones. The number-panel flag that applyColors checks plays no part here.
            if (MainGame.isLoadingGame) {
                circle.setColor(currentStyle.circleHighlight);
                frame.setColor(currentStyle.frameHighlight);
            } else {
                circle.setColor(currentStyle.circleColor);
                frame.setColor(currentStyle.frameColor);
            }
        } else {
            if (MainGame.isLoadingGame) {
                circle.setColor(currentStyle.circleHighlightDim);
            } else {
                circle.setColor(currentStyle.circleDimColor);
            }
        }
    }
}
