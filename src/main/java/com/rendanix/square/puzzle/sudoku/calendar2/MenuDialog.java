/*
 * Builds a bottom sheet of three stacked buttons over a full-screen dimmed backdrop and slides it
 * in and out. show() hides the ad banner and animates the panel up; dismiss(), a backdrop tap or
 * the cancel button shows the banner and animates it down, after which BaseDialog.dismiss()
 * removes it and notifies the parent. The other two buttons run a cover animation that calls
 * startToday() or startSelectedDay() on the DailyChallengeDialog and removes the dialog directly.
 * execute() recolors the panel for the current theme and runs once from the constructor.
 */
package com.rendanix.square.puzzle.sudoku.calendar2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.rendanix.square.puzzle.sudoku.MainGame;
import com.rendanix.square.puzzle.sudoku.ads.AdManager;
import com.rendanix.square.puzzle.sudoku.common.Analytics2;
import com.rendanix.square.puzzle.sudoku.common.ColorPalette;
import com.rendanix.square.puzzle.sudoku.common.GameSettings;
import com.rendanix.square.puzzle.sudoku.common.StringLoader;
import com.rendanix.square.puzzle.sudoku.core.Callback;
import com.rendanix.square.puzzle.sudoku.hint.Animations;
import com.rendanix.square.puzzle.sudoku.ui.FontCache;
import com.rendanix.square.puzzle.sudoku.calendar.ImageLabelButton;
import com.rendanix.square.puzzle.sudoku.popup.DailyChallengeDialog;

/**
 * A bottom panel with three buttons over a darkened backdrop. It slides in through show() and out
 * through dismiss().
 */
public class MenuDialog extends BaseDialog implements Callback {

    private final Image background;
    private Image divider;
    private Group panel;
    private Image header;
    private ImageLabelButton exitButton;
    private ImageLabelButton menuButton;
    private ImageLabelButton closeButton;
    /**
     * Receives the start actions of the two upper buttons.
     */
    private DailyChallengeDialog callbacks;

    public MenuDialog(MainGame app, DailyChallengeDialog callbacks) {
        super(app);
        this.callbacks = callbacks;

        // Spans the whole world area from the offset origin; slide() resets only its alpha, so the
        // rgb set here stays.
        background = new Image(sound.rectangleBackground);
        background.setColor(new Color(179));
        background.setBounds(GameSettings.offsetX, GameSettings.offsetY, MainGame.worldWidth, MainGame.worldHeight);

        addActor(background);

        panel = new Group();
        // 228 is the 156 header plus one 72-unit button row above it (144 scaled by 0.5).
        panel.setSize(MainGame.worldWidth, 228);
        addActor(panel);

        header = new Image(sound.dcContinueBg);
        // The header covers the lower 156 units, behind the menu and close buttons.
        header.setSize(MainGame.worldWidth, 156);
        header.setPosition(0, 0);
        panel.addActor(header);

        // Each button gets its own LabelStyle and Color because execute() mutates fontColor in
        // place with set(); a shared instance would force one color onto all three labels.
        Label.LabelStyle exitStyle = new Label.LabelStyle();
        exitStyle.font = FontCache.getInstance().getAccentFont();
        exitStyle.fontColor = new Color();

        // The width is twice worldWidth at scale 0.5, so the drawn button is worldWidth wide and
        // 72 tall; at y 156 it sits on top of the header and ends at the panel's 228 height.
        exitButton = new ImageLabelButton(sound.dcButtonBgTwo, sound.dcButtonBgTwo, StringLoader.CalendarTexts.continueLabel, exitStyle, MainGame.worldWidth / .5f, 144);
        exitButton.setScale(0.5f);
        exitButton.setPosition(0, 156);
        exitButton.getLabel().setFontScale(0.5833333f);
        panel.addActor(exitButton);

        Label.LabelStyle menuStyle = new Label.LabelStyle();
        menuStyle.font = FontCache.getInstance().getAccentFont();
        menuStyle.fontColor = new Color();

        menuButton = new ImageLabelButton(sound.dcButtonBgOne, sound.dcButtonBgOne, StringLoader.CalendarTexts.restartLabel, menuStyle, MainGame.worldWidth / .5f, 144);
        menuButton.setScale(0.5f);
        // Rows: close spans 0 to 72 and this one 84 to 156, leaving a 12-unit gap.
        menuButton.setPosition(0, 84);
        menuButton.getLabel().setFontScale(0.5833333f);
        panel.addActor(menuButton);

        Label.LabelStyle closeStyle = new Label.LabelStyle();
        closeStyle.font = FontCache.getInstance().getAccentFont();
        closeStyle.fontColor = new Color();

        closeButton = new ImageLabelButton(sound.dcButtonBgOne, sound.dcButtonBgOne, StringLoader.CalendarTexts.cancelLabel, closeStyle, MainGame.worldWidth / .5f, 144);
        closeButton.setScale(0.5f);
        closeButton.setPosition(0, 0);
        closeButton.getLabel().setFontScale(0.5833333f);
        panel.addActor(closeButton);

        divider = new Image(sound.dcContinueLine);
        // Dividing by the scale makes the drawn width equal worldWidth, and the y offset centers
        // the scaled line on the header's top edge at 156.
        divider.setWidth(MainGame.worldWidth / divider.getScaleX());
        divider.setPosition(0, 156 - (divider.getHeight() * (divider.getScaleY())) / 2);

        panel.addActor(divider);

        // Called only after every themed actor exists, since execute() dereferences all of them.
        execute();

        // A listener with no clicked() override, so a header tap runs nothing.
        header.addListener(new ClickListener());
        // Taps on the dimmed backdrop outside the panel close the dialog the same way cancel does.
        background.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                dismiss();
            }
        });

        exitButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Handheld builds use a styled cover; both branches pass the same Runnable, which
                // calls remove() rather than dismiss(), so no slide-out, no showBanner() and no
                // parent onDismiss() take place.
                if(MainGame.isHandheld()){
                    getStage().addActor(Animations.coverWithStyle(Animations.createStyle(false), () -> {
                        callbacks.startToday();
                        remove();
                    }));
                } else{
                    getStage().addActor(Animations.cover(() -> {
                        callbacks.startToday();
                        remove();
                    }));
                }
            }
        });

        menuButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(MainGame.isHandheld()){
                    getStage().addActor(Animations.coverWithStyle(Animations.createStyle(false), () -> {
                        // Progress is logged only on this button, before the selected day starts.
                        Analytics2.instance.logGameProgress();
                        callbacks.startSelectedDay();
                        remove();
                    }));
                } else{
                    getStage().addActor(Animations.cover(() -> {
                        Analytics2.instance.logGameProgress();
                        callbacks.startSelectedDay();
                        remove();
                    }));
                }
            }
        });

        closeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                dismiss();
            }
        });

    }

    /**
     * Applies the theme colors. Handheld devices choose by currentPeriod (night, eye, otherwise
     * day). Other devices only check isNight. The cancel label always uses nightLabel.
     */
    @Override
    public void execute() {
        if (MainGame.isHandheld()) {
            switch (GameSettings.currentPeriod){
                case night -> {
                    header.setColor(ColorPalette.panelNight);
                    exitButton.getImage().setColor(ColorPalette.nightHeader);
                    exitButton.getLabel().getStyle().fontColor.set(ColorPalette.nightAccent);
                    menuButton.getImage().setColor(ColorPalette.nightHeader);
                    menuButton.getLabel().getStyle().fontColor.set(ColorPalette.nightAccent);
                    closeButton.getImage().setColor(ColorPalette.nightHeader);
                    closeButton.getLabel().getStyle().fontColor.set(ColorPalette.nightLabel);
                    divider.setColor(ColorPalette.dividerNight);
                }
                case eye -> {
                    header.setColor(ColorPalette.nightHeader);
                    exitButton.getImage().setColor(ColorPalette.nightAccent);
                    exitButton.getLabel().getStyle().fontColor.set(ColorPalette.accent);
                    menuButton.getImage().setColor(ColorPalette.nightAccent);
                    menuButton.getLabel().getStyle().fontColor.set(ColorPalette.accent);
                    closeButton.getImage().setColor(ColorPalette.nightAccent);
                    closeButton.getLabel().getStyle().fontColor.set(ColorPalette.nightLabel);
                    divider.setColor(ColorPalette.accent);
                }
                default -> {
                    header.setColor(ColorPalette.panelDay);
                    exitButton.getImage().setColor(Color.WHITE);
                    exitButton.getLabel().getStyle().fontColor.set(ColorPalette.accent);
                    menuButton.getImage().setColor(Color.WHITE);
                    menuButton.getLabel().getStyle().fontColor.set(ColorPalette.accent);
                    closeButton.getImage().setColor(Color.WHITE);
                    closeButton.getLabel().getStyle().fontColor.set(ColorPalette.nightLabel);
                    divider.setColor(ColorPalette.dividerDay);
                }
            }
        } else {
            if (GameSettings.isNight) {
                header.setColor(ColorPalette.panelNight);
                exitButton.getImage().setColor(ColorPalette.nightHeader);
                exitButton.getLabel().getStyle().fontColor.set(ColorPalette.nightAccent);
                menuButton.getImage().setColor(ColorPalette.nightHeader);
                menuButton.getLabel().getStyle().fontColor.set(ColorPalette.nightAccent);
                closeButton.getImage().setColor(ColorPalette.nightHeader);
                closeButton.getLabel().getStyle().fontColor.set(ColorPalette.nightLabel);
                divider.setColor(ColorPalette.dividerNight);
            } else {
                header.setColor(ColorPalette.panelDay);
                exitButton.getImage().setColor(Color.WHITE);
                exitButton.getLabel().getStyle().fontColor.set(ColorPalette.accent);
                menuButton.getImage().setColor(Color.WHITE);
                menuButton.getLabel().getStyle().fontColor.set(ColorPalette.accent);
                closeButton.getImage().setColor(Color.WHITE);
                closeButton.getLabel().getStyle().fontColor.set(ColorPalette.nightLabel);
                divider.setColor(ColorPalette.dividerDay);
            }
        }

    }

    @Override
    public void dismiss() {
        // The banner returns as the slide-out begins; the actual removal happens at the end of
        // slide(false).
        AdManager.instance.showBanner();
        slide(false);
    }

    /**
     * This brings the dialog in. The parent gets onShow(), the banner is hidden, and then the
     * panel slides up.
     */
    @Override
    public void show() {
        super.show();
        AdManager.instance.hideBanner();
        slide(true);
    }

    /**
     * Both directions take 0.2 seconds. Coming in, the panel is first placed one panel height
     * below offsetY, so with offsetY 0 it starts at y -228 and rises to 0 while the backdrop fades
     * from alpha 0 to 0.6.
     */
    public void slide(boolean appear) {
        if (appear) {
            // Reset before the animations so a reopened dialog starts hidden; the moveTo below
            // reads panel.getX() after this placement.
            background.getColor().a = 0;
            panel.setPosition(GameSettings.offsetX, GameSettings.offsetY - panel.getHeight());
        }
        if (appear) {
            background.addAction(Actions.alpha(.6f, 0.2f));
            panel.addAction(Actions.moveTo(panel.getX(),
                    GameSettings.offsetY, 0.2f));
        } else {
            background.addAction(Actions.alpha(0, 0.2f));
            // The panel slides down first and only then calls BaseDialog.dismiss(); calling
            // this.dismiss() there would show the banner and start another slide instead of
            // removing.
            panel.addAction(Actions.sequence(
                    Actions.moveTo(panel.getX(), GameSettings.offsetY - panel.getHeight(),
                            0.2f),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            MenuDialog.super.dismiss();
                        }
                    })));
        }
    }

}
