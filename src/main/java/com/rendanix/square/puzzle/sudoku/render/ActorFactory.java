/*
 * Builds Spine actors from skeleton data picked by integer ids. Each id maps through pathMap to a
 * JSON file under basePath. getSkeletonData loads that file through the game's AssetManager on
 * first use, blocking if needed, and caches the result; createSkeletonActor and createSpine both
 * take their data from it and share one SkeletonRenderer. One instance is set by init, reached by
 * getInstance and dropped by dispose, and loadAnimation reads atlas and JSON files directly
 * instead.
 */
package com.rendanix.square.puzzle.sudoku.render;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.rendanix.square.puzzle.sudoku.MainGame;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.esotericsoftware.spine.utils.SkeletonActor;
import com.rendanix.square.puzzle.sudoku.util.AtlasUtils;

import java.util.HashMap;

public class ActorFactory {
    private MainGame game;
    public final SkeletonRenderer renderer;
    /**
     * Replaced by each init call and set to null by dispose.
     */
    private static ActorFactory instance;
    private HashMap<Integer, SkeletonData> skeletonCache = new HashMap<>();
    private HashMap<Integer, String> pathMap = new HashMap<>();
    /**
     * Atlases created by loadAnimation; this class owns them and disposes them in dispose.
     */
    private HashMap<String, TextureAtlas> atlasCache = new HashMap<>();
    private String basePath = "getSpines/";

    public static void init(MainGame game) {
        instance = new ActorFactory(game);
    }

    /**
     * Returns null before init and after dispose.
     */
    public static ActorFactory getInstance() {
        return instance;
    }

    /**
     * HashMap.get returns null for an id with no entry.
     */
    private String getPath(int anim) {
        return pathMap.get(anim);
    }

    /**
     * Ids are the keys that callers pass as anim, and each value is a file name relative to
     * basePath, without its extension.
     */
    private void initPathMap() {
        pathMap.put(5, "loading");
        pathMap.put(33, "guodu");

        pathMap.put(35, "hold");
        pathMap.put(37, "kuang");
        pathMap.put(38, "yellow");
        pathMap.put(39, "red");
        pathMap.put(40, "wrong");
        pathMap.put(41, "wrong_small");
        pathMap.put(42, "shuzi_big");
        pathMap.put(45, "shuzi_big2");
        pathMap.put(43, "day_green");
        pathMap.put(47, "day_blue");
        pathMap.put(48, "night_green");
        pathMap.put(49, "night_blue");
        pathMap.put(46, "yindao3");

        pathMap.put(100, "jiesuan_new");

        pathMap.put(98, "jiesuan1");
        pathMap.put(99, "jiesuan2");
    }

    private void preload(int anim) {
        // A negative id queues nothing.
        if (anim < 0){
            return;
        }
        // This only queues the file; the AssetManager reads it on update or finishLoading.
        game.assetManager.load(basePath + getPath(anim) + ".json", SkeletonData.class);
    }

    public ActorFactory(MainGame game) {
        this.game = game;
        renderer = new SkeletonRenderer();
        initPathMap();
    }

    /**
     * Only the loadAnimation atlases are disposed; skeleton data held by the AssetManager is left
     * to it.
     */
    public static void dispose() {
        if (instance != null) {
            for (TextureAtlas atlas : instance.atlasCache.values()) {
                atlas.dispose();
            }
            instance.atlasCache.clear();
        }
        instance = null;
    }

    /**
     * Each call makes a new Skeleton and AnimationState over the shared cached SkeletonData, so
     * actors animate independently.
     */
    public SkeletonActor createSkeletonActor(int anim) {
        SkeletonData skeletonData = getSkeletonData(anim);
        Skeleton skeleton = new Skeleton(skeletonData);
        AnimationStateData animationStateData = new AnimationStateData(skeletonData);
        AnimationState animationState = new AnimationState(animationStateData);
        return new SkeletonActor(renderer, skeleton, animationState);
    }

    public SpineGroup createSpine(int anim) {
        SkeletonData skeletonData = getSkeletonData(anim);        
        return new SpineGroup(renderer, skeletonData);
    }

    public SkeletonData getSkeletonData(int anim) {
        if (skeletonCache.containsKey(anim)) {
            return skeletonCache.get(anim);
        }
        
        String path = basePath + getPath(anim) + ".json";
        // 这里可能会导致本帧等待异步load
        if (!game.assetManager.isLoaded(path)) {
            preload(anim);
            // finishLoading blocks until every queued asset has loaded, not only this path.
            game.assetManager.finishLoading();
        }
        
        SkeletonData skeletonData = game.assetManager.get(path);
        // Only non-null data is cached, so a missing result is looked up again on the next call.
        if (skeletonData != null) {
            skeletonCache.put(anim, skeletonData);
        }
        return skeletonData;
    }

    /**
     * Ids 34 and 50 to 54 have no entry in initPathMap, so they resolve only after this has run.
     */
    public void play(){
        pathMap.put(34, "conflict/loading");
        pathMap.put(50, "C/undo");
        pathMap.put(51, "C/erase");
        pathMap.put(52, "C/pencil");
        pathMap.put(53, "C/hint");
        pathMap.put(54, "C/gift1");
    }

    /**
     * This loads from the files directly, bypassing the asset manager and the id cache; the atlas
     * is kept per base name and released in dispose.
     */
    public SkeletonData loadAnimation(String baseName) {
        TextureAtlas atlas = atlasCache.get(baseName);
        if (atlas == null) {
            atlas = new TextureAtlas(Gdx.files.internal(baseName + ".atlas"));
            atlasCache.put(baseName, atlas);
        }
        SkeletonJson json = new SkeletonJson(new AtlasUtils(atlas));
        // A scale of 1 keeps the coordinates from the JSON unchanged.
        json.setScale(1f);

        // Load skeleton data:
        return json.readSkeletonData(Gdx.files.internal(baseName + ".json"));
    }

}
