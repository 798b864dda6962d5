/*
 * Scene2D actor that animates and draws a Spine skeleton and turns touches on chosen bones into
 * click callbacks. act advances the AnimationState and poses the skeleton. draw places the
 * skeleton origin at the middle of the actor's bottom edge and renders it through the
 * SkeletonRenderer. For input, hit finds which registered bone's region attachment contains the
 * touch and records its index in clickedBoneIndex. boneClickDispatcher, which the three non-empty
 * constructors add as a listener, then forwards the touch to the callback at that index. The
 * no-argument constructor leaves renderer, skeleton and state null and adds no dispatcher, so
 * those fields must be set before act or draw, and bone clicks are then not forwarded.
 */
package com.rendanix.square.puzzle.sudoku.spine;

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

public class MySpineActor extends Actor {
    protected SkeletonRenderer renderer;
    protected Skeleton skeleton;
    protected AnimationState state;
    protected boolean clip;

    /**
     * Index j here matches index j in boneClick. Both add methods append to both lists together
     * and clearBoneClickListeners empties both, which keeps the two lists aligned.
     */
    public ArrayList<ClickListener> boneClickListeners = new ArrayList<ClickListener>();
    public ArrayList<String> boneClick = new ArrayList<String>();

    /**
     * Hit-area scale factors keyed by bone name; a bone without an entry uses its plain bounding
     * box.
     */
    private HashMap<String, Vector2> boneOffsets = new HashMap<String, Vector2>();

    /**
     * Scratch space for the four corners, as x, y pairs, of a region attachment, reused on every
     * hit test.
     */
    private float[] worldVertices = new float[8];
    private Rectangle boundingRect = new Rectangle();

    // 跟踪被点击的骨骼索引
    private int clickedBoneIndex = -1;

    // 骨骼点击事件分发器
    private ClickListener boneClickDispatcher = new ClickListener() {
	@Override
	public void clicked(InputEvent event, float x, float y) {
	    if (clickedBoneIndex >= 0 && clickedBoneIndex < boneClickListeners.size()) {
		ClickListener listener = boneClickListeners.get(clickedBoneIndex);
		if (listener != null) {
		    listener.clicked(event, x, y);
		}
	    }
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
	    if (clickedBoneIndex >= 0 && clickedBoneIndex < boneClickListeners.size()) {
		ClickListener listener = boneClickListeners.get(clickedBoneIndex);
		if (listener != null) {
		    listener.touchDown(event, x, y, pointer, button);
		}
		// Returning true makes the stage send the matching touchUp to this listener; when no bone
		// was hit, the touch is left for other listeners.
		return true;
	    }
	    return false;
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
	    if (clickedBoneIndex >= 0 && clickedBoneIndex < boneClickListeners.size()) {
		ClickListener listener = boneClickListeners.get(clickedBoneIndex);
		if (listener != null) {
		    listener.touchUp(event, x, y, pointer, button);
		}
	    }
	}
    };

    public MySpineActor() {
    }

    public MySpineActor(SkeletonRenderer renderer,SkeletonData skeletondata){
	this.renderer = renderer;
	skeleton = new Skeleton(skeletondata);
	state = new AnimationState(new AnimationStateData(skeletondata));
	this.addListener(boneClickDispatcher);
    }

    public MySpineActor(SkeletonRenderer renderer, Skeleton skeleton, AnimationState animationstate) {
	this.renderer = renderer;
	this.skeleton = skeleton;
	state = animationstate;
	this.addListener(boneClickDispatcher);
    }

    public MySpineActor(SkeletonRenderer renderer, MySpineStatus status){
	this.renderer = renderer;
	this.skeleton = status.skeleton;
	state = status.animationState;
	this.addListener(boneClickDispatcher);
    }

    @Override
    public void act(float delta) {
	super.act(delta);
	// Assumes the skeleton data has a bone named root; if it has none, findBone returns null and
	// this line throws.
	float oldscalex = skeleton.getData().findBone("root").getScaleX();
	float oldscaley = skeleton.getData().findBone("root").getScaleY();
	// Changes the root bone's setup data, which every skeleton made from the same SkeletonData
	// shares, only while the update and apply below run. Example: data scale 1 and actor scale 2
	// give 2 during apply. Restoring it afterwards matters, because otherwise the next frame would
	// start from 2 and produce 4.
	skeleton.getData().findBone("root").setScale(oldscalex*this.getScaleX(),oldscaley*this.getScaleY());
	state.update(delta);
	state.apply(skeleton);
	skeleton.getData().findBone("root").setScale(oldscalex,oldscaley);
    }

    /**
     * 添加骨骼点击监听器
     * @param boneName 骨骼名称
     *
     */
    public void addBoneClickListener(String boneName,ClickListener listener) {
	boolean temp = false;
	// Duplicate names are ignored, so the first listener registered for a bone stays.
	for (int j = 0; j < boneClick.size(); j++) {
	    if (boneClick.get(j).equals(boneName)) {
		temp = true;
		break;
	    }
	}
	if (!temp) {
	    boneClick.add(boneName);
	    boneClickListeners.add(listener);
	}

    }

    /**
     * 添加骨骼点击监听器，并为该骨骼设置独立的点击区域比例
     * @param boneName 骨骼名称
     * @param offset 该骨骼的点击区域比例（如 new Vector2(2, 1.5f) 表示宽度变2倍，高度变1.5倍）
     * @param listener 监听回调
     */
    public void addBoneClickListener(String boneName, Vector2 offset,ClickListener listener) {
	boolean temp = false;
	for (int j = 0; j < boneClick.size(); j++) {
	    if (boneClick.get(j).equals(boneName)) {
		temp = true;
		break;
	    }
	}
	if (!temp) {
	    // The vector is stored by reference, so later changes to it change this bone's hit area.
	    boneOffsets.put(boneName, offset);
	    boneClick.add(boneName);
	    boneClickListeners.add(listener);
	}

    }

    public void clearBoneClickListeners() {
	boneClick.clear();
	boneClickListeners.clear();
	boneOffsets.clear();
    }

    @Override
    public void draw (Batch batch, float parentAlpha) {
	Color color = skeleton.getColor();
	float oldAlpha = color.a;
	// Fades the skeleton by the parent's alpha for this draw only; the old alpha is restored at
	// the end so the factor does not compound each frame.
	skeleton.getColor().a *= parentAlpha;
	int oldDstBlendFunc = batch.getBlendDstFunc();
	int oldSrcBlendFunc = batch.getBlendSrcFunc();
	skeleton.setPosition(getX() + getWidth() / 2, getY());
	// World transforms are recomputed after positioning, so the renderer and later hit tests use
	// this frame's placement.
	skeleton.updateWorldTransform();
	if (clip) {
	    // Flushing before clipBegin keeps sprites queued by earlier actors out of the clip; the
	    // second flush draws the skeleton while the clip is still active.
	    batch.flush();
	    clipBegin();
	    if (batch instanceof PolygonSpriteBatch)
		renderer.draw((PolygonSpriteBatch)batch, skeleton);
	    else
		renderer.draw(batch, skeleton);
	    batch.flush();
	    clipEnd();
	} else {
	    if (batch instanceof PolygonSpriteBatch)
		renderer.draw((PolygonSpriteBatch)batch, skeleton);
	    else
		renderer.draw(batch, skeleton);
	}

	// The renderer can change the batch blend function per slot; restoring it lets later actors
	// draw with the blend function they had before.
	batch.setBlendFunction(oldSrcBlendFunc, oldDstBlendFunc);
	color.a = oldAlpha;
    }

    public AnimationState getAnimationState () {
	return state;
    }

    public SkeletonRenderer getRenderer () {
	return renderer;
    }

    public Skeleton getSkeleton () {
	return skeleton;
    }

    public void setAnimation(String name){
	setAnimation(name, true, 0);
    }

    public void setAnimation(String name, boolean loop){
	setAnimation(name, loop, 0);
    }

    public AnimationState.TrackEntry setAnimation(String name, boolean loop, int track){
	// Replaces whatever is playing on the track and returns its TrackEntry; the shorter overloads
	// use track 0 and loop by default.
	return state.setAnimation(track, name, loop);
    }

    public void setAnimationState (AnimationState state) {
	this.state = state;
    }

    public void setClip (boolean clip) {
	this.clip = clip;
    }

    public void setRenderer (SkeletonRenderer renderer) {
	this.renderer = renderer;
    }

    public void setSkeleton (Skeleton skeleton) {
	this.skeleton = skeleton;
    }

    /**
     * Reused point for the contains test in hit.
     */
    public Vector2 touchTemp = new Vector2();

    @Override
    public Actor hit(float x, float y, boolean touchable) {
	// 获取所有插槽
	Array<Slot> slots = skeleton.getSlots();

	// 重置点击的骨骼索引
	clickedBoneIndex = -1;

	// 遍历所有注册的骨骼
	for (int j = 0; j < boneClick.size(); j++) {
	    String boneName = boneClick.get(j);

	    // 获取骨骼对象
	    Bone bone = skeleton.findBone(boneName);

	    RegionAttachment attachment = null;
	    // Uses the first slot on this bone that has an attachment. If that attachment is not a
	    // region, the bone gets no hit area even when a later slot holds one. A name with no
	    // matching bone matches no slot and is skipped.
	    for (int i = 0; i < slots.size; i++) {
		Slot slot = slots.get(i);
		if (slot.getBone() == bone) {
		    if (slot.getAttachment() != null) {
			if (slot.getAttachment() instanceof RegionAttachment) {
			    attachment = (RegionAttachment)slot.getAttachment();
			}
			break;
		    }
		}
	    }

	    // 跳过没有Region附件的骨骼
	    if (attachment == null) {
		continue;
	    }

	    // 计算附件的世界顶点
	    attachment.computeWorldVertices(bone, worldVertices, 0, 2);

	    // 获取包围矩形
	    getBoundingRectangle(worldVertices, boundingRect);

	    // The skeleton was placed using getX() and getY(), so world vertices are in the parent's
	    // coordinates; subtracting these gives the actor-local coordinates that hit receives.
	    boundingRect.x -= getX();
	    boundingRect.y -= getY();

	    // 应用交互区域比例（如果有设置）
	    if (boneOffsets.containsKey(boneName)) {
		// Example: a 10 by 20 box at (0, 0) with offset (2, 1.5) becomes 20 by 30 at (-5, -5),
		// still centred on (5, 10).
		Vector2 offset = boneOffsets.get(boneName);
		float widthRel  = boundingRect.getWidth() * offset.x;
		float heightRel = boundingRect.getHeight() * offset.y;
		// 保持中心点不变，根据比例重新计算大小
		float newX = boundingRect.x - (widthRel - boundingRect.getWidth()) / 2f;
		float newY = boundingRect.y - (heightRel - boundingRect.getHeight()) / 2f;
		boundingRect.set(newX, newY, widthRel, heightRel);
	    }

	    // When touchable is true, the actor must be Touchable.enabled. Bones are tested in
	    // registration order, so the first match wins where boxes overlap.
	    if ((!touchable || getTouchable() == Touchable.enabled) && boundingRect.contains(touchTemp.set(x,y))) {
		// 记录被点击的骨骼索引
		clickedBoneIndex = j;
		// 返回自身，交给 Scene2D 的标准机制处理点击
		return this;
	    }
	}
	// 没有命中任何骨骼，返回父类默认实现
	return super.hit(x, y, touchable);
    }

    /**
     * Axis-aligned box around interleaved x, y pairs; needs at least one pair. Example: (1, 2),
     * (4, 0), (3, 5) give x 1, y 0, width 3, height 5.
     */
    public static void getBoundingRectangle(float[] vertices, Rectangle boundingRect) {
	float minX, minY, maxX, maxY;
	minX = vertices[0];
	minY = vertices[1];
	maxX = vertices[0];
	maxY = vertices[1];

	for (int i = 2, n = vertices.length; i < n; i += 2) {
	    if (minX > vertices[i]) {
		minX = vertices[i];
	    }

	    if (minY > vertices[i + 1]) {
		minY = vertices[i + 1];
	    }

	    if (maxX < vertices[i]) {
		maxX = vertices[i];
	    }

	    if (maxY < vertices[i + 1]) {
		maxY = vertices[i + 1];
	    }
	}

	boundingRect.x = minX;
	boundingRect.y = minY;
	boundingRect.width = maxX - minX;
	boundingRect.height = maxY - minY;
    }
}
