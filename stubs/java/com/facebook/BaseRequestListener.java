/*
 * Stand-in for com.facebook.BaseRequestListener, the helper class that came with the old
 * Facebook Android SDK's examples: a RequestListener that does nothing on the I/O error
 * callbacks; subclasses give onComplete and onFacebookError.
 */
package com.facebook;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import com.facebook.android.AsyncFacebookRunner.RequestListener;

public abstract class BaseRequestListener implements RequestListener {

	public void onIOException(IOException e, Object state) {
	}

	public void onFileNotFoundException(FileNotFoundException e, Object state) {
	}

	public void onMalformedURLException(MalformedURLException e, Object state) {
	}
}
