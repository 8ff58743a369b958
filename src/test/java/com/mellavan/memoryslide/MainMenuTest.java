/*
 * Robolectric tests of the main menu and the options screen, driven through Player by taps on the
 * 800x1280 frame. LEFT and RIGHT are the x of the arrow buttons. FIRST, SECOND and THIRD are the y
 * of the mode, size and difficulty rows in the menu, and of the display, sound and speed rows in
 * options. A tap at 725,925 opens options, and one at 400,920 starts a game or goes back. One test
 * seeds a records file and walks every choice, one sets options and checks that they are saved and
 * change play, and one checks the back key.
 */
package com.mellavan.memoryslide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.RectF;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas.RectPaintHistoryEvent;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	static final int LEFT = 225, RIGHT = 575, FIRST = 450, SECOND = 610, THIRD = 750;

	/**
	 * Reads a whole file from the app's files directory, using the platform's default charset.
	 */
	static String file(String name) throws IOException {
		return new String(Files.readAllBytes(new File(RuntimeEnvironment.getApplication().getFilesDir(), name).toPath()));
	}

	//the record drawn for each choice, from a records file of an earlier run
	@Test
	public void choicesStopAtTheirEndsAndShowTheirRecords() throws IOException {
		// The file gets 54 lines ordered by difficulty, then mode, then size, each holding
		// 100*dif+10*mode+size, so Hard Slide 5x5 reads 125 and any mismatch between choice and
		// line shows in the drawn record.
		String records = "";
		for (int dif = 0; dif < 2; dif++) {
			for (int mode = 1; mode <= 3; mode++) {
				for (int size = 2; size <= 10; size++) {
					records += (100 * dif + 10 * mode + size) + "\r\n";
				}
			}
		}
		RuntimeEnvironment.getApplication().getFilesDir().mkdirs();
		Files.write(new File(RuntimeEnvironment.getApplication().getFilesDir(), "MemorySwipeRecords").toPath(), records.getBytes());
		// From the default Slide and 4x4, two lefts on the mode row stop at Tap and three on the
		// size row stop at 2x2; the extra tap in each checks that the end holds.
		Player player = new Player().tap(LEFT, FIRST).tap(LEFT, FIRST).tap(LEFT, SECOND).tap(LEFT, SECOND).tap(LEFT, SECOND);
		for (int dif = 0; dif < 2; dif++) {
			for (int mode = 1; mode <= 3; mode++) {
				for (int size = 2; size <= 10; size++) {
					assertEquals(Arrays.asList("Tap", "Slide", "Mixed").get(mode - 1), player.texts.get(2));
					assertEquals(size + "x" + size, player.texts.get(5));
					assertEquals(dif == 0 ? "Easy" : "Hard", player.texts.get(8));
					assertEquals(100 * dif + 10 * mode + size + "", player.after("Record "));
					// Tiles are 800 less 10 per tile, split by size; for 4x4 that is (800-40)/4 =
					// 190.
					assertEquals((800 - size * 10) / size, (int) player.tiles().get(0).rect.width());
					player.tap(RIGHT, SECOND);
				}
				assertEquals("10x10", player.texts.get(5));
				// Nine lefts, where eight reach 2x2, so the last one checks the lower end.
				for (int size = 10; size >= 2; size--) {
					player.tap(LEFT, SECOND);
				}
				assertEquals("2x2", player.texts.get(5));
				// At Mixed this right has nowhere to go, which the check after the loop confirms.
				player.tap(RIGHT, FIRST);
			}
			assertEquals("Mixed", player.texts.get(2));
			// Two lefts return to Tap; the first right on difficulty reaches Hard, and the second
			// checks that Hard is the end.
			player.tap(LEFT, FIRST).tap(LEFT, FIRST).tap(RIGHT, THIRD).tap(RIGHT, THIRD);
		}
		assertEquals("Hard", player.tap(LEFT, THIRD).tap(RIGHT, THIRD).texts.get(8));
	}

	//counts the tiles that the background lights in two seconds after its opening wait
	static int litBy(Player player) {
		player.frame(1500);
		int lit = 0;
		for (int i = 0; i < 40; i++) {
			lit += player.frame(50).lit.size();
		}
		return lit;
	}

	static void assertAllBlack(Player player) {
		for (RectPaintHistoryEvent tile : player.tiles()) {
			assertEquals(Color.BLACK, tile.paint.getColor());
		}
	}

	@Test
	public void optionsStopAtTheirEndsAreKeptAndTakeEffect() throws IOException {
		Player player = new Player();
		// The count at the default speed 5 is the baseline that speed 10 must beat.
		int slow = litBy(player);
		player.tap(725, 925);
		assertEquals(Arrays.asList("Display", "White", "Sound", "On", "Speed", "5", "Back"), Arrays.asList(player.texts.get(2), player.texts.get(3), player.texts.get(6), player.texts.get(7), player.texts.get(10), player.texts.get(11), player.texts.get(14)));
		// Lefts on the display and sound rows keep White and On, showing they are first; ten lefts
		// take speed from 5 down to its floor of 1.
		player.tap(LEFT, FIRST).tap(LEFT, SECOND);
		for (int i = 0; i < 10; i++) {
			player.tap(LEFT, THIRD);
		}
		assertEquals(Arrays.asList("White", "On", "1"), Arrays.asList(player.texts.get(3), player.texts.get(7), player.texts.get(11)));
		for (int i = 0; i < 10; i++) {
			player.tap(RIGHT, THIRD);
		}
		assertEquals("10", player.texts.get(11));
		// Back to the menu.
		player.tap(400, 920);
		assertTrue(player.texts.contains("Start"));
		assertTrue(litBy(player) > slow);
		// Two rights each on display and sound reach Black and Off and show that they stop there.
		player.tap(725, 925).tap(RIGHT, FIRST).tap(RIGHT, FIRST).tap(RIGHT, SECOND).tap(RIGHT, SECOND);
		assertEquals(Arrays.asList("Black", "Off"), Arrays.asList(player.texts.get(3), player.texts.get(7)));
		player.tap(400, 920).frame(1000);
		// Saved as three lines in order display, sound, speed: 1 for Black and 1 for Off, each the
		// second choice, then 10.
		assertEquals("1\r\n1\r\n10\r\n", file("MemorySwipeOptions"));
		assertAllBlack(player);

		// A new activity reads the same files, so the options survive a restart.
		player = new Player().tap(725, 925);
		assertEquals(Arrays.asList("Black", "Off", "10"), Arrays.asList(player.texts.get(3), player.texts.get(7), player.texts.get(11)));
		// Back, then Start.
		player.tap(400, 920).tap(400, 920).frame(1000);
		assertTrue(player.texts.contains("Easy Slide"));
		assertAllBlack(player);
		// A wrong first tap loses the game, which with sound off neither plays a sound nor
		// vibrates.
		player.tap(player.other(player.watch(1).get(0))).frame(1500);
		assertTrue(player.texts.contains("Try again"));
		assertEquals(0, player.sounds());
		assertEquals(0, player.vibrated());
	}

	@Test
	public void backKeyTurnsToTheMenuFromOptionsAndGamesAndLeavesFromTheMenu() {
		// Back in options returns to the menu.
		Player player = new Player().tap(725, 925).back();
		assertTrue(player.texts.contains("Start"));
		// Tap mode; the first round is played, then a wrong tile ends level one with a record of
		// 1, which brings up the name field.
		player.tap(LEFT, FIRST).tap(400, 920);
		RectF first = player.watch(1).get(0);
		player.tap(first).watch(2);
		player.tap(player.other(first));
		assertEquals(View.VISIBLE, player.nameField().getVisibility());
		// Back hides the name field and returns to the menu.
		player.back();
		assertEquals(View.GONE, player.nameField().getVisibility());
		assertTrue(player.texts.contains("Start"));
		assertFalse(player.activity.isFinishing());
		// Back on the menu finishes the activity.
		player.back();
		assertTrue(player.activity.isFinishing());
	}
}
