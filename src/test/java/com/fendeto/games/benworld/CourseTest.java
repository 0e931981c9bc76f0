/*
 * Drives levels 4 and 5 through Play. askHelper walks the hero to the helper and talks up to the
 * answer buttons. The tests check that No keeps the level running, that Yes opens a course
 * carrying the level's coin count, and that finishing a course sets the skill in benworld.data and
 * returns to the same level instance.
 */
package com.fendeto.games.benworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.TextArea;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.fendeto.games.benworld.levels.Hero;
import com.fendeto.games.benworld.levels.Level;
import com.fendeto.games.benworld.levels.LevelSwimCourse;
import com.fendeto.games.benworld.levels.LevelWallKickCourse;
import com.fendeto.games.benworld.levels.TalkScreen;
import com.fendeto.games.benworld.levels.panel.CoinBox;

/** The helpers of levels 4 and 5 start the training courses, which teach and return. */
public class CourseTest {

	@Test
	public void level4HelperOffersTheSwimCourseWithTheLevelsCoins() {
		Play p = Play.level(4);
		Level level = p.level();
		p.tap(askHelper(p, "No")).step(0.1f);
		assertSame(level, p.screen());
		assertNull(p.find(TalkScreen.class, null));
		assertFalse(level.isPaused());

		TextButton yes = askHelper(p, "Yes");
		int coins = p.box(CoinBox.class);
		assertTrue(coins > 0);
		p.tap(yes).step(0.1f);
		assertTrue(p.screen() instanceof LevelSwimCourse);
		assertEquals(coins, p.box(CoinBox.class));
	}

	@Test
	public void finishingTheSwimCourseTeachesSwimmingAndReturnsItsCoins() {
		Play p = Play.level(4);
		Level level4 = p.level();
		p.tap(askHelper(p, "Yes")).step(0.1f);
		int carried = p.box(CoinBox.class);
		Hero hero = p.hero();
		hero.setPosition(1100, 392); // past the water, before three coins and the finish
		p.key(Keys.D, true).step(1.5f);
		assertTrue(benworld.data.isHeroCanSwim());
		p.key(Keys.D, false).step(3.5f);
		assertEquals(carried + 3, p.box(CoinBox.class));

		// Tapping the congratulation text closes the course and goes back to the level4 instance
		// itself, keeping the three coins picked in the course.
		p.tap(p.find(TextArea.class, "Congratulation, You can swim now")).step(0.1f);
		assertSame(level4, p.screen());
		assertEquals(carried + 3, p.box(CoinBox.class));
		assertTrue(level4.getHero().isCanSwim());
	}

	@Test
	public void finishingTheWallKickCourseTeachesTheWallKick() {
		Play p = Play.level(5);
		p.tap(askHelper(p, "Yes")).step(0.1f);
		assertTrue(p.screen() instanceof LevelWallKickCourse);
		p.hero().setPosition(700, 552); // on the cliff top, left of the finish
		p.key(Keys.D, true).step(1.5f);
		assertTrue(benworld.data.isHeroCanWallKick());
	}

	/** Walks away from the helper and back, and talks to it up to its question; returns the answer. */
	private static TextButton askHelper(Play p, String answer) {
		Hero hero = p.hero();
		Actor talk = Play.field(p.level(), "talkBtn");
		// stepUntil caps each walk at 3 s, and the assertTrue fails the test if talkBtn never
		// shows.
		p.key(Keys.D, true).stepUntil(3, () -> hero.getX() > 400);
		p.key(Keys.D, false).key(Keys.A, true);
		assertTrue(p.stepUntil(3, talk::isVisible));
		p.key(Keys.A, false).tap(talk);
		// Each tap on the TalkScreen advances one line. The loop stops at the first line offering
		// the answer, or after 10 taps; a null result then makes the caller's tap fail its
		// assertNotNull.
		for (int i = 0; i < 10 && p.find(TextButton.class, answer) == null; i++)
			p.tap(p.find(TalkScreen.class, null));
		return p.find(TextButton.class, answer);
	}
}
