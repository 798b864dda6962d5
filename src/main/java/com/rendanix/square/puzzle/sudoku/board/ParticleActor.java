package com.rendanix.square.puzzle.sudoku.board;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Scene2d actor that plays a particle effect once, advancing it by the frame delta inside draw,
 * then running onComplete and removing itself once the effect ends.
 */
public class ParticleActor extends Actor {
    ParticleEffect effect;
    public Runnable onComplete;

    /**
     * The effect starts at construction, so it runs from that moment rather than from being added
     * to the stage.
     */
    public ParticleActor (String particlePath, TextureAtlas atlas) {
        effect = new ParticleEffect();
        effect.load(Gdx.files.internal(particlePath), atlas);
        effect.start();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // After removal the stage stops drawing the actor, so the callback fires once; the current
        // frame still updates and draws.
        if(effect.isComplete()) {
            if(onComplete != null) onComplete.run();
            remove();
        }
        // The effect advances only while the actor is being drawn, using the graphics delta rather
        // than act.
        effect.update(Gdx.graphics.getDeltaTime());
        effect.draw(batch);
    }

    @Override
    public void setPosition(float x, float y) {
        super.setPosition(x, y);
        effect.setPosition(x, y);
    }
}
