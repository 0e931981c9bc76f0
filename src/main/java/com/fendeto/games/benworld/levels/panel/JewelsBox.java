/*
 * Rack showing up to three collected jewel icons, with a highlight behind the rack that pulses
 * when a jewel is added. addJewel reveals the matching icon and by default starts a three-second
 * timer. act uses that timer to fade the highlight's alpha up and down, then leaves it
 * transparent.
 */
package com.fendeto.games.benworld.levels.panel;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.fendeto.games.benworld.benworld;
import com.fendeto.games.benworld.levels.Jewel;

/**
 * Display jewelbox
 *
 */
public class JewelsBox extends Group {
	private Image hilite = new Image(
			benworld.atlas.findRegion("jewels_rack_hilite"));

	private float animateTime;
	private boolean alphaUp;
	
	private Image blue;
	private Image green;
	private Image purple;
	
	public JewelsBox() {
		
		
		// Added before the rack image, so the highlight draws behind it.
		this.addActor(hilite);
		
		Image rackImg = new Image(
				benworld.atlas.findRegion("jewels_rack"));
		this.addActor(rackImg);
		this.setSize(rackImg.getWidth(), rackImg.getHeight());
		
		hilite.setX((this.getWidth()-hilite.getWidth())/2);
		hilite.setY((this.getHeight()-hilite.getHeight())/2);
		// Starts fully transparent until animate runs.
		hilite.setColor(1, 1, 1, 0);
		
		float jewelSpace = 9.5f;
		
		blue = new Image(
				benworld.atlas.findRegion("jewel_blue_icon"));
		addActor(blue);
		blue.setY(11f);
		// Green and purple are each placed to the right of the previous icon with a 9.5 gap.
		blue.setX(19.61f);
		
		green = new Image(benworld.atlas.findRegion("jewel_green_icon"));
		addActor(green);
		green.setX(
				blue.getX()+jewelSpace+blue.getWidth());
		green.setY(blue.getY());
		
		purple = new Image(benworld.atlas.findRegion("jewel_purple_icon"));
		addActor(purple);
		purple.setX(green.getX()+jewelSpace+green.getWidth());
		purple.setY(blue.getY());
		
		blue.setVisible(false);	
		green.setVisible(false);
		purple.setVisible(false);	
		
	}
	
	/**
	 * Play hilite animation
	 */
	private void animate() {
		this.animateTime = 3f;
		this.alphaUp = true;
	}
	
	
	@Override
	public void act(float delta) {
		//hilite
		if (animateTime>0) {
			// Alpha moves 3 per second: at 60 fps each frame changes it by about 0.05, so a rise
			// or fall takes about a third of a second, giving roughly four and a half pulses in
			// three seconds.
			animateTime -= delta;
			if (animateTime<=0) {//reset
				hilite.setColor(1,1,1,0);
			} else {
				if (alphaUp) {
					// The direction flips once alpha reaches 1 on the way up or 0 on the way down.
					float a = hilite.getColor().a+delta*3;
					if (a>=1) { 
						alphaUp = false;
					}
					
					hilite.setColor(1,1,1,a);
					
				} else {
					float a = hilite.getColor().a-delta*3;
					if (a<=0) { 
						alphaUp = true;	
					}
					
					hilite.setColor(1,1,1,a);
				}
			}
		}
		
		
		super.act(delta);
	}
	
	/**
	 * Add jewel, this will trigger animation
	 * @param type
	 */
	public void addJewel(int type) {
		addJewel(type,true);
	}

	/**
	 * Add jewel, shows animation or not
	 * @param type
	 * @param animate
	 */
	public void addJewel(int type, boolean animate) {
		// An unknown type reveals no icon but still triggers the highlight.
		if (type==Jewel.BLUE) {
			blue.setVisible(true);
		}
		
		if (type == Jewel.GREEN) {
			green.setVisible(true);
		}
		
		if (type==Jewel.PURPLE) {
			purple.setVisible(true);
		}
		
		// A repeated call restarts the three-second timer from the start.
		if (animate) animate();
		
	}
	
	
	
}
