/*
 * Runs the in-game shop: it draws the backgrounds and the current coin balance with a SpriteBatch,
 * then a scene2d stage that holds the buttons, a scrolling list and the popups. The list holds
 * either ten ingredient rows or three coin-package rows, rebuilt from scratch whenever the mode
 * changes, after a purchase, or on the frame after resume. Touches come to this class first:
 * touchDown records the actor under the finger, and touchUp acts only when the same actor is
 * released, then forwards the event to the stage. Animated buttons report back through completed,
 * which dispatches on the actor's name. The State field tracks the tutorial speech bubble and
 * which popup is open; shop_mode picks the list and background.
 */
package com.dalmevia.pizzamakerandroid.core;

import com.dalmevia.pizzamakerandroid.tools.Settings;
import com.dalmevia.pizzamakerandroid.ui.DodoPane;
import com.dalmevia.pizzamakerandroid.ui.MakePizzaStepBarGroup;
import com.dalmevia.pizzamakerandroid.ui.ScaleImage;
import com.dalmevia.pizzamakerandroid.ui.ShopCoinGroup;
import com.dalmevia.pizzamakerandroid.ui.ShopItemGroup;
import com.dalmevia.pizzamakerandroid.ui.ShopScreenConfirmBuyPopup;
import com.dalmevia.pizzamakerandroid.ui.ShopScreenNotEnoughPopup;
import com.dalmevia.pizzamakerandroid.ui.StatedImage;
import com.dalmevia.pizzamakerandroid.ui.Step0ChefSayingGroup;
import com.dalmevia.pizzamakerandroid.ui.TitleScreenNoConnectionPopup;
import com.dalmevia.pizzamakerandroid.ui.ViewportStage;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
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
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;
import com.badlogic.gdx.utils.Scaling;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Serves as both the input processor and the action-completion listener for every button it
 * builds, so touch routing and button outcomes are both handled here.
 */
public class ShopScreen implements Screen, InputProcessor, OnActionCompleted{

	/**
	 * Selects which rows the scroll table holds and which background render draws.
	 */
	private enum SHOP_MODE{
		INGREDIENT,COIN;
	}
	/**
	 * touchUp checks SHOWING_CONFIRM_BUYING_ALERT to ignore further ingredient taps while the
	 * confirm popup is open, and SHOWING_CHEF_SAYING_GROUP to dismiss the tutorial bubble.
	 */
	private enum State{
		SHOWING_CHEF_SAYING_GROUP,
		NORMAL,
		SHOWING_CONFIRM_BUYING_ALERT,
		SHOW_NOT_ENOUGH_COIN_ALERT;
	}

	/**
	 * Virtual resolution: every position below is a fraction of these, and calculateGLViewport
	 * scales them to the device.
	 */
	static final int WIDTH = 320;
	static final int HEIGHT = 480;
	
	/**
	 * Public so code outside this class can ask for a rebuild; render consumes it on the next
	 * frame and clears it.
	 */
	public boolean needToRefreshScrollPane=false;
	
	private MyGame game;
	
	private SpriteBatch spriteBatch;
	private OrthographicCamera cam;
	/**
	 * Row i of the ingredient list reads entry i-1, because row 0 is the unlock-all row, so this
	 * list must hold at least nine entries in the same order as ingredients_mainicon_name from
	 * index 1.
	 */
	private ArrayList<MainIngredient> ingredientList;
	/**
	 * Shared with the stage and scroll pane that receive it at construction; resize updates it in
	 * place with set rather than replacing it.
	 */
	private Rectangle glViewport;
	
	private TextureAtlas screenAtlas;
	private TextureAtlas shopItemGroupAtlas;
	/**
	 * Loaded per locale; supplies the ic_tapjoy image and the localized parts of each item row.
	 */
	private TextureAtlas shopItemGroupLauguageAtlas;
	
	private BitmapFont coinFont;
	private BitmapFont redCoinFont;
	private BitmapFont bigCoinFont;
	
	private Sprite ingredientBG;
	private Sprite coinBG;
	private Sprite topBG;
	
	private Stage uiStage;
	private DodoPane scrollPane;
	private Table scrollTable;
	

	private StatedImage ic_tapjoy;
	private Image btn_coins;
	private Image btn_ingredients;
	private ScaleImage ic_down; // to set y postion when changing mode
	
	/**
	 * Set when an ingredient row is tapped in touchUp and read by completed when the confirm
	 * popup's positive button finishes.
	 */
	private ShopItemGroup chosenShopItemGroup;
	
	private ShopScreenConfirmBuyPopup confirmBuyingPopup;
	private ShopScreenNotEnoughPopup notEnoughCoinPopup;
	private TitleScreenNoConnectionPopup noConnectionPopup;
	
	private MakePizzaStepBarGroup stepBarGroup;
	private Step0ChefSayingGroup chefSayingGroup;
	
	private SHOP_MODE shop_mode;
	private State state;
	
	private Sound buttonSound;
	private Sound purchasedSound;
	
	/**
	 * Actor under the finger at touchDown; dragging off a button before release cancels it,
	 * because touchUp requires the same actor.
	 */
	private Actor activatedActor;
	
	/**
	 * Only ever uiStage here; render and all forwarded touch events go through it.
	 */
	private Stage currentStage;
	
	/**
	 * Array order fixes row order: index 0 is the unlock-all row, and indices 1 to 9 match the
	 * sub-icon switch cases and ingredientList entries 0 to 8.
	 */
	private final String[] ingredients_mainicon_name={
			"ic_allitems",
			"buyingredients_ingredients",
			"cheese_mainIcon",
			"buyingredients_fruits",
			"buyingredients_candy",
			"buyingredients_seafood",
			"buyingredients_cereal",
			"buyingredients_snack",
			"buyingredients_petfood",
			"buyingredients_chocobean"
	};
	private final String[] ingredient_group_represent={
			"",
			"sort_ingredientsl",
			"cheese",
			"fruit",
			"candy",
			"seafood",
			"cereal",
			"sort_snack",
			"sort_petfood",
			"choco_bean",
	};
	
	/**
	 * One coin package per entry; the index becomes the row's name and the package number passed
	 * to purchase, e.g. the third row is named "2", costs 500 and uses main-icon variant 3.
	 */
	private final int coinPrice[] = {100,300,500};
		
	public ShopScreen(MyGame game){
		this.game = game;
		spriteBatch = new SpriteBatch();
		cam = new OrthographicCamera(WIDTH, HEIGHT);
		cam.position.set(WIDTH/2f, HEIGHT/2f, 0);
		
		ingredientList =  game.gameManager.getIngredientDataList();
		
		// Must be computed before setupUiStage, which hands it to the stage and scroll pane.
		glViewport = calculateGLViewport(WIDTH, HEIGHT);
		
		screenAtlas = new TextureAtlas(Gdx.files.internal(Settings.atlas_dir + "/shopAtlas.txt"), Gdx.files.internal(Settings.atlas_dir));
		shopItemGroupAtlas = new TextureAtlas(Gdx.files.internal(Settings.atlas_dir + "/shopItemGroupAtlas.txt"), Gdx.files.internal(Settings.atlas_dir));
		shopItemGroupLauguageAtlas = new TextureAtlas(Gdx.files.internal(Settings.atlas_dir + "/shopItemGroupAtlas_" + game.gameManager.getCurrentLocale() + ".txt"), Gdx.files.internal(Settings.atlas_dir));
		
		coinFont = new BitmapFont(Gdx.files.internal(Settings.font_dir + "/coinFont.fnt"), false);
		// Linear filtering keeps the glyphs smooth when the viewport scales the 320x480 layout.
		coinFont.getRegion().getTexture().setFilter(TextureFilter.Linear,TextureFilter.Linear);
		redCoinFont = new BitmapFont(Gdx.files.internal(Settings.font_dir + "/redCoinFont.fnt"), false);
		redCoinFont.getRegion().getTexture().setFilter(TextureFilter.Linear,TextureFilter.Linear);
		bigCoinFont = new BitmapFont(Gdx.files.internal(Settings.font_dir + "/bigCoinFont.fnt"), false);
		bigCoinFont.getRegion().getTexture().setFilter(TextureFilter.Linear,TextureFilter.Linear);
		
		ingredientBG = new Sprite(new TextureRegion(screenAtlas.findRegion("bg_ingredients")));
		coinBG = new Sprite(new TextureRegion(screenAtlas.findRegion("bg_coins")));
		topBG = new Sprite(new TextureRegion(screenAtlas.findRegion("ui_shop_fortune")));
		// Pins the header to the top edge: y = 480 minus the sprite's height.
		topBG.setY(HEIGHT - topBG.getHeight());
		
		shop_mode = SHOP_MODE.INGREDIENT;
		
		// setupUiStage must run first, since the list builder uses scrollTable, ic_down and
		// ic_tapjoy created there.
		setupUiStage();
		setupIngredientFlickScrollPane();

		// Tutorial
		if(game.gameManager.isStep0) state = State.SHOWING_CHEF_SAYING_GROUP;
		else state = State.NORMAL;
		
		buttonSound = Gdx.audio.newSound(Gdx.files.internal(Settings.sound_dir + "/" + Settings.buttonSound));
		purchasedSound = Gdx.audio.newSound(Gdx.files.internal(Settings.sound_dir + "/" + Settings.purchasedSound));


		
		currentStage = uiStage;
		// This screen takes input itself and forwards each event to the stage after its own hit
		// test.
		Gdx.input.setInputProcessor(this);
		
		// When isTempSwitch is set, the previous screen is kept alive so the exit button can
		// return to it through getPreviousScreen.
		if(!game.gameManager.isTempSwitch)
			game.gameManager.disposePreviousScreen();
		
		game.gameManager.getActionResolver().logEvent("Visit Shop");
		
	}
	
	
	
	@Override
	public void dispose() {
		// The null checks matter for stepBarGroup, which exists only in tutorial mode; the popups
		// are disposed here whether or not they were ever added to the stage.
		if(screenAtlas!=null)screenAtlas.dispose();
		if(shopItemGroupAtlas!=null)shopItemGroupAtlas.dispose();
		if(shopItemGroupLauguageAtlas!=null)shopItemGroupLauguageAtlas.dispose();
		
		if(confirmBuyingPopup!=null)confirmBuyingPopup.dispose();
		if(notEnoughCoinPopup!=null)notEnoughCoinPopup.dispose();
		if(noConnectionPopup!=null)noConnectionPopup.dispose();
		
		if(coinFont!=null)coinFont.dispose();
		if(redCoinFont!=null)redCoinFont.dispose();
		if(bigCoinFont!=null)bigCoinFont.dispose();
		
		if(buttonSound!=null)buttonSound.dispose();
		if(purchasedSound!=null)purchasedSound.dispose();
		
		if(stepBarGroup!=null)stepBarGroup.dispose();
		if(chefSayingGroup!=null)chefSayingGroup.dispose();
		if(spriteBatch!=null)spriteBatch.dispose();
		if(uiStage!=null)uiStage.dispose();
	}

	private void setupUiStage(){
		
		uiStage = new ViewportStage(WIDTH, HEIGHT, true, glViewport);
		
		StatedImage btn_exit;
		// In tutorial mode the exit slot holds a button named btn_done, which completed routes to
		// MakePizzaStep1; otherwise btn_exit. Both sit at (268.8, 384).
		if(game.gameManager.isStep0){
			TextureRegion btnDoneTR = new TextureRegion(screenAtlas.findRegion("btn_done"));
			btn_exit = new ScaleImage(btnDoneTR, null, Scaling.none, "btn_done");
			btn_exit.setOnActionCompletionListener(this);
			btn_exit.x = WIDTH * 0.84f;
			btn_exit.y = HEIGHT*0.80f;
			uiStage.addActor(btn_exit);
		}
		else{
			TextureRegion btnExitTR = new TextureRegion(screenAtlas.findRegion("btn_exit"));
			btn_exit = new ScaleImage(btnExitTR, null, Scaling.none, "btn_exit");
			btn_exit.setOnActionCompletionListener(this);
			btn_exit.x = WIDTH * 0.84f;
			btn_exit.y = HEIGHT*0.80f;
			uiStage.addActor(btn_exit);
		}
		
		TextureRegion btnCoinsTR = new TextureRegion(screenAtlas.findRegion("btn_coins",-1));
		// btn_coins and btn_ingredients are plain Images, handled by name directly in touchUp
		// rather than through completed; exactly one is visible, starting with btn_coins in
		// ingredient mode.
		btn_coins = new Image(btnCoinsTR, Scaling.none, 1, "btn_coins");
		btn_coins.x = WIDTH * 0.33f;
		btn_coins.y = HEIGHT* 0.735f;
		uiStage.addActor(btn_coins);
		
		
		TextureRegion btnIngredientTR = new TextureRegion(screenAtlas.findRegion("btn_ingredients"));
		btn_ingredients = new Image(btnIngredientTR, Scaling.none, 1, "btn_ingredients");
		btn_ingredients.x = WIDTH * 0.12f;
		btn_ingredients.y = HEIGHT*0.727f;
		btn_ingredients.visible = false;
		uiStage.addActor(btn_ingredients);
		
		
		TextureRegion icUpTR = new TextureRegion(screenAtlas.findRegion("ic_up",-1));
		StatedImage ic_up = new ScaleImage(icUpTR, null, Scaling.none, "ic_up");
		ic_up.x = (WIDTH - ic_up.getPrefWidth())/2f; ic_up.y = HEIGHT*0.67f;
		uiStage.addActor(ic_up);
		
		TextureRegion icDownTR = new TextureRegion(screenAtlas.findRegion("ic_down",-1));
		ic_down = new ScaleImage(icDownTR, null, Scaling.none, "ic_down");
		ic_down.x = (WIDTH - ic_up.getPrefWidth())/2f; ic_down.y = HEIGHT*0.08f;
		uiStage.addActor(ic_down);

		// Added here, but setupIngredientFlickScrollPane removes it straight away; it is added
		// back only in coin mode.
		TextureRegion icTapjoyTR = new TextureRegion(shopItemGroupLauguageAtlas.findRegion("ic_tapjoy",-1));
		ic_tapjoy = new ScaleImage(icTapjoyTR, null, Scaling.none, "ic_tapjoy");
		ic_tapjoy.setOnActionCompletionListener(this);
		ic_tapjoy.x = (WIDTH - ic_tapjoy.getPrefWidth())/2f; ic_tapjoy.y = HEIGHT*0.12f;
		uiStage.addActor(ic_tapjoy);
		
		
		// The pane geometry set below is overwritten by whichever list builder runs next.
		scrollTable = new Table();
		scrollPane = new DodoPane(scrollTable, glViewport);
				
		scrollPane.x = 0; scrollPane.y = HEIGHT*0.18f;
		scrollPane.width = WIDTH; 	scrollPane.height = HEIGHT*0.46f;
		scrollTable.getTableLayout().debug();
		uiStage.addActor(scrollPane);
		
		
		if(game.gameManager.isStep0){
			stepBarGroup = new MakePizzaStepBarGroup(0, "step0");
			uiStage.addActor(stepBarGroup);
		}
		
		// Always on the stage; render shows or hides it every frame according to state.
		chefSayingGroup = new Step0ChefSayingGroup("", WIDTH, HEIGHT, game.gameManager.isUsingSpecialCharset);
		uiStage.addActor(chefSayingGroup);

		// The popups are not added to the stage here; they are added on first use after a
		// findActor check. The button names completed matches, such as confirmBuy_positive, share
		// the prefix passed here, so the two must change together.
		confirmBuyingPopup
				= new ShopScreenConfirmBuyPopup("confirmBuy", WIDTH, HEIGHT, game.gameManager.isUsingSpecialCharset);
		confirmBuyingPopup.positive.setOnActionCompletionListener(this);
		confirmBuyingPopup.negative.setOnActionCompletionListener(this);
		
		notEnoughCoinPopup
				= new ShopScreenNotEnoughPopup("notEnough", WIDTH, HEIGHT, game.gameManager.isUsingSpecialCharset);
		notEnoughCoinPopup.positive.setOnActionCompletionListener(this);
		notEnoughCoinPopup.negative.setOnActionCompletionListener(this);
		
		noConnectionPopup
				= new TitleScreenNoConnectionPopup("noConnection", WIDTH, HEIGHT, game.gameManager.isUsingSpecialCharset);
		noConnectionPopup.positive.setOnActionCompletionListener(this);
	}
	
	/**
	 * Rebuilds all ten ingredient rows from the current coin balance and purchase list, so any
	 * change to either shows up only after this runs.
	 */
	private void setupIngredientFlickScrollPane(){

		scrollTable.clear();
		
		for(int i=0; i < ingredients_mainicon_name.length; i++){

			ShopItemGroup g = new ShopItemGroup(ingredients_mainicon_name[i], shopItemGroupAtlas, shopItemGroupLauguageAtlas,
					coinFont, redCoinFont);
			
			// set mainIcon
			g.setMainIcon(ingredients_mainicon_name[i]);
			
			// Case 0 is the unlock-all row and gets no sub-icons; every other case gives its
			// category five.
			switch(i){
			case 0: break;
			case 1: g.setSubIcon("ingredients_greenpepper", "ingredients_onion", "ingredients_pepper",
					"ingredients_sausage", "ingredients_tomato");break;
			case 2: g.setSubIcon("cheese_cube", "cheese_grains",
					"cheese_longStrip","cheese_piece","cheese_strip");break;
			case 3: g.setSubIcon("fruit_apple", "fruit_banana","fruit_blueberry",
					"fruit_kiwi","fruit_melon");break;
			case 4: g.setSubIcon("candy_GummiBears", "candy_Gummicola",
					"candy_HersheysKisses","candy_jellybean","candy_lollipops");break;
			case 5:	g.setSubIcon("seafood_abalone",	"seafood_crab","seafood_ikura",
					"seafood_nori","seafood_octopus");break;
			case 6: g.setSubIcon("cereal_bread","cereal_chocoflake", "cereal_cornflake",
					"cereal_honeycircle", "cereal_nuts");break;
			case 7: g.setSubIcon("snack_cashew","snack_chrimp", "snack_peanut",
					"snack_popcorn", "snack_potatochips");break;
			case 8: g.setSubIcon("petfood_biscuit","petfood_bone", "petfood_fishbone",
					"petfood_oldshoe", "petfood_shit");break;
			case 9: g.setSubIcon("choco_bean_black", "choco_bean_blue", "choco_bean_brown",
					"choco_bean_cyan", "choco_bean_deepblue");
			}

			if(i!=0){
				
				// set identity
				g.setIdentity(ingredientList.get(i-1).name);
				
				// set coinIcon
				g.setCoinIcon("ic_coins");
				
				//set price
				int itemPrice = ingredientList.get(i-1).price;
				// hasEnoughCoin is fixed at build time and decides at tap time which popup opens,
				// e.g. with 250 coins a 300-coin item gets false and opens the not-enough popup.
				if(game.gameManager.getGameCoin() >= itemPrice) {
					g.setPrice(itemPrice, true);
					g.hasEnoughCoin = true;
				}
				else {
					g.setPrice(itemPrice, false);
					g.hasEnoughCoin = false;
				}
				
				//set purchasedIcon
				if(game.gameManager.getPurchasedItem().contains(ingredientList.get(i-1).name)){
					// Bought rows are marked untouchable so touchUp ignores taps on them.
					g.setPurchasedIcon("ic_bought", "ic_stored");
					g.isTouchable = false;
				}
				else{
					g.setPurchasedIcon("btn_buy", null);
				}
			}
			else if(i==0){
				// The unlock-all row shows as bought when it was purchased itself or when the
				// purchase list holds at least nine entries, e.g. after all nine categories were
				// bought one by one.
				g.setIdentity("unlock_all_item");
				g.setLockIcon("ic_lock");
				g.setMessage("ic_unlockallitems");
				int totalIngredientCount = ingredients_mainicon_name.length - 1;
				if(game.gameManager.getPurchasedItem().contains("unlock_all_item") ||
						game.gameManager.getPurchasedItem().size()>=totalIngredientCount){
					g.setPurchasedIcon("ic_bought", "ic_stored");
					g.isTouchable = false;
				}
			}
			
			scrollTable.row().padTop(15).padBottom(5);
			scrollTable.add(g);
			
		}
		// Ingredient layout: pane at y 105.6 with height 206.4 and the down arrow at y 72;
		// ic_tapjoy is shown only in coin mode.
		scrollPane.y = HEIGHT * 0.22f; scrollPane.height = HEIGHT * 0.43f;
		scrollTable.pack();
		ic_down.y = HEIGHT*0.15f;
		if(uiStage.findActor(ic_tapjoy.name)!=null){
			uiStage.removeActor(ic_tapjoy);
		}
	}

	/**
	 * Builds the three coin-package rows; the layout ends with the pane at y 144 with height
	 * 172.8, the down arrow at y 120 and ic_tapjoy on the stage.
	 */
	private void setupCoinFlickScrollPane(){
		// clear the table
		scrollTable.clear();
		
		for(int i=0; i < coinPrice.length; i++){
			
			// The name is the package index as text; touchUp parses it back into the number passed
			// to purchase.
			ShopCoinGroup g = new ShopCoinGroup(Integer.toString(i), shopItemGroupAtlas, bigCoinFont);
			
			// set mainIcon
			g.setMainIcon("btn_coins", i+1);

			//set price
			g.setPrice(coinPrice[i]);
			
			g.setCornerIcon("btn_buy");
			
			scrollTable.row().padTop(10).padBottom(10);
			scrollTable.add(g);
			
			scrollPane.y = HEIGHT * 0.30f; scrollPane.height = HEIGHT * 0.36f;
			scrollTable.pack();
			ic_down.y = HEIGHT*0.25f;
			if(uiStage.findActor(ic_tapjoy.name)==null){
				uiStage.addActor(ic_tapjoy);
			}
		}
		
	}
	/**
	 * Records the state and, for the two alert states, adds the popup on first use and shows it.
	 * Switching to NORMAL hides nothing, so callers hide the popup first.
	 */
	private void changeStatus(State state){
		this.state = state;
		switch(state){
		case SHOWING_CONFIRM_BUYING_ALERT:
			if(uiStage.findActor(confirmBuyingPopup.name)==null){
				uiStage.addActor(confirmBuyingPopup);
			}
			confirmBuyingPopup.show();break;
		case SHOW_NOT_ENOUGH_COIN_ALERT:
			if(uiStage.findActor(notEnoughCoinPopup.name)==null){
				uiStage.addActor(notEnoughCoinPopup);
			}
			notEnoughCoinPopup.show();break;
		case SHOWING_CHEF_SAYING_GROUP: break;
		case NORMAL:break;
		}
	}
	
	
	@Override
	public void render(float delta) {
		GL10 gl = Gdx.gl10;
		// Order matters: clear, set the viewport, draw the backgrounds and balance with the batch,
		// then draw the stage so its actors appear on top.
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		gl.glViewport((int) glViewport.x, (int) glViewport.y, (int) glViewport.width, (int) glViewport.height);
		

		cam.update();
		cam.apply(gl);
		spriteBatch.setProjectionMatrix(cam.combined);
		spriteBatch.begin();
		
		// A refresh requested by resume or from outside always lands in ingredient mode, whichever
		// list was showing.
		if(needToRefreshScrollPane){
			changeIngredientMode();
			needToRefreshScrollPane = false;
		}
		if(shop_mode == SHOP_MODE.INGREDIENT)ingredientBG.draw(spriteBatch);
		else coinBG.draw(spriteBatch);
		topBG.draw(spriteBatch);
		// Read from gameManager each frame, so the balance shown is current even before the list
		// is rebuilt; drawn at (35.2, 427.2).
		coinFont.draw(spriteBatch, Integer.toString(game.gameManager.getGameCoin()), WIDTH*0.11f, HEIGHT*0.89f);
		spriteBatch.end();
		
		currentStage.act(delta);
		currentStage.draw();

		// Called every frame with delta, so the bubble can animate in or out.
		if(state == State.SHOWING_CHEF_SAYING_GROUP)chefSayingGroup.show(delta);
		else chefSayingGroup.hide(delta);
		
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		Vector2 point = new Vector2();
		// Screen coordinates are converted to stage coordinates before the hit test, so taps line
		// up with actors under any viewport scaling.
		currentStage.toStageCoordinates(x, y, point);
		Actor actor = currentStage.hit(point.x, point.y);
		// A press on empty space clears activatedActor, so its release fires nothing.
		activatedActor = null;
		if (actor != null ) {
			activatedActor = actor;
		}
		
		// Always forwarded, so the scroll pane still receives presses that begin a flick.
		return currentStage.touchDown(x, y, pointer, button);
	}
	
	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		Vector2 point = new Vector2();
		currentStage.toStageCoordinates(x, y, point);
		Actor actor = currentStage.hit(point.x, point.y);
		
		//For tutorial
		if(state==State.SHOWING_CHEF_SAYING_GROUP){
			// Any release while the bubble shows dismisses it, and the same tap is then processed
			// normally below.
			changeStatus(State.NORMAL);
		}
		
		if (actor != null  &&  actor.equals(activatedActor)) {

			if(actor instanceof StatedImage){
				((StatedImage) actor).runAnimation();
				if(game.gameManager.isSoundEnabled)buttonSound.play();
			}
			else
			if((actor instanceof Image && actor.name!=null && 
					actor.parent != null && !(actor.parent instanceof ShopItemGroup || actor.parent instanceof ShopCoinGroup))){

				if(actor.name.equals("btn_coins")){
					if(game.gameManager.isSoundEnabled)buttonSound.play();
					changeCoinMode();
				}
				else
				if(actor.name.equals("btn_ingredients")){
					if(game.gameManager.isSoundEnabled)buttonSound.play();
					changeIngredientMode();
				}
			}
			else
			if(actor.parent!=null && actor.parent instanceof ShopItemGroup && ((ShopItemGroup)actor.parent).name!=null &&
					!scrollPane.isPanning()){

				if(state!=State.SHOWING_CONFIRM_BUYING_ALERT && shop_mode == SHOP_MODE.INGREDIENT){
					
					chosenShopItemGroup = (ShopItemGroup) actor.parent;
					if(chosenShopItemGroup.isTouchable){
						// The unlock-all row is bought through the action resolver's purchase
						// call, which needs a connection; offline, the no-connection popup is
						// shown instead.
						if(chosenShopItemGroup.getIdentity().equals("unlock_all_item")){
							if(game.gameManager.getActionResolver().isOnline()){
								game.gameManager.getActionResolver().purchase(Settings.UNLOCK_ALL_ITEM_CODE);
							}
							else{
								if(uiStage.findActor(noConnectionPopup.name)==null){
									uiStage.addActor(noConnectionPopup);
								}
								noConnectionPopup.show();
							}
						}
						else{
							// Other items open the confirm or not-enough popup according to the
							// hasEnoughCoin computed at the last rebuild, and the tap is logged.
							if(chosenShopItemGroup.hasEnoughCoin)
								changeStatus(State.SHOWING_CONFIRM_BUYING_ALERT);
							else changeStatus(State.SHOW_NOT_ENOUGH_COIN_ALERT);
							
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("clicked item", chosenShopItemGroup.getIdentity());
							game.gameManager.getActionResolver().logEventWithParameter("Clicked [In apps purchase]", map);
						}
					}
				}
				
				// Plays for any ingredient-row tap, even one that was ignored above.
				if(game.gameManager.isSoundEnabled)buttonSound.play();
			}
			else
				// PURCHASE COINS
			if(actor.parent!=null && actor.parent instanceof ShopCoinGroup && ((ShopCoinGroup)actor.parent).name!=null &&
					!scrollPane.isPanning()){

				if(game.gameManager.getActionResolver().isOnline()){
					// The row name is the package index 0 to 2 set in setupCoinFlickScrollPane.
					int packageNum = Integer.parseInt(((ShopCoinGroup) actor.parent).name);
					game.gameManager.getActionResolver().purchase(packageNum);
					if(game.gameManager.isSoundEnabled)buttonSound.play();
				}
				else{
					if(uiStage.findActor(noConnectionPopup.name)==null){
						uiStage.addActor(noConnectionPopup);
					}
					noConnectionPopup.show();
				}
			}
		}
		// Always forwarded so the stage and scroll pane see every release.
		return currentStage.touchUp(x, y, pointer, button);
	}
	
	private void changeCoinMode(){
		shop_mode = SHOP_MODE.COIN;
		btn_coins.visible = false;
		btn_ingredients.visible = true;
		
		setupCoinFlickScrollPane();
	}

	/**
	 * Public so it can also be called from outside; render and completed call it to rebuild the
	 * list.
	 */
	public void changeIngredientMode(){
		shop_mode = SHOP_MODE.INGREDIENT;
		btn_coins.visible = true;
		btn_ingredients.visible = false;
		
		setupIngredientFlickScrollPane();
	}

	@Override
	public void completed(Action action) {
		// Runs when a button's animation finishes and dispatches on the target actor's name.
		if(action.getTarget()!=null && ((Actor)action.getTarget()).name!=null){
			if(((Actor)action.getTarget()).name.equals("btn_exit")){
				// A temporary visit returns to the kept screen and disposes this one; otherwise a
				// new TitleScreen is created.
				if(game.gameManager.isTempSwitch){
					game.gameManager.setScreen(game.gameManager.getPreviousScreen());
					game.gameManager.disposeScreen(this);
				}
				else game.gameManager.setScreen(new TitleScreen(game));
			}
			else
			if( ((Actor)action.getTarget()).name.equals("btn_done") ){
				game.gameManager.setScreen(new MakePizzaStep1(game));
			}
			
			else
			if( ((Actor)action.getTarget()).name.equals("confirmBuy_positive") ){
				if(chosenShopItemGroup!=null){
					// Deducts the price, records the item, then rebuilds the list so the row shows
					// as bought and other rows are checked against the new balance, e.g. 500 coins
					// minus 300 leaves 200, and items costing more than 200 flip to not-enough.
					game.gameManager.setGameCoin(game.gameManager.getGameCoin()-chosenShopItemGroup.getPrice());
					
					game.gameManager.savePurchasedItem(chosenShopItemGroup.getIdentity());
					
					if(game.gameManager.isSoundEnabled)purchasedSound.play();
					changeIngredientMode();
					
					HashMap<String, String> map = new HashMap<String,String>();
					map.put("Buy Ingredient", chosenShopItemGroup.getIdentity());
					game.gameManager.getActionResolver().logEventWithParameter("Purchased [In apps purchase]",map);
					game.gameManager.getActionResolver().setPayPerAction("ppa_making_pizza", "YOUR_PPA_ACTION_ID");
					
				}
				// Hidden and reset to NORMAL even when no row was chosen.
				confirmBuyingPopup.hide();
				changeStatus(State.NORMAL);
			}
			else
			if( ((Actor)action.getTarget()).name.equals("confirmBuy_negative") ){
				confirmBuyingPopup.hide();
				changeStatus(State.NORMAL);
			}
			else
			if( ((Actor)action.getTarget()).name.equals("notEnough_positive") ){
				// The not-enough popup's positive button takes the player to the coin packages.
				changeCoinMode();
				notEnoughCoinPopup.hide();changeStatus(State.NORMAL);
			}
			else
			if( ((Actor)action.getTarget()).name.equals("notEnough_negative") ){
				notEnoughCoinPopup.hide();
				changeStatus(State.NORMAL);
			}
			else
			if( ((Actor)action.getTarget()).name.equals(noConnectionPopup.name + "_positive") ){
				noConnectionPopup.hide();
			}
			else
			if( ((Actor)action.getTarget()).name.equals("ic_tapjoy") ){
				// Needs a connection, like the other purchase paths; offline it shows the
				// no-connection popup.
				if(game.gameManager.getActionResolver().isOnline()){
					game.gameManager.getActionResolver().showOffer();
				}
				else{
					if(uiStage.findActor(noConnectionPopup.name)==null){
						uiStage.addActor(noConnectionPopup);
					}
					noConnectionPopup.show();
				}
			}
		}
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		// Forwarded so the scroll pane can follow the drag.
		return currentStage.touchDragged(x, y, pointer);
	}
	
	

	@Override
	public void resize(int width, int height) {
		// Ignores its arguments and recomputes from Gdx.graphics, updating the shared Rectangle in
		// place.
		glViewport.set(calculateGLViewport(WIDTH, HEIGHT));
	}

	@Override
	public void show() {	}

	@Override
	public void hide() {	}

	@Override
	public void pause() {	}

	@Override
	public void resume() {
		// Only sets the flag; the list is rebuilt on the next render, when coin or purchase data
		// may have changed.
		needToRefreshScrollPane = true;
	}

	
	@Override
	public boolean keyDown(int keycode) {
		// Key events are not handled, so returning false lets them pass on.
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
	 * Fits the 320x480 aspect inside the screen and centres it. For a 480x800 screen the factor is
	 * 1.5, giving 480x720 at y 40; for 800x480 the factor is 1, giving 320x480 at x 240.
	 */
	private Rectangle calculateGLViewport(int desiredWidth, int desiredHeight){
		final Rectangle viewport = new Rectangle();
		
		float aspectFactor = 1;
		
		if (Gdx.graphics.getWidth() > Gdx.graphics.getHeight()) {
				aspectFactor = (float)Gdx.graphics.getHeight()/ desiredHeight;
				viewport.width = desiredWidth * aspectFactor;
				viewport.height = Gdx.graphics.getHeight();
		} else {
				aspectFactor = (float)Gdx.graphics.getWidth() / desiredWidth;
				viewport.width = Gdx.graphics.getWidth();
				viewport.height= desiredHeight * aspectFactor;
		}
		
		// Handles screens shorter than the aspect: for 480x640 the first pass gives 480x720, so
		// both sides are scaled by 640/720, giving 426.7x640 at x 26.7.
		if(viewport.width > Gdx.graphics.getWidth() || viewport.height > Gdx.graphics.getHeight())
		{
			float widthAspect = Gdx.graphics.getWidth()/viewport.width;
			float heightAspect = Gdx.graphics.getHeight()/viewport.height;
			
			aspectFactor = Math.min(widthAspect, heightAspect);
			
			viewport.width *= aspectFactor;
			viewport.height *= aspectFactor;
		}
		
		// Screen width and height are halved with integer division, so an odd size loses half a
		// pixel before the float subtraction.
		viewport.x = Gdx.graphics.getWidth()/2 - viewport.width/2;
		viewport.y = Gdx.graphics.getHeight()/2 - viewport.height/2;
		
		return viewport;
}

}
