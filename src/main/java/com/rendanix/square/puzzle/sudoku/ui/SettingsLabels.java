/*
 * Builds the settings screen's text labels, each with its text and font scale, and picks one
 * shared FontCache style by the current night setting. initLabels creates the labels and has to
 * run before refreshStyles, which only swaps the style on labels that already exist. Most labels
 * hold the one style object FontCache keeps for the chosen key, so any change to that object
 * through FontCache shows on all of them.
 */
package com.rendanix.square.puzzle.sudoku.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.rendanix.square.puzzle.sudoku.MainGame;
import com.rendanix.square.puzzle.sudoku.common.GameSettings;
import com.rendanix.square.puzzle.sudoku.common.StringLoader;

public class SettingsLabels {
	
	/**
	 * All of these are created in initLabels and are null until then.
	 */
	public Label titleLabel, placeholderLabel, placeholderLabel2, spacerLabel, soundEffectsLabel, screenTimeoutLabel, timerLabel, notificationLabel,
	howToPlayLabel, statisticLabel, infoLabel, loadingLabel, footerLabel, digitFirstModeLabel, errorsLimitLabel, autoCheckLabel, highlightDuplicatesLabel,
	highlightAreasLabel, highlightSameNumbersLabel, highlightSameNotesLabel, autoCleanNotesLabel,  autoInputNotesLabel, showHintsLabel,
	digitFirstDescLabel, errorsLimitDescLabel, errorsNotifyDescLabel, highlightDuplicatesDescLabel, highlightAreasDescLabel,
	highlightSameNumbersDescLabel, highlightSameNotesDescLabel, autoCleanNotesDescLabel, autoInputNotesDescLabel, hintDescLabel;
	
	/**
	 * FontCache's cached style for key 15 or key 3, shared by most labels and replaced by
	 * refreshStyles.
	 */
	public Label.LabelStyle labelStyle;
	
	/**
	 * Building the labels also creates the FontCache instance if there is none yet, which loads
	 * all its font files.
	 */
	public SettingsLabels(MainGame game) {
		initLabels();
	}
	
	public void initLabels() {
		
		// white text (15) at night, black text (3) otherwise
		int colorKey = 15;
		// On handhelds the current period decides, and only night gives white, so the eye period
		// also gets black. On other devices the isNight flag decides.
		if (MainGame.isHandheld()) {
			// Only the night case leaves colorKey at 15; every other period value, including any
			// value added later, lands in default.
			switch (GameSettings.currentPeriod) {
				case night:
					break;
				default:
					colorKey = 3;
					break;
			}
		} else if (!GameSettings.isNight) {
			colorKey = 3;
		}
		// Fetching the style also resets its font to mainFont, which undoes any earlier
		// getSmallLabelStyle call on this key.
		labelStyle = FontCache.getInstance().getLabelStyle(colorKey);

		// create and cache further styles
		FontCache.getInstance().getLabelStyle(13);
		FontCache.getInstance().getLabelStyle(21);
		FontCache.getInstance().getLabelStyle(16);
		FontCache.getInstance().getLabelStyle(23);
		FontCache.getInstance().getLabelStyle(22);

		titleLabel = new Label( "Settings", labelStyle );
		// Each scale is a ratio over 0.48. This one gives about 0.333, the setting names below get
		// 0.12/0.48 = 0.25, and the descriptions get 0.1/0.48 ≈ 0.208.
		titleLabel.setFontScale(0.16f / 0.48f);

		soundEffectsLabel = new Label( "Sound Effects", labelStyle );
		soundEffectsLabel.setFontScale(0.12f / 0.48f);

		screenTimeoutLabel = new Label( "Screen Timeout", labelStyle );
		screenTimeoutLabel.setFontScale(0.12f / 0.48f);

		timerLabel = new Label( "Timer", labelStyle );
		timerLabel.setFontScale(0.12f / 0.48f);

		notificationLabel = new Label( "Notification", labelStyle );
		notificationLabel.setFontScale(0.12f / 0.48f);

		howToPlayLabel = new Label( "How To Play", labelStyle );
		howToPlayLabel.setFontScale(0.12f / 0.48f);

		statisticLabel = new Label( "Statistic", labelStyle );
		statisticLabel.setFontScale(0.12f / 0.48f);

		digitFirstModeLabel = new Label( "Digit-First Mode", labelStyle );
		digitFirstModeLabel.setFontScale(0.12f / 0.48f);

		errorsLimitLabel = new Label( "Errors Limit", labelStyle );
		errorsLimitLabel.setFontScale(0.12f / 0.48f);

		autoCheckLabel = new Label( "Auto-Check for Errors", labelStyle );
		autoCheckLabel.setFontScale(0.12f / 0.48f);

		highlightDuplicatesLabel = new Label( "Highlight Duplicates", labelStyle );
		highlightDuplicatesLabel.setFontScale(0.12f / 0.48f);

		highlightAreasLabel = new Label( "Highlight Areas", labelStyle );
		highlightAreasLabel.setFontScale(0.12f / 0.48f);

		highlightSameNumbersLabel = new Label( "Highlight Same Numbers", labelStyle );
		highlightSameNumbersLabel.setFontScale(0.12f / 0.48f);

		highlightSameNotesLabel = new Label( "Highlight Same Notes", labelStyle );
		highlightSameNotesLabel.setFontScale(0.12f / 0.48f);

		autoCleanNotesLabel = new Label( "Auto Clean Notes", labelStyle );
		autoCleanNotesLabel.setFontScale(0.12f / 0.48f);

		autoInputNotesLabel = new Label( "Auto Input Notes", labelStyle );
		autoInputNotesLabel.setFontScale(0.12f / 0.48f);

		showHintsLabel = new Label( "Show Hints For Beginners", labelStyle );
		showHintsLabel.setFontScale(0.12f / 0.48f);


		showHintsLabel = new Label( "Show Hints For Beginners", labelStyle );
		showHintsLabel.setFontScale(0.347f);

		// Only this last assignment stays in the field, so showHintsLabel ends with scale 0.25,
		// not 0.347.
		showHintsLabel = new Label( "Show Hints For Beginners", labelStyle );
		showHintsLabel.setFontScale(0.12f / 0.48f);

		// Adds the key 0 style to the cache if it is missing; the description labels below still
		// use labelStyle.
		FontCache.getInstance().getLabelStyle(0);

		// Line breaks are written as explicit \n because a Label wraps only when wrapping is
		// turned on.
		digitFirstDescLabel = new Label( "When enabled, first you hold a number, then \nfill every cell you tap with that number.", labelStyle );
		digitFirstDescLabel.setFontScale(0.1f / 0.48f);

		errorsLimitDescLabel = new Label( "You can only make 3 errors during a game.", labelStyle );
		errorsLimitDescLabel.setFontScale(0.1f / 0.48f);

		errorsNotifyDescLabel = new Label( "Errors will be notified immediately after a cell\nwas filled.\n(Only available when Errors Limit is turned off.)", labelStyle );
		errorsNotifyDescLabel.setFontScale(0.1f / 0.48f);

		highlightDuplicatesDescLabel = new Label( "Highlight duplicate numbers in each row, column\nand block.", labelStyle );
		highlightDuplicatesDescLabel.setFontScale(0.1f / 0.48f);

		highlightAreasDescLabel = new Label( "When a cell is selected, the row, column and block\nof the selected cell are highlighted.", labelStyle );
		highlightAreasDescLabel.setFontScale(0.1f / 0.48f);

		highlightSameNumbersDescLabel = new Label( "Highlight the cells which have identical number of\nthe selected cell.", labelStyle );
		highlightSameNumbersDescLabel.setFontScale(0.1f / 0.48f);

		highlightSameNotesDescLabel = new Label( "Highlight all notes which have identical number of\nthe selected cell.", labelStyle );
		highlightSameNotesDescLabel.setFontScale(0.1f / 0.48f);

		autoCleanNotesDescLabel = new Label( "Remove the number from all notes in a row, cloumn\nand block after it is placed on the grid.", labelStyle );
		autoCleanNotesDescLabel.setFontScale(0.1f / 0.48f);

		autoInputNotesDescLabel = new Label( "Set all possible notes at the beginning of a game.\n(Will available at next game.)", labelStyle );
		autoInputNotesDescLabel.setFontScale(0.1f / 0.48f);
		
		hintDescLabel = new Label("Highlight a cell which is easy to fill when no\noperations detected every 30 seconds in easy mode.", 
				labelStyle);
		hintDescLabel.setFontScale(0.1f / 0.48f);
		// This label replaces the one assigned just above; both have the same text and scale.
		hintDescLabel = new Label("Highlight a cell which is easy to fill when no\noperations detected every 30 seconds in easy mode.",
				labelStyle);
		hintDescLabel.setFontScale(0.1f / 0.48f);
		
		// Empty labels carry no text, so only their style and scale matter: 0.5 here and about
		// 0.333 for the two placeholders.
		spacerLabel = new Label( "", labelStyle );
		spacerLabel.setFontScale(0.24f / 0.48f);

		placeholderLabel = new Label( "", labelStyle );
		placeholderLabel.setFontScale(0.16f / 0.48f);

		placeholderLabel2 = new Label( "", labelStyle );
		placeholderLabel2.setFontScale(0.16f / 0.48f);

		// The ON and OFF labels built with the key 12 style are not kept in fields, so
		// refreshStyles never restyles them.
		Label.LabelStyle onOffStyle = FontCache.getInstance().getLabelStyle(12);
		new Label( "ON", onOffStyle );
		new Label( "OFF", onOffStyle );

		footerLabel = new Label("", labelStyle);
		footerLabel.setFontScale(0.16f / 0.48f);
		footerLabel.setPosition(30, 655);

		// Always key 3 (opaque black), whatever the period or the night flag says.
		Label.LabelStyle loadingLabelStyle = FontCache.getInstance().getLabelStyle(3);

		loadingLabel = new Label("Loading", loadingLabelStyle);
		loadingLabel.setFontScale(0.347f);
		// setFontScale shrinks the glyphs, while setScale sets the actor's own scale on top of
		// that; both are 0.347.
		loadingLabel.setScale(0.347f);

		// The info label takes its color from keys 25 to 27 through getSmallLabelStyle. On
		// handhelds night uses 26, eye uses 27 and any other period uses 25; on other devices
		// isNight picks 26 or 25. Those shared styles now point at smallFont until some
		// getLabelStyle call on the same key switches them back.
		if (MainGame.isHandheld()) {
			switch (GameSettings.currentPeriod) {
				case night:
					infoLabel = new Label(
							StringLoader.DailyChallengeTexts.errorLabel + ":  / ", FontCache.getInstance().getSmallLabelStyle(26));
					break;
				case eye:
					infoLabel = new Label(
							StringLoader.DailyChallengeTexts.errorLabel + ":  / ", FontCache.getInstance().getSmallLabelStyle(27));
					break;
				default:
					infoLabel = new Label(
							StringLoader.DailyChallengeTexts.errorLabel + ":  / ", FontCache.getInstance().getSmallLabelStyle(25));

			}

		} else {
			infoLabel = new Label(
					StringLoader.DailyChallengeTexts.errorLabel + ":  / ", (GameSettings.isNight ?
					FontCache.getInstance().getSmallLabelStyle(26)
							: FontCache.getInstance().getSmallLabelStyle(25)));

		}


		// Width and height start at zero, and the font scale is 0.38/1.44 ≈ 0.264 on smallFont.
		infoLabel.setSize( 0, 0 );
		infoLabel.setFontScale( 0.38f / 1.44f );

	
	}

	/**
	 * Works out the color key the same way initLabels does and reapplies the style. It
	 * dereferences every label listed, so initLabels must have run first. footerLabel,
	 * loadingLabel and infoLabel keep the styles they got in initLabels. Example: once isNight
	 * turns false on a non-handheld, the key becomes 3 and all listed labels take the black style.
	 */
	public void refreshStyles () {

		int colorKey = 15;
		if (MainGame.isHandheld()) {
			switch (GameSettings.currentPeriod) {
				case night:
					break;
				default:
					colorKey = 3;
					break;
			}
		} else if (!GameSettings.isNight) {
			colorKey = 3;
		}
		// Both keys' styles stay cached, so switching back and forth reuses the same two objects.
		labelStyle = FontCache.getInstance().getLabelStyle(colorKey);

		titleLabel.setStyle(labelStyle);
		soundEffectsLabel.setStyle(labelStyle);
		screenTimeoutLabel.setStyle(labelStyle);
		timerLabel.setStyle(labelStyle);
		notificationLabel.setStyle(labelStyle);
		howToPlayLabel.setStyle(labelStyle);
		statisticLabel.setStyle(labelStyle);
		digitFirstModeLabel.setStyle(labelStyle);
		errorsLimitLabel.setStyle(labelStyle);
		autoCheckLabel.setStyle(labelStyle);
		highlightDuplicatesLabel.setStyle(labelStyle);
		highlightAreasLabel.setStyle(labelStyle);
		highlightSameNumbersLabel.setStyle(labelStyle);
		highlightSameNotesLabel.setStyle(labelStyle);
		autoCleanNotesLabel.setStyle(labelStyle);
		autoInputNotesLabel.setStyle(labelStyle);
		showHintsLabel.setStyle(labelStyle);
		digitFirstDescLabel.setStyle(labelStyle);
		errorsLimitDescLabel.setStyle(labelStyle);
		errorsNotifyDescLabel.setStyle(labelStyle);
		highlightDuplicatesDescLabel.setStyle(labelStyle);
		highlightAreasDescLabel.setStyle(labelStyle);
		highlightSameNotesDescLabel.setStyle(labelStyle);
		highlightSameNumbersDescLabel.setStyle(labelStyle);
		autoCleanNotesDescLabel.setStyle(labelStyle);
		autoInputNotesDescLabel.setStyle(labelStyle);
		hintDescLabel.setStyle(labelStyle);
		spacerLabel.setStyle(labelStyle);
		placeholderLabel.setStyle(labelStyle);
		placeholderLabel2.setStyle(labelStyle);
	}
	
	
	
	
}
