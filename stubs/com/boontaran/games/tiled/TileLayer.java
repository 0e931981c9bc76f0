/* Stand-in written for this project: the com.boontaran helper library cannot be had. */
package com.boontaran.games.tiled;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.MapObjects;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * An actor that draws one tile layer of a Tiled map through the world camera.
 */
public class TileLayer extends Actor {
	private final OrthographicCamera camera;
	private final MapLayer layer;
	private final OrthogonalTiledMapRenderer renderer;

	public TileLayer(OrthographicCamera camera, TiledMap map, int layerIndex, Batch batch) {
		this.camera = camera;
		layer = map.getLayers().get(layerIndex);
		renderer = new OrthogonalTiledMapRenderer(map, batch);
	}

	/** The objects of an object layer, or null for a tile layer. */
	public MapObjects getObjects() {
		if (layer instanceof TiledMapTileLayer) return null;
		return layer.getObjects();
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (!(layer instanceof TiledMapTileLayer)) return;
		renderer.setView(camera);
		renderer.renderTileLayer((TiledMapTileLayer) layer);
	}
}
