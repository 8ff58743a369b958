/*
 * Checks what the first frames of the app draw: the menu's texts in order and the gear image, and
 * that the texts follow the device language.
 */
package com.mellavan.memoryslide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBitmap;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MemorySlideTest {

	@Test
	public void startsOnTheMainMenu() {
		Player player = new Player().frame(20).frame(20);
		// Default menu: Slide mode, 4x4, Easy, and a record of 0 with an empty holder name.
		assertEquals(Arrays.asList("Memory", "Slide", "Slide", ">", "<", "4x4", ">", "<", "Easy", ">", "<", "Record ", "0", "", "Start"), player.texts);
		ShadowBitmap frameBuffer = Shadow.extract(ReflectionHelpers.getField(player.renderView, "frameBuffer"));
		// The gear is drawn 105 px square at 680,880.
		assertTrue(frameBuffer.getDescription().contains("Bitmap at (680,880) with height=105 and width=105"));
	}

	@Test
	@Config(qualifiers = "hu")
	public void speaksTheDeviceLanguage() {
		Player player = new Player().frame(20);
		assertEquals(Arrays.asList("Memory", "Slide", "Húzás"), player.texts.subList(0, 3));
		assertTrue(player.texts.contains("Könnyű"));
	}
}
