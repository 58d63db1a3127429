// Stand-in for libGDX 0.9's scene2d Action: something an actor runs frame by frame.
package com.badlogic.gdx.scenes.scene2d;

public abstract class Action {
	protected Actor target;
	protected boolean done;
	protected float duration;
	protected float taken;
	private boolean begun;
	private OnActionCompleted listener;

	public abstract void act(float delta);

	public void setTarget(Actor actor) {
		target = actor;
	}

	public Actor getTarget() {
		return target;
	}

	public boolean isDone() {
		return done;
	}

	public Action setCompletionListener(OnActionCompleted listener) {
		this.listener = listener;
		return this;
	}

	// Called once the action is done: tells the listener.
	public void finish() {
		if (listener != null) listener.completed(this);
	}

	// Makes the action run again from its start.
	public void reset() {
		done = false;
		begun = false;
		taken = 0;
	}

	// Adds delta to the time taken and returns the part done, 0 to 1 (linear). The first call
	// starts the action, reading the target's values; a zero duration is done at once.
	protected float createInterpolatedAlpha(float delta) {
		if (!begun) {
			begun = true;
			begin();
		}
		taken += delta;
		if (taken >= duration) {
			done = true;
			return 1;
		}
		return taken / duration;
	}

	protected void begin() {
	}
}
