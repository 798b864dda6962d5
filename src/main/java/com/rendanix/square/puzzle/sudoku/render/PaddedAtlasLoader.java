/*
 * Loads a libGDX texture atlas through AssetManager and pulls each region's UV edges inward to
 * suit textures drawn at a reduced scale. getDependencies parses the atlas into the atlasData
 * field and requests one Texture per page with that page's format, mipmap and filter settings.
 * load then binds those textures, builds the atlas, adjusts its regions and clears atlasData. The
 * two calls must run in that order, for one file at a time.
 */
package com.rendanix.square.puzzle.sudoku.render;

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

public class PaddedAtlasLoader extends SynchronousAssetLoader<TextureAtlas, PaddedAtlasLoader.Parameters> {
    /**
     * Loader options; flip is handed to the atlas parser, and a null parameter parses unflipped.
     */
    public static class Parameters extends AssetLoaderParameters<TextureAtlas> {
        public boolean flip = false;
    }

    TextureAtlas.TextureAtlasData atlasData;
    /**
     * Draw scale that the UV inset is computed for; the one-argument constructor uses 0.8.
     */
    final float scale;

    public PaddedAtlasLoader(FileHandleResolver resolver) {
        this(resolver, 0.8f);
    }

    public PaddedAtlasLoader(FileHandleResolver resolver, float scale) {
        super(resolver);
        this.scale = scale;
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, PaddedAtlasLoader.Parameters parameter) {
        FileHandle imgDir = file.parent();

        if (parameter != null)
            atlasData = new TextureAtlas.TextureAtlasData(file, imgDir, parameter.flip);
        else {
            atlasData = new TextureAtlas.TextureAtlasData(file, imgDir, false);
        }
        atlasData.getRegions();

        Array<AssetDescriptor> dependencies = new Array();
        for (TextureAtlas.TextureAtlasData.Page page : atlasData.getPages()) {
            TextureLoader.TextureParameter params = new TextureLoader.TextureParameter();
            params.format = page.format;
            params.genMipMaps = page.useMipMaps;
            params.minFilter = page.minFilter;
            params.magFilter = page.magFilter;
            dependencies.add(new AssetDescriptor(page.textureFile, Texture.class, params));
        }
        return dependencies;
    }

    @Override
    public TextureAtlas load(AssetManager assetManager, String fileName, FileHandle file, PaddedAtlasLoader.Parameters parameter) {
        for (TextureAtlas.TextureAtlasData.Page page : atlasData.getPages()) {
            // Backslashes in the page path become forward slashes to match the key the dependency
            // texture was loaded under.
            page.texture = assetManager.get(page.textureFile.path().replaceAll("\\\\", "/"), Texture.class);
        }

        TextureAtlas atlas = new TextureAtlas(atlasData);
        for (TextureAtlas.AtlasRegion region : atlas.getRegions()) {
            // 支持 9 宫格
            if (region.splits != null) {
                continue;
            }

            float w = region.getTexture().getWidth();
            float h = region.getTexture().getHeight();
            float u = region.getU();
            float u2 = region.getU2();
            float v = region.getV();
            float v2 = region.getV2();
            // Each edge is snapped inward to a whole texel at the scaled size, nudged a further
            // quarter texel inward, and mapped back to UV. With scale 0.8 and width 1024, u 0.5
            // gives ceil(409.6)=410, plus 0.3125, divided by 0.8 is 512.890625 pixels, so u
            // becomes about 0.50087; u2 0.5625 gives floor(460.8)=460 and ends near 574.61 pixels
            // instead of 576.
            float x1 = (MathUtils.ceil(u * w * scale) + 0.25f / scale) / scale / w;
            float x2 = (MathUtils.floor(u2 * w * scale) - 0.25f / scale) / scale / w;
            float y1 = (MathUtils.ceil(v * h * scale) + 0.25f / scale) / scale / h;
            float y2 = (MathUtils.floor(v2 * h * scale) - 0.25f / scale) / scale / h;
            // A region too small to survive the inset keeps its original U range; V is checked the
            // same way on its own.
            if (x1 < x2) {
                region.setU(x1);
                region.setU2(x2);
            }
            if (y1 < y2) {
                region.setV(y1);
                region.setV2(y2);
            }
        }

        atlasData = null;

        return atlas;
    }
}
