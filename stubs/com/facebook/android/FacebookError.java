// Stand-in for the old Facebook Android SDK's FacebookError: an error the server answers.
package com.facebook.android;

public class FacebookError extends Exception {
}
