/*
 * Two-image push button: the first image shows while idle and the second while a touch is held,
 * and isPressed() reports that held state so callers can poll it each frame.
 */
package com.fendeto.games.benworld.levels.control;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class CButton extends Group{
	private Image up,down;
	private boolean isPressed;
	
	public CButton(Image img1,Image img2,float size){
		up = img1;
		down = img2;
		
		// Only images shorter than size are enlarged, both to a size-by-size square; taller ones
		// keep their own dimensions.
		if(img1.getHeight()<size){
			img1.setSize(size, size);
			img2.setSize(size, size);
		}
		
		addActor(img2);
		addActor(img1);
		
		setSize(img2.getWidth(),img2.getHeight());
		
		
		up.setVisible(true);
		down.setVisible(false);
		
		addListener(new ClickListener(){
		
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				isPressed = true;
				up.setVisible(false);
				down.setVisible(true);
				return true;
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				up.setVisible(true);
				down.setVisible(false);
				isPressed = false;
			}
		});
		
	}
	
	public boolean isPressed(){
		return isPressed;
	}
}
