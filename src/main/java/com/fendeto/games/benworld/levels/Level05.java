/*
 * Level 5 settings with tiled/level5.tmx. Helper id 1 gets a three-line dialogue and a yes/no
 * question, and yes starts LevelWallKickCourse as a sub-level.
 */
package com.fendeto.games.benworld.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.fendeto.games.benworld.benworld;

public class Level05 extends Level {

	@Override
	protected void init() {
		levelId = 5;
		tmxFile = "tiled/level5.tmx";
		bg = new Image(benworld.atlas.findRegion("game_bg"));
		numCoinsToFinish  = 0;

	}  

	@Override
	protected Array<Helper.Conversation> setupConversation(Helper helper,int id) {

		Array<Helper.Conversation> conversations = new Array<Helper.Conversation>();

		// Other ids return an empty array and set no question. Hero.canWallKick starts false;
		// setCanWallKickTmp and updateAbility turn it on.
		if ( id == 1 ) {
			conversations.add(new Helper.Conversation(false, "Hi ben!"));
			conversations.add(new Helper.Conversation(true, "Hi..."));
			conversations.add(new Helper.Conversation(false, "Some walls here are too high to jump over, but you can kick your way up between them"));

			// The answer yes leaves this level for the course; the course's data comes back here.
			helper.setListener(new Helper.Question("Do you want to take the wall kick course?", "Yes", "No") {
				@Override
				public void onYes() {
					startSubLevel(new LevelWallKickCourse());
				}
			});
		}

		return conversations;
	}

}
