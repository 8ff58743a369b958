/*
 * Unit tests of Path, which builds and extends tile paths on a square grid, with flags for slide
 * and mixed play. Each test judges the paths by how often a step moves to a grid neighbour.
 */
package com.mellavan.memoryslide.src;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class PathTest {

	static Tile[][] grid(byte size) {
		Tile[][] tiles = new Tile[size][size];
		for (int x = 0; x < size; x++) {
			for (int y = 0; y < size; y++) {
				tiles[x][y] = new Tile(true);
			}
		}
		return tiles;
	}

	//how many steps of the path go to a neighbour of the tile before
	static int neighbourSteps(List<Tile> path, Tile[][] tiles) {
		List<Tile> all = new ArrayList<Tile>();
		for (Tile[] column : tiles) {
			for (Tile tile : column) {
				all.add(tile);
			}
		}
		int steps = 0;
		for (int i = 1; i < path.size(); i++) {
			int a = all.indexOf(path.get(i - 1)), b = all.indexOf(path.get(i));
			// The list is filled column by column, so index a is column a / size and row a % size;
			// a distance of 1 marks a neighbour, so on 4x4 indices 5 (1,1) and 6 (1,2) count.
			if (Math.abs(a / tiles.length - b / tiles.length) + Math.abs(a % tiles.length - b % tiles.length) == 1) {
				steps++;
			}
		}
		return steps;
	}

	@Test
	public void slidePathsStepToANeighbourAndNeverStraightBack() {
		// Runs for sizes 2 and 10, since the next size, 18, ends the loop.
		for (byte size = 2; size <= 10; size += 8) {
			Tile[][] tiles = grid(size);
			Path path = new Path();
			ArrayList<Tile> tilesPath = path.newPath(100, size, true, false, tiles);
			for (int i = 0; i < 100; i++) {
				tilesPath = path.addPath(tilesPath, tiles, size, true, false);
			}
			// 100 tiles plus 100 added make 200 tiles, so all 199 steps go to a neighbour.
			assertTrue(neighbourSteps(tilesPath, tiles) == 199);
			for (int i = 2; i < tilesPath.size(); i++) {
				// No tile repeats the one two steps back.
				assertNotSame(tilesPath.get(i - 2), tilesPath.get(i));
			}
		}
	}

	@Test
	public void tapPathsJumpAnywhereButOntoTheLastTile() {
		Tile[][] tiles = grid((byte) 4);
		Path path = new Path();
		ArrayList<Tile> tilesPath = path.newPath(1, (byte) 4, false, false, tiles);
		for (int i = 0; i < 200; i++) {
			tilesPath = path.addPath(tilesPath, tiles, (byte) 4, false, false);
			assertNotSame(tilesPath.get(i), tilesPath.get(i + 1));
		}
		// Fewer than half of the 200 steps land on a neighbour, which a path limited to neighbours
		// would not give.
		assertTrue(neighbourSteps(tilesPath, tiles) < 100);
		assertTrue(neighbourSteps(path.newPath(200, (byte) 4, false, false, tiles), tiles) < 100);
	}

	//4 in 5 a neighbour of the tile before, also right after a jump; else any tile
	@Test
	public void mixedPathsStepToANeighbourFourTimesInFive() {
		Tile[][] tiles = grid((byte) 10);
		Path path = new Path();
		// Both paths have 4999 steps; the bounds 3750 and 4400, roughly 75% and 88%, bracket the
		// expected four in five.
		int newSteps = neighbourSteps(path.newPath(5000, (byte) 10, false, true, tiles), tiles);
		ArrayList<Tile> tilesPath = path.newPath(1, (byte) 10, false, true, tiles);
		for (int i = 0; i < 5000; i++) {
			tilesPath = path.addPath(tilesPath, tiles, (byte) 10, false, true);
		}
		for (int steps : new int[] {newSteps, neighbourSteps(tilesPath, tiles)}) {
			assertTrue(steps + " of 5000", steps > 3750 && steps < 4400);
		}
	}
}
