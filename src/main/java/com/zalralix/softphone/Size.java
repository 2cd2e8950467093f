/*
 * Holds a mutable width and height pair; the constructor delegates to setSize, which always
 * replaces both together.
 */
package com.zalralix.softphone;

public class Size {
	
	private int width, height;
	
	public Size(int width, int height){
		setSize(width, height);
	}
	
	public int getWidth(){
		return width;
	}
	
	public int getHeight(){
		return height;
	}
	
	public void setSize(int width, int height){
		this.width = width;
		this.height = height;
	}

}
