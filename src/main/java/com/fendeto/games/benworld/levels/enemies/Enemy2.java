/*
 * Enemy that also jumps: on staggered timers it looks for a ledge to climb and for the hero, and
 * at a hole it may drop down instead of turning. Each jump decision starts a 2 s busy period that
 * pauses further decisions.
 */
package com.fendeto.games.benworld.levels.enemies;

import com.fendeto.games.benworld.levels.Level;

public class Enemy2 extends Enemy1{

	protected float jumpUpProb = 0.5f;
	protected float jumpDownProb = 0.5f;
	
	protected float jumpSpeed = 380;
	protected float jumpRange = 128;
	
	protected float busyTime;
	
	
	private float checkIfSeeHeroTime;
	
	protected float heroRange = 350;
	protected float maxJumpDownDist = 140;
	
	public Enemy2(Level level){
		super(level);
		
		airRestriction = 0;
		
		// Random starts in [0,1) stagger the sight and jump checks; afterwards they run every 1 s
		// and 0.6 s.
		checkIfSeeHeroTime = (float) (Math.random()*1);
		checkIfNeedJumpTime= (float) (Math.random()*1);
	}
	
	protected boolean isBusy(){
		return busyTime>0;
	}
	
	private float checkIfNeedJumpTime;
	
	/**
	 * Climbs only if the spot 60 px ahead at its own height is solid and the spot jumpRange (128)
	 * higher is open, with a 0.5 chance.
	 */
	private void checkIfNeedJump(){
		if(isBusy()) return;
		
		if(isMoveRight){
			tmpVector2.x = getRight()+60;
		}else{
			tmpVector2.x = getLeft()-60;
		}
		tmpVector2.y = getY();
		
		if(!level.isHole(tmpVector2)){
			
			
			tmpVector2.y = getY()+jumpRange;
					
			if(level.isHole(tmpVector2)){
					
				if(wantJumpUp()) jump();
				
			}
		}
		
	}
	
	private boolean isOkTojumpdown(){
		if(isMoveRight){
			tmpVector2.x = getRight()+10;
		}else{
			tmpVector2.x = getLeft()-10;
		}
		tmpVector2.y = getBottom()-10;
		
		// Drops only when the measured distance is below maxJumpDownDist (140).
		float d  = level.getDistanceToLand(tmpVector2, 20, (int) maxJumpDownDist);
		
		if(d < maxJumpDownDist){
			return true;
		}		
		
		return false;
	}
	
	protected void onSeeHero(){
		
	}
	
	protected void onLostHero(){
		
	}
	
	protected void checkIfSeeHero(){
		if(isBusy()) return;
		
		if(hero.hasDie || hero.immune) return;
		
		// The hero counts as seen only within 20 px vertically and with line of sight; the enemy
		// then turns to face it.
		if(Math.abs(getY()-hero.getY())<20 && level.isLOS(this, hero, 32)){
			
			if(isMoveRight && hero.getX()<getX()) flip();
			else if(!isMoveRight && hero.getX()>getX()) flip();
			onSeeHero();
		}else{
			onLostHero();
		}
		
		
	}
	
	public void update(float dt){
		if(busyTime>0){
			busyTime -=dt;
		}
			
		
		if(checkIfNeedJumpTime<=0){
			checkIfNeedJump();
			checkIfNeedJumpTime  =0.6f;
		}else{
			checkIfNeedJumpTime -=dt;
		}
	
		if(checkIfSeeHeroTime<=0){
			checkIfSeeHero();
			checkIfSeeHeroTime  =1;
		}else{
			checkIfSeeHeroTime -=dt;
		}
		
		super.update(dt);
	}
	
	
	public boolean wantJumpUp(){
		// busyTime is set even when the roll fails, so a declined jump still pauses decisions for
		// 2 s.
		busyTime = 2;
		
		return Math.random()<jumpUpProb;
	}
	
	public boolean wantJumpDown(){
		busyTime = 2;
		
		return Math.random()<jumpDownProb && isOkTojumpdown();
	}
	
	private void jump(){
		if(!isInAir()){		
			setVY(jumpSpeed);
		}
	}
	
	@Override
	protected void checkPlatform(){
		if(isInAir()) return;
		if(isMoveRight){
			tmpVector2.x = getRight()+4;
		}else{
			tmpVector2.x = getLeft()-4;
		}
		tmpVector2.y = getBottom()-4;
		
		
		if(!isInAir()){
			if(level.isHole(tmpVector2)){
				if(!isBusy()){
					// While busy, a hole ahead leads to neither a turn nor a drop.
					if(!wantJumpDown())  flip();
				}
			}
		}
		
	}
}
