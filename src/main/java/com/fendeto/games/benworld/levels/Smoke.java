/*
 * A pooled smoke puff entity that ignores gravity, land and collisions. setMode starts its motion:
 * mode 0 rises 50 to 100 units, and mode 1 flies 100 units in a random direction at four times the
 * random scale. Both modes set a lifetime of 0.5 to 1 s. update counts the lifetime down, and the
 * puff asks its level to remove it once the lifetime has passed.
 */
package com.fendeto.games.benworld.levels;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Pool;
import com.boontaran.games.platformerLib.Entity;
import com.fendeto.games.benworld.benworld;

public class Smoke extends Entity implements Pool.Poolable {
    private float time;
    private Level level;
    private Image img;

    public Smoke(Level level) {
        this.level = level;
        noLandCollision = true;
        noGravity = true;
        noCollision= true;

        img = new Image(benworld.atlas.findRegion("smoke"));
        // The random scale falls between 0.5 and 1.5.
        img.setScale( (float) (0.5 + 1.0 * Math.random()));
        setImage(img);
    }

    @Override
    public void reset() {
    }



    public void setMode(int mode) {
        if (mode == 0) {
            // Mode 0 picks a new scale, a rise distance of 50 to 100 units, and a lifetime of 0.5
            // to 1 s, which is also the length of the move.
            float s = (float) (0.5 + 1.0 * Math.random());
            img.setScale(s);

            float d = (float) (50 + 50 * Math.random());
            time = (float) (0.5 + 0.5 * Math.random());

            addAction( Actions.moveBy(0, d, time,  Interpolation.circleOut));
        } else
        if (mode == 1 ) {
            // A random angle in roughly a full turn; scaling its cosine and sine by 100 gives a
            // displacement of length 100 in that direction.
            float theta = (float) (6.28f *   Math.random());

            float cos = (float) (100 * Math.cos(theta));
            float sin = (float) (100 * Math.sin(theta));
            float s = (float) (0.5 + 1.0 * Math.random());
            img.setScale(s * 4);

            time = (float) (0.5 + 0.5 * Math.random());

            addAction( Actions.moveBy(cos, sin, time, Interpolation.fade));

        }
    }

    @Override
    public void update(float dt) {
        super.update(dt);
        // The positive check lets removal fire only once: a lifetime of 0.02 with 0.016 s frames
        // drops to 0.004, then to -0.012, which triggers removal, and later frames skip the block.
        if (time > 0) {
            time -= dt;

            if (time < 0) {
                // this smoke already old, back to pool
                level.removeSmoke(this);
            }
        }
    }
}
