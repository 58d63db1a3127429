/*
 * Entry point of the game: the constructor builds the shared GameManager with the platform
 * ActionResolver, and create() shows the splash screen through it.
 */
package com.dalmevia.pizzamakerandroid.core;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Screen;

public class MyGame extends Game {

	public GameManager gameManager;
	private Screen splashScreen;
	
	public MyGame(ActionResolver actionResolver) {
		
		gameManager = new GameManager(this, actionResolver);
		
	}
	
	@Override
	public void create() {
		
		splashScreen = new SplashScreen(this);
		gameManager.setScreen(splashScreen);		
	}
}
