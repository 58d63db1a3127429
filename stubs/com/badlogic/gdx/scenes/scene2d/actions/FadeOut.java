// Stand-in for libGDX 0.9's FadeOut: fades the actor to alpha 0 over a duration.
package com.badlogic.gdx.scenes.scene2d.actions;

public class FadeOut extends FadeTo {
	private FadeOut(float duration) {
		super(0, duration);
	}

	public static FadeOut $(float duration) {
		return new FadeOut(duration);
	}
}
