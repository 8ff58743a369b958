/*
 * Plays two games that each beat an empty record and names the holders through the name field. It
 * then checks that each record and name is written to its own file at the line of its choice, and
 * that a new activity reads them back. The first game is Hard Tap 4x4 and the second Easy Slide
 * 5x5.
 */
package com.mellavan.memoryslide;

import static com.mellavan.memoryslide.MainMenuTest.FIRST;
import static com.mellavan.memoryslide.MainMenuTest.LEFT;
import static com.mellavan.memoryslide.MainMenuTest.RIGHT;
import static com.mellavan.memoryslide.MainMenuTest.SECOND;
import static com.mellavan.memoryslide.MainMenuTest.THIRD;
import static com.mellavan.memoryslide.MainMenuTest.file;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecordTest {

	//plays the first round, then misses the second path's first tile
	static void loseOnLevelOne(Player player, boolean slide) {
		// The first path has one tile; the slide and tap inputs both clear it.
		List<RectF> path = player.watch(1);
		if (slide) {
			player.slide(path);
		} else {
			player.tap(path.get(0));
		}
		// The tapped tile differs from the first tile of the second path, so level one ends there.
		player.tap(player.other(player.watch(2).get(0)));
	}

	@Test
	public void newRecordsAreNamedSavedAndShownAfterARestart() throws IOException {
		// Tap, then Hard, then Start.
		Player player = new Player().tap(LEFT, FIRST).tap(RIGHT, THIRD).tap(400, 920);
		loseOnLevelOne(player, false);
		assertTrue(player.texts.contains("New record"));
		assertEquals(View.VISIBLE, player.nameField().getVisibility());
		player.nameField().setText("Anna");
		// 600,960 keeps the name and starts a new game, which now shows the record of 1.
		player.tap(600, 960);
		assertEquals(View.GONE, player.nameField().getVisibility());
		assertEquals(Arrays.asList("Hard Tap", "Record: 1", "0"), player.texts);
		// A loss at level 0 does not beat the record, so the field stays hidden.
		player.tap(player.other(player.watch(1).get(0))).frame(1500);
		assertEquals(View.GONE, player.nameField().getVisibility());
		// 200,960 goes to the menu; Slide, Easy and 5x5 are chosen, then Start.
		player.tap(200, 960).tap(RIGHT, FIRST).tap(LEFT, THIRD).tap(RIGHT, SECOND).tap(400, 920);
		loseOnLevelOne(player, true);
		player.nameField().setText("Béla");
		// Here 200,960 keeps the name and returns to the menu, which shows the new record.
		player.tap(200, 960);
		assertEquals(Arrays.asList("1", "Béla"), Arrays.asList(player.after("Record "), player.after("1")));

		String[] records = file("MemorySwipeRecords").split("\r\n"), recorders = file("MemorySwipeRecorders").split("\r\n");
		// A line's index is 27*difficulty + 9*(mode-1) + size-2, so Easy Slide 5x5 is 12 and Hard
		// Tap 4x4 is 29.
		assertEquals(Arrays.asList("1", "Béla", "1", "Anna"), Arrays.asList(records[9 + 3], recorders[9 + 3], records[27 + 2], recorders[27 + 2]));
		// Only two records are non-zero, each the digit 1.
		assertEquals(2, String.join("", records).replace("0", "").length());
		player = new Player().tap(RIGHT, SECOND);
		assertEquals(Arrays.asList("Slide", "5x5", "Easy", "1", "Béla"), Arrays.asList(player.texts.get(2), player.texts.get(5), player.texts.get(8), player.after("Record "), player.after("1")));
		player.tap(LEFT, FIRST).tap(RIGHT, THIRD).tap(LEFT, SECOND);
		assertEquals(Arrays.asList("Tap", "4x4", "Hard", "1", "Anna"), Arrays.asList(player.texts.get(2), player.texts.get(5), player.texts.get(8), player.after("Record "), player.after("1")));
	}
}
