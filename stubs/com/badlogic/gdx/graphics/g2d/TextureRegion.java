// Stand-in for libGDX 0.9's TextureRegion: a rectangle of a texture, in pixels.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;

public class TextureRegion {
	private Texture texture;
	private int regionX;
	private int regionY;
	private int regionWidth;
	private int regionHeight;

	public TextureRegion(Texture texture) {
		this(texture, 0, 0, texture.getWidth(), texture.getHeight());
	}

	public TextureRegion(Texture texture, int x, int y, int width, int height) {
		setRegion(texture, x, y, width, height);
	}

	public TextureRegion(TextureRegion region) {
		setRegion(region);
	}

	public void setRegion(TextureRegion region) {
		setRegion(region.texture, region.regionX, region.regionY, region.regionWidth, region.regionHeight);
	}

	/**
	 * Keeps only the pixel rectangle in this stub; libGDX's setRegion also works out the region's
	 * u, v, u2 and v2 texture coordinates.
	 */
	public void setRegion(Texture texture, int x, int y, int width, int height) {
		this.texture = texture;
		regionX = x;
		regionY = y;
		regionWidth = width;
		regionHeight = height;
	}

	public Texture getTexture() {
		return texture;
	}

	public int getRegionWidth() {
		return regionWidth;
	}

	public int getRegionHeight() {
		return regionHeight;
	}

	/** Cuts the region into a grid of tiles: [row][column], top row first. */
	public TextureRegion[][] split(int tileWidth, int tileHeight) {
		TextureRegion[][] tiles = new TextureRegion[regionHeight / tileHeight][regionWidth / tileWidth];
		for (int row = 0; row < tiles.length; row++)
			for (int col = 0; col < tiles[row].length; col++)
				tiles[row][col] = new TextureRegion(texture, regionX + col * tileWidth, regionY + row * tileHeight, tileWidth, tileHeight);
		return tiles;
	}
}
