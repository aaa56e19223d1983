/*
 * Builds and holds the menu-screen images, scaled to fractions of the screen size, along with two
 * cloud positions. It also holds a small animation state that updateMenu advances once per frame.
 * drawStandFrame turns that state into an index into images, and cloudChange gives a value that
 * bounces between 0 and 20.
 */
package net.aldalia.components;

import android.graphics.Bitmap;

public class Settings {
	/**
	 * Index layout: 0 holds inst as passed, 1 the logo, 2 and 6–8 the standing frames, 3 the load
	 * bar unscaled, 4 the dead image, 5 the cloud and 9–10 the hands; the constructor leaves 11–15
	 * null.
	 */
	public Bitmap[] images = new Bitmap[16];
	public Bitmap[] loadRun = new Bitmap[4];
	public float[][] clouds = new float[2][2];
	Settings s = null;
	public byte cloudChange = 0; // 0 -- 20
	private byte anim = 0;
	private byte animSkipped = 0;
	private static final byte frameSkip = 10;
	private boolean cloudChangeDir = false;

	public Settings(Bitmap inst, float width, float height, Bitmap loadBar, Bitmap logo, Bitmap stand, Bitmap stand2, Bitmap stand3, Bitmap stand4, Bitmap dead, Bitmap lr1, Bitmap lr2, Bitmap lr3, Bitmap lr4, Bitmap cloud, Bitmap hand1, Bitmap hand2) {
		images[0] = inst;
		images[1] = Bitmap.createScaledBitmap(logo, (int) (0.35f * width),
				(int) (0.3f * height), false);
		images[2] = Bitmap.createScaledBitmap(stand, (int) (0.25f * width),
				(int) (0.8f * height), false);
		images[6] = Bitmap.createScaledBitmap(stand2, (int) (0.25f * width),
				(int) (0.8f * height), false);
		images[7] = Bitmap.createScaledBitmap(stand3, (int) (0.25f * width),
				(int) (0.8f * height), false);
		images[8] = Bitmap.createScaledBitmap(stand4, (int) (0.25f * width),
				(int) (0.8f * height), false);
		images[9] = Bitmap.createScaledBitmap(hand1, (int) (0.15f * width),
				(int) (0.23f * height), false);
		images[10] = Bitmap.createScaledBitmap(hand2, (int) (0.15f * width),
				(int) (0.10f * height), false);
		images[3] = loadBar;
		images[4] = Bitmap.createScaledBitmap(dead, (int) (0.6f * width),
				(int) (0.25f * height), false);
		loadRun[0] = Bitmap.createScaledBitmap(lr1, (int) (0.15f * width),
				(int) (0.5f * height), false);
		loadRun[1] = Bitmap.createScaledBitmap(lr2, (int) (0.15f * width),
				(int) (0.5f * height), false);
		loadRun[2] = Bitmap.createScaledBitmap(lr3, (int) (0.15f * width),
				(int) (0.5f * height), false);
		loadRun[3] = Bitmap.createScaledBitmap(lr4, (int) (0.15f * width),
				(int) (0.5f * height), false);
		images[5] = Bitmap.createScaledBitmap(cloud, (int) (0.25f * width),
				(int) (0.15f * height), false);

		// Each row is a cloud's starting x,y, set as a fraction of the screen width and height.
		clouds[0][0] = 0.4f * width;
		clouds[0][1] = 0.4f * height;
		clouds[1][0] = 0.75f * width;
		clouds[1][1] = 0.7f * height;
	}

	/**
	 * Maps anim 0, 1, 2, 3 to image indices 2, 6, 7, 8, so callers draw images[drawStandFrame()].
	 */
	public byte drawStandFrame() {
		if (anim != 0) {
			if (anim == 1)
				return 6;
			else if (anim == 2)
				return 7;
			else
				return 8;
		} else {
			return 2;
		}
	}

	/**
	 * cloudChange climbs one per call from 0 to 20, then falls back to 0, so a full swing takes 40
	 * calls.
	 */
	public void updateMenu(float wheight) {
		if (cloudChange == 20)
			cloudChangeDir = true;
		else if (cloudChange == 0)
			cloudChangeDir = false;
		if (!cloudChangeDir)
			cloudChange++;
		else
			cloudChange--;
		animSkipped++;
		// anim advances only every 10th call and wraps after 3, so each stand frame shows for 10
		// calls and the four-frame cycle repeats every 40.
		if (animSkipped == frameSkip) {
			anim++;
			animSkipped = 0;
			if (anim > 3)
				anim = 0;
		}
	}
}
