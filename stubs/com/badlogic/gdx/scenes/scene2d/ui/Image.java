// Stand-in for libGDX 0.9's scene2d Image: an actor the size of its texture region. It draws
// nothing.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Scaling;

public class Image extends Actor {
	private TextureRegion region;

	public Image(TextureRegion region) {
		this(region, Scaling.none, 1, null);
	}

	/**
	 * scaling and align go unused here; in libGDX they fit the drawn region into the bounds.
	 */
	public Image(TextureRegion region, Scaling scaling, int align, String name) {
		super(name);
		setRegion(region);
	}

	public void setRegion(TextureRegion region) {
		this.region = region;
		width = getPrefWidth();
		height = getPrefHeight();
	}

	public float getPrefWidth() {
		return region.getRegionWidth();
	}

	public float getPrefHeight() {
		return region.getRegionHeight();
	}
}
