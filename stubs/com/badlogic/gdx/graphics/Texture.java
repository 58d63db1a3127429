// Stand-in for libGDX 0.9's Texture: an image's size and filters; binding draws nothing.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.files.FileHandle;

public class Texture {
	public enum TextureFilter {
		Linear
	}

	private final int width;
	private final int height;
	private TextureFilter minFilter;
	private TextureFilter magFilter;

	public Texture(FileHandle file) {
		this(new Pixmap(file));
	}

	/**
	 * Takes only the size, where libGDX uploads the pixels to OpenGL.
	 */
	public Texture(Pixmap pixmap) {
		width = pixmap.getWidth();
		height = pixmap.getHeight();
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public void setFilter(TextureFilter minFilter, TextureFilter magFilter) {
		this.minFilter = minFilter;
		this.magFilter = magFilter;
	}

	public void bind() {
	}

	public void dispose() {
	}
}
