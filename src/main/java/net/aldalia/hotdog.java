/*
 * Hotdog sprite scaled to 12.5% of the window width and 20% of its height, moved left by Speed's
 * getXv value on each moveHotdog call, and drawn centred on x, y only while x is left of the
 * window width.
 */
package net.aldalia;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import net.aldalia.components.Speed;

public class hotdog {
	
	public float x;
	public float y;
	public float windowWidth;

	Bitmap bitmap;

	public Speed speed;

	public hotdog(float x, float y, Bitmap bitmap, float windowWidth, float windowHeight)
	{
		this.x = x;
		this.y = y;
		this.windowWidth = windowWidth;
		
		// An 800 by 480 window gives a 100 by 96 bitmap.
		this.bitmap = Bitmap.createScaledBitmap(bitmap, (int) (windowWidth * 0.125f), (int) (windowHeight * 0.2f), false);
		speed = new Speed();			
	}

	public void moveHotdog()
	{
		x += (speed.getXv()) * -1;
	}
	
	public void drawHotdog(Canvas canvas, Paint paint)
	{
		// Only draw, if it's visible.. otherwise it would be pointless
        if(x < windowWidth)
        { 
        	// Subtracting half the bitmap size centres it, so a 100-wide bitmap at x 400 starts at
        	// 350.
        	canvas.drawBitmap(bitmap, x - (bitmap.getWidth() / 2), y - (bitmap.getHeight() / 2), null);
        }
	}
	
	public void speedUp()
	{	
		speed.setXv(speed.getXv() + 0.04f );			
	}	
}
