/*
 * Starts the desktop build: it wraps a DesktopActionResolver in MyGame and opens a 320 by 569 JOGL
 * window titled PizzaMaker.
 */
package com.dalmevia.pizzamakerandroid.core;

import com.badlogic.gdx.backends.jogl.JoglApplication;

public class Main {
	public static void main(String[] args) {
		ActionResolver actionResolver = new DesktopActionResolver();
		MyGame game = new MyGame(actionResolver);
		new JoglApplication(game, "PizzaMaker", 320, 569, false);
	}
}
