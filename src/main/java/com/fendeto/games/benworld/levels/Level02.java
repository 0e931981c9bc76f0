/*
 * Level 2 settings: tiled/level2.tmx, the shared background, no coins required, and a scripted
 * dialogue for helper id 1.
 */
package com.fendeto.games.benworld.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.fendeto.games.benworld.benworld;

public class Level02 extends Level {

	@Override
	protected void init() {
		levelId = 2;
		tmxFile = "tiled/level2.tmx";
		bg = new Image(benworld.atlas.findRegion("game_bg"));
		numCoinsToFinish  = 0;
	}

	@Override
	protected Array<Helper.Conversation> setupConversation(Helper helper,int id) {

		// Any other id returns an empty array. The boolean alternates between the two speakers,
		// starting with false.
		Array<Helper.Conversation> conversations = new Array<Helper.Conversation>();

		if ( id == 1 ) {
			conversations.add(new Helper.Conversation(false, "Hello ben .."));
			conversations.add(new Helper.Conversation(true, "Hello..."));
			conversations.add(new Helper.Conversation(false, "hmmm.. hmm.."));
			conversations.add(new Helper.Conversation(true, "What's happening?"));
			conversations.add(new Helper.Conversation(false, "hmm.. I just want to tell you that they have been upgraded now"));
			conversations.add(new Helper.Conversation(true, "did you mean the wolf?"));
			conversations.add(new Helper.Conversation(false, "yes of course"));
		
		}
		
		return conversations;
	}



}
