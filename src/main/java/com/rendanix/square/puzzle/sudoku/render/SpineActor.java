/*
 * Animates and draws a Spine skeleton as a scene2d actor and turns taps on chosen bones into click
 * events. act advances the AnimationState and applies it with the actor's scale folded into the
 * root bone, and draw puts the skeleton origin at the actor's bottom centre. hit tests the point
 * against the region attachment of each bone in boneNames and stores the match in hitIndex.
 * clickRelay then uses hitIndex to forward touch events to the listener at the same index in
 * clickListeners.
 */
package com.rendanix.square.puzzle.sudoku.render;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.esotericsoftware.spine.Slot;
import com.esotericsoftware.spine.attachments.RegionAttachment;

import java.util.ArrayList;
import java.util.HashMap;

public class SpineActor extends Actor {
    protected SkeletonRenderer renderer;
    protected Skeleton skeleton;
    protected AnimationState animationState;
    protected boolean clipping;

    /**
     * Kept in step with boneNames: the listener at index i handles taps on the bone at index i,
     * and null entries are skipped.
     */
    public ArrayList<ClickListener> clickListeners = new ArrayList<ClickListener>();
    public ArrayList<String> boneNames = new ArrayList<String>();
    /**
     * Per-bone factors that grow or shrink a bone's hit box around its centre.
     */
    private HashMap<String, Vector2> boneScales = new HashMap<String, Vector2>();

    /**
     * Scratch buffer for the four corners of a region attachment, with x and y interleaved.
     */
    private float[] vertices = new float[8];
    private Rectangle bounds = new Rectangle();
    public Vector2 touchPoint = new Vector2();

    /**
     * Index into boneNames of the bone last hit, or -1; hit writes it and clickRelay reads it.
     */
    private int hitIndex = -1;

    private ClickListener clickRelay = new ClickListener() {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            if (hitIndex >= 0 && hitIndex < clickListeners.size()) {
                ClickListener listener = clickListeners.get(hitIndex);
                if (listener != null) {
                    listener.clicked(event, x, y);
                }
            }
        }

        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            // Claiming the touch only when a bone was hit lets other touches fall through.
            // Forwarding touchDown and touchUp lets the target ClickListener track its own pressed
            // state.
            if (hitIndex >= 0 && hitIndex < clickListeners.size()) {
                ClickListener listener = clickListeners.get(hitIndex);
                if (listener != null) {
                    listener.touchDown(event, x, y, pointer, button);
                }
                return true;
            }
            return false;
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            if (hitIndex >= 0 && hitIndex < clickListeners.size()) {
                ClickListener listener = clickListeners.get(hitIndex);
                if (listener != null) {
                    listener.touchUp(event, x, y, pointer, button);
                }
            }
        }
    };

    public SpineActor(SkeletonRenderer renderer, SkeletonData skeletonData) {
        this.renderer = renderer;
        skeleton = new Skeleton(skeletonData);

        animationState = new AnimationState(new AnimationStateData(skeletonData));
        addListener(clickRelay);
    }

    /**
     * Computes the axis-aligned box around interleaved x, y pairs; verts needs at least one pair
     * and an even length. Corners (0,0), (4,0), (4,2), (0,2) give x 0, y 0, width 4, height 2.
     */
    public static void computeBounds(float[] verts, Rectangle bounds) {
        float minX = verts[0];
        float minY = verts[1];
        float maxX = verts[0];
        float maxY = verts[1];
        int len = verts.length;
        for (int i = 2; i < len; i += 2) {
            if (minX > verts[i]) {
                minX = verts[i];
            }
            if (minY > verts[i + 1]) {
                minY = verts[i + 1];
            }
            if (maxX < verts[i]) {
                maxX = verts[i];
            }
            if (maxY < verts[i + 1]) {
                maxY = verts[i + 1];
            }
        }
        bounds.x = minX;
        bounds.y = minY;
        bounds.width = (maxX - minX);
        bounds.height = (maxY - minY);
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // The root's setup scale in the SkeletonData is multiplied by the actor's scale only while
        // the animation is applied, then restored. For example, a root at 1 with actor scale 0.5
        // is applied at 0.5, and the data returns to 1 afterwards.
        float sX = skeleton.getData().findBone("root").getScaleX();
        float sY = skeleton.getData().findBone("root").getScaleY();
        skeleton.getData().findBone("root").setScale(getScaleX() * sX, getScaleY() * sY);

        animationState.update(delta);

        animationState.apply(skeleton);

        skeleton.getData().findBone("root").setScale(sX, sY);
    }

    public AnimationState.TrackEntry playAnimation(String name, boolean loop, int track) {
        return animationState.setAnimation(track, name, loop);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = skeleton.getColor();
        float oldAlpha = color.a;

        // Parent alpha is folded into the skeleton colour for this draw, and the old alpha is put
        // back at the end.
        skeleton.getColor().a *= parentAlpha;

        // Blend functions are saved because the renderer may switch them per slot; they are
        // restored after drawing.
        int blendDstFunc = batch.getBlendDstFunc();
        int blendSrcFunc = batch.getBlendSrcFunc();

        // The skeleton origin sits at the horizontal centre of the actor's bottom edge.
        skeleton.setPosition(getX() + getWidth() / 2.0f, getY());
        skeleton.updateWorldTransform();
        if (clipping) {
            // Flushing before clipBegin keeps earlier batched sprites out of the clip, and
            // flushing before clipEnd makes the skeleton draw while the clip is active.
            batch.flush();
            clipBegin();
            if (batch instanceof PolygonSpriteBatch)
                renderer.draw((PolygonSpriteBatch) batch, skeleton);
            else
                renderer.draw(batch, skeleton);
            batch.flush();
            clipEnd();
        } else {
            if (batch instanceof PolygonSpriteBatch)
                renderer.draw((PolygonSpriteBatch) batch, skeleton);
            else
                renderer.draw(batch, skeleton);
        }
        batch.setBlendFunction(blendSrcFunc, blendDstFunc);
        color.a = oldAlpha;
    }

    public AnimationState getAnimationState() {
        return animationState;
    }

    public Skeleton getSkeleton() {
        return skeleton;
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        Array<Slot> slots = skeleton.getSlots();
        // Cleared first so that a miss or a refused touch leaves no stale index for clickRelay.
        hitIndex = -1;
        if (touchable && getTouchable() != Touchable.enabled) {
            return null;
        }

        // Bones are tried in list order, and the first whose box contains the point wins.
        for (int i = 0; i < boneNames.size(); i++) {
            String boneName = boneNames.get(i);
            Bone bone = skeleton.findBone(boneName);

            // first slot of this bone that has an attachment
            RegionAttachment region = null;
            for (int j = 0, n = slots.size; j < n; j++) {
                Slot slot = slots.get(j);
                if (slot.getBone() == bone && slot.getAttachment() != null) {
                    if (slot.getAttachment() instanceof RegionAttachment) {
                        region = (RegionAttachment) slot.getAttachment();
                    }
                    // Only the bone's first slot with an attachment counts; if that attachment is
                    // not a region, the bone is skipped.
                    break;
                }
            }

            if (region != null) {
                float offsetX = getX();
                float offsetY = getY();

                region.computeWorldVertices(bone, vertices, 0, 2);
                computeBounds(vertices, bounds);

                // World vertices are shifted by the actor's position into the same local space as
                // x and y.
                bounds.x -= offsetX;
                bounds.y -= offsetY;

                if (boneScales.containsKey(boneName)) {
                    Vector2 scale = boneScales.get(boneName);
                    float scaledWidth = bounds.getWidth() * scale.x;
                    float scaledHeight = bounds.getHeight() * scale.y;
                    // Scaling keeps the box centred: a width of 40 with factor 1.5 becomes 60, and
                    // x moves left by 10.
                    float scaledX = bounds.x - (scaledWidth - bounds.getWidth()) / 2;
                    float scaledY = bounds.y - (scaledHeight - bounds.getHeight()) / 2;
                    bounds.set(scaledX, scaledY, scaledWidth, scaledHeight);
                }

                if (bounds.contains(touchPoint.set(x, y))) {
                    hitIndex = i;
                    return this;
                }
            }
        }

        return super.hit(x, y, touchable);
    }
}
