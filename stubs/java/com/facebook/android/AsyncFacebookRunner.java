/*
 * Stand-in for com.facebook.android.AsyncFacebookRunner of the old Facebook Android SDK, which no
 * registry serves. There is no Graph service to reach: request() answers the listener's
 * onFacebookError at once, on the caller's thread.
 */
package com.facebook.android;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import android.os.Bundle;

public class AsyncFacebookRunner {

	public interface RequestListener {
		void onComplete(String response, Object state);

		void onIOException(IOException e, Object state);

		void onFileNotFoundException(FileNotFoundException e, Object state);

		void onMalformedURLException(MalformedURLException e, Object state);

		void onFacebookError(FacebookError e, Object state);
	}

	public AsyncFacebookRunner(Facebook fb) {
	}

	public void request(String graphPath, Bundle parameters, String httpMethod,
			RequestListener listener, Object state) {
		listener.onFacebookError(new FacebookError("Facebook is not available"), state);
	}
}
