/*
 * Hamburger sprite scaled to 13.5% of the window width and 15% of its height, moved left by
 * Speed's getXv value on each moveBurger call, and drawn centred on x, y only while x is left of
 * the window width.
 */
package net.aldalia;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import net.aldalia.components.Speed;

public class hamburger {

	public float x;
	public float y;
	public float windowWidth;

	Bitmap bitmap;

	public Speed speed;	
	
	public hamburger(float x, float y, Bitmap bitmap, float windowWidth, float windowHeight)
	{
		this.x = x;
		this.y = y;
		this.windowWidth = windowWidth;
		
		// An 800 by 480 window gives a 108 by 72 bitmap.
		this.bitmap = Bitmap.createScaledBitmap(bitmap, (int) (windowWidth * 0.135f), (int) (windowHeight * 0.15f), false);
		speed = new Speed();			
	}
	
	public void moveBurger()
	{
		x += (speed.getXv()) * -1;
	}
	
	public void drawBurger(Canvas canvas)
	{
		// Only draw, if it's visible.. otherwise it would be pointless
    	if(x < windowWidth)
    	{
			canvas.drawBitmap(bitmap, x - (bitmap.getWidth() / 2), y - (bitmap.getHeight() / 2), null);		
    	}
	}
	
	public void speedUp()
	{	
		// Passes the current getXv value plus 0.04 to setXv.
		speed.setXv(speed.getXv() + 0.04f );
	}
}
