/*
 * Jumping enemy with the enemy3 sprites, its own attack frames and a third of the normal kick
 * damage.
 */
package com.fendeto.games.benworld.levels.enemies;

import com.boontaran.games.Clip;
import com.boontaran.games.ClipListener;
import com.fendeto.games.benworld.benworld;
import com.fendeto.games.benworld.levels.Level;

public class Enemy3 extends Enemy2{

	public Enemy3(Level level) {
		super(level);
		
		// Runs after Enemy1's constructor, replacing its attack frames.
		attackFrames  = new int[]{20,21,22,22,22,22};
	}
	
	@Override
	protected void initEnemy() {
		setSize(60,74);
		
		clip = new Clip(benworld.atlas.findRegion("enemy3"),100,100);
		clip.setFPS(12);
		
		chState(WALK);
		
		dyingTime2 = 1.2f;
		
		clip.addListener(new ClipListener(){
			private int last;
			
			public void onComplete() {
				
			}

			public void onFrame(int frame) {
				
				if(frame == 13 && last !=13){
					if(isMoveRight) setVX(-300);
					else setVX(300);
					restriction = 0;
				}
				
				last = frame;
				
			}
			
		});
	}

	@Override
	protected float calculateStepedDamage(float damage2) {
		// With health 5, a kick of 3 now removes 1, so five kicks kill.
		return damage2/3;	
	}
}
