/*
 * Bad-network message made of a dimmed backdrop, a nine-patch panel, a title, a statement and an
 * OK button. initDialog builds all of it, including a small white texture the dialog owns, and
 * applies theme colors right away. Hide, reached from back() and the OK button, restores the
 * backdrop alpha and keyboard focus of any game-over or ad-encourage dialog still open, clears
 * uiCenter's reference to this dialog, removes it and disposes the texture. updateColor chooses
 * panel, text and button colors from the active theme.
 */
package com.rendanix.square.puzzle.sudoku.panel;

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
import com.rendanix.square.puzzle.sudoku.actor.TextureActor;
import com.rendanix.square.puzzle.sudoku.actor.widget.ImageButton;
import com.rendanix.square.puzzle.sudoku.asset.LabelFontsManage;
import com.rendanix.square.puzzle.sudoku.inter.ColorChangable;
import com.rendanix.square.puzzle.sudoku.utils.ColorMore;
import com.rendanix.square.puzzle.sudoku.utils.Constant;
import com.rendanix.square.puzzle.sudoku.utils.LangaManger;

public class BadNetworkDialog extends BaseDialog implements ColorChangable{
    private Group contentGroup;
    private Image background;
    private Label titleLabel;
    private Label statementLabel;
    private ImageButton okButton;
    private Texture dimTexture;
    public BadNetworkDialog(MainGame mainGame){
        super(mainGame);
    }

    @Override
    public void Show() {

    }

    @Override
    public void Hide() {
        // Reads uiCenter and gameScreen again from mainGame before using them.
        uiCenter= mainGame.getUiCenter();
        gameScreen = mainGame.GetGameScreen();
        // The shared backdrop and focus go back to the game-over dialog only when no ad-encourage
        // dialog is open. Otherwise the next block hands them to the ad-encourage dialog.
        if (uiCenter.gameOverDialog != null&&uiCenter.adEncourageDialog==null) {
            gameScreen.dialogBackgroudActor.getColor().a = 0.7f ;
            if(gameScreen.getStage()!=null)
                gameScreen.getStage().setKeyboardFocus(uiCenter.gameOverDialog);
        }
        if (uiCenter.adEncourageDialog != null) {
            // Sets alpha 0.7 on the ad-encourage dialog's q, restarts its animation and gives it
            // keyboard focus.
            uiCenter.adEncourageDialog.q.getColor().a = 0.7f;
            uiCenter.adEncourageDialog.setAdEnAnimation();
            if(gameScreen.getStage()!=null)
                gameScreen.getStage().setKeyboardFocus(uiCenter.adEncourageDialog);
        }
        // Clears the reference before removal. The texture is disposed last because the dim actor
        // draws from it while still attached.
        uiCenter.badNetworkDialog = null;
        remove();
        if (dimTexture != null) dimTexture.dispose();
    }

    public void back() {
        Hide();
    }

    public Image getBG() {
        return background;
    }

    @Override
    public void initDialog() {
        // The Pixmap is disposed once the Texture holds the pixels. The dialog keeps the texture
        // until Hide.
        Pixmap pixmap = new Pixmap(4, 4, Pixmap.Format.RGBA8888);
        pixmap.setColor(1, 1, 1, 1);
        pixmap.fill();
        Texture texture = new Texture(pixmap);
        pixmap.dispose();
        dimTexture = texture;
        Actor dimActor = new TextureActor(new TextureRegion(texture));
        // The actor's black color tints the white texture. Alpha 0.7 makes it a translucent dim
        // layer.
        dimActor.setColor(0, 0, 0, 0);

        // The dim layer reaches 100 units past every screen edge.
        dimActor.setBounds(Constant.X - 100, Constant.Y - 100, MainGame.width + 200, MainGame.height + 200);
        dimActor.getColor().a = 0.7f;
        addActor(dimActor);

        contentGroup = new Group();
        // The content group sits at (40, 260).
        contentGroup.setPosition(80 / 2, 520 / 2);
        addActor(contentGroup);

        background = new Image(new NinePatch(mainGame.imagedata.newCommonAtlas.findRegion("rectangle_pop_ups"),80,80,80,80));
        background.setScale(0.5f);
        // At scale 0.5 the panel size 800 by 560 shows as 400 by 280 on screen.
        background.setSize(800 / background.getScaleX() / 2, 560 / background.getScaleY() / 2);
        contentGroup.addActor(background);

        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = LabelFontsManage.ins().getMedium();
        labelStyle.fontColor = new Color();
        titleLabel = new Label(LangaManger.BadNetworkDialog.titleText, labelStyle);
        titleLabel.setFontScale(0.8888889f/2);
        titleLabel.setSize(672/2, 74/2);
        titleLabel.setPosition(64/2, 422/2);
        titleLabel.setAlignment(Align.center);
        contentGroup.addActor(titleLabel);

        Label.LabelStyle labelStyle1 = new Label.LabelStyle();
        labelStyle1.font = LabelFontsManage.ins().getRegular();
        // Each label style gets its own Color, so updateColor's set() calls change only that
        // label.
        labelStyle1.fontColor = new Color();
        statementLabel = new Label(LangaManger.BadNetworkDialog.statementText, labelStyle1);
        statementLabel.setFontScale(14f/24f/2);
        statementLabel.setSize(672/2, 50/2);
        statementLabel.setPosition(64/2, 282/2);
        statementLabel.setAlignment(Align.center);
        contentGroup.addActor(statementLabel);

        Label.LabelStyle labelStyle2 = new Label.LabelStyle();
        labelStyle2.font = LabelFontsManage.ins().getRegular();
        labelStyle2.fontColor = new Color();
        okButton = new ImageButton(LangaManger.BadNetworkDialog.okText);
        okButton.setSize(330.67f,70.67f);
        okButton.setPosition(70/2,48/2);
        contentGroup.addActor(okButton);
        // OK plays the button sound and closes through Hide.
        okButton.setCallback(new Runnable() {
            @Override
            public void run() {
                imagedata.GetMusicAssert().GetUIButtonsound();
                Hide();
            }
        });
        // Applies theme colors at once, since the styles start with zero Colors and would draw
        // transparent.
        updateColor();
    }

    @Override
    public void updateColor() {
        // Under the night style, or night mode without a color theme, the panel is
        // Charleston_Green with light text and a Star_Command_Blue button. The eye style uses
        // Alabaster2. The other cases use a white panel with a Vivid_Cerulean button.
        if (MainGame.isColorTheme()) {
            switch (Constant.style) {
                case night:
                    background.setColor(ColorMore.Charleston_Green);
                    titleLabel.getStyle().fontColor.set(ColorMore.Lavender_Gray);
                    // set() also copies alpha, so the 0.8 override must come after it. The eye
                    // branch skips the override, so its title stays fully opaque.
                    titleLabel.getStyle().fontColor.a = 0.8f;
                    statementLabel.getStyle().fontColor.set(ColorMore.Metallic_Silver);
                    okButton.getBackground().setColor( ColorMore.Star_Command_Blue);
                    // The button's label gets a new Color object, while the title and statement
                    // colors are changed in place.
                    okButton.getLabel().getStyle().fontColor = new Color(ColorMore.Beau_Blue);
                    break;
                case eye:
                    background.setColor(ColorMore.Alabaster2);
                    titleLabel.getStyle().fontColor.set(Color.BLACK);
                    statementLabel.getStyle().fontColor.set(ColorMore.Arsenic);
                    okButton.getBackground().setColor( ColorMore.Star_Command_Blue);
                    okButton.getLabel().getStyle().fontColor = new Color(Color.WHITE);
                    break;
                default:
                    background.setColor(Color.WHITE);
                    titleLabel.getStyle().fontColor.set(Color.BLACK);
                    titleLabel.getStyle().fontColor.a = 0.8f;
                    statementLabel.getStyle().fontColor.set(ColorMore.Arsenic);
                    okButton.getBackground().setColor( ColorMore.Vivid_Cerulean);
                    okButton.getLabel().getStyle().fontColor = new Color(Color.WHITE);
                    break;
            }
        }else {
            if (Constant.isNight) {
                background.setColor(ColorMore.Charleston_Green);
                titleLabel.getStyle().fontColor.set(ColorMore.Lavender_Gray);
                titleLabel.getStyle().fontColor.a = 0.8f;
                statementLabel.getStyle().fontColor.set(ColorMore.Metallic_Silver);
                okButton.getBackground().setColor( ColorMore.Star_Command_Blue);
                okButton.getLabel().getStyle().fontColor = new Color(ColorMore.Beau_Blue);
            } else {
                background.setColor(Color.WHITE);
                titleLabel.getStyle().fontColor.set(Color.BLACK);
                titleLabel.getStyle().fontColor.a = 0.8f;
                statementLabel.getStyle().fontColor.set(ColorMore.Arsenic);
                okButton.getBackground().setColor( ColorMore.Vivid_Cerulean);
                okButton.getLabel().getStyle().fontColor = new Color(Color.WHITE);
            }
        }
    }
}
