/*
 * Drawing calls that screens make onto the game's frame, with colours, text paints and bitmaps
 * supplied by the caller.
 */
package com.mellavan.framework;

import android.graphics.Bitmap;
import android.graphics.Paint;

public interface Graphics {

	public void drawRect(int x, int y, int width, int height, int color);

	public void drawARGB(int a, int r, int g, int b);

	public void drawString(String text, int x, int y, Paint paint);

	//the text made to fit the given width
	public void drawSString(String text, int x, int y, int width, Paint paint);

	/**
	 * scale multiplies the image's own width and height, so 1 draws it at its natural size.
	 */
	public void drawResizedImage(Bitmap image, int x, int y, float scale);
}
