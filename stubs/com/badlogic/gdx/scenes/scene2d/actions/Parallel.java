// Stand-in for libGDX 0.9's Parallel: runs its actions together, done when all are.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class Parallel extends Action {
	private Action[] actions;

	public static Parallel $(Action... actions) {
		Parallel a = new Parallel();
		a.actions = actions;
		return a;
	}

	public void setTarget(Actor actor) {
		super.setTarget(actor);
		for (Action a : actions) a.setTarget(actor);
	}

	public void act(float delta) {
		done = true;
		for (Action a : actions) {
			if (a.isDone()) continue;
			a.act(delta);
			if (a.isDone()) a.finish();
			else done = false;
		}
	}

	public void reset() {
		super.reset();
		for (Action a : actions) a.reset();
	}
}
