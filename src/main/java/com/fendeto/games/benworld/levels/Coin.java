/*
 * Coins animate in step by sharing one static reference coin. That coin sits far off-screen at x =
 * -20000 and plays the spin frames. Every other coin copies the reference's current frame in
 * update. The first regular coin built for a level creates the reference if none exists, and
 * recreateReference or removeReference manage it between levels.
 */
package com.fendeto.games.benworld.levels;

import com.boontaran.games.Clip;
import com.boontaran.games.platformerLib.Entity;
import com.fendeto.games.benworld.benworld;

public class Coin extends Entity {
		
	/**
	 * Shared by all coins; regular coins read its clip frame each update, so it must be set before
	 * any regular coin updates.
	 */
	private static Coin coinRef;
	private boolean isRef;
	private Clip clip;
	
	public Coin(Level level) {
		if (coinRef == null) {
			coinRef = new Coin(true);
			
			level.addChild(coinRef);
			coinRef.setX(-20000);
		}
		
		airRestriction  = 0;
		restriction = 0;
		
		noLandCollision = true;
		noGravity = true;
		noCollision = true;
		
		clip = new Clip(benworld.atlas.findRegion("coin"), 36, 36);
		setClip(clip);
		setRadius(18);

		// Unlike the reference coin, regular coins rely on this ratio rather than ignoreSkipDraw.
		edgeUpdateLimRatio = 0.1f;
		
	}
	
	/**
	 * Builds the off-screen reference: it loops frames 0 to 5 at 20 fps, is always drawn so its
	 * clip keeps running, and registers itself as coinRef.
	 */
	public Coin (boolean reference) {
		isRef = reference;
		
		noGravity = true;
		noLandCollision = true;
		noCollision = true;
		
		clip = new Clip(benworld.atlas.findRegion("coin"), 36, 36);
		setClip(clip);
		setRadius(18);
		ignoreSkipDraw = true;
		
		clip.setFPS(20);
		clip.playFrames(0, 5, true);
		coinRef = this;
		
	}
	
	public static void recreateReference (Level level) {
		removeReference(level);
		coinRef = new Coin(true);
		
		level.addChild(coinRef);
		coinRef.setX(-20000);
		
	}
	
	public static void removeReference(Level level) {
		if (coinRef != null) {
			level.removeEntity(coinRef);
			coinRef = null;
		}
	}
	
	/**
	 * Turns gravity, land collision and collision back on so the coin can fall and land.
	 */
	public void setDynamic() {
		noGravity = false;
		noLandCollision= false;
		noCollision = false;
	}
	
	public void update(float delta) {
		super.update(delta);
		if (!isRef) clip.singleFrame(coinRef.clip.getCurFrameId());
	}
	
	
}
