// Stand-in for libGDX 0.9's scene2d Stage: a root group of width x height units, y up, that
// takes the screen's touches. draw() draws nothing.
package com.badlogic.gdx.scenes.scene2d;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

public class Stage {
	protected final float width, height;
	protected final Group root = new Group();
	private final SpriteBatch batch = new SpriteBatch();
	// The actor that took each pointer's touch down, until its touch up.
	private final Map<Integer, Actor> touched = new HashMap<Integer, Actor>();

	/**
	 * stretch is ignored: the stage always covers the whole screen as if it were true, while
	 * libGDX with false keeps the aspect ratio.
	 */
	public Stage(float width, float height, boolean stretch) {
		this.width = width;
		this.height = height;
		root.width = width;
		root.height = height;
	}

	public void addActor(Actor actor) {
		root.addActor(actor);
	}

	public void removeActor(Actor actor) {
		root.removeActor(actor);
	}

	public Actor findActor(String name) {
		return root.findActor(name);
	}

	public Actor hit(float x, float y) {
		return root.hit(x, y);
	}

	public void act(float delta) {
		root.act(delta);
	}

	public void draw() {
		root.draw(batch, 1);
	}

	public void dispose() {
		batch.dispose();
	}

	// The whole screen (y down) onto the stage (y up).
	public void toStageCoordinates(int x, int y, Vector2 out) {
		out.x = x * width / Gdx.graphics.getWidth();
		out.y = (Gdx.graphics.getHeight() - y) * height / Gdx.graphics.getHeight();
	}

	public boolean touchDown(int x, int y, int pointer, int button) {
		Vector2 p = new Vector2();
		toStageCoordinates(x, y, p);
		Actor a = taker(root, p.x, p.y, pointer);
		if (a != null) touched.put(pointer, a);
		return a != null;
	}

	public boolean touchDragged(int x, int y, int pointer) {
		Actor a = touched.get(pointer);
		if (a != null) {
			Vector2 p = toLocal(a, x, y);
			a.touchDragged(p.x, p.y, pointer);
		}
		return a != null;
	}

	public boolean touchUp(int x, int y, int pointer, int button) {
		Actor a = touched.remove(pointer);
		if (a != null) {
			Vector2 p = toLocal(a, x, y);
			a.touchUp(p.x, p.y, pointer);
		}
		return a != null;
	}

	// The actor under (x, y) of group g that takes the touch: children last-added first, deeper
	// through groups; invisible and untouchable actors are skipped with all under them.
	private Actor taker(Group g, float x, float y, int pointer) {
		List<Actor> list = new ArrayList<Actor>(g.getActors());
		for (int i = list.size() - 1; i >= 0; i--) {
			Actor a = list.get(i);
			Vector2 p = new Vector2(x, y);
			if (!a.visible || !a.touchable || !a.parentToLocal(p)) continue;
			if (a.touchDown(p.x, p.y, pointer)) return a;
			Actor t = a instanceof Group ? taker((Group) a, p.x, p.y, pointer) : null;
			if (t != null) return t;
		}
		return null;
	}

	// Screen point into actor a's coordinates.
	private Vector2 toLocal(Actor a, int x, int y) {
		Vector2 p = new Vector2();
		toStageCoordinates(x, y, p);
		List<Actor> chain = new ArrayList<Actor>();
		for (Actor b = a; b != null; b = b.parent) chain.add(0, b);
		for (Actor b : chain) b.parentToLocal(p);
		return p;
	}
}
