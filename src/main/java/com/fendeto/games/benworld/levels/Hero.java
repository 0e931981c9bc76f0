/*
 * Player-controlled character that turns the input passed to dir into acceleration, jumps, fruit
 * throws and an animation state. It also turns hits from enemies, fire, gai, holes and drowning
 * into health loss, knockback and death. chState is the single gate for animation changes.
 * One-shot sequences set waiting until the clip listener reports completion, and knockback blocks
 * both input and state changes until hitLand sees a landing. update runs the immunity, water and
 * swim timers, applies the water speed limits, then calls the entity update. Listeners receive
 * die, in_water, out_water and out_water2 message events.
 */
package com.fendeto.games.benworld.levels;

import com.badlogic.gdx.math.Vector2;
import com.boontaran.MessageEvent;
import com.boontaran.games.Clip;
import com.boontaran.games.ClipListener;
import com.boontaran.games.platformerLib.Entity;
import com.fendeto.games.benworld.benworld;
import com.fendeto.games.benworld.levels.enemies.Enemy;

public class Hero extends Entity {
	
	
	/**
	 * Animation states held in state. Each DIE* state becomes its RIP* counterpart in hitLand, and
	 * chState refuses every change once a RIP* state is reached.
	 */
	private static final int IDLE          = 1;
	private static final int WALK          = 2;
	private static final int JUMP_UP       = 3;
	private static final int JUMP_DOWN     = 4;
	private static final int STEP          = 5;	
	private static final int LANDING       = 6;
	private static final int ATTACKED      = 7;
	private static final int FIRE          = 8;
	private static final int AIR_FIRE      = 9;
	private static final int SALTO         = 10;
	private static final int DIE           = 11;
	private static final int RIP           = 12;
	private static final int SWIM          = 13;
	private static final int DIE_FIRE      = 14;
	private static final int RIP_FIRE      = 15;
	private static final int WALL_KICK     = 16;
	private static final int ATTACKED_FIRE = 17;
	private static final int DIE_HOLE      = 18;
	private static final int RIP_HOLE      = 19;
	private static final int DIE_GAI       = 20;
	private static final int RIP_GAI       = 21;
	
	
	

	/**
	 * Size of the horizontal acceleration. dir and inAirHandle apply +ax or -ax to a.x for the
	 * held direction, and onLevelFinished applies +ax.
	 */
	private float ax = 500; 
	
	
	
	/**
	 * Starts at 0, which matches no constant, so the constructor's chState(IDLE) always takes
	 * effect.
	 */
	private int state;
	
	/**
	 * Cleared on each fire attempt and set again only when dir sees the fire input released, so
	 * holding fire launches at most one fruit.
	 */
	private boolean bulletEnable = true;
	
	/**
	 * Set by every die* method and never cleared here. It turns DIE* states into RIP* on landing
	 * and blocks further fire, gai, hole and drowning damage.
	 */
	public boolean hasDie;
	/**
	 * True during knockback. dir ignores all input, chState ignores requests and hitByEnemy
	 * returns early until hitLand sees a landing on top of land or stepEnemy clears it.
	 */
	private boolean justAttackedByEnemy;
	/**
	 * True while a non-looping sequence plays. The clip listener's onComplete clears it; until
	 * then only chState calls with checkAttacked can change state.
	 */
	private boolean waiting;
	
	public boolean immune;
	/**
	 * Seconds of immunity left. setImmune sets 3 and update counts it down while blinking.
	 */
	private float immuneTime;	
	
	private Level level;
	
	private boolean inWater;
	/**
	 * setInWater refreshes inWaterTime to 0.1 s, so water status lapses about 0.1 s after the last
	 * call. inWaterTime2 starts at 1 s and triggers out_water2 when it runs out.
	 */
	private float inWaterTime,inWaterTime2;
	
	/**
	 * update sets it to 0.4 s each frame while swimming. While it is positive, inAirHandle does
	 * nothing, so jump states cannot replace the swim animation right after leaving the water.
	 */
	private float swimmingTime;
	
	
	private boolean canSwim = false;
	private boolean canWallKick = false;
	/**
	 * Holds whether jump was off on the previous dir call, so a wall kick needs a fresh press, not
	 * a held key.
	 */
	private boolean keyJumpHasReleased;
	/**
	 * checkWallKick allows one kick while this is 0, and hitLand resets it on landing.
	 */
	private int wallKickCount;
	
	private float maxHealth = 10;
	/**
	 * Fraction of breath left. update drains 0.1 per second in water, so from 1 drowning comes
	 * after about 10 s; leaving the water refills it to 1.
	 */
	private float waterBreath = 1;
	private float health = maxHealth;
	private float kickDamage = 6;
	private float speedX = 350;
	
	/**
	 * Scratch vector reused by checkWallKick so the probe point needs no allocation per call.
	 */
	private Vector2 tmpV = new Vector2();
	
	// Used when in water only
	private Water water;
	
	private Clip clip;
	
	/**
	 * Health snapshot that getData produces and setData restores.
	 */
	public static class HeroData {
		public float health;		
	}
	
	
	/**
	 * Tuning: restitution 0 means no bounce; restriction 0.5 and airRestriction 0.1. Hits change
	 * airRestriction and restitution for knockback, and hitLand restores them.
	 */
	public Hero (Level level) {
		this.level = level;
		
		dragWithLand = true;

		setSize(60,78);
		
		restitution = 0;
		
		restriction = 0.5f;
		airRestriction = 0.1f;
		
		maxSpeedX = speedX;
		
		// Cuts the hero region into 100x100 frames at 16 fps. The listener is what clears waiting
		// when a one-shot sequence ends.
		clip = new Clip(benworld.atlas.findRegion("hero"),100,100);
		setClip(clip);
		clip.setFPS(16);
		clip.addListener(clipListener);
		
		chState(IDLE);
		
	}
	
	/**
	 * Alpha follows the parity of the remaining time in hundredths, e.g. 150 is even and gives
	 * transparent, 151 gives opaque.
	 */
	private void blink(float time) {
		int mod = (int)(time * 100) % 2;
		if ( mod == 0) {
			this.setColor(1, 1, 1, 0);
		} else {
			this.setColor(1, 1, 1, 1);
		}
	}
	
	private ClipListener clipListener = new ClipListener() {
		
		@Override
		public void onFrame(int frame) {
			
		}
		
		@Override
		public void onComplete() {
			waiting = false; 
		}
	};
	
	private void chState(int newState) {
		
		chState(newState,false);
		
	}
	
	/**
	 * Order matters. The RIP guard comes first so nothing changes a finished death. checkAttacked
	 * only clears waiting, so knockback still blocks. Repeating the current state is ignored so
	 * looping clips do not restart.
	 */
	private void chState(int newState, boolean checkAttacked) {
		
		if ( state == RIP || state == RIP_FIRE || state == RIP_HOLE || state == RIP_GAI) return;
		
		
		if ( checkAttacked ) {
			if ( waiting ) {
				waiting = false;  // a forced change interrupts the running sequence
			}
		}
		
		
		if (waiting || justAttackedByEnemy) return;			// if still playing previous sequence. wait
		
		if ( state == newState ) return;
		
		state = newState;
		
		// Looping states pass true to playFrames. One-shot states pass false and set waiting.
		switch(state) {
		case IDLE:
			clip.playFrames(new int[] {2,2,2,2,2,2,2,2,2,2,3,4,3,2,1,2}, true);
			break;
			
			
		case WALK:
			clip.playFrames(new int[] {10,11,12,13,14,13,12,11}, true);
			break;
			
		case JUMP_UP:
			clip.singleFrame(5);
			break;
			
		case JUMP_DOWN:
			clip.singleFrame(6);
			break;
			
		case DIE:
			clip.singleFrame(15);
			
			break;
			
			
			
		case SALTO:
			clip.playFrames(new int[] {20,21,22,23,24}, false);
			waiting = true;
			break;
			
		case RIP:
			clip.singleFrame(25);
			break;
			
		case SWIM:
			clip.playFrames(new int[] {26,27,28,29,28,27}, true);
			break;
			
		case DIE_FIRE:
			clip.singleFrame(30);
			break;
			
		case RIP_FIRE:
			clip.singleFrame(31);
			break;
			
		case STEP :
			clip.playFrames(new int[] {9,9,9,5,5,5}, false);
			waiting = true;
			break;
			
		case LANDING :
			clip.playFrames(new int[] {7,8,7}, false);
			waiting = true;
			break;
			
		case ATTACKED :
			clip.singleFrame(15);
			break;
			
		case ATTACKED_FIRE :
			clip.singleFrame(30);
			break;
			
		case FIRE :
			clip.playFrames(new int[] {16,17,17}, false);
			waiting = true;
			break;
			
		case AIR_FIRE :
			clip.playFrames(new int[] {18,19,19}, false);
			waiting = true;
			break;
			
		case WALL_KICK :
			clip.playFrames(new int[] {9,9,9,5,5,5}, false);
			waiting = true;
			break;
			
		case DIE_HOLE:
			clip.singleFrame(15);
			break;
			
		case RIP_HOLE:
			clip.singleFrame(32);
			break;
			
		case DIE_GAI:
			clip.singleFrame(15);
			break;
			
		case RIP_GAI:
			clip.singleFrame(25);
			break;
		
		}
	}
	
	/**
	 * Probes 3 beyond the facing side at the hero's Y. If level.isHole reports no hole there, it
	 * jumps, sets horizontal velocity 100 toward the facing side, and counts the kick.
	 */
	private void checkWallKick() {
		
		if ( wallKickCount > 0 ) return;
		
		
		tmpV.y = getY();
		if ( getScaleX() == 1) {
			tmpV.x = getRight()+3;
		} else {
			tmpV.x = getLeft() - 3;
		}
		
		if (!level.isHole(tmpV)) {
			jump();
			if ( getScaleX() == 1) {
				this.setVX(100);
			} else {
				this.setVX(-100);
			}	
			chState(WALL_KICK);
			wallKickCount++;
		}
		
	}
	
	/**
	 * Each die variant forces its DIE* state past a running sequence, marks hasDie, stops
	 * horizontal motion and fires die.
	 */
	private void die() {
		chState(DIE,true);
		hasDie = true;
		a.x = 0;
		setVX(0);
		
		fire(new MessageEvent("die"));
	}
	
	private void dieInFire() {
		chState(DIE_FIRE,true);
		hasDie = true;
		a.x = 0;
		setVX(0);
		fire(new MessageEvent("die"));
	}
	
	private void dieInGai() {
		chState(DIE_GAI,true);
		hasDie = true;
		a.x = 0;
		setVX(0);
		fire(new MessageEvent("die"));
	}
	
	private void dieInHole() {
		chState(DIE_HOLE,true);
		hasDie = true;
		a.x = 0;
		setVX(0);
		fire(new MessageEvent("die"));
	}
	
	/**
	 * Like die, but a hero not in the air also gets upward velocity 180.
	 */
	private void dieInWater() {
		chState(DIE,true);
		hasDie = true;
		a.x = 0;
		setVX(0);
		
		if (!isInAir()) {
			setVY(180);
		}
		
		fire(new MessageEvent("die"));
	}
	
	
	/**
	 * Returns true only when a fruit was launched. bulletEnable is cleared before asking the
	 * level, so a null fruit still uses up this press.
	 */
	private boolean fireABullet() {
		
		if ( !bulletEnable ) return false;
		
		bulletEnable = false;
		
		Fruit fruit = level.requestFruit();
		if ( fruit == null) return false;
		
		// scale is getScaleX()-1. Facing right (1) gives 0, so launchRight is true; facing left
		// (-1) gives -2, dir -1, launchRight false. The fruit starts at the facing edge at the
		// hero's Y.
		int dir = 0;
		float scale = getScaleX()-1;
		if (scale == 0 ) dir = 0;
		else if ( scale< 0) dir = -1;
		else dir = 1;
	
		boolean launchRight = false;
		
		if (dir == 0) launchRight = true;
		
		
		if ( launchRight) {
			fruit.setX(getRight());			
		} else {
			fruit.setX(getLeft());
		}
		
		fruit.setY(getY());
		fruit.launch(launchRight);
		level.addBullet(fruit);
		
		return true;
		
	}
	
	
	/**
	 * Rising gives JUMP_UP. On the first falling call after JUMP_UP, a distance to land above 350
	 * from level.getDistanceToLand chooses SALTO, otherwise JUMP_DOWN. Input steers through a.x
	 * and facing.
	 */
	private void inAirHandle(boolean right,boolean left,boolean up)  {
		if ( swimmingTime > 0 ) return;
		
		if ( canWallKick ) {
			if ( keyJumpHasReleased && up) {
				checkWallKick();
			}
		}
		
		
		
		if ( v.y > 0) {
			chState(JUMP_UP);
		} else {
			if ( state == JUMP_UP &&  level.getDistanceToLand(pos, 10, 1000) > 350) {
				chState(SALTO);
			} else {
				chState(JUMP_DOWN);
			}
		}
		
		if ( right) {
			a.x = ax;
			setScaleX(1);
		} else if (left) {
			a.x = -ax;
			setScaleX(-1);
		} else {
			a.x = 0;
		}
		
		
	}
	
	/**
	 * True when the hero's top exceeds the water's top by more than 10, e.g. 510 against 495 gives
	 * 15. dir then uses swim-up speed 600 instead of 320. False when water is null.
	 */
	private boolean inWaterSurface() {
		if ( water != null && getTop() - water.getTop() > 10 ) {
			return true;
		}
		
		return false;
	}
	
	private void jump() {
		if( inWater) {
			this.setVY(520);
		} else {
			this.setVY(800);
		}
		
		benworld.media.playSound("jump");
	}
	
	private void setImmune() {
		immune = true;
		immuneTime = 3;
	}
	
	/**
	 * addHealth clamps at maxHealth and the damage paths clamp at 0.
	 */
	public float getHealthRatio() {
		return health/maxHealth;
	}
	
	
	public void addHealth(float amount) {
		
		health =health + amount;
		
		if (health > maxHealth) {
			health = maxHealth;
		}
	}
	
	/**
	 * Three branches. Airborne and not swimming uses inAirHandle and AIR_FIRE. In water with
	 * canSwim it sets vertical speed and acceleration, leaving state to update's SWIM. On ground
	 * it picks IDLE, WALK, LANDING or FIRE.
	 */
	public void dir(boolean right,boolean left,boolean up,boolean fire) {
		if (justAttackedByEnemy) return;
		
		
		if ( this.isInAir() && !(inWater && canSwim)) {
			inAirHandle(right,left,up);
			
			
			if ( fire) {
				if ( fireABullet()) {
					chState(AIR_FIRE);
				}
			} else {
				bulletEnable = true;
			}
		} else if ( inWater && canSwim) {
			// This local shadows the field, so this.ax supplies the magnitude.
			float ax = 0;
			if ( up) {
				float speedY = 320;
				if (inWaterSurface()) {
					speedY = 600;
				}
				this.setVY(speedY);
			}
			if ( right ) {
				ax += (this.ax);
				setScaleX(1);
			} else if ( left ) 	 {
				ax -= (this.ax);
				setScaleX(-1);
			}
			
			a.x = ax;
		} else {
			int nState = IDLE;
			
			float ax = 0;		
			
			if ( up) {
				jump();
			}
			
			
			
			// LANDING is chosen only with no direction held and the previous state JUMP_DOWN, i.e.
			// the first grounded call after a fall. A launched fruit then overrides it with FIRE.
			if ( right ) {
				ax += (this.ax);
				nState = WALK;
				setScaleX(1);
			} else if ( left ) 	 {
				ax -= (this.ax);
				nState = WALK;
				setScaleX(-1);
			} else if ( state == JUMP_DOWN) {
				// Play landing sound
				nState = LANDING;
				benworld.media.playSound("landing");
			}
			
			
			
			if ( fire ) {
				if ( fireABullet()) {
					nState = FIRE;
				}
			} else {
				bulletEnable = true;
			}
			
			
			
			
			a.x = ax;
			
			chState(nState); 
		}
		
		
		// Recorded after the branches, so inAirHandle sees the previous call's release state.
		if (!up) {
			keyJumpHasReleased = true;
		} else {
			keyJumpHasReleased = false;
		}
		
		
	}
	
	public HeroData getData() {
		HeroData rv = new HeroData();
		rv.health = health;
		return rv;
	}
	
	public float getInWaterBreath() {
		return waterBreath;
	}
	
	public float getKickDamage() {
		return kickDamage;
	}
	
	/**
	 * The only guard here is justAttackedByEnemy. On survival, airRestriction 0 and restitution
	 * 0.7 make the knockback bounce until hitLand restores them.
	 */
	public void hitByEnemy(Enemy enemy) {
		
		if ( justAttackedByEnemy ) return;
		
		setImmune();
		
		a.x = 0;
		
		health-= enemy.getDamage();
		if (health <= 0) {
			health = 0;
			die();
		} else {
			chState(ATTACKED,true);
			airRestriction = 0;
			justAttackedByEnemy = true;
			
			restitution = 0.7f;
		}
		
		benworld.media.playSound("hit");
	}
	
	/**
	 * Only contact with land whose top is below the hero's Y ends knockback, resets wall kicks and
	 * turns a DIE* state into its RIP* state.
	 */
	@Override
	public void hitLand(Entity land) {
		super.hitLand(land);
		
		if ( land.getTop() < getY()) {
			justAttackedByEnemy = false;
			airRestriction = 0.1f;
			wallKickCount = 0;
			restitution = 0;
			
			if ( hasDie) {
				if (state == DIE_FIRE)      chState(RIP_FIRE,true);
				else if (state == DIE_HOLE) chState(RIP_HOLE,true);
				else if (state == DIE)     chState(RIP,true);				
				else if (state == DIE_GAI) chState(RIP_GAI,true);				
			}
		}
	}
	
	@Override
	public void hitWall(Entity wall) {
		super.hitWall(wall);
	}
	
	public boolean isCanSwim() {
		return canSwim;
	}
	
	public boolean isInWater() {
		return inWater;
	}
	
	/**
	 * a.x still drives the walk even if chState is blocked by a running sequence or knockback.
	 */
	public void onLevelFinished() {
		
		this.setScaleX(1);
		this.chState(WALK);
		a.x = ax;		
	}

	
	public void setCanSwimTmp() {
		canSwim = true;		
	}
	
	public void setCanWallKickTmp() {
		canWallKick = true;		
	}
	
	public void setData(HeroData data) {
		health = data.health;
	}
	
	/**
	 * Refreshes both timers and fires in_water on every call.
	 */
	public void setInWater(Water water) {
		
		this.water = water;
		
		inWater = true;
		inWaterTime = 0.1f;
		inWaterTime2 = 1;
		fire(new MessageEvent("in_water"));
	}
	
	/**
	 * Knockback is cleared first so chState can accept STEP, then the hero bounces up at 400.
	 */
	public void stepEnemy() {
		justAttackedByEnemy = false;
		chState(STEP);
		this.setVY(400);
	}
	
	/**
	 * Skipped when dead or immune. Either way the hero is pushed 100 away from the flame's side,
	 * with no push when its X lies within the flame's span, and 400 upward.
	 */
	public void touchFire(Fire flame) {
		
		if ( hasDie) return;
		if ( immune) return;
		
		
		health-= flame.damage;
		if (health <= 0) {
			health = 0;
			dieInFire();
		} else {
			chState(ATTACKED_FIRE,true);
			airRestriction = 0;
			justAttackedByEnemy = true;
			
			restitution = 0.7f;
			setImmune();
		}
		
		a.x = 0;
		if ( getX() < flame.getLeft()) {
			setVX(-100);
		} else if ( getX() > flame.getRight()) {
			setVX(100);
		}
		setVY(400);		
		
		
		benworld.media.playSound("explosion2");
	}
	
	/**
	 * Same flow as touchFire, using gai.damage and dieInGai.
	 */
	public void touchGai(Gai gai) {
		
		if ( hasDie) return;
		if ( immune) return;
		
		
		health-= gai.damage;
		if (health <= 0) {
			health = 0;
			
			dieInGai();
		} else {
			chState(ATTACKED_FIRE,true);
			airRestriction = 0;
			justAttackedByEnemy = true;
			
			restitution = 0.7f;
			setImmune();
		}
		
		a.x = 0;
		if ( getX() < gai.getLeft()) {
			setVX(-100);
		} else if ( getX() > gai.getRight()) {
			setVX(100);
		}
		setVY(400);		
		
		
		benworld.media.playSound("explosion2");
	}
	
	/**
	 * Health is set to 0 outright, so every call past the hasDie check ends in dieInHole; immunity
	 * does not apply.
	 */
	public void touchHole(Hole hole) {
		
		if ( hasDie  ) return;
		
		
		
		health = 0;
		if (health <= 0) {
			health = 0;
			dieInHole();
		} else {
			chState(ATTACKED_FIRE,true);
			airRestriction = 0;
			justAttackedByEnemy = true;
			
			restitution = 0.7f;
			setImmune();
		}
		
		a.x = 0;
		if ( getX() < hole.getLeft()) {
			setVX(-100);
		} else if ( getX() > hole.getRight()) {
			setVX(100);
		}
		setVY(400);		
		
		
		benworld.media.playSound("explosion2");
	}
	
	/**
	 * Timers and water limits run before super.update so the entity step uses this frame's values.
	 */
	@Override
	public void update(float dt) {
		
		if ( immuneTime > 0) {
			immuneTime -=dt;
			blink(immuneTime);
			if ( immuneTime <= 0) {
				immune = false;
				// Restores full opacity, since blink may have left the hero transparent.
				setColor(1,1,1,1);
			}
		}
		
		if ( inWaterTime > 0 ) {
			inWaterTime -= dt;
			if ( inWaterTime <= 0) {
				inWater = false;
				waterBreath = 1;
				fire(new MessageEvent("out_water"));
			}
		}
		
		if ( inWaterTime2 > 0 ) {
			inWaterTime2 -= dt;
			if ( inWaterTime2 <= 0) {				
				// out_water2 is not sent once dead.
				if ( !hasDie) {
					fire(new MessageEvent("out_water2"));		
				}
			}
		}
		
		if ( swimmingTime > 0 ) {
			swimmingTime -= dt;
		}
		

		if ( inWater) {
			
			if ( canSwim) {
				swimmingTime = 0.4f;
				this.chState(SWIM);
			}
			
			// In water the speed cap drops to 40 % (350 to 140) and maxFallSpeed becomes -150.
			maxSpeedX =speedX * 0.4f;
			maxFallSpeed = -150;
			
			waterBreath = waterBreath- (float)(0.1*dt);
			if (waterBreath <= 0 && !hasDie) {
				dieInWater();
			}
		} else {
			maxSpeedX = speedX;
			maxFallSpeed = 0;
		}
			
		super.update(dt);
	}

	public void updateAbility() {	
		canSwim =true;
		canWallKick = true;
	}
}
