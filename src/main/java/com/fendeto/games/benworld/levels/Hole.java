/*
 * A sized zone entity that ignores gravity and land collision; Hero.touchHole takes one and always
 * kills the hero.
 */
package com.fendeto.games.benworld.levels;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.boontaran.games.platformerLib.Entity;

public class Hole extends Entity {
	public Hole (float width,float height) {
		noGravity = true;
		noLandCollision = true;
		
		setSize(width,height);
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
	}
	
	@Override
	public void update(float dt) {
		super.update(dt);
	}
}
