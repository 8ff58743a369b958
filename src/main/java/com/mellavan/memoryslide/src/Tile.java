/*
 * Holds one grid cell's colour and fades it back to a resting shade each frame. The flag type
 * picks the scheme: true rests at white and false at black. setActive, setCorrect and setWrong
 * jump channels away from that shade, and update brings them back by 3 per deltaTime unit, so a
 * full 255 swing takes 85 units.
 */
package com.mellavan.memoryslide.src;

import android.graphics.Color;

import com.mellavan.framework.Graphics;

public class Tile {

	private boolean type;
	private float red, green, blue;

	public Tile(boolean type){
		this.type=type;
		if(!type){
			this.red=255;
			this.blue=255;
			this.green=255;
		}
	}

	/**
	 * In type true, blue drops to 0, which yields yellow, and green also drops to 100 unless blue
	 * was already at rest. In type false, red and green go to 255, which also yields yellow.
	 */
	public void setActive(){
		if(type){
			if(blue!=255){
				green = 100;
			}
			blue = 0;
		}else{
			if(red!=0){
				red=0;
			}
			green = 255;
			red = 255;
		}
	}
	public void setCorrect(){
		if(type){
			red = 0;
			blue = 0;
		}else{
			green = 255;
		}
	}
	public void setWrong(){
		if(type){
			green = 0;
			blue = 0;
		}else{
			red = 255;
		}
	}

	/**
	 * Each step is followed by a clamp, so channels never pass 0 or 255.
	 */
	public void update(float deltaTime){
		if(type){
			if(red<255){
				red+=deltaTime*3;
			} 
			if(red>255){
				red = 255;
			}
			if(green<255){
				green+=deltaTime*3;
			} 
			if(green>255){
				green = 255;
			}
			if(blue<255){
				blue+=deltaTime*3;
			} 
			if(blue>255){
				blue = 255;
			}
		}else{
			if(red>0){
				red-=deltaTime*3;
			} 
			if(red<0){
				red = 0;
			}
			if(green>0){
				green-=deltaTime*3;
			} 
			if(green<0){
				green = 0;
			}
			if(blue>0){
				blue-=deltaTime*3;
			} 
			if(blue<0){
				blue = 0;
			}
		}
	}

	public void drawMe(Graphics g, int x,int y, int size){
		// Float channels are cut to int only when drawing.
		g.drawRect(x, y, size, size, Color.argb(255, (int)red, (int)green, (int)blue));
	}
}
