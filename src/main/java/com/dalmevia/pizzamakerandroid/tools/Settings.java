/*
 * Holds constants and static settings shared across the game: screen size, service and analytics
 * identifiers, asset directories and file names, store product ids, supported locales and sound
 * file names. Some are final and others are plain static fields that can be reassigned at run
 * time.
 */
package com.dalmevia.pizzamakerandroid.tools;

public class Settings {

	public final static int HEIGHT = 480;
	public final static int WIDTH = 320;
	
	public final static String package_name = "com.dalmevia.google.pizzaPicasso";
	
	public final static String facebook_id = "YOUR_FACEBOOK_APP_ID";
	
	public final static String chartboost_id = "YOUR_CHARTBOOST_APP_ID";
	public final static String chartboost_signature = "YOUR_CHARTBOOST_APP_SIGNATURE";
	
	public final static int DEFAULT_GAME_POINT = 100;
	
	// Preset Playtomic Analytic Area ID
	public final static String ppa_upload_facebook = "YOUR_PLAYTOMIC_AREA_ID_UPLOAD_FACEBOOK";
	public final static String ppa_save_camera_roll = "YOUR_PLAYTOMIC_AREA_ID_SAVE_CAMERA_ROLL";
	public final static String ppa_making_pizza = "YOUR_PLAYTOMIC_AREA_ID_MAKING_PIZZA";
	public final static String ppa_topping_purchase = "YOUR_PLAYTOMIC_AREA_ID_TOPPING_PURCHASE";
		
	// Localization & Unlock Item File
	public final static String localization_dir = "localization";
	/**
	 * Read by GameDataReader.read as an internal asset path; not final, so it can be pointed at
	 * another file before loading.
	 */
	public static String data_file = "data/game.xml";
	
	// Directory for file saving
	public static String external_image_dir = "PizzaPicasso";
	
	/**
	 * The directory fields below are built from image_dir once, when the class is initialized, so
	 * reassigning image_dir later leaves them with the old prefix.
	 */
	public static String image_dir = "image";
	public static String make_pizza_step1_ingredient_dir = image_dir + "/makePizzaStep1";
	public static String make_pizza_step2_dir = image_dir + "/makePizzaStep2";
	
	public static String dough_dir = image_dir + "/dough";
	public static String atlas_dir = "atlas";
	public static String font_dir = "font";
	public static String sound_dir = "sound";
		
	// Store
	public static String PACKAGE_ALL_ITEM = "pizza_picasso_unlock_all";
	public static String PACKAGE_100_COINS = "pizza_picasso_100coins";
	public static String PACKAGE_300_COINS = "pizza_picasso_300coins";
	public static String PACKAGE_500_COINS = "pizza_picasso_500coins";


	public static int UNLOCK_ALL_ITEM_CODE = 100;
	
	public final static String public_key = "YOUR_LICENSE_PUBLIC_KEY";
	
		
	public static final String default_locale = "en_US";
	/**
	 * GameDataReader.readLanguage loads localization_dir + "/" + locale + ".txt", so each entry
	 * here needs a matching asset, for example localization/de_DE.txt.
	 */
	public static final String [] support_locale = new String [] {"en_US","de_DE","es_ES","fr_FR","it_IT","ja_JP","zh_CN","zh_TW"};
	
	// Sound
	
	public static String mainThemeMusic = "MrPizza_Title_v1.mp3";
	public static String mainPlayMusic = "MrPizza_gameplay1_v2.mp3";
	
	public static String buttonSound = "MRP_UIclick_v1.mp3";
	public static String lockSound = "Lock.mp3";
	public static String chokSound = "MRP_newknifechop_v3.mp3";
	public static String putBowlSound = "chopfood_1.mp3";
	
	public static String dragDoughSound1 = "Hands_on_dough_01.mp3";
	public static String dragDoughSound2 = "Hands_on_dough_02.mp3";
	public static String dragDoughSound3 = "Hands_on_dough_03.mp3";

	public static String saucePouringSound = "PPP_sauce_pouring.mp3";
	
	public static String placeTopping1Sound = "MRP_place_topping_v1.mp3";
	public static String placeTopping2Sound = "MRP_place_topping_v2.mp3";
	public static String placeTopping3Sound = "MRP_place_topping_v3.mp3";
	
	public static String ovenCookingSound = "oven_cooking_v4.mp3";
	public static String foodCookedSound = "FoodCooked.mp3";
	
	public static String purchasedSound = "Purchased.mp3";
	
	public final static String [] INGREDIENTS = {"greenpepper","onion","pepper","sausage","tomato"};
	public final static String [] DOUGH_CONDITIONS = {"dough","dough_good","dough_ovendone"};
	/**
	 * Each mask name is a dough condition name plus "_mask", only for "dough_good" and
	 * "dough_ovendone"; plain "dough" has no mask entry.
	 */
	public final static String [] MASK_CONDITIONS = {"dough_good_mask","dough_ovendone_mask"};

}
