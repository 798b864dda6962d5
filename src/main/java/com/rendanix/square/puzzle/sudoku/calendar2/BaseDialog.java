/*
 * Base for scene2d dialog groups that take keyboard focus when placed on a stage and map the BACK
 * or F1 key to closing whatever the SceneManager in dialogStack currently holds. The constructor
 * pulls shared objects from the MainGame, runs setup(), then installs the key listener.
 * backPressed blocks a second status.onBack() until dismiss() clears it. A modal dialog also takes
 * touches that land on none of its children, and show() and dismiss() forward to parentDialog's
 * onShow() and onDismiss().
 */
package com.rendanix.square.puzzle.sudoku.calendar2;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.rendanix.square.puzzle.sudoku.MainGame;
import com.rendanix.square.puzzle.sudoku.board.SceneManager;
import com.rendanix.square.puzzle.sudoku.common.Logger2;
import com.rendanix.square.puzzle.sudoku.screen.GameScreen2;
import com.rendanix.square.puzzle.sudoku.ui.TextureAssets;

import java.util.Map;

/**
 * Base type of a modal dialog. Takes keyboard focus when added to a stage and
 * handles the back key for the currently shown dialog.
 */
public abstract class BaseDialog extends Group {
    public MainGame app;
    public GameScreen2 assets;
    public boolean modal = true;
    public TextureAssets sound;
    protected Map<String, Object> params;
    public SceneManager dialogStack;
    public boolean backPressed = false;
    protected BaseDialog parentDialog;

    public BaseDialog(MainGame app) {
        this(app, null);
    }

    /**
     * setup() runs inside the BaseDialog constructor, so a subclass override executes before that
     * subclass's own field initializers and constructor body; it can use app, assets, dialogStack,
     * sound and params but not the subclass's fields.
     */
    public BaseDialog(final MainGame app, Map params) {
        this.params = params;
        this.app = app;
        this.assets = app.getGameScreen();
        this.dialogStack = app.getAdOverlay();
        this.sound = app.getAdManager();
        setup();
        addListener(new InputListener() {
            @Override
            public boolean keyDown(InputEvent event, int keycode) {
                Logger2.debug("BaseDialog ", "this is into KeyDown: ");
                // Only the first non-null slot in this chain is handled per key press; for
                // example, with both hud and menu set, only hud slides shut.
                if (keycode == Input.Keys.BACK || keycode == Input.Keys.F1) {
                    if (dialogStack.banner != null) {
                        dialogStack.banner.startGame();
                    } else if (dialogStack.status != null && !backPressed) {
                        dialogStack.status.onBack();
                    } else if (dialogStack.buttonLayout != null) {
                        dialogStack.buttonLayout.dismiss();
                    } else if (dialogStack.info != null) {
                        dialogStack.info.dismiss2();
                    } else if (dialogStack.result != null) {
                        dialogStack.result.close();
                    } else if (dialogStack.hud != null) {
                        dialogStack.hud.slidePanel(false);
                        // Key events go to the focused actor and its ancestors, so focus is handed
                        // to background once the panel closes.
                        assets.getStage().setKeyboardFocus(dialogStack.background);
                    } else if (dialogStack.menu != null) {
                        dialogStack.menu.setOpen(false);
                        assets.getStage().setKeyboardFocus(dialogStack.background);
                    } else if (dialogStack.header != null) {
                        dialogStack.header.slide(false);
                        assets.getStage().setKeyboardFocus(dialogStack.background);
                    } else if (dialogStack.background != null) {
                        dialogStack.background.onBackdropTapped();
                    } else if (dialogStack.ad != null) {
                        dialogStack.ad.confirm();
                    } else if (dialogStack.board != null) {
                        dialogStack.board.dismiss();
                    }

                    // Set even when every slot is null; the key is consumed either way.
                    backPressed = true;
                    return true;
                }
                return false;
            }
        });
    }

    public void setup() {
    }

    /**
     * Clearing backPressed lets a later back press reach status.onBack() again.
     */
    public void dismiss() {
        backPressed = false;
        remove();
        if (parentDialog != null) parentDialog.onDismiss();
    }

    public void show() {
        if (parentDialog != null) parentDialog.onShow();
    }

    public void onShow() {
    }

    public void onDismiss() {
    }

    /**
     * When modal, a point that hits no child still returns this, so touches never pass to actors
     * behind the dialog.
     */
    @Override
    public Actor hit(float x, float y, boolean touchable) {
        Actor hitActor = super.hit(x, y, touchable);
        return modal && hitActor == null ? this : hitActor;
    }

    @Override
    public void setStage(Stage stage) {
        super.setStage(stage);
        // Focus is taken on every add so the keyDown listener receives key events; removal passes
        // a null stage and is ignored here.
        if (stage != null) {
            stage.setKeyboardFocus(this);
        }
    }

}
