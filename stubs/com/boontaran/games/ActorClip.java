/* Stand-in written for this project: the com.boontaran helper library cannot be had. */
package com.boontaran.games;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * An actor that shows a Clip centred on its position. While paused is set, clips stand still.
 */
public class ActorClip extends Actor {
	public static boolean paused;
	private Clip clip;

	public void setClip(Clip clip) {
		this.clip = clip;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (clip == null) return;
		batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha);
		clip.setPosition(getX(), getY());
		clip.drawClip(batch, paused ? 0 : Gdx.graphics.getDeltaTime());
		batch.setColor(1, 1, 1, 1);
	}
}
