/*
 * Sets up level 18: the tiled/level18.tmx map, the shared game_bg background image, and a coin
 * target of zero.
 */
package com.fendeto.games.benworld.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.fendeto.games.benworld.benworld;

public class Level18 extends Level{

	@Override
	protected void init() {
		this.levelId = 18;
		tmxFile = "tiled/level18.tmx";
		bg = new Image(benworld.atlas.findRegion("game_bg"));
		numCoinsToFinish = 0;
		
	}

}
