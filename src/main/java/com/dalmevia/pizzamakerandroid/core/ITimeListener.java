/*
 * Callback that receives a long time value through onTimeResponse.
 */
package com.dalmevia.pizzamakerandroid.core;

public interface ITimeListener {
	public void onTimeResponse(long time);
}
