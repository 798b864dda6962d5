/*
 * Loads seven bitmap fonts and a fixed color table, and hands out scene2d label styles keyed by
 * palette index. A style is built on the first request for a key, kept in labelStyles and returned
 * as the same object after that, so every label using a key shares one style. getLabelStyle sets
 * that shared style's font back to mainFont on each call, and getSmallLabelStyle sets it to
 * smallFont. One instance is shared through getInstance; dispose frees the fonts and clears that
 * instance, so the next getInstance loads everything again.
 */
package com.rendanix.square.puzzle.sudoku.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GLTexture;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.rendanix.square.puzzle.sudoku.common.ColorPalette;
import com.rendanix.square.puzzle.sudoku.common.StringLoader;

import java.util.HashMap;

public class FontCache {

	/**
	 * Entries are never removed, and callers get the stored object itself, so a change one caller
	 * makes to a style reaches every label holding it.
	 */
	public HashMap<Integer, Label.LabelStyle> labelStyles = new HashMap<>();

	/**
	 * mainFont, smallFont and markupFont read the same regular font files but are separate objects
	 * with their own textures, so the markup flag and the ownership flag set in the constructor
	 * apply to one font only.
	 */
	private BitmapFont mainFont = new BitmapFont(new BitmapFont.BitmapFontData(Gdx.files.internal(StringLoader.FontPaths.regularFontFile), false),
			new TextureRegion(new Texture(Gdx.files.internal(StringLoader.FontPaths.regularFontImage))), false);
	private BitmapFont smallFont = new BitmapFont(new BitmapFont.BitmapFontData(Gdx.files.internal(StringLoader.FontPaths.regularFontFile), false),
			new TextureRegion(new Texture(Gdx.files.internal(StringLoader.FontPaths.regularFontImage))), false);
	private BitmapFont accentFont = new BitmapFont(new BitmapFont.BitmapFontData(Gdx.files.internal(StringLoader.FontPaths.mediumFontFile), false),
			new TextureRegion(new Texture(Gdx.files.internal(StringLoader.FontPaths.mediumFontImage))), false);
	private BitmapFont markupFont = new BitmapFont(new BitmapFont.BitmapFontData(Gdx.files.internal(StringLoader.FontPaths.regularFontFile), false),
			new TextureRegion(new Texture(Gdx.files.internal(StringLoader.FontPaths.regularFontImage))), false);

	private BitmapFont regularFont = new BitmapFont(new BitmapFont.BitmapFontData(Gdx.files.internal("font/public_scan_regular.fnt"), false), new TextureRegion(new Texture( Gdx.files.internal("font/public_scan_regular.png")  ) ) , false);
	private BitmapFont semiboldFont = new BitmapFont(new BitmapFont.BitmapFontData(Gdx.files.internal("font/public_scan_semibold.fnt"), false), new TextureRegion(new Texture( Gdx.files.internal("font/public_scan_semibold.png")  ) ), false);
	private BitmapFont boldFont = new BitmapFont(new BitmapFont.BitmapFontData(Gdx.files.internal("font/public_scan_bold.fnt"), false), new TextureRegion(new Texture( Gdx.files.internal("font/public_scan_bold.png")  ) ), false);

	/**
	 * Indexed by the key given to getColor and getLabelStyle, with 28 entries (0 to 27). Index 3
	 * is opaque black, indices 4, 15 and 24 are opaque white, and index 9 has zero alpha. The last
	 * three entries are copies of ColorPalette colors, taken when the cache is built.
	 */
	public Color palette[] = new Color[] {
			// 0
			new Color(0x4 / 255f, 0xec / 255f, 0x81 / 255f, 1f), new Color(0x62 / 255f, 0x65 / 255f, 0x76 / 255f, 1f),
			new Color(102 / 255f, 102 / 255f, 102 / 255f, 1f), new Color(0 / 255f, 0 / 255f, 0 / 255f, 1f),

			// 4
			new Color(255 / 255f, 255 / 255f, 255 / 255f, 1f), new Color(0x61 / 255f, 0x62 / 255f, 0x66 / 255f, 1f),
			new Color(0.447f, 0.65f, 0.776f, 1f),
			new Color(242 / 255f, 167 / 255f, 69 / 255f, 1f), new Color(0xa2 / 255f, 0xa2 / 255f, 0xb4 / 255f, 1),
			// 9
			new Color(0, 0, 0, 0f), new Color(0.424f, 0.804f, 0.577f, 1f),
			new Color(0.369f, 0.596f, 0.734f, 1f), new Color(0.3412f, 0.4314f, 0.6628f, 1f),
			// 13
			new Color(179 / 255f, 179 / 255f, 179 / 255f, 1f), new Color(86 / 255f, 86 / 255f, 86 / 255f, 1f),

			new Color(255 / 255f, 255 / 255f, 255 / 255f, 1f) , new Color(64 / 255f, 64 / 255f, 64 / 255f, 1f)  ,
			// 17
			 new Color(218 / 255f, 29 / 255f, 74 / 255f, 1f) , new Color(31 / 255f, 105 / 255f, 144 / 255f, 1f),
			 new Color(123 / 255f, 123 / 255f, 123 / 255f, 1f),
			new Color(173 / 255f, 173 / 255f, 173 / 255f, 1f),

			// 21
			new Color(138 / 255f, 138 / 255f, 138 / 255f, 1f),
			new Color(88 / 255f, 88 / 255f, 88 / 255f, 1f),
			new Color(64 / 255f, 64 / 255f, 64 / 255f, 1f),

			new Color(1f, 1f, 1f, 1f) ,

			new Color(ColorPalette.nightLabel),

			new Color(ColorPalette.nightPauseIconColor),

			new Color(ColorPalette.eyePauseIconColor),
		};

	/**
	 * On a hit the font is forced back to mainFont because getSmallLabelStyle may have switched
	 * this shared object to smallFont; the color is never reset. A key outside 0 to 27 gets a
	 * style with a fresh grey color and is cached like any other key.
	 */
	public Label.LabelStyle getLabelStyle(int i) {

		if (labelStyles.containsKey(i)) {
			Label.LabelStyle labelStyle = labelStyles.get(i);
			labelStyle.font = mainFont;
			return labelStyle;
		} else {
			Label.LabelStyle labelStyle = new Label.LabelStyle();
			labelStyle.font = mainFont;
			labelStyle.fontColor = getColor(i);
			labelStyles.put(i, labelStyle);
			return labelStyle;
		}
	}

	private static FontCache instance;     // single shared instance, created on first use

	public static FontCache getInstance() {
		if (instance == null) {
			instance = new FontCache();
		}
		return instance;
	}

	/**
	 * Field initializers have already loaded all seven fonts when this body runs. Linear filtering
	 * smooths glyphs drawn at fractional scales such as 0.25, and non-integer positions keep
	 * scaled text from snapping to whole pixels.
	 */
	private FontCache() {
		// Only markupFont reads inline color tags; with the other fonts such tags show up as
		// literal text.
		markupFont.getData().markupEnabled = true;
		// With ownership, mainFont.dispose() also frees its texture, which is why dispose handles
		// mainFont apart from the loop.
		mainFont.setOwnsTexture(true);
		mainFont.setUseIntegerPositions(false);

		GLTexture mainFontTex = mainFont.getRegion().getTexture();
		mainFontTex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		GLTexture smallFontTex = smallFont.getRegion().getTexture();
		smallFontTex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		GLTexture accentFontTex = accentFont.getRegion().getTexture();
		accentFontTex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		GLTexture markFontTex = markupFont.getRegion().getTexture();
		markFontTex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

		GLTexture regularFontTex = regularFont.getRegion().getTexture();
		regularFontTex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		GLTexture semiboldFontTex = semiboldFont.getRegion().getTexture();
		semiboldFontTex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		GLTexture boldFontTex = boldFont.getRegion().getTexture();
		boldFontTex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
	}

	/**
	 * The instance is cleared first, and the mainFont null check makes a second call do nothing.
	 * In the loop each texture is disposed before its font, because a font built from a supplied
	 * region does not own that texture.
	 */
	public void dispose() {

		FontCache.instance = null;
		if (mainFont != null) {
			this.mainFont.dispose();
			mainFont = null;
			for (BitmapFont font : new BitmapFont[] {smallFont, accentFont, markupFont, regularFont, semiboldFont, boldFont}) {
				font.getRegion().getTexture().dispose();
				font.dispose();
			}
		}
	}

	/**
	 * In range it returns the palette object itself, so changing that Color changes it for every
	 * style that shares it. Out of range, for example -1 or 28, it returns a new mid-grey Color on
	 * each call.
	 */
	public Color getColor(int key) {
		if (key < 0 || key >= palette.length) {
			return new Color(0.478f, 0.478f, 0.478f, 1);
		} else {

			return palette[key];
		}
	}

	/**
	 * Every label holding the style for key i now refers to smallFont, until a later
	 * getLabelStyle(i) sets it back to mainFont.
	 */
	public Label.LabelStyle getSmallLabelStyle(int i) {
		Label.LabelStyle labelStyle = getLabelStyle(i);
		labelStyle.font = smallFont;
		return labelStyle;
	}


	public BitmapFont getAccentFont() {
		return accentFont;
	}

	public BitmapFont getBoldFont() {
		return boldFont;
	}

	public BitmapFont getRegularFont() {
		return regularFont;
	}

	public BitmapFont getSemiboldFont() {
		return semiboldFont;
	}

	public BitmapFont getSmallFont() {
		return smallFont;
	}

	public BitmapFont getMarkupFont() {
		return markupFont;
	}
}
