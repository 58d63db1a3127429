// Stand-in for libGDX 0.9's table cell: an actor with its padding above and below.
package com.badlogic.gdx.scenes.scene2d.ui.tablelayout;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class Cell {
	final Actor actor;
	float top, bottom;

	Cell(Actor actor) {
		this.actor = actor;
	}

	public Cell padTop(float pad) {
		top = pad;
		return this;
	}

	public Cell padBottom(float pad) {
		bottom = pad;
		return this;
	}
}
