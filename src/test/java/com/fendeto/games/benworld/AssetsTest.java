/*
 * Boots the game once, then builds every level class by name through reflection: Level01 to
 * Level30 and the two courses. Each level runs 30 frames, and the test checks that the hero has
 * landed before disposing of the level.
 */
package com.fendeto.games.benworld;

import static org.junit.Assert.assertFalse;

import java.lang.reflect.InvocationTargetException;

import org.junit.Test;

import com.fendeto.games.benworld.levels.Level;

/** The real assets load, and every level builds from its map. */
public class AssetsTest {

	/** The Level constructor throws without the map's hero or finish; the hero must stand on land. */
	@Test
	public void everyLevelBuildsFromItsMapWithHeroAndFinish() throws Exception {
		new Play(); // benworld loads every asset, then shows the Intro
		String[] names = new String[32];
		for (int i = 1; i <= 30; i++) names[i - 1] = String.format("Level%02d", i);
		names[30] = "LevelSwimCourse";
		names[31] = "LevelWallKickCourse";
		for (String name : names) {
			Level level;
			try {
				level = (Level) Class.forName("com.fendeto.games.benworld.levels." + name).getConstructor().newInstance();
			} catch (InvocationTargetException e) {
				throw new AssertionError(name, e.getCause());
			}
			for (int i = 0; i < 30; i++) level.render(Headless.FRAME);
			assertFalse(name + ": hero on land", level.getHero().isInAir());
			level.dispose();
		}
	}
}
