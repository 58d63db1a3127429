/*
 * Runs the second pizza-making screen, where the player drags on a textured dough mesh that sits
 * over a chopping-board sprite. The constructor loads all assets, builds the UI stage and picks
 * the starting state, so everything exists before the first render. Each frame, render draws the
 * sprites with a SpriteBatch, then the dough mesh with raw GL10 calls, then the stage. Touches are
 * routed by hand: touchDown picks a button or starts a dough drag, touchDragged feeds movement
 * deltas into the dough, and touchUp starts a button animation. When that animation finishes,
 * completed() acts on the button.
 */
package com.dalmevia.pizzamakerandroid.core;

import com.dalmevia.pizzamakerandroid.tools.Settings;
import com.dalmevia.pizzamakerandroid.ui.ChefSayingGroup;
import com.dalmevia.pizzamakerandroid.ui.MakePizzaStepBarGroup;
import com.dalmevia.pizzamakerandroid.ui.ScaleImage;
import com.dalmevia.pizzamakerandroid.ui.StatedImage;
import com.dalmevia.pizzamakerandroid.ui.Step2ChefSayingGroup;
import com.dalmevia.pizzamakerandroid.ui.ViewportStage;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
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

/**
 * Serves as the game screen, its own input processor and the listener for button animations, so
 * every callback shares the fields below.
 */
public class MakePizzaStep2 implements Screen, InputProcessor, OnActionCompleted {

	/**
	 * Virtual resolution used by the camera, the stage and the viewport calculation.
	 */
	static final int WIDTH = 320;
	static final int HEIGHT = 480;

	static final float DOUGH_RADIUS = 65;
	static final float DOUGH_FRICTION = 0.2f;
	static final float DOUGH_X = 160f;
	static final float DOUGH_Y = 196.8f;
	/**
	 * Passed with DOUGH_DETECT_RADIUS and DOUGH_FRICTION to dough.drag on every accepted drag
	 * event.
	 */
	static final float DOUGH_RADIS_LIMIT = 130f;
	static final float DOUGH_DETECT_RADIUS = 80f;
	/**
	 * Maximum distance of the finger from the mesh center, checked by isOutOfRadiusLimit, before a
	 * drag is dropped.
	 */
	static final float DOUGH_TOUCH_RADIUS_LIMIT = 130f;

	private MyGame game;

	private SpriteBatch spriteBatch;
	private OrthographicCamera cam;

	/**
	 * Letterboxed drawing area in screen pixels; render uses it for glViewport, and the same
	 * object is handed to the ViewportStage.
	 */
	private Rectangle glViewport;
	private TextureAtlas screenAtlas;
	private Sprite bgSprite;
	private Sprite choppingBoardSprite;
	private Stage uiStage;
	private Stage currentStage;

	private Texture doughTexture;
	private Dough dough;

	/**
	 * True from a touchDown inside the dough bound until touchUp or until the finger leaves
	 * DOUGH_TOUCH_RADIUS_LIMIT.
	 */
	private boolean isHitDough;
	private float vx;
	private float vy;
	private Vector2 doughDragPoint;
	/**
	 * Previous drag point in stage coordinates; each drag event measures vx and vy from it and
	 * then overwrites it.
	 */
	private float beginTouchDoughX;
	private float beginTouchDoughY;
	private Sound[] dragDoughSound;
	private Sound buttonSound;

	private ChefSayingGroup chefSayingGroup;

	private MakePizzaStepBarGroup stepBarGroup;
	private String[] dragDoughSoundStr = new String[] {
			Settings.dragDoughSound1, Settings.dragDoughSound2,
			Settings.dragDoughSound3 };
	private boolean needToShowChefSayingGroup;
	private State state;
	
	/**
	 * Actor hit on touchDown; touchUp counts a click only when it is released over this same
	 * actor.
	 */
	private Actor activatedActor;

	public MakePizzaStep2(MyGame game) {
		this.game = game;
		spriteBatch = new SpriteBatch();

		cam = new OrthographicCamera(WIDTH, HEIGHT);
		cam.position.set(WIDTH / 2f, HEIGHT / 2f, 0);
		glViewport = calculateGLViewport(WIDTH, HEIGHT);

		screenAtlas = new TextureAtlas(
				Gdx.files.internal(Settings.atlas_dir
						+ "/makePizzaStep2Atlas.txt"),
				Gdx.files.internal(Settings.atlas_dir));
		bgSprite = new Sprite(new TextureRegion(
				screenAtlas.findRegion("bg_step", 2)));
		choppingBoardSprite = new Sprite(new TextureRegion(
				screenAtlas.findRegion("ic_pizzabaase")));
		choppingBoardSprite.setX((WIDTH - choppingBoardSprite.getWidth()) / 2);
		choppingBoardSprite.setY(69.6f);

		// setupUiStage reads glViewport, screenAtlas and game, so it must run after they are set.
		setupUiStage();
		currentStage = uiStage;

		doughTexture = new Texture(Gdx.files.internal(Settings.dough_dir
				+ "/dough.png"));
		dough = new Dough(DOUGH_RADIUS, DOUGH_X, DOUGH_Y);
		doughDragPoint = new Vector2();

		// One Sound per file name, in the same order, so a random index covers every clip.
		dragDoughSound = new Sound[dragDoughSoundStr.length];
		for (int i = 0; i < dragDoughSoundStr.length; i++) {
			dragDoughSound[i] = Gdx.audio.newSound(Gdx.files
					.internal(Settings.sound_dir + "/"
							+ dragDoughSoundStr[i]));
		}

		buttonSound = Gdx.audio.newSound(Gdx.files.internal(Settings.sound_dir
				+ "/" + Settings.buttonSound));

		// Players without experience see the chef's instructions first; the others go straight to
		// rubbing.
		if (!game.gameManager.hasExperience()) {
			changeStatus(State.SHOWING_CHEF_SAYING);
		} else {
			changeStatus(State.RUBBING_DOUGH);
		}

		// The screen handles raw input itself, so stage hits are tested manually in the touch
		// methods.
		Gdx.input.setInputProcessor(this);
		game.gameManager.disposePreviousScreen();
		game.gameManager.getActionResolver().logEvent("Start Making Dough");
	}

	@Override
	public void show() {

	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void hide() {

	}

	@Override
	public void dispose() {
		if (screenAtlas != null)
			screenAtlas.dispose();
		if (chefSayingGroup != null)
			chefSayingGroup.dispose();
		if (stepBarGroup != null)
			stepBarGroup.dispose();
		if (doughTexture != null)
			doughTexture.dispose();
		if (buttonSound != null)
			buttonSound.dispose();
		if (dragDoughSound.length != 0) {
			for (Sound s : dragDoughSound)
				s.dispose();
		}
		if (spriteBatch != null)
			spriteBatch.dispose();
		if (uiStage != null)
			uiStage.dispose();
	}

	/**
	 * Keeps needToShowChefSayingGroup in step with the state; render reads that flag every frame.
	 */
	private void changeStatus(State state) {
		this.state = state;
		switch (state) {
		case SHOWING_CHEF_SAYING:
			needToShowChefSayingGroup = true;
			break;
		case RUBBING_DOUGH:
			needToShowChefSayingGroup = false;
			break;
		}
	}

	private void setupUiStage() {
		uiStage = new ViewportStage(WIDTH, HEIGHT,true,glViewport);

		stepBarGroup = new MakePizzaStepBarGroup(2, "step2");
		uiStage.addActor(stepBarGroup);

		TextureRegion btnHomeTR = new TextureRegion(
				screenAtlas.findRegion("btn_home"));
		StatedImage btnHomeImage = new ScaleImage(btnHomeTR, null,
				Scaling.none, "btn_home");
		btnHomeImage.setOnActionCompletionListener(this);
		btnHomeImage.x = 6.3999996f;
		// HEIGHT / 5f * 3f is 288, and the undo button uses the same height.
		btnHomeImage.y = HEIGHT / 5f * 3f;
		uiStage.addActor(btnHomeImage);

		TextureRegion btnTickTR = new TextureRegion(
				screenAtlas.findRegion("ic_l_complete"));
		StatedImage btnTickImage = new ScaleImage(btnTickTR, null,
				Scaling.none, "ic_l_complete");
		btnTickImage.setOnActionCompletionListener(this);
		btnTickImage.x = 262.4f;
		btnTickImage.y = 62.399998f;
		uiStage.addActor(btnTickImage);

		TextureRegion btnUndoTR = new TextureRegion(
				screenAtlas.findRegion("btn_undo"));
		StatedImage btnUndoImage = new ScaleImage(btnUndoTR, null,
				Scaling.none, "btn_undo");
		btnUndoImage.setOnActionCompletionListener(this);
		btnUndoImage.x = 262.4f;
		btnUndoImage.y = HEIGHT / 5f * 3f;
		
		uiStage.addActor(btnUndoImage);

		// ChefSaying View, shown or hidden in render
		chefSayingGroup = new Step2ChefSayingGroup("", WIDTH, HEIGHT,game.gameManager.isUsingSpecialCharset);
		uiStage.addActor(chefSayingGroup);
	}

	@Override
	public void render(float delta) {
		GL10 gl = Gdx.gl10;

		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		gl.glViewport((int) glViewport.x, (int) glViewport.y,
				(int) glViewport.width, (int) glViewport.height);

		cam.update();
		cam.apply(gl);

		spriteBatch.setProjectionMatrix(cam.combined);

		spriteBatch.begin();
		// Draw Background
		bgSprite.draw(spriteBatch);
		// Draw Chopping Board
		choppingBoardSprite.draw(spriteBatch);
		// The batch is ended before the mesh is drawn, so the GL10 texture and mesh calls do not
		// interleave with batched sprites.
		spriteBatch.end();

		// Draw Dough
		Gdx.graphics.getGL10().glEnable(GL10.GL_TEXTURE_2D);
		// The dough texture must be bound and texturing enabled before the mesh renders.
		doughTexture.bind();
		dough.mesh.setAutoBind(true);
		dough.mesh.render(GL10.GL_TRIANGLES);

		// show or hide is called every frame with delta.
		if (needToShowChefSayingGroup) {
			chefSayingGroup.show(delta);
		} else {
			chefSayingGroup.hide(delta);
		}

		// Update UI Stage
		currentStage.act(delta);

		// Draw UI Stage
		currentStage.draw();

		game.gameManager.disposePreviousScreen();
	}

	@Override
	public void resize(int width, int height) {
		// The width and height arguments are ignored; the viewport is recalculated from
		// Gdx.graphics and copied into the existing rectangle.
		glViewport.set(calculateGLViewport(WIDTH, HEIGHT));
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
		// Reset ActivatedActor
		activatedActor = null;
		// Always returns true, so every touchDown is reported as handled.
		switch (state) {
		
		// Any touch only dismisses the chef's message; it does not reach buttons or dough.
		case SHOWING_CHEF_SAYING:
			needToShowChefSayingGroup = false;
			changeStatus(State.RUBBING_DOUGH);
			break;

		case RUBBING_DOUGH:

			// Check UI Stage
			Vector2 point = new Vector2();
			currentStage.toStageCoordinates(x, y, point);
			Actor actor = currentStage.hit(point.x, point.y);
			// A button under the finger takes priority over the dough.
			if (actor != null) {
				activatedActor = actor;
				break;
			}

			// Check if the touch point is in mesh hit bound
			Rectangle doughHitBound = dough.getMeshHitBound();
			// The bound's y is its top edge and the test runs downward; with y=260 and height=130,
			// stage y from 130 to 260 is accepted.
			if (point.x >= doughHitBound.x
					&& point.x <= doughHitBound.x + doughHitBound.width
					&& point.y <= doughHitBound.y
					&& point.y >= doughHitBound.y - doughHitBound.height
					&& isHitDough == false) {
				isHitDough = true;
				beginTouchDoughX = point.x;
				beginTouchDoughY = point.y;
				
				if(game.gameManager.isSoundEnabled) {
					// Math.random() is below 1, so the index runs from 0 to length-1.
					int random = (int) (Math.random() * dragDoughSound.length);
					dragDoughSound[random].play();
				}
				
			}
			break;
			
		default:
			break;
		}
		return true;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {

		Vector2 point = new Vector2();
		currentStage.toStageCoordinates(x, y, point);
		Actor actor = currentStage.hit(point.x, point.y);
		
		// Any release ends a dough drag.
		isHitDough = false;
		
		// A press and release on the same StatedImage starts its animation; completed() performs
		// the action once it ends.
		if (actor != null && actor.equals(activatedActor)) {
			if (actor instanceof StatedImage) {
				StatedImage statedImage = (StatedImage) actor;
				statedImage.runAnimation();
				// Playing button sound
				if(game.gameManager.isSoundEnabled)
					buttonSound.play();
			}
		}
		return false;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		// Check if it's multi touch
		if (Gdx.input.isTouched(1)) {
			// Ignore 2nd Touch
		} else {
			if (isHitDough) {
				currentStage.toStageCoordinates(x, y, doughDragPoint);

				// Leaving the limit clears isHitDough, so the drag stays off until a new touchDown
				// inside the bound.
				if (isOutOfRadiusLimit(doughDragPoint.x, doughDragPoint.y,
						DOUGH_TOUCH_RADIUS_LIMIT)) {
					isHitDough = false;
					return false;
				}

				// From a previous point of (150,200) to (158,197), vx=8 and vy=-3; the next event
				// then measures from (158,197).
				vx = doughDragPoint.x - beginTouchDoughX;
				vy = doughDragPoint.y - beginTouchDoughY;

				beginTouchDoughX = doughDragPoint.x;
				beginTouchDoughY = doughDragPoint.y;

				dough.drag(doughDragPoint.x, doughDragPoint.y, vx, vy,
						DOUGH_DETECT_RADIUS, DOUGH_FRICTION, DOUGH_RADIS_LIMIT);
			}
		}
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

	private enum State {
		SHOWING_CHEF_SAYING, RUBBING_DOUGH;
	}

	@Override
	public void completed(Action action) {
		if (action.getTarget() instanceof StatedImage) {
			StatedImage statedImage = (StatedImage) action.getTarget();
			// These names match those given to each ScaleImage in setupUiStage.
			if (statedImage.name.equals("btn_home")) {
				game.gameManager.clearMakingProcess();
				game.gameManager.getActionResolver().logEvent("Goto Title Scene");
				game.gameManager.setScreen(new TitleScreen(game));
			} else if (statedImage.name.equals("ic_l_complete")) {
				// The current dough is stored in gameManager before step 3 is created.
				game.gameManager.setMakePizzaStep2Dough(dough);
				game.gameManager.setScreen(new MakePizzaStep3(game));
			} else if (statedImage.name.equals("btn_undo")) {
				// Undo replaces the dough with a fresh one at the starting radius and position.
				dough = new Dough(DOUGH_RADIUS, DOUGH_X, DOUGH_Y);
			}
		}
	}

	/**
	 * Fits 320x480 into the screen without distortion. On 800x480 landscape the scale is 1, so the
	 * area is 320x480 at x=240. On 480x600 portrait the scale is 1.5, giving 480x720, which is too
	 * tall and is scaled by 0.833 to 400x600 at x=40.
	 */
	private Rectangle calculateGLViewport(int desiredWidth, int desiredHeight) {
		Rectangle viewport = new Rectangle();
		float aspectRatio;
		if (Gdx.graphics.getWidth() > Gdx.graphics.getHeight()) {
			aspectRatio = Gdx.graphics.getHeight() / (float) desiredHeight;
			viewport.width = desiredWidth * aspectRatio;
			viewport.height = Gdx.graphics.getHeight();
		} else {
			aspectRatio = Gdx.graphics.getWidth() / (float) desiredWidth;
			viewport.width = Gdx.graphics.getWidth();
			viewport.height = desiredHeight * aspectRatio;
		}

		if (viewport.width > Gdx.graphics.getWidth()
				|| viewport.height > Gdx.graphics.getHeight()) {
			float widthAspectRatio = Gdx.graphics.getWidth() / viewport.width;
			float heightAspectRatio = Gdx.graphics.getHeight() / viewport.height;
			aspectRatio = Math.min(widthAspectRatio, heightAspectRatio);
			viewport.width *= aspectRatio;
			viewport.height *= aspectRatio;
		}

		// The screen size is halved with integer division before the float subtraction, so odd
		// sizes lose half a pixel.
		viewport.x = Gdx.graphics.getWidth() / 2 - viewport.width / 2;
		viewport.y = Gdx.graphics.getHeight() / 2 - viewport.height / 2;

		return viewport;
	}

	private boolean isOutOfRadiusLimit(float x, float y, float radiusLimit) {
		// Euclidean distance from the dough's mesh center, compared strictly against radiusLimit.
		if (Math.sqrt((x - dough.meshCenterX) * (x - dough.meshCenterX)
				+ (y - dough.meshCenterY) * (y - dough.meshCenterY)) > radiusLimit)
			return true;
		return false;
	}
}
