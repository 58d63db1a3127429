// Stand-in for libGDX 0.9's GL10: the OpenGL ES 1.0 calls the game makes. The renderer is a
// stand-in, so every call draws nothing; a host hands out `new GL10() {}`.
package com.badlogic.gdx.graphics;

public interface GL10 {
	public static final int GL_TRIANGLES = 0x0004;
	public static final int GL_TEXTURE_2D = 0x0DE1;
	public static final int GL_BLEND = 0x0BE2;
	public static final int GL_COLOR_BUFFER_BIT = 0x4000;

	/**
	 * Does nothing; in libGDX each call goes to OpenGL.
	 */
	public default void glClear(int mask) {
	}

	public default void glViewport(int x, int y, int width, int height) {
	}

	public default void glEnable(int cap) {
	}
}
