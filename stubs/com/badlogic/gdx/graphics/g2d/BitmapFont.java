// Stand-in for libGDX 0.9's BitmapFont: opens its .fnt file (it must exist) and measures text
// with fixed metrics, one advance a character and one line height; draw draws nothing.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;

public class BitmapFont {
	private final TextureRegion region = new TextureRegion(new Texture(new Pixmap(1, 1, Pixmap.Format.RGBA8888)));

	public BitmapFont(FileHandle fontFile, boolean flip) {
		fontFile.readString();
	}

	/**
	 * Fixed at 24, where libGDX reads the line height from the .fnt file.
	 */
	public float getLineHeight() {
		return 24;
	}

	public float getSpaceWidth() {
		return 12;
	}

	public TextureRegion getRegion() {
		return region;
	}

	public void draw(SpriteBatch batch, CharSequence text, float x, float y) {
	}

	public void dispose() {
	}
}
