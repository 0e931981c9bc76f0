/*
 * Opens a 960x540 window titled benworld and runs the game in it, passing an IHandler. The
 * Lwjgl3Application constructor runs the game loop, so main does not return until the application
 * ends.
 */
package com.fendeto.games.benworld.desktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.fendeto.games.benworld.IHandler;
import com.fendeto.games.benworld.benworld;

/**
 * Desktop start: the game in a 960x540 window. The desktop has no ads, store or tracker, so its
 * IHandler only logs what the game sends.
 */
public class DesktopLauncher {
	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("benworld");
		config.setWindowedMode(960, 540);
		new Lwjgl3Application(new benworld(new IHandler() {
			@Override
			public void sendMessage(int id) {
				// Each callback logs its kind followed by the value, so message 7 shows as
				// "message 7" under the IHandler tag.
				Gdx.app.log("IHandler", "message " + id);
			}

			@Override
			public void sendEvent(String event) {
				Gdx.app.log("IHandler", "event " + event);
			}

			@Override
			public void trackScreen(String screen) {
				Gdx.app.log("IHandler", "screen " + screen);
			}
		}), config);
	}
}
