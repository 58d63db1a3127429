// Stand-in for libGDX 0.9's Music: opens no file and remembers whether it plays and loops (nothing is heard).
package com.badlogic.gdx.audio;

public class Music {
	private boolean playing, looping;

	public void play() {
		playing = true;
	}

	public void stop() {
		playing = false;
	}

	/**
	 * Stored but never read; libGDX's Music also has isLooping and pause.
	 */
	public void setLooping(boolean looping) {
		this.looping = looping;
	}

	public void dispose() {
		playing = false;
	}

	public boolean isPlaying() {
		return playing;
	}
}
