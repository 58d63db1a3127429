/*
 * Holds one static runner shared by the whole process; it is null until some code assigns it.
 */
package com.dalmevia.pizzamakerandroid.facebook;

import com.facebook.android.AsyncFacebookRunner;

/**
 * Holds the Facebook runner that FacebookFunction sets once signed in and uploads through.
 */
public class Utility 
{
    public static AsyncFacebookRunner mAsyncRunner;
}
