/*
 * Builds a new Skeleton, AnimationStateData and AnimationState from one SkeletonData and keeps
 * them together in public fields, which MySpineActor's status constructor reads. The actor uses
 * the animationState field, not this object's own inherited AnimationState.
 */
package com.rendanix.square.puzzle.sudoku.spine;

import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;

public class MySpineStatus extends AnimationState {

    public SkeletonData skeletondata;
    public Skeleton skeleton;
    public AnimationStateData animationStateData;
    public AnimationState animationState;

    public MySpineStatus(SkeletonData skeletondata){
	this.skeletondata = skeletondata;
	skeleton = new Skeleton(skeletondata);
	animationStateData = new AnimationStateData(skeletondata);
	animationState = new AnimationState(animationStateData);

    }
}
