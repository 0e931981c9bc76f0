/*
 * Base walking enemy whose update runs parent physics, then water slowing and drowning, a death
 * countdown ending in explode(), a stun pause after hits, and finally walking the facing way.
 * Behaviour is a numbered state set through chState(), which subclasses override to pick frames.
 * Kicks, bullets and burning lower health through overridable damage hooks. An enemy may also
 * carry coins or a jewel drawn beside it.
 */
package com.fendeto.games.benworld.levels.enemies;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.boontaran.games.Clip;
import com.boontaran.games.ClipListener;
import com.boontaran.games.platformerLib.Entity;
import com.fendeto.games.benworld.benworld;
import com.fendeto.games.benworld.levels.Coin;
import com.fendeto.games.benworld.levels.Fruit;
import com.fendeto.games.benworld.levels.Hero;
import com.fendeto.games.benworld.levels.Jewel;
import com.fendeto.games.benworld.levels.Level;

public class Enemy extends Entity{
	protected Level level;
	
	protected Hero hero;
	
	protected static final int WALK = 1;
	protected static final int ATTACK_HERO = 2;
	protected static final int ATTACKED = 3;
	protected static final int ATTACKED_BULLET = 4;
	protected static final int JUMP = 5;
	
	protected static final int DIE = 6;
	protected static final int DIE2 = 7;
	protected static final int DIE_BURN = 8;
	
	/**
	 * Death state used by die(); attackedByBullet switches it to DIE2, so a bullet kill plays the
	 * other death and waits dyingTime2.
	 */
	protected int dieState = DIE;
	
	protected float health;
	public boolean hasDie;
	
	protected float damage;
	protected float dyingTime1,dyingTime2;
	protected float attackedTime;
	public boolean isMoveRight;
	
	protected float walkSpeed = 120;
	protected int state;
	
	protected Clip clip; //sprite animation
		
	/**
	 * Clears waiting when a non-looping animation ends, such as the attack in Enemy1.
	 */
	private ClipListener clipListener = new ClipListener(){

		@Override
		public void onComplete() {
			waiting  = false;
		}

		@Override
		public void onFrame(int frame) {
		}
		
	};
	
	protected boolean waiting;
	
	public Enemy(Level level){
		super();
		
		this.level = level;
		restriction  = 0.1f;
		if(Math.random()>0.5) isMoveRight = true;
			
		maxSpeedX = walkSpeed;
		restitution = 0;
		health = 5;
		
		damage = 3.34f;
		
		dyingTime1 = 0.4f;
		dyingTime2 = 0.4f;
		
		waterHealth = 1;

		// initEnemy must assign clip, since the next two lines use it; it runs before any subclass
		// field initializers or constructor body.
		initEnemy();
		
		setClip(clip);
		clip.addListener(clipListener);
		
		clipOnTop = false;
		edgeUpdateLimRatio = 0.3f;

	}
	
	protected void initEnemy(){
		
	}
	
	/**
	 * Refuses the change, returning false, once dead, while waiting for an animation to finish, or
	 * when already in that state; subclasses play frames only on true.
	 */
	protected boolean chState(int newState){
		if(hasDie || waiting || state==newState) return false;
		state = newState;
		return true;
	}
	
	public void attackHero(){
		if(isInAir()) return;
		if(hero.hasDie) return;
				
		if(isMoveRight && hero.getX()<getX()) flip();
		else if(!isMoveRight && hero.getX()>getX()) flip();
		
		chState(ATTACK_HERO);
	}
	
	public void attackedByHero(){
		// attackedTime above zero acts as a 0.4 s guard, so kicks landing during the stun do
		// nothing.
		if(isAttacked() || hasDie) return;
		
		decHealth(calculateStepedDamage(hero.getKickDamage()));
		
		if(health<=0){
			die();
		}else{
			chState(ATTACKED);
			attackedTime = 0.4f;
		}
		
		a.x = 0;
		benworld.media.playSound("hit");
	}
	
	public void burn(){
		if(hasDie) return;
		
		setVY(150);
		// The state is set before hasDie, since chState refuses every change once hasDie is true.
		chState(DIE_BURN);
		health = 0;
		hasDie = true;
		
		if(isMoveRight) setASpeed(-360);
		else setASpeed(360);
	}
	
	protected float calculateStepedDamage(float damage2) {
		return damage2;
	}

	protected void decHealth(float h){
		health -=h;
	}
	
	public void attackedByBullet(Fruit b){
		
		if(isMoveRight && b.getX()<getX()) flip();
		else if(!isMoveRight && b.getX()>getX()) flip();
		
		a.x = 0;
		
		if(getX()<b.getX()) setVX(-200);
		else setVX(200);
		
		
		decHealth(calculateBulletDamage(b.getDamage()));
		
		if(health<=0){
			dieState = DIE2;
			die();
		}else{
			chState(ATTACKED_BULLET);
			attackedTime = 0.4f;
		}
		
		
	}
	
	protected float calculateBulletDamage(float damage2) {
		return damage2;
	}
	
	protected boolean isAttacked(){
		return attackedTime>0;
	}
	
	protected void onHitWall(){
		
		flip();
	
	}
	
	public void hitWall(Entity wall) {
		super.hitWall(wall);		
	    onHitWall();
	}
	
	public boolean isAttacking(){
		
		return false;
	}
	
	public float getDamage(){
		return damage;
	}
	
	protected void die(){
		if(hasDie) return;
		if(dieState == DIE2){
			if(isMoveRight) setVX(-500);
			else setVX(500);
			a.x = 0;
			setVX(0);
		}
		// As in burn(), chState runs before hasDie is set, or the death state would be refused.
		chState(dieState);
		hasDie =  true;
	}
	
	protected void explode(){
		level.removeEnemy(this);
	}
	
	
	public void flip(){
		if(isMoveRight){
			a.x  =-500;
			setScaleX(-1);
		}else{
			setScaleX(1);
			a.x = 500;
		}
		isMoveRight = !isMoveRight;
	}
	
	public void setHero(Hero hero){
		this.hero = hero;
	}
	
	public void update(float dt){
		super.update(dt);
		
		
		
		// setInWater() renews this 0.1 s timer, so the enemy counts as in water only while it
		// keeps being called; once the timer lapses, waterHealth returns to 1.
		if(inWaterTime>0){
			inWaterTime -= dt;
			if(inWaterTime<=0){
				inWater = false;
				waterHealth = 1;
			}
		}
		
		if(inWater){
			maxSpeedX = walkSpeed*0.5f;
			// Drains 0.1 per second, so from 1 the enemy drowns after about 10 s of unbroken water
			// contact.
			waterHealth -= 0.1*dt;
			if(waterHealth<=0){
				die();
			}
		}else{
			maxSpeedX = walkSpeed;
		}
		
		if(hasDie){
			// DIE waits dyingTime1 (0.4 s). Other death states wait dyingTime2.
			// explode() fires once, when the timer crosses zero.
			if(state == DIE){
				if(dyingTime1>0){
					dyingTime1 -=dt;
					if(dyingTime1<=0) explode();
				}
			}else{
				if(dyingTime2>0){
					dyingTime2 -=dt;
					if(dyingTime2<=0) explode();
				}
			}
			
			return;
		}
		
		
		
		// A stunned enemy stands still; if its health is already gone when the 0.4 s ends, it dies
		// then.
		if(attackedTime>0){
			attackedTime -=dt;
			if(attackedTime<=0 && health<=0){
				die();
			}
			return;
		}
		
		if(isMoveRight){
			setScaleX(1);
			a.x = +500;
			
		}else{
			a.x = -500;
			setScaleX(-1);
		}
		
		if(isInAir()){
			chState(JUMP);
			a.x = 0;
		}
		else chState(WALK);
		
		
		
		// A pending attack animation holds the enemy in place until the clip listener clears
		// waiting.
		if(waiting) a.x = 0;
		
	}
	
	
	/////////////////////////////
	
	private Array<Coin> coins;
	private int numCoins;
	
	/**
	 * Builds a fresh list of n coins; getCoins() returns null until this is called.
	 */
	public void setNumCoins(int n){
		 numCoins = n;
		coins = new Array<Coin>();
		for(int i = 0;i<numCoins;i++){
			coins.add(new Coin(level));
		}
	}
	
	public Array<Coin> getCoins(){
		return coins;
	}
	
	
	
	///////////////////////////////////
	
	private int jewelType = -1;
	private Clip jewelClip; //sprite animation
	private Image img;
	
	/**
	 * Cuts a 46-pixel cell from the jewels region at x 0, 46 or 92 for blue, green or purple,
	 * shown at (-60,-32) from the enemy, plus a looping clip from the same region.
	 */
	public void setJewel(int type){
		jewelType = type;
		
		TextureRegion r = null;
		TextureAtlas.AtlasRegion reg = benworld.atlas.findRegion("jewels");
		if(type==Jewel.BLUE){
			r = new TextureRegion(reg,0,0,46,46);
		}else if(type==Jewel.GREEN){
			r = new TextureRegion(reg,46,0,46,46);
		}else if(type==Jewel.PURPLE){
			r = new TextureRegion(reg,92,0,46,46);
		}
		
		img = new Image(r);

		setImage(img);
		
		img.setPosition(-60,-32);

			
		jewelClip = new Clip();
		
		jewelClip = new Clip(reg, 46, 46);
		// Ten frames at 12 FPS: frames 5 to 9 once, then frame 4 held for five, repeating about
		// every 0.83 s.
		jewelClip.playFrames(new int[]{5,6,7,8,9,4,4,4,4,4}, true);
		jewelClip.setFPS(12);
		jewelClip.setPosition(img.getX(), img.getY());
		
	}
	
	public int getJewelType() {
		return jewelType;
	}
	
 
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);

		if(skipDraw) return;
		
		if(jewelClip!=null){
						
			// Centres the clip on the jewel image, mirrored when facing left: with the 46-pixel
			// image at -60, the centre is getX()-37 facing right and getX()+37 otherwise.
			if(getScaleX()==1){
				jewelClip.setPosition(getX()+img.getX()+img.getWidth()/2, getY()+img.getY()+img.getHeight()/2);
			}else{
				jewelClip.setPosition(getX()-img.getX()-img.getWidth()/2, getY()+img.getY()+img.getHeight()/2);
			}
			
			
			
			float dt = Gdx.graphics.getDeltaTime();
			jewelClip.drawClip(batch, dt);
		}
	}
	
	////////////////////
	
	private float inWaterTime;
	private boolean inWater;
	
	public void setInWater(){
		inWater = true;
		inWaterTime = 0.1f;
	}
	
	private float waterHealth;
	
	
}
