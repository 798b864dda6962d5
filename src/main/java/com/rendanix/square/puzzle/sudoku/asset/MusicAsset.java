/*
 * Plays the game's short sound effects through a libGDX AssetManager. LoadAssert only queues the
 * eight .ogg files, which become usable once the AssetManager finishes loading them. GetTestSound
 * then copies the loaded Sound objects into an eight-slot array on demand and plays one at full
 * volume when sound effects are on.
 */
package com.rendanix.square.puzzle.sudoku.asset;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.rendanix.square.puzzle.sudoku.MainGame;
import com.rendanix.square.puzzle.sudoku.utils.Log;

public class MusicAsset {

    /**
     * Slot order: 0 generic, 1 delete, 2 undo, 3 pencil, 4 correctFill, 5 Hint, 6 win, 7
     * errorFill. GetUIButtonsound and GetWinsound rely on slots 0 and 6.
     */
    private Sound[] sounds = new Sound[8];
    private boolean soundsLoaded = false;
    private MainGame mainGame;
    private AssetManager assetManager;

    public MusicAsset(MainGame mainGame, AssetManager assetManager) {
        this.assetManager = assetManager;
        this.mainGame = mainGame;
    }

    /**
     * Fills only the slots whose file the AssetManager reports as loaded, so a slot stays null
     * until its asset finishes. Running it again just fetches the same objects again.
     */
    private void loadSounds() {
        if (assetManager.isLoaded("music/generic.ogg", Sound.class)) {
            sounds[0] = assetManager.get("music/generic.ogg", Sound.class);
        }
        if (assetManager.isLoaded("music/delete.ogg", Sound.class)) {
            sounds[1] = assetManager.get("music/delete.ogg", Sound.class);
        }
        if (assetManager.isLoaded("music/undo.ogg", Sound.class)) {
            sounds[2] = assetManager.get("music/undo.ogg", Sound.class);
        }
        if (assetManager.isLoaded("music/pencil.ogg", Sound.class)) {
            sounds[3] = assetManager.get("music/pencil.ogg", Sound.class);
        }
        if (assetManager.isLoaded("music/correctFill.ogg", Sound.class)) {
            sounds[4] = assetManager.get("music/correctFill.ogg", Sound.class);
        }
        if (assetManager.isLoaded("music/Hint.ogg", Sound.class)) {
            Log.d("musicAsset: ", "load uiSound 4");
            sounds[5] = assetManager.get("music/Hint.ogg", Sound.class);
        }
        if (assetManager.isLoaded("music/win.ogg", Sound.class)) {
            sounds[6] = assetManager.get("music/win.ogg", Sound.class);
        }
        if (assetManager.isLoaded("music/errorFill.ogg", Sound.class)) {
            sounds[7] = assetManager.get("music/errorFill.ogg", Sound.class);
        }
    }

    public void GetTestSound(int test) {
        if (mainGame.isSoundEffects) {
            // Reloads on the first play and again whenever the requested slot is still null, so
            // sounds that finish loading later are picked up. test must be 0 to 7, and its file
            // must have finished loading before this call.
            if (soundsLoaded == false || sounds[test] == null) {
                loadSounds();
                soundsLoaded = true;
            }
            Log.d("music call: ", "uiSound: " + test + ",id:" + sounds[test].play(1.0f));
        }
    }

    public void GetUIButtonsound() {
        GetTestSound(0);
    }

    public void GetWinsound(){
        GetTestSound(6);
    }
    public void LoadAssert(){
        Log.d("MusicAsset","loadAsserting...");
        assetManager.load("music/win.ogg", Sound.class);
        assetManager.load("music/delete.ogg", Sound.class);
        assetManager.load("music/generic.ogg", Sound.class);
        assetManager.load("music/pencil.ogg", Sound.class);
        assetManager.load("music/correctFill.ogg", Sound.class);
        assetManager.load("music/Hint.ogg", Sound.class);
        assetManager.load("music/errorFill.ogg", Sound.class);
        assetManager.load("music/undo.ogg", Sound.class);
    }
}
