// Stand-in for libGDX 0.9's Gdx: the static handles that a host fills in when it starts.
package com.badlogic.gdx;

import com.badlogic.gdx.graphics.GL10;

public class Gdx {
	public static Application app;
	public static Graphics graphics;
	public static Input input;
	public static Files files;
	public static Audio audio;
	public static GL10 gl;
	/**
	 * libGDX also declares gl11 and gl20.
	 */
	public static GL10 gl10;
}
