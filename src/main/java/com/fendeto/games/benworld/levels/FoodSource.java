/*
 * A food pickup that disappears when harvested and returns after readyTime seconds. update counts
 * time only while it is unavailable, then restores the image and clears the timer.
 */
package com.fendeto.games.benworld.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.boontaran.games.platformerLib.Entity;
import com.fendeto.games.benworld.benworld;

public class FoodSource extends Entity {

	public float health = 8;
	private float readyTime = 180; //seconds
	private Image food;
	public boolean isAvailable; 
	private float time;
	
	public FoodSource() {
		noGravity = true;
		noLandCollision = true;
		
		// The same ratio is used by FruitSource, a much larger value than a coin's 0.1.
		edgeUpdateLimRatio = 10;
		
		food = new Image(benworld.atlas.findRegion("food"));
		isAvailable = true;
		setImage(food);
		time = 0;
	}
	
	public void harverst () {
		isAvailable = false;
		setImage(null);
	}
	
	
	@Override
	public void update(float delta) {
		super.update(delta);
		
		if (!isAvailable) {
			time += delta;
			if (time <= readyTime) {
				// The image stays cleared for the full 180 s; the first update past that makes it
				// available again.
				setImage(null);
			}
			else {
				isAvailable = true;
				setImage(food);
				time = 0;
			}
			
		}

	}
}
