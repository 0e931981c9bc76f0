/*
 * Level 4 settings with tiled/level4.tmx. Helper id 1 gets a three-line dialogue and a yes/no
 * question, and yes starts LevelSwimCourse as a sub-level.
 */
package com.fendeto.games.benworld.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.fendeto.games.benworld.benworld;

public class Level04 extends Level {

	@Override
	protected void init() {
		levelId = 4;
		tmxFile = "tiled/level4.tmx";
		bg = new Image(benworld.atlas.findRegion("game_bg"));
		numCoinsToFinish  = 0;

	}  

	@Override
	protected Array<Helper.Conversation> setupConversation(Helper helper,int id) {

		Array<Helper.Conversation> conversations = new Array<Helper.Conversation>();

		// Other ids return an empty array and set no question. Hero.canSwim starts false;
		// setCanSwimTmp and updateAbility turn it on.
		if ( id == 1 ) {
			conversations.add(new Helper.Conversation(false, "Hello ben .."));
			conversations.add(new Helper.Conversation(true, "Hello..."));
			conversations.add(new Helper.Conversation(false, "The water ahead is deep, you can not cross it without swimming"));

			// The answer yes leaves this level for the course; the course's data comes back here.
			helper.setListener(new Helper.Question("Do you want to take the swimming course?", "Yes", "No") {
				@Override
				public void onYes() {
					startSubLevel(new LevelSwimCourse());
				}
			});
		}

		return conversations;
	}

}
