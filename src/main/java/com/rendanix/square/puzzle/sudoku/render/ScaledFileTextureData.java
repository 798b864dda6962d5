package com.rendanix.square.puzzle.sudoku.render;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.TextureData;
import com.badlogic.gdx.utils.GdxRuntimeException;

/**
 * File texture data whose pixmap is uploaded down-scaled by the given scale while getWidth and
 * getHeight keep reporting the size of the file, so atlas coordinates stay valid.
 */
public class ScaledFileTextureData implements TextureData {
    /**
     * Static, so it applies to every instance. While false the pixmap is uploaded at full size.
     */
    public static boolean enabled = false;

    final FileHandle file;
    final float scale;
    int width = 0;
    int height = 0;
    Pixmap.Format format;
    Pixmap pixmap;
    boolean useMipMaps;
    boolean isPrepared = false;

    public ScaledFileTextureData(FileHandle file, Pixmap preloadedPixmap, Pixmap.Format format, boolean useMipMaps, float scale) {
        this.file = file;
        this.pixmap = preloadedPixmap;
        this.format = format;
        this.useMipMaps = useMipMaps;
        this.scale = scale;
        if (pixmap != null) {
            width = pixmap.getWidth();
            height = pixmap.getHeight();
            if (format == null) {
                this.format = pixmap.getFormat();
            }
        }
    }

    @Override
    public boolean isPrepared() {
        return isPrepared;
    }

    /**
     * Reads the file when no pixmap is held (the first reload after a context loss) and scales the
     * pixmap down, so this can run off the GL thread.
     */
    @Override
    public void prepare() {
        if (isPrepared) {
            throw new GdxRuntimeException("Already prepared");
        }
        if (pixmap == null) {
            pixmap = new Pixmap(file);
            width = pixmap.getWidth();
            height = pixmap.getHeight();
            if (format == null) {
                format = pixmap.getFormat();
            }
        }
        if (enabled) {
            int w = Math.round(width * scale);
            int h = Math.round(height * scale);
            Pixmap scaled = new Pixmap(w, h, pixmap.getFormat());
            scaled.setBlending(Pixmap.Blending.None);
            scaled.setFilter(Pixmap.Filter.BiLinear);
            scaled.drawPixmap(pixmap, 0, 0, pixmap.getWidth(), pixmap.getHeight(), 0, 0, w, h);
            pixmap.dispose();
            pixmap = scaled;
        }
        isPrepared = true;
    }

    @Override
    public Pixmap consumePixmap() {
        if (!isPrepared) {
            throw new GdxRuntimeException("Call prepare() before calling consumePixmap()");
        }
        isPrepared = false;
        Pixmap pixmap = this.pixmap;
        this.pixmap = null;
        return pixmap;
    }

    @Override
    public boolean disposePixmap() {
        return true;
    }

    @Override
    public void consumeCustomData(int target) {
        throw new GdxRuntimeException("This TextureData implementation does not upload data itself");
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public Pixmap.Format getFormat() {
        return format;
    }

    @Override
    public boolean useMipMaps() {
        return useMipMaps;
    }

    @Override
    public boolean isManaged() {
        return true;
    }

    @Override
    public TextureDataType getType() {
        return TextureDataType.Pixmap;
    }
}
