/*
 * Checks Data's persistence on the headless backend. Each test starts from a cleared save. Reading
 * through a fresh Data instance shows that values come from the stored preferences, not from the
 * object.
 */
package com.fendeto.games.benworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.utils.Array;

public class DataTest {
	private Data data;

	@Before
	public void start() {
		Headless.start();
		data = new Data();
		data.clear();
	}

	/**
	 * Builds a raw libGDX Array of boxed ints, the form saveLevelData takes. Array equality
	 * compares element by element in order.
	 */
	private static Array jewels(int... ids) {
		Array array = new Array();
		for (int id : ids) array.add(id);
		return array;
	}

	@Test
	public void savedLevelDataReadsBack() {
		data.saveLevelData(4, jewels(1, 3), 80, 125);
		assertEquals(jewels(1, 3), data.getJewels(4));
		assertEquals(80, data.getCoinPerc(4));
		assertEquals(125, data.getTime(4));
		data.saveLevelData(4, jewels(1, 3), 80, 140);
		assertEquals("the best time stays", 125, data.getTime(4));
		data.saveLevelData(4, jewels(1, 3), 80, 110);
		assertEquals(110, data.getTime(4));
		assertEquals(0, data.getCoinPerc(5));
		assertEquals(0, new Data().getJewels(5).size);
	}

	@Test
	public void progressNeverMovesBack() {
		data.setLevelProgress(5);
		data.setLevelProgress(3);
		assertEquals(5, data.getLevelProgress());
	}

	@Test
	public void replayAddsOnlyNewlyFoundJewels() {
		// Jewel 2, then jewels 1 and 2, then jewel 1 alone: the count is 2 because repeated ids
		// add nothing.
		data.saveLevelData(2, jewels(2), 50, 10);
		data.saveLevelData(2, jewels(1, 2), 50, 10);
		data.saveLevelData(2, jewels(1), 50, 10);
		assertEquals(2, data.getNumJewels());
	}

	@Test
	public void soundAndMusicFlagsPersist() {
		assertTrue(data.isMusicOn());
		data.setMusicOff();
		data.setSoundOff();
		Data again = new Data();
		assertFalse(again.isMusicOn());
		assertFalse(again.isSoundOn());
	}
}
