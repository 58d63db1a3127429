// Stand-in for libGDX 0.9's Animation: key frames shown frameDuration seconds each, looping or
// held on the last.
package com.badlogic.gdx.graphics.g2d;

public class Animation {
	public float frameDuration;
	private final TextureRegion[] keyFrames;

	public Animation(float frameDuration, TextureRegion[] keyFrames) {
		this.frameDuration = frameDuration;
		this.keyFrames = keyFrames;
	}

	public TextureRegion getKeyFrame(float stateTime, boolean looping) {
		int frame = (int) (stateTime / frameDuration);
		return keyFrames[looping ? frame % keyFrames.length : Math.min(frame, keyFrames.length - 1)];
	}

	/** True once stateTime has passed the last frame. */
	public boolean isAnimationFinished(float stateTime) {
		return (int) (stateTime / frameDuration) >= keyFrames.length;
	}
}
