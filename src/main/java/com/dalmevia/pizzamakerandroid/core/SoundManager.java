/*
 * Keeps one looping background track at a time: playMusic loads the named file from the sound
 * directory, stops and disposes any previous track, then starts the new one.
 */
package com.dalmevia.pizzamakerandroid.core;

import com.dalmevia.pizzamakerandroid.tools.Settings;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

public class SoundManager {

	private Music currentMusic;
	
	public void playMusic(String music) {
		Music m = Gdx.audio.newMusic(Gdx.files.internal(Settings.sound_dir + "/" + music));
		if(currentMusic != null) {
			currentMusic.stop();
			currentMusic.dispose();
		}
		m.setLooping(true);
		m.play();
		
		currentMusic = m;
	}
	
	public void playSound(Sound sound) {
		
	}
	
	public Music getCurrentMusic() {
		return this.currentMusic;
	}
	
}
