/*
 * Dialog that offers a rewarded video. initDialog builds a fading dark overlay and the ad group
 * with its two buttons. Show stores a once-per-day flag and closes the banner. act hides the nine
 * number labels. Hide reverses this, hands focus back to an open game-over dialog or reopens the
 * banner, then removes itself and frees the overlay texture.
 */
package com.rendanix.square.puzzle.sudoku.panel;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.rendanix.square.puzzle.sudoku.MainGame;
import com.rendanix.square.puzzle.sudoku.actor.TextureActor;
import com.rendanix.square.puzzle.sudoku.actor.group.AdEncourageGroup;
import com.rendanix.square.puzzle.sudoku.ads.PlatformManager;
import com.rendanix.square.puzzle.sudoku.spine.MySpineGroup;
import com.rendanix.square.puzzle.sudoku.utils.Constant;
import com.rendanix.square.puzzle.sudoku.utils.Flurry;

import java.util.Calendar;
import java.util.Date;

/**
 * The dialog that displays ad encouragement message.
 */
public class AdEncourageDialog extends BaseDialog {

    TextureActor dimOverlay;

    private Texture dimTexture;

    /**
     * Set after the first hide so act does not rerun the loop every frame.
     */
    private boolean numbersHidden = false;

    /*
    * initialize
    */
    public AdEncourageDialog(MainGame mainGame) {
        super(mainGame);
    }

    /**
     * Hide the dialog.
     */
    @Override
    public void Hide() {

        uiCenter.adEncourageDialog = null;

        for (int i = 0; i < 9; i++) {
            MainGame.gameScreen.numberActor[i].getLabel().setVisible(true);
        }

        MainGame.gameScreen.show();

        // When a game-over dialog is still open, the banner stays closed and that dialog gets the
        // 0.7 background dim and keyboard focus back.
        if (uiCenter.gameOverDialog == null) {
            PlatformManager.instance.showBannerAds();
        } else {
            MainGame.gameScreen.dialogBackgroudActor.getColor().a = 0.7f;
            MainGame.gameScreen.getStage().setKeyboardFocus(uiCenter.gameOverDialog);

        }

        remove();
        // Disposed after remove and set to null, so a repeated Hide skips the dispose.
        if (dimTexture != null) {
            dimTexture.dispose();
            dimTexture = null;
        }

    }

    /**
     * Show the dialog.
     */
    @Override
    public void Show() {

        Date date = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // The key joins the year, the zero-based month and the day of month with hyphens, so there
        // is one flag per calendar day.
        String hintAdsKey = "Hint" + "-" + cal.get(Calendar.YEAR) + "-" + cal.get(Calendar.MONTH) + "-" + cal.get(Calendar.DATE);

        MainGame.gameDataPreference.putBoolean(hintAdsKey, true).flush();

        Flurry.adEncourage("Show");

        PlatformManager.instance.closeBannerAds();

    }

    @Override
    public void act(float v) {
        super.act(v);
        if (MainGame.gameScreen != null && !numbersHidden) {
            for (int i = 0; i < 9; i++) {
                MainGame.gameScreen.numberActor[i].getLabel().setVisible(false);
            }

            numbersHidden = true;
        }
    }

    public void back() {
        Hide();
    }

    @Override
    public void initDialog() {
        // The texture is plain white so the actor color can tint it; the pixmap is disposed once
        // the texture holds its pixels.
        Pixmap mp = new Pixmap(4, 4, Pixmap.Format.RGBA8888);
        mp.setColor(1, 1, 1, 1);
        mp.fill();
        dimTexture = new Texture(mp);
        mp.dispose();
        dimOverlay = new TextureActor(new TextureRegion(dimTexture));
        dimOverlay.setColor(0, 0, 0, 0);
        // The overlay extends 100 units past every screen edge, so it covers the whole view.
        dimOverlay.setBounds(Constant.X - 100, Constant.Y - 100, MainGame.width + 200, MainGame.height + 200);
        dimOverlay.getColor().a = 0.0f;
        // Starting at alpha 0, this fades to 0.7 over 0.3 seconds.
        dimOverlay.addAction(Actions.alpha(0.7f, 0.3f));
            addActor(dimOverlay);

        final AdEncourageGroup adGroup = new AdEncourageGroup(mainGame);
        addActor(adGroup);
        adGroup.getWatchVideoButton().setCallback(new Runnable() {
            @Override
            public void run() {
                imagedata.GetMusicAssert().GetUIButtonsound();
                // An ad is shown only when one is ready. Otherwise the bad-network dialog opens
                // and the overlay is cleared.
                if (MainGame.doodleHelper.isVideoAdsReady()) {
                    PlatformManager.instance.showRewardedVideoAds(false, "adEncourage");
                    Constant.fromAdEnc = true;
                    Flurry.view("Ads_Daily");
                } else {
                    MainGame.uiCenter.getBadNetworkDialog();
                    dimOverlay.getColor().a = 0.0f;
                }

                Flurry.adEncourage("Clicked_Ads");
            }
        });

        adGroup.getNoThanksButton().setNewgameCallback(new Runnable() {
            @Override
            public void run() {
                imagedata.GetMusicAssert().GetUIButtonsound();
                adGroup.setVisible(false);
                // back calls Hide, which restores the number labels and the banner or game-over
                // focus.
                back();
                Flurry.adEncourage("No_Thanks");
            }
        });
          }

    public void setAdEnAnimation() {
        // Nothing happens if no child is named adEncourage. Each branch loops either night2 or
        // day2.
        MySpineGroup adEncourageGroup = (MySpineGroup) findActor("adEncourage");
        if (adEncourageGroup != null) {
            // Under a color theme, only the night style picks night2. Otherwise the isNight flag
            // decides.
            if (MainGame.isColorTheme()) {
                switch ((Constant.style)) {
                    case night:
                        adEncourageGroup.setAnimation("night2", true);
                        break;
                    default:
                        adEncourageGroup.setAnimation("day2", true);
                        break;
                }
            } else {
                adEncourageGroup.setAnimation(Constant.isNight ? "night2" : "day2", true);

            }

        }

    }
}
