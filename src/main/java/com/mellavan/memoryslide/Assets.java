/*
 * Static slots for the image and sounds, filled by MemorySlide before the first screen is built.
 */
package com.mellavan.memoryslide;

import android.graphics.Bitmap;

import com.mellavan.framework.Sound;

public class Assets {

	public static Bitmap gear;
	public static Sound next, correct, wrong;
}
