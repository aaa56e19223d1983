/*
 * Plays the game through the PanelTest harness as a player would: taps at fixed screen points,
 * runs of update-and-render frames, then checks of pixels on the 800x480 bitmap and of private
 * panel fields read by reflection. The tests cover the menu, the counted taps of GET READY,
 * scrolling scenery and items, jumps and jet fuel, hot dog and hamburger hits, the saved scores
 * file, the scores screen, the exit corner and restarting. Each test begins at the menu of a
 * freshly launched activity, so startGame must come before startRun.
 */
package net.aldalia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import net.aldalia.components.JumpBar;
import net.aldalia.components.Sound;
import net.dalvolor.prince.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Jobs 2 to 11, played on the 800x480 panel as a player plays them, and the rules they rest on. */
public class PlayTest extends PanelTest {
	/**
	 * Expected colors of the game scene's sky near the top and grass near the bottom.
	 */
	private static final int SKY = Color.rgb(60, 120, 200), GRASS = Color.rgb(40, 160, 40);

	private void tapStart() {
		// Inside the START button, which spans 40 to 320 of the width and 192 to 264 of the height
		// on this screen.
		tap(100, 220);
	}

	private void tapExitCorner() {
		// The top-right corner, 10 pixels in from the right and top edges.
		tap(790, 10);
	}

	/** The first START from the menu: two frames load the game and show GET READY. */
	private void startGame() {
		frames(1);
		tapStart();
		frames(2);
	}

	/** Two taps on GET READY, each after the skip ticks, start the run. */
	private void startRun() {
		// Seven frames pass the skip ticks before each tap, since a tap sooner is not counted.
		for (int i = 0; i < 2; i++) {
			frames(7);
			tap(400, 300);
		}
		// One more frame after the second counted tap starts the run.
		frames(1);
	}

	private boolean tapHintShown() {
		// The TAP hint is sampled at a single pixel; PINK there means GET READY is still shown.
		return pixel(253, 262) == PINK;
	}

	private boolean played(int sound) throws ReflectiveOperationException {
		// Asks Robolectric's SoundPool shadow whether this resource id was played on the panel's
		// pool.
		return shadowOf((SoundPool) field("soundPool")).wasResourcePlayed(sound);
	}

	private boolean musicPlaying(int track) throws ReflectiveOperationException {
		List<Sound> sounds = field("sounds");
		return sounds.get(track).player.isPlaying();
	}

	private File scores() {
		// The scores file sits in the activity's private files directory under this name.
		return activity.getFileStreamPath("milkprincescores");
	}

	/** Puts the item in the player's way. */
	private void inPlayersWay(List<?> items) throws ReflectiveOperationException {
		player p = field("player");
		// Only the first item of the list is moved.
		Object item = items.get(0);
		item.getClass().getField("x").setFloat(item, p.x + 4); // an update moves it 4 to the left
		// Same y as the player, so the next update lands the item on the player.
		item.getClass().getField("y").setFloat(item, p.y);
	}

	@Test
	public void firstStartLoadsTheGameAndShowsGetReady() throws Exception {
		startGame();
		assertTrue(played(R.raw.menuchoice));
		assertFalse(musicPlaying(0));
		assertTrue(musicPlaying(1));
		assertTrue(tapHintShown());
		// After GET READY appears, (400, 100) is sky and (400, 470) is grass.
		assertEquals(SKY, pixel(400, 100));
		assertEquals(GRASS, pixel(400, 470));
	}

	@Test
	public void getReadyCountsTapsOnlyAfterTheSkipTicks() {
		startGame();
		frames(7);
		tap(400, 300);
		tap(400, 300); // too soon: not counted
		frames(1);
		assertTrue(tapHintShown());
		// Six more frames make seven since the last counted tap, so the next tap counts as the
		// second and ends GET READY.
		frames(6);
		tap(400, 300);
		frames(1);
		assertFalse(tapHintShown());
	}

	@Test
	public void runScrollsSceneryAnimatesPlayerAndFliesItemsLeft() throws Exception {
		startGame();
		startRun();
		List<mountain> mountains = field("mountains");
		List<grass> grass = field("grass");
		List<envItem> decorations = field("envItems");
		List<hamburger> hamburgers = field("hamburgers");
		List<hotdog> hotdogs = field("hotdogs");
		player p = field("player");
		// Start positions are read once the run has begun, for comparison after ten frames.
		float mountain = mountains.get(0).x, tile = grass.get(5).x, decoration = decorations.get(0).x;
		float hamburger = hamburgers.get(0).x, hotdog = hotdogs.get(0).x;
		assertTrue(hamburger > 800 && hotdog > 800); // all came back from the right
		int frame = p.animFrame;
		frames(10);
		assertTrue(mountains.get(0).x < mountain);
		assertTrue(grass.get(5).x < tile);
		assertTrue(decorations.get(0).x < decoration);
		// Ten frames at 4 a frame move each item exactly 40 to the left; for example, 900 becomes
		// 860.
		assertEquals(hamburger - 40, hamburgers.get(0).x, 0.01f);
		assertEquals(hotdog - 40, hotdogs.get(0).x, 0.01f);
		assertNotEquals(frame, p.animFrame);
		assertTrue(p.steps > 0);
		List<cloud> clouds = field("clouds");
		// Thirty further frames leave at least one cloud in the list.
		frames(30);
		assertFalse(clouds.isEmpty());
	}

	@Test
	public void jumpTakesFuelFiresJetpackAndLandsOnTheGroundLine() throws Exception {
		startGame();
		startRun();
		player p = field("player");
		JumpBar bar = field("bar");
		float ground = p.y;
		// The first tap on the ground starts a jump and plays its sound at once, before any frame.
		tap(400, 300);
		assertTrue(played(R.raw.jump));
		frames(5);
		assertTrue(p.y < ground);
		assertTrue(p.isJetpackWorking);
		tap(400, 300); // again in the air
		// Two jumps out of a full bar of ten leave eight.
		assertEquals(8, bar.jumpsLeft);
		assertEquals(2, p.jumps);
		// Waits up to 200 frames for the player to land on exactly the ground y.
		for (int i = 0; i < 200 && p.y != ground; i++)
			frames(1);
		assertEquals(ground, p.y, 0f);
		// Landing refills the bar to ten.
		assertEquals(10, bar.jumpsLeft);
	}

	@Test
	public void airJumpPastTheTopRisesSlowlyToTheTopOfTheScreen() throws Exception {
		startGame();
		startRun();
		player p = field("player");
		// Taps at frames 0, 20 and 40 keep the player climbing through 45 frames.
		for (int i = 0; i < 45; i++) {
			if (i % 20 == 0)
				tap(400, 300);
			frames(1);
		}
		tap(400, 300); // at y 75 the target would be above the screen, so it is the top
		float y = p.y, top = y;
		frames(1);
		assertEquals(y - 4, p.y, 0.01f); // the slowest band, past three quarters of the jump's start height
		// The lowest y seen while still jumping must reach 0, the top of the screen, or go past
		// it.
		for (int i = 0; i < 300 && p.isJumping; i++) {
			frames(1);
			top = Math.min(top, p.y);
		}
		assertTrue("highest y " + top, top <= 0);
	}

	@Test
	public void airJumpsStopWhenTheFuelIsSpent() throws Exception {
		startGame();
		startRun();
		player p = field("player");
		JumpBar bar = field("bar");
		// Twelve taps, one a frame, spend all ten jumps; the last two find the bar empty and add
		// no jump.
		for (int i = 0; i < 12; i++) {
			tap(400, 300);
			frames(1);
		}
		assertEquals(0, bar.jumpsLeft);
		assertEquals(10, p.jumps);
	}

	@Test
	public void hotDogIsCountedSpeedsUpItemsAndGoesBackRight() throws Exception {
		startGame();
		startRun();
		List<hotdog> hotdogs = field("hotdogs");
		List<hamburger> hamburgers = field("hamburgers");
		inPlayersWay(hotdogs);
		frames(1);
		assertEquals(1, (int) field("collectedHotDogs"));
		assertTrue(played(R.raw.hotdog));
		assertTrue(hotdogs.get(0).x > 800);
		// One hot dog raises the speed of every item, here from 4 to 4.04, checked on the fifth
		// item of each list.
		assertEquals(4.04f, hamburgers.get(4).speed.getXv(), 0.001f);
		assertEquals(4.04f, hotdogs.get(4).speed.getXv(), 0.001f);
	}

	@Test
	public void hamburgerEndsTheRunAndSavesTheScoreFirst() throws Exception {
		// An older saved line is written before the game starts, to check where the new line goes.
		Files.write(scores().toPath(), "01.01 10:00, STEPS: 5, JUMS: 1, HOT-DOGS: 0".getBytes(StandardCharsets.UTF_8));
		startGame();
		startRun();
		// One jump, so that the saved line reads JUMS: 1.
		tap(400, 300);
		frames(1);
		player p = field("player");
		inPlayersWay(field("hamburgers"));
		frames(1);
		assertTrue(played(R.raw.hamburger));
		assertEquals(PINK, pixel(170, 340)); // the restart box of GAME OVER
		List<String> lines = Files.readAllLines(scores().toPath());
		// The new line goes above the older one, beginning with a 00.00 00:00 prefix and carrying
		// the player's steps.
		assertEquals(2, lines.size());
		assertTrue(lines.get(0), lines.get(0).matches("\\d\\d\\.\\d\\d \\d\\d:\\d\\d, STEPS: " + p.steps + ", JUMS: 1, HOT-DOGS: 0"));
		assertEquals("01.01 10:00, STEPS: 5, JUMS: 1, HOT-DOGS: 0", lines.get(1));
	}

	@Test
	public void tapInTheRestartBoxStartsANewRunAtOnce() throws Exception {
		startGame();
		startRun();
		// A hot dog is taken first, so that the restart has a count to reset to zero.
		inPlayersWay(field("hotdogs"));
		frames(10);
		inPlayersWay(field("hamburgers"));
		frames(1);
		tap(100, 400); // outside the restart box: nothing
		frames(1);
		assertEquals(PINK, pixel(170, 340));
		player p = field("player");
		// The ground line before the restart, to check that the new run keeps it.
		float ground = p.normalY;
		List<Sound> sounds = field("sounds");
		MediaPlayer music = sounds.get(1).player;
		tap(400, 400);
		frames(1);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState()); // the old game music is let go
		assertEquals(ground, p.normalY, 0f); // the same ground line as the first run
		assertNotEquals(PINK, pixel(170, 340));
		assertFalse(tapHintShown());
		assertEquals(0, (int) field("collectedHotDogs"));
		assertEquals(0, p.jumps);
		assertEquals(0, p.steps);
		frames(10); // running at once: steps count again
		assertTrue(p.steps > 0);
	}

	@Test
	public void scoresScreenShowsTheNewestTenSavedLines() throws Exception {
		StringBuilder saved = new StringBuilder("line 0");
		for (int i = 1; i < 12; i++)
			saved.append("\nline ").append(i);
		Files.write(scores().toPath(), saved.toString().getBytes(StandardCharsets.UTF_8));
		frames(1);
		// Taps the menu's scores button.
		tap(100, 316);
		frames(1);
		String[] shown = field("scoreString");
		for (int i = 0; i < 10; i++)
			assertEquals("line " + i, shown[i]);
		// Only ten lines are filled in, so the eleventh slot stays null.
		assertNull(shown[10]);
		// The button's pixel no longer shows the menu.
		assertNotEquals(PINK, pixel(100, 316));
	}

	@Test
	public void scoresScreenWithNoSavedFileIsEmpty() throws Exception {
		frames(1);
		tap(100, 316);
		frames(1);
		// With no saved file, all eleven slots stay null.
		assertArrayEquals(new String[11], field("scoreString"));
	}

	@Test
	public void exitCornerReturnsToTheMenuWithItsMusic() throws Exception {
		startGame();
		startRun();
		frames(120); // the second game track has started
		assertTrue(musicPlaying(2));
		tapExitCorner();
		frames(1);
		assertEquals(PINK, pixel(100, 220)); // START
		assertTrue(musicPlaying(0));
		assertFalse(musicPlaying(2));
	}

	@Test
	public void exitCornerLeavesTheScoresScreen() throws Exception {
		frames(1);
		tap(100, 316);
		frames(1);
		tapExitCorner();
		frames(1);
		// START is drawn again, so the menu is back.
		assertEquals(PINK, pixel(100, 220));
		assertTrue(musicPlaying(0));
	}

	@Test
	public void startAfterAGameIsArmedByTheFirstTapAndStartsOnTheSecond() throws Exception {
		startGame();
		startRun();
		frames(20);
		tapExitCorner();
		frames(1);
		tapStart();
		// The first START tap after a game only arms it, so the menu stays.
		frames(1);
		assertEquals(PINK, pixel(100, 220)); // still the menu
		tapStart();
		frames(1);
		assertTrue(tapHintShown());
		player p = field("player");
		// The new game's player starts with zero steps.
		assertEquals(0, p.steps);
	}
}
