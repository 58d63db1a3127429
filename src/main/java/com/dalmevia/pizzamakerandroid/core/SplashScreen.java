/*
 * Shows a splash image on a 320×480 virtual screen, letterboxed into the real window, for a fixed
 * number of frames and then switches to TitleScreen. Its constructor also does one-time startup
 * work through the game manager: it reads the game data and locale strings, sets the sound flag
 * and asks the ActionResolver to check for a credit message. So later screens are created with
 * this state already loaded. The viewport is recalculated on resize and the splash sprite is
 * rebuilt on resume.
 */
package com.dalmevia.pizzamakerandroid.core;

import com.dalmevia.pizzamakerandroid.tools.ImageUtil;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

public class SplashScreen implements Screen{
	
	/* Virtual screen dimensions */
	static final int HEIGHT = 480;
	static final int WIDTH = 320;
	
	/**
	 * Counts render calls, not seconds; delta is not used, so the splash lasts 10 frames however
	 * long they take.
	 */
	private int timer = 10;
	private MyGame game;
	
	private Sprite splashSprite;

	private SpriteBatch spriteBatch;
	private OrthographicCamera cam;
	private Rectangle glViewport;

	public SplashScreen(MyGame game) {
		this.game = game;
		
		spriteBatch = new SpriteBatch();	//initialize sprite batch
		cam = new OrthographicCamera(WIDTH, HEIGHT); //initialize camera based on the screen dimension
		cam.position.set(WIDTH / 2, HEIGHT / 2, 0);	//set camera position in the middle of the screen
		glViewport = calculateGLViewport(WIDTH, HEIGHT);//calculate view port
		
		// The sprite is built from a PNG through a pixmap rather than from an atlas.
		splashSprite = getSplashSprite();
		
		System.out.println("Device dimension : " + Gdx.graphics.getWidth() + "*" + Gdx.graphics.getHeight() );
		System.out.println("Viewport information : " + glViewport.x + "," + glViewport.y + " : " + glViewport.width + "," + glViewport.height );
		
		// Runs once, while the splash is built, so the data, language map and sound flag are set
		// before TitleScreen exists.
		game.gameManager.readGameData();
		game.gameManager.setLanguageMap(game.gameManager.readLocaleString());
		
		game.gameManager.isSoundEnabled = game.gameManager.getSoundEnable();
		game.gameManager.disposePreviousScreen();
		
		game.gameManager.getActionResolver().checkCreditMessage();
	}

	@Override
	public void dispose() {
		// This screen made the sprite's texture itself in getSplashSprite, so it releases it here.
		if(splashSprite != null) { splashSprite.getTexture().dispose();	}
		if(spriteBatch != null) {	spriteBatch.dispose();	}
	}

	@Override
	public void hide() {
		
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void render(float delta) {
		GL10 gl = Gdx.gl10;
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);	//clear screen
		gl.glViewport((int) glViewport.x, (int) glViewport.y, //view port based on calculation
							(int) glViewport.width, (int) glViewport.height);
		cam.update();	//update camera
		cam.apply(gl);
		spriteBatch.setProjectionMatrix(cam.combined);	//bind camera perspective view to sprite
		
		spriteBatch.begin();
		splashSprite.draw(spriteBatch);
		spriteBatch.end();
		
		// Starting at 10, the tenth render brings the timer to 0 and creates the title screen.
		timer--;
		if(timer <= 0) {			
			game.gameManager.setScreen(new TitleScreen(game));			
		}
	}

	@Override
	public void resize(int width, int height) {
		// Assigning a fresh rectangle is enough here because only render reads this field.
		glViewport = calculateGLViewport(WIDTH, HEIGHT);
	}	

	@Override
	public void resume() {
		// Builds a new sprite from the PNG, replacing the one created in the constructor.
		splashSprite = getSplashSprite();
	}

	@Override
	public void show() {
		
	}
	
	private Sprite getSplashSprite() {
		Pixmap pixmap = ImageUtil.pngToPixmap("image/Default.png");
		Sprite sprite = ImageUtil.pixmapToSprite(pixmap);
		// The pixmap is released right after conversion; only the sprite and its texture are kept.
		pixmap.dispose();
		return sprite;
	}

	// fits the desired size into the screen, keeping its aspect ratio, and centres it
	private Rectangle calculateGLViewport(int desiredWidth, int desiredHeight) {
		
		Rectangle viewport = new Rectangle();
		float aspectRatio;
		
		// Example for a 720×1280 portrait screen: aspect 720/320 = 2.25 gives 720×1080, which
		// fits, so x = 0 and y = 640 − 540 = 100.
		if( Gdx.graphics.getWidth() > Gdx.graphics.getHeight() ) {
			aspectRatio = (float) Gdx.graphics.getHeight() / desiredHeight;
			viewport.width = desiredWidth * aspectRatio;
			viewport.height = Gdx.graphics.getHeight();
		} else {
			aspectRatio = (float) Gdx.graphics.getWidth() / desiredWidth;
			viewport.width = Gdx.graphics.getWidth();
			viewport.height = desiredHeight * aspectRatio;

		}
		
		if( viewport.width > Gdx.graphics.getWidth() || viewport.height > Gdx.graphics.getHeight() ) {
			float xRatio = Gdx.graphics.getWidth() / viewport.width;
			float yRatio = Gdx.graphics.getHeight() / viewport.height;
			
			aspectRatio = Math.min( xRatio, yRatio );
			viewport.width *= aspectRatio;
			viewport.height *= aspectRatio;
		}
		
		viewport.x = (Gdx.graphics.getWidth() / 2) - (viewport.width / 2);
		viewport.y = (Gdx.graphics.getHeight() / 2) - (viewport.height / 2);
		
		return viewport;
	}

}
