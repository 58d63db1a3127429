/*
 * Background service that posts reminder notifications on fixed days, counted from the first time
 * it was created. onCreate loads or records that start time in the PizzaPicasso preferences, then
 * starts a timer that checks once at start and then every 24 hours. Each day that gets a
 * notification is appended to a stored list so it is not repeated. onDestroy cancels the timer and
 * removes the notification.
 */
package com.dalmevia.pizzamakerandroid;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class NotifyService extends Service {
	
	private Timer timer = new Timer();
    private NotificationManager nm;
    private long startDate = -1;
    public CharSequence message = "";
    boolean isCreated = false;


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    
    @Override
    public void onCreate() {
        super.onCreate();
        
        SharedPreferences s = getBaseContext().getSharedPreferences("PizzaPicasso", 0);
        // A stored 0 means no start time yet, so the current time becomes day 0 and is kept for
        // later runs.
        startDate = s.getLong("startDate", 0);
        if(startDate==0)
        {
        	startDate = Calendar.getInstance().getTimeInMillis();
        	SharedPreferences.Editor editor = s.edit();
        	editor.putLong("startDate", startDate);
        	editor.commit();
        }
        nm = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);        
        startupCounter();
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        shutdownCounter();
        nm.cancel(R.string.service_started);
        
        System.out.println("*** dodoservice on destory ***");
    }

    private void showNotification() {
    	
        // Shows whatever the message field holds, so callers set it first. Tapping the
        // notification opens the game activity. The service_started resource id doubles as the
        // notification id, so each new notification replaces the last and onDestroy can cancel it.
        Notification notification = new Notification(R.drawable.notification, message, System.currentTimeMillis());
        
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, PizzaMakerAndroid_AndroidActivity.class), 0);
        
        notification.setLatestEventInfo(this, getText(R.string.app_name),
        		message, contentIntent);

        nm.notify(R.string.service_started, notification);
    }
    
    // Checks once a day how many days have passed since the first start and notifies on fixed days.
    private void startupCounter() {
        timer.scheduleAtFixedRate(new TimerTask(){ public void run() {
            Calendar c = Calendar.getInstance();
            long m = c.getTimeInMillis();
            // Whole days since the start, rounded down: a start 3 days and 5 hours ago gives 3.
            long diffOfDays = ((m - startDate) / ( 1000*60*60*24));
            System.out.println("dodoservice = " + diffOfDays);
			
            // Days already in the stored list are skipped. Days 1, 3, 6 and 13 get first_msg.
            // After that, second_msg goes out on each day where day+1 is a multiple of 7, so days
            // 20, 27, 34 and so on, because 6 and 13 are taken by the earlier branches. Day 0
            // never notifies.
            if(hasNotificationString(diffOfDays)) {
        		System.out.println("dodoservice hasNotificationString");
        	}
        	else if(diffOfDays==1) {
        		message = getText(R.string.first_msg);
        		showNotification();
        		addNotificationString(diffOfDays);
        	}
        	else if(diffOfDays==3) {
        		message = getText(R.string.first_msg);
        		showNotification();
        		addNotificationString(diffOfDays);
        	}
        	else if(diffOfDays==6) {
        		message = getText(R.string.first_msg);
        		showNotification();
        		addNotificationString(diffOfDays);
        	}
        	else if(diffOfDays==13) {
        		message = getText(R.string.first_msg);
        		showNotification();
        		addNotificationString(diffOfDays);
        	}
        	else if(diffOfDays!=0 && ((diffOfDays+1)%7==0)) {
        		message = getText(R.string.second_msg);
        		showNotification();
        		addNotificationString(diffOfDays);
        	}
            
        }}, 0, 24*60*60*1000);
    }
    
    private boolean hasNotificationString(long day) {
    	SharedPreferences s = getBaseContext().getSharedPreferences("PizzaPicasso", 0);
    	String notifyString = s.getString("notifyString", "");
    	// True when the day's number appears anywhere in the comma-separated list text.
    	if(notifyString.indexOf(Long.toString(day))!=-1) {
    		return true;
    	}
    	return false;    	
    }
    
    private void addNotificationString(long day) {
    	SharedPreferences s = getBaseContext().getSharedPreferences("PizzaPicasso", 0);
    	String notifyString = s.getString("notifyString", "");
    	SharedPreferences.Editor editor = s.edit();
    	// Appends the day and a comma, so "1,3," becomes "1,3,6,".
    	editor.putString("notifyString", notifyString+Long.toString(day)+",");
    	editor.commit();
    }
    
    private void shutdownCounter() {
    	if(timer != null) {
    		timer.cancel();
    	}    	
    }    
}
