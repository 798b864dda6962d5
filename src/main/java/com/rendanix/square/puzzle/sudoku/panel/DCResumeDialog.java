/*
 * Bottom sheet offering continue, restart and cancel for a daily challenge, shown over a
 * full-screen dimming mask. Show pauses the parent dialog, hides the banner ad and slides the
 * sheet up. Hide, cancel or a tap on the mask re-show the banner and slide the sheet down, after
 * which BaseDialog.Hide removes the dialog. Continue and restart instead add a transition mask to
 * the stage; its callback calls the DailyChallengeGroup and then removes this dialog directly.
 * updateColor recolors the sheet from the theme flags in MainGame and Constant.
 */
package com.rendanix.square.puzzle.sudoku.panel;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.rendanix.square.puzzle.sudoku.MainGame;
import com.rendanix.square.puzzle.sudoku.actor.group.DailyChallengeGroup;
import com.rendanix.square.puzzle.sudoku.actor.widget.GeneralButton;
import com.rendanix.square.puzzle.sudoku.ads.PlatformManager;
import com.rendanix.square.puzzle.sudoku.asset.LabelFontsManage;
import com.rendanix.square.puzzle.sudoku.inter.ColorChangable;
import com.rendanix.square.puzzle.sudoku.solver.Utils;
import com.rendanix.square.puzzle.sudoku.utils.ColorMore;
import com.rendanix.square.puzzle.sudoku.utils.Constant;
import com.rendanix.square.puzzle.sudoku.utils.LangaManger;
import com.rendanix.square.puzzle.sudoku.utils.RSManager;

public class DCResumeDialog extends BaseDialog implements ColorChangable {
    private final Image backgroundMask;
    private DailyChallengeGroup dailyChallengeGroup;
    private Group buttonGroup;
    private GeneralButton continueButton;
    private GeneralButton restartButton;
    private GeneralButton cancelButton;
    private Image continueLine;
    private Image continueBg;

    public DCResumeDialog(MainGame mainGame, DailyChallengeGroup dailyChallengeGroup) {
        super(mainGame);
        this.dailyChallengeGroup = dailyChallengeGroup;
        backgroundMask = new Image(imagedata.rectBg);
        // Only the tint matters here, because inOutAnimation sets the alpha to 0 on show and fades
        // it to 0.6.
        backgroundMask.setColor(new Color(179));
        backgroundMask.setBounds(Constant.X, Constant.Y, MainGame.width, MainGame.height);
        addActor(backgroundMask);

        buttonGroup = new Group();
        // Height 228 fits the stacked buttons. Each is 144 high at scale 0.5, so 72 on screen;
        // continue sits at y 156 and ends at 228, restart at 84, cancel at 0.
        buttonGroup.setSize(MainGame.width, 228);
        addActor(buttonGroup);
        continueBg = new Image(imagedata.dcContinueBg);
        // Covers the sheet up to y 156, which is the restart and cancel rows below the continue
        // button.
        continueBg.setSize(MainGame.width, 156);
        continueBg.setPosition(0, 0);
        buttonGroup.addActor(continueBg);
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = LabelFontsManage.ins().getMedium();
        // Each style gets a fresh Color because updateColor changes fontColor in place. A shared
        // object would give all three labels one color.
        labelStyle.fontColor = new Color();
        // Width is MainGame.width / 0.5, twice the screen, so after setScale(0.5) the button spans
        // the screen width.
        continueButton = new GeneralButton(imagedata.dcButtonBg2, imagedata.dcButtonBg2, LangaManger.DailyChallenge.continButton, labelStyle, MainGame.width / 0.5f, 144);
        continueButton.setScale(0.5f);
        continueButton.setPosition(0, 156);
        continueButton.getLabel().setFontScale(0.5833333f);
        buttonGroup.addActor(continueButton);

        Label.LabelStyle labelStyle_1 = new Label.LabelStyle();
        labelStyle_1.font = LabelFontsManage.ins().getMedium();
        labelStyle_1.fontColor = new Color();

        restartButton = new GeneralButton(imagedata.dcButtonBg1, imagedata.dcButtonBg1, LangaManger.DailyChallenge.restartButton, labelStyle_1, MainGame.width / 0.5f, 144);
        restartButton.setScale(0.5f);
        restartButton.setPosition(0, 84);
        restartButton.getLabel().setFontScale(0.5833333f);
        buttonGroup.addActor(restartButton);

        Label.LabelStyle labelStyle_2 = new Label.LabelStyle();
        labelStyle_2.font = LabelFontsManage.ins().getMedium();
        labelStyle_2.fontColor = new Color();

        cancelButton = new GeneralButton(imagedata.dcButtonBg1, imagedata.dcButtonBg1, LangaManger.DailyChallenge.cancelButton, labelStyle_2, MainGame.width / 0.5f, 144);
        cancelButton.setScale(0.5f);
        cancelButton.setPosition(0, 0);
        cancelButton.getLabel().setFontScale(0.5833333f);
        buttonGroup.addActor(cancelButton);

        continueLine = new Image(imagedata.dcContinueLine);
        // Dividing by scaleX makes the drawn width equal the screen width whatever the image's
        // scale.
        continueLine.setWidth(MainGame.width / continueLine.getScaleX());
        // Centers the line vertically on y 156, the edge between the continue button and the
        // background below it.
        continueLine.setPosition(0, 156 - continueLine.getHeight() * continueLine.getScaleY() / 2);
        buttonGroup.addActor(continueLine);
        updateColor();
        // A ClickListener with no clicked override, so touches on the background are taken by it
        // and do nothing.
        continueBg.addListener(new ClickListener());
        backgroundMask.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Hide();
            }
        });
        continueButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The two branches differ only in the color passed to the transition mask. The
                // callback resumes the selected challenge and calls remove, not Hide, so here the
                // banner is not re-shown and from is not resumed.
                if (MainGame.isColorTheme()){
                    getStage().addActor(Utils.getTransmitMask1(Utils.getTransmitColor(false),() ->{
                        dailyChallengeGroup.resumeSelectedDC();
                        DCResumeDialog.this.remove();
                    }));
                } else{
                    getStage().addActor(Utils.getTransmitMask1(() ->{
                        dailyChallengeGroup.resumeSelectedDC();
                        DCResumeDialog.this.remove();
                    }));
                }
            }
        });
        restartButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (MainGame.isColorTheme()){
                    getStage().addActor(Utils.getTransmitMask1(Utils.getTransmitColor(false),() ->{
                        // Same transition as continue, but RSManager.instance.restart runs before
                        // startSelectedDC, and the dialog removes itself last.
                        RSManager.instance.restart();
                        dailyChallengeGroup.startSelectedDC();
                        DCResumeDialog.this.remove();
                    }));
                } else{
                    getStage().addActor(Utils.getTransmitMask1(() ->{
                        RSManager.instance.restart();
                        dailyChallengeGroup.startSelectedDC();
                        DCResumeDialog.this.remove();
                    }));
                }
            }
        });
        cancelButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Hide();
            }
        });
    }

    /**
     * Removal does not happen at once. The banner returns now, and removal waits for the slide-out
     * to end.
     */
    @Override
    public void Hide() {
        PlatformManager.instance.showBannerAds();
        inOutAnimation(false);
    }

    @Override
    public void Show() {
        // super.Show pauses from before the banner is closed and the sheet animates in.
        super.Show();
        PlatformManager.instance.closeBannerAds();
        inOutAnimation(true);
    }

    public void inOutAnimation(boolean isShow) {
        // Showing resets the start state first: the mask becomes fully transparent and the sheet
        // is placed its full height (228) below Constant.Y, so it slides up into place.
        if (isShow) {
            backgroundMask.getColor().a = 0;
            buttonGroup.setPosition(Constant.X, Constant.Y - buttonGroup.getHeight());
        }
        if (isShow) {
            // Both tweens last 0.2 s. The sheet keeps the x set above and ends at Constant.Y, so
            // with Constant.Y of 0 it moves from -228 to 0.
            backgroundMask.addAction(Actions.alpha(0.6f, 0.2f));
            buttonGroup.addAction(Actions.moveTo(buttonGroup.getX(), Constant.Y, 0.2f));
        } else {
            backgroundMask.addAction(Actions.alpha(0, 0.2f));
            // Only the sheet's move carries the follow-up step, so removal waits the same 0.2 s as
            // the mask fade.
            buttonGroup.addAction(Actions.sequence(Actions.moveTo(buttonGroup.getX(), Constant.Y - buttonGroup.getHeight(), 0.2f), Actions.run(new Runnable() {
                @Override
                public void run() {
                    // The qualified super call reaches BaseDialog.Hide, not this class's override.
                    // The override would re-show the banner and start the slide-out again without
                    // end.
                    DCResumeDialog.super.Hide();
                }
            })));
        }
    }

    @Override
    public void updateColor() {
        if (MainGame.isColorTheme()) {
            // A default label placed first still runs only when no case matches, and each branch
            // ends in break.
            switch (Constant.style) {
                default:
                    continueBg.setColor(ColorMore.Ghost_White);
                    continueButton.getBg().setColor(Color.WHITE);
                    continueButton.getLabel().getStyle().fontColor.set(ColorMore.Ocean_Boat_Blue);
                    restartButton.getBg().setColor(Color.WHITE);
                    restartButton.getLabel().getStyle().fontColor.set(ColorMore.Ocean_Boat_Blue);
                    cancelButton.getBg().setColor(Color.WHITE);
                    // The cancel label keeps the same grey in every palette; only its background
                    // changes.
                    cancelButton.getLabel().getStyle().fontColor.set(ColorMore.Metallic_Silver2);
                    continueLine.setColor(ColorMore.Cultured);
                    break;
                case night:
                    continueBg.setColor(ColorMore.Eerie_Black);
                    continueButton.getBg().setColor(ColorMore.Charleston_Green);
                    continueButton.getLabel().getStyle().fontColor.set(ColorMore.Star_Command_Blue);
                    restartButton.getBg().setColor(ColorMore.Charleston_Green);
                    restartButton.getLabel().getStyle().fontColor.set(ColorMore.Star_Command_Blue);
                    cancelButton.getBg().setColor(ColorMore.Charleston_Green);
                    cancelButton.getLabel().getStyle().fontColor.set(ColorMore.Metallic_Silver2);
                    continueLine.setColor(ColorMore.Onyx);
                    break;
                case eye:
                    continueBg.setColor(ColorMore.Alabaster);
                    continueButton.getBg().setColor(ColorMore.Snow);
                    continueButton.getLabel().getStyle().fontColor.set(ColorMore.Ocean_Boat_Blue);
                    restartButton.getBg().setColor(ColorMore.Snow);
                    restartButton.getLabel().getStyle().fontColor.set(ColorMore.Ocean_Boat_Blue);
                    cancelButton.getBg().setColor(ColorMore.Snow);
                    cancelButton.getLabel().getStyle().fontColor.set(ColorMore.Metallic_Silver2);
                    continueLine.setColor(ColorMore.Isabelline);
                    break;
            }
        } else {
            // The isNight branch matches case night and the else branch matches default, color for
            // color.
            if (Constant.isNight) {
                continueBg.setColor(ColorMore.Eerie_Black);
                continueButton.getBg().setColor(ColorMore.Charleston_Green);
                continueButton.getLabel().getStyle().fontColor.set(ColorMore.Star_Command_Blue);
                restartButton.getBg().setColor(ColorMore.Charleston_Green);
                restartButton.getLabel().getStyle().fontColor.set(ColorMore.Star_Command_Blue);
                cancelButton.getBg().setColor(ColorMore.Charleston_Green);
                cancelButton.getLabel().getStyle().fontColor.set(ColorMore.Metallic_Silver2);
                continueLine.setColor(ColorMore.Onyx);
            } else {
                continueBg.setColor(ColorMore.Ghost_White);
                continueButton.getBg().setColor(Color.WHITE);
                continueButton.getLabel().getStyle().fontColor.set(ColorMore.Ocean_Boat_Blue);
                restartButton.getBg().setColor(Color.WHITE);
                restartButton.getLabel().getStyle().fontColor.set(ColorMore.Ocean_Boat_Blue);
                cancelButton.getBg().setColor(Color.WHITE);
                cancelButton.getLabel().getStyle().fontColor.set(ColorMore.Metallic_Silver2);
                continueLine.setColor(ColorMore.Cultured);
            }
        }
    }
}
