package com.mellavan.framework.implementation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.View;

//each draw runs one frame of the current screen, then asks for the next
public class AndroidRenderView extends View {

	private AndroidGame game;
	private Bitmap frameBuffer;
	private long startTime = SystemClock.uptimeMillis();

	public AndroidRenderView(AndroidGame game, Bitmap frameBuffer) {
		super(game);
		this.game = game;
		this.frameBuffer = frameBuffer;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		//hundredths of a second since the last frame
		long now = SystemClock.uptimeMillis();
		// 50 ms since the last frame gives 5.0; the first frame counts from the view's creation.
		float deltaTime = (now - startTime) / 10.0f;
		startTime = now;
		game.getCurrentScreen().update(deltaTime);
		game.getCurrentScreen().paint(deltaTime);
		// Stretches the whole frame buffer over the view.
		canvas.drawBitmap(frameBuffer, null, new Rect(0, 0, getWidth(), getHeight()), null);
		// Asks for another draw, so frames keep coming while the view is shown.
		invalidate();
	}
}
