/*
 * Shows the game's title screen. It draws a background, a border image and two looping sprite
 * animations with a SpriteBatch, then a scene2d stage of buttons and two popups on top, all in a
 * fixed 320x480 virtual space letterboxed into the window. The screen is its own input processor:
 * touchDown and touchUp hit-test the stage themselves, and a matching press starts the button's
 * animation. Button effects are applied in completed(), which dispatches on the button's name. At
 * construction it also asks the action resolver for the time, and onTimeResponse decides from
 * stored bonus dates whether to show the daily bonus popup, which render closes on the next touch.
 */
package com.dalmevia.pizzamakerandroid.core;

import com.dalmevia.pizzamakerandroid.tools.ImageUtil;
import com.dalmevia.pizzamakerandroid.tools.Settings;
import com.dalmevia.pizzamakerandroid.ui.DailyBonusTitleScreenPopup;
import com.dalmevia.pizzamakerandroid.ui.ScaleImage;
import com.dalmevia.pizzamakerandroid.ui.StatedImage;
import com.dalmevia.pizzamakerandroid.ui.TitleScreenNoConnectionPopup;
import com.dalmevia.pizzamakerandroid.ui.ViewportStage;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Animation;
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

import java.util.ArrayList;

/**
 * Serves as the screen, its own input processor, the listener for button actions finishing and the
 * receiver of the time lookup, so these callbacks share the fields below instead of passing data
 * between them.
 */
public class TitleScreen implements Screen, InputProcessor,
		OnActionCompleted, ITimeListener {
	private enum State {
		SHOWING_DAILY_BONUS_POPUP, WAITING_USER_RESPONSE
	}

	/**
	 * Virtual resolution of the camera, stage and popups; every position in this class is in these
	 * units, and calculateGLViewport scales them to the window.
	 */
	static final int WIDTH = 320;
	static final int HEIGHT = 480;

	private TitleScreenNoConnectionPopup noConnectoinPopup;
	private DailyBonusTitleScreenPopup dailyBonusPopup;

	/**
	 * Actor under the finger at touchDown; touchUp only reacts when it hits this same actor, so
	 * pressing a button and releasing elsewhere does nothing.
	 */
	private Actor activatedActor;

	private final int CHIEF_ANIMATION_FRAMES = 4;
	private final int FIRE_ANIMATION_FRAMES = 3;

	private State state;

	private MyGame game;
	private SpriteBatch spriteBatch;
	private Stage uiStage;
	private Stage currentStage;

	private OrthographicCamera cam;
	private Rectangle glViewport;

	private TextureAtlas screenAtlas;
	private TextureAtlas screenLanguageAtlas;
	private TextureAtlas screenAnimationAtlas;
	private Sprite bgSprite;
	private Sprite halloween_border;

	private Animation chiefAnimation;
	private Animation fireAnimation;

	/**
	 * Seconds accumulated in render, used as the looping time for both animations.
	 */
	private float stateTime;

	private Sound buttonSound;

	/**
	 * Set together with State.SHOWING_DAILY_BONUS_POPUP when onTimeResponse shows the popup;
	 * render checks either one and clears both on the next touch.
	 */
	private boolean isShowingDailyBonusPopup;

	public TitleScreen(MyGame game) {
		this.game = game;
		spriteBatch = new SpriteBatch();
		cam = new OrthographicCamera(WIDTH, HEIGHT);
		cam.position.set(WIDTH / 2f, HEIGHT / 2f, 0);
		glViewport = calculateGLViewport(WIDTH, HEIGHT);

		// atlas
		screenAtlas = new TextureAtlas(Gdx.files.internal(Settings.atlas_dir
				+ "/titleAtlas.txt"), Gdx.files.internal(Settings.atlas_dir));
		// Chooses the atlas by the current locale code; the background and the start and more-apps
		// buttons come from it, while the other buttons come from screenAtlas.
		screenLanguageAtlas = new TextureAtlas(Gdx.files.internal(
				Settings.atlas_dir + "/titleAtlas_" + game.gameManager.getCurrentLocale() + ".txt"),
				Gdx.files.internal(Settings.atlas_dir));
		screenAnimationAtlas = new TextureAtlas(Gdx.files.internal(
				Settings.atlas_dir + "/titleAtlas_animation.txt"),
				Gdx.files.internal(Settings.atlas_dir));
		// bg
		bgSprite = new Sprite(new TextureRegion(
				screenLanguageAtlas.findRegion("bg_titlescreen")));
		// Loaded from a separate PNG rather than an atlas; pause and the start and shop buttons
		// dispose its texture, and resume loads it again.
		halloween_border = ImageUtil.pixmapToSprite(ImageUtil
				.pngToPixmap(Settings.image_dir + "/bg_titlescreen_1.png"));

		// animation
		TextureRegion[] chiefAnimationTR = new TextureRegion[CHIEF_ANIMATION_FRAMES];
		TextureRegion[] fireAnimationTR = new TextureRegion[FIRE_ANIMATION_FRAMES];
		// Atlas regions are indexed from 1, so frame i uses index i + 1.
		for (int i = 0; i < CHIEF_ANIMATION_FRAMES; i++) {
			chiefAnimationTR[i] = new TextureRegion(
					screenAnimationAtlas.findRegion("animate_chief", i + 1));
		}
		for (int i = 0; i < FIRE_ANIMATION_FRAMES; i++) {
			fireAnimationTR[i] = new TextureRegion(
					screenAnimationAtlas.findRegion("animate_fire", i + 1));
		}

		// At 0.12 s per frame the four chief frames loop every 0.48 s; the three fire frames at
		// 0.25 s loop every 0.75 s.
		chiefAnimation = new Animation(0.12f, chiefAnimationTR);
		fireAnimation = new Animation(0.25f, fireAnimationTR);

		// setupUiStage needs glViewport from above, and currentStage must be set before render or
		// the touch handlers run, because both use it.
		setupUiStage();
		currentStage = uiStage;

		changeStatus(State.WAITING_USER_RESPONSE);
		if (this.game.gameManager.isSoundEnabled) {
			this.game.gameManager.getSoundManager().playMusic(
					Settings.mainThemeMusic);
		}
		buttonSound = Gdx.audio.newSound(Gdx.files.internal(Settings.sound_dir
				+ "/" + Settings.buttonSound));

		// Input goes to this screen and not to the stage, so scene2d does not dispatch touches
		// itself; touchDown and touchUp do the hit testing.
		Gdx.input.setInputProcessor(this);

		this.game.gameManager.disposePreviousScreen();

		
		////////////
		// dodo play service - game startup
		this.game.gameManager.getActionResolver().getLanguageCountry();
		// The answer arrives later through onTimeResponse, which may show the daily bonus popup.
		this.game.gameManager.getActionResolver().getNtpTime(this);
		this.game.gameManager.getActionResolver().showMopub();
		this.game.gameManager.getActionResolver().showFeatured();
		
		// log event
		this.game.gameManager.getActionResolver().logEvent("Enter Title Page");
		
		//start background service
		if(!this.game.gameManager.isServiceStarted()){
			System.out.println("dodoservice started again!");
			this.game.gameManager.getActionResolver().startService();
			this.game.gameManager.setServiceStarted();
		}else{
			System.out.println("dodoservice NOTNOT started again!");
		}
	}

	/**
	 * Releases the atlases, button sound, popups, batch and stage created by this screen, skipping
	 * any that is null.
	 */
	@Override
	public void dispose() {
		if(screenAtlas!=null){
			screenAtlas.dispose();
		}
		if(screenLanguageAtlas!=null){
			screenLanguageAtlas.dispose();
		}
		if(screenAnimationAtlas!=null){
			screenAnimationAtlas.dispose();
		}
		if (buttonSound != null) {
			buttonSound.dispose();
		}
		if (noConnectoinPopup != null) {
			noConnectoinPopup.dispose();
		}
		if (dailyBonusPopup != null) {
			dailyBonusPopup.dispose();
		}
		if (spriteBatch != null) {
			spriteBatch.dispose();
		}
		if (uiStage != null) {
			uiStage.dispose();
		}
	}

	@Override
	public void hide() {
	}

	/**
	 * Builds the stage with five buttons and then the two popups. Each button is a ScaleImage
	 * whose name is what completed() dispatches on, and each is registered so its finished actions
	 * reach this screen. The popups are added last so they draw above the buttons.
	 */
	private void setupUiStage() {
		uiStage = new ViewportStage(WIDTH, HEIGHT, true, glViewport);

		// ////////////////
		// Button - Shop
		TextureRegion btnShopTR = new TextureRegion(
				screenAtlas.findRegion("btn_shop"));
		StatedImage btnShopImage = new ScaleImage(btnShopTR, null, Scaling.none,
				"btn_shop");
		btnShopImage.setOnActionCompletionListener(this);
		btnShopImage.x = 0;
		btnShopImage.y = 352.8f;

		// ////////////////
		// Button - Sound - Switch
		TextureRegion btnSoundOnTR = new TextureRegion(
				screenAtlas.findRegion("btn_soundon"));
		TextureRegion btnSoundOffTR = new TextureRegion(
				screenAtlas.findRegion("btn_soundoff"));
		// Two regions give the on and off looks; setActivated picks the one that matches the
		// current sound setting.
		StatedImage btnSoundImage = new ScaleImage(btnSoundOnTR, btnSoundOffTR, Scaling.none,
				"btn_sound");
		btnSoundImage.setOnActionCompletionListener(this);
		btnSoundImage.x = 272f;
		btnSoundImage.y = 379.2f;
		if (this.game.gameManager.isSoundEnabled) {
			btnSoundImage.setActivated(true);
		} else {
			btnSoundImage.setActivated(false);
		}

		// ////////////////
		// Button - Game Start
		TextureRegion btnStartTR = new TextureRegion(
				screenLanguageAtlas.findRegion("btn_start"));
		StatedImage btnStartImage = new ScaleImage(btnStartTR, null, Scaling.none,
				"btn_start");
		btnStartImage.setOnActionCompletionListener(this);
		// Centred horizontally: with WIDTH 320 and a preferred width of 200 the button sits at x =
		// 60.
		btnStartImage.x = (WIDTH - btnStartImage.getPrefWidth()) / 2;
		btnStartImage.y = 57.6f;

		// ////////////////
		// Button - More Apps
		TextureRegion btnMoreAppsTR = new TextureRegion(
				screenLanguageAtlas.findRegion("btn_moreapps"));
		StatedImage btnMoreAppsImage = new ScaleImage(btnMoreAppsTR, null, Scaling.none,
				"btn_moreapps");
		btnMoreAppsImage.setOnActionCompletionListener(this);
		btnMoreAppsImage.x = 9.6f;
		btnMoreAppsImage.y = 4.8f;

		// ////////////////
		// Button - Facebook
		TextureRegion btnFbTR = new TextureRegion(
				screenAtlas.findRegion("btn_fb"));
		StatedImage btnFbImage = new ScaleImage(btnFbTR, null, Scaling.none,
				"btn_fb");
		btnFbImage.setOnActionCompletionListener(this);
		btnFbImage.x = 265.6f;
		btnFbImage.y = 4.8f;

		uiStage.addActor(btnShopImage);
		uiStage.addActor(btnSoundImage);
		uiStage.addActor(btnStartImage);
		uiStage.addActor(btnMoreAppsImage);
		uiStage.addActor(btnFbImage);

		/*
		 * popup
		 */
		noConnectoinPopup = new TitleScreenNoConnectionPopup("noConnection", WIDTH, HEIGHT, this.game.gameManager.isUsingSpecialCharset);
		// The popup's positive button reports to completed() under the popup's name plus
		// "_positive", which closes the popup.
		noConnectoinPopup.positive.setOnActionCompletionListener(this);
		uiStage.addActor(noConnectoinPopup);
		
		dailyBonusPopup = new DailyBonusTitleScreenPopup("dailyBonusPopup", this.game.gameManager.getCurrentLocale());
		// Centred the same way as the start button.
		dailyBonusPopup.x = (WIDTH - dailyBonusPopup.width) / 2;
		dailyBonusPopup.y = 48f;
		uiStage.addActor(dailyBonusPopup);
		
	}

	/**
	 * Fits the 320x480 area into the window, keeping its aspect ratio, and centres it. Landscape
	 * scales by height: an 800x480 window gives scale 1, a 320x480 viewport, and x = 400 - 160 =
	 * 240, y = 0. Portrait scales by width: a 480x800 window gives scale 1.5, a 480x720 viewport,
	 * x = 0 and y = 40.
	 */
	private Rectangle calculateGLViewport(final int desiredWidth,
			final int desiredHeight) {
		float scale = 0;
		Rectangle viewport = new Rectangle();
		if (Gdx.graphics.getWidth() > Gdx.graphics.getHeight()) {
			scale = Gdx.graphics.getHeight() / (float) desiredHeight;

			viewport.width = desiredWidth * scale;
			viewport.height = Gdx.graphics.getHeight();
		} else {
			scale = Gdx.graphics.getWidth() / (float) desiredWidth;

			viewport.width = Gdx.graphics.getWidth();
			viewport.height = desiredHeight * scale;
		}

		// If the first fit spills over, both sides shrink by the smaller ratio. A 480x600 window
		// first gives 480x720; scale 600/720 ≈ 0.833 then makes it 400x600 at x = 40, y = 0.
		if (viewport.width > Gdx.graphics.getWidth()
				|| viewport.height > Gdx.graphics.getHeight()) {
			float scaleW = Gdx.graphics.getWidth() / viewport.width;
			float scaleH = Gdx.graphics.getHeight() / viewport.height;
			scale = Math.min(scaleW, scaleH);
			viewport.width *= scale;
			viewport.height *= scale;
		}

		// Gdx.graphics.getWidth() / 2 is integer division, so an odd window width drops half a
		// pixel before the subtraction.
		viewport.x = Gdx.graphics.getWidth() / 2 - viewport.width / 2;
		viewport.y = Gdx.graphics.getHeight() / 2 - viewport.height / 2;
		return viewport;
	}

	/**
	 * Draws the sprites first and the stage after, so the buttons and popups appear over the
	 * animations.
	 */
	@Override
	public void render(float delta) {
		GL10 gl = Gdx.gl10;
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		// Limits drawing to the letterboxed area; the clear above still covers the whole window.
		gl.glViewport((int) glViewport.x, (int) glViewport.y,
				(int) glViewport.width, (int) glViewport.height);
		cam.update();
		cam.apply(gl);
		// The batch gets the same fixed 320x480 projection that cam.apply gave the fixed-function
		// pipeline.
		spriteBatch.setProjectionMatrix(cam.combined);
		// Uses the Gdx delta rather than the delta argument; both animations loop, so stateTime
		// can keep growing.
		stateTime += Gdx.graphics.getDeltaTime();
		TextureRegion fireFrame = fireAnimation.getKeyFrame(stateTime, true);
		TextureRegion chiefFrame = chiefAnimation
				.getKeyFrame(stateTime, true);
		spriteBatch.begin();
		bgSprite.draw(spriteBatch);
		halloween_border.draw(spriteBatch);
		spriteBatch.draw(fireFrame, 72f, 105f);
		spriteBatch.draw(chiefFrame, 0f, -35f);
		spriteBatch.end();
		currentStage.act(delta);
		currentStage.draw();

		// A touch anywhere closes the popup, including a touch on a button, which the touch
		// handlers still process on their own.
		if (Gdx.input.justTouched()) {
			// any touch closes the daily bonus popup
			if (state == State.SHOWING_DAILY_BONUS_POPUP
					|| (isShowingDailyBonusPopup == true)) {
				dailyBonusPopup.hide();
				
				changeStatus(State.WAITING_USER_RESPONSE);
				isShowingDailyBonusPopup = false;
			}
		}
	}

	/**
	 * Only stores the new state, because both switch cases just break; render is the place that
	 * reads it.
	 */
	private void changeStatus(State state) {
		this.state = state;
		
		switch (this.state) {
		case SHOWING_DAILY_BONUS_POPUP:
			break;
			
		default:
			break;
			
		}
	}

	@Override
	public void resize(int width, int height) {
		// The width and height arguments are not used; calculateGLViewport reads the size from
		// Gdx.graphics, and set copies the result into the existing rectangle so every holder of
		// glViewport sees it.
		glViewport.set(calculateGLViewport(WIDTH, HEIGHT));
	}

	@Override
	public void resume() {
		// Rebuilds the border sprite whose texture pause disposed.
		halloween_border = ImageUtil.pixmapToSprite(ImageUtil
				.pngToPixmap(Settings.image_dir + "/bg_titlescreen_1.png"));
	}

	@Override
	public void show() {
	}

	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean scrolled(int amount) {
		return false;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		// Cleared first so a press on empty space leaves no actor from an earlier touch; returning
		// true consumes the event.
		activatedActor = null;
		// convert coordinate
		Vector2 point = new Vector2();
		// Maps window pixels into stage coordinates before hit testing.
		currentStage.toStageCoordinates(x, y, point);
		Actor actor = currentStage.hit(point.x, point.y);
		if (actor != null) {
			activatedActor = actor;
		}
		return true;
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
	public boolean touchUp(int x, int y, int pointer, int button) {
		// convert coordinate
		Vector2 point = new Vector2();
		currentStage.toStageCoordinates(x, y, point);
		Actor actor = currentStage.hit(point.x, point.y);
		// Acts only when the release lands on the actor pressed in touchDown. The button's effect
		// is not applied here but in completed(), once an action on the button finishes.
		if (actor != null && actor == activatedActor) {
			// change button appearance
			if (actor instanceof ScaleImage) {
				ScaleImage scaleImage = (ScaleImage) actor;
				scaleImage.runAnimation();
				if (game.gameManager.isSoundEnabled) {
					// play press button sound
					buttonSound.play();
				}
			}
		}
		return false;
	}

	/**
	 * Dispatches on the name given to each ScaleImage in setupUiStage; a name that matches no
	 * branch is ignored.
	 */
	@Override
	public void completed(Action action) {
		if (action.getTarget() instanceof ScaleImage) {
			ScaleImage statedImage = (ScaleImage) action.getTarget();
			if (statedImage.name.equals("btn_sound")) {
				game.gameManager.getActionResolver().logEvent("Pressed [Sound] Button");
				// Toggles the setting. The image's activated flag follows the sound setting and
				// the music is stopped or resumed; if no music is loaded yet, the main theme is
				// started.
				if (statedImage.isActivated()) {
					statedImage.setActivated(false);
					// set default
					this.game.gameManager.setSoundEnable(false);
					// turn off sound
					if ((this.game.gameManager.getSoundManager().getCurrentMusic()) != null) {
						this.game.gameManager.getSoundManager()
								.getCurrentMusic().stop();
					}
				} else {
					statedImage.setActivated(true);
					this.game.gameManager.setSoundEnable(true);
					// replay sound
					if (this.game.gameManager.getSoundManager()
							.getCurrentMusic() != null) {
						this.game.gameManager.getSoundManager()
								.getCurrentMusic().play();
					} else {
						this.game.gameManager.getSoundManager().playMusic(
								Settings.mainThemeMusic);
					}
				}
			}
			else if (statedImage.name.equals("btn_start")) {
				game.gameManager.getActionResolver().logEvent("Pressed [Start Making Pizza] Button");
				
				// Start and shop both open ShopScreen; isStep0 is the only difference, true here
				// and false for the shop button.
				game.gameManager.isStep0 = true;

				// The border texture is disposed by hand before the screen switch.
				this.halloween_border.getTexture().dispose();
				this.game.gameManager.setScreen(new ShopScreen(game));
			
			} else if (statedImage.name.equals("btn_shop")) {
				game.gameManager.getActionResolver().logEvent("Pressed [Go To Shop] Button");
				
				game.gameManager.isStep0 = false;

				this.halloween_border.getTexture().dispose();
				this.game.gameManager.setScreen(new ShopScreen(game));
			
			} else if (statedImage.name.equals("btn_fb")) {
				// When offline, the no-connection popup is shown instead and no event is logged.
				if(game.gameManager.getActionResolver().isOnline()){
					game.gameManager.getActionResolver().logEvent("Pressed [Go To FB Gallery] Button");
					game.gameManager.getActionResolver().openWeb("http://www.facebook.com/apps/application.php?id=YOUR_FACEBOOK_APP_ID");
				} else {	
					noConnectoinPopup.show();
				}
			
			} else if (statedImage.name.equals("btn_moreapps")) {
				if(game.gameManager.getActionResolver().isOnline()){
					game.gameManager.getActionResolver().logEvent("Pressed [More Apps] Button");
					game.gameManager.getActionResolver().showMoreApps();
				} else {
					noConnectoinPopup.show();
				}
			
			} else if (statedImage.name.equals(noConnectoinPopup.name + "_positive")) {
				noConnectoinPopup.hide();
			} 
		}
	}

	@Override
	public void pause() {
		// Frees the border texture; resume loads it again.
		this.halloween_border.getTexture().dispose();
	}

	@Override
	public void onTimeResponse(long time) {
		
		// Reset first so the flag is true only when this call grants a bonus.
		game.gameManager.hasBonusItemToday = false;
		
		// days since the epoch
		long timeInDay = (time / (86400000));
		String timeInDayStr = Long.toString(timeInDay);
		System.out.println("*** time : " + time);
		System.out.println("*** time : " + timeInDayStr);
		ArrayList<String> bonusDates = game.gameManager.getBonusItemDate();
		System.out.println("getBonusItemDate size : " + bonusDates.size());
		
		// With no stored dates the bonus is granted and bonusDateStr is set, but the popup is not
		// shown.
		if (bonusDates.size() == 0) {
			game.gameManager.hasBonusItemToday = true;
			game.gameManager.bonusDateStr = timeInDayStr;
		} else {
			// Offers the bonus only within 14 days of the entry at index 0, and only once per day.
			// With that entry at 19000, day 19010 qualifies unless already stored; day 19014 gives
			// 14, which is not below 14, so it does not.
			if (((timeInDay - Long.parseLong(bonusDates.get(0))) < 14L)
			&& !bonusDates.contains(timeInDayStr)){
				game.gameManager.hasBonusItemToday = true;
				game.gameManager.bonusDateStr = timeInDayStr;
				dailyBonusPopup.show();
				isShowingDailyBonusPopup = true;
				changeStatus(State.SHOWING_DAILY_BONUS_POPUP);
			}
		}
	}
}
