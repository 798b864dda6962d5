/*
 * Builds and runs a new-game side panel that slides in from the left over a darkening overlay,
 * offering a daily challenge, four difficulties and a restart, in that button order. initDialog
 * must run before Show, Hide or updateColor, since it creates the overlay, the panel group, the
 * bar texture and the buttons they use. A button press disables touch and scales the button up,
 * and its release either opens today's daily challenge or starts a game through newGame. Hide then
 * picks the banner-ad state, restarts the game timer, re-enables touch and frees the bar texture.
 * Tapping the overlay instead slides the panel out, and Hide runs when that slide ends.
 */
package com.rendanix.square.puzzle.sudoku.panel;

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
import com.rendanix.square.puzzle.sudoku.actor.TextureActor;
import com.rendanix.square.puzzle.sudoku.ads.PlatformManager;
import com.rendanix.square.puzzle.sudoku.asset.LabelFontsManage;
import com.rendanix.square.puzzle.sudoku.inter.ColorChangable;
import com.rendanix.square.puzzle.sudoku.utils.ColorMore;
import com.rendanix.square.puzzle.sudoku.utils.Constant;
import com.rendanix.square.puzzle.sudoku.utils.LangaManger;

import java.util.Calendar;

public class NewDialog extends BaseDialog implements ColorChangable {
    /**
     * Backing pixmap for the white side-bar texture; Hide disposes both it and barTexture and then
     * nulls it, so that disposal happens at most once.
     */
    public Pixmap pixmap;
    private Texture barTexture;
    private Group panelGroup;
    public TextureActor barActor;
    /**
     * A single Color instance shared by every button label's style, so updateColor recolours all
     * labels by mutating it in place instead of rebuilding styles.
     */
    private Color fontColor;
    private LevelButton[] levelButtons;
    private Image overlay;

    /**
     * Encodes the chosen button: 0 means the daily challenge, and button index i from 1 upward is
     * stored as i+1, so buttons 1 to 5 give values 2 to 6.
     */
    private int selectedIndex;
    /**
     * Set only when the overlay dismisses the panel after a game button was chosen; Hide reads it
     * to decide whether the banner comes back.
     */
    private boolean exitRequested = false;
    /**
     * Set after the first overlay tap so that later taps during the slide-out cannot start a
     * second dismissal.
     */
    private boolean clicked =false;
    /**
     * A 336x80 menu row holding a background, a difficulty icon, a right-hand arrow and a label
     * spanning the whole row; the three images are drawn at half scale.
     */
    private class LevelButton extends Group {
        private Image background;
        private Image arrow;
        private Image icon;
        private Label label;
        public LevelButton(TextureRegion region, String text, Color fontColor) {
            setSize(336, 80);
            // Centred origin so the 1.12 press scale grows the row around its middle instead of
            // its corner.
            setOrigin(getWidth() / 2, getHeight() / 2);

            background = new Image(mainGame.imagedata.newGameButtonBg );
            background.setScale(0.5f);
            addActor(background);

            arrow = new Image(mainGame.imagedata.newGameButtonArrowDec);
            arrow.setScale(0.5f);
            arrow.setPosition(284, 24);
            addActor(arrow);

            icon = new Image(region);
            icon.setScale(0.5f);
            icon.setPosition(20, 20);
            addActor(icon);

            Label.LabelStyle style = new Label.LabelStyle();
            style.font = LabelFontsManage.ins().getRegular();
            style.fontColor = fontColor;
            label = new Label(text, style);
            label.setFontScale(0.295833328f);
            // The label fills the row and centres its text, so the text sits in the middle no
            // matter how wide the translated option is.
            label.setSize(getWidth(),getHeight());
            label.setAlignment(Align.center);
            addActor(label);
        }

        public Image getArrow() {
            return arrow;
        }

        public Image getIcon() {
            return icon;
        }
        public Image getBg(){
        	return background;
		}
    }

    public NewDialog(MainGame _mainGame) {
        super(_mainGame);
		float startX=Constant.X;
    }

    /**
     * Slides the panel to Constant.X and fades the overlay to 0.6 alpha, or slides it 416 units
     * off to the left and fades the overlay out, both over 0.2 seconds.
     */
    private void slidePanel(final Group panel, boolean show) {
        // Clearing pending actions first stops an earlier slide or fade from fighting this one
        // when show and hide follow each other quickly.
        panel.clearActions();
        overlay.clearActions();

    	if (show) {
            panel.addAction(Actions.moveTo(Constant.X, panel.getY(), 0.2f));
    		overlay.addAction(Actions.alpha(0.6f, 0.2f, Interpolation.circleIn));
		} else {
            // Hide runs only after the slide-out finishes, so the panel stays attached and visible
            // while it animates away.
            panel.addAction(Actions.sequence(Actions.moveTo(Constant.X - 416, panel.getY(), 0.2f), Actions.run(new Runnable() {
                @Override
                public void run() {
                    Hide();
                }
            })));
    		overlay.addAction(Actions.alpha(0.0f, 0.2f, Interpolation.circleIn));
		}
    }
    private boolean pressLevelButton(int index){
    	// Blocks every other touch on the dialog until Hide re-enables it, so only one option can
    	// be taken per opening; returning true lets the listener receive the matching touchUp.
    	setTouchable(Touchable.disabled);
    	levelButtons[index].addAction(Actions.scaleTo(1.12f, 1.12f, 0.05f));
    	return true;
	}
	/**
	 * Overlay dismissal: it plays the button sound and slides the panel out, and Hide is then
	 * called at the end of the slide.
	 */
	private void dismissPanel() {
		if(selectedIndex!=0) {
			exitRequested = true;
		}
		imagedata.GetMusicAssert().GetUIButtonsound();
		slidePanel(panelGroup, false);
   	}
    private void releaseLevelButton(int index){

		levelButtons[index].addAction(Actions.scaleTo(1.0f, 1.0f, 0.05f));
		// Example: button 0 stores 0, button 1 stores 2 and button 5 stores 6.
		if(index!=0){
			selectedIndex = index+1;
		}else{
			selectedIndex = index;
		}
		imagedata.GetMusicAssert().GetUIButtonsound();
		// Daily challenge path: the current game is saved and the dialog is hidden before the
		// daily screen is set up and the game screen is shown.
		if(selectedIndex==0){
			mainGame.saveGameCurrent();
			Hide();
			final Calendar _cal = Calendar.getInstance();

			// The daily key uses a zero-based day of the month and a one-based month, and the same
			// three values are passed to resumeDC or startDC.
			int currentday = _cal.get(Calendar.DAY_OF_MONTH)-1;
			int currentmouth = _cal.get(Calendar.MONTH)+1;
			int currentyear = _cal.get(Calendar.YEAR);

			// A file named from the year, month and day marks today's challenge as already
			// started, so it is resumed rather than created again.
			if(MainGame.doodleHelper.createFileVariable("sudoku"+currentyear+"-"+currentmouth+"-"+currentday).exists()){
				mainGame.dailyChallengeScreen.dailyChallengeGroup.resumeDC(currentday,currentmouth,currentyear);

			}else{
				mainGame.dailyChallengeScreen.dailyChallengeGroup.startDC(currentday,currentmouth,currentyear);
			}
			MainGame.gameScreen.show();

		}else{
			uiCenter.disDialogJieSuan();
			// Values 2 to 5 give newGame 1 to 4, which become difficulties 0 to 3; value 6 passes
			// through unchanged and becomes difficulty 5, which restarts the current game.
			if( selectedIndex>1&& selectedIndex<6)
			newGame(selectedIndex-1);
			else  newGame(selectedIndex);
			Hide();
		}
    }
	@Override
    public void Hide() {
		uiCenter.newDialog=null;
		// Java binds && tighter than ||, so the banner shows if a game button was chosen, or if
		// the jieSuanDialog is open and the panel was not dismissed with exitRequested set.
		if(uiCenter.jieSuanDialog!=null&&!exitRequested||selectedIndex!=0) {
			PlatformManager.instance.showBannerAds();
		}else {
			// After an overlay dismissal, the banner returns only when neither the jieSuanDialog
			// nor the gameOverDialog is open.
			if (clicked) {
				if (uiCenter.jieSuanDialog == null && uiCenter.gameOverDialog == null) {
					PlatformManager.instance.showBannerAds();
				} else {
					PlatformManager.instance.closeBannerAds();
				}
			} else {
				PlatformManager.instance.closeBannerAds();
			}
		}
		// Undoes the touch block set in pressLevelButton; the timer is resumed only while no
		// game-over dialog is up.
		setTouchable(Touchable.enabled);
		if(uiCenter.gameOverDialog==null)
    	gameScreen.newButton.timeActor.runTime();

    	isClikBack = false;
    	remove();
    	// The null check keeps a second Hide call, such as one from both a button release and a
    	// slide end, from disposing the texture twice.
    	if (pixmap != null) {
    		barTexture.dispose();
    		pixmap.dispose();
    		pixmap = null;
    	}
    }

    @Override
    public void Show() {
        // Pauses the game timer and hides the banner while the panel slides in from its off-screen
        // start position.
        gameScreen.newButton.timeActor.suspendTime();
        slidePanel(panelGroup, true);
        PlatformManager.instance.closeBannerAds();
    }

    public void back() {
        dismissPanel();
    }

    @Override
    public void initDialog() {
        Preferences generalStatisticPref = mainGame.statisticDataCenter.generalStatisticPref;
        /**
         * 背景阴影
         */
        overlay = new Image(imagedata.rectBg);
        // Color(0) has every channel zero, including alpha, so the overlay starts as invisible
        // black and slidePanel fades it up to 0.6.
        overlay.setColor(new Color(0));
        overlay.setBounds(Constant.X, Constant.Y, MainGame.width, MainGame.height);
        addActor(overlay);
        overlay.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
            	// The first tap dismisses the panel; later taps are ignored because clicked stays
            	// true.
            	if(!clicked) {
					dismissPanel();
					clicked = true;
				}
            }
        });

        /**
         * 对话框组
         */
        panelGroup=new Group();
        // The panel starts 416 units left of the visible area, the same distance slidePanel uses
        // to slide it back out.
        panelGroup.setX(Constant.X-416);

        addActor(panelGroup);

        int buttonCount = LangaManger.NewDialog.options.length;
        pixmap = new Pixmap(10, 10, Pixmap.Format.RGBA8888);
        pixmap.setColor(1,1,1,1 );
        pixmap.fill();
        barTexture = new Texture(pixmap);
        barActor = new TextureActor(new TextureRegion(barTexture));
        // The bar is 421 wide, a little more than the 416-unit off-screen shift, and as tall as
        // the viewport's world height.
        barActor.setBounds(0,Constant.Y,421,mainGame.stretchViewport.getWorldHeight());
        if (MainGame.isColorTheme()) {
			switch (Constant.style) {
				case night:
					pixmap.setColor(0.109803919f, 0.109803919f, 0.117647059f, 1);
					break;
				default:
					pixmap.setColor(0.972549f,0.972549f,0.984313738f,1 );
					break;
			}
		} else {
			if (Constant.isNight)
				pixmap.setColor(0.109803919f, 0.109803919f, 0.117647059f, 1);
			else pixmap.setColor(0.972549f,0.972549f,0.984313738f,1 );
        }
        panelGroup.addActor(barActor);

        TextureRegion[] levelRegions = mainGame.imagedata.newButtonLevels;
        levelButtons =new LevelButton[levelRegions.length];
        fontColor=new Color();
        for (int i = 0; i < levelRegions.length; i++) {
        	
            levelButtons[i] = new LevelButton(levelRegions[i], LangaManger.NewDialog.options[i], fontColor);
            // The rows are spaced 96 units apart from y=600 downward, so row 5 sits at 120.
            levelButtons[i].setPosition(42.5f, 600 - i * 96 );
            final int buttonIndex=i;
            levelButtons[i].addListener(new ClickListener() {
                

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                	return pressLevelButton(buttonIndex);
                   
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    releaseLevelButton(buttonIndex);
                }
            });

            panelGroup.addActor(levelButtons[i]);
        }
        updateColor();
	}
    public void newGame(final int diffi) {
        // Shifts the argument down by one and clamps it at 0, so both 0 and 1 give difficulty 0.
        int difficulty = diffi-1 < 0 ? 0 : diffi-1;

		if(Constant.dailyBack){
			Constant.dailyBack = false;
		}
		// Difficulties 0 to 4 configure the generator and start a fresh puzzle, 5 restarts the
		// current puzzle, and larger values start nothing.
		if(difficulty<5){
			gameScreen.struct.sudokuGenerator.setDiffiType(difficulty,mainGame.isDailyChalleng);
			gameScreen.StartNewGame(difficulty);
		}else if(difficulty == 5){
			gameScreen.RestartCurrentGame();
		}
		// This flag is cleared and flushed for every value, including those that start no game.
		MainGame.gameDataPreference.putBoolean("hintNumberIsZero",false).flush();
    }
    /**
     * Recolours the bar, the shared label colour, each icon, background and arrow for the active
     * theme. The color-theme night style and the plain night mode use the same dark palette.
     * Indices 0 to 5 are addressed directly, so at least six buttons must exist.
     */
    @Override
    public void updateColor() {
        if(MainGame.isColorTheme()) {
            switch (Constant.style) {
            	case night: {
					barActor.setColor(0.109803919f, 0.109803919f, 0.117647059f, 1);
					fontColor.set(ColorMore.Metallic_Silver2);
					levelButtons[0].getIcon().setColor(ColorMore.Star_Command_Blue);
					levelButtons[1].getIcon().setColor(ColorMore.Green_RYB);
					levelButtons[2].getIcon().setColor(ColorMore.University_Of_California_Gold);
					levelButtons[3].getIcon().setColor(ColorMore.Brown_Crayola);
					levelButtons[4].getIcon().setColor(ColorMore.Blood_Animal);
					levelButtons[5].getIcon().setColor(ColorMore.Star_Command_Blue);
					for (int i = 0; i < levelButtons.length; i++) {
						levelButtons[i].getBg().setColor(0.17254902f, 0.17254902f, 0.18039216f, 1);
						levelButtons[i].getArrow().setColor(ColorMore.Granite_Gray);
					}
					break;
				}
				case eye: {
					barActor.setColor(ColorMore.Alabaster);
					fontColor.set( Color.BLACK);

					levelButtons[0].getIcon().setColor(ColorMore.Vivid_Cerulean);
					levelButtons[1].getIcon().setColor(ColorMore.Green_RYB);
					levelButtons[2].getIcon().setColor(ColorMore.Orange_Web);
					levelButtons[3].getIcon().setColor(ColorMore.Giants_Orange);
					levelButtons[4].getIcon().setColor(ColorMore.Electric_Red);
					levelButtons[5].getIcon().setColor(ColorMore.Vivid_Cerulean);
					for (int i = 0; i < levelButtons.length; i++) {
						levelButtons[i].getBg().setColor(ColorMore.Seashell);
						levelButtons[i].getArrow().setColor(ColorMore.Metallic_Silver2);
					}
					break;
				}
				default: {
					barActor.setColor(0.972549f, 0.972549f, 0.984313738f, 1);
						fontColor.set( Color.BLACK);

						levelButtons[0].getIcon().setColor(ColorMore.Vivid_Cerulean);
					levelButtons[1].getIcon().setColor(ColorMore.Green_RYB);
					levelButtons[2].getIcon().setColor(ColorMore.Orange_Web);
					levelButtons[3].getIcon().setColor(ColorMore.Giants_Orange);
					levelButtons[4].getIcon().setColor(ColorMore.Electric_Red);
					levelButtons[5].getIcon().setColor(ColorMore.Vivid_Cerulean);
					for (int i = 0; i < levelButtons.length; i++) {
						levelButtons[i].getBg().setColor(1, 1, 1, 1);
						levelButtons[i].getArrow().setColor(ColorMore.Metallic_Silver2);
					}
					break;
				}

            }
        }else {
            if (Constant.isNight) {
                barActor.setColor(0.109803919f, 0.109803919f, 0.117647059f, 1);
                fontColor.set(ColorMore.Metallic_Silver2);
                levelButtons[0].getIcon().setColor(ColorMore.Star_Command_Blue);
                levelButtons[1].getIcon().setColor(ColorMore.Green_RYB);
                levelButtons[2].getIcon().setColor(ColorMore.University_Of_California_Gold);
                levelButtons[3].getIcon().setColor(ColorMore.Brown_Crayola);
                levelButtons[4].getIcon().setColor(ColorMore.Blood_Animal);
                levelButtons[5].getIcon().setColor(ColorMore.Star_Command_Blue);
				for (int i = 0; i < levelButtons.length; i++) {
					levelButtons[i].getBg().setColor(0.17254902f, 0.17254902f, 0.18039216f, 1);
					levelButtons[i].getArrow().setColor(ColorMore.Granite_Gray);
				}
            } else {
                barActor.setColor(0.972549f, 0.972549f, 0.984313738f, 1);
                fontColor.set( Color.BLACK);
                levelButtons[0].getIcon().setColor(ColorMore.Vivid_Cerulean);
                levelButtons[1].getIcon().setColor(ColorMore.Green_RYB);
                levelButtons[2].getIcon().setColor(ColorMore.Orange_Web);
                levelButtons[3].getIcon().setColor(ColorMore.Giants_Orange);
                levelButtons[4].getIcon().setColor(ColorMore.Electric_Red);
                levelButtons[5].getIcon().setColor(ColorMore.Vivid_Cerulean);
				for (int i = 0; i < levelButtons.length; i++) {
					levelButtons[i].getBg().setColor(1, 1, 1, 1);
					levelButtons[i].getArrow().setColor(ColorMore.Metallic_Silver2);
				}
            }
        }
    }
}
