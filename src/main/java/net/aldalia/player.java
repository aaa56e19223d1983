package net.aldalia;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import net.aldalia.components.Speed;

public class player {

	public float x;
	public float y;
	
	boolean isJumping = false;
	boolean isDoubleJumping = false;
	
    boolean isFallingDown = false;
	
	Speed speed;

	int steps = 0;
	int jumps = 0;

	int animFrame = 0;
	int animFrameTemp = 0;
	int nextAnim = 1;
	int frameSkip = 0;
	int maxFrameSkip = 4;
	private static final int maxAnims = 5;
		
	public boolean isJetpackWorking = false;
	private boolean jetpackDirChange = false;
	byte jetpackFireY = 0;
	
	/**
	 * Slots 0 to 5 are running frames, 6 falling, 7 jumping and 8 the jetpack fire drawn over the
	 * player.
	 */
	Bitmap[] anim = new Bitmap[9];
	
	public float destY; 
	public float normalY;
	public float jumpStart;		// where you jumped from

	public player(float x, float y)
	{
		this.x = x;
		this.y = y;
		
		speed = new Speed();	

		// Screen y grows downward, so the first jump target is 64 px above the start; normalY is
		// the ground line.
		this.destY = y - 64;
		this.normalY = y;
			
	}
	
	public void setPlayerAnimations(int index, Bitmap bitmap, float windowWidth, float windowHeight)
	{
		
		this.anim[index] = Bitmap.createScaledBitmap(bitmap, (int) (windowWidth * 0.06265f), (int) (windowHeight * 0.2f), false);
	}
	
public void setJetpackFireAnimation(int index, Bitmap bitmap, float windowWidth, float windowHeight)
	{
		
		// Much smaller than the player frames: 800 by 480 gives 7 by 19.
		this.anim[index] = Bitmap.createScaledBitmap(bitmap, (int) (windowWidth * 0.009f), (int) (windowHeight * 0.04f), false);
	}
	
	
	
	/**
	 * Draws Player on the surface with the current animation frame, <br />
	 * centered on its x and y coordinates, also draws fire <br />
	 * from jetpack while it is working
	 * 
	 * @param canvas Canvas to draw player onto
	 */
	public void drawPlayer(Canvas canvas)
	{	

		// The slot at animFrame must already be set, or getWidth fails on a null bitmap.
		canvas.drawBitmap(anim[animFrame], x - (anim[animFrame].getWidth() / 2), y - (anim[animFrame].getHeight() / 2), null);
		if(isJetpackWorking)
		{
			canvas.drawBitmap(anim[8], x - (anim[animFrame].getWidth() * 0.54f), y + (anim[animFrame].getHeight() * 0.2f) + jetpackFireY, null);
		}
		
	}
	
	// moves the jetpack fire offset up and down between 0 and 5
	private void updateJetpackFire()
	{
		// The offset runs 0 up to 5 and back down to 0, so the flame bobs by up to 5 px.
		if(jetpackFireY == 5)
		{
			jetpackDirChange = false;
		}
		else if(jetpackFireY == 0)
		{
			jetpackDirChange = true;
		}
		
		if(jetpackDirChange)
		{
			jetpackFireY++;
		}
		else
		{
			jetpackFireY--;
		}	
	}
	
	/**
	 * Method which updates Player's positions, animations <br />
	 * depending on situation e.g. when Player is running - running <br />
	 * animation is cycled, when jumping - jetpack animation is displayed, <br />
	 * when falling - falling animation is displayed.
	 */
	public void update()
	{
		if(!isJumping && !isDoubleJumping && !isFallingDown)
		{
			// running animation
			animFrame = animFrameTemp;
			// A new running frame every 5 updates (maxFrameSkip + 1); nextAnim wraps after 5, so
			// frames 0 to 5 cycle and steps counts frames 0, 2 and 4.
			if(frameSkip == maxFrameSkip)
			{
				animFrame = nextAnim;
				animFrameTemp = animFrame;
				if(nextAnim + 1 > maxAnims)
				{
					nextAnim = 0;
				}
				else
					nextAnim++;
				
				frameSkip = 0;
				if(animFrame % 2 == 0)
				steps++;
				
			}
			else
			{
				frameSkip++;
			}
		}
		else if(!isFallingDown)		// jump animations
		{
			animFrame = 7;
			isJetpackWorking = true;
			updateJetpackFire();
		}
		else						// falling down animations
		{
			animFrame = 6;
			isJetpackWorking = false;
		}

		if(isJumping)
		{
			// Rises until y reaches destY, then turns to falling on the next update.
			if(y > destY && !isFallingDown)
			{
				// move in up direction
				y += (speed.getPlYv()) * -1;
			}
			else if(isFallingDown)		// if is falling down..
			{
				// move in down direction
				if(y + (speed.getPlYv() - ( speed.getXv() / 4) ) < normalY)	
				{
					// Descends by PlYv minus a quarter of the x speed.
					y += speed.getPlYv() - ( speed.getXv() / 4);
				}	
				else								// after he touches ground.. reset all jump flags
				{
					// A step that would reach normalY instead snaps to the ground and clears every
					// jump flag.
					isJumping = false;
					isDoubleJumping = false;
					isFallingDown = false;
					y = normalY;
				}
			}
			else									// if finished on top, set him to fall down
			{
				isFallingDown = true;
			}
		}
	}
	
	/**
	 * Method calculates vertical speed of player depending on <br />
	 * how far he has got between jump start and destination height 
	 */
	public void countPlayerJumpSpeed()
	{
		
		
		float data = destY - jumpStart;
		float temp = destY;
		
		if(destY == 0)
		{
			destY = jumpStart - (jumpStart * 0.25f);
			data = destY - jumpStart;
		}
		
		// Percent of the way from jumpStart to destY: with jumpStart 300 and destY 200, y 250
		// gives 50 and speed 0. Negative means below the start. Speed falls in 20-point bands from
		// 13 to -4.
		data = ((y - jumpStart) / data) * 100;
		
		{
			if(data <= -100)
			{
				speed.setPlayerYv(13);
			}
			else if(data <= -80)
			{
				speed.setPlayerYv(10.5f);
			}
			else if(data <= -60)
			{
				speed.setPlayerYv(9);
			}
			else if(data <= -40)
			{
				speed.setPlayerYv(7.5f);
			}
			else if(data <= -20)
			{
				speed.setPlayerYv(6);
			}
			else if(data <= 0)
			{
				speed.setPlayerYv(4.5f);
			}
			else if(data <= 20)
			{
				speed.setPlayerYv(3);
			}
			else if(data <= 40)
			{
				speed.setPlayerYv(1.5f);
			}
			else if(data <= 60)
			{
				speed.setPlayerYv(0);
			}
            else if(data < 80)
            {
                speed.setPlayerYv(-2);
            }
            else if(data >= 80)
            {
                speed.setPlayerYv(-4);
            }

		}
		
		if(temp == 0)
		{
			destY = temp;		// set 'destY' back if it was changed to 0
		}
		
	}
	
	/**
	 * Sets new jump destination above the current position, <br />
	 * not higher than the top of the screen <br />
	 * 
	 * @param toUp	- Number of pixels, user will jump to top <br />
	 * 
	 */
	public void countDoubleJump(float toUp)
	{
		// Clamped at 0, the top of the screen.
		destY = y - toUp;
		
		if(destY < 0)
		{
			destY = 0;
		}
	}
	
	// sets new jump destination above the current position while falling, not higher than the top of the screen
	public void countJumpWhenFalling(float toUp)
	{
		destY = y - toUp;
		if(destY < 0)
		{
			destY = 0;
		}
	}
}
