/*
 * Sets up level 19: the tiled/level19.tmx map, the shared game_bg background image, and a coin
 * target of zero.
 */
package com.fendeto.games.benworld.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.fendeto.games.benworld.benworld;

public class Level19 extends Level{

	@Override
	protected void init() {
		this.levelId = 19;
		tmxFile = "tiled/level19.tmx";
		bg = new Image(benworld.atlas.findRegion("game_bg"));
		numCoinsToFinish = 0;
		
	}

}
