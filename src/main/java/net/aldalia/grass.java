/*
 * Grass tuft scaled to 8% of the window width and 15% of its height, moved left by Speed's getGrXv
 * value on each update; its y is passed in on each draw call rather than stored.
 */
package net.aldalia;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import net.aldalia.components.Speed;

public class grass {

	int movement = 0;
	int movementFactor = 4;
	float x;
	float windowWidth;
	
	Bitmap bitmap;
	
	Speed speed;
	
	public grass(float x, Bitmap bitmap, float windowWidth, float windowHeight)
	{
		this.x = x;
		this.windowWidth = windowWidth;
		
		// An 800 by 480 window gives a 64 by 72 bitmap.
		this.bitmap = Bitmap.createScaledBitmap(bitmap, (int) (windowWidth * 0.08f), (int) (windowHeight * 0.15f), false);
		speed = new Speed();			
	}
	
	public void draw(float y, Canvas canvas)
	{
		// Only draw, if it's visible.. otherwise it would be pointless
    	if(x < windowWidth)
    	{
			canvas.drawBitmap(bitmap, x, y, null);
    	}
	}
	
	public void update()
	{
		x += (speed.getGrXv()) * -1;
	}
	
}
