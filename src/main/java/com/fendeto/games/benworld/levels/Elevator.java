/*
 * A platform that shuttles through a list of posts in order and wraps back to the first. ready
 * starts the trip. Each update checks whether the platform is within 10 units of the current stop.
 * If so, changeTrip picks the next post and sets a straight-line push toward it. Posts must be
 * added before ready.
 */
package com.fendeto.games.benworld.levels;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.boontaran.games.platformerLib.Entity;
import com.fendeto.games.benworld.benworld;

public class Elevator extends Entity {

	private int tripId;
	private Vector2 nextStop;
	private boolean hasReady = false;
	private Array<Vector2> posts = new Array<Vector2>();
	/**
	 * Squared distance, so a stop counts as reached within 10 units.
	 */
	private float tolerance2 = 100;
	
	public Elevator () {
		airRestriction = 0;
		restriction = 0;
		maxSpeedX = 100;
		maxSpeedY = 100;
		setSize(192, 29);
		setImage(new Image(benworld.atlas.findRegion("elevator")));
		
		
	}
	
	/**
	 * The push is zeroed on the minor axis and sized to length 200. For example, from (0, 0) to
	 * (300, 40) the x axis dominates, giving (300, 0), then (1, 0), then (200, 0). If both axes
	 * are equal, neither is zeroed and the move is diagonal.
	 */
	private void changeTrip () {
		tripId ++;
		
		if (tripId == posts.size) tripId = 0;
		
		nextStop = posts.get(tripId);
		
		Vector2 dis = new Vector2(nextStop);
		dis.sub(pos);
		
		// move along the dominant axis only
		if (Math.abs(dis.x) > Math.abs(dis.y)) dis.y = 0;
		if (Math.abs(dis.y) > Math.abs(dis.x)) dis.x = 0;
		
		dis.nor();
		dis.scl(200);
		
		// Velocity is zeroed next so every leg starts from rest.
		a = dis;
		
		setV(0, 0);
		
	}
	
	public void addPost (float x, float y) {
		posts.add(new Vector2(x,y));
	}
	
	public void addPost (Vector2 v) {
		this.addPost(v.x, v.y);
	}
	
	/**
	 * tripId is set to 0 and changeTrip increments it first, so with three posts the first target
	 * is post 1, not post 0.
	 */
	public void ready () {
		tripId = 0;
		changeTrip();
		hasReady = true;
	}
	
	@Override
	public void update(float delta) {
		
		// Before ready, nextStop is null, so the arrival check is skipped.
		if (hasReady) {
			float dis2 = Math.abs(pos.dst2(nextStop));
						
			if (dis2 < tolerance2) {
				changeTrip();
			}
		}
		
		super.update(delta);
	}
	
}
