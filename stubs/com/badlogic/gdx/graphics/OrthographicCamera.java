// Stand-in for libGDX 0.9's OrthographicCamera: a viewport centred on position. update()
// works out the combined matrix; apply draws nothing.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

public class OrthographicCamera {
	public float viewportWidth;
	public float viewportHeight;
	public final Vector3 position = new Vector3();
	public final Matrix4 combined = new Matrix4();

	public OrthographicCamera(float viewportWidth, float viewportHeight) {
		this.viewportWidth = viewportWidth;
		this.viewportHeight = viewportHeight;
	}

	/** Orthographic projection of x and y around position, column-major. */
	public void update() {
		float[] m = combined.val;
		java.util.Arrays.fill(m, 0);
		m[0] = 2 / viewportWidth;
		m[5] = 2 / viewportHeight;
		m[10] = -1;
		m[12] = -2 * position.x / viewportWidth;
		m[13] = -2 * position.y / viewportHeight;
		m[15] = 1;
	}

	/**
	 * Does nothing, where libGDX loads the camera's matrices into GL10.
	 */
	public void apply(GL10 gl) {
	}
}
