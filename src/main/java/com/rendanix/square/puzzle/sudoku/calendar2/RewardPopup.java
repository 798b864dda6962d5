/*
 * Presents a reward popup made of a Spine character, a progress bar toward the next reward and two
 * buttons. The static helpers split a running count into steps using the thresholds table:
 * stateFor decides which assist a count earns, while goalFor and progressInStep feed setProgress,
 * which labels and animates the bar. initListeners builds the actors and initViews then wires
 * their clicks, so initViews must run second. showState queues the character animations and picks
 * the skin that runAction applies. For HINT or AUTOINPUT the buttons fade in after the opening
 * animation; in the NONE state a tap removes the popup, or it fades out once both the bar and the
 * character animation have finished.
 */
package com.rendanix.square.puzzle.sudoku.calendar2;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.removeActor;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.visible;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TransformDrawable;
import com.badlogic.gdx.utils.Align;
import com.rendanix.square.puzzle.sudoku.MainGame;
import com.rendanix.square.puzzle.sudoku.ads.AdManager;
import com.rendanix.square.puzzle.sudoku.hint.Animations;
import com.rendanix.square.puzzle.sudoku.assist.AssistType;
import com.rendanix.square.puzzle.sudoku.core.Callback;
import com.rendanix.square.puzzle.sudoku.common.Action2;
import com.rendanix.square.puzzle.sudoku.common.ButtonFactory;
import com.rendanix.square.puzzle.sudoku.common.ColorPalette;
import com.rendanix.square.puzzle.sudoku.common.GameSettings;
import com.rendanix.square.puzzle.sudoku.common.StringLoader;
import com.rendanix.square.puzzle.sudoku.render.ActorFactory;
import com.rendanix.square.puzzle.sudoku.render.SpineGroup;
import com.rendanix.square.puzzle.sudoku.ui.FontCache;
import com.rendanix.square.puzzle.sudoku.ui.TextureAssets;
import com.rendanix.square.puzzle.sudoku.calendar.LabelButton;
import com.rendanix.square.puzzle.sudoku.calendar.NinePatchButton;
import com.esotericsoftware.spine.AnimationState;

public class RewardPopup extends CallbackGroup {
    // Rows of {start count, step size}; a later row takes over once the count passes its start.
    private static int[][] thresholds = new int[][]{{0, 1}, {2, 2}, {6, 3}, {12, 4}};

    /**
     * Runs from onRemoved, so it fires however the popup leaves its parent, whether through
     * fadeOut, a tap or a direct remove.
     */
    public Runnable onHidden;
    /**
     * Pushed to the skeleton only in runAction; showState replaces it for HINT and AUTOINPUT and
     * leaves it unchanged otherwise.
     */
    public String skin = "default";

    /**
     * Set by showState. Only NONE lets a tap remove the popup and lets the finished bar trigger
     * the automatic fade. The primary button sends this value along with the award request.
     */
    AssistType state;
    private Image backdrop;
    private SpineGroup character;
    private NinePatchButton primaryButton;
    private LabelButton secondaryButton;
    private Group progressGroup;
    private ProgressBar progressBar;
    private Label progressLabel;
    /**
     * This flag and animationComplete are set only in the NONE path; draw fades the popup once
     * both are true.
     */
    private boolean finished = false;
    private boolean animationComplete = false;

    public RewardPopup(MainGame app) {
        super(app);

        state = AssistType.NONE;
    }

    /**
     * Peels n apart from the highest row down. For each row whose start n exceeds, n must lie a
     * whole number of steps past that start; those steps are added to cnt and n drops to the
     * start. Any remainder returns NONE. For example, n=9 gives 1 step in row {6,3}, then 2 in
     * {2,2} from 6, then 2 in {0,1} from 2, so cnt=5; n=3 fails at row {2,2} with a remainder of
     * 1.
     */
    public static AssistType stateFor(long n) {
        // Restores the table before reading it; the other static helpers read the table as it
        // currently stands.
        thresholds = new int[][]{{0, 1}, {2, 2}, {6, 3}, {12, 4}};
        AssistType state = AssistType.NONE;
        int cnt = 0;
        long a;
        int b;
        for (int i = thresholds.length - 1; i > -1; --i) {
            if (n > (a = thresholds[i][0])) {
                b = thresholds[i][1];
                if ((n - a) % b != 0)
                    return state;
                cnt += (n - a) / b;
                n = a;
            }
        }
        // Milestone 1 gives AUTOINPUT and milestone 2 gives HINT, as does cnt 0 when n is 0 or
        // below. From 3 on, the states repeat in the order AUTOINPUT, HINT, HINT. For example,
        // cnt=5 gives (5-2)%3=0, so HINT, and cnt=6 gives 1, so AUTOINPUT.
        if (cnt <= 2) {
            if (cnt == 1) {
                state = AssistType.AUTOINPUT;
            } else {
                state = AssistType.HINT;
            }
        } else if ((cnt - 2) % 3 == 1) {
            state = AssistType.AUTOINPUT;
        } else {
            state = AssistType.HINT;
        }
        return state;
    }

    /**
     * Returns the progress of n within the step of the highest row it falls in. With reset false,
     * a count exactly on a row start belongs to that row and reports 0. With reset true, it still
     * counts in the row below, and a completed step reports step instead of 0. For example, n=6
     * gives 0 via {6,3} without reset and 2 via {2,2} with reset. It returns -1 when no row
     * matches.
     */
    public static int progressInStep(long n, boolean reset) {
        int step;
        long a;
        for (int i = thresholds.length - 1; i > -1; --i) {
            a = thresholds[i][0];
            step = thresholds[i][1];
            if (reset) {
                if (n > a) {
                    int skipped = (int) (n - a) % step;
                    if (skipped == 0) {
                        skipped = step;
                    }
                    return skipped;
                }
            } else {
                if (n >= a) {
                    return (int) (n - a) % step;

                }
            }
        }
        return -1;
    }

    /**
     * Returns the step size of the highest row whose start n has reached: 1 for n of 0 or 1, 2 for
     * 2 to 5, 3 for 6 to 11 and 4 from 12 up. The trailing 1 covers negative n.
     */
    public static int goalFor(long n) {
        int step = 1;
        int ad = 0;
        long a;
        for (int i = thresholds.length - 1; i > -1; --i) {
            a = (long) thresholds[i][0];
            ad = thresholds[i][1];
            if (n >= a) {
                return ad;
            }
        }
        return step;
    }

    /**
     * Scans rows from the highest down and returns true as soon as n lies past a row's start by a
     * whole number of that row's steps.
     */
    public static boolean isMilestone(long n) {
        long a;
        for (int i = thresholds.length - 1; i > -1; --i) {
            a = thresholds[i][0];
            int b = thresholds[i][1];
            if (n > a && (n - a) % b == 0L) {
                return true;
            }
        }
        return false;
    }

    private RewardPopup setSkinForState(AssistType state1) {
        switch (state1) {
            case HINT:
                skin = "tanchuang1";
                break;
            case AUTOINPUT:
                skin = "tanchuang2";
                break;
            default:
                break;
        }
        return this;
    }

    @Override
    public void initViews() {
        super.initViews();
        Animations.bindClick(primaryButton, () -> {
            TextureAssets.instance.getLoader().playGeneric();
            // When isAdOpen() is true, the current state is written to the shared Action2.AWARD
            // value's extra field and published through MainGame.platformHelper before the video
            // starts, and the popup fades. Otherwise adOverlay.getAd() is called and the popup
            // stays open.
            if (AdManager.instance.isAdOpen()) {
                Action2 action2 = Action2.AWARD;
                action2.extra = state;
                MainGame.platformHelper = action2;
                AdManager.instance.showVideo(false, "Award");
                fadeOut();
            } else {
                MainGame.adOverlay.getAd();
            }
        });

        Animations.bindClick(secondaryButton, () -> {
            TextureAssets.instance.getLoader().playGeneric();
            fadeOut();
        });

        // In the NONE state a tap removes the popup at once, with no fade. The setSize call in
        // initListeners makes the group as large as the world, so a tap anywhere hits it.
        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (state == AssistType.NONE) remove();
            }
        });

        progressBar.onDone = () -> {
            if (state == AssistType.NONE) {
                finished = true;
            }
        };
    }

    @Override
    public void initListeners() {
        super.initListeners();
        backdrop = ButtonFactory.createDimOverlay();
        backdrop.getColor().a = 0.8f;
        addActor(backdrop);
        character = ActorFactory.getInstance().createSpine(54);
        character.setScale(0.5f);
        character.setPosition(240, 220 + 256);
        addActor(character);
        Label.LabelStyle style = new Label.LabelStyle();
        style.font = FontCache.getInstance().getAccentFont();
        Label.LabelStyle style1 = new Label.LabelStyle(FontCache.getInstance().getAccentFont(), new Color());
        final Label multiplier = new Label("×3", style1);
        multiplier.setAlignment(Align.center);
        // A 0×0 size with center alignment centers the text on the position point itself.
        multiplier.setSize(0, 0);

        multiplier.setPosition(252 - 17.5f, 50 - 12);
        multiplier.setFontScale(0.29583332f);
        final Image videoIcon = new Image(TextureAssets.instance.videoIcon);
        videoIcon.setOrigin(Align.center);
        videoIcon.setScale(0.5f);
        videoIcon.setPosition(124, 50 - 12, Align.center);
        // Extends the button's own recolor so that the multiplier and the video icon follow the
        // theme; on handheld only night differs, so eye uses white.
        primaryButton = new NinePatchButton(TextureAssets.instance.buttonAward, StringLoader.VideoChoice.watchLabel, style, TextureAssets.instance.mask) {
            @Override
            public void execute() {
                super.execute();
                if (MainGame.isHandheld()) {
                    switch (GameSettings.currentPeriod) {
                        case night:
                            multiplier.getStyle().fontColor.set(ColorPalette.nightText);
                            videoIcon.setColor(ColorPalette.nightText);
                            break;
                        default:
                            multiplier.getStyle().fontColor.set(Color.WHITE);
                            videoIcon.setColor(Color.WHITE);
                            break;
                    }
                } else {
                    if (GameSettings.isNight) {
                        multiplier.getStyle().fontColor.set(ColorPalette.nightText);
                        videoIcon.setColor(ColorPalette.nightText);
                    } else {
                        multiplier.getStyle().fontColor.set(Color.WHITE);
                        videoIcon.setColor(Color.WHITE);
                    }
                }
            }
        };

        primaryButton.setPosition(58.67f, 196);
        primaryButton.addAboveOverlay(multiplier);
        primaryButton.addAboveOverlay(videoIcon);
        addActor(primaryButton);

        Label.LabelStyle style2 = new Label.LabelStyle();
        style2.font = FontCache.getInstance().getAccentFont();
        secondaryButton = new LabelButton(TextureAssets.instance.buttonAward, StringLoader.VideoChoice.skipLabel, style2);
        secondaryButton.setPosition(240, 170, Align.center);
        secondaryButton.setFeedbackEnabled(false);
        // With the background at alpha 0 only the label shows.
        secondaryButton.getBackground().getColor().a = 0;
        addActor(secondaryButton);

        progressGroup = new Group();
        progressGroup.setPosition(80, 100 + 144);
        progressGroup.setVisible(true);
        addActor(progressGroup);
        // Both nine-patches stretch horizontally only, with fixed ends of 50 and 40 units and no
        // vertical borders.
        progressBar = new ProgressBar(new NinePatchDrawable(new NinePatch(TextureAssets.instance.jinduBgAward, 50, 50, 0, 0)), new NinePatchDrawable(new NinePatch(TextureAssets.instance.jinduAward, 40, 40, 0, 0)));
        progressBar.setSize(320, 32);
        progressGroup.addActor(progressBar);
        Label.LabelStyle style3 = new Label.LabelStyle(FontCache.getInstance().getAccentFont(), new Color());
        style3.fontColor = new Color();
        progressLabel = new Label("2/3", style3);
        progressLabel.setFontScale(0.29625f);
        // As with the multiplier, this centers the text on (160, 16), the middle of the 320×32
        // bar; setProgress overwrites the text.
        progressLabel.setSize(0, 0);
        progressLabel.setPosition(320 / 2, 16);
        progressLabel.setAlignment(Align.center);
        progressGroup.addActor(progressLabel);
        setSize(MainGame.worldWidth, MainGame.worldHeight);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // Checked every frame. Both flags are set only in the NONE path, so a HINT or AUTOINPUT
        // popup never closes here.
        if (finished && animationComplete) {
            fadeOut();
        }
    }

    @Override
    public void execute() {
        // Called first so that the image and label colors set below override whatever the button's
        // own execute applies; this call also recolors the multiplier and icon.
        primaryButton.execute();
        if (MainGame.isHandheld()) {
            switch (GameSettings.currentPeriod) {
                case night:
                    primaryButton.getImage().setColor(ColorPalette.nightAccent);
                    primaryButton.getLabel().getStyle().fontColor = new Color(ColorPalette.nightText);
                    secondaryButton.getLabel().getStyle().fontColor = new Color(ColorPalette.nightAccent);
                    progressLabel.getStyle().fontColor.set(ColorPalette.nightHighlight);
                    break;
                case eye:
                    primaryButton.getImage().setColor(ColorPalette.nightAccent);
                    primaryButton.getLabel().getStyle().fontColor = new Color(Color.WHITE);
                    secondaryButton.getLabel().getStyle().fontColor = new Color(ColorPalette.nightAccent);
                    progressLabel.getStyle().fontColor.set(ColorPalette.nightHighlight);
                    break;
                default:
                    primaryButton.getImage().setColor(ColorPalette.dayAccent);
                    primaryButton.getLabel().getStyle().fontColor = new Color(Color.WHITE);
                    secondaryButton.getLabel().getStyle().fontColor = new Color(ColorPalette.dayAccent);
                    progressLabel.getStyle().fontColor.set(Color.WHITE);
                    break;
            }
        } else {
            if (GameSettings.isNight) {
                primaryButton.getImage().setColor(ColorPalette.nightAccent);
                primaryButton.getLabel().getStyle().fontColor = new Color(ColorPalette.nightText);
                secondaryButton.getLabel().getStyle().fontColor = new Color(ColorPalette.nightAccent);
                progressLabel.getStyle().fontColor.set(ColorPalette.nightHighlight);
            } else {
                primaryButton.getImage().setColor(ColorPalette.dayAccent);
                primaryButton.getLabel().getStyle().fontColor = new Color(Color.WHITE);
                secondaryButton.getLabel().getStyle().fontColor = new Color(ColorPalette.dayAccent);
                progressLabel.getStyle().fontColor.set(Color.WHITE);
            }
        }
        // The bar keeps its own colors and needs its own refresh.
        progressBar.execute();
    }

    @Override
    protected void onRemoved() {
        super.onRemoved();
        if (onHidden != null) onHidden.run();
    }

    @Override
    public void runAction() {
        super.runAction();
        // Uses the skin chosen by showState, so showState must run before this for the HINT or
        // AUTOINPUT skin to appear.
        character.getSkeleton().setSkin(skin);
    }

    public void fadeOut() {
        // Fades to transparent over 0.5 s and then removes the popup, which in turn runs onHidden.
        addAction(sequence(alpha(0, 0.5f), Actions.removeActor()));
    }

    /**
     * The goal is the step size at from. The bar starts at from's progress and ends at to's
     * progress, with a completed step shown full. For example, from=5 and to=6 give a goal of 2, a
     * start of (5-2)%2=1 and a target of 2, so the label reads 2/2 and the bar moves from 0.5 to
     * 1.0. From 6 to 7 gives "1/3" and a move from 0 to 0.333.
     */
    public RewardPopup setProgress(long from, long to) {
        int goal = goalFor(from);
        long start = progressInStep(from, false);
        long target = progressInStep(to, true);
        progressLabel.setText(target + "/" + goal);
        progressBar.animateTo((float) start / (float) goal, (float) target / (float) goal, 0.5f);
        return this;
    }

    /**
     * For HINT and AUTOINPUT three entries are queued on track 0: "in" once, whose end fades and
     * hides the progress group; the open action once, whose end fades both buttons in; and the
     * show action looping. Any other state plays "in" at 0.7 speed and then an empty animation
     * with a delay of 1.5, whose completion sets animationComplete.
     */
    public RewardPopup showState(AssistType state) {
        this.state = state;
        AnimationState anim = character.getAnimationState();
        if (state == AssistType.AUTOINPUT || state == AssistType.HINT) {
            anim.addAnimation(0, "in", false, 0).setListener(new AnimationState.AnimationStateAdapter() {
                @Override
                public void complete(AnimationState.TrackEntry entry) {
                    progressGroup.addAction(sequence(alpha(0, 0.5f), visible(false)));
                }
            });
            anim.addAnimation(0, StringLoader.ResultDialogTexts.openAction, false, 0).setListener(new AnimationState.AnimationStateAdapter() {
                @Override
                public void complete(AnimationState.TrackEntry entry) {
                    // Alpha is set to 0 before visible(true), so the fade starts from transparent.
                    primaryButton.getColor().a = 0;
                    primaryButton.addAction(sequence(visible(true), alpha(1, 0.2f)));
                    secondaryButton.getColor().a = 0;
                    secondaryButton.addAction(sequence(visible(true), alpha(1, 0.2f)));
                }
            });
            anim.addAnimation(0, StringLoader.ResultDialogTexts.showAction, true, 0);

            setSkinForState(state);
        } else {
            anim.addAnimation(0, "in", false, 0).setTimeScale(0.7f);
            anim.addEmptyAnimation(0, 0, 1.5f).setListener(new AnimationState.AnimationStateAdapter() {
                @Override
                public void complete(AnimationState.TrackEntry entry) {
                    animationComplete = true;
                }
            });
        }

        // Runs at call time, before any listener fires, so the buttons appear only after the open
        // animation, and never in the NONE path.
        primaryButton.setVisible(false);
        secondaryButton.setVisible(false);
        return this;
    }

    /**
     * Draws two nine-patches at half scale and moves a fill fraction linearly toward a target,
     * running onDone when it arrives.
     */
    private class ProgressBar extends Actor implements Callback {
        private float start, target, current, duration;
        private boolean animating = false;

        private Color backgroundColor;
        private Color fillColor;

        private Drawable background, fill;

        private Runnable onDone;

        public ProgressBar(Drawable background, Drawable fill) {
            super();
            backgroundColor = new Color();
            fillColor = new Color();
            this.background = background;
            this.fill = fill;
        }

        @Override
        public void execute() {
            if (MainGame.isHandheld()) {
                switch (GameSettings.currentPeriod) {
                    case night:
                        backgroundColor.set(ColorPalette.fallbackColor);
                        fillColor.set(ColorPalette.nightHighlight);
                        break;
                    default:
                        backgroundColor.set(ColorPalette.dayProgressBg);
                        fillColor.set(Color.WHITE);
                        break;
                }
            } else {
                if (GameSettings.isNight) {
                    backgroundColor.set(ColorPalette.fallbackColor);
                    fillColor.set(ColorPalette.nightHighlight);
                } else {
                    backgroundColor.set(ColorPalette.dayProgressBg);
                    fillColor.set(Color.WHITE);
                }
            }
        }

        @Override
        public void act(float delta) {
            super.act(delta);
            if (animating) {
                // Linear motion covers target - start in duration seconds. For example, 0.5 to 1.0
                // over 0.5 s adds about 0.0167 per 1/60 s frame and ends after about 30 frames.
                current += (target - start) * (delta / duration);
                // Clamps the last frame's overshoot. When target is not above start, the first act
                // already passes this test, so onDone runs at once.
                if (current >= target) {
                    current = target;
                    animating = false;
                    if (onDone != null) onDone.run();
                }
            }
        }

        /**
         * Resets current to start, so a new call restarts from there even in the middle of an
         * animation.
         */
        public void animateTo(float start, float target, float duration) {
            this.animating = true;
            this.start = this.current = start;
            this.target = target;
            this.duration = duration;
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            batch.getColor();
            // The fill drawable is drawn first with backgroundColor, then the background drawable
            // with fillColor. Each tint is a copy multiplied by parentAlpha, so the bar fades with
            // the popup and the stored colors stay unchanged.
            Color cc = backgroundColor.cpy();
            cc.a *= parentAlpha;
            batch.setColor(cc);
            // The drawables draw at scale 0.5, so sizes are doubled. With a width of 320, current
            // 0.5 gives 320 unscaled, which is 160 on screen, half the bar. Widths below 60 are
            // raised to 60, which is 30 on screen.
            float fillWidth = getWidth() * (current / 0.5f);
            ((TransformDrawable) fill).draw(batch, getX(), getY(), 0, 0, fillWidth > 60 ? fillWidth : 60, getHeight() / 0.5f, 0.5f, 0.5f, 0);
            cc = fillColor.cpy();
            cc.a *= parentAlpha;
            batch.setColor(cc);
            ((TransformDrawable) background).draw(batch, getX(), getY(), 0, 0, getWidth() / 0.5f, getHeight() / 0.5f, 0.5f, 0.5f, 0);
        }
    }
}
