/*
 * Enemy that jumps straight up to strike a hero close above it and may block fruit bullets. Each
 * update checks isHeroAbove and, when not busy, rolls for a jump that sets doAirAtack. While that
 * flag is set, attackedByHero has no effect and isAttacking reports true, until hitLand clears it.
 * A bullet hit may switch it to WARD, whose warding flag cuts bullet damage from a half to a tenth
 * until the ward animation completes or the enemy dies.
 */
package com.fendeto.games.benworld.levels.enemies;

import com.boontaran.games.Clip;
import com.boontaran.games.ClipListener;
import com.boontaran.games.platformerLib.Entity;
import com.fendeto.games.benworld.benworld;
import com.fendeto.games.benworld.levels.Fruit;
import com.fendeto.games.benworld.levels.Level;

/**
 * Kungfu enemy can jump and attack if hero is above, and it can ward off bullets
 * from hero
 *
 */
public class EnemyKungfu extends Enemy2 {
	/**
	 * Chance in [0,1] that a grounded roll leads to a jump; compared against Math.random().
	 */
	protected float airAttackProb =0.5f;
	/**
	 * Chance that a bullet hit switches the enemy into WARD.
	 */
	protected float wardProb =0.5f;
	protected static final int AIR_ATTACK = 1001;
	/**
	 * State codes passed to chState alongside the inherited ones; WARD is 1002.
	 */
	protected static final int WARD = AIR_ATTACK+1;
	private float runSpeed = 200;
	/**
	 * Copied from walkSpeed when the fields initialise, so onLostHero can undo the run speed that
	 * onSeeHero sets.
	 */
	private float origWalkSpeed = walkSpeed;
	private boolean doAirAtack;
	private boolean warding;

	public EnemyKungfu(Level level) {
		super(level);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.fendeto.games.benworld.levels.enemies.Enemy2#initEnemy()
	 */
	@Override
	protected void initEnemy() {
		setSize(60f, 74f);
		clip = new Clip(benworld.atlas.findRegion("enemy_kungfu"), 100, 100);
		clip.setFPS(12);
		this.chState(WALK);

		this.dyingTime2 = 1.2f;
		clip.addListener(new ClipListener() {
			private int last;

			@Override
			public void onComplete() {
			}

			@Override
			public void onFrame(int frame) {
				// push back once when frame 13 is reached
				if (frame == 13 && last != 13) {
					if (isMoveRight)
						EnemyKungfu.this.setVX(-300);
					else
						EnemyKungfu.this.setVX(300);

					EnemyKungfu.this.restriction = 0;
				}
				last = frame;

			}
		});
		
		// release warding
		clip.addListener(new ClipListener(){

			@Override
			public void onComplete() {
				// Only a WARD sequence that finishes ends the ward; other clips completing leave
				// warding untouched.
				if (EnemyKungfu.this.state == WARD) 
					warding = false;
				
			}

			@Override
			public void onFrame(int frame) {
				
			}
			
		});
	}

	/**
	 * Set air attack probability
	 * 
	 * @param probality
	 *            air attack probality [0,1]
	 */
	public void setAirAttackAbility(float probality) {
		this.airAttackProb = probality;
	}
	


	public boolean isHeroAbove() {

		// True when the hero is alive, not immune, higher by at most 200 and within 50
		// horizontally; e.g. enemy at (100,100) and hero at (130,250) passes.
		return !hero.hasDie && !hero.immune && hero.getY() - this.getY() <= 200
				&& hero.getY() > this.getY() && Math.abs(this.getX()-hero.getX())<=50;
	}

	/**
	 * setup air attack
	 */
	private void airAttack() {
		if (!hero.hasDie) {

			// Jumps only from the ground; busyTime below is set whether or not the roll succeeds.
			if (!this.isInAir() && Math.random() < airAttackProb) {
				this.setVY(500);
				this.chState(AIR_ATTACK);
				doAirAtack = true;
			}

			busyTime = 2; // prevent enemy in transition state continue
							// attacking

		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.fendeto.games.benworld.levels.enemies.Enemy2#update(float)
	 */
	@Override
	public void update(float delta) {

		if (isHeroAbove() && !this.isBusy())
			this.airAttack();

		super.update(delta);
	}

	/*
	 * (non-Javadoc)
	 * @see com.fendeto.games.benworld.levels.enemies.Enemy2#hitLand(com.boontaran.games.platformerLib.Entity)
	 */
	@Override
	public void hitLand(Entity land) {
		doAirAtack = false;
		super.hitLand(land);
	}

	/*
	 * (non-Javadoc)
	 * @see com.fendeto.games.benworld.levels.enemies.Enemy2#chState(int)
	 */
	@Override
	protected boolean chState(int newState) {
		// Animations change only when the inherited chState accepted the new state.
		boolean b = super.chState(newState);

		if (b) {

			switch (newState) {
			case DIE_BURN:
				clip.singleFrame(24);
				break;
			case AIR_ATTACK:
				// Frames 20 to 22, with 22 repeated four times so the strike pose is held.
				clip.playFrames(new int[] { 20, 21, 21, 22, 22, 22, 22 },
						false);
				waiting = true;
				break;
				
			case WARD:
				// Frame 23 held for five entries; when this completes, the second listener clears
				// warding.
				clip.playFrames(new int[]{23,23,23,23,23}, false);
				waiting = true;
				break;
			}

		}
		return b;
	}

	/*
	 * (non-Javadoc)
	 * @see com.fendeto.games.benworld.levels.enemies.Enemy2#die()
	 */
	@Override
	protected void die() {
		if (warding) { //kungfu defeated during ward
			// Clearing waiting as well releases the wait that chState set for the WARD animation.
			waiting = false;
			warding = false;
		}
		super.die();
	}

	/*
	 * (non-Javadoc)
	 * @see com.fendeto.games.benworld.levels.enemies.Enemy2#onSeeHero()
	 */
	@Override
	protected void onSeeHero() {
		walkSpeed = runSpeed;		
	}

	/*
	 * (non-Javadoc)
	 * @see com.fendeto.games.benworld.levels.enemies.Enemy2#onLostHero()
	 */
	@Override
	protected void onLostHero() {
		walkSpeed = origWalkSpeed;
		
	}

	/*
	 * (non-Javadoc)
	 * @see com.fendeto.games.benworld.levels.enemies.Enemy2#attackedByHero()
	 */
	@Override
	public void attackedByHero() {
		// The hero's attack is ignored while the jump is in progress.
		if (!doAirAtack)
			super.attackedByHero();
	}

	/*
	 * (non-Javadoc)
	 * @see com.fendeto.games.benworld.levels.enemies.Enemy2#attackedByBullet(com.fendeto.games.benworld.levels.Fruit)
	 */
	@Override
	public void attackedByBullet(Fruit bullet) {
		
		if(Math.random()<wardProb) {
			// warding is set even if chState refuses WARD, and before delegating, so a damage
			// calculation made during the inherited call sees it.
			chState(WARD);
			warding = true;
		}		
		
		super.attackedByBullet(bullet);
	}

	/*
	 * (non-Javadoc)
	 * @see com.fendeto.games.benworld.levels.enemies.Enemy2#calculateBulletDamage(float)
	 */
	@Override
	protected float calculateBulletDamage(float bulletStrength) {
		// Strength 20 gives 2 while warding and 10 otherwise.
		return warding ? bulletStrength/10 : bulletStrength/2;
	}

	/*
	 * (non-Javadoc)
	 * @see com.fendeto.games.benworld.levels.enemies.Enemy2#calculateStepedDamage(float)
	 */
	@Override
	protected float calculateStepedDamage(float heroStrength) {
		// Stomp damage is halved; strength 20 gives 10.
		return heroStrength/2;
	}

	/*
	 * (non-Javadoc)
	 * @see com.fendeto.games.benworld.levels.enemies.Enemy2#isAttacking()
	 */
	@Override
	public boolean isAttacking() {
		return this.doAirAtack;
	}

}
