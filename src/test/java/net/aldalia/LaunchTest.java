/*
 * Checks the launched app as a whole, using the panel and 800x480 bitmap that PanelTest sets up.
 * It checks that the activity is landscape and fullscreen and draws the menu with its music
 * looping, and that a Sound started twice keeps playing. It also checks that each generated
 * resource id resolves to a packaged resource of the same type and name. The drawn menu is also
 * written out as a PNG file.
 */
package net.aldalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.WindowManager;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;

import net.aldalia.components.Sound;
import net.dalvolor.prince.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior;

public class LaunchTest extends PanelTest {

	@Test
	public void launcherShowsMenuWithLoopingMusic() throws Exception {
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
				activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).screenOrientation);
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertEquals(800, panel.getWidth());
		assertEquals(480, panel.getHeight());
		// Three update-and-render frames draw the menu onto the test's bitmap before any pixel is
		// read.
		frames(3);
		// START button at 5% to 40% of the width, 40% to 55% of the height
		assertEquals(PINK, pixel(0.06f * 800, 0.42f * 480));
		// Entry 0 of the panel's private sound list is the menu music.
		List<Sound> sounds = field("sounds");
		assertTrue(sounds.get(0).player.isPlaying());
		assertTrue(sounds.get(0).player.isLooping());
		try (FileOutputStream out = new FileOutputStream("target/menu.png")) { // the screen, for README's start
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	@Test
	public void soundStartedAgainWhilePlayingPlaysOn() throws Exception {
		Sound jump = new Sound(activity, R.raw.jump);
		shadowOf(jump.player).setInvalidStateBehavior(InvalidStateBehavior.ASSERT); // a call in a wrong state fails, as on a device
		jump.startSound();
		// Under ASSERT behavior a second start while playing must not throw, and the player must
		// still be playing afterwards.
		jump.startSound();
		assertTrue(jump.player.isPlaying());
	}

	@Test
	public void eachIdOfRNamesItsPackagedResource() throws Exception {
		Resources res = activity.getResources();
		for (Class<?> type : new Class<?>[] {R.drawable.class, R.raw.class, R.string.class}) {
			for (Field f : type.getFields()) {
				// R's ids are static int fields, so the instance argument is null.
				int id = f.getInt(null);
				assertEquals(type.getSimpleName(), res.getResourceTypeName(id));
				assertEquals(f.getName(), res.getResourceEntryName(id));
				// Strings must resolve to non-empty text; drawables and raw files must open as a
				// stream, which is closed at once.
				if (type == R.string.class)
					assertNotEquals("", res.getString(id));
				else
					res.openRawResource(id).close();
			}
		}
	}
}
