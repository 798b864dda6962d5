/*
 * Builds a game-over popup as a scene2d Group: a nine-patch frame, a centred title, a wrapped
 * statement and a New Game text button. A watch-video image button is added only while
 * game.videoAdPlayedNum is below Constant.rewardAdLimit. That same comparison also picks the
 * layout, a delayed fade-in for New Game, and the colours applyColorTheme gives each widget, so
 * the checks must agree. Colours come from MainGame.isColorTheme() with Constant.style, or else
 * from Constant.isNight. Callers fetch the video button and attach the New Game callback after
 * construction.
 */
package com.rendanix.square.puzzle.sudoku.actor.group;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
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

public class GameOverGroup extends Group {
    public boolean testAdLimit = false;
    /**
     * Kept so applyColorTheme can read videoAdPlayedNum again and pick the same branch the
     * constructor took.
     */
    MainGame game;

    /**
     * Nine-patch frame built with 80-unit insets on all four sides; its size is set in the
     * ad-limit branch, and its colour becomes the New Game background when the video button is
     * shown.
     */
    private NinePActor popupBackground;
    private Image bgImage;
    private Label.LabelStyle titleStyle;
    private Label titleLabel;

    // ===== 文案 =====
    private Label.LabelStyle statementStyle;
    private Label statementLabel;

    // ===== 底部按钮 =====
    private Label.LabelStyle newButtonStyle;
    private TextButton newButton;

    private Label.LabelStyle watchVideoStyle;
    /**
     * Stays null when the reward-ad limit has been reached; applyColorTheme and
     * getWatchVideoButton both depend on that.
     */
    private ImageButton watchVideoButton;

    /**
     * 创建 GameOverGroup 实例
     *
     * @param game MainGame 实例
     */
    public GameOverGroup(final MainGame game) {
        this.game = game;
        AssetManager assetManager = game.assetManager;

        // 1. 初始化弹窗背景
        popupBackground = new NinePActor(
            new TextureRegion(game.imagedata.newCommonAtlas.findRegion("rectangle_pop_ups")), 80, 80, 80, 80
        );

        bgImage = new Image(game.imagedata.newAtlas.findRegion("bg_game_over"));
        bgImage.setScale(36f / 72f);

        // 2. 初始化 Title Label
        titleStyle = new Label.LabelStyle();
        titleStyle.font = LabelFontsManage.ins().getMedium();
        titleLabel = new Label(LangaManger.GameOverDialog.titleText, titleStyle);
        titleLabel.setAlignment(Align.center);
        // 80/180 ≈ 0.444 shrinks the medium font; the scale is set before getPrefHeight is read,
        // so the height on the next line is the scaled one.
        titleLabel.setFontScale(80f / 180f);
        titleLabel.setSize(400f, titleLabel.getPrefHeight());
        titleLabel.setPosition(0f, 291f);

        // 3. 初始化说明文案 Label
        statementStyle = new Label.LabelStyle();
        statementStyle.font = LabelFontsManage.ins().getRegular();
        statementLabel = new Label(
            LangaManger.GameOverDialog.statementText,statementStyle
        );
        statementLabel.setFontScale(21f / 72f);
        statementLabel.setAlignment(Align.center);
        // Wrap is enabled and the width fixed at 336 before getPrefHeight is read, so the height
        // measures the text as wrapped to that width.
        statementLabel.setWrap(true);
        statementLabel.setWidth(336f);
        statementLabel.setHeight(statementLabel.getPrefHeight());


        newButtonStyle = new Label.LabelStyle();
        newButtonStyle.font = LabelFontsManage.ins().getMedium();
        // 5.1'New Game' 按钮
        newButton = new TextButton(game.imagedata.newCommonAtlas.findRegion("rectangle"), LangaManger.GameOverDialog.newButtonText, newButtonStyle);
        newButton.setHaveClickEffect(false);

        // These four actors are always added; the optional video button is added later and so
        // draws on top of them.
        addActor(popupBackground);
        addActor(titleLabel);
        addActor(statementLabel);
        addActor(newButton);

        // Below the limit, the video button takes the slot at y 64, New Game drops to y 8 and the
        // statement sits at y 189. At or above the limit, New Game sits at y 28 and the statement
        // 20 units lower at y 169.
        if (game.videoAdPlayedNum < Constant.rewardAdLimit) {
            popupBackground.setSize(800f, 720f);
            statementLabel.setPosition(32f, 189f);

            // 4. 初始化看视频按钮
            watchVideoStyle = new Label.LabelStyle();
            watchVideoStyle.font = LabelFontsManage.ins().getMedium();
            watchVideoButton = new ImageButton(LangaManger.GameOverDialog.scButtonText);
            watchVideoButton.setSize(330.67f, 70.67f);
            watchVideoButton.setPosition(35f, 64f);

            // 5.1'New Game' 按钮
            newButton.setPosition(40f, 8f);

            // Alpha starts at 0 so New Game is hidden at first. The sequence then waits 1.5 s and
            // fades to full opacity over 0.2 s, so the button is fully visible 1.7 s after its
            // actions begin to run.
            newButton.getColor().a = 0f;
            DelayAction delayAction = Actions.action(DelayAction.class);
            delayAction.setDuration(1.5f);
            AlphaAction alphaAction = Actions.action(AlphaAction.class);
            alphaAction.setAlpha(1f);
            alphaAction.setDuration(0.2f);
            SequenceAction sequenceAction = Actions.action(SequenceAction.class);
            sequenceAction.addAction(delayAction);
            sequenceAction.addAction(alphaAction);
            newButton.addAction(sequenceAction);

            addActor(watchVideoButton);
        } else {
            popupBackground.setSize(800f, 720f);
            statementLabel.setPosition(32f, 169f);

            newButton.setPosition(40f, 28f);
        }


        // Runs last because it writes into the styles and backgrounds of widgets that must already
        // exist.
        applyColorTheme();
    }

    /**
     * 应用当前配色主题/夜间模式到所有子 Actor
     */
    private void applyColorTheme() {
        // The colour-theme switch takes priority, and Constant.isNight is consulted only when it
        // is off; the final else is the light palette. Every branch repeats the ad-limit test so
        // watchVideoButton is touched only when it was built.
        if (MainGame.isColorTheme()) {
            switch (Constant.style) {
                case night:
                    popupBackground.setColor(44f / 255f, 44f / 255f, 46f / 255f, 1f);
                    // new Color copies the shared ColorMore value, so setting alpha to 0.8 on the
                    // next line changes only this style, not the constant.
                    titleStyle.fontColor = new Color(ColorMore.Lavender_Gray);
                    titleStyle.fontColor.a = 0.8f;
                    statementStyle.fontColor = new Color(ColorMore.Metallic_Silver);

                    if (game.videoAdPlayedNum < Constant.rewardAdLimit) {
                        watchVideoButton.getBackground().setColor(ColorMore.Star_Command_Blue);
                        watchVideoButton.getLabel().getStyle().fontColor = new Color(ColorMore.Beau_Blue);

                        // With the video button present, New Game gets blue text on a background
                        // matching the popup, so only its text stands out. Without the video
                        // button it gets the filled blue background and light text instead.
                        newButton.getLabel().getStyle().fontColor = new Color(ColorMore.Rich_Electric_Blue);
                        newButton.getBg().setColor(popupBackground.getColor());
                    } else {
                        newButton.getBg().setColor(new Color(ColorMore.Star_Command_Blue));
                        newButton.getLabel().getStyle().fontColor = new Color(ColorMore.Beau_Blue);
                    }
                    break;
                case eye:
                    popupBackground.setColor(ColorMore.Alabaster2);
                    titleStyle.fontColor = new Color(Color.BLACK);
                    statementStyle.fontColor = new Color(ColorMore.Arsenic);

                    if (game.videoAdPlayedNum < Constant.rewardAdLimit) {
                        watchVideoButton.getBackground().setColor(ColorMore.Star_Command_Blue);
                        watchVideoButton.getLabel().getStyle().fontColor = new Color(Color.WHITE);

                        newButton.getLabel().getStyle().fontColor = new Color(ColorMore.Star_Command_Blue);
                        newButton.getBg().setColor(popupBackground.getColor());
                    } else {
                        newButton.getBg().setColor(new Color(ColorMore.Star_Command_Blue));
                        newButton.getLabel().getStyle().fontColor = new Color(Color.WHITE);
                    }
                    break;
                // Any other style value uses the same light palette as the final else branch.
                default:
                    popupBackground.setColor(1f, 1f, 1f, 1f);
                    titleStyle.fontColor = new Color(0f, 0f, 0f, 0.8f);
                    statementStyle.fontColor = new Color(64f / 255f, 64f / 255f, 76f / 255f, 1f);

                    if (game.videoAdPlayedNum < Constant.rewardAdLimit) {
                        watchVideoButton.getBackground().setColor(ColorMore.Vivid_Cerulean);
                        watchVideoButton.getLabel().getStyle().fontColor = new Color(Color.WHITE);

                        newButton.getLabel().getStyle().fontColor = new Color(ColorMore.Ocean_Boat_Blue);
                        newButton.getBg().setColor(popupBackground.getColor());
                    } else {
                        newButton.getBg().setColor(new Color(ColorMore.Vivid_Cerulean));
                        newButton.getLabel().getStyle().fontColor = new Color(Color.WHITE);
                    }
                    break;
            }
        } else if (Constant.isNight) {
            // Same night palette as the colour-theme night case, used when the colour theme is
            // off.
            popupBackground.setColor(44f / 255f, 44f / 255f, 46f / 255f, 1f);
            titleStyle.fontColor = new Color(ColorMore.Lavender_Gray);
            titleStyle.fontColor.a = 0.8f;
            statementStyle.fontColor = new Color(ColorMore.Metallic_Silver);

            if (game.videoAdPlayedNum < Constant.rewardAdLimit) {
                watchVideoButton.getBackground().setColor(ColorMore.Star_Command_Blue);
                watchVideoButton.getLabel().getStyle().fontColor = new Color(ColorMore.Beau_Blue);

                newButton.getLabel().getStyle().fontColor = new Color(ColorMore.Rich_Electric_Blue);
                newButton.getBg().setColor(popupBackground.getColor());
            } else {
                newButton.getBg().setColor(new Color(ColorMore.Star_Command_Blue));
                newButton.getLabel().getStyle().fontColor = new Color(ColorMore.Beau_Blue);
            }
        } else {
            popupBackground.setColor(1f, 1f, 1f, 1f);
            titleStyle.fontColor = new Color(0f, 0f, 0f, 0.8f);
            statementStyle.fontColor = new Color(64f / 255f, 64f / 255f, 76f / 255f, 1f);

            if (game.videoAdPlayedNum < Constant.rewardAdLimit) {
                watchVideoButton.getBackground().setColor(ColorMore.Vivid_Cerulean);
                watchVideoButton.getLabel().getStyle().fontColor = new Color(Color.WHITE);

                newButton.getLabel().getStyle().fontColor = new Color(ColorMore.Ocean_Boat_Blue);
                newButton.getBg().setColor(popupBackground.getColor());
            } else {
                newButton.getBg().setColor(new Color(ColorMore.Vivid_Cerulean));
                newButton.getLabel().getStyle().fontColor = new Color(Color.WHITE);
            }
        }
    }

    /**
     * Returns null when the ad limit was already reached at construction, because the button is
     * never created then.
     */
    public ImageButton getWatchVideoButton() {
        return watchVideoButton;
    }

    /**
     * Forwards the callback to the New Game TextButton; newButton is always created, so this is
     * valid in either layout.
     */
    public void setNewGameButtonCallback(Runnable newGameButtonCallback) {
        this.newButton.setNewgameCallback(newGameButtonCallback);
    }
}
