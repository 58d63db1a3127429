// Stand-in for libGDX 0.9's Application: what a host offers the game.
package com.badlogic.gdx;

public interface Application {
	public enum ApplicationType {
		/**
		 * libGDX's enum also has other host types, such as WebGL.
		 */
		Android, Desktop
	}

	public ApplicationType getType();

	public Preferences getPreferences(String name);
}
