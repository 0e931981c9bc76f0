/*
 * Jewel entity whose still image is a 46x46 cell of the jewels region, chosen by type. A looping
 * 12 fps clip cut from the same region plays on top.
 */
package com.fendeto.games.benworld.levels;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.boontaran.games.Clip;
import com.boontaran.games.platformerLib.Entity;
import com.fendeto.games.benworld.benworld;

public class Jewel extends Entity {
	public static final int BLUE = 1;
	public static final int GREEN = 2;
	public static final int PURPLE = 3;
	
	private int type;
	
	
	public  Jewel(int type) {
		
		this.type = type;
		
		clipOnTop = true;
		
		TextureAtlas.AtlasRegion region = benworld.atlas.findRegion("jewels");
		
		TextureRegion texRegion = null;
		
		if ( type == BLUE) {
			// Cell x offset is index times 46: BLUE 0, GREEN 46, PURPLE 92.
			texRegion = new TextureRegion(region, 0*46, 0, 46, 46);
		} else if ( type == GREEN) {
			texRegion = new TextureRegion(region, 1*46, 0, 46, 46);
		} else if ( type == PURPLE) {
			texRegion = new TextureRegion(region, 2*46, 0, 46, 46);
		}
		
		Image image = new Image(texRegion);
		this.setImage(image);
		// Offsets by half the size so the image is centred on the entity's origin.
		image.setPosition(-image.getWidth()/2, -image.getHeight()/2);
		
		
		Clip clip = new Clip(region,46,46);
		// Frames 5 to 9 play once, then frame 4 repeats five times, so each loop rests before
		// restarting.
		clip.playFrames(new int[] { 5,6,7,8,9,4, 4, 4,  4,4}, true);
		clip.setFPS(12);
		this.setClip(clip);
		this.setSize(46, 46);
		
		clipOnTop = true;
	}
	public int getType() {
		return type;
	}
}
