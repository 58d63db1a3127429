/*
 * Hosts the libGDX game inside a full-screen portrait activity and connects it to Galnofen.
 * onCreate sets up a two-way link: the AndroidActionResolver gets this activity, the game gets the
 * resolver, and then the resolver gets the game. The game view sits in a RelativeLayout, so
 * setupBanner can lay an ad banner over it. Purchase results come back through the
 * PurchaseCallback methods, and each lifecycle step is passed on to Galnofen.
 */
package com.dalmevia.pizzamakerandroid;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.dalmevia.pizzamakerandroid.core.MyGame;
import com.dalmevia.pizzamakerandroid.core.ShopScreen;
import com.dalmevia.pizzamakerandroid.tools.Settings;
import com.badlogic.gdx.backends.android.AndroidApplication;

import java.util.HashMap;

import galnofen.android.core.Galnofen;
import galnofen.android.core.exception.GalnofenException;
import galnofen.android.iap.PurchaseCallback;

public class PizzaMakerAndroid_AndroidActivity extends AndroidApplication implements PurchaseCallback {

    private View bannerView;
    private RelativeLayout layout;
    private MyGame myGame;
    public boolean isEnd;
    public boolean isSupportBilling;
    
    
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        layout = new RelativeLayout(this);
        
        // The no-title request has to come before setContentView at the end of this method,
        // because Android rejects window features once content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                             WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        Galnofen.onCreate(this);
        Galnofen.addCallback(this);
        
        AndroidActionResolver actionResolver = new AndroidActionResolver(this);
        
        MyGame myGame = new MyGame(actionResolver);      
        actionResolver.setGame(myGame);
        this.myGame = myGame;
        
        View gameView = initializeForView(myGame, false);       
        layout.addView(gameView);
        
        setContentView(layout);
    }
    
	@Override
	public void onPurchaseCancel(String itemId) {
	}

	@Override
	public void onPurchaseComplete(String itemId) {
    	
    	// Grants goods by product id: the three coin packages add 100, 300 or 500 coins, and both
    	// the unlock-all package and the test product unlock everything. Each logs a purchase
    	// event, the test product under a different event name. An unknown id grants nothing.
    	HashMap<String, String> map = new HashMap<String, String>();
    	
		if(itemId.equals(Settings.PACKAGE_100_COINS)) {
			myGame.gameManager.setGameCoin(myGame.gameManager.getGameCoin() + 100);
			map.put("purchased item", "googleiap: package \"" + Settings.PACKAGE_100_COINS + "\" purchased");
			myGame.gameManager.getActionResolver().logEventWithParameter("Purchased [In apps purchase]", map);
		}
		else if(itemId.equals(Settings.PACKAGE_300_COINS)) {
			myGame.gameManager.setGameCoin(myGame.gameManager.getGameCoin() + 300);
			map.put("purchased item", "googleiap: package \"" + Settings.PACKAGE_300_COINS + "\" purchased");
			myGame.gameManager.getActionResolver().logEventWithParameter("Purchased [In apps purchase]", map);
		}
		else if(itemId.equals(Settings.PACKAGE_500_COINS)) {
			myGame.gameManager.setGameCoin(myGame.gameManager.getGameCoin() + 500);
			map.put("purchased item", "googleiap: package \"" + Settings.PACKAGE_500_COINS + "\" purchased");
			myGame.gameManager.getActionResolver().logEventWithParameter("Purchased [In apps purchase]", map);
		}
		else if(itemId.equals(Settings.PACKAGE_ALL_ITEM)) {
			myGame.gameManager.unlockAll();
			map.put("purchased item", "googleiap: package \"" + Settings.PACKAGE_ALL_ITEM + "\" purchased");
			myGame.gameManager.getActionResolver().logEventWithParameter("Purchased [In apps purchase]", map);
		}
		else if(itemId.equals("android.test.purchased")) {
			myGame.gameManager.unlockAll();
			map.put("purchased item", "googleiap: package \"" + "android.test.purchased" + "\" purchased");
			myGame.gameManager.getActionResolver().logEventWithParameter("InApps Purchased", map);
		}
		
		// If the shop is the current screen, it is flagged to rebuild its list so new coins or
		// unlocked items show up.
		if(myGame.gameManager.getCurrentScreen()!=null && myGame.gameManager.getCurrentScreen() instanceof ShopScreen) {
			((ShopScreen)myGame.gameManager.getCurrentScreen()).needToRefreshScrollPane = true;
		}
	}

	@Override
	public void onPurchaseFail(String itemId, GalnofenException e) {
	}
	
    public void setupBanner(View bannerView) {
    	// The previous banner is removed first so only one is ever in the layout. The new one
    	// spans the full width at its own height, is pinned to the top-left above the game view,
    	// and is kept for the next replacement.
    	if(this.bannerView!=null) layout.removeView(this.bannerView);
    	RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        adParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        adParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layout.addView(bannerView, adParams);
        this.bannerView = bannerView;
    }
    
    @Override
    protected void onDestroy() {
        // Set before teardown; Galnofen is told before the activity's own onDestroy runs.
        isEnd = true;	
    	Galnofen.onDestroy(this);
        super.onDestroy();
    }
    /**
     * Galnofen is told after the activity has started, restarted or resumed, and before it stops,
     * pauses or is destroyed, so it follows the activity's own order.
     */
    @Override
    protected void onStart() {
		super.onStart();
		Galnofen.onStart(this);
	}
    @Override
    protected void onStop() {
		Galnofen.onStop(this);
		super.onStop();
	}
    @Override
    protected void onPause() {
        Galnofen.onPause(this);
        super.onPause();
    }
    
	@Override
	protected void onRestart() {
		super.onRestart();
		Galnofen.onRestart(this);
	}
    @Override
    protected void onResume() {
        super.onResume();
        Galnofen.onResume(this);
    }        
}
