// Stand-in for libGDX 0.9's Sprite: a region with a position, size, origin, scale, rotation and
// colour. draw draws nothing.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Color;

public class Sprite extends TextureRegion {
	private float x;
	private float y;
	private float width;
	private float height;
	private float originX;
	private float originY;
	private float scaleX = 1;
	private float scaleY = 1;
	private float rotation;
	private final Color color = new Color(1, 1, 1, 1);

	/** Sized like the region, its origin in the middle. */
	public Sprite(TextureRegion region) {
		super(region);
		setSize(region.getRegionWidth(), region.getRegionHeight());
		setOrigin(width / 2, height / 2);
	}

	public void setX(float x) {
		this.x = x;
	}

	public void setY(float y) {
		this.y = y;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public void setSize(float width, float height) {
		this.width = width;
		this.height = height;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public void setOrigin(float originX, float originY) {
		this.originX = originX;
		this.originY = originY;
	}

	public void setScale(float scaleXY) {
		scaleX = scaleXY;
		scaleY = scaleXY;
	}

	public void setRotation(float degrees) {
		rotation = degrees;
	}

	public void rotate(float degrees) {
		rotation += degrees;
	}

	public void setColor(float r, float g, float b, float a) {
		color.set(r, g, b, a);
	}

	/**
	 * Draws nothing in this stub, unlike libGDX, where the region is drawn to the batch with the
	 * sprite's position, scale, rotation and colour.
	 */
	public void draw(SpriteBatch batch) {
	}
}
