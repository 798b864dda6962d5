/*
 * Loading screen that plays a Spine animation while assets load, may show an ad preview, and then
 * replaces itself with a new GameScreen. The constructor chooses the wait: 7.7 seconds with a
 * preview when the player has played before, today's flag is unset and the video ad count is under
 * the limit; otherwise 4.5 seconds; 0.2 when muted. render waits until 5 seconds in total have
 * passed, then starts ad assets once, polls the AssetManager, and switches when both time and
 * loading are complete. hide logs the game and disposes the stage, so the screen cannot be shown
 * again.
 */
package com.rendanix.square.puzzle.sudoku.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.rendanix.square.puzzle.sudoku.MainGame;
import com.rendanix.square.puzzle.sudoku.common.Analytics;
import com.rendanix.square.puzzle.sudoku.common.GameSettings;
import com.rendanix.square.puzzle.sudoku.render.ActorFactory;
import com.rendanix.square.puzzle.sudoku.render.SpineGroup;
import com.esotericsoftware.spine.AnimationState;

import java.util.Calendar;
import java.util.Date;

public class HintScreen implements Screen {
    private MainGame game;
    private Stage stage;
    /**
     * Seconds to wait after the 5-second minimum before switching; changed by setDelay and by the
     * preview step in render.
     */
    private float delay = 7.7f;
    /**
     * Counts only frames after GameSettings.minTimeReached is true.
     */
    private float elapsed = 0;
    private boolean showingHint = false;
    private boolean pendingLoad = true;
    /**
     * Number of frames on which both time and loading were complete.
     */
    private int hitCount = 0;
    private boolean switchedToGame = false;
    private SpineGroup hintAnimation;
    /**
     * Frames since the minimum time was reached; the asset manager is not polled during the first
     * four.
     */
    private int frameCount = 0;
    private float totalTime = 0;
    private boolean initialized = false;

    public HintScreen(MainGame game) {
        this.game = game;

        // The hint is shown at most once per day.
        Date today = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(today);
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);

        // Calendar.MONTH is zero-based, so January gives month 0 in this key.
        String intDayData = "Hint-" + year + "-" + month + "-" + day;

        if (MainGame.notFirstGame && (!MainGame.gameData.getBoolean(intDayData, false)) && game.videoAdCount < GameSettings.videoAdLimit) {
            showingHint = true;
        } else
            setDelay(4.5f);

        // Muting overrides both earlier choices, even when a preview is planned.
        if (game.isMuted)
            setDelay(0.2f);

        stage = new Stage(game.viewport, game.batch);

        // Starting root position; resize replaces it.
        stage.getRoot().setPosition(-GameSettings.offsetX, -GameSettings.offsetY);
        hintAnimation = game.skeletonCache.createSpine(5);

        if (MainGame.isHandheld()) {
            switch (GameSettings.currentPeriod) {
                case night:
                    hintAnimation.setAnimation("night_1", false);
                    break;
                default:
                    hintAnimation.setAnimation("1", false);
                    break;
            }
        } else if (GameSettings.isNight)
            hintAnimation.setAnimation("night_1", false);
        else
            hintAnimation.setAnimation("1", false);

        hintAnimation.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry track) {
                // Both "1" and "night_1" end in "1", so either intro leads into the looping "2"
                // animation for the current day or night mode.
                if (track.getAnimation().getName().endsWith("1")) {
                    if (MainGame.isHandheld()) {
                        switch (GameSettings.currentPeriod) {
                            case night:
                                hintAnimation.setAnimation("night_2", true);
                                break;
                            default:
                                hintAnimation.setAnimation("2", true);
                                break;
                        }
                    } else if (GameSettings.isNight)
                        hintAnimation.setAnimation("night_2", true);
                    else
                        hintAnimation.setAnimation("2", true);
                }
            }
        });

        hintAnimation.setPosition(0f, 12f);
        hintAnimation.setScale(0.5f, 0.5f);
        stage.addActor(hintAnimation);
    }

    public void setDelay(float delay) {
        this.delay = delay;
    }

    @Override
    public void resize(int width, int height) {
        float uiMargin = -(game.viewport.getWorldHeight() - 800f) / 2f;
        float uiLeftMargin = -(game.viewport.getWorldWidth() - 480f) / 2f;

        stage.getRoot().setPosition(-uiLeftMargin, -uiMargin);
    }

    @Override
    public void show() {
        game.isWaitingAd = true;
    }

    @Override
    public void render(float delta) {

        totalTime += delta;

        // minTimeReached is a shared GameSettings flag; this screen only ever sets it to true.
        if (totalTime > 5f)
            GameSettings.minTimeReached = true;

        if(MainGame.isHandheld()){
            switch (GameSettings.currentPeriod){
                case night:
                    Gdx.gl.glClearColor(0, 0, 0, 1); //Night
                    break;
                default:
                    Gdx.gl.glClearColor(1, 1, 1, 1);
                    break;
            }
        }else if(GameSettings.isNight) {
            Gdx.gl.glClearColor(0, 0, 0, 1);
        }
        else {
            Gdx.gl.glClearColor(1, 1, 1, 1);
        }
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        if (GameSettings.minTimeReached) {
            // The initialized guard makes loadAssets and play run only on the first frame after
            // the minimum time.
            if (!initialized) {
                game.getAdManager().loadAssets();

                ActorFactory.getInstance().play();
                initialized = true;
            }
            elapsed += delta;

            if (showingHint) {

                // After 4 seconds, once GDPR is accepted, the delay becomes 4.5 whatever it was
                // before.
                if (elapsed >= 4f && MainGame.fileStore.isGdprAccepted()) {
                    setDelay(4.5f);
                }
                // The preview appears half a second before the delay ends, as long as assets are
                // loaded. The delay is then moved to half a second after now, so the switch waits
                // for it. Example: delay 7.7, assets ready at 7.2, preview at 7.2, delay stays
                // 7.7; assets ready at 9, delay becomes 9.5.
                if (elapsed >= delay - 0.5f && GameSettings.assetsLoaded) {
                    game.getAdOverlay().showPreview();
                    delay = elapsed + 0.5f;
                    showingHint = false;
                }
            }

            // Skip the first frames before polling the asset manager.
            frameCount++;
            if (frameCount > 4) {
                // AssetManager.update returns true once everything queued has loaded; pendingLoad
                // makes loadAtlases run only once.
                if (game.assetManager.update() && pendingLoad) {
                    game.getAdManager().loadAtlases();
                    GameSettings.assetsLoaded = true;
                    pendingLoad = false;
                }
                float assetPercentage = game.assetManager.getProgress();

                // Progress is the smaller of the time fraction and the asset fraction; example:
                // elapsed 3, delay 4.5, assets done gives 0.67.
                float timePercentage = Math.min((elapsed / delay), assetPercentage);
                if (timePercentage >= 1) {
                    hitCount++;
                    timePercentage = 1;
                }

                // The fourth frame at full progress triggers the switch; switchedToGame stops a
                // second GameScreen from being built.
                if (hitCount > 3 && timePercentage >= 1 && elapsed >= delay) {
                    if (!switchedToGame) {
                        game.homeScreen = new GameScreen(game);
                        game.restartGame();
                        switchedToGame = true;
                    }
                }
            }
        }

        // Without an argument, Stage.act takes the frame time from Gdx.graphics.
        stage.act();
        stage.draw();
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {
        stage.dispose();
    }

    @Override
    public void hide() {
        Analytics.logGame();
        dispose();
    }
}
