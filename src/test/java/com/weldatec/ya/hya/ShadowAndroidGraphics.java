/*
 * Lets AndroidGraphics be built under Robolectric: checkGL20 always reports support and destroy
 * does nothing.
 */
package com.weldatec.ya.hya;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.badlogic.gdx.backends.android.AndroidGraphics;

/** Robolectric has no OpenGL ES: the game view is made, but its GL thread never renders. */
@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {

	@Implementation
	protected boolean checkGL20() {
		return true;
	}

	@Implementation
	protected void destroy() {
	}
}
