/* Stand-in written for this project: the com.boontaran helper library cannot be had. */
package com.boontaran.games.platformerLib;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.boontaran.games.ActorClip;
import com.boontaran.games.Clip;

/**
 * A body of a World. Its x/y (and pos) is its centre; it is a box of its size, or a circle of
 * radius r. update(dt) turns the acceleration a into the velocity v (friction, speed caps, spin);
 * the World adds gravity, moves it and stops it on lands, calling hitLand/hitWall.
 * An image (in coordinates around the centre) and a clip (centred) turn and flip with the entity.
 */
public class Entity extends Group {
	public final Vector2 pos = new Vector2();
	public Vector2 v = new Vector2();
	public Vector2 a = new Vector2();
	protected float r;

	public float maxSpeedX, maxSpeedY; // caps on |v.x| and |v.y|, 0 for none
	public float maxFallSpeed; // lowest v.y (a negative number), 0 for none
	public float restitution = 0.3f; // share of the speed kept when bouncing off a land
	public float restriction = 0.5f; // ground friction: share of v.x lost per 1/60 s when not pushed
	public float airRestriction = 0.1f; // the same in the air
	public boolean noGravity, noLandCollision, noCollision;
	public boolean dragWithLand; // carried along by the moving land it stands on

	public boolean clipOnTop = true; // the clip is drawn over the image
	public float imgOffsetY;

	public boolean skipUpdate, skipDraw, ignoreSkipDraw;
	/** Updated while within this share of the view's size beyond the view's edges. */
	public float edgeUpdateLimRatio = 1;

	private Image image;
	private Clip clip;
	private float aSpeed;

	// kept by the World
	World world;
	boolean inAir = true;
	Entity ground; // the land stood on
	float dx, dy; // a land's move in the last step

	public Entity() {
		setTouchable(Touchable.disabled);
	}

	public void setRadius(float r) {
		this.r = r;
		setSize(2 * r, 2 * r);
	}

	/** The image is centred on the entity; the caller may move it afterwards. */
	public void setImage(Image image) {
		this.image = image;
		if (image == null) return;
		image.setPosition(-image.getWidth() / 2, -image.getHeight() / 2);
		image.setOrigin(Align.center);
	}

	public void setClip(Clip clip) {
		this.clip = clip;
	}

	public void setV(float vx, float vy) {
		v.set(vx, vy);
	}

	public void setVX(float vx) {
		v.x = vx;
	}

	public void setVY(float vy) {
		v.y = vy;
	}

	/** Speed along a direction in degrees (0 is right, 90 up). */
	public void setVDeg(float speed, float deg) {
		v.set(speed, 0).setAngleDeg(deg);
	}

	/** Spin in degrees per second. */
	public void setASpeed(float degPerSecond) {
		aSpeed = degPerSecond;
	}

	public boolean isInAir() {
		return inAir;
	}

	public float getLeft() {
		return getX() - getWidth() / 2;
	}

	@Override
	public float getRight() {
		return getX() + getWidth() / 2;
	}

	@Override
	public float getTop() {
		return getY() + getHeight() / 2;
	}

	public float getBottom() {
		return getY() - getHeight() / 2;
	}

	public boolean hitTestEntity(Entity o) {
		if (r > 0 && o.r > 0) return pos.dst2(o.pos) < (r + o.r) * (r + o.r);
		if (r > 0) return circleHitsBox(this, o);
		if (o.r > 0) return circleHitsBox(o, this);
		return getRight() > o.getLeft() && getLeft() < o.getRight() && getTop() > o.getBottom()
				&& getBottom() < o.getTop();
	}

	private static boolean circleHitsBox(Entity c, Entity b) {
		float x = Math.max(b.getLeft(), Math.min(c.getX(), b.getRight()));
		float y = Math.max(b.getBottom(), Math.min(c.getY(), b.getTop()));
		return c.pos.dst2(x, y) < c.r * c.r;
	}

	/** Called on landing on a land and on hitting one from below. */
	public void hitLand(Entity land) {
	}

	/** Called on running into the side of a land. */
	public void hitWall(Entity wall) {
	}

	/** Called instead of update while the entity is too far out of view. */
	public void onSkipUpdate() {
	}

	public void update(float dt) {
		v.mulAdd(a, dt);
		float friction = inAir ? airRestriction : restriction;
		if (friction > 0 && (a.x == 0 || Math.signum(a.x) != Math.signum(v.x))) {
			v.x *= (float) Math.pow(1 - Math.min(friction, 1), dt * 60);
		}
		if (maxSpeedX > 0) v.x = Math.max(-maxSpeedX, Math.min(v.x, maxSpeedX));
		if (maxSpeedY > 0) v.y = Math.max(-maxSpeedY, Math.min(v.y, maxSpeedY));
		if (maxFallSpeed < 0 && v.y < maxFallSpeed) v.y = maxFallSpeed;
		if (aSpeed != 0) rotateBy(aSpeed * dt);
	}

	@Override
	protected void positionChanged() {
		pos.set(getX(), getY());
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (skipDraw) return;
		Color c = getColor();
		float alpha = c.a * parentAlpha;
		if (clip != null && !clipOnTop) drawClip(batch, c, alpha);
		if (image != null) {
			applyTransform(batch, computeTransform());
			image.moveBy(0, imgOffsetY);
			image.draw(batch, alpha);
			image.moveBy(0, -imgOffsetY);
			resetTransform(batch);
		}
		if (clip != null && clipOnTop) drawClip(batch, c, alpha);
	}

	private void drawClip(Batch batch, Color c, float alpha) {
		batch.setColor(c.r, c.g, c.b, alpha);
		clip.setPosition(getX(), getY());
		clip.scaleX = getScaleX();
		clip.scaleY = getScaleY();
		clip.rotation = getRotation();
		clip.drawClip(batch, ActorClip.paused ? 0 : Gdx.graphics.getDeltaTime());
		batch.setColor(1, 1, 1, 1);
	}
}
