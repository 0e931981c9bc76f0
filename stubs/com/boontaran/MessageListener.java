/* Stand-in written for this project: the com.boontaran helper library cannot be had. */
package com.boontaran;

import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;

/**
 * Hands the message of each MessageEvent to receivedMessage.
 */
public abstract class MessageListener implements EventListener {

	@Override
	public boolean handle(Event event) {
		if (!(event instanceof MessageEvent)) return false;
		receivedMessage(((MessageEvent) event).getMessage());
		return true;
	}

	protected abstract void receivedMessage(String message);
}
