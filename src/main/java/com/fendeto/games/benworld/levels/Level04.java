package com.fendeto.games.benworld.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.fendeto.games.benworld.benworld;

public class Level04 extends Level {

	@Override
	protected void init() {
		levelId = 4;
		tmxFile = "tiled/level4.tmx";
		bg = new Image(benworld.atlas.findRegion("game_bg"));
		numCoinsToFinish  = 0;

	}  


	

}
