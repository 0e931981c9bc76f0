/*
 * Level 3 settings with tiled/level3.tmx; sign id 1 shows a jump tip, and other ids get null
 * content.
 */
package com.fendeto.games.benworld.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.fendeto.games.benworld.benworld;

public class Level03 extends Level {

	@Override
	protected void init() {
		levelId = 3;
		tmxFile = "tiled/level3.tmx";
		bg = new Image(benworld.atlas.findRegion("game_bg"));
		numCoinsToFinish  = 0;

	}

	@Override
	protected void setupSign(Sign sign,int id) {

		String content = null;
		if ( id == 1 ) {
			content = "Double click jump to jump higher!";
		}
		sign.setTitle(null);
		sign.setContent(content);
	}

}
