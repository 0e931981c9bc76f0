/*
 * Level 1 settings: tiled/level1.tmx, the shared game background, no coins required, and tutorial
 * sign texts by id. Signs show only on a first play, and finishing the level records that the
 * first play is over.
 */
package com.fendeto.games.benworld.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.fendeto.games.benworld.benworld;

public class Level01 extends Level {
	
	
	/**
	 * Read once in init, so finishing the level does not hide the signs during the current run.
	 */
	private boolean firstPlay;
	
	@Override
	protected boolean finishLevel() {
		
		// Only a first-play completion writes the flag.
		if ( firstPlay) {
			benworld.data.setNotFirstPlay();
		}
		
		return super.finishLevel();
	}
	
	@Override
	protected void init() {
		levelId = 1;
		tmxFile = "tiled/level1.tmx";
		bg = new Image(benworld.atlas.findRegion("game_bg"));
		numCoinsToFinish  = 0;
		
	
		firstPlay = benworld.data.isFirstPlay();
	}
	
	
	
	@Override
	protected void setupSign(Sign sign,int id) {
		
		
		// Hidden signs still get their content set below.
		if ( !firstPlay) {
			sign.setVisible(false);
		}
			
		
		// Ids 1 to 11 have text; any other id leaves content null.
		String content = null;
		if ( id == 1 ) {
			content = "Welcome to your first mission!\n\nYour task is to collect jewels in each levels\n\nTouch anywhere to close this screen";
		} else if ( id == 2) {
			content  = "Good.. collect coins as many as you can\n\nOther than jewels, you have to collect the coins";
		} else if ( id == 3) {
			content = "Ready to beat an enemy???\n\nRight now you don't have any weapon yet\n\nAttack the enemy by stepping on his head!\nSounds familiar? ";
		} else if ( id == 4) {
			content = "how about the fight?\n\ndid you lose some health?\n\nDon't worry, below you'll find a cake to recover";
		} else if ( id == 5) {
			content = "The bush will produce a cake in a certain period. In case you lack of health, find that bush";
		} else if ( id == 6) {
			content = "Look!! a tree with fruits...\n\nJump and get the fruits now...";
		} else if ( id == 7) {
			content = "Good job !!! \n\nyou've harvested the poison fruits, ..\n\nthrow it to an enemy ahead";
		} else if ( id == 8) {
			content = "yeah ... very cool !!! \n\nThe fruits grow from the tree in a certain period also, if you out of fruits, go back to harvest them";
		} else if ( id == 9) {
			content = "Did you also found the Green jewel?\n\nYes, some of jewels maybe brought by enemy, so you have to beat them to take it";
		} else if ( id == 10) {
			content = "Every levels have 3 jewels, you can pick them at once.";
		} else if ( id == 11) {
			content = "Good luck!.";
			
		} 
		sign.setTitle(null);
		
		
		sign.setContent(content);
	}
	
	
}
