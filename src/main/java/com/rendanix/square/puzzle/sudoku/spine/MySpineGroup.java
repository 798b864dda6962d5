/*
 * Wraps one MySpineActor in a Group and forwards animation, renderer, skeleton and clipping calls
 * to it, so callers can place and drive the skeleton as a group. Bone click registration writes
 * straight into the actor's parallel boneClick and boneClickListeners lists, which the actor's hit
 * test and dispatcher then read.
 */
package com.rendanix.square.puzzle.sudoku.spine;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;

public class MySpineGroup extends Group {
    protected MySpineActor actor;
    private MySpineGroup.AnimationCompleteListener completeListener;

    public MySpineGroup(SkeletonRenderer renderer,SkeletonData skeletondata){
	actor = new MySpineActor(renderer,skeletondata);
	addActor(actor);
	// One-shot callback: the first complete event on any track after setListener clears it and then
	// calls it. Only this constructor registers it, so setListener does nothing for the other
	// two.
	actor.getAnimationState().addListener(new AnimationState.AnimationStateAdapter(){
	    @Override
	    public void complete(AnimationState.TrackEntry entry){
		if (completeListener != null){
		    MySpineGroup.AnimationCompleteListener listener = completeListener;
		    // The field is cleared before the call, so the callback can set a new listener without
		    // having it wiped.
		    completeListener = null;
		    listener.complete();
		}
	    }
	});
    }

    public MySpineGroup(SkeletonRenderer renderer, Skeleton skeleton, AnimationState state) {
	actor = new MySpineActor(renderer, skeleton,state);
	addActor(actor);
    }

    public MySpineGroup(SkeletonRenderer renderer,MySpineStatus status){
	actor = new MySpineActor(renderer,status);
	addActor(actor);
    }

    /**
     * Same duplicate check as the actor's own method, but with no hit-area scale; a name already
     * registered keeps its first listener.
     */
    public void addBoneClickListener(String boneName,ClickListener listener) {
	boolean temp = false;
	for (int j = 0; j < actor.boneClick.size(); j++) {
	    if (actor.boneClick.get(j).equals(boneName)) {
		temp = true;
		break;
	    }
	}
	if (!temp) {
	    actor.boneClick.add(boneName);
	    actor.boneClickListeners.add(listener);
	}
    }


    /**
     * Adds to the AnimationState, not to Scene2D input; it overloads Group's addListener, which
     * takes an EventListener, rather than overriding it.
     */
    public void addListener(AnimationState.AnimationStateAdapter listener){
	actor.getAnimationState().addListener(listener);
    }

    public MySpineActor getActor () {
	return actor;
    }

    public AnimationState getAnimationState () {
	return actor.getAnimationState();
    }

    public SkeletonRenderer getRenderer () {
	return actor.getRenderer();
    }

    public Skeleton getSkeleton () {
	return actor.getSkeleton();
    }

    /**
     * Always plays on track 0 and returns the entry so callers can adjust it.
     */
    public AnimationState.TrackEntry setAniFollByTrack(String stringAni,boolean isloop) {
	return actor.setAnimation(stringAni, isloop,0);
    }

    public void setAnimation(String name){
	actor.setAnimation(name, true, 0);
    }

    public void setAnimation(String name, boolean loop){
	actor.setAnimation(name, loop, 0);
    }

    public void setAnimation(String name, boolean loop, int track){
	actor.setAnimation(name, loop, track);
    }

    /**
     * Replacing the state drops the completion hook from the first constructor, since that hook
     * was added to the old state.
     */
    public void setAnimationState (AnimationState state) {
	actor.setAnimationState(state);
    }

    public void setClip (boolean clip) {
	actor.setClip(clip);
    }

    public void setListener(AnimationCompleteListener listener){
	completeListener = listener;
    }

    public void setRenderer (SkeletonRenderer renderer) {
	actor.setRenderer(renderer);
    }


    public void setSkeleton (Skeleton skeleton) {
	actor.setSkeleton(skeleton);
    }

    /**
     * Callback for setListener, called with no arguments at most once for each setListener call.
     */
    public static interface AnimationCompleteListener{
	public void complete();
    }
}
