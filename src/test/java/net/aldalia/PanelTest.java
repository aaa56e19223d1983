package net.aldalia;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.Random;

/** Launches the app's activity under Robolectric and plays its panel's surface on an 800x480 bitmap. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public abstract class PanelTest {
	protected static final int PINK = Color.rgb(239, 80, 134); // buttons, TAP hints, restart box, EXIT corner
	protected Activity activity;
	protected MainGamePanel panel;
	protected Bitmap screen;
	protected Canvas canvas;

	@Before
	public void launch() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
		activity = Robolectric.setupActivity(MainActivity.class);
		panel = (MainGamePanel) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		panel.randGlobal = new Random(1); // the same places for items and decorations on every run
		screen = Bitmap.createBitmap(panel.getWidth(), panel.getHeight(), Bitmap.Config.ARGB_8888);
		canvas = new Canvas(screen);
	}

	/** Runs n frames of the game loop: update, then render. */
	protected void frames(int n) {
		for (int i = 0; i < n; i++) {
			panel.update(canvas);
			panel.render(canvas);
		}
	}

	protected void tap(float x, float y) {
		panel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
	}

	protected int pixel(float x, float y) {
		return screen.getPixel((int) x, (int) y);
	}

	/** Reads a private field of the panel, where nothing a player sees shows it. */
	@SuppressWarnings("unchecked")
	protected <T> T field(String name) throws ReflectiveOperationException {
		Field f = MainGamePanel.class.getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(panel);
	}
}
