/*
 * An Android activity that builds the game's views and services and passes its life cycle to the
 * current screen. onCreate makes one 800x1280 frame buffer that three parts share: the render view
 * scales it onto the screen, the graphics draws into it, and the input maps touches back to its
 * pixels. The name field sits in the same FrameLayout, above the render view. A subclass supplies
 * the first screen through getInitScreen, which is called last, once everything it may use exists.
 */
package com.mellavan.framework.implementation;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.mellavan.framework.Game;
import com.mellavan.framework.Graphics;
import com.mellavan.framework.Input;
import com.mellavan.framework.Screen;
import com.mellavan.framework.UI;

public abstract class AndroidGame extends Activity implements Game {

	private Graphics graphics;
	private Input input;
	private UI ui;
	private Screen screen;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bitmap frameBuffer = Bitmap.createBitmap(800, 1280, Config.RGB_565);
		AndroidRenderView renderView = new AndroidRenderView(this, frameBuffer);
		FrameLayout layout = new FrameLayout(this);
		layout.addView(renderView);
		graphics = new AndroidGraphics(frameBuffer);
		input = new AndroidInput(renderView, frameBuffer);
		ui = new AndroidUI(layout);
		setContentView(layout);
		screen = getInitScreen();
	}

	@Override
	public void onResume() {
		super.onResume();
		screen.resume();
	}

	@Override
	public void onPause() {
		super.onPause();
		screen.pause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		screen.dispose();
	}

	@Override
	public void onBackPressed() {
		// super is not called, so the activity's default finish on back is skipped and the screen
		// decides what the key does.
		screen.backButton();
	}

	public abstract Screen getInitScreen();

	public Screen getCurrentScreen() {
		return screen;
	}

	@Override
	public Input getInput() {
		return input;
	}

	@Override
	public Graphics getGraphics() {
		return graphics;
	}

	@Override
	public UI getUI() {
		return ui;
	}

	@Override
	public Activity getAndroidGame() {
		return this;
	}
}
