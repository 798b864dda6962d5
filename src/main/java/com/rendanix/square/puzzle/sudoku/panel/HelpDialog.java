/*
 * Runs a three-page "how to play" tutorial as a dialog: the pages sit side by side in pageGroup,
 * which is nested in touchGroup so it can be swiped, and arrow buttons step through them. A page
 * change from a swipe or an arrow click updates currentPage, and then setgroupposition animates
 * pageGroup to that page's offset and updates the arrows, OK button and "n/3" label through
 * showButton. The end of that animation clears isPageAnimating and isDragging, which are the flags
 * that block new input while a move is in progress. createActor relies on pageGroup and touchGroup
 * already existing from initDialog, and Show must run createActor before addActorListener because
 * the listeners attach to the actors created there.
 */
package com.rendanix.square.puzzle.sudoku.panel;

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
import com.rendanix.square.puzzle.sudoku.actor.TextureActor;
import com.rendanix.square.puzzle.sudoku.actor.widget.ImageButton;
import com.rendanix.square.puzzle.sudoku.ads.PlatformManager;
import com.rendanix.square.puzzle.sudoku.asset.Imagedata;
import com.rendanix.square.puzzle.sudoku.asset.LabelFontsManage;
import com.rendanix.square.puzzle.sudoku.spine.MySpineGroup;
import com.rendanix.square.puzzle.sudoku.utils.ColorMore;
import com.rendanix.square.puzzle.sudoku.utils.Constant;
import com.rendanix.square.puzzle.sudoku.utils.LangaManger;

/**
 * Leaving through the back button, the skip label or the OK button always goes through back(),
 * which fades the game screen and then calls Hide to detach the dialog.
 */
public class HelpDialog extends BaseDialog {
  /**
   * 1-based index of the visible page, kept in the range 1 to 3 by clamping wherever it changes.
   */
  private int currentPage = 1;
  private Image backgroundImage;
  private Image backButton;
  private Label skipLabel;
  private Label titleLabel;
  private TextureActor[] pageActors;
  private Image leftArrowImage;
  private Group leftArrowGroup;
  private Image rightArrowImage;
  private Group rightArrowGroup;
  private Group touchGroup;
  private Group pageGroup;
  private ImageButton okButton;
  private Label pageLabel;
  /**
   * Finger x at touchDown and at the latest drag event, in touchGroup coordinates; touchUp
   * compares them to pick the swipe direction.
   */
  private float touchStartX,touchCurrentX;
  /**
   * Extra gap added to each page's stride, both in the page layout and in the snap targets of
   * setgroupposition.
   */
  private float pageSpacing = 20f;
  /**
   * Set by arrow navigation and cleared only by the snap animation's end runnable, so repeated
   * clicks during the 0.3 s move are dropped.
   */
  private boolean isPageAnimating=false;
  /**
   * Set on touchDown and cleared only when a snap finishes, so a second touch cannot start a drag
   * while the group is still settling.
   */
  private boolean isDragging=false;
  public HelpDialog(MainGame mainGame) {
    super(mainGame);
  }
  @Override
  public void Hide() {
    // Clears the dialog's reference in uiCenter before anything else, so other code no longer sees
    // this dialog as open.
    uiCenter.helpDialog=null;
    if (mainGame.GetGameScreen() != null) {
      gameScreen.ShowGameScreen();
    }
    // If the settings dialog is open, the tutorial was reached from there and only the banner is
    // closed; otherwise the game timer's start time is reset to 0 before it runs again.
    if(uiCenter.settingDialog!=null){
      PlatformManager.instance.closeBannerAds();
    }else{
      gameScreen.newButton.timeActor.setStartTime(0);
      gameScreen.newButton.timeActor.runTime();
    }
    remove();
  }

  @Override
  public void Show() {
    createActor();
    addActorListener();
    if (mainGame.GetGameScreen() != null) {
      mainGame.GetGameScreen().HitGameScreen();
    }
  }

  /**
   * Arrow-button navigation: the page is moved by pageDelta and clamped, so from page 3 a delta of
   * +1 gives 4, which is clamped back to 3 and still snaps and releases the lock.
   */
  public void ShowCurrentPage(int pageDelta) {
    // Ignores the call while a snap is running; the arrow click handlers check the same flag so no
    // click sound plays for an ignored click.
    if (isPageAnimating) return;
    isPageAnimating = true;
    currentPage = currentPage + pageDelta;
    if (currentPage < 1) {
      currentPage = 1;
    }
    if (currentPage > 3) {
      currentPage = 3;
    }
    setgroupposition(currentPage);

    // Update page info label
    pageLabel.setText(currentPage + "/3");

    // Update arrow button visibility - using group visibility
    leftArrowGroup.setVisible(currentPage > 1);
    rightArrowGroup.setVisible(currentPage < 3);
    // Update button visibility - only show on last page
    okButton.setVisible(currentPage >= 3);
  }




  public void addActorListener() {
    touchGroup.addListener(new InputListener() {
      // Last x seen by this listener, so each drag event moves the group only by the change since
      // the previous event.
      private float lastX;

      @Override
      public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // Returning false while a drag or snap is in progress means this touch is not tracked, so
        // it gets no drag or touchUp calls.
        if(!isDragging){
          touchStartX = x;
          touchCurrentX = x;
          lastX = x;
          // Stops any snap in flight so the finger takes over from the group's current position.
          pageGroup.clearActions();
          isDragging = true;
          return true;
        }
        return false;

      }

      @Override
      public void touchDragged(InputEvent event, float x, float y, int pointer) {
        // A zero-duration moveBy shifts the group at once by the finger delta; x stays meaningful
        // because touchGroup itself never moves.
        pageGroup.addAction(Actions.moveBy(x - lastX, 0, 0));
        lastX = x;
        touchCurrentX=x;
      }

      @Override
      public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        // touchCurrentX is set in touchDown and updated in touchDragged. Leftward movement goes
        // forward a page, rightward goes back, and equal values keep the current page before
        // snapping.
        if(touchCurrentX<touchStartX) {
          setPageleft();
        } else if (touchCurrentX>touchStartX) {
          setPageright();
        }
        // Always snaps, even when there was no movement, because the snap's end runnable is the
        // only place where isDragging is reset.
        setgroupposition(currentPage);
      }

    });
    leftArrowGroup.addListener(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
        if (!isPageAnimating) {
          imagedata.GetMusicAssert().GetUIButtonsound();
        }
        ShowCurrentPage(-1);
      }
    });
    rightArrowGroup.addListener(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
        if (!isPageAnimating) {
          imagedata.GetMusicAssert().GetUIButtonsound();
        }
        ShowCurrentPage(1);
      }
    });

    // On press the icon grows from its resting scale of 0.5 to 0.6; on release it shrinks back and
    // only then leaves the dialog.
    backButton.addListener(new ClickListener() {
      @Override
      public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        imagedata.GetMusicAssert().GetUIButtonsound();
        backButton.addAction(Actions.scaleTo(0.6f, 0.6f, 0.1f));
        return true;
      }

      @Override
      public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        backButton.addAction(Actions.sequence(Actions.scaleTo(0.5f, 0.5f, 0.1f), Actions.run(new Runnable() {
          @Override
          public void run() {
            back();
          }
        })));
      }
    });
  }

  public void back() {
    // Hands keyboard focus back to the settings dialog when the tutorial sits on top of it.
    if(uiCenter.settingDialog != null) {
        gameScreen.getStage().setKeyboardFocus(uiCenter.settingDialog);
    }
    // Hide runs only after the fade completes, so the dialog stays visible during the transition.
    gameScreen.FadeInAnimation(new MySpineGroup.AnimationCompleteListener() {
      @Override
      public void complete() {
        Hide();
        setTouchable(Touchable.enabled);
      }
    });
  }

  public void createActor() {

    // Bottom offset equal to min(MainGame.height - 800, 30): a height of 853 gives 30, 820 gives
    // 20, and a height under 800 makes it negative.
    float height = 0;
    if(MainGame.height - 800f > 30f){
      height = 30f;
    }else{
      height = MainGame.height - 800f;
    }
    backgroundImage = new Image(imagedata.rectBg);
    backgroundImage.setSize(mainGame.stretchViewport.getWorldWidth(), mainGame.stretchViewport.getWorldHeight());
    backgroundImage.setPosition(Constant.X, -getY() + Constant.Y);
    addActor(backgroundImage);

    // Create tutorial pages
    pageActors = new TextureActor[3];

    float pagescale = 0f;
    // Shorter viewports, under 853 world units, get smaller tutorial images.
    if(mainGame.stretchViewport.getWorldHeight() < 853f){
      pagescale = 0.45f;
    }else {
      pagescale = 0.5f;
    }
    float posY = MainGame.height - 153f - 680f;
    for (int i = 0; i < 3; i++) {
      pageActors[i] = new TextureActor(imagedata.tutorialTextures[i]);
      pageActors[i].setScale(pagescale);
      // Page i starts at i times the stride (480 - Constant.X + pageSpacing); the second term is
      // zero at scale 0.5 and shifts a 0.45-scale page right by 0.025 of its width.
      pageActors[i].setPosition(i * (480f - Constant.X + pageSpacing) + (0.5f - pageActors[i].getScaleX()) * pageActors[i].getWidth() / 2f,
        (0.5f - pageActors[i].getScaleY())*pageActors[i].getHeight() + posY);
      pageGroup.addActor(pageActors[i]);
    }
    // Wide enough for all three strides plus one extra screen width of 480.
    pageGroup.setSize((480f - (Constant.X - pageSpacing))*3f + 480f, MainGame.height - 153f);
    touchGroup.addActor(pageGroup);
    touchGroup.setSize(MainGame.width, MainGame.height - 153f);
    // Places touchGroup so its top edge sits 72 units below the top of the visible world, just
    // under the title bar.
    touchGroup.setPosition(0, -getY() + mainGame.stretchViewport.getWorldHeight() + Constant.Y - 72f - pageGroup.getHeight());
    addActor(touchGroup);

    // Create navigation arrows

    leftArrowImage = new Image(imagedata.leftRegion);
    leftArrowImage.setOrigin(Align.center);
    leftArrowImage.setScale(0.5f);
    leftArrowGroup = new Group();
    // The clickable group is 14 units larger than the scaled arrow, and the arrow is centered in
    // it to give a slightly bigger touch target.
    leftArrowGroup.setSize(
      leftArrowImage.getWidth() * leftArrowImage.getScaleX() + 14,
      leftArrowImage.getHeight() * leftArrowImage.getScaleY() + 14
    );
    leftArrowGroup.setPosition(36f,
      -getY() + Constant.Y + 42f + height, Align.center);
    leftArrowImage.setPosition(leftArrowGroup.getWidth() / 2f, leftArrowGroup.getHeight() / 2f, Align.center);
    leftArrowGroup.addActor(leftArrowImage);
    addActor(leftArrowGroup);
    leftArrowGroup.setVisible(false); // Initially hidden since starting at page 1



    rightArrowImage = new Image(imagedata.rightRegion);
    rightArrowImage.setOrigin(Align.center);
    rightArrowImage.setScale(0.5f);
    addActor(rightArrowImage);
    rightArrowGroup = new Group();
    rightArrowGroup.setSize(
      rightArrowImage.getWidth() * rightArrowImage.getScaleX() + 14,
      rightArrowImage.getHeight() * rightArrowImage.getScaleY() + 14
    );
    rightArrowGroup.setPosition(444f,
      -getY() + Constant.Y + 42f + height, Align.center);
    rightArrowImage.setPosition(rightArrowGroup.getWidth() / 2f, rightArrowGroup.getHeight() / 2f, Align.center);
    rightArrowGroup.addActor(rightArrowImage);
    addActor(rightArrowGroup);

    // Nine-patches with 23-unit edges on all sides, so the button can be resized to 106.67 by
    // 54.67 without stretching its corners.
    NinePatch buttonNine = new NinePatch(Imagedata.ins.hintBtnBg, 23, 23, 23, 23);
    NinePatch shadowNine = new NinePatch(Imagedata.ins.hintBtnShadow, 23, 23, 23, 23);
    NinePatch clickNine = new NinePatch(Imagedata.ins.hintBtnBg, 23, 23, 23, 23);

    Label.LabelStyle counterLabelStyle = new Label.LabelStyle(LabelFontsManage.ins().getMedium(), new Color());

    okButton = new ImageButton(buttonNine, shadowNine, LangaManger.Setting.okText, counterLabelStyle, clickNine){
      @Override
      public void updateColor() {
        super.updateColor();
        // With a color theme the choice follows Constant.style; otherwise it follows the
        // Constant.isNight flag.
        if(MainGame.isColorTheme()) {
          switch (Constant.style){
            case night:
              background.setColor(ColorMore.Star_Command_Blue);
              label.getStyle().fontColor.set(ColorMore.Beau_Blue);
              break;
            default:
              background.setColor(ColorMore.Vivid_Cerulean);
              label.getStyle().fontColor.set(Color.WHITE);
              break;
          }
        } else{
          if(Constant.isNight) {
            background.setColor(ColorMore.Star_Command_Blue);
            label.getStyle().fontColor.set(ColorMore.Beau_Blue);
          } else{
            background.setColor(ColorMore.Vivid_Cerulean);
            label.getStyle().fontColor.set(Color.WHITE);
          }
        }
      }
    };
    okButton.setSize(106.67f, 54.67f);
    okButton.setPosition(412f, -getY() + Constant.Y + 42f + height, Align.center);
    okButton.addListener(new ClickListener(){
      @Override
      public void clicked(InputEvent event, float x, float y) {
        imagedata.GetMusicAssert().GetUIButtonsound();
        back();
      }
    });
    addActor(okButton);
    // Hidden until the last page; showButton makes it visible only when page is 3 or more.
    okButton.setVisible(false);


    // Back button
    backButton = new Image(imagedata.buttonBackRegion);
    backButton.setScale(0.5f);
    backButton.setOrigin(backButton.getWidth() / 2f, backButton.getHeight() / 2f);
    // The icon is scaled by 0.5 about its center, so subtracting a quarter of its width and height
    // aligns its visible left edge at 12 and centers its visible height in the 72-unit bar.
    backButton.setPosition(12f-backButton.getWidth()/4f, -getY() + mainGame.stretchViewport.getWorldHeight() + Constant.Y - 72f + (72f-backButton.getHeight()*backButton.getScaleY()) / 2f-backButton.getHeight()/4f);
    Label.LabelStyle labelStyle1 = new Label.LabelStyle();
    labelStyle1.font = LabelFontsManage.ins().getMedium();
    labelStyle1.fontColor = new Color(ColorMore.Ocean_Boat_Blue);
    skipLabel = new Label(LangaManger.Setting.howToPlaySkip, labelStyle1);
    skipLabel.setFontScale(0.35f *5/6);
    // Right-aligned so the label's right edge sits at x = 460, whatever the length of the
    // translated text.
    skipLabel.setPosition(460 - skipLabel.getPrefWidth(), -getY() + mainGame.stretchViewport.getWorldHeight() + Constant.Y - 72f);
    skipLabel.setSize(skipLabel.getPrefWidth(), 72f);
    skipLabel.setAlignment(Align.right);
    skipLabel.addListener(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
        imagedata.GetMusicAssert().GetUIButtonsound();
        back();
      }
    });
    // Only one exit control is added: the skip label before the first game, and the back arrow
    // afterwards.
    if(MainGame.isNotFirstGame){
      addActor(backButton);
    }else{
      addActor(skipLabel);
    }

    // Title label
    Label.LabelStyle labelStyle = new Label.LabelStyle();
    labelStyle.font = LabelFontsManage.ins().getMedium();
    titleLabel = new Label(LangaManger.Setting.howToPlayTit, labelStyle);
    titleLabel.setFontScale(0.35f*5/6);
    titleLabel.setAlignment(Align.center);
    titleLabel.setSize(480, 72f);
    titleLabel.setPosition(0, -getY() + mainGame.stretchViewport.getWorldHeight() + Constant.Y - 72f);
    addActor(titleLabel);

    // Create page info label
    Label.LabelStyle labelStyle2 = new Label.LabelStyle();
    labelStyle2.font = LabelFontsManage.ins().getRegular();
    // The placeholder text sets the preferred height used for sizing, and the real "1/3" text
    // replaces it right after.
    pageLabel = new Label("/3", labelStyle2);
    pageLabel.setFontScale(0.2638889f);
    pageLabel.setAlignment(Align.center);
    pageLabel.setSize(mainGame.stretchViewport.getWorldWidth(), pageLabel.getPrefHeight());
    pageLabel.setPosition(Constant.X, -getY() + Constant.Y + 33f + height);
    pageLabel.setText("1/3");
    addActor(pageLabel);
    // Runs last because it colors actors that were all created above.
    updateColor();
  }

  @Override
  public void initDialog() {
    // Creates the two groups early because createActor adds pages into them and listeners attach
    // to touchGroup.
    pageGroup = new Group();
    touchGroup = new Group();
    pageSpacing = 20f;
    PlatformManager.instance.closeBannerAds();

  }

  public void setPageleft(){
    // Forward swipe: (int) binds before the division, so with x = -100 the whole part is 0, giving
    // 0 + 1 = 1, and the negative fraction adds 1 for page 2; with x = -600 the result is 1 + 1 +
    // 1 = 3, and exactly -480 gives 2.
    currentPage = MathUtils.clamp(Math.abs((int) pageGroup.getX()/480) + 1 + (((int) pageGroup.getX()/480 - pageGroup.getX()/480f>0 ? 1 : 0)), 1, 3);
    pageLabel.setText(currentPage+"/3");
  }
  public void setPageright(){
    // Backward swipe drops any partial page: x = -600 gives |-1| + 1 = 2, and x = -100 gives page
    // 1.
    currentPage = MathUtils.clamp(Math.abs((int) pageGroup.getX()/480) + 1, 1, 3);
    pageLabel.setText(currentPage+"/3");
  }

  /**
   * The snap targets are the negatives of the page offsets from createActor, that is 0, minus one
   * stride and minus two strides, so the chosen page lands at x = 0.
   */
  public void setgroupposition(int page) {
    float posY = pageGroup.getY();
    // Clears the zero-duration drag moves and any earlier snap so that only one move runs at a
    // time.
    pageGroup.clearActions();
    // A page outside 1 to 3 starts no animation, so neither flag is released.
    if (page == 1) {
      pageGroup.addAction(Actions.sequence(Actions.moveTo(0, posY, 0.3f, Interpolation.linear), Actions.run(new Runnable() {
        @Override
        public void run() {
          isPageAnimating = false;
          isDragging=false;
        }
      })));
      showButton(page);
    } else if (page == 2) {
      pageGroup.addAction(Actions.sequence(Actions.moveTo(Constant.X-pageSpacing + -480f, posY, 0.3f, Interpolation.linear), Actions.run(new Runnable() {
        @Override
        public void run() {
          isPageAnimating = false;
          isDragging=false;
        }
      })));
      showButton(page);
    } else if (page == 3) {
      pageGroup.addAction(Actions.sequence(Actions.moveTo((Constant.X-pageSpacing)*2f + -960f, posY, 0.3f, Interpolation.linear), Actions.run(new Runnable() {
        @Override
        public void run() {
          isPageAnimating = false;
          isDragging=false;
        }
      })));
      showButton(page);
    }
  }

  /**
   * Arrows hide at the ends of the range and the OK button appears only on the last page.
   */
  public void showButton(int page) {
    leftArrowGroup.setVisible(page > 1);
    rightArrowGroup.setVisible(page < 3);
    okButton.setVisible(page >= 3);
    pageLabel.setText(page + "/3");
  }

  /**
   * Gives each label's style a new Color object rather than changing the shared one, and also
   * recolors the OK button through its own updateColor.
   */
  public void updateColor() {

    okButton.updateColor();
    if(MainGame.isColorTheme()) {
      switch (Constant.style){
        case night:
          backgroundImage.setColor(new Color(471604991));
          leftArrowImage.setColor(new Color(ColorMore.Star_Command_Blue));
          rightArrowImage.setColor(new Color(ColorMore.Star_Command_Blue));
          titleLabel.getStyle().fontColor = new Color(ColorMore.Metallic_Silver2);
          pageLabel.getStyle().fontColor = new Color(ColorMore.Metallic_Silver2);
          break;
        default:
          backgroundImage.setColor(new Color(-117900289));
          rightArrowImage.setColor(new Color(ColorMore.Vivid_Cerulean));
          leftArrowImage.setColor(new Color(ColorMore.Vivid_Cerulean));
          titleLabel.getStyle().fontColor = new Color(Color.BLACK);
          pageLabel.getStyle().fontColor = new Color(ColorMore.Arsenic);
          break;
      }
    } else{
        if(Constant.isNight) {
          backgroundImage.setColor(new Color(471604991));
          leftArrowImage.setColor(new Color(ColorMore.Star_Command_Blue));
          rightArrowImage.setColor(new Color(ColorMore.Star_Command_Blue));
          titleLabel.getStyle().fontColor = new Color(ColorMore.Metallic_Silver2);
          pageLabel.getStyle().fontColor = new Color(ColorMore.Metallic_Silver2);
        } else{
          backgroundImage.setColor(new Color(-117900289));
          rightArrowImage.setColor(new Color(ColorMore.Vivid_Cerulean));
          leftArrowImage.setColor(new Color(ColorMore.Vivid_Cerulean));
          titleLabel.getStyle().fontColor = new Color(Color.BLACK);
          pageLabel.getStyle().fontColor = new Color(ColorMore.Arsenic);
        }
    }
  }
}
