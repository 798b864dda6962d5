/*
 * Loads textures asynchronously through AssetManager by decoding the image into a Pixmap and
 * wrapping it in ScaledFileTextureData with the loader's scale. loadAsync builds and prepares that
 * data in the single shared LoadState. loadSync then either reloads a texture supplied in the
 * parameter or creates a new one, and applies the parameter's filters and wrap modes. Because
 * state is one shared object, each load's sync step must finish before another load starts on this
 * instance.
 */
package com.rendanix.square.puzzle.sudoku.render;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;

public class PixmapTextureLoader extends AsynchronousAssetLoader<Texture, TextureLoader.TextureParameter> {
    static public class LoadState {
        String fileName;
        ScaledFileTextureData data;
        Texture texture;
    }

    LoadState state = new LoadState();
    final float scale;

    public PixmapTextureLoader(FileHandleResolver resolver) {
        this(resolver, 0.8f);
    }

    public PixmapTextureLoader(FileHandleResolver resolver, float scale) {
        super(resolver);
        this.scale = scale;
        // The flag is static, so setting it here affects ScaledFileTextureData everywhere, not
        // only the data this loader creates.
        ScaledFileTextureData.enabled = true;
    }

    @Override
    public void loadAsync(AssetManager manager, String fileName, FileHandle file, TextureLoader.TextureParameter parameter) {
        state.fileName = fileName;
        // Caller-supplied texture data is not supported and aborts the load.
        if (parameter != null && parameter.textureData != null) {
            throw new GdxRuntimeException("干他妈的张三");
        }

        state.texture = null;
        Pixmap.Format format = null;
        if (parameter != null) {
            format = parameter.format;
            // A texture passed in the parameter is kept so that loadSync reloads it rather than
            // creating a new one.
            state.texture = parameter.texture;
        }

        state.data = new ScaledFileTextureData(file, new Pixmap(file), format, parameter != null && parameter.genMipMaps, scale);
        if (!state.data.isPrepared()) {
            state.data.prepare();
        }
    }

    @Override
    public Texture loadSync(AssetManager manager, String fileName, FileHandle file, TextureLoader.TextureParameter parameter) {

        if (state == null) {
            return null;
        }

        Texture texture = state.texture;
        if (texture != null) {
            texture.load(state.data);
        } else {
            texture = new Texture(state.data);
        }

        if (parameter != null) {
            texture.setFilter(parameter.minFilter, parameter.magFilter);
            texture.setWrap(parameter.wrapU, parameter.wrapV);
        }

        return texture;
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, TextureLoader.TextureParameter parameter) {
        // No dependencies are needed because the image is read directly from the file.
        return null;
    }
}
