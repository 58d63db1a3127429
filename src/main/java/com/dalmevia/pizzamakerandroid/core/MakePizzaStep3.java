/*
 * Runs one pizza-making screen where the player first drags across the dough mesh from the
 * previous step to lay down sauce sprites, then taps it to drop topping sprites chosen from two
 * scrolling icon rows. A State field decides what each touch does, and changeStatus switches it
 * while enabling, disabling or removing UI pieces. Players without experience first see two chef
 * messages, each dismissed by any touch. touchDown records the pressed actor and whether the dough
 * was hit, touchDragged adds sauce, and touchUp animates tapped icons and places toppings.
 * completed() handles selection, the locked-item popup, undo, home, shop and finishing, which
 * hands both sprite lists to the game manager before opening MakePizzaStep4.
 */
package com.dalmevia.pizzamakerandroid.core;

import com.dalmevia.pizzamakerandroid.tools.Settings;
import com.dalmevia.pizzamakerandroid.ui.ChefSayingGroup;
import com.dalmevia.pizzamakerandroid.ui.DodoPane;
import com.dalmevia.pizzamakerandroid.ui.IngredientIconGroup;
import com.dalmevia.pizzamakerandroid.ui.MakePizzaStepBarGroup;
import com.dalmevia.pizzamakerandroid.ui.MultableIngredientSprite;
import com.dalmevia.pizzamakerandroid.ui.ScaleImage;
import com.dalmevia.pizzamakerandroid.ui.StatedImage;
import com.dalmevia.pizzamakerandroid.ui.Step3ChefSayingGroup1;
import com.dalmevia.pizzamakerandroid.ui.Step3ChefSayingGroup2;
import com.dalmevia.pizzamakerandroid.ui.Step3PopupGroup;
import com.dalmevia.pizzamakerandroid.ui.SubIngredientGroup;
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
import com.badlogic.gdx.scenes.scene2d.actions.FadeIn;
import com.badlogic.gdx.scenes.scene2d.actions.FadeOut;
import com.badlogic.gdx.scenes.scene2d.actions.Forever;
import com.badlogic.gdx.scenes.scene2d.actions.Sequence;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;
import com.badlogic.gdx.utils.Scaling;

import java.util.ArrayList;
import java.util.HashSet;

public class MakePizzaStep3 implements Screen, InputProcessor, OnActionCompleted {

	/**
	 * Virtual resolution of 320 by 480 shared by the camera, the stage and the letterbox
	 * calculation, so every hard-coded position in this class is in these units.
	 */
	static final int WIDTH = 320;
	static final int HEIGHT = 480;

	// game
	private MyGame game;

	/**
	 * Ingredient tree from the game manager; the constructor prunes one entry's sub list in place,
	 * so the change is seen through any other holder of the same list.
	 */
	private ArrayList<MainIngredient> ingredientDataList;
	private MainIngredient selectedMain = null;
	private SubIngredient selectedSub = null;
	/**
	 * Sauce blobs in the order they were laid, drawn under the toppings; undo clears the whole
	 * list at once.
	 */
	private ArrayList<Sprite> ingredientSauceList = new ArrayList<Sprite>();
	/**
	 * Placed toppings in placement order; undo removes only the last one, and the same list object
	 * is handed to the game manager on completion.
	 */
	private ArrayList<MultableIngredientSprite> ingredientDecoList = new ArrayList<MultableIngredientSprite>();

	// rendering
	private SpriteBatch spriteBatch;
	private OrthographicCamera cam;
	private Rectangle glViewport;
	private TextureAtlas screenAtlas;
	private TextureAtlas ingredientsIconAtlas;
	private TextureAtlas ingredientsDecoAtlas;
	private Sprite bgSprite;
	private Sprite choppingBoardSprite;
	private Sprite topbg;

	// stage
	private Stage uiStage;
	/**
	 * Stage that receives input and is drawn each frame; it is set to uiStage in the constructor.
	 */
	private Stage currentStage;

	// dough-related
	private Texture doughTexture;
	/**
	 * Mesh and hit polygon taken from the game manager; isInsidePolygon on it decides every dough
	 * hit in this screen.
	 */
	private Dough dough;

	// UI-related
	private Table mainTable;
	private DodoPane mainScrollPane;
	private Table subTable;
	private DodoPane subScrollPane;
	/**
	 * Mask over the scroll area, removed for good when the state becomes APPLYING_INGREDIENT.
	 */
	private Image step3_maskImage;

	/**
	 * Stage position of the last sauce point; touchDragged measures the finger's step from here
	 * and then moves it forward.
	 */
	private float beginAddSauceX;
	private float beginAddSauceY;
	/**
	 * Makes each start event log only once, even though changeStatus can enter a state again, for
	 * example after the buy popup closes.
	 */
	private boolean start_applying_sauce;
	private boolean start_applying_topping;

	// flags and status
	private boolean isHitDough;
	/**
	 * Actor under the finger at touchDown; touchUp reacts only when the release hits this same
	 * actor, so sliding off a button cancels it.
	 */
	private Actor activatedActor;
	private State state;

	private boolean needToShowChefSayingGroup1;
	private boolean needToShowChefSayingGroup2;

	/**
	 * Cleared at each touchDown, so the pouring sound plays at most once per stroke.
	 */
	private boolean hasPlaySaucePouringSound;

	private MakePizzaStepBarGroup stepBarGroup;
	private ChefSayingGroup chefSayingGroup1;
	private ChefSayingGroup chefSayingGroup2;
	private Step3PopupGroup popup;
	private IngredientIconGroup chosenIngredientIconGroup;

	private Sound[] placeToppingSound;
	private Sound buttonSound;
	private Sound saucePouringSound;
	/**
	 * The sound array is built from these names at the same length, and touchUp picks one of them
	 * at random for each topping placed.
	 */
	private String[] placeToppingStr = new String[] { Settings.placeTopping1Sound, Settings.placeTopping2Sound, Settings.placeTopping3Sound };

	public MakePizzaStep3(MyGame game) {

		this.game = game;
		ingredientDataList = game.gameManager.getIngredientDataList();
		// Pruning must come before setupMainFlickScrollPane, because the icon lock test looks at
		// each main entry's sub list.
		eliminateUnusedIngredient();
		
		// rendering
		this.spriteBatch = new SpriteBatch();
		cam = new OrthographicCamera(WIDTH, HEIGHT);
		// Centers the camera on the virtual area, so stage units map straight onto the 320 by 480
		// layout.
		cam.position.set(WIDTH / 2, HEIGHT / 2, 0);
		glViewport = calculateGLViewport(WIDTH, HEIGHT);

		// atlas
		screenAtlas = new TextureAtlas(Gdx.files.internal(Settings.atlas_dir + "/makePizzaStep3Atlas.txt"), Gdx.files.internal(Settings.atlas_dir));
		ingredientsIconAtlas = new TextureAtlas(Gdx.files.internal(Settings.atlas_dir + "/ingredientIconAtlas.txt"), Gdx.files.internal(
			Settings.atlas_dir));
		ingredientsDecoAtlas = new TextureAtlas(Gdx.files.internal(Settings.atlas_dir + "/ingredientDecoAtlas.txt"), Gdx.files.internal(
			Settings.atlas_dir));

		// background
		bgSprite = new Sprite(new TextureRegion(screenAtlas.findRegion("table")));
		choppingBoardSprite = new Sprite(new TextureRegion(screenAtlas.findRegion("ic_pizzabaase")));
		choppingBoardSprite.setX((WIDTH - choppingBoardSprite.getWidth()) / 2);
		choppingBoardSprite.setY(69.6f);
		topbg = new Sprite(new TextureRegion(screenAtlas.findRegion("ui_step", 1)));
		topbg.setX(0);
		topbg.setY(HEIGHT - topbg.getHeight());

		// stage
		setupUiStage();
		setupMainFlickScrollPane();
		// Takes the first entry as the selection, so the ingredient list must not be empty here or
		// in show().
		selectedMain = ingredientDataList.get(0);
		setupSubFlickScrollPane(selectedMain);
		currentStage = uiStage;

		// dough
		doughTexture = new Texture(Gdx.files.internal(Settings.dough_dir + "/dough.png"));
		// Reuses the dough shaped in the previous step instead of building a new one.
		dough = game.gameManager.getMakePizzaStep2Dough();

		placeToppingSound = new Sound[placeToppingStr.length];
		for (int i = 0; i < placeToppingSound.length; i++) {
			placeToppingSound[i] = Gdx.audio.newSound(Gdx.files.internal(Settings.sound_dir + "/" + placeToppingStr[i]));
		}
		buttonSound = Gdx.audio.newSound(Gdx.files.internal(Settings.sound_dir + "/" + Settings.buttonSound));
		saucePouringSound = Gdx.audio.newSound(Gdx.files.internal(Settings.sound_dir + "/" + Settings.saucePouringSound));

		// status setup
		if (!game.gameManager.hasExperience()) {
			changeStatus(State.SHOWING_CHEFSAYING_1);
		} else {
			changeStatus(State.APPLYING_SAUCE);
		}

		// The screen handles raw input itself and forwards every touch to currentStage after its
		// own logic.
		Gdx.input.setInputProcessor(this);
		game.gameManager.disposePreviousScreen();

	}
	
	
	@Override
	public void dispose() {
		if (screenAtlas != null) {
			screenAtlas.dispose();
		}
		if (ingredientsIconAtlas != null) {
			ingredientsIconAtlas.dispose();
		}
		if (ingredientsDecoAtlas != null) {
			ingredientsDecoAtlas.dispose();
		}
		if (chefSayingGroup1 != null) {
			chefSayingGroup1.dispose();
		}
		if (chefSayingGroup2 != null) {
			chefSayingGroup2.dispose();
		}
		if (stepBarGroup != null) {
			stepBarGroup.dispose();
		}
		if (doughTexture != null) {
			doughTexture.dispose();
		}
		if (buttonSound != null) {
			buttonSound.dispose();
		}
		if (saucePouringSound != null) {
			saucePouringSound.dispose();
		}
		// Checks the length rather than null, because the array is always created in the
		// constructor.
		if (placeToppingSound.length != 0) {
			for (Sound s : placeToppingSound) {
				s.dispose();
			}
		}
		if (spriteBatch != null) {
			spriteBatch.dispose();
		}
		if (uiStage != null) {
			uiStage.dispose();
		}
	}
	
	
	

	/**
	 * Keeps, inside the main entry with that exact literal name, only the sub items whose name
	 * part after the first underscore is in the step-one set. Each sub name there must contain an
	 * underscore, or split()[1] throws. The loop runs backward so removing index j does not shift
	 * items still to be checked; for example with subs at 0..3, removing 2 leaves 0 and 1 where
	 * they were.
	 */
	private void eliminateUnusedIngredient() {
		HashSet<String> step1IngredientSet = game.gameManager.getStep1Ingredient();
		for (int i = 0; i < ingredientDataList.size(); i++) {
			if (ingredientDataList.get(i).name.equals("sort_ingredientsl")) {
				ArrayList<SubIngredient> subArrayList = ingredientDataList.get(i).subIngredientList;
				for (int j = subArrayList.size() - 1; j >= 0; j--) {
					if (!step1IngredientSet.contains(subArrayList.get(j).name.split("_")[1])) {
						subArrayList.remove(j);
					}
				}
			}
		}
	}
	
	
	
	private void setupUiStage() {

		// uiStage
		uiStage = new ViewportStage(WIDTH, HEIGHT, true, glViewport);

		// Only the three StatedImage buttons register this screen as their listener; the sauce
		// image and ic_flickering are plain decorations.
		stepBarGroup = new MakePizzaStepBarGroup(3, "step3");
		uiStage.addActor(stepBarGroup);

		TextureRegion btnHomeTR = new TextureRegion(screenAtlas.findRegion("btn_home"));
		StatedImage btnHomeImage = new ScaleImage(btnHomeTR, null, Scaling.none, "btn_home");
		btnHomeImage.setOnActionCompletionListener(this);
		btnHomeImage.x = 6.3999996f;
		btnHomeImage.y = 273.6f;
		uiStage.addActor(btnHomeImage);

		TextureRegion btnTickTR = new TextureRegion(screenAtlas.findRegion("ic_l_complete"));
		StatedImage btnTickImage = new ScaleImage(btnTickTR, null, Scaling.none, "ic_l_complete");
		btnTickImage.setOnActionCompletionListener(this);
		btnTickImage.x = 262.4f;
		btnTickImage.y = 62.399998f;
		uiStage.addActor(btnTickImage);

		// button undo
		TextureRegion btnUndoTR = new TextureRegion(screenAtlas.findRegion("btn_undo"));
		StatedImage btnUndoImage = new ScaleImage(btnUndoTR, null, Scaling.none, "btn_undo");
		btnUndoImage.setOnActionCompletionListener(this);
		btnUndoImage.x = 262.4f;
		btnUndoImage.y = 273.6f;
		uiStage.addActor(btnUndoImage);

		// button sauce
		TextureRegion btnSause = new TextureRegion(screenAtlas.findRegion("btn_sause", 2));
		Image btn_sause = new Image(btnSause);
		btn_sause.x = 6.3999996f;
		btn_sause.y = 67.2f;
		uiStage.addActor(btn_sause);

		// ic_flickering (align 1 = center)
		TextureRegion icFlickeringTR = new TextureRegion(screenAtlas.findRegion("ic_flickering"));
		Image ic_flickering = new Image(icFlickeringTR, Scaling.none, 1, "ic_flickering");
		ic_flickering.x = 44.16f;
		// Sums to 79.2, the same as writing the value directly.
		ic_flickering.y = 79.2f + 120 - 480 + 360;
		uiStage.addActor(ic_flickering);

		// main ingredient table
		mainTable = new Table();
		mainScrollPane = new DodoPane(mainTable, glViewport);
		mainScrollPane.x = 0;
		// Sums to 369.6; the sub row below sits 78.4 lower, at 291.2.
		mainScrollPane.y = 395.2f - 25.6f;
		mainScrollPane.width = WIDTH;
		mainScrollPane.height = 70;
		mainTable.parse("pad:10 * expand:x space:4");
		// Turns on table layout debug drawing for the main row.
		mainTable.getTableLayout().debug();
		uiStage.addActor(mainScrollPane);

		// sub ingredient list (align 8 = left)
		subTable = new Table();
		subTable.align(8);
		subScrollPane = new DodoPane(subTable, glViewport);
		subScrollPane.x = 0;
		subScrollPane.y = 395.2f - 25.6f - 78.4f;
		subScrollPane.width = WIDTH;
		subScrollPane.height = 70;
		subTable.parse("pad:10 * space:4");
		subTable.getTableLayout().debug();
		uiStage.addActor(subScrollPane);

		// mask
		TextureRegion scrollMaskTR = new TextureRegion(screenAtlas.findRegion("step3_mask"));
		// Aligned so its top edge meets the top of the virtual screen.
		step3_maskImage = new Image(scrollMaskTR, Scaling.none, 1, "step3_mask");
		step3_maskImage.x = 0;
		step3_maskImage.y = HEIGHT - step3_maskImage.getPrefHeight();
		uiStage.addActor(step3_maskImage);

		// chef saying
		chefSayingGroup1 = new Step3ChefSayingGroup1("", WIDTH, HEIGHT, game.gameManager.isUsingSpecialCharset);
		uiStage.addActor(chefSayingGroup1);
		chefSayingGroup2 = new Step3ChefSayingGroup2("", WIDTH, HEIGHT, game.gameManager.isUsingSpecialCharset);
		uiStage.addActor(chefSayingGroup2);

		// confirm buy popup
		popup = new Step3PopupGroup("confirmBuy", WIDTH, HEIGHT, game.gameManager.isUsingSpecialCharset);
		popup.positive.setOnActionCompletionListener(this);
		popup.negative.setOnActionCompletionListener(this);

	}

	
	
	
	/**
	 * Builds the main row with no icon marked as selected.
	 */
	private void setupMainFlickScrollPane() {
		setupMainFlickScrollPane(null);
	}
	
	
	
	
	/**
	 * Rebuilds the main icon row from scratch. An icon is disabled when its name is not among
	 * purchased items and none of its sub items is a bonus item. Only the icon whose name matches
	 * selectedMain gets setTwinkleOn, so a rebuild drops the twinkle that APPLYING_INGREDIENT put
	 * on every icon.
	 */
	private void setupMainFlickScrollPane(MainIngredient selectedMain) {

		mainTable.clear();
		mainTable.row();

		for (int i = 0; i < ingredientDataList.size(); i++) {

			IngredientIconGroup ingredientIconGroup = new IngredientIconGroup(new TextureRegion(ingredientsIconAtlas.findRegion(ingredientDataList.get(
				i).name)), new TextureRegion(ingredientsIconAtlas.findRegion("lock")), new TextureRegion(
				ingredientsIconAtlas.findRegion("ic_selectitem")), ingredientDataList.get(i).name);
			ingredientIconGroup.ingredientImage.setOnActionCompletionListener(this);
			if (!game.gameManager.getPurchasedItem().contains(ingredientIconGroup.name)) {
				ArrayList<SubIngredient> allSubItem = ingredientDataList.get(i).subIngredientList;
				boolean containBonusItem = false;
				// The break leaves only the inner loop; the outer loop keeps scanning, which only
				// sets the flag that is already true again.
				for (String s : game.gameManager.getBonusItem()) {
					for (SubIngredient sub : allSubItem) {
						if (sub.name.equals(s)) {
							containBonusItem = true;
							break;
						}
					}
				}
				if (!containBonusItem) {
					ingredientIconGroup.setDisable();
				}
			}

			if (selectedMain != null) {
				if (selectedMain.name.equals(ingredientIconGroup.name))
					ingredientIconGroup.setTwinkleOn();
			}

			mainTable.add(ingredientIconGroup);
		}
	}
	
	
	
	/**
	 * Rebuilds the sub row for the given main entry. A sub item is disabled unless its main entry
	 * was purchased or the sub's own name is a bonus item, and it is marked selected when its name
	 * equals selectedSub's name.
	 */
	private void setupSubFlickScrollPane(MainIngredient selectedMain) {
		
		subTable.clear();
		subTable.row();
		
		ArrayList<SubIngredient> subIngredientList = selectedMain.subIngredientList;
		for (SubIngredient s : subIngredientList) {
			
			SubIngredientGroup subIngredientGroup = new SubIngredientGroup(
				
				new TextureRegion(ingredientsIconAtlas.findRegion(s.name)),
				new TextureRegion(ingredientsIconAtlas.findRegion("ic_selecteditembase")), 
				new TextureRegion(ingredientsIconAtlas.findRegion("lock")),
				s.name
			);
			
			if (!game.gameManager.getPurchasedItem().contains(s.mainIngredient.name)
				&& !game.gameManager.getBonusItem().contains(s.name)) {
				subIngredientGroup.setDisable();
			}
			subIngredientGroup.ingredientImage.setOnActionCompletionListener(this);
			
			if (selectedSub != null) {
				if (selectedSub.name.equals(subIngredientGroup.name)) {
					subIngredientGroup.setSelected(true);
				}
			}
			
			subTable.add(subIngredientGroup);
			
			
		}
	}
	
	
	
	/**
	 * Stores the new state and applies the UI side effects tied to it. SHOWING_ALERT has no case
	 * and only changes the stored state.
	 */
	private void changeStatus(State state) {
		
		this.state = state;
		
		switch (state) {
			
		case SHOWING_CHEFSAYING_1:
			needToShowChefSayingGroup1 = true;
			Actor actor = uiStage.findActor("ic_flickering");
			if (actor != null) {
				// Blinks the marker forever, with 0.5 s out and 0.5 s in, until
				// SHOWING_CHEFSAYING_2 removes it from the stage.
				actor.action(Forever.$(Sequence.$(FadeOut.$(0.5f), FadeIn.$(0.5f))));
			}
			// Locks both scroll rows while the first message is up; they are unlocked only on
			// entering APPLYING_INGREDIENT.
			mainScrollPane.touchable = false;
			subScrollPane.touchable = false;
			
			break;
			
		case APPLYING_SAUCE:
			needToShowChefSayingGroup1 = false;
			
			if (!start_applying_sauce) {
				game.gameManager.getActionResolver().logEvent("Start Putting Sause");
				start_applying_sauce = true;
			}
			
			break;
		
		case SHOWING_CHEFSAYING_2:
			needToShowChefSayingGroup2 = true;
			Actor actor2 = uiStage.findActor("ic_flickering");
			if (actor2 != null) {
				uiStage.removeActor(actor2);
			}
			break;
		
		case APPLYING_INGREDIENT:
			// Every child of mainTable is cast to IngredientIconGroup, which holds because
			// setupMainFlickScrollPane adds only those.
			for (Actor iconGroup : mainTable.getActors()) {
				((IngredientIconGroup)iconGroup).setTwinkleOn();
			}
			mainScrollPane.touchable = true;
			subScrollPane.touchable = true;
			uiStage.removeActor(step3_maskImage);
			
			if (!start_applying_topping) {
				game.gameManager.getActionResolver().logEvent("Start Putting Toppings");
				start_applying_topping = true;
			}
			
			break;
		
		default:
			break;
			
		}
		
		
	}
	
	
	
	
	@Override
	public void render(float delta) {
		// Uses the fixed-function GL10 interface, which the mesh render below also depends on.
		GL10 gl = Gdx.gl10;
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

		// glViewport (letter box)
		gl.glViewport((int)glViewport.x, (int)glViewport.y, (int)glViewport.width, (int)glViewport.height);

		cam.update();
		cam.apply(gl);
		spriteBatch.setProjectionMatrix(cam.combined);

		// draw background
		spriteBatch.begin();
		{
			bgSprite.draw(spriteBatch);
			choppingBoardSprite.draw(spriteBatch);
			topbg.draw(spriteBatch);
		}
		spriteBatch.end();
		
		// draw dough
		Gdx.graphics.getGL10().glEnable(GL10.GL_TEXTURE_2D);
		doughTexture.bind();
		dough.mesh.setAutoBind(true);
		dough.mesh.render(GL10.GL_TRIANGLES);

		// Both chef groups are updated every frame, hidden or shown, with the flags set by
		// changeStatus and touchDown deciding which call each gets.
		if (needToShowChefSayingGroup1) {
			chefSayingGroup1.show(delta);
		} else {
			chefSayingGroup1.hide(delta);
		}
		if (needToShowChefSayingGroup2) {
			chefSayingGroup2.show(delta);
		} else {
			chefSayingGroup2.hide(delta);
		}
		
		spriteBatch.begin();
		
		for (Sprite sprite : ingredientSauceList) {
			sprite.draw(spriteBatch);
		}

		for (Sprite sprite : ingredientDecoList) {
			sprite.draw(spriteBatch);
		}
		
		spriteBatch.end();
		currentStage.act(delta);
		currentStage.draw();

	}

	
	
	
	@Override
	public void resize(int width, int height) {
		// The size arguments are ignored; calculateGLViewport reads the current screen size
		// itself. The rectangle is changed in place, so the object given to the stage and scroll
		// panes in setup is the one that holds the new bounds.
		glViewport.set(calculateGLViewport(WIDTH, HEIGHT));
	}

	
	
	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		
		activatedActor = null;
		isHitDough = false;
		hasPlaySaucePouringSound = false;

		
		switch (state) {
		
		case SHOWING_CHEFSAYING_1:
			
			needToShowChefSayingGroup1 = false;
			changeStatus(State.APPLYING_SAUCE);
			break;
		
		case APPLYING_SAUCE:
		case APPLYING_INGREDIENT:
			
		case SHOWING_ALERT:
			
			isHitDough = false;
			Vector2 point = new Vector2();
			currentStage.toStageCoordinates(x, y, point);
			Actor actor = currentStage.hit(point.x, point.y);
			if (actor != null) {
				activatedActor = actor;
			}
			if (dough.isInsidePolygon(point.x, point.y)) {
				isHitDough = true;
				beginAddSauceX = point.x;
				beginAddSauceY = point.y;

			}
			break;
		
		case SHOWING_CHEFSAYING_2:
			
			needToShowChefSayingGroup2 = false;
			changeStatus(State.APPLYING_INGREDIENT);
			break;
		
		default:
			break;
			
		}

		return currentStage.touchDown(x, y, pointer, button);

	}

	
	
	
	@Override
	public boolean touchDragged(int x, int y, int pointer) {

		if (isHitDough && state == State.APPLYING_SAUCE) {

			Vector2 point = new Vector2();
			currentStage.toStageCoordinates(x, y, point);

			float different = (float)Math.sqrt((beginAddSauceX - point.x) * (beginAddSauceX - point.x) + (beginAddSauceY - point.y)
				* (beginAddSauceY - point.y));

			beginAddSauceX = point.x;
			beginAddSauceY = point.y;

			float scaleFactor = 1.5f - 1.5f / different;
			if (scaleFactor < 0.5f) {
				scaleFactor = 0.5f;
			}

			Sprite tomatosauce = new Sprite(new TextureRegion(screenAtlas.findRegion("ketchup01_s")));

			tomatosauce.setSize(tomatosauce.getWidth() * scaleFactor, tomatosauce.getHeight() * scaleFactor);
			tomatosauce.setOrigin(tomatosauce.getWidth() / 2, tomatosauce.getHeight() / 2);
			// Random angle in the range 1 to 361 degrees, so overlapping blobs don't repeat one
			// pattern.
			tomatosauce.setRotation((float)(Math.random() * 360 + 1));
			tomatosauce.setColor(0.55f, 0f, 0f, 1f);

			tomatosauce.setX(point.x - tomatosauce.getWidth() / 2);
			tomatosauce.setY(point.y - tomatosauce.getHeight() / 2);

			// A blob is kept only when its inner box fits in the dough, so strokes near the edge
			// drop blobs instead of spilling over.
			if (checkImageInDough(point.x, point.y, tomatosauce, 0.4f)) {
				ingredientSauceList.add(tomatosauce);
				if (!hasPlaySaucePouringSound) {
					if (game.gameManager.isSoundEnabled) {
						saucePouringSound.play();
					}
					hasPlaySaucePouringSound = true;
				}
			}
		}

		return currentStage.touchDragged(x, y, pointer);
	}

	
	
	
	/**
	 * Tests the four corners of a box centered on (x, y), with half sizes equal to the sprite size
	 * times offset. For a 40 by 40 sprite at offset 0.4 the corners are at ±16 in each axis. All
	 * four must lie inside the dough polygon.
	 */
	private boolean checkImageInDough(float x, float y, Sprite sprite, float offset) {
		
		float p1x = x - sprite.getWidth() * offset;
		float p2x = x + sprite.getWidth() * offset;
		float p1y = y + sprite.getHeight() * offset;
		float p2y = y - sprite.getHeight() * offset;

		return
			dough.isInsidePolygon(p1x, p1y) &&
			dough.isInsidePolygon(p1x, p2y) &&
			dough.isInsidePolygon(p2x, p1y) &&
			dough.isInsidePolygon(p2x, p2y);
	}

	
	
	
	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {

		Vector2 point = new Vector2();
		currentStage.toStageCoordinates(x, y, point);
		Actor actor = currentStage.hit(point.x, point.y);
		
		// Taps whose row is still panning are ignored, so a flick of the icon list does not select
		// anything.
		if (actor != null && actor.equals(activatedActor)) {

			if (actor.parent != null && actor.parent instanceof IngredientIconGroup && !mainScrollPane.isPanning()) {
				
				if (actor instanceof StatedImage) {
					StatedImage statedImage = (StatedImage)actor;
					statedImage.runAnimation();
					if (game.gameManager.isSoundEnabled) {
						buttonSound.play();
					}
				} else {
					((IngredientIconGroup)actor.parent).ingredientImage.runAnimation();
					if (game.gameManager.isSoundEnabled) {
						buttonSound.play();
					}
				}

				// store the parent of ingredientImage
				chosenIngredientIconGroup = (IngredientIconGroup)actor.parent;
				// A locked main icon opens the buy popup and enters SHOWING_ALERT, unless the
				// alert is already up.
				if (chosenIngredientIconGroup.isLocked && state != State.SHOWING_ALERT) {
					if (uiStage.findActor(popup.name) == null) {
						uiStage.addActor(popup);
					}
					popup.show();
					changeStatus(State.SHOWING_ALERT);
					game.gameManager.getActionResolver().logEvent("Click locked toppings");
				}
				
			} else if (actor.parent != null && actor.parent instanceof SubIngredientGroup && !subScrollPane.isPanning()) {
				
				if (actor instanceof StatedImage) {
					StatedImage statedImage = (StatedImage)actor;
					statedImage.runAnimation();
				} else {
					((SubIngredientGroup)actor.parent).ingredientImage.runAnimation();
				}
				if (game.gameManager.isSoundEnabled) {
					buttonSound.play();
				}
				
			} else if (actor instanceof StatedImage) {
				((StatedImage)actor).runAnimation();
				if (game.gameManager.isSoundEnabled) {
					buttonSound.play();
				}
			}
			
		}

		if (state == State.APPLYING_INGREDIENT) {
			
			// Both ends of the gesture must be inside the dough, so a drag that starts on the
			// dough and ends off it places nothing.
			if (isHitDough && dough.isInsidePolygon(point.x, point.y)) {
				
				if (selectedSub != null) {

					int decototal = selectedSub.itemIngredient.size();
					// Math.random() times the count, truncated, gives an index from 0 to count -
					// 1; for 3 items 0.7 becomes 2.
					int deconum = (int)(Math.random() * (decototal));
					String deco_name = selectedSub.itemIngredient.get(deconum).name;
					int deco_index = selectedSub.itemIngredient.get(deconum).index;
					MultableIngredientSprite deco = new MultableIngredientSprite(new TextureRegion(ingredientsDecoAtlas.findRegion(deco_name,
						deco_index)), deco_name, deco_index);
					// Multable items also get a second region from their mname and mindex.
					if(selectedSub.itemIngredient.get(deconum).multable)
					{
						deco.setMultTextureRegion(selectedSub.itemIngredient.get(deconum).mname
								, selectedSub.itemIngredient.get(deconum).mindex);
						
					}
					deco.setX(point.x - deco.getWidth() / 2);
					deco.setY(point.y - deco.getHeight() / 2);
					deco.setRotation((float)(Math.random() * 360 + 1));

					if (checkImageInDough(point.x, point.y, deco, 0.4f)) {
						ingredientDecoList.add(deco);
						if (game.gameManager.isSoundEnabled) {
							// Picks one of the three placement sounds in the same way, 0 up to
							// length - 1.
							int random = (int)(Math.random() * placeToppingSound.length);
							placeToppingSound[random].play();
						}
					}

				}
			}
		}

		return currentStage.touchUp(x, y, pointer, button);

	}

	
	
	
	@Override
	public void completed(Action action) {

		if (action.getTarget().parent != null && action.getTarget().parent instanceof IngredientIconGroup) {

			selectedMain = findMainFromName(action.getTarget().parent.name);

			setupMainFlickScrollPane(selectedMain);
			setupSubFlickScrollPane(selectedMain);
			
		} else if (action.getTarget().parent != null && action.getTarget().parent instanceof SubIngredientGroup) {

			SubIngredientGroup s = (SubIngredientGroup)action.getTarget().parent;

			// The popup is shown here without entering SHOWING_ALERT, unlike the locked main icon
			// path in touchUp.
			if (s.isLocked) {
				if (uiStage.findActor(popup.name) == null) {
					uiStage.addActor(popup);
				}
				popup.show();
				selectedSub = null;
				setupSubFlickScrollPane(selectedMain);
			} else {
				selectedSub = findSubFromName(action.getTarget().parent.name);
				setupSubFlickScrollPane(selectedMain);
			}

		} else if (action.getTarget() instanceof StatedImage) {
			StatedImage statedImage = (StatedImage)action.getTarget();

			if (statedImage.name.equals("btn_home")) {

				game.gameManager.clearMakingProcess();
				game.gameManager.getActionResolver().logEvent("Goto Title Scene");
				game.gameManager.setScreen(new TitleScreen(game));
				
			} else if (statedImage.name.equals("ic_l_complete")) {

				// The complete button does two jobs: it ends the sauce phase, with the second chef
				// message for players without experience, and it finishes the screen from the
				// topping phase.
				if (state == State.APPLYING_SAUCE) {
					if (!game.gameManager.hasExperience()) {
						changeStatus(State.SHOWING_CHEFSAYING_2);
					} else {
						changeStatus(State.APPLYING_INGREDIENT);
					}
				} else if (state == State.APPLYING_INGREDIENT) {

					// hand the sauce and topping lists to the game manager
					game.gameManager.setMakePizzaStep3ingredientSauceList(ingredientSauceList);
					game.gameManager.setMakePizzaStep3ingredientDecoList(ingredientDecoList);
					game.gameManager.setScreen(new MakePizzaStep4(game));

				}

			} else if (statedImage.name.equals("btn_undo")) {

				// Undo works by phase: in sauce it clears every blob, in toppings it removes only
				// the most recent one, and an empty list is left alone.
				if (state == State.APPLYING_SAUCE) {
					ingredientSauceList.clear();
				} else if (state == State.APPLYING_INGREDIENT) {
					
					if (ingredientDecoList.size() > 0) {
						ingredientDecoList.remove(ingredientDecoList.size() - 1);
					}
				}
			
			} else if (statedImage.name.equals("confirmBuy_positive")) {
				popup.hide();
				// Returns to APPLYING_INGREDIENT before the shop opens, so this screen is back in
				// topping mode afterwards.
				changeStatus(State.APPLYING_INGREDIENT);
				game.gameManager.isStep0 = false;
				// The shop is opened through setTempScreen, not setScreen, which the home and
				// complete buttons use.
				game.gameManager.setTempScreen(new ShopScreen(game));
				
			} else if (statedImage.name.equals("confirmBuy_negative")) {
				popup.hide();
				changeStatus(State.APPLYING_INGREDIENT);
				
			}
		}

	}

	
	/**
	 * Linear search by exact name; it returns null when nothing matches, and that null then
	 * reaches setupSubFlickScrollPane.
	 */
	private MainIngredient findMainFromName(String name) {
		
		for (int i = 0; i < ingredientDataList.size(); i++) {
			if (ingredientDataList.get(i).name.equals(name)) {
				return ingredientDataList.get(i);
			}
		}
		
		return null;
	}
	
	/**
	 * Searches only within the current selectedMain's sub list, so a sub name from another main
	 * entry gives null.
	 */
	private SubIngredient findSubFromName(String name) {
		
		ArrayList<SubIngredient> subIngredientList = selectedMain.subIngredientList;
		for (int i = 0; i < subIngredientList.size(); i++) {
			if (subIngredientList.get(i).name.equals(name)) {
				return subIngredientList.get(i);
			}
		}
		
		return null;
		
	}
	

	
	@Override
	public void show() {
		setupMainFlickScrollPane();
		selectedMain = ingredientDataList.get(0);
		setupSubFlickScrollPane(selectedMain);
		chosenIngredientIconGroup = null;
		Gdx.input.setInputProcessor(this);
	}

	
	
	@Override
	public void hide() {

	}

	
	@Override
	public void pause() {

	}

	
	@Override
	public void resume() {
		System.out.println("resume");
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
	public boolean touchMoved(int x, int y) {
		return false;
	}

	
	@Override
	public boolean scrolled(int amount) {
		return false;
	}

	
	
	/**
	 * Fits the virtual size into the screen without changing its aspect ratio, then centers it.
	 * For a 480 by 800 portrait screen the scale is 1.5, giving 480 by 720 at (0, 40). For 480 by
	 * 600 the height would overflow, so the size shrinks by 600/720 to 400 by 600 at (40, 0).
	 */
	private Rectangle calculateGLViewport(int desiredWidth, int desiredHeight) {
		
		Rectangle viewport = new Rectangle();
		float aspect;
		
		if (Gdx.graphics.getWidth() > Gdx.graphics.getHeight()) {

			aspect = (float)Gdx.graphics.getHeight() / desiredHeight;
			viewport.width = desiredWidth * aspect;
			viewport.height = Gdx.graphics.getHeight();

		} else {

			aspect = (float)Gdx.graphics.getWidth() / desiredWidth;
			viewport.width = Gdx.graphics.getWidth();
			viewport.height = desiredHeight * aspect;

		}

		if (viewport.width > Gdx.graphics.getWidth() || viewport.height > Gdx.graphics.getHeight()) {

			float widthAspect = Gdx.graphics.getWidth() / viewport.width;
			float heightAspect = Gdx.graphics.getHeight() / viewport.height;

			aspect = Math.min(widthAspect, heightAspect);

			viewport.width *= aspect;
			viewport.height *= aspect;

		}
		
		// The screen size halves in integer math before the float subtraction, so an odd width
		// such as 481 gives 240.
		viewport.x = Gdx.graphics.getWidth() / 2 - viewport.width / 2;
		viewport.y = Gdx.graphics.getHeight() / 2 - viewport.height / 2;
		
		return viewport;

	}

	
	
	/**
	 * Screen phases in the usual order: first message, sauce, second message, toppings.
	 * SHOWING_ALERT is entered only from the locked main icon path and left through a popup
	 * button.
	 */
	private enum State {
		SHOWING_CHEFSAYING_1,
		APPLYING_SAUCE,
		SHOWING_CHEFSAYING_2,
		APPLYING_INGREDIENT,
		SHOWING_ALERT,
	}
	
}
