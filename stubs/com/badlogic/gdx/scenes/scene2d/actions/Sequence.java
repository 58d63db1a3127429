// Stand-in for libGDX 0.9's Sequence: runs its actions one after another. The next one starts in
// the frame the last one ends.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class Sequence extends Action {
	private Action[] actions;
	private int index;

	public static Sequence $(Action... actions) {
		Sequence a = new Sequence();
		a.actions = actions;
		return a;
	}

	public void setTarget(Actor actor) {
		super.setTarget(actor);
		for (Action a : actions) a.setTarget(actor);
	}

	public void act(float delta) {
		while (index < actions.length) {
			Action a = actions[index];
			a.act(delta);
			if (!a.isDone()) return;
			index++;
			a.finish();
			delta = 0;
		}
		done = true;
	}

	public void reset() {
		super.reset();
		index = 0;
		for (Action a : actions) a.reset();
	}
}
