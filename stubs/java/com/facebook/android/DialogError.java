/*
 * Stand-in for com.facebook.android.DialogError of the old Facebook Android SDK, which no
 * registry serves: an error of the sign-in dialog.
 */
package com.facebook.android;

public class DialogError extends Throwable {

	private static final long serialVersionUID = 1L;

	public DialogError(String message) {
		super(message);
	}
}
