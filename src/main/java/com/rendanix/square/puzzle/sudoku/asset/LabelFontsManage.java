/*
 * Loads the game's bitmap fonts and a fixed color palette once, and hands out scene2d label styles
 * built from them. Callers reach the single instance through ins(), which builds it on first use.
 * dispose() frees every font and clears the instance, so the next ins() reloads everything. A
 * style number is an index into colors, and getLabelStyle caches one LabelStyle per number, so
 * every caller asking for the same number receives the same object.
 */
package com.rendanix.square.puzzle.sudoku.asset;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.rendanix.square.puzzle.sudoku.MainGame;
import com.rendanix.square.puzzle.sudoku.utils.ColorMore;
import com.rendanix.square.puzzle.sudoku.utils.Constant;
import com.rendanix.square.puzzle.sudoku.utils.LangaManger;

import java.util.HashMap;

public class LabelFontsManage {
    public static final String FONT_CHARACTERS =
            "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789][_!$%#@|\\/?-+=()*&.;,{}\"´`'<>";

    private static LabelFontsManage instance;

    // 字体缓存
    public HashMap<Integer, Label.LabelStyle> labelStyleHashMap = new HashMap<Integer, Label.LabelStyle>();

    private BitmapFont defaultFont;
    private BitmapFont regularFont;
    private BitmapFont mediumFont;
    private BitmapFont regularMarkupFont ;

    private BitmapFont publicScanRegularFont;
    private BitmapFont publicScanSemiBoldFont;
    private BitmapFont publicScanBoldFont;
    public Color[] colors;

    /**
     * Creating Texture objects here needs the libGDX file and graphics backends to be ready, so
     * the first ins() call must come after the application has started.
     */
    private LabelFontsManage() {
        // The default, regular and markup fonts read the same .fnt/.png pair, but each gets its
        // own BitmapFont and Texture. Enabling markup or changing positioning on one therefore
        // leaves the others untouched.
        defaultFont = new BitmapFont(new BitmapFont.BitmapFontData(Gdx.files.internal(LangaManger.ImagePath.fontRegularFnt),false), new TextureRegion(new Texture(Gdx.files.internal(LangaManger.ImagePath.fontRegularPng))), false);
        regularFont = new BitmapFont(new BitmapFont.BitmapFontData(Gdx.files.internal(LangaManger.ImagePath.fontRegularFnt),false), new TextureRegion(new Texture(Gdx.files.internal(LangaManger.ImagePath.fontRegularPng))), false);
        mediumFont = new BitmapFont(new BitmapFont.BitmapFontData(Gdx.files.internal(LangaManger.ImagePath.fontMediumFnt),false), new TextureRegion(new Texture(Gdx.files.internal(LangaManger.ImagePath.fontMediumPng))), false);
        regularMarkupFont = new BitmapFont(new BitmapFont.BitmapFontData(Gdx.files.internal(LangaManger.ImagePath.fontRegularFnt),false), new TextureRegion(new Texture(Gdx.files.internal(LangaManger.ImagePath.fontRegularPng))), false);

        regularMarkupFont.getData().markupEnabled=true;   //可以换色值字体

        publicScanRegularFont = new BitmapFont(new BitmapFont.BitmapFontData(Gdx.files.internal("font/public_scan_regular.fnt"),false), new TextureRegion(new Texture(Gdx.files.internal("font/public_scan_regular.png"))), false);
        publicScanSemiBoldFont = new BitmapFont(new BitmapFont.BitmapFontData(Gdx.files.internal("font/public_scan_semibold.fnt"),false), new TextureRegion(new Texture(Gdx.files.internal("font/public_scan_semibold.png"))), false);
        publicScanBoldFont = new BitmapFont(new BitmapFont.BitmapFontData(Gdx.files.internal("font/public_scan_bold.fnt"),false), new TextureRegion(new Texture(Gdx.files.internal("font/public_scan_bold.png"))), false);
        // A BitmapFont built from a TextureRegion does not own that texture. This flag makes
        // dispose() release it too. The other fonts get the same flag in disposeFont.
        defaultFont.setOwnsTexture(true);
        // Lets glyphs sit at fractional coordinates instead of snapping to whole pixels.
        defaultFont.setUseIntegerPositions(false);
        // Linear filtering keeps glyph edges smooth when text is drawn at a fractional font scale.
        defaultFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        regularFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        mediumFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        regularMarkupFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        publicScanRegularFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        publicScanSemiBoldFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        publicScanBoldFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // The position in this array is the style number used by getColor and getLabelStyle, so
        // inserting or reordering entries shifts the color of every later style. Indices 25, 26
        // and 27 hold the three ColorMore entries.
        colors = new Color[]{
                new Color(0.015686275f,0.9254902f,0.5058824f,1f),
                new Color(0.38431373f,0.39607844f,0.4627451f,1f),
                new Color(0x666666ff),
                new Color(0x000000ff),
                new Color(0xffffffff),
                new Color(0x616266ff),
                new Color(0.447f,0.650f,0.776f,1f),
                new Color(0.9490196f,0.654902f,0.27058825f,1f),
                new Color(0.63529414f,0.63529414f,0.7058824f,1f),
                new Color(0x00000000),
                new Color(0.424f,0.804f,0.577f,1f),
                new Color(0.369f,0.596f,0.734f,1f),
                new Color(0.34120f,0.43140f,0.66280f,1f),
                new Color(0.7019608f,0.7019608f,0.7019608f,1f),
                new Color(0.3372549f,0.3372549f,0.3372549f,1f),
                new Color(1f,1f,1f,1f),
                new Color(0.2509804f,0.2509804f,0.2509804f,1f),
                new Color(0.85490197f,0.11372549f,0.2901961f,1f),
                new Color(0.12156863f,0.4117647f,0.5647059f,1f),
                new Color(0.48235294f,0.48235294f,0.48235294f,1f),
                new Color(0.6784314f,0.6784314f,0.6784314f,1f),
                new Color(0.5411765f,0.5411765f,0.5411765f,1f),
                new Color(0.34509805f,0.34509805f,0.34509805f,1f),
                new Color(0.2509804f,0.2509804f,0.2509804f,1f),
                new Color(1f,1f,1f,1f),
                new Color(ColorMore.Metallic_Silver2),
                new Color(ColorMore.Sonic_Silver2),
                new Color(ColorMore.Middle_Grey)};

    }

    /**
     * Lazily creates the shared manager. After dispose() the field is null again, so the next call
     * rebuilds all fonts and starts with an empty style cache.
     */
    public static LabelFontsManage ins() {
        if (instance == null) {
            instance = new LabelFontsManage();
        }
        return instance;
    }

    public void dispose() {
        instance = null;

        if (defaultFont != null) {
            defaultFont.dispose();
            defaultFont = null;
        }
        disposeFont(regularFont);
        disposeFont(mediumFont);
        disposeFont(regularMarkupFont);
        disposeFont(publicScanRegularFont);
        disposeFont(publicScanSemiBoldFont);
        disposeFont(publicScanBoldFont);
    }

    /**
     * Marks the font as owning its texture before disposing it, so the Texture made in the
     * constructor is released as well. Null fonts are skipped.
     */
    private static void disposeFont(BitmapFont font) {
        if (font != null) {
            font.setOwnsTexture(true);
            font.dispose();
        }
    }

    /*获得颜色*/
    public Color getColor(int type) {
        // Valid indices run from 0 to colors.length - 1, which is 0 to 27 here. Any other value,
        // including a negative one, gets a new grey Color on each call. For example, getColor(27)
        // returns the Middle_Grey entry and getColor(28) returns the grey fallback.
        if (type >= 0 && type < colors.length) {
            return colors[type];
        }
        return new Color(0.478f, 0.478f, 0.478f, 1f);
    }

    /**
     * 按当前主题创建空标签
     * @param x
     * @param y
     * @return
     */
    public Label getLabel(float x, float y) {
        // With the color theme on, night maps to 26 and every other style to 25. With it off,
        // Constant.isNight picks between the same two numbers. In both cases the style comes from
        // getNewLabelStyle, so it carries the regular font.
        boolean boo = MainGame.isColorTheme();
        if(boo){
            switch (Constant.style)
            {
                case night:
                    return getLabel(x,y,getNewLabelStyle(26));
                default:
                    return getLabel(x,y,getNewLabelStyle(25));
            }
        }else{
            return getLabel(x,y,getNewLabelStyle(Constant.isNight?26:25));
        }
    }

    public Label.LabelStyle getLabelStyle(int type) {
        // A cached style has its font reset to defaultFont on every lookup. This undoes any font
        // getNewLabelStyle put on the same object. The color stays as first stored, and an
        // out-of-range number caches the grey fallback.
        if (labelStyleHashMap.containsKey(type)) {
            Label.LabelStyle ls = labelStyleHashMap.get(type);
            ls.font = defaultFont;
            return ls;
        } else {
            Label.LabelStyle ls = new Label.LabelStyle();
            ls.font = defaultFont;
            ls.fontColor = getColor(type);
            labelStyleHashMap.put(type, ls);
            return ls;
        }
    }

    public BitmapFont getMedium(){
        return mediumFont;
    }

    /**
     * Returns the cached object from getLabelStyle, not a copy, with its font switched to
     * regularFont. A later getLabelStyle call for the same number switches it back to defaultFont.
     */
    public Label.LabelStyle getNewLabelStyle(int type) {
        Label.LabelStyle labelStyle = getLabelStyle(type);
        labelStyle.font=regularFont;
        return labelStyle;
    }

    public BitmapFont getPublicScanBold(){
        return publicScanBoldFont;
    }

    public BitmapFont getPublicScanRegular() {
        return publicScanRegularFont;
    }

    public BitmapFont getPublicScanSemiBold(){
        return publicScanSemiBoldFont;
    }

    public BitmapFont getRegular() {
        return regularFont;
    }

    public BitmapFont getRegularMarkup(){
        return regularMarkupFont;
    }

    public Label getLabel(float x, float y,Label.LabelStyle labelStyle) {
        Label label = new Label("", labelStyle);
        label.setPosition(x, y);
        return label;
    }

}
