/*
 * Level 7 settings: tiled/level7.tmx over the shared background, with no coins required.
 */
package com.fendeto.games.benworld.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.fendeto.games.benworld.benworld;

public class Level07 extends Level {

	@Override
	protected void init() {
		levelId = 7;
		tmxFile = "tiled/level7.tmx";
		bg = new Image(benworld.atlas.findRegion("game_bg"));
		numCoinsToFinish  = 0;

	}  

}
