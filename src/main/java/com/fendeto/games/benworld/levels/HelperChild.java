/*
 * A Helper that keeps the base setup but swaps in its own animation frames and icon frame after
 * super.initHelper().
 */
package com.fendeto.games.benworld.levels;

public class HelperChild extends Helper {

	public HelperChild() {
		super();
	}
	
	@Override
	protected void initHelper() {
		super.initHelper();
		
		// The child takes frames 3 to 5 of the "other" sheet, after the kungfu helper's 0 to 2.
		frames = new int[] {3, 4, 5, 4, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3
				} ;
		frameAsIcon = 3;
		
	}

}
