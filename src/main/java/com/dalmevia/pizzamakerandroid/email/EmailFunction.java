/*
 * Builds an ACTION_SEND intent with the given subject and body plus a file URI for the saved pizza
 * picture on external storage, then starts it through a chooser from the held activity.
 */
package com.dalmevia.pizzamakerandroid.email;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.dalmevia.pizzamakerandroid.tools.Settings;

import java.io.File;

/**
 * Opens the mail composer with the pizza picture that step 5 saved as MyPizza.png attached.
 */
public class EmailFunction {

	private Activity activity;

	public EmailFunction(Activity activity) {
		this.activity = activity;
	}

	public void compose(String subject, String body) {
		File picture = new File(new File(Environment.getExternalStorageDirectory(), Settings.external_image_dir), "MyPizza.png");
		Intent intent = new Intent(Intent.ACTION_SEND);
		// The rfc822 type limits the chooser to apps that declare they handle mail messages.
		intent.setType("message/rfc822");
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, body);
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(picture));
		// The chooser lets the player pick a mail app, and does not fail when there is none.
		activity.startActivity(Intent.createChooser(intent, null));
	}
}
