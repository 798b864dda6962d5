package com.rendanix.square.puzzle.sudoku.render;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.glutils.FileTextureData;

/**
 * File texture data whose pixmap is uploaded down-scaled by the given scale while getWidth and
 * getHeight keep reporting the size of the file, so atlas coordinates stay valid.
 */
public class ScaledFileTextureData extends FileTextureData {
    /**
     * Static, so it applies to every instance. While false the pixmap is uploaded at full size.
     */
    public static boolean enabled = false;

    final float scale;
    Pixmap scaled;

    public ScaledFileTextureData(FileHandle file, Pixmap preloadedPixmap, Pixmap.Format format, boolean useMipMaps, float scale) {
        super(file, preloadedPixmap, format, useMipMaps);
        this.scale = scale;
    }

    @Override
    public boolean isPrepared() {
        return scaled != null || super.isPrepared();
    }

    /**
     * Reads the file when no pixmap is held (the first reload after a context loss) and scales the
     * pixmap down, so this can run off the GL thread.
     */
    @Override
    public void prepare() {
        super.prepare();
        if (enabled) {
            Pixmap pixmap = super.consumePixmap();
            int w = Math.round(getWidth() * scale);
            int h = Math.round(getHeight() * scale);
            scaled = new Pixmap(w, h, pixmap.getFormat());
            scaled.setBlending(Pixmap.Blending.None);
            scaled.setFilter(Pixmap.Filter.BiLinear);
            scaled.drawPixmap(pixmap, 0, 0, pixmap.getWidth(), pixmap.getHeight(), 0, 0, w, h);
            pixmap.dispose();
        }
    }

    @Override
    public Pixmap consumePixmap() {
        if (scaled == null) {
            return super.consumePixmap();
        }
        Pixmap pixmap = scaled;
        scaled = null;
        return pixmap;
    }
}
