/*
 * Draws a menu on a 320×480 virtual screen that is scaled and letterboxed into the real window,
 * with a background sprite under a stage of four button images. The screen handles touches itself
 * rather than through the stage: touchDown remembers the actor under the finger, and touchUp acts
 * only if the release lands on that same actor. Acting starts the button's animation and plays a
 * sound. When a listened animation ends, completed() clears the button's running flag and, for the
 * home and freestyle buttons, switches screens through the game manager. The glViewport rectangle
 * is shared with the stage and updated in place on resize.
 */
package com.dalmevia.pizzamakerandroid.core;

import com.dalmevia.pizzamakerandroid.tools.Settings;
import com.dalmevia.pizzamakerandroid.ui.MoveImage;
import com.dalmevia.pizzamakerandroid.ui.ScaleImage;
import com.dalmevia.pizzamakerandroid.ui.StatedImage;
import com.dalmevia.pizzamakerandroid.ui.ViewportStage;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.OnActionCompleted;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Scaling;

public class MenuScreen implements Screen, InputProcessor, OnActionCompleted{
	
	/* Virtual screen dimensions */
	static final int HEIGHT = 480;
	/**
	 * Camera, stage and every button position below are in these virtual units, not device pixels.
	 */
	static final int WIDTH = 320;
	
	private Stage uiStage;
	/**
	 * Actor hit at the last touchDown, or null if that touch hit nothing; touchUp compares against
	 * it to decide whether a tap happened.
	 */
	private Actor activatedActor;
	private MyGame game;	
	
	private SpriteBatch spriteBatch;
	private OrthographicCamera cam;
	/**
	 * Pixel rectangle of the real screen that the virtual screen is drawn into; render and the
	 * stage both read this same object.
	 */
	private Rectangle glViewport;	
	
	private TextureAtlas screenAtlas;
	private TextureAtlas screenLanguageAtlas; 
	
	private Sprite bgSprite;
	
	/**
	 * Stage that render draws and that touches are hit-tested against; here it is only ever
	 * uiStage.
	 */
	private Stage currentStage;
	
	private Sound buttonSound;
	private Sound lockSound;
	
	public MenuScreen(MyGame game) {
		this.game = game;

		spriteBatch = new SpriteBatch();
		cam = new OrthographicCamera(WIDTH, HEIGHT);		
		// Centring the camera at (160, 240) puts virtual (0,0) at the bottom-left corner of the
		// viewport.
		cam.position.set(WIDTH / 2, HEIGHT / 2, 0);		
		// Must be computed before setupUiStage, which hands this rectangle to the stage.
		glViewport = calculateGLViewport(WIDTH, HEIGHT);		
		
		screenAtlas = new TextureAtlas(Gdx.files.internal(Settings.atlas_dir+"/menuAtlas.txt"), Gdx.files.internal(Settings.atlas_dir));
		// The localized atlas holds the buttons with text; its file name depends on the current
		// locale from the game manager.
		screenLanguageAtlas = new TextureAtlas(Gdx.files.internal(Settings.atlas_dir+"/menuAtlas_"+game.gameManager.getCurrentLocale()+".txt"), Gdx.files.internal(Settings.atlas_dir));
		
		bgSprite = new Sprite(new TextureRegion(screenAtlas.findRegion("bg_flow")));
			
		// Needs both atlases, so it has to run after they are loaded.
		setupUiStage();
		currentStage = uiStage;
		
		buttonSound = Gdx.audio.newSound(Gdx.files.internal(Settings.sound_dir+"/"+Settings.buttonSound));
		lockSound = Gdx.audio.newSound(Gdx.files.internal(Settings.sound_dir+"/"+Settings.lockSound));
					
		// Input comes to this screen, not to the stage, so touches are hit-tested by hand in
		// touchDown and touchUp.
		Gdx.input.setInputProcessor(this);
		
		// Called at the end of the constructor, once this screen's resources are in place.
		game.gameManager.disposePreviousScreen();
	}

	@Override
	public void dispose() {
		if(spriteBatch != null) { spriteBatch.dispose();	}
		if(screenAtlas != null) { screenAtlas.dispose();	}
		if(screenLanguageAtlas != null) { screenLanguageAtlas.dispose();	}
		if(buttonSound != null) { buttonSound.dispose();	}
		if(lockSound != null) { lockSound.dispose();	}
		if(uiStage != null) { uiStage.dispose();	}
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
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		// glClear ignores the viewport, so the bars outside the letterbox are cleared too; drawing
		// after this line is clipped to the rectangle.
		gl.glViewport((int) glViewport.x, (int) glViewport.y, (int) glViewport.width, (int) glViewport.height);
		cam.update();
		cam.apply(gl);
		spriteBatch.setProjectionMatrix(cam.combined);
		
		spriteBatch.begin();
		bgSprite.draw(spriteBatch);
		spriteBatch.end();
		
		// The stage is drawn after the background so buttons sit on top; act advances their
		// animations, whose end calls completed().
		currentStage.act(delta);
		currentStage.draw();
	}

	private void setupUiStage() {
		// The stage keeps the rectangle passed here; resize changes this one in place.
		uiStage = new ViewportStage(WIDTH, HEIGHT, true, glViewport);		
		
		TextureRegion btnHomeTR = new TextureRegion(screenAtlas.findRegion("btn_home"));
		ScaleImage btnHomeImage = new ScaleImage(btnHomeTR, null, Scaling.none, "btn_home");
		btnHomeImage.setOnActionCompletionListener(this);
		// y = 30.4 × 0.6 = 18.24 virtual units from the bottom.
		btnHomeImage.x = 259.2f;
		btnHomeImage.y = 30.4f*0.6f;
		
		TextureRegion btnFreestyleTR = new TextureRegion(screenLanguageAtlas.findRegion("btn_freestyle"));
		ScaleImage btnFreestyleImage = new ScaleImage(btnFreestyleTR, null, Scaling.none, "btn_freestyle");
		btnFreestyleImage.setOnActionCompletionListener(this);
		// Centred horizontally: x = (320 − preferred width) / 2.
		btnFreestyleImage.x = (WIDTH - btnFreestyleImage.getPrefWidth()) / 2;
		btnFreestyleImage.y = 328f*0.6f;
		
		TextureRegion btnChallengeLockedTR = new TextureRegion(screenLanguageAtlas.findRegion("btn_challenge_locked"));
		StatedImage btnChallengeLockedImage = new MoveImage(btnChallengeLockedTR, null, Scaling.none, "btn_challenge_locked");
		btnChallengeLockedImage.setOnActionCompletionListener(this);
		// Uses the freestyle button's width, so both buttons get the same x.
		btnChallengeLockedImage.x = (WIDTH - btnFreestyleImage.getPrefWidth()) / 2;
		btnChallengeLockedImage.y = 144f*0.6f;
		
		TextureRegion btnLockTR = new TextureRegion(screenAtlas.findRegion("ic_mode_btn_lock"));
		// No completion listener is set, so the end of this image's animation never reaches
		// completed().
		StatedImage btnLockImage = new MoveImage(btnLockTR, null, Scaling.none, "btn_lock");
		// With, say, a preferred width of 200: x = ((320 − 200) / 2 + 200) × 0.93 = 260 × 0.93 =
		// 241.8.
		btnLockImage.x = (btnChallengeLockedImage.x + btnFreestyleImage.getPrefWidth() ) * 0.93f;
		btnLockImage.y = (btnChallengeLockedImage.y + btnChallengeLockedImage.height) / 2 + btnLockImage.getPrefHeight()/2;
		
		// Actors are drawn in the order added, so the lock, added last, is drawn over the
		// challenge button.
		uiStage.addActor(btnHomeImage);
		uiStage.addActor(btnFreestyleImage);
		uiStage.addActor(btnChallengeLockedImage);
		uiStage.addActor(btnLockImage);
	}	
	
	@Override
	public void resize(int width, int height) {
		// Copying into the existing rectangle lets the stage see the new size; the width and
		// height arguments go unused because the calculation reads Gdx.graphics directly.
		glViewport.set(calculateGLViewport(WIDTH, HEIGHT));
	}	
	
	/**
	 * Fits 320×480 into the window: for a 480×800 portrait screen, aspect 1.5 gives 480×720, x 0,
	 * y 40; for 480×600 the height 720 overflows, so both sides scale by 600/720 to 400×600, x 40,
	 * y 0.
	 */
	private Rectangle calculateGLViewport( int desiredWidth, int desiredHeight ) {
		Rectangle viewport = new Rectangle();
		float aspectRatio;
		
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
		
		// Integer division: an odd width such as 481 halves to 240 before the float subtraction.
		viewport.x = (Gdx.graphics.getWidth() / 2) - (viewport.width / 2);
		viewport.y = (Gdx.graphics.getHeight() / 2) - (viewport.height / 2);
		
		return viewport;
	}

	@Override
	public void resume() {
		
	}

	@Override
	public void show() {
		
	}

	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		// Cleared on every press so a touch on empty space cannot trigger a button pressed
		// earlier.
		activatedActor = null;
		Vector2 point = new Vector2();		
		
		// Converts window pixels into stage units inside the letterboxed viewport before the hit
		// test.
		currentStage.toStageCoordinates(x, y, point);		
		Actor actor = currentStage.hit(point.x, point.y);
		if(actor != null) {	activatedActor = actor;	}
		
		return true;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		Vector2 point = new Vector2();		
		
		currentStage.toStageCoordinates(x, y, point);		
		Actor actor = currentStage.hit(point.x, point.y);
		
		// Pressing one button and releasing on another, or on nothing, does nothing.
		if(actor != null && actor == activatedActor) {
			
			if(actor instanceof ScaleImage) {
				ScaleImage scaleImage = (ScaleImage) actor;
				// The flag stops a second tap while the pulse is still running.
				if((scaleImage.name.equals("btn_home") || scaleImage.name.equals("btn_freestyle")) && !scaleImage.isRunningAnimation) {
					
					scaleImage.isRunningAnimation = true;
					// The screen change waits for completed(), so the full pulse plays before the
					// menu is left.
					scaleImage.runAnimation();
					
					if(game.gameManager.isSoundEnabled)		buttonSound.play();
				}
			} else if(actor instanceof MoveImage) {
				MoveImage moveImage = (MoveImage) actor;
				if(moveImage.name.equals("btn_challenge_locked") && !moveImage.isRunningAnimation) {
					
					moveImage.isRunningAnimation = true;
					moveImage.runAnimation();
					
					MoveImage lockImage = (MoveImage) uiStage.findActor("btn_lock");
					// The lock animates along with the challenge button, but its own running flag
					// is never set.
					if(lockImage != null)	lockImage.runAnimation();
					
					if(game.gameManager.isSoundEnabled)		lockSound.play();
				}
			} 
		}		
		
		return false;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		return false;
	}

	@Override
	public boolean touchMoved(int x, int y) {
		return false;
	}

	@Override
	public boolean scrolled(int amount) {
		return false;
	}

	/**
	 * The cast to StatedImage holds for the three images that register this listener; home logs an
	 * event and opens TitleScreen, freestyle sets isStep0 and opens ShopScreen, and the locked
	 * challenge button is only made tappable again.
	 */
	@Override
	public void completed(Action action) {
		
		((StatedImage) action.getTarget()).isRunningAnimation = false;
		if(action.getTarget() instanceof ScaleImage) {
			
			ScaleImage scaleImage = (ScaleImage) action.getTarget();
			if(scaleImage.name.equals("btn_home")) {
				
				game.gameManager.getActionResolver().logEvent("Goto Title Scene");				
				game.gameManager.setScreen(new TitleScreen(game));
				
			} else if(scaleImage.name.equals("btn_freestyle")) {
				
				game.gameManager.isStep0 = true;
				game.gameManager.setScreen(new ShopScreen(game));
			}
		} else if(action.getTarget() instanceof MoveImage) {
			MoveImage moveImage = (MoveImage) action.getTarget();
			if(moveImage.name.equals("btn_challenge_locked")) {
				moveImage.isRunningAnimation = false;
				
			}
		}
	}
	
}
