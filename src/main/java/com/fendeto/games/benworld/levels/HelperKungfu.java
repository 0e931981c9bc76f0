package com.fendeto.games.benworld.levels;

/**
 * Configures the base helper with a short looping animation that plays frames 1, 2, 0 twice, then
 * holds frame 0 for thirteen steps, with frame 0 as its icon.
 */
public class HelperKungfu extends Helper {

	public HelperKungfu() {
		super();
	}
	
	@Override
	protected void initHelper() {
		super.initHelper();
		
		// Nineteen entries; at 15 fps one loop takes about 1.27 s.
		frames = new int[] {1, 2, 0, 1, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
				} ;
		frameAsIcon = 0;
		
	}

}
