/*
 * Creates, caches and shows the game's popups, panels and screens, adding each one as a child of
 * the scene2d Group root. Most getters build their view on the first call, add it to root and show
 * it. Some call show() again on every call, while getPopup and showPreview replace any existing
 * instance. The nullable fields double as state: the clear methods null some of them, and
 * isShowing reads them in a fixed order.
 */
package com.rendanix.square.puzzle.sudoku.board;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.rendanix.square.puzzle.sudoku.MainGame;
import com.rendanix.square.puzzle.sudoku.calendar2.BackgroundView;
import com.rendanix.square.puzzle.sudoku.calendar2.BaseDialog;
import com.rendanix.square.puzzle.sudoku.calendar2.CalendarScreen;
import com.rendanix.square.puzzle.sudoku.calendar2.ErrorLimitPanel;
import com.rendanix.square.puzzle.sudoku.calendar2.GameOverScreen;
import com.rendanix.square.puzzle.sudoku.calendar2.GameScreen;
import com.rendanix.square.puzzle.sudoku.calendar2.HintAdDialog;
import com.rendanix.square.puzzle.sudoku.calendar2.HistoryPanel;
import com.rendanix.square.puzzle.sudoku.calendar2.InputPopup;
import com.rendanix.square.puzzle.sudoku.calendar2.MenuView;
import com.rendanix.square.puzzle.sudoku.calendar2.NewOrContinueDialog;
import com.rendanix.square.puzzle.sudoku.calendar2.OverlayScreen;
import com.rendanix.square.puzzle.sudoku.calendar2.PageSelectScreen;
import com.rendanix.square.puzzle.sudoku.calendar2.ResultScreen;
import com.rendanix.square.puzzle.sudoku.calendar2.RewardPopup;
import com.rendanix.square.puzzle.sudoku.calendar2.SideMenu;
import com.rendanix.square.puzzle.sudoku.calendar2.StarDialog;
import com.rendanix.square.puzzle.sudoku.calendar2.StartScreen;
import com.rendanix.square.puzzle.sudoku.calendar2.StatisticsScreen;
import com.rendanix.square.puzzle.sudoku.calendar2.ThemeSettingsScreen;
import com.rendanix.square.puzzle.sudoku.common.GameSettings;
import com.rendanix.square.puzzle.sudoku.common.Holiday;
import com.rendanix.square.puzzle.sudoku.view.HintProgressPanel;
import com.rendanix.square.puzzle.sudoku.popup.DailyChallengeDialog;

import java.util.HashMap;
import java.util.Map;

public class SceneManager {
    public ErrorLimitPanel hud;
    public MenuView menu;
    public HistoryPanel header;
    public CalendarScreen board;
    public ThemeSettingsScreen buttonLayout;
    private RewardPopup toolbar;
    /**
     * The fields from here down start null and stay null until a getter or show method builds
     * them.
     */
    public BackgroundView background = null;
    public ResultScreen dialog = null;
    public GameOverScreen popup = null;
    public SideMenu status = null;
    public PageSelectScreen banner = null;
    public NewOrContinueDialog tutorial = null;
    public OverlayScreen info = null;
    public StartScreen settings = null;
    public StatisticsScreen result = null;
    public GameScreen hint = null;
    public HintAdDialog preview = null;
    public InputPopup ad = null;
    private MainGame game;
    public Group root;
    public SceneManager(MainGame game)
    {
        this.game = game;
        // root starts empty, and the caller has to attach it to a stage before getPopup runs.
        root = new Group();
    }
    /**
     * show() runs on every call, not just on creation, so callers always receive the tutorial
     * shown.
     */
    public NewOrContinueDialog getTutorial()
    {
        if(tutorial == null)
        {
            tutorial = new NewOrContinueDialog(this.game);
            this.root.addActor(tutorial);
        }
        tutorial.show();
        return tutorial;
    }
    /**
     * The checks run top to bottom, so the first non-null field decides the result. For example,
     * with both banner and hint set it returns false, because the banner check comes first.
     */
    public boolean isShowing()
    {
        if(dialog != null) return true;
        if(popup != null) return true;
        if(background != null) return true;
        if(banner != null) return false;
        if(info != null) return false;
        if(settings != null) return false;
        if(result != null) return false;
        if(hint != null) return true;
        if(preview != null) return true;
        if(ad != null) return true;
        return false;
    }
    public void addToolbar()
    {
        // toolbar is null until createToolbar runs. Calling this again re-adds it, and libGDX's
        // addActor detaches it first, so it moves to the top of root's children.
        if(toolbar != null) root.addActor(toolbar);
    }
    public void showPreview()
    {
        Holiday.updateCurrent();
        // The old preview is removed from root before its replacement is added, so only one
        // HintAdDialog stays in the tree.
        if(preview != null) preview.remove();
        preview = new HintAdDialog(this.game);
        root.addActor(preview);
        preview.show();
    }
    public void hidePopup()
    {
        // The dialog is dismissed but its field is kept, so isShowing keeps returning true until
        // closeDialog nulls it. The popup, by contrast, is removed and nulled.
        if(dialog != null) dialog.dismiss();
        if(popup != null)
        {
            popup.remove();
            popup = null;
        }
    }
    public RewardPopup createToolbar()
    {
        // Each call replaces the cached toolbar without adding it to root; addToolbar does that
        // step.
        toolbar = new RewardPopup(game);
        return toolbar;
    }
    public void clearPreview()
    {
        if(preview != null) preview.dismiss();
        preview = null;
    }
    public void refreshPopup()
    {
        // This dismisses the popup but keeps the field, so getPopup will still replace it and
        // isShowing still counts it.
        if(popup != null) popup.dismiss();
    }
    public void closeDialog()
    {
        if(dialog != null) dialog.dismiss();
        dialog = null;
    }
    public void stopLoader()
    {
        // settings stays non-null after dismiss, so getSettings returns this same instance rather
        // than building a new one.
        if(settings != null) settings.dismiss();
    }
    public CalendarScreen getBoard(DailyChallengeDialog challenge)
    {
        // challenge is used only on the first call, and later arguments are ignored. The board is
        // never added to root here.
        if(board == null)
        {
            board = new CalendarScreen(game, challenge);
        }
        return board;
    }
    public HintProgressPanel newGridPoint(int day, int month)
    {
        // Builds a new panel on every call and does not cache it or add it to root, so the caller
        // has to place it.
        HintProgressPanel gridPoint = new HintProgressPanel(new HintProgressPanel.ProgressStyle());
        gridPoint.showProgress(day, month);
        return gridPoint;
    }
    public InputPopup getAd()
    {
        if(ad == null)
        {
            ad = new InputPopup(game);
            root.addActor(ad);
        }
        ad.show();
        return ad;
    }
    /**
     * Always replaces the popup and resets winState to 0. root must already be on a stage,
     * since getStage() returns null otherwise.
     */
    public GameOverScreen getPopup()
    {
        // hidePopup also dismisses the result dialog, so asking for a new popup closes that dialog
        // too.
        if(popup != null) hidePopup();
        popup = new GameOverScreen(game);
        GameSettings.winState = 0;
        root.addActor(popup);
        root.getStage().unfocusAll();
        popup.show();
        return popup;
    }
    public ErrorLimitPanel getHud()
    {
        if(hud == null)
        {
            hud = new ErrorLimitPanel(game);
            root.addActor(hud);
            hud.show();
        }
        return hud;
    }
    public PageSelectScreen getBanner()
    {
        if(banner == null)
        {
            banner = new PageSelectScreen(game);
            root.addActor(banner);
            // The offset of 30 is set only when the banner is created. Later calls just show it
            // again.
            banner.setPosition(0, 30);
        }
        banner.show();
        return banner;
    }
    public MenuView getMenu()
    {
        if(menu == null)
        {
            menu = new MenuView(this.game);
            root.addActor(menu);
            menu.show();
        }
        return menu;
    }
    public GameScreen getHint()
    {
        if(hint == null)
        {
            hint = new GameScreen(game);
        }
        // Re-adding on every call moves hint to the end of root's children, so it draws above the
        // other views.
        root.addActor(hint);
        hint.show();
        return hint;
    }
    public HistoryPanel getHeader()
    {
        if(header == null)
        {
            header = new HistoryPanel(game);
            root.addActor(header);
            header.show();
        }
        return header;
    }
    public void showDialogResult()
    {
        // Does nothing when no dialog exists. The StarDialog goes on the home screen's stage
        // rather than root, and it carries the dialog, the challenge and the history date from
        // MainGame's static fields.
        if(dialog != null)
        {
            DailyChallengeDialog challenge = game.homeScreen.board;
            game.showHomeScreen();
            StarDialog.DayRef dayRef = new StarDialog.DayRef();
            dayRef.board = dialog;
            dayRef.store = challenge;
            dayRef.index = MainGame.historyDay;
            dayRef.month = MainGame.historyMonth;
            dayRef.year = MainGame.historyYear;
            StarDialog starDialog = new StarDialog(this.game, dayRef);
            starDialog.playStarAnimation();
            game.homeScreen.stage.addActor(starDialog);
        }
    }
    public void showDialog(boolean playSound)
    {
        // playSound matters only when the dialog is built. While the field is set, further calls
        // do nothing until closeDialog clears it.
        if(dialog == null)
        {
            dialog = new ResultScreen(game, playSound);
            root.addActor(dialog);
            dialog.show();
        }
    }
    public SideMenu getStatus()
    {
        if(status == null)
        {
            status = new SideMenu(game);
            root.addActor(status);
            status.show();
        }

        return status;
    }
    public StartScreen getSettings()
    {
        // The flag is set on every call, even when the cached screen is returned.
        MainGame.firstFinish = true;
        if(settings == null)
        {
            settings = new StartScreen(game);
            root.addActor(settings);
            settings.show();
        }
        return settings;
    }
    public StatisticsScreen getResult()
    {
        if(result == null)
        {
            result = new StatisticsScreen(this.game);
            root.addActor(result);
            result.show();
        }
        return result;
    }
    /**
     * The parameter shadows the dialog field, and it is used only when no result exists yet.
     * Otherwise the existing screen comes back unchanged, whatever it was built with.
     */
    public StatisticsScreen getResultWith(BaseDialog dialog)
    {
        if(result == null)
        {
            result = new StatisticsScreen(this.game, dialog);
            root.addActor(result);
            result.show();
        }
        return result;
    }
    public Group getRoot()
    {
        return root;
    }
    public BackgroundView getBackground()
    {
        if(background == null)
        {
            background = new BackgroundView(this.game);
            root.addActor(background);
            background.show();
        }
        return background;
    }
    public OverlayScreen getInfo()
    {
        if(info == null)
        {
            info = new OverlayScreen(this.game);
            root.addActor(info);
            info.show();
        }
        return info;
    }
    public void showButtonLayout(float y)
    {
        if(buttonLayout == null)
        {
            // y reaches the screen only through the BtnYKey entry on the first build. Later calls
            // re-add the existing layout without changing its position.
            Map<String, Float> params = new HashMap<String, Float>();
            params.put("BtnYKey", y);
            buttonLayout = new ThemeSettingsScreen(game, params);
        }
        root.addActor(buttonLayout);
    }
}
