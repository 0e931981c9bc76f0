/*
 * Enemy3 with the enemy4 sprites that takes a fifth of bullet damage while keeping Enemy3's
 * reduced kick damage and attack frames.
 */
package com.fendeto.games.benworld.levels.enemies;

import com.boontaran.games.Clip;
import com.boontaran.games.ClipListener;
import com.fendeto.games.benworld.benworld;
import com.fendeto.games.benworld.levels.Level;

public class Enemy4 extends Enemy3{

	public Enemy4(Level level) {
		super(level);
	}

	protected void initEnemy() {
		setSize(60,74);
		
		clip = new Clip(benworld.atlas.findRegion("enemy4"),100,100);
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
	protected float calculateBulletDamage(float damage2) {
		// With health 5, a bullet of damage 5 removes 1, so five such hits are needed.
		return damage2/5;
	}
	
	
}
