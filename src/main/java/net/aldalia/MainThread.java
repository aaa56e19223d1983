package net.aldalia;

import android.graphics.Canvas;
import android.util.Log;
import android.view.SurfaceHolder;

/**
 * Runs the game loop on its own thread until running is set false, aiming at 50 frames per second.
 */
public class MainThread extends Thread {

	private static final String TAG = MainThread.class.getSimpleName();

	private volatile boolean running;

	public void setRunning(boolean running) {
		this.running = running;
	}

	private SurfaceHolder surfaceHolder;
	private MainGamePanel gamePanel;

	// desired fps
	private final static int 	MAX_FPS = 50;
	// maximum number of frames to be skipped
	private final static int	MAX_FRAME_SKIPS = 5;
	// the frame period
	private final static int	FRAME_PERIOD = 1000 / MAX_FPS;

	public MainThread(SurfaceHolder surfaceHolder, MainGamePanel gamePanel) {
		super();
		this.surfaceHolder = surfaceHolder;
		this.gamePanel = gamePanel;
	}

	@Override
	public void run() {
		Canvas canvas;
		Log.d(TAG, "Starting game loop");

		long beginTime;		// the time when the cycle begun
		long timeDiff;		// the time it took for the cycle to execute
		int sleepTime;		// ms to sleep (<0 if we're behind)
		int framesSkipped;	// number of frames being skipped 

		// Each pass locks the canvas, updates and renders once, then sleeps out the rest of the 20
		// ms frame period (1000 / 50).
		while (running) {
			canvas = null;
			try {
				canvas = this.surfaceHolder.lockCanvas();
				synchronized (surfaceHolder) {
					beginTime = System.currentTimeMillis();
					framesSkipped = 0; // resetting the frames skipped
					// update game state 
					this.gamePanel.update(canvas);
					// render state to the screen
					// draws the canvas on the panel
					this.gamePanel.render(canvas);
					// calculate how long did the cycle take
					timeDiff = System.currentTimeMillis() - beginTime;
					// calculate sleep time
					sleepTime = (int)(FRAME_PERIOD - timeDiff);

					// A cycle of 8 ms leaves 12 ms to sleep; an interrupt during the sleep is
					// ignored.
					if (sleepTime > 0) {
						// if sleepTime > 0 we're OK
						try {
							// send the thread to sleep for a short period
							Thread.sleep(sleepTime);
						} catch (InterruptedException e) {}
					}

					// When behind, extra updates run without rendering, at most 5 per frame: a 65
					// ms cycle gives -45, -25, -5, then 15, so three extra updates.
					while (sleepTime < 0 && framesSkipped < MAX_FRAME_SKIPS) {
						// we need to catch up
						// update without rendering
						this.gamePanel.update(canvas);
						// add frame period to check if in next frame
						sleepTime += FRAME_PERIOD;
						// another frame has been skipped
						framesSkipped++;
					}
				}
			} finally {
				// in case of an exception the surface is not left in 
				// an inconsistent state
				if (canvas != null) {
					// Unlocked even after an exception, so the surface is not left locked.
					this.surfaceHolder.unlockCanvasAndPost(canvas);
				}
			} // end finally 
		}
	}
}
