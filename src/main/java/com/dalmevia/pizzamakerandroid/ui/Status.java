/*
 * Lists three run states as an enum: started, activated and stopped.
 */
package com.dalmevia.pizzamakerandroid.ui;

public enum Status {
STARTED, ACTIVATED, STOPPED
}
