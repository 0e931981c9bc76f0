/*
 * Score panel built from a background image, a subclass-chosen icon and a centred number label.
 * The constructor calls init before adding icon, so each subclass must create icon there.
 */
package com.fendeto.games.benworld.levels.panel;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.fendeto.games.benworld.benworld;

/**
 * Box designed for displaying label and score
 *
 */
public class Box extends Group {
	protected	Image icon;
	private Label.LabelStyle style;
	private Label label;
	/**
	 * initialize
	 */
	public Box() {
		// Runs before any subclass field initialisers, so init can rely only on static state such
		// as the atlas.
		init(); //intialize icon
	
		
		Image image = new Image(benworld.atlas.findRegion("item_box"));
		this.setSize(image.getWidth(), image.getHeight());
		addActor(image);
		
		addActor(icon);
		icon.setY((getHeight() - icon.getHeight()) / 2); 
		
		//score display
		style = new Label.LabelStyle();
		style.font = benworld.font36;
		style.fontColor = new Color(0x635b00ff);
		label = new Label("0", style);
		label.setY((this.getHeight() - label.getHeight()) / 2);
		
		addActor(label);
		
		this.update(0); // align score
	}
	
	/**
	 * Initialize, to be override
	 */
	protected void init() {
		
	}
	
	/**
	 * update score
	 * @param score
	 */
	public void update(int score) {
		label.setText(""+score);
		// The label is centred on a point 22 right of the box centre; e.g. box width 200 and label
		// width 40 give x = 102.
		float anchor = 22+this.getWidth()/2;
		label.setX(anchor-label.getWidth()/2);
		
	}



}
