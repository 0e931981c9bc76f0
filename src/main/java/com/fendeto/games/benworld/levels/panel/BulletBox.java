/*
 * Box variant whose icon is the fruit label, assigned in init as Box requires.
 */
package com.fendeto.games.benworld.levels.panel;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.fendeto.games.benworld.benworld;

/**
 *   Display remaining bullet
 */
public class BulletBox extends Box {

	@Override
	protected void init() {
		icon = new Image(benworld.atlas.findRegion("fruit_label"));	
	}

}
