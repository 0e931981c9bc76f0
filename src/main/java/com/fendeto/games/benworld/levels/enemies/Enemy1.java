/*
 * Walking enemy with its own sprite frames: it turns back at ledges, plays an attack that blocks
 * state changes until it ends, and is shoved backwards when its death animation reaches frame 13.
 */
package com.fendeto.games.benworld.levels.enemies;

import com.badlogic.gdx.math.Vector2;
import com.boontaran.games.Clip;
import com.boontaran.games.ClipListener;
import com.fendeto.games.benworld.benworld;
import com.fendeto.games.benworld.levels.Level;

public class Enemy1 extends Enemy{
	protected int[] attackFrames;
		
	private float checkPlatformTime;
	
	public Enemy1(Level level){
		super(level);
		attackFrames  = new int[]{5,6,7,7,7,7,7};
		
		// A random start in [0,1) staggers the first ledge check between enemies; later checks run
		// every 0.5 s.
		checkPlatformTime = (float) Math.random();
	}
	
	protected Vector2 tmpVector2 = new Vector2(); 
		
	/**
	 * Probes 12 px beyond the leading edge and 4 px below the feet; a hole there while grounded
	 * turns the enemy round.
	 */
	protected void checkPlatform(){
		if(isMoveRight){
			tmpVector2.x = getRight()+12;
		}else{
			tmpVector2.x = getLeft()-12;
		}
		tmpVector2.y = getBottom()-4;
		
		
		if(!isInAir()){
			if(level.isHole(tmpVector2)) flip();
		}
		
	}
	
	protected void initEnemy(){
		setSize(60, 74);
		clip = new Clip(benworld.atlas.findRegion("enemy1"),100,100);
		clip.setFPS(12);
		chState(WALK);
		
		dyingTime2 = 1.2f;
		
		clip.addListener(new ClipListener(){
			private int last;
			
			public void onComplete() {
				
			}

			public void onFrame(int frame) {
				
				// Frame 13 appears in the DIE2 sequence; last filters repeated reports, so the
				// backward shove of 300 fires once per entry.
				if(frame == 13 && last !=13){
					if(isMoveRight) setVX(-300);
					else setVX(300);
					restriction = 0;
				}
				
				last = frame;
				
			}
			
		});
	}
	
	protected boolean chState(int newState){
		if(super.chState(newState)){
		
			switch(newState){
			case WALK:
				clip.playFrames(new int[]{0,1,2,3,4,3,2,1}, true);
				break;
			case ATTACK_HERO:
				// Plays once and sets waiting, so the base chState refuses other states until the
				// clip listener clears it.
				clip.playFrames(attackFrames, false);
				waiting = true;
				break;
			case ATTACKED:
				clip.singleFrame(8);
				break;
			case ATTACKED_BULLET:
				clip.singleFrame(9);
				break;
			case JUMP:
				clip.singleFrame(10);
				break;
			case DIE:
				clip.playFrames(new int[]{11,12,12}, false);
				break;
			case DIE2:
				clip.playFrames(new int[]{17,17,18,18,19,19,18,18,17,17,13,14,15,16}, false);
				break;
			case DIE_BURN:
				clip.singleFrame(23);
				break;
			}
			
			return true;//change state
		}
		
		return false;
	}
	
	public void update(float dt){
		super.update(dt);
		// super.update's early returns don't stop this method, so death and stun are checked again
		// here.
		if(hasDie) return;
		if(isAttacked()) return;
		
		if(checkPlatformTime<=0){
			checkPlatform();
			checkPlatformTime  =0.5f;
		}else{
			checkPlatformTime -=dt;
		}
		
	}
	
}
