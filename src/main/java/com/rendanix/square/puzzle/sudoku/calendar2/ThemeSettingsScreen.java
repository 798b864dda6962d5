/*
 * Popup for choosing the colour theme (day, eye, night) and one of three board sizes, which are
 * shown as "Aa" labels. setup takes the panel height from params and builds fixed palettes and
 * widgets. It then calls syncSelection to mark the choices stored in GameSettings, and execute to
 * recolour. Tapping a theme button goes through onThemeSelected, which updates
 * GameSettings.currentPeriod, reruns execute and asks the input controller to reapply styles.
 * Tapping a label goes through onFontSelected, which updates GameSettings.boardSize, moves the
 * selector and resets the board scale. A transparent full-area image behind the panel dismisses
 * the popup.
 */
package com.rendanix.square.puzzle.sudoku.calendar2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.rendanix.square.puzzle.sudoku.MainGame;
import com.rendanix.square.puzzle.sudoku.hint.Animations;
import com.rendanix.square.puzzle.sudoku.core.Callback;
import com.rendanix.square.puzzle.sudoku.common.ButtonFactory;
import com.rendanix.square.puzzle.sudoku.common.ColorPalette;
import com.rendanix.square.puzzle.sudoku.common.ColorTheme;
import com.rendanix.square.puzzle.sudoku.common.GameSettings;
import com.rendanix.square.puzzle.sudoku.common.GridSize;
import com.rendanix.square.puzzle.sudoku.ui.FontCache;
import com.rendanix.square.puzzle.sudoku.ui.TextureAssets;

import java.util.Map;

public class ThemeSettingsScreen extends BaseDialog implements Callback {

    private Image closeButton;
    private Group panel;
    private Image panelBackground;
    private Image optionBackground;

    private ThemeButton dayButton;
    private ThemeButton nightButton;
    private ThemeButton eyeButton;
    /**
     * The button currently shown as selected. onThemeSelected compares against it to ignore repeat
     * taps.
     */
    private ThemeButton selectedButton;

    public Group iconRow;
    public Image dayIcon;
    public Image markerLeft;
    public Image markerRight;
    public Image selector;

    private ThemePalette dayPalette;
    private ThemePalette nightPalette;
    private ThemePalette eyePalette;
    /**
     * The palette chosen by execute. onFontSelected reads its fontColor and highlightText when it
     * moves the highlight.
     */
    private ThemePalette activePalette;

    public Label smallLabel;
    public Vector2 fontSmallPos;
    public Label midLabel;
    public Vector2 fontMidPos;
    public Label bigLabel;
    public Vector2 fontBigPos;
    /**
     * The label of the current board size. ThemePalette.apply and updateMarkers both read it, so
     * it must be set before either runs.
     */
    public Label selectedLabel;

    public ThemeSettingsScreen(MainGame app, Map params) {
        super(app, params);
    }

    /**
     * Maps stored settings onto widgets without animation. Any period other than eye or night
     * selects the day button, and setSelected(false) shrinks the chosen button instantly.
     * boardSize must be BIG, MID or SMALL, because the second switch has no default for
     * selectedLabel.
     */
    private void syncSelection() {
        // sync background, icons, etc
        switch (GameSettings.currentPeriod) {
            case eye:
                selectedButton = eyeButton;
                break;
            case night:
                selectedButton = nightButton;
                break;
            default:
                selectedButton = dayButton;
                break;
        }
        selectedButton.setSelected(false);

        // sync font
        switch (GameSettings.boardSize) {
            case BIG:
                selectedLabel = bigLabel;
                break;
            case MID:
                selectedLabel = midLabel;
                break;
            case SMALL:
                selectedLabel = smallLabel;
                break;
        }

        // Centres the selector on the chosen label's centre, for example (48.67, 16.65) for the
        // small label.
        selector.setPosition(selectedLabel.getX(Align.center), selectedLabel.getY(Align.center), Align.center);
        updateMarkers();
    }

    /**
     * Callback entry point. It needs selectedButton and selectedLabel already set, because apply
     * recolours the selected button's icon and the selected label separately. A period outside the
     * three cases keeps the previous palette.
     */
    @Override
    public void execute() {
        // pick the palette of the current theme
        switch (GameSettings.currentPeriod) {
            case eye:
                activePalette = eyePalette;
                break;
            case night:
                activePalette = nightPalette;
                break;
            case day:
                activePalette = dayPalette;
                break;
        }

        activePalette.apply(selectedButton);
    }

    @Override
    public void dismiss() {
        // After the base dismiss, the stack's buttonLayout reference is cleared.
        super.dismiss();

        dialogStack.buttonLayout = null;
    }

    @Override
    public void setup() {
        super.setup();

        // Each palette field is a fresh Color copy of its source colour, so apply only copies
        // values out of it.
        dayPalette = new ThemePalette();
        dayPalette.apply = new Color(ColorPalette.background);
        dayPalette.accent = new Color(ColorPalette.accent);
        dayPalette.buttonFill = new Color(Color.WHITE);
        dayPalette.buttonStroke = new Color(ColorPalette.accent);
        dayPalette.buttonHighlight = new Color(Color.WHITE);
        dayPalette.textColor = new Color(ColorPalette.primaryText);
        dayPalette.borderColor = new Color(ColorPalette.border);
        dayPalette.iconColor = new Color(ColorPalette.lightPeerColor);
        dayPalette.fontColor = new Color(ColorPalette.fontColor);
        dayPalette.highlightText = new Color(Color.WHITE);
        dayPalette.markerColor = new Color(ColorPalette.marker);

        nightPalette = new ThemePalette();
        nightPalette.apply = new Color(ColorPalette.border);
        nightPalette.accent = new Color(ColorPalette.nightAccent);
        nightPalette.buttonFill = new Color(ColorPalette.border);
        nightPalette.buttonStroke = new Color(ColorPalette.nightText);
        nightPalette.buttonHighlight = new Color(ColorPalette.nightHighlight);
        nightPalette.textColor = new Color(ColorPalette.primaryText);
        nightPalette.borderColor = new Color(ColorPalette.border);
        nightPalette.iconColor = new Color(ColorPalette.panelNight);
        nightPalette.fontColor = new Color(ColorPalette.nightIconColor);
        nightPalette.highlightText = new Color(ColorPalette.nightText);
        nightPalette.markerColor = new Color(ColorPalette.markerTint);

        eyePalette = new ThemePalette();
        eyePalette.apply = new Color(ColorPalette.eyeBackground);
        eyePalette.accent = new Color(ColorPalette.nightAccent);
        eyePalette.buttonFill = new Color(ColorPalette.primaryText);
        eyePalette.buttonStroke = new Color(ColorPalette.eyeIconColor);
        eyePalette.buttonHighlight = new Color(Color.WHITE);
        eyePalette.textColor = new Color(ColorPalette.eyeHighlight);
        eyePalette.borderColor = new Color(ColorPalette.border);
        eyePalette.iconColor = new Color(ColorPalette.eyeHighlight);
        eyePalette.fontColor = new Color(ColorPalette.nightLabel);
        eyePalette.highlightText = new Color(ColorPalette.eyeText);
        eyePalette.markerColor = new Color(ColorPalette.markerTint);

        // A transparent overlay that closes the popup on tap. Its factory listeners are replaced
        // by one that calls dismiss. It is added before the panel, so the panel is drawn above it.
        closeButton = ButtonFactory.createDimOverlay();

        closeButton.getColor().a = 0.0f;

        closeButton.clearListeners();
        Animations.bindClick(closeButton, new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        });

        addActor(closeButton);

        panel = new Group();
        // Panel y comes from the params entry BtnYKey, which must be a Float: y = BtnYKey − 13.3 −
        // 336 / 2. For example, 500 gives 318.7.
        panel.setPosition(150f, ((Float) params.get("BtnYKey")) - 13.3f - 336f / 2);
        addActor(panel);

        panelBackground = new Image(TextureAssets.instance.themeBgShadow);
        panelBackground.setScale(0.5f);
        panel.addActor(panelBackground);

        // A nine-patch with 80-pixel borders drawn at half scale. Its colour comes from the
        // palette's apply field.
        optionBackground = new Image(new NinePatch(TextureAssets.instance.themeBg, 80, 80, 80, 80));
        optionBackground.setScale(0.5f);
        optionBackground.addListener(new ClickListener());
        panel.addActor(optionBackground);

        ColorTheme theme;
        ThemeTextures daySkin;
        theme = ColorTheme.day;
        daySkin = new ThemeTextures();
        daySkin.panelTexture = TextureAssets.instance.themeIconBg;
        daySkin.iconTexture = TextureAssets.instance.themeIconLight;

        ThemeTextures nightSkin;
        theme = ColorTheme.night;
        nightSkin = new ThemeTextures();
        nightSkin.panelTexture = TextureAssets.instance.themeIconBg;
        nightSkin.iconTexture = TextureAssets.instance.themeIconDark;

        ThemeTextures eyeSkin;
        theme = ColorTheme.eye;
        eyeSkin = new ThemeTextures();
        eyeSkin.panelTexture = TextureAssets.instance.themeIconBg;
        eyeSkin.iconTexture = TextureAssets.instance.themeIconEye;

        // The buttons sit 92 apart, in the order day, eye, night from left to right.
        dayButton = new ThemeButton(daySkin);
        dayButton.setPosition(44f, 81.33f);
        panel.addActor(dayButton);

        eyeButton = new ThemeButton(eyeSkin);
        eyeButton.setPosition(136f, 81.33f);
        panel.addActor(eyeButton);

        nightButton = new ThemeButton(nightSkin);
        nightButton.setPosition(228f, 81.33f);
        panel.addActor(nightButton);

        iconRow = new Group();
        iconRow.setPosition(23.3f, 25.3f);
        panel.addActor(iconRow);

        dayIcon = new Image(TextureAssets.instance.fontBg1);
        dayIcon.setScale(0.5f);
        iconRow.addActor(dayIcon);

        // The dividers at x 94 and 186 lie between the label columns centred near 48.67, 140.65
        // and 232.67. updateMarkers shows only the divider that does not border the selected
        // column.
        markerLeft = new Image(TextureAssets.instance.dataLineVertical);
        markerLeft.setPosition(94f, 8.67f);
        markerLeft.setScale(0.5f);
        iconRow.addActor(markerLeft);

        markerRight = new Image(TextureAssets.instance.dataLineVertical);
        markerRight.setPosition(186f, 8.67f);
        markerRight.setScale(0.5f);
        iconRow.addActor(markerRight);

        // The selector is added before the labels, so it draws behind them. It is tinted with the
        // palette accent.
        selector = new Image(TextureAssets.instance.fontBg);
        selector.setOrigin(Align.center);
        selector.setScale(0.5f);
        iconRow.addActor(selector);

        fontSmallPos = new Vector2(48.67f, 16.65f);
        fontMidPos = new Vector2(140.65f, 16.65f);
        fontBigPos = new Vector2(232.67f, 16.65f);

        // Each style gets its own new Color, so setting one label's fontColor in place leaves the
        // other labels unchanged.
        Label.LabelStyle smallFontStyle = new Label.LabelStyle(FontCache.getInstance().getRegularFont(), new Color());

        smallLabel = new Label("Aa", smallFontStyle);
        // The font scales grow from small to big. Each label box is 92x28, the same 92 as the
        // column spacing.
        smallLabel.setFontScale(0.25930557f);
        smallLabel.setAlignment(Align.center);
        smallLabel.setSize(92f, 28f);
        smallLabel.setPosition(fontSmallPos.x, fontSmallPos.y, Align.center);
        iconRow.addActor(smallLabel);

        Label.LabelStyle midFontStyle = new Label.LabelStyle(FontCache.getInstance().getSemiboldFont(), new Color());
        midLabel = new Label("Aa", midFontStyle);
        midLabel.setFontScale(0.31486112f);
        midLabel.setAlignment(Align.center);
        midLabel.setSize(92f, 28f);
        midLabel.setPosition(fontMidPos.x, fontMidPos.y, Align.center);
        iconRow.addActor(midLabel);

        Label.LabelStyle bigFontStyle = new Label.LabelStyle(FontCache.getInstance().getBoldFont(), new Color());
        bigLabel = new Label("Aa", bigFontStyle);
        bigLabel.setFontScale(0.37041667f);
        bigLabel.setAlignment(Align.center);
        bigLabel.setSize(92f, 28f);
        bigLabel.setPosition(fontBigPos.x, fontBigPos.y, Align.center);
        iconRow.addActor(bigLabel);

        Animations.bindClick(smallLabel, () -> onFontSelected(smallLabel));
        Animations.bindClick(midLabel, () -> onFontSelected(midLabel));
        Animations.bindClick(bigLabel, () -> onFontSelected(bigLabel));

        syncSelection();
        execute();
    }

    /**
     * Ignores a tap on the already selected button. The old button animates back to full size
     * before its base hides, and the new one shrinks with animation. The period follows the tapped
     * button, with day as the fallback. execute then recolours every button, so the new one gets
     * the stroke fill.
     */
    public void onThemeSelected(ThemeButton btn) {
        if (btn == selectedButton) return;

        selectedButton.deselect();
        selectedButton = btn;
        selectedButton.setSelected(true);

        if (btn == eyeButton) {
            GameSettings.currentPeriod = ColorTheme.eye;
        } else if (btn == nightButton) {
            GameSettings.currentPeriod = ColorTheme.night;
        } else {
            GameSettings.currentPeriod = ColorTheme.day;
        }

        execute();

        // Runs after execute, so the input controller restyles with the period already stored.
        assets.inputController.applyStyles();
    }

    public void onFontSelected(Label btn) {
        if (btn == selectedLabel) return;

        // The previous label drops back to the palette's plain fontColor and the new one takes
        // highlightText. The colours are copied with set() into each label's own Color.
        selectedLabel.getStyle().fontColor.set(activePalette.fontColor);
        selectedLabel = btn;
        selectedLabel.getStyle().fontColor.set(activePalette.highlightText);

        selector.setPosition(selectedLabel.getX(Align.center), selectedLabel.getY(Align.center), Align.center);

        // The visibility set here is the same one updateMarkers produces for the new
        // selectedLabel, and updateMarkers runs right after.
        if (btn == midLabel) {
            GameSettings.boardSize = GridSize.MID;

            markerLeft.setVisible(false);
            markerRight.setVisible(false);
        } else if (btn == bigLabel) {
            GameSettings.boardSize = GridSize.BIG;

            markerLeft.setVisible(true);
            markerRight.setVisible(false);
        } else {
            GameSettings.boardSize = GridSize.SMALL;

            markerLeft.setVisible(false);
            markerRight.setVisible(true);
        }

        updateMarkers();

        // resetBoardScale runs only after boardSize has been stored.
        assets.inputController.resetBoardScale();
    }

    /**
     * Shows the divider between the two unselected labels. With small selected, the right divider
     * (between mid and big) shows. With big selected, the left one shows. With mid selected, both
     * are hidden because both border it.
     */
    public void updateMarkers() {
        if (selectedLabel == midLabel) {
            markerLeft.setVisible(false);
            markerRight.setVisible(false);
        } else if (selectedLabel == bigLabel) {
            markerLeft.setVisible(true);
            markerRight.setVisible(false);
        } else {
            markerLeft.setVisible(false);
            markerRight.setVisible(true);
        }
    }

    /**
     * The two regions for a theme button: a nine-patch panel used for both its base and its ring,
     * and the icon.
     */
    private class ThemeTextures {
        public TextureRegion panelTexture;
        public TextureRegion iconTexture;
    }

    private class ThemePalette {
        public Color apply;
        public Color accent;
        public Color buttonFill;
        public Color buttonStroke;
        public Color buttonHighlight;
        public Color textColor;
        public Color borderColor;
        public Color iconColor;
        public Color fontColor;
        public Color highlightText;
        public Color markerColor;

        /**
         * Recolours every themed widget. All three buttons share the accent base and the
         * buttonFill icon, but each gets its own ring colour: day uses buttonHighlight, night uses
         * borderColor and eye uses textColor. Only b1's icon then takes buttonStroke. All labels
         * are set to fontColor before the selected one takes highlightText, and reversing that
         * order would lose the highlight.
         */
        public void apply(ThemeButton b1) {
            optionBackground.setColor(apply);
            dayButton.setTint(accent, buttonHighlight, buttonFill);
            nightButton.setTint(accent, borderColor, buttonFill);
            eyeButton.setTint(accent, textColor, buttonFill);
            b1.setFill(buttonStroke);

            dayIcon.setColor(iconColor);
            markerLeft.setColor(markerColor);
            markerRight.setColor(markerColor);
            smallLabel.getStyle().fontColor.set(fontColor);
            midLabel.getStyle().fontColor.set(fontColor);
            bigLabel.getStyle().fontColor.set(fontColor);
            selectedLabel.getStyle().fontColor.set(highlightText);

            selector.setColor(accent);
        }
    }

    /**
     * A 56x56 button: a hidden base nine-patch behind an inner group that holds a ring and a
     * centred icon. Selecting shrinks inner to 0.81 around its centre (about 45 units wide) and
     * shows base around it. Deselecting reverses that.
     */
    private class ThemeButton extends Group {
        private Image base;
        private Group inner;
        private Image ring;
        private Image fill;

        public ThemeButton(ThemeTextures textures) {
            base = new Image(new NinePatch(textures.panelTexture, 54, 54, 54, 54));
            base.setVisible(false);
            base.setScale(0.5f);
            // Dividing by the 0.5 scale gives 112 unscaled, so the patch draws at 56.
            base.setSize(56f / base.getScaleX(), 56f / base.getScaleY());
            addActor(base);

            inner = new Group();
            inner.setSize(56f, 56f);
            // The origin is at the centre, so scaling inner keeps it centred over base.
            inner.setOrigin(Align.center);
            addActor(inner);

            ring = new Image(new NinePatch(textures.panelTexture, 54, 54, 54, 54));
            ring.setScale(0.5f);
            ring.setSize(56f / ring.getScaleX(), 56f / ring.getScaleY());
            inner.addActor(ring);

            fill = new Image(textures.iconTexture);
            fill.setPosition(28f, 28f, Align.center);
            fill.setOrigin(Align.center);
            fill.setScale(0.5f);
            inner.addActor(fill);

            setSize(56f, 56f);

            Animations.bindClick(this, () -> {
                ThemeSettingsScreen.this.onThemeSelected(ThemeButton.this);
            });
        }

        public void setTint(Color baseColor, Color ringColor, Color fillColor) {
            base.setColor(baseColor);
            ring.setColor(ringColor);
            fill.setColor(fillColor);
        }

        public void setSelected(boolean animate) {
            // Cancels a running deselect sequence, whose last step would otherwise hide base after
            // this call has shown it.
            inner.clearActions();

            if (animate) {
                inner.addAction(Actions.scaleTo(0.81f, 0.81f, 0.2f));
            } else {
                // Without animation the scale is set at once, which is what syncSelection uses
                // when the popup opens.
                inner.setScale(0.81f);
            }

            base.setVisible(true);
        }

        public void setFill(Color stroke) {
            fill.setColor(stroke);
        }

        public void deselect() {
            inner.clearActions();
            // base is hidden only after the 0.2-second grow finishes, so the outline stays visible
            // while the button grows.
            inner.addAction(Actions.sequence(Actions.scaleTo(1f, 1f, 0.2f), Actions.run(() -> {
                base.setVisible(false);
            })));
        }
    }
}
