/*
 * Plays full Tap and Slide games. The Tap game on Easy keeps its path and adds one tile per level,
 * while the Slide game on Hard shows a new path each level. Both end on a wrong tile that turns
 * red, after which the missed tile shows green alongside buttons to try again or return to the
 * menu.
 */
package com.mellavan.memoryslide;

import static com.mellavan.memoryslide.MainMenuTest.FIRST;
import static com.mellavan.memoryslide.MainMenuTest.LEFT;
import static com.mellavan.memoryslide.MainMenuTest.RIGHT;
import static com.mellavan.memoryslide.MainMenuTest.THIRD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SwipeGameTest {

	/**
	 * A channel counts only when it is more than 100 of 255 above both other channels.
	 */
	static boolean green(int colour) {
		return Color.green(colour) > Color.red(colour) + 100 && Color.green(colour) > Color.blue(colour) + 100;
	}

	static boolean red(int colour) {
		return Color.red(colour) > Color.green(colour) + 100 && Color.red(colour) > Color.blue(colour) + 100;
	}

	//a lost game: the missed tile is shown, Main menu goes back to the menu
	static void lose(Player player, RectF missed) {
		// Waits for the loss screen to be drawn.
		player.frame(1500).frame(20);
		assertTrue(green(player.colour(missed)));
		assertTrue(player.texts.containsAll(Arrays.asList("Main menu", "Try again")));
		assertTrue(player.tap(200, 960).texts.contains("Start"));
	}

	@Test
	public void tapGameGrowsItsPathOnEasyUntilAWrongTile() {
		// Tap mode on the default Easy, then Start.
		Player player = new Player().tap(LEFT, FIRST).tap(400, 920);
		assertEquals(Arrays.asList("Easy Tap", "Record: 0", "0"), player.texts);
		List<RectF> path = player.watch(1);
		for (int level = 1; level <= 2; level++) {
			for (RectF tile : path) {
				player.tap(tile);
				assertTrue(green(player.colour(tile)));
			}
			assertEquals(level + "", player.texts.get(2));
			List<RectF> next = player.watch(level + 1);
			// On Easy the new path begins with the old one.
			assertEquals(path, next.subList(0, level));
			path = next;
		}
		// Any tile but the path's first.
		RectF wrong = player.other(path.get(0));
		player.tap(wrong);
		assertTrue(red(player.colour(wrong)));
		assertEquals(500, player.vibrated());
		assertEquals(15, player.sounds());
		// 600,960 is Try again, and the new game shows a record of 2.
		player.tap(600, 960);
		assertEquals(Arrays.asList("Easy Tap", "Record: 2", "0"), player.texts);
		RectF first = player.watch(1).get(0);
		player.tap(player.other(first));
		lose(player, first);
	}

	@Test
	public void slideGameTakesANewPathOnHardUntilAWrongTile() {
		// Hard on the default Slide mode, then Start.
		Player player = new Player().tap(RIGHT, THIRD).tap(400, 920);
		assertEquals(Arrays.asList("Hard Slide", "Record: 0", "0"), player.texts);
		List<RectF> path = player.watch(1);
		for (int level = 1; level <= 2; level++) {
			player.slide(path);
			assertTrue(green(player.colour(path.get(level - 1))));
			assertEquals(level + "", player.texts.get(2));
			path = player.watch(level + 1);
		}
		// A tile off the path's first two, so the slide leaves the path at its second step and
		// path.get(1) is the missed tile.
		RectF wrong = player.other(path.get(0), path.get(1));
		player.slide(Arrays.asList(path.get(0), wrong));
		assertTrue(red(player.colour(wrong)));
		lose(player, path.get(1));
	}
}
