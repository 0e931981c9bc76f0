/*
 * Box variant showing the level label icon, created in init during Box's constructor.
 */
package com.fendeto.games.benworld.levels.panel;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.fendeto.games.benworld.benworld;

/**
 * Level Box
 *
 */
public class LevelBox extends Box {

	@Override
	protected void init() {
		icon = new Image(benworld.atlas.findRegion("level_label"));
	}

}
