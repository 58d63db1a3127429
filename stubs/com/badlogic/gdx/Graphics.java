// Stand-in for libGDX 0.9's Graphics: the screen size, the frame's delta and the GL handle.
package com.badlogic.gdx;

import com.badlogic.gdx.graphics.GL10;

public interface Graphics {
	public int getWidth();

	public int getHeight();

	public float getDeltaTime();

	/**
	 * libGDX's Graphics also offers getGL20 and more.
	 */
	public GL10 getGL10();
}
