// Stand-in for libGDX 0.9's FadeIn: fades the actor to alpha 1 over a duration.
package com.badlogic.gdx.scenes.scene2d.actions;

public class FadeIn extends FadeTo {
	private FadeIn(float duration) {
		super(1, duration);
	}

	public static FadeIn $(float duration) {
		return new FadeIn(duration);
	}
}
