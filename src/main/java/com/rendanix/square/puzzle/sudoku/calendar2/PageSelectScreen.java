/*
 * A full-screen dialog pages through three images from sound.tutorialRegions, laid side by side in
 * pageStrip. The pages move when the user swipes inside swipeArea or taps the two arrow groups.
 * setup must create pageStrip and swipeArea before show runs buildLayout, which builds every other
 * actor, and then bindListeners, which attaches input to those actors. Arrow turns and swipe
 * releases both end in animateToPage, which slides the strip for 0.3 seconds, refreshes the
 * controls and then clears the shared turning and dragging flags. The OK button, the back icon and
 * the skip label all call startGame, which plays assets.playIntro and dismisses the dialog once it
 * completes.
 */
package com.rendanix.square.puzzle.sudoku.calendar2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.rendanix.square.puzzle.sudoku.MainGame;
import com.rendanix.square.puzzle.sudoku.ads.AdManager;
import com.rendanix.square.puzzle.sudoku.common.ColorPalette;
import com.rendanix.square.puzzle.sudoku.common.GameSettings;
import com.rendanix.square.puzzle.sudoku.common.StringLoader;
import com.rendanix.square.puzzle.sudoku.render.SpineGroup;
import com.rendanix.square.puzzle.sudoku.ui.FontCache;
import com.rendanix.square.puzzle.sudoku.ui.TextureAssets;
import com.rendanix.square.puzzle.sudoku.view.RegionActor2;
import com.rendanix.square.puzzle.sudoku.calendar.NinePatchButton;

public class PageSelectScreen extends BaseDialog {
    /**
     * Width of one page slot; each page sits PAGE_WIDTH minus GameSettings.offsetX plus pageGap to
     * the right of the one before it.
     */
    private static final float PAGE_WIDTH = 480f;


    private RegionActor2[] pages;
    private Group pageStrip;
    private Group swipeArea;
    /**
     * One-based index of the page shown, kept within 1 to 3 by turnPage, snapForward and
     * snapBackward.
     */
    private int pageIndex = 1;
    /**
     * Horizontal space between neighbouring pages, used both when placing them and when computing
     * the strip's target x in animateToPage.
     */
    private float pageGap = 20f;


    private Image background;


    private Group leftArrowGroup;
    private Group rightArrowGroup;
    private Image leftArrowImage;
    private Image rightArrowImage;
    /**
     * Set by turnPage and cleared only by the completion step of animateToPage, so arrow taps
     * during a slide neither play a sound nor move the page.
     */
    private boolean turning = false;
    /**
     * Set on touchDown in swipeArea and cleared with turning when the snap animation ends, so a
     * second touch is refused until the strip settles.
     */
    private boolean dragging = false;
    /**
     * dragStartX and lastDragX are in swipeArea coordinates; touchUp compares them to pick the
     * swipe direction.
     */
    private float dragStartX;
    private float lastDragX;
    private Image backImage;
    private Label startLabel;
    private Label titleLabel;
    private Label pageLabel;
    private NinePatchButton playButton;



    public PageSelectScreen(MainGame game) {
        super(game);
    }

    @Override
    public void setup() {

        // Both groups must exist before buildLayout, which fills pageStrip with pages and adds it
        // to swipeArea.
        pageStrip = new Group();
        swipeArea = new Group();
        pageGap = 20f;


        AdManager.instance.hideBanner();
    }


    /**
     * Handheld devices pick colours by GameSettings.currentPeriod, other devices by GameSettings.isNight;
     * both paths set the same five items and need buildLayout to have run.
     */
    public void applyColors() {
        // Runs the override set up in buildLayout, which recolours the button image and its label
        // by the same period or night rules as below.
        playButton.execute();
        if (MainGame.isHandheld()) {
            switch (GameSettings.currentPeriod) {
                case night:
                    background.setColor(new Color(0x1c1c1eff));
                    rightArrowImage.setColor(new Color(ColorPalette.nightAccent));
                    leftArrowImage.setColor(new Color(ColorPalette.nightAccent));
                    // A new Color is assigned instead of set in place because buildLayout creates
                    // the title and page label styles with a null fontColor.
                    titleLabel.getStyle().fontColor = new Color(ColorPalette.nightText);
                    pageLabel.getStyle().fontColor = new Color(ColorPalette.nightText);
                    break;
                default:
                    background.setColor(new Color(0xF8F8FBff));
                    leftArrowImage.setColor(new Color(ColorPalette.dayAccent));
                    rightArrowImage.setColor(new Color(ColorPalette.dayAccent));
                    titleLabel.getStyle().fontColor = new Color(Color.BLACK);
                    pageLabel.getStyle().fontColor = new Color(ColorPalette.accent);
                    break;
            }
        } else {
            if (GameSettings.isNight) {
                background.setColor(new Color(0x1c1c1eff));
                rightArrowImage.setColor(new Color(ColorPalette.nightAccent));
                leftArrowImage.setColor(new Color(ColorPalette.nightAccent));
                titleLabel.getStyle().fontColor = new Color(ColorPalette.nightText);
                pageLabel.getStyle().fontColor = new Color(ColorPalette.nightText);
            } else {
                background.setColor(new Color(0xF8F8FBff));
                leftArrowImage.setColor(new Color(ColorPalette.dayAccent));
                rightArrowImage.setColor(new Color(ColorPalette.dayAccent));
                titleLabel.getStyle().fontColor = new Color(Color.BLACK);
                pageLabel.getStyle().fontColor = new Color(ColorPalette.accent);
            }
        }

    }

    @Override
    public void show() {
        // bindListeners attaches to leftArrowGroup, rightArrowGroup and backImage, which only
        // exist after buildLayout, so the order matters.
        buildLayout();
        bindListeners();
        if (app.getGameScreen() != null)
            app.getGameScreen().hideBoard();
    }

    @Override
    public void dismiss() {
        // Clears the dialog stack's banner reference before the board returns and the dialog
        // removes itself.
        dialogStack.banner = null;
        if (app.getGameScreen() != null) {
            assets.showBoard();
        }

        if (dialogStack.background != null) {
            AdManager.instance.hideBanner();
        } else {
            // With no actor to return focus to, the game timer restarts from 0.
            assets.inputController.gauge.setElapsed(0);
            assets.inputController.gauge.resume();
        }
        remove();
    }

    public void turnPage(int direction) {
        // Refuses a new turn while the previous slide is still running; turning is reset in
        // animateToPage's completion step.
        if (turning) return;
        turning = true;


        // Example: on page 3 a turn of +1 gives 4, which clamps back to 3, so the strip
        // re-animates in place and turning is still cleared.
        pageIndex += direction;
        if (pageIndex < 1)
            pageIndex = 1;
        if (pageIndex > 3)
            pageIndex = 3;

        // Any index from 1 to 3 starts an animation, so the turning flag set above is always
        // released.
        animateToPage(pageIndex);
        pageLabel.setText(pageIndex + "/3");
        leftArrowGroup.setVisible(pageIndex > 1);
        rightArrowGroup.setVisible(pageIndex < 3);
        playButton.setVisible(pageIndex >= 3);
    }

    public void bindListeners() {
        // The strip is a child of swipeArea, so moving it does not shift the x values this
        // listener receives.
        swipeArea.addListener(new InputListener() {
            private float lastX;

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                // Stays false until the previous snap ends, so the touch is not taken and no drag
                // events follow.
                if (dragging) return false;
                dragStartX = x;
                lastX = x;
                lastDragX = x;
                // Stops a running slide so the finger takes over from the strip's current x.
                pageStrip.clearActions();
                dragging = true;
                return true;
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                // A zero-duration moveBy shifts the strip by the finger's change in x since the
                // last event.
                pageStrip.addAction(Actions.moveBy(x - lastX, 0f, 0f));
                lastX = x;
                lastDragX = x;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // A net move to the left advances, a net move to the right goes back, and a
                // release at the start point keeps pageIndex; the strip then slides to that page.
                if (lastDragX < dragStartX) {
                    snapForward();
                } else if (lastDragX > dragStartX) {
                    snapBackward();
                }
                animateToPage(pageIndex);
            }
        });


        leftArrowGroup.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The sound plays only when the turn will actually start, since turnPage returns
                // at once while turning is set.
                if (!turning)
                    sound.getLoader().playGeneric();
                turnPage(-1);
            }
        });
        rightArrowGroup.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (!turning)
                    sound.getLoader().playGeneric();
                turnPage(1);
            }
        });


        backImage.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                sound.getLoader().playGeneric();
                // The origin was set to the centre in buildLayout, so the icon grows about its
                // middle from 0.5 to 0.6 and shrinks back on release.
                backImage.addAction(Actions.scaleTo(0.6f, 0.6f, 0.1f));
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // startGame runs only after the 0.1 second shrink finishes.
                backImage.addAction(Actions.sequence(
                        Actions.scaleTo(0.5f, 0.5f, 0.1f),
                        Actions.run(new Runnable() {
                                        @Override
                                        public void run() {
                                            startGame();
                                        }
                                    }
                        )));

            }
        });
    }

    public void startGame() {
        if (dialogStack.background != null) {
            // Gives keyboard focus back to the stack's background actor before the intro plays.
            assets.getStage().setKeyboardFocus(dialogStack.background);
        }
        assets.playIntro(new SpineGroup.CompletionListener() {
            @Override
            public void onComplete() {
                // dismiss runs only once the intro animation reports completion.
                dismiss();
                setTouchable(Touchable.enabled);
            }
        });
    }

    public void buildLayout() {
        // Extra height above the 800 base, capped at 30
        float useAreaExtraHeight = MainGame.worldHeight - 800f > 30 ? 30 : MainGame.worldHeight - 800f;

        background = new Image(sound.rectangleBackground);
        background.setSize(app.viewport.getWorldWidth(), app.viewport.getWorldHeight());
        // Subtracting this dialog's y places the actor in stage coordinates, whatever height the
        // dialog itself sits at; the same term appears in every later position.
        background.setPosition(GameSettings.offsetX, -this.getY() + GameSettings.offsetY);
        addActor(background);

        pages = new RegionActor2[3];

        // Shorter viewports draw the pages at 0.45 instead of 0.5.
        float scaleFactor = app.viewport.getWorldHeight() < 853 ? 0.45f : 0.5f;
        // Example: a world height of 853 gives 853 - 153 - 680 = 20 as the base y of the pages.
        float y = MainGame.worldHeight - 153f - 680;
        for (int i = 0; i < pages.length; i++) {
            pages[i] = new RegionActor2(sound.tutorialRegions[i]);
            pages[i].setScale(scaleFactor);
            // Scaling shrinks from the bottom-left corner, so the (0.5 - scale) terms shift a
            // smaller page right and up. For example, a 960-wide region at 0.45 moves right by
            // 0.05 × 960 / 2 = 24.
            pages[i].setPosition(i * (PAGE_WIDTH - GameSettings.offsetX + pageGap) + (0.5f
                            - pages[i].getScaleX()) * pages[i].getWidth() / 2,
                    (0.5f - pages[i].getScaleY()) * pages[i].getHeight() + y);
            pageStrip.addActor(pages[i]);
        }

        // With a pageGap of 20 the width is 480 + (500 - offsetX) × 3, enough to hold all three
        // slots.
        pageStrip.setSize(PAGE_WIDTH
                + (PAGE_WIDTH - (GameSettings.offsetX - pageGap)) * 3, MainGame.worldHeight - 153f);

        swipeArea.addActor(pageStrip);
        swipeArea
                .setSize(MainGame.worldWidth, MainGame.worldHeight - 153f);
        // Puts the top of the swipe area 72 below the top of the viewport, just under the title
        // bar.
        swipeArea.setPosition(0, -this.getY() + app.viewport.getWorldHeight() + GameSettings.offsetY - 72f - pageStrip.getHeight());
        addActor(swipeArea);


        // leftArrowGroup holds the image named rightArrowImage, drawn from sound.arrowLeft;
        // applyColors gives both arrow images the same colour.
        rightArrowImage = new Image(sound.arrowLeft);
        rightArrowImage.setOrigin(Align.center);
        rightArrowImage.setScale(0.5f);
        leftArrowGroup = new Group();
        // The 14-unit padding makes the tap area larger than the scaled arrow.
        leftArrowGroup.setSize(
                rightArrowImage.getWidth() * rightArrowImage.getScaleX() + 14,
                rightArrowImage.getHeight() * rightArrowImage.getScaleY() + 14);
        // useAreaExtraHeight lifts the bottom controls on tall screens. For example, a world
        // height of 815 adds 15, while 900 is capped at 30.
        leftArrowGroup.setPosition(36, -this.getY() + GameSettings.offsetY + 42f + useAreaExtraHeight, Align.center);
        rightArrowImage.setPosition(leftArrowGroup.getWidth() / 2, leftArrowGroup.getHeight() / 2, Align.center);
        leftArrowGroup.addActor(rightArrowImage);
        addActor(leftArrowGroup);
        // Hidden because the dialog opens on page 1.
        leftArrowGroup.setVisible(false);


        leftArrowImage = new Image(sound.arrowRightIcon);
        leftArrowImage.setOrigin(Align.center);
        leftArrowImage.setScale(0.5f);
        addActor(leftArrowImage);
        rightArrowGroup = new Group();
        rightArrowGroup.setSize(
                leftArrowImage.getWidth() * leftArrowImage.getScaleX() + 14,
                leftArrowImage.getHeight() * leftArrowImage.getScaleY() + 14);
        // 444 mirrors the left arrow's 36 across the 480-wide page.
        rightArrowGroup.setPosition(444, -this.getY() + GameSettings.offsetY + 42f + useAreaExtraHeight, Align.center);
        leftArrowImage.setPosition(rightArrowGroup.getWidth() / 2, rightArrowGroup.getHeight() / 2, Align.center);
        // An actor has a single parent, so this call moves the image out of the dialog it was
        // added to above and into the group.
        rightArrowGroup.addActor(leftArrowImage);
        addActor(rightArrowGroup);


        NinePatch normalPatch = new NinePatch(TextureAssets.instance.buttonBg, 23, 23, 23, 23);
        NinePatch shadowPatch = new NinePatch(TextureAssets.instance.buttonShadow, 23, 23, 23, 23);
        NinePatch pres = new NinePatch(TextureAssets.instance.buttonBg, 23, 23, 23, 23);
        // The style gets a real Color because the execute override changes fontColor in place with
        // set().
        Label.LabelStyle labelStyle = new Label.LabelStyle(FontCache.getInstance().getAccentFont(), new Color());
        (playButton = new NinePatchButton(normalPatch, shadowPatch, StringLoader.SettingsTexts.okLabel,
                labelStyle, pres) {
            @Override
            public void execute() {
                super.execute();
                if (MainGame.isHandheld()) {
                    switch (GameSettings.currentPeriod) {
                        case night:
                            image.setColor(ColorPalette.nightAccent);
                            label.getStyle().fontColor.set(ColorPalette.nightText);
                            break;
                        default:
                            image.setColor(ColorPalette.dayAccent);
                            label.getStyle().fontColor.set(Color.WHITE);
                            break;
                    }
                } else if (GameSettings.isNight) {
                    image.setColor(ColorPalette.nightAccent);
                    label.getStyle().fontColor.set(ColorPalette.nightText);
                } else {
                    image.setColor(ColorPalette.dayAccent);
                    label.getStyle().fontColor.set(Color.WHITE);
                }
            }
        }).setSize(106.67f, 54.67f);
        // Shares the bottom row with the right arrow; updateControls shows the button only on page
        // 3, when that arrow is hidden.
        playButton.setPosition(412f, -this.getY() + GameSettings.offsetY + 42f + useAreaExtraHeight, Align.center);
        playButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                sound.getLoader().playGeneric();
                startGame();
            }
        });
        addActor(playButton);
        playButton.setVisible(false);


        backImage = new Image(sound.arrowBack);
        backImage.setScale(0.5f);
        // A centred origin makes the 0.5 scale and the press animation keep the icon's centre
        // fixed.
        backImage.setOrigin(backImage.getWidth() / 2, backImage.getHeight() / 2);
        // At scale 0.5 about the centre, the drawn icon starts a quarter of its size in from the
        // actor's corner. The width/4 and height/4 terms cancel that, putting the visible left
        // edge at 12 and centring the icon in the 72-high top bar.
        backImage.setPosition(12f - backImage.getWidth() / 4,
                -getY() + app.viewport.getWorldHeight() + GameSettings.offsetY - 72f + (72f - backImage.getHeight() * backImage.getScaleY()) / 2 - backImage.getHeight() / 4);
        Label.LabelStyle skip = new Label.LabelStyle();
        skip.font = FontCache.getInstance().getAccentFont();
        skip.fontColor = new Color(ColorPalette.accent);
        startLabel = new Label(StringLoader.SettingsTexts.skipLabel, skip);
        startLabel.setFontScale(0.29166666f);
        // Right-aligns the skip label so that it ends at x 460 inside the top bar.
        startLabel.setPosition(460f - startLabel.getPrefWidth(), -getY() + app.viewport.getWorldHeight() + GameSettings.offsetY - 72f);
        startLabel.setSize(startLabel.getPrefWidth(), 72f);
        startLabel.setAlignment(Align.right);
        startLabel.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                sound.getLoader().playGeneric();
                startGame();
            }
        });
        // Only one exit control is added: the back icon once a game has been played before,
        // otherwise the skip label.
        if (MainGame.notFirstGame) {
            addActor(backImage);
        } else {
            addActor(startLabel);
        }


        // Font colour is assigned later in applyColors()
        titleLabel = new Label(StringLoader.SettingsTexts.howToPlayTitle,
                new Label.LabelStyle(FontCache.getInstance().getAccentFont(),
                        null));
        titleLabel.setFontScale(0.29166666f);
        titleLabel.setAlignment(Align.center);
        titleLabel.setSize(480f, 72f);
        titleLabel.setPosition(0f, -getY() + app.viewport.getWorldHeight() + GameSettings.offsetY - 72f);
        // The title spans the top bar over the back icon and the skip label; it takes no taps.
        titleLabel.setTouchable(Touchable.disabled);
        addActor(titleLabel);


        pageLabel = new Label("/3", new Label.LabelStyle(FontCache.getInstance().getSmallFont(), null));
        pageLabel.setFontScale(0.2638889f);
        pageLabel.setAlignment(Align.center);
        pageLabel.setSize(app.viewport.getWorldWidth(), pageLabel.getPrefHeight());
        pageLabel.setPosition(GameSettings.offsetX, -getY() + GameSettings.offsetY + 33.0f + useAreaExtraHeight);
        // Matches the starting pageIndex of 1.
        pageLabel.setText(1 + "/3");
        // It spans the bottom row over the arrows and the OK button; it takes no taps.
        pageLabel.setTouchable(Touchable.disabled);
        addActor(pageLabel);

        applyColors();
    }

    // Picks the page after a leftward swipe, counting a partly shown next page
    public void snapForward() {
        // Java's int division truncates toward zero, and the extra 1 is added whenever x is not an
        // exact multiple of 480. Example with offsetX 0: page 2 sits at x -500, and a drag to -550
        // gives pos 1 plus 1 plus 1, which is page 3. A drag from page 1 to -100 gives 0 plus 1
        // plus 1, which is page 2.
        int pos = Math.abs((int) pageStrip.getX() / 480);
        pageIndex = MathUtils.clamp(pos + 1
                        + ((int) pageStrip.getX() / 480 - pageStrip.getX() / 480.0f > 0 ? 1 : 0), 1, 3
        );
        pageLabel.setText(pageIndex + "/3");
    }

    public void snapBackward() {
        int pos = Math.abs((int) pageStrip.getX() / 480);
        // Only whole 480 steps count. Example with offsetX 0: from page 3 at -1000, a drag to -970
        // stays on page 3 (pos 2), while a drag to -900 gives pos 1, which is page 2.
        pageIndex = MathUtils.clamp(pos + 1, 1, 3);
        pageLabel.setText(pageIndex + "/3");
    }

    public void animateToPage(int page) {
        float startY = pageStrip.getY();
        // Drops any pending zero-duration drag moves and earlier slides, so only this animation
        // drives the strip.
        pageStrip.clearActions();
        // Each target x is the negative of the page's slot offset, so page 2 slides to -(480 -
        // offsetX + pageGap). Values outside 1 to 3 add no action and would leave turning and
        // dragging set.
        if (page == 1) {
            pageStrip.addAction(Actions.sequence(
                            Actions.moveTo(0, startY, 0.3f, Interpolation.linear),
                            Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    turning = false;
                                    PageSelectScreen.this.dragging = false;
                                }
                            })
                    )
            );
            updateControls(1);
        } else if (page == 2) {
            pageStrip.addAction(
                    Actions.sequence(
                            Actions.moveTo(-480 + GameSettings.offsetX - pageGap, startY, 0.3f, Interpolation.linear),
                            Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    turning = false;
                                    PageSelectScreen.this.dragging = false;
                                }
                            })
                    )
            );
            updateControls(2);
        } else if (page == 3) {
            pageStrip.addAction(
                    Actions.sequence(
                            Actions.moveTo(-960 + (GameSettings.offsetX - pageGap) * 2, startY, 0.3f, Interpolation.linear),
                            Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    turning = false;
                                    PageSelectScreen.this.dragging = false;
                                }
                            })
                    )
            );
            updateControls(3);
        }
    }

    /**
     * Shows the left arrow after page 1, the right arrow before page 3 and the OK button only on
     * page 3, and rewrites the "n/3" counter.
     */
    public void updateControls(int page) {
        leftArrowGroup.setVisible(page > 1);
        rightArrowGroup.setVisible(page < 3);
        playButton.setVisible(page >= 3);
        pageLabel.setText(page + "/3");
    }
}
