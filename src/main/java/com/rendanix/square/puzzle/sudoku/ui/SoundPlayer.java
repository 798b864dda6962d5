/*
 * Plays short UI sounds through libGDX's AssetManager when the game's soundEffects flag is on.
 * loadAssets queues eight ogg files, and the first play2 with effects on copies whatever the
 * manager has finished loading into a fixed slot array, just once.
 */
package com.rendanix.square.puzzle.sudoku.ui;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.rendanix.square.puzzle.sudoku.MainGame;
import com.rendanix.square.puzzle.sudoku.common.Logger2;

public class SoundPlayer {

	/**
	 * Slots 0 to 7 hold generic, delete, undo, pencil, correctFill, Hint, win and errorFill; play2
	 * indexes this array.
	 */
	private Sound sounds[] = new Sound[8];

	private boolean soundsLoaded = false;
	private MainGame game;
	public SoundPlayer(MainGame g, AssetManager a) {

		this.assets = a;
		this.game = g;

	}

	/**
	 * A file that is not loaded at this moment leaves its slot null for good, so loading must be
	 * finished before the first sound plays.
	 */
	private void loadSounds() {
		if (assets.isLoaded("music/generic.ogg", Sound.class)) {
			sounds[0] = assets.get("music/generic.ogg", Sound.class);
		}

		if (assets.isLoaded("music/delete.ogg", Sound.class)) {
			sounds[1] = assets.get("music/delete.ogg", Sound.class);
		}

		if (assets.isLoaded("music/undo.ogg", Sound.class)) {
			sounds[2] = assets.get("music/undo.ogg", Sound.class);
		}

		if (assets.isLoaded("music/pencil.ogg", Sound.class)) {
			sounds[3] = assets.get("music/pencil.ogg", Sound.class);
		}

		if (assets.isLoaded("music/correctFill.ogg", Sound.class)) {
			sounds[4] = assets.get("music/correctFill.ogg", Sound.class);
		}

		if (assets.isLoaded("music/Hint.ogg", Sound.class)) {
			Logger2.debug("musicAsset: " , "load uiSound 4");
			sounds[5] = assets.get("music/Hint.ogg", Sound.class);
		}


		if (assets.isLoaded("music/win.ogg", Sound.class)) {
			sounds[6] = assets.get("music/win.ogg", Sound.class);
		}

		if (assets.isLoaded("music/errorFill.ogg", Sound.class)) {
			sounds[7] = assets.get("music/errorFill.ogg", Sound.class);
		}

	}

	private AssetManager assets;

	/**
	 * While soundEffects is off this does nothing and loads no slots. uiSound must be between 0
	 * and 7, and the sound plays at full volume.
	 */
	public void play2(int uiSound) {

		if (game.soundEffects) {

			if (!soundsLoaded) {
				loadSounds();
				soundsLoaded = true;
			}

		long soundId = sounds[uiSound].play(1f);
			Logger2.debug("music call: " , "uiSound: " + uiSound + ",id:" + soundId);

	}
	}

	public void playGeneric () {
		play2(0);
	}

	public void playWin() {
		play2(6);
	}

	/**
	 * This only queues the files; the AssetManager loads them when it is updated.
	 */
	public void loadAssets() {

		Logger2.debug("MusicAsset", "loadAsserting...");

		assets.load("music/win.ogg", Sound.class);
		assets.load("music/delete.ogg", Sound.class);
		assets.load("music/generic.ogg", Sound.class);
		assets.load("music/pencil.ogg", Sound.class);
		assets.load("music/correctFill.ogg", Sound.class);
		assets.load("music/Hint.ogg", Sound.class);
		assets.load("music/errorFill.ogg", Sound.class);
		assets.load("music/undo.ogg", Sound.class);


	}


}
