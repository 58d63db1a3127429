// Stand-in for libGDX 0.9's scene2d Group: an actor holding actors, later ones on top.
package com.badlogic.gdx.scenes.scene2d;

import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

public class Group extends Actor {
	private final List<Actor> children = new ArrayList<Actor>();

	public Group() {
	}

	public Group(String name) {
		super(name);
	}

	public void addActor(Actor actor) {
		if (actor.parent != null) actor.parent.removeActor(actor);
		children.add(actor);
		actor.parent = this;
	}

	public void removeActor(Actor actor) {
		if (children.remove(actor)) actor.parent = null;
	}

	public void clear() {
		for (Actor a : children) a.parent = null;
		children.clear();
	}

	public List<Actor> getActors() {
		return children;
	}

	// The direct children first, then deeper.
	public Actor findActor(String name) {
		for (Actor a : children) if (name.equals(a.name)) return a;
		for (Actor a : children) {
			Actor found = a instanceof Group ? ((Group) a).findActor(name) : null;
			if (found != null) return found;
		}
		return null;
	}

	// On a copy of the list: a listener may add or remove actors; removed ones stop.
	public void act(float delta) {
		super.act(delta);
		for (Actor a : new ArrayList<Actor>(children)) if (a.parent == this) a.act(delta);
	}

	public void draw(SpriteBatch batch, float parentAlpha) {
		for (Actor a : new ArrayList<Actor>(children)) if (a.visible) a.draw(batch, parentAlpha * color.a);
	}

	// Children last-added first, each through its own transform; never the group itself.
	public Actor hit(float x, float y) {
		Vector2 p = new Vector2();
		for (int i = children.size() - 1; i >= 0; i--) {
			Actor a = children.get(i);
			if (!a.visible || !a.touchable || !a.parentToLocal(p.set(x, y))) continue;
			Actor hit = a.hit(p.x, p.y);
			if (hit != null) return hit;
		}
		return null;
	}
}
