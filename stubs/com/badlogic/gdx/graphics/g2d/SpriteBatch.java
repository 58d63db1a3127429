// Stand-in for libGDX 0.9's SpriteBatch: keeps its projection and colour; draws nothing.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Matrix4;

public class SpriteBatch {
	private final Matrix4 projection = new Matrix4();
	private final Color color = new Color(1, 1, 1, 1);

	public void begin() {
	}

	public void end() {
	}

	public void setProjectionMatrix(Matrix4 projection) {
		System.arraycopy(projection.val, 0, this.projection.val, 0, 16);
	}

	public void setColor(Color tint) {
		color.set(tint.r, tint.g, tint.b, tint.a);
	}

	public void setColor(float r, float g, float b, float a) {
		color.set(r, g, b, a);
	}

	public Color getColor() {
		return color;
	}

	public void draw(TextureRegion region, float x, float y) {
	}

	public void draw(TextureRegion region, float x, float y, float originX, float originY, float width, float height,
			float scaleX, float scaleY, float rotation) {
	}

	public void dispose() {
	}
}
