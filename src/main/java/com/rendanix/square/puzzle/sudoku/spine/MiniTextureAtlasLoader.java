/*
 * Loads a texture atlas for the asset manager, then pulls each region's texture coordinates inward
 * so its edges land on whole pixels at a reduced scale. getDependencies parses the atlas file into
 * the atlasData field and returns one Texture descriptor per page. The asset manager loads those
 * textures and then calls load, which attaches them to the pages, builds the atlas, adjusts its
 * regions and clears the field. Because atlasData is a single field, getDependencies must run for
 * a file before load, and only one parsed atlas is carried between the two calls at a time.
 */
package com.rendanix.square.puzzle.sudoku.spine;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

public class MiniTextureAtlasLoader extends SynchronousAssetLoader<TextureAtlas, MiniTextureAtlasLoader.TextureAtlasParameter> {

    public static class TextureAtlasParameter extends AssetLoaderParameters<TextureAtlas> {
	/**
	 * Passed through to atlas parsing; false unless set.
	 */
	public boolean flip = false;

	public TextureAtlasParameter () {
	}

	public TextureAtlasParameter (boolean flip) {
	    this.flip = flip;
	}
    }

    /**
     * Parsed atlas handed from getDependencies to load; null again once load returns.
     */
    TextureAtlas.TextureAtlasData atlasData;
    /**
     * Factor the region edges are snapped to in load; 0.8 unless the two-argument constructor is
     * used.
     */
    final float scale;

    public MiniTextureAtlasLoader (FileHandleResolver resolver) {
	this(resolver, 0.8f);
    }

    public MiniTextureAtlasLoader (FileHandleResolver resolver,float scale) {
	super(resolver);
	this.scale = scale;
    }

    @Override
    public Array<AssetDescriptor> getDependencies (String fileName, FileHandle atlasFile, MiniTextureAtlasLoader.TextureAtlasParameter parameter) {
	FileHandle imgDir = atlasFile.parent();
	if (parameter != null)
	    atlasData = new TextureAtlas.TextureAtlasData(atlasFile, imgDir, parameter.flip);
	else {
	    atlasData = new TextureAtlas.TextureAtlasData(atlasFile, imgDir, false);
	}
	atlasData.getRegions();

	Array<AssetDescriptor> deps = new Array<AssetDescriptor>();
	for (TextureAtlas.TextureAtlasData.Page page : atlasData.getPages()) {
	    // Each page texture is requested with the format, mipmap and filter settings read from the
	    // atlas file, so it is loaded under those settings.
	    TextureLoader.TextureParameter params = new TextureLoader.TextureParameter();
	    params.format = page.format;
	    params.genMipMaps = page.useMipMaps;
	    params.minFilter = page.minFilter;
	    params.magFilter = page.magFilter;
	    deps.add(new AssetDescriptor(page.textureFile, Texture.class, params));
	}
	return deps;
    }

    @Override
    public TextureAtlas load (AssetManager assetManager, String fileName, FileHandle file, TextureAtlasParameter parameter) {
	for (TextureAtlas.TextureAtlasData.Page page : atlasData.getPages()) {
	    // Backslashes become forward slashes to match the key form the asset manager stores
	    // descriptors under.
	    page.texture = assetManager.get(page.textureFile.path().replaceAll("\\\\", "/"), Texture.class);
	}

	TextureAtlas atlas = new TextureAtlas(atlasData);

	for (TextureAtlas.AtlasRegion region:atlas.getRegions()){
	    // Regions with nine-patch splits keep their original coordinates.
	    if (region.splits != null) continue;
	    float width = region.getTexture().getWidth();
	    float height = region.getTexture().getHeight();
	    float u1 = region.getU();
	    float u2 = region.getU2();
	    float v1 = region.getV();
	    float v2 = region.getV2();
	    // Moves each edge inward by a quarter pixel after snapping to whole pixels of the scaled
	    // texture. Example: width 100, scale 0.8, u1 0.1 gives ceil(8) + 0.3125 = 8.3125, then
	    // 8.3125 / 0.8 / 100 = 0.10390625; u2 0.5 gives floor(40) - 0.3125 = 39.6875, then
	    // 0.49609375.
	    u1 = (MathUtils.ceil(u1*width*scale)+0.25f/scale)/scale/width;
	    u2 = (MathUtils.floor(u2*width*scale)-0.25f/scale)/scale/width;
	    v1 = (MathUtils.ceil(v1*height*scale)+0.25f/scale)/scale/height;
	    v2 = (MathUtils.floor(v2*height*scale)-0.25f/scale)/scale/height;
	    // A region too thin to survive the inward snap ends with u1 >= u2 and keeps its original
	    // horizontal coordinates; the vertical pair is checked separately.
	    if (u1 < u2){
		region.setU(u1);
		region.setU2(u2);
	    }
	    if (v1 < v2){
		region.setV(v1);
		region.setV2(v2);
	    }
	}
	atlasData = null;
	return atlas;
    }
}
