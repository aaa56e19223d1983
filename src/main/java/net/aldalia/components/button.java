/*
 * Draws a pink rectangle with a white text label and reports whether a touch point lies inside it.
 * The go value it was built with is returned to the caller through changeStatus.
 */
package net.aldalia.components;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class button {
	private int go;
	private float x, y, w, h;
	private String str;
	public button(int go, float x, float y, float w, float h, String str ){
		this.go = go;
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
		this.str = str;
	}
	public void draw(Canvas canvas, Paint paint) {
		paint.setColor(Color.rgb(239, 80, 134));	
		canvas.drawRect(x, y, x+w, y+h, paint);	
		paint.setColor(Color.WHITE);	
		// The text size change stays on the shared paint after drawing.
		paint.setTextSize(24);
		// Centering assumes about 8 pixels per character, so a four-letter label starts 32 pixels
		// left of the middle.
		canvas.drawText(str, x + w/2 - str.length()*8, y+h/2+h/7, paint);

	}
	public boolean isClicked(float X, float Y)
	{
		// Strict comparisons mean a touch exactly on an edge does not count.
		if(X > x && X < x + w && Y > y && Y < y + h)
			return true;
		return false;
	}
	public int changeStatus()
	{
		return go;
	}
}
