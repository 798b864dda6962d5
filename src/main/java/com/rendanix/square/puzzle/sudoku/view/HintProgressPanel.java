/*
 * Slides a panel down from the top edge, shows progress toward the next reward goal, animates the
 * bar, then slides back up and removes itself. showProgress sets the starting state, runs the
 * slide-in and then calls animateProgress, whose bar callbacks set done after a delay. draw sees
 * done and calls hide. The inner ProgressRow assigns the outer progressBar and fractionLabel, so
 * buildChildren must create it before execute or showProgress runs.
 */
package com.rendanix.square.puzzle.sudoku.view;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.rendanix.square.puzzle.sudoku.MainGame;
import com.rendanix.square.puzzle.sudoku.calendar.AnimatedBar;
import com.rendanix.square.puzzle.sudoku.calendar2.RewardPopup;
import com.rendanix.square.puzzle.sudoku.common.ColorPalette;
import com.rendanix.square.puzzle.sudoku.common.GameSettings;
import com.rendanix.square.puzzle.sudoku.common.StringLoader;
import com.rendanix.square.puzzle.sudoku.render.ActorFactory;
import com.rendanix.square.puzzle.sudoku.render.SpineGroup;
import com.rendanix.square.puzzle.sudoku.ui.FontCache;
import com.rendanix.square.puzzle.sudoku.ui.TextureAssets;

public class HintProgressPanel extends BaseActor {

    private ProgressStyle style;
    private Image headerIcon;
    /**
     * Created and assigned in buildChildren, which runs inside the BaseActor constructor.
     */
    private SpineGroup spinner;
    private ProgressRow row;
    /**
     * Assigned by the ProgressRow constructor, not here, and read by execute, animateProgress and
     * showProgress.
     */
    private AnimatedBar progressBar;
    private Label fractionLabel;
    private Label progressLabel;

    public static class ProgressStyle extends BaseActor.ActorConfig {
        public BitmapFont titleFont;
        public BitmapFont countFont;
        public TextureRegion barRegion;

        /**
         * Both fonts come from the small font, and barRegion becomes the header image.
         */
        public ProgressStyle() {
            this.barRegion = TextureAssets.instance.giftBg;
            this.titleFont = FontCache.getInstance().getSmallFont();
            this.countFont = FontCache.getInstance().getSmallFont();

            TextureAssets ast = TextureAssets.instance;
            TextureRegion giftJd = ast.jinduBg;
            TextureRegion giftJdFill = ast.awardGroupJindu;
        }
    }

    /**
     * Hidden sits exactly at the top edge, worldHeight plus offsetY, and shown sits 104 units
     * below it, both at x 34.67.
     */
    private final Vector2 hiddenPosition;
    private final Vector2 shownPosition;
    /**
     * Set by the bar callbacks after their delay and cleared in draw just before hide, so hide
     * runs once per completion.
     */
    private boolean done;
    private boolean autoHide;

    /**
     * super(config) has already run readConfig and buildChildren here, so those methods cannot use
     * the positions set below.
     */
    public HintProgressPanel(ProgressStyle config) {
        super(config);

        float screenTop = MainGame.worldHeight + GameSettings.offsetY;
        this.hiddenPosition = new Vector2(34.67f, screenTop);
        this.shownPosition = new Vector2(34.67f, screenTop - 104);
        this.done = false;
        this.autoHide = true;
    }

    @Override
    public void execute() {
        super.execute();

        if (MainGame.isHandheld()) {
            switch (GameSettings.currentPeriod) {
                case night:
                    headerIcon.setColor(ColorPalette.nightHeader);
                    // Only the alpha of the spinner's color changes, dimming it to 0.8 at night
                    // and restoring 1.0 otherwise.
                    spinner.getColor().a = 0.8f;
                    progressLabel.getStyle().fontColor.set(ColorPalette.mutedText);
                    fractionLabel.getStyle().fontColor.set(ColorPalette.mutedText);
                    break;
                case eye:
                    headerIcon.setColor(ColorPalette.panelDay);
                    spinner.getColor().a = 1.0f;
                    progressLabel.getStyle().fontColor.set(ColorPalette.secondaryText);
                    fractionLabel.getStyle().fontColor.set(Color.WHITE);
                    break;
                default:
                    headerIcon.setColor(Color.WHITE);
                    spinner.getColor().a = 1.0f;
                    progressLabel.getStyle().fontColor.set(ColorPalette.secondaryText);
                    fractionLabel.getStyle().fontColor.set(Color.WHITE);
                    break;
            }
        } else {
            if (GameSettings.isNight) {
                headerIcon.setColor(ColorPalette.nightHeader);
                spinner.getColor().a = 0.8f;
                progressLabel.getStyle().fontColor.set(ColorPalette.mutedText);
                fractionLabel.getStyle().fontColor.set(ColorPalette.mutedText);
            } else {
                headerIcon.setColor(Color.WHITE);
                spinner.getColor().a = 1.0f;
                progressLabel.getStyle().fontColor.set(ColorPalette.secondaryText);
                fractionLabel.getStyle().fontColor.set(Color.WHITE);
            }
        }

        // Passes the theme on to the bar, whose override in ProgressRow recolors its background
        // and fill.
        progressBar.execute();
    }

    @Override
    protected void readConfig() {
        super.readConfig();
        this.style = (ProgressStyle) config;
    }

    @Override
    protected void buildChildren() {
        super.buildChildren();

        headerIcon = new Image(style.barRegion);
        headerIcon.setScale(0.5f);
        addActor(headerIcon);

        spinner = ActorFactory.getInstance().createSpine(54);
        spinner.setScale(0.5f);
        spinner.setPosition(57.3f, 48f);
        addActor(spinner);

        // The number 3 fills the template only until showProgress rewrites the text with the real
        // interval.
        progressLabel = new Label(
                StringLoader.ResultDialogTexts.completeMessage.replace("{num}", "3"),
                new Label.LabelStyle(style.titleFont, new Color()));
        progressLabel.setAlignment(Align.bottomLeft);
        // With zero size and bottom-left alignment, the position acts as the anchor for where the
        // text starts.
        progressLabel.setSize(0, 0);
        progressLabel.setFontScale(0.25930557f);
        progressLabel.setPosition(113.3f, 54.6f);
        addActor(progressLabel);

        row = new ProgressRow();
        row.setPosition(113.3f, 24f);
        addActor(row);
    }

    /**
     * Checks done after drawing, so the slide-out starts on the frame after a callback sets it.
     */
    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // 进度动画结束后自动滑出并移除
        if (done && autoHide) {
            done = false;
            hide();
        }
    }

    /**
     * Moves back to the hidden position over 0.2 seconds, then removes the panel from its parent.
     */
    public void hide() {
        addAction(Actions.sequence(
                Actions.moveTo(hiddenPosition.x, hiddenPosition.y, 0.2f),
                Actions.removeActor()));
    }

    /**
     * interval must be nonzero. For example, old 1, new 2 and interval 3 animate the bar from
     * 0.333 to 0.667 over 0.3 seconds. When old is 0, the fill that showProgress hid is shown
     * again before the animation starts.
     */
    public void animateProgress(int oldValue, int newValue, int interval) {
        if (oldValue == 0) {
            progressBar.getFill().setVisible(true);
        }

        float oldPercent = oldValue / (float) interval;
        float newPercent = newValue / (float) interval;

        progressBar.startAnimation(oldPercent, newPercent, 0.3f);

        // Both callbacks are registered on every call, and AnimatedBar decides when each one runs.
        // The finish path waits 2 seconds before setting done.
        progressBar.setFinishAction(() ->
                addAction(Actions.sequence(
                        Actions.delay(2.0f),
                        Actions.run(() -> this.done = true))));

        // The full path waits only 0.5 seconds, adds the toolbar and clears the bar's own actions
        // before setting done.
        progressBar.setFullAction(() ->
                addAction(Actions.sequence(
                        Actions.delay(0.5f),
                        Actions.run(() -> {
                            MainGame.adOverlay.addToolbar();
                            done = true;
                            progressBar.clearActions();
                        }))));
    }

    /**
     * The interval comes from oldValue alone and is used for both ends. The two progress calls
     * differ only in the boolean passed to RewardPopup.
     */
    public void showProgress(int oldValue, int newValue) {
        int interval = RewardPopup.goalFor(oldValue);
        int oldProgress = RewardPopup.progressInStep(oldValue, false);
        int newProgress = RewardPopup.progressInStep(newValue, true);

        // Runs the theme first, because the labels start with a transparent Color.
        execute();

        progressLabel.setText(StringLoader.ResultDialogTexts.completeMessage.replace("{num}", String.valueOf(interval)));
        progressBar.setProgress(oldProgress / (float) interval);
        // With no starting progress the empty fill is hidden. animateProgress shows it again when
        // oldValue is 0.
        if (oldProgress == 0) {
            progressBar.getFill().setVisible(false);
        }
        fractionLabel.setText(oldProgress + "/" + interval);

        // Queues the looping idle1 animation on track 0 with no delay.
        spinner.getAnimationState().addAnimation(0, "idle1", true, 0f);

        // Jumps to the hidden spot first, so the slide always starts from the top edge even after
        // an earlier hide.
        setPosition(hiddenPosition.x, hiddenPosition.y);
        addAction(Actions.sequence(
                Actions.moveTo(shownPosition.x, shownPosition.y, 0.2f),
                Actions.delay(0.2f),
                Actions.run(() -> {
                    // The fraction text jumps to its final value while the bar is still animating
                    // toward it.
                    fractionLabel.setText(newProgress + "/" + interval);
                    animateProgress(oldProgress, newProgress, interval);
                })));
    }

    /**
     * Non-static, so it can assign the outer progressBar and fractionLabel and read
     * style.countFont. This needs readConfig to have run.
     */
    private class ProgressRow extends Group {
        public ProgressRow() {
            AnimatedBar.BarConfig cfg = new AnimatedBar.BarConfig();
            TextureAssets ast = TextureAssets.instance;

            cfg.region = ast.jinduBg;
            TextureRegion fillRegion = ast.awardGroupJindu;
            cfg.left = cfg.right = cfg.bottom = cfg.top = 20;
            cfg.offsetX = 0;
            cfg.offsetY = 0;
            // 520 unscaled at half scale gives a 260-unit bar on screen.
            cfg.width = 260 * 2;

            // background and fill are recolored with the same night, eye and day split as the
            // panel itself.
            progressBar = new AnimatedBar(cfg) {
                @Override
                public void execute() {
                    super.execute();

                    if (MainGame.isHandheld()) {
                        switch (GameSettings.currentPeriod) {
                            case night:
                                background.setColor(ColorPalette.secondaryText);
                                fill.setColor(ColorPalette.nightGreen);
                                break;
                            case eye:
                                background.setColor(ColorPalette.mutedText);
                                fill.setColor(ColorPalette.colorN);
                                break;
                            default:
                                background.setColor(ColorPalette.mutedText);
                                fill.setColor(ColorPalette.colorN);
                                break;
                        }
                    } else {
                        if (GameSettings.isNight) {
                            background.setColor(ColorPalette.secondaryText);
                            fill.setColor(ColorPalette.nightGreen);
                        } else {
                            background.setColor(ColorPalette.mutedText);
                            fill.setColor(ColorPalette.colorN);
                        }
                    }
                }
            };
            progressBar.setScale(1 / 2f);
            addActor(progressBar);

            Label.LabelStyle ls = new Label.LabelStyle(style.countFont, new Color());
            // The 1/3 text is a placeholder that showProgress replaces.
            fractionLabel = new Label("1/3", ls);
            fractionLabel.setAlignment(Align.center);
            fractionLabel.setSize(0, 0);
            fractionLabel.setFontScale(0.25930557f);
            // The zero-size, center-aligned label centers on x 130, half of the 260-unit on-screen
            // bar, so the fraction sits in the middle of the bar.
            fractionLabel.setPosition(130,
                    10);
            addActor(fractionLabel);
        }
    }
}
