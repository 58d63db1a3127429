// Stand-in for libGDX 0.9's Preferences: a named store of values, written by flush().
package com.badlogic.gdx;

public interface Preferences {
	public void putBoolean(String key, boolean value);

	public void putInteger(String key, int value);

	public void putString(String key, String value);

	public boolean getBoolean(String key);

	public int getInteger(String key);

	public String getString(String key);

	public boolean contains(String key);

	public void remove(String key);

	/**
	 * libGDX's Preferences also stores floats and longs and has getters with defaults.
	 */
	public void flush();
}
