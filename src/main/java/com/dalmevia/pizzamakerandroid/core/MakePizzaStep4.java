/*
 * Runs the baking step of pizza making as a libGDX screen. It takes the dough, sauce and
 * decoration sprites that the game manager kept from earlier steps, and lets the player choose a
 * heat level with a switch button and then start the stove. While baking, it counts down a timer
 * and swaps the dough and mask textures as baking time builds up. Frames are drawn in layers: the
 * background through the sprite batch, then the dough mesh, the ingredient sprites, the mask mesh,
 * the oven tint and finally the UI stage. When the timer reaches zero and a short delay passes,
 * the results go back to the game manager and the next step's screen is set.
 */
package com.dalmevia.pizzamakerandroid.core;

import com.dalmevia.pizzamakerandroid.tools.Settings;
import com.dalmevia.pizzamakerandroid.ui.ChefSayingGroup;
import com.dalmevia.pizzamakerandroid.ui.DiminishImage;
import com.dalmevia.pizzamakerandroid.ui.MakePizzaStepBarGroup;
import com.dalmevia.pizzamakerandroid.ui.MultableIngredientSprite;
import com.dalmevia.pizzamakerandroid.ui.StatedImage;
import com.dalmevia.pizzamakerandroid.ui.Step4ChefSayingGroup;
import com.dalmevia.pizzamakerandroid.ui.SwitchImage;
import com.dalmevia.pizzamakerandroid.ui.ViewportStage;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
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

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

/**
 * Serves as the screen, as its own input processor and as the completion listener for both
 * buttons, so rendering, touches and finished animations all read and change the one state field.
 */
public class MakePizzaStep4 implements Screen, InputProcessor, OnActionCompleted {
    
    /**
     * Virtual coordinate size used by the camera, the stage and the viewport math; every
     * hard-coded sprite position below is in these units.
     */
    static final int WIDTH = 320;
    static final int HEIGHT = 480;
    /**
     * Space kept free above the stove panel; topBgSprite sits this far below the top edge.
     */
    final float adOffset = 45f;

    /**
     * SHOWING_CHEF_SAYING is entered only by players without experience; entering FINISHED_BAKING
     * hands results on and leaves the screen.
     */
    private static enum State {
	SHOWING_CHEF_SAYING,
	SETTING_LEVEL,
	BAKING,
	FINISHED_BAKING
    }
    
    private MyGame game;
    private SpriteBatch spriteBatch;
    private OrthographicCamera cam;
    private Rectangle glViewport;
    private State state;
    // Atlas
    private TextureAtlas screenAtlas;
    private TextureAtlas ingredientsDecoAtlas;
    /**
     * Indexed directly by currentCondition (0 to 2 are used), while the mask array is indexed by
     * currentCondition minus one.
     */
    private Texture[] doughTextureArr;
    private Texture[] doughMaskTextureArr;
    /**
     * Starts at 0, becomes 1 after 5 seconds of baking and 2 after 7; passed on to the next step
     * when baking ends.
     */
    private int currentCondition;
    private Texture currentDoughTexture;
    /**
     * Stays null until the first condition change, so no mask is drawn before then.
     */
    private Texture currentDoughMaskTexture;
    // Ingredients (Unchangeable)
    private Dough dough;
    /**
     * Has the same radius, offsets and mesh arrays as dough, so the mask mesh covers the dough
     * exactly.
     */
    private Dough doughMask;
    private ArrayList<Sprite> ingredientSauceList;
    // Ingredients (Changeable)
    private ArrayList<MultableIngredientSprite>	ingredientDecoList;
    
    private Sprite bgSprite;
    // Decorated Sprites
    private Sprite topBgSprite;
    private Sprite stoveSprite;
    private Sprite ovenMaskSprite;
    
    // Timer
    private float	remainingTime = 0f;
    private TextureRegion[][] numberTR;
    /**
     * Holds four digit sprites, two before the colon and two after, rebuilt on every baking frame.
     */
    private Sprite[] remainingTimeSprite;
    private Sprite colonSprite;
    
    private ChefSayingGroup	chefSayingGroup;
    private MakePizzaStepBarGroup	stepBarGroup;
    
    /**
     * Seconds of baking counted only while time remains; reset when the switch level changes.
     */
    private float	accumulate;
    /**
     * These two flags make each condition change happen only once.
     */
    private boolean isInGoodCondition;
    private boolean isOverDone;
    
    private Stage uiStage;
    private Stage currentStage;
    /**
     * Actor hit on touchDown; touchUp acts only when the release lands on this same actor.
     */
    private Actor activatedActor;
    
    private boolean needToShowChefSayingGroup;
    /**
     * Red channel of the oven tint; it starts at 0, climbs to 1 and then swings between 0.5 and 1.
     */
    private float	r = 0f;
    private boolean isIncreasing = true;
    private Sound buttonSound;
    private Music ovenCookingSound;
    /**
     * Seconds to wait after the timer hits zero before moving to the next screen.
     */
    private float	switchingScreenDelay = 0.5f;
    
    public MakePizzaStep4(MyGame game) {
	super();
	this.game = game;
	spriteBatch = new SpriteBatch();
	
	// Initialize camera
	cam = new OrthographicCamera(WIDTH, HEIGHT);
	cam.position.set(WIDTH / 2f, HEIGHT / 2f, 0);
	// The same Rectangle is given to the UI stage and read in every render; resize updates it in
	// place.
	glViewport = calculateGLViewport(WIDTH, HEIGHT);
	
	screenAtlas = new TextureAtlas(Gdx.files.internal(Settings.atlas_dir+"/makePizzaStep4Atlas.txt"), Gdx.files.internal(Settings.atlas_dir));
	ingredientsDecoAtlas = new TextureAtlas(Gdx.files.internal(Settings.atlas_dir+"/ingredientDecoAtlas.txt"), Gdx.files.internal(Settings.atlas_dir));
	// Both arrays are sized from the Settings name lists, and each name is loaded as a png from
	// the dough folder.
	doughTextureArr = new Texture[Settings.DOUGH_CONDITIONS.length];
	doughMaskTextureArr = new Texture[Settings.MASK_CONDITIONS.length];
	for(int i = 0; i < doughTextureArr.length; ++i) {
	    doughTextureArr[i] = new Texture(Gdx.files.internal(Settings.dough_dir + "/" + Settings.DOUGH_CONDITIONS[i] + ".png"));
	}
	for(int i = 0; i < doughMaskTextureArr.length; ++i) {
	    doughMaskTextureArr[i] = new Texture(Gdx.files.internal(Settings.dough_dir + "/" + Settings.MASK_CONDITIONS[i] + ".png"));
	}
	// Initialize condition and texture
	currentCondition = 0;
	currentDoughTexture = doughTextureArr[currentCondition];
	
	// Initialize ingredients
	dough = game.gameManager.getMakePizzaStep2Dough();
	// doughMask is a separate object built from the dough's own mesh data, so it can be drawn with
	// a different texture.
	doughMask = new Dough(dough.radius, dough.offset_x, dough.offset_y);
	doughMask.setMesh(dough.meshArray, dough.indiceArray);
	ingredientSauceList = game.gameManager.getMakePizzaStep3ingredientSauceList();
	// Sauce sprites are given a region from this screen's atlas, and decoration sprites reload
	// theirs by their stored region name and index.
	for(Sprite s: ingredientSauceList) {
	    s.setRegion(new TextureRegion(screenAtlas.findRegion("ketchup01_s")));
	}
	ingredientDecoList = game.gameManager.getMakePizzaStep3ingredientDecoList();
	for(MultableIngredientSprite s: ingredientDecoList) {
	    s.resetTexture(ingredientsDecoAtlas, s.textureRegionName, s.index);
	}
	
	// Initialize frames
	bgSprite = new Sprite(new TextureRegion(screenAtlas.findRegion("table")));
	topBgSprite = new Sprite(new TextureRegion(screenAtlas.findRegion("ic_stovepanel")));
	topBgSprite.setX(0);
	topBgSprite.setY(HEIGHT - topBgSprite.getHeight() - adOffset);
	stoveSprite = new Sprite(new TextureRegion(screenAtlas.findRegion("ic_stove")));
	stoveSprite.setX((WIDTH - stoveSprite.getWidth()) / 2);
	stoveSprite.setY(38.399998f);
	ovenMaskSprite = new Sprite(new TextureRegion(screenAtlas.findRegion("oven_mask")));
	TextureRegion number = new TextureRegion(screenAtlas.findRegion("number"));
	// constructRemainingTimeSprite picks the image for digit d as numberTR[0][d].
	numberTR = number.split(number.getRegionWidth() / 10, number.getRegionHeight()); //Split to fit 10 images of 0-9
	
	colonSprite = new Sprite(new TextureRegion(screenAtlas.findRegion("m")));
	remainingTimeSprite = new Sprite[4];
	
	// This must run after the atlas loads and glViewport is computed, since setupUiStage uses
	// both.
	setupUiStage();
	currentStage = uiStage;
	
	buttonSound = Gdx.audio.newSound(Gdx.files.internal(Settings.sound_dir + "/" + Settings.buttonSound));
	ovenCookingSound = Gdx.audio.newMusic(Gdx.files.internal(Settings.sound_dir + "/" + Settings.ovenCookingSound));
	
	// Players without experience see the chef's message first; the others start at level setting.
	if(!game.gameManager.hasExperience()) {
	    changeStatus(State.SHOWING_CHEF_SAYING);
	}
	else {
	    changeStatus(State.SETTING_LEVEL);
	}
	
	// This screen gets the raw input and passes it on to the stage in touchDown and touchUp.
	Gdx.input.setInputProcessor(this);
	
	game.gameManager.disposePreviousScreen();
	game.gameManager.getActionResolver().logEvent("Start Baking");
    }

    @Override
    public void dispose() {
	if (screenAtlas != null)
	    screenAtlas.dispose();
	
	if (ingredientsDecoAtlas != null)
	    ingredientsDecoAtlas.dispose();
	
	if (chefSayingGroup != null)
	    chefSayingGroup.dispose();
	
	if (stepBarGroup != null)
	    stepBarGroup.dispose();

	for (int i = 0; i < doughTextureArr.length; ++i) {
	    if (doughTextureArr[i] != null)
		doughTextureArr[i].dispose();
	}
	
	for (int i = 0; i < doughMaskTextureArr.length; ++i) {
	    if (doughMaskTextureArr[i] != null)
		doughMaskTextureArr[i].dispose();
	}
	if (buttonSound != null)
	    buttonSound.dispose();
	if (ovenCookingSound != null)
	    ovenCookingSound.dispose();
	if (spriteBatch != null)
	    spriteBatch.dispose();
	if (uiStage != null)
	    uiStage.dispose();
    }

    /**
     * Records the new state and applies its side effects; the stove sound for BAKING is started in
     * completed() instead.
     */
    private void changeStatus(State state) {
	this.state = state;
	switch(state) {
	case SHOWING_CHEF_SAYING:
	    needToShowChefSayingGroup = true;
	    break;
	case SETTING_LEVEL:
	    needToShowChefSayingGroup = false;
	    break;
	case BAKING:
	    break;
	case FINISHED_BAKING:
	    // The lists, condition and mask are stored before the next screen is built, so
	    // MakePizzaStep5 can read them from the game manager.
	    game.gameManager.setMakePizzaStep4ingredientSauceList(this.ingredientSauceList);
	    game.gameManager.setMakePizzaStep4ingredientDecoList(this.ingredientDecoList);
	    game.gameManager.setMakePizzaStep4DoughCondition(this.currentCondition);
	    game.gameManager.setMakePizzaStep4DoughMask(this.doughMask);
	    game.gameManager.setScreen(new MakePizzaStep5(game));
	    break;
	}
    }

    /**
     * Both buttons register this class as their completion listener, and completed() tells them
     * apart by the names given here.
     */
    private void setupUiStage() {
	uiStage = new ViewportStage(WIDTH, HEIGHT, true, glViewport);
	stepBarGroup = new MakePizzaStepBarGroup(4, "step4");
	uiStage.addActor(stepBarGroup);
	
	TextureRegion switchTR = new TextureRegion(screenAtlas.findRegion("btn_switch"));
	StatedImage btn_switch = new SwitchImage(switchTR, null, Scaling.none, "btn_switch");
	btn_switch.setOnActionCompletionListener(this);
	btn_switch.x = 35.2f;
	btn_switch.y = 340.8f;
	uiStage.addActor(btn_switch);

	TextureRegion startStoveTR = new TextureRegion(screenAtlas.findRegion("btn_startstove"));
	StatedImage btn_startstove = new DiminishImage(startStoveTR, null, Scaling.none, "btn_startstove");
	btn_startstove.setOnActionCompletionListener(this);
	btn_startstove.x = 240f;
	btn_startstove.y = 355.2f;
	uiStage.addActor(btn_startstove);
	
	chefSayingGroup = new Step4ChefSayingGroup("", WIDTH, HEIGHT, game.gameManager.isUsingSpecialCharset);
	uiStage.addActor(chefSayingGroup);
    }
    
    @Override
    public void render(float delta) {
	GL10 gl = Gdx.gl10;
	gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		
	// Limits drawing to the letterboxed region from calculateGLViewport, so the 320 by 480 scene
	// keeps its aspect ratio.
	gl.glViewport((int) glViewport.x, (int) glViewport.y, (int) glViewport.width, (int) glViewport.height);
	cam.update();
	cam.apply(gl);
	
	spriteBatch.setProjectionMatrix(cam.combined);
	spriteBatch.begin();
	bgSprite.draw(spriteBatch);
	stoveSprite.draw(spriteBatch);
	topBgSprite.draw(spriteBatch);
	
	// Each frame the group is told whether to show or hide; a touch in SHOWING_CHEF_SAYING clears
	// the flag through changeStatus.
	if (needToShowChefSayingGroup)
	    chefSayingGroup.show(delta);
	else
	    chefSayingGroup.hide(delta);
	
	if (state == State.BAKING) {
	    constructRemainingTimeSprite();
	    for(int i = 0; i < 2; ++i) {
		Sprite sprite = remainingTimeSprite[i];
		// The first two digits land at x 124.8 and 139.8 and the colon at 156.8; the last two use
		// base 134.4, giving 164.4 and 179.4.
		sprite.setX(124.799995f + i*15);
		sprite.setY(374.4f);
		sprite.draw(spriteBatch);
	    }
	    colonSprite.setX(156.8f);
	    colonSprite.setY(378.24f);
	    colonSprite.draw(spriteBatch);
	    for(int i = 2; i < 4; ++i) {
		Sprite sprite = remainingTimeSprite[i];
		sprite.setX(134.4f + i*15);
		sprite.setY(374.4f);
		sprite.draw(spriteBatch);
	    }
	    // Once time runs out it stays at zero while the half-second delay counts down. At level 0,
	    // time is already zero, so baking ends after 0.5 s with condition 0.
	    remainingTime -= delta;
	    if (remainingTime <= 0) {
		remainingTime = 0;
		switchingScreenDelay -= delta;
		if (switchingScreenDelay <= 0) {
		    changeStatus(State.FINISHED_BAKING);
		    ovenCookingSound.stop();
		}
	    }
	    else {
		// Example at level 3 (8 s): after 5 s the cheese changes and condition becomes 1, after 7
		// s condition becomes 2, and the screen changes at 8.5 s. At level 2 (6 s) only condition
		// 1 is reached, and at level 1 (2 s) neither is.
		accumulate += delta;
		if(accumulate >= 5f && !isInGoodCondition) {
		    multCheese();
		    currentCondition = 1;
		    changeDoughCondition();
		    changeDoughMaskCondition();
		    isInGoodCondition = true;
		}
		if(accumulate >= 7f && !isOverDone) {
		    currentCondition = 2;
		    changeDoughCondition();
		    changeDoughMaskCondition();
		    isOverDone = true;
		}
	    }
	}
	// The batch is ended here because the dough mesh is drawn through GL directly, outside the
	// batch.
	spriteBatch.end();
		
	// dough, ingredients and masks, which surpass the sprite layer, gets drawn over the elements of spriteBatch
	Gdx.graphics.getGL10().glEnable(GL10.GL_TEXTURE_2D);
	currentDoughTexture.bind();
	dough.mesh.setAutoBind(true);
	dough.mesh.render(GL10.GL_TRIANGLES);

	// A second batch pass draws the sauce and decorations above the dough mesh.
	spriteBatch.begin();
	for(Sprite s: ingredientSauceList) {
	    s.draw(spriteBatch);
	}
	for(Sprite s: ingredientDecoList) {
	    s.draw(spriteBatch);		
	}
	spriteBatch.end();
		
	// The mask is drawn only after the first condition change, with blending on, above the
	// ingredients.
	if(currentDoughMaskTexture != null) {
	    Gdx.gl.glEnable(GL10.GL_BLEND);
	    Gdx.graphics.getGL10().glEnable(GL10.GL_TEXTURE_2D);
	    currentDoughMaskTexture.bind();
	    doughMask.mesh.render(GL10.GL_TRIANGLES);
	}
		
	spriteBatch.begin();
	
	if(state == State.BAKING) {
	    // r moves 0.005 per frame, not per second, so how fast the tint pulses depends on the
	    // frame rate.
	    if (isIncreasing) {
		r += 0.005f;
		if (r >= 1) {
		    r = 1.0f;
		    isIncreasing = !isIncreasing;
		}
	    } else {
		r -= 0.005f;
		if (r <= 0.5f) {
		    r = 0.5f;
		    isIncreasing = !isIncreasing;
		}
	    }
		
	    ovenMaskSprite.draw(spriteBatch);
	    // The color is set after drawing, so the new tint shows up on the next frame's draw.
	    ovenMaskSprite.setColor(r, 0, 0, 1);
	}
	
	spriteBatch.end();
	
	// The stage is drawn last, so the buttons, step bar and chef group lie above every layer.
	currentStage.act(delta);
	currentStage.draw();
    }

    private void changeDoughMaskCondition() {
	// Condition 1 uses mask 0 and condition 2 uses mask 1; this is called only once
	// currentCondition is at least 1.
	currentDoughMaskTexture = doughMaskTextureArr[currentCondition - 1];
    }

    private void changeDoughCondition() {
	currentDoughTexture = doughTextureArr[currentCondition];
    }
    
    /**
     * Only sprites marked multable switch to their alternate region, and isMult records that they
     * did.
     */
    private void multCheese() {
	for(MultableIngredientSprite s: ingredientDecoList) {
	    if(s.multable) {
		s.resetTexture(ingredientsDecoAtlas, s.multTextureRegionName, s.multTextureIndex);
		s.isMult = true;
	    }
	}
    }

    private void constructRemainingTimeSprite() {
	// Turn each digit of the remaining time into a number sprite.
	NumberFormat formatter = new DecimalFormat("##00.00");
	// The pattern gives at least two integer and two fraction digits, e.g. 7.346 becomes "07.35"
	// and splits into "07" and "35", which fill the four sprite slots in order.
	String[] remainingTimeStringParts = formatter.format(remainingTime).replace(",", "").split("\\.");
	
	int arrayIndex = 0;
	for(int i = 0; i < remainingTimeStringParts.length; ++i) {
	    for(int j = 0; j < remainingTimeStringParts[i].length(); ++j) {
		String s = remainingTimeStringParts[i].substring(j, j+1);
		Sprite sprite = new Sprite(numberTR[0][Integer.parseInt(s)]);
		remainingTimeSprite[arrayIndex++] = sprite;
	    }
	}
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
	// Cleared on every touch so a stale actor from an earlier touch cannot match on release.
	activatedActor = null;
	switch(state) {
	case SHOWING_CHEF_SAYING:
	    // In the chef state any touch simply moves on to level setting, without checking for a
	    // hit.
	    changeStatus(State.SETTING_LEVEL);
	    break;
	case SETTING_LEVEL:
	case BAKING:
	case FINISHED_BAKING:
	    Vector2 point = new Vector2();
	    // Screen coordinates are turned into stage coordinates before the hit test.
	    currentStage.toStageCoordinates(x, y, point);
	    Actor actor = currentStage.hit(point.x, point.y);
	    if(actor != null)
		activatedActor = actor;
	    break;
	}
	
	return currentStage.touchDown(x, y, pointer, button);
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
	Vector2 point = new Vector2();
	currentStage.toStageCoordinates(x, y, point);
	Actor actor = currentStage.hit(point.x, point.y);
	// Buttons respond only during SETTING_LEVEL; the animation is started here, and what the
	// button does happens in completed().
	if(actor != null && actor.equals(activatedActor) && state == State.SETTING_LEVEL) {
	    if(actor instanceof StatedImage) {
		((StatedImage) actor).runAnimation();
		if (game.gameManager.isSoundEnabled)
		    buttonSound.play();
	    }
	}
	
	return currentStage.touchUp(x, y, pointer, button);
    }
    
    @Override
    public void completed(Action action) {
	// Finished animations are ignored outside SETTING_LEVEL, so buttons have no effect while
	// baking.
	if(action.getTarget() instanceof StatedImage) {
	    StatedImage statedImage = (StatedImage) action.getTarget();
	    if(state == State.SETTING_LEVEL) {
		if(statedImage.name.equals("btn_switch")) {
		    // Switch levels 0 to 3 map to 0, 2, 6 and 8 seconds; any other level leaves
		    // remainingTime unchanged.
		    switch (((SwitchImage)statedImage).currentLevel) {
		    case 0:
			remainingTime = 0f;
			break;
		    case 1:
			remainingTime = 2f;
			break;
		    case 2:
			remainingTime = 6f;
			break;
		    case 3:
			remainingTime = 8f;
			break;
		    }
		    isInGoodCondition = false;
		    accumulate = 0f;
		}
		else if(statedImage.name.equals("btn_startstove")) {
		    // BAKING starts the timer in render; the cooking sound loops until render stops it
		    // when baking finishes.
		    changeStatus(State.BAKING);
		    if (game.gameManager.isSoundEnabled) {
			ovenCookingSound.setLooping(true);
			ovenCookingSound.play();
		    }
		}
	    }
	}
    }

    @Override
    public void resize(int width, int height) {
	// The existing Rectangle is updated rather than replaced, so render reads the new bounds.
	glViewport.set(calculateGLViewport(WIDTH, HEIGHT));
    }

    @Override
    public void show() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }
    
    /**
     * Example, screen 480 by 640: the width governs, so the scale is 1.5, giving 480 by 720. The
     * height is too big, so both sides shrink by 640/720, giving about 426.7 by 640, centred at x
     * about 26.7.
     */
    private Rectangle calculateGLViewport(int desiredWidth, int desiredHeight) {
	Rectangle viewport = new Rectangle();
		
	// We need to create the largest region to fit screenWidth x screenHeight
	// and guarantee the same aspect ratio.
	// If appHeight is larger, we want to resize it to screenWidth x screenHeight
	// Resize the appWidth to (original appWidth * (screenHeight / original appHeight))
	// Resize the appHeight to screenHeight
	//		old appWidth/appHeight = newAppWidth/screenHeight ==> newAppWidth = old appWidth/appHeight * screenHeight
	// Similar if screenWidth > screenHeight
	
	if(Gdx.graphics.getWidth() > Gdx.graphics.getHeight()) {
	    float aspect = (float)Gdx.graphics.getHeight() / desiredHeight;
	    viewport.width = desiredWidth * aspect;
	    viewport.height = Gdx.graphics.getHeight();
	}
	else {
	    float aspect = (float)Gdx.graphics.getWidth() / desiredWidth;
	    viewport.width = Gdx.graphics.getWidth();
	    viewport.height = desiredHeight * aspect;
	}
	
	// If the desired screen size doesn't have the same aspect ratio as the
	// real screen size, need to resize viewport
	if(viewport.width > Gdx.graphics.getWidth() || viewport.height > Gdx.graphics.getHeight()) {
	    float aspectX = Gdx.graphics.getWidth() / viewport.width;
	    float aspectY = Gdx.graphics.getHeight() / viewport.height;
	    
	    float smallerAspect = Math.min(aspectX, aspectY);
	    
	    viewport.width *= smallerAspect;
	    viewport.height *= smallerAspect;
	}
	
	// The screen size is halved with integer division before the viewport's half size is
	// subtracted, so the region is centred.
	viewport.x = (Gdx.graphics.getWidth() / 2) - viewport.width/2f;
	viewport.y = (Gdx.graphics.getHeight() / 2) - viewport.height/2f;
	
	return viewport;
    }

    /**
     * Keys, drags, moves and scrolls are not handled; returning false leaves these events
     * unconsumed.
     */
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
}
