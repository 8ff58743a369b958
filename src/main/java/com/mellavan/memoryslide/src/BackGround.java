/*
 * Runs a self-playing tile display that needs no input. The constructor builds a size-by-size grid
 * of Tile and a 100-step path from Path, and each update fades every tile and lights the next path
 * tile once waitTime runs out. After the hundredth tile the path starts over.
 */
package com.mellavan.memoryslide.src;

import com.mellavan.framework.Graphics;
import com.mellavan.memoryslide.GameScreen;

import java.util.ArrayList;

public class BackGround {	

	private ArrayList<Tile> pathTile;
	private Path path;
	private Tile[][] tiles;
	private byte mode; //2 = consistent path, 3 = random
	private byte size;
	private boolean dif, tileType;
	private float speed,waitTime;
	private GameScreen gs;
	private int tileSize,index;
	private boolean removeLast;

	//manager for all Tiles
	public BackGround(byte mode, byte size, boolean dif, GameScreen gs, boolean tileType) {
		this.mode=mode;
		this.size=size;
		this.dif=dif;
		this.gs=gs;
		this.tileType=tileType;
		// Option 2 sets the pace: a value of 5 gives speed 1 and 7 gives 0.8, so higher values
		// shorten the wait between lit tiles.
		this.speed=(float) (1-(gs.getOptions()[2]-5)*0.1);
		
		waitTime=150;
		tiles = new Tile[size][size];
		pathTile = new ArrayList<Tile>();
		
		index=0;
		
		for(int x=0;x<size;x++){
			for(int y=0;y<size;y++){
				tiles[x][y]=new Tile(tileType);
			}
		}
		// Size 4 gives (800-40)/4 = 190 pixels per tile with 10-pixel gaps; drawMe adds 5, so the
		// last column spans 605 to 795.
		tileSize = (800-size*10)/size;
		path= new Path();
		pathTile = path.newPath(100,size,(mode==2),(mode==3),tiles);
	}

	public void update(float deltaTime){
		//update all tiles
		for(int x=0;x<size;x++){
			for(int y=0;y<size;y++){
				tiles[x][y].update(deltaTime);
			}
		}
		
		if(waitTime<=0){
			pathTile.get(index).setActive();
			index++;
			waitTime=30*speed;
			if(mode==2){
				if(index+4<pathTile.size()&&dif){
					waitTime=10*speed;
				}
				if(index+2<pathTile.size()&&dif){
					waitTime=20*speed;
				}
			}
		}else{
			waitTime-=deltaTime;
		}
		
		// The path holds exactly 100 tiles, so this reset keeps the next get(index) in range.
		if(index==100){
			index=0;
		}
	}

	public void drawMe(Graphics g){
		for(int x=0;x<size;x++){
			for(int y=0;y<size;y++){
				tiles[x][y].drawMe(g,tileSize*x+x*10+5, tileSize*y+y*10+5, tileSize);
			}
		}
	}
	public void optionsChanged(byte[] options) {
	}


}
