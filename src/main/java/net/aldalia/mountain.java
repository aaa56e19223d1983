/*
 * Background mountain as wide as the window, moved left by Speed's getMtXv value on each update
 * and placed back by reset; draw adds yDown to y so the bitmap rests on the window bottom.
 */
package net.aldalia;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import net.aldalia.components.Speed;

public class mountain {

	public float x;
	public float y;
    Bitmap bitmap;
    public float yDown;

    Speed speed;
	
	public mountain(float x, float y, Bitmap bitmap, float windowWidth, float windowHeight)
	{
		this.x = x;
		this.y = y;
		
		this.bitmap = Bitmap.createScaledBitmap(bitmap, (int) windowWidth, (int) (windowHeight * 0.6f), false);
		// With a 480 height the bitmap is 288 tall, so yDown is 192.
		yDown = windowHeight - this.bitmap.getHeight();
		
		speed = new Speed();	
	}
	
	public void update()
	{
		x += (speed.getMtXv()) * -1;
	}
	
	public void draw(Canvas canvas)
	{
		canvas.drawBitmap(bitmap, x, y+yDown, null);
	}
	
	public void reset(float x)
	{
		this.x = x;
	}
}
