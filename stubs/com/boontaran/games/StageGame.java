/* Stand-in written for this project: the com.boontaran helper library cannot be had. */
package com.boontaran.games;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ScreenUtils;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.boontaran.Callback;

/**
 * A screen holding a scene2d stage of the design size appWidth x appHeight, fitted to the window.
 * It runs named timers (delayCall -> onDelayCall), sends codes to its Callback through call(), and
 * gets the keys first, before its stage.
 */
public class StageGame extends InputAdapter implements Screen {
	public static float appWidth = 800, appHeight = 480;

	protected Stage stage;
	private Callback callback;
	private final Array<String> delayNames = new Array<String>();
	private final Array<Float> delayTimes = new Array<Float>();
	private final Array<String> dueNames = new Array<String>();

	public static void setAppSize(float width, float height) {
		appWidth = width;
		appHeight = height;
	}

	public StageGame() {
		stage = new Stage(new FitViewport(appWidth, appHeight));
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	protected void call(int code) {
		if (callback != null) callback.onCall(code);
	}

	public void addChild(Actor actor) {
		stage.addActor(actor);
	}

	public float getWidth() {
		return appWidth;
	}

	public float getHeight() {
		return appHeight;
	}

	/** Stretches the actor over the screen's width and/or height, from the bottom-left corner. */
	public void fillScreen(Actor actor, boolean fillWidth, boolean fillHeight) {
		if (fillWidth) actor.setBounds(0, actor.getY(), getWidth(), actor.getHeight());
		if (fillHeight) actor.setBounds(actor.getX(), 0, actor.getWidth(), getHeight());
	}

	public void centerActorX(Actor actor) {
		centerActorX(actor, false);
	}

	/** With scaled set, the actor's scaled width is centred. */
	public void centerActorX(Actor actor, boolean scaled) {
		float w = actor.getWidth() * (scaled ? actor.getScaleX() : 1);
		actor.setX((getWidth() - w) / 2);
	}

	public void centerActorY(Actor actor) {
		actor.setY((getHeight() - actor.getHeight()) / 2);
	}

	public void centerActorXY(Actor actor) {
		centerActorX(actor);
		centerActorY(actor);
	}

	/** onDelayCall(name) runs once, seconds from now. */
	protected void delayCall(String name, float seconds) {
		delayNames.add(name);
		delayTimes.add(seconds);
	}

	protected void onDelayCall(String name) {
	}

	/** Counts the timers down and calls onDelayCall for those that ran out. */
	protected void updateDelayCalls(float delta) {
		for (int i = delayNames.size - 1; i >= 0; i--) {
			float t = delayTimes.get(i) - delta;
			if (t <= 0) {
				dueNames.insert(0, delayNames.removeIndex(i));
				delayTimes.removeIndex(i);
			} else {
				delayTimes.set(i, t);
			}
		}
		while (dueNames.size > 0) onDelayCall(dueNames.removeIndex(0));
	}

	@Override
	public void show() {
		Gdx.input.setInputProcessor(new InputMultiplexer(this, stage));
	}

	@Override
	public void render(float delta) {
		updateDelayCalls(delta);
		stage.act(delta);
		ScreenUtils.clear(0, 0, 0, 1);
		stage.draw();
	}

	@Override
	public void resize(int width, int height) {
		stage.getViewport().update(width, height, true);
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void dispose() {
		stage.dispose();
	}
}
