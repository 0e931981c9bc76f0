/*
 * A single fire sprite cut from the "fire" region in 16 × 16 cells; reset plays frames 0 to 11
 * once.
 */
package com.fendeto.games.benworld.levels;

import com.boontaran.games.ActorClip;
import com.boontaran.games.Clip;
import com.fendeto.games.benworld.benworld;

public class FireDot extends ActorClip {

	private Clip clip;
	
	public FireDot() {
		clip = new Clip(benworld.atlas.findRegion("fire"), 16, 16);
		setClip(clip);
	}
	
	public void reset () {
		clip.playFrames(0, 11, false);
	}
	
}
