package com.rendanix.square.puzzle.sudoku.util;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.esotericsoftware.spine.Skin;
import com.esotericsoftware.spine.attachments.AtlasAttachmentLoader;
import com.esotericsoftware.spine.attachments.MeshAttachment;
import com.esotericsoftware.spine.attachments.RegionAttachment;

/**
 * Attachment loader that looks a region up in the skeleton's own atlas first and then in the
 * common atlases set by prepareAtlases.
 */
public class AtlasUtils extends AtlasAttachmentLoader {
    /**
     * Null until the common atlas is loaded; skeletons read before that use their own atlas only.
     */
    private static TextureAtlas[] commonAtlases;
    private final TextureAtlas atlas;

    public AtlasUtils(TextureAtlas atlas) {
        super(atlas);
        this.atlas = atlas;
    }

    public static void prepareAtlases(TextureAtlas[] atlases) {
        commonAtlases = atlases;
    }

    /**
     * attachment names the attachment in the error when no atlas has the region.
     */
    private TextureAtlas.AtlasRegion findRegion(String path, String attachment) {
        TextureAtlas.AtlasRegion region = atlas.findRegion(path);
        if (region == null && commonAtlases != null) {
            for (TextureAtlas common : commonAtlases) {
                region = common.findRegion(path);
                if (region != null) {
                    break;
                }
            }
        }
        if (region == null) {
            throw new RuntimeException("Region not found in atlas: " + path + " (" + attachment + ")");
        }
        return region;
    }

    @Override
    public RegionAttachment newRegionAttachment(Skin skin, String name, String path) {
        RegionAttachment attachment = new RegionAttachment(name);
        attachment.setRegion(findRegion(path, "region attachment: " + name));
        return attachment;
    }

    @Override
    public MeshAttachment newMeshAttachment(Skin skin, String name, String path) {
        MeshAttachment attachment = new MeshAttachment(name);
        attachment.setRegion(findRegion(path, "mesh attachment: " + name));
        return attachment;
    }
}
