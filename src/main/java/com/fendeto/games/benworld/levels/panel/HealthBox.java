/*
 * Health panel: a frame image holding a nine-patch bar whose width is tweened to 180 times the
 * given ratio.
 */
package com.fendeto.games.benworld.levels.panel;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.fendeto.games.benworld.benworld;

/**
 *
 *         Hero health box.
 */
public class HealthBox extends Group {
	private Image bar;

	private final float fullWidth = 180;

	public HealthBox() {
		Image image = new Image(benworld.atlas.findRegion("hero_health_box"));
		this.addActor(image);
		this.setSize(image.getWidth(), image.getHeight());

		// Borders of 5 on the left and right and 7 on the top and bottom keep the bar ends
		// unstretched as its width changes.
		bar = new Image(new NinePatch(
				benworld.atlas.findRegion("hero_health_bar"), 5, 5, 7, 7));
		
		this.addActor(bar);
		bar.setY(5.87f);
		bar.setX(45.85f);
	}

	/**
	 * Update display and animate
	 * 
	 * @param difficultyRatio
	 *            health ratio
	 */
	public void update(float difficultyRatio) {	
		float newWidth = fullWidth*difficultyRatio;
		// Width animates over 0.4 s but visibility switches at once, so a ratio of 0.05 (width 9)
		// hides the bar while it is still shrinking.
		bar.addAction(Actions.sizeTo(newWidth, bar.getHeight(), 0.4f, Interpolation.fade));
		
		if (newWidth<11) bar.setVisible(false); 
		else
			bar.setVisible(true);

	}
}
