// Stand-in for libGDX 0.9's Matrix4: sixteen values, column-major, identity when made.
package com.badlogic.gdx.math;

public class Matrix4 {
	public final float[] val = { 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1 };
}
