/*
 * Level 6 settings: tiled/level6.tmx over the shared background, with no coins required.
 */
package com.fendeto.games.benworld.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.fendeto.games.benworld.benworld;

public class Level06 extends Level {

	@Override
	protected void init() {
		levelId = 6;
		tmxFile = "tiled/level6.tmx";
		bg = new Image(benworld.atlas.findRegion("game_bg"));
		numCoinsToFinish  = 0;

	}  

	
	
}
