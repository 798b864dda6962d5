/*
 * Wraps a libGDX ParticleEffect, loaded from an internal file with a texture atlas, as a scene2d
 * actor. Each draw advances the effect by the frame delta and renders it. Once the effect reports
 * complete, the optional finishRun callback runs and the actor removes itself from its parent.
 */
package com.rendanix.square.puzzle.sudoku.sudoku;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class CommonParticleEffect extends Actor {

    public Runnable finishRun;
    ParticleEffect particleEffect;

    public CommonParticleEffect(String path, TextureAtlas atlas) {
        particleEffect = new ParticleEffect();
        particleEffect.load(Gdx.files.internal(path), atlas);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if (particleEffect.isComplete()) {
            if (finishRun != null) {
                finishRun.run();
            }
            this.remove();
        }
        particleEffect.update(Gdx.graphics.getDeltaTime());
        particleEffect.draw(batch);
    }

    public ParticleEffect getEffect() {
        return particleEffect;
    }

    @Override
    public void setPosition(float x, float y) {
        // Keeps the effect's emitter position in step with the actor, so moving the actor moves
        // the particles.
        super.setPosition(x, y);
        particleEffect.setPosition(x, y);
    }
}
