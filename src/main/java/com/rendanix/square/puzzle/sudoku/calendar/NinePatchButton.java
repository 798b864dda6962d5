/*
 * Builds a button from a nine-patch base image, with an optional shadow below it, a centred label
 * and a tinted overlay shown only while the first pointer presses it; a click runs the action set
 * through setAction. Images keep half scale or the config scale while storing unscaled sizes, so
 * each drawn size is the stored size times the scale. ButtonConfig picks the regions, nine-patch
 * margins, scale and label style per theme, and the config constructor turns them into patches.
 * The setSize override keeps the image, shadow, overlay and label in step with the group size, and
 * execute hides the shadow for night display.
 */
package com.rendanix.square.puzzle.sudoku.calendar;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.rendanix.square.puzzle.sudoku.MainGame;
import com.rendanix.square.puzzle.sudoku.core.Callback;
import com.rendanix.square.puzzle.sudoku.common.GameSettings;
import com.rendanix.square.puzzle.sudoku.ui.FontCache;
import com.rendanix.square.puzzle.sudoku.ui.TextureAssets;

public class NinePatchButton extends Group implements Callback {

    /**
     * Runs on click; until setAction is called it is null and clicks do nothing.
     */
    private Runnable action;
    protected Image image;
    /**
     * Null when no shadow patch was given; each use checks for that.
     */
    private Image shadow;
    protected Label label;
    /**
     * Added last so it draws over the image and label; addAboveOverlay keeps that order for
     * children added later.
     */
    private Image pressOverlay;

    /**
     * Only ever hides the shadow, on handheld devices at night or elsewhere when isNight is
     * set; nothing here shows it again.
     */
    @Override
    public void execute() {
        // Handheld devices take the night state from the current period, and other devices from
        // the isNight flag.
        if (MainGame.isHandheld()) {

            switch (GameSettings.currentPeriod) {
                case night:
                    if (shadow != null)
                        shadow.setVisible(false);
                    break;
                default:

            }
        } else {
            if (GameSettings.isNight) {
                if (shadow != null)
                    shadow.setVisible(false);
            }
        }
    }

    public NinePatchButton(NinePatch base, NinePatch shadowPatch, String text, Label.LabelStyle style, NinePatch overlay) {


        if (shadowPatch != null) {
            // Added before the base image so the base draws on top of it; its size is set later by
            // setSize.
            shadow = new Image(shadowPatch);
            shadow.setScale(0.5f);
            addActor(shadow);
        }

        image = new Image(base);
        image.setScale(0.5f);


        label = new Label(text, style);
        label.setAlignment(Align.center);
        // The label is inset 6 on the left, 5 on the right, 8 at the bottom and 3 at the top
        // inside the drawn button; for example, a 400x160 patch at scale 0.5 draws at 200x80 and
        // gets a 189x69 label at (6, 8).
        label.setSize((image.getWidth() * image.getScaleX()) - 6.0f - (5f), (image.getHeight() * image.getScaleY()) - 8f - (3f));
        label.setPosition(6.0f, 8.0f);
        label.setFontScale(0.29166666f);

        addActor(image);
        addActor(label);


        pressOverlay = new Image(overlay);
        pressOverlay.setScale(0.5f);
        // Width and height are unscaled, so at the same 0.5 scale the overlay covers exactly the
        // drawn base.
        pressOverlay.setSize(image.getWidth(), image.getHeight());
        pressOverlay.setColor(0, 0, 0, 0.1f);
        pressOverlay.setVisible(false);
        addActor(pressOverlay);

        // Goes through the override below, which also sizes the shadow to match the base.
        setSize(image.getWidth() * image.getScaleX(), image.getHeight() * image.getScaleY());

        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (NinePatchButton.this.action != null)
                    NinePatchButton.this.action.run();
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Only the first pointer shows the overlay; returning false also keeps other
                // pointers' up and click events from reaching this listener.
                if (pointer != 0) return false;
                pressOverlay.setVisible(true);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                pressOverlay.setVisible(false);
                super.touchUp(event, x, y, pointer, button);
            }
        });

    }

    /**
     * Default margins are 70 on each side; theme 1 uses 23 with the buttonBg regions, and any
     * other theme uses the buttonOne regions.
     */
    public static class ButtonConfig {
        String text;
        int marginLeft = 70, marginRight = 70, marginTop = 70, marginBottom = 70;
        public TextureRegion baseRegion;
        public TextureRegion shadowRegion;
        public TextureRegion overlayRegion;
        public Label.LabelStyle labelStyle;
        float scale = 0.5f;
        public float fontScale = 0.29166666f;


        public ButtonConfig(String text) {
            this(text, true);

        }

        public ButtonConfig(String text, boolean drawShadow) {
            this(text, drawShadow, 0);
        }

        public ButtonConfig(String text, boolean drawShadow, int theme) {
            this.text = text;

            // A copy of white, so changing this style's color leaves Color.WHITE unchanged.
            labelStyle = new Label.LabelStyle(FontCache.getInstance().getAccentFont(), new Color(Color.WHITE));

            if (theme == 1) {

                marginLeft = 23;
                marginRight = 23;
                marginTop = 23;
                marginBottom = 23;
                baseRegion = new TextureRegion(TextureAssets.instance.buttonBg);
                // With drawShadow false, shadowRegion stays null and the button is built without a
                // shadow.
                if (drawShadow) {
                    shadowRegion = TextureAssets.instance.buttonShadow;
                }
                // The overlay uses the same texture as the base, so the pressed tint follows the
                // button's shape.
                overlayRegion = new TextureRegion(TextureAssets.instance.buttonBg);
            } else {


                baseRegion = new TextureRegion(TextureAssets.instance.buttonOne);
                if (drawShadow) {
                    shadowRegion = TextureAssets.instance.buttonOneShadow;
                }
                overlayRegion = new TextureRegion(TextureAssets.instance.buttonOne);
            }

        }


    }

    public NinePatchButton(String text) {
        // Uses a shadowed theme-0 config, so TextureAssets.instance and FontCache must be ready
        // when this runs.
        this(new ButtonConfig(text));
    }

    /**
     * Builds a button without a shadow from plain regions; the overlay gets fixed 30-pixel margins
     * and a white tint instead of a black one.
     */
    public NinePatchButton(TextureRegion base, String text, Label.LabelStyle style, TextureRegion overlay) {

        image = new Image(base);
        image.setScale(0.5f);


        label = new Label(text, style);
        label.setAlignment(Align.center);
        label.setSize((image.getWidth() * image.getScaleX()) - 6.0f - (5.0f), (image.getHeight() * image.getScaleY()) - 8f - (3f));
        label.setPosition(6.0f, 8.0f);
        label.setFontScale(0.29166666f);

        addActor(image);
        addActor(label);


        pressOverlay = new Image(new NinePatch(overlay, 30, 30, 30, 30));
        pressOverlay.setScale(0.5f);
        pressOverlay.setSize(image.getWidth(), image.getHeight());
        pressOverlay.setColor(1, 1, 1, 0.1f);
        pressOverlay.setVisible(false);
        addActor(pressOverlay);

        setSize(image.getWidth() * image.getScaleX(), image.getHeight() * image.getScaleY());

        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (NinePatchButton.this.action != null)
                    NinePatchButton.this.action.run();
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (pointer != 0) return false;
                pressOverlay.setVisible(true);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                pressOverlay.setVisible(false);
                super.touchUp(event, x, y, pointer, button);
            }
        });

    }

    public NinePatchButton(ButtonConfig config) {


        // The base, shadow and overlay share the config margins, so their stretched borders line
        // up.
        NinePatch base = new NinePatch(config.baseRegion, config.marginLeft, config.marginRight, config.marginTop, config.marginBottom);
        NinePatch shadowPatch = null;

        if (config.shadowRegion != null) {
            shadowPatch = new NinePatch(config.shadowRegion, config.marginLeft, config.marginRight, config.marginTop, config.marginBottom);
        }

        NinePatch overlay = new NinePatch(config.overlayRegion, config.marginLeft, config.marginRight, config.marginTop, config.marginBottom);


        if (shadowPatch != null) {
            shadow = new Image(shadowPatch);
            shadow.setScale(config.scale);
            addActor(shadow);
        }

        image = new Image(base);
        image.setScale(config.scale);


        label = new Label(config.text, config.labelStyle);
        label.setAlignment(Align.center);
        if (config.shadowRegion != null) {
            label.setSize((image.getWidth() * image.getScaleX()) - 6.0f - (5.0f), (image.getHeight() * image.getScaleY()) - 8f - (3f));
            label.setPosition(6.0f, 8.0f);
        } else {
            label.setSize((image.getWidth() * image.getScaleX()), (image.getHeight() * image.getScaleY()));
        }
        label.setFontScale(config.fontScale);

        addActor(image);
        addActor(label);


        pressOverlay = new Image(overlay);
        pressOverlay.setScale(config.scale);
        pressOverlay.setSize(image.getWidth(), image.getHeight());
        pressOverlay.setColor(0, 0, 0, 0.1f);
        pressOverlay.setVisible(false);
        addActor(pressOverlay);

        // Besides sizing the images, the override sets the label to the inset size used in the
        // shadowed branch.
        setSize(image.getWidth() * image.getScaleX(), image.getHeight() * image.getScaleY());

        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (NinePatchButton.this.action != null)
                    NinePatchButton.this.action.run();
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (pointer != 0) return false;
                pressOverlay.setVisible(true);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                pressOverlay.setVisible(false);
                super.touchUp(event, x, y, pointer, button);
            }
        });

    }

    // keeps the press overlay drawn above the newly added actor
    public void addAboveOverlay(Actor actor) {
        addActor(actor);
        pressOverlay.toFront();
    }

    public Image getImage() {
        return image;
    }

    public void setAction(Runnable action) {
        this.action = action;
    }

    public Label getLabel() {
        return label;
    }


    @Override
    public void setSize(float width, float height) {
        super.setSize(width, height);
        // Dividing by the scale keeps the drawn size equal to the group size; for example,
        // setSize(200, 80) at scale 0.5 stores 400x160 in the base.
        image.setSize(width / image.getScaleX(), height / image.getScaleY());
        if (shadow != null) {
            // The shadow takes the base's unscaled size, so it matches only while both share a
            // scale, as each constructor that creates a shadow ensures.
            shadow.setSize(image.getWidth(), image.getHeight());
        }
        pressOverlay.setSize(width / pressOverlay.getScaleX(), height / pressOverlay.getScaleY());

        // The label's position is left alone, so the offset set in the constructor stays.
        label.setSize((image.getWidth() * image.getScaleX()) - 6.0f - (5.0f), (image.getHeight() * image.getScaleY()) - 8f - (3f));
    }
}
