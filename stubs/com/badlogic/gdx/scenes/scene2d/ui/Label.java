// Stand-in for libGDX 0.9's scene2d Label: text in a font, sized by the font's fixed metrics.
// It draws nothing.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class Label extends Actor {
	private final LabelStyle style;
	private String text;
	private boolean wrap;
	private int alignment;

	public Label(String text, LabelStyle style) {
		this(text, style, null);
	}

	public Label(String text, LabelStyle style, String name) {
		super(name);
		this.style = style;
		setText(text);
	}

	// The longest line by the space width, and one line height a line.
	public void setText(String text) {
		this.text = text;
		String[] lines = text.split("\n", -1);
		int longest = 0;
		for (String line : lines) longest = Math.max(longest, line.length());
		width = longest * style.font.getSpaceWidth();
		height = lines.length * style.font.getLineHeight();
	}

	/**
	 * Only stored: the size stays as setText set it, where a wrapping libGDX label fits its lines
	 * to its width.
	 */
	public void setWrap(boolean wrap) {
		this.wrap = wrap;
	}

	public void setAlignment(int alignment) {
		this.alignment = alignment;
	}

	public static class LabelStyle {
		public BitmapFont font;

		public LabelStyle(BitmapFont font, Color fontColor) {
			this.font = font;
		}
	}
}
