/*
 * Floating "+fruit" indicator: a fruit icon with a count beside it, drawn from a private group. It
 * rises 50 units per second and removes itself from the level after just over one second.
 */
package com.fendeto.games.benworld.levels;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.boontaran.games.platformerLib.Entity;
import com.fendeto.games.benworld.benworld;

public class FruitPick extends Entity {

	private float time;
	private Group group = new Group();
	private Level level;
	
	public FruitPick(Level level, int n) {
		this.level = level;
		
		noGravity = true;
		noLandCollision = true;
		
		Image fruit = new Image(benworld.atlas.findRegion("fruit_label"));
		group.addActor(fruit);
		
		Label.LabelStyle labelStyle = new Label.LabelStyle();
		labelStyle.font = benworld.font36;
		// Colour is given as packed RGBA.
		labelStyle.fontColor = new Color(0x635B00FF); 
		
		
		Label label = new Label(n+"",labelStyle);
		group.addActor(label);
		
		// Text starts 10 units right of the icon.
		label.setX(fruit.getWidth()+10);
		// Centres the text vertically against the icon's height.
		label.setY((fruit.getHeight()-label.getHeight())/2);
		
	}
	
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		group.setPosition(getX(), getY());
		group.draw(batch, parentAlpha);
	}
	
	
	@Override
	public void update(float delta) {
		super.update(delta);
		moveBy(0, 50*delta);
		
		time += delta;
		
		// Strictly greater than 1, so removal happens on the first update after one second has
		// passed.
		if (time > 1) {
			level.removeEntity(this);
		}
	}
	
}
