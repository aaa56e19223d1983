/*
 * Holds the speeds for moving objects: a settable x/y pair, fixed speeds for clouds, ground and
 * mt, and a player vertical speed kept relative to a base of 8. Direction signs are stored as -1
 * or 1.
 */
package net.aldalia.components;

public class Speed {
	/**
	 * Unlike the other direction constants this one is per instance; left and up share -1, and
	 * right and down share 1.
	 */
	final public int DIRECTION_LEFT = -1;
	public static final int DIRECTION_UP = -1, DIRECTION_RIGHT = 1,
			DIRECTION_DOWN = 1;
	private float xv = 1, yv = 1;
	private float xvNormal = 4, yvNormal = 4;
	private float cloudXv = 0.8f;
	private static final float plYvNormal = 8;
	private float plYv = plYvNormal, grXv = 3, mtXv = 0.5f;
	private int xDirection = DIRECTION_RIGHT;
	private int yDirection = DIRECTION_DOWN;

	public Speed(float xv, float yv) {
		this.xv = xv;
		this.yv = yv;
	}

	public Speed() {
		xv = 4;
		yv = 4;
	}

	/**
	 * Restores 4 and 4, the same pair the no-argument constructor sets.
	 */
	public void resetNormal() {
		this.xv = xvNormal;
		this.yv = yvNormal;
	}

	public float getXv() {
		return xv;
	}

	/**
	 * Always adds to the base rather than to the current value, so temp 2 gives 10 and temp 0
	 * restores 8.
	 */
	public void setPlayerYv(float temp) {
		this.plYv = plYvNormal + temp;
	}

	public void setXv(float xv) {
		this.xv = xv;
	}

	public float getYv() {
		return yv;
	}

	public float getGrXv() {
		return grXv;
	}

	public float getPlYv() {
		return plYv;
	}

	public void setYv(float yv) {
		this.yv = yv;
	}

	public float getCloudXv() {
		return cloudXv;
	}

	public float getMtXv() {
		return mtXv;
	}

	public int getxDirection() {
		return xDirection;
	}

	public void setxDirection(int xDirection) {
		this.xDirection = xDirection;
	}

	public int getyDirection() {
		return yDirection;
	}

	public void setyDirection(int yDirection) {
		this.yDirection = yDirection;
	}

}
