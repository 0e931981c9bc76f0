/* Stand-in written for this project: the com.boontaran helper library cannot be had. */
package com.boontaran;

/**
 * Receives the codes and messages a screen sends to whoever created it.
 */
public interface Callback {
	public void onCall(int value);
	public void onCall(String value);
}
