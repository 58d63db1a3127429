/*
 * Implements the game's ActionResolver on Android, so shared game code can reach device and
 * platform services through one object built with the hosting activity. Calls go out to the photo
 * and email helpers, to the Iap and Galnofen libraries, and to Android APIs. Anything that touches
 * views, dialogs or toasts is posted with runOnUiThread. Network time and the delayed featured
 * load run on their own threads. The game reference must be supplied with setGame after
 * construction, because the credit and takeover callbacks read it to change coins or check the
 * current screen.
 */
package com.dalmevia.pizzamakerandroid;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import com.dalmevia.pizzamakerandroid.billing.BillingFunction;
import com.dalmevia.pizzamakerandroid.core.ActionResolver;
import com.dalmevia.pizzamakerandroid.core.FacebookUploadOnCompleteListener;
import com.dalmevia.pizzamakerandroid.core.ITimeListener;
import com.dalmevia.pizzamakerandroid.core.MyGame;
import com.dalmevia.pizzamakerandroid.core.TitleScreen;
import com.dalmevia.pizzamakerandroid.email.EmailFunction;
import com.dalmevia.pizzamakerandroid.facebook.FacebookFunction;
import com.dalmevia.pizzamakerandroid.tools.Settings;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.Vector2;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import galnofen.android.core.Galnofen;
import galnofen.android.core.exception.GalnofenException;
import galnofen.android.core.messages.CreditsMessage;
import galnofen.android.core.messages.Message;
import galnofen.android.core.messages.MessageType;
import galnofen.android.core.plugin.Listeners.AdListener;
import galnofen.android.core.plugin.Listeners.MessagesListener;
import galnofen.android.core.plugin.Listeners.OffersListener;
import galnofen.android.core.plugin.Listeners.TakeoverListener;
import galnofen.android.iap.Iap;

public class AndroidActionResolver implements ActionResolver {

	Activity activity;
	FacebookFunction fb;
	EmailFunction email;
	BillingFunction bill;
	/**
	 * Null until setGame runs; the credit handlers check for null before adding coins.
	 */
	public MyGame game;
	
	/**
	 * The helpers are built right away, but the game can only be attached later through setGame,
	 * since the activity constructs the game with this resolver.
	 */
	public AndroidActionResolver(Activity activity) {
		this.activity = activity;
		this.fb = new FacebookFunction(activity);
		this.email = new EmailFunction(activity);
	}
	
	@Override
	public void setGame(MyGame game) {
		this.game = game;		
	}
	
	@Override
	public boolean isOnline() {
		// Returns false when there is no connectivity service or no active network; a network that
		// is still connecting already counts as online.
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			return null != cm.getActiveNetworkInfo() ? cm.getActiveNetworkInfo().isConnectedOrConnecting() : false;
		}
		return false;
	}

	@Override
	public void uploadPhotoFacebook(String caption, byte[] photodata,
			FacebookUploadOnCompleteListener fbListener) {
		this.fb.uploadPhoto(caption, photodata, fbListener);
	}

	@Override
	public void sendEmail(String subject, String message) {
		this.email.compose(subject, message);
	}

	@Override
	public void purchase(final int packageNum) {
        // Posted to the UI thread. Each known number logs a click event with the package id and
        // then asks Iap for that product: 0, 1 and 2 map to the 100, 300 and 500 coin packages,
        // 100 to the unlock-all package, and -1 to the test product. Any other number falls
        // through the switch and does nothing. The goods are granted in
        // PizzaMakerAndroid_AndroidActivity.onPurchaseComplete, which matches the same ids.
        Runnable runnable = new Runnable() {
            public void run()
            {
            	HashMap<String, String> map = new HashMap<String, String>();
		        switch (packageNum) {
		        	case 0:
		        		map.put("clicked item", "googleiap: package \"" + Settings.PACKAGE_100_COINS + "\" purchased");
		        		logEventWithParameter("Clicked [In apps purchase]", map); System.out.println("doisgood"); Iap.requestPurchase(Settings.PACKAGE_100_COINS, activity); break;
		        	case 1:
		        		map.put("clicked item", "googleiap: package \"" + Settings.PACKAGE_300_COINS + "\" purchased");
		        		logEventWithParameter("Clicked [In apps purchase]", map); Iap.requestPurchase(Settings.PACKAGE_300_COINS, activity); break;
		        	case 2:
		        		map.put("clicked item", "googleiap: package \"" + Settings.PACKAGE_500_COINS + "\" purchased");
		        		logEventWithParameter("Clicked [In apps purchase]", map); Iap.requestPurchase(Settings.PACKAGE_500_COINS, activity); break;
		        	case 100: 
		        		map.put("clicked item", "googleiap: package \"" + Settings.PACKAGE_ALL_ITEM + "\" purchased");
		        		logEventWithParameter("Clicked [In apps purchase]", map); Iap.requestPurchase(Settings.PACKAGE_ALL_ITEM, activity); break;	
		        	case -1: 
		        		map.put("clicked item", "android.test.purchased");
		        		logEventWithParameter("Clicked [In apps purchase]", map); Iap.requestPurchase("android.test.purchased", activity); break;
		        }
            }
        };
        activity.runOnUiThread(runnable);
	}
	
	@Override
	public void openWeb(String url) {
		// NEW_TASK lets the handling app start as its own task; the URL is parsed as given, so its
		// scheme decides which app opens it.
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setData(Uri.parse(url));
		activity.startActivity(i);
	}

	@Override
	public void showAlertBox(final String alertTitle, final String alertString) {
        Runnable runnable = new Runnable() {
            public void run() {
                // Cancelable lets the back key dismiss the dialog; the only button uses the system
                // cancel label, and its empty listener just lets the click close the dialog.
                new AlertDialog.Builder(activity)
                .setMessage(alertString)
                .setTitle(alertTitle)
                .setCancelable(true)
                .setNeutralButton(android.R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton){}
                        })
                .show();
            }
        };
        activity.runOnUiThread(runnable);
    }

	@Override
	public void showToast(final String message) {
		Runnable runnable = new Runnable() {  
			@Override  
			public void run() {  
				Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
		}};  
		activity.runOnUiThread(runnable);
	}

	@Override
	public void getNtpTime(final ITimeListener listener) {
		Runnable runnable = new Runnable() {  
			@Override  
			public void run() {  
				// Runs on a new thread because the request can wait on the network for up to 60000
				// ms. The listener is called only on success and only when not null, and it runs
				// on this background thread; on failure the caller hears nothing.
				SntpClient s = new SntpClient();
				if(s.requestTime("0.asia.pool.ntp.org", 60000))  
				{
					if(listener!=null) {
						listener.onTimeResponse(s.getNtpTime());
						System.out.println("time : " + s.getNtpTime());
					}
				}
				else {
					System.out.println("time : failed");
				}
		}};  
		new Thread(runnable).start();
	}

	@Override
	public void startService() {
		// Starts NotifyService, whose onCreate starts the daily reminder timer; stopService ends
		// it, and its onDestroy cancels that timer.
		activity.startService(new Intent(activity,NotifyService.class));
	}
	
	@Override
	public void stopService() {
		activity.stopService(new Intent(activity,NotifyService.class));
	}	
	
	@Override
	public void scanExternalStorage() {
		// Media-mounted is a protected broadcast from Android 4.4 on, so the scanner is asked for
		// the saved pictures instead.
		File[] images = new File(Environment.getExternalStorageDirectory(), Settings.external_image_dir).listFiles();
		// One path per entry in the image directory; the paths are scanned with no MIME types and
		// no completion callback.
		String[] paths = new String[images.length];
		for (int i = 0; i < images.length; i++) paths[i] = images[i].getPath();
		MediaScannerConnection.scanFile(activity, paths, null, null);
	}

	@Override
	public void showMopub() {
		System.out.println("showing mopub");
		Runnable runnable = new Runnable() {
			@Override  
			public void run() {

				// Loads the banner placement named "main"; when it loads, the view goes to the
				// activity's setupBanner, which replaces any earlier banner. The cast requires
				// this resolver to be built with a PizzaMakerAndroid_AndroidActivity.
				Galnofen.loadAd("main", new AdListener() {

		            @Override
		                public void onBannerFailed(String errorMessage) {
			            	System.out.println("*** mopub:onBannerFailed ***");
		                }

		            @Override
		                public void onBannerLoaded(View bannerView) {
			            	System.out.println("*** mopub:onBannerLoaded ***");
			            	((PizzaMakerAndroid_AndroidActivity)activity).setupBanner(bannerView);
		                }

			        @Override
			            public void onBannerClosed(View bannerView) {
			            	System.out.println("*** mopub:onBannerClosed ***");
				        }
			    }, activity);
			}
		};
		activity.runOnUiThread(runnable);
	}
	
	
	@Override
	public void showFeatured() {
		// Loaded on a separate thread after a 5 second pause; if the sleep is interrupted, the
		// load still goes ahead at once.
		Thread t = new Thread(new Runnable() {

		    @Override
		    public void run() {	    	    	
		    	try {  
		    		Thread.sleep(5000);  
		    	} catch (InterruptedException e) {  
		    		e.printStackTrace();  
		    	}
		    	Galnofen.loadTakeover("featured", new TakeoverListener() {
			
		    		@Override
		    		public void didFinishedLoadingTakeover() {
		    			System.out.println("@@@@@@@@@@@@@@@featured:didFinishedLoadingTakeover@@@@@@@@@@@@@@@@@@@@");			
		    		}
			
		    		@Override
		    		public void didFailedToLoadTakeover() {
		    			System.out.println("#################featured:didFailedToLoadTakeover####################");
		    		}
			
		    		@Override
		    		public boolean shouldShowTakeover() {
		    			System.out.println("************* featured:shouldShowTakeover ****************");

		    			boolean result = false;
		    			// The takeover is allowed only while the title screen is current, so it is
		    			// not shown over any other screen.
		    			if (game.gameManager.getCurrentScreen() instanceof TitleScreen) {
		    				result = true;
		    				System.out.println("title screen detected, showTakeOver");
		    			}
		    			else {
		    				result = false;
		    				System.out.println("title screen cannot be detected, hideTakeOver");
		    			}		    			
		    			
		    			return result;
		    		}
			
		    		@Override
		    		public void onDismissTakeover() {
		    			System.out.println("!!!!!!!!!!!!!!!!!!featured:onDismissTakeover!!!!!!!!!!!!!!!!!");
		    		}
		    	}, activity);
		    }});
		t.start();			
	}

	@Override
	public void showMoreApps() {
    	Galnofen.showMoreApps(activity);
    }

	@Override
	public String getLanguageCountry() {
	    // Joins language and country codes with an underscore, so en and US give "en_US"; a locale
	    // without a country gives the language and a trailing underscore.
	    return new StringBuilder(Locale.getDefault().getLanguage()).append("_")
	            .append(Locale.getDefault().getCountry()).toString();
	}

	@Override
	public void showOffer() {
		Runnable runnable = new Runnable() {
			@Override  
			public void run() {
				if(Galnofen.hasOffers()) {
					System.out.println("***************************************offer:hasoffer*********************************************");
					Galnofen.showOffers(
							new OffersListener() {
							
								@Override
								public void onMessagesReceived(List<Message> messages) {
									System.out
									.println("***************************************offer:onMessagesReceived*********************************************");
									// Only the first Credits message is applied: its credits are
									// added to the coin total, a toast confirms them, and the loop
									// stops. If no game is attached yet, the loop still stops
									// there without adding coins.
									for (Message msg : messages) {
										if (msg.getType() == MessageType.Credits) {
											System.out
											.println("8888888888    you get "
													+ ((CreditsMessage) msg)
													.getCredits()
													+ " points 88888888888888");
											if(game!=null)
											{
												int coinToAdd = ((CreditsMessage) msg).getCredits();
												game.gameManager.setGameCoin(game.gameManager.getGameCoin() + coinToAdd);	
												Toast.makeText(activity, coinToAdd+"Pizza Coin added", Toast.LENGTH_LONG).show();
											}
											break;
										}			
									}							
								}
								
								@Override
								public void onMessagesFailed(GalnofenException e) {
									System.out
									.println("***************************************offer:onMessagesFailed*********************************************");					
								}
								
								@Override
								public boolean shouldShowTakeover() {
									System.out
									.println("***************************************offer:shouldShowTakeover*********************************************");					
									// Offer takeovers are always allowed, unlike the featured one,
									// which waits for the title screen.
									return true;
								}
								
								@Override
								public void onDismissTakeover() {
									System.out
									.println("***************************************offer:onDismissTakeover*********************************************");					
								}
								
								@Override
								public void didFinishedLoadingTakeover() {
									System.out
									.println("***************************************offer:didFinishedLoadingTakeover*********************************************");					
								}
								
								@Override
								public void didFailedToLoadTakeover() {
									System.out
									.println("***************************************offer:didFailedToLoadTakeover*********************************************");					
								}
							}, activity);
				}
			}
		};
		activity.runOnUiThread(runnable);		
	}

	@Override
	public void logEvent(String event) {
		System.out.println("run galnofen logevent");
		// The empty map sends the event with no parameters through the same call that
		// logEventWithParameter uses.
		Galnofen.logEvent(event, new HashMap<String, String>());
	}

	@Override
	public void logEventWithParameter(String event, HashMap<String, String> parameters) {
		System.out.println("run galnofen logeventwithparameter");		
		Galnofen.logEvent(event, parameters);
	}

	
	@Override
	public void checkCreditMessage() {
    	// Asks only for Credits messages and applies them as showOffer does: the first one's
    	// credits go to the coin total with a toast. Failures are ignored.
    	Galnofen.checkMessages(new MessagesListener() {
			@Override
			public void onMessagesFailed(GalnofenException e) {
				
			}
			@Override
			public void onMessagesReceived(List<Message> messages) {
				for (Message msg : messages) {
					if (msg.getType() == MessageType.Credits) {
						
						if(game!=null)
						{
							int coinToAdd = ((CreditsMessage) msg).getCredits();
							game.gameManager.setGameCoin(game.gameManager.getGameCoin() + coinToAdd);
							Toast.makeText(activity, coinToAdd+"Pizza Coin added", Toast.LENGTH_LONG).show();
						}
						break;
					}			
				}	
			}
		}, MessageType.Credits);
	}

	@Override
	public boolean setPayPerAction(String actionName, String actionID) {
		// Reports each named action at most once. If the name is already stored in the
		// PizzaPicasso preferences, it returns false. Otherwise it reports completion, stores
		// actionID under the name and flushes so the record outlasts restarts. For example, the
		// first call with "share" returns true and every later one returns false.
		Preferences prefs = Gdx.app.getPreferences("PizzaPicasso"); 
		if(prefs!=null && prefs.contains(actionName)) {
			return false;
		}
		Galnofen.actionComplete(actionName);
		prefs.putString(actionName, actionID);
		prefs.flush();
		return true;
	}

	@Override
	public Vector2 getResolution() {
	    // Width and height are the default display's size in pixels.
	    DisplayMetrics dm = new DisplayMetrics();
	    activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
	    return new Vector2(dm.widthPixels,dm.heightPixels);
	}



}
