/*
 * Runs one memory game from start until the player leaves it. In each round the path is first
 * shown tile by tile (player false), and then the player must press or drag over the same tiles in
 * order (player true). A finished round calls roundEnd, which makes the path one tile longer; a
 * wrong tile calls lose. After a loss, update only waits for one of two buttons, which save any
 * new record and either return to the main screen or start a new SwipeGame with the same settings.
 */
package com.mellavan.memoryslide.src;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Vibrator;

import com.mellavan.framework.Graphics;
import com.mellavan.framework.Input;
import com.mellavan.memoryslide.Assets;
import com.mellavan.memoryslide.GameScreen;

import java.util.ArrayList;
import java.util.List;

public class SwipeGame {

	private ArrayList<Tile> pathTile;
	private Path path;
	private Tile[][] tiles;
	private Tile lastTile;
	private Input.TouchEvent touch;
	private byte mode;
	private byte size;
	private boolean dif, tileType, player, sound, gameLost;
	private float speed,waitTime;
	private GameScreen gs;
	private int tileSize,index,lvl,currentRecord;
	private String gamemode;
	private Paint paint, paintGreen, paintLeft, paintRight;
	private boolean newRecord;

	public SwipeGame(byte mode, byte size, boolean dif, GameScreen gs, boolean tileType) {
		this.mode=mode;
		this.size=size;
		this.dif=dif;
		this.gs=gs;
		this.tileType=tileType;
		this.speed=(float) (1-(gs.getOptions()[2]-5)*0.1);
		// Option 1 equal to 1 mutes sounds; lose vibrates only when it is 0.
		this.sound=(gs.getOptions()[1]!=1);
		this.currentRecord=gs.getRecord(dif,mode,size);
		// This builds the header label from string 5 or 6 (by dif) and string 2, 3 or 4 (mode 1, 2
		// or anything else).
		this.gamemode=((dif)?(gs.getString()[5]+" "):(gs.getString()[6]+" ")) + ((mode==1)?gs.getString()[2]:((mode==2)?gs.getString()[3]:gs.getString()[4]));
		lvl=1;
		index=0;
		waitTime=150;
		tiles = new Tile[size][size];
		pathTile = new ArrayList<Tile>();

		for(int x=0;x<size;x++){
			for(int y=0;y<size;y++){
				tiles[x][y]=new Tile(tileType);
			}
		}
		tileSize = (800-size*10)/size;
		path= new Path();
		// The first round's path has a single tile, because lvl starts at 1; path length stays
		// equal to lvl afterwards.
		pathTile = path.newPath(lvl,size,(mode==2),(mode==3),tiles);

		paint = new Paint();
		paint.setTextSize(50);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setAntiAlias(true);
		paint.setColor(Color.WHITE);

		paintGreen = new Paint();
		paintGreen.setTextSize(50);
		paintGreen.setTextAlign(Paint.Align.CENTER);
		paintGreen.setAntiAlias(true);
		paintGreen.setColor(Color.argb(255, 0, 200, 0));
		
		paintLeft = new Paint();
		paintLeft.setTextSize(45);
		paintLeft.setTextAlign(Paint.Align.LEFT);
		paintLeft.setAntiAlias(true);
		paintLeft.setColor(Color.WHITE);
		
		paintRight = new Paint();
		paintRight.setTextSize(45);
		paintRight.setTextAlign(Paint.Align.RIGHT);
		paintRight.setAntiAlias(true);
		paintRight.setColor(Color.WHITE);
	}

	public void update(List<Input.TouchEvent> touchEvents, float deltaTime){
		if(!gameLost){
			if(player){

				if(waitTime>0){
					waitTime-=deltaTime;
				}

				int len = touchEvents.size();
				//stop once the whole path has been entered or a tile is missed
				for (int i = 0; i < len && index < pathTile.size() && !gameLost; i++) {
					Input.TouchEvent event = touchEvents.get(i);

					//touch down
					if(event.type==Input.TouchEvent.TOUCH_DOWN){
						boolean checkLast=false;
						if(lastTile!=null){	
							checkLast=true;
						}
						for(int x=0;x<size;x++){
							for(int y=0;y<size;y++){
								// The grid is drawn 80 pixels lower, below the header, so hit
								// boxes carry the same offset. A press on lastTile is skipped, so
								// pressing the tile just entered again is not judged wrong.
								if(inBounds(event, tileSize*x+x*10+5, tileSize*y+y*10+5+80, tileSize, tileSize)&&
										(!checkLast||lastTile!=tiles[x][y]||
										(waitTime<=0&&tiles[x][y]==pathTile.get(index)))){
									if(tiles[x][y]==pathTile.get(index)){
										tiles[x][y].setCorrect();
										lastTile=tiles[x][y];
										index++;
										waitTime=20;
										playSound(2);
									}else{
										tiles[x][y].setWrong();
										lose();
										playSound(3);
									}

								}
							}
						}
					}
					//dragged
					if(event.type==Input.TouchEvent.TOUCH_DRAGGED){
						boolean checkLast=false;
						if(lastTile!=null){	
							checkLast=true;
						}
						for(int x=0;x<size;x++){
							for(int y=0;y<size;y++){
								if(inBounds(event, tileSize*x+x*10+5, tileSize*y+y*10+5+80, tileSize, tileSize)&&
										(!checkLast||lastTile!=tiles[x][y])){
									if(tiles[x][y]==pathTile.get(index)){
										tiles[x][y].setCorrect();
										lastTile=tiles[x][y];
										index++;
										playSound(2);
									}else{
										tiles[x][y].setWrong();
										lose();
										playSound(3);
									}
								}
							}
						}
					}
				}


				if(index==pathTile.size()){
					roundEnd();
				}
			}else{
				// In the showing phase, one path tile lights each time waitTime runs out.
				if(waitTime<=0){
					pathTile.get(index).setActive();
					playSound(2);
					index++;
					waitTime=30*speed;
					// With dif set in mode 2, the wait is 10*speed while more than four tiles
					// remain after the lit one and 20*speed while more than two remain. For a path
					// of 10, index 5 gives 10, index 7 gives 20 and index 8 gives 30.
					if(mode==2){
						if(index+4<pathTile.size()&&dif){
							waitTime=10*speed;
						}else if(index+2<pathTile.size()&&dif){
							waitTime=20*speed;
						}
					}
				}else{
					waitTime-=deltaTime;
				}
				
				// index equals lvl once every tile of the path has been shown; resetting it lets
				// the input phase check from the first tile.
				if(index==lvl){
					player=true;
					index=0;
					playSound(1);
				}
			}

			//update all tiles
			for(int x=0;x<size;x++){
				for(int y=0;y<size;y++){
					tiles[x][y].update(deltaTime);
				}
			}

			// lvl-1 counts finished rounds: after clearing round 3, lvl is 4 and the score is 3.
			if(currentRecord<lvl-1){
				currentRecord=lvl-1;
				newRecord=true;
			}
		}else{
			// After a loss, the 100-unit countdown from lose runs first; then the tile the player
			// should have chosen is marked correct each frame.
			if(waitTime<=0){
				pathTile.get(index).setCorrect();
			}else{
				waitTime-=deltaTime;
			}

			int len = touchEvents.size();
			for (int i = 0; i < len; i++) {
				Input.TouchEvent event = touchEvents.get(i);
				//touch down
				if (event.type == Input.TouchEvent.TOUCH_DOWN) {
					// The left button spans x 0 to 390 and the right button x 410 to 800, both in
					// the band below the grid. The record is checked again before saving, together
					// with the text from the UI's text field.
					if (inBounds(event, 0, 890, 390, 140)) {
						gs.getGame().getUI().removeET();
						if(gs.getRecord(dif, mode, size)<lvl-1){
							gs.saveRecord(dif, mode, size, lvl-1, gs.getGame().getUI().getETText());
						}
						gs.setMain();
					}
					if (inBounds(event, 410, 890, 390, 140)) {
						gs.getGame().getUI().removeET();
						if(gs.getRecord(dif, mode, size)<lvl-1){
							gs.saveRecord(dif, mode, size, lvl-1, gs.getGame().getUI().getETText());
						}
						gs.setSwipeGame(new SwipeGame(mode, size, dif, gs, tileType));
					}
				}
			}
		}
	}
	private void roundEnd() {
		lvl++;
		// With dif set, the old path is kept and one tile is appended, so the player repeats it
		// and adds a step. Otherwise a fresh path of length lvl is built.
		if(dif){
			pathTile = path.addPath(pathTile,tiles,size,(mode==2),(mode==3));
		}else{
			pathTile = path.newPath(lvl,size,(mode==2),(mode==3),tiles);
		}
		index=0;
		lastTile=null;
		player=false;
		waitTime=150;
		touch=null;
		playSound(1);
	}

	private void playSound(int type) {
		if(sound){
			switch(type){
			case 1: 
				Assets.next.play(1);
				break;
			case 2: 
				Assets.correct.play(1);
				break;
			case 3: 
				Assets.wrong.play(1);
				break;
			}
		}
	}

	private void lose() {
		waitTime=100;
		gameLost=true;
		// The UI's text field is shown only when this score beats the stored record.
		if(gs.getRecord(dif, mode, size)<lvl-1){
			gs.getGame().getUI().showET();
		}
		Vibrator vibrator = null;
		try{
			vibrator =(Vibrator) gs.getGame().getAndroidGame().getSystemService(
			Context.VIBRATOR_SERVICE);
		}catch(Exception e){
			
		}  
		try{
			if (vibrator!=null&&gs.getOptions()[1] == 0) {
				vibrator.vibrate(500);
			}
		}catch(Exception e){
		}
	}

	public void drawMe(Graphics g){

		// Layout on an 800x1280 canvas: a header strip with divider bars at 0 and 70, the grid
		// from 80 to 880, and the loss buttons between the bars at 880 and 1020.
		g.drawRect(0, 0, 800, 1280, (tileType)?Color.DKGRAY:Color.GRAY);
		g.drawRect(0, 0, 800, 10,(tileType)?Color.GRAY:Color.DKGRAY);
		g.drawRect(0, 70, 800, 10,(tileType)?Color.GRAY:Color.DKGRAY);
		g.drawRect(0, 880, 800, 10,(tileType)?Color.GRAY:Color.DKGRAY);
		g.drawRect(0, 1020, 800, 10,(tileType)?Color.GRAY:Color.DKGRAY);
		g.drawSString(gamemode, 10, 55, 300, paintLeft);
			
		// Once the game is lost with a new record, the header shows string 17 with the score
		// instead of the record and current score.
		if(gameLost&&newRecord){
			g.drawString(gs.getString()[17]+": "+(lvl-1), 550, 55, paintGreen);
		}else{
			g.drawString(gs.getString()[7]+": "+currentRecord, 790, 55, paintRight);
			g.drawString((lvl-1) +"",400, 55, (newRecord)?paintGreen:paint);
		}


		for(int x=0;x<size;x++){
			for(int y=0;y<size;y++){
				tiles[x][y].drawMe(g,tileSize*x+x*10+5, tileSize*y+y*10+5+80, tileSize);
			}
		}

		//game lost
		if(gameLost){
			g.drawString(gs.getString()[18], 200, 970,paint);
			g.drawString(gs.getString()[19],600,970, paint);
			if(newRecord){
				g.drawRect(0, 500, 800, 200,(tileType)?Color.DKGRAY:Color.GRAY );
				g.drawString(gs.getString()[17], 400, 570, paint);
				g.drawRect(0, 495, 800, 10,(tileType)?Color.GRAY:Color.DKGRAY);
				g.drawRect(0, 695, 800, 10, (tileType)?Color.GRAY:Color.DKGRAY);
			}
		}
	}
	/**
	 * The bounds are strict at both ends, so the edge pixels don't count: a tile at 5 with width
	 * 190 accepts x from 6 to 193.
	 */
	private boolean inBounds(Input.TouchEvent event, int x, int y, int width, int height) {
		if (event.x > x && event.x < x + width - 1 && event.y > y&& event.y < y + height - 1)
			return true;
		else
			return false;
	}
}
