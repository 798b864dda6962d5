/*
 * Turns a skeleton json into SkeletonData for libGDX's AssetManager in two steps. First,
 * getDependencies asks the manager to load the matching atlas. Then load, run once that atlas is
 * ready, looks it up in the manager and parses the json against it at scale 1.
 */
package com.rendanix.square.puzzle.sudoku.render;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.rendanix.square.puzzle.sudoku.util.AtlasUtils;

/**
 * Loads a skeleton json. The atlas of the same base name beside it ("name.json" needs
 * "name.atlas") is queued as a dependency, so it goes through whichever TextureAtlas loader the
 * manager has registered.
 */
public class SkeletonDataLoader extends SynchronousAssetLoader<SkeletonData, AssetLoaderParameters<SkeletonData>> {

    /**
     * The resolver goes to the base loader, which uses it to turn asset names into file handles.
     */
    public SkeletonDataLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    /**
     * Keeps the directory and swaps only the extension, so "spine/hint.json" gives
     * "spine/hint.atlas".
     */
    private String atlasPath(FileHandle file) {
        return file.pathWithoutExtension() + ".atlas";
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, AssetLoaderParameters<SkeletonData> parameter) {
        Array<AssetDescriptor> dependencies = new Array();
        dependencies.add(new AssetDescriptor(atlasPath(file), TextureAtlas.class));
        return dependencies;
    }

    @Override
    public SkeletonData load(AssetManager assetManager, String fileName, FileHandle file, AssetLoaderParameters<SkeletonData> parameter) {
        // This lookup succeeds only because getDependencies queued the atlas first. The atlas
        // stays a manager asset, and this loader never disposes it.
        TextureAtlas atlas = assetManager.get(atlasPath(file), TextureAtlas.class);
        SkeletonJson json = new SkeletonJson(new AtlasUtils(atlas));
        json.setScale(1f);
        return json.readSkeletonData(file);
    }
}
