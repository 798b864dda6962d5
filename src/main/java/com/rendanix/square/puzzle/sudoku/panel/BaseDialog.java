/*
 * Base scene2d group for modal dialogs. It takes the shared game screen, UI registry and image
 * data from MainGame, runs the initDialog hook, then installs a key listener that sends the back
 * key to whichever registered dialog is open. Show pauses the dialog held in from, and Hide
 * removes this group and then resumes that dialog. Adding the dialog to a stage gives it keyboard
 * focus, and that focus is what lets the key listener receive presses.
 */
package com.rendanix.square.puzzle.sudoku.panel;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.rendanix.square.puzzle.sudoku.MainGame;
import com.rendanix.square.puzzle.sudoku.asset.Imagedata;
import com.rendanix.square.puzzle.sudoku.screen.GameScreen;
import com.rendanix.square.puzzle.sudoku.sudoku.UiCenter;
import com.rendanix.square.puzzle.sudoku.utils.Log;

import java.util.Map;

public  abstract class BaseDialog extends Group {
    protected BaseDialog from;
    /**
     * When true, hit returns this dialog for any point no child claims, even outside its bounds,
     * so actors underneath receive no touches.
     */
    public boolean isSwallowTouches = true;
    /**
     * Set after each handled back press and cleared by Hide. While it is set, the back key skips
     * the newDialog branch.
     */
    public boolean isClikBack = false;
    protected Map<String, Object> paras;
    public MainGame mainGame;
    public GameScreen gameScreen;
    public UiCenter uiCenter;
    public Imagedata imagedata;

    public BaseDialog(MainGame mainGame) {
        this(mainGame, null);
    }


    public void pause() {
    }

    public void resume() {

    }

    /**
     * The dialog leaves the stage before from is resumed. With from null, only the removal
     * happens.
     */
    public void Hide() {
        isClikBack = false;
        remove();
        if (from != null)
            from.resume();
    }

    public void Show() {
        if (from != null)
            from.pause();
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        Actor hit = super.hit(x, y, touchable);
        return (isSwallowTouches && hit == null) ? this : hit;
    }

    /**
     * Stage passes null on removal, so focus is only taken when joining a stage. Without focus,
     * the back-key listener gets no key events.
     */
    @Override
    public void setStage(Stage stage) {
        super.setStage(stage);
        if (stage != null)
            stage.setKeyboardFocus(this);
    }

    /**
     * Shared references are filled before initDialog so the hook can use them. Subclass field
     * initializers have not yet run at that point.
     */
    public BaseDialog(MainGame mainGame, Map paras) {
        this.paras = paras;
        this.mainGame = mainGame;
        this.gameScreen = mainGame.GetGameScreen();
        this.uiCenter =mainGame.getUiCenter();
        this.imagedata = mainGame.getImagedata();
        initDialog();

        addListener(new InputListener() {
            @Override
            public boolean keyDown(InputEvent event, int keycode) {
                Log.d("BaseDialog ", "this is into KeyDown: ");
                // back key or key code 131
                if (keycode == Input.Keys.BACK || keycode == 131) {
                    // Each press handles only the first open dialog in this fixed order, so a help
                    // dialog takes precedence over all the others.
                    if (uiCenter.helpDialog != null) {
                        uiCenter.helpDialog.back();
                    } else if (uiCenter.newDialog != null  && !isClikBack) {
                        uiCenter.newDialog.back();
                    }else if (uiCenter.styleDialog != null  ) {
                        uiCenter.styleDialog.Hide();
                    }
                    else if (uiCenter.stopDialog != null) {
                        uiCenter.stopDialog.back();
                    }
                    else if (uiCenter.recordDialog != null) {
                        uiCenter.recordDialog.back();
                    }
                    else if (uiCenter.errorLimitDialog != null  ) {
                        // These three close by animation instead of back or Hide, and hand
                        // keyboard focus to settingDialog.
                        uiCenter.errorLimitDialog.inOutAnimation(false);
                        gameScreen.getStage().setKeyboardFocus(uiCenter.settingDialog);
                    }
                    else if (uiCenter.hiLightNoteDialog != null  ) {
                        uiCenter.hiLightNoteDialog.inOutAnimation(false);
                        gameScreen.getStage().setKeyboardFocus(uiCenter.settingDialog);
                    }
                    else if (uiCenter.historyDialog != null  ) {
                        uiCenter.historyDialog.inOutAnimation(false);
                        gameScreen.getStage().setKeyboardFocus(uiCenter.settingDialog);
                    }
                    else if (uiCenter.settingDialog != null ) {
                        uiCenter.settingDialog.back();
                    }
                    else if (uiCenter.badNetworkDialog != null  ) {
                        uiCenter.badNetworkDialog.back();
                    }
                    else if (uiCenter.awardCupDialog != null ) {
                        uiCenter.awardCupDialog.Hide();
                    }
                    // The press is consumed and isClikBack is set even when no registered dialog
                    // is open.
                    isClikBack = true;
                    return true;
                }
                return false;
            }
        });
    }

    public void initDialog() {
    }


}
