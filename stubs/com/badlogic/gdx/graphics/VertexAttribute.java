// Stand-in for libGDX 0.9's VertexAttribute: what one part of a mesh vertex holds.
package com.badlogic.gdx.graphics;

public class VertexAttribute {
	/**
	 * Ignores all arguments.
	 */
	public VertexAttribute(int usage, int numComponents, String alias) {
	}
}
