/*
 * Draws a fuel gauge: a pink bar with a blue inner fill, a scaled jetpack icon to its left and a
 * "FUEL" label below. Callers set jumpsLeft, and each update call moves fillX a step toward
 * jumpsLeft times singleDrop. It grows by 0.35 of a drop per call or shrinks by 0.15, and snaps to
 * the target when a step would overshoot.
 */
package net.aldalia.components;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class JumpBar {
	public int jumpsLeft = 10;
	
	public float x = 0, y = 0, w = 0, h = 0, singleDrop = 0, fillX, fillXSupposed;
	Bitmap bitmap, jetpack;
	
	public JumpBar(float x, float y, float w, float h, float singleDrop, Bitmap bitmap, Bitmap jetPack, float jpW, float jpH) {
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
		this.singleDrop = singleDrop;
		this.bitmap = bitmap;
		// The fill starts already at the target, so no animation runs until jumpsLeft changes.
		this.fillX = jumpsLeft * singleDrop;

		jetpack = Bitmap.createScaledBitmap(jetPack, (int) jpW,(int) jpH, false);
	}
	
	public void draw(Canvas canvas, Paint paint) {
		paint.setColor(Color.rgb(239, 80, 134));	
		canvas.drawRect(x, y, x+w, y+h, paint);	
		paint.setColor(Color.rgb(94, 216, 255));	
		// The fill is inset one pixel on each side, so with singleDrop 10 and 10 jumps the blue
		// rect is 98 wide inside a bar that must be at least 100 wide.
		canvas.drawRect(x+1, y+1, x+1+fillX-2, y+1+h-2, paint);	

		canvas.drawBitmap(jetpack, x - jetpack.getWidth()-jetpack.getWidth()/4, y - jetpack.getHeight()/6, paint);
		float temp = paint.getTextSize();
		paint.setTextSize(14);
		paint.setColor(Color.WHITE);
		// The label baseline sits h/1.5 below the bar's bottom edge, and the caller's text size is
		// restored after drawing.
		canvas.drawText("FUEL", x, y + h + h/1.5f, paint);
		paint.setTextSize(temp);
	}
	public void update(){
		// Example: singleDrop 10, target 80, fillX 100 drops by 1.5 per call; at 81 the next step
		// would give 79.5, so it lands exactly on 80.
		if(fillX < jumpsLeft*singleDrop)
			if(fillX+singleDrop*0.35f < jumpsLeft*singleDrop)
				fillX += singleDrop*0.35f;
			else
				fillX += jumpsLeft*singleDrop - fillX;
		else if(fillX > jumpsLeft*singleDrop)
			if(fillX-singleDrop*0.15f > jumpsLeft*singleDrop)
				fillX -= singleDrop*0.15f;
			else
				fillX -= fillX - jumpsLeft*singleDrop;
	}
}
