/*
 * Holds the number of the chosen level in a static field, which selectLevel sets.
 */
package com.fendeto.games.benworld;

public class MyData {
	public static int currentLevelID = 0;
}
