/*
 * Desktop entry point that packs the images in raw_graphics into a texture atlas named assets
 * under ../android/assets/images, using pages of at most 1024x1024, 4-pixel padding, and mipmapped
 * minifying with linear magnifying filters.
 */
package com.fendeto.games.benworld;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.tools.texturepacker.TexturePacker;

public class Packer {
	public static void main (String[] args) {
		TexturePacker.Settings settings = new TexturePacker.Settings();
		settings.maxHeight = 1024;
		settings.maxWidth = 1024;
		settings.filterMin = Texture.TextureFilter.MipMapLinearNearest;
		settings.filterMag = Texture.TextureFilter.Linear;
		
		settings.paddingX = 4;
		settings.paddingY = 4;

		TexturePacker.process(settings, "raw_graphics", "../android/assets/images", "assets");
	}
}
