/*
 * A tree-like source that holds up to 20 fruit images scattered inside a circle. It starts half
 * full and grows one fruit every 20 seconds until full. harvestFruits returns how many were held
 * and empties it. The fruits live in a private group drawn at the entity's position whenever the
 * entity itself is not skipped.
 */
package com.fendeto.games.benworld.levels;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.boontaran.games.platformerLib.Entity;
import com.fendeto.games.benworld.benworld;

public class FruitSource extends Entity {

	private float time;
	private int maxFruit;
	private int numFruit;
	private int fruitRate = 20; // seconds per fruit
	private Group group = new Group();
	
	public FruitSource(float r) {
		maxFruit = 20;
		
		noGravity = true;
		noLandCollision = true;
		
		edgeUpdateLimRatio = 10;
		
		setRadius(r);
		// Starts with 10 fruits.
		numFruit = maxFruit/2; // a half
		
		for (int i =0;i<numFruit;i++) {
			addFruit();		
		}
		
	}
	
	private void addFruit () {
		Image fruit = new Image(benworld.atlas.findRegion("fruit"));
		
		group.addActor(fruit);
		
		// Picks a random distance up to r and a random angle, then converts them to x and y;
		// because the distance is uniform, fruits cluster toward the centre.
		float d = (float) (Math.random()*r);
		float a = (float) (2*3.14*Math.random());
		float x = (float) (d*Math.cos(a));
		float y = (float) (d*Math.sin(a));
		
		fruit.setX(x);
		fruit.setY(y);
		
	}
	
	private void clearFruit () {
		group.clearChildren();
		numFruit = 0;
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		if (!skipDraw) {
			group.setPosition(getX(), getY());
			group.draw(batch, parentAlpha);
		}
	}
	
	public int harvestFruits () {
		int n = numFruit;
		// time is not reset, so after a harvest the next fruit can appear sooner than 20 s if the
		// timer was already running.
		clearFruit();
		return n;
	}
	
	@Override
	public void update(float delta) {
		super.update(delta);
		
		if (numFruit < maxFruit)
		{
			time += delta;
			// When a fruit is added the timer restarts from zero, so each later fruit needs just
			// over 20 s.
			if (time > fruitRate) {
				time = 0;

				numFruit ++;
				addFruit();
			}
		}
		else time = 0;
		
	}
}
