// Stand-in for the old Facebook Android SDK's Facebook: the signed-in session, holding nothing.
package com.facebook.android;

public class Facebook {
}
