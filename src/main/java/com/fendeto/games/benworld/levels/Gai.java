/*
 * A static damaging area of the given size with no gravity or land collision; its damage is 3.4
 * and drawing and updating simply defer to Entity.
 */
package com.fendeto.games.benworld.levels;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.boontaran.games.platformerLib.Entity;

public class Gai extends Entity {

	public float damage;
	
	public Gai(float width, float height) {
		noGravity= true;
		noLandCollision = true;
		
		damage  = 3.4f;
		
		setSize(width, height);
		
	}
	
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
	}
	
	@Override
	public void update(float delta) {
		super.update(delta);
	}
	
}
