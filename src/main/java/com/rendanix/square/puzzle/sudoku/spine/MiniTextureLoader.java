/*
 * Loads a single Texture in two phases for the asset manager. loadAsync runs on a worker thread:
 * it reads the file into a Pixmap, wraps it in a MiniFileTextureData built with this loader's
 * scale, and prepares it. loadSync then turns that data into a Texture and applies the parameter's
 * filter and wrap settings. The data passes between the two phases through the info field, so
 * loadSync uses whatever the latest loadAsync left there.
 */
package com.rendanix.square.puzzle.sudoku.spine;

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

public class MiniTextureLoader extends AsynchronousAssetLoader<Texture, TextureLoader.TextureParameter>{

    static public class TextureLoaderInfo {
	String filename;
	MiniFileTextureData data;
	Texture texture;
    }


    TextureLoaderInfo info = new TextureLoaderInfo();
    final float scale;

    public MiniTextureLoader (FileHandleResolver resolver) {
	this(resolver, 0.8f);
    }

    public MiniTextureLoader (FileHandleResolver resolver,float scale) {
	super(resolver);
	this.scale = scale;
	// This flag is static on MiniFileTextureData, so it affects every use of that class, not just
	// this loader.
	MiniFileTextureData.copyToPOT = true;
    }

    @Override
    public void loadAsync (AssetManager manager, String fileName, FileHandle file, TextureLoader.TextureParameter parameter) {
	info.filename = fileName;
	// Only a null parameter or one without textureData is handled; a parameter that carries its
	// own textureData ends in an exception.
	if (parameter == null || (parameter != null && parameter.textureData == null)) {
	    Pixmap.Format format = null;
	    info.texture = null;

	    if (parameter != null) {
		format = parameter.format;
		// A texture supplied in the parameter is kept so that loadSync reloads it instead of
		// creating a new one.
		info.texture = parameter.texture;
	    }

	    // format stays null when no parameter is given.
	    info.data = new MiniFileTextureData(file, new Pixmap(file),format,false,scale);
	    if (!info.data.isPrepared()){
		info.data.prepare();
	    }
	}else if (parameter != null && parameter.textureData != null){
	    throw new GdxRuntimeException("干他妈的王小明");
	}
    }

    @Override
    public Texture loadSync (AssetManager manager, String fileName, FileHandle file, TextureLoader.TextureParameter parameter) {
	if (info == null){
	    return null;
	}
	Texture texture = info.texture;
	if (texture != null){
	    texture.load(info.data);
	}else {
	    texture = new Texture(info.data);
	}
	// Without a parameter the texture keeps its default filter and wrap.
	if (parameter != null){
	    texture.setFilter(parameter.minFilter, parameter.magFilter);
	    texture.setWrap(parameter.wrapU, parameter.wrapV);
	}
	return texture;
    }

    @Override
    public Array<AssetDescriptor> getDependencies (String fileName, FileHandle file, TextureLoader.TextureParameter parameter) {
	// No dependencies: the texture is built from its own file alone.
	return null;
    }
}
