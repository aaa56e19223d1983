package net.aldalia;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import net.aldalia.components.Speed;

public class cloud {
	private static final float CLOUD_WIDTH = 0.25f;
	private static final float CLOUD_HEIGHT = 0.12f;
	
    float x;
    private float y;
    private float windowWidth;
    
    Bitmap bitmap;
    
    Speed speed;
    
    public cloud(float x, float y, Bitmap bitmap, float windowWidth, float windowHeight)
    {
        this.x = x;
        this.y = y;
        this.windowWidth = windowWidth;
        
        // Scaled to 25% of the window width and 12% of its height: 800 by 480 gives 200 by
        // 57 after truncation.
        this.bitmap = Bitmap.createScaledBitmap(bitmap, (int) (CLOUD_WIDTH * windowWidth), (int) (CLOUD_HEIGHT * windowHeight), false);
        speed = new Speed();
        
    }
    public void update() {
        // Moves left by the cloud speed each update; x is never wrapped here.
        x += (speed.getCloudXv()) * -1;
    }

    public void draw(Canvas canvas)
    {
    	// Only draw, if it's visible.. otherwise it would be pointless
    	if(x < windowWidth)
    	{
	        // Use bitmap to draw our sprite object
	        canvas.drawBitmap(bitmap, x, y, null);
    	}
    }
}
