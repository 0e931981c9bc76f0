/*
 * All tests reach the game through Play. The constructor boots on the headless backend with a
 * cleared save, and open walks from the Intro through the level list into a level. step and
 * stepUntil call benworld.render once per 1/60 s frame. key, press and tap inject input directly,
 * and field reads private members by reflection so tests can reach buttons and state.
 */
package com.fendeto.games.benworld;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.utils.IntArray;
import com.fendeto.games.benworld.levels.Hero;
import com.fendeto.games.benworld.levels.Level;

/**
 * The game as the program joins it: benworld with a recording IHandler under the headless backend,
 * stepped in 1/60 s frames, with keys sent to the screen and touches to the stages at actors'
 * centres.
 */
public class Play implements IHandler {
	/**
	 * Every id the game sends through sendMessage, in order; tests read the latest with peek.
	 */
	public final IntArray messages = new IntArray();
	public final benworld game = new benworld(this);

	/** Boots on an empty save and loads the assets until the Intro shows. */
	public Play() {
		Headless.start();
		// The save is cleared before create, so benworld.data starts empty.
		new Data().clear();
		game.create();
		// render is called until a screen is set, sleeping 2 ms between calls, for at most 30 s.
		// If the time runs out, the Intro assertion fails.
		for (long end = System.currentTimeMillis() + 30000; game.getScreen() == null
				&& System.currentTimeMillis() < end;) {
			game.render();
			try {
				Thread.sleep(2);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		assertTrue(game.getScreen() instanceof Intro);
	}

	/** Boots, then plays level n (1 to 15). */
	public static Play level(int n) {
		return new Play().open(n);
	}

	/** From the Intro through the level list into level n (1 to 15), opened by a progress of n - 1. */
	public Play open(int n) {
		// Progress n - 1 opens exactly the levels up to n. The 0.6 s steps let the Intro and the
		// list hand over.
		benworld.data.setLevelProgress(n - 1);
		tap(field(screen(), "playBtn")).step(0.6f);
		tapLevelButton(n).step(0.6f);
		assertTrue(screen() instanceof Level);
		return this;
	}

	public Play tapLevelButton(int n) {
		// Searches every actor on the screen's stage, so a button on another page of the list is
		// still found and tapped where it lies.
		for (ButtonLevel b : all(stage(screen()).getRoot(), ButtonLevel.class))
			if (b.getId() == n) return tap(b);
		throw new AssertionError("no button " + n);
	}

	@Override
	public void sendMessage(int id) {
		messages.add(id);
	}

	@Override
	public void sendEvent(String event) {
	}

	@Override
	public void trackScreen(String screen) {
	}

	public Play step(float seconds) {
		// Seconds round to whole frames: 0.1 s is 6 renders and 1.5 s is 90, each with the fixed
		// 1/60 delta.
		for (int i = Math.round(seconds * 60); i > 0; i--) game.render();
		return this;
	}

	/** Steps until the condition holds, at most the given seconds; returns whether it held. */
	public boolean stepUntil(float seconds, java.util.function.BooleanSupplier until) {
		// The condition is checked before each frame and once more at the end, so a condition that
		// already holds costs no frames.
		for (int i = Math.round(seconds * 60); i > 0 && !until.getAsBoolean(); i--) game.render();
		return until.getAsBoolean();
	}

	public Screen screen() {
		return game.getScreen();
	}

	public Level level() {
		return (Level) game.getScreen();
	}

	public Hero hero() {
		return level().getHero();
	}

	public Play key(int keycode, boolean down) {
		// Keys go straight to the screen as an InputProcessor, not through Gdx.input, so the
		// screen must implement it.
		InputProcessor in = (InputProcessor) screen();
		if (down) in.keyDown(keycode);
		else in.keyUp(keycode);
		return this;
	}

	/** Presses and releases a key over a few frames. */
	public Play press(int keycode) {
		key(keycode, true).step(0.1f);
		return key(keycode, false);
	}

	/** A touch down and up at the actor's centre, sent through its stage in screen coordinates. */
	public Play tap(Actor actor) {
		assertNotNull("actor to tap", actor);
		Stage stage = actor.getStage();
		assertNotNull("actor on a stage", stage);
		// The actor's centre is taken to stage coordinates and back to screen coordinates (y
		// down), the form Stage.touchDown expects, so the touch goes through the stage's normal
		// hit test.
		Vector2 p = stage.stageToScreenCoordinates(
				actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
		stage.touchDown((int) p.x, (int) p.y, 0, 0);
		stage.touchUp((int) p.x, (int) p.y, 0, 0);
		return this;
	}

	/** The screen's world stage, or its HUD overlay for a level. */
	public Stage stage(Object screen) {
		// A level's taps and finds go to its HUD overlay; other screens use their stage field.
		return field(screen, screen instanceof Level ? "overlay" : "stage");
	}

	public Stage overlay() {
		return stage(screen());
	}

	/** Every actor of the type under root, in drawing order. */
	@SuppressWarnings("unchecked")
	public static <T> com.badlogic.gdx.utils.Array<T> all(Actor root, Class<T> type) {
		com.badlogic.gdx.utils.Array<T> found = new com.badlogic.gdx.utils.Array<T>();
		if (type.isInstance(root)) found.add((T) root);
		if (root instanceof Group)
			for (Actor child : ((Group) root).getChildren()) found.addAll(all(child, type));
		return found;
	}

	/** The first visible actor of the type on the overlay (or screen stage) showing the text. */
	public <T extends Actor> T find(Class<T> type, String text) {
		// Invisible actors are skipped, and a null text matches any visible actor of the type.
		for (T a : all(overlay().getRoot(), type))
			if (a.isVisible() && (text == null || text.equals(text(a)))) return a;
		return null;
	}

	/** The number shown by a HUD box of the level (CoinBox, BulletBox): its label, the last child. */
	public int box(Class<? extends Group> type) {
		return Integer.parseInt(text(all(overlay().getRoot(), type).first().getChildren().peek()));
	}

	public static String text(Actor a) {
		if (a instanceof Label) return ((Label) a).getText().toString();
		if (a instanceof TextButton) return ((TextButton) a).getText().toString();
		if (a instanceof TextField) return ((TextField) a).getText();
		return null;
	}

	/** A field of any visibility, looked up through the object's classes. */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object o, String name) {
		// The search walks up from the runtime class, so a field declared in Level is found from a
		// level subclass. The first class declaring the name wins.
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return (T) f.get(o);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
		throw new AssertionError("no field " + name);
	}
}
