// Stand-in for libGDX 0.9's Sound: opens no file and remembers whether it was played (nothing is heard).
package com.badlogic.gdx.audio;

public class Sound {
	private boolean playing;

	public void play() {
		playing = true;
	}

	public void dispose() {
		playing = false;
	}

	public boolean isPlaying() {
		return playing;
	}
}
