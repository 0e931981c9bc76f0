/* Stand-in written for this project: the com.boontaran helper library cannot be had. */
package com.boontaran.games.platformerLib;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Moves a World's camera: it eases toward the followed actor at the default zoom and keeps the
 * view inside the boundary (a boundary smaller than the view is kept at its bottom-left).
 */
public class CameraController {
	public final OrthographicCamera camera;
	private Actor target;
	private Rectangle boundary;
	private float x, y; // kept apart from camera.position, which the World's owner may round

	CameraController(OrthographicCamera camera) {
		this.camera = camera;
		x = camera.position.x;
		y = camera.position.y;
	}

	public void followObject(Actor target) {
		this.target = target;
	}

	public void lookAt(float x, float y) {
		this.x = x;
		this.y = y;
		keepInside();
	}

	public void setBoundary(Rectangle boundary) {
		this.boundary = boundary;
		keepInside();
	}

	public void setDefaultZoom(float zoom) {
		camera.zoom = zoom;
		keepInside();
	}

	void update(float dt) {
		if (target != null) {
			float k = Math.min(1, 5 * dt);
			x += (target.getX() - x) * k;
			y += (target.getY() - y) * k;
		}
		keepInside();
	}

	private void keepInside() {
		if (boundary != null) {
			float hw = camera.viewportWidth * camera.zoom / 2;
			float hh = camera.viewportHeight * camera.zoom / 2;
			x = Math.max(boundary.x + hw, Math.min(x, boundary.x + boundary.width - hw));
			y = Math.max(boundary.y + hh, Math.min(y, boundary.y + boundary.height - hh));
		}
		camera.position.x = x;
		camera.position.y = y;
	}
}
