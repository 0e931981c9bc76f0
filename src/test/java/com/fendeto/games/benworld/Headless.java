/*
 * Starts libGDX's headless backend once per JVM; later calls return at once because Gdx.app is
 * set. Preferences go under .prefs-test/. It then installs a GL20 proxy and a MockGraphics with a
 * fixed size, density and delta, so the game can create textures and shaders and run frames
 * without a display.
 */
package com.fendeto.games.benworld;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;

/**
 * libGDX's headless backend for tests, with a GL20 that draws nothing but hands out ids and
 * passes shader checks, and a 960x540 screen whose frames last 1/60 s.
 */
public class Headless {
	public static final float FRAME = 1 / 60f;

	public static synchronized void start() {
		if (Gdx.app != null) return;
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		// A negative updatesPerSecond keeps the backend from rendering on its own, so the tests
		// decide every frame.
		config.updatesPerSecond = -1;
		config.preferencesDirectory = ".prefs-test/";
		new HeadlessApplication(new ApplicationAdapter() {
		}, config);
		final int[] ids = { 1 };
		GL20 gl = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] { GL20.class },
				(proxy, method, args) -> {
					String name = method.getName();
					// Compile and link status are written as 1, so every shader and program reads
					// as built.
					if ((name.equals("glGetShaderiv") && (Integer) args[1] == GL20.GL_COMPILE_STATUS)
							|| (name.equals("glGetProgramiv") && (Integer) args[1] == GL20.GL_LINK_STATUS)) {
						((IntBuffer) args[2]).put(0, 1);
					}
					Class<?> type = method.getReturnType();
					// glGen and glCreate calls return ids counting up from 1, so no object gets id
					// 0. Other int queries read 0.
					if (type == int.class) return name.startsWith("glGen") || name.startsWith("glCreate") ? ids[0]++ : 0;
					if (type == boolean.class) return false;
					if (type == String.class) return "";
					return null;
				});
		Gdx.gl = Gdx.gl20 = gl;
		Gdx.graphics = new MockGraphics() {
			@Override
			public float getDeltaTime() {
				return FRAME;
			}

			@Override
			public int getWidth() {
				return 960;
			}

			@Override
			public int getHeight() {
				return 540;
			}

			@Override
			public int getBackBufferWidth() {
				return 960;
			}

			@Override
			public int getBackBufferHeight() {
				return 540;
			}

			@Override
			public float getPpcX() {
				return 38;
			}

			@Override
			public float getPpcY() {
				return 38;
			}

			@Override
			public GL20 getGL20() {
				return Gdx.gl20;
			}
		};
	}
}
