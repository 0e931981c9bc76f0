/*
 * Short pooled "coin picked" effect that plays frames 0 to 3 once. When the clip finishes, it asks
 * the level to remove it; reset restarts the clip so a pooled instance can be shown again.
 */
package com.fendeto.games.benworld.levels;

import com.badlogic.gdx.utils.Pool;
import com.boontaran.games.Clip;
import com.boontaran.games.ClipListener;
import com.boontaran.games.platformerLib.Entity;
import com.fendeto.games.benworld.benworld;

public class CoinPick extends Entity implements Pool.Poolable {

	private Clip clip;
	
	public CoinPick(final Level level) {
		
		noGravity = true;
		noLandCollision = true;
		
		clip = new Clip(benworld.atlas.findRegion("coin_pick"), 36, 36);
		setClip(clip);
	
		clip.playFrames(0, 3, false);
		
		clip.addListener(new ClipListener() {
			
			@Override
			public void onFrame(int frame) {
				
			}
			
			@Override
			public void onComplete() {
				// Removal is triggered by the clip ending, so the effect lasts exactly as long as
				// its four frames.
				level.removeCoinPick(CoinPick.this);
			}
		});
		
	}
	

	@Override
	public void reset() {
		clip.playFrames(0, 3, false);
	}
	
}
