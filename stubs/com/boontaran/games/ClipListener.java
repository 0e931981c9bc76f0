/* Stand-in written for this project: the com.boontaran helper library cannot be had. */
package com.boontaran.games;

/**
 * Told of each frame a Clip shows and of the end of a run that does not loop.
 */
public interface ClipListener {
	public void onFrame(int frame);
	public void onComplete();
}
