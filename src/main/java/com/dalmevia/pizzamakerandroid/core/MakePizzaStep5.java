/*
 * Shows the finished pizza from the earlier steps behind an animated light burst, then lets the
 * user go home, save a screenshot, email it or upload it to Facebook with a caption. A private
 * State value drives everything. render advances the lights and does the side effects of the
 * current state: capture, email, upload or the keyboard request. touchUp turns taps into state
 * changes or button animations, and completed acts once a button animation or the loading
 * overlay's scale sequence ends. The constructor picks a random daily-bonus sub-ingredient, loads
 * atlases and textures, builds the UI stage and takes over input.
 */
package com.dalmevia.pizzamakerandroid.core;

import com.dalmevia.pizzamakerandroid.tools.ImageUtil;
import com.dalmevia.pizzamakerandroid.tools.Settings;
import com.dalmevia.pizzamakerandroid.ui.DailyBonusStep5Popup;
import com.dalmevia.pizzamakerandroid.ui.MakePizzaStepBarGroup;
import com.dalmevia.pizzamakerandroid.ui.MultableIngredientSprite;
import com.dalmevia.pizzamakerandroid.ui.ScaleImage;
import com.dalmevia.pizzamakerandroid.ui.StatedImage;
import com.dalmevia.pizzamakerandroid.ui.Step5ChefOldSayingGroup;
import com.dalmevia.pizzamakerandroid.ui.Step5FacebookCaptionPopup;
import com.dalmevia.pizzamakerandroid.ui.Step5NoSdCardPopUp;
import com.dalmevia.pizzamakerandroid.ui.ViewportStage;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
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
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.OnActionCompleted;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleTo;
import com.badlogic.gdx.scenes.scene2d.actions.Sequence;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Scaling;

import java.util.ArrayList;

/**
 * The screen is its own input processor, the completion listener for every button and the loading
 * overlay, and the Facebook upload callback, so all of these events meet in the single state
 * field.
 */
public class MakePizzaStep5 implements Screen,InputProcessor, OnActionCompleted, FacebookUploadOnCompleteListener{
	
	/**
	 * Virtual resolution that the camera, the UI stage and the letterboxed GL viewport are all
	 * built from.
	 */
	static final int WIDTH = 320;
	static final int HEIGHT = 480;
	
	/**
	 * SHOWING_PIZZA runs the light animation, and SHOWING_CHEF_SAYING_1 follows once light01
	 * settles. TAKING_SCREENSHOT, SENDING_EMAIL and UPLOADING_TO_FACEBOOK each last one frame of
	 * render. GETTING_SOFTWARE_KEYBOARD makes one keyboard request, and TYPING_CAPTION then waits
	 * for its callback.
	 */
	private enum State{
		SHOWING_PIZZA, SHOWING_CHEF_SAYING_1, SHOWING_CHEF_SAYING_2, SHOWING_BONUS_ITEM, WAITING_USER_RESPONSE, 
		TAKING_SCREENSHOT, AFTER_TAKING_SCREENSHOT,UPLOADING_TO_FACEBOOK,SENDING_EMAIL,SHOWING_FB_CAPTION_POPUP,GETTING_SOFTWARE_KEYBOARD,TYPING_CAPTION,SHOWING_NO_SDCARD_POPUP
	}
	
	/*
	 * Dependency
	 */
	private MyGame game;
	
	/*
	 * Objects
	 */
	private SpriteBatch spriteBatch;
	private OrthographicCamera cam;
	private Rectangle glViewport;
	
	private ArrayList<MainIngredient> ingredientDataList;
	private ArrayList<String> allSubingredientName;
	private String dailyBonusIngredientName;
	
	private TextureAtlas screenAtlas;
	private TextureAtlas screenLanguage;
	private TextureAtlas ingredientsIconAtlas;
	private TextureAtlas ingredientsDecoAtlas;
	
	
	//For 3D
	private Texture[] doughTextureArr;
	/**
	 * Index into doughTextureArr chosen in step 4; the mask array is indexed one lower.
	 */
	private int doughCondition;
	private Texture doughTexture;
	
	private Texture[] doughMaskTextureArr;
	private Texture doughMaskTexture;
	
	private Sprite bgSprite;
	private Sprite light01;
	private Sprite light02;
	private Dough dough;
	private Dough doughMask;
	private ArrayList<Sprite> ingredientSauceList;
	private ArrayList<MultableIngredientSprite> ingredientDecoList;
	
	
	
	private Stage uiStage;
	private MakePizzaStepBarGroup stepBarGroup;
	private Step5ChefOldSayingGroup chefSayingGroup;
	private Group takeScreenShotLoadingGroup;
	private Step5FacebookCaptionPopup fbCaptionPopup;
	private Step5NoSdCardPopUp noSdCardPopUp;
	private DailyBonusStep5Popup dailyBonusStep5Popup;
	
	private State state;
	
	/**
	 * Actor hit on touchDown; touchUp only acts when the same actor is hit again, so sliding off a
	 * button cancels the tap.
	 */
	private Actor activatedActor;

	private Sound buttonSound;
	private Sound foodCooked;

	/**
	 * render calls chefSayingGroup.show or hide every frame depending on this flag.
	 */
	private boolean needToShowChefSayingGroup;
	/*
	 * Variables
	 */
	private boolean isShowingLight01 = false;
    /**
     * light01 grows by its accelerating factor each frame until it is clamped at 1.5, then spins
     * by light01RotateSpeedFactor degrees per frame.
     */
    private float light01Scale = 0.3f;
    private float light01AcceleratingFactor = 0.06f;
    private float light01RotateSpeedFactor = 10.0f;
    /**
     * light02 pulses from 0.3 to past 1.5 repeatedly; each pulse adds 0.02 to its factor until it
     * hands over to light01.
     */
    private boolean isShowingLight02 = false;
    private float light02Scale = 0.3f;
    private float light02AcceleratingFactor = 0.04f;
    
	/*
	 * Fields
	 */
	
	//For Facebook photo uploading
	protected String fbCatpion;
	
	/*
	 * Constructor
	 */
	public MakePizzaStep5(MyGame game) {
		this.game = game;
		
		spriteBatch = new SpriteBatch();
		cam = new OrthographicCamera(WIDTH, HEIGHT);
		cam.position.set(WIDTH/2f, HEIGHT/2f, 0);
		glViewport = calculateGLViewport(WIDTH, HEIGHT);
		
		// Collects sub-ingredients of every main ingredient not yet purchased, then drops those
		// already received as a bonus; the remainder are the daily-bonus candidates.
		ingredientDataList = game.gameManager.getIngredientDataList();
		allSubingredientName = new ArrayList<String>();
		for(int i=0;i<ingredientDataList.size();i++)
		{
			if(!game.gameManager.getPurchasedItem().contains(ingredientDataList.get(i).name))
			{
				for(int j=0;j<ingredientDataList.get(i).subIngredientList.size();j++)
				{
					allSubingredientName.add(ingredientDataList.get(i).subIngredientList.get(j).name);
				}
			}
			
		}
		for(String ingredientName : game.gameManager.getBonusItem())
		{
			if(allSubingredientName.contains(ingredientName))
			{
				allSubingredientName.remove(ingredientName);
			}
		}
		if(allSubingredientName.size()!=0)
		{
			// Math.random() is in [0,1), so the truncated product is always a valid index: with 4
			// candidates, 0.9 gives 3.6, which becomes 3.
			dailyBonusIngredientName = allSubingredientName.get((int) (Math.random()*allSubingredientName.size()));
		}
		else
		{
			// With no candidates left, setupUiStage builds no bonus popup and touchUp never enters
			// SHOWING_BONUS_ITEM.
			dailyBonusIngredientName = null;
		}
		
		screenAtlas = new TextureAtlas(Gdx.files.internal(Settings.atlas_dir+"/"+"makePizzaStep5Atlas.txt"),Gdx.files.internal(Settings.atlas_dir));
		// The language atlas file name carries the current locale, so localized text images come
		// from a per-locale atlas sharing the same image directory.
		screenLanguage = new TextureAtlas(Gdx.files.internal(Settings.atlas_dir+"/"+"makePizzaStep5Atlas_"+game.gameManager.getCurrentLocale()+".txt"),Gdx.files.internal(Settings.atlas_dir));
		ingredientsIconAtlas = new TextureAtlas(Gdx.files.internal(Settings.atlas_dir+"/"+"ingredientIconAtlas.txt"),Gdx.files.internal(Settings.atlas_dir));
		ingredientsDecoAtlas = new TextureAtlas(Gdx.files.internal(Settings.atlas_dir+"/"+"ingredientDecoAtlas.txt"),Gdx.files.internal(Settings.atlas_dir));
		

		
		//For 3D
		doughTextureArr = new Texture[Settings.DOUGH_CONDITIONS.length];
		for(int i=0;i<doughTextureArr.length;i++)
		{
			// One texture per dough condition; the selected one is bound before the dough mesh is
			// rendered.
			doughTextureArr[i] = new Texture(Gdx.files.internal(Settings.dough_dir+"/"+Settings.DOUGH_CONDITIONS[i]+".png"));
		}
		doughCondition = game.gameManager.getMakePizzaStep4DoughCondition();
		doughTexture = doughTextureArr[doughCondition];
		
		doughMaskTextureArr = new Texture[Settings.MASK_CONDITIONS.length];
		for(int i=0;i<doughMaskTextureArr.length;i++)
		{
			doughMaskTextureArr[i] = new Texture(Gdx.files.internal(Settings.dough_dir+"/"+Settings.MASK_CONDITIONS[i]+".png"));
		}
		// Condition 0 has no mask, so doughMaskTexture stays null and render skips the mask pass.
		if(!((doughCondition-1)<0))//-1 is a must because we have one less item in mask than doughArr,so we need to offset its index
		{
			doughMaskTexture = doughMaskTextureArr[doughCondition-1];	
		}

		
		bgSprite = new Sprite(new TextureRegion(screenAtlas.findRegion("step5_bg")));
		
		light01 = new Sprite(new TextureRegion(screenAtlas.findRegion("light",1)));
		// Origin at the centre so scaling and rotation happen around the middle of the light.
		light01.setOrigin(light01.getWidth()/2f, light01.getHeight()/2f);
		light01.setX(-19.2f);
		light01.setY(24f);
		light01.setScale(light01Scale);
		
		light02 = new Sprite(new TextureRegion(screenAtlas.findRegion("light",2)));
		light02.setOrigin(light02.getWidth()/2f, light02.getHeight()/2f);
		light02.setX(-89.6f);
		light02.setY(-48.0f);
		light02.setScale(light02Scale);
		
		// Meshes and sprites built in earlier steps are reused through gameManager rather than
		// rebuilt here.
		dough = game.gameManager.getMakePizzaStep2Dough();
		doughMask = game.gameManager.getMakePizzaStep4DoughMask();
		ingredientSauceList = game.gameManager.getMakePizzaStep4ingredientSauceList();
		if(ingredientSauceList!=null)//when user didn't fill the pizza with sauce,we don't have any sauce sprites,so be aware of initialise with a sauce texture
		{
			for(Sprite s: ingredientSauceList)
			{
				// Every sauce sprite is pointed at the same ketchup region in this screen's atlas.
				s.setRegion(new TextureRegion(screenAtlas.findRegion("ketchup01_s")));
			}	
		}
		ingredientDecoList = game.gameManager.getMakePizzaStep3ingredientDecoList();
		if(ingredientDecoList!=null)//when user didn't decorate the pizza,we don't have any deco sprites,so be aware of initialise with a deco texture
		{
			for(MultableIngredientSprite s: ingredientDecoList)
			{
				// Deco sprites are rebound to this screen's deco atlas, using the multiple-item
				// region name and index when isMult is set.
				if(!s.isMult)
				{
					s.resetTexture(ingredientsDecoAtlas, s.textureRegionName, s.index);
				}
				else
				{
					s.resetTexture(ingredientsDecoAtlas, s.multTextureRegionName, s.multTextureIndex);
				}
			}	
		}

		// setupUiStage needs glViewport and the atlases, so it runs after both; currentStage then
		// routes all input and stage drawing to uiStage.
		setupUiStage();
		currentStage = uiStage;

		buttonSound = Gdx.audio.newSound(Gdx.files.internal(Settings.sound_dir + "/" + Settings.buttonSound));
		foodCooked = Gdx.audio.newSound(Gdx.files.internal(Settings.sound_dir + "/" + Settings.foodCookedSound));
		
		// Starts the light02 pulses that begin the reveal.
		changeStatus(State.SHOWING_PIZZA);
		
		Gdx.input.setInputProcessor(this);
		
		//Dispose the previous game screen
		game.gameManager.disposePreviousScreen();
		//This is step 5, so we are sure to set has experience to be true;
		game.gameManager.setHasExperience();
		// Records a pay-per-action event for reaching this step.
		game.gameManager.getActionResolver().setPayPerAction("ppa_making_pizza","YOUR_PPA_MAKING_PIZZA_ID");
	}

	/*
	 * Super Class Methods
	 */
	@Override
	public void dispose() {
		// doughTexture and doughMaskTexture are elements of the two arrays, so the loops below
		// release them too.
		if(screenAtlas!=null)	screenAtlas.dispose();
		if(screenLanguage!=null)	screenLanguage.dispose();
		if(ingredientsIconAtlas!=null)	ingredientsIconAtlas.dispose();
		if(ingredientsDecoAtlas!=null)	ingredientsDecoAtlas.dispose();
		
		if(chefSayingGroup!=null)	chefSayingGroup.dispose();
		if(stepBarGroup!=null)	stepBarGroup.dispose();
		
		//For 3D dispose
		for(int i=0;i<doughTextureArr.length;i++)
		{
			if(doughTextureArr[i]!=null)	doughTextureArr[i].dispose();
		}
		
		for(int i=0;i<doughMaskTextureArr.length;i++)
		{
			if(doughMaskTextureArr[i]!=null)	doughMaskTextureArr[i].dispose();
		}
		
		if(buttonSound!=null) buttonSound.dispose();
		if(foodCooked!=null)	foodCooked.dispose();
		
		if(noSdCardPopUp!=null)	noSdCardPopUp.dispose();
		if(fbCaptionPopup!=null)	fbCaptionPopup.dispose();
		if(dailyBonusStep5Popup!=null)	dailyBonusStep5Popup.dispose();
		
		if(spriteBatch!=null)	spriteBatch.dispose();
		if(uiStage!=null)	uiStage.dispose();
	}
	
	private void setupUiStage() {
		// The stage is given the same glViewport rectangle used for GL drawing, so touches and UI
		// line up with the letterboxed area.
		uiStage = new ViewportStage(WIDTH, HEIGHT,true,glViewport);
		
		stepBarGroup = new MakePizzaStepBarGroup(5,"step5");
		uiStage.addActor(stepBarGroup);
		
		
		TextureRegion btnHomeTR = new TextureRegion(screenAtlas.findRegion("btn_home"));
		// Each button is named; completed() matches that name once the button's press animation,
		// started in touchUp, finishes.
		StatedImage btnHomeImage = new ScaleImage(btnHomeTR, null, Scaling.none, "btn_home");
		btnHomeImage.setOnActionCompletionListener(this);
		btnHomeImage.x = 265.6f;
		btnHomeImage.y = 384.0f;
		uiStage.addActor(btnHomeImage);
		
		TextureRegion fbTR = new TextureRegion(screenAtlas.findRegion("btn_uploadfacebook"));
		StatedImage btn_uploadfacebook = new ScaleImage(fbTR, null, Scaling.none, "btn_uploadfacebook");
		btn_uploadfacebook.setOnActionCompletionListener(this);
		btn_uploadfacebook.x = 265.6f;
		btn_uploadfacebook.y = 331.2f;
		uiStage.addActor(btn_uploadfacebook);
		
		TextureRegion mailTR = new TextureRegion(screenAtlas.findRegion("btn_email"));
		StatedImage btn_email = new ScaleImage(mailTR, null, Scaling.none, "btn_email");
		btn_email.setOnActionCompletionListener(this);
		btn_email.x = 265.6f;
		btn_email.y = 278.4f; 
		uiStage.addActor(btn_email);
		
		TextureRegion snapTR = new TextureRegion(screenAtlas.findRegion("btn_snap"));
		StatedImage btn_snap = new ScaleImage(snapTR, null, Scaling.none, "btn_snap");
		btn_snap.setOnActionCompletionListener(this);
		btn_snap.x = 265.6f;
		btn_snap.y = 62.4f; 
		uiStage.addActor(btn_snap);
		
		chefSayingGroup = new Step5ChefOldSayingGroup("",WIDTH,HEIGHT,game.gameManager.getCurrentLocale(),game.gameManager.isUsingSpecialCharset);
		
		// Loading overlay is built once but only added to the stage when a capture or upload
		// begins; its centred origin makes ScaleTo shrink it toward the middle of the screen.
		takeScreenShotLoadingGroup = new Group("takeScreenShotLoadingGroup");
		takeScreenShotLoadingGroup.width = WIDTH;
		takeScreenShotLoadingGroup.height = HEIGHT;
		takeScreenShotLoadingGroup.originX = WIDTH/2f;
		takeScreenShotLoadingGroup.originY = HEIGHT/2f;
		
		TextureRegion takeScreenShotBgTR = new TextureRegion(screenAtlas.findRegion("mask",2));
		Image takeScreenShotBgImage = new Image(takeScreenShotBgTR);
		takeScreenShotLoadingGroup.addActor(takeScreenShotBgImage);
		
		TextureRegion loadingPizzaTR = new TextureRegion(screenAtlas.findRegion("loading_pizza",1));
		Image loadingPizzaImage = new Image(loadingPizzaTR);
		// Centred horizontally: a 120-wide image gives (320-120)/2 = 100.
		loadingPizzaImage.x=(WIDTH-loadingPizzaImage.getPrefWidth())/2f;
		loadingPizzaImage.y=192.0f;
		takeScreenShotLoadingGroup.addActor(loadingPizzaImage);
		
		TextureRegion loadingTextTR = new TextureRegion(screenLanguage.findRegion("loading_text"));
		Image loadingTextImage = new Image(loadingTextTR);
		loadingTextImage.x=(WIDTH-loadingTextImage.getPrefWidth())/2f;
		loadingTextImage.y=96.0f;
		takeScreenShotLoadingGroup.addActor(loadingTextImage);
		
		uiStage.addActor(chefSayingGroup);
		
		// The caption popup is added to the stage lazily when the Facebook button is first used;
		// its two buttons report through completed().
		fbCaptionPopup = new Step5FacebookCaptionPopup("captionPopup",WIDTH,HEIGHT,game.gameManager.isUsingSpecialCharset);
		fbCaptionPopup.positive.setOnActionCompletionListener(this);
		fbCaptionPopup.negative.setOnActionCompletionListener(this);
		
		noSdCardPopUp = new Step5NoSdCardPopUp("noSdCardPopUp",WIDTH,HEIGHT,game.gameManager.isUsingSpecialCharset);
		noSdCardPopUp.positive.setOnActionCompletionListener(this);
		uiStage.addActor(noSdCardPopUp);
		
		// findRegion with index -1 looks up the region that has no index suffix.
		if(dailyBonusIngredientName!=null)
		{
			dailyBonusStep5Popup = new DailyBonusStep5Popup("dailyBonusStep5Popup",game.gameManager.getCurrentLocale(),new TextureRegion(ingredientsIconAtlas.findRegion(dailyBonusIngredientName,-1)));
			dailyBonusStep5Popup.x = (WIDTH-dailyBonusStep5Popup.width)/2f;
			dailyBonusStep5Popup.y = 48f;
			uiStage.addActor(dailyBonusStep5Popup);	
		}
		
	}
	
	/**
	 * State is stored before the side effects, so states without a case below only record the new
	 * value.
	 */
	private void changeStatus(State state){
		this.state = state;

		switch(state){
		case SHOWING_PIZZA:
			isShowingLight02 = true;
			break;
		case SHOWING_CHEF_SAYING_1:
			needToShowChefSayingGroup = true;
			break;
		case SHOWING_BONUS_ITEM:
			dailyBonusStep5Popup.show();
			break;
		case WAITING_USER_RESPONSE:
			needToShowChefSayingGroup = false;
			break;
		case AFTER_TAKING_SCREENSHOT:
			uiStage.addActor(takeScreenShotLoadingGroup);
			// Snaps the overlay to full size, then shrinks it to zero over one second; the
			// completion arrives in AFTER_TAKING_SCREENSHOT, removes the overlay and returns to
			// WAITING_USER_RESPONSE.
			takeScreenShotLoadingGroup.action(Sequence.$(
					ScaleTo.$(1.0f, 1.0f, 0.0f),
					ScaleTo.$(0.0f, 0.0f, 1.0f)
					).setCompletionListener(this));
			// Asks the platform to rescan external storage after the screenshot has been saved.
			game.gameManager.getActionResolver().scanExternalStorage();
			break;
		}
	}
	@Override
	public void render(float delta) {
		GL10 gl = Gdx.gl10;
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		// Drawing is limited to the letterboxed viewport computed for the 320x480 virtual screen.
		gl.glViewport((int)glViewport.x, (int)glViewport.y, (int)glViewport.width, (int)glViewport.height);
		
		cam.update();
		cam.apply(gl);
		
		spriteBatch.setProjectionMatrix(cam.combined);
		spriteBatch.begin();
		bgSprite.draw(spriteBatch);

		/* Draw Background */
		if(!(state==State.TAKING_SCREENSHOT||state==State.UPLOADING_TO_FACEBOOK||state==State.SENDING_EMAIL))// we don't do drawing during taking screenshot, uploading to facebook or sending email
		{
			if(isShowingLight02){
				light02.draw(spriteBatch);
				// At 0.04 per frame a pulse from 0.3 to past 1.5 takes about 30 frames; each later
				// pulse is quicker.
				light02Scale+=light02AcceleratingFactor;
				if(light02Scale>1.5f){
					light02Scale = 0.3f;
					light02AcceleratingFactor+=0.02f;
					if(light02AcceleratingFactor>0.08f){
						isShowingLight02 = false;
						isShowingLight01 = true;
						if(game.gameManager.isSoundEnabled)
						{
							// Plays once, at the moment light02 hands over to light01.
							foodCooked.play();
						}
					}
				}
				light02.setScale(light02Scale);
			}
			if(isShowingLight01){
				light01.draw(spriteBatch);
				light01Scale+=light01AcceleratingFactor;
				if(light01Scale>1.5f){
					// Once clamped, the rotation speed falls by 5 degrees per frame for each
					// second; from 10 it reaches the 0.6 floor after about 1.9 seconds and keeps
					// spinning at 0.6 from then on.
					light01Scale=1.5f;
					light01.rotate(light01RotateSpeedFactor);
					light01RotateSpeedFactor-=(5.0f*delta);
					if(light01RotateSpeedFactor<0.6f){
						light01RotateSpeedFactor = 0.6f;
						// Only the first time the floor is reached during SHOWING_PIZZA moves the
						// flow on; later frames keep the current state.
						if(state==State.SHOWING_PIZZA){
							changeStatus(State.SHOWING_CHEF_SAYING_1);
						}
					}
				}		
				light01.setScale(light01Scale);
			}
		}
		spriteBatch.end();

		/*
		 * Draw Game Stuff
		 */
		Gdx.graphics.getGL10().glEnable(GL10.GL_TEXTURE_2D);
		// The dough mesh is drawn with raw GL10 outside the batch, so layers stack as background,
		// lights, dough, sauce, decorations, then mask.
		if(dough!=null)
		{
			doughTexture.bind();
			dough.mesh.render(GL10.GL_TRIANGLES);			
		}

		spriteBatch.begin();
		if(ingredientSauceList!=null)
		{
			for(Sprite s : ingredientSauceList)
			{
				s.draw(spriteBatch);
			}			
		}
		
		if(ingredientDecoList!=null)
		{
			for(Sprite s : ingredientDecoList)
			{
				s.draw(spriteBatch);
			}			
		}
		
		spriteBatch.end();
		
		// The mask mesh is drawn last with blending enabled so its alpha shows the pizza
		// underneath.
		if(doughMaskTexture!=null)
		{
			//set drawing mode to be alpha blending
			Gdx.gl.glEnable(GL10.GL_BLEND);
			Gdx.graphics.getGL10().glEnable(GL10.GL_TEXTURE_2D);
			
			doughMaskTexture.bind();
			doughMask.mesh.render(GL10.GL_TRIANGLES);	
		}
		

		
		if(needToShowChefSayingGroup)
		{			
			chefSayingGroup.show(delta);
		}
		else
		{
			chefSayingGroup.hide(delta);	
		}
		
		// The capture runs after the pizza layers and before the UI stage is drawn in this frame,
		// and the state changes at once so it happens only once.
		if(state==State.TAKING_SCREENSHOT){
			takeScreenShot();
			changeStatus(State.AFTER_TAKING_SCREENSHOT);
		}else if(state==State.SENDING_EMAIL){
			// Saves the frame as MyPizza.png, then asks the platform to send it with the localized
			// subject and body, returning to WAITING_USER_RESPONSE in the same frame.
			generateEmailAttachment();
			game.gameManager.getActionResolver().sendEmail(GameManager.getLanguageMap().get("email_subject"), GameManager.getLanguageMap().get("email_body"));
			changeStatus(State.WAITING_USER_RESPONSE);
		}else if(state==State.UPLOADING_TO_FACEBOOK&&Gdx.app.getType()==Application.ApplicationType.Android)
		{
			// Overlay is added only if not already present; it is scaled to full size with no
			// completion listener, so it stays until the upload success, cancel or resume handlers
			// deal with it.
			if(uiStage.findActor(takeScreenShotLoadingGroup.name)==null)
			{
				uiStage.addActor(takeScreenShotLoadingGroup);
				takeScreenShotLoadingGroup.action(Sequence.$(
						ScaleTo.$(1.0f, 1.0f, 0.0f)
						));
			}
			
			// The frame is captured and handed off for upload; switching state right after ensures
			// only one upload request per confirm.
			byte[] data = ImageUtil.getScreenShotByteArray(game.gameManager.getActionResolver().getResolution());
	 		game.gameManager.getActionResolver().uploadPhotoFacebook(fbCatpion,data,this);
	 		changeStatus(State.WAITING_USER_RESPONSE);
		}
		
		// The UI stage is drawn after any capture in this frame.
		currentStage.act(delta);
		currentStage.draw();
		
		// The keyboard is requested once; moving to TYPING_CAPTION straight after stops the next
		// frame from opening another dialog, and either listener callback returns to
		// SHOWING_FB_CAPTION_POPUP.
		if(state==State.GETTING_SOFTWARE_KEYBOARD)
		{
			Gdx.input.getTextInput(new Input.TextInputListener() {
				@Override
				public void input(String text) {
					// Captions are cut to 29 characters: a 40-character entry keeps its first 29
					// and shows a toast.
					if(text.length()>29)
					{
						text = text.substring(0,29);
						game.gameManager.getActionResolver().showToast("Your photo caption is too long!");
					}
					fbCatpion = text;
					fbPopupSetText(text);
					changeStatus(State.SHOWING_FB_CAPTION_POPUP);
				}
				
				@Override
				public void canceled() {
					changeStatus(State.SHOWING_FB_CAPTION_POPUP);
				}
			}, "Your pizza caption", fbCatpion);
			
			changeStatus(State.TYPING_CAPTION);
		}
		
	}
	/**
	 * Lets the anonymous keyboard listener update the popup's text field.
	 */
	protected void fbPopupSetText(String text) {
		fbCaptionPopup.setText(text);
	}

	private void takeScreenShot(){
		// Saves with the default file name, unlike the email attachment, which is saved as
		// MyPizza.png.
		ImageUtil.saveScreenShot(game.gameManager.getActionResolver().getResolution());
	}
	
	private void generateEmailAttachment(){
		ImageUtil.saveScreenShot("MyPizza.png", game.gameManager.getActionResolver().getResolution());
	}
	
	/**
	 * Set to uiStage in the constructor; all hit tests, input forwarding and stage drawing go
	 * through it.
	 */
	private Stage currentStage;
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
		// The pressed actor is remembered only in interactive states; in every state the touch is
		// still forwarded to the stage.
		activatedActor = null;
		switch(state){
		case WAITING_USER_RESPONSE:
		case SHOWING_CHEF_SAYING_2:
		case SHOWING_FB_CAPTION_POPUP:
		case SHOWING_NO_SDCARD_POPUP:
			Vector2 point = new Vector2();
			currentStage.toStageCoordinates(x, y, point);
			Actor actor = currentStage.hit(point.x, point.y);
			if(actor!=null){
				activatedActor = actor;
			}
			break;
		}
		return currentStage.touchDown(x, y, pointer, button);
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		switch(state){
		// Any release while the chef is speaking moves the flow on.
		case SHOWING_CHEF_SAYING_1:
			if(game.gameManager.hasBonusItemToday&&dailyBonusIngredientName!=null)//only change to SHOWING_BONUS_ITEM when hasBonusItemToday is true and dailyBonusIngredientName is not null
			{
				changeStatus(State.SHOWING_BONUS_ITEM);
			}
			else
			{
				changeStatus(State.WAITING_USER_RESPONSE);	
			}
			break;
		case SHOWING_CHEF_SAYING_2:
		case SHOWING_BONUS_ITEM:
			// Hides the popup, then stores today's bonus date, stores the ingredient, and updates
			// the bonus category for the ingredient list, before returning to
			// WAITING_USER_RESPONSE.
			dailyBonusStep5Popup.hide();
			game.gameManager.saveBonusItemDate(game.gameManager.bonusDateStr);
			game.gameManager.saveBonusItem(dailyBonusIngredientName);
			game.gameManager.checkBonusCategory(ingredientDataList, dailyBonusIngredientName);
			changeStatus(State.WAITING_USER_RESPONSE);
			break;
		case WAITING_USER_RESPONSE:
		case SHOWING_FB_CAPTION_POPUP:
		case SHOWING_NO_SDCARD_POPUP:
			Vector2 point = new Vector2();
			currentStage.toStageCoordinates(x, y, point);
			Actor actor = currentStage.hit(point.x, point.y);
			// Acts only when the release lands on the actor pressed in touchDown.
			if(actor!=null&&actor.equals(activatedActor)){
				if(actor instanceof StatedImage){
					((StatedImage)actor).runAnimation();
					if(game.gameManager.isSoundEnabled)
					{
						buttonSound.play();
					}
				}else if(actor instanceof Image){
					// Tapping the caption popup's text box image or its label opens the software
					// keyboard.
					if((actor.name!=null&&actor.name.equals(fbCaptionPopup.name+"_textbox")))
					{
						changeStatus(State.GETTING_SOFTWARE_KEYBOARD);
					}
				}
				else if((actor instanceof Label)&&(actor.name!=null&&actor.name.equals(fbCaptionPopup.name+"_label")))
				{
					changeStatus(State.GETTING_SOFTWARE_KEYBOARD);
				}
			}
			break;
			}
		return currentStage.touchUp(x, y, pointer, button);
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

	@Override
	public void completed(Action action) {
		// Button and overlay completions are handled by state and by the target actor's name;
		// targets without a name are ignored.
		switch(state){
		case WAITING_USER_RESPONSE:
		case SHOWING_FB_CAPTION_POPUP:
			if(action.getTarget().name!=null)
			{
				if(action.getTarget().name.equals("btn_home")){
					//Clear previous making pizza process
					game.gameManager.clearMakingProcess();
					//Go Back to title screen
					game.gameManager.getActionResolver().logEvent("Goto Title Scene");
					game.gameManager.setScreen(new TitleScreen(game));
				}else if(action.getTarget().name.equals("btn_snap")){
					// Saving needs external storage; otherwise the no-SD-card popup is shown and
					// taps are limited to its button.
					if(Gdx.files.isExternalStorageAvailable())//if we have SD card
					{
						changeStatus(State.TAKING_SCREENSHOT);
						game.gameManager.getActionResolver().logEvent("Save To Camera Roll");
						game.gameManager.getActionResolver().setPayPerAction("ppa_save_camera_roll","YOUR_PPA_SAVE_CAMERA_ROLL_ID");
					}
					else
					{
						noSdCardPopUp.setMessage("Cannot take photo because no SD card can be detected...");
						noSdCardPopUp.show();
						changeStatus(State.SHOWING_NO_SDCARD_POPUP);
					}
					
				}else if(action.getTarget().name.equals("btn_uploadfacebook")&&state!=State.SHOWING_FB_CAPTION_POPUP){
					if(game.gameManager.getActionResolver().isOnline())
					{
						// Popup is added to the stage only the first time it is needed.
						if(uiStage.findActor(fbCaptionPopup.name)==null)
						{
							uiStage.addActor(fbCaptionPopup);
						}
						fbCaptionPopup.show();
						changeStatus(State.SHOWING_FB_CAPTION_POPUP);
					}
					else
					{
						game.gameManager.getActionResolver().showToast("No Internet connection is detected...");
					}
					game.gameManager.getActionResolver().logEvent("Click Upload To Facebook");
				}else if(action.getTarget().name.equals("btn_email")){
					//only Android can send the pizza by email
					if(Gdx.app.getType()==Application.ApplicationType.Android&&Gdx.app.getType()==Application.ApplicationType.Android)
					{
						// Email also needs external storage for the MyPizza.png attachment.
						if(Gdx.files.isExternalStorageAvailable())//if we have SD card
						{
							changeStatus(State.SENDING_EMAIL);
							game.gameManager.getActionResolver().logEvent("Email Pizza to friends");
						}
						else
						{
							noSdCardPopUp.setMessage("Cannot take photo for mail because no SD card can be detected...");
							noSdCardPopUp.show();
							changeStatus(State.SHOWING_NO_SDCARD_POPUP);
						}
					}
				}else if(action.getTarget().name.equals(takeScreenShotLoadingGroup.name)){
					// Reached when the overlay's shrink animation, started after a successful
					// upload, ends while waiting for user input.
					Actor actor = uiStage.findActor("takeScreenShotLoadingGroup"); 
					if(actor!=null)
					{
						uiStage.removeActor(actor);
					}
				}
				else if(action.getTarget().name.equals("captionPopup_positive"))
				{
	    			// On platforms other than Android the confirm button just closes the popup.
	    			if(Gdx.app.getType()==Application.ApplicationType.Android)
	    			{
	    				//we start uploading facebook photo here
	    				changeStatus(State.UPLOADING_TO_FACEBOOK);
	    				game.gameManager.getActionResolver().logEvent("Start Upload To Facebook");
	    				game.gameManager.getActionResolver().setPayPerAction("ppa_upload_facebook","YOUR_PPA_UPLOAD_FACEBOOK_ID");
	    			}
	    			else
	    			{
	    				//we skip uploading to facebook here
	    				changeStatus(State.WAITING_USER_RESPONSE);	
	    			}
	    			fbCaptionPopup.hide();
				}
				else if(action.getTarget().name.equals("captionPopup_negative"))
				{
	    			changeStatus(State.WAITING_USER_RESPONSE);
	    			fbCaptionPopup.hide();
	    			game.gameManager.getActionResolver().logEvent("Cancelled UploadToFacebook");
				}
			}
			break;
		case AFTER_TAKING_SCREENSHOT:
			//remove the loading group once its animation has finished
			if((action.getTarget().name!=null&&action.getTarget().name.equals(takeScreenShotLoadingGroup.name)))
			{
				Actor actor = uiStage.findActor(takeScreenShotLoadingGroup.name);
				if(actor!=null)
				{
					uiStage.removeActor(actor);
				}
			}
			changeStatus(State.WAITING_USER_RESPONSE);
			break;
		case SHOWING_NO_SDCARD_POPUP:	
			// Only this popup's own positive button dismisses it.
			if((action.getTarget().name!=null&&action.getTarget().name.equals(noSdCardPopUp.name+"_positive")))
			{
				noSdCardPopUp.hide();
				changeStatus(State.WAITING_USER_RESPONSE);
			}
			break;
		}
	}

	@Override
	public void resize(int width, int height) {
		// Recomputes from the current screen size and copies the result into the same Rectangle
		// the stage and render use, rather than replacing it.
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
		System.out.println("*** resume ***");
		// Removes the loading overlay when the app comes back from the background, so it cannot
		// stay on screen.
		if(uiStage.findActor(takeScreenShotLoadingGroup.name)!=null)
		{
			uiStage.removeActor(takeScreenShotLoadingGroup);
		}
	}
	
	/**
	 * Fits the 320x480 virtual screen inside the real one and centres it. On an 800x480 landscape
	 * screen the scale is 480/480 = 1, giving 320x480 at x = 400-160 = 240, y = 0.
	 */
	private Rectangle calculateGLViewport(int desiredWidth, int desiredHeight){
		Rectangle viewport = new Rectangle();
		float aspect;
		if(Gdx.graphics.getWidth() > Gdx.graphics.getHeight()){
			aspect = (float)Gdx.graphics.getHeight()/desiredHeight;
			viewport.width = desiredWidth*aspect;
			viewport.height = Gdx.graphics.getHeight();
		}else{
			// On a 480x800 portrait screen the scale is 480/320 = 1.5, giving 480x720 at x = 0, y
			// = 400-360 = 40.
			aspect = (float)Gdx.graphics.getWidth()/desiredWidth;
			viewport.width = Gdx.graphics.getWidth();
			viewport.height = desiredHeight*aspect;
		}
		
		// For 480x640 the portrait result 480x720 is too tall, so it is scaled by min(1, 640/720):
		// about 426.7x640, centred at x of about 26.7.
		if(viewport.width>Gdx.graphics.getWidth()||viewport.height>Gdx.graphics.getHeight()){//to avoid that in some special high resolution devices,our virtual resolution is even bigger than screen resolution
			
			float xAspect = Gdx.graphics.getWidth()/viewport.width;
			float yAspect = Gdx.graphics.getHeight()/viewport.height;
			aspect = Math.min(xAspect, yAspect);
			viewport.width*=aspect;
			viewport.height*=aspect;
		}
		
		viewport.x = ((Gdx.graphics.getWidth()/2)-(viewport.width/2f));
		viewport.y = ((Gdx.graphics.getHeight()/2)-(viewport.height/2f));
		
		return viewport;
	}

	@Override
	public void facebookPhotoSuccessfullyUploaded() {
		if(uiStage.findActor(takeScreenShotLoadingGroup.name)!=null)
		{
	 		// After a successful upload the overlay shrinks over one second, and completed()
	 		// removes it in WAITING_USER_RESPONSE.
	 		takeScreenShotLoadingGroup.action(Sequence.$(
					ScaleTo.$(1.0f, 1.0f, 0.0f),
					ScaleTo.$(0.0f, 0.0f, 1.0f)
					).setCompletionListener(this));
		}
	}

	@Override
	public void facebookPhotoCancelUpload() {
		// A cancelled upload removes the overlay at once, with no animation.
		if(uiStage.findActor(takeScreenShotLoadingGroup.name)!=null)
		{
	 		uiStage.removeActor(takeScreenShotLoadingGroup);
		}
	}

	
}
