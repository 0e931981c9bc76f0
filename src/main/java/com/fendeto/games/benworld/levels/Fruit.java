/*
 * A pooled thrown fruit that bounces almost fully elastically and is handed back to the level when
 * it hits a wall or its update is skipped.
 */
package com.fendeto.games.benworld.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Pool;
import com.boontaran.games.platformerLib.Entity;
import com.fendeto.games.benworld.benworld;

public class Fruit extends Entity implements Pool.Poolable {

	protected float damage = 5;
	private Level level;
	
	public Fruit (Level level) {
		this.level = level;
		setRadius(4);
		setImage(new Image(benworld.atlas.findRegion("fruit")));
		airRestriction = 0;
		restitution = 0.99f;
		restriction = 0;
	}

	public float getDamage() {
		return damage;
	}

	@Override
	public void hitWall(Entity other) {
		super.hitWall(other);
		// The single-argument removeFruit is used on a wall hit, while a skipped update passes
		// false, so the level can treat the two cases differently.
		level.removeFruit(this);
	}

	/**
	 * Sets horizontal speed 550 toward the chosen side with a small upward speed of 140, and spin
	 * in the opposite sign to the direction.
	 */
	public void launch(boolean launchRight) {
		if (launchRight) {
			setVX(550);
			setASpeed(-900);
		}
		else {
			setASpeed(900);
			setVX(-550);
		}
		
		setVY(140);
		
	
	}
	
	@Override
	public void onSkipUpdate() {
		level.removeFruit(this, false);
	}
	
	

	
	
	@Override
	public void reset() {
		// Only velocity is cleared; position is set by whoever takes the fruit from the pool.
		setV(0, 0);
		
	}



}
