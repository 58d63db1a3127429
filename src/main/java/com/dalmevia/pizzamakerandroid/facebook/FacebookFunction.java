/*
 * Uploads a photo with a caption to the signed-in user's Facebook photos and reports the outcome
 * to a completion listener. uploadPhoto stores the listener, then on the UI thread asks
 * Social.fbAccess for a session. When the session is ready, it builds an AsyncFacebookRunner into
 * Utility.mAsyncRunner and posts a "me/photos" request whose result goes to PhotoUploadListener.
 * The error, logout and user-cancel callbacks each show a toast and report a cancel. getBytes is a
 * separate static helper that reads a stream fully into a byte array.
 */
package com.dalmevia.pizzamakerandroid.facebook;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.dalmevia.pizzamakerandroid.core.FacebookUploadOnCompleteListener;
import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import galnofen.android.facebook.FacebookListener;
import galnofen.android.social.Social;

public class FacebookFunction 
{
    private Activity activity;
    private FacebookUploadOnCompleteListener listener;
    private Facebook facebook;

    public FacebookFunction (Activity activity)
    {
        this.activity = activity;
    }

    public void uploadPhoto ( final String caption, final byte[] photodata, final FacebookUploadOnCompleteListener listener )
    {
        // Kept in a field because PhotoUploadListener reads it when the request finishes; a later
        // call replaces it, so an upload still in flight then reports to the newer listener.
        this.listener = listener;

        Runnable runnable = new Runnable() 
        {
            public void run()
            {
                Social.fbAccess(activity, new FacebookListener()
                {
                    public void onFbReady (Facebook facebook)
                    {
                        System.out.println ("onFbReady");
                        // Each successful access builds a new runner over the session and stores
                        // it in Utility.mAsyncRunner, which uploadPictureFile reads on the next
                        // line.
                        Utility.mAsyncRunner = new AsyncFacebookRunner (facebook);
                        uploadPictureFile (caption, photodata);
                    }

                    public void onFbError(Facebook facebook)
                    {
                        Toast.makeText(activity, "Facebook error:", Toast.LENGTH_LONG).show();

                        if ( listener != null )
                            listener.facebookPhotoCancelUpload ();
                    }

                    public void onFbLogout(Facebook facebook)
                    {
                        Toast.makeText(activity, "Facebook logout", Toast.LENGTH_LONG).show();
                        if ( listener != null )
                            listener.facebookPhotoCancelUpload ();
                    }

                    public void onFbUserCancel(Facebook facebook)
                    {
                        Toast.makeText(activity, "Facebook cancel", Toast.LENGTH_LONG).show();
                        if ( listener != null )
                            listener.facebookPhotoCancelUpload ();
                    }
                });
            }
        };
        // runOnUiThread runs the access request at once if already on the UI thread, otherwise
        // posts it there; the callbacks below show toasts, which need that thread.
        activity.runOnUiThread(runnable);
    }

    private void uploadPictureFile (String caption, byte[] photodata)
    {
        Bundle params = new Bundle();        
        params.putByteArray("photo", photodata);
        params.putString("caption", caption);
        // Sends the photo bytes and caption as a POST to the user's photos; if no runner has been
        // set, nothing is sent and no listener callback fires.
        if (Utility.mAsyncRunner != null) Utility.mAsyncRunner.request("me/photos", params, "POST", new PhotoUploadListener(), null);
    }

    /**
     * For a ByteArrayInputStream, available() gives the exact remaining count, so one read fills
     * an array of that size; any other stream is copied 1024 bytes at a time until read returns
     * -1. An empty stream yields an empty array.
     */
    public static byte[] getBytes(InputStream inputStream) throws IOException 
    {
        byte[] bytes;
        if (inputStream instanceof ByteArrayInputStream) 
        {
            int size = inputStream.available();
            bytes = new byte[size];
            inputStream.read(bytes, 0, size);
        } 
        else 
        {
            ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
            int bufferSize = 1024;
            byte[] buffer = new byte[bufferSize];

            int len = 0;
            while ((len = inputStream.read(buffer)) != -1) 
            {
                byteBuffer.write(buffer, 0, len);
            }
            bytes = byteBuffer.toByteArray();
        }
        return bytes;
    }

    /**
     * Both callbacks use the listener field set by the latest uploadPhoto call, not one tied to
     * this request.
     */
    public class PhotoUploadListener extends BaseRequestListener 
    {
        public void onComplete(final String response, final Object state) 
        { 
            if ( listener != null ) listener.facebookPhotoSuccessfullyUploaded (); 
            System.out.println ("*** upload onComplete ***");
        }

        public void onFacebookError(FacebookError error) 
        {
            Toast.makeText(activity.getApplicationContext(), "Facebook Error: " + error.getMessage(), Toast.LENGTH_LONG).show();
            if ( listener != null ) listener.facebookPhotoCancelUpload ();
            System.out.println ("*** upload onComplete FacebookError*");
        }
    }
}
