/*
 * Callback interface that reports whether a photo upload succeeded or was cancelled.
 */
package com.dalmevia.pizzamakerandroid.core;

public interface FacebookUploadOnCompleteListener {
	public void facebookPhotoSuccessfullyUploaded();
	public void facebookPhotoCancelUpload();

}
