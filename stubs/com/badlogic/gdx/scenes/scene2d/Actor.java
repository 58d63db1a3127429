// Stand-in for libGDX 0.9's scene2d Actor: a box on a stage that runs actions. Drawing is a
// stand-in too: it draws nothing.
package com.badlogic.gdx.scenes.scene2d;

import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

public class Actor {
	public String name;
	public float x, y, width, height, originX, originY, rotation;
	public float scaleX = 1, scaleY = 1;
	public Color color = new Color(1, 1, 1, 1);
	public boolean visible = true;
	public boolean touchable = true;
	public Group parent;
	private final List<Action> actions = new ArrayList<Action>();

	public Actor() {
	}

	public Actor(String name) {
		this.name = name;
	}

	public void action(Action action) {
		action.setTarget(this);
		actions.add(action);
	}

	public void clearActions() {
		actions.clear();
	}

	// Runs the actions on a copy of the list, so listeners may add or remove actions.
	public void act(float delta) {
		for (Action a : new ArrayList<Action>(actions)) {
			if (!actions.contains(a)) continue;
			a.act(delta);
			if (a.isDone()) {
				actions.remove(a);
				a.finish();
			}
		}
	}

	public void draw(SpriteBatch batch, float parentAlpha) {
	}

	// (x, y) in this actor's own coordinates.
	public Actor hit(float x, float y) {
		return x >= 0 && x < width && y >= 0 && y < height ? this : null;
	}

	// Touches for an actor that takes them (a scroll pane), in its own coordinates.
	public boolean touchDown(float x, float y, int pointer) {
		return false;
	}

	public void touchDragged(float x, float y, int pointer) {
	}

	public void touchUp(float x, float y, int pointer) {
	}

	// Maps p from the parent's coordinates into this actor's, through position, origin, scale
	// and rotation; false when a scale of 0 leaves it no area.
	boolean parentToLocal(Vector2 p) {
		if (scaleX == 0 || scaleY == 0) return false;
		float dx = p.x - x - originX, dy = p.y - y - originY;
		double r = Math.toRadians(rotation);
		float c = (float) Math.cos(r), s = (float) Math.sin(r);
		p.x = (dx * c + dy * s) / scaleX + originX;
		p.y = (dy * c - dx * s) / scaleY + originY;
		return true;
	}
}
