/*
 * Builds a fixed-layout pop-up offering a video reward on an 800 by 880 nine-patch background. It
 * holds a title, a hints picture, a statement line, a watch-video button and a no-thanks button.
 * All positions are local to the group, which is itself placed at (40, 180). The constructor
 * creates every child and colours them once through applyColorTheme, then adds them from back to
 * front. The group attaches no listeners itself; callers reach the two buttons through the
 * getters.
 */
package com.rendanix.square.puzzle.sudoku.actor.group;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.rendanix.square.puzzle.sudoku.MainGame;
import com.rendanix.square.puzzle.sudoku.actor.NinePActor;
import com.rendanix.square.puzzle.sudoku.actor.widget.ImageButton;
import com.rendanix.square.puzzle.sudoku.actor.widget.TextButton;
import com.rendanix.square.puzzle.sudoku.asset.LabelFontsManage;
import com.rendanix.square.puzzle.sudoku.utils.ColorMore;
import com.rendanix.square.puzzle.sudoku.utils.Constant;
import com.rendanix.square.puzzle.sudoku.utils.LangaManger;

public class AdEncourageGroup extends Group {
    private NinePActor background;
    private Image hintsImage;
    private Label.LabelStyle titleStyle;
    private Label titleLabel;
    private Image hintImage;
    private ImageButton watchVideoButton;
    private Label.LabelStyle claimStyle;
    private TextButton noThanksButton;
    private Label.LabelStyle noThanksStyle;
    private Label.LabelStyle statementStyle;
    private Label statementLabel;

    public AdEncourageGroup(MainGame mainGame) {
        AssetManager assetManager = mainGame.assetManager;
        // A nine-patch with 80-pixel borders on every side, so the corners keep their shape when
        // stretched to 800 by 880.
        background = new NinePActor(new TextureRegion(mainGame.imagedata.newCommonAtlas.findRegion("rectangle_pop_ups")),
                80, 80, 80, 80);
        background.setSize(800, 880);

        hintImage = new Image(mainGame.imagedata.newAtlas.findRegion("bg_daily_hint"));
        hintImage.setScale(0.5f);
        hintImage.setPosition(0, 345);
        titleStyle = new Label.LabelStyle();
        titleStyle.font = LabelFontsManage.ins().getMedium();
        titleLabel = new Label(LangaManger.AdEncourageDialog.titleText, titleStyle);
        titleLabel.setAlignment(Align.bottomLeft);
        titleLabel.setFontScale(0.44444445f);
        // The x is half of what remains after the title's preferred width is taken from half the
        // background width: with a 300-wide title, (400 - 300) / 2 = 50. The font scale is set
        // first, so the scaled width is the one measured.
        titleLabel.setPosition(
                (background.getWidth() / 2 - titleLabel.getPrefWidth()) / 2,
                371);

        hintsImage = new Image(mainGame.imagedata.textAtlas.findRegion("daily_3hints"));
        hintsImage.setScale(0.5f);
        hintsImage.setPosition(60, 231);

        statementStyle = new Label.LabelStyle();
        statementStyle.font = LabelFontsManage.ins().getRegular();
        statementLabel = new Label(LangaManger.AdEncourageDialog.statementText, statementStyle);
        statementLabel.setFontScale(0.29166666f);
        statementLabel.setAlignment(Align.bottomLeft);
        // Uses the same placement rule as the title, measured after its own font scale is set.
        statementLabel.setPosition((background.getWidth() / 2 - statementLabel.getPrefWidth()) / 2, 189);

        claimStyle = new Label.LabelStyle();
        claimStyle.font = LabelFontsManage.ins().getMedium();
        watchVideoButton = new ImageButton(LangaManger.AdEncourageDialog.claimText);
        watchVideoButton.setSize(330.67f, 70.67f);
        watchVideoButton.setPosition(35, 64);

        noThanksStyle = new Label.LabelStyle();
        noThanksStyle.font = LabelFontsManage.ins().getMedium();
        noThanksButton = new TextButton(mainGame.imagedata.newCommonAtlas.findRegion("rectangle"), LangaManger.AdEncourageDialog.noThanksText, noThanksStyle);
        noThanksButton.setHaveClickEffect(false);
        noThanksButton.setPosition(40, 8);

        // Colours are applied before the children are added. The labels and buttons hold these
        // style objects, so changing their fontColor here still takes effect when they draw.
        applyColorTheme();
        // The add order sets the draw order: the background goes first so it sits behind, and the
        // buttons go last so they draw on top.
        addActor(background);
        addActor(titleLabel);
        addActor(hintsImage);
        addActor(statementLabel);
        addActor(noThanksButton);
        addActor(watchVideoButton);

        this.setPosition(40, 180);


    }

    /**
     * With the colour theme, Constant.style chooses among a night palette, an eye palette and a
     * default light palette. Without it, only Constant.isNight chooses, between the same night and
     * light sets.
     */
    private void applyColorTheme() {
        if (MainGame.isColorTheme()){
            switch (Constant.style){
                case night:
                    background.setColor(0.17254902f, 0.17254902f, 0.18039216f, 1f);
                    // A new Color copies the shared ColorMore constant, so lowering alpha to 0.8
                    // changes only this title.
                    titleStyle.fontColor = new Color(ColorMore.Lavender_Gray);
                    titleStyle.fontColor.a=0.8f;
                    statementStyle.fontColor= new Color(ColorMore.Metallic_Silver);
                    watchVideoButton.getBackground().setColor(ColorMore.Star_Command_Blue);
                    watchVideoButton.getLabel().getStyle().fontColor = new Color(ColorMore.Beau_Blue);
                    noThanksButton.getLabel().getStyle().fontColor = new Color(ColorMore.Rich_Electric_Blue);
                    // The no-thanks button background takes the panel colour, so the button blends
                    // into the panel.
                    noThanksButton.getBg().setColor(background.getColor());
                    break;
                case eye:
                    background.setColor(ColorMore.Alabaster2);
                    titleStyle.fontColor = new Color(Color.BLACK);
                    statementStyle.fontColor=new Color(ColorMore.Arsenic);
                    watchVideoButton.getBackground().setColor(ColorMore.Star_Command_Blue);
                    watchVideoButton.getLabel().getStyle().fontColor = new Color(Color.WHITE);
                    noThanksButton.getLabel().getStyle().fontColor = new Color(ColorMore.Star_Command_Blue);
                    noThanksButton.getBg().setColor(background.getColor());
                    break;
                // Any style other than night and eye lands here and gets the light palette.
                default:
                    background.setColor(1f, 1f, 1f, 1f);
                    titleStyle.fontColor = new Color(0, 0, 0, 0.8f);
                    statementStyle.fontColor= new Color(0.2509804f,0.2509804f,0.29803923f,1f);
                    watchVideoButton.getBackground().setColor(ColorMore.Vivid_Cerulean);
                    watchVideoButton.getLabel().getStyle().fontColor = new Color(Color.WHITE);
                    noThanksButton.getLabel().getStyle().fontColor = new Color(ColorMore.Ocean_Boat_Blue);
                    noThanksButton.getBg().setColor(background.getColor());
                    break;
            }
        }else{
            if (Constant.isNight) {
                background.setColor(0.17254902f, 0.17254902f, 0.18039216f, 1f);
                titleStyle.fontColor = new Color(ColorMore.Lavender_Gray);
                titleStyle.fontColor.a=0.8f;
                statementStyle.fontColor= new Color(ColorMore.Metallic_Silver);
                watchVideoButton.getBackground().setColor(ColorMore.Star_Command_Blue);
                watchVideoButton.getLabel().getStyle().fontColor = new Color(ColorMore.Beau_Blue);
                noThanksButton.getLabel().getStyle().fontColor = new Color(ColorMore.Rich_Electric_Blue);
                noThanksButton.getBg().setColor(background.getColor());
            } else {
                background.setColor(1f, 1f, 1f, 1f);
                titleStyle.fontColor = new Color(0, 0, 0, 0.8f);
                statementStyle.fontColor= new Color(0.2509804f,0.2509804f,0.29803923f,1f);
                watchVideoButton.getBackground().setColor(ColorMore.Vivid_Cerulean);
                watchVideoButton.getLabel().getStyle().fontColor = new Color(Color.WHITE);
                noThanksButton.getLabel().getStyle().fontColor = new Color(ColorMore.Ocean_Boat_Blue);
                noThanksButton.getBg().setColor(background.getColor());
            }
        }
    }

    public TextButton getNoThanksButton() {
        return noThanksButton;
    }

    public ImageButton getWatchVideoButton() {
        return watchVideoButton;
    }
}
