/* Stand-in written for this project: the com.boontaran helper library cannot be had. */
package com.boontaran.games.platformerLib;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ScreenUtils;
import com.badlogic.gdx.utils.SnapshotArray;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.boontaran.games.ActorClip;
import com.boontaran.games.StageGame;

/**
 * A platform world: entities fall under gravity and stop on lands (axis-aligned boxes, static or
 * moving), overlapping entities are reported to onCollide, and the camera follows through
 * camController. Its stage is the world, seen through the camera; a fixed background stage is
 * drawn under it and the overlay (HUD) stage over it. pauseWorld stops the world but not the
 * delayCall timers nor the overlay.
 */
public class World extends StageGame {
	private static final float EPS = 0.01f;
	private static final float MAX_STEP = 16; // longest move between two land checks

	protected Vector2 gravity = new Vector2(0, -1000);
	protected OrthographicCamera camera;
	protected CameraController camController;
	protected Stage overlay;
	private final Stage background;

	private final SnapshotArray<Entity> entities = new SnapshotArray<Entity>(Entity.class);
	private final Array<Entity> lands = new Array<Entity>();
	private final Array<Entity> movingLands = new Array<Entity>();
	private boolean paused, completed, failed;
	private float viewX, viewY, viewW, viewH;
	private final Vector2 probe = new Vector2();

	public World() {
		camera = (OrthographicCamera) stage.getCamera();
		camController = new CameraController(camera);
		background = new Stage(new FitViewport(appWidth, appHeight), stage.getBatch());
		overlay = new Stage(new FitViewport(appWidth, appHeight), stage.getBatch());
	}

	public void addEntity(Entity e) {
		if (e.world != this) entities.add(e);
		e.world = this;
		e.inAir = true;
		e.ground = null;
		e.skipUpdate = e.skipDraw = false;
		stage.addActor(e);
	}

	/** Harmless for an entity that is not in this world. */
	public void removeEntity(Entity e) {
		if (e.world == this) {
			entities.removeValue(e, true);
			e.world = null;
		}
		if (e.getStage() == stage) e.remove();
	}

	public Array<Entity> getEntityList() {
		return entities;
	}

	/** A static land never moves; others are updated and carry what stands on them. */
	public void addLand(Entity land, boolean isStatic) {
		if (!lands.contains(land, true)) lands.add(land);
		if (!isStatic && !movingLands.contains(land, true)) movingLands.add(land);
		land.world = this;
		stage.addActor(land);
	}

	public void removeLand(Entity land) {
		lands.removeValue(land, true);
		movingLands.removeValue(land, true);
		if (land.world == this) land.world = null;
		if (land.getStage() == stage) land.remove();
	}

	public void addOverlayChild(Actor actor) {
		overlay.addActor(actor);
	}

	public void removeOverlayChild(Actor actor) {
		if (actor.getStage() == overlay) actor.remove();
	}

	/** A fixed picture behind the world. */
	public void addBackground(Actor actor, boolean fillWidth, boolean fillHeight) {
		fillScreen(actor, fillWidth, fillHeight);
		background.addActor(actor);
	}

	/** The overlay's y of a world y. */
	public float getStageToOverlayY(float y) {
		return (y - camera.position.y) / camera.zoom + getHeight() / 2;
	}

	/** True if no land holds the point. */
	public boolean isHole(Vector2 p) {
		for (int i = 0; i < lands.size; i++) {
			Entity l = lands.get(i);
			if (p.x >= l.getLeft() && p.x <= l.getRight() && p.y >= l.getBottom() && p.y <= l.getTop()) return false;
		}
		return true;
	}

	/** How far below the point land begins, probed every step; max if none is found by then. */
	public float getDistanceToLand(Vector2 from, int step, int max) {
		for (int d = 0; d < max; d += step) {
			if (!isHole(probe.set(from.x, from.y - d))) return d;
		}
		return max;
	}

	/** True if no land lies between the centres of a and b, probed every step. */
	public boolean isLOS(Entity a, Entity b, float step) {
		float dist = a.pos.dst(b.pos);
		for (float d = 0; d < dist; d += step) {
			if (!isHole(probe.set(b.pos).sub(a.pos).scl(d / dist).add(a.pos))) return false;
		}
		return true;
	}

	public void pauseWorld() {
		paused = true;
	}

	public void resumeWorld() {
		paused = false;
	}

	public boolean isPaused() {
		return paused;
	}

	public void setCompleted(boolean completed) {
		this.completed = completed;
	}

	public boolean isCompleted() {
		return completed;
	}

	public void setFailed(boolean failed) {
		this.failed = failed;
	}

	public boolean isFailed() {
		return failed;
	}

	protected void doAfterPause(String param) {
	}

	protected void onCollide(Entity a, Entity b, float depth) {
	}

	@Override
	public void show() {
		Gdx.input.setInputProcessor(new InputMultiplexer(this, overlay, stage));
	}

	@Override
	public void render(float delta) {
		updateDelayCalls(delta);
		ActorClip.paused = paused;
		if (!paused) update(delta);
		background.act(delta);
		overlay.act(delta);
		ScreenUtils.clear(0, 0, 0, 1);
		background.draw();
		stage.draw();
		overlay.draw();
	}

	@Override
	public void resize(int width, int height) {
		background.getViewport().update(width, height, true);
		stage.getViewport().update(width, height, false);
		overlay.getViewport().update(width, height, true);
	}

	@Override
	public void dispose() {
		background.dispose();
		overlay.dispose();
		super.dispose();
	}

	/** One step of the world: moving lands, then entities, then their overlaps and the camera. */
	protected void update(float dt) {
		dt = Math.min(dt, 1 / 30f);
		viewW = camera.viewportWidth * camera.zoom;
		viewH = camera.viewportHeight * camera.zoom;
		viewX = camera.position.x - viewW / 2;
		viewY = camera.position.y - viewH / 2;

		for (int i = 0; i < movingLands.size; i++) {
			Entity land = movingLands.get(i);
			land.dx = land.dy = 0;
			if (skip(land)) continue;
			float x = land.getX(), y = land.getY();
			land.update(dt);
			land.moveBy(land.v.x * dt, land.v.y * dt);
			land.dx = land.getX() - x;
			land.dy = land.getY() - y;
		}

		Entity[] items = entities.begin();
		int n = entities.size;
		for (int i = 0; i < n; i++) {
			Entity e = items[i];
			if (e.world != this || skip(e)) continue;
			if (e.dragWithLand && !e.inAir && e.ground != null && e.ground.world == this) {
				e.moveBy(e.ground.dx, e.ground.dy);
			}
			if (!e.noGravity) e.v.mulAdd(gravity, dt);
			e.update(dt);
			if (e.world == this) move(e, dt);
		}
		for (int i = 0; i < n; i++) {
			Entity e1 = items[i];
			for (int j = i + 1; j < n; j++) {
				if (e1.world != this || e1.noCollision || e1.skipUpdate) break;
				Entity e2 = items[j];
				if (e2.world != this || e2.noCollision || e2.skipUpdate) continue;
				if (e1.hitTestEntity(e2)) onCollide(e1, e2, depth(e1, e2));
			}
		}
		entities.end();

		camController.update(dt);
		stage.act(dt);
	}

	/** Marks an entity too far out of view to update (or to draw); true if it is skipped. */
	private boolean skip(Entity e) {
		e.skipUpdate = !nearView(e, viewW * e.edgeUpdateLimRatio, viewH * e.edgeUpdateLimRatio);
		e.skipDraw = !e.ignoreSkipDraw && !nearView(e, 128, 128);
		if (e.skipUpdate) e.onSkipUpdate();
		return e.skipUpdate;
	}

	private boolean nearView(Entity e, float mx, float my) {
		return e.getRight() > viewX - mx && e.getLeft() < viewX + viewW + mx
				&& e.getTop() > viewY - my && e.getBottom() < viewY + viewH + my;
	}

	private static float depth(Entity a, Entity b) {
		float ox = Math.min(a.getRight(), b.getRight()) - Math.max(a.getLeft(), b.getLeft());
		float oy = Math.min(a.getTop(), b.getTop()) - Math.max(a.getBottom(), b.getBottom());
		return Math.min(ox, oy);
	}

	/**
	 * Moves an entity by its velocity, in short steps, x then y. A land entered from a side stops
	 * it as a wall; one entered from above or below stops it as a floor or ceiling (hitLand); the
	 * speed into the land bounces back by restitution. A land it was already inside pushes it out
	 * the shortest way.
	 */
	private void move(Entity e, float dt) {
		if (e.noLandCollision) {
			e.moveBy(e.v.x * dt, e.v.y * dt);
			e.inAir = true;
			e.ground = null;
			return;
		}
		int steps = Math.max(1, (int) Math.ceil(Math.max(Math.abs(e.v.x), Math.abs(e.v.y)) * dt / MAX_STEP));
		float sdt = dt / steps;
		boolean landed = false;
		for (int s = 0; s < steps; s++) {
			float prevLeft = e.getLeft(), prevRight = e.getRight();
			e.moveBy(e.v.x * sdt, 0);
			for (int i = 0; i < lands.size && e.world == this; i++) {
				Entity l = lands.get(i);
				if (l == e || !overlapX(e, l) || e.getTop() <= l.getBottom() + EPS || e.getBottom() >= l.getTop() - EPS) continue;
				if (prevRight <= Math.max(l.getLeft(), l.getLeft() - l.dx) + EPS) {
					e.setX(l.getLeft() - e.getWidth() / 2);
					if (e.v.x > 0) e.v.x = -e.v.x * e.restitution;
					e.hitWall(l);
				} else if (prevLeft >= Math.min(l.getRight(), l.getRight() - l.dx) - EPS) {
					e.setX(l.getRight() + e.getWidth() / 2);
					if (e.v.x < 0) e.v.x = -e.v.x * e.restitution;
					e.hitWall(l);
				}
			}

			float prevBottom = e.getBottom(), prevTop = e.getTop();
			e.moveBy(0, e.v.y * sdt);
			for (int i = 0; i < lands.size && e.world == this; i++) {
				Entity l = lands.get(i);
				// touching counts here, so a resting entity keeps landing
				if (l == e || !overlapX(e, l) || e.getTop() < l.getBottom() - EPS || e.getBottom() > l.getTop() + EPS) continue;
				if (prevBottom >= Math.min(l.getTop(), l.getTop() - l.dy) - EPS) {
					if (e.getBottom() < l.getTop()) e.setY(l.getTop() + e.getHeight() / 2);
					if (e.v.y <= 0) {
						land(e, l);
						landed = true;
					}
				} else if (prevTop <= Math.max(l.getBottom(), l.getBottom() - l.dy) + EPS) {
					if (e.getTop() > l.getBottom()) e.setY(l.getBottom() - e.getHeight() / 2);
					if (e.v.y > 0) {
						e.v.y = -e.v.y * e.restitution;
						e.hitLand(l);
					}
				} else {
					float up = l.getTop() - e.getBottom(), down = e.getTop() - l.getBottom();
					float left = e.getRight() - l.getLeft(), right = l.getRight() - e.getLeft();
					float min = Math.min(Math.min(up, down), Math.min(left, right));
					if (min == up) {
						e.setY(l.getTop() + e.getHeight() / 2);
						land(e, l);
						landed = true;
					} else if (min == down) {
						e.setY(l.getBottom() - e.getHeight() / 2);
						if (e.v.y > 0) e.v.y = 0;
						e.hitLand(l);
					} else {
						e.setX(min == left ? l.getLeft() - e.getWidth() / 2 : l.getRight() + e.getWidth() / 2);
						e.v.x = 0;
						e.hitWall(l);
					}
				}
			}
			if (e.world != this) return;
		}
		e.inAir = !landed;
		if (!landed) e.ground = null;
	}

	private static boolean overlapX(Entity e, Entity l) {
		return e.getRight() > l.getLeft() + EPS && e.getLeft() < l.getRight() - EPS;
	}

	private static void land(Entity e, Entity l) {
		if (e.v.y < 0) {
			e.v.y = -e.v.y * e.restitution;
			if (e.v.y < 50) e.v.y = 0;
		}
		e.ground = l;
		e.hitLand(l);
	}
}
