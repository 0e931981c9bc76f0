/*
 * A small pooled fragment that flies off in a random direction and asks the level to remove it
 * after one to two seconds; reset re-arms the timer and direction each time it is reused.
 */
package com.fendeto.games.benworld.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Pool;
import com.boontaran.games.platformerLib.Entity;
import com.fendeto.games.benworld.benworld;

public class BulletDebris extends Entity implements Pool.Poolable {

	private float time;
	private Level level;
	public BulletDebris(Level level, int id) {
		this.level = level;
		setImage(new Image(benworld.atlas.findRegion("fruit_d"+id)));
		setSize(4,4);
		// The id picks the atlas region "fruit_d" plus id, so matching regions must exist for each
		// id used.
		airRestriction = 0;
		reset();
	}
	

	@Override
	public void update(float delta) {
		super.update(delta);
		// Once time reaches zero, removeDebris is called exactly once; a positive time acts as the
		// "alive" flag.
		if (time>0) {
			time -= delta;
			if (time <= 0) {
				level.removeDebris(this);
			}
		}
	}

	@Override
	public void reset() {
		// Time is between 1 and 2 seconds.
		time = 1 + (float) (1*Math.random());
		this.setVDeg(100, (float) (360*Math.random()));
					
	}
	
	
}
