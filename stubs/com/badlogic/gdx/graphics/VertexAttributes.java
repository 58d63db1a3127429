// Stand-in for libGDX 0.9's VertexAttributes: only its Usage constants are used.
package com.badlogic.gdx.graphics;

public class VertexAttributes {
	/**
	 * Only two of libGDX's Usage flags.
	 */
	public static final class Usage {
		public static final int Position = 1;
		public static final int TextureCoordinates = 16;
	}
}
