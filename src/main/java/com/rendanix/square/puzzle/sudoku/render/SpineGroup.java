/*
 * Wraps a single SpineActor in a group, playing animations on track 0 and offering a one-shot
 * completion callback.
 */
package com.rendanix.square.puzzle.sudoku.render;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;

public class SpineGroup extends Group {
    protected SpineActor actor;
    private CompletionListener completionListener;

    public interface CompletionListener {
        public void onComplete();
    }

    public SpineGroup(SkeletonRenderer renderer, SkeletonData skeletonData) {
        addActor(actor = new SpineActor(renderer, skeletonData));

        // The callback fires on the first completion event from any track and is then cleared, so
        // it must be set again before each wait. A looping animation also reports completion at
        // the end of each loop.
        actor.getAnimationState().addListener(new AnimationState.AnimationStateAdapter(){
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                if(completionListener != null){
                    completionListener.onComplete();
                    completionListener = null;
                }
            }
        });
    }

    public SpineActor getActor() {
        return actor;
    }

    public AnimationState.TrackEntry playAnimation(String name, boolean loop) {
        return actor.playAnimation(name, loop, 0);
    }

    /**
     * Same as playAnimation, but the track entry is discarded.
     */
    public void setAnimation(String name, boolean loop) {
        actor.playAnimation(name, loop, 0);
    }

    /**
     * Replaces any pending callback, and null cancels it.
     */
    public void setCompletionListener(CompletionListener l){
        this.completionListener = l;
    }

    public AnimationState getAnimationState() {
        return actor.getAnimationState();
    }

    public Skeleton getSkeleton() {
        return actor.getSkeleton();
    }
}
