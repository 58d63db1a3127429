// Stand-in for libGDX 0.9's ScreenUtils. The renderer is a stand-in, so the frame buffer is a
// blank frame: w * h zeroed RGBA pixels.
package com.badlogic.gdx.utils;

public class ScreenUtils {
	/**
	 * x, y and flipY are ignored here; libGDX reads that region of the frame buffer and can flip
	 * its rows.
	 */
	public static byte[] getFrameBufferPixels(int x, int y, int w, int h, boolean flipY) {
		return new byte[w * h * 4];
	}
}
