/*
 * Scenery sprite scaled by caller-given fractions of the window, moved left by Speed's getGrXv
 * value on each update, and drawn top-left at x, y only while x is left of the window width.
 */
package net.aldalia;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import net.aldalia.components.Speed;

public class envItem {

	float x;
	float y;
	float windowWidth;
	Bitmap bitmap;

	Speed speed;
	
	public envItem(float x, float y, Bitmap bitmap, float windowWidth, float windowHeight, float scaleFactorW, float scaleFactorH)
	{
		this.x = x;
		this.y = y;
		this.windowWidth = windowWidth;
		
		// Factors 0.1 and 0.2 on an 800 by 480 window give an 80 by 96 bitmap.
		this.bitmap = Bitmap.createScaledBitmap(bitmap, (int) (windowWidth * scaleFactorW), (int) (windowHeight * scaleFactorH), false);
		speed = new Speed();
	}
	
	public void update()
	{
		x += (speed.getGrXv()) * -1;
	}
	
	public void draw(Canvas canvas)
	{
		// Only draw, if it's visible.. otherwise it would be pointless
    	if(x < windowWidth)
    	{
			canvas.drawBitmap(bitmap, x, y, null);
    	}
	}
}
