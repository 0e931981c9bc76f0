/*
 * Shows a remaining-breath level as a row of five bubble images laid side by side from x = 0.
 * update takes a fraction and hides bubbles from the right as it falls, so the count of visible
 * bubbles tracks the breath left.
 */
package com.fendeto.games.benworld.levels;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.fendeto.games.benworld.benworld;

public class BreathMeter extends Group {
	
	private float air;
	private Image b1, b2, b3, b4,b5;
	
	public BreathMeter() {
		Array<Image> bubbles = new Array<Image>();
		
		b1 = new Image(benworld.atlas.findRegion("bubble"));
		bubbles.add(b1);
		
		b2 = new Image(benworld.atlas.findRegion("bubble"));
		bubbles.add(b2);
		
		b3 = new Image(benworld.atlas.findRegion("bubble"));
		bubbles.add(b3);
		
		b4 = new Image(benworld.atlas.findRegion("bubble"));
		bubbles.add(b4);
		
		b5 = new Image(benworld.atlas.findRegion("bubble"));
		bubbles.add(b5);

		float x = 0;
				
		for (Image bubble: bubbles) {
			addActor(bubble);
			bubble.setX(x);
			x += bubble.getWidth();
			// Set on every pass but always gives the same value, five bubble widths, because all
			// bubbles use the same atlas region.
			this.setWidth(5*bubble.getWidth());
		}
		
		setFull();
	}
	
	private void updateDisplay () {
	}
	
	public void setFull () {
		air = 1;
		updateDisplay();
	}
	
	/**
	 * Shows all five bubbles first, then hides them by threshold; for example, 0.5 hides b5 and b4
	 * and leaves three showing.
	 */
	public void update (float air) {
		b1.setVisible(true);
		b2.setVisible(true);
		b3.setVisible(true);
		b4.setVisible(true);
		b5.setVisible(true);
		
		if (air <= 0.8f) b5.setVisible(false);
		if (air <= 0.6f) b4.setVisible(false);
		if (air <= 0.4f) b3.setVisible(false);
		if (air <= 0.2f) b2.setVisible(false);
		// The last bubble is hidden only at 0.05 or below, not 0, so one bubble stays while any
		// real breath is left.
		if (air <= 0.05f) b1.setVisible(false);
		
	}

}
