/*
 * Slides a themed menu panel in from the left over a dimmed screen and turns a tap on one of its
 * items into either starting today's daily puzzle or a difficulty or reveal action. setup builds
 * the dimmer, a panel 416 units off screen and one MenuItem per difficulty icon, then colours them
 * through execute; show slides the panel in and hides the banner. A press scales an item up and
 * disables touch on the whole menu; the release scales it back, maps its index and acts. dismiss
 * re-enables touch, decides whether the banner returns, resumes the gauge unless a popup is open
 * and removes the menu. Tapping the dimmer or going back slides the panel out, and dismiss runs
 * when that slide ends.
 */
package com.rendanix.square.puzzle.sudoku.calendar2;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.rendanix.square.puzzle.sudoku.MainGame;
import com.rendanix.square.puzzle.sudoku.ads.AdManager;
import com.rendanix.square.puzzle.sudoku.core.Callback;
import com.rendanix.square.puzzle.sudoku.common.ColorPalette;
import com.rendanix.square.puzzle.sudoku.common.GameSettings;
import com.rendanix.square.puzzle.sudoku.common.StringLoader;
import com.rendanix.square.puzzle.sudoku.ui.FontCache;
import com.rendanix.square.puzzle.sudoku.view.RegionActor2;

import java.util.Calendar;

public class SideMenu extends BaseDialog implements Callback {
    private Group menuGroup;
    private Image dimmer;

    public Pixmap swatch;
    public RegionActor2 scrim;
    /**
     * Set in releaseItem: 0 for the first item, otherwise the item index plus one; dismiss and
     * closeMenu read it.
     */
    private int selectedIndex;
    private MenuItem[] menuItems;
    /**
     * One Color shared by every MenuItem's label style, so execute changes it in place with set()
     * to recolour all labels at once; assigning a new object here would leave the labels
     * unchanged.
     */
    private Color labelColor;
    /**
     * Set once the dimmer has been tapped, so further taps do not start another close; dismiss
     * also reads it when choosing the banner state.
     */
    private boolean dismissing = false;
    /**
     * Set by closeMenu when the last choice was not the first item; when true, an open dialog
     * alone no longer brings the banner back in dismiss.
     */
    private boolean forceDismiss;

    public SideMenu(MainGame app) {
        super(app);
        this.forceDismiss = false;
    }

    /**
     * cls true opens: the panel moves to offsetX and the dimmer reaches 0.6 alpha in 0.2 seconds.
     * Otherwise the panel moves back 416 units off screen and dismiss runs only after that move
     * ends. Clearing actions first stops a half-run open or close from competing with the new one.
     */
    private void slideMenu(Group menuGroup, boolean cls) {
        float menuAmount = 416;
        menuGroup.clearActions();
        dimmer.clearActions();

        if (cls) {
            menuGroup.addAction(Actions.moveTo(GameSettings.offsetX, menuGroup.getY(), 0.2f));
            dimmer.addAction(Actions.alpha(0.6f, 0.2f, Interpolation.circleIn));
            return;
        }
        menuGroup.addAction(Actions.sequence(Actions.moveTo(GameSettings.offsetX - menuAmount, menuGroup.getY(), 0.2f),
                Actions.run(new Runnable() {

                    @Override
                    public void run() {
                        dismiss();
                    }
                })));
        dimmer.addAction(Actions.alpha(0, 0.2f, Interpolation.circleIn));
    }

    private boolean pressItem(int menuIndex) {
        // Disables touch for the whole menu so no second item or dimmer tap is handled until
        // dismiss enables it again. Returning true lets the listener receive the matching touchUp.
        setTouchable(Touchable.disabled);

        MenuItem item = menuItems[menuIndex];
        item.addAction(Actions.scaleTo(1.12f, 1.12f, 0.05f));
        return true;
    }

    private void closeMenu() {
        if (selectedIndex != 0)
            forceDismiss = true;
        sound.getLoader().playGeneric();
        slideMenu(menuGroup, false);
    }

    private void releaseItem(int menuIndex) {
        MenuItem item = menuItems[menuIndex];
        item.addAction(Actions.scaleTo(1, 1, 0.05f));
        // Skips the value 1: item 0 gives 0, item 1 gives 2, item 5 gives 6.
        if (menuIndex != 0) {
            selectedIndex = menuIndex + 1;
        } else {
            selectedIndex = menuIndex;
        }
        sound.getLoader().playGeneric();
        // The first item opens today's daily puzzle
        if (selectedIndex == 0) {
            app.saveGameDefault();
            dismiss();
            // Day is made zero-based and month one-based, as Calendar months count from 0; the
            // same three values form the saved file name and are passed to startDailyChallenge
            // when that file exists and to startDailyFromDate otherwise.
            Calendar cal = Calendar.getInstance();
            int todayDay = cal.get(Calendar.DAY_OF_MONTH) - 1;
            int todayMonth = cal.get(Calendar.MONTH) + 1;
            int todayYear = cal.get(Calendar.YEAR);
            if (MainGame.fileStore.getFile("sudoku" + todayYear + "-" + todayMonth + "-" + todayDay).exists()) {
                app.homeScreen.board.startDailyChallenge(todayDay, todayMonth, todayYear);
            } else {
                app.homeScreen.board.startDailyFromDate(todayDay, todayMonth, todayYear);
            }
            MainGame.gameScreen.show();
        } else {
            dialogStack.closeDialog();
            // Undoes the plus one for items 1 to 4, so applyHint gets the item index, while item 5
            // arrives as 6. Traced through applyHint, items 1 to 4 save difficulties 0 to 3 and
            // item 5 becomes 5, which calls revealAll.
            if (selectedIndex > 1 && selectedIndex < 6) {
                applyHint(selectedIndex - 1);
            } else {
                applyHint(selectedIndex);
            }
            dismiss();
        }
    }

    @Override
    public void execute() {
        // Indexes items 0 to 5 directly, so the icon array needs at least six entries. Handheld
        // devices pick by time period, where eye has its own scrim and item background but the day
        // icon tints; other devices choose between the night and day sets by the flag.
        if (MainGame.isHandheld()) {
            switch (GameSettings.currentPeriod) {
                case eye:
                    scrim.setColor(ColorPalette.eyeBackground);
                    labelColor.set(Color.BLACK);
                    menuItems[0].getIcon().setColor(ColorPalette.dayAccent);
                    menuItems[1].getIcon().setColor(ColorPalette.iconPlain);
                    menuItems[2].getIcon().setColor(ColorPalette.dayIcon2);
                    menuItems[3].getIcon().setColor(ColorPalette.dayIcon3);
                    menuItems[4].getIcon().setColor(ColorPalette.dayIcon4);
                    menuItems[5].getIcon().setColor(ColorPalette.dayAccent);
                    for (int i = 0; i < menuItems.length; i++) {
                        menuItems[i].getBackground().setColor(ColorPalette.eyeAccent);
                        menuItems[i].getCorner().setColor(ColorPalette.nightLabel);
                    }
                    break;
                case night:
                    scrim.setColor(28 / 255f, 28 / 255f, 30 / 255f, 1);
                    labelColor.set(ColorPalette.nightLabel);
                    menuItems[0].getIcon().setColor(ColorPalette.nightAccent);
                    menuItems[1].getIcon().setColor(ColorPalette.iconPlain);
                    menuItems[2].getIcon().setColor(ColorPalette.dayIcon3);
                    menuItems[3].getIcon().setColor(ColorPalette.dayIcon4);
                    menuItems[4].getIcon().setColor(ColorPalette.dayAccent);
                    menuItems[5].getIcon().setColor(ColorPalette.nightAccent);
                    for (int i = 0; i < menuItems.length; i++) {
                        menuItems[i].getBackground().setColor(44 / 255f, 44 / 255f, 46 / 255f, 1);
                        menuItems[i].getCorner().setColor(ColorPalette.nightLabel);
                    }
                    break;
                default:
                    scrim.setColor(248 / 255f, 248 / 255f, 251 / 255f, 1);
                    labelColor.set(Color.BLACK);
                    menuItems[0].getIcon().setColor(ColorPalette.dayAccent);
                    menuItems[1].getIcon().setColor(ColorPalette.iconPlain);
                    menuItems[2].getIcon().setColor(ColorPalette.dayIcon2);
                    menuItems[3].getIcon().setColor(ColorPalette.dayIcon3);
                    menuItems[4].getIcon().setColor(ColorPalette.dayIcon4);
                    menuItems[5].getIcon().setColor(ColorPalette.dayAccent);
                    for (int i = 0; i < menuItems.length; i++) {
                        menuItems[i].getBackground().setColor(Color.WHITE);
                        menuItems[i].getCorner().setColor(ColorPalette.nightLabel);
                    }
                    break;
            }
            return;
        }
        if (GameSettings.isNight) {
            scrim.setColor(28 / 255f, 28 / 255f, 30 / 255f, 1);
            labelColor.set(ColorPalette.nightLabel);
            menuItems[0].getIcon().setColor(ColorPalette.nightAccent);
            menuItems[1].getIcon().setColor(ColorPalette.iconPlain);
            menuItems[2].getIcon().setColor(ColorPalette.dayIcon3);
            menuItems[3].getIcon().setColor(ColorPalette.dayIcon4);
            menuItems[4].getIcon().setColor(ColorPalette.dayAccent);
            menuItems[5].getIcon().setColor(ColorPalette.nightAccent);
            for (int i = 0; i < menuItems.length; i++) {
                menuItems[i].getBackground().setColor(44 / 255f, 44 / 255f, 46 / 255f, 1);
                menuItems[i].getCorner().setColor(ColorPalette.nightLabel);
            }
        } else {
            scrim.setColor(248 / 255f, 248 / 255f, 251 / 255f, 1);
            labelColor.set(Color.BLACK);
            menuItems[0].getIcon().setColor(ColorPalette.dayAccent);
            menuItems[1].getIcon().setColor(ColorPalette.iconPlain);
            menuItems[2].getIcon().setColor(ColorPalette.dayIcon2);
            menuItems[3].getIcon().setColor(ColorPalette.dayIcon3);
            menuItems[4].getIcon().setColor(ColorPalette.dayIcon4);
            menuItems[5].getIcon().setColor(ColorPalette.dayAccent);
            for (int i = 0; i < menuItems.length; i++) {
                menuItems[i].getBackground().setColor(Color.WHITE);
                menuItems[i].getCorner().setColor(ColorPalette.nightLabel);
            }
        }
    }

    @Override
    public void dismiss() {
        dialogStack.status = null;
        // && binds tighter than ||, so the banner shows when any item other than the first was
        // chosen, or when a dialog is open and no forced close is set. Otherwise, after a dimmer
        // close it shows only if no dialog and no popup remain, and it is hidden in every other
        // case.
        if (dialogStack.dialog != null && !forceDismiss || selectedIndex != 0) {
            AdManager.instance.showBanner();
        } else {
            if (dismissing) {
                if (dialogStack.dialog == null && dialogStack.popup == null) {
                    AdManager.instance.showBanner();
                } else {
                    AdManager.instance.hideBanner();
                }
            } else {
                AdManager.instance.hideBanner();
            }
        }
        setTouchable(Touchable.enabled);
        if (dialogStack.popup == null) {
            assets.inputController.gauge.resume();
        }
        this.backPressed = false;
        remove();
    }

    @Override
    public void show() {
        assets.inputController.gauge.saveProgress();
        slideMenu(menuGroup, true);
        AdManager.instance.hideBanner();
    }

    @Override
    public void setup() {
        Preferences assetMan = app.assetHolder.generalPrefs;

        dimmer = new Image(sound.rectangleBackground);
        // new Color(0) is fully transparent black; show fades its alpha to 0.6.
        dimmer.setColor(new Color(0));
        dimmer.setBounds(GameSettings.offsetX, GameSettings.offsetY, MainGame.worldWidth, MainGame.worldHeight);
        addActor(dimmer);

        dimmer.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (!dismissing) {
                    closeMenu();
                    dismissing = true;
                }
            }
        });

        menuGroup = new Group();
        float menuAmount = 416;
        // Starts 416 units off the left edge. slideMenu moves it between here and offsetX.
        menuGroup.setX((GameSettings.offsetX - menuAmount));
        addActor(menuGroup);
        int numItems = StringLoader.DifficultyTexts.difficultyNames.length;

        // The scrim texture is a solid white 10x10 fill stretched to 421 wide, so the tint execute
        // sets on scrim is the colour seen.
        swatch = new Pixmap(10, 10, Pixmap.Format.RGBA8888);
        swatch.setColor(1, 1, 1, 1);
        swatch.fill();

        scrim = new RegionActor2(new TextureRegion(new Texture(swatch)));
        scrim.setBounds(0, GameSettings.offsetY, 421, app.viewport.getWorldHeight());
        if (MainGame.isHandheld()) {
            switch (GameSettings.currentPeriod) {
                case night:
                    swatch.setColor(28 / 255f, 28 / 255f, 30 / 255f, 1);
                    break;
                default:
                    swatch.setColor(248 / 255f, 248 / 255f, 251 / 255f, 1);
                    break;
            }
        } else if (GameSettings.isNight) {
            swatch.setColor(28 / 255f, 28 / 255f, 30 / 255f, 1);
        } else {
            swatch.setColor(248 / 255f, 248 / 255f, 251 / 255f, 1);
        }
        menuGroup.addActor(scrim);

        TextureRegion[] region = app.adManager.difficultyIcons;
        menuItems = new MenuItem[region.length];
        labelColor = new Color();

        for (int i = 0; i < region.length; i++) {
            menuItems[i] = new MenuItem(region[i], StringLoader.DifficultyTexts.difficultyNames[i], labelColor);
            // Items are 96 units apart from y 600 downward, so item 0 is at 600 and item 5 at 120,
            // each 80 high with 16 between.
            menuItems[i].setPosition(42.5f, 600 - i * 96);
            final int index = i;
            menuItems[i].addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    return pressItem(index);
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    releaseItem(index);
                }
            });
            menuGroup.addActor(menuItems[i]);
        }
        this.execute();
    }

    public void onBack() {
        closeMenu();
    }

    /**
     * Index 0 and 1 both give 0, otherwise one is taken off. Values below 5 save that difficulty
     * through the solver and record it, 5 calls revealAll, and anything higher only clears the
     * daily flag and writes the preference.
     */
    public void applyHint(int index) {

        int adjusted = index == 0 ? 0 : index - 1;
        if (adjusted < 0) {
            adjusted = 0;
        }

        if (GameSettings.dailyFlag) {
            GameSettings.dailyFlag = false;
        }

        if (adjusted < 5) {
            assets.boardState.solver
                    .saveDifficulty(adjusted, app.hasHistory);
            assets.addFinishRecord(adjusted);
        } else if (adjusted == 5) {
            assets.revealAll();
        }
        MainGame.gameData.putBoolean("hintNumberIsZero", false).flush();
    }

    /**
     * A 336x80 row with its origin at the centre so the press scale grows evenly, stacking a
     * half-scale image at its corner, a half-scale image at (284, 24), a half-scale icon at (20,
     * 20) and a centred label.
     */
    private class MenuItem extends Group {
        private Image background;
        private Image corner;
        private Image icon;
        private Label label;

        public MenuItem(TextureRegion region, String text, Color labelColor) {
            super();
            setSize(336, 80);
            setOrigin(getWidth() / 2, getHeight() / 2);

            corner = new Image(app.adManager.newGameBg);
            corner.setScale(0.5f);
            addActor(corner);

            background = new Image(app.adManager.arrowRightAlt);
            background.setScale(0.5f);
            background.setPosition(284, 24);
            addActor(background);

            icon = new Image(region);
            icon.setScale(0.5f);
            icon.setPosition(20, 20);
            addActor(icon);

            Label.LabelStyle labelStyle = new Label.LabelStyle();
            labelStyle.font = FontCache.getInstance().getSmallFont();
            labelStyle.fontColor = labelColor;

            label = new Label(text, labelStyle);
            label.setFontScale(0.29583332f);
            label.setSize(getWidth(), getHeight());
            label.setAlignment(Align.center);
            addActor(label);
        }

        /**
         * getCorner returns the image at (284, 24) and getBackground the one at the row's corner;
         * execute tints them through these getters.
         */
        public Image getCorner() {
            return background;
        }

        public Image getBackground() {
            return corner;
        }

        public Image getIcon() {
            return icon;
        }
    }
}
