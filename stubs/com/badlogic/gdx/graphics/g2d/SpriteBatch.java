// Stand-in for libGDX 0.9's SpriteBatch: keeps its projection; draws nothing.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.math.Matrix4;

public class SpriteBatch {
	private final Matrix4 projection = new Matrix4();

	/**
	 * Does not check for nesting, where libGDX throws if begin is called twice without end.
	 */
	public void begin() {
	}

	public void end() {
	}

	public void setProjectionMatrix(Matrix4 projection) {
		System.arraycopy(projection.val, 0, this.projection.val, 0, 16);
	}

	public void draw(TextureRegion region, float x, float y) {
	}

	public void dispose() {
	}
}
