// Stand-in for libGDX 0.9's FlickScrollPane: shows the part of its widget that fits its bounds,
// top-left first, and a drag scrolls the widget along each axis it overflows.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;

public class FlickScrollPane extends Group {
	private final Actor widget;
	// How far the widget is scrolled from its left and from its top.
	private float scrollX, scrollY;
	private float lastX, lastY;
	private boolean panning;

	public FlickScrollPane(Actor widget) {
		this.widget = widget;
		addActor(widget);
	}

	public boolean isPanning() {
		return panning;
	}

	public void act(float delta) {
		place();
		super.act(delta);
	}

	public Actor hit(float x, float y) {
		if (!inside(x, y)) return null;
		place();
		return super.hit(x, y);
	}

	public boolean touchDown(float x, float y, int pointer) {
		if (!inside(x, y)) return false;
		lastX = x;
		lastY = y;
		panning = false;
		return true;
	}

	public void touchDragged(float x, float y, int pointer) {
		place();
		float oldX = widget.x, oldY = widget.y;
		scrollX -= x - lastX;
		scrollY += y - lastY;
		lastX = x;
		lastY = y;
		place();
		if (widget.x != oldX || widget.y != oldY) panning = true;
	}

	/**
	 * No fling: the widget stays where the drag left it, whereas libGDX's pane keeps gliding after
	 * release.
	 */
	public void touchUp(float x, float y, int pointer) {
		panning = false;
	}

	private boolean inside(float x, float y) {
		return x >= 0 && x < width && y >= 0 && y < height;
	}

	// Lays the widget out, then puts its top-left corner at the pane's, moved by the scroll,
	// which is clamped to how far the widget overflows on each axis.
	private void place() {
		if (widget instanceof Table) ((Table) widget).layout();
		scrollX = Math.max(0, Math.min(scrollX, widget.width - width));
		scrollY = Math.max(0, Math.min(scrollY, widget.height - height));
		widget.x = -scrollX;
		widget.y = height - widget.height + scrollY;
	}
}
