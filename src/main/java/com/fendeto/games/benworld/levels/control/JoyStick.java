/*
 * A square scene2d group holding a base image and a half-size knob. Every touch down, drag and
 * release goes to moveKnob, which both sets the left and right flags read by isLeft and isRight
 * and places the knob.
 */
package com.fendeto.games.benworld.levels.control;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.fendeto.games.benworld.benworld;

/**
 * Left and right control: while a touch is held on the stick, the side of the stick it is on
 * tells the direction, and the knob follows it.
 */
public class JoyStick extends Group {
	private Image knob;
	private boolean left, right;

	public JoyStick(float size) {
		setSize(size, size);

		Image base = new Image(benworld.atlas.findRegion("joystick"));
		base.setSize(size, size);
		addActor(base);

		knob = new Image(benworld.atlas.findRegion("joystick_knob"));
		knob.setSize(size / 2, size / 2);
		addActor(knob);
		moveKnob(size / 2);

		addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				moveKnob(x);
				// Returning true claims the touch, so the stage keeps sending this listener the
				// drag and up events for it.
				return true;
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				moveKnob(x);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				moveKnob(getWidth() / 2);
			}
		});
	}

	/**
	 * An x exactly at the centre sets neither flag, which is how the release and the constructor
	 * clear the direction. The knob is centred on x and clamped to the group: with size 100 the
	 * knob is 50, and x 90 gives 65, clamped to 50.
	 */
	private void moveKnob(float x) {
		float center = getWidth() / 2;
		left = x < center;
		right = x > center;
		knob.setPosition(Math.max(0, Math.min(getWidth() - knob.getWidth(), x - knob.getWidth() / 2)),
				center - knob.getHeight() / 2);
	}

	public boolean isLeft() {
		return left;
	}

	public boolean isRight() {
		return right;
	}
}
