/*
 * Gives a screen access to input, drawing, the name field and the Android activity.
 */
package com.mellavan.framework;

import android.app.Activity;

public interface Game {

	public Input getInput();

	public Graphics getGraphics();

	public UI getUI();

	public Activity getAndroidGame();
}
