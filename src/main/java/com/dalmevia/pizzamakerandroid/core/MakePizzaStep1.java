/*
 * Runs the first pizza-making screen, where the player picks an ingredient, taps it or the knife
 * to chop it through successive images, and drops the chopped result into its bowl. Touch input
 * goes through touchDown/touchUp, which hit-test the scene2d stage and either advance the chop or
 * start a button's animation; completed() then reacts to each finished animation by name. Drawing
 * is split between a SpriteBatch for the table, board and bowls, the uiStage for buttons and the
 * ingredient image, and a second batch pass for the animated knife. A small State enum decides
 * whether a touch dismisses the chef's speech, hits stage actors, or is answered while the
 * no-ingredient popup is up.
 */
package com.dalmevia.pizzamakerandroid.core;

import com.dalmevia.pizzamakerandroid.gameobject.CuttingIngredient;
import com.dalmevia.pizzamakerandroid.tools.ImageUtil;
import com.dalmevia.pizzamakerandroid.tools.Settings;
import com.dalmevia.pizzamakerandroid.ui.ChefSayingGroup;
import com.dalmevia.pizzamakerandroid.ui.KnifeAnimation;
import com.dalmevia.pizzamakerandroid.ui.MakePizzaStepBarGroup;
import com.dalmevia.pizzamakerandroid.ui.ScaleImage;
import com.dalmevia.pizzamakerandroid.ui.StatedImage;
import com.dalmevia.pizzamakerandroid.ui.Status;
import com.dalmevia.pizzamakerandroid.ui.Step1ChefSayingGroup;
import com.dalmevia.pizzamakerandroid.ui.Step1PopupGroup;
import com.dalmevia.pizzamakerandroid.ui.TwinkleCircleGroup;
import com.dalmevia.pizzamakerandroid.ui.ViewportStage;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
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
import com.badlogic.gdx.scenes.scene2d.actions.MoveBy;
import com.badlogic.gdx.scenes.scene2d.actions.MoveTo;
import com.badlogic.gdx.scenes.scene2d.actions.Parallel;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleTo;
import com.badlogic.gdx.scenes.scene2d.actions.Sequence;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Scaling;

public class MakePizzaStep1 implements Screen, InputProcessor,
		OnActionCompleted {

	/**
	 * Virtual 320x480 world size; the camera, the stage and calculateGLViewport all scale this to
	 * the real screen.
	 */
	static final int WIDTH = 320;
	static final int HEIGHT = 480;
	/**
	 * Chopping advances while cuttingStep is at most this value, so the highest image step reached
	 * is MAX_CUT_STEPS + 1 before the next tap sends the ingredient to its bowl.
	 */
	static final int MAX_CUT_STEPS = 7;
	static final String[] INGREDIENTS = Settings.INGREDIENTS;

	private MyGame game;

	/* Graphic Processing *****************************************************/
	private SpriteBatch spriteBatch;
	private OrthographicCamera cam;
	private Rectangle glViewport;
	private TextureAtlas screenAtlas;
	private TextureAtlas knifeAnimationAtlas;
	private Sprite tableBgSprite;
	private Sprite topMenuBgSprite;
	private Sprite choppingBoardSprite;
	private Sprite ingredientSprite;
	private Sprite[] bowl;
	private Image knifeImage;
	private Image ingredientImage;

	private Stage currentStage;
	private Stage uiStage;

	private final int KNIFE_ANIMATION_FRAMES = 4;
	/**
	 * Indexes into the four atlas frames, so one chop plays the blade down and partly back up
	 * instead of looping a single direction.
	 */
	private final int[] KNIFE_ANIMATION_FRAMES_SEQUENCE = {0, 1, 2, 3, 3, 2};
	private KnifeAnimation knifeAnimation;
	private TextureRegion ingredientTR;

	private float stateTime;

	private final float ORIGIN_KNIFE_POSITION = 233.6f;
	/**
	 * Moves one unit left per rendered frame during each chop animation and is put back to the
	 * origin only when a new ingredient is chosen.
	 */
	private float current_knife_position = ORIGIN_KNIFE_POSITION;

	private boolean isShowingKnifeAnimation = false;

	private ChefSayingGroup chefSayingGroup;
	private Step1PopupGroup popup;

	/**
	 * Actor hit on touchDown; touchUp acts only if the release hits this same actor, so sliding
	 * off a button cancels the tap.
	 */
	private Actor activatedActor;
	private CuttingIngredient currentCuttingIngredient;
	private boolean needToShowChefSayingGroup;

	/**
	 * Index into INGREDIENTS and bowl for the last picked ingredient, read when the chopped
	 * image's fly-out animation completes.
	 */
	private int targetBowl;

	/* Sound **********************************************************/
	private Sound buttonSound;
	private Sound chokSound;
	private Sound putBowlSound;

	/* Own Components *********************************************************/
	private MakePizzaStepBarGroup stepBarGroup;

	/* Screen State *****************************************************/
	private enum State {
		SHOWING_CHEF_SAYING, CUTTING_INGREDIENT, SHOWING_ALERT
	}
	private State state;

	/* Screen Constructor *****************************************************/
	public MakePizzaStep1(MyGame game) {
		// Bowls must be built before setupUiStage, because the ingredient buttons take their
		// spacing from the bowl widths.
		this.game = game;
		spriteBatch = new SpriteBatch();

		cam = new OrthographicCamera(WIDTH, HEIGHT);
		cam.position.set(WIDTH / 2f, HEIGHT / 2f, 0);
		glViewport = calculateGLViewport(WIDTH, HEIGHT);

		screenAtlas = new TextureAtlas(
				Gdx.files.internal(Settings.atlas_dir
						+ "/makePizzaStep1Atlas.txt"),
				Gdx.files.internal(Settings.atlas_dir));

		knifeAnimationAtlas = new TextureAtlas(
				Gdx.files.internal(Settings.atlas_dir
						+ "/knifeAtlas_animation.txt"),
				Gdx.files.internal(Settings.atlas_dir));

		tableBgSprite = new Sprite(new TextureRegion(
				screenAtlas.findRegion("table")));

		topMenuBgSprite = new Sprite(new TextureRegion(
				screenAtlas.findRegion("ui_step", 1)));
		topMenuBgSprite.setY(HEIGHT - topMenuBgSprite.getHeight());

		choppingBoardSprite = new Sprite(new TextureRegion(
				screenAtlas.findRegion("ic_board", 1)));
		choppingBoardSprite.setX((WIDTH - choppingBoardSprite.getWidth()) / 2f);
		choppingBoardSprite.setY(124.8f);

		// Atlas regions are numbered from 1, so frame i of this array holds "ic_knife" number i +
		// 1.
		TextureRegion[] knifeAnimationTempTR = new TextureRegion[KNIFE_ANIMATION_FRAMES];

		for (int i = 0; i < knifeAnimationTempTR.length; i++) {
			knifeAnimationTempTR[i] = new TextureRegion(
					knifeAnimationAtlas.findRegion("ic_knife", i + 1));
		}

		TextureRegion[] knifeAnimationTR = new TextureRegion[KNIFE_ANIMATION_FRAMES_SEQUENCE.length];

		for (int i = 0; i < KNIFE_ANIMATION_FRAMES_SEQUENCE.length; i++) {
			knifeAnimationTR[i] = knifeAnimationTempTR[KNIFE_ANIMATION_FRAMES_SEQUENCE[i]];
		}

		knifeAnimation = new KnifeAnimation(0.04f, knifeAnimationTR);

		bowl = new Sprite[5];

		// Each bowl starts where the previous one ended plus 10 units, e.g. bowls of width 50 sit
		// at x = 22, 82, 142, 202, 262.
		float bowlLeftPadding = 22f, bowlIntermediatePadding = 10f;

		for (int i = 0; i < 5; i++) {
			bowl[i] = new Sprite(new TextureRegion(
					screenAtlas.findRegion("ic_bowl")));
			bowl[i].setX(bowlLeftPadding);
			bowl[i].setY(336f);
			bowlLeftPadding = bowl[i].getWidth() + bowlLeftPadding
					+ bowlIntermediatePadding;
		}

		setupUiStage();
		this.currentStage = uiStage;

		/* start BG music *****************************************/
		if (game.gameManager.isSoundEnabled) {
			game.gameManager.getSoundManager().playMusic(
					Settings.mainPlayMusic);
		}

		buttonSound = Gdx.audio.newSound(Gdx.files
				.internal(Settings.sound_dir + "/" + Settings.buttonSound));

		chokSound = Gdx.audio.newSound(Gdx.files
				.internal(Settings.sound_dir + "/" + Settings.chokSound));

		putBowlSound = Gdx.audio.newSound(Gdx.files
				.internal(Settings.sound_dir + "/" + Settings.putBowlSound));

		/* end sound **********************************************/

		if (!game.gameManager.hasExperience()) {
			changeStatus(State.SHOWING_CHEF_SAYING);
		} else {
			changeStatus(State.CUTTING_INGREDIENT);
		}

		Gdx.input.setInputProcessor(this);

		game.gameManager.disposePreviousScreen();

		/* Tracking *****************************************************/
		game.gameManager.getActionResolver().logEvent("Start Chopping");
	}

	/* Screen Life Cycle *****************************************************/
	@Override
	public void dispose() {
		// Each resource is checked for null so a partly built screen can still be disposed.
		if (screenAtlas != null) {
			screenAtlas.dispose();
		}
		if (knifeAnimationAtlas != null) {
			knifeAnimationAtlas.dispose();
		}
		if (chefSayingGroup != null) {
			chefSayingGroup.dispose();
		}
		if (popup != null) {
			popup.dispose();
		}
		if (stepBarGroup != null) {
			stepBarGroup.dispose();
		}
		if (buttonSound != null) {
			buttonSound.dispose();
		}

		if (chokSound != null) {
			chokSound.dispose();
		}

		if (putBowlSound != null) {
			putBowlSound.dispose();
		}
		// This texture was built from a pixmap by this screen, so it belongs here and is released
		// with it.
		if (ingredientTR != null) {
			ingredientTR.getTexture().dispose();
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

	@Override
	public void pause() {

	}

	@Override
	public void resume() {
		/* Selected Ingredient */
		if (currentCuttingIngredient != null) {
			// Rebuilds the chopped-ingredient texture from its PNG for the current step.
			replaceIngredientImage(getIngredientImage());
		}
		/* Knife */
		if (uiStage.findActor("knifeImage") != null) {
			uiStage.removeActor(knifeImage);
		}

		uiStage.addActor(knifeImage);

		/* No Ingredient Popup */
		if (uiStage.findActor(popup.name) != null) {
			uiStage.removeActor(popup);
		}

		uiStage.addActor(popup);

	}

	@Override
	public void show() {
	}

	@Override
	public void resize(int width, int height) {
		// Only the GL viewport is recomputed; the camera keeps its 320x480 world, and the stage
		// shares this Rectangle object, which set() updates in place.
		glViewport.set(calculateGLViewport(WIDTH, HEIGHT));
	}

	/* Screen Drawing *****************************************************/

	@Override
	public void render(float delta) {
		GL10 gl = Gdx.gl10;
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

		gl.glViewport((int) glViewport.x, (int) glViewport.y,
				(int) glViewport.width, (int) glViewport.height);

		cam.update();
		cam.apply(gl);

		spriteBatch.setProjectionMatrix(cam.combined);

		stateTime += Gdx.graphics.getDeltaTime();
		// The non-looping key frame stays on the last frame once stateTime runs past the
		// animation, and stateTime is reset to 0 at the start of each chop.
		TextureRegion knifeFrame = knifeAnimation
				.getKeyFrame(stateTime, false);

		spriteBatch.begin();

		tableBgSprite.draw(spriteBatch);
		topMenuBgSprite.draw(spriteBatch);
		choppingBoardSprite.draw(spriteBatch);

		for (int i = 0; i < bowl.length; i++) {
			bowl[i].draw(spriteBatch);
		}

		if (ingredientSprite != null) {
			ingredientSprite.draw(spriteBatch);
		}

		spriteBatch.end();

		// The chef group's show/hide take delta each frame, so its transition follows this flag
		// over time rather than switching at once.
		if (needToShowChefSayingGroup) {
			chefSayingGroup.show(delta);
		} else {
			chefSayingGroup.hide(delta);
		}

		currentStage.act(delta);
		currentStage.draw();

		// Second batch pass runs after the stage draws, so the animated knife appears above the
		// ingredient image and the buttons.
		spriteBatch.begin();

		if (!isShowingKnifeAnimation) {

			// The static knife follows the position where the last animation stopped.
			knifeImage.x = current_knife_position;

			if (uiStage.findActor("knifeImage") == null) {
				uiStage.addActor(knifeImage);
			}

		} else {
			// the animated knife is drawn directly while the static one is off the stage
			if (uiStage.findActor("knifeImage") != null) {
				uiStage.removeActor(knifeImage);
			}

			// Sliding one unit per frame makes each chop shift the knife leftward, so after
			// several chops it rests further along the ingredient.
			current_knife_position--;
			spriteBatch.draw(knifeFrame, current_knife_position, 105f);

			// When the animation ends the next frame takes the other branch and puts the static
			// knife actor back on the stage.
			if (knifeAnimation.isAnimationFinished(stateTime)) {
				isShowingKnifeAnimation = false;
			}
		}

		spriteBatch.end();
	}

	private void resetKnifePosition() {
		current_knife_position = ORIGIN_KNIFE_POSITION;
	}

	/* UI Stage Setup **********************************************************/
	/**
	 * Basic setup for the UI Stage
	 */
	private void setupUiStage() {

		uiStage = new ViewportStage(WIDTH, HEIGHT, true, glViewport);

		// Ingredient buttons share the bowl row's spacing so each sits above its bowl; INGREDIENTS
		// must not have more entries than bowl, or bowl[i] throws.
		float ingredientsLeftPadding = 22f, ingredientsIntermediatePadding = 10f;
		for (int i = 0; i < INGREDIENTS.length; i++) {
			TextureRegion item = new TextureRegion(
					screenAtlas.findRegion("ingredients_" + INGREDIENTS[i]));

			TextureRegion circle = new TextureRegion(
					screenAtlas.findRegion("ic_selectitem"));

			TwinkleCircleGroup twinkleCircleGroup = new TwinkleCircleGroup(
					circle, item, INGREDIENTS[i]);

			// Tapping a button only starts its image animation; the actual selection happens in
			// completed() once that animation finishes.
			twinkleCircleGroup.getImage().setOnActionCompletionListener(this);
			twinkleCircleGroup.y = 379.2f;
			twinkleCircleGroup.x = ingredientsLeftPadding;
			twinkleCircleGroup.changedStatus(Status.STARTED);
			ingredientsLeftPadding = bowl[i].getWidth()
					+ ingredientsLeftPadding + ingredientsIntermediatePadding;

			uiStage.addActor(twinkleCircleGroup);
		}

		TextureRegion btnHomeTR = new TextureRegion(
				screenAtlas.findRegion("btn_home"));
		StatedImage btnHomeImage = new ScaleImage(btnHomeTR, null, Scaling.none,
				"btn_home");
		btnHomeImage.setOnActionCompletionListener(this);
		btnHomeImage.x = 6.3999996f;
		btnHomeImage.y = 67.2f;
		uiStage.addActor(btnHomeImage);

		TextureRegion btnTickTR = new TextureRegion(
				screenAtlas.findRegion("ic_l_complete"));
		StatedImage btnTickImage = new ScaleImage(btnTickTR, null, Scaling.none,
				"ic_l_complete");
		btnTickImage.setOnActionCompletionListener(this);
		btnTickImage.x = 262.4f;
		btnTickImage.y = 62.399998f;
		uiStage.addActor(btnTickImage);

		stepBarGroup = new MakePizzaStepBarGroup(1, "step1");
		uiStage.addActor(stepBarGroup);

		knifeImage = new Image(new TextureRegion(
				screenAtlas.findRegion("ic_knife", 2)), Scaling.none, 1,
				"knifeImage");
		knifeImage.x = current_knife_position;
		knifeImage.y = 86.4f;

		uiStage.addActor(knifeImage);

		// Chef's speech is added to the stage now but shown or hidden each frame in render via
		// needToShowChefSayingGroup.
		chefSayingGroup = new Step1ChefSayingGroup("", WIDTH, HEIGHT,
				game.gameManager.isUsingSpecialCharset);
		uiStage.addActor(chefSayingGroup);

		// Popup is only created here; changeStatus adds it to the stage when an alert is needed.
		popup = new Step1PopupGroup("noIngredientPopup", WIDTH, HEIGHT,
				game.gameManager.isUsingSpecialCharset);

		popup.positive.setOnActionCompletionListener(this);
		popup.negative.setOnActionCompletionListener(this);
	}

	/* Screen Input Processing *****************************************************/
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		// Cleared first so a touch that hits nothing, or that only dismisses the chef, cannot
		// complete an earlier tap on touchUp.
		activatedActor = null;

		switch (state) {
		case SHOWING_CHEF_SAYING:
			/* chef saying */
			needToShowChefSayingGroup = false;
			changeStatus(State.CUTTING_INGREDIENT);
			break;
		case CUTTING_INGREDIENT:
		case SHOWING_ALERT:
			/* cutting ingredient or popup showing */
			Vector2 point = new Vector2();
			currentStage.toStageCoordinates(screenX, screenY, point);
			Actor actor = currentStage.hit(point.x, point.y);

			if (actor != null) {
				activatedActor = actor;
			}
			break;
		}

		return true;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		Vector2 point = new Vector2();
		currentStage.toStageCoordinates(x, y, point);
		Actor actor = currentStage.hit(point.x, point.y);
		if (actor != null && actor.equals(activatedActor)) {

			// A tap on the ingredient or the knife counts as a chop only after an ingredient has
			// been picked.
			if (actor.name != null && currentCuttingIngredient != null
					&& (actor.name.equals("ingredientImage") // ingredientimage
							|| actor.name.equals("knifeImage"))) {

				// E.g. with cuttingStep 7 the tap plays the knife, raises it to 8 and shows image
				// step 8; the next tap, with 8, goes to the else branch.
				if (currentCuttingIngredient.cuttingStep <= MAX_CUT_STEPS) {
					isShowingKnifeAnimation = true;
					stateTime = 0f;
					currentCuttingIngredient.cuttingStep++;

					if (game.gameManager.isSoundEnabled) {
						chokSound.play();
					}

					replaceIngredientImage(getIngredientImage());

				} else {

					Actor ingredient = uiStage.findActor("ingredientImage");

					if (ingredient != null) {
						// The fly-out animation's completion is handled in completed(), which
						// fills the bowl and saves the ingredient.
						finishCoppingAnimation(ingredient,
								currentCuttingIngredient.ingredientName);
					}

					// Cleared at once so further taps on the flying image do nothing until another
					// ingredient is picked.
					currentCuttingIngredient = null;
				}

			} else {
				if (actor instanceof StatedImage) {
					StatedImage statedImage = (StatedImage) actor;
					// Buttons react on release; their real effect comes from completed() when this
					// animation ends.
					statedImage.runAnimation();
					if (game.gameManager.isSoundEnabled) {
						buttonSound.play();
					}
				}
			}
		}

		return false;
	}

	/* On Action Complete **********************************************/
	@Override
	public void completed(Action action) {
		// Dispatches on the name of the image whose animation just finished; home leaves the game
		// flow, tick checks whether anything was chopped, ingredient buttons start a new chop, and
		// popup buttons answer the alert.
		if (action.getTarget() instanceof StatedImage) {
			StatedImage statedImage = (StatedImage) action.getTarget();

			if (statedImage.name.equals("btn_home")) {
				game.gameManager.clearMakingProcess();
				game.gameManager.getActionResolver().logEvent(
						"Goto Title Scene");
				game.gameManager.setScreen(new TitleScreen(game));

			} else if (statedImage.name.equals("ic_l_complete")) {
				// With no saved ingredients the tick shows the popup instead of moving on; the
				// state check avoids re-adding it when it is already up.
				if (game.gameManager.getStep1Ingredient().size() == 0) {
					if (state != State.SHOWING_ALERT) {
						changeStatus(State.SHOWING_ALERT);
					}
				} else {
					gotoNextScreen();
				}
			} else if (statedImage.parent instanceof TwinkleCircleGroup) {
				// Every ingredient button is set to ACTIVATED, not just the tapped one; the loop
				// also records which index matches the tapped button's name.
				for (int i = 0; i < INGREDIENTS.length; i++) {

					Actor actor = uiStage.findActor(INGREDIENTS[i]);
					if (actor != null && actor instanceof TwinkleCircleGroup) {

						TwinkleCircleGroup twinkleCircleGroup = (TwinkleCircleGroup) actor;
						twinkleCircleGroup.changedStatus(Status.ACTIVATED);

						if (statedImage.parent.name != null
								&& statedImage.parent.name
										.equals(INGREDIENTS[i])) {
							targetBowl = i;
						}
					}
				}
				// A new selection replaces any ingredient still being chopped and returns the
				// knife to its start.
				currentCuttingIngredient = new CuttingIngredient(
						statedImage.parent.name);

				replaceIngredientImage(getIngredientImage());

				resetKnifePosition();

			} else if (statedImage.name.equals("noIngredientPopup_positive")) {
				popup.hide();
				changeStatus(State.CUTTING_INGREDIENT);
			} else if (statedImage.name.equals("noIngredientPopup_negative")) {
				// Negative answer on the no-ingredient popup continues to step 2 anyway.
				gotoNextScreen();
			}
		}

		// Checked separately from the branch above, since the fly-out animation targets the
		// ingredient image, which is an Image rather than a StatedImage.
		if (action.getTarget().name != null
				&& action.getTarget().name.equals("ingredientImage")) {

			String bowlString = INGREDIENTS[targetBowl];

			// The replacement sprite keeps the old bowl's position, so the filled bowl appears in
			// the same slot.
			float x = bowl[targetBowl].getX(), y = bowl[targetBowl].getY();

			bowl[targetBowl] = new Sprite(new TextureRegion(
					screenAtlas.findRegion("ic_bowl_" + bowlString)));
			bowl[targetBowl].setX(x);
			bowl[targetBowl].setY(y);

			uiStage.removeActor(action.getTarget());

			saveChoosenIngredient(bowlString);

			if (game.gameManager.isSoundEnabled) {
				putBowlSound.play();
			}

		}
	}

	private void gotoNextScreen() {
		game.gameManager.setScreen(new MakePizzaStep2(game));
	}

	/**
	 * Records the chopped ingredient through the game manager, whose contents decide whether the
	 * tick button opens the popup.
	 */
	private void saveChoosenIngredient(String ingredient) {
		game.gameManager.saveStep1Ingredient(ingredient);

		System.out.println(ingredient);
	}

	private void finishCoppingAnimation(Actor actor, String ingredientName) {
		int ingredientNum = 0;
		float targetX, targetY;

		// Looks up the bowl by name; an unknown name falls back to index 0.
		for (int i = 0; i < INGREDIENTS.length; i++) {
			if (ingredientName.equals(INGREDIENTS[i])) {
				ingredientNum = i;
			}
		}

		// (x + x + width) / 2 is the bowl's centre, x + width / 2; subtracting half the actor's
		// size then centres the image over it.
		targetX = (bowl[ingredientNum].getX()
				+ bowl[ingredientNum].getX() + bowl[ingredientNum].getWidth()) / 2f;
		targetY = (bowl[ingredientNum].getY()
				+ bowl[ingredientNum].getY() + bowl[ingredientNum]
				.getHeight()) / 2f;

		targetX -= actor.width / 2f;
		targetY -= actor.height / 2f;

		System.out.println(targetX + "," + targetY);

		// Scaling about the centre makes the image grow and shrink in place rather than from its
		// corner.
		actor.originX = actor.width / 2f;
		actor.originY = actor.height / 2f;
		// The image first doubles in size while shifting 100 units up and right, then shrinks to
		// nothing while moving onto the bowl, each half lasting 0.1.
		actor.action(Sequence.$(
				Parallel.$(ScaleTo.$(2f, 2f, 0.1f), MoveBy.$(100f, 100f, 0.1f)),
				Parallel.$(ScaleTo.$(0f, 0f, 0.1f), MoveTo.$(targetX, targetY, 0.1f)))
				.setCompletionListener(this));
	}

	private void replaceIngredientImage(Image image) {
		// Looked up by name, so at most one ingredient image is kept on the stage at a time.
		Actor actor = uiStage.findActor("ingredientImage");

		if (actor != null) {
			uiStage.removeActor(actor);
		}

		uiStage.addActor(image);
	}

	/**
	 * Needs currentCuttingIngredient to be set, since its name and step build the PNG path.
	 */
	private Image getIngredientImage() {
		// The previous step's texture is released before loading the next, so only one ingredient
		// texture is kept alive.
		if (ingredientTR != null) {
			ingredientTR.getTexture().dispose();
		}

		// The path is name, then "0", then the step, e.g. step 3 gives name + "03.png".
		Pixmap ingredientPixmap = ImageUtil
				.pngToPixmap(Settings.make_pizza_step1_ingredient_dir
						+ "/"
						+ currentCuttingIngredient.ingredientName
						+ "0"
						+ currentCuttingIngredient.cuttingStep
						+ ".png");
		ingredientTR = ImageUtil.pixmapToTextureRegion(ingredientPixmap);

		ingredientTR.getTexture().setFilter(Texture.TextureFilter.Linear,
				Texture.TextureFilter.Linear);

		ingredientImage = new Image(ingredientTR,
				Scaling.none, 1, "ingredientImage");
		// Centres the image horizontally: x = 160 - prefWidth / 2.
		ingredientImage.x = 0.5f * WIDTH
				- ingredientImage.getPrefWidth() * 0.5f;
		ingredientImage.y = 160f;

		// The pixmap is freed once its pixels are in the texture region.
		ingredientPixmap.dispose();

		return ingredientImage;

	}

	private void changeStatus(State state) {
		this.state = state;

		switch (state) {
		case SHOWING_CHEF_SAYING:
			needToShowChefSayingGroup = true;
			break;
		case CUTTING_INGREDIENT:
			needToShowChefSayingGroup = false;
			break;
		case SHOWING_ALERT:
			// Removing before adding keeps a single popup on the stage and places it last, above
			// the other actors.
			if (uiStage.findActor(popup.name) != null) {
				uiStage.removeActor(popup);
			}

			uiStage.addActor(popup);
			popup.show();
			break;
		}
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public boolean touchMoved(int screenX, int screenY) {
		return false;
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
	public boolean scrolled(int amount) {
		return false;
	}

	/**
	 * Fits the 320x480 world into the screen at a fixed aspect ratio and centres it, leaving bars
	 * at the sides or top and bottom.
	 */
	private Rectangle calculateGLViewport(int viewportWidth, int viewportHeight) {
		Rectangle viewport = new Rectangle();

		float aspectWidth = 0;
		float aspectHeight = 0;

		// Landscape screens scale by height, portrait ones by width; e.g. on 480x800 the scale is
		// 1.5, giving 480x720.
		if (Gdx.graphics.getWidth() > Gdx.graphics.getHeight()) {
			aspectHeight = (float) Gdx.graphics.getHeight() / viewportHeight;
			viewport.width = viewportWidth * aspectHeight;
			viewport.height = Gdx.graphics.getHeight();
		} else {
			aspectWidth = (float) Gdx.graphics.getWidth() / viewportWidth;
			viewport.width = Gdx.graphics.getWidth();
			viewport.height = viewportHeight * aspectWidth;
		}

		// If the first fit still overflows, both sides shrink by the smaller ratio; e.g. on
		// 480x600, 480x720 becomes 400x600.
		if (viewport.width > Gdx.graphics.getWidth()
				|| viewport.height > Gdx.graphics.getHeight()) {
			aspectWidth = Gdx.graphics.getWidth() / viewport.width;
			aspectHeight = Gdx.graphics.getHeight() / viewport.height;
			float aspect = Math.min(aspectWidth, aspectHeight);
			viewport.width *= aspect;
			viewport.height *= aspect;
		}

		// Centring offsets: 480x720 on 480x800 gives x = 0, y = 400 - 360 = 40.
		viewport.x = Gdx.graphics.getWidth() / 2 - viewport.width / 2;
		viewport.y = Gdx.graphics.getHeight() / 2 - viewport.height / 2;
		return viewport;
	}

}
