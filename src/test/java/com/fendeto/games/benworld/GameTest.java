/*
 * Each test boots a fresh Play, so benworld starts on a cleared save, and drives the screens only
 * through taps, keys and frame steps. Assertions read screens, HUD boxes, private fields and the
 * recorded message ids. Map coordinates in the comments place the hero by fire, pits, enemies and
 * finishes. The helpers at the end count entities, pick the i-th enemy and move the level list by
 * drag or by fling.
 */
package com.fendeto.games.benworld;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextArea;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.Array;
import com.boontaran.MessageListener;
import com.boontaran.games.platformerLib.Entity;
import com.fendeto.games.benworld.levels.BreathMeter;
import com.fendeto.games.benworld.levels.Coin;
import com.fendeto.games.benworld.levels.Finish;
import com.fendeto.games.benworld.levels.Helper;
import com.fendeto.games.benworld.levels.Hero;
import com.fendeto.games.benworld.levels.Level;
import com.fendeto.games.benworld.levels.Level02;
import com.fendeto.games.benworld.levels.Level03;
import com.fendeto.games.benworld.levels.Level05;
import com.fendeto.games.benworld.levels.Level21;
import com.fendeto.games.benworld.levels.Level30;
import com.fendeto.games.benworld.levels.LevelCompleted;
import com.fendeto.games.benworld.levels.LevelFailed;
import com.fendeto.games.benworld.levels.PauseDialog;
import com.fendeto.games.benworld.levels.SignRead;
import com.fendeto.games.benworld.levels.TalkScreen;
import com.fendeto.games.benworld.levels.enemies.Enemy;
import com.fendeto.games.benworld.levels.panel.BulletBox;
import com.fendeto.games.benworld.levels.panel.CoinBox;

/** Every job of the game, run from benworld as the program starts it. */
public class GameTest {

	@Test
	public void startLoadsTheAssetsAndShowsTheIntro() {
		Play p = new Play();
		assertTrue(p.screen() instanceof Intro);
		assertArrayEquals(new int[] { benworld.ON_INTRO }, p.messages.toArray());
	}

	@Test
	public void introSendsRateAndMoreAndPlayLeadsToTheLevelList() {
		Play p = new Play();
		// One second on the Intro before tapping. Rate and more each send their message without
		// changing the screen.
		Intro intro = (Intro) p.step(1).screen();
		p.tap(Play.field(intro, "rateBtn")).tap(Play.field(intro, "moreBtn"));
		p.tap(Play.field(intro, "playBtn")).step(0.3f);
		assertSame("fading", intro, p.screen());
		p.step(0.3f);
		assertTrue(p.screen() instanceof LevelList);
		assertArrayEquals(new int[] { benworld.ON_INTRO, benworld.ON_CLICK_RATE, benworld.ON_CLICK_MORE,
				benworld.ON_LEVEL_LIST }, p.messages.toArray());
	}

	@Test
	public void levelListOpensLevelsUpToProgressPlusOne() {
		Play p = new Play();
		// Progress 2 opens levels up to 3, so level 4's button must do nothing and level 3's must
		// start the level.
		benworld.data.setLevelProgress(2);
		p.tap(Play.field(p.screen(), "playBtn")).step(0.6f);
		LevelList list = (LevelList) p.screen();
		p.tapLevelButton(4).step(0.6f);
		assertSame("level 4 locked", list, p.screen());
		p.tap(Play.field(list, "backButton")).step(0.6f);
		assertTrue(p.screen() instanceof Intro);
		p.tap(Play.field(p.screen(), "playBtn")).step(0.6f);
		p.tapLevelButton(3).step(0.6f);
		assertTrue(p.screen() instanceof Level03);
		assertEquals(benworld.ON_LEVEL, p.messages.peek());
	}

	@Test
	public void heroWalksJumpsPicksCoinsAndStompsAnEnemy() {
		Play p = Play.level(1);
		Hero hero = p.hero();
		float groundY = hero.getY();
		// Coins are counted before walking. The drop in the level's Coin entities must equal the
		// CoinBox number, so each picked coin counts once.
		int coins = count(p, Coin.class);
		p.key(Keys.D, true).step(1.5f);
		p.key(Keys.D, false).step(0.5f);
		assertTrue(hero.getX() > 400);
		assertEquals(groundY, hero.getY(), 1);
		int picked = coins - count(p, Coin.class);
		assertTrue(picked >= 3);
		assertEquals(picked, p.box(CoinBox.class));

		float peak = groundY;
		// SLASH is the jump key. 70 frames of 1/60 s, about 1.17 s, track the peak and give the
		// hero time to land again.
		p.press(Keys.SLASH);
		for (int i = 0; i < 70; i++) peak = Math.max(peak, p.step(1 / 60f).hero().getY());
		assertTrue(peak > groundY + 150);
		assertFalse(hero.isInAir());
		assertEquals(groundY, hero.getY(), 1);

		Enemy enemy = enemy(p, 0);
		// Placed 60 above the enemy's top, the hero falls onto it. The stomp must remove the enemy
		// from the entity list and cost no health.
		hero.setPosition(enemy.getX(), enemy.getTop() + 60);
		assertTrue(p.stepUntil(2, () -> !p.level().getEntityList().contains(enemy, true)));
		assertEquals("stomped, not hurt", 1, hero.getHealthRatio(), 0);
	}

	@Test
	public void harvestedFruitIsThrownAtAnEnemy() {
		Play p = Play.level(1);
		Hero hero = p.hero();
		hero.setPosition(1840, hero.getY()); // below the fruit tree
		// After 0.2 s to settle under the tree, a jump harvests the fruit, and the BulletBox then
		// reads 10.
		p.step(0.2f).press(Keys.SLASH).step(1);
		assertEquals(10, p.box(BulletBox.class));

		Enemy enemy = enemy(p, 1); // on the low ground from 2208 to 2592
		// The enemy patrols, so the hero is put at the end of the low ground opposite the enemy's
		// half. One tap of D or A turns him towards it before PERIOD throws a single fruit.
		boolean fromLeft = enemy.getX() > 2400;
		hero.setPosition(fromLeft ? 2240 : 2560, 104);
		p.press(fromLeft ? Keys.D : Keys.A).press(Keys.PERIOD);
		assertEquals(9, p.box(BulletBox.class));
		assertTrue(p.stepUntil(1, () -> enemy.hasDie));
	}

	@Test
	public void fireHurtsAndAHoleKillsThenReplayRestarts() {
		Play p = Play.level(5);
		Level level = p.level();
		Hero hero = p.hero();
		hero.setPosition(1480, hero.getY()); // left of the fire at 1536..1632
		p.key(Keys.D, true).step(0.5f);
		p.key(Keys.D, false).step(0.5f);
		// One touch of the fire leaves 0.66 of the health. The bar is 180 wide at full, so it
		// shrinks to about 119.
		assertEquals(0.66f, hero.getHealthRatio(), 0.001f);
		assertEquals(0.66f * 180, ((Actor) Play.field(Play.field(level, "healthBox"), "bar")).getWidth(), 0.5f);

		hero.setPosition(2768, 150); // above the pit at 2720..2816
		// The fall into the pit kills within 1.5 s, but the LevelFailed overlay only follows about
		// a second later.
		p.step(1.5f);
		assertTrue(hero.hasDie);
		assertNull(p.find(LevelFailed.class, null));
		p.step(1);
		LevelFailed failed = p.find(LevelFailed.class, null);
		assertNotNull(failed);
		assertTrue(level.isPaused());
		assertTrue(p.messages.contains(benworld.ON_LEVEL_FAILED));

		// Replay builds a new Level05 instance rather than resetting the old one.
		p.tap(Play.field(failed, "replayBtn")).step(0.6f);
		assertTrue(p.screen() instanceof Level05);
		assertNotSame(level, p.screen());
		assertEquals(benworld.ON_LEVEL, p.messages.peek());
	}

	@Test
	public void heroInWaterDrownsWhenTheBreathRunsOut() {
		Play p = Play.level(4);
		Hero hero = p.hero();
		// The counter lives in an array so the anonymous listener can change it. It proves the die
		// message is sent once although the hero stays in the water.
		final int[] dies = { 0 };
		hero.addListener(new MessageListener() {
			@Override
			protected void receivedMessage(String message) {
				if (message.equals("die")) dies[0]++;
			}
		});
		hero.setPosition(1408, 196); // into the deepest part of the water
		p.step(5);
		assertTrue(hero.isInWater());
		assertTrue(p.find(BreathMeter.class, null).getY() >= 0);
		// Half the breath is left after 5 s; the further 5.5 s uses up the rest and kills the
		// hero.
		assertEquals(0.5f, hero.getInWaterBreath(), 0.05f);
		assertFalse(hero.hasDie);
		p.step(5.5f);
		assertTrue(hero.hasDie);
		assertEquals("the hero dies once", 1, dies[0]);
	}

	@Test
	public void anEnemyOutOfTheWaterGetsItsBreathBack() {
		Play p = Play.level(4);
		Enemy enemy = enemy(p, 0);
		enemy.setPosition(1408, 196);
		p.step(1);
		// Two 1 s dives separated by 0.5 s in its pit. The enemy must still be alive, so its
		// breath has to recover between the dives.
		enemy.setPosition(800, 170); // back in its pit
		p.step(0.5f);
		enemy.setPosition(1408, 196);
		p.step(1);
		assertFalse(enemy.hasDie);
	}

	@Test
	public void theStatisticPanelShowsTheScoreAsAPercentOfTheTotal() {
		new Play();
		// The last two arguments, 1 and 4, give 1 of 4. The panel's last child, the percent label,
		// shows 25.
		assertEquals("25%", Play.text(new Statistic(400, 300, 1, 4).getChildren().peek()));
	}

	/** A replay after finding the green jewel (carried by the third enemy) with 1% of the coins. */
	@Test
	public void reachingTheFinishCompletesSavesAndNextStartsTheFollowingLevel() {
		Play p = new Play();
		// The save for level 1 holds jewel 2, 1% of the coins and time 100. It is written before
		// the level opens, so the third enemy is built without its jewel (type -1).
		benworld.data.saveLevelData(1, new Array<Integer>(new Integer[] { 2 }), 1, 100);
		Level level = p.open(1).level();
		Hero hero = p.hero();
		assertEquals("found jewels are not placed again", -1, enemy(p, 2).getJewelType());
		p.key(Keys.D, true).step(2.2f); // over the first coins and the blue jewel
		hero.setPosition(3800, hero.getY()); // just before the finish
		p.step(1);
		// The completed message is sent on reaching the finish. The LevelCompleted overlay appears
		// within the next 3 s.
		assertEquals(benworld.ON_LEVEl_COMPLETED, p.messages.peek());
		p.press(Keys.ESCAPE); // no pause dialog, whose Exit would leave before the save
		assertNull(p.find(PauseDialog.class, null));
		p.key(Keys.D, false).step(3);
		LevelCompleted completed = p.find(LevelCompleted.class, null);
		assertNotNull(completed);
		assertEquals(1, benworld.data.getLevelProgress());
		// The jewel lists merge: the save held 2 and this run found 1, so the stored list is 1
		// then 2.
		assertArrayEquals(new Object[] { 1, 2 }, benworld.data.getJewels(1).toArray());
		int coins = Play.field(level, "numCoins"), total = Play.field(level, "totalCoins");
		// The coin percent is the integer 100 * coins / total, so 5 of 120 coins gives 4. It must
		// exceed the saved 1% for the new value to show in the save; the comparison allows 1 of
		// rounding.
		assertTrue(100 * coins / total > 1);
		assertEquals(100 * coins / total, benworld.data.getCoinPerc(1), 1);

		p.step(2.5f).tap(Play.field(completed, "nextBtn")).step(0.6f);
		assertTrue(p.screen() instanceof Level02);
		assertEquals(benworld.ON_LEVEL, p.messages.peek());
	}

	@Test
	public void anEnemyMetFromTheSideHurtsTheHeroOnceWhileImmune() {
		Play p = Play.level(1);
		Hero hero = p.hero();
		Enemy enemy = enemy(p, 0); // on the low ground from 768 to 1152
		// The hero starts 120 from the enemy, on the side towards the middle of the low ground
		// (960), and walks into it.
		boolean fromLeft = enemy.getX() > 960;
		hero.setPosition(enemy.getX() + (fromLeft ? -120 : 120), 104);
		p.key(fromLeft ? Keys.D : Keys.A, true);
		// Immunity after the first hit means 1.5 s more of contact costs nothing else. The hero
		// keeps 0.666 of the health, and a side contact does not kill the enemy.
		assertTrue(p.stepUntil(2, () -> hero.getHealthRatio() < 1));
		assertTrue(hero.immune);
		p.step(1.5f);
		assertEquals(0.666f, hero.getHealthRatio(), 0.001f);
		assertFalse(enemy.hasDie);
	}

	@Test
	public void escapePausesMusicToggleSavesResumeContinuesExitLeaves() {
		Play p = Play.level(1);
		Level level = p.level();
		Hero hero = p.hero();
		p.key(Keys.D, true).step(0.5f);
		// A key down and up on ESCAPE in the same frame pauses the game. The hero's x, taken then,
		// must not change over 0.5 s of paused frames.
		p.key(Keys.ESCAPE, true).key(Keys.ESCAPE, false);
		float x = hero.getX();
		p.step(0.5f);
		assertTrue(level.isPaused());
		assertNotNull(p.find(PauseDialog.class, null));
		assertEquals(x, hero.getX(), 0);
		assertEquals(benworld.ON_PAUSED, p.messages.peek());

		// Labels reading ON belong to the Music and Sound rows. find returns the first in drawing
		// order, which is Music.
		p.tap(p.find(Label.class, "ON")); // the Music row comes first
		assertFalse(benworld.data.isMusicOn());
		assertTrue(benworld.data.isSoundOn());

		p.tap(p.find(TextButton.class, "Resume")).step(0.5f);
		assertFalse(level.isPaused());
		assertNull(p.find(PauseDialog.class, null));
		// D is still held, so the resumed hero moves more than 50 in 0.5 s.
		assertTrue(hero.getX() > x + 50);

		p.key(Keys.ESCAPE, true).key(Keys.ESCAPE, false);
		p.tap(p.find(TextButton.class, "Exit")).step(0.1f);
		assertTrue(p.screen() instanceof LevelList);
	}

	@Test
	public void pPausesWithoutTheDialogWhileBackThePauseButtonAndAnAppPauseOpenIt() {
		Play p = Play.level(1);
		Level level = p.level();
		// P pauses without a dialog. P again resumes, BACK then pauses with the dialog, and a
		// second BACK closes it.
		p.press(Keys.P);
		assertTrue(level.isPaused());
		assertNull(p.find(PauseDialog.class, null));
		p.press(Keys.P).press(Keys.BACK);
		assertNotNull(p.find(PauseDialog.class, null));
		p.press(Keys.BACK);
		assertFalse(level.isPaused());
		p.step(1.5f).tap(Play.field(level, "exitBtn")); // the panels have slid in
		assertNotNull(p.find(PauseDialog.class, null));
		p.tap(p.find(TextButton.class, "Resume"));
		// game.pause() is the application-level pause the backend calls. It pauses the level and
		// opens the dialog as well.
		p.game.pause();
		assertTrue(level.isPaused());
		assertNotNull(p.find(PauseDialog.class, null));
	}

	@Test
	public void readButtonOpensTheSignAndATouchClosesIt() {
		Play p = Play.level(1);
		Level level = p.level();
		Actor read = Play.field(level, "readBtn");
		p.key(Keys.D, true);
		// The read button shows once the hero reaches the sign, within a second of holding D.
		assertTrue(p.stepUntil(1, read::isVisible));
		p.key(Keys.D, false).tap(read).step(0.1f);
		SignRead sign = p.find(SignRead.class, null);
		assertTrue(level.isPaused());
		// text() reads the TextArea through its TextField branch, since TextArea extends
		// TextField.
		assertTrue(Play.text(Play.all(sign, TextArea.class).first()).startsWith("Welcome to your first mission!"));
		p.tap(sign).step(0.2f);
		assertNull(p.find(SignRead.class, null));
		assertFalse(level.isPaused());
		assertFalse("not offered again until the hero leaves", read.isVisible());
	}

	@Test
	public void talkingToTheHelperStepsThroughItsConversation() {
		Play p = Play.level(2);
		Level level = p.level();
		Actor talk = Play.field(level, "talkBtn");
		p.key(Keys.D, true);
		assertTrue(p.stepUntil(1, talk::isVisible));
		p.key(Keys.D, false).tap(talk).step(0.1f);
		TalkScreen screen = p.find(TalkScreen.class, null);
		assertTrue(level.isPaused());
		// curHelper is the Level field holding the helper being talked to.
		Helper helper = Play.field(level, "curHelper");
		assertEquals(7, helper.getConversation().size);
		// Each tap on the talk screen moves to the next line, so the shown text must follow the 7
		// lines in order. After the last tap the screen closes.
		for (Helper.Conversation line : helper.getConversation()) {
			assertEquals(line.content, Play.text(p.find(TextArea.class, null)));
			p.tap(screen);
		}
		p.step(0.1f);
		assertNull(p.find(TalkScreen.class, null));
		assertFalse(level.isPaused());
	}

	/** Progress 30 (the last level done) must not open a 31st level, which benworld cannot build. */
	@Test
	public void afterTheLastLevelTheListKeepsLevel31Coming() {
		Play p = new Play();
		benworld.data.setLevelProgress(30);
		p.tap(Play.field(p.screen(), "playBtn")).step(0.6f);
		nextPage(p);
		// tapLevelButton fails unless a button with id 31 exists on the list. Tapping it must
		// leave the list on screen.
		p.tapLevelButton(31).step(0.6f);
		assertTrue(p.screen() instanceof LevelList);
	}

	/** With a progress above 15 the list opens on its second page, levels 16 to 30, with its dot lit. */
	@Test
	public void theListOpensOnThePageOfTheSavedProgress() {
		Play p = new Play();
		benworld.data.setLevelProgress(20);
		p.tap(Play.field(p.screen(), "playBtn")).step(0.6f);
		// The dots mark the page shown: with progress 20 only dot2 is visible.
		assertFalse(Play.<Actor>field(p.screen(), "dot1").isVisible());
		assertTrue(Play.<Actor>field(p.screen(), "dot2").isVisible());
		// Level 1's button lies on the first page, off screen, so a tap at its centre starts
		// nothing.
		p.tapLevelButton(1).step(0.6f);
		assertTrue(p.screen() instanceof LevelList);
		fling(p, -2000); // the first swipe from there moves on to the third page
		assertTrue(Play.<Actor>field(p.screen(), "dot3").isVisible());
		fling(p, 2000);
		p.tapLevelButton(21).step(0.6f);
		assertTrue(p.screen() instanceof Level21);
	}

	/** Next on the last level returns to the list instead of leaving the faded level on screen. */
	@Test
	public void nextAfterTheLastLevelReturnsToTheList() {
		Play p = new Play();
		benworld.data.setLevelProgress(29);
		p.tap(Play.field(p.screen(), "playBtn")).step(0.6f);
		p.tapLevelButton(30).step(0.6f);
		assertTrue(p.screen() instanceof Level30);
		Finish finish = Play.field(p.level(), "finish");
		// Placed 100 left of the finish and 40 above its bottom, the hero walks into it while D is
		// held.
		p.hero().setPosition(finish.getX() - 100, finish.getBottom() + 40);
		p.key(Keys.D, true).step(4);
		p.key(Keys.D, false).step(3);
		p.tap(Play.field(p.find(LevelCompleted.class, null), "nextBtn")).step(1);
		assertTrue(p.screen() instanceof LevelList);
	}

	/** Drags the level list one page to the left. */
	private static void nextPage(Play p) {
		Stage stage = p.stage(p.screen());
		stage.touchDown(800, 270, 0, 0);
		// The drag moves 40 pixels a frame, from 760 down to 200 in 15 moves with a frame stepped
		// before each. The stage is read again every frame. A second of steps afterwards lets the
		// page settle.
		for (int x = 760; x >= 200; x -= 40) p.step(1 / 60f).stage(p.screen()).touchDragged(x, 270, 0);
		stage.touchUp(200, 270, 0, 0);
		p.step(1);
	}

	/** A swipe over the level list: the fling that the gesture detector reports between touch down and up. */
	private static void fling(Play p, float velocityX) {
		Stage stage = p.stage(p.screen());
		stage.touchDown(480, 20, 0, 0);
		// The scroller's fling handler is called directly, with a null event. A negative velocityX
		// is a swipe to the left.
		Play.<ActorGestureListener>field(Play.field(p.screen(), "scroller"), "actorGestureListener").fling(null, velocityX, 0, 0);
		stage.touchUp(480, 20, 0, 0);
		p.step(1);
	}

	private static int count(Play p, Class<?> type) {
		int n = 0;
		for (Entity e : p.level().getEntityList()) if (type.isInstance(e)) n++;
		return n;
	}

	/** The i-th enemy of the map, in map order. */
	private static Enemy enemy(Play p, int i) {
		for (Entity e : p.level().getEntityList())
			if (e instanceof Enemy && i-- == 0) return (Enemy) e;
		throw new AssertionError("no enemy");
	}
}
