/*
 * A finish line made of 64-unit blocks plus a stop sign and a hidden "Need N coins" label, all
 * drawn from a separate group that follows the entity. While closed, showMessage flashes the label
 * for 0.2 seconds; setOpen removes the stop sign and marks the line passable.
 */
package com.fendeto.games.benworld.levels;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.boontaran.games.platformerLib.Entity;
import com.fendeto.games.benworld.benworld;

public class Finish extends Entity {

	private Group group = new Group();
	private boolean open = false;
	private Image stopSign;
	private Label label;
	private float time;
	
	public Finish(int width) {
		setSize(width, 128);
		noLandCollision = true;
		noGravity = true; 
		
		// Integer division drops any remainder; a width of 200 gives three blocks, covering 192
		// units.
		int n = width / 64;
		
		for (int i =0;i<n;i++) {
			Image block = new Image(benworld.atlas.findRegion("finish_block"));
			// Children are placed relative to -width/2 and -height/2, so the group's origin is the
			// entity's own x and y.
			block.setX(i*64 - (getWidth()/2));
			block.setY(-getHeight()/2);
			group.addActor(block);
		}
		
		stopSign = new Image(benworld.atlas.findRegion("stop_sign"));
		group.addActor(stopSign);
		stopSign.setX(-getWidth()/2);
		
		Label.LabelStyle labelStyle = new Label.LabelStyle();
		labelStyle.font = benworld.font36;
		labelStyle.fontColor = new Color(0xffffffff);
		
		label = new Label("", labelStyle);
		group.addActor(label);
		
		// The label sits just right of the stop sign and one full height up.
		label.setX(stopSign.getX()+stopSign.getWidth());
		label.setY(getHeight());
		
		label.setVisible(false); 
		
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		// The group is not part of the stage tree, so it is moved and drawn by hand on each draw.
		group.setPosition(getX(), getY());
		group.draw(batch, parentAlpha);
	}
	
	public boolean isOpen() {
		return open;
	}
	
	public void setMinCoins (int minCoins) {
		label.setText("Need "+minCoins+" coins");
	}
	
	public void setOpen () {
		open = true;
		stopSign.setVisible(false);
	}
	
	public void showMessage () {
		label.setVisible(true);
		// Calling this again resets the countdown to 0.2 s, so repeated calls keep the label
		// visible.
		time = 0.2f;
	}
	
	@Override
	public void update(float delta) {
		if (time > 0) {
			time -= delta;
			if (time <= 0) {
				label.setVisible(false);
			}
		}
		
		super.update(delta);
	}
	
}
