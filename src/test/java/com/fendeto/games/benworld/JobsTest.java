/*
 * Covers further level behaviour through Play. Each test opens a level, puts the hero at map
 * coordinates named in its comments, drives keys and frames, then checks entities, hero state and
 * HUD boxes. first and entities filter the level's entity list by type, in map order.
 */
package com.fendeto.games.benworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.boontaran.games.platformerLib.Entity;
import com.fendeto.games.benworld.levels.Coin;
import com.fendeto.games.benworld.levels.Elevator;
import com.fendeto.games.benworld.levels.FoodSource;
import com.fendeto.games.benworld.levels.Hero;
import com.fendeto.games.benworld.levels.Jewel;
import com.fendeto.games.benworld.levels.LevelFailed;
import com.fendeto.games.benworld.levels.Water;
import com.fendeto.games.benworld.levels.enemies.Enemy;
import com.fendeto.games.benworld.levels.panel.CoinBox;

/** The level jobs GameTest leaves out (food, wall kick, elevators, gai, drops, camera, swimming). */
public class JobsTest {

	@Test
	public void aHurtHeroWalkingOverTheFoodIsHealedAndTheFoodIsEaten() {
		Play p = Play.level(1);
		Hero hero = p.hero();
		Hero.HeroData hurt = new Hero.HeroData();
		hurt.health = 1; // of 10; the food gives 8
		hero.setData(hurt);
		FoodSource food = first(p, FoodSource.class); // on the low ground from 1312 to 1632
		hero.setPosition(1340, 103);
		p.key(Keys.D, true).step(1);
		p.key(Keys.D, false).step(0.5f);
		assertTrue(hero.getX() > food.getX() + 60);
		// Health 1 of 10 plus the food's 8 gives 9 of 10, so the ratio is 0.9 and the 180-wide bar
		// shrinks to 162.
		assertEquals(0.9f, hero.getHealthRatio(), 0.001f);
		assertEquals(0.9f * 180, ((Actor) Play.field(Play.field(p.level(), "healthBox"), "bar")).getWidth(), 0.5f);
		assertFalse(food.isAvailable);
		// Walking back over the food must not heal again, since the food is no longer available.
		p.key(Keys.A, true).step(0.5f);
		assertEquals("eaten once", 0.9f, hero.getHealthRatio(), 0.001f);
	}

	@Test
	public void onAFreshSaveTheWallKickGetsTheHeroUpAWallTooHighForOneJump() {
		// Each call boots a fresh Play, so the two runs share no state. Only the run with the
		// second jump ends on top of the wall.
		assertFalse(climbLevel3Wall(false));
		assertTrue(climbLevel3Wall(true));
	}

	/** Against level 3's wall (896..1088, top 320, ground 96): jump, and jump again off the wall. */
	private static boolean climbLevel3Wall(boolean jumpAgain) {
		Play p = Play.level(3);
		Hero hero = p.hero();
		hero.setPosition(850, 135);
		// Hold D for 0.3 s towards the wall and jump. 0.15 s later, while against the wall, the
		// second jump is pressed.
		p.key(Keys.D, true).step(0.3f).press(Keys.SLASH).step(0.15f);
		if (jumpAgain) p.press(Keys.SLASH);
		p.step(1);
		// Success needs the hero's bottom at the wall top (320, with one pixel of slack), x past
		// the wall's left edge at 896, and the hero landed.
		return hero.getBottom() > 319 && hero.getX() > 896 && !hero.isInAir();
	}

	@Test
	public void aHeroStandingOnAnElevatorIsCarriedAlong() {
		Play p = Play.level(6);
		Hero hero = p.hero();
		// The elevator is found among the stage's actors, not in the entity list.
		Elevator elevator = Play.all(hero.getStage().getRoot(), Elevator.class).first(); // over the hole
		hero.setPosition(elevator.getX(), elevator.getTop() + 45);
		p.step(0.5f);
		// dx is the hero's offset on the elevator after 0.5 s of settling. It must hold within 2
		// while the elevator moves more than 50, with the hero's bottom staying on the elevator's
		// top.
		float ex = elevator.getX(), dx = hero.getX() - ex;
		p.step(1);
		assertTrue(Math.abs(elevator.getX() - ex) > 50);
		assertEquals(dx, hero.getX() - elevator.getX(), 2);
		assertEquals(elevator.getTop(), hero.getBottom(), 1);
		assertFalse(hero.hasDie);
	}

	@Test
	public void gaiKillsTheHeroAndTheFailedOverlayFollows() {
		Play p = Play.level(6);
		Hero hero = p.hero();
		hero.setPosition(1168, 200); // above the gai at 1120..1216 on the ground
		assertTrue(p.stepUntil(1, () -> hero.getHealthRatio() < 1));
		assertTrue(p.stepUntil(7, () -> hero.hasDie)); // three touches of 3.4, each after 3 s immune
		// The ratio ends exactly at 0, which takes 3 touches: 3 times 3.4 is more than the 10 of
		// health.
		assertEquals(0, hero.getHealthRatio(), 0);
		assertNull(p.find(LevelFailed.class, null));
		// The failed overlay follows the death only after a delay, within 2.5 s.
		p.step(2.5f);
		assertNotNull(p.find(LevelFailed.class, null));
		assertTrue(p.messages.contains(benworld.ON_LEVEL_FAILED));
	}

	@Test
	public void aStompedEnemyDropsItsCoinsAndJewelForTheHero() {
		Play p = Play.level(1);
		Hero hero = p.hero();
		// Index 2 is the third enemy in map order.
		Enemy enemy = entities(p, Enemy.class).get(2); // carries the green jewel, in the pit 2784..3168
		// Three coins are set on the enemy so the number of dropped coins is known.
		enemy.setNumCoins(3);
		int coins = entities(p, Coin.class).size;
		hero.setPosition(enemy.getX(), enemy.getTop() + 60);
		assertTrue(p.stepUntil(1, () -> enemy.hasDie));
		// The hero is moved away so the drops are not picked at once. The entity list must then
		// hold 3 more coins and, last, the green jewel.
		hero.setPosition(2816, 103); // aside, by the pit's left wall
		assertTrue(p.stepUntil(1, () -> !p.level().getEntityList().contains(enemy, true)));
		assertEquals(coins + 3, entities(p, Coin.class).size);
		assertEquals(Jewel.GREEN, entities(p, Jewel.class).peek().getType());
		// After a second for the drops to settle, walking right collects them all. The CoinBox
		// reads 3, the coin count is back to its start, and jewelsBox shows green.
		p.step(1).key(Keys.D, true).step(1.5f);
		assertEquals(3, p.box(CoinBox.class));
		assertEquals(coins, entities(p, Coin.class).size);
		for (Jewel jewel : entities(p, Jewel.class)) assertTrue(jewel.getType() != Jewel.GREEN);
		assertTrue(((Actor) Play.field(Play.field(p.level(), "jewelsBox"), "green")).isVisible());
	}

	@Test
	public void theCameraFollowsTheHeroWalkingRight() {
		Play p = Play.level(1);
		Hero hero = p.hero();
		hero.setPosition(1700, 167); // on the ground from 1632 to 2208
		p.step(1.5f);
		float camX = hero.getStage().getCamera().position.x;
		// After 1.5 s the camera's centre is within 5 of the hero's x. Walking right must move it
		// by about the same distance, within 100.
		assertEquals(hero.getX(), camX, 5);
		p.key(Keys.D, true).step(1.5f);
		float walked = hero.getX() - 1700;
		assertTrue(walked > 350);
		assertEquals(camX + walked, hero.getStage().getCamera().position.x, 100);
	}

	@Test
	public void theJumpKeySwimsUpOutOfTheWater() {
		Play p = Play.level(4);
		Hero hero = p.hero();
		Water water = first(p, Water.class); // 1216..1600, from 128 up to 288
		hero.setPosition(1408, 196);
		p.step(1);
		assertTrue(hero.isInWater());
		// In the water the hero floats at y 167, below the surface at 288. Holding jump must lift
		// his bottom above the surface within 1.5 s.
		assertEquals(167, hero.getY(), 1);
		p.key(Keys.SLASH, true);
		assertTrue(p.stepUntil(1.5f, () -> hero.getBottom() > water.getTop()));
	}

	private static <T> T first(Play p, Class<T> type) {
		return entities(p, type).first();
	}

	/** The level's entities of the type, in map order. */
	private static <T> Array<T> entities(Play p, Class<T> type) {
		Array<T> found = new Array<T>();
		for (Entity e : p.level().getEntityList()) if (type.isInstance(e)) found.add(type.cast(e));
		return found;
	}
}
