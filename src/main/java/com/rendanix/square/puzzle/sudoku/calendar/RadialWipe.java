/*
 * Draws a base image with a second image over it, showing only part of the second image as set by
 * a progress value from 0 to 1 and a mode number. Modes 0 to 3 show a growing strip starting from
 * one edge. Modes 4 and 5 show or hide a pie-shaped wedge that sweeps clockwise from the top
 * around the actor's position. Callers set the two regions in the constructor, then call setMode
 * and setProgress before each frame. draw reads those fields and, in the radial modes, fills a
 * shared vertex buffer that it sends to the batch as textured quads.
 */
package com.rendanix.square.puzzle.sudoku.calendar;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;

/**
 * Only the two regions are drawn and hit-tested here: draw never calls the Group implementation,
 * and hit ignores child actors.
 */
public class RadialWipe extends Group {
    /**
     * These offsets are added to every position of the second image, in both the strip modes and
     * the radial modes. They start at zero, and nothing in this class assigns them.
     */
    protected float offsetX;
    protected float offsetY;

    /**
     * The base region sets the actor's size and is drawn unclipped under the sweep region. Either
     * region may be null at construction, but the switch in draw reads the sweep region without a
     * null check.
     */
    protected TextureRegion baseRegion;
    protected TextureRegion sweepRegion;

    /**
     * Mode 0 grows from the left, 1 from the right, 2 from the bottom and 3 from the top. Mode 4
     * hides clockwise and mode 5 reveals clockwise. The switch has no default, so any other value
     * draws only the base region.
     */
    protected int mode;
    /**
     * Kept within 0 to 1 by setProgress. It is only clamped there, so a direct write from a
     * subclass skips the clamp.
     */
    protected float progress;
    /**
     * Packed vertex colour that setVertex copies into every vertex. draw must refresh it before
     * any setVertex call, or the wedge keeps the previous frame's tint and alpha.
     */
    private float colorBits;

    /**
     * Holds 20 vertices of five floats each. The largest radial draw uses 16 of them (80 floats),
     * and every draw re-fills the slots it sends, so stale data past that point is never drawn.
     */
    protected float[] vertices = new float[100];
    /**
     * Pixel rectangle of the sweep region inside its texture, used by the strip modes with the
     * Batch draw overload that takes texel coordinates.
     */
    protected int srcX, srcY, srcWidth, srcHeight;
    /**
     * Texture coordinate of the sweep region's centre. Every wedge starts from a vertex at this
     * UV.
     */
    protected float centerU, centerV;
    /**
     * Half the UV span of the sweep region. Adding or subtracting it from the centre gives an
     * edge; for example centerV - halfV is the top row, because V grows downward in the region.
     */
    protected float halfU, halfV;
    /**
     * Half the sweep region's size in pixels. The radial modes place the wedge's edges this far
     * from the actor's x and y.
     */
    protected float halfWidth, halfHeight;

    /**
     * Mode starts at 0 (grow from the left) and progress at 0, so nothing of the sweep region
     * shows until setProgress is called.
     */
    public RadialWipe(TextureRegion baseRegion, TextureRegion sweepRegion) {
        mode = 0;
        this.baseRegion = baseRegion;
        this.sweepRegion = sweepRegion;
        initRegions();
    }

    /**
     * Caches sizes and UV values once, so later changes to either region object are not picked up
     * until this runs again.
     */
    private void initRegions() {
        if (null != baseRegion) {
            setWidth(baseRegion.getRegionWidth());
            setHeight(baseRegion.getRegionHeight());
        }
        if (null != sweepRegion) {
            srcX = sweepRegion.getRegionX();
            srcY = sweepRegion.getRegionY();
            srcWidth = sweepRegion.getRegionWidth();
            srcHeight = sweepRegion.getRegionHeight();
            // For a region with U from 0.25 to 0.75, centerU is 0.5 and halfU is 0.25.
            centerU = (sweepRegion.getU() + sweepRegion.getU2()) / 2;
            centerV = (sweepRegion.getV() + sweepRegion.getV2()) / 2;
            halfU = (sweepRegion.getU2() - sweepRegion.getU()) / 2;
            halfV = (sweepRegion.getV2() - sweepRegion.getV()) / 2;
            // Divides by 2.f so that odd pixel sizes keep their half pixel; for example a width of
            // 101 gives 50.5.
            halfWidth = sweepRegion.getRegionWidth() / 2.f;
            halfHeight = sweepRegion.getRegionHeight() / 2.f;
        }
    }

    /**
     * Writes slot number vertex as x, y, packed colour, u, v, which is the five-float layout the
     * batch expects. Each group of four slots forms one quad, and a quad whose first and last
     * slots both sit at the centre collapses to a triangle.
     */
    private void setVertex(int vertex, float x, float y, float u, float v) {
        vertices[vertex * 5] = (x + offsetX);
        vertices[vertex * 5 + 1] = (y + offsetY);
        vertices[vertex * 5 + 2] = colorBits;
        vertices[vertex * 5 + 3] = u;
        vertices[vertex * 5 + 4] = v;
    }

    /**
     * Clamps the value into the 0 to 1 range; for example 1.3 becomes 1 and -0.2 becomes 0.
     */
    public void setProgress(float p) {
        progress = p;
        if (progress < 0.f) {
            progress = 0.f;
        }
        if (progress > 1.f) {
            progress = 1.f;
        }
    }

    /**
     * Stores the mode without checking it; the effect of each value is decided only in draw.
     */
    public void setMode(int m) {
        mode = m;
    }

    /**
     * Draws the base region first with the batch colour, then the part of the sweep region chosen
     * by mode and progress on top of it.
     */
    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = this.getColor();
        float x = getX();
        float y = getY();
        // The batch colour tints the base region and the strip modes. The same tint, packed into
        // colorBits, colours the hand-built radial vertices, which take their colour from the
        // vertex data.
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        this.colorBits = Color.toFloatBits(color.r, color.g, color.b, color.a * parentAlpha);
        {
            if (baseRegion != null) {
                // The radial modes treat x and y as the centre of the wedge, so the base region is
                // shifted back by half its size to sit under it. The strip modes use x and y as
                // the bottom-left corner.
                if (mode == 5 || mode == 4)
                    batch.draw(baseRegion, x - baseRegion.getRegionWidth() / 2.0F, y
                            - baseRegion.getRegionHeight() / 2.0F);
                else
                    batch.draw(baseRegion, x, y);
            }
        }

        // Each strip mode returns early when the visible size truncates below one pixel. Because
        // nothing follows the switch, this only skips that mode's draw call.
        switch (mode) {
            case 0: {
                float left = srcWidth;
                // The width is truncated to whole pixels; for example 0.25 of 200 gives 50 pixels,
                // while 0.004 of 200 gives 0, so the method returns.
                int width = (int) (progress * left);
                if (width < 1) {
                    return;
                }
                batch.draw(sweepRegion.getTexture(), x + offsetX, y + offsetY, srcX, srcY, width, srcHeight);
            }
            break;
            case 1: {
                float left = srcWidth;
                int width = (int) (progress * left);
                if (width < 1) {
                    return;
                }
                // Takes the rightmost width texels and draws them back from the right edge.
                batch.draw(sweepRegion.getTexture(), x + offsetX + srcWidth - width, y + offsetY, srcX + (srcWidth - width), srcY, width,
                        srcHeight);
            }
            break;
            case 2: {
                float left = srcHeight;
                int height = (int) (progress * left);
                if (height < 1) {
                    return;
                }
                // Texel Y grows downward, so srcY + (srcHeight - height) selects the bottom rows
                // of the region, which are drawn at the bottom edge. The strip therefore grows
                // upward.
                batch.draw(sweepRegion.getTexture(), x + offsetX, y + offsetY, srcX, srcY + (srcHeight - height),
                        srcWidth, height);
            }
            break;
            case 3: {
                float left = srcHeight;
                int height = (int) (progress * left);
                if (height < 1) {
                    return;
                }
                // Takes the top height rows and draws them down from the top edge.
                batch.draw(sweepRegion.getTexture(), x + offsetX, y + offsetY + srcHeight - height, srcX, srcY,
                        srcWidth, height);
            }
            break;
            case 4: {
                // hides the region clockwise from the top as progress grows
                int ang = (int) (progress * 360);
                // Each branch draws the part that is still visible, from ang clockwise back to
                // 360. It uses full triangles and quads for whole sectors and one partial triangle
                // for the sector that contains ang.
                if (ang > 315) {
                    ang = 360 - ang;
                    // In every branch the angle passed to sin and cos stays between 0 and 45. The
                    // cosine is therefore never near zero, and the tangent lies between 0 and 1,
                    // so the offset never goes past halfHeight or halfWidth.
                    float lx = MathUtils.sinDeg(ang) / MathUtils.cosDeg(ang) * halfHeight;
                    float lu = lx / halfWidth;
                    // Draws one triangle from the centre through the point the sweep has reached
                    // on the top edge to the top midpoint. For example, ang 330 gives a 30-degree
                    // sliver left of the vertical.
                    setVertex(0, x, y, centerU, centerV);
                    setVertex(1, x - lx, y + halfHeight, centerU - lu * halfU, centerV
                            - halfV);
                    setVertex(2, x, y + halfHeight, centerU, centerV - halfV);
                    setVertex(3, x, y, centerU, centerV);
                    batch.draw(sweepRegion.getTexture(), vertices, 0, 20);
                } else if (ang > 270) {
                    // The slots are filled out of numeric order so that this triangle's corners
                    // run centre, top-left corner, top midpoint, which is clockwise.
                    setVertex(0, x, y, centerU, centerV);
                    setVertex(2, x, y + halfHeight, centerU, centerV - halfV);
                    setVertex(1, x - halfWidth, y + halfHeight, centerU - halfU, centerV
                            - halfV);
                    setVertex(3, x, y, centerU, centerV);
                    // The partial triangle lies on the left edge: lx is the height above centre
                    // where the sweep line crosses x - halfWidth. It is 0 at ang 270 and reaches
                    // halfWidth at ang 315.
                    int degree = ang - 270;
                    float lx = MathUtils.sinDeg(degree) / MathUtils.cosDeg(degree) * halfWidth;
                    float ly = lx / halfHeight;
                    setVertex(4, x, y, centerU, centerV);
                    setVertex(6, x - halfWidth, y + halfHeight, centerU - halfU, centerV
                            - halfV);
                    setVertex(5, x - halfWidth, y + lx, centerU - halfU, centerV - ly
                            * halfV);
                    setVertex(7, x, y, centerU, centerV);
                    batch.draw(sweepRegion.getTexture(), vertices, 0, 40);
                } else if (ang > 225) {
                    // Slots 0 to 3 together form the whole top-left quarter: centre, left
                    // midpoint, top-left corner, top midpoint.
                    setVertex(0, x, y, centerU, centerV);
                    setVertex(3, x, y + halfHeight, centerU, centerV - halfV);
                    setVertex(2, x - halfWidth, y + halfHeight, centerU - halfU, centerV
                            - halfV);
                    setVertex(1, x - halfWidth, y, centerU - halfU, centerV);
                    // The angle is measured from the left midpoint, so lx is subtracted from y to
                    // put the crossing below centre.
                    int degree = 270 - ang;
                    float lx = MathUtils.sinDeg(degree) / MathUtils.cosDeg(degree) * halfWidth;
                    float ly = lx / halfHeight;
                    setVertex(4, x, y, centerU, centerV);
                    setVertex(6, x - halfWidth, y, centerU - halfU, centerV);
                    setVertex(5, x - halfWidth, y - lx, centerU - halfU, centerV + ly
                            * halfV);
                    setVertex(7, x, y, centerU, centerV);
                    batch.draw(sweepRegion.getTexture(), vertices, 0, 40);
                } else if (ang > 180) {
                    // Adds a full triangle down to the bottom-left corner, then a partial one
                    // along the bottom edge, giving three quads and 60 floats.
                    setVertex(0, x, y, centerU, centerV);
                    setVertex(3, x, y + halfHeight, centerU, centerV - halfV);
                    setVertex(2, x - halfWidth, y + halfHeight, centerU - halfU, centerV
                            - halfV);
                    setVertex(1, x - halfWidth, y, centerU - halfU, centerV);
                    setVertex(4, x, y, centerU, centerV);
                    setVertex(6, x - halfWidth, y, centerU - halfU, centerV);
                    setVertex(5, x - halfWidth, y - halfHeight, centerU - halfU, centerV
                            + halfV);
                    setVertex(7, x, y, centerU, centerV);
                    int degree = ang - 180;
                    float lx = MathUtils.sinDeg(degree) / MathUtils.cosDeg(degree) * halfHeight;
                    float ly = lx / halfWidth;
                    setVertex(8, x, y, centerU, centerV);
                    setVertex(10, x - halfWidth, y - halfHeight, centerU - halfU, centerV
                            + halfV);
                    setVertex(9, x - lx, y - halfHeight, centerU - ly * halfU, centerV
                            + halfV);
                    setVertex(11, x, y, centerU, centerV);
                    batch.draw(sweepRegion.getTexture(), vertices, 0, 60);
                } else if (ang > 135) {
                    // Once the sweep passes 180, the whole left half is still shown. Slots 0 to 3
                    // cover it as one rectangle from bottom midpoint to top midpoint.
                    setVertex(0, x, y - halfHeight, centerU, centerV + halfV);
                    setVertex(3, x, y + halfHeight, centerU, centerV - halfV);
                    setVertex(2, x - halfWidth, y + halfHeight, centerU - halfU, centerV
                            - halfV);
                    setVertex(1, x - halfWidth, y - halfHeight, centerU - halfU, centerV
                            + halfV);
                    // The angle is measured from the bottom midpoint toward 180, so x + lx marks
                    // where the sweep line meets the bottom edge to the right of centre.
                    int degree = 180 - ang;
                    float lx = MathUtils.sinDeg(degree) / MathUtils.cosDeg(degree) * halfHeight;
                    float ly = lx / halfWidth;
                    setVertex(4, x, y, centerU, centerV);
                    setVertex(6, x, y - halfHeight, centerU, centerV + halfV);
                    setVertex(5, x + lx, y - halfHeight, centerU + ly * halfU, centerV
                            + halfV);
                    setVertex(7, x, y, centerU, centerV);
                    batch.draw(sweepRegion.getTexture(), vertices, 0, 40);
                } else if (ang > 90) {
                    setVertex(0, x, y - halfHeight, centerU, centerV + halfV);
                    setVertex(3, x, y + halfHeight, centerU, centerV - halfV);
                    setVertex(2, x - halfWidth, y + halfHeight, centerU - halfU, centerV
                            - halfV);
                    setVertex(1, x - halfWidth, y - halfHeight, centerU - halfU, centerV
                            + halfV);
                    setVertex(4, x, y, centerU, centerV);
                    setVertex(6, x, y - halfHeight, centerU, centerV + halfV);
                    setVertex(5, x + halfWidth, y - halfHeight, centerU + halfU, centerV
                            + halfV);
                    setVertex(7, x, y, centerU, centerV);
                    // The partial triangle runs up the right edge: at ang 135 lx equals halfWidth
                    // and it reaches the bottom-right corner, and at ang 90 it reaches the right
                    // midpoint.
                    int degree = ang - 90;
                    float lx = MathUtils.sinDeg(degree) / MathUtils.cosDeg(degree) * halfWidth;
                    float ly = lx / halfHeight;
                    setVertex(8, x, y, centerU, centerV);
                    setVertex(10, x + halfWidth, y - halfHeight, centerU + halfU, centerV
                            + halfV);
                    setVertex(9, x + halfWidth, y - lx, centerU + halfU, centerV + ly
                            * halfV);
                    setVertex(11, x, y, centerU, centerV);
                    batch.draw(sweepRegion.getTexture(), vertices, 0, 60);
                } else if (ang > 45) {
                    // Left half plus the whole bottom-right quarter (slots 4 to 7), with a partial
                    // triangle above the right midpoint.
                    setVertex(0, x, y - halfHeight, centerU, centerV + halfV);
                    setVertex(3, x, y + halfHeight, centerU, centerV - halfV);
                    setVertex(2, x - halfWidth, y + halfHeight, centerU - halfU, centerV
                            - halfV);
                    setVertex(1, x - halfWidth, y - halfHeight, centerU - halfU, centerV
                            + halfV);
                    setVertex(4, x, y, centerU, centerV);
                    setVertex(7, x, y - halfHeight, centerU, centerV + halfV);
                    setVertex(6, x + halfWidth, y - halfHeight, centerU + halfU, centerV
                            + halfV);
                    setVertex(5, x + halfWidth, y, centerU + halfU, centerV);

                    int degree = 90 - ang;
                    float lx = MathUtils.sinDeg(degree) / MathUtils.cosDeg(degree) * halfWidth;
                    float ly = lx / halfHeight;
                    setVertex(8, x, y, centerU, centerV);
                    setVertex(10, x + halfWidth, y, centerU + halfU, centerV);
                    setVertex(9, x + halfWidth, y + lx, centerU + halfU, centerV - ly
                            * halfV);
                    setVertex(11, x, y, centerU, centerV);
                    batch.draw(sweepRegion.getTexture(), vertices, 0, 60);
                } else {
                    // Nearly the full image: left half, bottom-right quarter, and the triangle
                    // from the right midpoint to the top-right corner, followed by the partial
                    // top-edge triangle.
                    setVertex(0, x, y - halfHeight, centerU, centerV + halfV);
                    setVertex(3, x, y + halfHeight, centerU, centerV - halfV);
                    setVertex(2, x - halfWidth, y + halfHeight, centerU - halfU, centerV
                            - halfV);
                    setVertex(1, x - halfWidth, y - halfHeight, centerU - halfU, centerV
                            + halfV);
                    setVertex(4, x, y, centerU, centerV);
                    setVertex(7, x, y - halfHeight, centerU, centerV + halfV);
                    setVertex(6, x + halfWidth, y - halfHeight, centerU + halfU, centerV
                            + halfV);
                    setVertex(5, x + halfWidth, y, centerU + halfU, centerV);
                    setVertex(8, x, y, centerU, centerV);
                    setVertex(10, x + halfWidth, y, centerU + halfU, centerV);
                    setVertex(9, x + halfWidth, y + halfHeight, centerU + halfU, centerV
                            - halfV);
                    setVertex(11, x, y, centerU, centerV);

                    int degree = ang;
                    // At ang 0 lx is 0, so the last triangle ends on the top midpoint and the
                    // whole sweep region shows.
                    float lx = MathUtils.sinDeg(degree) / MathUtils.cosDeg(degree) * halfHeight;
                    float ly = lx / halfWidth;
                    setVertex(12, x, y, centerU, centerV);
                    setVertex(14, x + halfWidth, y + halfHeight, centerU + halfU, centerV
                            - halfV);
                    setVertex(13, x + lx, y + halfHeight, centerU + ly * halfU, centerV
                            - halfV);
                    setVertex(15, x, y, centerU, centerV);
                    batch.draw(sweepRegion.getTexture(), vertices, 0, 80);
                }
            }
            break;
            case 5: {
                // reveals the region clockwise from the top, 0~360 degrees
                int ang = (int) (progress * 360);
                if (ang <= 45) {
                    int degree = ang;
                    // For example, with halfHeight 50 and ang 30, lx is tan 30 × 50 ≈ 28.9 pixels
                    // right of centre on the top edge. Dividing by halfWidth turns this into a
                    // fraction of halfU.
                    float lx = MathUtils.sinDeg(degree) / MathUtils.cosDeg(degree) * halfHeight;
                    float lu = lx / halfWidth;
                    setVertex(0, x, y, centerU, centerV);
                    setVertex(1, x, y + halfHeight, centerU, centerV
                            - halfV);
                    setVertex(2, x + lx, y + halfHeight, centerU + lu * halfU, centerV
                            - halfV);
                    setVertex(3, x, y, centerU, centerV);
                    batch.draw(sweepRegion.getTexture(), vertices, 0, 20);
                } else if (ang <= 90) {
                    setVertex(0, x, y, centerU, centerV);
                    setVertex(1, x, y + halfHeight, centerU, centerV
                            - halfV);
                    setVertex(2, x + halfWidth, y + halfHeight, centerU + halfU, centerV
                            - halfV);
                    setVertex(3, x, y, centerU, centerV);

                    // The angle is measured from the right midpoint, so the crossing is lx above
                    // centre. At ang 90 lx is 0 and the crossing lands on the right midpoint.
                    int degree = 90 - ang;
                    float lx = MathUtils.sinDeg(degree) / MathUtils.cosDeg(degree) * halfWidth;
                    float ly = lx / halfHeight;
                    setVertex(4, x, y, centerU, centerV);
                    setVertex(5, x + halfWidth, y + halfHeight, centerU + halfU, centerV
                            - halfV);
                    setVertex(6, x + halfWidth, y + lx, centerU + halfU, centerV - ly
                            * halfV);
                    setVertex(7, x, y, centerU, centerV);
                    batch.draw(sweepRegion.getTexture(), vertices, 0, 40);
                } else if (ang < 135) {
                    //大于90小于135

                    setVertex(0, x, y, centerU, centerV);
                    setVertex(1, x, y + halfHeight, centerU, centerV
                            - halfV);
                    setVertex(2, x + halfWidth, y + halfHeight, centerU + halfU, centerV
                            - halfV);
                    // Slots 0 to 3 cover the top-right quarter as one quad: centre, top midpoint,
                    // top-right corner, right midpoint.
                    setVertex(3, x + halfWidth, y, centerU + halfU, centerV);

                    int degree = ang - 90;
                    float lx = MathUtils.sinDeg(degree) / MathUtils.cosDeg(degree) * halfWidth;
                    float ly = lx / halfHeight;
                    setVertex(4, x, y, centerU, centerV);
                    setVertex(5, x + halfWidth, y, centerU + halfU, centerV);
                    setVertex(6, x + halfWidth, y - lx, centerU + halfU, centerV + ly
                            * halfV);
                    setVertex(7, x, y, centerU, centerV);
                    batch.draw(sweepRegion.getTexture(), vertices, 0, 40);
                } else if (ang < 180) {
                    //大于135小于180

                    setVertex(0, x, y, centerU, centerV);
                    setVertex(1, x, y + halfHeight, centerU, centerV
                            - halfV);
                    setVertex(2, x + halfWidth, y + halfHeight, centerU + halfU, centerV
                            - halfV);
                    setVertex(3, x + halfWidth, y, centerU + halfU, centerV);

                    setVertex(4, x, y, centerU, centerV);
                    setVertex(5, x + halfWidth, y, centerU + halfU, centerV);
                    setVertex(6, x + halfWidth, y - halfHeight, centerU + halfU, centerV
                            + halfV);
                    setVertex(7, x, y, centerU, centerV);

                    // The angle is measured back from the bottom midpoint, so x + lx is on the
                    // bottom edge. At ang 135 lx equals halfHeight, which reaches the bottom-right
                    // corner.
                    int degree = 180 - ang;
                    float lx = MathUtils.sinDeg(degree) / MathUtils.cosDeg(degree) * halfHeight;
                    float ly = lx / halfWidth;
                    setVertex(8, x, y, centerU, centerV);
                    setVertex(9, x + halfWidth, y - halfHeight, centerU + halfU, centerV
                            + halfV);
                    setVertex(10, x + lx, y - halfHeight, centerU + ly * halfU, centerV
                            + halfV);
                    setVertex(11, x, y, centerU, centerV);
                    batch.draw(sweepRegion.getTexture(), vertices, 0, 60);
                } else if (ang < 225) {
                    //大于180小于225

                    setVertex(0, x, y - halfHeight, centerU, centerV + halfV);
                    // From 180 on, the right half is drawn as one rectangle between the bottom and
                    // top midpoints. At exactly 180 the partial triangle that follows has zero
                    // area.
                    setVertex(1, x, y + halfHeight, centerU, centerV
                            - halfV);
                    setVertex(2, x + halfWidth, y + halfHeight, centerU + halfU, centerV
                            - halfV);
                    setVertex(3, x + halfWidth, y - halfHeight, centerU + halfU, centerV
                            + halfV);

                    setVertex(4, x, y, centerU, centerV);

                    // The sweep now moves left along the bottom edge, so lx is subtracted from x.
                    int degree = ang - 180;
                    float lx = MathUtils.sinDeg(degree) / MathUtils.cosDeg(degree) * halfHeight;
                    float ly = lx / halfWidth;
                    setVertex(5, x, y - halfHeight, centerU, centerV + halfV);
                    setVertex(6, x - lx, y - halfHeight, centerU - ly * halfU, centerV
                            + halfV);
                    setVertex(7, x, y, centerU, centerV);
                    batch.draw(sweepRegion.getTexture(), vertices, 0, 40);

                } else if (ang < 270) {
                    //大于225小于270

                    setVertex(0, x, y - halfHeight, centerU, centerV + halfV);
                    setVertex(1, x, y + halfHeight, centerU, centerV
                            - halfV);
                    setVertex(2, x + halfWidth, y + halfHeight, centerU + halfU, centerV
                            - halfV);
                    setVertex(3, x + halfWidth, y - halfHeight, centerU + halfU, centerV
                            + halfV);

                    setVertex(4, x, y, centerU, centerV);
                    setVertex(5, x, y - halfHeight, centerU, centerV + halfV);
                    setVertex(6, x - halfWidth, y - halfHeight, centerU - halfU, centerV
                            + halfV);
                    setVertex(7, x, y, centerU, centerV);

                    // The angle is measured from the left midpoint, so at ang 225 lx equals
                    // halfWidth, which reaches the bottom-left corner, and near 270 it nears the
                    // left midpoint.
                    int degree = 270 - ang;
                    float lx = MathUtils.sinDeg(degree) / MathUtils.cosDeg(degree) * halfWidth;
                    float ly = lx / halfHeight;
                    setVertex(8, x, y, centerU, centerV);
                    setVertex(9, x - halfWidth, y - halfHeight, centerU - halfU, centerV
                            + halfV);
                    setVertex(10, x - halfWidth, y - lx, centerU - halfU, centerV + ly
                            * halfV);
                    setVertex(11, x, y, centerU, centerV);
                    batch.draw(sweepRegion.getTexture(), vertices, 0, 60);
                } else if (ang < 315) {
                    //大于270小于315

                    setVertex(0, x, y - halfHeight, centerU, centerV + halfV);
                    setVertex(1, x, y + halfHeight, centerU, centerV
                            - halfV);
                    setVertex(2, x + halfWidth, y + halfHeight, centerU + halfU, centerV
                            - halfV);
                    setVertex(3, x + halfWidth, y - halfHeight, centerU + halfU, centerV
                            + halfV);

                    setVertex(4, x, y, centerU, centerV);
                    setVertex(5, x, y - halfHeight, centerU, centerV + halfV);
                    setVertex(6, x - halfWidth, y - halfHeight, centerU - halfU, centerV
                            + halfV);
                    // Slot 7 closes the bottom-left quarter at the left midpoint instead of
                    // repeating the centre, so this quad is a full rectangle.
                    setVertex(7, x - halfWidth, y, centerU - halfU, centerV);


                    // The crossing climbs the left edge above centre as ang goes from 270 toward
                    // 315.
                    int degree = ang - 270;
                    float lx = MathUtils.sinDeg(degree) / MathUtils.cosDeg(degree) * halfWidth;
                    float ly = lx / halfHeight;
                    setVertex(8, x, y, centerU, centerV);
                    setVertex(9, x - halfWidth, y, centerU - halfU, centerV);
                    setVertex(10, x - halfWidth, y + lx, centerU - halfU, centerV - ly * halfV);
                    setVertex(11, x, y, centerU, centerV);
                    batch.draw(sweepRegion.getTexture(), vertices, 0, 60);

                } else {
                    //大于315小于360

                    setVertex(0, x, y - halfHeight, centerU, centerV + halfV);
                    setVertex(1, x, y + halfHeight, centerU, centerV
                            - halfV);
                    setVertex(2, x + halfWidth, y + halfHeight, centerU + halfU, centerV
                            - halfV);
                    setVertex(3, x + halfWidth, y - halfHeight, centerU + halfU, centerV
                            + halfV);

                    setVertex(4, x, y, centerU, centerV);
                    setVertex(5, x, y - halfHeight, centerU, centerV + halfV);
                    setVertex(6, x - halfWidth, y - halfHeight, centerU - halfU, centerV
                            + halfV);
                    setVertex(7, x - halfWidth, y, centerU - halfU, centerV);
                    setVertex(8, x, y, centerU, centerV);
                    setVertex(9, x - halfWidth, y, centerU - halfU, centerV);
                    setVertex(10, x - halfWidth, y + halfHeight, centerU - halfU, centerV
                            - halfV);
                    setVertex(11, x, y, centerU, centerV);


                    // The crossing moves along the top edge toward the top midpoint. At ang 360 lx
                    // is 0, so the four quads (80 floats) fill the region.
                    int degree = 360 - ang;
                    float lx = MathUtils.sinDeg(degree) / MathUtils.cosDeg(degree) * halfHeight;
                    float ly = lx / halfWidth;
                    setVertex(12, x, y, centerU, centerV);
                    setVertex(13, x - halfWidth, y + halfHeight, centerU - halfU, centerV
                            - halfV);
                    setVertex(14, x - lx, y + halfHeight, centerU - ly * halfU, centerV
                            - halfV);
                    setVertex(15, x, y, centerU, centerV);
                    batch.draw(sweepRegion.getTexture(), vertices, 0, 80);
                }
            }
            break;
        }
    }

    /**
     * Tests the point in the actor's local coordinates against the base region's size, from 0 to
     * width and 0 to height, edges included.
     */
    @Override
    public Actor hit(float x, float y, boolean touchable) {
        // Returns null when touchability is being checked and the actor is disabled. When the
        // caller passes touchable false, this branch also returns null without testing the bounds.
        if (touchable && this.getTouchable() != Touchable.disabled) {
            return x >= 0 && x <= getWidth() && y >= 0 && y <= getHeight() ? this : null;
        } else {
            return null;
        }
    }
}
