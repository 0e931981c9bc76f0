/* Stand-in written for this project: the com.boontaran helper library cannot be had. */
package com.boontaran.games;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

/**
 * A frame animation: frames of frameWidth x frameHeight cut from a region, row by row, played at
 * a frame rate. drawClip draws the current frame centred on the clip's position.
 */
public class Clip {
	private final Array<TextureRegion> frames = new Array<TextureRegion>();
	private final Array<ClipListener> listeners = new Array<ClipListener>();
	private int[] sequence = { 0 };
	private int seqIndex;
	private boolean loop;
	private boolean playing;
	private float fps = 24;
	private float time;
	private float x, y;
	public float scaleX = 1, scaleY = 1, rotation;

	public Clip() {
	}

	public Clip(TextureRegion region, int frameWidth, int frameHeight) {
		for (TextureRegion[] row : region.split(frameWidth, frameHeight)) {
			for (TextureRegion frame : row) frames.add(frame);
		}
	}

	public void setFPS(int fps) {
		this.fps = fps;
	}

	public void addListener(ClipListener listener) {
		listeners.add(listener);
	}

	public void playFrames(int[] sequence, boolean loop) {
		this.sequence = sequence;
		this.loop = loop;
		seqIndex = 0;
		time = 0;
		playing = true;
		frameShown();
	}

	public void playFrames(int from, int to, boolean loop) {
		int[] sequence = new int[to - from + 1];
		for (int i = 0; i < sequence.length; i++) sequence[i] = from + i;
		playFrames(sequence, loop);
	}

	public void singleFrame(int frame) {
		sequence = new int[] { frame };
		seqIndex = 0;
		playing = false;
	}

	public int getCurFrameId() {
		return sequence[seqIndex];
	}

	public TextureRegion getTextureRegion(int frame) {
		return frames.get(frame);
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	/** Moves the animation on by dt seconds, telling the listeners of each new frame and of the end. */
	public void update(float dt) {
		if (!playing) return;
		time += dt;
		while (playing && time >= 1 / fps) {
			time -= 1 / fps;
			if (seqIndex < sequence.length - 1) {
				seqIndex++;
			} else if (loop) {
				seqIndex = 0;
			} else {
				playing = false;
				for (int i = 0; i < listeners.size; i++) listeners.get(i).onComplete();
				return;
			}
			frameShown();
		}
	}

	private void frameShown() {
		for (int i = 0; i < listeners.size; i++) listeners.get(i).onFrame(getCurFrameId());
	}

	public void drawClip(Batch batch, float dt) {
		update(dt);
		if (frames.size == 0) return;
		TextureRegion r = frames.get(getCurFrameId());
		float w = r.getRegionWidth(), h = r.getRegionHeight();
		batch.draw(r, x - w / 2, y - h / 2, w / 2, h / 2, w, h, scaleX, scaleY, rotation);
	}
}
