/*
 * Shows a modal hint overlay for the sudoku game: a dimmed full-screen backdrop, a paged animation
 * group laid over the board, and a text panel that slides in from the left with back and next
 * buttons. Show resets the animation state, hides banner ads, suspends the game timer, slides the
 * panel in, then passes the dialog to the HintLogic method matching the current hint result's
 * skill type. Paging starts in the text panel, whose toPage moves its own pages and counter and
 * then forwards the same index to the animation group, keeping both in step. Closing through back
 * resumes ads and timer, then either plays the hint's end animation or slides out and removes the
 * dialog.
 */
package com.rendanix.square.puzzle.sudoku.panel;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.rendanix.square.puzzle.sudoku.MainGame;
import com.rendanix.square.puzzle.sudoku.actor.PagedHintAnimaGroup;
import com.rendanix.square.puzzle.sudoku.actor.widget.ImageButton;
import com.rendanix.square.puzzle.sudoku.actor.widget.PagedPanel;
import com.rendanix.square.puzzle.sudoku.ads.PlatformManager;
import com.rendanix.square.puzzle.sudoku.asset.LabelFontsManage;
import com.rendanix.square.puzzle.sudoku.inter.ColorChangable;
import com.rendanix.square.puzzle.sudoku.solver.SkillType;
import com.rendanix.square.puzzle.sudoku.solver.Utils;
import com.rendanix.square.puzzle.sudoku.sudoku.HintLogic;
import com.rendanix.square.puzzle.sudoku.utils.ColorMore;
import com.rendanix.square.puzzle.sudoku.utils.Constant;
import com.rendanix.square.puzzle.sudoku.utils.HintContent;
import com.rendanix.square.puzzle.sudoku.utils.LangaManger;

/**
 * Implements ColorChangable so a theme change can restyle both the animation group and the text
 * panel through updateColor.
 */
public class HintDialog extends BaseDialog implements ColorChangable {

private Image background;
private HintTextGroup hintTextGroup;
private PagedHintAnimaGroup pagedAnimaGroup;
public HintLogic hintLogic;
private HintContent hintContent;
/**
 * Set while an end animation runs so repeated back calls are ignored; Show clears it for the next
 * use.
 */
private boolean ending = false;

public HintDialog(final MainGame mainGame) {
    super(mainGame);
    // The hint logic is the game screen's own instance, so the hint result read in Show is
    // whatever that screen last computed.
    hintLogic = gameScreen.hintLogic;
    init();
}

/**
 * Clears pending actions first so a reversed transition cannot still fire the other direction's
 * runnable, for example the out sequence's remove after a new slide-in. Both directions use the
 * same 0.2 second duration for the fade and the slide.
 */
private void inOutAnimation(boolean in) {
    background.clearActions();
    hintTextGroup.clearActions();
    if (in) {
        // Touch and the animation group are enabled only after the backdrop reaches 0.7 alpha, so
        // nothing reacts mid-transition.
        background.addAction(Actions.sequence(Actions.alpha(0.7F, 0.2F),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        hintTextGroup.setTouchable(Touchable.enabled);
                        pagedAnimaGroup.setVisible(true);
                        hintTextGroup.setTouchable(Touchable.enabled);
                    }
                })));
        // Slides from the off-screen x set in initAnimationStatus back to Constant.X, keeping the
        // current y.
        hintTextGroup.addAction(Actions.moveTo(Constant.X, hintTextGroup.getY(), 0.2F));
    } else {
        // After the fade to transparent, the animation group is hidden and the dialog detaches
        // itself through remove, which also clears uiCenter's reference.
        background.addAction(Actions.sequence(Actions.alpha(0.0F, 0.2F),
                Actions.run(new Runnable() {

                    @Override
                    public void run() {
                        pagedAnimaGroup.setVisible(false);
                        remove();
                    }
                })));
        hintTextGroup.addAction(Actions.moveTo(Constant.X - hintTextGroup.getWidth(), hintTextGroup.getY(), 0.2F));
    }
}

@Override
public void Show() {
    // The order matters: initAnimationStatus must run before inOutAnimation so the slide starts
    // off-screen and the fade starts from zero alpha.
    updateColor();
    initAnimationStatus();
    pagedAnimaGroup.clearAnimaStatus();
    ending = false;
    PlatformManager.instance.closeBannerAds();
    gameScreen.newButton.timeActor.suspendTime();
    inOutAnimation(true);
    // Runs last with animate false, after the panel and animation group have been reset.
    setShowSkillType(hintLogic.hintResult.skillType, false);
}


/**
 * showEnding is true when the next button is pressed on the last page; other callers may pass
 * false to skip the end animation.
 */
public void back(boolean showEnding) {
    if (ending) {
        return;
    }

    // Ads and the timer are resumed before the ending branch, so they restart even while an end
    // animation is still playing.
    PlatformManager.instance.showBannerAds();
    gameScreen.newButton.timeActor.runTime();
    // The end animation is used only when asked for and when the HintContent chosen in
    // setShowSkillType has one; otherwise the plain slide-out runs and removes the dialog.
    if (showEnding && hintContent.haveEndAnimation()) {
        ending = true;
        pagedAnimaGroup.prepareForEnd();
        fakeOutAnimation();
        hintContent.getEndAnimation().show(this, false);
    } else {
        inOutAnimation(false);
    }
}

/**
 * Plays the same fade and slide as the out transition, but it does not clear earlier actions and
 * has no final runnable. The dialog therefore stays attached and the animation group stays visible
 * for the end animation.
 */
public void fakeOutAnimation() {
    background.addAction(Actions.alpha(0.0F, 0.2F));
    hintTextGroup.addAction(Actions.moveTo(Constant.X - hintTextGroup.getWidth(), hintTextGroup.getY(), 0.2F));
}

public HintTextGroup getHintTextGroup() {
    return hintTextGroup;
}

public PagedHintAnimaGroup getPagedAnimaGroup() {
    return pagedAnimaGroup;
}

/**
 * Children are added in drawing order: backdrop, then the animation group above it, then the text
 * panel on top.
 */
public void init() {
    background = new Image(imagedata.rectBg);
    background.setColor(Color.BLACK);
    background.getColor().a = .7F;
    // The backdrop spans the whole screen from Constant.X and Constant.Y, dimming the board behind
    // the hint.
    background.setBounds(Constant.X, Constant.Y, MainGame.width, MainGame.height);
    addActor(background);

    pagedAnimaGroup = new PagedHintAnimaGroup(mainGame, this);
    // Placed at the game screen's action group position so the hint animations line up with the
    // board underneath.
    pagedAnimaGroup.setPosition(gameScreen.getActionGroup().getX(), gameScreen.getActionGroup().getY());
    addActor(pagedAnimaGroup);
    hintTextGroup = new HintTextGroup();
    addActor(hintTextGroup);
}

/**
 * Puts the panel one full width left of Constant.X, fully off-screen, ready for the slide-in.
 */
public void initAnimationStatus() {
    background.getColor().a = 0.0F;
    pagedAnimaGroup.setVisible(false);
    hintTextGroup.setPosition(Constant.X - hintTextGroup.getWidth(), hintTextGroup.getY());
}

@Override
public boolean remove() {
    // The reference kept in uiCenter is dropped before the actor detaches.
    uiCenter.hintDialog = null;
    return super.remove();
}

/**
 * Records the HintContent that back later uses to decide on an end animation. A type with no case
 * here leaves the previous content and calls no hint logic, and a null type makes the enum switch
 * throw a NullPointerException.
 */
public void setShowSkillType(SkillType type, boolean animate) {
    switch (type) {
        case CheckError:
            hintContent = HintContent.CheckError;
            hintLogic.checkError(this, animate);
            break;
        case FullHouse:
            hintContent = HintContent.FullHouse;
            hintLogic.fullHouse(this, animate);
            break;
        case NakedSingle1:
            hintContent = HintContent.NakedSingle1;
            hintLogic.nakedSingle1(this, animate);
            break;
        case NakedSingle2:
            hintContent = HintContent.NakedSingle2;
            hintLogic.nakedSingle2(this, animate);
            break;
        case HiddenSingle1:
            hintContent = HintContent.HiddenSingle1;
            hintLogic.hiddenSingle1(this, animate);
            break;
        case CheckAlternative:
            hintContent = HintContent.CheckAlternative;
            hintLogic.checkAlternative(this, animate);
            break;
        case HiddenSingle2:
            hintContent = HintContent.HiddenSingle2;
            hintLogic.hiddenSingle2(this, animate);
            break;
        case LockedPair:
            hintContent = HintContent.LockedPair;
            hintLogic.lockedPair(this, animate);
            break;
        case LockedTriple:
            hintContent = HintContent.LockedTriple;
            hintLogic.lockedTriple(this, animate);
            break;
        case LockedCanditates1:
            hintContent = HintContent.LockedCanditates1;
            hintLogic.lockedCanditatesType1(this, animate);
            break;
        case LockedCanditates2:
            hintContent = HintContent.LockedCanditates2;
            hintLogic.lockedCanditatesType2(this, animate);
            break;
        case HiddenPair:
            hintContent = HintContent.HiddenPair;
            hintLogic.hiddenPair(this, animate);
            break;
        case HiddenTriple:
            hintContent = HintContent.HiddenTriple;
            hintLogic.hiddenTriple(this, animate);
            break;
        case X_Wing:
            hintContent = HintContent.XWing;
            hintLogic.X_Wing(this, animate);
            break;
    }
}

/**
 * Called from HintTextGroup.toPage after the text page has moved, so the animation follows the
 * same index.
 */
public void toPage(int i) {
    pagedAnimaGroup.toPage(i);
}

@Override
public void updateColor() {
    pagedAnimaGroup.updateColor();
    hintTextGroup.updateColor();
}

/**
 * Bottom panel holding the hint title, the paged explanation text, a page counter and the two
 * navigation buttons.
 */
public class HintTextGroup extends Group implements ColorChangable {

    private Image background;
    private Label title;

    private Label.LabelStyle textStyle;
    private PagedPanel pagedPanel;
    private Label pageLabel;
    private ImageButton backButton;

    private ImageButton nextButton;

    public HintTextGroup() {
        super();

        // The panel is 8 units narrower than the screen and 240 high. The paged text sits at y 72
        // to 187, between the page counter at y 23 and the title near the top.
        setSize(MainGame.width - 8.0F, 240.0F);

        background = new Image(new NinePatch(imagedata.hintTextBg, 30, 30, 30, 30));
        background.setSize(getWidth(), getHeight());
        addActor(background);

        // Each label gets its own style with a fresh Color, because updateColor sets fontColor on
        // the style in place and a shared style would recolor every label using it.
        Label.LabelStyle titleStyle = new Label.LabelStyle(LabelFontsManage.ins().getMedium(), new Color());
        title = new Label("Full House", titleStyle);
        title.setSize(background.getWidth(), 25.0F);
        title.setAlignment(Align.center);
        title.setFontScale((float) 21 / 72);
        title.setPosition(0.0F, getHeight() - 41);
        addActor(title);

        textStyle = new Label.LabelStyle(LabelFontsManage.ins().getRegularMarkup(), new Color(Color.WHITE));
        pagedPanel = new PagedPanel(null, getWidth(), 115.0F);
        pagedPanel.setPosition(0.0F, 72.0F);
        // Runs on every page change and sets the buttons for the new index. With 3 pages, index 0
        // hides back and shows next, index 1 shows both with next, and index 2 shows both with the
        // next button reading apply.
        pagedPanel.setImmediateCallback(new Runnable() {
            @Override
            public void run() {
                if (pagedPanel.getCurrentPageIndex() == 0) {
                    backButton.setVisible(false);
                    nextButton.setVisible(true);
                    nextButton.getLabel().setText(LangaManger.HintDialog.nextText);
                } else if (pagedPanel.getCurrentPageIndex() == pagedPanel.getTotalPages() - 1) {
                    backButton.setVisible(true);
                    nextButton.setVisible(true);
                    nextButton.getLabel().setText(LangaManger.HintDialog.applyText);
                } else {
                    backButton.setVisible(true);
                    nextButton.setVisible(true);
                    nextButton.getLabel().setText(LangaManger.HintDialog.nextText);
                }
            }
        });
        addActor(pagedPanel);

        Label.LabelStyle pageLabelStyle = new Label.LabelStyle(LabelFontsManage.ins().getRegular(), new Color());
        pageLabel = new Label(null, pageLabelStyle);
        pageLabel.setSize(background.getWidth(), 23.0F);
        pageLabel.setAlignment(Align.center);
        pageLabel.setFontScale((float) 19 / 72);
        pageLabel.setPosition(0.0F, 23.0F);
        addActor(pageLabel);

        Label.LabelStyle backStyle = new Label.LabelStyle(LabelFontsManage.ins().getMedium(), new Color());
        NinePatch backButtonBg = new NinePatch(imagedata.hintBtnBg, 23, 23, 23, 23);
        NinePatch backButtonPressedBg = new NinePatch(imagedata.hintBtnBg, 23, 23, 23, 23);
        backButton = new ImageButton(backButtonBg, null, LangaManger.HintDialog.backText, backStyle, backButtonPressedBg);
        backButton.getLabel().setFontScale((float) 19 / 72);
        backButton.setSize(100.0F, 47.0F);
        backButton.setPosition(13.0F, 12.0F);
        addActor(backButton);

        Label.LabelStyle nextStyle = new Label.LabelStyle(LabelFontsManage.ins().getMedium(), new Color());
        NinePatch nextButtonBg = new NinePatch(imagedata.hintBtnBg, 30, 30, 30, 30);
        NinePatch nextButtonShadow = new NinePatch(imagedata.hintBtnShadow, 23, 23, 23, 23);
        NinePatch nextButtonPressedBg = new NinePatch(imagedata.hintBtnBg, 23, 23, 23, 23);
        nextButton = new ImageButton(nextButtonBg, nextButtonShadow, LangaManger.HintDialog.applyText, nextStyle, nextButtonPressedBg);
        nextButton.getLabel().setFontScale((float) 19 / 72);
        nextButton.setSize(100.0F, 47.0F);
        // Right-aligned with a 15 unit margin from the panel's right edge, mirroring the back
        // button's 13 unit left margin.
        nextButton.setPosition(getWidth() - 15.0F - nextButton.getWidth(), 12.0F);
        addActor(nextButton);

        // Called only after every widget it recolors has been created.
        updateColor();

        backButton.setCallback(new Runnable() {
            @Override
            public void run() {
                imagedata.GetMusicAssert().GetUIButtonsound();
                // Steps back one page; the button is hidden on the first page, so the index does
                // not drop below zero through this path.
                toPage(pagedPanel.getCurrentPageIndex() - 1);
            }
        });

        nextButton.setCallback(new Runnable() {
            @Override
            public void run() {
                imagedata.GetMusicAssert().GetUIButtonsound();
                // With 3 pages, indices 0 and 1 advance, while index 2 applies the hint: the panel
                // closes and Utils.hintUsed is called with -1.
                if (pagedPanel.getCurrentPageIndex() < pagedPanel.getTotalPages() - 1) {
                    toPage(pagedPanel.getCurrentPageIndex() + 1);
                } else {
                    closeHint();
                    Utils.hintUsed(-1);
                }
            }
        });
    }

    /**
     * Touch is disabled before back so further taps cannot trigger paging or a second close while
     * the panel leaves.
     */
    private void closeHint() {
        setTouchable(Touchable.disabled);
        back(true);
    }

    /**
     * The panel moves first, then the counter is rebuilt 1-based from the panel's total, so index
     * 1 of 3 shows "2/3". The same index is then forwarded to the animation group.
     */
    private void toPage(int i) {
        pagedPanel.toPage(i);
        pageLabel.setText(i + 1 + "/" + pagedPanel.getTotalPages());
        HintDialog.this.toPage(i);
    }

    public Label getTitle() {
        return title;
    }

    @Override
    public void updateColor() {
        // With the color theme on, Constant.style chooses eye, night or default colors; otherwise
        // only Constant.isNight picks night or default. Each button's own updateColor runs after
        // its colors are set.
        if (MainGame.isColorTheme()) {
            switch (Constant.style) {
                case eye:
                    background.setColor(ColorMore.Alabaster2);
                    title.getStyle().fontColor.set(ColorMore.Arsenic2);
                    pageLabel.getStyle().fontColor.set(ColorMore.Metallic_Silver);
                    backButton.getBackground().setColor(ColorMore.Alabaster2);
                    backButton.getLabel().getStyle().fontColor.set(ColorMore.Star_Command_Blue);
                    backButton.updateColor();
                    nextButton.getBackground().setColor(ColorMore.Star_Command_Blue);
                    nextButton.getLabel().getStyle().fontColor.set(Color.WHITE);
                    nextButton.updateColor();
                    break;
                case night:
                    background.setColor(ColorMore.Charleston_Green);
                    title.getStyle().fontColor.set(ColorMore.Philippine_Gray);
                    pageLabel.getStyle().fontColor.set(ColorMore.Metallic_Silver);
                    backButton.getBackground().setColor(ColorMore.Charleston_Green);
                    backButton.getLabel().getStyle().fontColor.set(ColorMore.Rich_Electric_Blue);
                    backButton.updateColor();
                    nextButton.getBackground().setColor(ColorMore.Star_Command_Blue);
                    nextButton.getLabel().getStyle().fontColor.set(ColorMore.Beau_Blue);
                    nextButton.updateColor();
                    break;
                default:
                    background.setColor(Color.WHITE);
                    title.getStyle().fontColor.set(ColorMore.Arsenic2);
                    pageLabel.getStyle().fontColor.set(ColorMore.Metallic_Silver);
                    backButton.getBackground().setColor(Color.WHITE);
                    backButton.getLabel().getStyle().fontColor.set(ColorMore.Vivid_Cerulean);
                    backButton.updateColor();
                    nextButton.getBackground().setColor(ColorMore.Vivid_Cerulean);
                    nextButton.getLabel().getStyle().fontColor.set(Color.WHITE);
                    nextButton.updateColor();
                    break;
            }
        } else {
            if (Constant.isNight) {
                background.setColor(ColorMore.Charleston_Green);
                title.getStyle().fontColor.set(ColorMore.Philippine_Gray);
                pageLabel.getStyle().fontColor.set(ColorMore.Metallic_Silver);
                backButton.getBackground().setColor(ColorMore.Charleston_Green);
                backButton.getLabel().getStyle().fontColor.set(ColorMore.Rich_Electric_Blue);
                backButton.updateColor();
                nextButton.getBackground().setColor(ColorMore.Star_Command_Blue);
                nextButton.getLabel().getStyle().fontColor.set(ColorMore.Beau_Blue);
                nextButton.updateColor();
            } else {
                background.setColor(Color.WHITE);
                title.getStyle().fontColor.set(ColorMore.Arsenic2);
                pageLabel.getStyle().fontColor.set(ColorMore.Metallic_Silver);
                backButton.getBackground().setColor(Color.WHITE);
                backButton.getLabel().getStyle().fontColor.set(ColorMore.Vivid_Cerulean);
                backButton.updateColor();
                nextButton.getBackground().setColor(ColorMore.Vivid_Cerulean);
                nextButton.getLabel().getStyle().fontColor.set(Color.WHITE);
                nextButton.updateColor();
            }
        }
    }

    /**
     * Collects every page as a label in one wide group, one panel width per page, which PagedPanel
     * then shows one page at a time.
     */
    public class InternalPageBuilder {
        private Group pageGroup = new Group();

        public InternalPageBuilder() {
            super();
        }

        /**
         * Shows only a next button, labeled apply when the hint has a single page, and resets the
         * counter to page one.
         */
        private void setupFirstPage() {
            pageLabel.setText("1/" + pagedPanel.getTotalPages());
            backButton.setVisible(false);
            nextButton.setVisible(true);
            nextButton.getLabel().setText(pagedPanel.getTotalPages() == 1 ? LangaManger.HintDialog.applyText : LangaManger.HintDialog.nextText);
        }

        /**
         * Each label starts 12 units into its slot, and the group grows by one panel width per
         * page. With panel width W, the first page sits at x 12 and the group becomes W wide; the
         * second sits at W+12 and the group becomes 2W. The label width W-24 leaves a 12 unit
         * margin on each side.
         */
        public InternalPageBuilder addPage(String text) {
            Label label = new Label(text, textStyle);
            label.setSize(getWidth() - 24.0F, 115.0F);
            // Align value 10 is Align.top combined with Align.left, so text starts at the upper
            // left of the page.
            label.setAlignment(10);
            label.setFontScale((float) 19 / 72);
            label.setPosition(pageGroup.getWidth() + 12.0F, 0.0F);
            label.setWrap(true);
            pageGroup.addActor(label);
            pageGroup.setSize(pageGroup.getWidth() + getWidth(), 115.0F);
            return this;
        }

        /**
         * Must run after all addPage calls: setDisplayGroup gives the panel its pages, and
         * setupFirstPage then reads the resulting page count.
         */
        public void internalBuild() {
            pagedPanel.setDisplayGroup(pageGroup);
            setupFirstPage();
        }
    }
}
}
