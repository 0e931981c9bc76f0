/*
 * Sets up level 8: the tiled/level8.tmx map, the shared game_bg background image, and a coin
 * target of zero.
 */
package com.fendeto.games.benworld.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.fendeto.games.benworld.benworld;

public class Level08 extends Level{

	@Override
	protected void init() {
		this.levelId = 8;
		tmxFile = "tiled/level8.tmx";
		bg = new Image(benworld.atlas.findRegion("game_bg"));
		numCoinsToFinish = 0;
		
	}

}
