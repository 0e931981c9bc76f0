/* Stand-in written for this project: the com.boontaran helper library cannot be had. */
package com.boontaran;

import com.badlogic.gdx.scenes.scene2d.Event;

/**
 * A scene2d event that carries a message up the actor tree.
 */
public class MessageEvent extends Event {
	private final String message;

	public MessageEvent(String message) {
		this.message = message;
		setBubbles(true);
	}

	public String getMessage() {
		return message;
	}
}
