// Stand-in for libGDX 0.9's OnActionCompleted: told when an action finishes.
package com.badlogic.gdx.scenes.scene2d;

public interface OnActionCompleted {
	public void completed(Action action);
}
