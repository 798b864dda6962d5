/*
 * Shows a sliding result banner with a background, a looping spine animation, a title and a
 * progress bar that grows from an old value to a new one. show fills the texts and the bar's
 * starting fraction, slides the banner down, then starts the growth through setBarGrowth. The
 * bar's callbacks set a finished flag that draw checks after each frame, and draw then calls hide
 * to slide the banner back and remove it. init must store the cast style before initLayout,
 * because BarGroup reads awardStyle.barFont.
 */
package com.rendanix.square.puzzle.sudoku.actor;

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
import com.rendanix.square.puzzle.sudoku.actor.widget.ActiveProgressBar;
import com.rendanix.square.puzzle.sudoku.asset.Imagedata;
import com.rendanix.square.puzzle.sudoku.asset.LabelFontsManage;
import com.rendanix.square.puzzle.sudoku.panel.AwardDialog;
import com.rendanix.square.puzzle.sudoku.spine.AnimationManager;
import com.rendanix.square.puzzle.sudoku.spine.MySpineGroup;
import com.rendanix.square.puzzle.sudoku.utils.ColorMore;
import com.rendanix.square.puzzle.sudoku.utils.Constant;
import com.rendanix.square.puzzle.sudoku.utils.LangaManger;

/**
 * 奖励任务完成的结算条目
 */
public class AwardGroup extends BaseGroup {
    /**
     * A default-constructed style takes the banner and bar regions from Imagedata and the regular
     * font for both title and bar label.
     */
    public static class AwardStyle extends Style {
        public TextureRegion bg;
        public BitmapFont labelFont;
        public TextureRegion barBg;
        public TextureRegion bar;
        public BitmapFont barFont;

        public AwardStyle() {
            bg = Imagedata.ins.awardBg;
            labelFont = LabelFontsManage.ins().getRegular();

            Imagedata imagedata = Imagedata.ins;
            barBg = imagedata.awardBarBg;
            bar = imagedata.awardBar;
            barFont = LabelFontsManage.ins().getRegular();
        }
    }

    private AwardStyle awardStyle;

    public AwardGroup(AwardStyle style) {
        super(style);
    }

    private Image bg;
    private MySpineGroup spine;
    private Label title;
    private BarGroup barGroup;
    /**
     * Inner class so its constructor can fill the outer progressBar and progressLabel fields;
     * those fields have no initializers, so the values set here during the BaseGroup constructor
     * are kept afterwards.
     */
    private class BarGroup extends Group {
        //进度条
        public BarGroup() {
            ActiveProgressBar.BarStyle barStyle = new ActiveProgressBar.BarStyle();
            Imagedata imagedata = Imagedata.ins;
            barStyle.bg = imagedata.awardBarBg;
            barStyle.bar = imagedata.awardBar;

            barStyle.left = 20;
            barStyle.right = 20;
            barStyle.bottom = 20;
            barStyle.top = 20;

            barStyle.offsetX = 0;
            barStyle.offsetY = 0;

            barStyle.barWidth = 520;

            // The anonymous subclass overrides updateColor so the bar's background and fill follow
            // the theme; the eye and default palettes are the same, and night uses Arsenic with
            // Sea_Green in both theme modes.
            progressBar = new ActiveProgressBar(barStyle) {
                @Override
                public void updateColor() {
                    super.updateColor();
                    if (MainGame.isColorTheme()) {
                        switch (Constant.style) {
                            case night:
                                bg.setColor(ColorMore.Arsenic);
                                bar.setColor(ColorMore.Sea_Green);
                                break;
                            case eye:
                                bg.setColor(ColorMore.Lavender_Gray);
                                bar.setColor(ColorMore.Malachite);
                                break;
                            default:
                                bg.setColor(ColorMore.Lavender_Gray);
                                bar.setColor(ColorMore.Malachite);
                                break;
                        }
                    }else {
                        if (Constant.isNight) {
                            bg.setColor(ColorMore.Arsenic);
                            bar.setColor(ColorMore.Sea_Green);
                        } else {
                            bg.setColor(ColorMore.Lavender_Gray);
                            bar.setColor(ColorMore.Malachite);
                        }
                    }

                }
            };
            progressBar.setScale(0.5f);
            addActor(progressBar);

            Label.LabelStyle labelStyle = new Label.LabelStyle(awardStyle.barFont, new Color());
            progressLabel = new Label("1/3", labelStyle);
            progressLabel.setAlignment(Align.center);
            // With zero size and center alignment the text is centered on the point (130, 10), so
            // it stays centered as setText changes its length.
            progressLabel.setSize(0,0);
            progressLabel.setFontScale(0.25930557f);
            progressLabel.setPosition(130, 10);
            addActor(progressLabel);
        }
    }
    private ActiveProgressBar progressBar;
    private Label progressLabel;

    /**
     * Turns the counts into fractions of total in float, so a total of 0 yields Infinity or NaN
     * rather than an exception; for 1, 2 and 3 the bar goes from about 0.33 to 0.67, with 0.3f as
     * the third argument of setActGrowth. A fill that show hid for starting at 0 is made visible
     * first.
     */
    public void setBarGrowth(int oldAward, int newAward, int total) {
        if (oldAward == 0) {
            progressBar.getBar().setVisible(true);
        }
        progressBar.setActGrowth(oldAward / (float) total, newAward/(float) total, 0.3f);
        // Finish callback: after a delay of 2 on this group it sets finished, which draw turns
        // into hide.
        progressBar.setFinishRun(() -> addAction(Actions.sequence(Actions.delay(2), Actions.run(() -> {
            finished = true;
        }))));

        // Full callback: after 0.5 it opens the award dialog through MainGame.uiCenter, sets
        // finished and clears the bar's pending actions.
        progressBar.setFullRun(() -> addAction(Actions.sequence(Actions.delay(0.5f), Actions.run(() -> {
            MainGame.uiCenter.showAwardDialog();
            finished = true;
            progressBar.clearActions();
        }))));
    }

    /**
     * Both positions are fixed when the group is built, from MainGame.height and Constant.Y;
     * endPos lies 104 units below startPos.
     */
    private final Vector2 startPos = new Vector2(34.67f, MainGame.height + Constant.Y);
    private final Vector2 endPos = new Vector2(34.67f, startPos.y - 104);
    /**
     * Set by the bar callbacks and read in draw, which resets it before calling hide so each
     * finish triggers hide once.
     */
    private boolean finished = false;
    private boolean hideOnFinish = true;

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        // Checking here rather than in the callbacks means hide is queued on the first draw after
        // finished is set.
        if (finished && hideOnFinish) {
            finished = false;
            hide();
        }
    }

    /**
     * 滚动显示
     */
    public void show(int oldZone, int oldAward) {
        // The total and the old value both come from oldZone, the new value from oldAward with the
        // second argument true; the title, label and starting fraction all use totalExp.
        int totalExp = AwardDialog.getTotalUpgradeExp(oldZone);
        int oldExp = AwardDialog.getCurrentLevelExp(oldZone, false);
        int newExp = AwardDialog.getCurrentLevelExp(oldAward, true);

        updateColor();

        //标题
        title.setText(LangaManger.JieSuanDialog.compState.replace("{num}", String.valueOf(totalExp)));

        //进度条-百分比
        progressBar.setPercent(oldExp / (float) totalExp);
        // The fill stays hidden while the bar starts at 0; setBarGrowth makes it visible again
        // when the growth starts from 0.
        if (oldExp == 0) {
            progressBar.getBar().setVisible(false);
        }
        //进度-文本
        progressLabel.setText(oldExp + "/" + totalExp);

        //动画
        spine.getAnimationState().addAnimation(0, "idle1", true, 0);

        //滚入
        setPosition(startPos.x, startPos.y);
        // Slides down to endPos in 0.2, waits 0.2, then shows the new count and starts the growth,
        // so the label shows its final text while the bar is still growing.
        addAction(Actions.sequence(Actions.moveTo(endPos.x, endPos.y, 0.2f),
                Actions.delay(0.2f),
                Actions.run(() -> {
                    progressLabel.setText(newExp + "/" + totalExp);
                    setBarGrowth(oldExp, newExp, totalExp);
                }))
        );
    }

    /**
     * 滚动隐藏
     */
    public void hide() {
        // Moves back to startPos in 0.2, then removes the group from its parent.
        addAction(Actions.sequence(Actions.moveTo(startPos.x, startPos.y, 0.2f),
                Actions.removeActor()));

    }

    @Override
    protected void init() {
        super.init();
        awardStyle = (AwardStyle) style;
    }

    @Override
    protected void initLayout() {
        super.initLayout();

        //背景
        bg = new Image(awardStyle.bg);
        bg.setScale(0.5f);
        addActor(bg);

        //动画
        spine = AnimationManager.Instance().createSpineGroup(54);
        spine.setScale(0.5f);
        spine.setPosition(57.3f, 48f);
        addActor(spine);

        //标题
        Label.LabelStyle labelStyle = new Label.LabelStyle(awardStyle.labelFont, new Color());
        title = new Label(LangaManger.JieSuanDialog.compState.replace("{num}", "3"), labelStyle);
        title.setAlignment(Align.bottomLeft);
        title.setSize(0,0);
        title.setFontScale(0.25930557f);
        title.setPosition(113.3f, 54.6f);
        addActor(title);

        //进度条
        barGroup = new BarGroup();
        barGroup.setPosition(113.3f, 24f);
        addActor(barGroup);
    }

    @Override
    public void updateColor() {
        super.updateColor();
        if (MainGame.isColorTheme()) {
            switch (Constant.style) {
                case night:
                    bg.setColor(ColorMore.Charleston_Green);
                    // Night palettes make the spine 80% opaque by writing its color's alpha
                    // directly; the other palettes restore full opacity.
                    spine.getColor().a = 0.8f;
                    title.getStyle().fontColor.set(ColorMore.Lavender_Gray);
                    progressLabel.getStyle().fontColor.set(ColorMore.Lavender_Gray);
                    break;
                case eye:
                    bg.setColor(ColorMore.Snow);
                    spine.getColor().a = 1;
                    title.getStyle().fontColor.set(ColorMore.Arsenic);
                    progressLabel.getStyle().fontColor.set(Color.WHITE);
                    break;
                default:
                    bg.setColor(Color.WHITE);
                    spine.getColor().a = 1;
                    title.getStyle().fontColor.set(ColorMore.Arsenic);
                    progressLabel.getStyle().fontColor.set(Color.WHITE);
                    break;
            }
        }else {
            if (Constant.isNight) {
                bg.setColor(ColorMore.Charleston_Green);
                spine.getColor().a = 0.8f;
                title.getStyle().fontColor.set(ColorMore.Lavender_Gray);
                progressLabel.getStyle().fontColor.set(ColorMore.Lavender_Gray);
            } else {
                bg.setColor(Color.WHITE);
                spine.getColor().a = 1;
                title.getStyle().fontColor.set(ColorMore.Arsenic);
                progressLabel.getStyle().fontColor.set(Color.WHITE);
            }
        }

        // The bar's own colors are set in its anonymous subclass, so they are refreshed here with
        // the banner's.
        progressBar.updateColor();
    }
}
