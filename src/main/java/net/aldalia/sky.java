/*
 * Backdrop stretched to the full window size and drawn top-left at x, y; it has no update, so it
 * never moves.
 */
package net.aldalia;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class sky {

	public float x;
	public float y;
    Bitmap bitmap;
	
	public sky(float x, float y, Bitmap bitmap, float windowWidth, float windowHeight)
	{
		this.x = x;
		this.y = y;

		this.bitmap = Bitmap.createScaledBitmap(bitmap, (int) windowWidth, (int) windowHeight, false);
	}
	
	public void draw(Canvas canvas)
	{
        canvas.drawBitmap(bitmap, x, y, null);
	}
}
