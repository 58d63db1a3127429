/*
 * Names the phases of a screen, including three dialog states.
 */
package com.dalmevia.pizzamakerandroid.ui;

public enum ScreenStatus {
	JUST_STARTED, BEFORE_NORMAL, NORMAL, AFTER_NORMAL, BEFORE_END, DIALOG_JUST_POPED, DIALOG_IS_SHOWING, DIALOG_JUST_ENDED
}
