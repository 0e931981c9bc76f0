/*
 * A rectangle of fire drawn by many small animated dots held in a private group. Each update, any
 * dot whose move action has ended gets a new random start near the bottom edge, a random rise
 * target, size and duration, and a restarted flame clip. The group is then advanced by the same
 * delta.
 */
package com.fendeto.games.benworld.levels;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.boontaran.games.platformerLib.Entity;

public class Fire extends Entity {

	private Group group = new Group();
	private Array<FireDot> dots;
	public float damage;
	
	public Fire(float width, float height) {
		noGravity= true;
		noLandCollision = true;
		setSize(width, height);
		dots = new Array<FireDot>();
		
		// A 100 × 40 area gives 20 dots.
		int nDot = (int) (width*height/200); // dot count grows with the area
		
		while (nDot-- > 0) {
			FireDot dot = new FireDot();
			dots.add(dot);
			group.addActor(dot);
		}
		
		animate();
		damage  = 3.4f;
		
	}
	
	private void animate () {
		
		for (int i=0;i<dots.size;i++) {
			FireDot f = dots.get(i);
		
			 
			// Only idle dots are respawned, so each dot finishes its rise before it restarts.
			if (f.getActions().size == 0) {
				// x is anywhere across the width, and y is within 6 units of the bottom edge.
				f.setPosition(-getWidth()/2 + (float) Math.random()*getWidth(), -getHeight()/2+(float)Math.random()*6);
				// The target x is in [-15, 15), the target y is 0.35 to 0.6 of the height above
				// centre, and the move lasts 0.3 to 0.6 s.
				f.addAction(Actions.moveTo((float)( 30*Math.random()-15), getHeight()/2*(0.7f + 0.5f*(float)Math.random()), (float) (0.3f+0.3f*Math.random())));
				
				// Scale ranges from 0.3 to 4.3.
				f.setScale((float) (0.3f + 4*Math.random()));
				f.reset();
				
			}			
		}
	}
	
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		if (!skipDraw) {
			group.setPosition(getX(), getY());
			group.draw(batch, parentAlpha);
		}
	}
	
	@Override
	public void update(float delta) {
		super.update(delta);
		animate();
		// act is required here because the group is not on the stage; without it the move actions
		// would never progress or finish.
		group.act(delta);
	}
	
}
