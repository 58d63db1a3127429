package com.dalmevia.pizzamakerandroid.facebook;

import com.facebook.android.AsyncFacebookRunner.RequestListener;

/**
 * Base of the Facebook request listeners; each subclass writes onComplete and onFacebookError.
 */
public abstract class BaseRequestListener implements RequestListener 
{
}
