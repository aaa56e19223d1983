package net.aldalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSurfaceView;

public class GameLoopTest extends PanelTest {
	private final AtomicInteger posted = new AtomicInteger();

	/** A surface of the test's own: its canvas draws on the test's bitmap and counts the frames posted. */
	private final SurfaceHolder holder = new ShadowSurfaceView.FakeSurfaceHolder() {
		@Override
		public Canvas lockCanvas() { return canvas; }
		@Override
		public void unlockCanvasAndPost(Canvas c) { posted.incrementAndGet(); }
	};

	private void awaitFrames(int n) throws InterruptedException {
		for (int i = 0; i < 500 && posted.get() < n; i++)
			Thread.sleep(10);
		assertTrue(posted.get() >= n);
	}

	/** Runs the call on another thread and fails if it has not returned within 5 seconds. */
	private void returnsWithin5s(Runnable call) throws InterruptedException {
		Thread t = new Thread(call);
		t.start();
		t.join(5000);
		assertFalse("still waiting", t.isAlive());
	}

	@Test
	public void threadRunsFramesOfThePanelUntilToldToStop() throws Exception {
		MainThread thread = new MainThread(holder, panel);
		thread.setRunning(true);
		thread.start();
		awaitFrames(5);
		thread.setRunning(false);
		thread.join(5000);
		assertFalse(thread.isAlive());
		assertEquals(PINK, pixel(0.06f * 800, 0.42f * 480)); // the menu's START button
	}

	@Test
	public void surfaceDestroyedStopsTheLoopAndACreatedSurfaceRunsItAgain() throws Exception {
		// The panel's holder and the thread its constructor made on it are set to the test's surface.
		Field surface = ShadowSurfaceView.class.getDeclaredField("fakeSurfaceHolder");
		surface.setAccessible(true);
		surface.set(Shadow.extract(panel), holder);
		Field thread = MainGamePanel.class.getDeclaredField("thread");
		thread.setAccessible(true);
		thread.set(panel, new MainThread(panel.getHolder(), panel));
		panel.surfaceCreated(holder);
		awaitFrames(3);
		MainThread first = field("thread");
		returnsWithin5s(() -> panel.surfaceDestroyed(holder));
		assertFalse(first.isAlive());

		panel.surfaceCreated(holder);
		MainThread second = field("thread");
		assertNotSame(first, second);
		awaitFrames(posted.get() + 3);
		returnsWithin5s(() -> panel.surfaceDestroyed(holder));
		assertFalse(second.isAlive());
	}
}
