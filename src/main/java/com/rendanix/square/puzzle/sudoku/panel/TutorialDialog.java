/*
 * Shows a first-run overlay that asks whether the player is new or experienced. Each choice calls
 * applyUserType, which sets Constant.isExpertPlayer and MainGame.userType, reports the type
 * through RSManager, loads the saved game and writes the flags to preferences. The new-player
 * button closes the dialog and opens the help dialog. The experienced-player button plays a fade
 * animation and then shows the game screen.
 */
package com.rendanix.square.puzzle.sudoku.panel;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.rendanix.square.puzzle.sudoku.MainGame;
import com.rendanix.square.puzzle.sudoku.asset.LabelFontsManage;
import com.rendanix.square.puzzle.sudoku.solver.Utils;
import com.rendanix.square.puzzle.sudoku.spine.MySpineGroup;
import com.rendanix.square.puzzle.sudoku.utils.ColorMore;
import com.rendanix.square.puzzle.sudoku.utils.Constant;
import com.rendanix.square.puzzle.sudoku.utils.LangaManger;
import com.rendanix.square.puzzle.sudoku.utils.PrefKeys;
import com.rendanix.square.puzzle.sudoku.utils.RSManager;
import com.rendanix.square.puzzle.sudoku.utils.UserType;

public class TutorialDialog extends BaseDialog {
    private Image backgroundImage, overlayImage;  // 页面背景和半透明遮罩
    private Group contentGroup;  // 内容组
    private Image dialogBgImage;  // 对话框背景图
    private ChoiceButton newUserButton;  // "新玩家"按钮
    private ChoiceButton oldUserButton;

    public TutorialDialog(MainGame game) {
        super(game);
        new Array<>(10);
        // All actors are built in the constructor, so they exist before Show is called.
        init();
    }

    // 根据用户类型设置参数并记录
    private void applyUserType(UserType type){
        // Only PLAYED starts the game timer here. Any other type is handled as a new player.
        switch (type){
            case PLAYED:
                Constant.isExpertPlayer=true;
                RSManager.instance.newPlayerType("good");
                MainGame.userType=UserType.PLAYED;
                gameScreen.newButton.timeActor.runTime();
                break;
            default:
                Constant.isExpertPlayer=false;
                RSManager.instance.newPlayerType("played");
                MainGame.userType=UserType.NEW;
                break;
        }
        // Steps shared by both types: load the stored game, mark that the first game has happened,
        // and persist the three values. flush writes the preferences out.
        gameScreen.LoadHistoryGame();
        MainGame.isNotFirstGame=true;
        MainGame.gameDataPreference.putBoolean("isNotFirstGame",MainGame.isNotFirstGame);
        MainGame.gameDataPreference.putBoolean("isExpertPlayer",Constant.isExpertPlayer);
        MainGame.gameDataPreference.putString(PrefKeys.userTypeKey,MainGame.userType.name());
        MainGame.gameDataPreference.flush();
    }

    // 播放淡入动画，结束后显示游戏界面
    private void showGameAfterFade(){
        // The listener runs when the fade completes. It clears uiCenter's reference, hides this
        // dialog, and shows the game screen if one exists.
        gameScreen.FadeInAnimation(new MySpineGroup.AnimationCompleteListener() {
            @Override
            public void complete() {
                uiCenter.tutorialDialog=null;
                Hide();
                if (mainGame.GetGameScreen()!=null)gameScreen.ShowGameScreen();
            }
        });
    }

    @Override
    public void Show() {
        super.Show();
        // Resets the timer's start time to 0 each time the dialog appears.
        gameScreen.newButton.timeActor.setStartTime(0);
    }

    public void init() {
        backgroundImage = new Image(imagedata.rectBg);
        backgroundImage.setPosition(Constant.X, Constant.Y);
        backgroundImage.setSize(MainGame.width, MainGame.height);
        addActor(backgroundImage);

        // A second full-screen rectangle tinted black at 70% alpha dims whatever lies behind the
        // dialog.
        overlayImage = new Image(imagedata.rectBg);
        overlayImage.setPosition(Constant.X, Constant.Y);
        overlayImage.setSize(MainGame.width, MainGame.height);
        overlayImage.setColor(Color.BLACK);
        overlayImage.getColor().a = .7f;
        addActor(overlayImage);

        contentGroup = new Group();
        contentGroup.setPosition(40, 229.33f);
        addActor(contentGroup);

        dialogBgImage = new Image(new NinePatch(mainGame.imagedata.newCommonAtlas.findRegion("rectangle_pop_ups"), 80, 80, 80, 80));
        dialogBgImage.setScale(.5f);
        // Displays at 400×340: the size is divided by the 0.5 scale, giving 800×680 before
        // scaling.
        dialogBgImage.setSize(400 / dialogBgImage.getScaleX(), 340 / dialogBgImage.getScaleY());
        contentGroup.addActor(dialogBgImage);

        newUserButton = new ChoiceButton(imagedata.newPFace, LangaManger.TutorialDialog.newStateText, new Color(Color.BLACK));
        Utils.buttonActor(newUserButton, 1.12f, 1, new Runnable() {
            @Override
            public void run() {
                imagedata.GetMusicAssert().GetUIButtonsound();
                uiCenter.tutorialDialog = null;
                Hide();
                uiCenter.getHelpDialog();
                // The dialog is hidden and the help dialog requested before applyUserType records
                // NEW.
                applyUserType(UserType.NEW);
            }
        });
        // Centred at x = 32 + 336/2 = 200, the middle of the 400-wide panel, and y = 180 + 40 =
        // 220. The experienced-player button below is centred at y = 120, 100 units lower.
        newUserButton.setPosition(32 + newUserButton.getWidth() / 2, 80 + 100 + newUserButton.getHeight() / 2, Align.center);
        contentGroup.addActor(newUserButton);


        oldUserButton = new ChoiceButton(imagedata.exPFace, LangaManger.TutorialDialog.oldStateText, new Color(Color.BLACK));
        Utils.buttonActor(oldUserButton, 1.12f, 1, new Runnable() {
            @Override
            public void run() {
                imagedata.GetMusicAssert().GetUIButtonsound();
                // The fade only starts here. applyUserType then sets the user type, timer and
                // preferences in the same click handler.
                showGameAfterFade();
                applyUserType(UserType.PLAYED);
            }
        });
        oldUserButton.setPosition(32 + oldUserButton.getWidth() / 2, 80 + oldUserButton.getHeight() / 2, Align.center);
        contentGroup.addActor(oldUserButton);
    }

    // 选项按钮
    // "新玩家"和"老手"按钮
    private class ChoiceButton extends Group {

        private Image bgImage, arrowImage, faceImage;

        private Label textLabel;

        /**
         * A 336×80 row whose origin is set to its centre, so any scaling happens around the
         * middle.
         */
        public ChoiceButton(TextureRegion face, String text, Color fontColor) {
            setSize(336, 80);
            setOrigin(getWidth() / 2, getHeight() / 2);

            bgImage = new Image(mainGame.imagedata.newGameButtonBg);
            bgImage.setColor(ColorMore.Ghost_White);
            bgImage.setScale(.5f);
            addActor(bgImage);

            arrowImage = new Image(mainGame.imagedata.newGameButtonArrowDec);
            arrowImage.setScale(.5f);
            arrowImage.setPosition(284, 24);
            addActor(arrowImage);

            faceImage = new Image(face);
            faceImage.setScale(.5f);
            faceImage.setPosition(18, 18);
            addActor(faceImage);

            Label.LabelStyle labelStyle = new Label.LabelStyle();
            labelStyle.font = LabelFontsManage.ins().getRegular();
            labelStyle.fontColor = fontColor;
            textLabel = new Label(text, labelStyle);
            // Text spans x 76 to 76 + 194 = 270, between the face at x 18 and the arrow at x 284.
            // Wrapping at that width lets long text break onto more lines, centred within the
            // 80-unit height.
            textLabel.setX(76);
            textLabel.setFontScale(0.29166666f);
            textLabel.setWrap(true);
            textLabel.setSize(216 - 22, getHeight());
            textLabel.setAlignment(Align.center);
            addActor(textLabel);
        }
    }
}
