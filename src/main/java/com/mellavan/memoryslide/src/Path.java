/*
 * Builds tile sequences over a grid, either as a walk of neighbouring tiles or as free picks.
 * newPath builds a whole sequence, and addPath appends one tile to an existing one. Both keep the
 * walk position in the fields x and y and the tile two places back in prevX and prevY, and read
 * positions back through getPos. A neighbour step may land on any earlier tile except the one two
 * places back, so a walk can cross itself.
 */
package com.mellavan.memoryslide.src;

import java.util.ArrayList;
import java.util.Random;

public class Path {
	
	private Random rand = new Random();
	private int prevX, prevY,x,y;
	/**
	 * @param length - number of tiles
	 * @param size - size of the grid
	 * @param consistent - should each tile be a neighbour of the previous one
	 * @param random - decide per tile at random whether it is a neighbour (4 in 5) or any tile
	 * @param tiles - the grid
	 * @return the generated path
	 */
	public ArrayList<Tile> newPath(int length, byte size, boolean consistent,boolean random, Tile[][] tiles) {
		//generates new path (ArrayList)
		ArrayList<Tile> ret = new ArrayList<Tile>();
		// -1 matches no cell, so the first steps have no tile they must avoid.
		prevX = -1;
		prevY = -1;
		for (int i = 0; i < length; i++) {
			Tile tile = null;
			
			if(random){
				// nextInt(5) yields 0 to 4, so four draws in five make this a neighbour step and
				// one in five a free pick.
				if(rand.nextInt(5)!=0){
					consistent=true;
				}else{
					consistent=false;
				}
			}
			
			if(consistent){
				boolean success = false;
				// Only the first tile is placed at random; later steps start from x and y, which
				// still hold the previous tile's position.
				if(ret.size()!=0){
					while (!success) {
						try {					
							if(ret.size()>1){
								prevX = getPos(ret.get(ret.size()-2),tiles)[0];
								prevY = getPos(ret.get(ret.size()-2),tiles)[1];
							}
							// This picks one of four directions: 1 is +x, 2 is -x, 3 is +y and 4
							// is -y.
							int dir = rand.nextInt(4) + 1;
							int modX = 0;
							int modY = 0;
							switch (dir) {
							case 1:
								// The array read comes before x++, so an off-grid direction throws
								// before x or y changes, and the catch just draws another
								// direction.
								tile = tiles[x + 1][y];
								x++;
								modX = 1;
								break;
							case 2:
								tile = tiles[x - 1][y];
								x--;
								modX = -1;
								break;
							case 3:
								tile = tiles[x][y + 1];
								y++;
								modY = 1;
								break;
							case 4:
								tile = tiles[x][y - 1];
								y--;
								modY = -1;
								break;
							}
							// The step is undone and redrawn when it would go back to the tile two
							// places back.
							if (x == prevX&&y == prevY) {
								x -= modX;
								y -= modY;
								success = false;
							} else {
								success = true;
							}

						} catch (ArrayIndexOutOfBoundsException e) {
							success = false;
						}
					}
				}else{
					int tX = rand.nextInt(size);
					int tY = rand.nextInt(size);
					tile = tiles[tX][tY];
					x = tX;
					y = tY;
				}
			}else{
				if(ret.size()>0){
					// The loop only rules out repeating the latest tile; any other tile, including
					// earlier ones, can be picked.
					do{
						tile = tiles[rand.nextInt(size)][rand.nextInt(size)];
					}while(ret.get(ret.size()-1)==tile);
				}else{
					tile = tiles[rand.nextInt(size)][rand.nextInt(size)];
				}
				//the next neighbour follows this tile
				x = getPos(tile,tiles)[0];
				y = getPos(tile,tiles)[1];
			}
			ret.add(tile);
		}
		return ret;
	}

	public ArrayList<Tile> addPath(ArrayList<Tile> tileList, Tile[][] tiles, byte size, boolean consistent,	boolean random) {
		//add another Tile to existing ArrayList
		Tile tile = null;
		
		// addPath needs a non-empty list, because the walk starts from the list's last tile and
		// the free pick compares against it.
		if (tileList.size()  > 1) {
			prevX = getPos(tileList.get(tileList.size() - 2),tiles)[0];
			prevY = getPos(tileList.get(tileList.size() - 2),tiles)[1];
		}else{
			prevX = -1;
			prevY = -1;
		}
		
		if(random){
			if(rand.nextInt(5)!=0){
				consistent=true;
			}else{
				consistent=false;
			}
		}

		if(consistent){
			boolean success = false;
			x = getPos(tileList.get(tileList.size() - 1),tiles)[0];
			y = getPos(tileList.get(tileList.size() - 1),tiles)[1];
			while (!success) {
				try {					
					int dir = rand.nextInt(4) + 1;
					int modX = 0;
					int modY = 0;
					switch (dir) {
					case 1:
						tile = tiles[x + 1][y];
						x++;
						modX = 1;
						break;
					case 2:
						tile = tiles[x - 1][y];
						x--;
						modX = -1;
						break;
					case 3:
						tile = tiles[x][y + 1];
						y++;
						modY = 1;
						break;
					case 4:
						tile = tiles[x][y - 1];
						y--;
						modY = -1;
						break;
					} 
					if (x == prevX&&y == prevY) {
						x -= modX;
						y -= modY;
						success = false;
					} else {
						success = true;
					}

				} catch (ArrayIndexOutOfBoundsException e) {
					success=false;
				}
			}
		}else{
			do{
				tile = tiles[rand.nextInt(size)][rand.nextInt(size)];
			}while(tileList.get(tileList.size()-1)==tile);
		}
		
		tileList.add(tile);
		// The list passed in is changed in place and returned.
		return tileList;
	}

	/**
	 * Linear search over the grid that returns {column, row}; a tile that is not in the grid
	 * yields {0,0}.
	 */
	private byte[] getPos(Tile tile, Tile[][] tiles) {
		byte[] ret=new byte[2];
		boolean success=false;
		for(int x=0; x< tiles.length; x++){
			for(int y=0;y<tiles[0].length;y++){
				if(tiles[x][y]==tile){
					ret[0]=(byte)x;
					ret[1]=(byte)y;
					success=true;
					break;
				}	
			}
			if(success){
				break;
			}
		}
		return ret;
	}

}
