/*
 * Shows a reward popup after exp is gained: a spine animation, an exp bar that grows from the old
 * value to the new one, and, for a HINT or AUTOINPUT award, a claim button that plays a rewarded
 * video ad plus a no-thanks button. The static methods split a total exp value into bands from
 * levelThresholds to find which award a level grants, the exp inside the current level and the exp
 * one level needs. setProgressGrowth and setStatus return this for chaining, and setStatus has to
 * run before show, which applies the skin that setStatus picks. With AwardType.NONE the dialog
 * closes itself once both the bar growth and a short animation have finished; otherwise it stays
 * until a button or removal ends it.
 */
package com.rendanix.square.puzzle.sudoku.panel;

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
import com.rendanix.square.puzzle.sudoku.actor.widget.ImageButton;
import com.rendanix.square.puzzle.sudoku.actor.widget.TextButton;
import com.rendanix.square.puzzle.sudoku.ads.PlatformManager;
import com.rendanix.square.puzzle.sudoku.asset.Imagedata;
import com.rendanix.square.puzzle.sudoku.asset.LabelFontsManage;
import com.rendanix.square.puzzle.sudoku.constant.AwardType;
import com.rendanix.square.puzzle.sudoku.inter.ColorChangable;
import com.rendanix.square.puzzle.sudoku.solver.Utils;
import com.rendanix.square.puzzle.sudoku.spine.AnimationManager;
import com.rendanix.square.puzzle.sudoku.spine.MySpineGroup;
import com.rendanix.square.puzzle.sudoku.utils.ActorFactory;
import com.rendanix.square.puzzle.sudoku.utils.AdEncourageType;
import com.rendanix.square.puzzle.sudoku.utils.ColorMore;
import com.rendanix.square.puzzle.sudoku.utils.Constant;
import com.rendanix.square.puzzle.sudoku.utils.LangaManger;
import com.esotericsoftware.spine.AnimationState;

public class AwardDialog extends BasicDialog {

    /**
     * Each row is {band start, exp per level}, ordered by start. Every method scans from the last
     * row down, so the highest band that ach passes wins. For example, exp 9 falls in the {6, 3}
     * band, 3 past its start.
     */
    private static int[][] levelThresholds = {{0, 1}, {2, 2}, {6, 3}, {12, 4}};//(最小经验，升级需要经验)

    private ImageButton claimButton;
    private TextButton noThanksButton;
    private Image maskImage;
    private MySpineGroup spineGroup;
    private Group progressGroup;
    private GrowthBar progressBar;
    private Label progressLabel;

    /**
     * NONE selects the self-closing path. Any other value selects the claim path. The click
     * listener and the bar's onFinish both read this field.
     */
    AwardType awardType = AwardType.NONE;
    /**
     * Skin name that show() applies. setAnimByType replaces it only for HINT and AUTOINPUT.
     */
    public String animName = "default";

    /**
     * Run by onRemove when set, after the dialog has been removed.
     */
    public Runnable removeRun;
    /**
     * Both flags are set only on the NONE path: growthDone by the bar's onFinish and animDone by
     * the queued empty animation. draw closes the dialog once both are true.
     */
    private boolean growthDone = false;
    private boolean animDone = false;

    public AwardDialog(MainGame mainGame) {
        super(mainGame);
    }

    /**
     * Walks the bands from the top. In each band that a is above, it adds the whole levels it
     * holds and moves a down to the band start, so level ends as the total levels reached. A
     * partial level in the first band matched returns NONE. Level 1 gives AUTOINPUT and level 2
     * gives HINT. After that, levels 3, 6, 9… give AUTOINPUT and the rest give HINT. Example, ach
     * 12: {6,3} adds 2, {2,2} adds 2 and {0,1} adds 2, so level is 6. 6−2=4 and 4%3==1, so the
     * result is AUTOINPUT. ach 3: 1 past 2 does not divide by 2, so NONE. ach 0 matches no band,
     * so HINT.
     */
    public static AwardType awardType(long ach) {
        // Puts the same values back into the shared static table. The other static methods read
        // whatever the field holds.
        levelThresholds = new int[][]{{0, 1}, {2, 2}, {6, 3}, {12, 4}};

        int level = 0;
        long a = ach;
        for (int i = levelThresholds.length - 1; i > -1; i--) {
            int chan = levelThresholds[i][0];
            int cha1 = levelThresholds[i][1];
            // The strict > hands exp that sits exactly on a band start to the bands below. For ach
            // 6, {2,2} adds 2 and {0,1} adds 2, giving level 4.
            if (a > chan) {
                if ((a - chan) % cha1 != 0)
                    return AwardType.NONE;//经验不能整除升级经验时不升级
                level += (int) ((a - chan) / cha1);
                a = chan;
            }
        }

        if (level <= 2)
            return level == 1 ? AwardType.AUTOINPUT : AwardType.HINT;

        level -= 2;

        return level % 3 == 1 ? AwardType.AUTOINPUT : AwardType.HINT;

    }

    /**
     * 当前未从0升到到下一级经验
     */
    public static int getCurrentLevelExp(long ach, boolean cong0) {
        // Uses the highest band that ach reaches and returns the remainder within that band's
        // step. With cong0 the band must start strictly below ach, and a zero remainder becomes a
        // full step, so a value right on a level-up reads as full: ach 9 gives 3. Without cong0,
        // ach 9 gives 0. With cong0, ach 0 matches no band and the result is -1.
        for (int i = levelThresholds.length - 1; i > -1; i--) {
            int chan = levelThresholds[i][0];
            int cha = levelThresholds[i][1];
            if (cong0) {
                if (ach > chan) {
                    int dex = (int) (ach - chan) % cha;
                    if (dex == 0)
                        dex = cha;
                    return dex;
                }
            } else {
                if (ach >= chan) {
                    return (int) (ach - chan) % cha;
                }
            }
        }
        return -1;
    }

    /**
     * Step of the highest band whose start is ≤ ach. ach 5 gives 2 and ach 6 gives 3. A negative
     * ach matches no row and gets 1.
     */
    public static int getTotalUpgradeExp(long ach) {
        for (int i = levelThresholds.length - 1; i > -1; i--) {
            int chan = levelThresholds[i][0];
            int cha1 = levelThresholds[i][1];
            if (ach >= chan) {
                return cha1;
            }
        }
        return 1;
    }

    /**
     * Chooses the spine skin for the award. NONE leaves animName unchanged.
     */
    private AwardDialog setAnimByType(AwardType awardType) {
        switch (awardType) {
            case HINT:
                animName = "tanchuang1";
                break;
            case AUTOINPUT:
                animName = "tanchuang2";
                break;
            default:
                break;
        }
        return this;
    }

    /**
     * Returns true as soon as any band has a above its start with a remainder of zero. Unlike
     * awardType it does not lower a, and the first row's step of 1 satisfies the test for every
     * ach above 0.
     */
    public static boolean isNeedAward(long ach) {
        long a = ach;
        for (int i = levelThresholds.length - 1; i > -1; i--) {
            int chan = levelThresholds[i][0];
            int cha1 = levelThresholds[i][1];
            if (a > chan && (a - chan) % cha1 == 0) {
                return true;
            }
        }
        return false;
    }

    public static void main(String[] args) {
        // Prints awardType(12), which traces to AUTOINPUT.
        System.out.println(AwardDialog.awardType(12));
    }

    @Override
    public void close() {
        // Fades to alpha 0 over 0.5 s, then detaches the dialog through removeActor.
        this.addAction(Actions.sequence(Actions.alpha(0, 0.5f), Actions.removeActor()));
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        // Only the NONE path ever sets both flags, so award dialogs never close from here.
        if (growthDone && animDone)
            close();
    }

    @Override
    public void initEventProcessing() {
        super.initEventProcessing();
        // Claim plays the ad only when one is ready. Otherwise it opens the bad-network dialog and
        // this dialog stays open.
        Utils.buttonActor(claimButton, () -> {
            Imagedata.ins.GetMusicAssert().GetUIButtonsound();
            if (PlatformManager.instance.isRewaedVideoReady()) {
                // Stores the award on AdEncourageType.AWARD and marks AWARD as the current
                // encourage type before the ad starts. The dialog then closes without waiting for
                // the ad's result.
                AdEncourageType.AWARD.info = awardType;
                MainGame.adEncourageType = AdEncourageType.AWARD;
                PlatformManager.instance.showRewardedVideoAds(false, "Award");
                close();
            } else {
                MainGame.uiCenter.getBadNetworkDialog();
            }
        });

        Utils.buttonActor(noThanksButton, () -> {
            Imagedata.ins.GetMusicAssert().GetUIButtonsound();
            close();
        });

        // For NONE, a tap anywhere removes the dialog at once, skipping the fade in close().
        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (awardType == AwardType.NONE)
                    AwardDialog.this.remove();
            }
        });


        // progressBar is dereferenced here, so initLayout must already have created it.
        progressBar.onFinish = () -> {
            if (awardType == AwardType.NONE)
                growthDone = true;
        };

    }


    @Override
    public void initLayout() {
        super.initLayout();
        // The mask is added first, so it draws beneath every later child and dims the screen at
        // 0.8 alpha.
        maskImage = ActorFactory.newImageMask();
        maskImage.getColor().a = 0.8f;
        addActor(maskImage);

        // Spine group 54 at half scale, placed at (240, 476), half of 480 by 952.
        spineGroup = AnimationManager.Instance().createSpineGroup(54);
        spineGroup.setScale(0.5f);
        spineGroup.setPosition(480 / 2, 952 / 2);
        addActor(spineGroup);

        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = LabelFontsManage.ins().getMedium();
        // labelStyle2 has its own Color because claimButton.updateColor changes it in place with
        // set().
        Label.LabelStyle labelStyle2 = new Label.LabelStyle(LabelFontsManage.ins().getMedium(), new Color());

        // Shows "×3". Zero size with center alignment (1) centers the text on (234.5, 38) inside
        // the button.
        final Label multiplierLabel = new Label("\u00d73", labelStyle2);
        multiplierLabel.setAlignment(1);
        multiplierLabel.setSize(0, 0);
        multiplierLabel.setPosition(234.5f, 19 * 2);
        multiplierLabel.setFontScale(0.29583332f);

        Image movieIcon = new Image(Imagedata.ins.icon_movie);
        movieIcon.setOrigin(Align.center);
        movieIcon.setScale(0.5f);
        // The position is given for the icon's center, and setOrigin(center) keeps the 0.5 scale
        // around that point.
        movieIcon.setPosition(124f, 19f * 2, Align.center);

        // This subclass also recolors the captured multiplierLabel and movieIcon, using Beau_Blue
        // under night styles and white otherwise.
        claimButton = new ImageButton(Imagedata.ins.buttonAwardRegion, LangaManger.AwardDialog.claimText, labelStyle, Imagedata.ins.buttonClickEffect) {
            @Override
            public void updateColor() {
                super.updateColor();
                if (MainGame.isColorTheme()) {
                    switch (Constant.style) {
                        case night:
                            multiplierLabel.getStyle().fontColor.set(ColorMore.Beau_Blue);
                            movieIcon.setColor(ColorMore.Beau_Blue);
                            break;
                        default:
                            multiplierLabel.getStyle().fontColor.set(Color.WHITE);
                            movieIcon.setColor(Color.WHITE);
                            break;
                    }
                } else {
                    if (Constant.isNight) {
                        multiplierLabel.getStyle().fontColor.set(ColorMore.Beau_Blue);
                        movieIcon.setColor(ColorMore.Beau_Blue);
                    } else {
                        multiplierLabel.getStyle().fontColor.set(Color.WHITE);
                        movieIcon.setColor(Color.WHITE);
                    }
                }
            }
        };
        claimButton.setPosition(58.67f, 196f);
        claimButton.addContent(multiplierLabel);
        claimButton.addContent(movieIcon);
        addActor(claimButton);

        Label.LabelStyle labelStyle3 = new Label.LabelStyle();
        labelStyle3.font = LabelFontsManage.ins().getMedium();

        // Text-only button: the click effect is off and the background's alpha is 0.
        noThanksButton = new TextButton(Imagedata.ins.buttonAwardRegion, LangaManger.AwardDialog.noThanksText, labelStyle3);
        noThanksButton.setPosition(240f, 255f / 1.5f, Align.center);
        noThanksButton.setHaveClickEffect(false);
        noThanksButton.getBg().getColor().a = 0;
        addActor(noThanksButton);

        progressGroup = new Group();
        progressGroup.setPosition(80, 366f / 1.5f);
        // Starts visible. For HINT or AUTOINPUT, setStatus fades it out when "in" completes.
        progressGroup.setVisible(true);
        addActor(progressGroup);

        // Top and bottom insets are 0, so the patches stretch only horizontally, keeping 50 and 40
        // unit end caps.
        progressBar = new GrowthBar(
                new NinePatchDrawable(new NinePatch(Imagedata.ins.jinduAwardBgRegion, 50, 50, 0, 0)),
                new NinePatchDrawable(new NinePatch(Imagedata.ins.jinduAwardRegion, 40, 40, 0, 0))
        );
        // Integer math gives 24*4/3 = 32, so the bar is 320×32.
        progressBar.setSize(320, 24 * 4 / 3);
        progressGroup.addActor(progressBar);

        Label.LabelStyle labelStyle4 = new Label.LabelStyle(LabelFontsManage.ins().getMedium(), new Color());
        // fontColor is replaced by a second new Color. The label still owns its Color, which
        // updateColor mutates with set().
        labelStyle4.fontColor = new Color();
        progressLabel = new Label("2/3", labelStyle4);
        progressLabel.setFontScale(0.29625f);
        progressLabel.setSize(0, 0);
        // (160, 16) is the center of the 320×32 bar. setProgressGrowth replaces the text.
        progressLabel.setPosition(160, 12 * 4 / 3);
        progressLabel.setAlignment(1);
        progressGroup.addActor(progressLabel);

        // Covering the whole screen lets the click listener catch taps anywhere.
        setSize(MainGame.width, MainGame.height);
    }

    @Override
    protected void onRemove() {
        super.onRemove();
        // Runs the caller's callback after the base removal handling.
        if (removeRun != null)
            removeRun.run();
    }

    /**
     * uM comes from startExp's band. s is start's exp within its level counted from 0, and e is
     * end's exp read as full on a level-up. Example: start 7, end 9 gives uM 3, s 1 and e 3, so
     * the label reads "3/3" and the bar grows from 1/3 to 1 in 0.5 s.
     */
    public AwardDialog setProgressGrowth(long startExp, long endExp) {
        int uM = AwardDialog.getTotalUpgradeExp(startExp);
        long s = getCurrentLevelExp(startExp, false);
        long e = getCurrentLevelExp(endExp, true);
        progressLabel.setText(e + "/" + uM);
        progressBar.setActGrowth(s * 1f / uM, e * 1f / uM, 0.5f);
        return this;
    }

    public AwardDialog setStatus(AwardType awardType) {
        this.awardType = awardType;
        AnimationState animationState = spineGroup.getAnimationState();
        // Award path: on track 0, "in" plays, then the open animation, then the looping show
        // animation. When "in" completes, the progress group fades out. When open completes, the
        // buttons fade in.
        if (awardType == AwardType.AUTOINPUT || awardType == AwardType.HINT) {
            animationState.addAnimation(0, "in", false, 0f).setListener(new AnimationState.AnimationStateAdapter() {
                @Override
                public void complete(AnimationState.TrackEntry entry) {
                    progressGroup.addAction(Actions.sequence(Actions.alpha(0, 0.5f), Actions.visible(false)));
                }
            });
            animationState.addAnimation(0, LangaManger.JieSuanDialog.openAnimName, false, 0f).setListener(new AnimationState.AnimationStateAdapter() {
                @Override
                public void complete(AnimationState.TrackEntry entry) {
                    // Alpha is zeroed before visible(true), so the 0.2 s fade starts from
                    // transparent.
                    claimButton.getColor().a = 0;
                    claimButton.addAction(Actions.sequence(Actions.visible(true), Actions.alpha(1, 0.2f)));

                    noThanksButton.getColor().a = 0;
                    noThanksButton.addAction(Actions.sequence(Actions.visible(true), Actions.alpha(1, 0.2f)));
                }
            });
            animationState.addAnimation(0, LangaManger.JieSuanDialog.showAnimName, true, 0f);
            setAnimByType(awardType);
        } else {
            // NONE path: "in" plays at 0.7 speed, then an empty animation is queued on track 0
            // with a 1.5 s delay. That entry's completion sets animDone.
            animationState.addAnimation(0, "in", false, 0f).setTimeScale(0.7f);
            animationState.addEmptyAnimation(0, 0, 1.5f).setListener(new AnimationState.AnimationStateAdapter() {
                @Override
                public void complete(AnimationState.TrackEntry entry) {
                    animDone = true;
                }
            });
        }

        // Both buttons stay hidden until the open animation finishes. On the NONE path they never
        // appear.
        claimButton.setVisible(false);
        noThanksButton.setVisible(false);

        return this;
    }

    public void Test() {
    }

    @Override
    public void show() {
        super.show();
        // Applies the skin chosen by setStatus. A later setStatus call would not change the skin
        // already shown.
        spineGroup.getSkeleton().setSkin(animName);
    }

    @Override
    public void updateColor() {
        // claimButton.updateColor runs first so its content is colored, then the button's
        // background and label colors are set per theme.
        claimButton.updateColor();
        if (MainGame.isColorTheme()) {
            switch (Constant.style) {
                case night:
                    claimButton.getBackground().setColor(ColorMore.Star_Command_Blue);
                    // Button labels receive new Color objects, while progressLabel's own Color is
                    // changed in place.
                    claimButton.getLabel().getStyle().fontColor = new Color(ColorMore.Beau_Blue);

                    noThanksButton.getLabel().getStyle().fontColor = new Color(ColorMore.Star_Command_Blue);

                    progressLabel.getStyle().fontColor.set(ColorMore.Bright_Gray);
                    break;
                case eye:
                    claimButton.getBackground().setColor(ColorMore.Star_Command_Blue);
                    claimButton.getLabel().getStyle().fontColor = new Color(Color.WHITE);

                    noThanksButton.getLabel().getStyle().fontColor = new Color(ColorMore.Star_Command_Blue);

                    progressLabel.getStyle().fontColor.set(ColorMore.Bright_Gray);
                    break;
                default:
                    claimButton.getBackground().setColor(ColorMore.Vivid_Cerulean);
                    claimButton.getLabel().getStyle().fontColor = new Color(Color.WHITE);

                    noThanksButton.getLabel().getStyle().fontColor = new Color(ColorMore.Vivid_Cerulean);

                    progressLabel.getStyle().fontColor.set(Color.WHITE);
                    break;
            }
        } else {
            if (Constant.isNight) {
                claimButton.getBackground().setColor(ColorMore.Star_Command_Blue);
                claimButton.getLabel().getStyle().fontColor = new Color(ColorMore.Beau_Blue);

                noThanksButton.getLabel().getStyle().fontColor = new Color(ColorMore.Star_Command_Blue);

                progressLabel.getStyle().fontColor.set(ColorMore.Bright_Gray);
            } else {
                claimButton.getBackground().setColor(ColorMore.Vivid_Cerulean);
                claimButton.getLabel().getStyle().fontColor = new Color(Color.WHITE);

                noThanksButton.getLabel().getStyle().fontColor = new Color(ColorMore.Vivid_Cerulean);

                progressLabel.getStyle().fontColor.set(Color.WHITE);
            }
        }

        // The bar's fill and frame colors start as zero Colors, so the bar is transparent until
        // this runs.
        progressBar.updateColor();
    }

    /**
     * Bar actor that draws a fill and then a frame on top. act moves progress linearly from start
     * to target and calls onFinish once on arrival.
     */
    private class GrowthBar extends Actor implements ColorChangable {
        private Drawable frameDrawable;
        private Drawable fillDrawable;

        private float progress;
        private float startProgress;
        private float targetProgress;
        private float duration;

        private boolean animating = false;

        private Runnable onFinish;

        private Color fillColor = new Color();
        private Color frameColor = new Color();

        public GrowthBar(Drawable frame, Drawable fill) {
            this.frameDrawable = frame;
            this.fillDrawable = fill;
        }

        @Override
        public void act(float delta) {
            super.act(delta);
            if (animating) {
                float diff = targetProgress - startProgress;
                // The step is proportional to delta/duration, so the full change takes about
                // duration seconds. From 1/3 to 1 over 0.5 s, each 1/60 s frame adds about 0.022.
                float step = diff * (delta / duration);
                progress += step;

                // If to ≤ from, this test passes on the first act and progress jumps straight to
                // target.
                if (progress >= targetProgress) {
                    progress = targetProgress;
                    animating = false;
                    if (onFinish != null) onFinish.run();
                }
            }
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {

            batch.getColor();
            // 填充进度
            Color fillColorCopy = fillColor.cpy();
            fillColorCopy.a = fillColorCopy.a * parentAlpha;
            batch.setColor(fillColorCopy);
            ((TransformDrawable) fillDrawable).draw(
                    batch, getX(), getY(), 0, 0,
                    getWidth() * progress / 0.5f > 60 ? getWidth() * progress / 0.5f : 60, getHeight() / 0.5f,
                    0.5f, 0.5f, 0
            );

            // 外框
            Color frameColorCopy = frameColor.cpy();
            frameColorCopy.a = frameColorCopy.a * parentAlpha;
            batch.setColor(frameColorCopy);
            ((TransformDrawable) frameDrawable).draw(
                    batch, getX(), getY(), 0, 0,
                    getWidth() / 0.5f, getHeight() / 0.5f,
                    0.5f, 0.5f, 0
            );
        }

        /**
         * 添加一段成长动画
         *
         * @param from     起始进度 (0.0 ~ 1.0)
         * @param to       目标进度 (0.0 ~ 1.0)
         * @param duration 动画持续时间（秒）
         */
        public void setActGrowth(float from, float to, float duration) {
            // Progress jumps to from at once. Calling again restarts the growth from the new
            // values.
            this.animating = true;
            this.progress = from;
            this.startProgress = from;
            this.targetProgress = to;
            this.duration = duration;
        }

        @Override
        public void updateColor() {

            // Under the night style, or at night when no color theme is active, the fill is
            // Very_Light_Blue and the frame Bright_Gray. Otherwise the fill is Very_Light_Blue2
            // and the frame white.
            if (MainGame.isColorTheme()) {
                switch (Constant.style) {
                    case night:
                        fillColor.set(ColorMore.Very_Light_Blue);
                        frameColor.set(ColorMore.Bright_Gray);
                        break;
                    default:
                        fillColor.set(ColorMore.Very_Light_Blue2);
                        frameColor.set(Color.WHITE);
                        break;
                }
            } else {
                if (Constant.isNight) {
                    fillColor.set(ColorMore.Very_Light_Blue);
                    frameColor.set(ColorMore.Bright_Gray);
                } else {
                    fillColor.set(ColorMore.Very_Light_Blue2);
                    frameColor.set(Color.WHITE);
                }
            }

        }
    }


}
