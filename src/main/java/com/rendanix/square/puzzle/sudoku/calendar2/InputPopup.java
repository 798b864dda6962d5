/*
 * Shows a notice whose title, message and button texts come from
 * StringLoader.ConnectionErrorTexts. setup builds a dark full-screen backdrop from a generated
 * white texture, then a panel with two labels and a confirm button, and finally calls execute to
 * apply the theme colors. execute can run again later to recolor the same actors for the day,
 * night or eye theme. The confirm button and confirm() both go through dismiss. dismiss hands the
 * dim overlay and keyboard focus back to whatever dialog the ad overlay still holds, then removes
 * this popup and frees the generated texture. setup must run before execute or dismiss, since both
 * use the actors it creates.
 */
package com.rendanix.square.puzzle.sudoku.calendar2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.rendanix.square.puzzle.sudoku.MainGame;
import com.rendanix.square.puzzle.sudoku.core.Callback;
import com.rendanix.square.puzzle.sudoku.common.ColorPalette;
import com.rendanix.square.puzzle.sudoku.common.GameSettings;
import com.rendanix.square.puzzle.sudoku.common.StringLoader;
import com.rendanix.square.puzzle.sudoku.ui.FontCache;
import com.rendanix.square.puzzle.sudoku.view.RegionActor2;
import com.rendanix.square.puzzle.sudoku.calendar.NinePatchButton;

public class InputPopup extends BaseDialog implements Callback {
    private Group contentGroup;
    private Image panel;
    private Label titleLabel;
    private Label messageLabel;
    private NinePatchButton confirmButton;
    /**
     * Created in setup and disposed in dismiss, which also nulls it so that a second dismiss does
     * not dispose it again.
     */
    private Texture backdropTexture;

    public InputPopup(MainGame app) {
        super(app);
    }

    @Override
    public void execute() {
        // Handheld devices choose among three themes from GameSettings.currentPeriod; other
        // devices only tell night from day through GameSettings.isNight, so they have no eye
        // branch.
        if (MainGame.isHandheld()) {
            switch (GameSettings.currentPeriod) {
                case night:
                    panel.setColor(ColorPalette.nightHeader);
                    // Color.set also copies alpha, so the 0.8 dimming on the next line must come
                    // after it; mutating in place affects only this label because setup gave each
                    // label its own LabelStyle and Color.
                    titleLabel.getStyle().fontColor.set(ColorPalette.mutedText);
                    titleLabel.getStyle().fontColor.a = 0.8f;
                    messageLabel.getStyle().fontColor.set(ColorPalette.accentText);
                    confirmButton.getImage().setColor(ColorPalette.nightAccent);
                    // Assigning a new Color instead of mutating leaves whatever Color the button's
                    // style held before unchanged.
                    confirmButton.getLabel().getStyle().fontColor = new Color(ColorPalette.nightText);
                    break;
                case eye:
                    panel.setColor(ColorPalette.eyePanel);
                    // The title is not dimmed in this branch, so it keeps the full alpha copied
                    // from Color.BLACK.
                    titleLabel.getStyle().fontColor.set(Color.BLACK);
                    messageLabel.getStyle().fontColor.set(ColorPalette.secondaryText);
                    confirmButton.getImage().setColor(ColorPalette.nightAccent);
                    confirmButton.getLabel().getStyle().fontColor = new Color(Color.WHITE);
                    break;
                default:
                    panel.setColor(Color.WHITE);
                    titleLabel.getStyle().fontColor.set(Color.BLACK);
                    titleLabel.getStyle().fontColor.a = 0.8f;
                    messageLabel.getStyle().fontColor.set(ColorPalette.secondaryText);
                    confirmButton.getImage().setColor(ColorPalette.dayAccent);
                    confirmButton.getLabel().getStyle().fontColor = new Color(Color.WHITE);
                    break;
            }
        } else {
            if (GameSettings.isNight) {
                panel.setColor(ColorPalette.nightHeader);
                titleLabel.getStyle().fontColor.set(ColorPalette.mutedText);
                titleLabel.getStyle().fontColor.a = 0.8f;
                messageLabel.getStyle().fontColor.set(ColorPalette.accentText);
                confirmButton.getImage().setColor(ColorPalette.nightAccent);
                confirmButton.getLabel().getStyle().fontColor = new Color(ColorPalette.nightText);
            } else {
                panel.setColor(Color.WHITE);
                titleLabel.getStyle().fontColor.set(Color.BLACK);
                titleLabel.getStyle().fontColor.a = 0.8f;
                messageLabel.getStyle().fontColor.set(ColorPalette.secondaryText);
                confirmButton.getImage().setColor(ColorPalette.dayAccent);
                confirmButton.getLabel().getStyle().fontColor = new Color(Color.WHITE);
            }
        }
    }

    @Override
    public void show() {

    }

    @Override
    public void dismiss() {
        // Both references are fetched fresh from app, so dismiss does not depend on them being set
        // earlier.
        dialogStack = app.getAdOverlay();
        assets = app.getGameScreen();
        // With a popup but no preview open, the game screen's fade overlay goes back to 0.7 alpha
        // and the popup regains keyboard focus.
        if (dialogStack.popup != null && dialogStack.preview == null) {
            assets.fadeOverlay.getColor().a = 0.7f;
            if (assets.getStage() != null) {
                assets.getStage().setKeyboardFocus(dialogStack.popup);
            }
        }
        // Focus goes back to the preview whenever one is open.
        if (dialogStack.popup == null && dialogStack.preview != null || dialogStack.popup != null && dialogStack.preview != null) {
            dialogStack.preview.adOverlay.getColor().a = 0.7f;
            dialogStack.preview.show();
            if (assets.getStage() != null) {
                assets.getStage().setKeyboardFocus(dialogStack.preview);
            }
        }
        dialogStack.ad = null;
        // The texture is freed only after remove(), so the backdrop that draws it is already off
        // the stage.
        remove();
        if (backdropTexture != null) {
            backdropTexture.dispose();
            backdropTexture = null;
        }
    }

    @Override
    public void setup() {
        // A 4×4 opaque white pixmap is uploaded as the backdrop texture; the pixmap can be
        // disposed right after, because the Texture holds its own copy.
        Pixmap pixmap = new Pixmap(4,4, Pixmap.Format.RGBA8888);
        pixmap.setColor(1, 1, 1, 1);
        pixmap.fill();
        backdropTexture = new Texture(pixmap);
        pixmap.dispose();
        Actor backdrop = new RegionActor2(new TextureRegion(backdropTexture));
        // The white texture is tinted black through the actor color and then given 0.7 alpha,
        // which gives a translucent dark layer.
        backdrop.setColor(0, 0, 0, 0);
        // The backdrop starts at the GameSettings offsets minus 100 and spans the world size plus
        // 200, so it reaches 100 units past each edge of the world rectangle.
        backdrop.setBounds(GameSettings.offsetX - 100, GameSettings.offsetY - 100, MainGame.worldWidth + 200, MainGame.worldHeight + 200);
        backdrop.getColor().a = 0.7f;
        addActor(backdrop);
        contentGroup = new Group();
        contentGroup.setPosition(40, 260);
        addActor(contentGroup);
        panel = new Image(new NinePatch(app.adManager.newCommonAtlas.findRegion("rectangle_pop_ups"), 80, 80, 80, 80));
        panel.setScale(0.5f);
        // Dividing by the 0.5 scale gives an 800×560 unscaled nine-patch that draws at 400×280, so
        // its 80-unit borders appear 40 units wide.
        panel.setSize(400 / panel.getScaleX(), 280 / panel.getScaleY());
        contentGroup.addActor(panel);
        Label.LabelStyle style = new Label.LabelStyle();
        style.font = FontCache.getInstance().getAccentFont();
        style.fontColor = new Color();
        titleLabel = new Label(StringLoader.ConnectionErrorTexts.connectionErrorTitle, style);
        titleLabel.setFontScale(16 / 36f);
        titleLabel.setSize(336, 37);
        titleLabel.setPosition(32, 138 + 73);
        titleLabel.setAlignment(Align.center);
        contentGroup.addActor(titleLabel);
        Label.LabelStyle style1 = new Label.LabelStyle();
        style1.font = FontCache.getInstance().getSmallFont();
        style1.fontColor = new Color();
        messageLabel = new Label(StringLoader.ConnectionErrorTexts.connectionErrorMessage, style1);
        messageLabel.setFontScale(14 / 48f);
        messageLabel.setSize(336, 25);
        messageLabel.setPosition(32, 75 + 66);
        messageLabel.setAlignment(Align.center);
        contentGroup.addActor(messageLabel);
        Label.LabelStyle style2 = new Label.LabelStyle();
        style2.font = FontCache.getInstance().getSmallFont();
        style2.fontColor = new Color();
        confirmButton = new NinePatchButton(StringLoader.ConnectionErrorTexts.okLabel);
        confirmButton.setSize(330.67f, 70.67f);
        confirmButton.setPosition(35, 24);
        contentGroup.addActor(confirmButton);
        confirmButton.setAction(new Runnable() {
            @Override
            public void run() {
                sound.getLoader().playGeneric();
                dismiss();
            }
        });
        // Runs last, because it colors the panel, the labels and the button, and all of them must
        // exist by then.
        execute();
    }

    /**
     * Gives callers the same dismiss path that the confirm button uses.
     */
    public void confirm() {
        dismiss();
    }
}
