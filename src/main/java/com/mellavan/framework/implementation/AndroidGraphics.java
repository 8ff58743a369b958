/*
 * Draws onto the shared frame buffer through one Canvas wrapped around it; the result reaches the
 * display when the render view copies the buffer.
 */
package com.mellavan.framework.implementation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.mellavan.framework.Graphics;

public class AndroidGraphics implements Graphics {

	private Canvas canvas;
	/**
	 * Only drawRect uses this paint, and it sets the colour on each call.
	 */
	private Paint paint = new Paint();

	public AndroidGraphics(Bitmap frameBuffer) {
		this.canvas = new Canvas(frameBuffer);
	}

	@Override
	public void drawRect(int x, int y, int width, int height, int color) {
		paint.setColor(color);
		canvas.drawRect(x, y, x + width, y + height, paint);
	}

	@Override
	public void drawARGB(int a, int r, int g, int b) {
		canvas.drawARGB(a, r, g, b);
	}

	@Override
	public void drawString(String text, int x, int y, Paint paint) {
		canvas.drawText(text, x, y, paint);
	}

	@Override
	public void drawSString(String text, int x, int y, int width, Paint paint) {
		Paint fitPaint = new Paint(paint);
		// The text shrinks but never grows: text measuring 400 px in a width of 200 gets half the
		// size, while text measuring 100 px keeps its size because min caps the factor at 1.
		// Working on a copy leaves the caller's paint unchanged.
		fitPaint.setTextSize(paint.getTextSize() * Math.min(1, width / paint.measureText(text)));
		canvas.drawText(text, x, y, fitPaint);
	}

	@Override
	public void drawResizedImage(Bitmap image, int x, int y, float scale) {
		// Each side is truncated, so a 105x105 image at scale 0.5 covers 52x52.
		canvas.drawBitmap(image, null, new Rect(x, y, x + (int) (image.getWidth() * scale), y + (int) (image.getHeight() * scale)), null);
	}
}
