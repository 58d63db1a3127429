/*
 * Holds the state that screens share: screen switching, the asset manager, the pizza-making
 * progress for steps 1 to 4, ingredient data, and values kept in the libGDX Preferences named
 * "PizzaPicasso". The constructor resolves the locale once, and that locale later picks the
 * localized title atlas and the language data. setScreen records the screen it replaces, so
 * disposePreviousScreen can free it afterwards. setTempScreen and finishedTempScreen form a pair
 * that shows a screen for a while and then returns to the one before it. Item lists are saved as
 * JSON strings, and each save reads the list, adds the name if it is missing, writes it back and
 * flushes.
 */
package com.dalmevia.pizzamakerandroid.core;

import com.dalmevia.pizzamakerandroid.tools.GameDataReader;
import com.dalmevia.pizzamakerandroid.tools.Settings;
import com.dalmevia.pizzamakerandroid.ui.MultableIngredientSprite;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Json;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Keeps the game state shared between screens
 */
public class GameManager {
	/**
	 * The Game whose setScreen actually changes the displayed screen; the fields below only track
	 * what was passed to it.
	 */
	private Game myGame;
	private Screen currentScreen;
	private Screen previousScreen;
	/**
	 * Set by setTempScreen and shown again by finishedTempScreen.
	 */
	private Screen preservedScreen;
	/**
	 * True only from setTempScreen until the next setScreen or finishedTempScreen.
	 */
	public boolean isTempSwitch;
	/**
	 * The constructor sets this to true for ja_JP, zh_CN and zh_TW; for any other locale it keeps
	 * the default false.
	 */
	public boolean isUsingSpecialCharset;
	
	// language data
	private static HashMap<String,String> languageMap;
	
	// asset manager
	public AssetManager assetManager;
	
	// store player making process
	private HashSet<String> makePizzaStep1ResultSet;
	private Dough makePizzaStep2Dough;
	private ArrayList<Sprite> makePizzaStep3ingredientSauceList;
	private ArrayList<MultableIngredientSprite> makePizzaStep3ingredientDecoList;
	private ArrayList<Sprite> makePizzaStep4ingredientSauceList;
	private ArrayList<MultableIngredientSprite> makePizzaStep4ingredientDecoList;
	/**
	 * Defaults to 0, and clearMakingProcess does not reset it.
	 */
	private int makePizzaStep4DoughCondition;
	private Dough makePizzaStep4DoughMask;
	
	// ingredient data list
	private ArrayList<MainIngredient> ingredientDataList;
	
	// bonus item state
	public String bonusDateStr;
	public boolean hasBonusItemToday;
	public boolean isStep0;
	
	// game setting
	private ActionResolver actionResolver;
	/**
	 * Used to build the localized title atlas path and passed to the language reader.
	 */
	private String currentLocale;
	/**
	 * Updated only by setSoundEnable; the constructor does not load it from preferences, so it
	 * stays false until that call.
	 */
	public boolean isSoundEnabled;
	
	// sound manager
	private SoundManager soundManager;

	/**
	 * actionResolver must be non-null, because its locale is read here.
	 */
	public GameManager(Game game, ActionResolver actionResolver) {
		myGame = game;
		this.setSoundManager(new SoundManager());
		this.actionResolver = actionResolver;
		
		assetManager = new AssetManager();
		
		makePizzaStep1ResultSet = new HashSet<String>();
		
		String locale = actionResolver.getLanguageCountry();
		// zh_HK shares the zh_TW resources. A null locale skips this check and then fails the
		// support loop below, which makes it en_US.
		if(locale != null && locale.equals("zh_HK")) {
			locale = "zh_TW";
		}
		
		boolean localeSupported = false;
		for(String str: Settings.support_locale) {
			if(str.equals(locale)) {
				localeSupported = true;
				break;
			}
		}
		// For example, a locale missing from Settings.support_locale, or a null one, falls back to
		// "en_US".
		if(!localeSupported) {
			locale = "en_US";
		}
		
		
		setCurrentLocale(locale);
		
		
		if(locale.equals("ja_JP") || locale.equals("zh_CN") || locale.equals("zh_TW")) {
			isUsingSpecialCharset = true;
		}
	}
	
	/**
	 * Load all texture atlas files
	 */
	public void loadAtlas() {
		// load only queues each atlas, and the AssetManager must still be updated or finished
		// before the atlases can be fetched; with locale en_US the second path ends in
		// "titleAtlas_en_US.txt".
		assetManager.load(Settings.atlas_dir + "/titleAtlas.txt", TextureAtlas.class);
		assetManager.load(Settings.atlas_dir + "/titleAtlas_" + getCurrentLocale() + ".txt", TextureAtlas.class);
		assetManager.load(Settings.atlas_dir + "/titleAtlas_animation.txt", TextureAtlas.class);
		assetManager.load(Settings.atlas_dir + "/makePizzaStep1Atlas.txt", TextureAtlas.class);
		assetManager.load(Settings.atlas_dir + "/knifeAtlas_animation.txt", TextureAtlas.class);
		assetManager.load(Settings.atlas_dir + "/makePizzaStep3Atlas.txt", TextureAtlas.class);
		assetManager.load(Settings.atlas_dir + "/ingredientIconAtlas.txt", TextureAtlas.class);
		assetManager.load(Settings.atlas_dir + "/ingredientDecoAtlas.txt", TextureAtlas.class);
	}
	
	public AssetManager getAssetManager() {
		return assetManager;
	}
	
	/**
	 * Read game data
	 */
	public void readGameData() {
		// getIngredientDataList returns null until this method or clearMakingProcess has run.
		ingredientDataList = GameDataReader.read();
	}
	
	/**
	 * Set the game to a screen (use LibGDX original method)
	 * @param screen
	 */
	public void setScreen(Screen screen) {
		myGame.setScreen(screen);
		
		// The replaced screen is only recorded here and not disposed, so call
		// disposePreviousScreen once the switch is done.
		previousScreen = currentScreen;
		currentScreen = screen;
		
		// Any normal switch ends temp mode, which is why setTempScreen sets the flag again after
		// calling this method.
		isTempSwitch = false;
	}
	
	/**
	 * Dispose the previous screen to prevent memory leak
	 */
	public void disposePreviousScreen() {
		// The null check and the reset below make repeated calls harmless and stop the same screen
		// from being disposed twice.
		if(previousScreen != null) {
			previousScreen.dispose();
			previousScreen = null;
			System.gc();
		}
	}
	
	/**
	 * Get the previous screen
	 * @return
	 */
	public Screen getPreviousScreen() {
		return previousScreen;
	}
	
	/**
	 * Set temp screen (show temp screen but remain previous screen to re-set back)
	 * @param tempScreen
	 */
	public void setTempScreen(Screen tempScreen) {
		// Saved before setScreen overwrites currentScreen. setScreen also makes this screen the
		// previousScreen, so calling disposePreviousScreen while the temp screen is shown would
		// dispose the screen that finishedTempScreen restores.
		preservedScreen = currentScreen;
		setScreen(tempScreen);
		// Must follow setScreen, because setScreen clears this flag.
		isTempSwitch = true;
	}
	
	/**
	 * Dispose a screen
	 * @param screen
	 */
	public void disposeScreen(Screen screen) {
		// screen must be non-null.
		screen.dispose();
	}
	
	/**
	 * Return back from temp screen
	 */
	public void finishedTempScreen() {
		// Switches back first, so the temp screen stops being shown before it is disposed below;
		// previousScreen is left unchanged.
		myGame.setScreen(preservedScreen);
		
		if(currentScreen != null) {
			currentScreen.dispose();
		}
		
		currentScreen = preservedScreen;
		isTempSwitch = false;
	}

	public String getCurrentLocale() {
		return currentLocale;
	}

	public void setCurrentLocale(String currentLocale) {
		this.currentLocale = currentLocale;
	}

	public ArrayList<MainIngredient> getIngredientDataList() {
		return ingredientDataList;
	}

	public void setIngredientDataList(ArrayList<MainIngredient> ingredientDataList) {
		this.ingredientDataList = ingredientDataList;
	}
	
	public void saveStep1Ingredient(String ingredient) {
		// Backed by a HashSet, so saving the same ingredient twice keeps a single entry.
		makePizzaStep1ResultSet.add(ingredient);
	}
	
	public HashSet<String> getStep1Ingredient() {
		// Returns the live set rather than a copy, so changes made by callers change the stored
		// progress.
		return makePizzaStep1ResultSet;
	}
	
	/**
	 * Resets only the step 1 to 3 progress; the step 4 lists, condition and mask keep their
	 * values.
	 */
	public void clearMakingProcess() {
		makePizzaStep1ResultSet.clear();
		makePizzaStep2Dough = null;
		makePizzaStep3ingredientSauceList = null;
		makePizzaStep3ingredientDecoList = null;
		// Reloads the ingredient data, which replaces the current list.
		ingredientDataList = GameDataReader.read();
	}

	public Dough getMakePizzaStep2Dough() {
		return makePizzaStep2Dough;
	}

	public void setMakePizzaStep2Dough(Dough makePizzaStep2Dough) {
		this.makePizzaStep2Dough = makePizzaStep2Dough;
	}

	public ArrayList<Sprite> getMakePizzaStep3ingredientSauceList() {
		return makePizzaStep3ingredientSauceList;
	}

	public void setMakePizzaStep3ingredientSauceList(
			ArrayList<Sprite> makePizzaStep3ingredientSauceList) {
		this.makePizzaStep3ingredientSauceList = makePizzaStep3ingredientSauceList;
	}

	public ArrayList<MultableIngredientSprite> getMakePizzaStep3ingredientDecoList() {
		return makePizzaStep3ingredientDecoList;
	}

	public void setMakePizzaStep3ingredientDecoList(
			ArrayList<MultableIngredientSprite> makePizzaStep3ingredientDecoList) {
		this.makePizzaStep3ingredientDecoList = makePizzaStep3ingredientDecoList;
	}

	public ArrayList<Sprite> getMakePizzaStep4ingredientSauceList() {
		return makePizzaStep4ingredientSauceList;
	}

	public void setMakePizzaStep4ingredientSauceList(
			ArrayList<Sprite> makePizzaStep4ingredientSauceList) {
		this.makePizzaStep4ingredientSauceList = makePizzaStep4ingredientSauceList;
	}

	public ArrayList<MultableIngredientSprite> getMakePizzaStep4ingredientDecoList() {
		return makePizzaStep4ingredientDecoList;
	}

	public void setMakePizzaStep4ingredientDecoList(
			ArrayList<MultableIngredientSprite> makePizzaStep4ingredientDecoList) {
		this.makePizzaStep4ingredientDecoList = makePizzaStep4ingredientDecoList;
	}

	public int getMakePizzaStep4DoughCondition() {
		return makePizzaStep4DoughCondition;
	}

	public void setMakePizzaStep4DoughCondition(int makePizzaStep4DoughCondition) {
		this.makePizzaStep4DoughCondition = makePizzaStep4DoughCondition;
	}

	public Dough getMakePizzaStep4DoughMask() {
		return makePizzaStep4DoughMask;
	}

	public void setMakePizzaStep4DoughMask(Dough makePizzaStep4DoughMask) {
		this.makePizzaStep4DoughMask = makePizzaStep4DoughMask;
	}

	public ActionResolver getActionResolver() {
		return actionResolver;
	}

	public void setActionResolver(ActionResolver actionResolver) {
		this.actionResolver = actionResolver;
	}
	
	/**
	 * Save/load game data to Preferences
	 * 1. Store sound data
	 * 2. Store game coin
	 * 3. Store game purchased item
	 * 4. Store bonus days purchased item
	 * 5. Store experience
	 * 6. Store bonus item
	 * 7. Store service started
	 */
	public boolean getSoundEnable() {
		Preferences prefs = Gdx.app.getPreferences("PizzaPicasso");
		// Sound counts as enabled when nothing has been stored yet.
		if(prefs != null && prefs.contains("soundEnable")) {
			return prefs.getBoolean("soundEnable");
		} else {
			return true;
		}
	}
	
	public void setSoundEnable(boolean sound) {
		Preferences prefs = Gdx.app.getPreferences("PizzaPicasso");
		prefs.putBoolean("soundEnable", sound);
		// flush writes the value to storage; without it the change may not persist.
		prefs.flush();
		isSoundEnabled = sound;
	}
	
	public int getGameCoin() {
		Preferences prefs = Gdx.app.getPreferences("PizzaPicasso");
		if(prefs != null && prefs.contains("gameCoin")) {
			return prefs.getInteger("gameCoin");
		} else {
			// A player with no stored value starts with 100 coins.
			return 100;
		}
	}
	
	/**
	 * The value is stored as given, with no range check.
	 */
	public void setGameCoin(int gameCoin) {
		Preferences prefs = Gdx.app.getPreferences("PizzaPicasso");
		prefs.putInteger("gameCoin", gameCoin);
		prefs.flush();
	}
	
	public ArrayList<String> getPurchasedItem() {
		ArrayList<String> names;
		Preferences prefs = Gdx.app.getPreferences("PizzaPicasso");
		if(prefs != null && prefs.contains("purchasedItem")) {
			String test = prefs.getString("purchasedItem");
			System.out.println("GET : "+test);
			Json j = new Json();
			// The stored value is a JSON array string, read back into an ArrayList.
			names = j.fromJson(ArrayList.class, test);
		} else {
			// Builds a new default list on each call, so callers can change it freely.
			names = defaultPurchasedItem();
		}
		return names;
	}
	
	public void savePurchasedItem(String itemName) {
		// Read, change, write: with ["a"] stored, saving "b" writes ["a","b"], and saving "a"
		// writes nothing. When nothing is stored yet, the two defaults are written together with
		// the new name.
		ArrayList<String> names = getPurchasedItem();
		if(!names.contains(itemName)) {
			names.add(itemName);
			Json j = new Json();
			String json = j.toJson(names, ArrayList.class);
			
			Preferences prefs = Gdx.app.getPreferences("PizzaPicasso");
			prefs.putString("purchasedItem", json);
			System.out.println("SAVE : "+json);
			prefs.flush();
		}
	}
	
	public ArrayList<String> defaultPurchasedItem() {
		ArrayList<String> names = new ArrayList<String>();
		names.add("sort_ingredientsl");
		names.add("helloween_sort");
		return names;
	}
	
	/**
	 * After the key is removed, getPurchasedItem returns the defaults again.
	 */
	public void clearPurchasedItem() {
		Preferences prefs = Gdx.app.getPreferences("PizzaPicasso");
		
		prefs.remove("purchasedItem");
		prefs.flush();
	}
	
	/**
	 * Same storage pattern as the purchased items, under the key "bonusItemDate"; the default list
	 * is empty.
	 */
	public ArrayList<String> getBonusItemDate() {
		ArrayList<String> names;
		Preferences prefs = Gdx.app.getPreferences("PizzaPicasso");
		if(prefs != null && prefs.contains("bonusItemDate")) {
			String json = prefs.getString("bonusItemDate");
			System.out.println("GET : "+json);
			Json j = new Json();
			names = j.fromJson(ArrayList.class, json);
		} else {
			names = defaultBonusItemDate();
		}
		return names;
	}
	
	public void saveBonusItemDate(String itemName) {
		ArrayList<String> names = getBonusItemDate();
		if(!names.contains(itemName)) {
			names.add(itemName);
			Json j = new Json();
			String json = j.toJson(names, ArrayList.class);
			
			Preferences prefs = Gdx.app.getPreferences("PizzaPicasso");
			prefs.putString("bonusItemDate", json);
			System.out.println("SAVE : "+json);
			prefs.flush();
		}
	}
	
	public ArrayList<String> defaultBonusItemDate() {
		ArrayList<String> names = new ArrayList<String>();
		return names;
	}
	
	public void clearBonusItemDate() {
		Preferences prefs = Gdx.app.getPreferences("PizzaPicasso");
		
		prefs.remove("bonusItemDate");
		prefs.flush();
	}
	
	public void setHasExperience() {
		Preferences prefs = Gdx.app.getPreferences("PizzaPicasso");
		prefs.putBoolean("hasExperience", true);
		prefs.flush();
	}
	
	/**
	 * Defaults to false until setHasExperience has run.
	 */
	public boolean hasExperience() {
		Preferences prefs = Gdx.app.getPreferences("PizzaPicasso");
		if(prefs.contains("hasExperience")) {
			return prefs.getBoolean("hasExperience");
		} else {
			return false;
		}
	}
	
	/**
	 * Same storage pattern under the key "bonusItem", with five ingredients as the default.
	 */
	public ArrayList<String> getBonusItem() {
		ArrayList<String> names;
		Preferences prefs = Gdx.app.getPreferences("PizzaPicasso");
		if(prefs != null && prefs.contains("bonusItem")) {
			String json = prefs.getString("bonusItem");
			System.out.println("GET : "+json);
			Json j = new Json();
			names = j.fromJson(ArrayList.class, json);
		} else {
			names = defaultBonusItem();
		}
		return names;
	}
	
	public void saveBonusItem(String itemName) {
		ArrayList<String> names = getBonusItem();
		if(!names.contains(itemName)) {
			names.add(itemName);
			Json j = new Json();
			String json = j.toJson(names, ArrayList.class);
			
			Preferences prefs = Gdx.app.getPreferences("PizzaPicasso");
			prefs.putString("bonusItem", json);
			System.out.println("SAVE : "+json);
			prefs.flush();
		}
	}
	
	
	public ArrayList<String> defaultBonusItem() {
		ArrayList<String> names = new ArrayList<String>();
		names.add("ingredients_greenpepper");
		names.add("ingredients_onion");
		names.add("ingredients_pepper");
		names.add("ingredients_sausage");
		names.add("ingredients_tomato");
		return names;
	}
	
	public void clearBonusItem() {
		Preferences prefs = Gdx.app.getPreferences("PizzaPicasso");
		
		prefs.remove("bonusItem");
		prefs.flush();
	}
	
	/**
	 * Finds the first main ingredient that has a sub-ingredient named itemName. If every one of
	 * its sub-ingredients is in the bonus list, the main ingredient's name is saved as purchased.
	 * For example, with subs a and b and only a in the bonus list, it returns early; once b is
	 * added, the main name is saved. If no sub-ingredient matches, or list is empty, nothing
	 * happens.
	 */
	public void checkBonusCategory(ArrayList<MainIngredient> list, String itemName) {
		MainIngredient chosenMain = null;
		for(MainIngredient main: list) {
			for(SubIngredient sub: main.subIngredientList) {
				if(sub.name.equals(itemName)) {
					chosenMain = main;
					break;
				}
			}
			if(chosenMain != null) {
				break;
			}
		}
		
		if(chosenMain != null) {
			for(SubIngredient sub: chosenMain.subIngredientList) {
				// Reads the preferences again for each sub-ingredient.
				if(getBonusItem().contains(sub.name)) { 
					continue;
				} else {
					return;
				}
			}
			savePurchasedItem(chosenMain.name);
		}
	}
	
	public void setServiceStarted() {
		Preferences prefs = Gdx.app.getPreferences("PizzaPicasso");
		prefs.putBoolean("isServiceStarted", true);
		prefs.flush();
	}
	
	/**
	 * Defaults to false until setServiceStarted has run.
	 */
	public boolean isServiceStarted() {
		Preferences prefs = Gdx.app.getPreferences("PizzaPicasso");
		if(prefs.contains("isServiceStarted")) {
			return prefs.getBoolean("isServiceStarted");
		} else {
			return false;
		}
	}
	
	public void unlockAll() {
		String[] ingredients = {
		"sort_ingredientsl",
		"cheese",
		"fruit",
		"candy",
		"seafood",
		"cereal",
		"sort_snack",
		"sort_petfood",
		"choco_bean",
		"unlock_all_item"};
		
		// Saves the ten names one by one; each call reads and flushes the preferences, and names
		// already stored are skipped.
		for(String itemName: ingredients) {
			savePurchasedItem(itemName);
		}
	}

	public Screen getCurrentScreen() {
		return currentScreen;
	}

	public SoundManager getSoundManager() {
		return soundManager;
	}

	public void setSoundManager(SoundManager soundManager) {
		this.soundManager = soundManager;
	}

	/**
	 * Static, so every GameManager shares it; it stays null until setLanguageMap is called.
	 */
	public static HashMap<String,String> getLanguageMap() {
		return languageMap;
	}

	public void setLanguageMap(HashMap<String,String> languageMap) {
		GameManager.languageMap = languageMap;
	}
	
	public HashMap<String,String> readLocaleString() {
		// Returns a new map for the current locale without storing it; setLanguageMap must be
		// called to make it the shared map.
		return GameDataReader.readLanguage(getCurrentLocale());
	}
}
