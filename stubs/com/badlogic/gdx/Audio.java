// Stand-in for libGDX 0.9's Audio: makes sounds and music that remember their state (nothing is heard).
package com.badlogic.gdx;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;

public interface Audio {
	public Sound newSound(FileHandle file);

	public Music newMusic(FileHandle file);
}
